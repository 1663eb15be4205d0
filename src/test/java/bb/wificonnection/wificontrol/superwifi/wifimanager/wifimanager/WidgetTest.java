/*
 * Places the big and small home-screen widgets through Robolectric's widget manager and clicks
 * their views, with connection details preset in SharedData. The big widget's tests cover its
 * fields, the service and broadcast that refresh it, the priority, speed and app buttons, and a
 * timeout alarm for the speed test. The small widget's boost button starts
 * BoosterAnimationActivity, which moves to a stronger saved network. Static fields on Widget,
 * Widget_Small and WidgetSpeed outlive a test, so home() resets them before each one.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import host.DeviceWifi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two home-screen widgets, placed and tapped as the launcher does it. */
public class WidgetTest extends AppTestCase {
    /**
     * Creates widget ids and renders the views their providers send.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void home() {
        // These fields are static, so they are reset to keep an earlier test's views or running
        // flag from leaking in.
        Widget.remoteViews = null;
        Widget_Small.remoteViews = null;
        WidgetSpeed.isRunning = false;
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        SharedData.set_Connected_WiFi_SSID(app, "HomeNet");
        SharedData.set_Last_WiFi_SSID(app, "OfficeNet");
        SharedData.set_Public_IP(app, "203.0.113.7");
        SharedData.set_Private_IP(app, "192.168.1.23");
        // Current usage 3072 against previous 1024 gives the 2048 shown as "2 MB".
        SharedData.set_WiFi_Data_Usage(app, 3072);
        SharedData.set_Previous_WiFi_Data_Usage(app, 1024);
    }

    private View bigWidget() {
        // createWidget runs the provider's update for a new id, and getViewFor inflates the views
        // it sent.
        return widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.widget_new));
    }

    @Test
    public void bigWidgetShowsTheConnectionAndItsServiceKeepsItCurrent() {
        View widget = bigWidget();
        assertEquals("HomeNet", text(widget, R.id.txtViewForWidgetWiFiSSID));
        assertEquals("OfficeNet", text(widget, R.id.txtViewForWidgetLastWiFi));
        assertEquals("203.0.113.7", text(widget, R.id.txtViewForWidgetPublicIP));
        assertEquals("192.168.1.23", text(widget, R.id.txtViewForWidgetPrivateIP));
        // 3072 - 1024 = 2048 KB, and dividing by 1024 gives "2 MB".
        assertEquals("2 MB", text(widget, R.id.txtViewForWidgetDataUsage));
        assertEquals(app.getString(R.string.strActivated), text(widget, R.id.txtViewForWidgetWiFiPriorityStatus));
        assertEquals(app.getString(R.string.strAutoBoosterMode), text(widget, R.id.txtViewForWidgetWiFiPriorityMode));
        // Robolectric records started services without running them, so WidgetService is run by
        // hand from the intent the widget sent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WidgetService.class, service).create().startCommand(0, 1);
        SharedData.set_Connected_WiFi_SSID(app, "Cafe Free");
        // 3072 - 2572 = 500, below 1024, so it is shown as "500 KB".
        SharedData.set_Previous_WiFi_Data_Usage(app, 2572);
        app.sendBroadcast(new Intent(LanguageDB.WIDGET_ALL_FIELD_UPDATE));
        idle(100);
        assertEquals("Cafe Free", text(widget, R.id.txtViewForWidgetWiFiSSID));
        assertEquals("500 KB", text(widget, R.id.txtViewForWidgetDataUsage));
    }

    @Test
    public void onMobileDataTheWidgetShowsTheOperatorAndTheMobileAddresses() throws Exception {
        DeviceWifi.load(app, "src/test/resources/wifi-off.json");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is marked connected on top of the loaded device state, which puts the widget in
        // its mobile-data form.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier One");
        SharedData.set_Mobile_Public_IP(app, "198.51.100.4");
        View widget = bigWidget();
        // The SSID field shows the operator name, Last WiFi shows the connected SSID value, the
        // public address comes from the mobile value, and usage reads "0 KB".
        assertEquals("Carrier One", text(widget, R.id.txtViewForWidgetWiFiSSID));
        assertEquals("HomeNet", text(widget, R.id.txtViewForWidgetLastWiFi));
        assertEquals("198.51.100.4", text(widget, R.id.txtViewForWidgetPublicIP));
        assertEquals("0 KB", text(widget, R.id.txtViewForWidgetDataUsage));
        assertEquals(app.getString(R.string.strNoWiFiAround), text(widget, R.id.txtViewForWidgetWiFiPriorityMode));
    }

    @Test
    public void priorityButtonTurnsPriorityOffInEveryWidget() {
        // Two instances of the same widget. A click in the first must change the second, so the
        // update reaches every widget id.
        View first = bigWidget(), second = bigWidget();
        assertEquals("HomeNet", text(second, R.id.txtViewForWidgetWiFiSSID));
        first.findViewById(R.id.linearLayoutForWidgetWiFiPriority).performClick();
        idle(100);
        assertFalse(SharedData.get_Activate_Or_Deactivate(app));
        assertEquals(app.getString(R.string.strDeactivated), text(second, R.id.txtViewForWidgetWiFiPriorityStatus));
    }

    @Test
    public void turningPriorityOnWithWiFiOffTriesWiFiAndTurnsItOffAgainWithoutInternet() throws Exception {
        DeviceWifi.load(app, "src/test/resources/wifi-off.json");
        // Priority starts off, so the tap activates it.
        SharedData.set_Activate_Or_Deactivate(app, false);
        View widget = bigWidget();
        widget.findViewById(R.id.linearLayoutForWidgetWiFiPriority).performClick();
        idle(100);
        assertTrue(SharedData.get_Activate_Or_Deactivate(app));
        assertEquals(app.getString(R.string.strActivated), text(widget, R.id.txtViewForWidgetWiFiPriorityStatus));
        // Activating with Wi-Fi off turns Wi-Fi on and raises the checking flag. until() waits for
        // the flag to clear, after which Wi-Fi must be off again.
        assertTrue(wifi().isWifiEnabled());
        assertTrue(SharedData.get_Is_Checking_Connection(app));
        until(() -> !SharedData.get_Is_Checking_Connection(app));
        assertFalse(SharedData.get_Is_Checking_Connection(app));
        assertFalse(wifi().isWifiEnabled());
    }

    @Test
    public void speedButtonMeasuresAgainstTheServerAndShowsTheFigures() throws Exception {
        StandInServer.start();
        // The speed test runs against the server started above. Both saved figures must parse and
        // exceed 1.
        View widget = bigWidget();
        widget.findViewById(R.id.linearLayoutForWidgetSpeed).performClick();
        idle(100);
        // While the test runs, the download field shows the checking text.
        assertEquals(app.getString(R.string.strChecking), text(widget, R.id.txtViewForDownloadSpeed));
        // WidgetSpeed.isRunning falls to false when the measurement ends.
        until(() -> !WidgetSpeed.isRunning);
        assertEquals(SharedData.get_Download_Speed(app), text(widget, R.id.txtViewForDownloadSpeed));
        assertEquals(SharedData.get_Upload_Speed(app), text(widget, R.id.txtViewForUploadSpeed));
        assertTrue(Double.parseDouble(SharedData.get_Download_Speed(app)) > 1);
        assertTrue(Double.parseDouble(SharedData.get_Upload_Speed(app)) > 1);
    }

    @Test
    public void speedButtonSaysErrorConnectingWhenTheServerCannotBeReached() throws Exception {
        // With the server out of reach, the failure must show as a toast.
        speedServerUnreachable();
        bigWidget().findViewById(R.id.linearLayoutForWidgetSpeed).performClick();
        idle(100);
        until(() -> !WidgetSpeed.isRunning);
        assertEquals(app.getString(R.string.strErrorConnecting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpeedTestStillRunningAfterFifteenSecondsIsStopped() {
        bigWidget().findViewById(R.id.linearLayoutForWidgetSpeed).performClick();
        idle(0);
        // Set by hand so the alarm finds a test still running without waiting for a real one.
        WidgetSpeed.isRunning = true;
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm timeout = alarms.peekNextScheduledAlarm();
        // The timeout must be due about 15000 ms from now, within a 1000 ms tolerance.
        assertEquals(15000, timeout.triggerAtTime - System.currentTimeMillis(), 1000);
        // Firing it must clear isRunning and show the error toast.
        alarms.fireAlarm(timeout);
        idle(100);
        assertFalse(WidgetSpeed.isRunning);
        assertEquals(app.getString(R.string.strErrorConnecting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appButtonOpensTheApp() {
        bigWidget().findViewById(R.id.linearLayoutForWidgetWiFiPriorityMode).performClick();
        idle(100);
        started(MainActivity.class);
    }

    private static int size(RemoteViews views) {
        // RemoteViews keeps every recorded action, so the parcel size grows as actions pile up.
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    @Test
    public void repeatedUpdatesDoNotPileUpOnTheViewSets() {
        int big = widgets.createWidget(Widget.class, R.layout.widget_new);
        int small = widgets.createWidget(Widget_Small.class, R.layout.widget_small);
        int bigSize = size(Widget.remoteViews), smallSize = size(Widget_Small.remoteViews);
        // A second onUpdate on the same id must leave each static RemoteViews the same size, so
        // updates rebuild the views rather than append to them.
        new Widget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {big});
        new Widget_Small().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {small});
        assertEquals(bigSize, size(Widget.remoteViews));
        assertEquals(smallSize, size(Widget_Small.remoteViews));
    }

    /**
     * Created on the first boost() of a test, so later boosts in the same test click the same
     * widget.
     */
    private View smallWidget;

