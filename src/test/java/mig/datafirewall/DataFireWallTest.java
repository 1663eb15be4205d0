/*
 * Exercises the data firewall: the app list loaded by DeviceApps, the per-app wifi and data check
 * boxes, and the rules that reach the iptables.rules file under STUB_DEVICE_STATE. The first test
 * runs three phases in order. It blocks Mail on wifi and leaves by back, then reopens the screen
 * and also blocks Mail on data, then checks that the boot broadcast alone rebuilds the rules. The
 * second test calls Api.buildScript directly and counts the REJECT lines it produces.
 */
package mig.datafirewall;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.BootReceiver;
import host.DeviceApps;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data firewall, its rules going to the phone's iptables (the stand-in of stubs/bin). */
public class DataFireWallTest extends AppTestCase {
    /**
     * The file is deleted before a phase whenever its checks must only see rules written during
     * that phase.
     */
    static final File RULES = new File(System.getenv("STUB_DEVICE_STATE"), "iptables.rules");

    /**
     * Gives empty text when the file is absent or cannot be read. This lets until poll it while
     * rules are still being written without throwing.
     */
    private static String rules() {
        try {
            return RULES.exists() ? new String(Files.readAllBytes(RULES.toPath())) : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void theInternetAppsAreListedAndBackAppliesTheChoicesAsRules() throws Exception {
        RULES.delete();
        DeviceApps.load(app, "stubs/apps.json");
        start(MainMenuNew.class).onCLickDataFirewall(null);
        DataFireWall screen = next(DataFireWall.class);
        final ListView list = screen.findViewById(R.id.firewall_list);
        until(() -> list.getChildCount() == 3);
        // Every app starts allowed, so select-all for wifi is checked.
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxForSelectAllWiFi)).isChecked());
        ViewGroup mail = (ViewGroup) list.getChildAt(1);
        assertEquals("Mail", text(mail, R.id.txtViewForDataFirewallTitle));
        ((CheckBox) mail.getChildAt(2)).performClick();
        screen.onBackPressed();
        // until returns as soon as any REJECT appears. The sleep that follows lets the rest of the
        // script land before exact lines are asserted.
        until(() -> rules().contains("REJECT"));
        Thread.sleep(300);
        assertTrue(rules(), rules().contains("-A superwifi -o wlan+ -m owner --uid-owner 10102 -j REJECT"));
        // Only Mail's wifi box was cleared, so no other app's uid and no data interface may appear
        // yet.
        assertFalse(rules(), rules().contains("10101"));
        assertFalse(rules(), rules().contains("rmnet+"));

        DataFireWall again = start(DataFireWall.class);
        final ListView listed = again.findViewById(R.id.firewall_list);
        until(() -> listed.getChildCount() == 3);
        // The choice survives in a fresh screen. With one app off on wifi, wifi select-all is
        // unchecked while data select-all stays checked.
        assertFalse(((CheckBox) ((ViewGroup) listed.getChildAt(1)).getChildAt(2)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBoxForSelectAllWiFi)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBoxForSelectAllData)).isChecked());
        ((CheckBox) ((ViewGroup) listed.getChildAt(1)).getChildAt(3)).performClick();
        again.findViewById(R.id.imageView_back).performClick();
        until(() -> rules().contains("rmnet+"));
        Thread.sleep(300);
        assertTrue(rules(), rules().contains("-o rmnet+ -m owner --uid-owner 10102 -j REJECT"));

        RULES.delete();
        // With the rules file deleted, the boot broadcast alone has to rebuild it from the saved
        // choices.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(() -> rules().contains("REJECT"));
        assertTrue(rules().contains("--uid-owner 10102 -j REJECT"));
    }

    @Test
    public void theScriptRejectsEachBlockedAppOnTheInterfacesOfItsNetwork() {
        // The first argument lists the uids blocked on wifi and the second those blocked on data,
        // each set between bars.
        String script = Api.buildScript("|10101|", "|10102|10103|");
        assertTrue(script.contains("iptables -I OUTPUT -j superwifi\n"));
        assertTrue(script.contains("-o wlan+ -m owner --uid-owner 10101 -j REJECT"));
        assertTrue(script.contains("-o eth+ -m owner --uid-owner 10101 -j REJECT"));
        assertFalse(script.contains("-o rmnet+ -m owner --uid-owner 10101"));
        assertTrue(script.contains("-o rmnet+ -m owner --uid-owner 10103 -j REJECT"));
        assertTrue(script.contains("-o ppp+ -m owner --uid-owner 10102 -j REJECT"));
        assertFalse(script.contains("-o wlan+ -m owner --uid-owner 10102"));
        // split with limit -1 keeps a trailing empty piece, so pieces minus one counts every
        // REJECT. That gives 2 wifi rules for 10101, plus 3 data rules each for 10102 and 10103,
        // for 8 in all.
        assertEquals(2 + 2 * 3, script.split("REJECT", -1).length - 1);
    }
}
