package bb.wificonnection.wificontrol.superwifi.wifimanager;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.MainActivity;
import mig.slider.MainMenuNew;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next);
        MainMenuNew home = Robolectric.buildActivity(MainMenuNew.class, next).setup().get();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(home);
    }
}
