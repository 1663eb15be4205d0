/*
 * Feeds system-style events to the app's receivers and checks the state they leave in SharedData,
 * in the Wi-Fi log and in the broadcasts sent on. A new connection moves the previous SSID into
 * the last-SSID value, records strength and time, logs an auto-boost entry and clears the
 * auto-boost flag; phone-state broadcasts set and clear SchedularPrompt.isIncomingOutgoingCall.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi changes and calls, as the system broadcasts them. */
public class NotificationReceiverTest extends AppTestCase {

    @Test
    public void aNewConnectionIsRecordedLoggedAndAnnounced() {
        // Seeds the previous connection so the test can see it move into the last-SSID value.
        SharedData.set_Connected_WiFi_SSID(app, "HomeNet");
        // With this flag set the change is logged as "Auto Boosted WiFi" and the flag is cleared
        // afterwards, as the asserts below check.
        SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(app, true);
        wifi().enableNetwork(saved("OfficeNet"), true);
        // Gives the change broadcast and any delayed work 1.5 seconds of simulated time before the
        // results are read.
        idle(1500);
        assertEquals("OfficeNet", SharedData.get_Connected_WiFi_SSID(app));
        assertEquals("HomeNet", SharedData.get_Last_WiFi_SSID(app));
        assertEquals("100", SharedData.get_Connected_WiFi_Strength(app));
        // The connection time only has to fall within the last minute, which keeps the check free
        // of exact timing.
        assertTrue(System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(app) < 60000);
        assertEquals("Auto Boosted WiFi", db.getWifiLogData().get(0).name);
        assertEquals("OfficeNet", db.getWifiLogData().get(0).curr_autoboost);
        assertFalse(SharedData.get_Is_WiFi_Connected_Via_Auto_Booster(app));
        List<String> told = new ArrayList<String>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents())
            told.add(broadcast.getAction());
        // containsAll ignores order and extra broadcasts; only these three actions have to be
        // among those sent.
        assertTrue(told.containsAll(java.util.Arrays.asList("IP_ADDRESS_UPDATE", "WIFI_CHANGE_DETAILS", LanguageDB.WIDGET_ALL_FIELD_UPDATE)));
    }

    @Test
    public void callsKeepTheSchedulerPromptSilent() {
        // RINGING sets the call flag and IDLE clears it; each broadcast is followed by an idle so
        // that the receiver has run before the check.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(10);
        assertTrue(SchedularPrompt.isIncomingOutgoingCall);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle(10);
        assertFalse(SchedularPrompt.isIncomingOutgoingCall);
    }
}
