/*
 * Stores and reads two integer settings in the private SharedPreferences file "Setting_db", each
 * under its own key. The setters write with commit, which finishes writing before it returns, so a
 * getter called afterwards sees the new value. Each getter falls back to its SettingVariable
 * default when its key has never been written.
 */
package mig.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public abstract class SettingWifiPriorityDb {

	
	private static final String DB_NAME = "Setting_db";

	private static final String sechdual_time = "SECHDUAL_TIME";
	private static final String cooling_time = "COOLING_TIME";

	public static void setSechdualTime(Context context, int flag) {
		final Editor editor = context.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(sechdual_time, flag);
		editor.commit();
	}

	public static int getSechdualTime(Context context) {
		final SharedPreferences settings = context.getSharedPreferences(
				DB_NAME, Context.MODE_PRIVATE);
		// Returns default_sechdual_time until setSechdualTime has stored a value in this app's
		// preferences.
		return settings.getInt(sechdual_time,SettingVariable.default_sechdual_time);

	}

	public static void setCoolingPeriod(Context context, int flag) {
		final Editor editor = context.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(cooling_time, flag);
		editor.commit();
	}

	public static int getCoolingPeriod(Context context) {
		final SharedPreferences settings = context.getSharedPreferences(
				DB_NAME, Context.MODE_PRIVATE);
		// Reads the same file under a separate key, so the two settings never overwrite each
		// other.
		return settings.getInt(cooling_time,SettingVariable.default_cooling_time);

	}

	
}
