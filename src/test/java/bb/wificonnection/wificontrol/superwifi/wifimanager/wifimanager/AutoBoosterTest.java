package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.Calendar;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.ScreenOnOffReciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background service; its timer's ticks are run here one by one. */
public class AutoBoosterTest extends AppTestCase {
    private ServiceController<AutoBooster> service;

    private AutoBooster service() {
        service = Robolectric.buildService(AutoBooster.class).create().startCommand(0, 1);
        return service.get();
    }

    /** Two ticks of the service's timer: the network check runs on every second one. */
    private void check(AutoBooster booster) throws Exception {
        Method tick = AutoBooster.class.getDeclaredMethod("changeWiFiNetwork");
        tick.setAccessible(true);
        tick.invoke(booster);
        tick.invoke(booster);
        idle(1500);
    }

    @After
    public void stop() {
        if (service != null)
            service.destroy();
    }

    @Test
    public void bootStartsTheServiceAndTheUsageAlarm() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AutoBooster.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service();
        boolean hourly = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            hourly |= alarm.interval == 60 * 60 * 1000;
        assertTrue(hourly);
    }

    @Test
    public void priorityModeMovesToTheFirstSavedNetworkInRange() throws Exception {
        SharedData.set_AutoBooster_Or_Priority(app, false);
        db.insertPriorityData("Home", "Cafe Free", 0);
        db.insertPriorityData("Home", "HomeNet", 1);
        check(service());
        assertEquals("\"Cafe Free\"", wifi().getConnectionInfo().getSSID());
    }

    @Test
    public void autoConnectJoinsTheStrongestOpenNetwork() throws Exception {
        SharedData.set_AutoConnect_Open_Net_Or_Priority(app, true);
        check(service());
        assertEquals("\"Cafe Free\"", wifi().getConnectionInfo().getSSID());
        assertEquals("Cafe Free", WiFiList.filterSSID(db.getOpenWIfiData().get(0).name));
        assertFalse(SharedData.get_Activate_Or_Deactivate(app));
    }

    @Test
    public void anAddressUpdateRefreshesTheAddresses() throws Exception {
        service();
        app.sendBroadcast(new Intent("IP_ADDRESS_UPDATE"));
        for (int i = 0; i < 50 && SharedData.get_Private_IP(app).equals("---"); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertEquals("192.168.1.23", SharedData.get_Private_IP(app));
    }

    @Test
    public void screenStateIsFollowed() {
        service();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertFalse(ScreenOnOffReciever.IS_SCREEN_ACTIVE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(10);
        assertTrue(ScreenOnOffReciever.IS_SCREEN_ACTIVE);
    }

    @Test
    public void hourlyUsageLineSumsTodaysUsage() throws Exception {
        Calendar today = Calendar.getInstance();
        db.insertDataUsageData("Browser", null, 0, 0, 1024 * 1024, 512 * 1024, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        db.insertDataUsageData("Mail", null, 0, 0, 512 * 1024, 0, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        new ActivityLogDataUsageReceiver().onReceive(app, new Intent());
        Thread.sleep(500);
        assertEquals("Current Data Usage", db.getWifiLogData().get(0).name);
        assertEquals("2 MB", db.getWifiLogData().get(0).data_uses);
    }
}
