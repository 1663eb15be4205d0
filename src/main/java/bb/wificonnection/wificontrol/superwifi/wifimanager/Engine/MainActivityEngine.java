package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.app.Activity;
import android.content.Context;

/**
 * Base activity of the launcher; initObjects sets the engine's settings and files up for a context.
 */
public class MainActivityEngine extends Activity {

    public void initObjects(Context context) {
        new AppConstants().initURLs(context);
    }
}
