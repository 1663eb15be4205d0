/*
 * Runs the speed test built into the home screen's Tools tab against the local server from
 * StandInServer, then switches to the radar and back. It waits for ToolsFragment.isPageLoaded
 * before touching the tab's views, and for Start to be enabled again as the end of a run. It then
 * checks both readings are kbps values and one history row was stored. Finally, the radar and
 * check-speed toggles must swap layout visibility, store the choice, and place
 * ToolsFragment.demoView holding one entry per scan result.
 */
package mig.slider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ToolsFragmentTest extends AppTestCase {

    @Test
    public void toolsTabRunsItsOwnSpeedTestAndSwitchesToItsMiniRadar() throws Exception {
        StandInServer.start();
        MainMenuNew home = start(MainMenuNew.class);
        // Two seconds of idle let the home screen settle before the tab switch.
        idle(2000);
        tap(home.findViewById(R.id.linear_tools));
        until(() -> ToolsFragment.isPageLoaded);
        final Button start = home.findViewById(R.id.btnStart);
        start.performClick();
        until(() -> start.isEnabled());
        assertTrue(text(home.getWindow().getDecorView(), R.id.txtViewForSpeedDownload).matches("[\\d.]+ kbps"));
        assertTrue(text(home.getWindow().getDecorView(), R.id.txtViewForSpeedUpload).matches("[\\d.]+ kbps"));
        assertEquals(1, db.getCheckSpeedHistory().size());

        tap(home.findViewById(R.id.togglebtn_radar_grid));
        assertFalse(SharedData.get_Is_CheckSpeed_Selected(app));
        assertEquals(View.GONE, home.findViewById(R.id.main_checkSpeed_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_radar_layout).getVisibility());
        // assertSame requires that exact radar view instance, not an equal one, as the container's
        // first child.
        assertSame(ToolsFragment.demoView, ((ViewGroup) home.findViewById(R.id.relativeLayoutForRadarView)).getChildAt(0));
        assertEquals(wifi().getScanResults().size(), ToolsFragment.demoView.list.size());

        tap(home.findViewById(R.id.togglebtn_checkspeed));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_checkSpeed_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_radar_layout).getVisibility());
    }
}
