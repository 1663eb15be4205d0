/*
 * Loads a JSON description of the phone's Wi-Fi into Robolectric's shadows. The enabled and
 * hotspot flags and the scan's keys go to WifiManagerShadow's static fields, the scan and saved
 * networks to the WifiManager, the network states to the ConnectivityManager, and an optional
 * position to the LocationManager. The connected network gets a network id only when a saved entry
 * has the same SSID; otherwise its id stays -1.
 */
package host;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part, not the app's: fills Robolectric's WifiManager and ConnectivityManager (the host's
 * stand-ins for the phone's Wi-Fi), and the LocationManager's last known position, from a data
 * file such as stubs/wifi.json. A secured network in the scan gives its key, and so does each
 * secured saved network. With no connection the DhcpInfo is Android's empty one (all zeros).
 */
public class DeviceWifi {

    public static void load(Context context, String file) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(data.optBoolean("enabled", true));
        WifiManagerShadow.hotspotOn = data.optBoolean("hotspot", false);
        JSONObject position = data.optJSONObject("location");
        if (position != null) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(position.getDouble("latitude"));
            fix.setLongitude(position.getDouble("longitude"));
            fix.setTime(System.currentTimeMillis());
            LocationManager locations = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
        List<ScanResult> scan = new ArrayList<ScanResult>();
        JSONArray results = data.getJSONArray("scan");
        WifiManagerShadow.keys.clear();
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.getJSONObject(i);
            if (r.has("key"))
                WifiManagerShadow.keys.put(r.getString("ssid"), r.getString("key"));
            scan.add(ShadowScanResult.newInstance(r.getString("ssid"), r.getString("bssid"), r.getString("capabilities"),
                    r.getInt("level"), r.getInt("frequency")));
        }
        shadowOf(wifi).setScanResults(scan);
        int connectedId = -1;
        JSONObject connected = data.optJSONObject("connected");
        JSONArray saved = data.getJSONArray("saved");
        for (int i = 0; i < saved.length(); i++) {
            JSONObject s = saved.getJSONObject(i);
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + s.getString("ssid") + "\"";
            config.BSSID = s.optString("bssid", null); // a phone keeps most saved networks with none
            if (s.getString("security").equals("OPEN")) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + s.getString("key") + "\"";
            }
            int id = wifi.addNetwork(config);
            if (connected != null && connected.getString("ssid").equals(s.getString("ssid")))
                connectedId = id;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        if (connected == null) {
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        if (connected == null)
            return;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(connected.getString("ssid"));
        shadowOf(info).setBSSID(connected.getString("bssid"));
        shadowOf(info).setRssi(connected.getInt("rssi"));
        shadowOf(info).setLinkSpeed(connected.getInt("linkSpeed"));
        shadowOf(info).setNetworkId(connectedId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName(connected.getString("ip")));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = address(connected.getString("ip"));
        dhcp.gateway = address(connected.getString("gateway"));
        dhcp.dns1 = address(connected.getString("dns1"));
        dhcp.dns2 = address(connected.getString("dns2"));
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        shadowOf(cm).setActiveNetworkInfo(wifiNetwork);
    }

    /** An IPv4 address as Android's DhcpInfo keeps it: the first octet in the lowest byte. */
    static int address(String ip) throws Exception {
        byte[] b = InetAddress.getByName(ip).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}
