/*
 * Runs one tick of a Wi-Fi on/off scheduler. When the radio is off, getOnTimeData looks up an
 * enabled schedule whose on time matches the current minute and weekday, saves that schedule's off
 * time, name and status in the WIFI_OFF_TIME preferences, and turns Wi-Fi on. When the radio is
 * on, getOffTimeData reads that saved off time back, finds an enabled schedule whose off time
 * matches now, and merges today's other schedules into it, so overlapping or midnight-crossing
 * schedules push the pending off time later. Wi-Fi is switched off only when the matched off time
 * still equals the merged one and the stored status is "true". Both steps write a log row through
 * DbHandler and may show a prompt activity or a notification, depending on SharedData settings.
 * State between calls lives in the preferences; the instance fields are working copies filled at
 * the start of each step.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiSchedulerAttribute;

/**
 * Holds one scheduler event's working data; every field that matters is reloaded from the
 * database, the preferences or the clock at the start of a step, so one instance can serve
 * repeated calls.
 */
public class WiFiScheduleReceiver_new {
    /**
     * Preference keys for the pending off hour and minute. getOnTimeData writes them,
     * getOffTimeData reads them with a default of 0 and may move them later, and the final
     * switch-off resets both to 0.
     */
    public static final String WIFI_OFF_TIME_HOUR = "OFF_TIME_HOUR";
    public static final String WIFI_OFF_TIME_MIN = "OFF_TIME_MIN";

    /**
     * Name and status of the schedule that owns the pending off time. They are stored with it so
     * the off step can tell whether the current owner is enabled ("true") before letting a later
     * schedule replace it, and both are reset to null once Wi-Fi is switched off.
     */
    public static final String WIFI_CURRENT_SCHEDULE_NAME = "CURRENT_SCHEDULE_NAME";
    public static final String WIFI_CURRENT_SCHEDULE_STATUS = "CURRENT_SCHEDULE_STATUS";

    /**
     * Preferences file that carries the pending off time from the on step to the off step;
     * getOffTimeData reloads its fields from here on every call.
     */
    public static final String PREFERENCE_NAME = "WIFI_OFF_TIME";
    /**
     * Flag key that getOnTimeData sets to false each time it stores a new pending off time.
     */
    public static final String NEXT_DAY_WIFI_OFF_TIME = "NEXT_DAY_WIFI_OFF_TIME_KEY";

    /**
     * Database helper, fetched again through DbHandler.getInstanse at the start of each step
     * rather than in the constructor.
     */
    private DbHandler sqLiteDB;
    /**
     * Repeat-day string copied from the matched on-schedule row; the on step builds the value it
     * passes to upDateRepeatDay from it.
     */
    private String actual_repeat_day = null;
    /**
     * Clock snapshot taken when a step starts. Every later hour, minute and weekday comparison in
     * that step reads this same snapshot, so a step that runs past a minute boundary still
     * compares against its start time.
     */
    private Calendar calendar;
    /**
     * Working copy of the pending off time in 24-hour values. 0 and 0 is both the initial value
     * and what getOffTimeData reads when nothing was stored, so an empty preferences file behaves
     * like a pending off time of 00:00.
     */
    private int end_time_hour = 0;
    private int end_time_min = 0;
    /**
     * Working copies of the owning schedule's name and status; null until a step loads or sets
     * them.
     */
    private String current_schedule_name = null;
    private String current_schedule_status = null;
    /**
     * isWiFiSchedulerOnNotification is raised only when the on step finds Wi-Fi off and is cleared
     * after the notification check, so the on notification follows a real off-to-on change;
     * isNextDaySchedule is recomputed on every off step.
     */
    private boolean isWiFiSchedulerOnNotification, isNextDaySchedule = false;
    /**
     * Used for preferences, resources, system services, settings lookups and starting the prompt
     * activity.
     */
    Context context;
    /**
     * Caller-supplied manager; every radio state check and change in both steps goes through it.
     */
    private WifiManager wifiManager;

    /**
     * Only stores the context and manager; no database or preference access happens until
     * onReceiveNotif runs.
     */
    public WiFiScheduleReceiver_new(Context context, WifiManager wm) {

        this.context = context;

        System.out.println("wifi scheduler called on receive ");

        wifiManager = wm;
    }

