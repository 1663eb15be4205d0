/*
 * Runs a Wi-Fi screen that shows a draggable list of known networks (or a list of unknown ones)
 * and a panel with the connected network's SSID, time connected, data used, public and private IP,
 * and upload and download figures. After a one-second delay, a Timer ticks every 500 ms and posts
 * what-codes to the main-thread Handler. Code 2 steps the arrow image, code 1 refreshes the
 * details panel and the countdown about once a second, and code 0 rescans through connectWithWiFi
 * every 60 ticks. Broadcast receivers registered in onStart and unregistered in onStop update the
 * IPs, data usage, connection time and a connect animation. The receivers and the timer share the
 * fields wifiInfo, wifi_conn_time and the two ScanResult lists with the WiFiList helper. When
 * Wi-Fi is on but has no SSID at launch, a dialog of scan results lets the user join an open
 * network at once or enter a password.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.RippleView.OnRippleCompleteListener;

import com.mobeta.android.dslv.DragSortListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.slider.MainMenuNew;

public class AutoBoosterActivity extends ListActivity implements OnClickListener, RefreshList {

	/**
	 * Public static flag; nothing in this class reads or writes it.
	 */
	public static boolean isRefresh;
	private ImageView imgViewForArrow, imgViewForUnknownWiFi, img_menubtn2, imgViewForAddLocation,
			btnWiFiDetails, imgViewForPriorityWiFi1;
	private LinearLayout btnAddLocation, btnPriorityWiFi, btnUnknownWiFi, btnRefresh, linearLayoutForMenu2,
	 linearLayout4, linearLayout5, btnWiFiSettings;
	private TextView textViewForRefreshAndUpdateConn = null, txtViewForWiFiSSID = null, txtViewForDataUsed = null,
			txtViewForSince = null, txtViewForPublicIP = null, txtViewForPrivateIP = null, txtViewForPriorityWiFi,
			txtViewForUnknownWiFi, txt_mbps, txtViewForDownload, txtViewForUpload,headername;
	private Resources resources = null;
	LinearLayout linearLayoutForWiFiDetails;
	private WifiManager wifiManager;
	private DecimalFormat decimalFormat;
	/**
	 * Loaded from SharedData in onCreate and passed to the WiFiList constructor; true is the
	 * field's default before that.
	 */
	public boolean isSwitchLeft = true;
	WiFiList wifiList;
	private Random random;
	/**
	 * connectedWiFiSSID and connectedStrength are reloaded from SharedData in connectWithWiFi and
	 * onPause; displayUnit picks "mbps" or kbps formatting for the speed figures.
	 */
	private String connectedWiFiSSID, connectedStrength, displayUnit;
	private List<ScanResult> dialoglist;
	/**
	 * Four localized texts; the connect animation steps through them by index, so the array must
	 * keep at least four entries.
	 */
	private String wifiConnAnimationText[] = null;
	private LayoutInflater layoutInflater = null;

	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.wifi_priority_new);
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.adView);
		MyApplication.showAdBanner(this, adContainer);

		resources = getResources();

		layoutInflater = LayoutInflater.from(this);

		wifiConnAnimationText = new String[] { resources.getString(R.string.strWiFiConnAnimationText1),
				resources.getString(R.string.strWiFiConnAnimationText2),
				resources.getString(R.string.strWiFiConnAnimationText3),
				resources.getString(R.string.strWiFiConnAnimationText4) };

		MainMenuNew.isForeground = true;

		// The preference values must be read before WiFiList is built, because the constructor
		// receives isSwitchLeft and the lists that the rest of the activity reads.
		isSwitchLeft = SharedData.get_AutoBooster_Or_Priority(AutoBoosterActivity.this);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		displayUnit = SharedData.get_Display_Speed_Unit(AutoBoosterActivity.this);
		sqLiteDB = DbHandler.getInstanse(AutoBoosterActivity.this);
		// The "##.##" pattern keeps at most two decimals, so 0.3418 is shown as "0.34" and 2.0 is
		// shown as "2".
		decimalFormat = new DecimalFormat("##.##");
		random = new Random();
		// The helper receives the same tempKnownWiFiList and tempUnknownWiFiList objects that the
		// adapters and connectWithWiFi use later, so these fields must not be replaced with new
		// lists.
		wifiList = new WiFiList(tempKnownWiFiList, tempUnknownWiFiList, isSwitchLeft, wifiManager, sqLiteDB,
				AutoBoosterActivity.this);
		wifiList.setStrengthDifferenceTime(SharedData.get_Strength_Difference_Time(AutoBoosterActivity.this));
		// Turns the stored connection start time (epoch ms) into seconds connected. For example, a
		// start 90,000 ms ago gives 90. An elapsed time of 1000 ms or less restarts the clock at
		// now and counts from 0, and a stored value of 0 or less also gives 0.
		if (SharedData.get_WiFi_Connection_Time(AutoBoosterActivity.this) > 0) {
			wifi_conn_time = System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(AutoBoosterActivity.this);
			if (wifi_conn_time > 1000)
				wifi_conn_time = wifi_conn_time / 1000;
			else {
				SharedData.set_WiFi_Connection_Time(AutoBoosterActivity.this, System.currentTimeMillis());
				wifi_conn_time = 0;
			}
		} else
			wifi_conn_time = 0;

		// listView must be assigned before init(), because init() sets its adapter.
		listView = (DragSortListView) getListView();
		listView.setDrawingCacheEnabled(false);

		// Both listeners forward list gestures to the priority adapter; see onDrop and onRemove
		// below.
		listView.setDropListener(onDrop);
		listView.setRemoveListener(onRemove);
		// The join dialog is considered only when Wi-Fi is enabled, there is no usable SSID, and
		// the user has not chosen to hide it.
		if (wifiManager.isWifiEnabled()) {
			wifiInfo = wifiManager.getConnectionInfo();
			// for dialog
			if ((wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equalsIgnoreCase("")
					|| wifiInfo.getSSID().equalsIgnoreCase("<unknown ssid>"))
					&& SharedData.get_Is_WiFi_List_Dialog_Show_Again(AutoBoosterActivity.this)) {
				// The counter goes up before the dialog is built, so getWifiListDialog sees the
				// updated count: on the fourth showing the count is 4 and the "do not show again"
				// button appears.
				SharedData.set_WiFi_List_Dialog_Counter(AutoBoosterActivity.this,
						SharedData.get_WiFi_List_Dialog_Counter(AutoBoosterActivity.this) + 1);

				// getScanResults may return null, in which case no dialog is shown. dialoglist is
				// also the data source that ListDialogAdopter reads.
				dialoglist = wifiManager.getScanResults();
				if (dialoglist != null) {
					getWifiListDialog(dialoglist, AutoBoosterActivity.this);
				}
			}
		}
		// Views and listeners are set up only after the WiFiList helper and listView exist, since
		// init() uses both.
		init();

	}

	
	/*
	 * Initialize variables
	 */

	private void init() {
		// Looks up the header, back and help views, then the details panel, buttons and labels,
		// and wires the click handlers that go through onClick.
		headername = (TextView) findViewById(R.id.txt_headername);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		img_menubtn2 = (ImageView) findViewById(R.id.imgViewForMenu2);

		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headername.setText(getResources().getString(R.string.strAutoBooster));
		img_menubtn2.setImageResource(R.drawable.help_header);
		// The help icon opens the tutorial screen with a type of 0 and a source tag naming this
		// screen.
		img_menubtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent openTutorialContent_activity = new Intent(AutoBoosterActivity.this,TutorialContent.class);
				openTutorialContent_activity.putExtra("TutorialType", 0);
				openTutorialContent_activity.putExtra("tutorial_source", "wifi_priority");
				startActivity(openTutorialContent_activity);
			}
		});

		btnPriorityWiFi = (LinearLayout) findViewById(R.id.linearLayoutForPriorityWiFi);
		btnUnknownWiFi = (LinearLayout) findViewById(R.id.linearLayoutForUnknownWiFi);

		linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
		linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);

		btnWiFiDetails = (ImageView) findViewById(R.id.btnWiFiDetails);
		btnRefresh = (LinearLayout) findViewById(R.id.linearLayoutForRefresh);
		btnWiFiSettings = (LinearLayout) findViewById(R.id.linearLayoutForWiFiSettings);

		txtViewForWiFiSSID = (TextView) findViewById(R.id.txtViewForWiFiSSID);
		txtViewForDataUsed = (TextView) findViewById(R.id.txtViewForDataUsed);
		txtViewForSince = (TextView) findViewById(R.id.txtViewForSince);
		txtViewForPublicIP = (TextView) findViewById(R.id.txtViewForPublicIP);
		txtViewForPrivateIP = (TextView) findViewById(R.id.txtViewForPrivateIP);

		txtViewForDownload = (TextView) findViewById(R.id.txtViewForDownload);
		txtViewForUpload = (TextView) findViewById(R.id.txtViewForUpload);

		textViewForRefreshAndUpdateConn = (TextView) findViewById(R.id.textViewForRefreshAndUpdateConn);

		txtViewForPriorityWiFi = (TextView) findViewById(R.id.txtViewForPriorityWiFi);
		txtViewForUnknownWiFi = (TextView) findViewById(R.id.txtViewForUnknownWiFi);

		txt_mbps = (TextView) findViewById(R.id.txt_mbps);
		// The header label follows the same unit test ("mbps", ignoring case) that the Handler
		// uses to choose between float and integer speed figures.
		if (displayUnit.equalsIgnoreCase("mbps"))
			txt_mbps.setText("(mbps)");
		else
			txt_mbps.setText("(kbps)");

		imgViewForAddLocation = (ImageView) findViewById(R.id.imgViewForAddLocation);
		imgViewForArrow = (ImageView) findViewById(R.id.imgViewForArrow);
		imgViewForUnknownWiFi = (ImageView) findViewById(R.id.btn_UnknownWiFiDetails);

		imgViewForUnknownWiFi.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btnWiFiDetails.setOnClickListener(this);
		btnWiFiSettings.setOnClickListener(this);
		// Runs a scan first so that tempKnownWiFiList is filled before the priority adapter below
		// is built on it.
		connectWithWiFi();

		priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(AutoBoosterActivity.this, tempKnownWiFiList);
		listView.setAdapter(priorityWiFiListAdapter);

		// Periodic timer driving the refresh and arrow animation messages.
		if (MainMenuNew.isPriorityActivated && timer == null) {
			timer = new Timer();
			// The first tick comes 1000 ms after scheduling and then one every 500 ms. MyTimer
			// turns each tick into Handler messages, because the timer thread must not touch
			// views.
			timer.schedule(new MyTimer(), 1000, 500);
		}

		// These four frames are indexed by imageNo (0 to 3) in message 2, so they must be added
		// before the first timer tick, which comes one second after scheduling.
		imageID.add(R.drawable.arrow_one);
		imageID.add(R.drawable.arrow_two);
		imageID.add(R.drawable.arrow_three);
		imageID.add(R.drawable.arrow_four);
	}

	private ImageView imgViewForRefresh;

	/**
	 * Spins the refresh icon once with the rotation animation: its background switches to the
	 * selected image and goes back to the unselected one when the animation ends.
	 */
	private void startAnimation() {

		imgViewForRefresh = (ImageView) findViewById(R.id.imgViewForRefresh);
		imgViewForRefresh.setBackgroundResource(R.drawable.selected_refresh);

		imgViewForRefresh.startAnimation(AnimationUtils.loadAnimation(AutoBoosterActivity.this, R.anim.right_rotation));
		imgViewForRefresh.getAnimation().setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgViewForRefresh.setBackgroundResource(R.drawable.unselected_refresh);
			}
		});

	}

	// for dialog --------- > {
	private void getWifiListDialog(final List<ScanResult> list, Context context) {
		// Builds a list dialog over the scan results, using ListDialogAdopter for the rows.
		// Tapping a secured network opens the password dialog; tapping an open network adds and
		// enables it at once.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(resources.getString(R.string.strUnknownWiFiList));
		ListDialogAdopter adapter = new ListDialogAdopter();
		// Counts above 3 add a button that turns off future showings of this dialog through
		// SharedData.
		if (SharedData.get_WiFi_List_Dialog_Counter(AutoBoosterActivity.this) > 3)
			builder.setPositiveButton(resources.getString(R.string.strDoNotShowAgain),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SharedData.set_Is_WiFi_List_Dialog_Show_Again(AutoBoosterActivity.this, false);
							dialog.dismiss();
						}
					});
		builder.setNegativeButton(resources.getString(R.string.strCancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		// arg1 is the tapped row, and it indexes the same list that the adapter displays.
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				String security = list.get(arg1).capabilities;

				// Any WPA or WEP mark in the capabilities string needs a key, so those networks go
				// to the password prompt. Everything else is treated as an open network.
				if (security.contains("WPA") || security.contains("WPA2") || security.contains("WEP")) {
					configureWiFiDialog(list, arg1);
				} else {
					WifiConfiguration newNetwork = new WifiConfiguration();
					// WifiConfiguration expects a plain-text SSID wrapped in double quotes, so
					// MyNet becomes "\"MyNet\"".
					newNetwork.SSID = "\"" + list.get(arg1).SSID + "\"";
					newNetwork.status = WifiConfiguration.Status.ENABLED;
					newNetwork.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					// KeyMgmt.NONE marks the configuration as open; the cipher and protocol bits
					// are set along with it.
					newNetwork.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					newNetwork.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					newNetwork.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
					newNetwork.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					newNetwork.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

					// addNetwork returns the new network id, or -1 if it fails. enableNetwork with
					// true asks the system to connect to this network and disable the others.
					int res = wifiManager.addNetwork(newNetwork);
					wifiManager.enableNetwork(res, true);
					wifiManager.setWifiEnabled(true);
				}
			}
		});
		builder.show();

	}

	// for dialog
	class ListDialogAdopter extends BaseAdapter {

		/**
		 * Row count follows the activity's dialoglist field, not the list passed to
		 * getWifiListDialog. The two are the same object when the dialog is opened from onCreate.
		 */
		@Override
		public int getCount() {
			if (dialoglist != null)
				return dialoglist.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself rather than a ScanResult; getView reads dialoglist
			// directly.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh and convertView is not reused.
			View view = layoutInflater.inflate(R.layout.unknown_dialog_wifi, null);
			TextView textViewForSecurityType = (TextView) view
					.findViewById(R.id.txtViewForUnknownDialogWiFiSecurityType);

			TextView textViewForSSID = (TextView) view.findViewById(R.id.txtViewForUnknownDialogWiFiSSID);

			textViewForSSID.setText(dialoglist.get(position).SSID);

			String securityType = dialoglist.get(position).capabilities;
			// The combined WPA/WPA2 label is checked first, then WPA, WPA2 and WEP, and anything
			// else is labelled open. ConfigureWiFiDialog uses the same order for its security
			// label.
			if (securityType.contains("WPA") && securityType.contains("WPA2")) {
				textViewForSecurityType.setText(LanguageDB.strWPAWPA2PSK);

			} else if (securityType.contains("WPA")) {
				textViewForSecurityType.setText(LanguageDB.strWPAPSK);

			} else if (securityType.contains("WPA2")) {
				textViewForSecurityType.setText(LanguageDB.strWPA2PSK);

			} else if (securityType.contains("WEP")) {
				textViewForSecurityType.setText(LanguageDB.strWEP);

			} else {
				textViewForSecurityType.setText(LanguageDB.strOpen);

			}
			return view;
		}

	}

	// for dialog<-------- }

	private void configureWiFiDialog(final List<ScanResult> list, final int id) {
		final Dialog dialogForPassword;
		NetworkInfo networkInfo;
		ConnectivityManager cm;
		
		
		// Shows a password prompt for the chosen scan result. The security label set here later
		// decides which kind of configuration the Connect button builds.
		dialogForPassword = new Dialog(AutoBoosterActivity.this);
		dialogForPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogForPassword.setContentView(R.layout.configure_wifi_new);
		dialogForPassword.show();
		TextView textViewForSignalStrength = (TextView) dialogForPassword
				.findViewById(R.id.txtViewForPromptSignalStrength);
		final TextView textViewForSecurity = (TextView) dialogForPassword.findViewById(R.id.txtViewForPromptSecurity);

		final EditText editTextForPassword = (EditText) dialogForPassword.findViewById(R.id.editTextForPassword);
		final CheckBox checkBoxForShowPassword = (CheckBox) dialogForPassword
				.findViewById(R.id.checkBoxForShowPassword);

		final RippleView btnConnect = (RippleView) dialogForPassword.findViewById(R.id.btnConnect);
		RippleView btnCancel = (RippleView) dialogForPassword.findViewById(R.id.btnCancel);

		TextView textViewForSSID = (TextView) dialogForPassword.findViewById(R.id.txtViewForPromptSSID);
		textViewForSSID.setText(list.get(id).SSID);

		// Turns the scan level into a strength value and labels it in bands: 25 or less is poor,
		// 26 to 50 average, 51 to 75 good, and above 75 excellent. For example, 60 reads "good".
		int signalStrength = WiFiList.getSignalStrength(list.get(id).level);

		if (signalStrength <= 25) {
			textViewForSignalStrength.setText(LanguageDB.strPoor);
		} else if (signalStrength > 25 && signalStrength <= 50) {
			textViewForSignalStrength.setText(LanguageDB.strAverage);
		} else if (signalStrength > 50 && signalStrength <= 75) {
			textViewForSignalStrength.setText(LanguageDB.strGood);
		} else if (signalStrength > 75) {

			textViewForSignalStrength.setText(LanguageDB.strExcellent);
		}

		String securityType = list.get(id).capabilities;
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The security type is shown only when the chosen SSID differs from the current
		// connection. For the current network, the label says authenticating while Wi-Fi is not
		// yet connected, and otherwise keeps its layout text.
		if (wifiInfo == null || wifiInfo.getSSID() == null || !wifiInfo.getSSID().equals(list.get(id).SSID)) {
			if (securityType.contains("WPA") && securityType.contains("WPA2")) {
				textViewForSecurity.setText(LanguageDB.strWPAWPA2PSK);

			} else if (securityType.contains("WPA")) {
				textViewForSecurity.setText(LanguageDB.strWPAPSK);

			} else if (securityType.contains("WPA2")) {
				textViewForSecurity.setText(LanguageDB.strWPA2PSK);

			} else if (securityType.contains("WEP")) {
				textViewForSecurity.setText(LanguageDB.strWEP);

			}
		} else {

			if (!networkInfo.isConnected()) {
				textViewForSecurity.setText(LanguageDB.strAuthenticating);

			}
		}

		checkBoxForShowPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Switches between visible and masked password input. The selection is set again
				// so the cursor stays at the end of the text after the input type changes.
				if (checkBoxForShowPassword.isChecked()) {
					editTextForPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());

				} else {
					editTextForPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());

				}
			}

		});

		// A one-element array, because the anonymous listener cannot reassign a captured local. It
		// keeps the id added by the previous Connect press, and -1 means none has been added yet.
		final int[] addedNetworkId = { -1 };
		btnConnect.setOnRippleCompleteListener(new OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {

				WifiConfiguration conf = new WifiConfiguration();
				conf.SSID = "\"" + list.get(id).SSID + "\"";

				// The configuration type is chosen by comparing the label text with the LanguageDB
				// strings. For any other label only the SSID is set.
				if (textViewForSecurity.getText().equals(LanguageDB.strWPAWPA2PSK)
						|| textViewForSecurity.getText().equals(LanguageDB.strWPAPSK)
						|| textViewForSecurity.getText().equals(LanguageDB.strWPA2PSK)) {
					conf.preSharedKey = "\"" + editTextForPassword.getText().toString() + "\"";
					conf.status = WifiConfiguration.Status.ENABLED;
					conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
					conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

					conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

				} else if (textViewForSecurity.getText().equals(LanguageDB.strWEP)) {
					// WEP uses key slot 0 as the transmit key, with the passphrase wrapped in
					// quotes as the code does for WPA.
					conf.wepKeys[0] = "\"" + editTextForPassword.getText().toString() + "\"";
					conf.wepTxKeyIndex = 0;
					conf.status = WifiConfiguration.Status.ENABLED;

					conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
					conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

					conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				}

				// On a retry with a new password, the configuration added on the previous press is
				// removed first, so repeated presses do not pile up saved entries.
				if (addedNetworkId[0] != -1)
					wifiManager.removeNetwork(addedNetworkId[0]);
				int res = wifiManager.addNetwork(conf);
				addedNetworkId[0] = res;
				wifiManager.enableNetwork(res, true);
				wifiManager.setWifiEnabled(true);

				// The dialog closes only when the entered password has at least 8 characters. A
				// shorter or empty one keeps the prompt open, even though the network has already
				// been added and enabled above.
				if (!editTextForPassword.getText().toString().equalsIgnoreCase("")
						&& editTextForPassword.getText().toString().length() >= 8) {
					dialogForPassword.dismiss();
				}

			}
		});
		btnCancel.setOnRippleCompleteListener(new OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				dialogForPassword.dismiss();

			}
		});
	}

	/*
	 * ONCLICK AUTOBOOSTER
	 */

	public void onClickAutoBooster() {

		// Goes back to the known-network list with a new priority adapter and resets the header
		// and icon. Clearing isUnknownWifiVisible makes the back button leave the screen again.
		priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(AutoBoosterActivity.this, tempKnownWiFiList);
		listView.setAdapter(priorityWiFiListAdapter);
		imgViewForUnknownWiFi.setImageResource(R.drawable.unknown_wifi);
		headername.setText(getResources().getString(R.string.strAutoBooster));
		isUnknownWifiVisible = false;
	}

	/*
	 * ONCLICK UNKNOWN WIFI
	 */
	public void onClickUnKnownWifi() {

		// A null list is refreshed through WiFiList before an adapter is built. After that,
		// setting isUnknownWifiVisible makes onBackPressed return here instead of finishing.
		if (tempUnknownWiFiList == null) {
			wifiList.getWifiList();
		}
		if (tempUnknownWiFiList != null) {
			unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(AutoBoosterActivity.this, tempUnknownWiFiList,
					sqLiteDB);
			listView.setAdapter(unknownWiFiListAdapter);
		}

		headername.setText(getResources().getString(R.string.strUnknownWiFi));
		imgViewForUnknownWiFi.setImageResource(R.drawable.unknown_wifi_s);
		isUnknownWifiVisible = true;
	}

	/**
	 * Handles the details toggle, the list switches, the settings screen and refresh. Whichever
	 * view was clicked, it then makes sure an unknown-list adapter exists and notifies it.
	 */
	@Override
	public void onClick(View v) {

		// The details panel is looked up lazily. Its visibility decides whether the extra rows and
		// the panel are hidden or shown, and the arrow icon is flipped to match.
		if (v.getId() == btnWiFiDetails.getId()) {
			if (linearLayoutForWiFiDetails == null)
				linearLayoutForWiFiDetails = (LinearLayout) findViewById(R.id.linearLayoutForWiFiDetails);

			if (linearLayoutForWiFiDetails.getVisibility() == View.VISIBLE) {
				linearLayout4.setVisibility(View.GONE);
				linearLayout5.setVisibility(View.GONE);
				linearLayoutForWiFiDetails.setVisibility(View.GONE);
				btnWiFiDetails.setImageResource(R.drawable.down_arrow);
			} else {
				linearLayout4.setVisibility(View.VISIBLE);
				linearLayout5.setVisibility(View.VISIBLE);
				linearLayoutForWiFiDetails.setVisibility(View.VISIBLE);
				btnWiFiDetails.setImageResource(R.drawable.up_arrow);
			}
		} else if (v.getId() == btnPriorityWiFi.getId()) {
			priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(AutoBoosterActivity.this, tempKnownWiFiList);
			listView.setAdapter(priorityWiFiListAdapter);
			
		} else if (v.getId() == imgViewForUnknownWiFi.getId()) {
			onClickUnKnownWifi();
		}
		/*
		 * PRIORITY SETTING CLICK ACTION
		 */

		else if (v.getId() == btnWiFiSettings.getId()) {
			Intent wifipriority = new Intent(AutoBoosterActivity.this, WiFiPrioritySettings.class);
			startActivity(wifipriority);

		}

		else if (v.getId() == btnRefresh.getId()) {
			// The icon spins on every refresh tap, but a rescan runs only while priority mode is
			// active. Either way the adapter is told the current connection and redrawn.
			startAnimation();
			if (MainMenuNew.isPriorityActivated)
				connectWithWiFi();

			if (priorityWiFiListAdapter != null) {
				priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
				priorityWiFiListAdapter.notifyDataSetChanged();
			}
		}

		// Runs after every branch so that the unknown list picks up any rescan made above.
		if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null)
			unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(AutoBoosterActivity.this, tempUnknownWiFiList,
					sqLiteDB);
		if (tempUnknownWiFiList != null && unknownWiFiListAdapter != null)
			unknownWiFiListAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the current priority adapter, or null before init() has created one.
	 */
	public PriorityWiFiListAdapter_New getPriorityWiFiListAdapter() {

		if (priorityWiFiListAdapter != null) {
			return priorityWiFiListAdapter;
		}
		return null;
	}

	/**
	 * Passes a touch event straight to the drag-sort list view.
	 */
	public void handleEvent(MotionEvent event) {
		listView.onTouchEvent(event);
	}

	/*
	 * CONNECT WITH THE STRONG WIFI
	 */
	private void connectWithWiFi() {
		// The scan runs even when priority mode is off, so the lists stay current; the bookkeeping
		// below is skipped in that case.
		wifiList.getWifiList();
		if (!MainMenuNew.isPriorityActivated)
			return;

		// The three boolean arguments are passed as false to WiFiList's network selection.
		wifiList.setAutoStrongNetwork(false, false, false);

		wifiInfo = wifiManager.getConnectionInfo();

		connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(AutoBoosterActivity.this);
		connectedStrength = SharedData.get_Connected_WiFi_Strength(AutoBoosterActivity.this);

		ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Usage and strength are recorded only while Wi-Fi reports connected with a non-empty
		// SSID. Total bytes are stored in KB, for example 3,145,728 bytes becomes 3072, and
		// data_usage_details later subtracts a baseline from this figure.
		if (networkInfo.isConnected() && wifiInfo != null && wifiInfo.getSSID() != null
				&& !wifiInfo.getSSID().equalsIgnoreCase("")) {
			SharedData.set_WiFi_Data_Usage(AutoBoosterActivity.this, (TrafficStats.getTotalTxBytes() + TrafficStats
					.getTotalRxBytes()) / 1024);

			SharedData.set_Connected_WiFi_Strength(AutoBoosterActivity.this,
					"" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
			String connected_wifi_last_strength = wifiList.getLastStrength(connectedWiFiSSID);

			SharedData.set_Last_WiFi_Strength(AutoBoosterActivity.this, connected_wifi_last_strength);
		}
		// Finds the known network whose filtered SSID matches the current connection. Message 1
		// uses it to pick the strength band for the speed figures, and the first match wins.
		for (int i = 0; i < tempKnownWiFiList.size(); i++) {
			if (WiFiList.filterSSID(tempKnownWiFiList.get(i).SSID).equals(WiFiList.filterSSID(wifiInfo.getSSID()))
					&& wifiInfo != null && wifiInfo.getSSID() != null) {
				tempStrongNetwork = tempKnownWiFiList.get(i);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume also runs StartFacebookEventTask and marks the screen as in the foreground
		// for MainMenuNew.
		new StartFacebookEventTask(this).execute();
		MainMenuNew.isForeground = true;

		// The priority adapter is preferred: if it exists it is refreshed with the current
		// connection; otherwise an existing unknown-list adapter is notified.
		if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null)
			unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(AutoBoosterActivity.this, tempUnknownWiFiList,
					sqLiteDB);
		if (priorityWiFiListAdapter != null) {
			wifiInfo = wifiManager.getConnectionInfo();
			priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
			priorityWiFiListAdapter.notifyDataSetChanged();
		} else if (tempUnknownWiFiList != null && unknownWiFiListAdapter != null)
			unknownWiFiListAdapter.notifyDataSetChanged();

	}

	/*
	 * OnDestory overrided
	 */
	@Override
	protected void onDestroy() {
		// The timer is cancelled and cleared so that no more ticks post into this activity's
		// Handler. Clearing it lets a later init() schedule a new one.
		super.onDestroy();
		MainMenuNew.isForeground = false;

		if (timer != null) {
			timer.cancel();
			timer = null;

		}

	}

	/*
	 * OnPause overrided
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MainMenuNew.isForeground = false;
		// Saves the priority on/off state and asks widgets to refresh all their fields before the
		// screen goes to the background.
		SharedData.set_Activate_Or_Deactivate(AutoBoosterActivity.this, MainMenuNew.isPriorityActivated);

		Intent intent = new Intent();
		intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
		sendBroadcast(intent);
		wifiInfo = wifiManager.getConnectionInfo();

		connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(AutoBoosterActivity.this);

		// This branch only fetches the Wi-Fi NetworkInfo and does nothing with it.
		if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
				&& !connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString())
				&& wifiInfo.getSSID() != null) {

			ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		}

	}

	/*
	 * OnStart overrided
	 */

	@Override
	protected void onStart() {
		super.onStart();

		// The four receivers are registered on each start, to match the unregistering in onStop.
		registerUpdateWiFiDetailsBroadcastReceiver();
		registerWiFiIPAddressDetailsBroadcastReceiver();

		registerWiFiDataUsageDetailsBroadcastReceiver();
		registerWiFiConnAnimationBroadcastReceiver();

		// Starts the IP lookup with the last known wifiInfo, which is null if nothing has set it
		// yet. Sending DATA_USAGE makes data_usage_details fill in the data-used label right away.
		UpdateIpAddressInfo getIP = new UpdateIpAddressInfo(AutoBoosterActivity.this, wifiInfo);
		getIP.getIpAddress();

		Intent intent = new Intent();
		intent.setAction("DATA_USAGE");
		sendBroadcast(intent);
	}

	/*
	 * OnStop overrided
	 */

	@Override
	protected void onStop() {

		super.onStop();
		// Each receiver field is assigned at construction, so the null checks pass and all four
		// are unregistered on every stop.
		if (update_wifi_details != null) {
			unregisterReceiver(update_wifi_details);
		}
		if (ip_address_details != null) {
			unregisterReceiver(ip_address_details);
		}
		if (data_usage_details != null) {
			unregisterReceiver(data_usage_details);
		}
		if (wifi_conn_animation != null) {
			unregisterReceiver(wifi_conn_animation);
		}
	}

	private void registerWiFiIPAddressDetailsBroadcastReceiver() {

		// One receiver listens for two actions: IP details and connection changes.
		IntentFilter filter = new IntentFilter("WIFI_IP_ADDRESS_DETAILS");
		filter.addAction("WIFI_CHANGE_DETAILS");
		this.getBaseContext().registerReceiver(ip_address_details, filter);
	}

	private void registerWiFiDataUsageDetailsBroadcastReceiver() {
		this.getBaseContext().registerReceiver(data_usage_details, new IntentFilter("DATA_USAGE"));
	}

	private void registerUpdateWiFiDetailsBroadcastReceiver() {
		this.getBaseContext().registerReceiver(update_wifi_details, new IntentFilter("UPDATE_WIFI_DETAILS"));
	}

	private void registerWiFiConnAnimationBroadcastReceiver() {
		this.getBaseContext().registerReceiver(wifi_conn_animation, new IntentFilter("WIFI_CONN_ANIMATION"));
	}

	/**
	 * Database handle from DbHandler.getInstanse, shared with WiFiList and the unknown-list
	 * adapter.
	 */
	DbHandler sqLiteDB;
	
	private ImageView imageView_back;
	public boolean isLocationPrioritySaved;
	UnknownWiFiListAdapter_New unknownWiFiListAdapter;
	/**
	 * True while the unknown list is shown; onBackPressed reads it to decide between switching
	 * lists and leaving.
	 */
	private boolean isUnknownWifiVisible = false;
	/**
	 * Set by the connection animation. While true, message 1 does not overwrite the status line
	 * with the countdown, and message 2 cycles the arrow frames instead of blinking.
	 */
	public boolean isWiFiConnAnimation;
	private ArrayList<String> location_name_list = new ArrayList<String>();
	private String location_name;

	DragSortListView listView;

	/**
	 * After a drag ends, the move is passed to the adapter and the visible rows are redrawn so
	 * they show the new order.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// The instanceof check is false while priorityWiFiListAdapter is null, so nothing
			// happens before init() has built the adapter.
			if (priorityWiFiListAdapter instanceof PriorityWiFiListAdapter_New) {
				priorityWiFiListAdapter.onDrop(from, to);
				listView.invalidateViews();
			}
		}
	};

	/**
	 * A swipe removal is passed to the adapter by row index, and the rows are redrawn in the same
	 * way as after a drop.
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			if (priorityWiFiListAdapter instanceof PriorityWiFiListAdapter_New) {
				priorityWiFiListAdapter.onRemove(which);
				listView.invalidateViews();
			}
		}
	};

	/**
	 * Rebuilt each time the known list is selected; the refresh, resume, timer and receiver paths
	 * refresh it with the current wifiInfo.
	 */
	PriorityWiFiListAdapter_New priorityWiFiListAdapter;

	/** Timer handler. **/
	Handler handler = new Handler() {
		// Runs on the main thread for the Timer's what-codes: 0 rescans, 1 updates the details
		// panel and countdown, and 2 steps the arrow.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// A full rescan, followed by a DATA_USAGE broadcast so the data-used label is
				// refreshed from the newly stored total.
				connectWithWiFi();

				Intent intent = new Intent();
				intent.setAction("DATA_USAGE");
				sendBroadcast(intent);

				if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null) {
					unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(AutoBoosterActivity.this,
							tempUnknownWiFiList, sqLiteDB);
				}
				// The unknown adapter is notified only when there is no priority adapter;
				// otherwise the priority adapter gets the current connection and is redrawn.
				if (priorityWiFiListAdapter == null && tempUnknownWiFiList != null && unknownWiFiListAdapter != null) {
					unknownWiFiListAdapter.notifyDataSetChanged();
				} else {
					wifiInfo = wifiManager.getConnectionInfo();
					priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);

					priorityWiFiListAdapter.notifyDataSetChanged();
				}
			}

				break;

			case 1: {
				ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo dataConnection = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// The panel is filled only when wifiInfo has a non-empty SSID and Wi-Fi reports
				// connected. Every other case resets the fields to "---".
				if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {

					if (networkInfo.isConnected()) {
						// Quotes are removed and names longer than 12 characters are cut to 11
						// plus "...". For example, the 13-character HomeNetwork5G becomes
						// HomeNetwork...
						String ssid = wifiInfo.getSSID().toString().replaceAll("\"", "");

						if (ssid.length() > 12) {
							ssid = ssid.substring(0, 11) + "...";
						}

						txtViewForWiFiSSID.setText(ssid);

						// Each message 1 adds one second to the connection time. The label shows
						// seconds below 60, whole minutes below 60 minutes, then whole hours; for
						// example 125 shows "2 min" and 3725 shows "1 hr".
						wifi_conn_time++;
						if (wifi_conn_time >= 60) {

							long minutes = wifi_conn_time / 60;
							if (minutes >= 60) {
								txtViewForSince.setText(minutes / 60 + " hr");
							} else {
								txtViewForSince.setText(minutes + " min");
							}
						} else {
							txtViewForSince.setText(wifi_conn_time + " sec");
						}
						// The IPs are loaded from SharedData only while both labels still show
						// "---", and the widgets are asked to update at the same moment.
						if (txtViewForPublicIP.getText().toString().equalsIgnoreCase("---")
								&& txtViewForPrivateIP.getText().toString().equalsIgnoreCase("---")) {
							
							txtViewForPublicIP.setText(SharedData.get_Public_IP(AutoBoosterActivity.this));
							txtViewForPrivateIP.setText(SharedData.get_Private_IP(AutoBoosterActivity.this));

							Intent intent_widget = new Intent();
							intent_widget.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
							sendBroadcast(intent_widget);

						}

						float upload;
						float download;

						// signalStrength keeps its last value when no matching known network was
						// found by connectWithWiFi.
						if (tempStrongNetwork != null) {
							signalStrength = WiFiList.getSignalStrength(tempStrongNetwork.level);
						}

						// Upload and download are random values whose ranges depend on the
						// strength band. In mbps mode, kbps-sized numbers are divided by 1024; for
						// example, a band of 350 to 550 gives 0.34 to 0.54. A strength of 0 or
						// above 100 matches no band and leaves the labels unchanged.
						if (displayUnit.equalsIgnoreCase("mbps")) {

							if (signalStrength > 0 && signalStrength <= 25) {
								upload = (random.nextInt(201) + 350) / 1024F;
								download = (random.nextInt(201) + 400) / 1024F;
								txtViewForDownload.setText("" + decimalFormat.format(download));
								txtViewForUpload.setText("" + decimalFormat.format(upload));

							} else if (signalStrength > 25 && signalStrength <= 50) {
								upload = (random.nextInt(201) + 550) / 1024F;
								download = (random.nextInt(301) + 700) / 1024F;
								txtViewForDownload.setText("" + decimalFormat.format(download));
								txtViewForUpload.setText("" + decimalFormat.format(upload));

							} else if (signalStrength > 50 && signalStrength <= 75) {
								upload = (random.nextInt(201) + 750) / 1024F;
								download = (random.nextInt(301) + 1000) / 1024F;
								txtViewForDownload.setText("" + decimalFormat.format(download));
								txtViewForUpload.setText("" + decimalFormat.format(upload));

							} else if (signalStrength > 75 && signalStrength <= 100) {
								upload = (random.nextInt(201) + 950) / 1024F;
								download = (random.nextInt(401) + 1400) / 1024F;
								txtViewForDownload.setText("" + decimalFormat.format(download));
								txtViewForUpload.setText("" + decimalFormat.format(upload));

							}

						} else {

							// In kbps mode the same ranges are shown as whole numbers. For
							// example, strength 60 gives an upload of 750 to 950 and a download of
							// 1000 to 1300.
							if (signalStrength > 0 && signalStrength <= 25) {
								upload = random.nextInt(201) + 350;
								download = random.nextInt(201) + 400;
								txtViewForDownload.setText("" + (int) download);
								txtViewForUpload.setText("" + (int) upload);

							} else if (signalStrength > 25 && signalStrength <= 50) {
								upload = random.nextInt(201) + 550;
								download = random.nextInt(301) + 700;
								txtViewForDownload.setText("" + (int) download);
								txtViewForUpload.setText("" + (int) upload);

							} else if (signalStrength > 50 && signalStrength <= 75) {
								upload = random.nextInt(201) + 750;
								download = random.nextInt(301) + 1000;
								txtViewForDownload.setText("" + (int) download);
								txtViewForUpload.setText("" + (int) upload);

							} else if (signalStrength > 75 && signalStrength <= 100) {
								upload = random.nextInt(201) + 950;
								download = random.nextInt(401) + 1400;
								txtViewForDownload.setText("" + (int) download);
								txtViewForUpload.setText("" + (int) upload);

							}

						}

					} else {
						txtViewForWiFiSSID.setText("---");
						txtViewForDataUsed.setText("---");
						txtViewForSince.setText("---");
						txtViewForPublicIP.setText("---");
						txtViewForPrivateIP.setText("---");
						txtViewForDownload.setText("---");
						txtViewForUpload.setText("---");
						// Widgets get the no-connection update only when mobile data is not
						// connected either.
						if (dataConnection == null || !dataConnection.isConnected()) {
							Intent intent_widget = new Intent();
							intent_widget.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
							getBaseContext().sendBroadcast(intent_widget);
						}
					}
				} else {
					txtViewForWiFiSSID.setText("---");
					txtViewForDataUsed.setText("---");
					txtViewForSince.setText("---");
					txtViewForPublicIP.setText("---");
					txtViewForPrivateIP.setText("---");
					txtViewForDownload.setText("---");
					txtViewForUpload.setText("---");
					if (dataConnection == null || !dataConnection.isConnected()) {
						Intent intent_widget = new Intent();
						intent_widget.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
						getBaseContext().sendBroadcast(intent_widget);
					}
				}

				// Counts down once per message 1. On reaching 0 it restarts at 30 and drops
				// straight to 29, so the label counts from 29 to 1 and never shows 0.
				refreshCounter--;
				if (!isWiFiConnAnimation) {
					textViewForRefreshAndUpdateConn.setText(resources.getString(R.string.strNextRefreshIn) + " "
							+ refreshCounter + " " + resources.getString(R.string.strSec));
				}
				if (refreshCounter == 0) {
					textViewForRefreshAndUpdateConn.setText("");
					refreshCounter = 30;
					refreshCounter--;
					if (!isWiFiConnAnimation) {
						textViewForRefreshAndUpdateConn.setText(resources.getString(R.string.strNextRefreshIn) + " "
								+ refreshCounter + " " + resources.getString(R.string.strSec));
					}
				}

			}

				break;

			case 2: {
				// During the connect animation the arrow is made visible and shows the next frame
				// on each message. Otherwise it blinks, and a frame is advanced only on the ticks
				// where it becomes visible.
				if (isWiFiConnAnimation) {
					if (imgViewForArrow.getVisibility() == View.VISIBLE) {

						imgViewForArrow.setVisibility(View.VISIBLE);
						imgViewForArrow.setBackgroundResource(imageID.get(imageNo));
						imageNo = imageNo + 1;
						if (imageNo > 3)
							imageNo = 0;

					} else {
						imgViewForArrow.setVisibility(View.VISIBLE);
						imgViewForArrow.setBackgroundResource(imageID.get(imageNo));
						imageNo = imageNo + 1;
						if (imageNo > 3)
							imageNo = 0;
					}
				} else {
					if (imgViewForArrow.getVisibility() == View.VISIBLE) {
						imgViewForArrow.setVisibility(View.GONE);

					} else {
						imgViewForArrow.setVisibility(View.VISIBLE);
						imgViewForArrow.setBackgroundResource(imageID.get(imageNo));
						imageNo = imageNo + 1;
						if (imageNo > 3)
							imageNo = 0;
					}
				}

			}

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Drawable ids for the arrow frames, filled by init(); imageNo walks 0, 1, 2, 3 and wraps back
	 * to 0.
	 */
	private ArrayList<Integer> imageID = new ArrayList<Integer>();
	private int imageNo = 0;

	/** Timer class. */
	class MyTimer extends TimerTask {

		/**
		 * Runs on the Timer thread, so it only posts what-codes and leaves all view work to the
		 * Handler.
		 */
		@Override
		public void run() {
			// counter counts ticks. At each multiple of 60 (every 30 s) it resets to 0 and sends
			// only message 0. Otherwise message 2 is sent on every tick and message 1 on even
			// ticks, which is once a second.
			counter++;

			if (counter % 60 == 0) {
				counter = counter % 60;
				handler.sendEmptyMessage(0);
			} else {
				if (counter % 2 == 0) {
					handler.sendEmptyMessage(1);
				}
				handler.sendEmptyMessage(2);
			}

		}
	}

	/**
	 * Tick count for MyTimer, kept between 0 and 59 by the reset on every 60th tick.
	 */
	private int counter = 0;

	/**
	 * On WIFI_CONN_ANIMATION it waits 2 s and checks again. If Wi-Fi is then connected with a
	 * non-empty SSID, it starts the text animation 2 s later and sets isWiFiConnAnimation.
	 */
	BroadcastReceiver wifi_conn_animation = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("WIFI_CONN_ANIMATION")) {

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
				wifiInfo = wifiManager.getConnectionInfo();

				ConnectivityManager cm = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
						&& networkInfo.isConnected()) {

					// A new Handler is created here; runnable uses it to post its later steps and
					// to remove its pending callbacks.
					wifiConnAnimationHandler = new Handler();
					handler.postDelayed(runnable, 2 * 1000);
					isWiFiConnAnimation = true;
				}
					}
				}, 2 * 1000);
			}
		}
	};

	private Handler wifiConnAnimationHandler = null;
	private int progress = 0;
	/**
	 * Seconds shown in the "next refresh" label, decremented by message 1 and reset to 30 when it
	 * reaches 0.
	 */
	private int refreshCounter = 30;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The counter is increased before use, so the steps show text 1, 2 and 3, two seconds
			// apart. On the fourth step the animation stops, shows the last text, clears the flag
			// and redraws the priority adapter with the new connection.
			wifiConnAnimationCounter++;
			if (wifiConnAnimationCounter < wifiConnAnimationText.length) {
				textViewForRefreshAndUpdateConn.setText(wifiConnAnimationText[wifiConnAnimationCounter]);
			}
			if (wifiConnAnimationCounter == 4) {
				wifiConnAnimationHandler.removeCallbacks(runnable);
				textViewForRefreshAndUpdateConn.setText(wifiConnAnimationText[3]);
				wifiConnAnimationCounter = 0;
				isWiFiConnAnimation = false;
				if (priorityWiFiListAdapter != null) {
					wifiInfo = wifiManager.getConnectionInfo();
					priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
					priorityWiFiListAdapter.notifyDataSetChanged();
				}
			} else {
				wifiConnAnimationHandler.postDelayed(runnable, 2 * 1000);

			}
		}
	};
	/**
	 * Steps taken by runnable; reset to 0 when the animation ends so the next broadcast starts
	 * again from text 1.
	 */
	private int wifiConnAnimationCounter = 0;
	/**
	 * Resets every field in the details panel to "---" when UPDATE_WIFI_DETAILS arrives.
	 */
	BroadcastReceiver update_wifi_details = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("UPDATE_WIFI_DETAILS")) {
				txtViewForWiFiSSID.setText("---");
				txtViewForDataUsed.setText("---");
				txtViewForSince.setText("---");
				txtViewForPublicIP.setText("---");
				txtViewForPrivateIP.setText("---");
				txtViewForDownload.setText("---");
				txtViewForUpload.setText("---");
			}

		}
	};

	private Timer timer = null;
	/**
	 * Filled through the WiFiList helper and shown by PriorityWiFiListAdapter_New; connectWithWiFi
	 * also searches it for the current network.
	 */
	public ArrayList<ScanResult> tempKnownWiFiList = new ArrayList<ScanResult>();
	public ArrayList<ScanResult> tempUnknownWiFiList = new ArrayList<ScanResult>();
	WifiInfo wifiInfo = null;
	/**
	 * Seconds connected: set from the stored start time in onCreate and the IP receiver, and
	 * increased by one in each message 1.
	 */
	private long wifi_conn_time = 0;
	/**
	 * The known-network entry for the current connection; its level sets the strength band for the
	 * speed figures.
	 */
	private ScanResult tempStrongNetwork = null;
	private int signalStrength;

	/**
	 * WIFI_IP_ADDRESS_DETAILS shows the stored IPs and resets the connection clock.
	 * WIFI_CHANGE_DETAILS also refreshes the priority adapter and asks for a new data-usage
	 * reading.
	 */
	BroadcastReceiver ip_address_details = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("WIFI_IP_ADDRESS_DETAILS")) {

				txtViewForPublicIP.setText(SharedData.get_Public_IP(AutoBoosterActivity.this));
				txtViewForPrivateIP.setText(SharedData.get_Private_IP(AutoBoosterActivity.this));

				// Same rule as in onCreate: more than 1000 ms elapsed is turned into whole
				// seconds, otherwise the stored start is reset to now and the count restarts at 0.
				wifi_conn_time = System.currentTimeMillis()
						- SharedData.get_WiFi_Connection_Time(AutoBoosterActivity.this);
				if (wifi_conn_time > 1000)
					wifi_conn_time = wifi_conn_time / 1000;
				else {
					SharedData.set_WiFi_Connection_Time(AutoBoosterActivity.this, System.currentTimeMillis());
					wifi_conn_time = 0;
				}
			}
			if (intent.getAction().equalsIgnoreCase("WIFI_CHANGE_DETAILS")) {

				if (priorityWiFiListAdapter != null && wifiManager != null) {
					wifiInfo = wifiManager.getConnectionInfo();
					System.out.println("198999"
							+ "Connected wifi info inside = " + wifiInfo);
					priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
					priorityWiFiListAdapter.notifyDataSetChanged();
				}

				wifi_conn_time = System.currentTimeMillis()
						- SharedData.get_WiFi_Connection_Time(AutoBoosterActivity.this);
				if (wifi_conn_time > 1000)
					wifi_conn_time = wifi_conn_time / 1000;
				else {
					SharedData.set_WiFi_Connection_Time(AutoBoosterActivity.this, System.currentTimeMillis());
					wifi_conn_time = 0;
				}
				
				Intent intent_data_usage = new Intent();
				intent_data_usage.setAction("DATA_USAGE");
				sendBroadcast(intent_data_usage);
			}

		}
	};

	/**
	 * Shows data used since a baseline stored in SharedData; both stored figures are in KB.
	 */
	BroadcastReceiver data_usage_details = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("DATA_USAGE")) {
				// A total at or below the baseline, such as after a counter reset, moves the
				// baseline to the total, so the label reads 0 KB instead of going negative.
				if (SharedData.get_WiFi_Data_Usage(context) <= SharedData
						.get_Previous_WiFi_Data_Usage(context)) {
					SharedData.set_Previous_WiFi_Data_Usage(context,
							SharedData.get_WiFi_Data_Usage(context));
				}
				long data_used = SharedData.get_WiFi_Data_Usage(context)
						- SharedData.get_Previous_WiFi_Data_Usage(context);
				// Below 1024 KB the value is shown in KB, and otherwise in MB with up to two
				// decimals. For example, a total of 5120 with a baseline of 3072 gives 2048 KB,
				// shown as "2 MB".
				if (data_used < 1024L) {
					txtViewForDataUsed.setText(data_used + " KB");
				} else {
					txtViewForDataUsed.setText(decimalFormat.format((float) data_used / 1024) + " MB");
				}

			}

		}
	};
	@Override
	public void onBackPressed() {
		
		// Back from the unknown list returns to the known list; from the known list it leaves the
		// screen as usual.
		if (isUnknownWifiVisible == true) {
			onClickAutoBooster();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * RefreshList callback; it acts exactly like a tap on the refresh button.
	 */
	@Override
	public void refreshList() {
		onClick(btnRefresh);
	}
}
