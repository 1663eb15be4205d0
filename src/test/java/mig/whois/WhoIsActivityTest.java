/*
 * Tests the whois screen against a local whois server. lookUp types a domain, calls whoisMessage,
 * waits for the loader to hide and returns the result text. A known domain gives its record
 * without the trailing database-update notice. An unknown one gives a no-match line with the name
 * in capitals. An empty field gives a toast without showing the loader.
 */
package mig.whois;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Whois against the stand-in whois server. */
public class WhoIsActivityTest extends AppTestCase {

    private static String lookUp(WhoIsActivity screen, String domain) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_searchbox)).setText(domain);
        // whoisMessage is called directly, with the search box passed as its view.
        screen.whoisMessage(screen.findViewById(R.id.edit_searchbox));
        final View loader = screen.findViewById(R.id.linear_loader);
        // The loader hides once a result arrives; polling until then avoids reading the text of an
        // earlier lookup.
        until(() -> loader.getVisibility() == View.GONE);
        return ((TextView) screen.findViewById(R.id.whoisTextView)).getText().toString();
    }

    @Test
    public void aDomainShowsItsRecordAndAnUnknownOneSaysThereIsNoMatch() throws Exception {
        StandInServer.start();
        start(MainMenuNew.class).onCLickVPN(null);
        WhoIsActivity screen = next(WhoIsActivity.class);
        String record = lookUp(screen, "example.net");
        assertTrue(record, record.contains("Domain Name: EXAMPLE.NET"));
        assertTrue(record.contains("Name Server: B.IANA-SERVERS.NET"));
        // The record is expected to end before the "Last update of whois database" notice.
        assertFalse(record.contains("Last update of whois database"));
        assertTrue(lookUp(screen, "nosuchname.com").startsWith("No match for \"NOSUCHNAME.COM\"."));
    }

    @Test
    public void anEmptyFieldAsksForAWebsite() {
        WhoIsActivity screen = start(WhoIsActivity.class);
        screen.whoisMessage(screen.findViewById(R.id.edit_searchbox));
        assertEquals("Please enter website.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_loader).getVisibility());
    }
}
