/*
 * Checks the speed history screen over rows written through db. Rows are expected newest first by
 * their timestamp text. The clear-history control first asks in a dialog, then empties both the
 * database and the list and hides itself. A second case starts with no rows and waits for that
 * same control to be hidden.
 */
package mig.checkSpeed;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;

public class CheckSpeedHistoryTest extends AppTestCase {

    @Test
    public void newestFirstAndClearEmptiesItAfterItsPrompt() throws Exception {
        // The MOBILE row has the later timestamp, so it is expected at row 0. Each download cell
        // is the value joined to its unit, e.g. "2.5" + "mbps" gives "2.5mbps".
        db.insertCheckSpeedHistory("WIFI", "1765900000000", "16", "812", "390", "kbps");
        db.insertCheckSpeedHistory("MOBILE", "1765990000000", "32", "2.5", "1.1", "mbps");
        CheckSpeedHistory screen = start(CheckSpeedHistory.class);
        final ListView list = screen.findViewById(R.id.history_list);
        // until polls because the list is filled after start returns, so its children are not
        // there at once.
        until(() -> list.getChildCount() == 2);
        assertEquals("2.5mbps", text(list.getChildAt(0), R.id.download_text));
        assertEquals("812kbps", text(list.getChildAt(1), R.id.download_text));
        tap(screen.findViewById(R.id.txtViewCheckSpeedClearHistory));
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(0, db.getCheckSpeedHistory().size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.txtViewCheckSpeedClearHistory).getVisibility());
    }

    @Test
    public void withNoRowsTheClearButtonIsHidden() throws Exception {
        final CheckSpeedHistory screen = start(CheckSpeedHistory.class);
        until(() -> screen.findViewById(R.id.txtViewCheckSpeedClearHistory).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.txtViewCheckSpeedClearHistory).getVisibility());
    }
}
