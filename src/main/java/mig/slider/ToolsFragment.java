/*
 * Hosts two tools behind a pair of tiles, shown in either a grid or a list layout: a speed test
 * and a live Wi-Fi radar, with the saved choice deciding which panel is visible. Pressing start
 * runs the Speed task, which measures connection time, download and upload against the WidgetSpeed
 * URLs on a background thread. It posts numbered messages to the fragment's handler, which updates
 * the meter and texts and fills the ping, download, upload and unit fields that onPostExecute then
 * saves through DbHandler. The radar is the inner DemoView: it places up to eight scan results in
 * random fixed slots, spins a scanner image from a 25 ms timer and turns with the orientation
 * sensor's heading. setToolsStatusUI, onPause and onResume start and stop that timer and the
 * sensor together.
 */
package mig.slider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiList;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiRadar_new;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WidgetSpeed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.checkSpeed.CheckSpeedHistory;
import mig.checkSpeed.CheckSpeed_new;
import mig.checkSpeed.SpeedMeter_Small;

/**
 * Acts as the click listener for every tile, toggle and button wired in init, and as the
 * orientation sensor listener that feeds the radar's heading.
 */
public class ToolsFragment extends Fragment implements
		View.OnClickListener, SensorEventListener {

	private Context context;
	private Resources resources;

	private Display display;
	private LinearLayout listviewfragment, gridviewfragment;
	private LinearLayout lineartileads_tools, lineartileadslist_tools;// tile lay
	private ImageView tileads_gridimg1, tileads_gridimg2, tileads_listimg;// image
	private TextView tileads_gridtext1, tileads_gridtxt2, tileads_listtxt;// text
	private ImageView listgridBtn, img_radar_grid, img_checkspeed_grid;
	private LinearLayout main_checkSpeed_layout, main_radar_layout;
	private LinearLayout linear_radar_list, linearcheckspeed_list,
			linear_radar, linear_checkspeed;
	private ImageView toggle_checkspeed_list, toggle_checkspeed_grid,
			toggle_radar_grid, toggle_radar_list;
	private RelativeLayout relativeLayout;

	/**
	 * Mirrors the choice saved in SharedData: true shows the speed test panel, false the radar.
	 * Each change here is written to SharedData first and followed by setToolsStatusUI.
	 */
	public boolean isCheckSpeedSel;
	private DecimalFormat decimalFormat;

	private Button btnLogs, btnStart;
	/**
	 * Shared between the handler, which fills them as messages arrive, and Speed.onPostExecute,
	 * which saves them. time holds the run's start in epoch milliseconds as text.
	 */
	private String ping, displaySpeedUnit, download = "0.0", upload = "0.0",
			time;
	private String network_type;
	private DbHandler dbHandler;
	private SpeedMeter_Small speedMeter;
	/**
	 * Static, and replaced with a new view by init on every onCreateView.
	 */
	public static DemoView demoView;
	private Timer timer;
	public static boolean isPageLoaded = false;
	private TextView txtViewForDownload, txtViewForUpload, txtViewForPing;

	private SensorManager sensorManager;
	public Sensor sensor;

	/**
	 * Set by the first network-failure message of a run so that later failures in the same run
	 * show no further toast. Cleared in onPostExecute.
	 */
	private boolean isNoNetwork = false;
	private boolean isTileAds = false;
	public static String Tile_PKG1 = "", Tile_PKG2 = "";
	private int[] x, y;
	private float width, height;
	/**
	 * Filled from the last Wi-Fi scan by DemoView.setListData. Result i is drawn in the slot
	 * stored at position i of the view's list.
	 */
	private List<ScanResult> wifi_radar_list;
	/**
	 * Static and read by DemoView as well as the radar tile click. Set in onCreateView before init
	 * builds the view.
	 */
	public static WifiManager wifiManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;

		rootView = inflater.inflate(R.layout.fragment_tools_mainpage,
				container, false);
		// The host activity serves as the context. Later code casts it to Activity for the display
		// and to MainMenuNew to open tools, so the fragment expects that host.
		context = getActivity();
		// Formats speeds with at most two decimals, e.g. 2.0 becomes "2" and 1.23456 becomes
		// "1.23".
		decimalFormat = new DecimalFormat("##.##");

		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		dbHandler = DbHandler.getInstanse(getActivity());

		isCheckSpeedSel = SharedData.get_Is_CheckSpeed_Selected(context);
		resources = context.getResources();
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// May be null on devices without an orientation sensor; registerSensor and
		// unRegisterSensor then do nothing.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		// init must run after display, resources and wifiManager are set, because it constructs
		// DemoView, whose constructor reads them.
		init(rootView);
		return rootView;
	}

	/**
	 * Binds the views of both layouts, gives the grid and list variants of each tile and toggle
	 * the same click handling, and creates the radar view. It does not add the radar to its
	 * container; setToolsStatusUI and onResume do that.
	 */
	private void init(View view) {
		Log.e("ToolsFragment", "12345init called");
		listviewfragment = (LinearLayout) view
				.findViewById(R.id.listviewfragmentlayout);
		gridviewfragment = (LinearLayout) view
				.findViewById(R.id.gridviewfragmentlayout);
		listgridBtn = (ImageView) view.findViewById(R.id.gridlisticon);
		listgridBtn.setOnClickListener(this);

		main_checkSpeed_layout = (LinearLayout) view
				.findViewById(R.id.main_checkSpeed_layout);
		main_radar_layout = (LinearLayout) view
				.findViewById(R.id.main_radar_layout);
		linear_radar_list = (LinearLayout) view
				.findViewById(R.id.linear_radar_list);
		linearcheckspeed_list = (LinearLayout) view
				.findViewById(R.id.linearcheckspeed_list);
		linear_radar = (LinearLayout) view.findViewById(R.id.linear_radar);
		linear_checkspeed = (LinearLayout) view
				.findViewById(R.id.linear_checkspeed);

		toggle_checkspeed_list = (ImageView) view
				.findViewById(R.id.toggle_checkspeed_list);
		toggle_checkspeed_grid = (ImageView) view
				.findViewById(R.id.togglebtn_checkspeed);
		toggle_radar_grid = (ImageView) view
				.findViewById(R.id.togglebtn_radar_grid);
		toggle_radar_list = (ImageView) view
				.findViewById(R.id.toggle_radar_list);

		txtViewForDownload = (TextView) view
				.findViewById(R.id.txtViewForSpeedDownload);
		txtViewForUpload = (TextView) view
				.findViewById(R.id.txtViewForSpeedUpload);
		txtViewForPing = (TextView) view.findViewById(R.id.txtViewForping);
		txtViewForPing = (TextView) view.findViewById(R.id.txtViewForping);
		speedMeter = ((SpeedMeter_Small) view
				.findViewById(R.id.spped_meter_tools));
		// Starts the meter at zero with an empty label before any test runs.
		speedMeter.calculateAngleOfDeviation(0, "");

		img_checkspeed_grid = (ImageView) view
				.findViewById(R.id.img_checkspeed_grid);
		img_radar_grid = (ImageView) view.findViewById(R.id.img_radar_grid);

		btnLogs = (Button) view.findViewById(R.id.btnLogs);
		btnStart = (Button) view.findViewById(R.id.btnStart);
		// tileads .....
		tileads_gridimg1 = (ImageView) view.findViewById(R.id.tile_gridicon1);
		tileads_gridimg2 = (ImageView) view.findViewById(R.id.tile_gridicon2);
		tileads_listimg = (ImageView) view.findViewById(R.id.tile_listimg_tools);

		tileads_gridtext1 = (TextView) view.findViewById(R.id.tile_gridtext1);
		tileads_gridtxt2 = (TextView) view.findViewById(R.id.tile_gridtext2);
		tileads_listtxt = (TextView) view
				.findViewById(R.id.tile_listtext_tools);

		lineartileads_tools = (LinearLayout) view
				.findViewById(R.id.lineartileads_tools);
		lineartileadslist_tools = (LinearLayout) view
				.findViewById(R.id.lineartileadslist_tools);

		demoView = new DemoView(context);
		relativeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayoutForRadarView);

		toggle_checkspeed_grid.setOnClickListener(this);
		toggle_checkspeed_list.setOnClickListener(this);
		toggle_radar_grid.setOnClickListener(this);
		toggle_radar_list.setOnClickListener(this);
		// linear buton ...
		linear_checkspeed.setOnClickListener(this);
		linearcheckspeed_list.setOnClickListener(this);
		linear_radar.setOnClickListener(this);
		linear_radar_list.setOnClickListener(this);

		btnLogs.setOnClickListener(this);
		btnStart.setOnClickListener(this);
	}

	/**
	 * Marks the speed test as selected, which through setToolsStatusUI also stops the radar timer
	 * and sensor. It then hands an intent for CheckSpeed_new to the host's showad; the cast throws
	 * if the host is not a MainMenuNew.
	 */
	public void onCLickCheckSpeed() {
		SharedData.set_Is_CheckSpeed_Selected(context, true);
		isCheckSpeedSel = true;
		setToolsStatusUI();

		((MainMenuNew) getActivity()).showad(new Intent(getActivity(),
				CheckSpeed_new.class));
	}

	public void onCLickRadar() {
		// Wi-Fi states 2 and 3 are WifiManager's enabling and enabled values. When Wi-Fi is off
		// and not coming up, the user is asked to enable it; when it is enabled, the radar is
		// selected and opened; while it is still enabling, the click does nothing.
		if (!wifiManager.isWifiEnabled() && wifiManager.getWifiState() != 2) {
			wifiEnableDialog();
		} else if (wifiManager.getWifiState() == 3) {
			SharedData.set_Is_CheckSpeed_Selected(context, false);
			isCheckSpeedSel = false;
			setToolsStatusUI();

			((MainMenuNew) getActivity()).showad(new Intent(getActivity(),
					WiFiRadar_new.class));
		}
	}

	/**
	 * A "yes" result switches Wi-Fi on and closes the prompt, "no" only closes it, and any other
	 * result leaves it open. The radar is not opened afterwards, so the user must tap the tile
	 * again.
	 */
	private void wifiEnableDialog() {
		final CustomPrompt customMenu = new CustomPrompt(getActivity(),
				R.style.Transparent,
				2,
				LanguageDB.strWiFiEnablePrompt);
		customMenu.show();

		customMenu
				.setDialogResult(new CustomPrompt.OnMyDialogResult() {
					public void finish(String strPrompt) {
						if (strPrompt.equalsIgnoreCase("yes")) {
							wifiManager.setWifiEnabled(true);
							customMenu.dismiss();
						} else if (strPrompt.equalsIgnoreCase("no")) {
							customMenu.dismiss();
						}
					}
				});
	}

	/**
	 * Applies isCheckSpeedSel to the tiles, toggles and panels of both layouts. It is also where
	 * the radar timer and sensor are started when the radar is selected and stopped when the speed
	 * test is chosen.
	 */
	public void setToolsStatusUI() {
		Log.e("ToolsFragment", "setToolsStatusUI");
		if (isCheckSpeedSel) {
			linear_checkspeed
					.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			linearcheckspeed_list
					.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);

			toggle_checkspeed_grid
					.setImageResource(R.drawable.active_toggle_btn);
			toggle_checkspeed_list
					.setImageResource(R.drawable.active_toggle_btn);
			toggle_radar_grid.setImageResource(R.drawable.deactive_toggle_btn);
			toggle_radar_list.setImageResource(R.drawable.deactive_toggle_btn);

			linear_radar.setBackgroundResource(R.drawable.managergrid_button);
			linear_radar_list
					.setBackgroundResource(R.drawable.managergrid_button);

			img_checkspeed_grid.setImageResource(R.drawable.check_speed_active);
			img_radar_grid.setImageResource(R.drawable.radar_deactive);

			main_checkSpeed_layout.setVisibility(View.VISIBLE);
			main_radar_layout.setVisibility(View.GONE);

			// Stopping the timer and sensor here keeps the radar from animating or receiving
			// headings while its panel is hidden.
			if (demoView != null)
				demoView.stopTimer();
			unRegisterSensor();
		} else {
			// The radar tile is marked and its panel shown in place of the speed test, with the
			// radar view in it, before the radar animation and compass start.
			linear_radar
					.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			linear_radar_list
					.setBackgroundResource(R.drawable.managergrid_button_appboosterselected);
			toggle_radar_grid.setImageResource(R.drawable.active_toggle_btn);
			toggle_radar_list.setImageResource(R.drawable.active_toggle_btn);
			toggle_checkspeed_grid
					.setImageResource(R.drawable.deactive_toggle_btn);
			toggle_checkspeed_list
					.setImageResource(R.drawable.deactive_toggle_btn);
			linear_checkspeed.setBackgroundResource(R.drawable.managergrid_button);
			linearcheckspeed_list
					.setBackgroundResource(R.drawable.managergrid_button);

			main_checkSpeed_layout.setVisibility(View.GONE);
			main_radar_layout.setVisibility(View.VISIBLE);
			// The container holds only the radar view, so the view is added only while the
			// container is empty; a view that already has a parent cannot be added again.
			if (relativeLayout.getChildCount() < 1) {
				relativeLayout.addView(demoView);
			}
			// startTimer also refreshes the scan results before the animation starts.
			demoView.startTimer();
			registerSensor();
		}
	}

	/**
	 * Acts only when the selection changes, so tapping the active toggle leaves the UI and a
	 * running radar alone.
	 */
	public void onClickToggleButtonCheckSpeed(View v) {
		if (!isCheckSpeedSel) {
			SharedData.set_Is_CheckSpeed_Selected(context, true);
			isCheckSpeedSel = true;
			setToolsStatusUI();
		}
	}

	/**
	 * Same rule in reverse. Switching to the radar this way shows its panel without opening the
	 * radar screen.
	 */
	public void onClickToggleButtonRadar(View v) {
		if (isCheckSpeedSel) {
			SharedData.set_Is_CheckSpeed_Selected(context, false);
			isCheckSpeedSel = false;
			setToolsStatusUI();
		}
	}

	@Override
	public void onClick(View v) {
		// Swaps between the list and grid layouts, which hold the same tools, and changes the icon
		// with each switch.
		if ((v.getId()) == listgridBtn.getId()) {
			if (gridviewfragment.getVisibility() == View.VISIBLE) {
				listgridBtn.setImageResource(R.drawable.grid_view_manager);
				listviewfragment.setVisibility(View.VISIBLE);
				gridviewfragment.setVisibility(View.GONE);
			} else {
				listgridBtn.setImageResource(R.drawable.list_view_manager);
				listviewfragment.setVisibility(View.GONE);
				gridviewfragment.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == toggle_checkspeed_grid.getId()
				|| v.getId() == toggle_checkspeed_list.getId()) {
			onClickToggleButtonCheckSpeed(v);
		} else if (v.getId() == toggle_radar_grid.getId()
				|| v.getId() == toggle_radar_list.getId()) {
			onClickToggleButtonRadar(v);
		} else if (v.getId() == linear_checkspeed.getId()
				|| v.getId() == linearcheckspeed_list.getId()) {
			onCLickCheckSpeed();
		} else if (v.getId() == linear_radar.getId()
				|| v.getId() == linear_radar_list.getId()) {
			onCLickRadar();
		} else if (v.getId() == btnLogs.getId()) {
			Intent intent = new Intent(getActivity(), CheckSpeedHistory.class);
			startActivity(intent);
		} else if (v.getId() == btnStart.getId()) {
			// Clears the previous results and disables start until onPostExecute re-enables it.
			// The unit is read fresh for each run and stays fixed for that run.
			txtViewForPing.setText("");
			txtViewForDownload.setText("");
			txtViewForUpload.setText("");
			btnStart.setEnabled(false);
			displaySpeedUnit = SharedData.get_Display_Speed_Unit(getActivity());
			new Speed().execute("");
		}

	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the fragment. The background steps of Speed post numbered messages here so that
	 * all view changes happen on that thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // ping measured
				SpeedInfo speedInfo0 = (SpeedInfo) msg.obj;
				// arg1 is the elapsed ms from getPingSpeed, shown as is.
				ping = msg.arg1 + "";
				txtViewForPing.setText(ping + " ms");
				break;

			case 1: // download finished
				SpeedInfo speedInfo = (SpeedInfo) msg.obj;
				// With a unit other than kbps or mbps, the text stays empty and download keeps the
				// "0.0" set in onPreExecute.
				if (displaySpeedUnit.equalsIgnoreCase("kbps")) {
					download = decimalFormat.format(speedInfo.kilobits);
					txtViewForDownload.setText(download + " kbps");
				} else if (displaySpeedUnit.equalsIgnoreCase("mbps")) {
					download = decimalFormat.format(speedInfo.megabits);
					txtViewForDownload.setText(download + " mbps");
				}
				// The meter drops back to zero between the download and upload phases.
				speedMeter.calculateAngleOfDeviation(0, "0.0");
				break;
			case 2: // upload finished
				speedInfo = (SpeedInfo) msg.obj;
				if (displaySpeedUnit.equalsIgnoreCase("kbps")) {
					upload = decimalFormat.format(speedInfo.kilobits);
					txtViewForUpload.setText(upload + " kbps");
				} else if (displaySpeedUnit.equalsIgnoreCase("mbps")) {
					upload = decimalFormat.format(speedInfo.megabits);
					txtViewForUpload.setText(upload + " mbps");
				}
				speedMeter.calculateAngleOfDeviation(0, "");
				break;
			case 4: // ping started
				speedMeter.calculateAngleOfDeviation(0, "");
				break;
			case 3: // progress update
				speedInfo = (SpeedInfo) msg.obj;
				if (displaySpeedUnit.equalsIgnoreCase("kbps")) {
					// The needle always takes the kilobits value, whatever the unit; only the
					// label follows the chosen unit. For example, values of 2048 and 2 give needle
					// input 2048 with label "2" for mbps.
					speedMeter.calculateAngleOfDeviation(
							(float) speedInfo.kilobits,
							decimalFormat.format(speedInfo.kilobits));
				} else if (displaySpeedUnit.equalsIgnoreCase("mbps")) {
					speedMeter.calculateAngleOfDeviation(
							(float) speedInfo.kilobits,
							decimalFormat.format(speedInfo.megabits));
				}
				break;

			case 5: // network failure
				// Only the first failure in a run shows a toast, so the later steps that also fail
				// do not repeat it.
				if (!isNoNetwork) {

					Toast.makeText(getActivity(),
							LanguageDB.strNoNetworkConnection, Toast.LENGTH_SHORT)
							.show();
				}
				isNoNetwork = true;
				speedMeter.calculateAngleOfDeviation(0, "");
				break;
			case 6: // test file not available
				// No toast appears if a network failure was already reported in this run.
				// isNoNetwork is not set here, so a later network failure still shows its toast.
				if (!isNoNetwork) {
					Toast.makeText(getActivity(), LanguageDB.strSDRequirement,
							Toast.LENGTH_SHORT).show();
				}
				speedMeter.calculateAngleOfDeviation(0, "");
				break;

			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Runs the three measurements one after another on a background thread. They report only
	 * through the handler, and the return value of doInBackground is unused.
	 */
	class Speed extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			getPingSpeed();
			getDownloadSpeed();
			getUploadSpeed();
			return null;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Reset on the main thread before the background work starts, so values from the
			// previous run cannot be saved with this one.
			time = System.currentTimeMillis() + "";
			ping = null;
			download = "0.0";
			upload = "0.0";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			btnStart.setEnabled(true);
			network_type = Utility.get_network(getActivity());
			// download and upload are reset to "0.0" for each run, so a failed step saves
			// "0.0".
			if (ping != null) {
				// Saves one history row and one log row with the same values; the log row has the
				// unit appended to each speed, e.g. "2 mbps".
				dbHandler.insertCheckSpeedHistory(network_type, time, ping,
						download, upload, displaySpeedUnit);

				dbHandler.insertLogDatail("", "Check Speed", "", "", "", "",
						"", download + " " + displaySpeedUnit, upload + " "
								+ displaySpeedUnit, ping + " ms", "", "", "",
						System.currentTimeMillis());
			}
			isNoNetwork = false;
		}
	}

	/**
	 * Times opening the connection to the download URL and getting its input stream. It posts code
	 * 4 before and code 0 with the milliseconds after, then passes the stream to
	 * Utility.saveImageFile.
	 */
	private void getPingSpeed() {
		InputStream inputStream = null;
		try {
			long startTime = System.currentTimeMillis();
			handler.sendMessage(Message.obtain(handler, 4));
			URL url = new URL(WidgetSpeed.downloadURL);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setUseCaches(false);
			inputStream = urlConnection.getInputStream();
			// The elapsed time covers opening the connection up to getInputStream opening the
			// stream.
			startTime = System.currentTimeMillis() - startTime;
			Message message = Message.obtain(handler, 0);
			message.arg1 = (int) startTime;
			handler.sendMessage(message);
			// Runs after the ping message is sent, so this call's time is not part of the ping
			// figure.
			Utility.saveImageFile(inputStream);

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			// A malformed URL posts nothing, so ping stays null and the run is not saved.
			e.printStackTrace();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Code 5 triggers the no-network toast, at most once per run.
			handler.sendMessage(Message.obtain(handler, 5));
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Throwable e) {
			// Any other failure ends the step silently after closing the stream.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the download URL one byte at a time. It posts a progress speed for each window of
	 * about 300 ms and, once the stream ends, the speed over the whole transfer.
	 */
	private void getDownloadSpeed() {
		InputStream inputStream = null;
		try {
			// speed is sampled about every 300 ms
			int bufferSize = 0;
			long startTime = System.currentTimeMillis(), diffTime = 0, maxTime = 300, firstTime = startTime;
			URL url = new URL(WidgetSpeed.downloadURL);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setUseCaches(false);
			inputStream = urlConnection.getInputStream();
			long totalSize = 0;
			while (inputStream.read() != -1) {
				bufferSize += 1;
				totalSize += 1;
				// While the window is under 300 ms only the elapsed time is refreshed; the read
				// after it reaches 300 ms triggers the report.
				if (diffTime < maxTime) {
					diffTime = System.currentTimeMillis() - startTime;
					continue;
				}
				// The share of 524288 bytes read so far, as a percentage: e.g. 262144 bytes gives
				// 50. It passes 100 once more bytes than that have been read.
				int mCompletedPercent = (int) ((double) totalSize
						/ 524288.0 * 100);
				if (diffTime != 0) {
					Message message = Message.obtain(handler, 3,
							calculateSpeed(diffTime, bufferSize));
					message.arg1 = mCompletedPercent;
					message.arg2 = (int) totalSize;
					handler.sendMessage(message);
				}
				// Restarting the window resets the byte count and the start time, so each progress
				// report covers only the last window.
				bufferSize = 0;
				startTime = System.currentTimeMillis();
				diffTime = System.currentTimeMillis() - startTime;
			}
			// The whole download, all bytes over all the time, is reported as the result.
			diffTime = System.currentTimeMillis() - firstTime;
			// A zero elapsed time would give an infinite speed from calculateSpeed, so no result
			// is posted then.
			if (diffTime != 0) {
				Message message = Message.obtain(handler, 1,
						calculateSpeed(diffTime, totalSize));
				message.arg1 = (int) totalSize;
				handler.sendMessage(message);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Code 5 shows the no-network toast; download keeps "0.0".
			handler.sendMessage(Message.obtain(handler, 5));
		} catch (Throwable e) {
			// any other failure just ends the download test
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * POSTs the file at Utility.getFilePathExists() as a multipart body to the upload URL. It
	 * writes a few bytes per chunk, posts progress roughly every 300 ms, then posts a final speed
	 * with code 2.
	 */
	private void getUploadSpeed() {
		FileInputStream filesInputStream = null;
		try {
			// The file is opened first, so a missing file ends the step with code 6 before any
			// connection is made.
			filesInputStream = new FileInputStream(new File(
					Utility.getFilePathExists()));
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(
					WidgetSpeed.uploadURL).openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=*****");
			// A chunk length of 0 asks HttpURLConnection for its default chunk size, so the body
			// is streamed without a known length.
			httpURLConnection.setChunkedStreamingMode(0);
			DataOutputStream dataOutputStream = new DataOutputStream(
					httpURLConnection.getOutputStream());
			try {
				// This boundary matches the one declared in Content-Type; the closing delimiter
				// written after the file adds two trailing dashes.
				dataOutputStream.writeBytes("--*****\r\n");
				dataOutputStream
						.writeBytes("Content-Disposition: post-data; name=uploadedfile;filename="
								+ Utility.getFilePathExists() + "\r\n");
				dataOutputStream.writeBytes("\r\n");
				// The chunk size is fixed here: what the file reports as available, capped at 8
				// bytes. If it reports 0, the buffer is empty, read returns 0 and no file bytes
				// are sent.
				int available = Math.min(filesInputStream.available(), 8);
				byte[] buffer = new byte[available];
				int bufferSize = filesInputStream.read(buffer, 0, available);
				long totalSize = 0, diffTime = 0, startTime = System
						.currentTimeMillis();
				long bytesWritten = 0;

				// totalSize counts chunks, not bytes, and is sent as arg1 of each progress
				// message.
				while (bufferSize > 0) {
					totalSize += 1;
					// bytesWritten is the size that calculateSpeed receives.
					bytesWritten += bufferSize;
					dataOutputStream.write(buffer, 0, bufferSize);
					Math.min(filesInputStream.available(), 8);
					bufferSize = filesInputStream.read(buffer, 0, available);
					// speed is sampled about every 300 ms
					if (diffTime < 300) {
						diffTime = System.currentTimeMillis() - startTime;
						continue;
					}
					if (diffTime != 0) {
						Message message = Message.obtain(handler, 3,
								calculateSpeed(diffTime, bytesWritten));
						message.arg1 = (int) totalSize;
						handler.sendMessage(message);
					}
					// Each progress report covers only the bytes written since the previous one.
					startTime = System.currentTimeMillis();
					bytesWritten = 0;
					diffTime = System.currentTimeMillis() - startTime;
				}
				dataOutputStream.writeBytes("\r\n");
				dataOutputStream.writeBytes("--*****--\r\n");
				filesInputStream.close();
				dataOutputStream.flush();
				dataOutputStream.close();
				// Reads the response code so that the request completes before the result is
				// posted.
				httpURLConnection.getResponseCode();
				// The final speed uses the bytes and time of the window that was open when the
				// file ran out, not those of the whole upload. If no time has elapsed in that
				// window, nothing is posted.
				if (diffTime != 0) {
					handler.sendMessage(Message.obtain(handler, 2,
							calculateSpeed(diffTime, bytesWritten)));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				handler.sendMessage(Message.obtain(handler, 6));

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendMessage(Message.obtain(handler, 5));
			} finally {
				// Closing both streams and disconnecting here runs on success and on each failure
				// caught by the inner block.
				if (filesInputStream != null)
					try {
						filesInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				try {
					dataOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				httpURLConnection.disconnect();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler, 6));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler, 5));
		} catch (Throwable e) {
			// Any other failure is reported as code 6, which shows the file-requirement toast.
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler, 6));
		} finally {
			if (filesInputStream != null)
				try {
					filesInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Turns a byte count and elapsed milliseconds into a rate: bytes per second, then divided by
	 * 128 into the kilobits field and by a further 1024 into the megabits field. For example,
	 * 524288 bytes over 2000 ms gives 262144 per second, 2048 in kilobits and 2 in megabits.
	 */
	private SpeedInfo calculateSpeed(long diffTime, long bufferSize) {
		SpeedInfo speedInfo = new SpeedInfo();
		double downloadSpeed = ((double) bufferSize / (double) diffTime) * 1000;
		double megaBits = (downloadSpeed) * 0.0078125;
		double kiloBytes = megaBits * 0.0009765625;
		speedInfo.downloadSpeed = downloadSpeed;
		speedInfo.kilobits = megaBits;
		speedInfo.megabits = kiloBytes;
		return speedInfo;

	}

	/**
	 * Holds one measurement; the handler reads only kilobits and megabits.
	 */
	private static class SpeedInfo {
		public double kilobits = 0;
		public double megabits = 0;
		public double downloadSpeed = 0;
	}

	/**
	 * Stops the radar animation and sensor whenever the fragment leaves the foreground. onResume
	 * restarts them only if the radar is selected.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("1234567onPause Called");
		if (demoView != null) {
			demoView.stopTimer();
			unRegisterSensor();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("1234567onResume Called");

		// The tile ad containers are hidden on every resume.
		lineartileads_tools.setVisibility(View.GONE);
		lineartileadslist_tools.setVisibility(View.GONE);

		// The radar resumes only when it is selected, the view exists and the static isPageLoaded
		// flag is true. Otherwise it stays stopped until setToolsStatusUI selects it.
		if (!isCheckSpeedSel && demoView != null && isPageLoaded) {
			if (relativeLayout.getChildCount() < 1) {
				relativeLayout.addView(demoView);
			}
			demoView.startTimer();
			registerSensor();
		}
	}

	public void unRegisterSensor() {
		if (sensor != null) {
			System.out.println("1234567 Sensor Un Register Receiver");
			// unregisterListener(this) removes this listener from every sensor it was registered
			// for.
			sensorManager.unregisterListener(this);
		}
	}

	public void registerSensor() {
		if (sensor != null) {
			// SENSOR_DELAY_GAME delivers headings often, and each event redraws the radar.
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
			System.out.println("1234567 Sensor Register Receiver");
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] of the orientation sensor is the azimuth in degrees; the fraction is dropped
		// before it rotates the radar.
		demoView.setDirection((int) event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Draws the radar: a fixed background, a scanner image spun by the timer and, turned by the
	 * compass heading, an overlay with each network's SSID and a dot coloured by signal strength.
	 * It uses the fragment's resources, display, wifiManager, width, height and timer fields.
	 */
	public class DemoView extends View {

		Bitmap radar_bg, radar_light, radar_red_point, radar_green_point,
				radar_blue_point, radar_transparent;
		Context context;
		Paint paint;
		Random random;
		float scale;
		/**
		 * The view's own handler, separate from the fragment's speed-test handler. Each message 0
		 * from the timer advances the scanner by 0.4 degrees and redraws.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					// At one tick per 25 ms that is 16 degrees a second, a full turn in 22.5
					// seconds.
					rotation = rotation + 0.4f;
					invalidate();
				}
				super.handleMessage(msg);
			}
		};
		int direction = 0;
		float[] lineTo_xaxis, lineTo_yaxis, moveTo_xaxis, moveTo_yaxis,
				point_xaxis, point_yaxis;
		int point_height = 0, point_width = 0;
		float rotation = 0;
		/**
		 * Slot indices from 0 to 7, assigned to scan results in order by setListData.
		 */
		ArrayList<Integer> list = new ArrayList<Integer>();

		public DemoView(Context context) {
			super(context);
			this.context = context;
			paint = new Paint();
			paint.setColor(resources.getColor(R.color.deep_white));
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeCap(Paint.Cap.ROUND);
			radar_bg = BitmapFactory.decodeResource(resources,
					R.drawable.radar_mainpage_bg);
			radar_transparent = BitmapFactory.decodeResource(resources,
					R.drawable.trans_small_radar);
			// Sets the fragment's width and height fields, which serve as the drawing area. For
			// example, a 1080-pixel-wide display gives 540 + 108 = 648. Each new DemoView
			// overwrites them.
			width = display.getWidth() / 2 + (display.getWidth() / 10);
			height = getResources().getDimensionPixelSize(
					R.dimen.height_allfragment_status);
			radar_blue_point = BitmapFactory.decodeResource(resources,
					R.drawable.mainpage_average);
			radar_green_point = BitmapFactory.decodeResource(resources,
					R.drawable.mainpage_good);
			radar_red_point = BitmapFactory.decodeResource(resources,
					R.drawable.mainpage_weak);
			radar_light = BitmapFactory.decodeResource(resources,
					R.drawable.radar_mainpage_scaner);
			// Display density, which makes the SSID text 10 dp, e.g. 20 pixels at density 2.
			scale = resources.getDisplayMetrics().density;
			point_width = radar_green_point.getWidth();
			point_height = radar_green_point.getHeight();
			// Set SSID text size
			paint.setTextSize((int) (10 * scale));

			// The eight slots, all relative to the centre at width/2, height/2. For each index,
			// the moveTo and lineTo arrays give the start and end of the path the SSID text
			// follows, and the point arrays give where its dot goes.
			moveTo_xaxis = new float[]{width/2+(width/12), width/2-(width/12), width/2, width/2, width/2+(width/12), width/2-(width/12), width/2+(width/14), width/2-(width/14)};
			moveTo_yaxis = new float[]{height/2,height/2,height/2+(height/9),height/2-(height/10),height/2+(height/10),height/2+(height/10),height/2-(height/10),height/2-(height/12)};
			lineTo_xaxis = new float[]{width,0,width/2,width/2,width,width/4,(width/2)+(width/4),width/10};
			lineTo_yaxis = new float[]{height/2,height/2,height,0,(height/2)+(height/4),(height/2)+(height/4),0,0};
			point_xaxis = new float[]{(width/2)+(width/16)-(point_width/2), (width/2)-(width/13)+(point_width/4), (width/2)-(point_width/8), (width/2)-point_width, (width/2)+(width/16)-(point_width/2), (width/2)-(width/16)+(point_width/2), (width/2)+(point_width/6), (width/2)-(width/16)};
			point_yaxis = new float[]{(height/2)-(point_height/2), (height/2)-(point_height/8), (height/2)+(height/20), (height/2)-(height/15)-(point_height/4), (height/2)+(height/10), (height/2)+(height/16), (height/2)-(height/12), (height/2)-(point_height/2)};
		}

		/**
		 * Takes the latest scan results and picks a distinct random slot for each, stopping at
		 * eight; e.g. three networks might get slots 5, 0 and 2. Repeated draws are retried, so
		 * the loop ends once every result or all eight slots have a slot.
		 */
		public void setListData() {			
			wifi_radar_list = wifiManager.getScanResults();
			random = new Random();
			if (list != null) {
				list.clear();
			} else {
				list = new ArrayList<Integer>();
			}
			if (wifi_radar_list != null) {
				while (list.size() < wifi_radar_list.size()) {
					int temp = random.nextInt(8);
					if (list.contains(temp)) {

					} else {
						list.add(temp);
					}
					if (list.size() == 8) {
						break;
					}
				}
			}
		}

		@Override
		public void onDraw(Canvas canvas) {
			// The scanner image is rotated into a new bitmap each frame and centred. The canvas is
			// then turned by the heading, so everything drawn after that turns with the device
			// while the background and scanner do not.
			canvas.drawBitmap(radar_bg,
					(width / 2) - (radar_bg.getWidth() / 2),
					(height / 2) - (radar_bg.getHeight() / 2), null);
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation);
			Bitmap bmOverlay_Waves = Bitmap.createBitmap(radar_light, 0, 0,
					radar_light.getWidth(), radar_light.getHeight(), matrix,
					true);
			canvas.drawBitmap(bmOverlay_Waves,
					(width / 2) - (bmOverlay_Waves.getWidth() / 2),
					(height / 2) - (bmOverlay_Waves.getHeight() / 2), null);
			canvas.rotate(direction, width / 2, height / 2);
			canvas.drawBitmap(radar_transparent,
					(width / 2) - (radar_transparent.getWidth() / 2),
					(height / 2) - (radar_transparent.getHeight() / 2), null);
			
			// for outer wifi
			for (int i = 0; i < list.size(); i++) {
				// Results beyond the eighth get no slot and are not drawn, since the loop runs
				// over list rather than over the scan results.
				Path pth = new Path();
				pth.moveTo(moveTo_xaxis[list.get(i)], moveTo_yaxis[list.get(i)]);
				pth.lineTo(lineTo_xaxis[list.get(i)], lineTo_yaxis[list.get(i)]);
				canvas.drawTextOnPath(wifi_radar_list.get(i).SSID, pth, 0, 0,
						paint);
				// for red point
				if (WiFiList.getSignalStrength(wifi_radar_list.get(i).level) <= 30) {
					// Strengths up to 30 get the red dot, 31 to 60 the blue one, and above 60 the
					// green one.
					canvas.drawBitmap(radar_red_point, point_xaxis[list.get(i)],
							point_yaxis[list.get(i)], null);

				// for blue point
				} else {

					if (WiFiList.getSignalStrength(wifi_radar_list.get(i).level) > 30
							&& WiFiList.getSignalStrength(wifi_radar_list
									.get(i).level) <= 60) {
						canvas.drawBitmap(radar_blue_point,
								point_xaxis[list.get(i)], point_yaxis[list.get(i)], null);

					// for gren point
					} else if (WiFiList.getSignalStrength(wifi_radar_list
							.get(i).level) > 60) {
						canvas.drawBitmap(radar_green_point,
								point_xaxis[list.get(i)], point_yaxis[list.get(i)], null);
					}
				}
			}
			System.out.println("1989OnDraw RadarView small");
			super.onDraw(canvas);
		}

		/**
		 * Cancels any running timer first so that only one ticks, refreshes the slot assignment
		 * from the latest scan, then sends a tick every 25 ms starting at once. The timer field
		 * belongs to the enclosing fragment.
		 */
		public void startTimer() {
			stopTimer();
			setListData();
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the timer's own thread, so it only posts to the
						// handler, which updates rotation and redraws on the handler's thread.
						handler.sendEmptyMessage(0);
					}
				}, 0, 25);
			}
		}

		/**
		 * Does nothing when no timer is running, so it can be called repeatedly.
		 */
		public void stopTimer() {
			System.out.println("1234567 Stop Timer" + String.valueOf(timer));
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		/**
		 * Stores the heading and redraws; onDraw rotates the overlay by this many degrees about
		 * the radar centre.
		 */
		public void setDirection(int direction) {
			this.direction = direction;
			invalidate();
		}
	}
}
