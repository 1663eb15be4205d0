package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.app.Activity;

/**
 * The engine's testing screen, which the feedback form opens after a testing password.
 */
public class TestingModule extends Activity {
}
