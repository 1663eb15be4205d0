/*
 * Checks in the background whether the current WiFi connection reaches the web, and turns WiFi off
 * if it does not. The constructor, onPreExecute and doInBackground act only when the priority flag
 * is off. In that case the constructor enables WiFi, onPreExecute marks a check as running, and
 * doInBackground sleeps 10 s before calling setConnectionTimeOut. onPostExecute runs on the main
 * thread: it disables WiFi when isTurnOffWiFi is set and clears the checking flag on every run.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckWiFiConnection extends AsyncTask<String, String, String>{
	
	private Context context;
	private WifiManager wifiManager;
	/**
	 * Defaults to false, so WiFi stays on when the test is skipped.
	 */
	private boolean isTurnOffWiFi;
	private boolean isPriorityActivated=false;



	public CheckWiFiConnection(Context context)
	{
		this.context=context;
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		isPriorityActivated=SharedData.get_Activate_Or_Deactivate(context);
		if (!isPriorityActivated) {
			if(!wifiManager.isWifiEnabled()){
				wifiManager.setWifiEnabled(true);

			}

		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!isPriorityActivated) {
			if (wifiManager.isWifiEnabled() || wifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLING) {
				SharedData.set_Is_Checking_Connection(context, true);
			}
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		if (!isPriorityActivated) {
			if (wifiManager.isWifiEnabled() || wifiManager.getWifiState()==WifiManager.WIFI_STATE_ENABLING) {
				try {
					Thread.sleep(10000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setConnectionTimeOut();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (isTurnOffWiFi) {
			wifiManager.setWifiEnabled(false);
		}
				SharedData.set_Is_Checking_Connection(context, false);

	}
	
	/**
	 * Sets isTurnOffWiFi to true when there is no WiFi SSID or no connected active network, or
	 * when the HTTP GET throws. It sets it to false when the active network is connected but not
	 * WiFi. A GET that completes without an exception leaves the flag unchanged, which is false by
	 * default.
	 */
	private void setConnectionTimeOut()
	{
		ConnectivityManager connectivityManager 
		  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		WifiManager wificonnection = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wificonnection.getConnectionInfo();
		if (wifiInfo!=null && wifiInfo.getSSID()!=null && !wifiInfo.getSSID().equalsIgnoreCase("") 
				&& activeNetInfo!=null && activeNetInfo.isConnected()) {
			if (activeNetInfo!= null && activeNetInfo.isConnected()  && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) 
			{
				HttpClient client = new DefaultHttpClient();
				try {
					HttpGet get = new HttpGet("http://www.google.com/");
					HttpResponse response = client.execute(get);
					response.getEntity().getContentLength();

				} catch(Exception e) {
					isTurnOffWiFi = true;
					e.printStackTrace();
				} finally {
					// Shuts down the client's connection manager whether the request succeeded or
					// failed.
					client.getConnectionManager().shutdown();
				}
			}
			else{
				isTurnOffWiFi = false;
			}
		}
		else{
			isTurnOffWiFi = true;
		}


	}

}
