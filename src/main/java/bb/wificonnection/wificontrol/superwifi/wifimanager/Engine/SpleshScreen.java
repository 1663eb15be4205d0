package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

/**
 * The splash that may stand before the main screen. shouldCallMain tells it the main screen has
 * been opened. The launcher opens the main screen directly and shows no splash, so FinishSplash
 * has nothing to close.
 */
public class SpleshScreen {
    public static boolean shouldCallMain = false;

    public static void FinishSplash() {
    }
}
