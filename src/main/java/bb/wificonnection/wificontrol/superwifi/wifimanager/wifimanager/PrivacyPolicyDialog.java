/*
 * Shows the privacy prompt as a title-less activity. Tapping the policy text opens the policy web
 * page in an external viewer. Completing the ripple on the accept control records acceptance
 * through PrivacyPreference, starts MainMenuNew and finishes this activity, so Back does not
 * return to the prompt.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import mig.slider.MainMenuNew;

public class PrivacyPolicyDialog  extends Activity
{
    private PrivacyPreference preference;
    private Button button1_accept, button2_decline;
    private RippleView rippleView1,rippleView2;
    TextView msg;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.i_understand_prompt);

        preference=new PrivacyPreference(this);
        msg = (TextView) findViewById(R.id.policy);

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web URI hands the page to whatever browser the device
                // resolves.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "http://www.appmaker.example/privacy-policy/SuperWifi.html";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        rippleView1 = (RippleView)findViewById(R.id.more);

        button1_accept = (Button)findViewById(R.id.accept);


        rippleView1.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Acceptance is saved before moving on, so later checks of getAccepted see true.
                preference.setAccepted(true);
                startActivity(new Intent(PrivacyPolicyDialog.this, MainMenuNew.class));
                // Finishing removes the prompt from the back stack.
                finish();

            }
        });

    }


}
