/*
 * Tracks Wi-Fi connections from system broadcasts and stores their state in shared preferences and
 * SharedData. On a network-state change while Wi-Fi is on, intermediate supplicant states clear
 * the ISWIFICONNECTED flag. A completed connection sets the flag, and when the SSID differs from
 * the stored one it records the new network and the previous one, the signal strength, the time
 * and a traffic baseline. It then logs an auto-boost or a location-priority switch through
 * DbHandler and sends three update broadcasts. When Wi-Fi is fully disabled and there is no mobile
 * connection, it sends a widget update for the no-connection case.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;
import java.util.List;

import mig.DbHandler.DbHandler;

public class NotificationReceiver extends BroadcastReceiver {
	private WifiManager wifiManager;
	Context context;
	public static final String PREFERENCE_NAME = "WIFICONNECTIONSTATUS";
	public static final String ISWIFICONNECTED = "ISWIFICONNECTED";
	
	@Override
	public void onReceive(Context con, Intent intent) {
		context=con;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager connManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Despite its name, this holds the mobile network's info, and it is read only in the
		// Wi-Fi-disabled check below.
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The intent must carry a non-null action, or equalsIgnoreCase throws.
		if (wifiManager.isWifiEnabled() && intent.getAction().equalsIgnoreCase(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			
			WifiInfo info = wifiManager.getConnectionInfo();
			System.out.println("123456789Wifi state changed = state =   " + info.getSupplicantState());
			SharedPreferences sharedPreferencesForWifiConnectionStatus = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
			// The flag reads false when it has never been written.
			boolean isWifiConnected = sharedPreferencesForWifiConnectionStatus.getBoolean(ISWIFICONNECTED, false);
			// The flag is cleared only when it is currently true, so repeated intermediate states
			// do not rewrite the preference.
			if(info != null && 
					(info.getSupplicantState() == SupplicantState.ASSOCIATED || 
					info.getSupplicantState() == SupplicantState.ASSOCIATING|| 
					info.getSupplicantState()==SupplicantState.AUTHENTICATING || 
					info.getSupplicantState() == SupplicantState.SCANNING || 
					info.getSupplicantState() == SupplicantState.GROUP_HANDSHAKE) && isWifiConnected){
				System.out.println("123456789Wifi state changed inserted false= " + intent.getAction());
				SharedPreferences.Editor editor = sharedPreferencesForWifiConnectionStatus.edit();
				editor.putBoolean(ISWIFICONNECTED, false);
				// commit writes to storage synchronously before returning.
				editor.commit();
				
			}else if(info != null && 
					info.getSupplicantState() == SupplicantState.COMPLETED && 
					info.getSSID().startsWith("\"") && 
					!WiFiList.filterSSID(info.getSSID()).equalsIgnoreCase("0x")){
				// Reached only in the COMPLETED state, with an SSID that starts with a double
				// quote and does not filter to "0x".
				System.out.println("123456789Wifi state changed inserted true= " + 
						intent.getAction()+"  wifi name = "+info.getSSID());
				SharedPreferences.Editor editor = sharedPreferencesForWifiConnectionStatus.edit();
				editor.putBoolean(ISWIFICONNECTED, true);
				editor.commit();
				
				// "---" marks that there is no previous network; the auto-boost and priority
				// checks below skip logging when the last SSID holds it.
				if(WiFiList.filterSSID(SharedData.get_Connected_WiFi_SSID(context)).equalsIgnoreCase(WiFiList.filterSSID(SharedData.get_Last_WiFi_SSID(context)))){
					SharedData.set_Last_WiFi_SSID(context, "---");
				}
				// The remaining work runs only on a change of network, so repeated COMPLETED
				// broadcasts for the same SSID keep the earlier connection time and usage
				// baseline.
				if(!WiFiList.filterSSID(SharedData.get_Connected_WiFi_SSID(context)).
						equalsIgnoreCase(WiFiList.filterSSID(info.getSSID().toString()))){
					System.out.println("123456789Wifi state changed inserted true inside = " + 
							intent.getAction()+"  wifi name = "+info.getSSID());
					// The last SSID must be saved from the stored connected value before the next
					// line overwrites it.
					SharedData.set_Last_WiFi_SSID(context, SharedData.get_Connected_WiFi_SSID(context));
					SharedData.set_Connected_WiFi_SSID(context, WiFiList.filterSSID(info.getSSID().toString()));
					SharedData.set_Connected_WiFi_Strength(context,""+WiFiList.getSignalStrength(info.getRssi()));
					SharedData.set_WiFi_Connection_Time(context,System.currentTimeMillis());
					// Total bytes sent and received since boot on all interfaces, in KiB: for
					// example, 3,145,728 bytes are stored as 3072.
					SharedData.set_WiFi_Data_Usage(context,(TrafficStats.getTotalTxBytes()+TrafficStats.getTotalRxBytes())/1024L);
					// The previous usage starts equal to the current value, so the usage counted
					// for this connection begins at zero.
					SharedData.set_Previous_WiFi_Data_Usage(context,SharedData.get_WiFi_Data_Usage(context));
					
					// The auto-boost flag is checked before the location-priority flag, and each
					// flag is cleared after its log entry, so a switch is logged once.
					if(SharedData.get_Is_WiFi_Connected_Via_Auto_Booster(context)&& !SharedData.get_Last_WiFi_SSID(context).equalsIgnoreCase("---")){
						boolean isApplicationInBackground=AutoBooster.isApplicationInBackground(context);
						// The notification is considered only while the app is in the background
						// and the static isConnectAutomatically flag is set; that flag is then
						// reset.
						if(isApplicationInBackground && AutoBooster.isConnectAutomatically){
							if(SharedData.get_Manage_Notifications(context) && SharedData.get_WiFi_Priority_Notifications(context)){
								CustomNotification customNotification = new CustomNotification(context);
								customNotification.createCustomNotification(1, context.getResources().getString(R.string.strWiFiBoosted),
										context.getResources().getString(R.string.strAutoBoostedTo) +" "+WiFiList.filterSSID(info.getSSID().toString()), System.currentTimeMillis());	
							}
							AutoBooster.isConnectAutomatically=false;
						}
						DbHandler.getInstanse(context).insertLogDatail("", "Auto Boosted WiFi",
								SharedData.get_Last_WiFi_SSID(context), WiFiList.filterSSID(info.getSSID().toString()), "", "","", "", "", "", "", "", "", System.currentTimeMillis());
						SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, false);
					}else if(SharedData.get_Is_WiFi_Connected_Via_Location_Priority(context)&& !SharedData.get_Last_WiFi_SSID(context).equalsIgnoreCase("---")){
						DbHandler.getInstanse(context).insertLogDatail("", "Wifi Priority Value",
								"", "", SharedData.get_Last_WiFi_SSID(context),WiFiList.filterSSID(info.getSSID().toString()), "", "", "", "", "", "", "", System.currentTimeMillis());
						SharedData.set_Is_WiFi_Connected_Via_Location_Priority(context, false);
					}
					
					
					// These three broadcasts tell listeners to refresh the IP address, the
					// connection details and all widget fields.
					Intent intent1 = new Intent();
					intent1.setAction("IP_ADDRESS_UPDATE");
					context.sendBroadcast(intent1);
					Intent intent2 = new Intent();
					intent2.setAction("WIFI_CHANGE_DETAILS");
					context.sendBroadcast(intent2);
					Intent intent3 = new Intent();
					intent3.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
					context.sendBroadcast(intent3);
				}
			}
			
		}
		if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// This needs Wi-Fi fully in the DISABLED state, not still disabling, and the mobile
			// network either absent or not connected.
			if(!wifiManager.isWifiEnabled() && wifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLED && (mWifi == null || !mWifi.isConnected())){
				Intent intent1 = new Intent();
				intent1.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
				context.sendBroadcast(intent1);
			}
		}
	
	}
	private List<ScanResult>  totalWiFiList;
	private ArrayList<ScanResult> openWifiList = new ArrayList<ScanResult>();
}
