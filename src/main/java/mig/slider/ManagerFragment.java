/*
 * Shows the current Wi-Fi connection details and lets the user pick between two network-selection
 * modes, auto booster and priority order, and switch the whole feature on or off. onCreateView
 * loads the saved mode and activation flags from SharedData and builds a WiFiList helper held in a
 * static field, and then init wires the views to this fragment as listener. Clicks go through
 * onClick to handlers that save the chosen mode, repaint the mode tiles through setWifiStatusUI,
 * and show prompts or hand intents to the host MainMenuNew. ConnectWithWifi runs connectWithWiFi
 * off the main thread and then refreshes the dashboard with setWifiData. The static
 * MainMenuNew.isPriorityActivated flag is kept in step with SharedData by the seek bar and gates
 * most of these paths.
 */
package mig.slider;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.AutoBoosterActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.AutoBoosterPromptInside;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.PrefferedWifiActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.TutorialContent;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiList;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mig.DbHandler.DbHandler;

/**
 * The fragment is both the click listener and the seek bar listener for every view registered in
 * init, so all user input on this screen arrives in onClick or in the seek bar callbacks below.
 */
public class ManagerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private ImageView toggle_autobooster_list, toggle_preffered_grid, togglebtn_autobooster, toggle_preffered_list;
	private TextView txtViewForWiFiSSID, txtViewForDataUsed, txtViewForWifiStrngth,
			txtViewForLastWifiStrngth, txtViewForSince, txtViewForLastWifi, txt_selectedWifiType;
	private ImageView img_autobooster_grid, img_preffered_grid, listgridBtn, status_image_selectedwifi,
			img_seekView, tileads_gridimg, tileads_listimg;
	private LinearLayout linear_prefferedwifi_list, linear_autobooster_list, linear_prefferedwifi,
			linear_autobooster, gridviewfragment, listviewfragment, linear_largefrid_scheduler, linear_tileads,
			linear_listtilsads;
	private TextView txtViewForDownload, txtViewForUpload, tileads_gridtext, tileads_listtxt;
	private Context context;
	private WifiInfo wifiInfo = null;
	/**
	 * Replaced by a new instance on each onCreateView; being static, the current instance can be
	 * reached without a reference to the fragment.
	 */
	public static WiFiList wifiList;
	/**
	 * Set to true by setIsWifiEnabledDisabled and never reset in this class.
	 */
	public static boolean isPageLoaded = false;

	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;
	private boolean isAutoBooster;
	private SeekBar toggleSeekbar;
	private CompoundButton toggleSeekbar1;
	private Display display;
	private String connectedWiFiSSID, connectedStrength;
	private DecimalFormat decimalFormat;
	private WifiManager wifiManager;
	private DbHandler dbHandler;
	public static String Tile_PKG1 = "";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		System.out.println("getActivity = " + getActivity());
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_manager_mainpage, container, false);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		wifiInfo = wifiManager.getConnectionInfo();
		// At most two fraction digits, so 1536 KB becomes 1.5 MB and 2048 KB becomes 2 MB.
		decimalFormat = new DecimalFormat("##.##");
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		dbHandler = DbHandler.getInstanse(getActivity());
		isAutoBooster = SharedData.get_AutoBooster_Or_Priority(context);
		// The two scan lists are field initializers declared further down, so they already exist
		// when the fragment instance is built, before this runs.
		wifiList = new WiFiList(tempKnownWiFiList, tempUnknownWiFiList, isAutoBooster, wifiManager,dbHandler, context);
		wifiList.setStrengthDifferenceTime(SharedData.get_Strength_Difference_Time(context));
		// The cast requires the host to be an Activity; the display width is used later to choose
		// how far SSIDs are truncated.
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Loaded before init because init positions the seek bar and paints the toggles from this
		// flag.
		MainMenuNew.isPriorityActivated = SharedData.get_Activate_Or_Deactivate(context);
		// init must come last, since it calls setWifiStatusUI, which reads isAutoBooster, the
		// static flag and the views.
		init(view);
		return view;

	}


	private void init(View view) {
		System.out.println("12345init called");
		listviewfragment = (LinearLayout) view.findViewById(R.id.listviewfragmentlayout);
		gridviewfragment = (LinearLayout) view.findViewById(R.id.gridviewfragmentlayout);
		listgridBtn = (ImageView) view.findViewById(R.id.gridlisticon);
		listgridBtn.setOnClickListener(this);
		linear_prefferedwifi_list = (LinearLayout) view.findViewById(R.id.linearpreffered_list);
		linear_autobooster_list = (LinearLayout) view.findViewById(R.id.linearautobooster_list);
		linear_prefferedwifi = (LinearLayout) view.findViewById(R.id.linear_prefferedwifi);
		linear_autobooster = (LinearLayout) view.findViewById(R.id.linear_autobooster);
		toggle_autobooster_list = (ImageView) view.findViewById(R.id.toggle_autobooster);
		togglebtn_autobooster = (ImageView) view.findViewById(R.id.togglebtn_autobooster);
		toggle_preffered_grid = (ImageView) view.findViewById(R.id.togglebtn_prefferedwifi);
		toggle_preffered_list = (ImageView) view.findViewById(R.id.toggle_preffered_list);

		txtViewForWiFiSSID = (TextView) view.findViewById(R.id.txtViewForWiFiSSID);
		txtViewForDataUsed = (TextView) view.findViewById(R.id.txtViewForDataUsed);
		txtViewForSince = (TextView) view.findViewById(R.id.txtViewForSince);
		txtViewForLastWifi = (TextView) view.findViewById(R.id.txtViewForLastWifi);
		txtViewForWifiStrngth = (TextView) view.findViewById(R.id.txtViewForWifiStrngth);
		txtViewForLastWifiStrngth = (TextView) view.findViewById(R.id.txtViewForLastWifiStrngth);
		txt_selectedWifiType = (TextView) view.findViewById(R.id.txt_selectedWifiType);

		img_autobooster_grid = (ImageView) view.findViewById(R.id.img_autobooster_grid);
		img_preffered_grid = (ImageView) view.findViewById(R.id.img_preffered_grid);
		status_image_selectedwifi = (ImageView) view.findViewById(R.id.status_image_selectedwifi);

		toggleSeekbar = (SeekBar) view.findViewById(R.id.btnSwitchMode);
		img_seekView = (ImageView) view.findViewById(R.id.img_SwitchMode);

		// tilead for grid
		tileads_gridimg = (ImageView) view.findViewById(R.id.tile_gridicon_manager);
		tileads_listimg = (ImageView) view.findViewById(R.id.tile_listimg_manager);

		tileads_gridtext = (TextView) view.findViewById(R.id.tile_gridtext_manager);
		tileads_listtxt = (TextView) view.findViewById(R.id.tile_listtext_manager);
		linear_largefrid_scheduler = (LinearLayout) view.findViewById(R.id.linear_largefrid_scheduler);
		linear_tileads = (LinearLayout) view.findViewById(R.id.linear_tileads);
		linear_listtilsads = (LinearLayout) view.findViewById(R.id.linear_listtilsads);

		// Setting the progress to 100 also fires onProgressChanged, so the stored progress field
		// starts out matching the saved flag; at 0 it already matches its default.
		toggleSeekbar.setOnSeekBarChangeListener(this);
		toggleSeekbar.setOnClickListener(this);
		if (MainMenuNew.isPriorityActivated) {
			toggleSeekbar.setProgress(100);
		} else {
			toggleSeekbar.setProgress(0);
		}

		// Paints the mode tiles and toggle icons before the delayed data refresh in onViewCreated
		// fills in the text fields.
		setWifiStatusUI();

		togglebtn_autobooster.setOnClickListener(this);
		toggle_autobooster_list.setOnClickListener(this);
		toggle_preffered_grid.setOnClickListener(this);
		toggle_preffered_list.setOnClickListener(this);
		linear_autobooster.setOnClickListener(this);
		linear_autobooster_list.setOnClickListener(this);
		linear_prefferedwifi.setOnClickListener(this);
		linear_prefferedwifi_list.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only a fresh creation schedules the first refresh; false makes connectWithWiFi skip
		// setPriorityNetwork on this initial load.
		if (savedInstanceState == null) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					setIsWifiEnabledDisabled(false);
				}
			}, 1000);
		}
	}

	/**
	 * If Wi-Fi is off and not already turning on, only the enable dialog is shown. Otherwise the
	 * mode is saved as auto booster, the scan is refreshed, and the outcome depends on the
	 * candidate network: none or no SSID gives an info prompt, an unreadable SSID gives a yes/no
	 * prompt, the candidate already in use gives an info prompt, and any other candidate opens
	 * AutoBoosterPromptInside followed by the tutorial or AutoBoosterActivity.
	 */
	public void onCLickAutoBooster() {
		if (!wifiManager.isWifiEnabled() && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
			wifiEnableDialog();
		} else {
			SharedData.set_AutoBooster_Or_Priority(context, true);
			isAutoBooster = true;
			// Refreshes the scan lists so that getAutoStrongNetworkCheck chooses from current
			// results.
			wifiList.getWifiList();
			ScanResult resultold = wifiList.getAutoStrongNetworkCheck(false, false);
			wifiInfo = wifiManager.getConnectionInfo();
			System.out.println(">>1989 Connected with wifi = " + wifiInfo);

			connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getActivity());
			// A missing candidate or a missing or empty connected SSID leaves nothing to compare,
			// so the user gets an info prompt and the screen is repainted when it closes.
			if (resultold == null || wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equalsIgnoreCase("")) {
				final CustomPrompt customMenu = new CustomPrompt(getActivity(), R.style.Transparent, 7,
						getResources().getString(R.string.strPromptAutoBooster), getResources().getString(R.string.strAutoBooster));
				customMenu.show();

				customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

					@Override
					public void finish(String result) {
						if (result.equalsIgnoreCase("ok")) {
							customMenu.dismiss();
						}
					}
				});

				customMenu.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						setWifiStatusUI();
						setWifiData();
					}
				});
				return;
			}

			// Android returns an SSID in double quotes when it decodes as UTF-8, so a value
			// without a leading quote, or exactly "0x", is a name that could not be read as text.
			if (!wifiInfo.getSSID().startsWith("\"") || wifiInfo.getSSID().equalsIgnoreCase("0x")) {
				final CustomPrompt customMenu = new CustomPrompt(getActivity(), R.style.Transparent, 6,
						getResources().getString(R.string.strPromptAutoBooster_0xCase), getResources().getString(R.string.strAutoBooster));
				customMenu.show();
				customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

					@Override
					public void finish(String result) {
						if (result.equalsIgnoreCase(getResources().getString(R.string.strYes))) {
							// Yes reruns the whole flow, which can show this same prompt again if
							// the SSID still cannot be read.
							onCLickAutoBooster();
						} else if (result.equalsIgnoreCase(getResources().getString(R.string.strNo))) {
							System.out.println("1989Connected Wifi" + SharedData.get_Last_WiFi_SSID(context)
									+ SharedData.get_Connected_WiFi_SSID(context));
							// No keeps the stored connected SSID as the selection, and the screen
							// is refreshed 2.5 seconds later.
							wifiList.setAutoStrongSelectedNetwork(SharedData.get_Connected_WiFi_SSID(context));

							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									setWifiStatusUI();
									setWifiData();
								}
							}, 2500);
						}
						customMenu.dismiss();
					}
				});
				customMenu.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						setWifiStatusUI();
						setWifiData();
					}
				});
			} else {

				System.out.println("1989On Wifi not null");
				// Both names pass through filterSSID so they are compared in the same form; a
				// match means the candidate is the network already in use.
				if (WiFiList.filterSSID(resultold.SSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))) {
					final CustomPrompt customMenu = new CustomPrompt(getActivity(), R.style.Transparent, 7,
							getResources().getString(R.string.strPromptAutoBooster), getResources().getString(R.string.strAutoBooster));
					customMenu.show();

					customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

						@Override
						public void finish(String result) {
							if (result.equalsIgnoreCase("ok")) {
								customMenu.dismiss();
							}
						}
					});

					customMenu.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							setWifiStatusUI();
							setWifiData();
						}
					});
				} else {

					Intent in = new Intent(getActivity(), AutoBoosterPromptInside.class);
					// The candidate's strength is converted from its scan level, and the previous
					// strength comes from WiFiList's record for the stored connected SSID.
					in.putExtra("cur_strength", "" + WiFiList.getSignalStrength(resultold.level));
					in.putExtra("pre_strength", wifiList.getLastStrength(connectedWiFiSSID));
					in.putExtra("cur_wifi", "" + resultold.SSID);
					in.putExtra("pre_wifi", wifiInfo.getSSID().toString());

					setWifiStatusUI();
					((MainMenuNew) getActivity()).showad(in);
					setWifiData();

					// On the first visit the tutorial (type 0) is shown and the flag is saved with
					// commit, so every later visit goes straight to AutoBoosterActivity.
					SharedPreferences pref = getActivity().getSharedPreferences(TutorialContent.TUOTORIAL_PREFRENCE,
							getActivity().MODE_PRIVATE);
					if (pref.getBoolean(TutorialContent.TUOTORIAL_AUTO, false)) {
						setWifiStatusUI();

						((MainMenuNew) getActivity())
								.showad(new Intent(getActivity(), AutoBoosterActivity.class));
					} else {
						Intent intent = new Intent(getActivity(), TutorialContent.class);
						intent.putExtra("TutorialType", 0);
						intent.putExtra("tutorial_source", "main_menu");

						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean(TutorialContent.TUOTORIAL_AUTO, true);
						editor.commit();
						((MainMenuNew) getActivity()).showad(intent);
					}

				}
			}
		}
	}

	/**
	 * Yes turns Wi-Fi on and waits five seconds before running ConnectWithWifi with isNotFirstTime
	 * true, which gives the radio time to come up; no only closes the prompt.
	 */
	private void wifiEnableDialog() {

		final CustomPrompt customMenu = new CustomPrompt(getActivity(), R.style.Transparent, 2, LanguageDB.strWiFiEnablePrompt);
		customMenu.show();
		customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

			@Override
			public void finish(String result) {
				if (result.equalsIgnoreCase("yes")) {
					wifiManager.setWifiEnabled(true);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							new ConnectWithWifi(getActivity(), true).execute();
						}
					}, 5000);
					customMenu.dismiss();
				} else if (result.equalsIgnoreCase("no")) {
					customMenu.dismiss();

				}
			}
		});
	}

	/**
	 * Uses the same Wi-Fi gate as onCLickAutoBooster, saves priority mode and repaints before
	 * navigating. The first visit shows the tutorial (type 1) and saves its flag; later visits
	 * open PrefferedWifiActivity.
	 */
	public void onCLickPrefferedWifi() {
		if (!wifiManager.isWifiEnabled() && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
			wifiEnableDialog();
		} else {
			SharedPreferences pref = getActivity().getSharedPreferences(TutorialContent.TUOTORIAL_PREFRENCE, getActivity().MODE_PRIVATE);
			SharedData.set_AutoBooster_Or_Priority(context, false);
			isAutoBooster = false;
			setWifiStatusUI();
			if (pref.getBoolean(TutorialContent.TUOTORIAL_PREF, false)) {
				isAutoBooster = false;
				((MainMenuNew) getActivity()).showad(new Intent(getActivity(), PrefferedWifiActivity.class));
			} else {
				Intent intent = new Intent(getActivity(), TutorialContent.class);
				intent.putExtra("TutorialType", 1);
				intent.putExtra("tutorial_source", "main_menu");

				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(TutorialContent.TUOTORIAL_PREF, true);
				editor.commit();
				((MainMenuNew) getActivity()).showad(intent);
			}
		}
	}

	/**
	 * When the feature is active the background task refreshes the data after it finishes; when it
	 * is inactive setWifiData runs at once and, with the flag off, fills every field with dashes.
	 */
	public void setIsWifiEnabledDisabled(boolean isNotFirstTime) {
		isPageLoaded = true;
		if (MainMenuNew.isPriorityActivated) {
			img_seekView.setImageResource(R.drawable.toggle_bg_on);

			new ConnectWithWifi(getActivity(), isNotFirstTime).execute();

		} else {
			img_seekView.setImageResource(R.drawable.toggle_bg_off);
			setWifiData();
		}
	}

	/**
	 * Highlights the selected mode tile in both the grid and the list layout and dims the other,
	 * then calls setToggleButton so the switch icons match the same state.
	 */
	private void setWifiStatusUI() {
		if (isAutoBooster) {
			txt_selectedWifiType.setText(context.getResources().getString(R.string.strAutoBooster));
			status_image_selectedwifi.setImageResource(R.drawable.wifi_main_status);
			linear_autobooster.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			linear_autobooster_list.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			linear_prefferedwifi.setBackgroundResource(R.drawable.managergrid_button);
			linear_prefferedwifi_list.setBackgroundResource(R.drawable.managergrid_button);
			img_autobooster_grid.setImageResource(R.drawable.auto_booster_active);
			img_preffered_grid.setImageResource(R.drawable.preferred_wifi_deactive);
		} else {
			txt_selectedWifiType.setText(context.getResources().getString(R.string.strPriorityOrder));
			status_image_selectedwifi.setImageResource(R.drawable.preferred_wifi_status);
			linear_autobooster.setBackgroundResource(R.drawable.managergrid_button);
			linear_autobooster_list.setBackgroundResource(R.drawable.managergrid_button);
			linear_prefferedwifi.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			linear_prefferedwifi_list.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			img_autobooster_grid.setImageResource(R.drawable.auto_booster_deactive);
			img_preffered_grid.setImageResource(R.drawable.preferred_wifi_active);
		}
		setToggleButton();
	}

	/**
	 * With the feature off, all four switch icons show inactive; with it on, only the grid and
	 * list pair of the current mode shows active.
	 */
	public void setToggleButton() {
		if (!MainMenuNew.isPriorityActivated) {
			togglebtn_autobooster.setImageResource(R.drawable.deactive_toggle_btn);
			toggle_autobooster_list.setImageResource(R.drawable.deactive_toggle_btn);
			toggle_preffered_grid.setImageResource(R.drawable.deactive_toggle_btn);
			toggle_preffered_list.setImageResource(R.drawable.deactive_toggle_btn);
		} else {
			if (isAutoBooster) {
				togglebtn_autobooster.setImageResource(R.drawable.active_toggle_btn);
				toggle_autobooster_list.setImageResource(R.drawable.active_toggle_btn);
				toggle_preffered_grid.setImageResource(R.drawable.deactive_toggle_btn);
				toggle_preffered_list.setImageResource(R.drawable.deactive_toggle_btn);
			} else {
				togglebtn_autobooster.setImageResource(R.drawable.deactive_toggle_btn);
				toggle_autobooster_list.setImageResource(R.drawable.deactive_toggle_btn);
				toggle_preffered_grid.setImageResource(R.drawable.active_toggle_btn);
				toggle_preffered_list.setImageResource(R.drawable.active_toggle_btn);
			}
		}
	}

	/**
	 * Ignored while the feature is deactivated; otherwise it switches to auto booster and reruns
	 * the connection check.
	 */
	public void onClickToggleButtonAuto(View v) {

		if (MainMenuNew.isPriorityActivated) {
			SharedData.set_AutoBooster_Or_Priority(context, true);
			isAutoBooster = true;
			setWifiStatusUI();
			new ConnectWithWifi(getActivity(), true).execute();
		}
	}

	/**
	 * Passing true makes connectWithWiFi call setPriorityNetwork, since priority mode is now
	 * selected.
	 */
	public void onClickToggleButtonPreffered(View v) {

		if (MainMenuNew.isPriorityActivated) {
			SharedData.set_AutoBooster_Or_Priority(context, false);
			isAutoBooster = false;
			setWifiStatusUI();
			new ConnectWithWifi(getActivity(), true).execute();
		}
	}

	/**
	 * Views are matched by id, and each mode tile and each switch exists in both the grid and the
	 * list layout, so every branch accepts either copy.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == listgridBtn.getId()) {
			// While the grid is visible the list is shown instead, and the button switches to the
			// grid icon so the next tap switches back.
			if (gridviewfragment.getVisibility() == View.VISIBLE) {
				listgridBtn.setImageResource(R.drawable.grid_view_manager);
				listviewfragment.setVisibility(View.VISIBLE);
				gridviewfragment.setVisibility(View.GONE);
			} else {
				listgridBtn.setImageResource(R.drawable.list_view_manager);
				listviewfragment.setVisibility(View.GONE);
				gridviewfragment.setVisibility(View.VISIBLE);
			}
		}

		else if (v.getId() == togglebtn_autobooster.getId() || v.getId() == toggle_autobooster_list.getId()) {
			onClickToggleButtonAuto(v);

		}

		else if (v.getId() == toggle_preffered_grid.getId() || v.getId() == toggle_preffered_list.getId()) {
			onClickToggleButtonPreffered(v);

		}

		else if (v.getId() == linear_autobooster.getId() || v.getId() == linear_autobooster_list.getId()) {
			onCLickAutoBooster();
		}

		else if (v.getId() == linear_prefferedwifi.getId() || v.getId() == linear_prefferedwifi_list.getId()) {
			onCLickPrefferedWifi();

		}
	}

	/**
	 * doInBackground runs connectWithWiFi on a worker thread; onPostExecute runs on the UI thread,
	 * where setWifiData can update the views.
	 */
	public class ConnectWithWifi extends AsyncTask<Void, Integer, Boolean> {

		Context cx;

		boolean isNotFirstTime = false;

		public ConnectWithWifi(Context ctx, boolean isNotFirstTime) {
			this.isNotFirstTime = isNotFirstTime;

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			connectWithWiFi(isNotFirstTime);
			// The Boolean result is always true and onPostExecute ignores it.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			setWifiData();
		}
	}

	/**
	 * Both stored totals are in KB, as written by onResume. If the current total has not grown
	 * past the baseline, the baseline is lowered to it, so the shown difference is zero and never
	 * negative. Example: current 500 and baseline 800 makes the baseline 500 and shows "0 KB";
	 * current 3072 and baseline 1024 gives 2048 KB, shown as "2 MB".
	 */
	public void setWifiDataUsage() {

		if (SharedData.get_WiFi_Data_Usage(context) <= SharedData.get_Previous_WiFi_Data_Usage(context)) {
			SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
		}
		long wifiDataUsage = SharedData.get_WiFi_Data_Usage(context) - SharedData.get_Previous_WiFi_Data_Usage(context);

		if (wifiDataUsage < 1024) {
			txtViewForDataUsed.setText(wifiDataUsage + " KB");
		} else {
			// Float division keeps the fraction, so 1536 KB is shown as "1.5 MB" and not "1 MB".
			txtViewForDataUsed.setText(decimalFormat.format((float) wifiDataUsage / 1024) + " MB");
		}
	}

	/**
	 * Fills the dashboard only when the feature is active and Wi-Fi is connected with a known
	 * SSID; every other case falls through to the dashes at the end.
	 */
	public void setWifiData() {

		if (MainMenuNew.isPriorityActivated) {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo myNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			String lastWiFI = SharedData.get_Last_WiFi_SSID(context);

			// Quotes are removed and names are cut to 10 characters, or 8 when the screen is at
			// most 480 pixels wide, so "HomeNetwork5G" becomes "HomeNetwor...".
			lastWiFI = lastWiFI.replaceAll("\"", "");
			int maxLimit = 10;
			if (display.getWidth() <= 480)
				maxLimit = 8;
			if (lastWiFI.length() > maxLimit) {
				lastWiFI = lastWiFI.substring(0, maxLimit) + "...";
			}

			txtViewForLastWifi.setText(lastWiFI);

			wifiInfo = wifiManager.getConnectionInfo();
			long timeSince = 0;
			if (wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equalsIgnoreCase("")
					|| myNetworkInfo.isConnected() == false) {
				// While there is no connection the start time keeps moving to now, so the elapsed
				// time counts from the next connection.
				SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());

			} else {

				String connectedWiFI = wifiInfo.getSSID().toString().replaceAll("\"", "");
				if (connectedWiFI.length() > maxLimit) {
					connectedWiFI = connectedWiFI.substring(0, maxLimit) + "...";
				}
				txtViewForWiFiSSID.setText(connectedWiFI);
				// Under one second the start time is reset and the display shows "0 secs".
				long longTime = System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(context);

				if (longTime > 1000) {
					timeSince = longTime / 1000;	// converting time in sec.
				} else {
					SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
				}

				// Example: 3725 seconds is 62 minutes, which is 1 hour with 2 minutes left, shown
				// as "1 hr 2 mins".
				if (timeSince >= 60) {			// if time is greater than 60 sec.
					long time = timeSince / 60;	// converting time in min.
					if (time >= 60) {			// if time is greater than 60 min.
						long t = time % 60;		// time in min.
						time = time / 60;		// time in hours.
						txtViewForSince.setText(time + " hr " + t + " mins");

					} else {
						txtViewForSince.setText(time + " mins");
					}
				} else {
					txtViewForSince.setText(timeSince + " secs");
				}

				setWifiDataUsage();

				// Index 0 is the connected network's strength and index 1 the last network's; a 0
				// for the last network is shown as "---".
				int[] strengths = wifiList.getLastandConnectedStrength(SharedData.get_Last_WiFi_SSID(context), wifiInfo.getSSID());
				txtViewForWifiStrngth.setText(strengths[0] + "%");
				if (strengths[1] != 0) {
					txtViewForLastWifiStrngth.setText(strengths[1] + "%");
				} else
					txtViewForLastWifiStrngth.setText("---");
				// Returning here skips the dash reset below, which applies only to the inactive or
				// disconnected cases.
				return;
			}
		}

		txtViewForWiFiSSID.setText("------");
		txtViewForDataUsed.setText("------");
		txtViewForSince.setText("------");
		txtViewForWifiStrngth.setText("---");
		txtViewForLastWifiStrngth.setText("---");
		txtViewForLastWifi.setText("------");

	}

	/**
	 * Passed into WiFiList in onCreateView and filled by it.
	 */
	public ArrayList<ScanResult> tempKnownWiFiList = new ArrayList<ScanResult>();
	public ArrayList<ScanResult> tempUnknownWiFiList = new ArrayList<ScanResult>();

	/**
	 * Runs on the ConnectWithWifi worker thread. The scan always refreshes, even when the feature
	 * is off. Changes are recorded only when the device is connected to an SSID other than the
	 * stored connected SSID, meaning a network switch. In auto booster mode the strengths are
	 * saved and a log entry is written if the auto booster flag is set. In priority mode
	 * setPriorityNetwork runs first on non-initial calls, then the strengths are saved, an
	 * IP_ADDRESS_UPDATE broadcast is sent, and the location priority flag is logged the same way.
	 */
	private void connectWithWiFi(boolean isNotFirstTime) {
		wifiList.getWifiList();
		if (!MainMenuNew.isPriorityActivated)
			return;
		if (isAutoBooster) {
			wifiInfo = wifiManager.getConnectionInfo();
			connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
			connectedStrength = SharedData.get_Connected_WiFi_Strength(context);

			if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
					&& !WiFiList.filterSSID(connectedWiFiSSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))) {

				ConnectivityManager myConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo myNetworkInfo = myConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// A wrong SSID without an active Wi-Fi connection is not recorded.
				if (myNetworkInfo.isConnected() == false) {
					return;
				}

				SharedData.set_Connected_WiFi_Strength(context, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
				// Auto mode takes the previous strength from WiFiList's record for the old SSID,
				// while priority mode below copies the connected strength that was stored before.
				SharedData.set_Last_WiFi_Strength(context, wifiList.getLastStrength(connectedWiFiSSID));
				// When the stored last SSID is "---", the strengths are saved but no log entry is
				// written.
				if (SharedData.get_Last_WiFi_SSID(context).equalsIgnoreCase("---")) {
					return;
				}
				if (SharedData.get_Is_WiFi_Connected_Via_Auto_Booster(context)) {
					dbHandler.insertLogDatail("", "Auto Boosted WiFi", connectedWiFiSSID, wifiInfo.getSSID().toString(), "", "",
							"", "", "", "", "", "", "", System.currentTimeMillis());
					// The flag is cleared after logging so the same switch is not logged again by
					// the next check.
					SharedData.set_Is_WiFi_Connected_Via_Auto_Booster(context, false);
				}
			}
		} else if (!isAutoBooster) {
			if (isNotFirstTime) {
				wifiList.setPriorityNetwork();
			}
			wifiInfo = wifiManager.getConnectionInfo();
			connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(context);
			connectedStrength = SharedData.get_Connected_WiFi_Strength(context);

			if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
					&& !WiFiList.filterSSID(connectedWiFiSSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))) {

				ConnectivityManager myConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo myNetworkInfo = myConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (myNetworkInfo.isConnected() == false) {
					return;
				}
				SharedData.set_Connected_WiFi_Strength(context, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
				// connectedStrength was read before the new value was written, so this copies the
				// old connected strength into the last slot.
				SharedData.set_Last_WiFi_Strength(context, connectedStrength);
				Intent i = new Intent();
				i.setAction("IP_ADDRESS_UPDATE");
				context.sendBroadcast(i);

				if (SharedData.get_Last_WiFi_SSID(context).equalsIgnoreCase("---")) {
					return;
				}
				if (SharedData.get_Is_WiFi_Connected_Via_Location_Priority(context)) {
					dbHandler.insertLogDatail("", "Wifi Priority Value", "", "", connectedWiFiSSID, wifiInfo
							.getSSID().toString(), "", "", "", "", "", "", "", System.currentTimeMillis());
					SharedData.set_Is_WiFi_Connected_Via_Location_Priority(context, false);
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}

	/**
	 * Written by onProgressChanged and read when the drag ends.
	 */
	private int progress;

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Snaps the bar to an end: 50 or less turns the feature off and 51 or more turns it on. The
	 * static flag and SharedData are updated together, and a log entry records the change. Then
	 * the toggle icons are repainted, widgets are told to refresh, and the data is reloaded with
	 * isNotFirstTime true.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		if (progress <= 50) {
			toggleSeekbar.setProgress(0);
			MainMenuNew.isPriorityActivated = false;
			SharedData.set_Activate_Or_Deactivate(context, false);
			dbHandler.insertLogDatail("", "Wifi Priority", "", "", "", "",
					getActivity().getResources().getString(R.string.strDeactivated), "", "", "", "", "", "", System.currentTimeMillis());

		} else {
			toggleSeekbar.setProgress(100);
			MainMenuNew.isPriorityActivated = true;
			SharedData.set_Activate_Or_Deactivate(context, true);
			dbHandler.insertLogDatail("", "Wifi Priority", "", "", "", "",
					getActivity().getResources().getString(R.string.strActivated), "", "", "", "", "", "", System.currentTimeMillis());

		}

		setToggleButton();
		Intent i = new Intent();
		i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
		getActivity().sendBroadcast(i);
		// True so that, in priority mode, connectWithWiFi also runs setPriorityNetwork after the
		// feature is turned on.
		setIsWifiEnabledDisabled(true);

	}

	@Override
	public void onResume() {

		super.onResume();

		// Hides both tile rows and shows the scheduler tile each time the screen returns.
		linear_tileads.setVisibility(View.GONE);
		linear_listtilsads.setVisibility(View.GONE);
		linear_largefrid_scheduler.setVisibility(View.VISIBLE);

		// TrafficStats gives device totals in bytes, which are stored in KB. On Wi-Fi only the
		// current total moves; on mobile the baseline moves with it, so mobile traffic is not
		// counted as Wi-Fi use. Example: a mobile baseline of 10000 KB followed by a Wi-Fi total
		// of 12048 KB shows 2 MB.
		networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			long wifiDataUsage = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes();
			SharedData.set_WiFi_Data_Usage(getActivity(), (wifiDataUsage / 1024));
			Intent i = new Intent();
			i.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
			context.sendBroadcast(i);
		} else if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			long mobileDataUsage = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes();
			SharedData.set_WiFi_Data_Usage(getActivity(), (mobileDataUsage / 1024));
			SharedData.set_Previous_WiFi_Data_Usage(getActivity(), SharedData.get_WiFi_Data_Usage(getActivity()));
		}
		// Refreshes the dashboard after the usage totals are stored, because setWifiDataUsage
		// reads them.
		setWifiData();
		System.out.println("<<<<<12On Resume = starts Manger fragment");

	}

}
