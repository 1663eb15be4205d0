/*
 * Drives the speed-check screen against a local server started through StandInServer, and also the
 * failure path set up by speedServerUnreachable. run starts the screen, clicks Start and waits
 * until the button is enabled again, which the tests take as the end of one measurement. Results
 * are checked in three places: on screen, in the history and activity log stored through db, and
 * in the server's log file. A last case reads the private needle angle of SpeedMeter by reflection
 * for a table of speeds.
 */
package mig.checkSpeed;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The speed check against the stand-in speed-test server. */
public class CheckSpeed_newTest extends AppTestCase {

    /**
     * Start is disabled while a measurement runs. Waiting for it to be enabled again lets callers
     * read the results without racing the measurement.
     */
    private CheckSpeed_new run() throws Exception {
        CheckSpeed_new screen = start(CheckSpeed_new.class);
        final Button start = screen.findViewById(R.id.btnStart);
        start.performClick();
        until(() -> start.isEnabled());
        return screen;
    }

    @Test
    public void startMeasuresPingDownloadAndUploadAndSavesThem() throws Exception {
        StandInServer.start();
        // Deleting the server log first means its last line can only come from this run's upload.
        Files.deleteIfExists(Paths.get(StandInServer.LOG));
        CheckSpeed_new screen = run();
        String download = text(screen.getWindow().getDecorView(), R.id.txtViewForDownload);
        String upload = text(screen.getWindow().getDecorView(), R.id.txtViewForUpload);
        assertTrue(text(screen.getWindow().getDecorView(), R.id.txtViewForPing).endsWith(" ms"));
        // Each reading must be digits and dots, a space and "kbps", and its number must be above
        // 1000.
        assertTrue(download, download.matches("[\\d.]+ kbps") && Double.parseDouble(download.split(" ")[0]) > 1000);
        assertTrue(upload, upload.matches("[\\d.]+ kbps") && Double.parseDouble(upload.split(" ")[0]) > 1000);
        List<SpeedData> history = db.getCheckSpeedHistory();
        assertEquals(1, history.size());
        assertEquals("Check Speed", db.getWifiLogData().get(0).name);
        List<String> served = Files.readAllLines(Paths.get(StandInServer.LOG));
        // The last logged request is expected to be the upload POST. The regex keeps only the
        // number before " bytes received", which must be at least 512 * 1024 = 524288.
        String posted = served.get(served.size() - 1);
        assertTrue(posted, posted.startsWith("POST speedtest.example"));
        assertTrue(posted, Long.parseLong(posted.replaceAll(".* (\\d+) bytes received", "$1")) >= 512 * 1024);
    }

    @Test
    public void withTheServerUnreachableItSaysSoAndSavesNothing() throws Exception {
        speedServerUnreachable();
        run();
        assertEquals(LanguageDB.strNoNetworkConnection, ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getCheckSpeedHistory().size());
    }

    @Test
    public void theUnitChosenInItsSettingsIsStoredAndUsedByTheNextTest() throws Exception {
        StandInServer.start();
        CheckSpeed_new screen = start(CheckSpeed_new.class);
        screen.findViewById(R.id.imgViewForMenu2).performClick();
        CheckSpeedSettings settings = next(CheckSpeedSettings.class);
        // After btnKbps is clicked, the stored display unit is expected to read "mbps". The next
        // run must show that unit and store it with its history row.
        settings.findViewById(R.id.btnKbps).performClick();
        assertEquals("mbps", SharedData.get_Display_Speed_Unit(app));
        screen = run();
        assertTrue(text(screen.getWindow().getDecorView(), R.id.txtViewForDownload).endsWith(" mbps"));
        assertEquals("mbps", db.getCheckSpeedHistory().get(0).getSpeed_unit());
    }

    @Test
    public void theNeedleTurnsByBandsOfSpeed() throws Exception {
        SpeedMeter meter = start(CheckSpeed_new.class).findViewById(R.id.spped_meter);
        Field angle = SpeedMeter.class.getDeclaredField("angle_of_deviation");
        angle.setAccessible(true);
        // Each pair is a speed in kbps and the needle angle in degrees expected for it, within
        // 0.01. For example, 3072 kbps must give 90 and 40000 kbps must give 180.
        float[][] bands = {{512, 30}, {3072, 90}, {7680, 135}, {15360, 165}, {40000, 180}};
        for (float[] band : bands) {
            meter.calculateAngleOfDeviation(band[0], "");
            assertEquals("at " + band[0] + " kbps", band[1], angle.getFloat(meter), 0.01f);
        }
    }
}
