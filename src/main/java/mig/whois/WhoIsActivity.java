/*
 * Screen that takes a host name from a search box, starts a LookupWhoisTask for it, and shows a
 * frame-by-frame loader until an answer arrives. A Timer posts message 0 every 80 ms, and the
 * handler advances the loader image on the UI thread. After about ten seconds of completed cycles,
 * the handler calls setData(null) as a timeout. setData is reached from both the task result and
 * that timeout: it stops the timer, cancels the task, hides the loader and shows a toast or the
 * formatted text.
 */
package mig.whois;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class WhoIsActivity extends Activity {
    private ImageView imageView_back;

    private TextView txt_headername, textView, txt_nodeviceconnct;
    private ImageView img_loader;
    private EditText edit_searchbox;
    private LinearLayout linear_loader;

    String erroe_Response = null;

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                img_loader.setImageResource(LanguageDB.loaderImageIds[imgprog]);
                imgprog++;
                // Wraps the frame index back to zero and counts one completed loader cycle.
                if (imgprog >= LanguageDB.loaderImageIds.length) {
                    imgprog = 0;
                    timeout++;

                }

                // Each frame lasts 80 ms, so this approximates elapsed milliseconds; with 10
                // frames one cycle is 800 ms and the timeout fires when timeout reaches 13
                // (13*10*80 = 10400 > 10000).
                if (timeout * LanguageDB.loaderImageIds.length * 80 > 10000) {

                    setData(null);

                }

            }
        }

        ;
    };
    /**
     * Index of the loader frame shown next; wraps with loaderImageIds.length.
     */
    int imgprog = 0;
    LookupWhoisTask lookupWhoisTask = null;
    AsyncTask<String, Void, String> task = null;
    /**
     * Completed loader cycles for the current lookup; whoisMessage resets it so each search gets
     * its own ten-second window.
     */
    int timeout = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.whois_activity);
        MyApplication.showAdBanner(this, (FrameLayout) findViewById(R.id.adView));
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        txt_headername = (TextView) findViewById(R.id.txt_headername);
        txt_headername.setText(getResources().getString(R.string.strWhoIs));
        textView = (TextView) findViewById(R.id.whoisTextView);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_searchbox = (EditText) findViewById(R.id.edit_searchbox);
        linear_loader = (LinearLayout) findViewById(R.id.linear_loader);
        img_loader = (ImageView) findViewById(R.id.img_loader);
        edit_searchbox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    whoisMessage(v);
                    return true;

                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        new StartFacebookEventTask(this).execute();

        // Restarts the animation only when a lookup was still showing the loader as onStop
        // cancelled the timer; while stopped no ticks arrive, so the timeout clock pauses too.
        if (timer == null) {
            if (linear_loader.getVisibility() == View.VISIBLE) {
                timer = new Timer();// Instantiate Timer Object
                timer.schedule(new MyTimer(), 10, 80);// Advance the loader animation every 80 ms
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask does not call
        // onPostExecute, so no result is delivered to a closing screen.
        if (task != null)
            task.cancel(true);
        super.onBackPressed();
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    public void getWhoisData(String str) {
        if (Utility.isOnline(this)) {
            try {

                linear_loader.setVisibility(View.VISIBLE);

                // Reuses a running timer so repeated searches do not stack schedules and speed up
                // the animation.
                if (timer == null) {

                    timer = new Timer();// Instantiate Timer Object
                    timer.schedule(new MyTimer(), 10, 80);// Advance the loader animation every 80 ms
                }

                lookupWhoisTask = new LookupWhoisTask();
                lookupWhoisTask.setWhoisActivityInstance(this);
                // execute returns the task itself; it is kept so setData and onBackPressed can
                // cancel it.
                task = lookupWhoisTask.execute(str);

            } catch (Exception e) {
                erroe_Response = e.getMessage() + "####" + e.toString();
                Log.e("catch", "" + erroe_Response);

            }
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void setData(String response) {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // After a normal result the task has already finished and this does nothing; on the
        // timeout path it stops the pending lookup so its late result is not shown.
        if (task != null)
            task.cancel(true);

        if (linear_loader != null) {
            linear_loader.setVisibility(View.GONE);

            // null covers both a failed lookup and the timeout; a blank string means the server
            // answered with no text.
            if (response == null) {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
            } else if (response.trim().equalsIgnoreCase("")) {

                Toast.makeText(this, "No Data Found!", Toast.LENGTH_LONG).show();
            } else {

                // Keeps only the text before the first ">>>", doubles every line break, collapses
                // triples back to doubles, then shortens the first double break; "A\nB\n" becomes
                // "A\nB\n\n".
                String Result = response.split(">>>")[0].replaceAll("\n", "\n\n").replaceAll("\n\n\n", "\n\n").replaceFirst("\n\n", "\n");

                System.out.println("1989Result = " + Result);

                if (textView != null) {
                    textView.setText(Result);
                }
            }
        }
    }

    public void whoisMessage(View v) {

        // Only an exactly empty box is rejected; whitespace-only input is still sent as the query.
        if (edit_searchbox.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter website.", Toast.LENGTH_LONG).show();
        } else {

            String str = edit_searchbox.getText().toString();
            hideKeyboard(v);
            timeout = 0;
            getWhoisData(str);
        }
    }

    class MyTimer extends TimerTask {
        public void run() {
            // Runs on the Timer's own thread, so it posts to the handler instead of touching views
            // directly.
            handler.sendEmptyMessage(0);// Called each time the timer period elapses
        }
    }

    private Timer timer = null;

}
