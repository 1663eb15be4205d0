/*
 * Drives a home-screen app widget that shows the Wi-Fi or mobile connection name, the last Wi-Fi
 * name, the public and private IPs, data used on the current Wi-Fi link, link speeds and a
 * priority on/off state. Each path reads the live connection from the system managers and stored
 * values from SharedData, picks which values to show, and writes them into a fresh RemoteViews
 * from getRemoteView. onUpdate replaces the views of the given widget ids and wires three click
 * areas to broadcasts back to this class. onReceive handles those broadcasts by toggling the
 * priority flag, opening MainActivity or starting a WidgetSpeed task, then partially updates every
 * instance. A 15-second alarm to CheckSpeedReceiver cancels a speed task that is still running,
 * reaching it through the static widgetSpeed field, and onEnabled and onDisabled start and stop
 * WidgetService with the first and last widget.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.AppConstants;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.Engine_SharedPreference;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.text.DecimalFormat;

/**
 * Each handled path assigns the display fields in its selection step and reads them in its
 * rendering step within the same call, so the fields only carry values from one step to the next.
 */
@SuppressLint("NewApi")
public class Widget extends AppWidgetProvider {

	/**
	 * Holds the speed task started by the last check_speed click. It is static so
	 * CheckSpeedReceiver, a separate receiver, can reach and cancel that same task. It stays null
	 * until a check_speed broadcast has run in this process.
	 */
	private static WidgetSpeed widgetSpeed;
	public static final String URI_SCHEME = "wordwidget";

	/**
	 * Both are read from SharedData on each update. isPriorityActivated picks the status text and
	 * icon, and isAutoBooster picks the mode text when mobile data is not connected.
	 */
	private boolean isPriorityActivated, isAutoBooster;
	private Resources resources;
	/**
	 * Texts written into the widget; "---" is the placeholder shown when nothing is connected.
	 */
	private String connectedWiFiSSID = "---", dataUsage, lastWiFiSSID = "---",
			strPrivateIP = "---", strPublicIP = "---";
	/**
	 * Data used on the current Wi-Fi link, taken as stored usage minus a stored baseline, and 0 on
	 * every non-Wi-Fi path. It is labelled KB below 1024 and converted to MB from 1024 up.
	 */
	private long totalData;
	/**
	 * The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 1.5 prints as
	 * "1.5" and 2.0 as "2".
	 */
	private DecimalFormat decimalFormat;
	/**
	 * The view set that getRemoteView built last. Each call builds a new one.
	 */
	public static RemoteViews remoteViews;

