package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.Context;

/**
 * The engine's connection to its feedback server. That server can't be reached from this build,
 * and the feedback form sends nothing, so it only keeps its context.
 */
public class NetHandler {
    Context context;

    public NetHandler(Context context) {
        this.context = context;
    }
}
