/*
 * Inserts rows into DbHandler's priority, schedule, speed-history, log and open-network tables and
 * reads them back through its query and delete methods. It also checks the speed history of
 * SQLiteDB. The exact counts assume every table starts empty.
 */
package mig.DbHandler;

import org.junit.Test;

import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import mig.checkSpeed.SpeedData;

import static org.junit.Assert.assertEquals;

/** DbHandler on the database shipped in assets/wifidb. */
public class DbHandlerTest extends AppTestCase {

    @Test
    public void priorityRowsComeBackPerLocation() throws Exception {
        db.insertPriorityData("Home", "\"HomeNet\"", 0);
        db.insertPriorityData("Home", "\"OfficeNet\"", 1);
        db.insertPriorityData("Work", "\"OfficeNet\"", 0);
        // Rows come back in insertion order. The second Home row, inserted with 1, reads back with
        // priority 2.
        List<WiFiPriorityAttribute> home = db.getCurrentWiFiData("Home");
        assertEquals(2, home.size());
        assertEquals("\"OfficeNet\"", home.get(1).ssid);
        assertEquals(2, home.get(1).priority);
        assertEquals(3, db.getAllPriorityData().size());
        // Deletes by location, leaving only Work's row.
        db.deletePriorityData("Home");
        assertEquals(1, db.getAllPriorityData().size());
    }

    @Test
    public void schedulesAreFoundByTimeAndDay() throws Exception {
        // On at 22:30 and off at 6:00 on days "2345". The lookups match a single day digit inside
        // that string, "3" and then "4".
        db.insertScheduleData("Night", 22, 30, 6, 0, "2345", "2345", "true");
        List<WiFiSchedulerAttribute> all = db.getAllScheduleData();
        assertEquals(1, all.size());
        assertEquals("Night", db.getOnScheduleData(22, 30, "3").schedule_name);
        assertEquals("Night", db.getOffScheduleData(6, 0, "4").schedule_name);
        db.deleteScheduleData(all.get(0).id);
        assertEquals(0, db.getAllScheduleData().size());
    }

    @Test
    public void speedHistoryIsNewestFirst() {
        // The second argument is a time in milliseconds as a string.
        db.insertCheckSpeedHistory("wifi", "1700000000000", "20", "5.5", "1.5", "mbps");
        db.insertCheckSpeedHistory("mobile", "1700000100000", "40", "900", "300", "kbps");
        List<SpeedData> history = db.getCheckSpeedHistory();
        assertEquals(2, history.size());
        // The later insert, which also has the later time, comes first.
        assertEquals("mobile", history.get(0).getNetwork_type());
        assertEquals("1.5", history.get(1).getUpload());
        db.clearHistory();
        assertEquals(0, db.getCheckSpeedHistory().size());
    }

    @Test
    public void theOldDatabaseKeepsAndClearsASpeedHistory() {
        SQLiteDB old = new SQLiteDB(app);
        old.insertCheckSpeedHistory1("wifi", "1700000000000", "20", "5.5", "1.5", "mbps");
        assertEquals("5.5", old.getCheckSpeedHistory().get(0).getDownload());
        old.clearHistory();
        assertEquals(0, old.getCheckSpeedHistory().size());
    }

    @Test
    public void logEntriesAreDeletedOneByOne() {
        // The last argument is the time that deleteDataUsageDataFromActivityLog matches on.
        db.insertLogDatail("", "Wifi Priority", "", "", "", "", "Activated", "", "", "", "", "", "", 1000L);
        db.insertLogDatail("", "Check Speed", "", "", "", "", "", "5 mbps", "1 mbps", "20 ms", "", "", "", 2000L);
        List<WifiLog> log = db.getWifiLogData();
        // Newest first, so the entry timed 2000 is at index 0.
        assertEquals("Check Speed", log.get(0).name);
        assertEquals("1 mbps", log.get(0).check_speed_upload);
        db.deleteDataUsageDataFromActivityLog(2000L);
        log = db.getWifiLogData();
        assertEquals(1, log.size());
        assertEquals("Activated", log.get(0).priority_activate_deactivate);
    }

    @Test
    public void usedOpenNetworksKeepTheirTime() {
        db.insertOpenNetData("Cafe Free", 1700000000000L);
        db.insertOpenNetData("Airport Free", 1700000200000L);
        // Open networks come back oldest first.
        List<OpenNetData> used = db.getOpenWIfiData();
        assertEquals(2, used.size());
        assertEquals(1700000000000L, used.get(0).date);
        // The id is passed as a string.
        db.deleteOpenNetUsedWifi(used.get(0).id + "");
        assertEquals("Airport Free", db.getOpenWIfiData().get(0).name);
    }
}
