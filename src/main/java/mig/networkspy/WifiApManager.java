package mig.networkspy;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The device's Wi-Fi hotspot (soft access point). WifiManager keeps its state in a hidden method,
 * reached by reflection; where that fails the hotspot counts as off.
 */
public class WifiApManager {
	private final WifiManager wifiManager;

	public WifiApManager(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiApEnabled() {
		try {
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			return (Boolean) method.invoke(wifiManager);
		} catch (Throwable e) {
			return false;
		}
	}
}
