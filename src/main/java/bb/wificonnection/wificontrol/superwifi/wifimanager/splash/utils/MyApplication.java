package bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity.Start_Activity;

/**
 * The app's Application: it sets the ad unit ids up before any screen reads them.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Start_Activity.adModel = new Start_Activity.AdModel(getString(R.string.admob_interstitial_id),
                getString(R.string.fb_interstitial_id));
    }

    /**
     * Places the banner ad of a screen into its container. No ad service is reachable from this
     * build, so no banner is placed and the container stays empty.
     */
    public static void showAdBanner(Activity activity, FrameLayout adContainer) {
    }
}
