/*
 * Lets the user search for open Wi-Fi networks, optionally auto-connect to them, and see the
 * results in a list. A search runs in SearchingOpenNet: it waits two seconds and asks WiFiList to
 * fill the unknown-open list. When auto-connect is on, it also calls setOpenNetwork and records
 * the new connection's strength in SharedData. While the task runs, a fast timer animates the
 * loader of the host activity, which must be an OpenNetMain because it is cast to one. Once
 * results arrive, a slower timer repeats the same scan-and-connect steps through handler for as
 * long as MainMenuNew.isOpenNetScreen stays set. The auto-connect choice is a static flag that is
 * read from SharedData on creation and saved back on pause and destroy.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.OpenWiFiListAdapter;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiList;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.slider.MainMenuNew;

public class PoliciesFragment extends Fragment implements View.OnClickListener {
    /**
     * Main-thread refresh driven by MyTimer: it repeats the scan-and-connect steps of
     * doInBackground on the UI thread and then redraws the list; when the open-net screen flag is
     * off it only redraws.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (MainMenuNew.isOpenNetScreen) {
                    wifiList.getOpenWiFiList();
                    // The adapter built in onPostExecute was given this same
                    // tempUnknownOpenWiFiList object, which WiFiList received by reference, so
                    // notifyDataSetChanged below shows whatever getOpenWiFiList put into it.
                    openWifiList = tempUnknownOpenWiFiList;
                    if (isAutoConnectOpenNet) {
                        if (openWifiList.size() > 0) {
                            wifiList.setOpenNetwork();
                            wifiInfo = wifiManager.getConnectionInfo();
                            connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getActivity());
                            connectedStrength = SharedData.get_Connected_WiFi_Strength(getActivity());
                            // Acts only when the system reports a non-empty SSID that differs,
                            // ignoring case, from the SSID saved in SharedData, meaning the
                            // connection has changed since it was last recorded.
                            if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
                                    && (!connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString()))) {
                                ConnectivityManager cm_wifi;
                                NetworkInfo wifi_info;
                                cm_wifi = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                                wifi_info = cm_wifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                // Strength is stored only once Wi-Fi is actually connected, and
                                // the previously saved strength moves into the "last" slot so both
                                // old and new values are kept.
                                if (wifi_info.isConnected()) {
                                    if (!connectedWiFiSSID.equals(wifiInfo.getSSID().toString())) {
                                        Intent i = new Intent();
                                        i.setAction("IP_ADDRESS_UPDATE");
                                        getActivity().sendBroadcast(i);
                                    }
                                    SharedData.set_Connected_WiFi_Strength(getActivity(), WiFiList.getSignalStrength(wifiInfo.getRssi()) + "");
                                    SharedData.set_Last_WiFi_Strength(getActivity(), connectedStrength);
                                }
                            }
                        }
                    }
                    // Fresh read, separate from the auto-connect block above; the priority flag is
                    // cleared whenever auto-connect is on, open networks were found and a
                    // non-empty SSID is reported.
                    wifiInfo = wifiManager.getConnectionInfo();
                    if (isAutoConnectOpenNet &&
                            openWifiList.size() > 0 && wifiInfo != null &&
                            wifiInfo.getSSID() != null &&
                            !wifiInfo.getSSID().equalsIgnoreCase("")) {
                        MainMenuNew.isPriorityActivated = false;
                    }
                }
                // MyTimer is only scheduled in onPostExecute after the adapter has been created,
                // so the adapter is set whenever this message arrives.
                openWiFiListAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
    // Cycles through the loader animation frames
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (((OpenNetMain) getActivity()).img_loader != null) {
                    ((OpenNetMain) getActivity()).img_loader
                            .setImageResource(LanguageDB.loaderImageIds[imgprog]);
                    imgprog = imgprog + 1;
                }
                // The wrap check sits outside the null check, so the index stays in range even
                // while the loader view is missing; with 8 frames the index runs 0 to 7 and then
                // back to 0, one step per 80 ms tick.
                if (imgprog >= LanguageDB.loaderImageIds.length)
                    imgprog = 0;
            }
        }
    };
    static final int DIALOG_WAIT_PROGRESS = 1;
    /**
     * Static, so every instance shares it; it is loaded in onCreateView, changed by the checkbox
     * and persisted in onPause and onDestroy.
     */
    public static boolean isAutoConnectOpenNet = false;

    public static boolean POLICY_OPENNET = false;

    OpenWiFiListAdapter openWiFiListAdapter;
    /**
     * Holds either the parcelable list from the launching intent or, after a search, the same
     * object as tempUnknownOpenWiFiList.
     */
    private ArrayList<ScanResult> openWifiList = new ArrayList<ScanResult>();
    /**
     * Both temp lists are handed to WiFiList, which writes scan results into them; only the
     * unknown list is shown here.
     */
    public ArrayList<ScanResult> tempKnownOpenWiFiList = new ArrayList<ScanResult>();
    public ArrayList<ScanResult> tempUnknownOpenWiFiList = new ArrayList<ScanResult>();
    private String connectedWiFiSSID, connectedStrength;
    /**
     * One Timer serves two jobs: the 80 ms loader animation during a search and the 20 s refresh
     * afterwards. onPostExecute cancels the first before starting the second, and the null checks
     * keep a second timer from being created while one is running.
     */
    private Timer timer = null;
    private WifiInfo wifiInfo = null;
    private WifiManager wifiManager;
    private CheckBox checkBoxForAutoConnectOpenWiFi;
    private boolean isNotification;
    private Resources resources;
    private Button searchOpenNet;
    /**
     * Current index into LanguageDB.loaderImageIds for the loader animation.
     */
    private int imgprog = 0;
    WiFiList wifiList;
    DbHandler sqLiteDB;


    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.policies_opennet,
                container, false);
        searchOpenNet = (Button) view.findViewById(R.id.search_button);
        // Enables the periodic refresh in handler; onDestroy clears it.
        MainMenuNew.isOpenNetScreen = true;
        sqLiteDB = DbHandler.getInstanse(getActivity());
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        isAutoConnectOpenNet = SharedData.get_AutoConnect_Open_Net_Or_Priority(getActivity());

        wifiList = new WiFiList(tempKnownOpenWiFiList, tempUnknownOpenWiFiList, wifiManager, getActivity(), sqLiteDB);

        listView = (ListView) view.findViewById(R.id.listViewForOpenNet);

        checkBoxForAutoConnectOpenWiFi = (CheckBox) view
                .findViewById(R.id.checkBoxForAutoConnectOpenWiFi);
        checkBoxForAutoConnectOpenWiFi.setOnClickListener(this);
        if (isAutoConnectOpenNet) {
            checkBoxForAutoConnectOpenWiFi.setChecked(true);
        } else {
            checkBoxForAutoConnectOpenWiFi.setChecked(false);
        }
        // When the activity was started with an "Open_WiFi_List" extra, that list is shown at once
        // and the search button is hidden. If the list is null or empty, nothing is set up here.
        isNotification = getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("Open_WiFi_List");
        if (isNotification) {
            openWifiList = getActivity().getIntent().getExtras().getParcelableArrayList("Open_WiFi_List");
            if (openWifiList != null && openWifiList.size() > 0) {
                openWiFiListAdapter = new OpenWiFiListAdapter(getActivity(), openWifiList);
                listView.setAdapter(openWiFiListAdapter);
                searchOpenNet.setVisibility(View.GONE);
            }
        } else {
            searchOpenNet.setVisibility(View.VISIBLE);
        }


        searchOpenNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press runs a new task instance, because an AsyncTask can execute only once.
                new SearchingOpenNet().execute("");
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persisted so the next onCreateView restores the same checkbox state.
        SharedData.set_AutoConnect_Open_Net_Or_Priority(getActivity(), isAutoConnectOpenNet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedData.set_AutoConnect_Open_Net_Or_Priority(getActivity(), isAutoConnectOpenNet);
        MainMenuNew.isOpenNetScreen = false;
        if (timer != null) {
            // Cancels whichever timer is running so that no more messages reach the handlers once
            // the fragment is gone.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The new value takes effect at the next search or the next refresh tick.
        if (checkBoxForAutoConnectOpenWiFi.isChecked()) {
            isAutoConnectOpenNet = true;
        } else {
            isAutoConnectOpenNet = false;
        }
    }


    class SearchingOpenNet extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
            ((OpenNetMain) getActivity()).linear_loader.setVisibility(View.VISIBLE);
            // Animation restarts at frame 0. A timer is created only when none exists, so if the
            // 20 s refresh timer is still running, no animation timer is started.
            imgprog = 0;
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new MyTimer1(), 10, 80);
            }

        }


        @Override
        protected Void doInBackground(String... params) {
            try {
                // Fixed two-second delay before the scan results are read.
                Thread.sleep(2000);

                wifiList.getOpenWiFiList();
                openWifiList = tempUnknownOpenWiFiList;
                if (isAutoConnectOpenNet) {
                    if (openWifiList.size() > 0) {
                        wifiList.setOpenNetwork();
                        wifiInfo = wifiManager.getConnectionInfo();
                        connectedWiFiSSID = SharedData.get_Connected_WiFi_SSID(getActivity());
                        connectedStrength = SharedData.get_Connected_WiFi_Strength(getActivity());
                        if (wifiInfo != null && wifiInfo.getSSID() != null && !wifiInfo.getSSID().equalsIgnoreCase("")
                                && (!connectedWiFiSSID.equalsIgnoreCase(wifiInfo.getSSID().toString()))) {
                            ConnectivityManager cm_wifi;
                            NetworkInfo wifi_info;
                            cm_wifi = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                            wifi_info = cm_wifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if (wifi_info.isConnected()) {
                                if (!connectedWiFiSSID.equals(wifiInfo.getSSID().toString())) {
                                    Intent i = new Intent();
                                    i.setAction("IP_ADDRESS_UPDATE");
                                    getActivity().sendBroadcast(i);
                                }
                                SharedData.set_Connected_WiFi_Strength(getActivity(), WiFiList.getSignalStrength(wifiInfo.getRssi()) + "");
                                SharedData.set_Last_WiFi_Strength(getActivity(), connectedStrength);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed, so onPostExecute still runs and shows
                // whatever openWifiList holds.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Stops the animation timer first, so that the refresh timer below can take over the
            // shared field.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The fragment may already be detached when the search ends; in that case no view is
            // touched.
            if (getActivity() == null) {
                return;
            }
            ((OpenNetMain) getActivity()).linear_loader.setVisibility(View.GONE);
            if (openWifiList != null && openWifiList.size() > 0) {
                openWiFiListAdapter = new OpenWiFiListAdapter(getActivity(), openWifiList);
                listView.setAdapter(openWiFiListAdapter);
                searchOpenNet.setVisibility(View.GONE);
                wifiInfo = wifiManager.getConnectionInfo();
                if (isAutoConnectOpenNet &&
                        openWifiList.size() > 0 && wifiInfo != null &&
                        wifiInfo.getSSID() != null &&
                        !wifiInfo.getSSID().equalsIgnoreCase("")) {
                    MainMenuNew.isPriorityActivated = false;
                }

                if (MainMenuNew.isOpenNetScreen) {


                    if (timer == null) {
                        timer = new Timer();
                        // First refresh after 10 s, then one every 20 s until onDestroy or the
                        // next onPostExecute cancels it.
                        timer.schedule(new MyTimer(), 10000, 20000);

                    }
                }
                ((OpenNetMain) getActivity()).sharedData();
            } else {
                searchOpenNet.setVisibility(View.VISIBLE);
                // An empty result brings back the search button and offers to search again.
                searchOpenNetDialog();
            }

        }

        /**
         * A "yes" answer starts another search, and "no" only dismisses; any other result leaves
         * the prompt open.
         */
        private void searchOpenNetDialog() {

            final CustomPrompt customMenu = new CustomPrompt(getActivity(), R.style.Transparent, 3, LanguageDB.strSearchOpenNet);
            customMenu.show();
            customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
                public void finish(String result) {
                    if (result.equalsIgnoreCase("yes")) {

                        new SearchingOpenNet().execute("");
                        customMenu.dismiss();


                    } else if (result.equalsIgnoreCase("no")) {

                        customMenu.dismiss();
                    }


                }
            });


        }


    }

    class MyTimer extends TimerTask {
        public void run() {
            // Runs on the timer thread, so it only posts message 0, and the UI work is done by
            // handler on the thread that created it.
            handler.sendEmptyMessage(0);

        }
    }

    class MyTimer1 extends TimerTask {
        public void run() {
            // Posts one animation tick to handler1; it is scheduled every 80 ms after a 10 ms
            // delay.
            handler1.sendEmptyMessage(0);

        }
    }

}
