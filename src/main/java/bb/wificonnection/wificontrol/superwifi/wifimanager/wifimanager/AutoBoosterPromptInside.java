/*
 * Shows a prompt that compares the previously used WiFi network with a stronger one, both passed
 * in as intent extras, and on a tap switches to the stronger one while a progress wheel animates.
 * Tapping the layout starts one Timer. It ticks the animation every 40 ms and, after 7 seconds,
 * asks the main-thread handler to check the result. All view changes go through the handler's
 * message codes, because TimerTask bodies run on the Timer's own thread. The check updates saved
 * settings, sends broadcasts and, on a match, posts a notification and writes a log entry, then
 * stops the timer and finishes the activity.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WifiLog;
import mig.slider.ManagerFragment;

public class AutoBoosterPromptInside extends Activity implements View.OnClickListener {
    String prompt;
    private DbHandler dbHandler;
    private ProgressWheel barTimer;
    private boolean isNotificationsAlert;
    private Button btnOK, btnAutoboost;

    private List<WifiLog> list;
    private TextView txt_displaySec;
    private Resources resources;

    private Button btnSound;
    private MyMediaPlayer myPlayer;
    WifiInfo wifiInfo;
    WifiManager wifiManager;
    int firstCount, secondCount, thirdCount;
    int[] timerContainer;
    int[] countContainer;
    String full_app_text;
    String intro_price;
    String xml;
    boolean Backpressed = false;
    String Normal_price = "";
    String full_app_price;
    String connectedWiFiSSID;
    String connectedWiFiStrength;
    String lastWiFiSSID;
    String lastWiFiStrength;

    RelativeLayout rl_AutoBooster;
    private ImageView img_AutoBooster;
    public static String NORMALID1 = "mig.superwifi.removeads";
    public static String TYPE_SEND = "send";
    public static String TYPE_RECIEVE = "recieve";
    int TOTAL_NO_OF_TIME = 0;
    int counter_second = 3;
    int counter_shown = 3;
    private TextView txt_Current_Wifi_Name;
    private TextView txt_Current_Wifi__Speed;
    private TextView txt_New_Wifi__Speed;
    private TextView txt_New_Wifi_Name;
    private ImageButton cancelbtn;
    private ImageView img_Boost;
    private TextView txtAddFirst, txtAddSecond;
    /**
     * Created with the activity on the main thread, so messages from timer threads can touch views
     * here: 0 is an animation tick, 1 the final image, 2 the result check, 3 and 4 the countdown
     * text and re-enabling the controls.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The image advances only on even ticks, so with 40 ms ticks each frame stays
                // about 80 ms, and imgprog wraps to 0 after the last id.
                if (progresswifi % 2 == 0) {
                    img_Boost.setImageResource(LanguageDB.loaderPromptImagesIds[imgprog]);
                    imgprog++;
                    if (imgprog >= LanguageDB.loaderPromptImagesIds.length)
                        imgprog = 0;
                }
                progresswifi++;
                // The wheel gains 5 degrees per tick and wraps at 360, so one full turn takes 72
                // ticks, about 2.9 seconds.
                progress = progress + 5;
                if (progress >= 360) {
                    progress = 0;
                }
                barTimer.setProgress(progress);


            } else if (msg.what == 1) {
                img_Boost.setImageResource(LanguageDB.loaderPromptImagesIds[12]);
            } else if (msg.what == 2) {
                setAutoBoosterValues();
            } else if (msg.what == 3) {
                txt_displaySec.setText(counter_shown + "sec");
            } else if (msg.what == 4) {
                // Undoes the disabling done on the first tap in onClick and shows zero seconds
                // left.
                rl_AutoBooster.setEnabled(true);
                btnAutoboost.setEnabled(true);
                cancelbtn.setEnabled(true);
                txt_displaySec.setText(0 + "sec");
            }
        }
    };

    /**
     * Filled by initializeArray and read by getCounterValue for indexes below total.
     */
    int[] waitArray = null;
    private int imgprog = 0;

    /**
     * Next free slot of waitArray; as a field it carries over between initializeArray calls, so a
     * later call only writes past what is already filled.
     */
    int waitIndex = 0;
    /**
     * Set on the first tap of the layout so the switch and its timer start only once.
     */
    private boolean isCLicked = false;
    private boolean isFromActivity1 = false;
    private boolean isSound = true;

    String link = "http://maps1.vendor.example/V5/masterdetail/featuredetail.php?DUC=A410&PID=2420";
    private int progress = 0;
    /**
     * Tick counter whose parity picks the ticks that change the image.
     */
    private int progresswifi = 0;
    int purchase_count = 0;
    int showed = 0;
    /**
     * Shared by the animation ticks and the delayed result check; null means nothing is scheduled,
     * and connectwithWifi builds a new Timer only then.
     */
    private Timer timer = null;
    /**
     * Computed once when the instance is built, from the three counts as they are at that moment.
     */
    int total = firstCount + secondCount + thirdCount;
    int x = 3, y = 5, z = 8;
    public static boolean isIncomingOutgoingCall = false;
    private int listPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("1989On Create called");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.auto_booster_prompt);
        resources = getResources();
        isNotificationsAlert = SharedData.get_Notification_Alert(this);
        dbHandler = DbHandler.getInstanse(this);
        btnAutoboost = (Button) findViewById(R.id.btnAutoboost);
        barTimer = (ProgressWheel) findViewById(R.id.barTimer);
        rl_AutoBooster = (RelativeLayout) findViewById(R.id.rl_AutoBooster);
        img_Boost = (ImageView) findViewById(R.id.img_Boost);
        cancelbtn = (ImageButton) findViewById(R.id.cancelbtn);
        txt_New_Wifi_Name = (TextView) findViewById(R.id.txt_New_Wifi_Name);
        txt_Current_Wifi_Name = (TextView) findViewById(R.id.txt_Current_Wifi_Name);
        txt_New_Wifi__Speed = (TextView) findViewById(R.id.txt_New_Wifi__Speed);
        txt_Current_Wifi__Speed = (TextView) findViewById(R.id.txt_Current_Wifi__Speed);
        txt_displaySec = (TextView) findViewById(R.id.txt_displaySec);

        Intent intent = getIntent();
        connectedWiFiSSID = intent.getStringExtra("cur_wifi");
        lastWiFiSSID = intent.getStringExtra("pre_wifi");
        connectedWiFiStrength = intent.getStringExtra("cur_strength");
        lastWiFiStrength = intent.getStringExtra("pre_strength");

        // If the previous network reports more strength than the new one, it is shown as 10 below
        // the new one, e.g. previous 80 and new 60 give 50. A missing or non-numeric extra makes
        // parseInt throw, and the previous strength then falls back to 5.
        try {
            if (Integer.parseInt(lastWiFiStrength) > Integer.parseInt(connectedWiFiStrength)) {
                lastWiFiStrength = (Integer.parseInt(connectedWiFiStrength) - 10) + "";
            }
        } catch (Exception e) {
            lastWiFiStrength = "5";
        }


        txt_New_Wifi_Name.setText(WiFiList.filterSSID(connectedWiFiSSID));
        txt_Current_Wifi_Name.setText(WiFiList.filterSSID(lastWiFiSSID));
        txt_Current_Wifi__Speed.setText(lastWiFiStrength + "%");
        txt_New_Wifi__Speed.setText(connectedWiFiStrength + "%");
        btnAutoboost.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        rl_AutoBooster.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        new StartFacebookEventTask(this).execute();

        System.out.println("1989On Resume called");

    }

    protected void splitData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("1989On Pause called");
        // When AutoBooster.isApplicationInBackground reports true, the prompt closes itself
        // instead of staying behind.
        if (AutoBooster.isApplicationInBackground(this)) {
            System.out.println("1989On Pause inside called");
            onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops both the ticks and a pending 7-second check, so nothing posts
        // to the handler after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clears messages already queued, so a late tick or check does not touch views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnAutoboost.getId()) {

        } else if (v.getId() == cancelbtn.getId()) {
            onBackPressed();
        } else if (v.getId() == rl_AutoBooster.getId()) {
            // The cancel and boost buttons stay disabled while switching, so the prompt cannot be
            // closed midway; message 4 re-enables them.
            if (!isCLicked) {
                btnAutoboost.setEnabled(false);
                cancelbtn.setEnabled(false);
                connectwithWifi();
                isCLicked = true;
            }
        }
    }

    /**
     * Returns the wait stored for this counter while it is below total, and 3 otherwise, for
     * example whenever total is 0.
     */
    private int getCounterValue(int counter) {

        splitData();

        if (counter < total) {
            return waitArray[counter];
        }
        return 3;

    }

    /**
     * Expands run lengths into waitArray: entry i of countContainer says how many slots get entry
     * i of timerContainer. For example counts {2,1} and timers {3,5} with startValue 2 give
     * {3,3,5}. waitArray must be long enough for the summed counts.
     */
    protected void initializeArray(int startValue) {
        int endValue = startValue;

        for (int i = 0; i < endValue; i++) {
            int index = 0;
            int count = 0;
            int i2 = i;
            // Sums countContainer[0..i]; the decrement after the loop leaves index equal to i.
            while (i2 > -1) {

                count += countContainer[index];
                index++;
                i2--;
            }
            index--;

            while (waitIndex < count) {

                waitArray[waitIndex] = timerContainer[index];

                waitIndex++;
            }
        }
    }

    /**
     * Starts the ticks 10 ms from now at 40 ms intervals, then hands the target SSID to the WiFi
     * list for switching.
     */
    private void connectwithWifi() {
        if (timer == null) {
            timer = new Timer();
            MyTimer mt = new MyTimer();
            timer.schedule(mt, 10, 40);
        }

        ManagerFragment.wifiList.setAutoStrongSelectedNetwork(connectedWiFiSSID);
        // The result check runs on the animation timer, so it is cancelled with it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Posts to the handler instead of calling setAutoBoosterValues directly, because
                // that method shows toasts and changes views, which must happen on the main
                // thread.
                handler.sendEmptyMessage(2);

            }
        }, 7000);

    }

    private void setAutoBoosterValues() {
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        ConnectivityManager connMgr = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the mobile network's info is kept; it decides which broadcast goes out when WiFi
        // has no SSID.
        networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getSSID().equalsIgnoreCase("")) {
            if (networkInfo != null && networkInfo.isConnected()) {
                Intent i = new Intent("IP_ADDRESS_UPDATE");
                getBaseContext().sendBroadcast(i);
            } else {
                Intent i = new Intent(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                getBaseContext().sendBroadcast(i);
            }
        } else if (!wifiInfo.getSSID().startsWith("\"") || wifiInfo.getSSID().equalsIgnoreCase("0x")) {

            // Reached when the SSID is not in quotes or equals "0x", i.e. WiFi is not connected
            // with a usable name.
            Toast.makeText(this, "There is an authentication error in connecting to selected WiFi!", Toast.LENGTH_LONG).show();

        } else if (WiFiList.filterSSID(connectedWiFiSSID).equalsIgnoreCase(WiFiList.filterSSID(wifiInfo.getSSID().toString()))) {
            // The match is case-insensitive after filterSSID on both sides; the strengths saved
            // are the ones shown on screen, including any adjusted previous strength.
            SharedData.set_Connected_WiFi_Strength(getBaseContext(), connectedWiFiStrength);
            SharedData.set_Last_WiFi_Strength(getBaseContext(), lastWiFiStrength);
            Intent i = new Intent("IP_ADDRESS_UPDATE");
            getBaseContext().sendBroadcast(i);
            // The notification needs both settings turned on.
            if (SharedData.get_Manage_Notifications(getBaseContext()) && SharedData.get_WiFi_Priority_Notifications(getBaseContext())) {
                CustomNotification notif = new CustomNotification(this);
                notif.createCustomNotification(1, resources.getString(R.string.strWiFiBoosted), resources.getString(R.string.strAutoBoostedTo) + wifiInfo.getSSID().toString(), System.currentTimeMillis());


            }
            //Add to log
            dbHandler.insertLogDatail("", "Auto Boosted WiFi", lastWiFiSSID, wifiInfo.getSSID(), "", "", "", "", "", "", "", "", "", System.currentTimeMillis());
            Toast.makeText(this, "Sucessfully switched to the available stronger WiFi!", Toast.LENGTH_LONG).show();
        } else if (SharedData.get_Is_Widget_IPAddress_blank(getBaseContext())) {
            // Clearing the flag means the full widget update goes out once for each time the flag
            // is set.
            SharedData.set_Is_Widget_IPAddress_blank(getBaseContext(), false);
            Intent i = new Intent(LanguageDB.WIDGET_ALL_FIELD_UPDATE);
            getBaseContext().sendBroadcast(i);
        }
        // Every branch ends here: the final image is queued, the timer is stopped so no tick
        // follows, and the activity finishes.
        handler.sendEmptyMessage(1);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only finishes, so back, the cancel button, the end of the check and going to the
        // background all close the prompt the same way.
        finish();
    }

    // Drives the boost animation while connecting
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread, so it only queues a tick for the handler.
            handler.sendEmptyMessage(0);
        }
    }
}
