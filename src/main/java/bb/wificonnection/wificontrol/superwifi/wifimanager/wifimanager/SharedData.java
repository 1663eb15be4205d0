/*
 * Typed get/set pairs over one private preferences file, each bound to a fixed key and returning a
 * default until the first set. Every call reaches the file through the application context, so any
 * activity, service or receiver reads what another wrote, with no object to create or pass around.
 * Setters use apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a get right after a set already sees the new value. Booleans, ints, longs and
 * strings are mixed, and each key must always be read with the type it was written with.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.SharedPreferences;

import mig.checkSpeed.SpeedConstent;

/**
 * The app's settings and its last known Wi-Fi state, kept in one preferences file. Every member is
 * static and takes any context of the app; "---" stands for a value not known yet.
 */
public class SharedData {

    /**
     * The file name; renaming it would leave every saved value behind and bring all defaults back.
     */
    private static final String PREFERENCE_NAME = "SharedData";
    /**
     * Returned by the SSID and IP getters until a value is set, so "---" means nothing was stored
     * yet.
     */
    private static final String NONE = "---";

    private static SharedPreferences prefs(Context context) {
        // The framework caches one SharedPreferences per file name, so looking it up on every
        // access does not reread the disk each time.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get_Activate_Or_Deactivate(Context context) {
        // Defaults to true, so a fresh install starts activated until this is set to false.
        return prefs(context).getBoolean("Activate_Or_Deactivate", true);
    }

    public static void set_Activate_Or_Deactivate(Context context, boolean value) {
        // apply returns at once and reports no result, so it can run on the main thread, but a
        // failed disk write goes unnoticed.
        prefs(context).edit().putBoolean("Activate_Or_Deactivate", value).apply();
    }

    public static boolean get_AutoBooster_Or_Priority(Context context) {
        // True by default, like Activate_Or_Deactivate.
        return prefs(context).getBoolean("AutoBooster_Or_Priority", true);
    }

    public static void set_AutoBooster_Or_Priority(Context context, boolean value) {
        prefs(context).edit().putBoolean("AutoBooster_Or_Priority", value).apply();
    }

    public static boolean get_AutoConnect_Open_Net_Or_Priority(Context context) {
        // Unlike the booster setting, this one starts false.
        return prefs(context).getBoolean("AutoConnect_Open_Net_Or_Priority", false);
    }

    public static void set_AutoConnect_Open_Net_Or_Priority(Context context, boolean value) {
        prefs(context).edit().putBoolean("AutoConnect_Open_Net_Or_Priority", value).apply();
    }

    public static boolean get_Background_Prompts(Context context) {
        // This and every prompt or notification switch down to Is_On_Going_Notification_Show
        // default to true, so each stays on until it is turned off.
        return prefs(context).getBoolean("Background_Prompts", true);
    }

    public static void set_Background_Prompts(Context context, boolean value) {
        prefs(context).edit().putBoolean("Background_Prompts", value).apply();
    }

    public static boolean get_Auto_Boosted_Background_Prompt(Context context) {
        return prefs(context).getBoolean("Auto_Boosted_Background_Prompt", true);
    }

    public static void set_Auto_Boosted_Background_Prompt(Context context, boolean value) {
        prefs(context).edit().putBoolean("Auto_Boosted_Background_Prompt", value).apply();
    }

    public static boolean get_WiFi_Scheduler_Background_Prompt(Context context) {
        return prefs(context).getBoolean("WiFi_Scheduler_Background_Prompt", true);
    }

    public static void set_WiFi_Scheduler_Background_Prompt(Context context, boolean value) {
        prefs(context).edit().putBoolean("WiFi_Scheduler_Background_Prompt", value).apply();
    }

    public static boolean get_Manage_Notifications(Context context) {
        return prefs(context).getBoolean("Manage_Notifications", true);
    }

    public static void set_Manage_Notifications(Context context, boolean value) {
        prefs(context).edit().putBoolean("Manage_Notifications", value).apply();
    }

    public static boolean get_WiFi_Priority_Notifications(Context context) {
        return prefs(context).getBoolean("WiFi_Priority_Notifications", true);
    }

    public static void set_WiFi_Priority_Notifications(Context context, boolean value) {
        prefs(context).edit().putBoolean("WiFi_Priority_Notifications", value).apply();
    }

    public static boolean get_WiFi_Scheduler_Notifications(Context context) {
        return prefs(context).getBoolean("WiFi_Scheduler_Notifications", true);
    }

    public static void set_WiFi_Scheduler_Notifications(Context context, boolean value) {
        prefs(context).edit().putBoolean("WiFi_Scheduler_Notifications", value).apply();
    }

    public static boolean get_Notification_Alert(Context context) {
        return prefs(context).getBoolean("Notification_Alert", true);
    }

    public static void set_Notification_Alert(Context context, boolean value) {
        prefs(context).edit().putBoolean("Notification_Alert", value).apply();
    }

    public static boolean get_Is_On_Going_Notification_Show(Context context) {
        return prefs(context).getBoolean("Is_On_Going_Notification_Show", true);
    }

    public static void set_Is_On_Going_Notification_Show(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_On_Going_Notification_Show", value).apply();
    }

