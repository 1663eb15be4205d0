/*
 * Shows the device's network details: private IP, public IP, MAC, two DNS servers, gateway, proxy
 * host and port, and the country with its flag. onCreate binds the views and starts a TrackingIP
 * task. Its background step reads connectivity, Wi-Fi and DHCP info into the str* fields. It then
 * asks a chain of plain-text IP echo services until one gives a usable answer, and looks up the
 * country for that address. onPostExecute reads those same fields on the UI thread and writes each
 * to its view, with dash placeholders for missing values, while a Timer cycles loader frames
 * through the handler until the task ends.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TrackMyIP extends Activity{

	static final int DIALOG_WAIT_PROGRESS = 1;
	private TextView txtViewForPrivateIP,txtViewForPublicIP,txtViewForMACAddress,txtViewForDNS1,
	txtViewForDNS2,txtViewForGatewayIP,txtViewForProxyIP,txtViewForProxyPort,txt_headername,txtViewForCountry;
	private ConnectivityManager connectivityManager;
	private NetworkInfo wifi_connectivity, mobile_connectivity;
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private DhcpInfo dhcpInfo;
	private LinearLayout linear_loader;
	private TelephonyManager telephonyManager;
	private ProgressDialog progressDialog;
	/**
	 * Chooses how doInBackground reads proxy settings: system properties on API 14 and later, the
	 * Proxy class before that.
	 */
	private static final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= 14; 
	private ImageView imgViewForCountryFlag,img_loader,imageView_back;

	// Cycles the loader animation frames
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 comes from MyTimer; each one shows frame imgprog and then advances it,
			// wrapping to 0 after the last frame, so with four frames the order is 0, 1, 2, 3, 0.
			if (msg.what == 0) {
				img_loader.setImageResource(LanguageDB.loaderImageIds[imgprog]);
				imgprog++;
				if(imgprog >= LanguageDB.loaderImageIds.length)
				{
					imgprog = 0;
				}
			}

		} 

	};

	/**
	 * Index of the next loader frame; it is only changed inside the handler, never from the Timer
	 * thread.
	 */
	private int imgprog = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//for the keyboard hide 
		setContentView(R.layout.track_my_ip_new);

		// Initializing Views
		txtViewForPrivateIP = (TextView)findViewById(R.id.txtViewForPrivateIP);
		txtViewForPublicIP = (TextView)findViewById(R.id.txtViewForPublicIP);
		txtViewForMACAddress = (TextView)findViewById(R.id.txtViewForMACAddress);
		txtViewForDNS1 = (TextView)findViewById(R.id.txtViewForDNS1);
		txtViewForDNS2 = (TextView)findViewById(R.id.txtViewForDNS2);
		txtViewForGatewayIP = (TextView)findViewById(R.id.txtViewForGatewayIP);
		txtViewForProxyIP = (TextView)findViewById(R.id.txtViewForProxyIP);
		txtViewForProxyPort = (TextView)findViewById(R.id.txtViewForProxyPort);
		txtViewForCountry = (TextView)findViewById(R.id.txtViewForCountry);

		linear_loader = (LinearLayout)findViewById(R.id.linear_loader);
		img_loader = (ImageView)findViewById(R.id.img_loader);
		imgViewForCountryFlag = (ImageView)findViewById(R.id.imgViewForCountryFlag);
		imageView_back = (ImageView)findViewById(R.id.imageView_back);

		txt_headername = (TextView)findViewById(R.id.txt_headername);
		txt_headername.setText(getResources().getString(R.string.strNetworkInfo));

		imageView_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		MyApplication.showAdBanner(this, (FrameLayout)findViewById(R.id.adView));
		
		// All network and system queries run in this task's background step; the views are filled
		// only in onPostExecute.
		new TrackingIP().execute("");
	}

	/**
	 * Returns the Wi-Fi address when Wi-Fi is connected, formatted from the int WifiInfo holds.
	 * Otherwise, on a mobile connection, it returns the first non-loopback address found while
	 * walking every interface, which may be IPv6. It returns null if neither network is connected
	 * or the walk throws. It reads the connectivity and wifiInfo fields, so doInBackground must
	 * set them first.
	 */
	public String getPrivateIpAddress()
	{
		if (wifi_connectivity.isConnected())// For checking the wifi
		{
			return Formatter.formatIpAddress(wifiInfo.getIpAddress());
		}
		else if(mobile_connectivity != null && mobile_connectivity.isConnected())// For checking the mobile available network
		{
			try
			{
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
				{
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
					{
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress())
						{
							return inetAddress.getHostAddress();
						}
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Runs on the Timer's thread and only posts message 0, so the frame change itself happens in
	 * the handler.
	 */
	class MyTimer extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Fetches strLink with an 8 second connect timeout and returns the trimmed body. A non-200
	 * status or any exception gives null. The finally block shuts down the connection manager on
	 * every path, including the early null return.
	 */
	public String getPublicIpAddress(String strLink) 
	{
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try 
		{
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 8000);
			HttpGet httpGet = new HttpGet(strLink);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				return null;
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			httpEntity.getContentLength(); 
			result = EntityUtils.toString(httpEntity).trim();
			System.out.println("123456 ip address = "+result+"   link = "+strLink);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Reads the static int field of that name on R.drawable by reflection, so "flag_fr" yields the
	 * id of drawable flag_fr; returns -1 when no such field exists.
	 */
	private int getFlagId(String CountryCode)// For getting the resource id of flag by field name
	{
		try
		{
			Field field = R.drawable.class.getField(CountryCode);
			int id = 0;
			id = field.getInt(null);
			return id;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return -1;
		}
	}

	// ASYNCTASK
	public static final String LINK_IP_ECHO ="http://ipecho.net/plain";
	public static final String LINK_DNSOMATIC ="http://myip.dnsomatic.com";
	public static final String LINK_TRACKMYIP ="http://www.trackip.net/ip";
	public static final String LINK_CURLMYIP ="http://curlmyip.com/";
	public static final String LINK_ICANHAZIP ="http://icanhazip.com/";
	public static final String LINK_AMAZONAWS ="http://checkip.amazonaws.com";
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
	 * they share results only through the activity's str* fields.
	 */
	class TrackingIP extends AsyncTask<String,Void,Void>
	{
		protected void onPreExecute()
		{
			linear_loader.setVisibility(View.VISIBLE);

			// The null check keeps a repeat run from starting a second Timer; the first frame
			// comes after 10 ms, then one every 80 ms.
			if(timer == null)
			{
				timer = new Timer();
				timer.schedule(new MyTimer(), 10, 80);
			}
		}

		@Override
		protected Void doInBackground(String... arg0) 
		{
			// One try covers every step, so an exception partway leaves the later fields at their
			// earlier values, null on a first run, and onPostExecute then shows placeholders for
			// them.
			try
			{
				connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				wifi_connectivity = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				mobile_connectivity = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
				wifiInfo = wifiManager.getConnectionInfo();
				dhcpInfo = wifiManager.getDhcpInfo();
				telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

				// getPrivateIpAddress reads the connectivity and Wi-Fi fields set just above, so
				// it has to come after them.
				strPrivateIP = getPrivateIpAddress();
				strMACAddress = wifiInfo.getMacAddress();
				// DhcpInfo holds addresses as ints; formatIpAddress turns each into dotted text.
				strDNS1 = Formatter.formatIpAddress(dhcpInfo.dns1);
				strDNS2 = Formatter.formatIpAddress(dhcpInfo.dns2);
				strGatewayIP = Formatter.formatIpAddress(dhcpInfo.gateway);

				// Services are tried in a fixed order. Each later one runs only if the result so
				// far is null or contains "<html>", such as an HTML error page sent with status
				// 200.
				strPublicIP = getPublicIpAddress(LINK_AMAZONAWS);
				System.out.println("123456 ip address = "+strPublicIP+"   link = "+LINK_AMAZONAWS);

				if(strPublicIP == null || strPublicIP.indexOf("<html>")!=-1)
				{
					strPublicIP = getPublicIpAddress(LINK_IP_ECHO);
					System.out.println("123456 ip address = "+strPublicIP+"   link = "+LINK_IP_ECHO);
				}

				if(strPublicIP == null || strPublicIP.indexOf("<html>")!=-1)
				{
					strPublicIP = getPublicIpAddress(LINK_ICANHAZIP);
					System.out.println("123456 ip address = "+strPublicIP+"   link = "+LINK_ICANHAZIP);
				}

				if(strPublicIP == null || strPublicIP.indexOf("<html>")!=-1)
				{
					strPublicIP = getPublicIpAddress(LINK_CURLMYIP);
					System.out.println("123456 ip address = "+strPublicIP+"   link = "+LINK_CURLMYIP);
				}


				if(strPublicIP == null || strPublicIP.indexOf("<html>")!=-1)
				{
					strPublicIP = getPublicIpAddress(LINK_TRACKMYIP);
				}

				if(strPublicIP == null || strPublicIP.indexOf("<html>")!=-1)
				{
					// If all five services fail, "---" marks the address as unknown, which also
					// skips the country lookup below.
					strPublicIP = "---";
				}

				// getFlagIdFromServer sets strCountry; if that lookup fails, strCountry keeps
				// whatever value it had.
				if(strPublicIP!=null && !strPublicIP.equalsIgnoreCase("---"))
				{
					getFlagIdFromServer(strPublicIP);
				}
				else
				{
					strCountry = null;
				}

				// On API 14 and later the host and port come from the http.proxyHost and
				// http.proxyPort properties, with a missing port stored as "-1". Earlier versions
				// use the Proxy class, whose getPort gives -1 when no proxy is set.
				if(IS_ICS_OR_LATER)
				{
					strProxyIP = System.getProperty("http.proxyHost");
					String strProxyPt = System.getProperty("http.proxyPort");
					strProxyPort = (strProxyPt == null) ? "-1" : strProxyPt;
				}
				else
				{
					strProxyIP = Proxy.getHost(TrackMyIP.this);
					int port_default = Proxy.getPort(TrackMyIP.this);
					strProxyPort = port_default+"";
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result)
		{
			// Stops the loader timer before hiding the loader; resetting it to null lets a later
			// run create a new one.
			if(timer!=null)
			{
				timer.cancel();
				timer = null;
			}
			linear_loader.setVisibility(View.GONE);

			if(strPrivateIP!=null)
			{
				txtViewForPrivateIP.setText(strPrivateIP);
			}
			else
			{
				// A placeholder keeps the row filled when the value could not be read.
				txtViewForPrivateIP.setText("- . - . - . -");
			}

			// Rejects any body that still looks like HTML; the "---" fallback passes this check
			// and is shown as is.
			if(strPublicIP!=null && !strPublicIP.toLowerCase().contains("doctype") && !strPublicIP.toLowerCase().contains("html"))
			{
				txtViewForPublicIP.setText(strPublicIP.trim());
			}
			else
			{
				txtViewForPublicIP.setText("- . - . - . -");
			}

			if(strMACAddress!=null)
			{
				txtViewForMACAddress.setText(strMACAddress);
			}
			else
			{
				txtViewForMACAddress.setText("- : - : - : - : - : -");
			}

			if(strDNS1!=null)
			{
				txtViewForDNS1.setText(strDNS1);
			}
			else
			{
				txtViewForDNS1.setText("- . - . - . -");
			}


			if(strDNS2!=null)
			{
				txtViewForDNS2.setText(strDNS2);
			}
			else
			{
				txtViewForDNS2.setText("- . - . - . -");
			}


			if(strGatewayIP!=null)
			{
				txtViewForGatewayIP.setText(strGatewayIP);
			}
			else
			{
				txtViewForGatewayIP.setText("- . - . - . -");
			}


			if(strProxyIP!=null)
			{
				txtViewForProxyIP.setText(strProxyIP);
			}
			else
			{
				txtViewForProxyIP.setText("- . - . - . -");
			}


			// "-1" is the no-proxy marker from doInBackground, so it gets the placeholder too.
			if(strProxyPort!=null && !strProxyPort.equalsIgnoreCase("-1"))
			{
				txtViewForProxyPort.setText(strProxyPort);
			}
			else
			{
				txtViewForProxyPort.setText("- . - . - . -");
			}

			// strCountry is stored in lower case, so the flag resource name is "flag_" plus the
			// code, for example flag_de, while the label shows the code in upper case.
			if(strCountry!=null)
			{		    	
				imgViewForCountryFlag.setImageResource((getFlagId("flag_" + strCountry)));
				txtViewForCountry.setText(strCountry.toUpperCase());

			}
			else
			{
				txtViewForCountry.setText("- . -");
			}
		}

	}
	// ASYNCTASK

	@Override
	protected Dialog onCreateDialog(int id) // For showing the progress dialog
	{
		// Builds a spinner dialog that cannot be cancelled with back; any other id yields null.
		switch (id)
		{
		case DIALOG_WAIT_PROGRESS:
			progressDialog = new ProgressDialog(TrackMyIP.this);
			progressDialog.setTitle(getResources().getString(R.string.strTrackingYourIP));
			progressDialog.setMessage(getResources().getString(R.string.strPleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}

	/**
	 * Base URL for the country lookup; the public IP is appended as the ip query value.
	 */
	private String link = "http://geo.example/V5/config/ipToCountry.php?ip=";
	/**
	 * Lower-case country code from the lookup; while it is null no flag or country is shown.
	 */
	private String strCountry = null;
	private String strCountryName = null;
	private String strDNS1 = null;
	private String strDNS2 = null;
	private String strGatewayIP = null;
	private String strMACAddress = null;
	private String strPrivateIP = null;
	private String strProxyIP = null;
	private String strProxyPort = null;
	private String strPublicIP = null;
	/**
	 * Loader animation timer; non-null only from onPreExecute until onPostExecute.
	 */
	private Timer timer = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		new StartFacebookEventTask(this).execute();
		// Closes this screen when the UpdateDialog flags ask the app to exit or install an update.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		{
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Requests link plus the address with a 15 second connect timeout. It reads countryName and
	 * countryCode from the JSON reply and lower-cases the code into strCountry. A failed request,
	 * a non-JSON body or a missing key is caught and printed. Since countryName is read first, it
	 * may be set even when countryCode is missing.
	 */
	private void getFlagIdFromServer(String ipaddress)
	{
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
		JSONObject jobj = new JSONObject();
		try 
		{
			HttpGet httpPost = new HttpGet(link + ipaddress);

			// prepare json data
			StringEntity se = null;
			String json = jobj.toString();
			se = new StringEntity(json);

			// set content type
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();

			// read response
			String response = null;
			response = EntityUtils.toString(httpEntity);

			JSONObject jsonObject = new JSONObject(response);
			strCountryName = jsonObject.getString("countryName");
			strCountry = jsonObject.getString("countryCode");
			strCountry = strCountry.toLowerCase();
			System.out.println("999 on geo server  1"+response);

		} 

		catch (Exception e)
		{
			System.out.println("999 on geo server  1"+e);
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
