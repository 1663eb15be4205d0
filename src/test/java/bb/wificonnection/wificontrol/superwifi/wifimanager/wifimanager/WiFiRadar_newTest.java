/*
 * Checks the radar screen's DemoView by drawing it once onto a canvas that records which bitmap
 * follows each network name. A weak network is added to the default scan first. The test then
 * checks that six networks got a dot whose bitmap matches their strength, and that the sweep angle
 * has grown after some real time has passed.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.wifi.ScanResult;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WiFiRadar_newTest extends AppTestCase {

    /** A canvas that notes each network's name and the dot drawn after it. */
    static class Recorder extends Canvas {
        /**
         * Network name to the dot bitmap drawn after it, in drawing order. A later dot for the
         * same name replaces the earlier one.
         */
        final Map<String, Bitmap> dots = new LinkedHashMap<String, Bitmap>();
        /**
         * Name from the latest drawTextOnPath call that no bitmap has claimed yet.
         */
        private String last;

        Recorder() {
            // A Canvas needs a backing bitmap. Nothing is read back from this one.
            super(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
            last = text;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // A bitmap drawn with no name pending is not recorded. Clearing last afterwards ties
            // each name to one bitmap only.
            if (last != null)
                dots.put(last, bitmap);
            last = null;
        }
    }

    @Test
    public void eachScannedNetworkIsPlacedAndColouredByStrengthWhileTheSweepTurns() throws Exception {
        // The default scan is extended rather than replaced, so its networks stay alongside
        // FarAway.
        List<ScanResult> scan = new ArrayList<ScanResult>(wifi().getScanResults());
        // At -90 dBm FarAway is the weakest entry, and it is expected to get the red dot.
        scan.add(ShadowScanResult.newInstance("FarAway", "02:1a:11:00:00:09", "[ESS]", -90, 2412));
        shadowOf(wifi()).setScanResults(scan);
        WiFiRadar_new radar = start(WiFiRadar_new.class);
        WiFiRadar_new.DemoView view = (WiFiRadar_new.DemoView) ((ViewGroup) radar.findViewById(R.id.relativeLayoutForRadarView)).getChildAt(0);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        // Six dots means FarAway plus five other networks with distinct names.
        assertEquals(6, canvas.dots.size());
        // assertSame checks identity, tying each network to one of the view's three point bitmaps.
        assertSame(view.radar_green_point, canvas.dots.get("OfficeNet"));
        assertSame(view.radar_green_point, canvas.dots.get("HomeNet"));
        assertSame(view.radar_blue_point, canvas.dots.get("Neighbour"));
        assertSame(view.radar_red_point, canvas.dots.get("FarAway"));
        // The rotation is read after the first draw. Real sleep plus idling must then leave it
        // larger, so the sweep keeps turning.
        float sweep = view.rotation;
        Thread.sleep(300);
        idle(300);
        assertTrue(view.rotation > sweep);
        // Finishes the radar activity so it does not outlive the test.
        radar.finish();
    }
}
