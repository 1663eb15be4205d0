package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

/**
 * Stand-in for the Vserv ad SDK's VservManager (not served here): only the request code that
 * FeedBackForm compares activity results with. No ad is ever shown.
 */
public class VservManager {
    public static int REQUEST_CODE = 1001;
}
