/*
 * Tests password recovery, which reads saved wifi networks through a root shell. With root, the
 * list shows each network's name and password. When the REFUSE marker file exists, root is denied,
 * no activity starts and a prompt opens instead. parseConfig is also checked directly on
 * configuration text.
 */
package mig.password.recovery;

import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password recovery through the phone's root shell (the stand-in su of stubs/bin). */
public class PasswordRecovery_newTest extends AppTestCase {
    /** Where the stand-in su keeps the phone's state for this run; "refuse" there makes it deny root. */
    static final File REFUSE = new File(System.getenv("STUB_DEVICE_STATE"), "refuse");

    @Test
    public void withRootEachSavedNetworkIsListedWithItsPassword() throws Exception {
        start(MainMenuNew.class).onCLickPasswordRecovery(null);
        PasswordRecovery_new screen = next(PasswordRecovery_new.class);
        final ListView list = screen.findViewById(R.id.listViewForPasswords);
        until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("HomeNet\nsunflower-42", list.getAdapter().getItem(0));
        assertEquals("OfficeNet\nQuarterly#Report9", list.getAdapter().getItem(1));
        // An open network shows NONE where its password would be.
        assertEquals("Cafe Free\nNONE", list.getAdapter().getItem(2));
    }

    @Test
    public void withoutRootTheRootPromptShowsAndClosesOnOK() throws Exception {
        // Creates the marker file, and its directory, that makes root be refused. The finally
        // block deletes it so later tests get root again.
        REFUSE.getParentFile().mkdirs();
        REFUSE.createNewFile();
        try {
            start(MainMenuNew.class).onCLickPasswordRecovery(null);
            // Nothing may be launched when root is refused.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(dialog().isShowing());
            tap(dialog().findViewById(R.id.btnNo));
            assertFalse(dialog().isShowing());
        } finally {
            REFUSE.delete();
        }
    }

    @Test
    public void theConfigurationGivesEachNetworkItsKeyAndSecurity() {
        // The middle block has no ssid and is expected to be dropped, leaving two networks. The
        // psk keeps '=' and spaces inside its quotes. The last network takes its password from
        // wep_key0 and its security from key_mgmt.
        List<NetInfo> networks = PasswordRecovery_new.parseConfig("ctrl_interface=wlan0\n"
                + "network={\n\tssid=\"Flat 4\"\n\tpsk=\"a=b c\"\n\tkey_mgmt=WPA-PSK\n}\n"
                + "network={\n\tkey_mgmt=NONE\n}\n"
                + "network={\n\tssid=\"Old Router\"\n\twep_key0=\"12345\"\n\tkey_mgmt=NONE\n}\n");
        assertEquals(2, networks.size());
        assertEquals("Flat 4", networks.get(0).ssid);
        assertEquals("a=b c", networks.get(0).password);
        assertEquals("12345", networks.get(1).password);
        assertEquals("NONE", networks.get(1).security);
        // Null text gives an empty list rather than an exception.
        assertEquals(0, PasswordRecovery_new.parseConfig(null).size());
    }
}
