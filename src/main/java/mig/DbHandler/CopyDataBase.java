/*
 * Moves saved settings from the SQLiteDB store into the DbHandler store in three steps: WiFi
 * priorities, per-app data usage, then schedules. Each step reads every row from the source,
 * inserts each one into the destination, and then calls the source's delete method. If reading a
 * table throws, the exception is printed, that step inserts and deletes nothing, and the later
 * steps still run. A separate SharedPreferences file holds a status string, which callers can set
 * and read through the two static methods.
 */
package mig.DbHandler;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class CopyDataBase {

	private SQLiteDB sqLiteDB;
	private DbHandler mydb;
	public static final String spname = "copydata";
	private Context context;

	public CopyDataBase(Context context) {
		sqLiteDB = new SQLiteDB(context);
		mydb = DbHandler.getInstanse(context);
		this.context = context;
	}

	/**
	 * The three steps are independent of each other. A failed read in one step does not stop the
	 * next one.
	 */
	public void copyData() {

		copyWifiPriority();
		copyWifiDataUses();
		copyWifiSchdualar();
	}

	private void copyWifiPriority() {

		List<WiFiPriorityAttribute> data = null;
		try {
			data = sqLiteDB.getAllPriorityData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		WiFiPriorityAttribute attribute;

		// data is null only when the read threw. An empty list still reaches the delete call with
		// nothing inserted.
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				attribute = data.get(i);
				mydb.insertPriorityData(attribute.location, attribute.ssid,
						attribute.priority);
			}
			// The delete call runs only after the loop has sent every row to the destination.
			sqLiteDB.deletePriorityTable();
		}
	}

	private void copyWifiDataUses() {

		List<WiFiDataUsageAttribute> data = null;
		try {
			data = sqLiteDB.getAllDataUses();
		} catch (Exception e) {
			e.printStackTrace();
		}
		WiFiDataUsageAttribute attribute;

		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				attribute = data.get(i);
				// The arguments are passed in the order that insertDataUsageData takes them.
				// Previous counts come before current counts, and day, month and year come last.
				mydb.insertDataUsageData(attribute.app_name, attribute.app_icon,
						attribute.previous_send, attribute.previous_received,
						attribute.send_data, attribute.receive_data,
						attribute.day, attribute.month, attribute.year);
			}
			sqLiteDB.deleteDataUses();
		}
	}
	
	
	private void copyWifiSchdualar() {

		List<WiFiSchedulerAttribute> data = null;

		try {
			data = sqLiteDB.getAllScheduleData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		WiFiSchedulerAttribute attribute;

		if (data != null) {

			for (int i = 0; i < data.size(); i++) {

				attribute = data.get(i);
				// actual_repeat_day is not copied. An empty string is passed in its place.
				mydb.insertScheduleData(attribute.schedule_name,
						attribute.on_time_hour, attribute.on_time_minute,
						attribute.off_time_hour, attribute.off_time_minute,
						attribute.repeat_day, "", attribute.schedule_status);
			}
			sqLiteDB.deleteSchdualTable();
		}

	}

	/**
	 * The value is stored under a key with the same name as the preferences file. commit writes it
	 * synchronously before returning.
	 */
	public static void setDataCopyStatus(Context con, String result) {

		SharedPreferences setting = con
				.getSharedPreferences(spname, Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = setting.edit();

		// storing string
		edit.putString(spname, result);

		edit.commit();
	}

	public static String getCopyStatus(Context context) {
		String statuss = null;

		SharedPreferences setting = context.getSharedPreferences(spname,
				Context.MODE_PRIVATE);

		// Returns "no" when no status has been stored yet.
		statuss = setting.getString(spname, "no");
		return statuss;
	}

}
