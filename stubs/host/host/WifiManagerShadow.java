package host;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host part, not the app's: Robolectric's WifiManager as Android's behaves in six more ways. Scan
 * results come as a fresh list on every call (Robolectric hands out its own list, which the app's
 * changes would alter); saved networks show their password as "*", as Android shows a key it keeps
 * secret; a signal's level follows its strength linearly from -100 dBm (none) to
 * -55 dBm (full), where Robolectric gives every signal one fixed level; and enabling a saved
 * network that is in range connects to it a second later, with an address and Android's broadcast of
 * the change, when it is open or the saved key is the network's own (a wrong key leaves the
 * connection as it was); switching Wi-Fi on or off sends Android's broadcast of that too;
 * and the phone's hotspot (tethering) is on or off as the run says (Android keeps that state in a
 * hidden method, which Robolectric lacks).
 */
@Implements(WifiManager.class)
public class WifiManagerShadow extends ShadowWifiManager {
    public static boolean hotspotOn;
    /** The secured networks' keys, by name. */
    public static final Map<String, String> keys = new HashMap<String, String>();

    @Implementation
    @Override
    protected boolean setWifiEnabled(boolean enabled) {
        boolean was = isWifiEnabled();
        boolean done = super.setWifiEnabled(enabled);
        if (was != enabled)
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, enabled ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        return done;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return hotspotOn;
    }
    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = super.getScanResults();
        return results == null ? null : new ArrayList<ScanResult>(results);
    }

    @Implementation
    @Override
    protected List<WifiConfiguration> getConfiguredNetworks() {
        List<WifiConfiguration> saved = new ArrayList<WifiConfiguration>();
        for (WifiConfiguration config : super.getConfiguredNetworks()) {
            WifiConfiguration shown = new WifiConfiguration(config);
            if (shown.preSharedKey != null)
                shown.preSharedKey = "*";
            saved.add(shown);
        }
        return saved;
    }

    @Implementation
    @Override
    protected boolean enableNetwork(final int netId, boolean attemptConnect) {
        boolean enabled = super.enableNetwork(netId, attemptConnect);
        final WifiConfiguration config = getWifiConfiguration(netId);
        if (!enabled || !attemptConnect || config == null)
            return enabled;
        final String ssid = config.SSID.replaceAll("^\"|\"$", "");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                ScanResult seen = null;
                for (ScanResult result : getScanResults())
                    if (result.SSID.equals(ssid) && (seen == null || result.level > seen.level))
                        seen = result;
                boolean secured = seen != null && (seen.capabilities.contains("WPA") || seen.capabilities.contains("WEP"));
                String key = config.preSharedKey != null ? config.preSharedKey : config.wepKeys[0];
                if (seen == null || secured && !("\"" + keys.get(ssid) + "\"").equals(key))
                    return;
                WifiInfo before = getConnectionInfo();
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(ssid);
                shadowOf(info).setBSSID(seen.BSSID);
                shadowOf(info).setRssi(seen.level);
                shadowOf(info).setLinkSpeed(before == null ? 72 : before.getLinkSpeed());
                shadowOf(info).setNetworkId(netId);
                shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
                try {
                    // the network's router gives the phone an address of its own subnet
                    shadowOf(info).setInetAddress(InetAddress.getByName("192.168." + (netId + 1) + ".23"));
                } catch (UnknownHostException e) {
                    throw new IllegalStateException(e);
                }
                setConnectionInfo(info);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            }
        }, 1000);
        return enabled;
    }

    @Implementation
    protected static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= -100)
            return 0;
        if (rssi >= -55)
            return numLevels - 1;
        return (rssi + 100) * (numLevels - 1) / 45;
    }
}
