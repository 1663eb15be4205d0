/*
 * Shows the help screen, with the header set to the strHelp text and a back image that closes the
 * activity. Each time it resumes, it starts a StartFacebookEventTask and then finishes itself if
 * UpdateDialog.exitApp or installUpdate is set.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class HelpContent extends Activity {
    private ImageView imageView_back;
    private TextView txt_headername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.help_new);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        txt_headername = (TextView) findViewById(R.id.txt_headername);
        txt_headername
                .setText(getResources().getString(R.string.strHelp));
        imageView_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartFacebookEventTask eventTask = new StartFacebookEventTask(
                HelpContent.this);
        eventTask.execute();
        // Checked on every resume, so returning to this screen after an exit or update request
        // closes it at once.
        if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
