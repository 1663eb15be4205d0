package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import host.DeviceWifi;
import mig.Route.map.Place;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Open Net's three tabs, with the stand-in hotspot service and geocoder. */
public class OpenNetMainTest extends AppTestCase {

    private static View page(OpenNetMain screen, int tab) {
        Fragment fragment = (Fragment) ((ViewPager) screen.findViewById(R.id.myviewpager)).getAdapter().instantiateItem(
                (ViewPager) screen.findViewById(R.id.myviewpager), tab);
        return fragment.getView();
    }

    private static GoogleMap map(OpenNetMain screen) {
        Fragment hotspots = (Fragment) ((ViewPager) screen.findViewById(R.id.myviewpager)).getAdapter().instantiateItem(
                (ViewPager) screen.findViewById(R.id.myviewpager), 0);
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) hotspots.getChildFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle(10);
        return map[0];
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<String>();
        for (MarkerOptions marker : map.getMarkers())
            titles.add(marker.getTitle());
        return titles;
    }

    private static String served() {
        try {
            return new String(Files.readAllBytes(Paths.get(StandInServer.LOG)));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void hotspotsAroundThePhoneAreMarkedNearestFirstAndASearchedPlaceGetsAMarker() throws Exception {
        StandInServer.start();
        final OpenNetMain screen = start(OpenNetMain.class);
        final GoogleMap map = map(screen);
        until(() -> titles(map).contains("Porto Ribeira Free"));
        List<String> titles = titles(map);
        assertTrue(titles.indexOf("Cafe Rossio") < titles.indexOf("Biblioteca Guest"));
        assertTrue(titles.indexOf("Praca do Comercio Free") < titles.indexOf("Estacao Oriente WiFi"));
        assertTrue(titles.indexOf("Estacao Oriente WiFi") < titles.indexOf("Porto Ribeira Free"));
        Place rossio = null;
        for (Place place : Hotspot_new.nearPlaces)
            if (place.placeName.equals("Cafe Rossio"))
                rossio = place;
        assertEquals(0.036, Double.parseDouble(rossio.distance), 0.005);
        assertEquals("Strong", rossio.signalstrength);

        View hotspots = page(screen, 0);
        ((EditText) hotspots.findViewById(R.id.searchdata)).setText("Porto");
        hotspots.findViewById(R.id.search_button).performClick();
        until(() -> titles(map).contains("Porto"));
        MarkerOptions porto = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals(41.1579, porto.getPosition().latitude, 1e-4);
        assertEquals(-8.6291, map.getCameraPosition().target.longitude, 1e-4);
    }

    @Test
    public void usedWiFiListsTheOpenNetworksUsedAndALongPressDeletesOne() {
        db.insertOpenNetData("Cafe Free", System.currentTimeMillis() - 60000);
        db.insertOpenNetData("Airport Free", System.currentTimeMillis());
        OpenNetMain screen = start(OpenNetMain.class);
        tap(screen.findViewById(R.id.linearLayoutForUsedWifi));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgViewForUsedWifi).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imgViewForHotspots).getVisibility());
        ListView used = page(screen, 1).findViewById(R.id.listViewRecentlyUsedWifi_new);
        assertEquals(2, used.getAdapter().getCount());
        String first = text(used.getChildAt(0), R.id.txtViewForUsedWifiName);
        used.getChildAt(0).performLongClick();
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(1, db.getOpenWIfiData().size());
        assertFalse(first.equals(db.getOpenWIfiData().get(0).name));
        used.getChildAt(0).performLongClick();
        tap(dialog().findViewById(R.id.btnYes));
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.txtNoWifi).getVisibility());
    }

    @Test
    public void searchListsTheOpenNetworksAndJoinsTheStrongestWhenAutoConnectIsOn() throws Exception {
        StandInServer.start();
        Files.deleteIfExists(Paths.get(StandInServer.LOG));
        ActivityController<OpenNetMain> opened = Robolectric.buildActivity(OpenNetMain.class).setup();
        View search = page(opened.get(), 2);
        search.findViewById(R.id.checkBoxForAutoConnectOpenWiFi).performClick();
        search.findViewById(R.id.search_button).performClick();
        final ListView open = search.findViewById(R.id.listViewForOpenNet);
        until(() -> open.getAdapter() != null && "\"Cafe Free\"".equals(wifi().getConnectionInfo().getSSID()));
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < open.getAdapter().getCount(); i++)
            listed.add(((ScanResult) open.getAdapter().getItem(i)).SSID);
        assertEquals(2, listed.size());
        assertTrue(listed.contains("Cafe Free") && listed.contains("Airport Free"));
        assertEquals("Cafe Free", db.getOpenWIfiData().get(0).name);
        until(() -> served().contains("addHotspot"));
        assertTrue(served().contains("POST hotspot-service.example/wifiservices/addHotspot 200"));
        opened.pause();
        assertTrue(SharedData.get_AutoConnect_Open_Net_Or_Priority(app));
    }

    @Test
    public void withWiFiOffItAsksToSwitchItOnAndWithNoOpenNetworkItOffersAnotherSearch() throws Exception {
        DeviceWifi.load(app, "src/test/resources/wifi-off.json");
        OpenNetMain screen = start(OpenNetMain.class);
        assertNotNull(dialog());
        tap(dialog().findViewById(R.id.btnYes));
        assertTrue(wifi().isWifiEnabled());
        page(screen, 2).findViewById(R.id.search_button).performClick();
        final android.app.Dialog before = dialog();
        until(() -> dialog() != before);
        assertEquals(0, ((ListView) page(screen, 2).findViewById(R.id.listViewForOpenNet)).getCount());
        assertTrue(dialog().isShowing());
    }
}
