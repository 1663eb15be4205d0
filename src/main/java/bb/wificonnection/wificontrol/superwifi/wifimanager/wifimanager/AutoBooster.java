/*
 * Runs as a sticky background service that, on a 60-second timer, re-reads the user's settings.
 * Depending on them it either lets WiFiList pick a priority network or only reports connection
 * state, mostly by broadcasting widget and IP-address update intents. onCreate builds the shared
 * WiFiList objects and registers the screen and notification receivers. onStartCommand registers
 * the IP_ADDRESS_UPDATE receiver, starts the timers and shows or hides the foreground
 * notification. IP_ADDRESS_UPDATE intents sent by the checks come back to this service's own
 * receiver, which refreshes the IP data. Flags such as isFirstTimeUpdateWidget are shared between
 * the timer thread and the main-thread callbacks.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.app.NotificationCompat;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.ScreenOnOffReciever;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.slider.MainMenuNew;

/**
 * Its fields are written both from main-thread callbacks (lifecycle, receivers, handler) and from
 * the Timer thread running changeWiFiNetwork, with no synchronization between them.
 */
public class AutoBooster extends Service {

    /**
     * Static; it is reset to false at the start of every network check, and nothing in this class
     * sets it to true.
     */
    public static boolean isConnectAutomatically;
    /**
     * Static so the lists can be reached through the class; both are rebuilt on each onCreate
     * around the temp lists declared below.
     */
    public static WiFiList wifiList;
    public static WiFiList openWiFiList;

