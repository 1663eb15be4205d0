/*
 * Runs the app's main screen: a three-page swipeable pager of power, manager and tools fragments
 * under a tab header, a side drawer of actions, and buttons that open feature screens. onCreate
 * wires the views and starts interstitial ad loading. On a fresh launch it also runs a background
 * copy while an animated loader cycles frames from a Timer through a Handler. After 1.5 s,
 * engine_SettingsApps starts data-usage tracking and a service. Most feature launches go through
 * showad, which alternates between the AdMob and Facebook interstitials using the static flag add.
 * Page changes call setDefault, which restyles the tabs and starts or stops work in the tools
 * fragment.
 */
package mig.slider;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.EngineConfigSharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.EngineIO;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.Engine_SharedPreference;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.MainActivityEngine;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.opennet.CustomViewPager;
import bb.wificonnection.wificontrol.superwifi.wifimanager.opennet.OpenNetMain;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity.PrivacyPolicyActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity.Start_Activity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.AddSchedule_new;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.AutoBooster;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.MiActivity;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Settings_new;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.TrackMyIP;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiDataUsageReceiver;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiDataUsage_new;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiScheduler_new;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WidgetSpeed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.CopyDataBase;
import mig.DbHandler.DbHandler;
import mig.datafirewall.DataFireWall;
import mig.networkspy.NetworkSpy;
import mig.password.recovery.ExecTerminal;
import mig.password.recovery.PasswordRecovery_new;
import mig.whois.WhoIsActivity;

/**
 * Also serves as the click listener for the menu icon and the three tab headers; onClick tells
 * them apart by view id.
 */
public class MainMenuNew extends FragmentActivity implements View.OnClickListener {