    public static boolean get_Cooling_Period(Context context) {
        // Both cooling-period flags start false.
        return prefs(context).getBoolean("Cooling_Period", false);
    }

    public static void set_Cooling_Period(Context context, boolean value) {
        prefs(context).edit().putBoolean("Cooling_Period", value).apply();
    }

    public static boolean get_Cooling_Period_On_Off(Context context) {
        return prefs(context).getBoolean("Cooling_Period_On_Off", false);
    }

    public static void set_Cooling_Period_On_Off(Context context, boolean value) {
        prefs(context).edit().putBoolean("Cooling_Period_On_Off", value).apply();
    }

    public static int get_Cooling_Period_Time(Context context) {
        // Read as an int with default 4; storing this key with another type would make getInt
        // throw ClassCastException.
        return prefs(context).getInt("Cooling_Period_Time", 4);
    }

    public static void set_Cooling_Period_Time(Context context, int value) {
        prefs(context).edit().putInt("Cooling_Period_Time", value).apply();
    }

    public static int get_Strength_Difference_Time(Context context) {
        // Default 10 while unset; as with every key, the stored value comes back with no range
        // check, so 0 or a negative number is returned unchanged.
        return prefs(context).getInt("Strength_Difference_Time", 10);
    }

    public static void set_Strength_Difference_Time(Context context, int value) {
        prefs(context).edit().putInt("Strength_Difference_Time", value).apply();
    }

    public static String get_Display_Speed_Unit(Context context) {
        // Falls back to the kbps constant of SpeedConstent when no unit has been stored.
        return prefs(context).getString("Display_Speed_Unit", SpeedConstent.SPEED_UNIT_KBPS);
    }

    public static void set_Display_Speed_Unit(Context context, String value) {
        prefs(context).edit().putString("Display_Speed_Unit", value).apply();
    }

    public static String get_Connected_WiFi_SSID(Context context) {
        // The connected and last SSIDs are separate keys, each "---" until set.
        return prefs(context).getString("Connected_WiFi_SSID", NONE);
    }

    public static void set_Connected_WiFi_SSID(Context context, String value) {
        prefs(context).edit().putString("Connected_WiFi_SSID", value).apply();
    }

    public static String get_Last_WiFi_SSID(Context context) {
        return prefs(context).getString("Last_WiFi_SSID", NONE);
    }

    public static void set_Last_WiFi_SSID(Context context, String value) {
        prefs(context).edit().putString("Last_WiFi_SSID", value).apply();
    }

    public static String get_Connected_WiFi_Strength(Context context) {
        // Kept as text with default "0", not as a number; reading this key with getInt would throw
        // ClassCastException.
        return prefs(context).getString("Connected_WiFi_Strength", "0");
    }

    public static void set_Connected_WiFi_Strength(Context context, String value) {
        prefs(context).edit().putString("Connected_WiFi_Strength", value).apply();
    }

    public static long get_WiFi_Connection_Time(Context context) {
        // A long that stays 0 until the first value is written.
        return prefs(context).getLong("WiFi_Connection_Time", 0);
    }

    public static void set_WiFi_Connection_Time(Context context, long value) {
        prefs(context).edit().putLong("WiFi_Connection_Time", value).apply();
    }

    public static long get_WiFi_Data_Usage(Context context) {
        // Current and previous usage are kept side by side as longs, both 0 at first.
        return prefs(context).getLong("WiFi_Data_Usage", 0);
    }

    public static void set_WiFi_Data_Usage(Context context, long value) {
        prefs(context).edit().putLong("WiFi_Data_Usage", value).apply();
    }

    public static long get_Previous_WiFi_Data_Usage(Context context) {
        return prefs(context).getLong("Previous_WiFi_Data_Usage", 0);
    }

    public static void set_Previous_WiFi_Data_Usage(Context context, long value) {
        prefs(context).edit().putLong("Previous_WiFi_Data_Usage", value).apply();
    }

    public static String get_Public_IP(Context context) {
        // Wi-Fi and mobile addresses use four separate keys, each "---" until set.
        return prefs(context).getString("Public_IP", NONE);
    }

    public static void set_Public_IP(Context context, String value) {
        prefs(context).edit().putString("Public_IP", value).apply();
    }

    public static String get_Private_IP(Context context) {
        return prefs(context).getString("Private_IP", NONE);
    }

    public static void set_Private_IP(Context context, String value) {
        prefs(context).edit().putString("Private_IP", value).apply();
    }

    public static String get_Mobile_Public_IP(Context context) {
        return prefs(context).getString("Mobile_Public_IP", NONE);
    }

    public static void set_Mobile_Public_IP(Context context, String value) {
        prefs(context).edit().putString("Mobile_Public_IP", value).apply();
    }

    public static String get_Mobile_Private_IP(Context context) {
        return prefs(context).getString("Mobile_Private_IP", NONE);
    }

    public static void set_Mobile_Private_IP(Context context, String value) {
        prefs(context).edit().putString("Mobile_Private_IP", value).apply();
    }

