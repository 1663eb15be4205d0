package mig.datafirewall;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import mig.password.recovery.ExecTerminal;

/**
 * The data firewall: which installed apps may use the internet on Wi-Fi and on mobile data. A
 * checked app is allowed; the apps left unchecked are saved as blocked and kept off that network
 * by iptables rules, applied through the root shell.
 */
public class Api {
	private static final String PREFS_NAME = "DataFireWall";
	private static final String BLOCKED_WIFI = "BlockedUidsWifi", BLOCKED_3G = "BlockedUids3G";
	private static final String CHAIN = "superwifi";
	private static final String[] WIFI_INTERFACES = { "wlan+", "eth+" };
	private static final String[] MOBILE_INTERFACES = { "rmnet+", "pdp+", "ppp+" };

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getisFirstTime(Context context) {
		return prefs(context).getBoolean("isFirstTime", true);
	}

	public static void setisFirstTime(Context context, boolean isFirstTime) {
		prefs(context).edit().putBoolean("isFirstTime", isFirstTime).commit();
	}

	/** Whether the saved rules are in force; set off when applying them fails. */
	public static void setEnabled(Context context, boolean enabled) {
		if (context != null)
			prefs(context).edit().putBoolean("enabled", enabled).commit();
	}

	/**
	 * The installed apps that hold the internet permission, each checked for Wi-Fi and for data
	 * unless saved as blocked there.
	 */
	public static ArrayList<DataFireWallApp> getApps(Context context) {
		PackageManager pm = context.getPackageManager();
		String blockedWifi = prefs(context).getString(BLOCKED_WIFI, "|");
		String blocked3g = prefs(context).getString(BLOCKED_3G, "|");
		ArrayList<DataFireWallApp> apps = new ArrayList<DataFireWallApp>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if (pm.checkPermission(Manifest.permission.INTERNET, info.packageName) != PackageManager.PERMISSION_GRANTED)
				continue;
			DataFireWallApp app = new DataFireWallApp();
			app.ApplicationInfo = info;
			app.appName = pm.getApplicationLabel(info).toString();
			app.appIcon = pm.getApplicationIcon(info);
			app.uid = info.uid;
			app.appPackageName = info.packageName;
			app.selected_wifi = !blockedWifi.contains("|" + info.uid + "|");
			app.selected_3g = !blocked3g.contains("|" + info.uid + "|");
			apps.add(app);
		}
		return apps;
	}

	/** Saves the unchecked apps as blocked on that network. */
	public static void saveRules(Context context, List<DataFireWallApp> apps) {
		if (context == null)
			return;
		StringBuilder blockedWifi = new StringBuilder("|"), blocked3g = new StringBuilder("|");
		for (DataFireWallApp app : apps) {
			if (!app.selected_wifi)
				blockedWifi.append(app.uid).append('|');
			if (!app.selected_3g)
				blocked3g.append(app.uid).append('|');
		}
		prefs(context).edit().putString(BLOCKED_WIFI, blockedWifi.toString())
				.putString(BLOCKED_3G, blocked3g.toString()).commit();
	}

	/**
	 * Applies the saved rules as root. Returns false when they could not be applied; a failure is
	 * printed, and no prompt is shown from the callers' background threads.
	 */
	public static boolean applySavedIptablesRules(Context context, boolean showErrors) {
		if (context == null)
			return false;
		String script = buildScript(prefs(context).getString(BLOCKED_WIFI, "|"), prefs(context).getString(BLOCKED_3G, "|"));
		boolean applied = new ExecTerminal().execSu(script) != null;
		if (!applied)
			System.out.println("Data firewall rules could not be applied");
		return applied;
	}

	/**
	 * The iptables script for the saved blocked uids ("|uid|uid|"): a chain of its own, emptied and
	 * hooked into OUTPUT, rejecting each blocked uid on each interface of its network.
	 */
	static String buildScript(String blockedWifi, String blocked3g) {
		StringBuilder script = new StringBuilder("set -e\n");
		script.append("iptables -N " + CHAIN + " 2>/dev/null || true\n");
		script.append("iptables -F " + CHAIN + "\n");
		script.append("iptables -D OUTPUT -j " + CHAIN + " 2>/dev/null || true\n");
		script.append("iptables -I OUTPUT -j " + CHAIN + "\n");
		appendRejects(script, blockedWifi, WIFI_INTERFACES);
		appendRejects(script, blocked3g, MOBILE_INTERFACES);
		return script.toString();
	}

	private static void appendRejects(StringBuilder script, String blocked, String[] interfaces) {
		for (String uid : blocked.split("\\|")) {
			if (uid.length() == 0)
				continue;
			for (String iface : interfaces)
				script.append("iptables -A " + CHAIN + " -o " + iface + " -m owner --uid-owner " + uid + " -j REJECT\n");
		}
	}
}
