/*
 * Keeps a home-screen app widget in step with the current network by listening for two app
 * broadcasts and pushing text and icon changes to every placed instance of the Widget provider.
 * onStartCommand sets up the shared AppWidgetManager, number format and resources, then registers
 * both receivers. The service asks to be kept running as sticky and unregisters the receivers in
 * onDestroy. The update receiver picks a WiFi or mobile-data layout from the live connection state
 * and fills the widget from values stored through SharedData. The blank receiver writes
 * placeholder text when there is no connection, and both receivers stage their values in the same
 * instance fields before handing them to RemoteViews.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.text.DecimalFormat;

public class WidgetService extends Service {

    /**
     * Set in onStartCommand and used by both receivers to push the built views, so it must be
     * assigned before either receiver can run.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Display strings staged by whichever receiver ran last; each broadcast overwrites them all
     * before they are written into the widget, so no value carries over between updates.
     */
    private String connectedWiFiSSID, lastWiFiSSID, strPrivateIP, strPublicIP, downloadSpeed, uploadSpeed, dataUsage;
    /**
     * Re-read from SharedData on every broadcast rather than cached, so a change made elsewhere
     * shows on the next update.
     */
    private boolean isPriorityActivated, isAutoBooster;
    /**
     * Data used on WiFi since the stored baseline, in the unit the display labels KB; the mobile
     * branches set it to zero.
     */
    private long totalData;
    /**
     * Pattern "##.##" prints at most two decimal places and drops trailing zeros, for example 1.5
     * rather than 1.50.
     */
    private DecimalFormat decimalFormat;
    private Resources resources;

    public WidgetService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These three assignments come before the receivers are registered because both onReceive
        // bodies use them; registering first could let a broadcast arrive while they are still
        // null.
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        decimalFormat = new DecimalFormat("##.##");
        resources = getResources();

        registerUpdateWidgetBroadcastReceiver();
        registerAllWidgetFieldBlankBroadcastReceiver();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and re-registers the receivers.
        return START_STICKY;
    }

    private void registerUpdateWidgetBroadcastReceiver() {//Broadcast Receiver to refresh all widget fields
        // The filter matches only this action, and onReceive re-checks the action
        // case-insensitively before doing any work.
        getBaseContext().
                registerReceiver(updateWidget, new IntentFilter(
                        LanguageDB.WIDGET_ALL_FIELD_UPDATE));
    }

    private void registerAllWidgetFieldBlankBroadcastReceiver() {//Broadcast Receiver to blank widget fields when there is no connection
        getBaseContext().
                registerReceiver(updateAllWidgetFieldBlank, new IntentFilter(
                        LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION));
    }

    /**
     * Chooses one of three outcomes: a WiFi layout when an SSID is known and WiFi is connected, or
     * a mobile layout when mobile data is connected and either the SSID is empty or WiFi is down.
     * If an SSID is known but neither network is connected, the widget is left unchanged.
     */
    BroadcastReceiver updateWidget = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("1989onReceive Called");
            if (intent.getAction().equalsIgnoreCase(LanguageDB.WIDGET_ALL_FIELD_UPDATE)) {
                WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                System.out.println("1989onReceive Called inside");

                ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // WIFI NETWORK INFO
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // MOBILE NETWORK INFO

                // An SSID that is null or empty is treated as having no WiFi, which sends control
                // to the mobile-data test further down.
                if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                    if (wifiNetwork.isConnected()) {
                        RemoteViews customWidgetView = Widget.getRemoteView(context);
                        // The provider class identifies which widgets getAppWidgetIds returns, so
                        // the update reaches only this app's widget type.
                        ComponentName compName = new ComponentName(getApplicationContext(), Widget.class);
                        isPriorityActivated = SharedData.get_Activate_Or_Deactivate(getBaseContext());
                        isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());

                        // If the current usage counter is below the stored baseline, the counter
                        // has restarted, so the baseline is moved down to it and the connection
                        // time is reset. For example, current 500 and baseline 2000 gives a new
                        // baseline of 500 and a total of 0, instead of a negative value.
                        if (SharedData.get_WiFi_Data_Usage(context) < SharedData.get_Previous_WiFi_Data_Usage(context)) {
                            SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                            SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
                        }

                        // Usage since the baseline, for example 3072 minus 1024 gives 2048.
                        totalData = SharedData.get_WiFi_Data_Usage(context) - SharedData.get_Previous_WiFi_Data_Usage(context);
                        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());
                        lastWiFiSSID = SharedData.get_Last_WiFi_SSID(getBaseContext());
                        strPrivateIP = SharedData.get_Private_IP(getBaseContext());
                        strPublicIP = SharedData.get_Public_IP(getBaseContext());
                        downloadSpeed = SharedData.get_Download_Speed(getBaseContext());
                        uploadSpeed = SharedData.get_Upload_Speed(getBaseContext());

                        // Status text and icon are set as a pair so they always agree; the same
                        // pattern repeats in every branch.
                        if (isPriorityActivated) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
                            customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_activated);
                        } else {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
                            customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_deactivated);
                        }

                        // When mobile data is also connected, the no-WiFi-around text replaces the
                        // mode text; only otherwise does the auto-booster flag choose between the
                        // two mode strings.
                        if (mobileNetwork != null && mobileNetwork.isConnected()) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strNoWiFiAround));
                        } else if (isAutoBooster) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
                        } else {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));
                        }

                        // Below 1024 the raw number is shown with KB; from 1024 up it is divided
                        // by 1024 and formatted. For example, 1536 gives 1.5 MB and 1100 gives
                        // 1.07 MB.
                        if (totalData < 1024)
                            dataUsage = totalData + " KB";
                        else
                            dataUsage = decimalFormat.format((float) ((double) totalData / 1024.0)) + " MB";

                        // RemoteViews cannot call setBackgroundResource directly, so the method is
                        // named and invoked on the ImageView with the drawable id; this WiFi icon
                        // is swapped for the mobile icon in the other branches.
                        customWidgetView.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.wifi_widget);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiSSID, connectedWiFiSSID);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetLastWiFi, lastWiFiSSID);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetPublicIP, strPublicIP);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetPrivateIP, strPrivateIP);
                        customWidgetView.setTextViewText(R.id.txtViewForDownloadSpeed, downloadSpeed);
                        customWidgetView.setTextViewText(R.id.txtViewForUploadSpeed, uploadSpeed);

                        // Updates every placed instance of the Widget provider, not just one. A
                        // partial update keeps the click targets that onUpdate set.
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(compName), customWidgetView);
                    } else if (mobileNetwork != null && mobileNetwork.isConnected()) {
                        // Reached when an SSID is known but WiFi is not connected while mobile
                        // data is, so the widget shows mobile values instead.
                        RemoteViews customWidgetView = Widget.getRemoteView(context);
                        ComponentName compName = new ComponentName(getApplicationContext(), Widget.class);
                        // The operator name from the telephony service fills the field that shows
                        // the SSID in the WiFi layout.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        isPriorityActivated = SharedData.get_Activate_Or_Deactivate(getBaseContext());
                        isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());

                        // Mobile usage is not tracked here, so the usage field always reads 0 KB
                        // in this branch.
                        totalData = 0;
                        connectedWiFiSSID = tm.getNetworkOperatorName();
                        // The stored connected SSID fills the last-WiFi field, since the current
                        // network is mobile.
                        lastWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
                        // Mobile-specific SharedData keys are read here in place of the WiFi ones
                        // used above.
                        strPrivateIP = SharedData.get_Mobile_Private_IP(getBaseContext());
                        strPublicIP = SharedData.get_Mobile_Public_IP(getBaseContext());
                        downloadSpeed = SharedData.get_Mobile_Data_Download_Speed(getBaseContext());
                        uploadSpeed = SharedData.get_Mobile_Data_Upload_Speed(getBaseContext());

                        if (isPriorityActivated) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
                            customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_activated);
                        } else {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
                            customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_deactivated);
                        }

                        // The enclosing condition already found mobile data connected, so this
                        // test passes and the no-WiFi-around text is shown.
                        if (mobileNetwork.isConnected()) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strNoWiFiAround));
                        } else if (isAutoBooster) {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
                        } else {
                            customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));
                        }

                        if (totalData < 1024)
                            dataUsage = totalData + " KB";
                        else
                            dataUsage = decimalFormat.format((float) ((double) totalData / 1024.0)) + " MB";

                        // The mobile icon marks that the figures come from mobile data rather than
                        // WiFi.
                        customWidgetView.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.widget_mobile_icon);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiSSID, connectedWiFiSSID);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetLastWiFi, lastWiFiSSID);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetPublicIP, strPublicIP);
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetPrivateIP, strPrivateIP);
                        customWidgetView.setTextViewText(R.id.txtViewForDownloadSpeed, downloadSpeed);
                        customWidgetView.setTextViewText(R.id.txtViewForUploadSpeed, uploadSpeed);

                        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(compName), customWidgetView);
                    }
                } else if (mobileNetwork != null && mobileNetwork.isConnected()) {
                    RemoteViews customWidgetView = Widget.getRemoteView(context);
                    ComponentName compName = new ComponentName(getApplicationContext(), Widget.class);
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    isPriorityActivated = SharedData.get_Activate_Or_Deactivate(getBaseContext());
                    isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());

                    totalData = 0;
                    connectedWiFiSSID = tm.getNetworkOperatorName();
                    lastWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
                    strPrivateIP = SharedData.get_Mobile_Private_IP(getBaseContext());
                    strPublicIP = SharedData.get_Mobile_Public_IP(getBaseContext());
                    downloadSpeed = SharedData.get_Mobile_Data_Download_Speed(getBaseContext());
                    uploadSpeed = SharedData.get_Mobile_Data_Upload_Speed(getBaseContext());

                    if (isPriorityActivated) {
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
                        customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_activated);
                    } else {
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
                        customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_deactivated);
                    }

                    if (mobileNetwork.isConnected()) {
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strNoWiFiAround));
                    } else if (SharedData.get_AutoBooster_Or_Priority(context)) {
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
                    } else {
                        customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));
                    }

                    if (totalData < 1024)
                        dataUsage = totalData + " KB";
                    else
                        dataUsage = decimalFormat.format((float) ((double) totalData / 1024.0)) + " MB";

                    customWidgetView.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.widget_mobile_icon);
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiSSID, connectedWiFiSSID);
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetLastWiFi, lastWiFiSSID);
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetPublicIP, strPublicIP);
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetPrivateIP, strPrivateIP);
                    customWidgetView.setTextViewText(R.id.txtViewForDownloadSpeed, downloadSpeed);
                    customWidgetView.setTextViewText(R.id.txtViewForUploadSpeed, uploadSpeed);

                    // With no usable SSID and no mobile connection, none of the branches runs and
                    // the widget keeps its previous contents.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(compName), customWidgetView);
                }
            } //WHEN WE GET NOTIFICATION TO UPDATE
        }
    };

    /**
     * Fills every data field with placeholder text while still showing the priority status and
     * mode, so the widget reflects the saved settings even with no connection.
     */
    BroadcastReceiver updateAllWidgetFieldBlank = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION)) {
                RemoteViews customWidgetView = Widget.getRemoteView(context);
                ComponentName compName = new ComponentName(getApplicationContext(), Widget.class);
                isPriorityActivated = SharedData.get_Activate_Or_Deactivate(getBaseContext());
                isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());

                if (isPriorityActivated) {
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
                    customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_activated);
                } else {
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
                    customWidgetView.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus, R.drawable.widget_wifi_priority_deactivated);
                }

                // Unlike the update receiver, the mode text here depends only on the auto-booster
                // flag, with no check of mobile data.
                if (isAutoBooster) {
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
                } else {
                    customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));
                }

                // Text fields get three dashes, while the speed fields get 0.0 so they still read
                // as numbers.
                connectedWiFiSSID = "---";
                lastWiFiSSID = "---";
                strPrivateIP = "---";
                strPublicIP = "---";
                dataUsage = "---";
                downloadSpeed = "0.0";
                uploadSpeed = "0.0";

                // Records in SharedData that the widget's IP fields now hold placeholders.
                SharedData.set_Is_Widget_IPAddress_blank(context, true);
                // The WiFi icon is restored here even if the mobile icon was showing before.
                customWidgetView.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.wifi_widget);
                customWidgetView.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);
                customWidgetView.setTextViewText(R.id.txtViewForWidgetWiFiSSID, connectedWiFiSSID);
                customWidgetView.setTextViewText(R.id.txtViewForWidgetLastWiFi, lastWiFiSSID);
                customWidgetView.setTextViewText(R.id.txtViewForWidgetPublicIP, strPublicIP);
                customWidgetView.setTextViewText(R.id.txtViewForWidgetPrivateIP, strPrivateIP);
                customWidgetView.setTextViewText(R.id.txtViewForDownloadSpeed, downloadSpeed);
                customWidgetView.setTextViewText(R.id.txtViewForUploadSpeed, uploadSpeed);

                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(compName), customWidgetView);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here so they are not left registered after the service
        // is destroyed.
        if (updateWidget != null) {
            unregisterReceiver(updateWidget);
        }
        if (updateAllWidgetFieldBlank != null) {
            unregisterReceiver(updateAllWidgetFieldBlank);
        }
    }
}
