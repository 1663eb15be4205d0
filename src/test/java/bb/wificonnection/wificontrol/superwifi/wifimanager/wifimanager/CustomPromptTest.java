/*
 * Checks that a CustomPrompt built as a delete prompt reports "yes" through its result callback
 * when its yes button is clicked. The prompt is shown over a plain Robolectric activity, the
 * button is clicked, and the main looper is run so that posted work finishes before the single
 * result is checked.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomPromptTest {

    @Test
    public void yesOfADeletePromptAnswersYes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomPrompt prompt = new CustomPrompt(activity, R.style.Transparent, CustomPrompt.DELETE_PROMPT, LanguageDB.strDeletePrompt);
        // Declared final so the anonymous callback can add to it; it counts the results that
        // arrive, so a second report would fail the size check.
        final List<String> results = new ArrayList<String>();
        prompt.setDialogResult(new CustomPrompt.OnMyDialogResult() {
            public void finish(String result) {
                results.add(result);
            }
        });
        prompt.show();
        prompt.findViewById(R.id.btnYes).performClick();
        // Runs main-looper tasks queued for up to one second, so a result that is posted rather
        // than delivered at once is still counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, results.size());
        // Compared in lower case, so "Yes" or "YES" passes as well.
        assertEquals("yes", results.get(0).toLowerCase());
    }
}
