package host;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.HashMap;
import java.util.Map;

/**
 * Host part, not the app's: the phone's per-app traffic counters, which Robolectric's TrafficStats
 * lacks. A run or a test sets them; an app without counters reads as unsupported, as on Android.
 * The phone's totals are the apps' counters summed, plus traffic that is no app's (such as the
 * hotspot's clients).
 */
@Implements(TrafficStats.class)
public class TrafficStatsShadow extends ShadowTrafficStats {
    private static final Map<Integer, long[]> counters = new HashMap<Integer, long[]>();
    private static final long[] other = new long[2];

    public static void setUid(int uid, long tx, long rx) {
        counters.put(uid, new long[] { tx, rx });
    }

    public static void setOther(long tx, long rx) {
        other[0] = tx;
        other[1] = rx;
    }

    public static void clear() {
        counters.clear();
        setOther(0, 0);
    }

    private static long total(int direction) {
        long sum = other[direction];
        for (long[] counter : counters.values())
            sum += counter[direction];
        return sum;
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return total(0);
    }

    @Implementation
    protected static long getTotalRxBytes() {
        return total(1);
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        long[] counter = counters.get(uid);
        return counter == null ? TrafficStats.UNSUPPORTED : counter[0];
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        long[] counter = counters.get(uid);
        return counter == null ? TrafficStats.UNSUPPORTED : counter[1];
    }
}
