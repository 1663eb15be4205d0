/*
 * Activity shown as a dialog-style prompt after a scheduled WiFi switch. It picks its message from
 * the intent extra "background_prompt_title" and lists up to two earlier "As Scheduled WiFi
 * Switched" log entries with their times. On the first resume it plays a sound once, but only when
 * the saved notification-alert setting is on and the call flag is clear. Pressing OK or back, or
 * the app going to the background, starts FullAdsLauncher and finishes this screen.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.AppConstants;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.Engine_SharedPreference;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WifiLog;
import mig.slider.FullAdsLauncher;

public class SchedularPrompt extends Activity implements RippleView.OnRippleCompleteListener {

    private TextView txtViewPowerSuper, txtViewForCustomDialog,
            txtViewPeviousPrompts;
    private RippleView btnBuy, btnOk;
        private String firstPreviousPrompt = "", firstPreviousPromptTime = "";
    /**
     * Public and static, and read only in onResume; nothing in this class sets it, so it has to be
     * set from outside to mute the sound during a call.
     */
    public static boolean isIncomingOutgoingCall;
    private DbHandler dbHandler;
private boolean isNotificationsAlert;
    private List<WifiLog> list;

    private MyMediaPlayer myPlayer;
    String prompt;
    /**
     * Set to true in onCreate and cleared on the first playback, so onResume plays the sound at
     * most once for each onCreate.
     */
    boolean isSound = true;
    private String secondPreviousPrompt = "", secondPreviousPromptTime = "";
    private String prompt_title;
    private TextView txtViewWifiFirst;
    private TextView txtViewWifiTimeFirst;

    private TextView txtViewWifiSecond;
    private TextView txtViewWifiTimeSecond;


    String text= "<font color=#cc0000>Powered By </font> <font color=#000000>Super Wifi</font>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.schedular_prompt);

        txtViewWifiTimeFirst = (TextView) findViewById(R.id.txtViewWifiTimeFirst);
        txtViewWifiTimeSecond = (TextView) findViewById(R.id.txtViewWifiTimeSecond);
        txtViewPowerSuper  = (TextView) findViewById(R.id.txtViewPowerSuper);
        txtViewForCustomDialog = (TextView) findViewById(R.id.txtViewForCustomDialog);
        txtViewWifiFirst = (TextView) findViewById(R.id.txtViewWifiFirst);
        txtViewWifiSecond = (TextView) findViewById(R.id.txtViewWifiSecond);
        txtViewPeviousPrompts = (TextView) findViewById(R.id.txtViewPeviousPrompts);
        txtViewPeviousPrompts.setVisibility(View.INVISIBLE);

        btnBuy = (RippleView) findViewById(R.id.btnBuySchedular);
        btnOk = (RippleView) findViewById(R.id.btnOkSchedular);

        dbHandler = DbHandler.getInstanse(this);
		isNotificationsAlert = SharedData.get_Notification_Alert(this);
        AppConstants.analytics=new Engine_SharedPreference(this).getAnalytics();
        // Must run before any playback because playPromptFunction loads the URI stored in prompt.
        loadPromptMedia();
        myPlayer = new MyMediaPlayer(this);
        list = dbHandler.getWifiLogData();

        isSound = true;

        Bundle bundle = getIntent().getExtras();
        prompt_title = bundle.getString("background_prompt_title");

        // Show the two latest scheduler switches, skipping the first log entry
        int i = 1;
        // If nothing matches, i ends at list.size(), so the second loop runs zero times and both
        // rows stay empty strings. Example: if entries 1 to 3 are other, switched, switched, the
        // first row comes from index 2 and the second from index 3.
        for (i = 1; i < list.size(); i++) {
            if (list.get(i).name.equalsIgnoreCase(
                    "As Scheduled WiFi Switched")) {
                firstPreviousPrompt = "* " + getResources().getString(R.string.strScheduledWiFiStatus)+" " + list.get(i).wifi_schdular_on_off;
                firstPreviousPromptTime = Utility.getBackgroundPromptDate(""+list.get(i).time_value);
                // The heading appears as soon as one earlier switch is found, even if no second
                // one exists.
                txtViewPeviousPrompts.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Starts after the first match so the same entry is never shown twice.
        for (int j = i + 1; j < list.size(); j++) {
            if (list.get(j).name.equalsIgnoreCase(
                    "As Scheduled WiFi Switched")) {
                secondPreviousPrompt = "* " + getResources().getString(R.string.strScheduledWiFiStatus)+" " + list.get(j).wifi_schdular_on_off;
                secondPreviousPromptTime = Utility.getBackgroundPromptDate(""+list.get(j).time_value);

                txtViewPeviousPrompts.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Any other title leaves the message text as it is set in the layout.
        if (prompt_title.equalsIgnoreCase("wifi_scheduler_on")) {
            txtViewForCustomDialog
                    .setText(getResources().getString(R.string.strWiFiSchedulerPromptOnMsg));

        } else if (prompt_title.equalsIgnoreCase("wifi_scheduler_off")) {
            txtViewForCustomDialog
                    .setText(getResources().getString(R.string.strWiFiSchedulerPromptOffMsg));

        }

        txtViewWifiFirst.setText(firstPreviousPrompt);
        txtViewWifiTimeFirst.setText(firstPreviousPromptTime);
        txtViewWifiSecond.setText(secondPreviousPrompt);
        txtViewWifiTimeSecond.setText(secondPreviousPromptTime);

        // Only the OK button stays visible, although onComplete handles both buttons.
        btnBuy.setVisibility(View.GONE);
		btnOk.setOnRippleCompleteListener(this);


        txtViewPowerSuper
                .setText(Html.fromHtml(text));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isSound before playing stops later resumes, such as returning from another app,
        // from replaying the sound.
        if (isNotificationsAlert && isSound && !isIncomingOutgoingCall) {
            isSound=false;
            playPromptFunction("PROMPT");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the whole app is in the background, the prompt closes through onBackPressed and
        // writes back the alert setting it read in onCreate.
        if (AutoBooster.isApplicationInBackground(this)) {
            onBackPressed();
			SharedData.set_Notification_Alert(this,isNotificationsAlert);
        }

    }

    /**
     * Releases any current media before loading, so repeated calls do not stack players; only the
     * "PROMPT" type loads and starts a sound.
     */
    private void playPromptFunction(String alarm_type) {
        if (myPlayer != null) {
            myPlayer.releaseMedia();
        }

        if (alarm_type.equals("PROMPT")) {
            myPlayer.loadMedia(prompt);
            myPlayer.startMedia();
        }

    }

    private void loadPromptMedia() {
        try {
            // Stores the fixed resource URI that playPromptFunction later hands to the player.
            prompt = "android.resource://app.com.superwifi/2131099648";
        } catch (Exception ex) {
            System.out.println("Exception in the uri of sound");

        }

        return;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Both buttons lead to the same exit path in onBackPressed.
        if (rippleView.getId() == btnBuy.getId()) {
            onBackPressed();
        } else if (rippleView.getId() == btnOk.getId()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super: it always starts
        // FullAdsLauncher, then closes this screen.
        startActivity(new Intent(this, FullAdsLauncher.class));
        finish();

        System.out.println(" Notification loadcache backpressed== call");
    }

}
