/*
 * Holds one app's package info, label, icon, uid and its Wi-Fi and mobile-data selection flags for
 * the firewall list.
 */
package mig.datafirewall;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class DataFireWallApp {
	public ApplicationInfo ApplicationInfo;
	public String appName;
	public Drawable appIcon;
	public int uid;
	public boolean selected_wifi;
	public boolean selected_3g;
	
	public String appPackageName;
}
