/*
 * Shows scanned Wi-Fi networks as list rows and connects to the one the user taps. getView labels
 * each row with its SSID, a security type taken from the scan's capabilities string and its signal
 * level, and stores the row position as the row view's id so the touch listener can find the
 * matching ScanResult in list. An open network is added and enabled at once, then recorded through
 * sqLiteDB and AddHotSpot. A secured one opens configureWiFiDialog, which builds a WPA or WEP
 * configuration from the typed password. After a connection attempt, refreshListAdapter asks the
 * hosting context to refresh and then redraws the rows.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;

import mig.DbHandler.DbHandler;
import mig.opennet.AddHotSpot;

public class UnknownWiFiListAdapter_New extends BaseAdapter {

	/**
	 * The adapter's own list: the constructor copies the caller's entries into it, so later
	 * changes to the caller's list are not seen here. Row positions, stored as view ids, index
	 * into this list.
	 */
	public ArrayList<ScanResult> list = new ArrayList<ScanResult>();

	LayoutInflater layoutInflater;
	
	Context context;
	
	private WifiManager wifiManager;
	
	WifiInfo wifiInfo = null;
	
	private Resources resources;
	
	private DbHandler sqLiteDB;
	
	RefreshList wiFiPriority;
	
	AddHotSpot addHotSpot;
	
	
	public UnknownWiFiListAdapter_New(final Context context, ArrayList<ScanResult> list, DbHandler sqLiteDB) {

		this.context = context;

		// A null list gives an adapter with no rows.
		if(list == null){
			list = new ArrayList<ScanResult>();
		}
		this.list.clear();
		this.list.addAll(list);
		this.sqLiteDB = sqLiteDB;
		resources = context.getResources();

		// The context must implement RefreshList; any other context makes this cast throw
		// ClassCastException while the adapter is being built.
		wiFiPriority  = (RefreshList)context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Snapshot of the current connection. configureWiFiDialog compares the tapped SSID against
		// it, and it is only re-read after an open network is joined.
		wifiInfo = wifiManager.getConnectionInfo();
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addHotSpot = new AddHotSpot(context);


	}


	@Override
	public int getCount() {

		return list.size();
	}


	@Override
	public Object getItem(int position) {

		return list.get(position);
	}


	@Override
	public long getItemId(int position) {

		return position;
	}


	public class ViewHolder {

		public RelativeLayout linearLayout;
		public TextView txtViewForUnknownWiFiSSID;
		public TextView txtViewForUnknownWiFiSecurityType;
		public TextView txtViewForUnknownWiFiSignalStrength;
		public ImageView imgViewForUnknownWiFi;
		public TextView txtViewForStrength_dbm;
		
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Rows are recycled: a new view is inflated only when none is passed in, and a recycled
		// view's holder is read back from its tag.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.unknown_wifi, null);

			holder = new ViewHolder();

			holder.linearLayout=(RelativeLayout) convertView.findViewById(R.id.linearLayout1);
			holder.txtViewForUnknownWiFiSSID = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSSID);
			holder.txtViewForUnknownWiFiSecurityType = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSecurityType);
			holder.txtViewForUnknownWiFiSignalStrength = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSignalStrength);
			holder.imgViewForUnknownWiFi=(ImageView)convertView.findViewById(R.id.imageViewForUnknownWiFi);
			holder.txtViewForStrength_dbm=(TextView)convertView.findViewById(R.id.txtViewForStrength_dbm);
			
			// The holder is also tagged on the inner layout, because the touch listener receives
			// that layout, not the row, and reads the holder from v.getTag().
			holder.linearLayout.setTag(holder);
			convertView.setTag(holder);

		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null SSID into the text "null" instead of throwing.
		holder.txtViewForUnknownWiFiSSID.setText(""+list.get(position).SSID);

		String capabilities = list.get(position).capabilities;

		// The checks run from most to least specific. For example, "[WPA2-PSK-CCMP][ESS]" contains
		// both "WPA" and "WPA2" and is labelled WPA/WPA2; a string with none of the tokens is
		// labelled open.
		if (capabilities.contains("WPA") && capabilities.contains("WPA2")){

			holder.txtViewForUnknownWiFiSecurityType.setText(LanguageDB.strWPAWPA2PSK);

		}
		else if (capabilities.contains("WPA")){

			holder.txtViewForUnknownWiFiSecurityType.setText(LanguageDB.strWPAPSK);

		}
		else if (capabilities.contains("WPA2")){

			holder.txtViewForUnknownWiFiSecurityType.setText(LanguageDB.strWPA2PSK);

		}
		else if (capabilities.contains("WEP")){

			holder.txtViewForUnknownWiFiSecurityType.setText(LanguageDB.strWEP);

		}else{

			holder.txtViewForUnknownWiFiSecurityType.setText(LanguageDB.strOpen);
		}

		// The raw level is shown in dBm in brackets, and the value from WiFiList.getSignalStrength
		// is shown with a percent sign.
		holder.txtViewForStrength_dbm.setText("("+list.get(position).level+ " dbm)");
		holder.txtViewForUnknownWiFiSignalStrength.setText(WiFiList.getSignalStrength(list.get(position).level) + "%");



		// The id is reset on every bind, so a recycled row always reports the position it
		// currently shows.
		holder.linearLayout.setId(position);


		// Returning true for every event makes the row consume all touches. Down highlights the
		// row, while up and cancel restore its colour. On up, the action is chosen from the
		// displayed security label, not from capabilities.
		holder.linearLayout.setOnTouchListener(new View.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {

				ViewHolder viewHolder = (ViewHolder) v.getTag();

				switch (motionEvent.getAction()) {


				case MotionEvent.ACTION_DOWN:

					viewHolder.linearLayout.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel));

					break;

				case MotionEvent.ACTION_CANCEL:

					viewHolder.linearLayout.setBackgroundColor(resources.getColor(R.color.deep_white));


					break;

				case MotionEvent.ACTION_UP:

					viewHolder.linearLayout.setBackgroundColor(resources.getColor(R.color.deep_white));

					if (viewHolder.txtViewForUnknownWiFiSecurityType.getText().equals(LanguageDB.strWPAWPA2PSK) ||
							viewHolder.txtViewForUnknownWiFiSecurityType.getText().equals(LanguageDB.strWPAPSK) || 
							viewHolder.txtViewForUnknownWiFiSecurityType.getText().equals(LanguageDB.strWPA2PSK) ||
							viewHolder.txtViewForUnknownWiFiSecurityType.getText().equals(LanguageDB.strWEP)) {

						configureWiFiDialog(v.getId());

						break;
					}

					else if (viewHolder.txtViewForUnknownWiFiSecurityType.getText().equals(LanguageDB.strOpen)) {

						// Open network: the SSID is wrapped in double quotes as WifiConfiguration
						// expects, and key management is NONE.
						WifiConfiguration wifiConfig1 = new WifiConfiguration();
						wifiConfig1.SSID = "\""+list.get(v.getId()).SSID+"\"";
						wifiConfig1.status = WifiConfiguration.Status.ENABLED;
						wifiConfig1.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
						wifiConfig1.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

						wifiConfig1.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

						wifiConfig1.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
						wifiConfig1.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

						wifiConfig1.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
						int res1 = wifiManager.addNetwork(wifiConfig1);
						// Passing true for disableOthers makes the device try this network ahead
						// of the other saved ones.
						wifiManager.enableNetwork(res1, true);
						wifiManager.setWifiEnabled(true);
						int signal_level =   WiFiList.getSignalStrength(list.get(v.getId()).level);
						String securities = list.get(v.getId()).capabilities;
						String strength = "";
						// For example, a value of 29 gives "Weak", 30 to 60 gives "Average" and 61
						// or more gives "Strong". The last test always holds when it is reached,
						// so strength is never left empty.
						if(signal_level<30)
						{
							strength = "Weak";
						}
						else if(signal_level<=60)
						{
							strength = "Average";
						}
						else if(signal_level>60)
						{
							strength = "Strong";
						}

						String CurrentSpeedLink = "";
						// Re-reading the connection info also updates the field that
						// configureWiFiDialog later compares against.
						wifiInfo = wifiManager.getConnectionInfo();
						if(wifiInfo!=null)
						{
							CurrentSpeedLink = wifiInfo.getLinkSpeed()+" MBPS";
						}

						// Quotes are stripped from the name before it is stored and posted. A null
						// or empty SSID is recorded under the name "open" instead.
						if(list.get(v.getId()).SSID != null && !list.get(v.getId()).SSID.equalsIgnoreCase(""))
						{
							String hotSoptName = list.get(v.getId()).SSID;
							hotSoptName = hotSoptName.replaceAll("\"", "");
							sqLiteDB.insertOpenNetData(hotSoptName, System.currentTimeMillis());
							addHotSpot.postHotSoptToMigital(""+hotSoptName, getIMEINO(), "open", CurrentSpeedLink, strength, securities);
						}else{

							sqLiteDB.insertOpenNetData("open", System.currentTimeMillis());
							addHotSpot.postHotSoptToMigital("open", getIMEINO(), "open", CurrentSpeedLink, strength, securities);

						}
						refreshListAdapter();
					}

					else {

						configureWiFiDialog(v.getId());
					}


					break;

				}
				return true;
			}
		});


		return convertView;
	}


	/**
	 * The host refreshes first, and then notifyDataSetChanged redraws the rows from this adapter's
	 * own copy of list.
	 */
	private void refreshListAdapter() {

		wiFiPriority.refreshList();
		notifyDataSetChanged();
	}

	/**
	 * Returns the telephony device id. A fixed fallback string is returned when there is no
	 * TelephonyManager or any exception is thrown, such as a SecurityException when the
	 * phone-state permission is missing.
	 */
	protected String getIMEINO() {

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {

				return telephonyManager.getDeviceId();

			}else{
				return "12345678910";
			}

		} catch (Exception e) {

			e.printStackTrace();

			return "12345678910";
		}



	}

	/**
	 * position_id indexes list. The views are looked up only after setContentView, so findViewById
	 * can find them in the dialog's layout.
	 */
	private void configureWiFiDialog(final int position_id) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.configure_wifi_new);

		dialog.show();

		final TextView txtViewForPromptSignalStrength = (TextView)dialog.findViewById(R.id.txtViewForPromptSignalStrength);
		final TextView txtViewForPromptSecurity = (TextView)dialog.findViewById(R.id.txtViewForPromptSecurity);

		final EditText editTextForPassword = (EditText)dialog.findViewById(R.id.editTextForPassword);
		CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.checkBoxForShowPassword);

		RippleView btnConnect = (RippleView) dialog.findViewById(R.id.btnConnect);
		RippleView btnCancel = (RippleView) dialog.findViewById(R.id.btnCancel);

		TextView txtViewForPromptSSID = (TextView)dialog.findViewById(R.id.txtViewForPromptSSID);
		txtViewForPromptSSID.setText(list.get(position_id).SSID);


		int signalLevel = WiFiList.getSignalStrength(list.get(position_id).level);

		// Bands: 25 or less is poor, 26 to 50 average, 51 to 75 good, and above 75 excellent.
		if(signalLevel <=25){

			txtViewForPromptSignalStrength.setText(LanguageDB.strPoor);

		}
		else if(signalLevel >25 && signalLevel <=50){

			txtViewForPromptSignalStrength.setText(LanguageDB.strAverage);

		}
		else if(signalLevel >50 && signalLevel <=75){

			txtViewForPromptSignalStrength.setText(LanguageDB.strGood);

		}
		else if(signalLevel >75){

			txtViewForPromptSignalStrength.setText(LanguageDB.strExcellent);

		}


		final String capabilities = list.get(position_id).capabilities;

		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		
		// The security label is set only when the tapped SSID differs from the connection
		// snapshot. If it matches and Wi-Fi is not connected, the label shows authenticating,
		// which none of the connect button's checks match, so no key settings are added. If it
		// matches and Wi-Fi is connected, the label keeps the layout's default text.
		if(wifiInfo == null || wifiInfo.getSSID() == null || !wifiInfo.getSSID().equals(list.get(position_id).SSID)){

				if (capabilities.contains("WPA") && capabilities.contains("WPA2"))

				txtViewForPromptSecurity.setText(LanguageDB.strWPAWPA2PSK);

				else if (capabilities.contains("WPA"))

				txtViewForPromptSecurity.setText(LanguageDB.strWPAPSK);

				else if (capabilities.contains("WPA2"))

				txtViewForPromptSecurity.setText(LanguageDB.strWPA2PSK);

				else if (capabilities.contains("WEP"))

				txtViewForPromptSecurity.setText(LanguageDB.strWEP);
		}
		else {

			
			if (!ni.isConnected()) {
				txtViewForPromptSecurity.setText(LanguageDB.strAuthenticating);
			}
		}					
	
		// Toggles between plain and password input. After each change of input type, the cursor is
		// put back at the end of the text.
		checkBox.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				
				if (((CheckBox) v).isChecked()){
					
					editTextForPassword.setInputType(InputType.TYPE_CLASS_TEXT);
					
					Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());
					
				}
				else{
					
					editTextForPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					
					Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());
					
				}
			}
		});


		// The position travels as the button's tag and is read back in onComplete to pick the
		// ScanResult.
		btnConnect.setTag(position_id);

		btnConnect.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {

				WifiConfiguration wifiConfig = new WifiConfiguration();

				wifiConfig.SSID = "\"" + list.get((Integer) rippleView.getTag()).SSID + "\"";



				// WPA family: the passphrase is quoted, key management is WPA_PSK, and both the
				// RSN and WPA protocols are allowed.
				if (txtViewForPromptSecurity.getText().equals(LanguageDB.strWPAWPA2PSK)  ||
						txtViewForPromptSecurity.getText().equals(LanguageDB.strWPAPSK) ||
						txtViewForPromptSecurity.getText().equals(LanguageDB.strWPA2PSK)) {

					wifiConfig.preSharedKey = "\"" + editTextForPassword.getText().toString() + "\"";
					wifiConfig.status = WifiConfiguration.Status.ENABLED;
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

					wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				}

				else if (txtViewForPromptSecurity.getText().equals(LanguageDB.strWEP)) {

					// WEP: the quoted key goes in slot 0, and that slot is the transmit key.
					wifiConfig.wepKeys[0] = "\"" + editTextForPassword.getText().toString() + "\"";
					wifiConfig.wepTxKeyIndex = 0;
					wifiConfig.status = WifiConfiguration.Status.ENABLED;
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

					wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				}

				// The password is checked only after the configuration has been built. An empty
				// password, or one under 8 characters such as a 7-character key, shows a toast and
				// leaves the dialog open with nothing added.
				if(editTextForPassword.getText().toString().equalsIgnoreCase("") ||editTextForPassword.getText().toString().length()<8 )
				{
					Toast.makeText(context, "Incorrect Password", Toast.LENGTH_SHORT).show();
					return;	
				}
				// The network is added and enabled, Wi-Fi is switched on, and the dialog is closed
				// before the list is refreshed.
				int res = wifiManager.addNetwork(wifiConfig);
				wifiManager.enableNetwork(res, true);
				wifiManager.setWifiEnabled(true);

				dialog.dismiss();
				
				refreshListAdapter();
			}
		});




		// Cancel only closes the dialog; nothing is added or refreshed.
		btnCancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {

				dialog.dismiss();
			}
		});


	}

}
