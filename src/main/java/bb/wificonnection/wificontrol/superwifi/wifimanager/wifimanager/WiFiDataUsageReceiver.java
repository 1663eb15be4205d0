/*
 * Records per-app and device-wide traffic in a local database each time a repeating alarm fires
 * this receiver. startDataUsageCalculation schedules the alarm. onReceive checks the active
 * network and starts a background thread. On Wi-Fi that thread runs the per-app daily pass (which
 * ends in the hourly pass), the widget refresh and the device-wide hotspot pass; on mobile data it
 * runs only the hotspot pass; either way it then records the connection type. Each pass compares
 * TrafficStats since-boot counters with the snapshot stored in an earlier row, adds the growth to
 * a running total and stores the new snapshot. Scratch fields such as the snapshot pair,
 * runningApps and todayAppUsageList are shared by the methods of one pass.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;
import mig.networkspy.WifiApManager;

public class WiFiDataUsageReceiver extends BroadcastReceiver {
	/**
	 * Filled by getWidgetDataUsage, which adds today's byte totals into them and then divides by
	 * 1024, so they end up in KB with the remainder dropped.
	 */
	long uploadedData, downloadedData, totalData;
	/**
	 * Set on every broadcast so the worker methods, which run on a background thread, can reach
	 * preferences, the database and broadcasts.
	 */
	Context context;
	/**
	 * Name of the private preference file that holds the two first-run flags and the connection
	 * type of the last pass.
	 */
	public static final String PREFERENCE_NAME = "WIFI_DATA_USAGE";
	/**
	 * Cleared once the first per-app rows exist; until then getDataUsageApps seeds rows instead of
	 * computing growth.
	 */
	public static final String FIRST_TIME_USAGE = "APP_USAGE";
	/**
	 * A separate first-run flag for the device-wide rows kept by saveHotspotDataUsage.
	 */
	public static final String FIRST_TIME_HOTSPOTWIFIUSAGE = "WIFI_HOTSPOT_APP_USAGE";
	public static final String PREVIOUS_RECEIVED = "RECEIVED_BYTES";
	public static final String PREVIOUS_SEND = "SEND_BYTES";
	/**
	 * Holds WIFI or MOBILE. It is written after each pass, so the next pass sees the type the
	 * previous one ran under.
	 */
	public static final String CONNECTION_TYPE = "CONNECTION_TYPE";
	public static final String ISUPDATEDVALUES = "isupdatedValues";
	/**
	 * Set in getDataUsageApps; the hourly pass and the icon code depend on that call having run
	 * first in the same pass.
	 */
	private static PackageManager packageManager = null;
	/**
	 * isFirstTime is read by both the per-app pass and the hotspot pass, each from its own
	 * preference key. isNew records whether the inner search found a matching row.
	 */
	private boolean isFirstTime, isNew;
	private DbHandler sqLiteDB;
	private Calendar calendar;
	/**
	 * Icon bytes passed with every insert. They start empty, are set per app only in the hourly
	 * pass when no hourly rows exist, and are nulled when that pass ends.
	 */
	private byte[] app_icon = new byte[0];
	private Bitmap bitmap = null;
	private Drawable drawable = null;
	/**
	 * Connection type of the previous pass, read from preferences just before a stored snapshot is
	 * used.
	 */
	private String PREVIOUS_CONNECTION_TYPE = null;

	/**
	 * Holds today's per-app rows in getDataUsageApps and today's device-wide rows in
	 * saveHotspotDataUsage, which nulls it at the end.
	 */
	private List<WiFiDataUsageAttribute> todayAppUsageList = new ArrayList<WiFiDataUsageAttribute>();
	/**
	 * Packages skipped by isMigitalApp, each compared by exact equality with the package name.
	 */
	private String[] migitalPackageNameList = { "bb.wificonnection.wificontrol.superwifi.wifimanager", "com.voice.reminder_full", "com.voice.reminder_lite", "app.onetouchdrawLite", "app.spanish.onetouchdrawLite",
			"com.bouncy.bunny_lite", "com.fingercutter", "com.BPTracker", "com.charger_lite", "com.kidsbook_lite", "com.temperature_lite", "com.world.clock_lite",
			"com.Weight_Tracker", "com.mine.test_lite", "com.app.binmaia_Lite", "app.comm_lite", "myProjects.smartStore_adds_restricted_file",
			"share.my.apps.lite", "com.app.game_lite", "com.WaterTracker", "com.responder.Lite", "com.android_lite", "com.spooky.woods_lite",
			"com.killer.Lite", "com.world.alarm1", "com.time.cal_lite", "com.app.batteryStatus_adds", "com.photo.puzzle_lite", "com.talk_lite", "com.super1.calculator_lite",
			"myProjects.msgForwarder.Lite", "com.wallBuddy",

			"com.mindgame_lite", "com.app.crazyhen_Ads", "Scary Illusion Free", "com.smsScheduler", "com.TalkingSMS", "com.speak.clock_lite", "com.collage.magix",
			"com.fit.bites", "com.app.securelock" };
	/**
	 * Rows from yesterday, or from the day before when yesterday has none, used to start today's
	 * rows from a stored snapshot.
	 */
	private List<WiFiDataUsageAttribute> previousDayList = new ArrayList<WiFiDataUsageAttribute>();
	/**
	 * A snapshot pair that all three passes use as scratch. Each match loads it from a row,
	 * adjusts it and overwrites it with the current counters before writing.
	 */
	private long previous_received = 0;
	private long previous_send = 0;
	/**
	 * Apps chosen in getDataUsageApps and read by getDataUsageAppsHourly, which clears and nulls
	 * the list, so every pass rebuilds it.
	 */
	private ArrayList<PackageInfo> runningApps = new ArrayList<PackageInfo>();

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		System.out.println("12345wifiData on Recieve");
		// getActiveNetworkInfo can be null when there is no connection. Then neither branch runs
		// and nothing is written, not even the connection type.
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		sqLiteDB = DbHandler.getInstanse(context);
		calendar = Calendar.getInstance();
		// Checked before any thread starts, since every worker method uses sqLiteDB without a null
		// test.
		if (sqLiteDB == null)
			return;
		// On Wi-Fi the three steps run in this order, each in its own try, so a failure in one
		// does not stop the next. getDataUsageApps must come first because it fills runningApps
		// and calls the hourly pass.
		if (mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						getDataUsageApps();
					} catch (Exception ex) {
						System.out.println("1234Exception = " + ex);
						ex.printStackTrace();
					}
					try {
						getWidgetDataUsage();
					} catch (Exception ex) {
						System.out.println("1234Exception = " + ex);
						ex.printStackTrace();
					}
					try {
						saveHotspotDataUsage();
					} catch (Exception ex) {
						System.out.println("1234Exception = " + ex);
						ex.printStackTrace();
					}

					// Written only after the steps finish, so while they run the stored type is
					// still the previous pass's.
					SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(CONNECTION_TYPE, "WIFI");
					editor.commit();
				}
			}).start();

		} else if (mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_MOBILE) {

			// On mobile data only the device-wide pass runs and per-app rows are left alone.
			// Recording MOBILE makes the next Wi-Fi pass reset app snapshots to the current
			// counters.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						saveHotspotDataUsage();
					} catch (Exception ex) {
						System.out.println("1234Exception = " + ex);
						ex.printStackTrace();
					}

					SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(CONNECTION_TYPE, "MOBILE");
					editor.commit();
				}
			}).start();
		}
	}

	/**
	 * A repeat call replaces the earlier alarm, because AlarmManager cancels any alarm already set
	 * for an equal PendingIntent (same request code and intent).
	 */
	public static void startDataUsageCalculation(Context ctxt) {
		AlarmManager alarmManager = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, new Intent(ctxt, WiFiDataUsageReceiver.class), 0);
		// First run two seconds from now, then every 160 seconds
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2 * 1000, 160000L, pi);
	}

	private void getWidgetDataUsage() {
		calendar = Calendar.getInstance();
		List<WiFiDataUsageAttribute> downloadList = new ArrayList<WiFiDataUsageAttribute>();
		try {
			// Sums receive_data and send_data over all of today's rows. With no rows nothing is
			// broadcast.
			downloadList.addAll(sqLiteDB.getTodayDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));
			if (downloadList.size() > 0) {

				for (int i = 0; i < downloadList.size(); i++) {
					downloadedData += downloadList.get(i).receive_data;
					uploadedData += downloadList.get(i).send_data;
				}
				downloadList.clear();
				// Integer division to KB: for example, 5000 bytes becomes 4.
				downloadedData = downloadedData / 1024;
				uploadedData = uploadedData / 1024;
				totalData = downloadedData + uploadedData;

				SharedData.get_WiFi_Data_Usage(context);

				// Two broadcasts follow: one for DATA_USAGE listeners, and one asking widgets to
				// refresh all their fields.
				Intent intent = new Intent();
				intent.setAction("DATA_USAGE");
				context.sendBroadcast(intent);

				Intent widgetIntent = new Intent();
				widgetIntent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
				context.sendBroadcast(widgetIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list of apps to track, then either seeds today's per-app rows or advances them,
	 * and finally runs the hourly pass on the same app list.
	 */
	private void getDataUsageApps() {

		calendar = Calendar.getInstance();
		Calendar previousCalendar = Calendar.getInstance();

		runningApps = new ArrayList<PackageInfo>();

		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// An app is kept only if isMigitalApp returns false for it, it holds the INTERNET
		// permission, it has a launch intent, and its since-boot sent or received count has
		// reached 1024 bytes. TrafficStats returns -1 for an unsupported count, which fails that
		// threshold.
		for (int i = 0; i < packageInfos.size(); i++) {
			if (isMigitalApp(packageInfos.get(i).packageName) || (!(PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(Manifest.permission.INTERNET, packageInfos.get(i).packageName))))
				continue;

			long txBytes = TrafficStats.getUidTxBytes(packageInfos.get(i).applicationInfo.uid);
			long rxBytes = TrafficStats.getUidRxBytes(packageInfos.get(i).applicationInfo.uid);

			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageInfos.get(i).packageName);
			if (txBytes >= 1024 || rxBytes >= 1024) {
				if (launchIntent != null) {

					runningApps.add(packageInfos.get(i));
				}
			}
		}
		// Only runningApps is used after this point.
		packageInfos.clear();
		// On the first run each app gets a row with the current counters as both its snapshot and
		// its total. The flag is cleared inside the loop, so if no app qualifies the next pass
		// takes this branch again.
		isFirstTime = pref.getBoolean(FIRST_TIME_USAGE, true);
		if (isFirstTime) {
			if (runningApps != null) {
				for (int i = 0; i < runningApps.size(); i++) {
					long txBytes = TrafficStats.getUidTxBytes(runningApps.get(i).applicationInfo.uid);
					long rxBytes = TrafficStats.getUidRxBytes(runningApps.get(i).applicationInfo.uid);
					// When Utility.isImageExists gives null for the app label, the icon is drawn
					// to a bitmap and passed to Utility.saveImagetoSD under that label. The same
					// step repeats in each loop below.
					if (Utility.isImageExists(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString()) == null) {
						drawable = packageManager.getApplicationIcon(runningApps.get(i).applicationInfo);
						bitmap = drawableToBitmap(drawable);
						Utility.saveImagetoSD(bitmap, runningApps.get(i).applicationInfo.loadLabel(packageManager).toString());
					}
					bitmap = null;

					sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, txBytes, rxBytes, txBytes, rxBytes, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.YEAR));
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean(FIRST_TIME_USAGE, false);
					editor.commit();
				}
			}

		} else {

			if (todayAppUsageList != null) {
				// Re-queried every pass. A new list is made because saveHotspotDataUsage may have
				// set the field to null.
				todayAppUsageList.clear();
			}
			todayAppUsageList = new ArrayList<WiFiDataUsageAttribute>();
			try {
				todayAppUsageList.addAll(sqLiteDB.getTodayDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Steps back one day, and one more if that date has no rows, so a single day with no
			// rows still leaves a snapshot to start from.
			previousCalendar.add(Calendar.DAY_OF_MONTH, -1);
			if (previousDayList != null) {
				previousDayList.clear();
			}
			try {
				previousDayList.addAll(sqLiteDB.getTodayDataUsage(previousCalendar.get(Calendar.DAY_OF_MONTH), previousCalendar.get(Calendar.MONTH), previousCalendar.get(Calendar.YEAR)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (previousDayList == null || previousDayList.size() == 0) {
				previousCalendar.add(Calendar.DAY_OF_MONTH, -1);
				try {
					previousDayList.addAll(sqLiteDB.getTodayDataUsage(previousCalendar.get(Calendar.DAY_OF_MONTH), previousCalendar.get(Calendar.MONTH), previousCalendar.get(Calendar.YEAR)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (runningApps != null) {
				for (int i = 0; i < runningApps.size(); i++) {

					long txBytes = TrafficStats.getUidTxBytes(runningApps.get(i).applicationInfo.uid);
					long rxBytes = TrafficStats.getUidRxBytes(runningApps.get(i).applicationInfo.uid);
					if (Utility.isImageExists(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString()) == null) {
						drawable = packageManager.getApplicationIcon(runningApps.get(i).applicationInfo);
						bitmap = drawableToBitmap(drawable);
						Utility.saveImagetoSD(bitmap, runningApps.get(i).applicationInfo.loadLabel(packageManager).toString());
					}
					bitmap = null;
					drawable = null;
					// Today's rows exist, so this app's row is looked up. Rows are matched by the
					// app's display label, not by its package name.
					if (todayAppUsageList != null && todayAppUsageList.size() > 0) {
						for (int j = 0; j < todayAppUsageList.size(); j++) {

							if (runningApps.get(i).applicationInfo.loadLabel(packageManager).toString().equals(todayAppUsageList.get(j).app_name)) {

								previous_send = todayAppUsageList.get(j).previous_send;
								previous_received = todayAppUsageList.get(j).previous_received;

								pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
								PREVIOUS_CONNECTION_TYPE = pref.getString(CONNECTION_TYPE, null);

								// After a mobile pass the snapshot moves to the current counters,
								// so bytes counted since then add zero.
								if (PREVIOUS_CONNECTION_TYPE != null && PREVIOUS_CONNECTION_TYPE.equalsIgnoreCase("MOBILE")) {
									previous_send = txBytes;
									previous_received = rxBytes;

								}
								// A stored snapshot above the counter means the counter started
								// over, as after a reboot. Zeroing the snapshot counts the whole
								// counter as new: snapshot 9000 and counter 3000 give growth 3000.
								if (previous_send > txBytes) {
									previous_send = 0;
								}
								if (previous_received > rxBytes) {
									previous_received = 0;
								}
								// Both branches store the same numbers. The first deletes the row
								// and inserts it again; the second updates it in place. Example:
								// snapshot 5000, stored total 2000 and counter 8000 give send_now
								// 5000 and a new snapshot of 8000.
								if (txBytes > todayAppUsageList.get(j).send_data && rxBytes > todayAppUsageList.get(j).receive_data) {
									sqLiteDB.deleteDataUsageData(todayAppUsageList.get(j).id);
									long send_now = txBytes - previous_send + todayAppUsageList.get(j).send_data;
									long receive_now = rxBytes - previous_received + todayAppUsageList.get(j).receive_data;
									previous_send = txBytes;
									previous_received = rxBytes;
									sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, send_now, receive_now, calendar.get(Calendar.DAY_OF_MONTH),
											calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
								} else {
									long send_now = txBytes - previous_send + todayAppUsageList.get(j).send_data;
									long receive_now = rxBytes - previous_received + todayAppUsageList.get(j).receive_data;
									previous_send = txBytes;
									previous_received = rxBytes;

									sqLiteDB.updateSingleAppDataUsage(todayAppUsageList.get(j).id, previous_send, previous_received, send_now, receive_now);
								}
								isNew = false;
								break;
							} else {
								// isNew ends true only when no row matched, because a match sets
								// it false and breaks out of the loop.
								isNew = true;
							}
						}
						// An app new today gets a row whose total is its whole since-boot count.
						if (isNew == true) {
							sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, txBytes, rxBytes, txBytes, rxBytes, calendar.get(Calendar.DAY_OF_MONTH),
									calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
						}
					} else if (previousDayList != null && previousDayList.size() > 0) {

						// No rows exist for today yet, so each app's first row starts from the
						// snapshot in the earlier day's row. An app missing from that list gets no
						// row in this pass. Every matching row inserts a row, because this loop
						// does not break.
						for (int j = 0; j < previousDayList.size(); j++) {
							if (runningApps.get(i).applicationInfo.loadLabel(packageManager).toString().equals(previousDayList.get(j).app_name)) {
								previous_send = previousDayList.get(j).previous_send;
								previous_received = previousDayList.get(j).previous_received;

								PREVIOUS_CONNECTION_TYPE = pref.getString(CONNECTION_TYPE, null);

								if (PREVIOUS_CONNECTION_TYPE.equalsIgnoreCase("MOBILE")) {
									previous_send = txBytes;
									previous_received = rxBytes;

								}

								// Each case writes a fresh row for today. A direction whose
								// counter fell below yesterday's snapshot stores the raw counter
								// as its total, one that did not move stores 0, and one that grew
								// stores only the growth.
								if (txBytes <= previous_send && rxBytes <= previous_received) {
									long tx = txBytes < previous_send ? txBytes : 0;
									long rx = rxBytes < previous_received ? rxBytes : 0;
									previous_send = txBytes;
									previous_received = rxBytes;

									sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, tx, rx, calendar.get(Calendar.DAY_OF_MONTH),
											calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
								} else if (txBytes <= previous_send && rxBytes > previous_received) {
									long tx = txBytes < previous_send ? txBytes : 0;
									long rx = rxBytes - previous_received;
									previous_send = txBytes;
									previous_received = rxBytes;

									sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, tx, rx, calendar.get(Calendar.DAY_OF_MONTH),
											calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
								} else if (txBytes > previous_send && rxBytes <= previous_received) {
									long tx = txBytes - previous_send;
									long rx = rxBytes < previous_received ? rxBytes : 0;
									previous_send = txBytes;
									previous_received = rxBytes;

									sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, tx, rx, calendar.get(Calendar.DAY_OF_MONTH),
											calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
								} else if (txBytes > previous_send && rxBytes > previous_received) {

									long tx = txBytes - previous_send;
									long rx = rxBytes - previous_received;
									previous_send = txBytes;
									previous_received = rxBytes;

									sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, tx, rx, calendar.get(Calendar.DAY_OF_MONTH),
											calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
								}

							}

						}
					} else {
						// No rows exist for today or for the two days before, so rows start from
						// the current counters and their totals equal the full counts.
						previous_send = txBytes;
						previous_received = rxBytes;

						sqLiteDB.insertDataUsageData(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, txBytes, rxBytes, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
								calendar.get(Calendar.YEAR));
					}

				}
			}

		}
		// Cleared before the hourly pass, which reuses the shared snapshot fields but not these
		// lists.
		if (todayAppUsageList != null) {
			todayAppUsageList.clear();
		}
		if (previousDayList != null) {
			previousDayList.clear();
		}

		// Must run here, while runningApps still holds this pass's apps.
		getDataUsageAppsHourly();

	}

	/**
	 * Writes one hourly row per tracked app, stamped with this pass's start time and holding the
	 * growth since the latest hourly snapshot.
	 */
	private void getDataUsageAppsHourly() {

		calendar = Calendar.getInstance();
		Calendar previousCalendar = Calendar.getInstance();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Passes the current time to deleteDataUsageHourly before the last-hour rows are read.
		sqLiteDB.deleteDataUsageHourly(System.currentTimeMillis());

		long statrtTime = System.currentTimeMillis();
		List<WiFiDataUsageAttribute> upperAppsList = new ArrayList<WiFiDataUsageAttribute>();
		try {
			upperAppsList.addAll(sqLiteDB.getLastHourUsageUpperApps(statrtTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<WiFiDataUsageAttribute> hourlyList = new ArrayList<WiFiDataUsageAttribute>();
		List<WiFiDataUsageAttribute> currentList = new ArrayList<WiFiDataUsageAttribute>();
		try {
			// The last-hour rows decide the mode. With rows, growth is measured against their
			// snapshots; with none, every app gets a zero row that becomes the next snapshot.
			currentList = sqLiteDB.getLastHourDataUsageCurrent(statrtTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (currentList != null) {
			hourlyList.addAll(currentList);
		}

		upperAppsList.clear();
		if (currentList != null)
			currentList.clear();

		if (hourlyList.size() > 0) {

			if (runningApps != null) {
				for (int i = 0; i < runningApps.size(); i++) {

					long txBytes = TrafficStats.getUidTxBytes(runningApps.get(i).applicationInfo.uid);
					long rxBytes = TrafficStats.getUidRxBytes(runningApps.get(i).applicationInfo.uid);
					if (Utility.isImageExists(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString()) == null) {
						drawable = packageManager.getApplicationIcon(runningApps.get(i).applicationInfo);
						bitmap = drawableToBitmap(drawable);
						Utility.saveImagetoSD(bitmap, runningApps.get(i).applicationInfo.loadLabel(packageManager).toString());
					}
					bitmap = null;
					drawable = null;
					for (int j = 0; j < hourlyList.size(); j++) {
						if (runningApps.get(i).applicationInfo.loadLabel(packageManager).toString().equals(hourlyList.get(j).app_name)) {
							previous_send = hourlyList.get(j).previous_send;
							previous_received = hourlyList.get(j).previous_received;

							PREVIOUS_CONNECTION_TYPE = pref.getString(CONNECTION_TYPE, null);

							if (PREVIOUS_CONNECTION_TYPE != null && PREVIOUS_CONNECTION_TYPE.equalsIgnoreCase("MOBILE")) {
								previous_send = txBytes;
								previous_received = rxBytes;

							}
							// Same start-over rule as the daily pass: a snapshot above the counter
							// is treated as zero.
							if (previous_send > txBytes) {
								previous_send = 0;
							}
							if (previous_received > rxBytes) {
								previous_received = 0;
							}

							// Example: snapshot 10000 and counter 10500 give tx 500 and a new
							// snapshot of 10500.
							long tx = txBytes - previous_send;
							long rx = rxBytes - previous_received;
							previous_send = txBytes;
							previous_received = rxBytes;

							sqLiteDB.insertDataUsageDataHourly(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, previous_send, previous_received, tx, rx, calendar.get(Calendar.DAY_OF_MONTH),
									calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), statrtTime);

							isNew = false;
							break;
						} else {
							isNew = true;
						}
					}

					// No hourly row for this app, so one is seeded with zero growth.
					// previousCalendar was never moved in this method, so it carries the current
					// date.
					if (isNew == true) {

						sqLiteDB.insertDataUsageDataHourly(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, txBytes, rxBytes, 0, 0, previousCalendar.get(Calendar.DAY_OF_MONTH),
								previousCalendar.get(Calendar.MONTH), previousCalendar.get(Calendar.YEAR), statrtTime);
					}
				}
			}
			hourlyList.clear();
		} else {
			if (runningApps != null) {
				for (int i = 0; i < runningApps.size(); i++) {

					long txBytes = TrafficStats.getUidTxBytes(runningApps.get(i).applicationInfo.uid);
					long rxBytes = TrafficStats.getUidRxBytes(runningApps.get(i).applicationInfo.uid);
					// Reset first, so an app whose icon already exists gets an empty array instead
					// of the previous app's bitmap.
					bitmap = null;
					if (Utility.isImageExists(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString()) == null) {
						drawable = packageManager.getApplicationIcon(runningApps.get(i).applicationInfo);
						bitmap = drawableToBitmap(drawable);
						Utility.saveImagetoSD(bitmap, runningApps.get(i).applicationInfo.loadLabel(packageManager).toString());
					}
					// app_icon holds PNG bytes only for apps whose icon was drawn in this loop.
					app_icon = getBitmapAsByteArray(bitmap);
					sqLiteDB.insertDataUsageDataHourly(runningApps.get(i).applicationInfo.loadLabel(packageManager).toString(), app_icon, txBytes, rxBytes, 0, 0, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.YEAR), statrtTime);
				}
			}
		}
		// runningApps becomes null here, so getDataUsageApps must rebuild it before this method
		// can run again.
		if (runningApps != null) {
			runningApps.clear();
			runningApps = null;
		}
		// Any later insert in this instance passes null icon bytes.
		app_icon = null;

	}

	/**
	 * Tracks device-wide traffic in daily and hourly rows. Growth is added to the totals only
	 * while the Wi-Fi hotspot is on.
	 */
	public void saveHotspotDataUsage() {
		// Passes the time one hour ago, 3,600,000 ms back from now.
		sqLiteDB.deleteHotspotDataUsageHourly(System.currentTimeMillis() - 3600000L);

		WifiApManager apManager = new WifiApManager(context);
		boolean isWifiTetherEnabled = apManager.isWifiApEnabled();
		System.out.println("123456 isWifiTetherEnabled = " + isWifiTetherEnabled);

		// Device-wide since-boot counters, across all interfaces.
		long txBytes = TrafficStats.getTotalTxBytes();
		long rxBytes = TrafficStats.getTotalRxBytes();
		calendar = Calendar.getInstance();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Uses its own first-run key, so the device-wide rows are seeded independently of the
		// per-app rows.
		isFirstTime = pref.getBoolean(FIRST_TIME_HOTSPOTWIFIUSAGE, true);
		if (isFirstTime) {

			// Seed rows hold the counters as the snapshot and zero as usage.
			sqLiteDB.insertHotspotWifiDataUsage("", txBytes, rxBytes, 0, 0, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), System.currentTimeMillis());

			sqLiteDB.insertHotspotWifiDataUsageHourly("", txBytes, rxBytes, 0, 0, System.currentTimeMillis());
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(FIRST_TIME_HOTSPOTWIFIUSAGE, false);
			editor.commit();
		} else {

			try {
				todayAppUsageList = sqLiteDB.getTodayHotspotWifiWiseDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the first of today's rows is read and updated.
			if (todayAppUsageList != null && todayAppUsageList.size() > 0) {

				previous_send = todayAppUsageList.get(0).previous_send;
				previous_received = todayAppUsageList.get(0).previous_received;

				// A snapshot above the counter is zeroed, so after a counter restart the whole
				// count is taken as growth.
				if (previous_send > txBytes) {
					previous_send = 0;
				}
				if (previous_received > rxBytes) {
					previous_received = 0;
				}

				long send_now = txBytes - previous_send + todayAppUsageList.get(0).send_data;
				long receive_now = rxBytes - previous_received + todayAppUsageList.get(0).receive_data;
				previous_send = txBytes;
				previous_received = rxBytes;

				// With the hotspot off only the snapshot moves and the totals stay, so traffic
				// seen while it was off is never added. Example: snapshot 1,000,000, total 200,000
				// and counter 1,300,000 give a total of 500,000 when on and 200,000 when off, with
				// the snapshot at 1,300,000 either way.
				if (isWifiTetherEnabled)
					sqLiteDB.updateSingleHotspotDataUsage(todayAppUsageList.get(0).id, previous_send, previous_received, send_now, receive_now);
				else
					sqLiteDB.updateSingleHotspotDataUsage(todayAppUsageList.get(0).id, previous_send, previous_received, todayAppUsageList.get(0).send_data, todayAppUsageList.get(0).receive_data);

			} else {
				// The first pass of a day starts a new daily row at zero usage.
				sqLiteDB.insertHotspotWifiDataUsage("", txBytes, rxBytes, 0, 0, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), System.currentTimeMillis());
			}

			List<WiFiDataUsageAttribute> hotspotUsageHourly = new ArrayList<WiFiDataUsageAttribute>();
			try {
				hotspotUsageHourly = sqLiteDB.getAllHotspotDataUsageHourly();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new hourly row is inserted on every pass rather than updated. Its growth is
			// measured from the first row that getAllHotspotDataUsageHourly returns.
			if (hotspotUsageHourly != null && hotspotUsageHourly.size() > 0) {

				previous_send = hotspotUsageHourly.get(0).previous_send;
				previous_received = hotspotUsageHourly.get(0).previous_received;

				if (isWifiTetherEnabled) {
					if (previous_send > txBytes) {
						previous_send = 0;
					}
					if (previous_received > rxBytes) {
						previous_received = 0;
					}
				} else {
					// Hotspot off: the snapshot equals the counters, so the row records zero
					// growth.
					previous_send = txBytes;
					previous_received = rxBytes;
				}

				sqLiteDB.insertHotspotWifiDataUsageHourly("", txBytes, rxBytes, txBytes - previous_send, rxBytes - previous_received, System.currentTimeMillis());

				hotspotUsageHourly.clear();
			} else {
				sqLiteDB.insertHotspotWifiDataUsageHourly("", txBytes, rxBytes, 0, 0, System.currentTimeMillis());
			}
		}
		// Nulled here; getDataUsageApps makes a new list before it uses the field.
		if (todayAppUsageList != null) {
			todayAppUsageList.clear();
			todayAppUsageList = null;
		}
	}

	private static Bitmap drawableToBitmap(Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		// A drawable with no intrinsic size reports -1, so each side is held to at least 1 pixel,
		// which Bitmap.createBitmap needs.
		int width = Math.max(icon.getIntrinsicWidth(), 1);
		int height = Math.max(icon.getIntrinsicHeight(), 1);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return result;
	}

	public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An icon already saved on the storage card is not loaded again, and none comes here.
		if (bitmap != null)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Returns an empty array when the bitmap is null. PNG is lossless, so the quality value of
		// 100 has no effect.
		return bytes.toByteArray();
	}

	/**
	 * Returns true when the package name equals a list entry or contains "mig". The other two
	 * substrings both contain "mig", so they add nothing, and the substring test gives the same
	 * answer on every turn of the loop.
	 */
	private boolean isMigitalApp(String packageName) {
		for (String appName : migitalPackageNameList) {
			if (appName.equals(packageName)) {
				return true;
			} else if (packageName.contains("mig") || packageName.contains("migital") || packageName.contains("migi")) {
				return true;
			}
		}
		return false;
	}
}
