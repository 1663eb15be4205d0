/*
 * Checks that TrackMyIP fills in the private, DNS and gateway addresses of the current connection,
 * and the public address with its country code and flag, as answered by the StandInServer started
 * before the screen opens.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TrackMyIPTest extends AppTestCase {

    @Test
    public void showsTheAddressesOfTheConnectionAndThePublicAddressWithItsCountry() throws Exception {
        StandInServer.start();
        final TrackMyIP screen = start(TrackMyIP.class);
        final View page = screen.getWindow().getDecorView();
        // The lookup completes later, so fields are read only once the loader view is GONE.
        until(() -> screen.findViewById(R.id.linear_loader).getVisibility() == View.GONE);
        assertEquals("192.168.1.23", text(page, R.id.txtViewForPrivateIP));
        assertEquals("192.168.1.1", text(page, R.id.txtViewForDNS1));
        assertEquals("192.168.1.2", text(page, R.id.txtViewForDNS2));
        assertEquals("192.168.1.1", text(page, R.id.txtViewForGatewayIP));
        assertEquals("127.0.0.1", text(page, R.id.txtViewForPublicIP));
        assertEquals("ZZ", text(page, R.id.txtViewForCountry));
        // Compares the resource the drawable was created from, so the flag has to be set from
        // flag_zz.
        assertEquals(R.drawable.flag_zz, shadowOf(((ImageView) page.findViewById(R.id.imgViewForCountryFlag)).getDrawable()).getCreatedFromResId());
        // No proxy is configured, so the field keeps its placeholder text.
        assertEquals("- . - . - . -", text(page, R.id.txtViewForProxyPort));
    }
}
