/*
 * Shows Wi-Fi networks in a drag-sortable priority list, an unknown-network list and saved
 * per-location priority orders, with a panel of live details about the current connection. After
 * init, a Timer ticking every 500 ms posts messages to a main-thread Handler. That handler rescans
 * about every 30 s, updates the panel and countdown each second, and steps an arrow animation.
 * Four broadcast receivers, registered in onStart and removed in onStop, refresh IP addresses,
 * data usage, connection changes and a connection animation. WiFiList fills the shared
 * tempKnownWiFiList and tempUnknownWiFiList that the adapters display, and priority orders are
 * stored in DbHandler rows keyed by location name.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

import com.mobeta.android.dslv.DragSortListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiPriorityAttribute;
import mig.slider.MainMenuNew;

public class PrefferedWifiActivity extends ListActivity implements View.OnClickListener, RefreshList {
    public static boolean isRefresh;
    AddLocationAdapter addLocationListAdapter;
    private LinearLayout btnAddLocation;
    private LinearLayout btnPriorityWiFi;
    private LinearLayout btnRefresh;
    private SeekBar btnSwitchMode;
    private LinearLayout btnUnknownWiFi;
    private ImageView btnWiFiDetails;
    private LinearLayout btnWiFiSettings;
    private ImageView btn_locationDetails;
    private LinearLayout btn_locationadd;
    /**
     * Read from SharedData before each connection check. When message 0 finds a live connection,
     * connectedStrength is copied into the last-strength setting.
     */
    private String connectedStrength;
    private String connectedWiFiSSID;
    private DecimalFormat decimalFormat;
    /**
     * Scan results shown by ListDialogAdopter; a null value gives the dialog zero rows. Clicks in
     * that dialog index the list passed to getWifiListDialog, which onCreate sets to this same
     * list so the positions line up.
     */
    private List<ScanResult> dialoglist;
    /**
     * "mbps" in any case makes message 1 show each speed number divided by 1024. Any other value
     * shows the whole number and labels it kbps.
     */
    private String displayUnit;
    private EditText editText_Location;
    ExpandableListView expandableListView_location;
    private TextView headername;
    private ImageView imageView_back;
    private ImageView imgViewForAddLocation;
    private ImageView imgViewForArrow;
    private ImageView imgViewForPriorityWiFi;
    private ImageView imgViewForRefresh;
    private ImageView imgViewForUnknownWiFi;
    private ImageView imgViewForWiFiSettings;
    private ImageView img_locationadd;
    private ImageView img_menubtn2;
    /**
     * onDestroy calls savePriorityData only while this is false.
     */
    public boolean isLocationPrioritySaved;
    /**
     * True from the delayed start in wifi_conn_animation until runnable finishes. While it is set,
     * message 1 leaves the status text to the animation and message 2 shows the moving arrow.
     */
    public boolean isWiFiConnAnimation;
    private LayoutInflater layoutInflater;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayoutForList;
    private LinearLayout linearLayoutForMenu2;
    LinearLayout linearLayoutForWiFiDetails;
    private LinearLayout linearLayoutForWifiLocation;
    /**
     * The activity's list view, cast from getListView. The priority and unknown adapters take
     * turns on it, and onCreate attaches onDrop and onRemove to it.
     */
    DragSortListView listView;

    private String location_name;
    /**
     * Location groups last built by getDataList. The child-click listener reads its group entry
     * from here, so getDataList must run before the location list can be clicked, which
     * onClickLocation ensures.
     */
    List<WiFiPriorityAttribute> parentlist;
    PriorityWiFiListAdapter_New priorityWiFiListAdapter;
    private Random random;
    private Resources resources;
    /**
     * Percentage from WiFiList.getSignalStrength for tempStrongNetwork. It keeps its previous
     * value when no matching network was found, and at 0 no speed band matches, so the speed text
     * is left as it was.
     */
    private int signalStrength;
    DbHandler sqLiteDB;
    private TextView textViewForRefreshAndUpdateConn;
    private TextView txtViewForAutoBooster;
    private TextView txtViewForDataUsed;
    private TextView txtViewForDownload;
    private TextView txtViewForPriorityOrder;
    private TextView txtViewForPriorityWiFi;
    private TextView txtViewForPrivateIP;
    private TextView txtViewForPublicIP;
    private TextView txtViewForSince;
    private TextView txtViewForUnknownWiFi;
    private TextView txtViewForUpload;
    private TextView txtViewForWiFiSSID;
    private TextView txt_mbps;
    UnknownWiFiListAdapter_New unknownWiFiListAdapter;
    /**
     * Created anew each time wifi_conn_animation decides to animate; runnable re-posts and removes
     * itself on it.
     */
    private Handler wifiConnAnimationHandler;
    /**
     * Four status strings for the connection animation, filled in onCreate.
     */
    private String[] wifiConnAnimationText;
    WiFiList wifiList;
    private WifiManager wifiManager;
    /**
     * Tick count of MyTimer, changed only on the timer's thread.
     */
    private int counter = 0;
    /**
     * Shows traffic counted since a stored baseline. Both SharedData values are kilobytes, because
     * message 0 stores byte totals divided by 1024.
     */
    BroadcastReceiver data_usage_details = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("DATA_USAGE")) {
                // When the current total is not above the baseline, for example after the device
                // counters restart, the baseline is lowered to it. The difference below then
                // becomes zero instead of negative.
                if (SharedData.get_WiFi_Data_Usage(context) <= SharedData.get_Previous_WiFi_Data_Usage(context)) {
                    SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                }
                long currentWiFiDataUsage = SharedData.get_WiFi_Data_Usage(context) - SharedData.get_Previous_WiFi_Data_Usage(context);

                // Example: 700 KB shows "700 KB", while 1536 KB becomes 1536 / 1024 = 1.5 and
                // shows "1.5 MB" through the "##.##" format.
                if (currentWiFiDataUsage < 1024) {
                    txtViewForDataUsed.setText("" + currentWiFiDataUsage + " KB");
                } else {
                    txtViewForDataUsed.setText("" + decimalFormat.format((float) ((double) (currentWiFiDataUsage) / 1024.0)) + " MB");
                }
            }
        }
    };
    /**
     * Main-thread handler fed by MyTimer. Message 0 rescans and re-applies priority, message 1
     * refreshes the detail panel and countdown, and message 2 steps the arrow animation. It is
     * bound to the thread that builds the activity, so the timer thread can post to it while all
     * view work happens here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Refills the shared known and unknown lists from a fresh scan before anything
                    // below reads them.
                    wifiList.getWifiList();
                    if (MainMenuNew.isPriorityActivated) {
                        if (priorityWiFiListAdapter != null) {
                            // In priority mode WiFiList chooses and applies the preferred network,
                            // so the connection info is read again afterwards.
                            wifiList.setPriorityNetwork();
                            wifiInfo = wifiManager.getConnectionInfo();
                            connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(PrefferedWifiActivity.this);
                            connectedStrength = SharedData.get_Connected_WiFi_Strength(PrefferedWifiActivity.this);
                            if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                                if (((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                                    // TrafficStats totals cover every interface. The byte sum is
                                    // stored in kilobytes as the running total that
                                    // data_usage_details compares with its baseline.
                                    long preWiFiDataUsage = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes();
                                    SharedData.set_WiFi_Data_Usage(PrefferedWifiActivity.this, preWiFiDataUsage / 1024);
                                    SharedData.set_Connected_WiFi_Strength(PrefferedWifiActivity.this, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
                                    // The strength read before the update above becomes the last
                                    // strength, and the new RSSI-based percentage becomes the
                                    // current one.
                                    SharedData.set_Last_WiFi_Strength(PrefferedWifiActivity.this, (connectedStrength));
                                }

                            }
                        }
                        // Looks for the scanned known network with the same filtered SSID as the
                        // connection. Setting i to the size ends the loop after the first match,
                        // and that entry later sets the signal band in message 1.
                        for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                            if (WiFiList.filterSSID(tempKnownWiFiList.get(i).SSID).equals(WiFiList.filterSSID(wifiInfo.getSSID())) && wifiInfo != null && wifiInfo.getSSID() != null) {
                                tempStrongNetwork = tempKnownWiFiList.get(i);
                                i = tempKnownWiFiList.size();
                                Intent intent = new Intent();
                                intent.setAction("DATA_USAGE");
                                sendBroadcast(intent);
                            }
                        }
                        // Sent on every rescan in priority mode, so the data-used text refreshes
                        // even when no known network matched.
                        Intent intent = new Intent();
                        intent.setAction("DATA_USAGE");
                        sendBroadcast(intent);
                    }
                    // The unknown adapter is built once, the first time a list exists.
                    if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null) {
                        unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(PrefferedWifiActivity.this, tempUnknownWiFiList, sqLiteDB);
                    }
                    // The unknown adapter is notified only while no priority adapter exists.
                    // Otherwise the priority adapter gets fresh connection info so it can mark the
                    // connected network, and then redraws.
                    if (priorityWiFiListAdapter == null && tempUnknownWiFiList != null && unknownWiFiListAdapter != null) {
                        unknownWiFiListAdapter.notifyDataSetChanged();
                    } else {
                        wifiInfo = wifiManager.getConnectionInfo();
                        priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
                        priorityWiFiListAdapter.notifyDataSetChanged();

                    }
                }
                break;
                // Runs on every even tick, about once a second. wifiInfo is not read again here;
                // it holds whatever the latest rescan, refresh or receiver stored.
                case 1: {
                    ConnectivityManager connManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wiFiNwInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo g3NwInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                        if (wiFiNwInfo.isConnected()) {
                            // Quotes around the SSID are stripped. A name longer than 12
                            // characters keeps its first 11 followed by "...", so a 15-character
                            // name shows 11 characters and the dots.
                            String ssid = wifiInfo.getSSID().toString().replaceAll("\"", "");
                            if (ssid.length() > 12) {
                                ssid = ssid.substring(0, 11) + "...";
                            }
                            txtViewForWiFiSSID.setText(ssid);
                            // wifi_conn_time counts seconds, one per message 1. Example: 3725
                            // gives 62 minutes, which is at least 60, so "1 hr" by integer
                            // division; 125 gives "2 min" and 45 gives "45 sec".
                            wifi_conn_time = wifi_conn_time + 1;
                            if (wifi_conn_time >= 60) {
                                long minutes = wifi_conn_time / 60;
                                if (minutes >= 60) {
                                    txtViewForSince.setText("" + (minutes / 60) + " hr");
                                } else {
                                    txtViewForSince.setText("" + minutes + " min");
                                }
                            } else {
                                txtViewForSince.setText("" + wifi_conn_time + " sec");
                            }
                            // The addresses are filled only while both fields still show "---",
                            // which is how a disconnect or UPDATE_WIFI_DETAILS leaves them. That
                            // same moment triggers a data-usage refresh and a full widget update.
                            if (txtViewForPublicIP.getText().toString().equalsIgnoreCase("---") && txtViewForPrivateIP.getText().toString().equalsIgnoreCase("---")) {
                                txtViewForPublicIP.setText(SharedData.get_Public_IP(PrefferedWifiActivity.this));
                                txtViewForPrivateIP.setText(SharedData.get_Private_IP(PrefferedWifiActivity.this));
                                Intent intent = new Intent();
                                intent.setAction("DATA_USAGE");
                                getBaseContext().sendBroadcast(intent);
                                Intent intent1 = new Intent();
                                intent1.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
                                sendBroadcast(intent1);
                            }
                            // Without a matched network the previous signalStrength is reused.
                            if (tempStrongNetwork != null) {
                                signalStrength = WiFiList.getSignalStrength(tempStrongNetwork.level);
                            }
                            // Download and upload figures are drawn at random inside a band picked
                            // by signal strength. nextInt(201) adds 0 to 200, so at 0 < strength
                            // <= 25 upload falls in 350–550 and download in 400–600. In this mode
                            // each value is divided by 1024, so a download of 1536 in the top band
                            // shows "1.5".
                            if (displayUnit.equalsIgnoreCase("mbps")) {
                                if (signalStrength > 0 && signalStrength <= 25) {
                                    int totalUploadTemp = (random.nextInt(201) + 350);
                                    float totalUpload = ((float) totalUploadTemp) / 1024;

                                    int totalDownloadTemp = (random.nextInt(201) + 400);
                                    float totalDownload = ((float) totalDownloadTemp) / 1024;

                                    txtViewForDownload.setText("" + decimalFormat.format(totalDownload));
                                    txtViewForUpload.setText("" + decimalFormat.format(totalUpload));
                                } else if (signalStrength > 25 && signalStrength <= 50) {
                                    int totalUploadTemp = (random.nextInt(201) + 550);
                                    float totalUpload = ((float) totalUploadTemp) / 1024;

                                    int totalDownloadTemp = (random.nextInt(301) + 700);
                                    float totalDownload = ((float) totalDownloadTemp) / 1024;

                                    txtViewForDownload.setText("" + decimalFormat.format(totalDownload));
                                    txtViewForUpload.setText("" + decimalFormat.format(totalUpload));
                                } else if (signalStrength > 50 && signalStrength <= 75) {
                                    int totalUploadTemp = (random.nextInt(201) + 750);
                                    float totalUpload = ((float) totalUploadTemp) / 1024;

                                    int totalDownloadTemp = (random.nextInt(301) + 1000);
                                    float totalDownload = ((float) totalDownloadTemp) / 1024;

                                    txtViewForDownload.setText("" + decimalFormat.format(totalDownload));
                                    txtViewForUpload.setText("" + decimalFormat.format(totalUpload));
                                } else if (signalStrength > 75 && signalStrength <= 100) {
                                    int totalUploadTemp = (random.nextInt(201) + 950);
                                    float totalUpload = ((float) totalUploadTemp) / 1024;

                                    int totalDownloadTemp = (random.nextInt(401) + 1400);
                                    float totalDownload = ((float) totalDownloadTemp) / 1024;

                                    txtViewForDownload.setText("" + decimalFormat.format(totalDownload));
                                    txtViewForUpload.setText("" + decimalFormat.format(totalUpload));
                                }
                            } else {
                                // Outside mbps mode the same bands are shown as whole numbers,
                                // without division.
                                if (signalStrength > 0 && signalStrength <= 25) {
                                    int totalUpload = (random.nextInt(201) + 350);

                                    int totalDownload = (random.nextInt(201) + 400);

                                    txtViewForDownload.setText("" + totalDownload);
                                    txtViewForUpload.setText("" + totalUpload);
                                } else if (signalStrength > 25 && signalStrength <= 50) {
                                    int totalUpload = (random.nextInt(201) + 550);
                                    int totalDownload = (random.nextInt(301) + 700);

                                    txtViewForDownload.setText("" + totalDownload);
                                    txtViewForUpload.setText("" + totalUpload);
                                } else if (signalStrength > 50 && signalStrength <= 75) {
                                    int totalUpload = (random.nextInt(201) + 750);
                                    int totalDownload = (random.nextInt(301) + 1000);

                                    txtViewForDownload.setText("" + totalDownload);
                                    txtViewForUpload.setText("" + totalUpload);
                                } else if (signalStrength > 75 && signalStrength <= 100) {
                                    int totalUpload = (random.nextInt(201) + 950);
                                    int totalDownload = (random.nextInt(401) + 1400);

                                    txtViewForDownload.setText("" + totalDownload);
                                    txtViewForUpload.setText("" + totalUpload);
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
                            if (g3NwInfo == null || !g3NwInfo.isConnected()) {
                                Intent intent = new Intent();
                                intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                                getBaseContext().sendBroadcast(intent);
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
                        if (g3NwInfo == null || !g3NwInfo.isConnected()) {
                            Intent intent = new Intent();
                            intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                            getBaseContext().sendBroadcast(intent);
                        }
                    }
                    // Countdown to the next rescan, lowered once per message 1. The text is left
                    // alone while the connection animation shows its own messages.
                    refreshCounter--;
                    if (!isWiFiConnAnimation) {
                        textViewForRefreshAndUpdateConn.setText(resources.getString(R.string.strNextRefreshIn) + " " + refreshCounter + " " + resources.getString(R.string.strSec));
                    }
                    // On reaching zero the counter restarts at 30 and is lowered at once, so the
                    // label goes straight to 29.
                    if (refreshCounter == 0) {
                        textViewForRefreshAndUpdateConn.setText("");
                        refreshCounter = 30;
                        refreshCounter--;
                        if (!isWiFiConnAnimation) {
                            textViewForRefreshAndUpdateConn.setText(resources.getString(R.string.strNextRefreshIn) + " " + refreshCounter + " " + resources.getString(R.string.strSec));
                        }
                    }
                }
                break;
                // Runs on every tick except each 60th. The arrow cycles through the four drawables
                // in imageID, index 0, 1, 2, 3 and back to 0. init fills imageID before it starts
                // the timer, so the index is in range here.
                case 2: {
                    if (!isWiFiConnAnimation) {
                        imgViewForArrow.setVisibility(View.GONE);
                    } else {
                        imgViewForArrow.setVisibility(View.VISIBLE);
                        imgViewForArrow.setBackgroundResource(imageID.get(imageNo));

                        imageNo++;
                        if (imageNo > 3) {
                            imageNo = 0;
                        }
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The four arrow drawables in display order, indexed by imageNo.
     */
    private ArrayList<Integer> imageID = new ArrayList<Integer>();
    private int imageNo = 0;
    /**
     * Receives both WIFI_IP_ADDRESS_DETAILS and WIFI_CHANGE_DETAILS, as registered in
     * registerWiFiIPAddressDetailsBroadcastReceiver.
     */
    BroadcastReceiver ip_address_details = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Shows the stored public and private addresses and rebuilds the connected duration
            // from the stored start time.
            if (intent.getAction().equalsIgnoreCase("WIFI_IP_ADDRESS_DETAILS")) {

                txtViewForPublicIP.setText(SharedData.get_Public_IP(PrefferedWifiActivity.this));
                txtViewForPrivateIP.setText(SharedData.get_Private_IP(PrefferedWifiActivity.this));
                wifi_conn_time = System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(PrefferedWifiActivity.this);

                // More than one second elapsed becomes whole seconds, so a start 90,500 ms ago
                // gives 90. One second or less, including a start time ahead of the clock,
                // restarts the clock at now and shows 0.
                if (wifi_conn_time > 1000) {
                    wifi_conn_time = wifi_conn_time / 1000;
                } else {
                    SharedData.set_WiFi_Connection_Time(PrefferedWifiActivity.this, System.currentTimeMillis());
                    wifi_conn_time = 0;
                }

            }

            // A connection change lets the priority adapter mark the new network. The duration is
            // then recomputed the same way, and a data-usage refresh is triggered.
            if (intent.getAction().equalsIgnoreCase("WIFI_CHANGE_DETAILS")) {

                if (priorityWiFiListAdapter != null && wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                    System.out.println("198999Connected wifi info inside = " + wifiInfo);
                    priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
                    priorityWiFiListAdapter.notifyDataSetChanged();
                }

                wifi_conn_time = System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(PrefferedWifiActivity.this);

                if (wifi_conn_time > 1000) {
                    wifi_conn_time = wifi_conn_time / 1000;
                } else {
                    SharedData.set_WiFi_Connection_Time(PrefferedWifiActivity.this, System.currentTimeMillis());
                    wifi_conn_time = 0;
                }
                Intent intent1 = new Intent();
                intent1.setAction("DATA_USAGE");
                sendBroadcast(intent1);

            }

        }
    };
    /**
     * Record which secondary view is showing. The click handlers set them, and onBackPressed reads
     * them to return to the priority list first.
     */
    private boolean isLocationVisible = false;
    public boolean isSwitchLeft = false;
    private boolean isUnknownWifiVisible = false;
    /**
     * Set when a location's order is dragged in the showList dialog. The next onClickAutoBooster
     * reruns connectWithWiFi once and clears it.
     */
    private boolean is_ListDragged = false;
    /**
     * Result of the no-argument getCurrentLocation; null means no SSID of the current known list
     * is saved under any location.
     */
    String location = null;
    private ArrayList<String> location_name_list = new ArrayList<String>();
    /**
     * Adapter and list of the most recent showList dialog; onDrop1 and onRemove1 act on whichever
     * pair was created last.
     */
    PrioritySetAdopter modeAdapter = null;
    DragSortListView modeList = null;

    /**
     * Hands a drag in the main list to the priority adapter and redraws the visible rows.
     * instanceof is false for null, so nothing happens before the adapter exists.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (priorityWiFiListAdapter instanceof PriorityWiFiListAdapter_New) {
                priorityWiFiListAdapter.onDrop(from, to);
                listView.invalidateViews();
            }
        }
    };
    /**
     * Same for the reorder dialog, and it also records that an order was changed.
     */
    private DragSortListView.DropListener onDrop1 = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (modeAdapter instanceof PrioritySetAdopter) {
                is_ListDragged = true;
                modeAdapter.onDrop(from, to);
                modeList.invalidateViews();
            }
        }
    };
    /**
     * A removal in the main list is passed to the priority adapter by position.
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
     * A removal in the reorder dialog is passed to that dialog's adapter.
     */
    private DragSortListView.RemoveListener onRemove1 = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            if (modeAdapter instanceof PrioritySetAdopter) {
                modeAdapter.onRemove(which);
                modeList.invalidateViews();
            }
        }
    };

    private int progress = 0;
    /**
     * Seconds shown in the next-refresh label.
     */
    private int refreshCounter = 30;
    /**
     * One step of the connection animation, run every 2 s on wifiConnAnimationHandler. With the
     * counter starting at 0, runs one to three show entries 1, 2 and 3. On the fourth run the
     * counter is 4, past the array, so entry 3 stays, the counter resets, the flag clears and the
     * step is not re-posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (++wifiConnAnimationCounter < wifiConnAnimationText.length) {
                textViewForRefreshAndUpdateConn.setText(wifiConnAnimationText[wifiConnAnimationCounter]);
            }

            if (wifiConnAnimationCounter == 4) {
                // Besides stopping, the end of the animation lets the priority adapter mark the
                // connected network from fresh info.
                wifiConnAnimationHandler.removeCallbacks(this);

                textViewForRefreshAndUpdateConn.setText(wifiConnAnimationText[3]);
                wifiConnAnimationCounter = 0;
                isWiFiConnAnimation = false;
                if (priorityWiFiListAdapter != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                    priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
                    priorityWiFiListAdapter.notifyDataSetChanged();
                }
                return;
            }
            wifiConnAnimationHandler.postDelayed(this, 2000);
        }
    };
    /**
     * Name typed into the location box when add was pressed; savePriorityDialog reads it after the
     * prompt closes.
     */
    String strText = null;
    /**
     * The same list objects are handed to WiFiList and to the adapters, so all of them see one
     * shared content. The known list's order is the priority order, saved with each position as
     * its priority.
     */
    public ArrayList<ScanResult> tempKnownWiFiList = new ArrayList<ScanResult>();
    /**
     * Scanned entry whose SSID matches the current connection; its level sets the speed band in
     * message 1.
     */
    private ScanResult tempStrongNetwork = null;
    public ArrayList<ScanResult> tempUnknownWiFiList = new ArrayList<ScanResult>();
    /**
     * Started in init only in priority mode, and cancelled and cleared in onDestroy.
     */
    private Timer timer = null;
    /**
     * Blanks every detail field, which also lets message 1 refill the addresses the next time
     * Wi-Fi is connected.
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
    /**
     * Index into wifiConnAnimationText, advanced by runnable.
     */
    private int wifiConnAnimationCounter = 0;
    /**
     * Most recent connection info read by any path. Message 1 and configureWiFiDialog use it
     * without reading it again.
     */
    WifiInfo wifiInfo = null;
    BroadcastReceiver wifi_conn_animation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("WIFI_CONN_ANIMATION")) {
                // Waits 2 s before reading the connection. The animation starts only if Wi-Fi is
                // connected by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("") && ((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                            // The first step is posted on handler after another 2 s; later steps
                            // re-post on this new handler.
                            wifiConnAnimationHandler = new Handler();
                            handler.postDelayed(runnable, 2000);
                            // Setting the flag stops the countdown from overwriting the animation
                            // text.
                            isWiFiConnAnimation = true;

                        }
                    }
                }, 2000);
            }
        }
    };
    /**
     * Seconds the current Wi-Fi connection has lasted. It is derived from SharedData's start time
     * and then counted up by message 1.
     */
    private long wifi_conn_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.wifi_priority_new);

        MyApplication.showAdBanner(PrefferedWifiActivity.this, ((FrameLayout) findViewById(R.id.adView)));
        resources = getResources();
        layoutInflater = LayoutInflater.from(this);

        wifiConnAnimationText = new String[]{resources.getString(R.string.strWiFiConnAnimationText1), resources.getString(R.string.strWiFiConnAnimationText2),
                resources.getString(R.string.strWiFiConnAnimationText3), resources.getString(R.string.strWiFiConnAnimationText4),};

        MainMenuNew.isForeground = true;
        // Stored mode flag, passed on to WiFiList below.
        isSwitchLeft = SharedData.get_AutoBooster_Or_Priority(this);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        displayUnit = SharedData.get_Display_Speed_Unit(this);
        sqLiteDB = DbHandler.getInstanse(PrefferedWifiActivity.this);
        // "##.##" keeps at most two decimals and drops trailing zeros, so 1.5 stays "1.5" and 2.0
        // becomes "2".
        decimalFormat = new DecimalFormat("##.##");
        random = new Random();
        // WiFiList gets references to both shared lists, so the adapters built on them see
        // whatever it writes.
        wifiList = new WiFiList(tempKnownWiFiList, tempUnknownWiFiList, isSwitchLeft, wifiManager, sqLiteDB, PrefferedWifiActivity.this);

        wifiList.setStrengthDifferenceTime(SharedData.get_Strength_Difference_Time(this));

        // A stored start time of 0 means none was recorded, so the duration starts at 0. Otherwise
        // a start 125,000 ms ago, for example, gives 125 s, shown later as "2 min".
        if (SharedData.get_WiFi_Connection_Time(PrefferedWifiActivity.this) != 0) {
            wifi_conn_time = System.currentTimeMillis() - SharedData.get_WiFi_Connection_Time(PrefferedWifiActivity.this);
            if (wifi_conn_time > 1000) {
                wifi_conn_time = wifi_conn_time / 1000;
            } else {
                SharedData.set_WiFi_Connection_Time(PrefferedWifiActivity.this, System.currentTimeMillis());
                wifi_conn_time = 0;
            }
        } else {
            wifi_conn_time = 0;
        }
        // ListActivity finds the list by android.R.id.list, and the cast means the layout must
        // declare that list as a DragSortListView.
        listView = (DragSortListView) getListView();
        listView.setDrawingCacheEnabled(false);
        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);

        // The dialog is offered only with Wi-Fi on, no SSID and the user not having opted out. The
        // show counter is raised before the dialog reads it, so the fourth showing is the first
        // with the opt-out button.
        if (wifiManager.isWifiEnabled()) {
            wifiInfo = wifiManager.getConnectionInfo();
            if ((wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equalsIgnoreCase("")) && SharedData.get_Is_WiFi_List_Dialog_Show_Again(this)) {
                SharedData.set_WiFi_List_Dialog_Counter(this, SharedData.get_WiFi_List_Dialog_Counter(this) + 1);
                dialoglist = wifiManager.getScanResults();
                if (dialoglist != null) {
                    getWifiListDialog(dialoglist, this);
                }
            }
        }
        // init needs displayUnit, sqLiteDB and wifiList, all set above.
        init();
    }

    /**
     * Finds the views and attaches their listeners, suggests a location name and prepares the
     * location list. It then fills the lists through connectWithWiFi, attaches the priority
     * adapter and starts the timer.
     */
    private void init() {
        headername = (TextView) findViewById(R.id.txt_headername);
        linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
        img_menubtn2 = (ImageView) findViewById(R.id.imgViewForMenu2);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(PrefferedWifiActivity.this);

        headername.setText(getResources().getString(R.string.strPriorityOrder));
        img_menubtn2.setImageResource(R.drawable.help_header);

        linearLayoutForMenu2.setOnClickListener(this);
        btnPriorityWiFi = (LinearLayout) findViewById(R.id.linearLayoutForPriorityWiFi);
        btnUnknownWiFi = (LinearLayout) findViewById(R.id.linearLayoutForUnknownWiFi);
        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
        linearLayoutForList = (LinearLayout) findViewById(R.id.linearLayoutForList);
        btnWiFiDetails = (ImageView) findViewById(R.id.btnWiFiDetails);
        btn_locationDetails = (ImageView) findViewById(R.id.btn_locationDetails);
        btnAddLocation = (LinearLayout) findViewById(R.id.linearLayoutForAddLocation);
        btnRefresh = (LinearLayout) findViewById(R.id.linearLayoutForRefresh);
        btnWiFiSettings = (LinearLayout) findViewById(R.id.linearLayoutForWiFiSettings);
        linearLayoutForWifiLocation = (LinearLayout) findViewById(R.id.linearLayoutForWifiLocation);

        btn_locationadd = (LinearLayout) findViewById(R.id.btn_locationadd);
        expandableListView_location = (ExpandableListView) findViewById(R.id.expandableListView_location);
        txtViewForAutoBooster = (TextView) findViewById(R.id.txtViewForAutoBooster);
        txtViewForPriorityOrder = (TextView) findViewById(R.id.txtViewForPriorityOrder);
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

        imgViewForAddLocation = (ImageView) findViewById(R.id.imgViewForAddLocation);

        imgViewForWiFiSettings = (ImageView) findViewById(R.id.imgViewForWiFiSettings);

        imgViewForArrow = (ImageView) findViewById(R.id.imgViewForArrow);
        imgViewForPriorityWiFi = (ImageView) findViewById(R.id.imgViewForPriorityWiFi);
        imgViewForUnknownWiFi = (ImageView) findViewById(R.id.btn_UnknownWiFiDetails);
        img_locationadd = (ImageView) findViewById(R.id.img_locationadd);

        editText_Location = (EditText) findViewById(R.id.edit_locationadd);

        txt_mbps = (TextView) findViewById(R.id.txt_mbps);

        // The label matches how message 1 formats speeds.
        if (displayUnit.equalsIgnoreCase("mbps")) {
            txt_mbps.setText("(mbps)");
        } else {
            txt_mbps.setText("(kbps)");
        }

        btn_locationadd.setOnClickListener(this);
        linearLayoutForWifiLocation.setVisibility(View.VISIBLE);
        btn_locationDetails.setVisibility(View.VISIBLE);
        imgViewForUnknownWiFi.setOnClickListener(PrefferedWifiActivity.this);
        btnRefresh.setOnClickListener(PrefferedWifiActivity.this);
        btn_locationDetails.setOnClickListener(PrefferedWifiActivity.this);
        btnWiFiDetails.setOnClickListener(PrefferedWifiActivity.this);
        btnWiFiSettings.setOnClickListener(PrefferedWifiActivity.this);

        // Needs editText_Location, found above, and the database.
        setDefaultLocation();

        editText_Location.setOnClickListener(this);
        editText_Location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The location adapter receives its data in onClickLocation and after each save.
        addLocationListAdapter = new AddLocationAdapter(PrefferedWifiActivity.this, expandableListView_location);
        addLocationListAdapter.setDb(sqLiteDB);
        // A tapped child opens the reorder dialog for every entry of that child's location group,
        // read from the parentlist that getDataList built for this adapter.
        expandableListView_location.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                List<WiFiPriorityAttribute> childlist = parentlist.get(groupPosition).childlist;
                showList(childlist);
                return true;
            }
        });

        imageID.add(R.drawable.arrow_one);
        imageID.add(R.drawable.arrow_two);
        imageID.add(R.drawable.arrow_three);
        imageID.add(R.drawable.arrow_four);
        // Fills tempKnownWiFiList before the adapter below is built on it.
        connectWithWiFi();
        priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(PrefferedWifiActivity.this, tempKnownWiFiList);
        listView.setAdapter(priorityWiFiListAdapter);
        // Started once and only in priority mode: the first tick comes after 1 s, then one every
        // 500 ms.
        if (MainMenuNew.isPriorityActivated && timer == null) {
            timer = new Timer();
            timer.schedule(new MyTimer(), 1000, 500);
        }
    }

    /**
     * Spins the refresh icon once with the selected background and restores the unselected one
     * when the rotation ends.
     */
    private void startAnimation() {
        imgViewForRefresh = (ImageView) findViewById(R.id.imgViewForRefresh);
        imgViewForRefresh.setBackgroundResource(R.drawable.selected_refresh);
        Animation rotateRight = AnimationUtils.loadAnimation(this, R.anim.right_rotation);
        imgViewForRefresh.startAnimation(rotateRight);
        imgViewForRefresh.getAnimation().setAnimationListener(new Animation.AnimationListener() {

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

    /**
     * Lists the scan results for the user to join. Rows come from ListDialogAdopter, which reads
     * the dialoglist field, while clicks index the list argument; both are the same list when
     * called from onCreate.
     */
    private void getWifiListDialog(final List<ScanResult> list, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(resources.getString(R.string.strUnknownWiFiList));
        ListDialogAdopter adopter = new ListDialogAdopter();
        // The opt-out button appears from the fourth showing, because the counter has already been
        // raised for this one.
        if (SharedData.get_WiFi_List_Dialog_Counter(this) > 3) {
            builder.setPositiveButton(resources.getString(R.string.strDoNotShowAgain), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    SharedData.set_Is_WiFi_List_Dialog_Show_Again(PrefferedWifiActivity.this, false);
                    dialogInterface.dismiss();

                }
            });
        }
        builder.setNegativeButton(resources.getString(R.string.strCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();

            }
        });
        builder.setAdapter(adopter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A capabilities string naming WPA, WPA2 or WEP gets the password dialog.
                // Otherwise an open configuration is added and enabled with the other networks
                // disabled, and Wi-Fi is switched on.
                String string = list.get(which).capabilities;

                if ((string.contains("WPA") || string.contains("WPA2") || string.contains("WEP")) == true) {
                    configureWiFiDialog(list, which);
                } else {
                    WifiConfiguration configuration = new WifiConfiguration();
                    // The platform takes a plain SSID wrapped in double quotes.
                    configuration.SSID = "\"" + list.get(which).SSID + "\"";
                    configuration.status = WifiConfiguration.Status.ENABLED;

                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

                    int i = wifiManager.addNetwork(configuration);
                    wifiManager.enableNetwork(i, true);

                    wifiManager.setWifiEnabled(true);
                }
            }
        });

        builder.show();
    }

    /**
     * Password dialog for the scanned network at index j. The security label it sets here decides
     * which key type the connect button writes.
     */
    private void configureWiFiDialog(final List<ScanResult> list, final int j) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.configure_wifi_new);
        dialog.show();

        final TextView txtViewForPromptSignalStrength = (TextView) dialog.findViewById(R.id.txtViewForPromptSignalStrength);
        final TextView txtViewForPromptSecurity = (TextView) dialog.findViewById(R.id.txtViewForPromptSecurity);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkBoxForShowPassword);
        final EditText editTextForPassword = (EditText) dialog.findViewById(R.id.editTextForPassword);
        RippleView btnConnect = (RippleView) dialog.findViewById(R.id.btnConnect);
        RippleView btnCancel = (RippleView) dialog.findViewById(R.id.btnCancel);

        TextView txtViewForPromptSSID = (TextView) dialog.findViewById(R.id.txtViewForPromptSSID);

        txtViewForPromptSSID.setText(list.get(j).SSID);

        // Percentage bands: at most 25 is poor, 26–50 average, 51–75 good and above 75 excellent,
        // so 60 shows good.
        int signalStrength = WiFiList.getSignalStrength(list.get(j).level);

        if (signalStrength <= 25) {
            txtViewForPromptSignalStrength.setText(LanguageDB.strPoor);
        } else if (signalStrength > 25 && signalStrength <= 50) {
            txtViewForPromptSignalStrength.setText(LanguageDB.strAverage);
        } else if (signalStrength > 50 && signalStrength <= 75) {
            txtViewForPromptSignalStrength.setText(LanguageDB.strGood);
        } else if (signalStrength > 75) {
            txtViewForPromptSignalStrength.setText(LanguageDB.strExcellent);
        }
        String string = list.get(j).capabilities;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wiFiNwInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // When this network is the one in the stored connection info and Wi-Fi is not connected,
        // the label reads authenticating. Then neither key branch in the connect handler matches,
        // and the configuration carries only the SSID.
        if (wifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getSSID().equals(list.get(j).SSID)) {
            if (!wiFiNwInfo.isConnected()) {
                txtViewForPromptSecurity.setText(LanguageDB.strAuthenticating);
            }
        } else if (string.contains("WPA") && string.contains("WPA2")) {
            txtViewForPromptSecurity.setText(LanguageDB.strWPAWPA2PSK);
        } else if (string.contains("WPA")) {
            txtViewForPromptSecurity.setText(LanguageDB.strWPAPSK);
        } else if (string.contains("WPA2")) {
            txtViewForPromptSecurity.setText(LanguageDB.strWPA2PSK);
        } else if (string.contains("WEP")) {
            txtViewForPromptSecurity.setText(LanguageDB.strWEP);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between visible and hidden text, and each time puts the caret back at
                // the end of the typed password.
                if (checkBox.isChecked()) {
                    editTextForPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());
                } else {
                    editTextForPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Selection.setSelection(editTextForPassword.getText(), editTextForPassword.getText().length());
                }
            }
        });

        btnConnect.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                WifiConfiguration configuration = new WifiConfiguration();
                configuration.SSID = "\"" + list.get(j).SSID + "\"";
                // The WPA labels store the password as a quoted passphrase, with WPA-PSK key
                // management and both the WPA and RSN protocols enabled.
                if (txtViewForPromptSecurity.getText().equals(LanguageDB.strWPAWPA2PSK) || txtViewForPromptSecurity.getText().equals(LanguageDB.strWPAPSK) || txtViewForPromptSecurity.getText().equals(LanguageDB.strWPA2PSK)) {
                    configuration.preSharedKey = "\"" + editTextForPassword.getText().toString() + "\"";
                    configuration.status = WifiConfiguration.Status.ENABLED;

                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else if (txtViewForPromptSecurity.getText().equals(LanguageDB.strWEP)) {
                    // WEP puts the quoted key in slot 0 and transmits with that slot.
                    configuration.wepKeys[0] = "\"" + editTextForPassword.getText().toString() + "\"";
                    configuration.wepTxKeyIndex = 0;
                    configuration.status = WifiConfiguration.Status.ENABLED;

                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }

                // The network is added and enabled, with the others disabled, whatever the
                // password length.
                int i = wifiManager.addNetwork(configuration);
                wifiManager.enableNetwork(i, true);

                wifiManager.setWifiEnabled(true);

                // The dialog closes only when the password has at least 8 characters. A
                // 5-character one still adds the network but leaves the dialog open.
                if (!editTextForPassword.getText().toString().equalsIgnoreCase("") && editTextForPassword.getText().toString().length() >= 8) {
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns to the priority list. A pending drag from the reorder dialog first triggers
     * connectWithWiFi so the lists are rebuilt; then the adapter is recreated on the current known
     * list and both view flags are cleared.
     */
    public void onClickAutoBooster() {
        if (is_ListDragged) {
            is_ListDragged = false;
            connectWithWiFi();
        }
        linearLayoutForList.setVisibility(View.VISIBLE);
        linearLayoutForWifiLocation.setVisibility(View.VISIBLE);
        expandableListView_location.setVisibility(View.GONE);
        priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(PrefferedWifiActivity.this, tempKnownWiFiList);
        listView.setAdapter(priorityWiFiListAdapter);
        imgViewForUnknownWiFi.setImageResource(R.drawable.unknown_wifi);
        btn_locationDetails.setImageResource(R.drawable.location);

        headername.setText(getResources().getString(R.string.strPriorityOrder));
        isUnknownWifiVisible = false;
        isLocationVisible = false;
    }

    /**
     * Shows the unknown networks in the shared list view, only when that view is not already
     * showing. A new adapter is built each time from the current list.
     */
    public void onClickUnKnownWifi() {
        if (!isUnknownWifiVisible) {
            expandableListView_location.setVisibility(View.GONE);
            linearLayoutForList.setVisibility(View.VISIBLE);
            linearLayoutForWifiLocation.setVisibility(View.VISIBLE);
            if (tempUnknownWiFiList == null) {
                wifiList.getWifiList();
            }
            if (tempUnknownWiFiList != null) {
                unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(PrefferedWifiActivity.this, tempUnknownWiFiList, sqLiteDB);
                listView.setAdapter(unknownWiFiListAdapter);
            }
            headername.setText(getResources().getString(R.string.strUnknownWiFi));
            btn_locationDetails.setImageResource(R.drawable.location);
            imgViewForUnknownWiFi.setImageResource(R.drawable.unknown_wifi_s);

            isLocationVisible = false;
            isUnknownWifiVisible = true;
        }
    }

    /**
     * Reloads all locations from the database, which also refreshes parentlist for child clicks,
     * then hides the main list and shows the expandable location list.
     */
    public void onClickLocation() {
        if (!isLocationVisible) {
            List<WiFiPriorityAttribute> dataList = getDataList();
            addLocationListAdapter.setList(dataList);

            expandableListView_location.setVisibility(View.VISIBLE);
            linearLayoutForWifiLocation.setVisibility(View.GONE);
            linearLayoutForList.setVisibility(View.GONE);
            expandableListView_location.setAdapter(addLocationListAdapter);
            headername.setText(getResources().getString(R.string.strLocation));

            imgViewForUnknownWiFi.setImageResource(R.drawable.unknown_wifi);
            btn_locationDetails.setImageResource(R.drawable.location_s);
            isLocationVisible = true;
            isUnknownWifiVisible = false;
        }
    }

    /**
     * Saves the current known order under the typed name. A blank or space-only name only shows a
     * toast.
     */
    public void onCLickAddLocation(View view) {
        Utility.hideKeyBoard(this, view);

        if (editText_Location.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(PrefferedWifiActivity.this, LanguageDB.strEnterLocation, Toast.LENGTH_SHORT).show();
        } else {
            strText = editText_Location.getText().toString();
            try {
                // Cleared first so a result from an earlier call cannot trigger the replace
                // prompt. A lookup failure is logged and treated as no match.
                location = null;
                getCurrentLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If any current SSID is already saved under a location, the user is asked before that
            // location's rows are replaced. Otherwise one row per network is inserted with its
            // position as priority, so [A, B] gives A at 0 and B at 1.
            if (location != null) {
                savePriorityDialog();
            } else {
                if (tempKnownWiFiList != null && tempKnownWiFiList.size() > 0) {
                    for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                        sqLiteDB.insertPriorityData(strText, tempKnownWiFiList.get(i).SSID, i);
                    }
                    img_locationadd.setImageResource(R.drawable.ok_applied);
                } else {
                    Toast.makeText(PrefferedWifiActivity.this, LanguageDB.strSavePriorityWiFi, Toast.LENGTH_SHORT).show();

                }

                // Refreshes the location list, empties the box and fills it with the next free
                // default name.
                List<WiFiPriorityAttribute> dataList = getDataList();
                addLocationListAdapter.setList(dataList);
                addLocationListAdapter.notifyDataSetChanged();
                editText_Location.getText().clear();
                setDefaultLocation();
            }
        }
    }

    /**
     * Dispatches by comparing view ids.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == imageView_back.getId()) {
            onBackPressed();
        } else if (v.getId() == linearLayoutForMenu2.getId()) {
            Intent objIntent = new Intent(this, TutorialContent.class);
            objIntent.putExtra("TutorialType", 1);
            objIntent.putExtra("tutorial_source", "wifi_priority");
            startActivity(objIntent);
        } else if (v.getId() == editText_Location.getId()) {
            img_locationadd.setImageResource(R.drawable.ok_active);
            EditText editText = (EditText) v;
            editText.setTextColor(getResources().getColor(R.color.black));
            editText.selectAll();
            editText.setSelection(editText.getText().length());
        } else if (v.getId() == btn_locationDetails.getId()) {
            onClickLocation();
        } else if (v.getId() == btn_locationadd.getId()) {
            this.onCLickAddLocation(v);
        } else if (v.getId() == btnWiFiDetails.getId()) {
            // The details layout is looked up on first use. It is then toggled together with its
            // two companion rows and the arrow icon.
            if (linearLayoutForWiFiDetails == null) {
                linearLayoutForWiFiDetails = (LinearLayout) findViewById(R.id.linearLayoutForWiFiDetails);
            }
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
            priorityWiFiListAdapter = new PriorityWiFiListAdapter_New(PrefferedWifiActivity.this, tempKnownWiFiList);
            listView.setAdapter(priorityWiFiListAdapter);
        } else if (v.getId() == imgViewForUnknownWiFi.getId()) {
            onClickUnKnownWifi();
        } else if (v.getId() == btnWiFiSettings.getId()) {
            Intent objIntent = new Intent(this, WiFiPrioritySettings.class);
            startActivity(objIntent);
        } else if (v.getId() == btnRefresh.getId()) {
            startAnimation();
            wifiList.getWifiList();
            wifiInfo = wifiManager.getConnectionInfo();
            // The connection block runs when priority mode is on.
            if (MainMenuNew.isPriorityActivated) {
                wifiList.setPriorityNetwork();
                wifiInfo = wifiManager.getConnectionInfo();
                connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(PrefferedWifiActivity.this);
                connectedStrength = SharedData.get_Connected_WiFi_Strength(PrefferedWifiActivity.this);
                if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {
                    // Strengths are updated only on a switch to a different network than the
                    // stored one. The new RSSI percentage becomes current, the last strength of
                    // the previously stored SSID is looked up through WiFiList, and
                    // IP_ADDRESS_UPDATE asks for new addresses.
                    if (!connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString()) && wifiInfo.getSSID() != null) {
                        if (((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {

                            SharedData.set_Connected_WiFi_Strength(PrefferedWifiActivity.this, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
                            SharedData.set_Last_WiFi_Strength(this, wifiList.getLastStrength(connectedWiFiSSID));


                            Intent intent = new Intent();
                            intent.setAction("IP_ADDRESS_UPDATE");
                            sendBroadcast(intent);

                        }
                    }
                } else {
                    // With no SSID the connection start time is reset to now, so the next
                    // connection's duration counts from about this moment.
                    SharedData.set_WiFi_Connection_Time(this, System.currentTimeMillis());
                }
                // After a refresh in priority mode, dragging is turned off in the main list.
                listView.setDragEnabled(false);
                listView.invalidateViews();
                priorityWiFiListAdapter.notifyDataSetChanged();
            }
            if (priorityWiFiListAdapter != null) {
                priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
                priorityWiFiListAdapter.notifyDataSetChanged();
            }

            // Builds the unknown adapter if it does not exist yet, then tells it the shared list
            // may have changed.
            if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null) {
                unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(PrefferedWifiActivity.this, tempUnknownWiFiList, sqLiteDB);
            }
            if (tempUnknownWiFiList != null && unknownWiFiListAdapter != null) {
                unknownWiFiListAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Returns the current priority adapter, or null before init has created one.
     */
    public PriorityWiFiListAdapter_New getPriorityWiFiListAdapter() {
        if (priorityWiFiListAdapter != null) {
            return priorityWiFiListAdapter;
        }
        return null;
    }

    /**
     * Passes a touch event straight to the main list's own touch handling.
     */
    public void handleEvent(MotionEvent event) {

        listView.onTouchEvent(event);
    }

    /**
     * Rescans and, in priority mode, applies the preferred network, records strengths when Wi-Fi
     * is connected and remembers the matching scan entry in tempStrongNetwork. Unlike message 0,
     * it sends no broadcasts and stores no traffic totals.
     */
    private void connectWithWiFi() {
        wifiList.getWifiList();
        if (MainMenuNew.isPriorityActivated) {
            wifiList.setPriorityNetwork();
            wifiInfo = wifiManager.getConnectionInfo();
            connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(PrefferedWifiActivity.this);
            connectedStrength = SharedData.get_Connected_WiFi_Strength(PrefferedWifiActivity.this);
            if (((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() && wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")) {

                SharedData.set_Connected_WiFi_Strength(PrefferedWifiActivity.this, "" + WiFiList.getSignalStrength(wifiInfo.getRssi()));
                // The last strength comes from WiFiList for the SSID that was stored before this
                // call.
                SharedData.set_Last_WiFi_Strength(PrefferedWifiActivity.this, (wifiList.getLastStrength(connectedWiFiSSID)));

            }
            // Takes the first scanned known network whose filtered SSID equals the connection's;
            // setting i to the size ends the loop.
            for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                if (WiFiList.filterSSID(tempKnownWiFiList.get(i).SSID).equals(WiFiList.filterSSID(wifiInfo.getSSID())) && wifiInfo != null && wifiInfo.getSSID() != null) {
                    tempStrongNetwork = tempKnownWiFiList.get(i);
                    i = tempKnownWiFiList.size();

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new StartFacebookEventTask(PrefferedWifiActivity.this).execute();
        MainMenuNew.isForeground = true;

        // Creates the unknown adapter if needed and lets the priority adapter mark the network
        // connected now, which may have changed while the screen was paused.
        if (tempUnknownWiFiList != null && unknownWiFiListAdapter == null) {
            unknownWiFiListAdapter = new UnknownWiFiListAdapter_New(PrefferedWifiActivity.this, tempUnknownWiFiList, sqLiteDB);
        }

        if (priorityWiFiListAdapter != null) {
            wifiInfo = wifiManager.getConnectionInfo();

            priorityWiFiListAdapter.setConnectedWiFiSSID(wifiInfo);
            priorityWiFiListAdapter.notifyDataSetChanged();
        } else if (tempUnknownWiFiList != null && unknownWiFiListAdapter != null) {
            unknownWiFiListAdapter.notifyDataSetChanged();
        }

        // Closes this screen when the update dialog asked to exit or to install.
        if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MainMenuNew.isForeground = false;
        // Saves the current known order unless the flag says it was already saved.
        if (!isLocationPrioritySaved) {
            savePriorityData();
        }

        // If the connected SSID, after filterSSID, differs from the first unknown entry, the lists
        // are rebuilt once more through connectWithWiFi.
        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("") && unknownWiFiListAdapter.list != null && unknownWiFiListAdapter.list.size() > 0) {
            if (!WiFiList.filterSSID(wifiInfo.getSSID()).equals(((ScanResult) unknownWiFiListAdapter.getItem(0)).SSID)) {
                connectWithWiFi();
            }
        }
        // Stops further ticks, though messages already queued in handler can still run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MainMenuNew.isForeground = false;
        // Persists whether priority mode is on and asks the widget to refresh every field.
        SharedData.set_Activate_Or_Deactivate(this, MainMenuNew.isPriorityActivated);
        Intent intent = new Intent();
        intent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
        sendBroadcast(intent);
        wifiInfo = wifiManager.getConnectionInfo();
        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(this);
        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("") && !connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString()) && wifiInfo.getSSID() != null) {
            ((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receivers are registered before the broadcast below, so data_usage_details receives
        // it.
        registerUpdateWiFiDetailsBroadcastReceiver();
        registerWiFiIPAddressDetailsBroadcastReceiver();
        registerWiFiDataUsageDetailsBroadcastReceiver();
        registerWiFiConnAnimationBroadcastReceiver();

        // Starts fetching addresses for the current connection info, which is still null if
        // neither onCreate nor connectWithWiFi read it.
        UpdateIpAddressInfo ipAddressInfo = new UpdateIpAddressInfo(this, wifiInfo);
        ipAddressInfo.getIpAddress();
        Intent intent = new Intent();
        intent.setAction("DATA_USAGE");
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the four registrations in onStart. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two methods must stay in step.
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

    /**
     * Stores the current known order when the screen is destroyed. If any SSID is already saved
     * under a location, that location's rows are deleted and rewritten in the current order.
     * Otherwise a new automatic name from getLocationName is used. Example: list [A, B, C] with B
     * saved under Home rewrites Home as A 0, B 1, C 2.
     */
    private void savePriorityData() {
        List<ScanResult> scanResultList = this.tempKnownWiFiList;
        String location = null;
        try {
            location = getCurrentLocation(scanResultList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (location == null) {
            if (scanResultList != null && scanResultList.size() > 0) {
                // A new name is needed only when none of the networks is saved yet. An empty list
                // saves nothing and shows no toast.
                location = getLocationName();
                if (location != null && !location.trim().equals("")) {
                    for (int j = 0; j < scanResultList.size(); j++) {
                        sqLiteDB.insertPriorityData(location, scanResultList.get(j).SSID, j);
                    }
                }
                Toast.makeText(PrefferedWifiActivity.this, LanguageDB.strSavePriority, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (scanResultList != null && scanResultList.size() > 0) {
                sqLiteDB.deletePriorityData(location);
                for (int i = 0; i < scanResultList.size(); i++) {
                    sqLiteDB.insertPriorityData(location, scanResultList.get(i).SSID, i);
                }
                Toast.makeText(PrefferedWifiActivity.this, LanguageDB.strUpdatePriority, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Picks the next automatic location name: the strLocation text followed by the lowest free
     * number among saved names that contain that text, or 1 when there are none.
     */
    private String getLocationName() {
        List<WiFiPriorityAttribute> location_name_list1 = sqLiteDB.getAllLocation();
        if (location_name_list1.size() > 0) {
            location_name_list.clear();
            for (int ri = 0; ri < location_name_list1.size(); ri++) {
                // Names without the strLocation text, such as ones the user typed, do not use up
                // numbers.
                if (location_name_list1.get(ri).location.contains(getResources().getString(R.string.strLocation))) {
                    location_name_list.add(location_name_list1.get(ri).location);
                }
            }
            if (location_name_list.size() > 0) {
                int[] locationno = new int[location_name_list.size()];
                for (int ik = 0; ik < locationno.length; ik++) {
                    try {
                        // The trailing digits are parsed, so "Location12" counts as 12. A name
                        // not ending in a digit throws here and keeps the array default of 0.
                        locationno[ik] = Utility.getTrailingNumber(location_name_list.get(ik));
                    } catch (Exception e) {
                    }

                }
                // After sorting, the lowest number from 1 up that is not in the array is chosen.
                // Example: [1, 2, 4] gives Location3, and [1, 2, 3] gives Location4.
                Arrays.sort(locationno);

                // Pick the first free number, or the one after the highest
                int next = 1;
                // Duplicates do no harm: [1, 1, 2] raises next at the first 1 and at the 2, giving
                // 3, and [0, 2] never matches 1, giving 1.
                for (int ik = 0; ik < locationno.length; ik++) {

                    if (locationno[ik] == next) {
                        next++;
                    }

                }
                location_name = getResources().getString(R.string.strLocation) + next;

                if (location_name == "" || location_name == null) {
                    location_name = getResources().getString(R.string.strLocation) + "1";
                }
            } else {
                location_name = getResources().getString(R.string.strLocation) + "1";
            }
        } else {
            location_name = getResources().getString(R.string.strLocation) + "1";
        }
        return location_name;
    }

    /**
     * Returns the location of the first network, in list order, that has any saved row. It returns
     * null when none has one or the table returns null.
     */
    private String getCurrentLocation(List<ScanResult> scanResultList) throws Exception {
        String location = null;
        List<WiFiPriorityAttribute> allData = sqLiteDB.getAllPriorityData();
        if (allData != null) {
            for (int i = 0; i < scanResultList.size(); i++) {
                for (int j = 0; j < allData.size(); j++) {
                    if (scanResultList.get(i).SSID.equals(allData.get(j).ssid)) {
                        location = allData.get(j).location;
                        return location;
                    }
                }

            }
        }
        return location;

    }

    /**
     * Both actions go to ip_address_details, which tells them apart by action.
     */
    private void registerWiFiIPAddressDetailsBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                "WIFI_IP_ADDRESS_DETAILS");
        intentFilter.addAction("WIFI_CHANGE_DETAILS");
        getBaseContext().registerReceiver(ip_address_details, intentFilter);
    }

    /**
     * Each register method here is called once from onStart and undone in onStop.
     */
    private void registerWiFiDataUsageDetailsBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                "DATA_USAGE");
        getBaseContext().registerReceiver(data_usage_details, intentFilter);
    }

    private void registerUpdateWiFiDetailsBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter("UPDATE_WIFI_DETAILS");
        getBaseContext().registerReceiver(update_wifi_details, intentFilter);
    }

    private void registerWiFiConnAnimationBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter("WIFI_CONN_ANIMATION");
        getBaseContext().registerReceiver(wifi_conn_animation, intentFilter);
    }

    /**
     * RefreshList callback; it runs exactly the path of tapping the refresh button.
     */
    @Override
    public void refreshList() {
        onClick(btnRefresh);
    }

    /**
     * Rows for the scan-result dialog, backed by the dialoglist field.
     */
    class ListDialogAdopter extends BaseAdapter {
        @Override
        public int getCount() {
            if (dialoglist != null)
                return dialoglist.size();
            return 0;
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handler indexes the list directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call, and convertView is not reused.
            convertView = layoutInflater.inflate(R.layout.unknown_dialog_wifi, null);
            TextView textViewForSecurityType = (TextView) convertView
                    .findViewById(R.id.txtViewForUnknownDialogWiFiSecurityType);
            TextView txtViewForUnknownDialogWiFiSSID = (TextView) convertView
                    .findViewById(R.id.txtViewForUnknownDialogWiFiSSID);
            txtViewForUnknownDialogWiFiSSID
                    .setText(dialoglist.get(position).SSID);
            String string = dialoglist.get(position).capabilities;
            // Security label taken from the capabilities text, falling back to open when none of
            // the key types is named.
            if (string.contains("WPA") && string.contains("WPA2")) {
                textViewForSecurityType.setText(LanguageDB.strWPAWPA2PSK);

            } else if (string.contains("WPA")) {
                textViewForSecurityType.setText(LanguageDB.strWPAPSK);

            } else if (string.contains("WPA2")) {
                textViewForSecurityType.setText(LanguageDB.strWPA2PSK);


            } else if (string.contains("WEP")) {
                textViewForSecurityType.setText(LanguageDB.strWEP);

            } else {
                textViewForSecurityType.setText(LanguageDB.strOpen);
            }

            return convertView;
        }
    }

    /**
     * From the unknown or location view, back returns to the priority list; only from the priority
     * list does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (isUnknownWifiVisible) {
            onClickAutoBooster();
        } else {
            if (isLocationVisible) {

                isLocationVisible = false;
                btn_locationDetails.setImageResource(R.drawable.location);
                onClickAutoBooster();


            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Computes the next free automatic name the same way as getLocationName. It puts that name in
     * the location box as a suggestion, in a colour distinct from the black used while editing.
     */
    public void setDefaultLocation() {
        List<WiFiPriorityAttribute> location_name_list1 = sqLiteDB.getAllLocation();

        if (location_name_list1.size() > 0) {
            location_name_list.clear();
            for (int ri = 0; ri < location_name_list1.size(); ri++) {
                if (location_name_list1.get(ri).location.contains(getResources().getString(R.string.strLocation))) {
                    location_name_list.add(location_name_list1.get(ri).location);
                }
            }
            if (location_name_list.size() > 0) {
                int[] locationno = new int[location_name_list.size()];
                for (int ik = 0; ik < locationno.length; ik++) {
                    // The numbering matches getLocationName. A name ending in anything else keeps
                    // 0, which sorts first.
                    try {
                        locationno[ik] = Utility.getTrailingNumber(location_name_list.get(ik));
                    } catch (Exception e) {
                    }

                }
                Arrays.sort(locationno);

                // Pick the lowest number from 1 up that is not taken
                int next = 1;
                for (int ik = 0; ik < locationno.length; ik++) {
                    if (locationno[ik] == next) {
                        next++;
                    }

                }
                location_name = getResources().getString(R.string.strLocation) + next;
                if (location_name == "" || location_name == null) {
                    location_name = getResources().getString(R.string.strLocation) + "1";
                }
            } else {
                location_name = getResources().getString(R.string.strLocation) + "1";
            }
        } else {
            location_name = getResources().getString(R.string.strLocation) + "1";
        }
        editText_Location.setText(location_name);
        editText_Location.setTextColor(getResources().getColor(R.color.mainpage_grid_textcolor_largefont));

    }

    /**
     * Sets the location field for onCLickAddLocation. break leaves only the inner loop, so the
     * outer loop goes on and the field ends with the location of the last network, in list order,
     * that has a saved row. With no match it keeps the null the caller set.
     */
    private void getCurrentLocation() throws Exception {
        String location = null;
        List<WiFiPriorityAttribute> allData = sqLiteDB.getAllPriorityData();
        if (allData != null) {
            for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                for (int j = 0; j < allData.size(); j++) {
                    if (tempKnownWiFiList.get(i).SSID.equals(allData.get(j).ssid)) {
                        location = allData.get(j).location;
                        this.location = location;
                        break;
                    }
                }

            }
        }
    }

    /**
     * Asks before overwriting. On yes, the matched location's rows are deleted, the current order
     * is saved under the typed name in strText, and the location list and default name refresh. On
     * no, the typed text stays selected for editing.
     */
    private void savePriorityDialog() {
        final CustomPrompt customMenu = new CustomPrompt(this, R.style.Transparent, 0, LanguageDB.strSavePrompt);
        customMenu.show();
        customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

            @Override
            public void finish(String result) {
                if (result.equalsIgnoreCase("yes")) {
                    sqLiteDB.deletePriorityData(location);
                    for (int i = 0; i < tempKnownWiFiList.size(); i++) {
                        sqLiteDB.insertPriorityData(strText, tempKnownWiFiList.get(i).SSID, i);
                    }
                    img_locationadd.setImageResource(R.drawable.ok_applied);
                    List<WiFiPriorityAttribute> dataList = getDataList();
                    addLocationListAdapter.setList(dataList);
                    addLocationListAdapter.notifyDataSetChanged();
                    editText_Location.getText().clear();
                    setDefaultLocation();
                    customMenu.dismiss();
                } else if (result.equalsIgnoreCase("no")) {
                    customMenu.dismiss();
                    EditText editText = editText_Location;
                    editText.selectAll();

                }
            }
        });
    }

    /**
     * Reorder dialog for one location's entries; the argument shadows the parentlist field.
     * Dragging uses onDrop1 and onRemove1 on the new modeList and modeAdapter.
     */
    private void showList(List<WiFiPriorityAttribute> parentlist) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location_prompt_new);
        modeList = (DragSortListView) dialog.findViewById(android.R.id.list);
        modeAdapter = new PrioritySetAdopter(PrefferedWifiActivity.this, parentlist);
        modeList.setAdapter(modeAdapter);
        modeList.setDropListener(onDrop1);
        modeList.setRemoveListener(onRemove1);
        modeList.setCacheColorHint(getResources().getColor(R.color.black));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                List<WiFiPriorityAttribute> list = modeAdapter.getPriorityList();
                if (!list.isEmpty()) {
                    // The location to rewrite is taken from the first entry, so an empty list is
                    // skipped. All rows of that location are replaced in the dragged order, with
                    // priority equal to the new index.
                    sqLiteDB.deletePriorityData(list.get(0).location);
                    for (int i = 0; i < list.size(); i++) {

                        sqLiteDB.insertPriorityData(list.get(i).location, list.get(i).ssid, i);
                    }
                }
                // The location list is rebuilt from the database after every close, whether or not
                // anything was saved.
                List<WiFiPriorityAttribute> dataList = getDataList();
                addLocationListAdapter.setList(dataList);
                addLocationListAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();

    }

    /**
     * Builds one group per row returned by getAllLocation, copying its fields and loading that
     * location's entries as children. The result is kept in parentlist for child clicks.
     */
    public List<WiFiPriorityAttribute> getDataList() {
        ArrayList<WiFiPriorityAttribute> dataList = new ArrayList<WiFiPriorityAttribute>();
        List<WiFiPriorityAttribute> parentList = sqLiteDB.getAllLocation();
        for (int j = 0; j < parentList.size(); j++) {
            WiFiPriorityAttribute tempDTO = parentList.get(j);
            WiFiPriorityAttribute finalDTO = new WiFiPriorityAttribute();
            finalDTO.location = tempDTO.location;
            finalDTO.ssid = tempDTO.ssid;
            finalDTO.priority = tempDTO.priority;
            // The cast needs getCurrentWiFiData to return an ArrayList at run time; anything else
            // throws ClassCastException.
            finalDTO.childlist = (ArrayList<WiFiPriorityAttribute>) sqLiteDB.getCurrentWiFiData(tempDTO.location);
            dataList.add(finalDTO);
        }
        this.parentlist = dataList;
        return dataList;
    }

    /**
     * Runs on the Timer's own thread, so it only posts messages and leaves view work to handler.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            counter++;
            // With 500 ms ticks, each 60th tick (30 s) asks for a rescan and resets the counter.
            // On other ticks, every even tick (1 s) updates the panel and every tick steps the
            // arrow.
            if ((counter % 60) == 0) {
                counter = counter % 60;
                handler.sendEmptyMessage(0);
            } else {
                if ((counter % 2) == 0) {
                    handler.sendEmptyMessage(1);
                }
                handler.sendEmptyMessage(2);
            }
        }
    }
}
