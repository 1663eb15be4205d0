/*
 * Tests WiFiList, which is built over two lists the caller owns and, once getWifiList runs, fills
 * them with the scanned networks it treats as known and as unknown. Each test builds a fresh list
 * through list(), so any strength-difference setting or scan set just before it is what the list
 * reads.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.net.wifi.ScanResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Wi-Fi screens rest on. */
public class WiFiListTest extends AppTestCase {
    /**
     * Both lists are passed to every WiFiList built here and filled by getWifiList, so the
     * assertions read them after list() returns.
     */
    private final ArrayList<ScanResult> known = new ArrayList<ScanResult>(), unknown = new ArrayList<ScanResult>();

    /**
     * getWifiList has to run before any other query, since it is the call that fills known and
     * unknown.
     */
    private WiFiList list() {
        WiFiList list = new WiFiList(known, unknown, true, wifi(), db, app);
        list.getWifiList();
        return list;
    }

    private static ArrayList<String> names(ArrayList<ScanResult> results) {
        ArrayList<String> names = new ArrayList<String>();
        for (ScanResult result : results)
            names.add(result.SSID);
        return names;
    }

    @Test
    public void strongestIsChosenOnlyByMoreThanTheStrengthDifference() {
        // OfficeNet wins at a difference of 10 but HomeNet is chosen at 30, so OfficeNet's lead in
        // the default scan is expected to be above 10 and no more than 30.
        SharedData.set_Strength_Difference_Time(app, 10);
        assertEquals("OfficeNet", list().getAutoStrongNetworkCheck(false, false).SSID);
        SharedData.set_Strength_Difference_Time(app, 30);
        assertEquals("HomeNet", list().getAutoStrongNetworkCheck(false, false).SSID);
    }

    @Test
    public void savedNetworksAreKnownOnlyWithTheSameKindOfSecurity() {
        // The replaced scan gives HomeNet an open "[ESS]" entry and the other two WPA2-PSK, yet
        // only OfficeNet is expected in known, so Cafe Free counts as unknown despite its
        // security.
        shadowOf(wifi()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:1a:11:00:00:01", "[ESS]", -67, 2437),
                ShadowScanResult.newInstance("Cafe Free", "02:1a:11:00:00:03", "[WPA2-PSK-CCMP][ESS]", -58, 2412),
                ShadowScanResult.newInstance("OfficeNet", "02:1a:11:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 5180)));
        list();
        assertEquals(Arrays.asList("OfficeNet"), names(known));
        // containsAll allows extra entries and any order in unknown.
        assertTrue(names(unknown).containsAll(Arrays.asList("HomeNet", "Cafe Free")));
    }
}
