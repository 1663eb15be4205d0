/*
 * Follows the launch path: MainActivity finishes itself and starts either the consent screen or
 * the home screen, depending on whether PrivacyPreference records acceptance. The first test walks
 * the whole chain, building each started activity from the intent the one before it sent, and
 * checks that accepting stores the flag and that the home pager opens on page 1. The second test
 * sets the flag first and expects the home screen at once.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import mig.slider.MainMenuNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher, the consent prompt on a first start, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds MainActivity through its lifecycle and returns the intent it started, after asserting
     * that it is finishing, so the launcher never stays on screen. If nothing was started this
     * returns null and the caller's getComponent call fails.
     */
    private Intent launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentThenOpensHomeOnManager() {
        Intent next = launch();
        assertEquals(PrivacyPolicyDialog.class.getName(), next.getComponent().getClassName());
        PrivacyPolicyDialog consent = Robolectric.buildActivity(PrivacyPolicyDialog.class, next).setup().get();
        // Clicking the view with id more is what accepts here; the next line checks that the
        // stored flag is true afterwards.
        consent.findViewById(R.id.more).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(new PrivacyPreference(RuntimeEnvironment.getApplication()).getAccepted());
        Intent home = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainMenuNew.class.getName(), home.getComponent().getClassName());
        MainMenuNew menu = Robolectric.buildActivity(MainMenuNew.class, home).setup().get();
        // The home pager must open on index 1, not on the first page.
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.view_pager_homepage)).getCurrentItem());
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Set before launch() so that the choice made while MainActivity starts already sees
        // acceptance.
        new PrivacyPreference(RuntimeEnvironment.getApplication()).setAccepted(true);
        assertEquals(MainMenuNew.class.getName(), launch().getComponent().getClassName());
    }
}
