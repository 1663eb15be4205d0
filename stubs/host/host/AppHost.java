package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.MainActivity;
import mig.networkspy.NetworkSpy;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part, not the app's: starts the app under Robolectric as Android would start it from the
 * launcher, opens each screen and service the app itself starts, plays the user's steps, prints
 * what the screen shows and writes a screenshot. The stand-in servers of stubs/server answer the
 * app's calls to the outside.
 *
 * Run: mvn -q test -Dtest=AppHost -Dsteps="tap:I Understand;wait:2000"
 * Steps, separated by ';': tap:TEXT (a view showing TEXT, or with that id), long:TEXT, type:ID=TEXT,
 * wait:MS, back, shot:NAME, home (the Home key: the launcher's page shows), widget:PROVIDER (the
 * user puts one of the app's widgets, e.g. Widget or Widget_Small, on that page), point:X,Y (a tap
 * at that point of the screenshot, in its pixels), drag:X1,Y1,X2,Y2 (a finger moved from one point
 * to the other), apps:FILE (the apps' traffic counters grow to those of another apps file). Wi-Fi
 * comes from stubs/wifi.json (or -Dwifi=FILE), the other apps from stubs/apps.json (or -Dapps=FILE);
 * -Dmanufacturer=NAME makes the phone another maker's. The app's own output goes to target/app.log,
 * screenshots to target/screens. The phone reports the launcher's task on top while its home page
 * shows, else the app's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {WifiManagerShadow.class, TrafficStatsShadow.class, AppWidgetManagerShadow.class})
public class AppHost {
    private final PrintStream out = System.out;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    private int shots, toastsSeen;
    /** Time each step is given to settle, in milliseconds of the app's clock. */
    private static final long STEP = 2000;
    private Bitmap frame;
    /** The launcher's page with the widgets the user placed; shown while no screen of the app is. */
    private LinearLayout homePage;
    private ActivityController<Activity> launcher;
    private boolean atHome;
    private Boolean wifiWasOn;
    /** The screens a widget opened: going back from one of them shows the home screen again. */
    private final Set<Activity> openedFromHome = new HashSet<Activity>();

    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        PrintStream log = new PrintStream(new FileOutputStream("target/app.log"), true);
        System.setOut(log);
        System.setErr(log);
        StandInServer.start();
        // the phone's neighbour table, in place of this machine's
        NetworkSpy.ARP_TABLE = "stubs/device/proc/net/arp";
        if (System.getProperty("manufacturer") != null)
            ShadowBuild.setManufacturer(System.getProperty("manufacturer"));
        // the phone's shared storage is there, as on a phone (else the app turns to /data)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        DeviceWifi.load(app, System.getProperty("wifi", "stubs/wifi.json"));
        DeviceApps.load(app, System.getProperty("apps", "stubs/apps.json"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        open(launcher);
        follow(STEP);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.length() == 0)
                continue;
            out.println("> " + step);
            play(step);
            follow(STEP);
        }
        show();
        shot("final");
    }

    private void play(String step) throws Exception {
        String arg = step.indexOf(':') > 0 ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            touch(find(arg), false);
        } else if (step.startsWith("long:")) {
            touch(find(arg), true);
        } else if (step.startsWith("type:")) {
            ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null)
                dialog.onBackPressed();
            else
                top().onBackPressed();
        } else if (step.equals("home")) {
            goHome();
        } else if (step.startsWith("widget:")) {
            goHome();
            placeWidget(arg);
        } else if (step.startsWith("shot:")) {
            shot(arg);
        } else if (step.startsWith("point:") || step.startsWith("drag:")) {
            String[] p = arg.split(",");
            View window = root();
            // a dialog shows in the middle of the screen, as the screenshot draws it
            float dx = (window.getResources().getDisplayMetrics().widthPixels - window.getWidth()) / 2f;
            float dy = (window.getResources().getDisplayMetrics().heightPixels - window.getHeight()) / 2f;
            float x = Float.parseFloat(p[0]) - dx, y = Float.parseFloat(p[1]) - dy;
            touch(window, x, y, p.length == 2 ? x : Float.parseFloat(p[2]) - dx, p.length == 2 ? y : Float.parseFloat(p[3]) - dy, 50);
        } else if (step.startsWith("apps:")) {
            DeviceApps.load(RuntimeEnvironment.getApplication(), arg);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void goHome() {
        boolean wasHome = atHome;
        atHome = true;
        reportTopTask();
        if (!wasHome && !screens.isEmpty())
            screens.get(screens.size() - 1).pause().stop();
    }

    /** The task on top as the phone's ActivityManager tells it: the launcher's, or the app's. */
    private void reportTopTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = atHome || screens.isEmpty() ? new ComponentName("com.android.launcher", "com.android.launcher2.Launcher")
                : top().getComponentName();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** As a launcher does it: the widget's size and first layout come from the provider's info in the manifest. */
    private void placeWidget(String provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> c = Class.forName(app.getPackageName() + ".wifimanager." + provider);
        int info = app.getPackageManager().getReceiverInfo(new ComponentName(app, c), PackageManager.GET_META_DATA)
                .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        XmlResourceParser xml = app.getResources().getXml(info);
        while (xml.next() != XmlPullParser.START_TAG)
            ;
        String android = "http://schemas.android.com/apk/res/android";
        int layout = xml.getAttributeResourceValue(android, "initialLayout", 0);
        float dp = app.getResources().getDisplayMetrics().density;
        // sizes read back as text, such as "250.0dip"
        int width = (int) (dp * Float.parseFloat(xml.getAttributeValue(android, "minWidth").replaceAll("[a-z]+$", "")));
        int height = (int) (dp * Float.parseFloat(xml.getAttributeValue(android, "minHeight").replaceAll("[a-z]+$", "")));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        @SuppressWarnings("unchecked")
        int id = widgets.createWidget((Class<? extends AppWidgetProvider>) c, layout);
        home();
        LinearLayout.LayoutParams place = new LinearLayout.LayoutParams(width, height);
        place.bottomMargin = (int) (16 * dp);
        homePage.addView(widgets.getViewFor(id), place);
    }

    /** The alarms whose time has come go off: wall-clock ones by the wall clock, the others by the time since boot. */
    private void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime()))
                alarms.fireAlarm(alarm);
        }
    }

    /**
     * Lets time pass, as on a device: handlers, timers and background tasks run, and frames are drawn.
     * Each task of the main thread takes a millisecond, as on a phone, so that an animation that posts
     * itself again until its time is up comes to its end (Robolectric's clock stands still while a task
     * runs).
     */
    private void settle(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 50) {
            reportTopTask();
            long end = SystemClock.uptimeMillis() + 50;
            while (!main.getNextScheduledTaskTime().isZero() && main.getNextScheduledTaskTime().toMillis() <= end) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
            }
            if (SystemClock.uptimeMillis() < end)
                ShadowSystemClock.advanceBy(end - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            fireDueAlarms();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            if (!screens.isEmpty()) {
                View screen = top().getWindow().getDecorView();
                if (frame == null)
                    frame = Bitmap.createBitmap(screen.getResources().getDisplayMetrics().widthPixels,
                            screen.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(frame));
            }
        }
    }

    /** Opens the screens and services the app asked for; goes back to the screen below a finished one. */
    private void follow(long ms) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            settle(ms);
            boolean changed = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> service = component(intent, Service.class);
                if (service != null) {
                    out.println("  service " + service.getSimpleName());
                    Robolectric.buildService(service, intent).create().startCommand(0, 1);
                }
            }
            List<Intent> started = new ArrayList<Intent>();
            while ((intent = shadowOf(app).getNextStartedActivity()) != null)
                started.add(0, intent);
            for (Intent next : started)
                changed |= open(next);
            boolean wifiOn = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            if (wifiWasOn != null && wifiOn != wifiWasOn)
                out.println("  Wi-Fi " + (wifiOn ? "on" : "off"));
            wifiWasOn = wifiOn;
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            while (!screens.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                done.pause().stop().destroy();
                if (screens.isEmpty() || openedFromHome.remove(done.get()))
                    atHome = true;
                else
                    screens.get(screens.size() - 1).restart().resume();
                changed = true;
            }
            if (!changed)
                return;
        }
    }

    private boolean open(Intent intent) {
        Class<? extends Activity> activity = component(intent, Activity.class);
        if (activity == null) {
            out.println("  leaves the app: " + intent);
            return false;
        }
        out.println("  opens " + activity.getSimpleName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> cleared : screens)
                cleared.get().finish();
            while (!screens.isEmpty())
                screens.remove(screens.size() - 1).pause().stop().destroy();
        }
        if (!screens.isEmpty() && !atHome)
            screens.get(screens.size() - 1).pause();
        screens.add(Robolectric.buildActivity(activity, intent).setup());
        if (atHome)
            openedFromHome.add(top());
        atHome = false;
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> Class<? extends T> component(Intent intent, Class<T> kind) {
        if (intent.getComponent() == null)
            return null;
        try {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            return kind.isAssignableFrom(c) ? (Class<? extends T>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                top = dialog;
        return top;
    }

    private View root() {
        if (atHome)
            return home();
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view showing the text, or with that id; one that takes taps before one that doesn't. */
    private View find(String what) {
        View found = find(root(), what, true);
        if (found == null)
            found = find(root(), what, false);
        if (found == null && !atHome && topDialog() != null)
            found = find(top().getWindow().getDecorView(), what, false);
        if (found == null)
            throw new IllegalStateException("nothing shows \"" + what + "\" on " + (atHome ? "the home screen" : top().getClass().getSimpleName()));
        return found;
    }

    /** Whether the view is on the screen: shown, and not scrolled or paged out of sight. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private View find(View view, String what, boolean tappable) {
        if (!onScreen(view))
            return null;
        if (!tappable || view.isClickable() || view.isLongClickable()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(what))
                return view;
            try {
                if (view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(what))
                    return view;
            } catch (Exception e) {
                // an id given at run time has no name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), what, tappable);
                if (child != null)
                    return child;
            }
        }
        return null;
    }

    /** A finger on the middle of the view: the touch goes through its window as Android sends it. */
    private void touch(View view, boolean longPress) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), x, y, x, y, longPress ? 800 : 50);
    }

    /** A finger put down on the window, held, moved in steps to the second point and lifted there. */
    private void touch(View window, float x, float y, float toX, float toY, long hold) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(hold);
        if (x != toX || y != toY) {
            for (int i = 1; i <= 10; i++) {
                window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
                settle(50);
            }
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The launcher's page, a plain one until the user puts widgets on it. */
    private View home() {
        if (homePage == null) {
            float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
            launcher = Robolectric.buildActivity(Activity.class).setup();
            homePage = new LinearLayout(launcher.get());
            homePage.setOrientation(LinearLayout.VERTICAL);
            homePage.setBackgroundColor(Color.rgb(38, 50, 56));
            homePage.setPadding((int) (16 * dp), (int) (32 * dp), (int) (16 * dp), 0);
            launcher.get().setContentView(homePage);
        }
        return launcher.get().getWindow().getDecorView();
    }

    private void show() {
        if (atHome) {
            out.println("== the home screen");
            texts(home(), "  ");
            return;
        }
        out.println("== " + top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.println("== dialog over it");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void texts(View view, String indent) {
        if (!onScreen(view))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), indent);
    }

    private void shot(String name) throws Exception {
        View screen = atHome ? home() : top().getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels, height = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(screen, canvas, width, height, View.MeasureSpec.EXACTLY);
        Dialog dialog = atHome ? null : topDialog();
        if (dialog != null) {
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            draw(window, canvas, width, height, View.MeasureSpec.AT_MOST);
        }
        File file = new File("target/screens", (++shots) + "-" + name + ".png");
        FileOutputStream png = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        out.println("screenshot " + file.getPath());
    }

    private static void draw(View view, Canvas canvas, int width, int height, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
