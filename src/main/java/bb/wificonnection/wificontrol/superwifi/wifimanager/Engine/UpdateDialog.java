package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

/**
 * State of the app-update prompt. The update server can't be reached from this build, so no
 * prompt is ever shown and nothing sets these flags; every screen checks them on resume.
 */
public class UpdateDialog {
    public static boolean showingUpdateDialog = false;
    public static boolean exitApp = false;
    public static boolean installUpdate = false;
}
