/*
 * Calls WiFiScheduleReceiver_new.onReceiveNotif directly against schedules stored in the database,
 * using times from the real clock so that the receiver's own reading of the time lands on the
 * stored minute. now() picks a safe moment, running() writes the preferences kept for an active
 * schedule, and inBackground() puts another app on top. Each test then checks the Wi-Fi state and
 * the Wi-Fi log, and where relevant the notification or the prompt activity.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import mig.DbHandler.WifiLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scheduled switching, as the AutoBooster service's tick runs it, on the real clock. */
public class WiFiScheduleReceiver_newTest extends AppTestCase {
    /**
     * Clock readings from now(), used as schedule times so a tick within the same minute matches
     * them.
     */
    private int hour, minute;
    /**
     * Calendar's day of week as a decimal string, 1 for Sunday through 7 for Saturday, the same
     * digits the repeat-day strings hold.
     */
    private String day;

    /** Now, away from the edges of a minute, of the hour 0:00 and of the day's last minutes. */
    private void now() throws Exception {
        Calendar now = Calendar.getInstance();
        // Waits out seconds 56 to 59 so tick() runs in the minute that was read. It also avoids
        // 0:00, which the off tests use as the on time, and 23:58 onward, keeping now clear of the
        // 23:59 off time.
        while (now.get(Calendar.SECOND) > 55 || (now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) == 0)
                || (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 58)) {
            // Sleeps one second and reads the clock again until it is outside those windows.
            Thread.sleep(1000);
            now = Calendar.getInstance();
        }
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        day = "" + now.get(Calendar.DAY_OF_WEEK);
    }

    private void tick() {
        // A new receiver for each tick, so no instance state carries over between ticks.
        new WiFiScheduleReceiver_new(app, wifi()).onReceiveNotif();
    }

    /** The phone shows another app: this one is in the background. */
    private void inBackground() {
        // Only the top activity is set. With another package on top, the off step is expected to
        // start SchedularPrompt.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The window the on step records while a schedule runs. */
    private void running(String name, int offHour, int offMinute) {
        // Marks name as the running schedule with status "true" and the given off time. commit
        // writes synchronously, so the values are stored before the tick reads them.
        app.getSharedPreferences(WiFiScheduleReceiver_new.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putInt(WiFiScheduleReceiver_new.WIFI_OFF_TIME_HOUR, offHour).putInt(WiFiScheduleReceiver_new.WIFI_OFF_TIME_MIN, offMinute)
                .putString(WiFiScheduleReceiver_new.WIFI_CURRENT_SCHEDULE_NAME, name)
                .putString(WiFiScheduleReceiver_new.WIFI_CURRENT_SCHEDULE_STATUS, "true").commit();
    }

    private WifiLog lastLog() {
        // Entry 0 is the newest, as DbHandlerTest's log test shows.
        return db.getWifiLogData().get(0);
    }

    @Test
    public void onTimeSwitchesWifiOnLogsAndNotifies() throws Exception {
        now();
        // On at the current minute and off at 23:59, today only, enabled with "true".
        db.insertScheduleData("Now", hour, minute, 23, 59, day, "", "true");
        wifi().setWifiEnabled(false);
        tick();
        assertTrue(wifi().isWifiEnabled());
        assertEquals("As Scheduled WiFi Switched", lastLog().name);
        assertEquals("ON", lastLog().wifi_schdular_on_off);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(LanguageDB.strWiFiSchedulerOnNotification,
                shadowOf(shadowOf(notifications).getNotification(4)).getContentText().toString());
    }

    @Test
    public void offTimeSwitchesWifiOffAndPromptsInTheBackground() throws Exception {
        now();
        // Off at the current minute, and on at 0:00, which now() keeps in the past, so the
        // schedule is inside its window.
        db.insertScheduleData("Day", 0, 0, hour, minute, day, "", "true");
        running("Day", hour, minute);
        inBackground();
        tick();
        assertFalse(wifi().isWifiEnabled());
        assertEquals("OFF", lastLog().wifi_schdular_on_off);
        Intent prompt = started(SchedularPrompt.class);
        // The title extra is a fixed key string, not display text.
        assertEquals("wifi_scheduler_off", prompt.getStringExtra("background_prompt_title"));
    }

    @Test
    public void aScheduleToggledOffDoesNothing() throws Exception {
        now();
        // Same as the on test except for status "false", so nothing is switched and nothing is
        // logged.
        db.insertScheduleData("Now", hour, minute, 23, 59, day, "", "false");
        wifi().setWifiEnabled(false);
        tick();
        assertFalse(wifi().isWifiEnabled());
        assertEquals(0, db.getWifiLogData().size());
    }

    @Test
    public void anOverlappingScheduleThatEndsLaterKeepsWifiOn() throws Exception {
        now();
        // Day ends now, but Evening runs until 23:59 on the same day, so the off step must not run
        // and no OFF entry is written.
        db.insertScheduleData("Day", 0, 0, hour, minute, day, "", "true");
        db.insertScheduleData("Evening", 0, 0, 23, 59, day, "", "true");
        running("Day", hour, minute);
        tick();
        assertTrue(wifi().isWifiEnabled());
        List<WifiLog> log = db.getWifiLogData();
        assertEquals(0, log.size());
    }
}
