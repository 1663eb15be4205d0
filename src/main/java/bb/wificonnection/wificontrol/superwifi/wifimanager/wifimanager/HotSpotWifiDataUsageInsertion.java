/*
 * Records device-wide byte totals per calendar day, counting traffic toward the day's hotspot
 * usage only while the Wi-Fi hotspot is on. Each call to saveWifiDataUsage reads the cumulative
 * send and receive counters, looks up today's row through DbHandler, and either inserts a new
 * baseline row or adds the growth since the stored baseline to that row's totals. The stored
 * baseline moves forward on every update, so traffic is split into the intervals between calls.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;
import mig.networkspy.WifiApManager;

public class HotSpotWifiDataUsageInsertion {
    
    public static final String PREFERENCE_NAME = "WIFI_DATA_USAGE";
    public static final String CONNECTION_TYPE = "CONNECTION_TYPE";
    public static final String FIRST_TIME_HOTSPOTWIFIUSAGE = "WIFI_HOTSPOT_APP_USAGE";
    
    private DbHandler sqLiteDB;
    private Calendar calendar;
    Context context;
    private String PREVIOUS_CONNECTION_TYPE = null;
    private long previous_received = 0, previous_send = 0;
    
    private WifiManager wifiManager;
    private boolean isFirstTime;
    private Calendar cal;
    
    public HotSpotWifiDataUsageInsertion(Context context, WifiManager wifiManager) {
        this.context = context;
        this.sqLiteDB = DbHandler.getInstanse(context);
        this.wifiManager = wifiManager;
    }
    
    public void saveWifiDataUsage() throws Exception {
        WifiApManager wifiApManager = new WifiApManager(context);
        long send = TrafficStats.getTotalTxBytes();
        long receive = TrafficStats.getTotalRxBytes();
        
        calendar = Calendar.getInstance();
        
        // The first-run flag lives in the WIFI_DATA_USAGE preferences; once written false it stays
        // false, so the first-run branch runs only while that preference is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        isFirstTime = sharedPreferences.getBoolean(FIRST_TIME_HOTSPOTWIFIUSAGE, true);

        if(isFirstTime) {

            // The first row stores the current counters as its baseline with zero usage, so bytes
            // counted before this point are never charged to the hotspot. Calendar.MONTH is
            // zero-based, and lookups pass the same fields, so they match.
            sqLiteDB.insertHotspotWifiDataUsage("", send, receive, 0, 0, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), System.currentTimeMillis());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(FIRST_TIME_HOTSPOTWIFIUSAGE, false);
            editor.commit();
            return;
        }

        // Only the first row returned for today is read and updated.
        List<WiFiDataUsageAttribute> list = sqLiteDB.getTodayHotspotWifiWiseDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        if (list != null && list.size() > 0) {
            previous_send = list.get(0).previous_send;
            previous_received = list.get(0).previous_received;
            // Counters were reset (e.g. after a reboot)
            if (previous_send > send) {
                previous_send = 0;
            }
            if (previous_received > receive) {
                previous_received = 0;
            }

            // Example: baseline send 1000, counter now 1500, stored send_data 200 gives totalSend
            // 1500 - 1000 + 200 = 700. After a reset the baseline is 0, so the whole current
            // counter is added.
            long totalSend = send - previous_send + list.get(0).send_data;
            long totalReceive = receive - previous_received + list.get(0).receive_data;

            previous_send = send;
            previous_received = receive;

            // With the hotspot off, the totals are written back unchanged but the baseline still
            // advances, so traffic from that interval is never added later.
            if (wifiApManager.isWifiApEnabled()){
                sqLiteDB.updateSingleHotspotDataUsage(list.get(0).id, previous_send, previous_received, totalSend, totalReceive);
            }

            else
                sqLiteDB.updateSingleHotspotDataUsage(list.get(0).id, previous_send, previous_received, list.get(0).send_data, list.get(0).receive_data);

        }
        else {
            // No row exists yet for today, so the day starts with the current counters as baseline
            // and zero usage.
            sqLiteDB.insertHotspotWifiDataUsage("", send, receive, 0, 0, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), System.currentTimeMillis());
        }
    }
}
