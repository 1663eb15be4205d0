/*
 * Tests the activity log screen over rows written with db.insertLogDatail. Rows are ordered by
 * descending time. A long press asks before deleting one row, and clear history asks before
 * deleting all rows. After clearing, the no-data text replaces the list, and a fresh screen also
 * hides the clear button.
 */
package mig.slider;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;

public class ActivityLogTest extends AppTestCase {

    /**
     * Only the name and the time vary between rows; every other field is the same each time.
     */
    private void log(String name, long time) {
        db.insertLogDatail("", name, "\"HomeNet\"", "\"OfficeNet\"", "", "", "", "4 Mbps", "1 Mbps", "", "", "", "", time);
    }

    private static String name(ListView list, int row) {
        return text(list.getChildAt(row), R.id.namefield);
    }

    @Test
    public void newestFirstAndALongPressDeletesOneAfterItsPrompt() {
        log("Check Speed", 1000);
        log("Auto Boosted WiFi", 2000);
        ActivityLog screen = start(ActivityLog.class);
        ListView list = screen.findViewById(R.id.listView);
        // The idle lets the list lay out its rows before its children are read.
        idle(100);
        assertEquals("Auto Boosted WiFi", name(list, 0));
        assertEquals("Check Speed", name(list, 1));
        // Answering No at the first prompt must leave both rows in place.
        list.getChildAt(0).performLongClick();
        tap(dialog().findViewById(R.id.btnNo));
        assertEquals(2, db.getWifiLogData().size());
        list.getChildAt(0).performLongClick();
        tap(dialog().findViewById(R.id.btnYes));
        idle(100);
        // After Yes, only the newer row is gone, so the older one moves up to row 0.
        assertEquals(1, db.getWifiLogData().size());
        assertEquals("Check Speed", name(list, 0));
    }

    @Test
    public void clearHistoryEmptiesTheLogAfterItsPromptAndSaysSo() {
        log("Check Speed", 1000);
        ActivityLog screen = start(ActivityLog.class);
        tap(screen.findViewById(R.id.btnClearHistory));
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(0, db.getWifiLogData().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());
        ActivityLog again = start(ActivityLog.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnClearHistory).getVisibility());
    }
}
