/*
 * Opens a full-screen WebView on the policy page when created; the WebView keeps its default
 * settings, so JavaScript stays off.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

/**
 * Shows the app's privacy policy page, the one the consent prompt links to.
 */
public class PrivacyPolicyActivity extends Activity {

    public static final String POLICY_URL = "http://www.appmaker.example/privacy-policy/SuperWifi.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(POLICY_URL);
    }
}
