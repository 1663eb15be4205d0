package bb.wificonnection.wificontrol.superwifi.wifimanager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppWidgetManagerShadow;
import host.DeviceWifi;
import host.TrafficStatsShadow;
import host.WifiManagerShadow;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WidgetSpeed;
import mig.DbHandler.DbHandler;
import mig.networkspy.NetworkSpy;
import mig.slider.MainMenuNew;
import mig.slider.ToolsFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests through the app as the host runs it: the phone's Wi-Fi from stubs/wifi.json, the
 * process-wide state of the app reset before each test, as a fresh start of the app would have it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WifiManagerShadow.class, TrafficStatsShadow.class, AppWidgetManagerShadow.class})
public abstract class AppTestCase {
    private static final String DOWNLOAD = WidgetSpeed.downloadURL, UPLOAD = WidgetSpeed.uploadURL;
    /** The phone's neighbour table, in place of this machine's. */
    private static final String PHONE_ARP_TABLE = "stubs/device/proc/net/arp";
    protected Application app;
    protected DbHandler db;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone's shared storage is there, as on a phone (else the app turns to /data)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // and the app's folder on it, which its home screen makes on the first start, still empty
        File folder = new File(Utility.FOLDER_PATH_EXTERNAL);
        folder.mkdirs();
        for (File saved : folder.listFiles())
            saved.delete();
        Field instance = DbHandler.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DbHandler.getInstanse(app);
        MainMenuNew.add = true;
        MainMenuNew.isPriorityActivated = true;
        ToolsFragment.isPageLoaded = false;
        ToolsFragment.demoView = null;
        DeviceWifi.load(app, "stubs/wifi.json");
        TrafficStatsShadow.clear();
        NetworkSpy.ARP_TABLE = PHONE_ARP_TABLE;
        WidgetSpeed.downloadURL = DOWNLOAD;
        WidgetSpeed.uploadURL = UPLOAD;
    }

    /** The speed-test server's host names stop resolving, as when it can't be reached. */
    protected static void speedServerUnreachable() {
        WidgetSpeed.downloadURL = DOWNLOAD.replace("lh3.googleusercontent.com", "unreachable.invalid");
        WidgetSpeed.uploadURL = UPLOAD.replace("speedtest.example", "unreachable.invalid");
    }

    /** Lets the app's clock and its background work run until the condition holds, for 15 s at most. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        idle(100);
    }

    protected WifiManager wifi() {
        return (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
    }

    /** Lets the app's clock run: handlers, posted work and animations. */
    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The screens a test opened, closed after it so that none of their timers runs into the next test. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(activity, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the test already finished
            }
        }
        opened.clear();
    }

    /** The app's latest request to start this activity, which must have come. */
    protected <T extends Activity> T next(Class<T> expected) {
        return start(expected, started(expected));
    }

    protected Intent started(Class<? extends Activity> expected) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName()))
                return intent;
        throw new AssertionError("the app did not start " + expected.getSimpleName());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on a view, a RippleView's ripple played out. */
    protected static void tap(View view) {
        view.performClick();
        idle(500);
    }

    /** A finger on the view and off again, for rows that act on their touches. */
    protected static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    /** The network id of a saved network. */
    protected int saved(String ssid) {
        for (WifiConfiguration config : wifi().getConfiguredNetworks())
            if (config.SSID.equals("\"" + ssid + "\""))
                return config.networkId;
        return -1;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