	/**
	 * Runs for widget update broadcasts, reached through super.onReceive. It selects the values
	 * once, then fills the same view set for every id and fully replaces each widget's views with
	 * updateAppWidget. This is the only path that attaches the three click intents.
	 */
	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		System.out.println("1234 Widget Update");
		// getRemoteView also stores this new view set in the static field, and the loop below
		// writes into it.
		remoteViews = getRemoteView(context);
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectionInfo = wm.getConnectionInfo();
		decimalFormat = new DecimalFormat("##.##");
		resources = context.getResources();
		// onUpdate only reads the priority flag; the wifi_priority_status click is what flips it.
		isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
		isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);

		ConnectivityManager check = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = check
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The mobile info is only read through isConnected, which treats null as not connected.
		NetworkInfo mobileNetworkInfo = check
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);

		// No connection info, or a null or empty SSID, counts as no Wi-Fi. The mobile state then
		// decides between carrier values and the all-"---" state.
		if (connectionInfo == null || connectionInfo.getSSID() == null
				|| (connectionInfo.getSSID()).equalsIgnoreCase("")) {
			if (isConnected(mobileNetworkInfo)) {
				// On mobile data the connection field shows the carrier name, and the last-Wi-Fi
				// field shows the stored connected SSID with the mobile IPs. Usage is 0 because
				// this code only counts it on a Wi-Fi link.
				connectedWiFiSSID = telephonyManager.getNetworkOperatorName();
				totalData = 0;
				lastWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
				strPrivateIP = SharedData.get_Mobile_Private_IP(context);
				strPublicIP = SharedData.get_Mobile_Public_IP(context);
			} else {
				connectedWiFiSSID = "---";
				totalData = 0;
				lastWiFiSSID = "---";
				strPrivateIP = "---";
				strPublicIP = "---";
			}
		} else {
			// An SSID can be present while Wi-Fi is not connected, so the Wi-Fi NetworkInfo is
			// checked again here.
			if (wifiNetworkInfo.isConnected()) {
				connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
				// If stored usage has fallen below the stored baseline, the baseline is reset to
				// the current usage and the connection time restarts. The difference below is then
				// 0 and never negative; for example, usage 500 with baseline 800 sets the baseline
				// to 500 and gives 0.
				if (SharedData.get_WiFi_Data_Usage(context) < SharedData
						.get_Previous_WiFi_Data_Usage(context)) {
					SharedData.set_Previous_WiFi_Data_Usage(context,
							SharedData.get_WiFi_Data_Usage(context));
					SharedData.set_WiFi_Connection_Time(context,
							System.currentTimeMillis());
				}
				// Example: usage 3000 with baseline 1000 gives 2000, which is shown as "1.95 MB"
				// because 2000 / 1024 = 1.953.
				totalData = SharedData.get_WiFi_Data_Usage(context)
						- SharedData.get_Previous_WiFi_Data_Usage(context);
				lastWiFiSSID = SharedData.get_Last_WiFi_SSID(context);
				strPrivateIP = SharedData.get_Private_IP(context);
				strPublicIP = SharedData.get_Public_IP(context);
			} else {
				// If an SSID is present but neither Wi-Fi nor mobile reports connected, no field
				// is assigned here, and each shows the "---" it starts with.
				if (isConnected(mobileNetworkInfo)) {
					connectedWiFiSSID = telephonyManager
							.getNetworkOperatorName();
					totalData = 0;
					lastWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					strPrivateIP = SharedData.get_Mobile_Private_IP(context);
					strPublicIP = SharedData.get_Mobile_Public_IP(context);
				}
			}
		}

		int i = 0;
		// The loop walks the ids passed in and updates the widget with each of those ids.
		while (i < appWidgetIds.length) {
			// Status text and icon follow the stored flag without changing it.
			if (isPriorityActivated) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strActivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_activated);
			} else {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strDeactivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_deactivated);
			}
			// A connected mobile link shows the no-Wi-Fi text in place of either mode, whatever
			// isAutoBooster holds.
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strNoWiFiAround));
			} else if (isAutoBooster) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strAutoBoosterMode));
			} else {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strLocationPriorityMode));
			}

			// Below 1024 the raw number is shown with KB, so 1023 gives "1023 KB". From 1024 up it
			// is divided by 1024 and formatted, so 1536 gives "1.5 MB".
			if (totalData < 1024) {
				dataUsage = totalData + " KB";
			} else {
				// The quotient is narrowed to float before formatting; only two decimals survive
				// the pattern anyway.
				dataUsage = decimalFormat
						.format((float) ((double) totalData / 1024.0)) + " MB";
			}
			remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage,
					dataUsage);
			remoteViews
					.setTextViewText(R.id.txtViewForWidgetWiFiSSID,
							connectedWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi,
					lastWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP,
					strPublicIP);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP,
					strPrivateIP);
			// On mobile the widget shows the mobile icon and stored mobile speeds. Otherwise,
			// including the no-connection case, it shows the Wi-Fi icon and stored Wi-Fi speeds.
			// setInt calls the view's setBackgroundResource method with the drawable id.
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.widget_mobile_icon);
				remoteViews
						.setTextViewText(
								R.id.txtViewForDownloadSpeed,
								SharedData.get_Mobile_Data_Download_Speed(context));
				remoteViews
						.setTextViewText(
								R.id.txtViewForUploadSpeed,
								SharedData.get_Mobile_Data_Upload_Speed(context));
			} else {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.wifi_widget);
				remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed,
						SharedData.get_Download_Speed(context));
				remoteViews.setTextViewText(R.id.txtViewForUploadSpeed,
						SharedData.get_Upload_Speed(context));
			}

			// Each click area sends a broadcast with its own action back to this class, and
			// onReceive tells them apart by that action string.
			remoteViews.setOnClickPendingIntent(
					R.id.linearLayoutForWidgetSpeed,
					getPendingSelfIntent(context, "check_speed"));
			remoteViews.setOnClickPendingIntent(
					R.id.linearLayoutForWidgetWiFiPriority,
					getPendingSelfIntent(context, "wifi_priority_status"));
			remoteViews.setOnClickPendingIntent(
					R.id.linearLayoutForWidgetWiFiPriorityMode,
					getPendingSelfIntent(context, "app_launcher"));

			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
			i++;
		}
	}

	/**
	 * All three click intents use request code 0, yet they stay separate PendingIntents because
	 * their actions differ. With FLAG_UPDATE_CURRENT, a repeat call with the same action reuses
	 * the existing PendingIntent instead of creating a second one.
	 */
	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		// An explicit intent directed at the current class (the "self").
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * getNetworkInfo returns null for a network type the device does not support, and this then
	 * reports not connected.
	 */
	private static boolean isConnected(NetworkInfo networkInfo) {
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * super.onReceive runs first so the standard widget broadcasts reach onUpdate, onEnabled and
	 * onDisabled. The three custom actions from getPendingSelfIntent are then matched ignoring
	 * case. Each custom branch repeats onUpdate's value selection and rendering, differs in how it
	 * treats the priority flag and the speed fields, and ends with a partial update of every
	 * instance.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Loads the stored analytics value into the shared AppConstants field on every broadcast,
		// before any branch runs.
		AppConstants.analytics = new Engine_SharedPreference(context)
				.getAnalytics();
		// Each branch below reads its strings through this field.
		resources = context.getResources();

		// Priority click: may start a Wi-Fi connection check, flips the stored priority flag, then
		// refreshes every instance.
		if (intent.getAction().equalsIgnoreCase("wifi_priority_status")) {

			RemoteViews remoteViews = getRemoteView(context);
			// Identifies this provider so getAppWidgetIds can return the ids of all its placed
			// instances.
			ComponentName thisWidget = new ComponentName(context, Widget.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo connectionInfo = wm.getConnectionInfo();
			// The usage text below needs this format. Custom actions do not run onUpdate, which is
			// the other place that sets it.
			decimalFormat = new DecimalFormat("##.##");

			// A Wi-Fi connection check starts only when the stored flag says none is running, so
			// repeated clicks do not stack tasks.
			boolean isCheckingConnection = SharedData
					.get_Is_Checking_Connection(context);
			if (!isCheckingConnection)
				new CheckWiFiConnection(context).execute("");
			isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
			isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);

			ConnectivityManager check = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(context.TELEPHONY_SERVICE);

			if (connectionInfo == null || connectionInfo.getSSID() == null
					|| (connectionInfo.getSSID()).equalsIgnoreCase("")) {
				if (isConnected(mobileNetworkInfo)) {
					connectedWiFiSSID = telephonyManager
							.getNetworkOperatorName();
					totalData = 0;
					lastWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					strPrivateIP = SharedData
							.get_Mobile_Private_IP(context);
					strPublicIP = SharedData.get_Mobile_Public_IP(context);
				} else {
					connectedWiFiSSID = "---";
					totalData = 0;
					lastWiFiSSID = "---";
					strPrivateIP = "---";
					strPublicIP = "---";
				}
			} else {
				if (wifiNetworkInfo.isConnected()) {
					connectedWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					if (SharedData.get_WiFi_Data_Usage(context) < SharedData
							.get_Previous_WiFi_Data_Usage(context)) {
						SharedData.set_Previous_WiFi_Data_Usage(context,
								SharedData.get_WiFi_Data_Usage(context));
						SharedData.set_WiFi_Connection_Time(context,
								System.currentTimeMillis());
					}
					totalData = SharedData.get_WiFi_Data_Usage(context)
							- SharedData.get_Previous_WiFi_Data_Usage(context);
					lastWiFiSSID = SharedData.get_Last_WiFi_SSID(context);
					strPrivateIP = SharedData.get_Private_IP(context);
					strPublicIP = SharedData.get_Public_IP(context);
				} else {
					if (isConnected(mobileNetworkInfo)) {
						connectedWiFiSSID = telephonyManager
								.getNetworkOperatorName();
						totalData = 0;
						lastWiFiSSID = SharedData
								.get_Connected_WiFi_SSID(context);
						strPrivateIP = SharedData
								.get_Mobile_Private_IP(context);
						strPublicIP = SharedData.get_Mobile_Public_IP(context);
					}
				}
			}

			// Toggle: the stored flag is written as the opposite of what was read, and the view
			// shows the new state. For example, reading true stores false and shows Deactivated.
			if (isPriorityActivated) {
				SharedData.set_Activate_Or_Deactivate(context, false);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strDeactivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_deactivated);
			} else {
				SharedData.set_Activate_Or_Deactivate(context, true);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strActivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_activated);
			}
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strNoWiFiAround));
			} else if (isAutoBooster) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strAutoBoosterMode));
			} else {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strLocationPriorityMode));
			}

			if (totalData < 1024) {
				dataUsage = totalData + " KB";
			} else {
				dataUsage = decimalFormat
						.format((float) ((double) totalData / 1024.0)) + " MB";
			}
			remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage,
					dataUsage);
			remoteViews
					.setTextViewText(R.id.txtViewForWidgetWiFiSSID,
							connectedWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi,
					lastWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP,
					strPublicIP);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP,
					strPrivateIP);
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.widget_mobile_icon);
				remoteViews
						.setTextViewText(
								R.id.txtViewForDownloadSpeed,
								SharedData.get_Mobile_Data_Download_Speed(context));
				remoteViews
						.setTextViewText(
								R.id.txtViewForUploadSpeed,
								SharedData.get_Mobile_Data_Upload_Speed(context));
			} else {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.wifi_widget);
				remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed,
						SharedData.get_Download_Speed(context));
				remoteViews.setTextViewText(R.id.txtViewForUploadSpeed,
						SharedData.get_Upload_Speed(context));
			}

			// Pushes to every placed instance of this provider, not only the one that was clicked.
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
		} else if (intent.getAction().equalsIgnoreCase("app_launcher")) {
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
			// ACTION_MAIN with CATEGORY_LAUNCHER starts the app the way a launcher would.
			Intent launch = new Intent(context, MainActivity.class);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch.setAction(Intent.ACTION_MAIN);
			launch.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(launch);

			// After the launch, the widget is refreshed the same way as for the priority click,
			// but without the toggle.
			RemoteViews remoteViews = getRemoteView(context);
			ComponentName thisWidget = new ComponentName(context, Widget.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo connectionInfo = wm.getConnectionInfo();
			decimalFormat = new DecimalFormat("##.##");
			isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
			isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);
			ConnectivityManager check = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(context.TELEPHONY_SERVICE);

			if (connectionInfo == null || connectionInfo.getSSID() == null
					|| (connectionInfo.getSSID()).equalsIgnoreCase("")) {
				if (isConnected(mobileNetworkInfo)) {
					connectedWiFiSSID = telephonyManager
							.getNetworkOperatorName();
					totalData = 0;
					lastWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					strPrivateIP = SharedData
							.get_Mobile_Private_IP(context);
					strPublicIP = SharedData.get_Mobile_Public_IP(context);
				} else {
					connectedWiFiSSID = "---";
					totalData = 0;
					lastWiFiSSID = "---";
					strPrivateIP = "---";
					strPublicIP = "---";
				}
			} else {
				if (wifiNetworkInfo.isConnected()) {
					connectedWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					if (SharedData.get_WiFi_Data_Usage(context) < SharedData
							.get_Previous_WiFi_Data_Usage(context)) {
						SharedData.set_Previous_WiFi_Data_Usage(context,
								SharedData.get_WiFi_Data_Usage(context));
						SharedData.set_WiFi_Connection_Time(context,
								System.currentTimeMillis());
					}
					totalData = SharedData.get_WiFi_Data_Usage(context)
							- SharedData.get_Previous_WiFi_Data_Usage(context);
					lastWiFiSSID = SharedData.get_Last_WiFi_SSID(context);
					strPrivateIP = SharedData.get_Private_IP(context);
					strPublicIP = SharedData.get_Public_IP(context);
				} else {
					if (isConnected(mobileNetworkInfo)) {
						connectedWiFiSSID = telephonyManager
								.getNetworkOperatorName();
						totalData = 0;
						lastWiFiSSID = SharedData
								.get_Connected_WiFi_SSID(context);
						strPrivateIP = SharedData
								.get_Mobile_Private_IP(context);
						strPublicIP = SharedData.get_Mobile_Public_IP(context);
					}
				}
			}

			if (isPriorityActivated) {
				// Writes back the value just read, so the priority flag stays as it was.
				SharedData.set_Activate_Or_Deactivate(context, true);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strActivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_activated);
			} else {
				SharedData.set_Activate_Or_Deactivate(context, false);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strDeactivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_deactivated);
			}
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strNoWiFiAround));
			} else if (isAutoBooster) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strAutoBoosterMode));
			} else {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strLocationPriorityMode));
			}

			if (totalData < 1024) {
				dataUsage = totalData + " KB";
			} else {
				dataUsage = decimalFormat
						.format((float) ((double) totalData / 1024.0)) + " MB";
			}
			remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage,
					dataUsage);
			remoteViews
					.setTextViewText(R.id.txtViewForWidgetWiFiSSID,
							connectedWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi,
					lastWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP,
					strPublicIP);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP,
					strPrivateIP);
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.widget_mobile_icon);
				remoteViews
						.setTextViewText(
								R.id.txtViewForDownloadSpeed,
								SharedData.get_Mobile_Data_Download_Speed(context));
				remoteViews
						.setTextViewText(
								R.id.txtViewForUploadSpeed,
								SharedData.get_Mobile_Data_Upload_Speed(context));
			} else {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.wifi_widget);
				remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed,
						SharedData.get_Download_Speed(context));
				remoteViews.setTextViewText(R.id.txtViewForUploadSpeed,
						SharedData.get_Upload_Speed(context));
			}
			// Same partial update of every instance as in the priority branch.
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);

		} else if (intent.getAction().equalsIgnoreCase("check_speed")) {
			// Speed click: shows the checking text for download while upload keeps its stored
			// value, pushes that to the widgets, then starts a speed task guarded by a timeout.
			RemoteViews remoteViews = getRemoteView(context);
			ComponentName thisWidget = new ComponentName(context, Widget.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo connectionInfo = wm.getConnectionInfo();
			decimalFormat = new DecimalFormat("##.##");
			isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
			isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);
			ConnectivityManager check = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = check
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(context.TELEPHONY_SERVICE);

			if (connectionInfo == null || connectionInfo.getSSID() == null
					|| (connectionInfo.getSSID()).equalsIgnoreCase("")) {
				if (isConnected(mobileNetworkInfo)) {
					connectedWiFiSSID = telephonyManager
							.getNetworkOperatorName();
					totalData = 0;
					lastWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					strPrivateIP = SharedData
							.get_Mobile_Private_IP(context);
					strPublicIP = SharedData.get_Mobile_Public_IP(context);
				} else {
					connectedWiFiSSID = "---";
					totalData = 0;
					lastWiFiSSID = "---";
					strPrivateIP = "---";
					strPublicIP = "---";
				}
			} else {
				if (wifiNetworkInfo.isConnected()) {
					connectedWiFiSSID = SharedData
							.get_Connected_WiFi_SSID(context);
					if (SharedData.get_WiFi_Data_Usage(context) < SharedData
							.get_Previous_WiFi_Data_Usage(context)) {
						SharedData.set_Previous_WiFi_Data_Usage(context,
								SharedData.get_WiFi_Data_Usage(context));
						SharedData.set_WiFi_Connection_Time(context,
								System.currentTimeMillis());
					}
					totalData = SharedData.get_WiFi_Data_Usage(context)
							- SharedData.get_Previous_WiFi_Data_Usage(context);
					lastWiFiSSID = SharedData.get_Last_WiFi_SSID(context);
					strPrivateIP = SharedData.get_Private_IP(context);
					strPublicIP = SharedData.get_Public_IP(context);
				} else {
					if (isConnected(mobileNetworkInfo)) {
						connectedWiFiSSID = telephonyManager
								.getNetworkOperatorName();
						totalData = 0;
						lastWiFiSSID = SharedData
								.get_Connected_WiFi_SSID(context);
						strPrivateIP = SharedData
								.get_Mobile_Private_IP(context);
						strPublicIP = SharedData.get_Mobile_Public_IP(context);
					}
				}
			}

			// As in the app_launcher branch, the flag is written back unchanged.
			if (isPriorityActivated) {
				SharedData.set_Activate_Or_Deactivate(context, true);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strActivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_activated);
			} else {
				SharedData.set_Activate_Or_Deactivate(context, false);
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityStatus,
						resources.getString(R.string.strDeactivated));
				remoteViews.setImageViewResource(
						R.id.imgViewForWidgetWiFiPriorityStatus,
						R.drawable.widget_wifi_priority_deactivated);
			}
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strNoWiFiAround));
			} else if (isAutoBooster) {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strAutoBoosterMode));
			} else {
				remoteViews.setTextViewText(
						R.id.txtViewForWidgetWiFiPriorityMode,
						resources.getString(R.string.strLocationPriorityMode));
			}

			if (totalData < 1024) {
				dataUsage = totalData + " KB";
			} else {
				dataUsage = decimalFormat
						.format((float) ((double) totalData / 1024.0)) + " MB";
			}
			remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage,
					dataUsage);
			remoteViews
					.setTextViewText(R.id.txtViewForWidgetWiFiSSID,
							connectedWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi,
					lastWiFiSSID);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP,
					strPublicIP);
			remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP,
					strPrivateIP);
			// The download field gets the checking text for both link types before the task
			// starts, so the widget shows that a check is in progress.
			remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed,
					resources.getString(R.string.strChecking));
			if (isConnected(mobileNetworkInfo)) {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.widget_mobile_icon);
				// Only the upload speed is filled from storage here; download keeps the checking
				// text set above.
				remoteViews
						.setTextViewText(
								R.id.txtViewForUploadSpeed,
								SharedData.get_Mobile_Data_Upload_Speed(context));
			} else {
				remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon,
						"setBackgroundResource",
						R.drawable.wifi_widget);
				remoteViews.setTextViewText(R.id.txtViewForUploadSpeed,
						SharedData.get_Upload_Speed(context));
			}
			// This push happens before the speed task starts, so the checking text is visible
			// while the task runs.
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);

			// Each click replaces the static reference with a new WidgetSpeed, so
			// CheckSpeedReceiver can only reach the most recent task. The timeout alarm is set
			// before the task is executed.
			widgetSpeed = new WidgetSpeed(context);
			if (widgetSpeed.isRunning == false) {
				startCheckSpeedTimeOut(context);
				widgetSpeed.execute("");
			}
		}
	}

	/**
	 * Schedules one broadcast to CheckSpeedReceiver 15000 ms (15 seconds) from now on the wall
	 * clock, waking the device if it is asleep. The PendingIntent is the same on every call, so
	 * AlarmManager.set replaces any earlier pending timeout rather than adding another.
	 */
	public void startCheckSpeedTimeOut(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, CheckSpeedReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 15000L,
				pi);
	}

	/**
	 * Timeout for the speed check. When the alarm fires and the last task is still running, the
	 * receiver cancels it, shows an error toast and broadcasts the
	 * LanguageDB.WIDGET_ALL_FIELD_UPDATE action. If the task has already finished, or the static
	 * field is null because no check ran in this process, nothing happens.
	 */
	public static class CheckSpeedReceiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			if (widgetSpeed != null && widgetSpeed.isRunning) {
				// cancel(true) also asks to interrupt the task's worker thread if it is mid-run.
				widgetSpeed.cancel(true);
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.strErrorConnecting), Toast.LENGTH_LONG)
						.show();
				Intent i = new Intent();
				i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
				context.sendBroadcast(i);
				// Marks the cancelled task as stopped, so a later alarm for the same task does
				// nothing.
				widgetSpeed.isRunning = false;
			}
		}
	}

	/**
	 * Runs when the last instance of this widget is removed and stops the WidgetService that
	 * onEnabled started.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Intent intent = new Intent(context.getApplicationContext(),
				WidgetService.class);
		context.stopService(intent);
	}

	/**
	 * Only delegates to the base class; removing single instances triggers no extra work here.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	/**
	 * Runs when the first instance is placed. WidgetService is started with the application
	 * context, matching the intent that onDisabled uses to stop it.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Intent intent = new Intent(context.getApplicationContext(),
				WidgetService.class);
		context.startService(intent);
	}

	/**
	 * Every call gets a new view set, so the actions of earlier updates do not pile up on it. Only
	 * onUpdate replaces the widget's views; the other updates are partial, so the click intents
	 * that onUpdate set stay in place.
	 */
	public static RemoteViews getRemoteView(Context context) {
		// Built from the widget_new layout of this app's own package, and nothing is set on it
		// until the caller fills it.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_new);
		return remoteViews;
	}
}
