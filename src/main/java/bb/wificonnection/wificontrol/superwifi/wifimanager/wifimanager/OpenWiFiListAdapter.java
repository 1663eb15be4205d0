/*
 * A list adapter that shows scan results as rows built from the unknown_wifi layout, with view
 * lookups cached in a ViewHolder stored in the row's tag. Each row shows the SSID, a status label,
 * the signal level in dBm and a percentage from WiFiList.getSignalStrength. A row whose SSID and
 * BSSID both match the current connection is labelled Connected or Authenticating in deep blue.
 * Which of the two depends on whether the Wi-Fi network reports connected. Every other row is
 * labelled Open in the default text colour. The adapter holds the caller's list object itself, so
 * count and rows follow any change made to it.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;

public class OpenWiFiListAdapter extends BaseAdapter {

	/**
	 * Holds a row's child views, so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class ViewHolder {
		public RelativeLayout linearLayout;
		public TextView txtViewForOpenWiFiSSID;
		public TextView txtViewForOpenWiFiSecurityType;
		public TextView txtViewForOpenWiFiSignalStrength;
		public ImageView imgViewForOpenWiFi;
		public TextView txtViewForStrength_dbm;
	}
	private Resources resources;
	Context context;
	ArrayList<ScanResult> list;
	LayoutInflater layoutInflater;
	private WifiManager wifiManager;

	public OpenWiFiListAdapter(Context context,ArrayList<ScanResult> customizedListView) {
		this.context = context;
		this.list = customizedListView;
		resources = context.getResources();
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflation and holder binding happen only for new rows; recycled rows get their
			// holder back from the tag.
			convertView = layoutInflater.inflate(R.layout.unknown_wifi, null);
			vh = new ViewHolder();
			vh.linearLayout = (RelativeLayout) convertView
					.findViewById(R.id.linearLayout1);
			vh.txtViewForOpenWiFiSSID = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSSID);
			vh.txtViewForOpenWiFiSecurityType = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSecurityType);
			vh.txtViewForOpenWiFiSignalStrength = (TextView) convertView.findViewById(R.id.txtViewForUnknownWiFiSignalStrength);
			vh.imgViewForOpenWiFi = (ImageView) convertView.findViewById(R.id.imageViewForUnknownWiFi);
			vh.txtViewForStrength_dbm= (TextView) convertView.findViewById(R.id.txtViewForStrength_dbm);
			// The holder is stored on both the inner layout and the root view, so either one can
			// return it.
			vh.linearLayout.setTag(vh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null SSID into the text "null" instead of throwing.
		vh.txtViewForOpenWiFiSSID.setText("" + list.get(position).SSID);

		// Connection info is queried again on every getView call, so the labels follow the live
		// connection each time rows are rebound.
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		ConnectivityManager connManager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    // Both SSID and BSSID must match, so another access point with the same name still shows
	    // as Open.
	    if(connectionInfo != null && connectionInfo.getSSID() != null && WiFiList.filterSSID(connectionInfo.getSSID()).equals(list.get(position).SSID) && connectionInfo.getBSSID() != null && connectionInfo.getBSSID().equals(list.get(position).BSSID) ){
	    	// A matching access point whose Wi-Fi network is not yet connected is shown as
	    	// Authenticating.
	    	if(mWifi.isConnected()){
	 	    	vh.txtViewForOpenWiFiSecurityType.setText(LanguageDB.strConnected);
	 		}else{
	 			vh.txtViewForOpenWiFiSecurityType.setText(LanguageDB.strAuthenticating);
	 		}
	 		
	 		vh.txtViewForOpenWiFiSSID.setTextColor(resources
					.getColor(R.color.deep_blue));
			vh.txtViewForOpenWiFiSecurityType.setTextColor(resources
					.getColor(R.color.deep_blue));
			vh.txtViewForOpenWiFiSignalStrength.setTextColor(resources
					.getColor(R.color.deep_blue));

		} else {
			// Both branches set the label and all three colours, because a recycled row otherwise
			// keeps the previous row's state.
			vh.txtViewForOpenWiFiSecurityType.setText(LanguageDB.strOpen);
			vh.txtViewForOpenWiFiSSID.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_largefont));
			vh.txtViewForOpenWiFiSecurityType.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_largefont));
			vh.txtViewForOpenWiFiSignalStrength.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_largefont));
		}

		// The level is the RSSI in dBm: for example, -65 shows as "(-65 dbm)".
		vh.txtViewForStrength_dbm.setText("("+list.get(position).level+" dbm)");
		vh.txtViewForOpenWiFiSignalStrength.setText(WiFiList.getSignalStrength(list.get(position).level)+"%");
                  
		// The inner layout's id is set to the row position.
		vh.linearLayout.setId(position);
		return convertView;
	}

}
