package host;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Host part, not the app's: Robolectric's WifiManager hands out its own list of scan results,
 * which the app's changes would then alter; Android hands out a fresh list on every call, and so
 * does this shadow.
 */
@Implements(WifiManager.class)
public class FreshScanShadow extends ShadowWifiManager {
    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = super.getScanResults();
        return results == null ? null : new ArrayList<ScanResult>(results);
    }
}
