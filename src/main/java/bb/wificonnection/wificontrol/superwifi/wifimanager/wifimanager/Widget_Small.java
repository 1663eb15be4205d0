package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

/**
 * Home-screen widget provider. A tap on the boost image starts BoosterAnimationActivity and passes
 * it the on-screen bounds of the tapped view.
 */
public class Widget_Small extends AppWidgetProvider {

	private boolean isPriorityActivated, isAutoBooster;
	 /**
	  * The view set that getRemoteView_Small built last. Each call builds a new one.
	  */
	 public static RemoteViews remoteViews ;
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		System.out.println("1234 Widget Update");
		
		RemoteViews remoteViews = getRemoteView_Small(context);

		// Get the layout for the App Widget and attach an on-click listener
		// to the button

		// Tell the AppWidgetManager to perform an update on the current app
		// widget
		for (int i = 0; i < appWidgetIds.length; i++) {

			remoteViews.setOnClickPendingIntent(R.id.image_boost_wifi,
					getPendingSelfIntent(context, "app_launcher"));
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
		}
	}

	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		// An explicit broadcast directed back at this provider, fired from
		// the widget layout
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		// Request code 0 and the same action give the same PendingIntent on every call.
		// FLAG_UPDATE_CURRENT only replaces its extras.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only the "app_launcher" action set in getPendingSelfIntent is handled here. The base
		// class has already seen every broadcast.
		if (intent.getAction().equalsIgnoreCase("app_launcher")) {
			// The launcher fills in the bounds of the tapped view. Its four edges are passed to
			// the activity as extras.
			Rect mRect = intent.getSourceBounds();

			int left = mRect.left;
			int right = mRect.right;
			int top = mRect.top;
			int bottom = mRect.bottom;
			
			System.out.println("123456  Rect = " +top +"  "+left);

			Intent appStartIntent=new Intent(context, BoosterAnimationActivity.class);
			// NEW_TASK is required to start an activity from a receiver context. CLEAR_TASK makes
			// each tap start in a fresh task.
			appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appStartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			appStartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			appStartIntent.putExtra("top", top);
			appStartIntent.putExtra("left", left);
			appStartIntent.putExtra("bottom", bottom);
			appStartIntent.putExtra("right", right);
			context.startActivity(appStartIntent);
			
			
			
			RemoteViews remoteViews = getRemoteView_Small(context);
			ComponentName componentName = new ComponentName(context,
					Widget_Small.class);

			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);

			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo wifiInfo = wm.getConnectionInfo();

			isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
			isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mWifi = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			NetworkInfo mMobile = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			final TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (mMobile != null) {
			// The connection state is queried, but no widget view depends on it
			if (wifiInfo != null && wifiInfo.getSSID() != null
					&& !wifiInfo.getSSID().equalsIgnoreCase("")) {

				if (!mWifi.isConnected()) {
					mMobile.isConnected();
				}

			} else {
				mMobile.isConnected();
			}

			mMobile.isConnected();
			mMobile.isConnected();
			}
			remoteViews.setOnClickPendingIntent(R.id.image_boost_wifi,
					getPendingSelfIntent(context, "app_launcher"));
			// Pushes the views, with the click intent set, to every instance of
			// this provider.
			appWidgetManager.updateAppWidget(componentName, remoteViews);
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

	}

	/**
	 * Returns a new view set on every call, so the actions of earlier updates do not pile up on it.
	 * Each caller sets the click intent again.
	 */
	public static RemoteViews getRemoteView_Small(Context context) {
		RemoteViews small_remoteview = new RemoteViews(context.getPackageName(),
				R.layout.widget_small);
		remoteViews = small_remoteview ;
		return small_remoteview;
	}

}
