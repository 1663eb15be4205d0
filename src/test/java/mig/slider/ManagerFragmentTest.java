/*
 * Tests the home screen's Manager tab against the wifi state from wifi(). As the assertions show,
 * HomeNet is connected and OfficeNet is among the configured networks. home starts the screen and
 * idles so the tab can load. The cases cover the status panel, the priority on/off seek bar, the
 * mode toggles and grid/list switch, and three Auto Booster states: a stronger network exists, the
 * connected one is already best, or wifi is off.
 */
package mig.slider;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;

import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.AutoBoosterPromptInside;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import mig.DbHandler.WifiLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Manager tab and its Auto Booster tile. */
public class ManagerFragmentTest extends AppTestCase {

    private MainMenuNew home() {
        MainMenuNew home = start(MainMenuNew.class);
        // 1.5 s of idle lets the tab's delayed loading finish before its views are read.
        idle(1500);
        return home;
    }

    @Test
    public void statusPanelShowsTheConnection() {
        MainMenuNew home = home();
        assertEquals("HomeNet", text(home.getWindow().getDecorView(), R.id.txtViewForWiFiSSID));
        assertEquals("---", text(home.getWindow().getDecorView(), R.id.txtViewForLastWifi));
    }

    @Test
    public void switchTurnsPriorityOffLogsItAndTellsTheWidget() {
        MainMenuNew home = home();
        ManagerFragment manager = null;
        // Finds the ManagerFragment so its seek bar listener can be called directly; if several
        // match, the last one wins.
        for (Object fragment : home.getSupportFragmentManager().getFragments())
            if (fragment instanceof ManagerFragment)
                manager = (ManagerFragment) fragment;
        SeekBar onOff = (SeekBar) home.findViewById(R.id.btnSwitchMode);
        // setProgress does not call onStopTrackingTouch, so the test calls it itself. A release at
        // 10 is expected to snap to 0, meaning off.
        onOff.setProgress(10);
        manager.onStopTrackingTouch(onOff);
        assertEquals(0, onOff.getProgress());
        assertFalse(SharedData.get_Activate_Or_Deactivate(app));
        List<WifiLog> log = db.getWifiLogData();
        assertEquals("Wifi Priority", log.get(0).name);
        assertEquals("Deactivated", log.get(0).priority_activate_deactivate);
        boolean toldWidget = false;
        // Any broadcast with the widget update action counts; it need not be the only broadcast
        // sent.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents())
            toldWidget |= LanguageDB.WIDGET_ALL_FIELD_UPDATE.equals(broadcast.getAction());
        assertTrue(toldWidget);
    }

    @Test
    public void modeTogglesAndGridListSwitch() {
        MainMenuNew home = home();
        tap(home.findViewById(R.id.togglebtn_prefferedwifi));
        assertFalse(SharedData.get_AutoBooster_Or_Priority(app));
        tap(home.findViewById(R.id.togglebtn_autobooster));
        assertTrue(SharedData.get_AutoBooster_Or_Priority(app));
        tap(home.findViewById(R.id.gridlisticon));
        assertEquals(View.VISIBLE, home.findViewById(R.id.listviewfragmentlayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gridviewfragmentlayout).getVisibility());
    }

    @Test
    public void autoBoosterMovesToTheStrongerNetworkAndLogsIt() throws Exception {
        MainMenuNew home = home();
        tap(home.findViewById(R.id.linear_autobooster));
        AutoBoosterPromptInside prompt = next(AutoBoosterPromptInside.class);
        // The prompt must name OfficeNet as the new network and HomeNet as the current one.
        assertEquals("OfficeNet", text(prompt.getWindow().getDecorView(), R.id.txt_New_Wifi_Name));
        assertEquals("HomeNet", text(prompt.getWindow().getDecorView(), R.id.txt_Current_Wifi_Name));
        tap(prompt.findViewById(R.id.rl_AutoBooster));
        // The switch takes seconds of real time. The test sleeps 7.5 s, then idles 0.5 s to run
        // the main-thread work posted meanwhile.
        Thread.sleep(7500);
        idle(500);
        // WifiInfo reports the SSID in quotes.
        assertEquals("\"OfficeNet\"", wifi().getConnectionInfo().getSSID());
        assertEquals("Auto Boosted WiFi", db.getWifiLogData().get(0).name);
        assertEquals("100", SharedData.get_Connected_WiFi_Strength(app));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void autoBoosterSaysSoWhenNothingIsStronger() {
        MainMenuNew home = home();
        // Index 1 of the configured networks is OfficeNet, per the assertion below. Connecting to
        // it first leaves no stronger network to move to.
        int office = wifi().getConfiguredNetworks().get(1).networkId;
        wifi().enableNetwork(office, true);
        idle(1500);
        tap(home.findViewById(R.id.linear_autobooster));
        assertEquals(home.getString(R.string.strPromptAutoBooster), text(dialog().getWindow().getDecorView(), R.id.txtViewForCustomDialog));
        WifiInfo connected = wifi().getConnectionInfo();
        assertEquals("\"OfficeNet\"", connected.getSSID());
    }

    @Test
    public void autoBoosterOffersToSwitchWifiOn() {
        MainMenuNew home = home();
        wifi().setWifiEnabled(false);
        tap(home.findViewById(R.id.linear_autobooster));
        assertEquals(LanguageDB.strWiFiEnablePrompt, text(dialog().getWindow().getDecorView(), R.id.txtViewForCustomDialog));
        // Yes must turn wifi back on.
        tap(dialog().findViewById(R.id.btnYes));
        assertTrue(wifi().isWifiEnabled());
    }
}