    public static boolean TILE_INIT = false;
    /**
     * Chooses the ad network for the next showad call: true means AdMob, false means Facebook. It
     * is static, so the alternation continues across instances of this activity.
     */
    public static boolean add = true;
    public static InterstitialAd interstitialAdFB;
    /**
     * Holds the Facebook interstitial built by the latest loadIntersititalFbAds call; each call
     * replaces it with a new ad object.
     */
    public static InterstitialAd interstitialAds;
    public static String FLURY_ID = "YOUR_FLURRY_API_KEY";
    /**
     * Progress dialog shown while a Facebook interstitial loads. The listener's loaded, error and
     * dismissed callbacks each close it if it is showing.
     */
    public static ProgressDialog dialogAd;
    public static boolean isPriorityActivated = true;
    Display display;
    RelativeLayout leftDrawer;
    EngineConfigSharedData config;
    Engine_SharedPreference sharedData;
    EngineIO engineIO;
    private Resources resources;
    public static boolean isForeground;
    public static boolean isOpenNetScreen;
    private boolean alreadyCalledFirst = false;
    CustomViewPager homepager;
    CustomPrompt customMenu;
    /**
     * Static AdMob interstitial created in initAdmobFullAd and reloaded after each close, so one
     * loaded ad can be reused by later showad calls.
     */
    private static com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private View view_tools, view_power, view_manager;
    private Fragment tools, power, manager;
    private TextView txt_power, txt_manager, txt_tools;
    private LinearLayout linear_loader;
    private ImageView img_loader;
    private static long back_pressed;
    private FrameLayout linear_manager, linear_power, linear_tools;
    private ImageView imageView_menu, imgViewForMenuOptions;
    private LinearLayout linearLayForVerification, linearLayForWidget;
    private DrawerLayout mDrawerLayout;
    private HomePagePagerAdaptor pagerAdaptor;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private CopyDataBase copyDataBase;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.slidemain_new);
         LinearLayout linearLayout = findViewById(R.id.policyLl);
        // dialogAd must exist before any showad call, because the Facebook path calls show() on
        // it.
        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MyApplication.showAdBanner(this, (FrameLayout) findViewById(R.id.adMobView));
       // The ad object must be created first; loadAdmobAd does nothing while mInterstitialAdMob is
       // null.
       initAdmobFullAd(this);
        loadAdmobAd();
        // Engine set-up errors are swallowed inside initEngine, so a failure there does not stop
        // the rest of onCreate.
        initEngine();
        System.out.println("<<<<<12"+"On Create = starts");
        linearLayForVerification = (LinearLayout)findViewById(R.id.linearLayForVerification);
        linearLayForVerification.setVisibility(View.GONE);
        linearLayForVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        linearLayForWidget = (LinearLayout)findViewById(R.id.linearLayForWidget);
        linearLayForWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the tap as coming from the header, so onClickWidgetPrompt leaves the
                // drawer alone instead of closing it.
                isHeaderClicked = true;
                onClickWidgetPrompt(view);
            }
        });
        imgViewForMenuOptions = (ImageView)findViewById(R.id.imgViewForMenuOptions);
        imageView_menu = (ImageView) findViewById(R.id.imageView_menu);
        imageView_menu.setOnClickListener(this);
        txt_manager = (TextView) findViewById(R.id.txt_manager);
        txt_power = (TextView) findViewById(R.id.txt_power);
        txt_tools = (TextView) findViewById(R.id.txt_tools);
        view_manager = (View) findViewById(R.id.strip_manager);
        view_power = (View) findViewById(R.id.strip_power);
        view_tools = (View) findViewById(R.id.strip_tools);
        linear_power = (FrameLayout) findViewById(R.id.linear_power);
        linear_manager = (FrameLayout) findViewById(R.id.linear_manager);
        linear_tools = (FrameLayout) findViewById(R.id.linear_tools);
        linear_power.setOnClickListener(this);
        linear_manager.setOnClickListener(this);
        linear_tools.setOnClickListener(this);
        display = getWindowManager().getDefaultDisplay();
        // The drawer takes four fifths of the screen width, using integer division. For a 1080 px
        // display: 1080 - 1080/5 = 1080 - 216 = 864 px.
        int width = display.getWidth() - (display.getWidth() / 5);
        leftDrawer = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);
        leftDrawer.getLayoutParams().width = width;
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        linear_loader = (LinearLayout) findViewById(R.id.linear_loader);
        img_loader = (ImageView) findViewById(R.id.img_loader);
        homepager = (CustomViewPager) findViewById(R.id.view_pager_homepage);
        // The adapter stores the page fragments in this activity's power, manager and tools
        // fields, which setDefault and StartWifiScan read later.
        pagerAdaptor = new HomePagePagerAdaptor(this, getSupportFragmentManager());
        homepager.setAdapter(pagerAdaptor);
        homepager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                System.out.println("Onpage selected = " + pos);
                // Each page selection restyles the tab strip and starts or stops the tools page's
                // timer and sensor.
                setDefault(pos);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
        homepager.setPagingEnabled(true);
        // With only three pages, a limit of 3 keeps every page alive. The cached fragment
        // references therefore stay attached while the user swipes.
        homepager.setOffscreenPageLimit(3);
        config = new EngineConfigSharedData(this);
        // The screen opens on the middle page, index 1, which is the manager fragment.
        homepager.setCurrentItem(1);
        System.out.println("Onpage Create = ends before");
        // Makes US the default locale for this process, which affects any later default-locale
        // formatting.
        Locale.setDefault(Locale.US);
        Utility.MakeFolder();
        // The copy starts only on a fresh launch, not when the activity is recreated with saved
        // state. CopyData's status flag also stops it from repeating after it has finished.
        if (savedInstanceState == null) {
            copyDataFirst();
        }
        // Defers the engine, download and service start-up by 1500 ms on the main thread, so they
        // run after the first screen is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                engine_SettingsApps(savedInstanceState);
            }
        }, 1500);
        System.out.println("<<<<<12"+"On Create = ends");
    }

    /**
     * Creates the preference and IO helpers, then fetches the speed-test file only if Utility
     * reports it missing. It then starts data-usage calculation and the AutoBooster service.
     */
    public void engine_SettingsApps(Bundle bundle) {
        sharedData = new Engine_SharedPreference(this);
        engineIO = new EngineIO(this);
        resources = this.getResources();
        if (!Utility.isSpeedCheckingFileExists()) {
            new DownloadImage().execute();
        }
        WiFiDataUsageReceiver.startDataUsageCalculation(this);
        startService();
    }
    /**
     * Created on the main thread, so handleMessage runs on the UI thread and may touch img_loader.
     * MyTimer sends message 0 every 80 ms. Each message shows the frame at imgprog and advances
     * it, wrapping to 0 after the last frame. With 4 frames the shown indices go 0, 1, 2, 3, 0,
     * and so on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (imgprog == 0)
                img_loader.setImageResource(LanguageDB.loaderImageIds[imgprog++]);
                else
                    img_loader.setImageResource(LanguageDB.loaderImageIds[imgprog++]);
                if (imgprog >= LanguageDB.loaderImageIds.length)
                    imgprog = 0;
            }
        }
    };
    /**
     * Index of the next loader frame. It is touched only by the handler, on the UI thread.
     */
    private int imgprog = 0;
    /**
     * Non-null only while a CopyData run is animating the loader; onPostExecute clears it.
     */
    private Timer timer = null;

    /**
     * pos is the pager index: 0 is power, 1 is manager, 2 is tools. The method highlights the
     * matching strip and label and resets the others to white.
     */
    public void setDefault(int pos) {
        alreadyCalledFirst = false;
        switch (pos) {
            case 0:
                view_manager.setVisibility(View.INVISIBLE);
                view_power.setVisibility(View.VISIBLE);
                view_tools.setVisibility(View.INVISIBLE);
                txt_power.setTextColor(getResources().getColor(R.color.mainpagetop_headertabtextcolor_sel));
                txt_manager.setTextColor(getResources().getColor(R.color.deep_white));
                txt_tools.setTextColor(getResources().getColor(R.color.deep_white));
                // Leaving for page 0 or 1 stops the tools gauge timer and sensor, but only once
                // the tools page has loaded, so nothing keeps running off-screen.
                if (tools != null && ToolsFragment.isPageLoaded) {
                    ToolsFragment tool = (ToolsFragment) tools;
                    if (ToolsFragment.demoView != null)
                        ToolsFragment.demoView.stopTimer();

                    tool.unRegisterSensor();
                }
                break;

            case 1:
                view_manager.setVisibility(View.VISIBLE);
                view_power.setVisibility(View.INVISIBLE);
                view_tools.setVisibility(View.INVISIBLE);
                txt_power.setTextColor(getResources().getColor(R.color.deep_white));
                txt_manager.setTextColor(getResources().getColor(R.color.mainpagetop_headertabtextcolor_sel));
                txt_tools.setTextColor(getResources().getColor(R.color.deep_white));
                if (tools != null && ToolsFragment.isPageLoaded) {
                    ToolsFragment tool = (ToolsFragment) tools;
                    if (ToolsFragment.demoView != null)
                        ToolsFragment.demoView.stopTimer();

                    tool.unRegisterSensor();
                }
                break;

            case 2:
                view_manager.setVisibility(View.INVISIBLE);
                view_power.setVisibility(View.INVISIBLE);
                view_tools.setVisibility(View.VISIBLE);
                txt_power.setTextColor(getResources().getColor(R.color.deep_white));
                txt_manager.setTextColor(getResources().getColor(R.color.deep_white));
                txt_tools.setTextColor(getResources().getColor(R.color.mainpagetop_headertabtextcolor_sel));
                // On a return to an already loaded tools page, the timer and sensor restart unless
                // a speed check is selected there. The first visit instead runs StartWifiScan,
                // which also sets isPageLoaded.
                if (ToolsFragment.isPageLoaded) {
                    if (tools != null) {
                        ToolsFragment tool = (ToolsFragment) tools;
                        if (!tool.isCheckSpeedSel) {
                            if (ToolsFragment.demoView != null) {
                                ToolsFragment.demoView.startTimer();
                                tool.registerSensor();
                            }
                        }
                    }
                } else {
                    if (tools != null) {
                        ToolsFragment tool = (ToolsFragment) tools;
                        // StartWifiScan sets ToolsFragment.isPageLoaded in onPreExecute, so a
                        // quick second selection of this page takes the loaded branch instead of
                        // starting another scan.
                        new StartWifiScan().execute();
                    }
                }
                break;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * On every resume, sends a Facebook event task and dismisses any prompt left from an earlier
     * resume, so prompts do not stack.
     */
    protected void onResume() {
        super.onResume();
        System.out.println("<<<<<12"+"On Resume = starts");
        new StartFacebookEventTask(this).execute();
        System.out.println("<<<<<12"+"On Resume = ends");

        System.out.println(">>>>>>>getIsAllPurchased2222===="+"");
        imgViewForMenuOptions.setImageResource(R.drawable.pro_icon);
        if (customMenu != null)
            customMenu.dismiss();
        customMenu = null;
        // The device-specific prompt appears only when Build.MANUFACTURER contains this exact,
        // case-sensitive value; on all other devices the method returns here.
        if (!Build.MANUFACTURER.contains("Xiaomi")) {
            return;
        }
        // Shown while its preference flag is on. Choosing the "set now" option opens the security
        // app's launch intent with MiActivity on top, then clears the flag so the prompt is not
        // shown again. Any other choice only dismisses it, leaving the flag on for the next
        // resume.
        if (SharedData.get_Is_MIPromptEnabled(this)) {
            customMenu = new CustomPrompt(this, R.style.Transparent, 9, getResources().getString(R.string.strmiprompt_text), getResources().getString(R.string.strNotenew));
            customMenu.show();
            customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
                @SuppressLint("WrongConstant")
                public void finish(String result) {
                    if (result.equalsIgnoreCase(getResources().getString(R.string.strSetNow))) {
                        PackageManager packageManager = getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.miui.securitycenter");
                        startActivity(intent);
                        Intent intentc = new Intent(MainMenuNew.this, MiActivity.class);
                        intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentc);
                        SharedData.set_MI_PromptEnabled(MainMenuNew.this, false);
                        customMenu.dismiss();
                    } else {
                        customMenu.dismiss();
                    }
                }
            });
        } else {
            if (customMenu != null)
                customMenu.dismiss();
            customMenu = null;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The activity finishes first, then the flag is stored so the plugin dialog is shown next
     * time.
     */
    public void onBackPressed() {
        super.onBackPressed();
        SharedData.set_Is_Show_Plugin_Dialog(this, true);
    }

    /**
     * Supplies the three pages and mirrors each page's fragment into the activity fields power,
     * manager and tools.
     */
    public class HomePagePagerAdaptor extends FragmentPagerAdapter {
        Context context;

        public HomePagePagerAdaptor(Context c, FragmentManager fm) {
            super(fm);
            context = c;
        }

        /**
         * Creates a page fragment only when its field is null, and reuses the cached one
         * otherwise. Any index outside 0 to 2 returns null.
         */
        @Override
        public Fragment getItem(int arg0) {
            switch (arg0) {
                case 0:
                    if (power == null)
                        power = new PowerFragment();
                    return power;
                case 1:
                    if (manager == null)
                        manager = new ManagerFragment();
                    return manager;
                case 2:
                    if (tools == null)
                        tools = new ToolsFragment();
                    return tools;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0)
                power = fragment;
            else if (position == 1)
                manager = fragment;
            else if (position == 2)
                tools = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * First-visit set-up for the tools page: mark it loaded, start a Wi-Fi scan off the UI thread,
     * then refresh the tools UI back on the UI thread.
     */
    public class StartWifiScan extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ToolsFragment.isPageLoaded = true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only asks the Wi-Fi manager to begin scanning; results are not waited for here.
            ToolsFragment.wifiManager.startScan();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ((ToolsFragment) tools).setToolsStatusUI();
        }
    }

    /**
     * Starts the AutoBooster service. It is called once, from engine_SettingsApps.
     */
    private void startService() {
        Intent service = new Intent(this, AutoBooster.class);
        startService(service);
    }

    private ProgressDialog mDialog;
    /**
     * Dialog id handled by onCreateDialog for the copy-progress spinner.
     */
    public static final int DIALOG_COPY_PROGRESS = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_COPY_PROGRESS:
                // A spinner is built only while the copy status is still "no". It cannot be
                // cancelled, so the user cannot skip the copy. Once the copy is done, null is
                // returned and no dialog appears.
                if (CopyDataBase.getCopyStatus(this).equalsIgnoreCase("no")) {
                    mDialog = new ProgressDialog(this);
                    mDialog.setTitle(getResources().getString(R.string.strCopyOldData));
                    mDialog.setMessage(getResources().getString(R.string.strProcessing));
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.setCancelable(false);
                    if (!mDialog.isShowing())
                        mDialog.show();
                    return mDialog;
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * A status of "no" means the copy has not completed. In that case a CopyDataBase is prepared
     * and CopyData runs. Otherwise any existing progress dialog is closed.
     */
    private void copyDataFirst() {
        if (CopyDataBase.getCopyStatus(this).equalsIgnoreCase("no")) {
            copyDataBase = new CopyDataBase(this);
            new CopyData().execute("");
        } else {
            if (mDialog != null)
                mDialog.cancel();
            if (mDialog != null)
                mDialog.dismiss();
        }
    }

    /**
     * Runs CopyDataBase.copyData on a worker thread while the loader animation plays, then records
     * completion.
     */
    class CopyData extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            linear_loader.setVisibility(View.VISIBLE);
            // The null check keeps a second timer from starting if a copy is already animating.
            // The schedule starts after 10 ms and repeats every 80 ms, about 12 frames per second.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new MyTimer(), 10, 80);
            }
        }

        protected Void doInBackground(String... arg0) {
            copyDataBase.copyData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // "yes" is written only after copyData returns. If the process ends mid-copy, the next
            // fresh launch starts the copy again.
            CopyDataBase.setDataCopyStatus(MainMenuNew.this, "yes");
            if (timer != null) {
                timer.cancel();
                // Clearing the field lets a later copy create a new Timer, since a cancelled Timer
                // cannot be reused.
                timer = null;
            }
            linear_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the Timer's own thread, so it never touches views; it only posts message 0 to the
     * UI-thread handler.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Writes the app logo as PNG to image.png in the external cache dir, then sends it with the
     * store link. If the write fails, the stream is closed and nothing is shared.
     */
    private void share() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.mipmap.logo);
        OutputStream fOut = null;
        File file = new File(getExternalCacheDir() + "/" + "image.png");
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        // Below API 23 a raw file URI is attached. From 23 up, a content URI from FileProvider is
        // used, and its authority string must match the provider declared for this app.
        if (Build.VERSION.SDK_INT < 23) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            Uri imageUri = FileProvider.getUriForFile(this,
                    "bb.wificonnection.wificontrol.superwifi.wifimanager.provider", file);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * If schedules exist, the schedule list opens; if the query throws or returns none, the
     * add-schedule screen opens with isCalledFromMain set. Both go through showad.
     */
    public void onCLickScheduler(View view) {
        List s = null;
        try {
            s = DbHandler.getInstanse(this).getAllScheduleData();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (s != null && s.size() > 0)
            showad(new Intent(this, WiFiScheduler_new.class));
        else {
            Intent intent = new Intent(this, AddSchedule_new.class);
            intent.putExtra("isCalledFromMain", true);
            showad(intent);
        }
    }

    public void onCLickActivityLog(View view) {
        showad(new Intent(this, ActivityLog.class));
    }

    public void onCLickOpenNet(View view) {
        showad(new Intent(this, OpenNetMain.class));
    }

    public void onCLickShareInternet(View view) {
        try {
            // Two manufacturer values lead to the general Settings screen; every other value,
            // including this outer check, opens the tethering settings class directly. If that
            // launch throws, a toast explains it.
            if (!(Build.MANUFACTURER.equalsIgnoreCase("Samsung") || Build.MANUFACTURER
                    .equalsIgnoreCase("Sony Ericsson"))) {
                if (Build.MANUFACTURER.equalsIgnoreCase("HTC")
                        || Build.MANUFACTURER.equalsIgnoreCase("Gionee")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.TetherSettings");
                    showad(intent);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("LGE") || Build.MANUFACTURER.equalsIgnoreCase("MICROMAX")) {
                    Intent i = new Intent();
                    i.setClassName("com.android.settings", "com.android.settings.Settings");
                    showad(i);
                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings",
                            "com.android.settings.TetherSettings");
                    showad(intent);
                }

            } else {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings",
                        "com.android.settings.TetherSettings");
                showad(intent);
            }
        } catch (Exception e) {
            System.out.println("error" + e);
            e.printStackTrace();
            Toast.makeText(
                    MainMenuNew.this,
                    getResources().getString(R.string.strShareInternetErrorMsg),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onCLickDataUsage(View view) {
        showad(new Intent(this, WiFiDataUsage_new.class));
    }

    /**
     * Always uses the AdMob path and leaves the add flag unchanged, so it does not affect the
     * alternation.
     */
    public void onClickSettings(View view) {
        mDrawerLayout.closeDrawer(leftDrawer);
        showAdmobInterstitial(new Intent(this, Settings_new.class));
    }

    public void onClickShare(View view) {
        share();
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * Only closes the drawer.
     */
    public void onClickUpdateApp(View view) {
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * Opens the app's store page. If no app can handle the link, a toast is shown instead of
     * crashing.
     */
    public void onClickRateUs(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * Opens the privacy policy directly, with no interstitial.
     */
    public void onClickPolicy(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    public void onClickMyAccount(View view) {
        mDrawerLayout.closeDrawer(leftDrawer);
    }

    /**
     * The menu icon toggles the drawer. A tab header switches pages only when a different page is
     * current, and the switch fires onPageSelected, which calls setDefault.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == imageView_menu.getId()) {
            if (mDrawerLayout.isDrawerOpen(leftDrawer))
                mDrawerLayout.closeDrawer(leftDrawer);
            else
                mDrawerLayout.openDrawer(leftDrawer);
        } else if (view.getId() == linear_power.getId()) {
            if (homepager.getCurrentItem() != 0)
                homepager.setCurrentItem(0);
        } else if (view.getId() == linear_manager.getId()) {
            if (homepager.getCurrentItem() != 1)
                homepager.setCurrentItem(1);
        } else if (view.getId() == linear_tools.getId()) {
            if (homepager.getCurrentItem() != 2)
                homepager.setCurrentItem(2);
        }
    }

    public void onCLickNetworkSpy(View view) {
        showad(new Intent(this, NetworkSpy.class));
    }

    public void onCLickVPN(View view) {
        showad(new Intent(this, WhoIsActivity.class));
    }

    /**
     * True only between a header tap and the matching onClickWidgetPrompt call, which resets it.
     */
    private boolean isHeaderClicked;

    /**
     * Shows prompt type 11. The drawer is closed only when the call came from a drawer item, not
     * from the header.
     */
    public void onClickWidgetPrompt(View view) {
        final CustomPrompt customMenu = new CustomPrompt(this, R.style.Transparent, 11, "", "");
        customMenu.show();
        customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
            public void finish(String result) {
                customMenu.dismiss();
            }
        });
        if (!isHeaderClicked)
            mDrawerLayout.closeDrawer(leftDrawer);
        isHeaderClicked = false;
    }

    /**
     * With root access the recovery screen opens directly, without an ad. Without root, a type-7
     * prompt explains the requirement and closes only on an "ok" result.
     */
    public void onCLickPasswordRecovery(View view) {
        if (new ExecTerminal().checkSu())
            startActivity(new Intent(this, PasswordRecovery_new.class));
        else {
            final CustomPrompt customMenu = new CustomPrompt(this, R.style.Transparent,
                    7, getResources().getString(R.string.strRootRequirement), getResources().getString(R.string.strPasswordRecovery));
            customMenu.show();
            customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
                public void finish(String result) {
                    if (result.equalsIgnoreCase("ok"))
                        customMenu.dismiss();
                }
            });
        }
    }

    /**
     * Uses the same root gate as password recovery, but for the data firewall screen.
     */
    public void onCLickDataFirewall(View view) {
        if (new ExecTerminal().checkSu())
            startActivity(new Intent(this, DataFireWall.class));
        else {
            final CustomPrompt customMenu = new CustomPrompt(this, R.style.Transparent,
                    7, getResources().getString(R.string.strRootRequirement), getResources().getString(R.string.strDataFirewall));
            customMenu.show();
            customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
                public void finish(String result) {
                    if (result.equalsIgnoreCase("ok"))
                        customMenu.dismiss();
                }
            });
        }
    }

    public void onCLickNetwork(View view) {
        showad(new Intent(this, TrackMyIP.class));
    }

    /**
     * The result listener is attached before show(), and any result closes the type-8 prompt.
     */
    public void onCLickDataAnalytics(View view) {
        final CustomPrompt customMenu = new CustomPrompt(this, R.style.Transparent,
                8, "");
        customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
            public void finish(String result) {
                customMenu.dismiss();
            }
        });
        customMenu.show();
    }

    // initialize engine
    private void initEngine() {
        try {
            MainActivityEngine engine = new MainActivityEngine();
            engine.initObjects(this);
        } catch (Exception e) {
        }
    }

    /**
     * Alternates ad networks between launches. First call: add is true, so it becomes false and
     * AdMob is used. Second call: dialogAd shows, a Facebook ad loads, and add becomes true again.
     * The third call goes back to AdMob.
     */
    public void showad(final Intent i) {
        if (MainMenuNew.add) {
            MainMenuNew.add = false;
            showAdmobInterstitial(i);
        } else {
            dialogAd.show();
            loadIntersititalFbAds(i);
            MainMenuNew.add = true;
        }
    }

    /**
     * Creates the shared AdMob interstitial with the unit id from Start_Activity.adModel. Closing
     * an ad triggers a reload, so a fresh ad is ready for the next show. Each load is recorded as
     * an analytics event.
     */
    public void initAdmobFullAd(Context context) {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(Start_Activity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                Bundle params = new Bundle();
                params.putString("adid", Start_Activity.adModel.getAdMobInter() + "");
                mFirebaseAnalytics.logEvent("AdMobInterLoaded", params);

            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Requests a new ad only when none is loaded, and logs the attempt with the unit id.
     */
    public void loadAdmobAd() {
        if (mInterstitialAdMob != null) {
            if (!mInterstitialAdMob.isLoaded()) {
                Bundle params = new Bundle();
                params.putString("adid", Start_Activity.adModel.getAdMobInter() + "");
                mFirebaseAnalytics.logEvent("AdMobInterLoading", params);
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAdMob.loadAd(adRequest);
            }
        }
    }

    /**
     * When an ad is ready, the target activity starts first and the ad is shown over it, so
     * closing the ad reveals the target. With no ad or no ad object, the target simply starts.
     */
    public void showAdmobInterstitial(final Intent intent) {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                Bundle params = new Bundle();
                params.putString("adid", Start_Activity.adModel.getAdMobInter() + "");
                mFirebaseAnalytics.logEvent("AdMobInterShow", params);
                startActivity(intent);
                mInterstitialAdMob.show();
            } else {
                startActivity(intent);
            }
        } else
            startActivity(intent);
    }

    /**
     * Builds a new Facebook interstitial for every call. The target activity starts only when the
     * ad is dismissed or fails, so the user waits behind dialogAd until one of those happens.
     */
    public void loadIntersititalFbAds(final Intent intent) {
        interstitialAds = new InterstitialAd(this, Start_Activity.adModel.getFbInter());
        interstitialAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                startActivity(intent);
                Bundle params = new Bundle();
                params.putString("adid", Start_Activity.adModel.getFbInter() + "");
                mFirebaseAnalytics.logEvent("FbInterError", params);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                interstitialAds.show();

                Bundle params = new Bundle();
                params.putString("adid", Start_Activity.adModel.getFbInter() + "");
                mFirebaseAnalytics.logEvent("FbInterLoaded", params);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("hello", "Interstitial ad impression logged!");
            }
        });
        // Loading starts only after the listener is attached, so no callback can be missed.
        interstitialAds.loadAd();
        Bundle params = new Bundle();
        params.putString("adid", Start_Activity.adModel.getFbInter() + "");
        mFirebaseAnalytics.logEvent("FbInterLoading", params);
    }

    /**
     * Fetches the speed-test file from WidgetSpeed.downloadURL, bypassing caches, and hands the
     * stream to Utility.saveImageFile. Errors are printed or ignored, and the stream is always
     * closed. With no retry, a failed download is attempted again only on the next run of
     * engine_SettingsApps that finds the file missing.
     */
    public class DownloadImage extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            InputStream in = null;
            try {
                URL url1 = new URL(WidgetSpeed.downloadURL);
                URLConnection conn = url1.openConnection();
                conn.setUseCaches(false);
                in = conn.getInputStream();
                Utility.saveImageFile(in);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Throwable e3) {
                // any other failure is ignored
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
            return null;
        }
    }
}
