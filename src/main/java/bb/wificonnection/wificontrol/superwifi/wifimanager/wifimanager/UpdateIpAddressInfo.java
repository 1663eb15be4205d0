/*
 * Finds the device's public and private IP addresses off the main thread and stores them by
 * connection type. getIpAddress starts an UpdateIPAddress task. Its doInBackground asks a chain of
 * plain-text address services in turn until one returns a body without "<html>", and then reads
 * the private address. onPostExecute writes both values into SharedData under Wi-Fi or mobile
 * keys, storing "---" when no usable public address came back, and sends two update broadcasts.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class UpdateIpAddressInfo {

	private Context context;
	
	
	/**
	 * On Wi-Fi, the private address comes from this WifiInfo passed in, not from a fresh query.
	 */
	private WifiInfo wifiInfo ;
	
	/**
	 * Written by doInBackground and read in onPostExecute; AsyncTask makes the background writes
	 * visible on the main thread.
	 */
	String strPublicIP;
	String strPrivateIP;
	
	public UpdateIpAddressInfo(final Context context, final WifiInfo wifiInfo) {
		
		System.out.println("123456 UpdateIpAddressInfo called");
		this.context = context;
		
		this.wifiInfo = wifiInfo;
		
	}
	
	/**
	 * Returns at once; the results arrive later through SharedData and the broadcasts.
	 */
	public void getIpAddress() {
		
		new UpdateIPAddress().execute();
		
	}
	
	
	private String getPrivateIpAddress() {
		
		String ret = null;
		
		ConnectivityManager connManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		try{
			
			if (wifi.isConnected()) {
				
				ret = Formatter.formatIpAddress(wifiInfo.getIpAddress());
				return ret;
				
			} else if (mobile != null && mobile.isConnected()) {
				
				try {
					
					// First non-loopback address of any interface
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
						
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								
								ret = inetAddress.getHostAddress();
								return ret;
							}
						}
					}
					
				} 
				
				catch (Exception ex) {
					
					ex.printStackTrace();
				}
				
			}
			
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		return ret;
	}
	
	/**
	 * Only the connect timeout, 8 seconds, is set. A status other than 200, or any exception,
	 * gives null; otherwise the trimmed body is returned. The finally block shuts the connection
	 * manager down on every path, including the early returns.
	 */
	private String getPublicIpAddress(String url) {
		
		String inputLine = null;
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			
			
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 8000;
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeoutConnection);
			
			
			HttpResponse response = httpclient.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();

			long getResponseBytes = entity.getContentLength();
			inputLine = EntityUtils.toString(entity).trim();
			
			
		} catch (Exception e) {
			
			
			e.printStackTrace();
			return null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		
		return inputLine;
	}
	
	
	public class UpdateIPAddress extends AsyncTask <Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			strPublicIP = getPublicIpAddress("http://www.trackip.net/ip");
	        
	        if(strPublicIP == null || strPublicIP.startsWith("<html>")) {
	        	
	        	strPublicIP = getPublicIpAddress("http://checkip.amazonaws.com");
	        }
	        
	        if(strPublicIP == null || (strPublicIP.indexOf("<html>")) != -1 ) {
	        	
	        	strPublicIP = getPublicIpAddress("http://ipecho.net/plain");
	        }
	        
	        if(strPublicIP == null || (strPublicIP.indexOf("<html>")) != -1) {
	        	
	        	strPublicIP = getPublicIpAddress("http://icanhazip.com/");
	        }
	        
	        if(strPublicIP == null || (strPublicIP.indexOf("<html>")) != -1) {
	        	
	        	strPublicIP = getPublicIpAddress("http://curlmyip.com/");
	        }
	        
	        // When every service fails, the placeholder "---" is used.
	        if(strPublicIP == null || (strPublicIP.indexOf("<html>")) != -1) {
	        	
	        	strPublicIP = "---";
	        }
	        
	        System.out.println("12345ip address = " + strPublicIP);
	        
	        
	        strPrivateIP = getPrivateIpAddress();
	        
	        System.out.println("12345ip addressprivate = " + strPrivateIP);
	        
			
			return null;
		}
		
		/**
		 * Runs on the main thread. Wi-Fi is checked first, so when both networks are connected
		 * only the Wi-Fi keys are updated; when neither is connected nothing is stored, but the
		 * broadcasts are still sent.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			
			
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			if (wifi.isConnected()) {
				
				SharedData.set_Private_IP(context, strPrivateIP);
				
				if(strPublicIP != null) {
					
					// A body containing "DOCTYPE" or "html", in any case, is an error page, not an
					// address, so the placeholder is stored instead.
					if(strPublicIP.toLowerCase().contains("doctype") || strPublicIP.toLowerCase().contains("html")) {
						
						SharedData.set_Public_IP(context, "---");
						
					}
					else {
						
						SharedData.set_Public_IP(context, strPublicIP);
						
					}
					
					
				}
				else {
					
					SharedData.set_Public_IP(context, "---");
				}
				
			}
			else if(mobile != null && mobile.isConnected()) {
				
				SharedData.set_Mobile_Private_IP(context, strPrivateIP);
				
				if(strPublicIP != null) {
					
					if(strPublicIP.toLowerCase().contains("doctype") || strPublicIP.toLowerCase().contains("html")) {
						
						SharedData.set_Mobile_Public_IP(context, "---");
						
					}
					else {
						
						SharedData.set_Mobile_Public_IP(context, strPublicIP);
						
					}
					
				}
				else {
					
					SharedData.set_Mobile_Public_IP(context, "---");
				}
				
			}
			
			// Both broadcasts go out whatever was stored, so listeners re-read SharedData each
			// time.
			Intent intentIPAddressDetails = new Intent();
			intentIPAddressDetails.setAction("WIFI_IP_ADDRESS_DETAILS");
			context.sendBroadcast(intentIPAddressDetails);
			
			Intent intent = new Intent();
			intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
			context.sendBroadcast(intent);
			
		}
	}

	
}
