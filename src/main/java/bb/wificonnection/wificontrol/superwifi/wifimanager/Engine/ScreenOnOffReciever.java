package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps whether the screen is on. The app runs with the screen on, so the flag starts true.
 */
public class ScreenOnOffReciever extends BroadcastReceiver {
    public static boolean IS_SCREEN_ACTIVE = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            IS_SCREEN_ACTIVE = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            IS_SCREEN_ACTIVE = true;
        }
    }
}
