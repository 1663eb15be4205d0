/*
 * Checks that Network Spy lists one entry per row of the neighbour table it reads, each shown as
 * an IP address and a hardware address. It also points NetworkSpy.ARP_TABLE at a path with no file
 * and expects an empty list with the no-devices text visible.
 */
package mig.networkspy;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;

/** Network Spy over the phone's neighbour table (stubs/device/proc/net/arp). */
public class NetworkSpyTest extends AppTestCase {

    @Test
    public void theDevicesOfTheNeighbourTableAreListedWithTheirAddresses() {
        start(MainMenuNew.class).onCLickNetworkSpy(null);
        NetworkSpy screen = next(NetworkSpy.class);
        ListView devices = screen.findViewById(R.id.listViewForDevices);
        assertEquals(3, devices.getAdapter().getCount());
        // Item 1 is the second device, formatted as the IP address, a newline, then the hardware
        // address.
        assertEquals("192.168.1.31\n3c:5a:b4:12:9e:07", devices.getAdapter().getItem(1));
        assertEquals(View.GONE, screen.findViewById(R.id.txtViewForNoDevices).getVisibility());
    }

    @Test
    public void withNoNeighboursItSaysSo() {
        // A path with no file behind it must be handled as a table with no neighbours, not as an
        // error.
        NetworkSpy.ARP_TABLE = "stubs/device/proc/net/no-such-table";
        NetworkSpy screen = start(NetworkSpy.class);
        assertEquals(0, ((ListView) screen.findViewById(R.id.listViewForDevices)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtViewForNoDevices).getVisibility());
    }
}