    /**
     * Holds the task that kills the process while the screen is inactive; it is replaced on every
     * onStartCommand, so only one such task is ever pending.
     */
    Timer restart_timer;
    private Resources resources;
    /**
     * Registered for IP_ADDRESS_UPDATE in onStartCommand; the checks below send that action, so
     * this is where their IP refresh requests end up.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // UPDATE_WIFI_DETAILS goes out for every intent received, before the action is tested.
            Intent i = new Intent();
            i.setAction("UPDATE_WIFI_DETAILS");
            getBaseContext().sendBroadcast(i);
            if (intent.getAction().equalsIgnoreCase(
                    "IP_ADDRESS_UPDATE")) {
                // The connection info is read when the intent is delivered, not when it was sent.
                new UpdateIpAddressInfo(getBaseContext(), wifiManager.getConnectionInfo()).getIpAddress();
            }
        }
    };
    private String connectedStrength;
    private String connectedWiFiSSID;
    private ActivityLogDataUsageReceiver activityLogDataUsageReceiver;
    private WiFiScheduleReceiver_new wiFiScheduleReceiver_new;
    /**
     * Cooling-period counter: it rises by 2 per network check and goes back to 0 when it reaches a
     * multiple of coolingPeriod.
     */
    private int counter = 0;
    /**
     * Timer tick counter; the network checks run only when it reaches an even value, after which
     * it is reset to 0.
     */
    int counterMain = 0;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * service instance; any message, whatever its content, just runs setAutoBoosterValues.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            setAutoBoosterValues();
        }
    };
    boolean isAutoBooster = true;
    /**
     * Stays true until the stored SSID has matched the current one once; it is set back to true
     * whenever mobile data is seen, so the next match refreshes every widget field again.
     */
    boolean isFirstTimeUpdateWidget = true;
    private int coolingPeriod;
    boolean isCoolingPeriod;
    boolean isCoolingPeriodOnOff;
    boolean isPromptVisible = true;
    boolean isScreenOffChangeNetwork = true;
    boolean isScreenOnChangeNetwork = true;
    boolean isActivate;
    /**
     * Other components can show or hide the foreground notification by broadcasting
     * ON_GOING_NOTIFICATION after they change the setting.
     */
    BroadcastReceiver onGoingNotification = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(
                    "ON_GOING_NOTIFICATION")) {
                createNotification(getBaseContext());
            }
        }
    };

    /**
     * All four lists are handed to the WiFiList constructors in onCreate; the service keeps its
     * own references and reads the size of tempUnknownOpenWiFiList after
     * openWiFiList.getOpenWiFiList.
     */
    private ArrayList<ScanResult> tempKnownOpenWiFiList = new ArrayList<ScanResult>();
    private ArrayList<ScanResult> tempKnownWiFiList = new ArrayList<ScanResult>();
    private ArrayList<ScanResult> tempUnknownOpenWiFiList = new ArrayList<ScanResult>();
    private ArrayList<ScanResult> tempUnknownWiFiList = new ArrayList<ScanResult>();
    /**
     * Created once per service instance; the null check in doInBackground keeps repeated start
     * commands from adding more 60-second tasks.
     */
    Timer timer = null;
    boolean isAutoConnOpenNet;
    private WifiInfo wifiInfo = null;
    private WifiManager wifiManager;

    ComponentName service;

    DbHandler sqLiteDB;

    /**
     * The service is started, not bound: returning null refuses any bind request.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // wifiManager has to be set before the WiFiList objects are built, because both
        // constructors take it.
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        sqLiteDB = DbHandler.getInstanse(getBaseContext());

        // Read here because wifiList's constructor takes this flag; the timer checks re-read it on
        // every second tick.
        isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());

        openWiFiList = new WiFiList(tempKnownOpenWiFiList, tempUnknownOpenWiFiList, wifiManager, getBaseContext(), sqLiteDB);
        wifiList = new WiFiList(tempKnownWiFiList, tempUnknownWiFiList, isAutoBooster, wifiManager, sqLiteDB, getBaseContext());

        wiFiScheduleReceiver_new = new WiFiScheduleReceiver_new(getBaseContext(), wifiManager);


        resources = getResources();
        counterMain = 0;
        activityLogDataUsageReceiver = new ActivityLogDataUsageReceiver();

        if (activityLogDataUsageReceiver != null) {
            activityLogDataUsageReceiver.startActivityLogDataUsage(this);
        }
        // Registers the screen-state receiver whose class holds IS_SCREEN_ACTIVE, which the
        // restart task in doInBackground reads.
        registerReciver();
        registerOnGoingNotificationBroadcastReceiver();


    }


    /**
     * Each call cancels the previous restart timer before making a new one, so a second start does
     * not leave two kill tasks running. START_STICKY asks the system to recreate the service after
     * its process is killed, so the service can come back after the restart task ends it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (restart_timer != null) {
            restart_timer.cancel();
            restart_timer = null;
        }

        restart_timer = new Timer();
        // The IP_ADDRESS_UPDATE receiver is registered here rather than in onCreate, so until the
        // first start command those intents reach nothing in this service.
        registerBroadcastReceiver();


        doInBackground();
        // Runs after doInBackground, so the foreground state matches the setting read during this
        // start.
        createNotification(getBaseContext());
        return START_STICKY;
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, and the
     * empty catches absorb it. This happens, for example, when the service is destroyed before any
     * onStartCommand has registered broadcastReceiver.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // The service's timers end with it.
        if (timer != null)
            timer.cancel();
        if (restart_timer != null)
            restart_timer.cancel();


        try {
            if (onGoingNotification != null) {
                unregisterReceiver(onGoingNotification);
            }
        } catch (Exception e) {

        }
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Installs a process-wide default handler for uncaught exceptions, which writes through
     * CustomException under a hidden folder on external storage; any failure while building the
     * handler is printed and then ignored.
     */
    public void errorLog() {

        try {
            Thread.setDefaultUncaughtExceptionHandler(new CustomException(
                    Environment.getExternalStorageDirectory().getPath()
                            + "/.SuperWiFiExceptions/", "super_wifi_manager"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Refreshes three settings, then starts the check timer (first run after 1 s, then every 60 s)
     * and, above SDK 12, the restart task on restart_timer.
     */
    private void doInBackground() {

        isActivate = SharedData.get_Activate_Or_Deactivate(getBaseContext());
        isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());
        isAutoConnOpenNet = SharedData.get_AutoConnect_Open_Net_Or_Priority(getBaseContext());

        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    changeWiFiNetwork();
                }
            }, 1 * 1000, 60 * 1000);
        }

        // restart_timer is freshly made by onStartCommand just before this call, so scheduling on
        // it cannot hit a cancelled timer. Its first run comes after 160000 ms (160 s), and later
        // runs follow every 1800000 ms (30 min).
        if (Build.VERSION.SDK_INT > 12) {
            // Periodically kill the process while the screen is inactive
            restart_timer.scheduleAtFixedRate(new TimerTask() {


                @Override
                public void run() {
                    try {
                        System.out.println("1989In Screen Active" + ScreenOnOffReciever.IS_SCREEN_ACTIVE);
                        // killProcess ends the whole app process, including the 60-second timer;
                        // while the screen is active the task does nothing and waits 30 minutes
                        // for its next run.
                        if (!ScreenOnOffReciever.IS_SCREEN_ACTIVE) {
                            System.out.println("1989In Screen Active");
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 160000, 1800000);
        }


    }

    /**
     * Runs on the Timer thread every 60 s. The schedule hook runs on every tick, but the network
     * checks run only on every second tick, so about every 120 s. For example, the first tick at 1
     * s leaves counterMain at 1, and the tick at 61 s brings it to 2 and runs the checks.
     */
    private void changeWiFiNetwork() {


        // Scheduled actions are checked on every tick, independent of counterMain.
        if (SharedData.get_isSheduledData(getBaseContext())) {
            if (wiFiScheduleReceiver_new != null) {
                wiFiScheduleReceiver_new.onReceiveNotif();
            }
        }

        counterMain++;
        System.out.println("1234567 is counterMain Value Visible = " + counterMain);

        // Network checks run on every second timer tick
        if (counterMain % 2 == 0) {
            // Settings are re-read on each check, so changes made in the UI take effect within one
            // cycle without restarting the service.
            isActivate = SharedData.get_Activate_Or_Deactivate(getBaseContext());
            isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());
            isAutoConnOpenNet = SharedData.get_AutoConnect_Open_Net_Or_Priority(getBaseContext());
            isCoolingPeriod = SharedData.get_Cooling_Period(getBaseContext());
            coolingPeriod = SharedData.get_Cooling_Period_Time(getBaseContext());
            isCoolingPeriodOnOff = SharedData.get_Cooling_Period_On_Off(getBaseContext());
            System.out.println("1234567 is counterMain Value Visible inside = " + counterMain);
            counterMain = 0;
            isConnectAutomatically = false;
            // When MainMenuNew is in the foreground with Wi-Fi on, this block is skipped, and the
            // else branch does nothing either, since it acts only when Wi-Fi is off.
            if (wifiManager.isWifiEnabled() && !MainMenuNew.isForeground) {
                if (isActivate) {
                    // Runs on every activated check in both modes; only priority mode
                    // (isAutoBooster false) goes on to choose a network here.
                    wifiList.getWifiList();
                    if (!isAutoBooster) {
                        // counter gains 2 per check, and checks are two 60-second ticks apart, so
                        // it advances about one unit per minute; setPriorityNetwork runs when
                        // counter reaches a multiple of coolingPeriod. With coolingPeriod 6, the
                        // values 2, 4, 6 trigger on the third check and reset to 0; with 5, the
                        // values 2, 4, 6, 8, 10 trigger on the fifth. coolingPeriod must not be 0,
                        // because the modulo would throw ArithmeticException on the timer thread.
                        if (isCoolingPeriod) {
                            counter = counter + 2;
                            if ((counter % coolingPeriod) == 0) {
                                // This is the same as setting counter to 0, because the test just
                                // above proved the remainder is 0.
                                counter = counter % coolingPeriod;
                                wifiList.setPriorityNetwork();
                            }
                        } else {
                            wifiList.setPriorityNetwork();
                        }


                        wifiInfo = wifiManager.getConnectionInfo();
                        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());
                        connectedStrength = SharedData.get_Connected_WiFi_Strength(getBaseContext());
                        ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                        // Reporting pattern, repeated in the other branches and methods. With an
                        // SSID present, a match with the stored SSID refreshes the widget: once if
                        // the blank-IP flag is set, and once if isFirstTimeUpdateWidget is set. A
                        // mismatch while Wi-Fi is connected asks this service's receiver to
                        // refresh the IP instead.
                        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                            if (connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString())) {
                                // Clearing the flag before broadcasting limits this refresh to
                                // once each time the flag is set.
                                if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
                                    SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
                                    Intent intent = new Intent();
                                    intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                                    getBaseContext().sendBroadcast(intent);
                                }
                                if (isFirstTimeUpdateWidget) {
                                    Intent intent = new Intent();
                                    intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                                    getBaseContext().sendBroadcast(intent);
                                    isFirstTimeUpdateWidget = false;
                                }
                            } else {
                                if (mWifi.isConnected()) {
                                    Intent intent = new Intent();
                                    intent.setAction("IP_ADDRESS_UPDATE");
                                    getBaseContext().sendBroadcast(intent);
                                }
                            }
                        } else {
                            // With no SSID, mobile data gets an IP refresh and re-arms
                            // isFirstTimeUpdateWidget. With no data connection at all, the
                            // connection time is stamped and the no-connection widget update is
                            // sent.
                            if (mMobile != null && mMobile.isConnected()) {
                                Intent intent = new Intent();
                                intent.setAction("IP_ADDRESS_UPDATE");
                                getBaseContext().sendBroadcast(intent);

                                isFirstTimeUpdateWidget = true;
                            } else {
                                // Stamped on every check that finds no connection, so the stored
                                // time keeps moving forward until a connection appears.
                                SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());
                                Intent i = new Intent();
                                i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                                getBaseContext().sendBroadcast(i);
                            }
                        }

                    }
                } else {

                    // When deactivated there is no scan and no network choice, only the same state
                    // reporting as in the activated branch.
                    wifiInfo = wifiManager.getConnectionInfo();
                    connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());
                    connectedStrength = SharedData.get_Connected_WiFi_Strength(getBaseContext());
                    ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                        if (connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString())) {
                            if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
                                SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
                                Intent intent = new Intent();
                                intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                                getBaseContext().sendBroadcast(intent);
                            }
                            if (isFirstTimeUpdateWidget) {
                                Intent intent = new Intent();
                                intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                                getBaseContext().sendBroadcast(intent);
                                isFirstTimeUpdateWidget = false;
                            }
                        } else {
                            if (mWifi.isConnected()) {
                                Intent intent = new Intent();
                                intent.setAction("IP_ADDRESS_UPDATE");
                                getBaseContext().sendBroadcast(intent);
                            }
                        }
                    } else {
                        if (mMobile != null && mMobile.isConnected()) {
                            Intent intent = new Intent();
                            intent.setAction("IP_ADDRESS_UPDATE");
                            getBaseContext().sendBroadcast(intent);

                            isFirstTimeUpdateWidget = true;
                        } else {
                            SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());

                            Intent i = new Intent();
                            i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                            getBaseContext().sendBroadcast(i);
                        }
                    }
                }
            } else {
                if (!wifiManager.isWifiEnabled()) {
                    try {
                        ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mMobile != null && mMobile.isConnected()) {
                            Intent intent = new Intent();
                            intent.setAction("IP_ADDRESS_UPDATE");
                            getBaseContext().sendBroadcast(intent);

                            isFirstTimeUpdateWidget = true;
                        } else {
                            SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());

                            Intent i = new Intent();
                            i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                            getBaseContext().sendBroadcast(i);
                        }

                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                }
            }
            // Runs in the same check after the branches above, whatever their outcome, unless the
            // open-network screen is showing.
            if (isAutoConnOpenNet && wifiManager.isWifiEnabled() && !MainMenuNew.isOpenNetScreen) {
                openWiFiList.getOpenWiFiList();
                // tempUnknownOpenWiFiList is the list handed to openWiFiList in onCreate, and its
                // size after getOpenWiFiList decides whether setOpenNetwork runs.
                if (tempUnknownOpenWiFiList.size() > 0) {
                    openWiFiList.setOpenNetwork();
                }

                wifiInfo = wifiManager.getConnectionInfo();
                ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // When unknown open networks are present and an SSID is reported, the service
                // deactivates itself and saves that. Later checks then take the deactivated branch
                // until the stored setting becomes true again.
                if (isAutoConnOpenNet && tempUnknownOpenWiFiList.size() > 0 && wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                    isActivate = false;
                    SharedData.set_Activate_Or_Deactivate(getBaseContext(), isActivate);
                    connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());
                    connectedStrength = SharedData.get_Connected_WiFi_Strength(getBaseContext());
                    // This broadcast is sent before the SSID comparison, so a matching SSID with
                    // the blank-IP flag and the first-time flag both set gives three widget
                    // refreshes in one check.
                    Intent intent1 = new Intent();
                    intent1.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                    getBaseContext().sendBroadcast(intent1);


                    if (connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString())) {
                        if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
                            SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
                            Intent intent = new Intent();
                            intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                            getBaseContext().sendBroadcast(intent);
                        }
                        if (isFirstTimeUpdateWidget) {
                            Intent intent = new Intent();
                            intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                            getBaseContext().sendBroadcast(intent);
                            isFirstTimeUpdateWidget = false;
                        }
                    } else {
                        if (mWifi.isConnected()) {
                            Intent intent = new Intent();
                            intent.setAction("IP_ADDRESS_UPDATE");
                            getBaseContext().sendBroadcast(intent);
                        }
                    }
                } else {
                    if (mMobile != null && mMobile.isConnected()) {
                        Intent intent = new Intent();
                        intent.setAction("IP_ADDRESS_UPDATE");
                        getBaseContext().sendBroadcast(intent);

                        isFirstTimeUpdateWidget = true;
                    } else {
                        SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());
                        Intent i = new Intent();
                        i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                        getBaseContext().sendBroadcast(i);
                    }
                }
            }
        }
    }


    /**
     * Returns the GSM cell id, or -1 for a non-GSM phone, a null cell location or any exception;
     * getCellLocation, for instance, throws SecurityException without location permission.
     */
    protected int getCellId() {
        TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tel.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM)
                return -1;
            GsmCellLocation loc = (GsmCellLocation) tel.getCellLocation();

            if (loc != null)
                return loc.getCid();
            return -1;
        } catch (Exception e) {
            return -1;
        }

    }


    /**
     * Compares the given scan result with the currently connected wifi and
     * updates the widget, or logs the prompt settings if they differ.
     */
    public void checkForAutoBoosterPrompt(ScanResult newConnectedWiFiDetails) {

        wifiInfo = wifiManager.getConnectionInfo();

        ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());


        if ((wifiInfo != null) && (wifiInfo.getSSID() != null)
                && !wifiInfo.getSSID().equalsIgnoreCase("")) {

            // An SSID that does not start with a quote, or that equals "0x", lands in the empty
            // branch: no widget update and no mobile fallback happen.
            if (!wifiInfo.getSSID().startsWith("\"")
                    || wifiInfo.getSSID().equalsIgnoreCase("0x")) {

            } else {

                System.out.println("1989On Wifi not null");
                // Unlike the other methods, which compare against the stored SSID, this one
                // compares the given scan result with the current connection, after both pass
                // through WiFiList.filterSSID.
                if (WiFiList.filterSSID(newConnectedWiFiDetails.SSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))) {
                    if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {

                        SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
                        Intent intent = new Intent();
                        intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                        getBaseContext().sendBroadcast(intent);
                    }
                    if (isFirstTimeUpdateWidget) {
                        Intent intent = new Intent();
                        intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                        getBaseContext().sendBroadcast(intent);
                        isFirstTimeUpdateWidget = false;
                    }
                } else {
                    // A mismatch only prints the prompt-related settings; nothing is shown or
                    // changed.
                    System.out.println("1989On Wifi not equal to current");
                    System.out.println("1989On Wifi connected"
                            + SharedData.get_Background_Prompts(getBaseContext())
                            + "  prompt enable = "
                            + SharedData.get_Auto_Boosted_Background_Prompt(getBaseContext())
                            + "  connect with auto booster = "
                            + SharedData.get_Is_WiFi_Connected_Via_Auto_Booster(getBaseContext())
                            + "  App in bg = "
                            + isApplicationInBackground(getBaseContext()));
                }

            }
        } else {
            if (mMobile != null && mMobile.isConnected()) {
                Intent intent = new Intent();
                intent.setAction("IP_ADDRESS_UPDATE");
                getBaseContext().sendBroadcast(intent);

                isFirstTimeUpdateWidget = true;
            } else {
                SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());

                Intent i = new Intent();
                i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                getBaseContext().sendBroadcast(i);
            }
        }
    }

    /**
     * Lighter form of the reporting pattern, run for every handler message. The blank-IP flag is
     * cleared without its own broadcast, and an SSID mismatch does nothing whether or not Wi-Fi is
     * connected.
     */
    public void setAutoBoosterValues() {
        wifiInfo = wifiManager.getConnectionInfo();
        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());

        ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
            if (connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString())) {
                if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
                    SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
                }
                if (isFirstTimeUpdateWidget) {
                    Intent intent = new Intent();
                    intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                    getBaseContext().sendBroadcast(intent);
                    isFirstTimeUpdateWidget = false;
                }
            } else {
                if (mWifi.isConnected()) {
                }
            }
        } else {
            if (mMobile != null && mMobile.isConnected()) {
                Intent intent = new Intent();
                intent.setAction("IP_ADDRESS_UPDATE");
                getBaseContext().sendBroadcast(intent);

                isFirstTimeUpdateWidget = true;
            } else {
                SharedData.set_WiFi_Connection_Time(getBaseContext(), System.currentTimeMillis());

                Intent i = new Intent();
                i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                getBaseContext().sendBroadcast(i);
            }

        }

    }

    /**
     * Reads the show-notification setting on every call, so it can both enter and leave the
     * foreground state; it is called on each start command and on every ON_GOING_NOTIFICATION
     * broadcast.
     */
    public void createNotification(Context context) {
        if (SharedData.get_Is_On_Going_Notification_Show(getBaseContext())) {

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Request code 125 is the same number as the notification id later passed to
            // startForeground.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 125, notificationIntent, 0);
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.widget_wifi_icon).setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.strReadyToBoost))
                    .setContentIntent(pendingIntent).setAutoCancel(false).build();
            // FLAG_NO_CLEAR keeps the notification from being removed by clear-all;
            // startForeground with id 125 replaces any earlier notification posted with that id.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(125, notification);
        } else {
            // Passing true also removes the notification that startForeground posted.
            stopForeground(true);
        }
    }

    private void registerOnGoingNotificationBroadcastReceiver() {
        getBaseContext().registerReceiver(onGoingNotification, new IntentFilter(
                "ON_GOING_NOTIFICATION"));
    }

    /**
     * Called from onStartCommand, so this receiver is active only after the service has been
     * started.
     */
    private void registerBroadcastReceiver() {
        getBaseContext().registerReceiver(broadcastReceiver, new IntentFilter("IP_ADDRESS_UPDATE"));
    }

    /**
     * Listens for screen on, screen off, user present and boot completed; the receiver object is
     * created inline and not kept in a field.
     */
    public void registerReciver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(new ScreenOnOffReciever(), filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks only at the top running task: returns true when its top activity belongs to another
     * package, and false when the task list is empty or this app is on top.
     */
    public static boolean isApplicationInBackground(final Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        if (!taskInfo.isEmpty()) {

            ComponentName componentInfo = taskInfo.get(0).topActivity;

            if (!componentInfo.getPackageName().equals(context.getPackageName())) {

                return true;

            }

        }

        return false;
    }
}
