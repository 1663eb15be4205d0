/*
 * Tests WiFiPrioritySettings: a seek bar change and a checkbox tap made on screen are stored only
 * when the activity is torn down, and a fresh start must read both back into its views.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WiFiPrioritySettingsTest extends AppTestCase {

    @Test
    public void valuesAreSavedWhenLeavingAndReadBack() {
        ActivityController<WiFiPrioritySettings> controller = Robolectric.buildActivity(WiFiPrioritySettings.class).setup();
        WiFiPrioritySettings settings = controller.get();
        ((SeekBar) settings.findViewById(R.id.seekBaarForStrengthDiffrence)).setProgress(19);
        tap(settings.findViewById(R.id.checkBoxForCoolingPeriod));
        // The saved values are checked only after pause, stop and destroy, since leaving the
        // screen is when they are written.
        controller.pause().stop().destroy();
        // Progress 19 is stored as 20, so the stored difference is the bar position plus one, and
        // it is shown again as "20%".
        assertEquals(20, SharedData.get_Strength_Difference_Time(app));
        assertTrue(SharedData.get_Cooling_Period(app));
        WiFiPrioritySettings again = start(WiFiPrioritySettings.class);
        assertEquals("20%", text(again.getWindow().getDecorView(), R.id.txtViewForStrengthDifference));
        assertTrue(((CheckBox) again.findViewById(R.id.checkBoxForCoolingPeriod)).isChecked());
    }
}