    private BoosterAnimationActivity boost() {
        if (smallWidget == null)
            smallWidget = widgets.getViewFor(widgets.createWidget(Widget_Small.class, R.layout.widget_small));
        smallWidget.findViewById(R.id.image_boost_wifi).performClick();
        idle(100);
        // The click must launch BoosterAnimationActivity with "top" and "left" extras. The
        // activity is then started by hand from that intent, and idling 3500 lets its delayed work
        // finish.
        Intent intent = started(BoosterAnimationActivity.class);
        assertTrue(intent.hasExtra("top") && intent.hasExtra("left"));
        BoosterAnimationActivity activity = start(BoosterAnimationActivity.class, intent);
        idle(3500);
        return activity;
    }

    @Test
    public void smallWidgetBoostsToTheStrongerSavedNetworkAndLogsIt() {
        BoosterAnimationActivity activity = boost();
        // OfficeNet is the stronger saved network in the default scan.
        assertEquals("WiFi is boosted to OfficeNet", ShadowToast.getTextOfLatestToast());
        assertEquals("\"OfficeNet\"", wifi().getConnectionInfo().getSSID());
        assertTrue(activity.isFinishing());
        assertEquals("Auto Boosted WiFi", db.getWifiLogData().get(0).name);
        assertEquals("100", SharedData.get_Connected_WiFi_Strength(app));
    }