    public static String get_Download_Speed(Context context) {
        // The four speeds are strings with default "0.0"; their unit is not stored with them.
        return prefs(context).getString("Download_Speed", "0.0");
    }

    public static void set_Download_Speed(Context context, String value) {
        prefs(context).edit().putString("Download_Speed", value).apply();
    }

    public static String get_Upload_Speed(Context context) {
        return prefs(context).getString("Upload_Speed", "0.0");
    }

    public static void set_Upload_Speed(Context context, String value) {
        prefs(context).edit().putString("Upload_Speed", value).apply();
    }

    public static String get_Mobile_Data_Download_Speed(Context context) {
        return prefs(context).getString("Mobile_Data_Download_Speed", "0.0");
    }

    public static void set_Mobile_Data_Download_Speed(Context context, String value) {
        prefs(context).edit().putString("Mobile_Data_Download_Speed", value).apply();
    }

    public static String get_Mobile_Data_Upload_Speed(Context context) {
        return prefs(context).getString("Mobile_Data_Upload_Speed", "0.0");
    }

    public static void set_Mobile_Data_Upload_Speed(Context context, String value) {
        prefs(context).edit().putString("Mobile_Data_Upload_Speed", value).apply();
    }

    public static boolean get_Is_Widget_IPAddress_blank(Context context) {
        // Starts false.
        return prefs(context).getBoolean("Is_Widget_IPAddress_blank", false);
    }

    public static void set_Is_Widget_IPAddress_blank(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_Widget_IPAddress_blank", value).apply();
    }

    public static boolean get_Is_Checking_Connection(Context context) {
        // Kept in the file, not in a field, so a value written before the process ends is read
        // again after a restart.
        return prefs(context).getBoolean("Is_Checking_Connection", false);
    }

    public static void set_Is_Checking_Connection(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_Checking_Connection", value).apply();
    }

    public static boolean get_Is_WiFi_Connected_Via_Auto_Booster(Context context) {
        // This flag and the location-priority flag start false, and nothing here stops both from
        // being true at once.
        return prefs(context).getBoolean("Is_WiFi_Connected_Via_Auto_Booster", false);
    }

    public static void set_Is_WiFi_Connected_Via_Auto_Booster(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_WiFi_Connected_Via_Auto_Booster", value).apply();
    }

    public static boolean get_Is_WiFi_Connected_Via_Location_Priority(Context context) {
        return prefs(context).getBoolean("Is_WiFi_Connected_Via_Location_Priority", false);
    }

    public static void set_Is_WiFi_Connected_Via_Location_Priority(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_WiFi_Connected_Via_Location_Priority", value).apply();
    }

    public static boolean get_Is_WiFi_List_Dialog_Show_Again(Context context) {
        // Starts true; the counter below starts at 0 and holds only what callers store, since
        // nothing here increments it.
        return prefs(context).getBoolean("Is_WiFi_List_Dialog_Show_Again", true);
    }

    public static void set_Is_WiFi_List_Dialog_Show_Again(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_WiFi_List_Dialog_Show_Again", value).apply();
    }

    public static int get_WiFi_List_Dialog_Counter(Context context) {
        return prefs(context).getInt("WiFi_List_Dialog_Counter", 0);
    }

    public static void set_WiFi_List_Dialog_Counter(Context context, int value) {
        prefs(context).edit().putInt("WiFi_List_Dialog_Counter", value).apply();
    }

    public static boolean get_isSheduledData(Context context) {
        // The key is spelled isSheduledData; changing the spelling would make existing installs
        // read false again.
        return prefs(context).getBoolean("isSheduledData", false);
    }

    public static void set_isSheduledData(Context context, boolean value) {
        prefs(context).edit().putBoolean("isSheduledData", value).apply();
    }

    public static boolean get_Is_CheckSpeed_Selected(Context context) {
        return prefs(context).getBoolean("Is_CheckSpeed_Selected", true);
    }

    public static void set_Is_CheckSpeed_Selected(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_CheckSpeed_Selected", value).apply();
    }

    /** Whether the Xiaomi autostart prompt is still to be shown. */
    public static boolean get_Is_MIPromptEnabled(Context context) {
        // The key drops the Is_ prefix and underscores of the method names; set_MI_PromptEnabled
        // writes this same key.
        return prefs(context).getBoolean("MIPromptEnabled", true);
    }

    public static void set_MI_PromptEnabled(Context context, boolean value) {
        prefs(context).edit().putBoolean("MIPromptEnabled", value).apply();
    }

    /** The strength of the network connected before the current one. */
    public static void set_Last_WiFi_Strength(Context context, String value) {
        // Stored as text under its own key, like Connected_WiFi_Strength.
        prefs(context).edit().putString("Last_WiFi_Strength", value).apply();
    }

    /** The scheduler list's own name for the isSheduledData flag. */
    public static void set_Is_Schedule_List(Context context, boolean value) {
        // Delegates so both names write one key, and get_isSheduledData reads whichever wrote
        // last.
        set_isSheduledData(context, value);
    }

    public static void set_Is_Show_Plugin_Dialog(Context context, boolean value) {
        prefs(context).edit().putBoolean("Is_Show_Plugin_Dialog", value).apply();
    }
}
