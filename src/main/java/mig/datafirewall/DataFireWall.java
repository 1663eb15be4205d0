/*
 * Lists installed apps with a Wi-Fi and a mobile-data checkbox each, and saves the choices as
 * firewall rules when the user leaves. initRootView starts FetchApps, which shows a loader
 * animated by a Timer and the handler, loads the apps off the UI thread, drops the app's own
 * package and sorts by name. It then builds the adaptor and sets the select-all boxes from counts
 * of selected rows. Those static counts are shared with DataFireWallAdaptor, which decrements them
 * when a row is unchecked. The back key and the back image both go through saveBlockedState, which
 * applies the rules on a worker thread and finishes the activity.
 */
package mig.datafirewall;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class DataFireWall extends Activity implements View.OnClickListener {

	private RelativeLayout lay_loading;
	private CheckBox selectallWifi;
	private CheckBox selectallthreeg;
	private ListView listView;
	private Animation fade_in;
	private ArrayList<DataFireWallApp> fireWallApps = null;
	private LinearLayout linearLayoutForMenu2;
	private TextView headername;
	DataFireWallAdaptor adaptor = null;
	/**
	 * Read from Api in onCreate; saveBlockedState stores false.
	 */
	public static boolean isFirstTime;
	/**
	 * Not set in this class; when true, setListViewFade fades the list in.
	 */
	public static boolean isTrialExpired;
	/**
	 * Rows selected for mobile data. It is recounted after each load and decremented by the
	 * adaptor when a row's data box is unchecked.
	 */
	public static int threegAppsCount = 0;
	/**
	 * Rows selected for Wi-Fi, kept the same way as threegAppsCount.
	 */
	public static int wifiAppsCount = 0;
	private LinearLayout linear_loader;
	private ImageView img_loader;
	private ImageView imageView_back;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.data_firewall);
		isFirstTime = Api.getisFirstTime(DataFireWall.this);

		headername = (TextView) findViewById(R.id.txt_headername);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		linear_loader = (LinearLayout) findViewById(R.id.linear_loader);
		img_loader = (ImageView) findViewById(R.id.img_loader);
		// The back image saves and finishes in the same way as the back key.
		imageView_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveBlockedState();
			}
		});

		headername.setText(getResources().getString(R.string.strDataFirewall));

		initRootView();

	}

	@Override
	public void onResume() {
		super.onResume();
		new StartFacebookEventTask(this).execute();

		// Leaves the activity when an update dialog has asked to exit or to install an update.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Must run after setContentView because it looks up views. The fetch is asynchronous, so the
	 * list created here stays empty until doInBackground assigns the loaded one, and the size
	 * printed below is 0.
	 */
	public void initRootView() {
		fireWallApps = new ArrayList<DataFireWallApp>();
		selectallWifi = (CheckBox) findViewById(R.id.checkBoxForSelectAllWiFi);
		selectallthreeg = (CheckBox) findViewById(R.id.checkBoxForSelectAllData);
		listView = (ListView) findViewById(R.id.firewall_list);
		fade_in = AnimationUtils.loadAnimation(DataFireWall.this,
				R.anim.semi_fade_in);

		// Listeners are attached right after the fetch starts; onClick ignores clicks until the
		// adaptor exists.
		new FetchApps().execute();

		selectallthreeg.setOnClickListener(this);
		selectallWifi.setOnClickListener(this);

		System.out.println("wifi count is " + fireWallApps.size());

	}

	@Override
	public void onClick(View v) {
		// adaptor stays null until FetchApps finishes, so an early tap only toggles the box
		// itself.
		if (adaptor == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.checkBoxForSelectAllWiFi:
			adaptor.SelectAllWifiCheckbox(selectallWifi.isChecked());
			break;
		case R.id.checkBoxForSelectAllData:
			adaptor.SelectAll3gCheckbox(selectallthreeg.isChecked());
			break;
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread.
	 */
	class FetchApps extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			linear_loader.setVisibility(View.VISIBLE);

			// Frames advance every 80 ms after a 10 ms delay; the null check stops a second timer
			// from starting while one is running.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new MyTimer(), 10, 80);

			}
			listView.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If this yields null, onPostExecute skips all of its work, so the loader stays
			// visible and its timer keeps running.
			fireWallApps = Api.getApps(DataFireWall.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (fireWallApps != null) {
				// Skip myself
				for (int i = 0; i < fireWallApps.size(); i++) {
					if (fireWallApps.get(i).ApplicationInfo.packageName
							.equalsIgnoreCase("bb.wificonnection.wificontrol.superwifi.wifimanager"))
						fireWallApps.remove(i);
				}

				// Sort alphabetically
				Collections.sort(fireWallApps,
						new Comparator<DataFireWallApp>() {
							@Override
							public int compare(DataFireWallApp object1,
									DataFireWallApp object2) {
								// The comparison ignores case, so "alpha" sorts before "Beta".
								return object1.appName.toString()
										.compareToIgnoreCase(
												object2.appName.toString());
							}
						});
				adaptor = new DataFireWallAdaptor(DataFireWall.this,
						fireWallApps, DataFireWall.this);
				listView.setAdapter(adaptor);
				// Stops the loader animation before the list is shown.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				linear_loader.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The counts decide whether the select-all boxes start checked. They start from
				// zero for this list.
				threegAppsCount = 0;
				wifiAppsCount = 0;
				for (int i = 0; i < fireWallApps.size(); i++) {
					if (fireWallApps.get(i).selected_3g)
						threegAppsCount++;
					if (fireWallApps.get(i).selected_wifi)
						wifiAppsCount++;
				}
				updateSelectAll();
			}
		}

	}

	/**
	 * Only ever checks the boxes, never clears them. With 5 apps and 5 Wi-Fi selections the Wi-Fi
	 * box is checked; with 4 it keeps its current state. An empty list checks both boxes, since 0
	 * >= 0.
	 */
	public void updateSelectAll() {
		if (wifiAppsCount >= fireWallApps.size()) {
			this.selectallWifi.setChecked(true);
		}
		if (threegAppsCount >= fireWallApps.size()) {
			this.selectallthreeg.setChecked(true);
		}
	}

	@Override
	public void onBackPressed() {

		// apply the newly stored rules
		saveBlockedState();

		// saveBlockedState has already called finish; the default back handling runs as well.
		super.onBackPressed();

	}

	/**
	 * The worker thread does the slow work, while finish runs at once without waiting for it. The
	 * thread holds the activity reference until it ends.
	 */
	public void saveBlockedState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Api.setisFirstTime(DataFireWall.this, false);
				// the list may still be loading, then there is nothing to apply
				if (adaptor != null) {
					adaptor.applyRules();
				}
			}
		}).start();
		finish();
	}

	/**
	 * Starts the semi fade-in animation on the list only when isTrialExpired is true.
	 */
	public void setListViewFade() {
		if (isTrialExpired) {
			listView.startAnimation(fade_in);
		}
	}

	/**
	 * Despite the name, this sets the checked state of the Wi-Fi select-all box; the adaptor calls
	 * it with false when a row is unchecked.
	 */
	public void setWifiSelectAllvisiblity(boolean visible) {
		if (visible == true)
			this.selectallWifi.setChecked(true);
		else {
			this.selectallWifi.setChecked(false);
		}
	}

	/**
	 * Same as above, for the mobile-data select-all box.
	 */
	public void setThreegSelectAllvisiblity(boolean visible) {
		if (visible == true)
			this.selectallthreeg.setChecked(true);
		else
			this.selectallthreeg.setChecked(false);
	}

	/**
	 * Created on the activity's thread, so frame changes posted by MyTimer from the timer thread
	 * run where the views may be touched.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// advance the loader animation frame
				img_loader.setImageResource(LanguageDB.loaderImageIds[imgprog]);
				imgprog = imgprog + 1;
				// Wraps the index; with 8 frames it runs 0 to 7 and then back to 0.
				if (imgprog >= LanguageDB.loaderImageIds.length)
					imgprog = 0;
			}
		}
	};

	/**
	 * Index of the next loader frame; it is not reset between fetches.
	 */
	private int imgprog = 0;

	class MyTimer extends TimerTask {
		public void run() {
			// Runs on the timer thread every 80 ms and only posts message 0.
			handler.sendEmptyMessage(0);

		}
	}

	// for timer
	private Timer timer = null;
}
