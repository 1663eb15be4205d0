/*
 * Checks where Skip leads. Opened from the home screen (source main_menu), it starts the screen
 * the tutorial type belongs to, type 0 AutoBoosterActivity and type 1 PrefferedWifiActivity, and
 * finishes; opened from that screen itself (source wifi_priority), it starts nothing and finishes.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Intent;

import org.junit.Test;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialContentTest extends AppTestCase {

    /**
     * Type and source travel as the TutorialType and tutorial_source extras.
     */
    private TutorialContent tutorial(int type, String source) {
        return start(TutorialContent.class, new Intent(app, TutorialContent.class).putExtra("TutorialType", type).putExtra("tutorial_source", source));
    }

    @Test
    public void skipFromTheHomeScreenOpensTheScreenTheTutorialBelongsTo() {
        TutorialContent autoBooster = tutorial(0, "main_menu");
        autoBooster.findViewById(R.id.btnSkip).performClick();
        started(AutoBoosterActivity.class);
        assertTrue(autoBooster.isFinishing());
        tutorial(1, "main_menu").findViewById(R.id.btnSkip).performClick();
        started(PrefferedWifiActivity.class);
        TutorialContent fromItsScreen = tutorial(1, "wifi_priority");
        fromItsScreen.findViewById(R.id.btnSkip).performClick();
        // Null means this skip started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(fromItsScreen.isFinishing());
    }
}