    @Test
    public void aBoostToAnOpenSavedNetworkRecordsItAsUsed() {
        // Cafe Free becomes the strongest at -55, and every other network drops to -90.
        List<ScanResult> scan = wifi().getScanResults();
        for (ScanResult result : scan)
            result.level = result.SSID.equals("Cafe Free") ? -55 : -90;
        shadowOf(wifi()).setScanResults(scan);
        for (WifiConfiguration config : wifi().getConfiguredNetworks())
            if (config.SSID.equals("\"Cafe Free\"")) {
                config.BSSID = null; // as a phone keeps it
                // The boost then has to match the saved network without a BSSID.
                wifi().updateNetwork(config);
            }
        boost();
        assertEquals("WiFi is boosted to Cafe Free", ShadowToast.getTextOfLatestToast());
        // The stored name is passed through filterSSID before comparing.
        assertEquals("Cafe Free", WiFiList.filterSSID(db.getOpenWIfiData().get(0).name));
    }

    @Test
    public void theBoostSaysWhenThereIsNothingToDo() throws Exception {
        // 30 exceeds OfficeNet's lead (see WiFiListTest), so no network is strong enough to switch
        // to.
        SharedData.set_Strength_Difference_Time(app, 30);
        boost();
        assertEquals("Wifi is already boosted!", ShadowToast.getTextOfLatestToast());
        DeviceWifi.load(app, "src/test/resources/wifi-off.json");
        shadowOf(wifi()).setScanResults(new ArrayList<ScanResult>());
        // With the state loaded and an empty scan, the boost must report Wi-Fi as not activated.
        // Neither boost writes a log entry.
        boost();
        assertEquals("WiFi is not Activated!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getWifiLogData().size());
    }
}
