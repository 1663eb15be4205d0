package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Auto Booster screen on the phone's networks of stubs/wifi.json. */
public class AutoBoosterActivityTest extends AppTestCase {

    private AutoBoosterActivity screen(boolean priorityOn) {
        MainMenuNew.isPriorityActivated = priorityOn;
        return start(AutoBoosterActivity.class);
    }

    private static String row(ListView list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    @Test
    public void savedNetworksInRangeStrongestFirstWithTheConnectedOneMarked() {
        ListView list = screen(false).findViewById(android.R.id.list);
        assertEquals(3, list.getChildCount());
        assertEquals("OfficeNet", row(list, 0, R.id.txtViewForPriorityWiFiSSID));
        assertEquals("Cafe Free", row(list, 1, R.id.txtViewForPriorityWiFiSSID));
        assertEquals("HomeNet", row(list, 2, R.id.txtViewForPriorityWiFiSSID));
        assertEquals(LanguageDB.strConnected, row(list, 2, R.id.txtViewForPriorityWiFiSecurityType));
    }

    @Test
    public void detailsPanelShowsTheConnection() throws Exception {
        AutoBoosterActivity screen = screen(true);
        Thread.sleep(1600);
        idle(100);
        assertEquals(WiFiList.filterSSID(wifi().getConnectionInfo().getSSID()), text(screen.getWindow().getDecorView(), R.id.txtViewForWiFiSSID));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.textViewForRefreshAndUpdateConn).startsWith(screen.getString(R.string.strNextRefreshIn)));
    }

    @Test
    public void refreshRescansAndMovesToTheStrongest() {
        AutoBoosterActivity screen = screen(true);
        idle(1500);
        assertEquals("\"OfficeNet\"", wifi().getConnectionInfo().getSSID());
        List<ScanResult> scan = new ArrayList<ScanResult>();
        scan.add(ShadowScanResult.newInstance("HomeNet", "02:1a:11:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437));
        scan.add(ShadowScanResult.newInstance("OfficeNet", "02:1a:11:00:00:02", "[WPA2-PSK-CCMP][ESS]", -80, 5180));
        shadowOf(wifi()).setScanResults(scan);
        tap(screen.findViewById(R.id.linearLayoutForRefresh));
        idle(1500);
        assertEquals("\"HomeNet\"", wifi().getConnectionInfo().getSSID());
    }

    /** The screen's list switched to the networks around that are not saved. */
    private ListView unknownNetworks() {
        AutoBoosterActivity screen = screen(false);
        tap(screen.findViewById(R.id.btn_UnknownWiFiDetails));
        idle(100);
        return screen.findViewById(android.R.id.list);
    }

    @Test
    public void unknownNetworksAndJoiningAnOpenOne() {
        ListView list = unknownNetworks();
        assertEquals("Airport Free", row(list, 0, R.id.txtViewForUnknownWiFiSSID));
        assertEquals("Neighbour", row(list, 1, R.id.txtViewForUnknownWiFiSSID));
        touch(list.getChildAt(0));
        assertTrue(saved("Airport Free") >= 0);
        assertEquals("Airport Free", db.getOpenWIfiData().get(0).name);
    }

    @Test
    public void securedNetworkNeedsAPasswordOfEightCharacters() {
        ListView list = unknownNetworks();
        touch(list.getChildAt(1));
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.editTextForPassword)).setText("short");
        tap(password.findViewById(R.id.btnConnect));
        assertTrue(password.isShowing());
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, saved("Neighbour"));
        ((EditText) password.findViewById(R.id.editTextForPassword)).setText("longenough");
        tap(password.findViewById(R.id.btnConnect));
        assertFalse(password.isShowing());
        assertTrue(saved("Neighbour") >= 0);
    }

    @Test
    public void connectAndForgetOnASavedNetwork() {
        ListView list = screen(false).findViewById(android.R.id.list);
        touch(((ViewGroup) list.getChildAt(0)).getChildAt(0));
        tap(dialog().findViewById(R.id.txtViewForConnectNetwork));
        assertEquals(saved("OfficeNet"), (int) shadowOf(wifi()).getLastEnabledNetwork().first);
        touch(((ViewGroup) list.getChildAt(1)).getChildAt(0));
        tap(dialog().findViewById(R.id.txtViewForForgetNetwork));
        assertEquals(-1, saved("Cafe Free"));
    }
}
