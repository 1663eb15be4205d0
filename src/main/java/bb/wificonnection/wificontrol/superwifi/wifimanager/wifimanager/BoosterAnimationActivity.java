/*
 * Shows a circular progress animation while the app picks a stronger WiFi network, then reports
 * the outcome. onCreate reads the preference flags and builds a WiFiList. It places the FabButton
 * near the coordinates passed in the intent, asks WiFiList for a candidate network and calls
 * startAutoBooster, which sets state and boostedText. onResume starts the progress loop. When
 * progress passes 100, animationCompleted runs, and one second later the handler shows
 * boostedText. Only after a successful boost does setAutoBoosterValues record the result before
 * the activity finishes; otherwise it just finishes.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mbanje.kurt.fabbutton.FabButton;

import mig.DbHandler.DbHandler;

public class BoosterAnimationActivity extends Activity implements AnimationCompleteListener{

	String connectedWiFiStrength,lastWiFiStrength;
	String connectedWiFiSSID,lastWiFiSSID;
	private ScanResult scanResult=null;
	public ArrayList<ScanResult> tempKnownWiFiList = new ArrayList<ScanResult>();
	public ArrayList<ScanResult> tempUnknownWiFiList = new ArrayList<ScanResult>();
	boolean isActivate,isAutoBooster,isCoolingPeriod,isCoolingPeriodOnOff;
	private WifiManager wifiManager; 
	WiFiList wifiList;
	/**
	 * -1 means no outcome has been chosen yet. startAutoBooster replaces it with one of the four
	 * codes below. WIFI_NOT_ACTIVE's value 2 is also the handler message code that ends the
	 * activity.
	 */
	private int state=-1;
	private final int WIFI_ALREADYBOOSTED=1;
	private final int WIFI_BOOSTED=0;
	private final int WIFI_NOT_ACTIVE=2;
	private final int WIFI_NOT_FOUND=3;
	private DbHandler sqLiteDB;
	private Timer timer=null;
	WifiInfo wifiInfo = null;
	int top,left,right,bottom;
	private FabButton expandImage;
	private int currentProgress=0;
	private Handler handle = new Handler();
	int xmargin,ymargin;
	String boostedText;
	Handler handler	= new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// Message 0 comes from MyTimer every 200 ms and cycles imgprog through the loader
			// image ids, wrapping to 0 at the array length. For example, with 4 ids it runs
			// 0,1,2,3,0.
			if(msg.what==0)
			{
				imgprog = imgprog + 1;
				if (imgprog>=LanguageDB.loaderPromptImagesIds.length) {
					imgprog=0;
				}	
			}
			
			if(msg.what==1)
			{
				Toast.makeText(BoosterAnimationActivity.this, boostedText, Toast.LENGTH_SHORT).show();
			}
			if(msg.what==2)
			{
				// Message 2 shows the toast, then either records the boost or closes the screen,
				// depending on the outcome set in startAutoBooster.
				Toast.makeText(BoosterAnimationActivity.this, boostedText, Toast.LENGTH_SHORT).show();
				if (state==WIFI_BOOSTED) 
					setAutoBoosterValues();
				else
					finish();				
			}
			
		};
	}; 
	private int imgprog=0;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_booster);
		isActivate = SharedData.get_Activate_Or_Deactivate(getBaseContext());
		isAutoBooster = SharedData.get_AutoBooster_Or_Priority(getBaseContext());
		isCoolingPeriod = SharedData.get_Cooling_Period(getBaseContext());
		isCoolingPeriodOnOff = SharedData.get_Cooling_Period_On_Off(getBaseContext());
		wifiManager=(WifiManager)getSystemService(Service.WIFI_SERVICE); 
		sqLiteDB	=	DbHandler.getInstanse(BoosterAnimationActivity.this);
		wifiList  = new WiFiList(tempKnownWiFiList,tempUnknownWiFiList,isAutoBooster,wifiManager,sqLiteDB,this);

		Display display = getWindowManager().getDefaultDisplay();
		
		Intent getIntent = getIntent();
		// The extras give the caller's view bounds. Without them, each default is the display
		// centre minus 50 px; for example, a 1080x1920 display gives left 490 and top 910.
		top= getIntent.getIntExtra("top", display.getHeight()/2-50); 
		left= getIntent.getIntExtra("left", display.getWidth()/2-50);
		bottom = getIntent.getIntExtra("bottom", display.getHeight()/2-50);
		right = getIntent.getIntExtra("right", display.getWidth()/2-50);
		expandImage	=	(FabButton) findViewById(R.id.determinate);
		System.out.println("1989  display WxH = "+display.getWidth()+" X "+display.getHeight());

		// The margins shift the button up and left from the passed coordinates, depending on
		// display size. For example, 720x1280 takes the third branch, giving xmargin 35 and
		// ymargin 90, so the defaults 310 and 590 place it at X 275, Y 500.
		if (display.getWidth()<=480 && display.getHeight()>800) {
			xmargin=20;
			ymargin=20;
		}else if (display.getWidth()<=480 && display.getHeight()<=800) {
			xmargin=30;
			ymargin=60;
		}else if (display.getWidth()>480 && display.getWidth()<=720) {
			xmargin=35;
			ymargin=90;
		}else if (display.getWidth()>720 && display.getWidth()<800 && display.getHeight()<=1200) {
			xmargin=35;
			ymargin=70;
		}else if(display.getWidth()>=800 && display.getHeight()>1200){
			xmargin=40;
			ymargin=100;
		}
		else{
			xmargin=40;
			ymargin=100;
		}
		expandImage.setX(left-xmargin);
		expandImage.setY(top-ymargin);
		expandImage.setColor(getResources().getColor(R.color.circlecolor));
		wifiList.getWifiList();
		// With the cooling period off, false is passed as the second argument. With it on, the
		// second argument is the inverse of the on/off flag, so true is passed only when the
		// cooling period is set and its on/off flag is false.
		if(!isCoolingPeriod)
		scanResult =  wifiList.getAutoStrongNetworkCheck(isCoolingPeriod,false);
		else
		{
			if(isCoolingPeriodOnOff)
			{
				scanResult =  wifiList.getAutoStrongNetworkCheck(isCoolingPeriod,false);
			}
			else
			{
				scanResult =  wifiList.getAutoStrongNetworkCheck(isCoolingPeriod,true);
			}
		}
		System.out.println("1234567Scan Result = "+scanResult);
		wifiInfo = wifiManager.getConnectionInfo();
		startAutoBooster();
	}

	private void startAutoBooster()
	{
		System.out.println("1234567  Wifi info = "+wifiInfo);
		// No candidate, or no connection info, is reported as not activated.
		if(scanResult == null || wifiInfo == null){  
			state = WIFI_NOT_ACTIVE;  
			boostedText =  "WiFi is not Activated!";
		}
		else
		{
			connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getBaseContext());
			// A null or empty current SSID gives WIFI_NOT_FOUND. A candidate whose filtered SSID
			// equals the current one, ignoring case, means no switch is needed.
			if (wifiInfo.getSSID()!= null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
				if(WiFiList.filterSSID(scanResult.SSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))){
					System.out.println("Wifi is ALready boosted");
					state = WIFI_ALREADYBOOSTED;
					boostedText = "Wifi is already boosted!";
				}
				else{
					// lastWiFiStrength is looked up with the SSID stored in preferences before
					// connectedWiFiSSID is overwritten with the candidate's. Reordering these
					// lines would look up the new network instead.
					connectedWiFiStrength="" + WiFiList.getSignalStrength(scanResult.level);
					lastWiFiStrength =  wifiList.getLastStrength(connectedWiFiSSID);
					connectedWiFiSSID = "" + scanResult.SSID;
					lastWiFiSSID = wifiInfo.getSSID().toString();	
					// The chosen SSID is kept in connectedWiFiSSID so setAutoBoosterValues can
					// later compare it with the live connection.
					wifiList.setAutoStrongSelectedNetwork(connectedWiFiSSID);
					state = WIFI_BOOSTED;
					boostedText=  "WiFi is boosted to "+scanResult.SSID;
				}
			}else{
				state = WIFI_NOT_FOUND;
				boostedText =  "WiFi not found!";
				System.out.println("Wifi is not connected");
			}
		}
	}
	/**
	 * Re-reads the live connection after the animation. If it is now on the chosen SSID and WiFi
	 * is connected, it saves both strengths, broadcasts IP_ADDRESS_UPDATE, may post notification 1
	 * and writes a log row. If it is on a different SSID, it refreshes the widgets only when their
	 * IP field is flagged blank, and clears that flag. With no WiFi SSID, it broadcasts an IP
	 * update if mobile data is connected, or the no-connection widget update otherwise. It then
	 * cancels the timer and finishes.
	 */
	private void setAutoBoosterValues()
	{

		wifiManager = (WifiManager)getSystemService(Service.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		ConnectivityManager connManager1 = (ConnectivityManager) getBaseContext().getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifiInfo!= null && wifiInfo.getSSID()!= null && !wifiInfo.getSSID().equalsIgnoreCase("")) {

			
			
			if(WiFiList.filterSSID(connectedWiFiSSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))){
				//AutoBooster Set Values**********************
				if (mWifi.isConnected()) {
					SharedData.set_Connected_WiFi_Strength(getBaseContext(), connectedWiFiStrength);
					SharedData.set_Last_WiFi_Strength(getBaseContext(), lastWiFiStrength);
					//Fire UPDATE
					Intent intent=new Intent();
					intent.setAction("IP_ADDRESS_UPDATE");
					getBaseContext().sendBroadcast(intent);
					
					// The notification needs a last SSID other than "---" and both notification
					// preferences switched on.
					if (!SharedData.get_Last_WiFi_SSID(getBaseContext()).equalsIgnoreCase("---") && SharedData.get_Manage_Notifications(getBaseContext())
							&& SharedData.get_WiFi_Priority_Notifications(getBaseContext())) {
						CustomNotification cn = new CustomNotification(BoosterAnimationActivity.this);
						cn.createCustomNotification(1, getResources().getString(R.string.strWiFiBoosted), getResources().getString(R.string.strAutoBoostedTo) +wifiInfo.getSSID().toString(), System.currentTimeMillis());
					}

					// The log row pairs lastWiFiSSID, the SSID before the switch, with the SSID
					// now connected.
					sqLiteDB.insertLogDatail("","Auto Boosted WiFi", lastWiFiSSID, wifiInfo.getSSID(), "", "", "", "", "", "", "", "", "", System.currentTimeMillis());
				}

			}
			else{
				if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
					SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
					
					Intent intent=new Intent();
					intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
					getBaseContext().sendBroadcast(intent);
				}
			}
		}
		else{
			if (mobWifi != null && mobWifi.isConnected()) {
				Intent intent=new Intent();
				intent.setAction("IP_ADDRESS_UPDATE");
				getBaseContext().sendBroadcast(intent);
			}
			else{
				Intent intent=new Intent();
				intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
				getBaseContext().sendBroadcast(intent);
			}

		}

		if (timer!=null) {
			timer.cancel();
		}
		timer	= null;
		finish();
	}
	
	/**
	 * Called when progress exceeds 100. It stops the image timer, then waits up to 2000 ms for
	 * state to leave -1, forcing WIFI_NOT_ACTIVE if it does not. Because onCreate sets state
	 * before onResume starts the animation, the loop normally ends on its first check.
	 */
	@Override
	public void animationCompleted() {
		System.out.println("123456789Called animationCompleted");
		if (timer!=null) {
			timer.cancel();
			timer	= null;
		}
		handler.sendEmptyMessage(WIFI_NOT_FOUND);
		long start=System.currentTimeMillis();
		while(state==-1)
		{
			long end=System.currentTimeMillis();
			if(start+2000 < end)
			{
				state = WIFI_NOT_ACTIVE;  
				boostedText =  "WiFi is not Activated!";
				break;
			}
			
		}
		
		System.out.println("123456789Called animationCompleted1 state = "+state);
		// After one second, message 2 shows the toast and chooses between recording the boost and
		// finishing.
		new CountDownTimer(1000, 1000) {
			
			
			public void onTick(long millisUntilFinished) {
				
			}

			
			public void onFinish() {
				handler.sendEmptyMessage(WIFI_NOT_ACTIVE);
				
			}
		}.start();
	}

	/**
	 * Runs on the Timer's background thread and only posts message 0, so imgprog changes on the
	 * main thread.
	 */
	class MyTimer extends TimerTask
	{

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// is_Started stops a later onResume, such as after returning from another screen, from
		// restarting the progress.
		if (!is_Started) {
			startDeterminate();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// Stops the image timer once the screen is no longer visible.
		if (timer!=null) {
			timer.cancel();
			timer	= null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	private boolean is_Started	=	false;
	/**
	 * Each run adds 3 to the progress, draws it on the UI thread and schedules the next step 50 ms
	 * later while progress stays at or under 100. Steps go 3, 6, ... 99, 102: 34 steps, about 1.65
	 * s, before animationCompleted is reached through the AnimationCompleteListener cast.
	 */
	private Runnable getRunnable(final Activity activity)
	{
		return new Runnable() {

			@Override
			public void run() {
				
				currentProgress = currentProgress +3;
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						expandImage.setProgress(currentProgress);
						if (currentProgress <=100) {
							handle.postDelayed(getRunnable(activity), 50);
						}else{
							((AnimationCompleteListener)activity).animationCompleted();

						}
					}
				});
			}
		};
	}
	
	
	/**
	 * Resets the button to 0 and runs the first progress step directly. If no Timer exists, it
	 * starts one that sends message 0 after 100 ms and then every 200 ms.
	 */
	public void startDeterminate() 
	{
		expandImage.resetIcon();
		currentProgress = 0;
		expandImage.showProgress(true);
		expandImage.setProgress(currentProgress);
		getRunnable(BoosterAnimationActivity.this).run();
		if (timer == null){
			timer = new Timer();
			timer.schedule(new MyTimer(), 100, 200);
		}
		is_Started	=	true;
		
		
	}
}
