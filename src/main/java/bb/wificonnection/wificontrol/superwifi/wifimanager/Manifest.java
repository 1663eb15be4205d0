package bb.wificonnection.wificontrol.superwifi.wifimanager;

/**
 * Holds permission names as string constants; changing a value changes which permission is
 * referenced.
 */
public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="bb.wificonnection.wificontrol.superwifi.wifimanager.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="app.com.superwifi.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