    /**
     * Entry point for one scheduler tick. The two checks are separate ifs, not if/else, so when
     * the on step switches Wi-Fi on and the manager already reports it enabled, the off step also
     * runs in the same call and can act on a schedule that ends at this same minute.
     */
    public void onReceiveNotif() {
        if (!wifiManager.isWifiEnabled()) {
            getOnTimeData();
        }
        if (wifiManager.isWifiEnabled()) {
            getOffTimeData();
        }
    }


    /**
     * Created lazily on first use in either step and kept in fields, so the power manager and wake
     * lock are built at most once per instance and shared by the on and off prompts.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Switches Wi-Fi on for an enabled schedule whose on time matches now. On a match it commits
     * the schedule's off time, name and status to preferences before touching the radio, so the
     * off step can find them even if a later line throws; any exception is printed and swallowed,
     * and writes already committed stay in place.
     */
    private void getOnTimeData() {
        System.out.println("getOnTimeData called ");
        // DbHandler is obtained through its static accessor each time, so this step does not
        // depend on the constructor having prepared the database.
        sqLiteDB = DbHandler.getInstanse(context);
        calendar = Calendar.getInstance();
        WiFiSchedulerAttribute attribute = null;
        try {
            // Hour runs 0 to 23 and DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); the day goes to
            // the query as text, for example "4" for Wednesday.
            int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
            int current_min = calendar.get(Calendar.MINUTE);
            int current_day = calendar.get(Calendar.DAY_OF_WEEK);
            attribute = sqLiteDB.getOnScheduleData(current_hour, current_min, "" + current_day);
            System.out.println("getOnTimeData called " + attribute);
            // A null result means no on schedule at this minute, and the method returns without
            // writing anything.
            if (attribute != null) {
                // Status is compared case-insensitively, so "TRUE" and "true" both count as
                // enabled; any other value, including "false", leaves Wi-Fi and the preferences
                // untouched.
                if (attribute.schedule_status.equalsIgnoreCase("true")) {
                    // The row's off time becomes the pending off time; a schedule with on 08:00
                    // and off 17:30 stores 17 and 30.
                    end_time_hour = attribute.off_time_hour;
                    end_time_min = attribute.off_time_minute;
                    current_schedule_name = attribute.schedule_name;
                    current_schedule_status = attribute.schedule_status;

                    actual_repeat_day = attribute.actual_repeat_day;
                    String updated_repeat_day = "";
                    if (actual_repeat_day != null && actual_repeat_day != "") {
                        int day = calendar.get(Calendar.DAY_OF_WEEK);
                        // contains searches for the weekday number as text, so Monday (2) matches
                        // any "2" in the stored repeat-day string.
                        if (actual_repeat_day.contains("" + day)) {
                            int index = actual_repeat_day.indexOf(day);

                            int week_next_day = 0;

                            // Weekdays run 1 to 7, so the day after 7 wraps to 1: Saturday (7)
                            // gives week_next_day 1, and Tuesday (3) gives 4.
                            if (day + 1 > 7) {
                                week_next_day = 1;
                            } else {
                                week_next_day = day + 1;
                            }

                            if (actual_repeat_day.charAt(index + 1) != week_next_day) {
                                updated_repeat_day = updated_repeat_day + actual_repeat_day.substring(0, index + 1);
                                if (index + 1 < actual_repeat_day.length()) {
                                    updated_repeat_day = updated_repeat_day + actual_repeat_day.substring(index + 1, actual_repeat_day.length());
                                }
                            }
                        }
                    }
                    // upDateRepeatDay is only called when a non-empty replacement string was
                    // built; otherwise the row's repeat days stay as stored.
                    if (updated_repeat_day != null && updated_repeat_day != "") {
                        sqLiteDB.upDateRepeatDay(current_schedule_name, updated_repeat_day);
                    }

                    // Every key is overwritten, so a pending off time left by an earlier schedule
                    // is replaced by this schedule's values.
                    SharedPreferences schedulerPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = schedulerPreference.edit();
                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                    editor.putBoolean(NEXT_DAY_WIFI_OFF_TIME, false);
                    // commit writes synchronously, so the values are stored before the radio is
                    // switched and before a getOffTimeData in the same tick reads them; its
                    // boolean result is not checked.
                    editor.commit();
                    System.out.println("getOnTimeData called wifiManager.isWifiEnabled() = " + wifiManager.isWifiEnabled());
                    // The radio is checked again here; the flag is raised only while Wi-Fi is
                    // still off, which ties both the prompt and the notification to an actual
                    // change.
                    if (!wifiManager.isWifiEnabled()) {
                        isWiFiSchedulerOnNotification = true;
                        // The prompt needs three conditions in this order: background prompts
                        // enabled overall, the scheduler prompt enabled, and the app reported as
                        // in the background by AutoBooster.
                        if (SharedData.get_Background_Prompts(context)) {
                            if (SharedData.get_WiFi_Scheduler_Background_Prompt(context)) {
                                if (AutoBooster.isApplicationInBackground(context)) {
                                    // The power manager is looked up once and then reused from the
                                    // field on later prompts from either step.
                                    if (powerManager == null) {
                                        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                    }

                                    // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on
                                    // rather than only keep an already lit screen on; the lock
                                    // object is created once and reused.
                                    if (wakeLock == null) {
                                        wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK
                                                | PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");
                                    }
                                    // Briefly wake the screen before showing the prompt
                                    wakeLock.acquire();


                                    wakeLock.release();

                                    // The extra distinguishes this on prompt from the off step's
                                    // "wifi_scheduler_off" prompt sent under the same key.
                                    Intent intentScheduler = new Intent(context, SchedularPrompt.class);
                                    intentScheduler.putExtra("background_prompt_title", "wifi_scheduler_on");
                                    // NEW_TASK is required to start an activity from a context
                                    // that is not an Activity; MULTIPLE_TASK and
                                    // EXCLUDE_FROM_RECENTS start the prompt in a new task and keep
                                    // it out of the recent apps list.
                                    intentScheduler.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(intentScheduler);
                                }
                            }
                        }
                    }
                    // Called on every enabled match, even when the radio was already on;
                    // setWifiEnabled only starts the change, so the radio may still be enabling
                    // when the next lines run.
                    wifiManager.setWifiEnabled(true);

                    // The log row records the switch with the localized strON text; the other
                    // detail fields are left empty.
                    sqLiteDB.insertLogDatail("", "As Scheduled WiFi Switched", "", "", "", "", "", "", "", ""
                            , context.getResources().getString(R.string.strON), "", "", System.currentTimeMillis());

                    // WIFI_STATE_ENABLING is accepted because setWifiEnabled returns before the
                    // change finishes; requiring the enabled state alone would skip the
                    // notification whenever the radio is still coming up.
                    if (wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                        if (isWiFiSchedulerOnNotification) {
                            if (SharedData.get_Manage_Notifications(context)) {
                                if (SharedData.get_WiFi_Scheduler_Notifications(context)) {
                                    CustomNotification cn = new CustomNotification(context);
                                    // Id 4 marks the on event; the off step uses 5. Both need the
                                    // global notification setting and the scheduler notification
                                    // setting enabled.
                                    cn.createCustomNotification(4, context.getResources().getString(R.string.strWiFiScheduler), LanguageDB.strWiFiSchedulerOnNotification, System.currentTimeMillis());
                                }
                            }
                            // Cleared after the check so a later call on the same instance does
                            // not reuse it; it stays set if Wi-Fi was reported neither enabled nor
                            // enabling.
                            isWiFiSchedulerOnNotification = false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, from the database, preferences or radio, ends the step after
            // printing; nothing is retried.
            e.printStackTrace();
        }
    }

    /**
     * Decides whether Wi-Fi goes off now. It reloads the pending off time, finds an enabled
     * schedule whose off time matches the current minute, then walks today's schedules in three
     * passes to push the pending off time later when another schedule overlaps it or runs past
     * midnight. Only if the matched off time still equals the resulting pending time is the radio
     * switched off and the stored state cleared.
     */
    private void getOffTimeData() {
        sqLiteDB = DbHandler.getInstanse(context);
        // Fresh snapshot, separate from the one the on step took if both run in the same tick.
        calendar = Calendar.getInstance();

        // Defaults mean an empty file gives a pending off time of 00:00 with null name and status,
        // and each later branch compares against these values.
        SharedPreferences schedulerPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        end_time_hour = schedulerPreference.getInt(WIFI_OFF_TIME_HOUR, 0);
        end_time_min = schedulerPreference.getInt(WIFI_OFF_TIME_MIN, 0);
        current_schedule_name = schedulerPreference.getString(WIFI_CURRENT_SCHEDULE_NAME, null);
        current_schedule_status = schedulerPreference.getString(WIFI_CURRENT_SCHEDULE_STATUS, null);
        // Reset on every call because the field may still hold a value from an earlier call on
        // this instance.
        isNextDaySchedule = false;

        try {
            int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
            int current_min = calendar.get(Calendar.MINUTE);
            int current_day = calendar.get(Calendar.DAY_OF_WEEK);
            // Same text weekday key as the on step; a null result means no off schedule at this
            // minute, and the method ends with no writes.
            WiFiSchedulerAttribute attribute = sqLiteDB.getOffScheduleData(current_hour, current_min, "" + current_day);

            if (attribute != null) {
                // Only an enabled row can start the off path; a disabled one leaves Wi-Fi on and
                // the stored state unchanged.
                if (attribute.schedule_status.equalsIgnoreCase("true")) {


                    // All of today's schedules are fetched, whatever their status; the passes
                    // below check status where they need it.
                    List<WiFiSchedulerAttribute> wifiAttributes = sqLiteDB.getAllScheduleDataByDay("" + calendar.get(Calendar.DAY_OF_WEEK));

                    if (wifiAttributes != null) {
                        // First pass only detects whether any of today's schedules crosses
                        // midnight, meaning its off time is earlier than its on time, such as on
                        // 22:00 and off 06:00; identical on and off times do not count.
                        for (int i = 0; i < wifiAttributes.size(); i++) {
                            WiFiSchedulerAttribute schedulerAttribute = wifiAttributes.get(i);
                            if (schedulerAttribute.off_time_hour == schedulerAttribute.on_time_hour) {
                                if (schedulerAttribute.off_time_minute < schedulerAttribute.on_time_minute) {
                                    isNextDaySchedule = true;
                                }
                            } else if (schedulerAttribute.off_time_hour < schedulerAttribute.on_time_hour) {
                                isNextDaySchedule = true;

                            }
                        }
                    }

                    // Second pass handles same-day schedules whose off time is after their on
                    // time. Rows are visited in list order and each compares against the pending
                    // time as already moved by earlier rows, so with pending 10:00 and enabled
                    // rows 09:00-10:00, 09:30-11:00 and 10:45-12:00 listed in that order, the
                    // pending time ends at 12:00.
                    if (wifiAttributes != null) {
                        for (int i = 0; i < wifiAttributes.size(); i++) {
                            WiFiSchedulerAttribute schedulerAttribute = wifiAttributes.get(i);

                            // Schedules that start and end within one hour; only those with the
                            // off minute after the on minute are handled here, while the reverse
                            // order is a midnight crossing left to the third pass.
                            if (schedulerAttribute.off_time_hour == schedulerAttribute.on_time_hour) {

                                if (schedulerAttribute.off_time_minute > schedulerAttribute.on_time_minute) {
                                    if (schedulerAttribute.off_time_hour == end_time_hour) {
                                        // Row ends exactly at the pending time: it is recorded as
                                        // the owner again, which refreshes the stored name and
                                        // status from that row.
                                        if (schedulerAttribute.off_time_minute == end_time_min) {
                                            end_time_hour = schedulerAttribute.off_time_hour;
                                            end_time_min = schedulerAttribute.off_time_minute;
                                            current_schedule_name = schedulerAttribute.schedule_name;
                                            current_schedule_status = schedulerAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        } else if (schedulerAttribute.off_time_minute > end_time_min) {
                                            if (schedulerAttribute.on_time_hour == end_time_hour) {
                                                // Row starts at or before the pending time, so it
                                                // overlaps, and it is enabled: its later off time
                                                // becomes the pending one. Pending 10:20 with row
                                                // 10:10-10:50 gives 10:50.
                                                if (schedulerAttribute.on_time_minute <= end_time_min) {
                                                    if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                        end_time_hour = schedulerAttribute.off_time_hour;
                                                        end_time_min = schedulerAttribute.off_time_minute;
                                                        current_schedule_name = schedulerAttribute.schedule_name;
                                                        current_schedule_status = schedulerAttribute.schedule_status;

                                                        SharedPreferences.Editor editor = schedulerPreference.edit();
                                                        editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                        editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                        editor.commit();
                                                    }
                                                } else if (schedulerAttribute.on_time_minute > end_time_min) {
                                                    if (current_schedule_status.equalsIgnoreCase("false")) {
                                                        end_time_hour = schedulerAttribute.off_time_hour;
                                                        end_time_min = schedulerAttribute.off_time_minute;
                                                        current_schedule_name = schedulerAttribute.schedule_name;
                                                        current_schedule_status = schedulerAttribute.schedule_status;

                                                        SharedPreferences.Editor editor = schedulerPreference.edit();
                                                        editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                        editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                        editor.commit();
                                                    }
                                                }
                                            } else if (schedulerAttribute.on_time_hour < end_time_hour) {
                                                if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                    end_time_hour = schedulerAttribute.off_time_hour;
                                                    end_time_min = schedulerAttribute.off_time_minute;
                                                    current_schedule_name = schedulerAttribute.schedule_name;
                                                    current_schedule_status = schedulerAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            }
                                        }
                                    } else if (schedulerAttribute.off_time_hour > end_time_hour) {
                                        if (schedulerAttribute.on_time_hour == end_time_hour) {
                                            if (schedulerAttribute.on_time_minute <= end_time_min) {
                                                if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                    end_time_hour = schedulerAttribute.off_time_hour;
                                                    end_time_min = schedulerAttribute.off_time_minute;
                                                    current_schedule_name = schedulerAttribute.schedule_name;
                                                    current_schedule_status = schedulerAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            } else if (schedulerAttribute.on_time_minute > end_time_min) {
                                                if (current_schedule_status.equalsIgnoreCase("false")) {
                                                    end_time_hour = schedulerAttribute.off_time_hour;
                                                    end_time_min = schedulerAttribute.off_time_minute;
                                                    current_schedule_name = schedulerAttribute.schedule_name;
                                                    current_schedule_status = schedulerAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            }
                                        } else if (schedulerAttribute.on_time_hour < end_time_hour) {
                                            if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                end_time_hour = schedulerAttribute.off_time_hour;
                                                end_time_min = schedulerAttribute.off_time_minute;
                                                current_schedule_name = schedulerAttribute.schedule_name;
                                                current_schedule_status = schedulerAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        } else if (schedulerAttribute.on_time_hour > end_time_hour) {
                                            if (current_schedule_status.equalsIgnoreCase("false")) {
                                                end_time_hour = schedulerAttribute.off_time_hour;
                                                end_time_min = schedulerAttribute.off_time_minute;
                                                current_schedule_name = schedulerAttribute.schedule_name;
                                                current_schedule_status = schedulerAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        }
                                    }
                                }
                            } else if (schedulerAttribute.off_time_hour > schedulerAttribute.on_time_hour) {

                                if (schedulerAttribute.off_time_hour == end_time_hour) {
                                    // Row ends exactly at the pending time and is recorded as the
                                    // owner again.
                                    if (schedulerAttribute.off_time_minute == end_time_min) {
                                        end_time_hour = schedulerAttribute.off_time_hour;
                                        end_time_min = schedulerAttribute.off_time_minute;
                                        current_schedule_name = schedulerAttribute.schedule_name;
                                        current_schedule_status = schedulerAttribute.schedule_status;

                                        SharedPreferences.Editor editor = schedulerPreference.edit();
                                        editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                        editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                        editor.commit();
                                    } else if (schedulerAttribute.off_time_minute > end_time_min) {
                                        if (schedulerAttribute.on_time_hour == end_time_hour) {
                                            if (schedulerAttribute.on_time_minute <= end_time_min) {
                                                if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                    end_time_hour = schedulerAttribute.off_time_hour;
                                                    end_time_min = schedulerAttribute.off_time_minute;
                                                    current_schedule_name = schedulerAttribute.schedule_name;
                                                    current_schedule_status = schedulerAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            } else if (schedulerAttribute.on_time_minute > end_time_min) {
                                                if (current_schedule_status.equalsIgnoreCase("false")) {
                                                    end_time_hour = schedulerAttribute.off_time_hour;
                                                    end_time_min = schedulerAttribute.off_time_minute;
                                                    current_schedule_name = schedulerAttribute.schedule_name;
                                                    current_schedule_status = schedulerAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            }
                                        } else if (schedulerAttribute.on_time_hour < end_time_hour) {
                                            if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                end_time_hour = schedulerAttribute.off_time_hour;
                                                end_time_min = schedulerAttribute.off_time_minute;
                                                current_schedule_name = schedulerAttribute.schedule_name;
                                                current_schedule_status = schedulerAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        }
                                    }
                                } else if (schedulerAttribute.off_time_hour > end_time_hour) {
                                    if (schedulerAttribute.on_time_hour == end_time_hour) {
                                        // Starts at or before the pending time in the same hour:
                                        // pending 10:20 with an enabled row 10:10-11:00 moves the
                                        // pending time to 11:00.
                                        if (schedulerAttribute.on_time_minute <= end_time_min) {
                                            if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                                end_time_hour = schedulerAttribute.off_time_hour;
                                                end_time_min = schedulerAttribute.off_time_minute;
                                                current_schedule_name = schedulerAttribute.schedule_name;
                                                current_schedule_status = schedulerAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        } else if (schedulerAttribute.on_time_minute > end_time_min) {
                                            if (current_schedule_status.equalsIgnoreCase("false")) {
                                                end_time_hour = schedulerAttribute.off_time_hour;
                                                end_time_min = schedulerAttribute.off_time_minute;
                                                current_schedule_name = schedulerAttribute.schedule_name;
                                                current_schedule_status = schedulerAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        }
                                    } else if (schedulerAttribute.on_time_hour < end_time_hour) {
                                        if (schedulerAttribute.schedule_status.equalsIgnoreCase("true")) {
                                            end_time_hour = schedulerAttribute.off_time_hour;
                                            end_time_min = schedulerAttribute.off_time_minute;
                                            current_schedule_name = schedulerAttribute.schedule_name;
                                            current_schedule_status = schedulerAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        }
                                    } else if (schedulerAttribute.on_time_hour > end_time_hour) {
                                        // Row starts in a later hour than the pending time. A null
                                        // stored status, as left after the final switch-off clears
                                        // the preferences, is accepted here like "false", so such
                                        // a row can claim an empty slot.
                                        if (current_schedule_status == null || current_schedule_status.equalsIgnoreCase("false")) {
                                            end_time_hour = schedulerAttribute.off_time_hour;
                                            end_time_min = schedulerAttribute.off_time_minute;
                                            current_schedule_name = schedulerAttribute.schedule_name;
                                            current_schedule_status = schedulerAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Third pass runs only when a midnight-crossing schedule exists today. For
                    // those rows the on time is compared with the pending time, and on a match the
                    // pending time becomes the row's off time, which falls on the next day, so
                    // Wi-Fi stays on across midnight. No status check is made in this pass.
                    if (isNextDaySchedule) {
                        if (wifiAttributes != null) {
                            for (int i = 0; i < wifiAttributes.size(); i++) {
                                WiFiSchedulerAttribute wifiAttribute = wifiAttributes.get(i);
                                // Crossing rows within one hour, such as on 23:50 and off 23:10,
                                // are handled here; rows with the off minute after the on minute
                                // were handled by the second pass.
                                if (wifiAttribute.off_time_hour == wifiAttribute.on_time_hour) {
                                    if (wifiAttribute.off_time_minute < wifiAttribute.on_time_minute) {

                                        if (wifiAttribute.on_time_hour == end_time_hour) {
                                            // Row starts exactly when the pending time ends, so it
                                            // continues it and becomes the owner.
                                            if (wifiAttribute.on_time_minute == end_time_min) {
                                                end_time_hour = wifiAttribute.off_time_hour;
                                                end_time_min = wifiAttribute.off_time_minute;
                                                current_schedule_name = wifiAttribute.schedule_name;
                                                current_schedule_status = wifiAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            } else if (wifiAttribute.on_time_minute < end_time_min) {
                                                end_time_hour = wifiAttribute.off_time_hour;
                                                end_time_min = wifiAttribute.off_time_minute;
                                                current_schedule_name = wifiAttribute.schedule_name;
                                                current_schedule_status = wifiAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            } else if (wifiAttribute.on_time_minute > end_time_min) {
                                                if (wifiAttribute.on_time_hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                                                    if (wifiAttribute.on_time_minute <= calendar.get(Calendar.MINUTE)) {
                                                        end_time_hour = wifiAttribute.off_time_hour;
                                                        end_time_min = wifiAttribute.off_time_minute;
                                                        current_schedule_name = wifiAttribute.schedule_name;
                                                        current_schedule_status = wifiAttribute.schedule_status;

                                                        SharedPreferences.Editor editor = schedulerPreference.edit();
                                                        editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                        editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                        editor.commit();
                                                    }
                                                } else if (wifiAttribute.on_time_hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                                                    end_time_hour = wifiAttribute.off_time_hour;
                                                    end_time_min = wifiAttribute.off_time_minute;
                                                    current_schedule_name = wifiAttribute.schedule_name;
                                                    current_schedule_status = wifiAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            }
                                        } else if (wifiAttribute.on_time_hour < end_time_hour) {
                                            end_time_hour = wifiAttribute.off_time_hour;
                                            end_time_min = wifiAttribute.off_time_minute;
                                            current_schedule_name = wifiAttribute.schedule_name;
                                            current_schedule_status = wifiAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        } else if (wifiAttribute.on_time_hour > end_time_hour) {
                                            if (wifiAttribute.on_time_hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                                                if (wifiAttribute.on_time_minute <= calendar.get(Calendar.MINUTE)) {
                                                    end_time_hour = wifiAttribute.off_time_hour;
                                                    end_time_min = wifiAttribute.off_time_minute;
                                                    current_schedule_name = wifiAttribute.schedule_name;
                                                    current_schedule_status = wifiAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            } else if (wifiAttribute.on_time_hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                                                end_time_hour = wifiAttribute.off_time_hour;
                                                end_time_min = wifiAttribute.off_time_minute;
                                                current_schedule_name = wifiAttribute.schedule_name;
                                                current_schedule_status = wifiAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        }
                                    }
                                } else if (wifiAttribute.off_time_hour < wifiAttribute.on_time_hour) {

                                    if (wifiAttribute.on_time_hour == end_time_hour) {
                                        // Pending 22:00 with row 22:00-06:00: the row continues
                                        // the pending time exactly, and the pending time becomes
                                        // 06:00.
                                        if (wifiAttribute.on_time_minute == end_time_min) {
                                            end_time_hour = wifiAttribute.off_time_hour;
                                            end_time_min = wifiAttribute.off_time_minute;
                                            current_schedule_name = wifiAttribute.schedule_name;
                                            current_schedule_status = wifiAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        } else if (wifiAttribute.on_time_minute < end_time_min) {
                                            end_time_hour = wifiAttribute.off_time_hour;
                                            end_time_min = wifiAttribute.off_time_minute;
                                            current_schedule_name = wifiAttribute.schedule_name;
                                            current_schedule_status = wifiAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        } else if (wifiAttribute.on_time_minute > end_time_min) {
                                            if (wifiAttribute.on_time_hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                                                if (wifiAttribute.on_time_minute <= calendar.get(Calendar.MINUTE)) {
                                                    end_time_hour = wifiAttribute.off_time_hour;
                                                    end_time_min = wifiAttribute.off_time_minute;
                                                    current_schedule_name = wifiAttribute.schedule_name;
                                                    current_schedule_status = wifiAttribute.schedule_status;

                                                    SharedPreferences.Editor editor = schedulerPreference.edit();
                                                    editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                    editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                    editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                    editor.commit();
                                                }
                                            } else if (wifiAttribute.on_time_hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                                                end_time_hour = wifiAttribute.off_time_hour;
                                                end_time_min = wifiAttribute.off_time_minute;
                                                current_schedule_name = wifiAttribute.schedule_name;
                                                current_schedule_status = wifiAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        }
                                    } else if (wifiAttribute.on_time_hour < end_time_hour) {
                                        end_time_hour = wifiAttribute.off_time_hour;
                                        end_time_min = wifiAttribute.off_time_minute;
                                        current_schedule_name = wifiAttribute.schedule_name;
                                        current_schedule_status = wifiAttribute.schedule_status;

                                        SharedPreferences.Editor editor = schedulerPreference.edit();
                                        editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                        editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                        editor.commit();
                                    } else if (wifiAttribute.on_time_hour > end_time_hour) {
                                        // Pending 20:00, snapshot 22:30 and row 22:00-06:00: the
                                        // row starts in the snapshot's hour at minute 0, which is
                                        // at most 30, so it is adopted and the pending time
                                        // becomes 06:00.
                                        if (wifiAttribute.on_time_hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                                            if (wifiAttribute.on_time_minute <= calendar.get(Calendar.MINUTE)) {
                                                end_time_hour = wifiAttribute.off_time_hour;
                                                end_time_min = wifiAttribute.off_time_minute;
                                                current_schedule_name = wifiAttribute.schedule_name;
                                                current_schedule_status = wifiAttribute.schedule_status;

                                                SharedPreferences.Editor editor = schedulerPreference.edit();
                                                editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                                editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                                editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                                editor.commit();
                                            }
                                        } else if (wifiAttribute.on_time_hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                                            end_time_hour = wifiAttribute.off_time_hour;
                                            end_time_min = wifiAttribute.off_time_minute;
                                            current_schedule_name = wifiAttribute.schedule_name;
                                            current_schedule_status = wifiAttribute.schedule_status;

                                            SharedPreferences.Editor editor = schedulerPreference.edit();
                                            editor.putInt(WIFI_OFF_TIME_HOUR, end_time_hour);
                                            editor.putInt(WIFI_OFF_TIME_MIN, end_time_min);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_NAME, current_schedule_name);
                                            editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, current_schedule_status);
                                            editor.commit();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Switch-off gate: the row matched at this minute must still own the pending
                    // time after all passes, and the stored status must be "true". With now 10:00,
                    // a matched row ending 10:00 and an enabled row 09:30-11:00 that moved the
                    // pending time to 11:00, Wi-Fi is left on at 10:00.
                    if (wifiAttributes != null && attribute.off_time_hour == end_time_hour && attribute.off_time_minute == end_time_min && current_schedule_status.equalsIgnoreCase("true")) {


                        // The matched row's actual_repeat_day is passed to upDateRepeatDay, the
                        // same call the on step uses, unless it is null, empty or "0".
                        if (attribute.actual_repeat_day != null && attribute.actual_repeat_day != "" && attribute.actual_repeat_day.length() != 0 && !attribute.actual_repeat_day.equals("0")) {
                            sqLiteDB.upDateRepeatDay(attribute.schedule_name, attribute.actual_repeat_day);
                        }

                        // Resets the pending state to its defaults, 00:00 with null name and
                        // status, so the next on step starts fresh and a later-hour row can claim
                        // the slot through the null-status rule.
                        SharedPreferences.Editor editor = schedulerPreference.edit();
                        editor.putInt(WIFI_OFF_TIME_HOUR, 0);
                        editor.putInt(WIFI_OFF_TIME_MIN, 0);
                        editor.putString(WIFI_CURRENT_SCHEDULE_NAME, null);
                        editor.putString(WIFI_CURRENT_SCHEDULE_STATUS, null);
                        editor.commit();

                        // The preferences are committed before the radio is switched, so an
                        // exception from the switch or the logging below does not leave a stale
                        // pending time behind.
                        wifiManager.setWifiEnabled(false);

                        // Logged with the localized strOFF text in the same argument position the
                        // on step uses for strON.
                        sqLiteDB.insertLogDatail("", "As Scheduled WiFi Switched", "",
                                "", "", ""
                                , "", "", "", "", context.getResources().getString(R.string.strOFF), "", "", System.currentTimeMillis());



                        // Same three prompt conditions and the same reused wake lock as the on
                        // step, but this prompt follows the switch-off.
                        if (SharedData.get_Background_Prompts(context)) {
                            if (SharedData.get_WiFi_Scheduler_Background_Prompt(context)) {
                                if (AutoBooster.isApplicationInBackground(context)) {
                                    if (powerManager == null) {
                                        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                    }

                                    if (wakeLock == null) {
                                        wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK
                                                | PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");
                                    }
                                    // Briefly wake the screen before showing the prompt
                                    wakeLock.acquire();


                                    wakeLock.release();

                                    Intent i = new Intent(context, SchedularPrompt.class);
                                    // The extra marks this as the off prompt for SchedularPrompt.
                                    i.putExtra("background_prompt_title", "wifi_scheduler_off");
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(i);
                                }
                            }
                        }

                        // Posted only when the manager already reports Wi-Fi disabled; unlike the
                        // on step, an intermediate disabling state is not accepted.
                        if (!wifiManager.isWifiEnabled()) {
                            if (SharedData.get_Manage_Notifications(context)) {
                                if (SharedData.get_WiFi_Scheduler_Notifications(context)) {
                                    CustomNotification cn = new CustomNotification(context);
                                    // Id 5 marks the off event, apart from the on step's id 4;
                                    // both settings checks above must pass.
                                    cn.createCustomNotification(5, context.getResources().getString(R.string.strWiFiScheduler), LanguageDB.strWiFiSchedulerOffNotification, System.currentTimeMillis());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions end the step after printing; preference writes committed before the
            // failure stay in place and are read again on the next call.
            e.printStackTrace();
        }
    }
}
