/*
 * Backs a list view of Wi-Fi scan results. Each row shows the SSID, a security label or connection
 * state, the level in dBm and as a percentage, and a drag handle whose visibility follows a stored
 * setting. getView re-reads the current connection from WifiManager and ConnectivityManager for
 * every row to decide whether that row is the network in use. Pressing a row highlights it, and
 * lifting opens a dialog that connects to or forgets the saved configuration with the same SSID,
 * then asks the hosting Context to refresh and redraws. onDrop and onRemove reorder the caller's
 * list in place, so row indices and list indices stay the same.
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
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.ArrayList;
import java.util.List;

public class PriorityWiFiListAdapter_New extends BaseAdapter implements RemoveListener, DropListener {
    /**
     * Reassigned from WifiManager in getView and in the dialog, so a value passed to
     * setConnectedWiFiSSID lasts only until the next row is bound.
     */
    WifiInfo wifiInfo = null;
    Context context;
    /**
     * The caller's own list reference; onDrop, onRemove and the dialogs index into it by row
     * position.
     */
    ArrayList<ScanResult> list;

    LayoutInflater layoutInflater;
    /**
     * Receives refreshList() after a connect or forget; the constructor casts the Context, so that
     * Context must implement RefreshList or construction throws ClassCastException.
     */
    RefreshList wiFiPriority;
    /**
     * Snapshot of saved configurations taken once in the constructor; connect and forget search
     * this snapshot rather than querying WifiManager again.
     */
    private List<WifiConfiguration> knownWiFiListForConnectForget;
    private WifiManager wifiManager;
    private Resources resources;

    public PriorityWiFiListAdapter_New(Context context, ArrayList<ScanResult> list) {
        this.context = context;
        this.list = list;
        resources = context.getResources();
        wiFiPriority = (RefreshList) context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        knownWiFiListForConnectForget = wifiManager.getConfiguredNetworks();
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
        // Row ids are plain positions, so they shift whenever onDrop or onRemove changes the list.
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView txtViewForPriorityWiFiSSID, txtViewForPriorityWiFiSecurityType, txtViewForPriorityWiFiSignalStrength;
        public TextView txtViewForStrength_dbm;
        public RelativeLayout linearLayout;
        private LinearLayout back;
        public ImageView imgViewForPriorityWiFi, imgViewForPriorityWiFiActive, imgViewForDragDropList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.priority_wifi, null);
            viewHolder = new ViewHolder();
            viewHolder.back=convertView.findViewById(R.id.mybaseid);
            viewHolder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.linearLayout1);
            viewHolder.imgViewForDragDropList = (ImageView) convertView.findViewById(R.id.imgViewForDragDropList);
            viewHolder.txtViewForPriorityWiFiSSID = (TextView) convertView.findViewById(R.id.txtViewForPriorityWiFiSSID);
            viewHolder.txtViewForPriorityWiFiSecurityType = (TextView) convertView.findViewById(R.id.txtViewForPriorityWiFiSecurityType);
            viewHolder.txtViewForPriorityWiFiSignalStrength = (TextView) convertView.findViewById(R.id.txtViewForPriorityWiFiSignalStrength);
            viewHolder.imgViewForPriorityWiFi = (ImageView) convertView.findViewById(R.id.imgViewForPriorityWiFi);
            viewHolder.imgViewForPriorityWiFiActive = (ImageView) convertView.findViewById(R.id.imgViewForPriorityWiFiActive);
            viewHolder.txtViewForStrength_dbm = (TextView) convertView.findViewById(R.id.txtViewForStrength_dbm);

            // The holder is tagged on the inner layout as well as the row, because the touch
            // listener is attached to the inner layout and reads the holder from its own tag.
            viewHolder.linearLayout.setTag(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // String concatenation turns a null SSID into the text "null" instead of throwing.
        viewHolder.txtViewForPriorityWiFiSSID.setText(""+list.get(position).SSID);

        String networkCapabilities = list.get(position).capabilities;

        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Used only to choose between the connected and authenticating labels for the matching row.
    NetworkInfo wifiCheck = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    wifiInfo=wifiManager.getConnectionInfo();

        try {
            // A row is the current network when the quote-stripped SSIDs match and the BSSIDs are
            // equal, e.g. "\"Home\"" from WifiInfo and "Home" from the scan both become Home.
            if (wifiInfo!=null  && wifiInfo.getSSID() != null && filterSSID(wifiInfo.getSSID()).equals(filterSSID(list.get(position).SSID)) &&
                    wifiInfo.getBSSID().equals(list.get(position).BSSID)) {

                if(wifiCheck.isConnected()) {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strConnected);
                // Sets a static flag on the activity whenever the connected network is shown as
                // fully connected.
                PrefferedWifiActivity.isRefresh=true;
               } else {
                    viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strAuthenticating);
                }

                viewHolder.imgViewForPriorityWiFiActive.setVisibility(View.VISIBLE);
                viewHolder.txtViewForStrength_dbm.setText("("+list.get(position).level+" dbm)");

                viewHolder.txtViewForPriorityWiFiSignalStrength.setText(WiFiList.getSignalStrength(list.get(position).level)+"%");
                // The touch listener passes this id to connectForgetNetworkDialog as the list
                // position, so it must equal the row index.
                viewHolder.linearLayout.setId(position);

                // When the stored setting is true the drag handle is hidden.
                if(SharedData.get_AutoBooster_Or_Priority(context)==true){
                    viewHolder.imgViewForDragDropList.setVisibility(View.GONE);
                }else{
                    viewHolder.imgViewForDragDropList.setVisibility(View.VISIBLE);
                }
                viewHolder.linearLayout.setOnTouchListener(rowTouchListener);
                // Returning here skips the security label, so a connected row shows its state
                // instead of its encryption type.
                return convertView;

            } else if (wifiInfo!=null && wifiInfo.getSSID()!=null && filterSSID(wifiInfo.getSSID()).equals(filterSSID(list.get(position).SSID)) && Build.MANUFACTURER.equals("HTC") && Build.MODEL.equals("HTC One X")){
                if(wifiCheck.isConnected()) {
                    viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strConnected);
                    PrefferedWifiActivity.isRefresh=true;
                } else {
                    viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strAuthenticating);
                }

                viewHolder.imgViewForPriorityWiFiActive.setVisibility(View.VISIBLE);
                viewHolder.txtViewForStrength_dbm.setText("("+list.get(position).level+" dbm)");

                viewHolder.txtViewForPriorityWiFiSignalStrength.setText(WiFiList.getSignalStrength(list.get(position).level)+"%");
                viewHolder.linearLayout.setId(position);
                if(SharedData.get_AutoBooster_Or_Priority(context)==true){
                    viewHolder.imgViewForDragDropList.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.imgViewForDragDropList.setVisibility(View.GONE);
                }
                return convertView;
           }
           else if (networkCapabilities.contains("WPA") && networkCapabilities.contains("WPA2")) {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strWPAWPA2PSK);
            } else if (networkCapabilities.contains("WPA")) {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strWPAPSK);
            } else if (networkCapabilities.contains("WPA2")) {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strWPA2PSK);
            } else if (networkCapabilities.contains("WEP")) {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strWEP);
            } else {
                viewHolder.txtViewForPriorityWiFiSecurityType.setText(LanguageDB.strOpen);
            }

            // Resets the active icon because a recycled view may still carry VISIBLE from a row
            // that was connected.
            viewHolder.imgViewForPriorityWiFiActive.setVisibility(View.GONE);

            viewHolder.txtViewForStrength_dbm.setText("("+list.get(position).level+" dbm)");

            viewHolder.txtViewForPriorityWiFiSignalStrength.setText(WiFiList.getSignalStrength(list.get(position).level)+"%");
           // Same contract as above: the id is read back as the list position when the row is
           // tapped.
           viewHolder.linearLayout.setId(position);
            viewHolder.linearLayout.setOnTouchListener(rowTouchListener);

            if(SharedData.get_AutoBooster_Or_Priority(context)==true){
                viewHolder.imgViewForDragDropList.setVisibility(View.GONE);
            }else{
                viewHolder.imgViewForDragDropList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while binding is logged, and the row is returned with whatever fields
            // were set before the failure.
            System.out.println("1234567Exception = " + e);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * A tap on a row opens the connect/forget dialog for that row.
     */
    private final View.OnTouchListener rowTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action=event.getAction();

                // v is the inner layout from getView, whose tag holds the row's ViewHolder.
                ViewHolder viewHolder1=(ViewHolder)v.getTag();
                // The displayed label is read back to tell the connected row apart in the DOWN and
                // CANCEL cases.
                String s=viewHolder1.txtViewForPriorityWiFiSecurityType.getText().toString();

                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // A press highlights both the inner layout and the outer row background.
                    case MotionEvent.ACTION_DOWN:
                        if(SharedData.get_AutoBooster_Or_Priority(context)==true)
                        {
                            viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel)); // your selected color
                            viewHolder1.back.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel));
                        }
                        else {
                            if (s != null && !s.equalsIgnoreCase(LanguageDB.strConnected)) {


                                viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel)); // your selected color
                                viewHolder1.back.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel));
                            } else {
                                viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel)); // your selected color
                                viewHolder1.back.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel));

                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The row's id, set to its position in getView, selects the list entry for
                        // the dialog; the highlight is cleared afterwards.
                        connectForgetNetworkDialog(v.getId());
                        viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.deep_white));
                        viewHolder1.back.setBackgroundColor(resources.getColor(R.color.deep_white));
                        break;
                    // A cancelled gesture, for example when the list starts scrolling, restores
                    // the white background without opening the dialog.
                    case MotionEvent.ACTION_CANCEL:

                        if (s!= null && !s.equalsIgnoreCase(LanguageDB.strConnected)) {

                            viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.deep_white));
                            viewHolder1.back.setBackgroundColor(resources.getColor(R.color.deep_white));
                        } else {

                            viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.deep_white));
                            viewHolder1.back.setBackgroundColor(resources.getColor(R.color.deep_white));
                        }
                        break;


                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    default:
                        break;
                }

                // This runs after every event except UP and CANCEL, which leave the row white.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    viewHolder1.linearLayout.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel)); // your selected color
                    viewHolder1.back.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_sel));
                }

                // Consuming every event, including DOWN, is what makes the view deliver the later
                // MOVE, UP and CANCEL events to this listener.
                return true;
            }
        };

    /**
     * Builds the connect/forget dialog for the list entry at position; both buttons carry that
     * position in their tags.
     */
    private void connectForgetNetworkDialog(final int position) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.connect_forget_wifi_new);
        // Touching outside dismisses the dialog without any action.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        RippleView txtViewForConnectNetwork = (RippleView) mDialog.findViewById(R.id.txtViewForConnectNetwork);
        TextView txtViewForConnectNetwork1 = (TextView) mDialog.findViewById(R.id.txtViewForConnectNetwork1);
        RippleView txtViewForForgetNetwork = (RippleView) mDialog.findViewById(R.id.txtViewForForgetNetwork);

        TextView txtViewForWiFiSSID = (TextView) mDialog.findViewById(R.id.txtViewForWiFiSSID);
        txtViewForWiFiSSID.setText(list.get(position).SSID);

        wifiInfo = wifiManager.getConnectionInfo();
        try
        {
            // Connect is disabled for the network already in use; if WifiInfo has no SSID,
            // filterSSID returns null, toString throws, and the buttons keep their layout
            // defaults.
            if (filterSSID(wifiInfo.getSSID())
                    .toString().equals(filterSSID(list.get(position).SSID).toString())) {
                txtViewForConnectNetwork.setEnabled(false);
                txtViewForConnectNetwork1.setTextColor(resources.getColor(R.color.dialog_btn_disable_txt_color));
            } else {
                txtViewForConnectNetwork.setEnabled(true);
                txtViewForConnectNetwork1.setTextColor(resources.getColor(R.color.dialog_btn_txt_color));
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        txtViewForConnectNetwork.setTag(position);
        txtViewForConnectNetwork.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView v) {
                try {
                    // Only the first configured entry with a matching SSID triggers a connect
                    // attempt.
                    for (int i = 0; i < knownWiFiListForConnectForget.size(); i++) {
                        if (filterSSID(knownWiFiListForConnectForget.get(i).SSID)
                                .toString().equals(filterSSID(list.get((Integer) v.getTag()).SSID)
                                .toString())) {
                            // Disconnects, then enables the matched configuration with
                            // attemptConnect true, which disables the other saved networks before
                            // reconnect() is called.
                            wifiManager.disconnect();
                            wifiManager.enableNetwork(knownWiFiListForConnectForget.get(i).networkId, true);

                            // The stored SSID and strength are read before reconnecting so they
                            // can be compared with, and saved against, the new connection.
                            String s = SharedData.get_Connected_WiFi_SSID(context);
                            String s1 = SharedData.get_Connected_WiFi_Strength(context);

                            boolean flag = wifiManager.reconnect();
                            if (flag) {
                                wifiInfo = wifiManager.getConnectionInfo();

                                if (wifiInfo != null) {
                                    // When the stored SSID differs from the new one, the current
                                    // data-usage counter is saved as the previous network's usage.
                                    if (!s.equals(wifiInfo.getSSID().toString())) {
                                        long stringData_WiFi = SharedData.get_WiFi_Data_Usage(context);
                                        SharedData.set_Previous_WiFi_Data_Usage(context, stringData_WiFi);
                                    }

                                    // Stores the new connection's strength as a percentage and
                                    // moves the old value into the last-strength slot.
                                    SharedData.set_Connected_WiFi_Strength(context, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
                                    SharedData.set_Last_WiFi_Strength(context, s1);
                                }
                            }
                            // The host refreshes its data and the adapter redraws, so the
                            // connected row picks up its new state.
                            wiFiPriority.refreshList();
                            notifyDataSetChanged();
                            mDialog.dismiss();
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the method returns before the final dismiss, leaving the
                    // dialog open.
                    return;
                }
                // Reached when no saved configuration matches the SSID; the dialog simply closes.
                mDialog.dismiss();
            }
        });

        txtViewForForgetNetwork.setTag(position);
        txtViewForForgetNetwork.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                // Guards against the list having shrunk since the dialog opened.
                if (list != null && list.size() > (Integer)v.getTag()) {
                    for (int i = 0; i < knownWiFiListForConnectForget.size(); i++) {

                        if (filterSSID(knownWiFiListForConnectForget.get(i).SSID).toString().equals(filterSSID(list.get((Integer)v.getTag()).SSID).toString())) {
                            // Removes the first saved configuration whose SSID matches; the
                            // snapshot list itself is not updated.
                            wifiManager.removeNetwork(knownWiFiListForConnectForget.get(i).networkId);
                            wiFiPriority.refreshList();
                            notifyDataSetChanged();
                            break;

                        }
                    }
                }
                mDialog.dismiss();
            }
        });

    }

    // Strips the surrounding quotes that WifiInfo/WifiConfiguration put around an SSID.
    private String filterSSID(String ssid) {
        // Strips one pair of quotes, e.g. "\"Cafe\"" becomes Cafe; unquoted or null input is
        // returned unchanged.
        if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public void onRemove(int which) {
        // Out-of-range indices are ignored, so a stale removal leaves the list as it is.
        if (which < 0 || which >= list.size()) return;
        list.remove(which);
    }

    @Override
    public void onDrop(int from, int to) {
        // Both indices must be in range; the item is removed first, so the target index counts
        // positions after removal, e.g. [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D].
        ScanResult temp = list.get(from);
        list.remove(from);
        list.add(to, temp);
    }


    /**
     * Overwritten the next time getView or the dialog re-reads the connection.
     */
    public void setConnectedWiFiSSID(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

}
