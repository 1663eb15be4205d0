/*
 * Keeps one app-wide SQLite database holding traffic counters per app, per Wi-Fi network and per
 * hotspot client, along with Wi-Fi priorities, on/off schedules, speed-test history, an activity
 * log and used open networks. On first construction it copies a prebuilt database file from the
 * assets into the app's files directory if none can be opened there. It then opens that file
 * read-write into the shared db field and creates any of the five usage tables whose probe query
 * fails. The insert, delete, update and read methods all go through that one handle. Readers map
 * rows to attribute objects by fixed column position, so column order in the tables matters. Three
 * readers fill and return lists kept in fields, which are cleared on their next call.
 */
package mig.DbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.checkSpeed.SpeedData;

/**
 * Extends SQLiteOpenHelper, but its onCreate and onUpgrade do nothing: the schema comes from the
 * asset file plus the constructor's table checks. Queries run on a database opened directly by
 * file path, not on the helper's own getWritableDatabase handle.
 */
public class DbHandler extends SQLiteOpenHelper {

	/**
	 * The single shared instance. It is built on the first getInstanse call and returned unchanged
	 * to every later caller.
	 */
	private static DbHandler mInstance = null;
	/**
	 * Used as the asset name that copyDB reads, as the file name under DB_PATH, and as the name
	 * handed to the helper's super constructor.
	 */
	private static final String DB_NAME = "wifidb";
	/**
	 * The app's internal files directory with a trailing slash, so DB_PATH + DB_NAME is the full
	 * file path used by DBExists, openDB and copyDB.
	 */
	private String DB_PATH;
	/**
	 * Set only by openDB. If openDB throws inside the constructor, the exception is caught there
	 * and this stays null for the life of the instance.
	 */
	private SQLiteDatabase db;
	/**
	 * Returned directly by getLastHourDataUsageCurrent and emptied on each call, so a caller
	 * holding an earlier result sees it change.
	 */
	private ArrayList<WiFiDataUsageAttribute> list_lasthourcurrent = new ArrayList<WiFiDataUsageAttribute>();
	/**
	 * Returned directly by getTodayDataUsage and cleared on its next call, so the same list object
	 * is shared between calls.
	 */
	ArrayList<WiFiDataUsageAttribute> list_todaydatausage = new ArrayList<WiFiDataUsageAttribute>();
	/**
	 * Returned directly by getLastHourUsageUpperApps and cleared on its next call.
	 */
	ArrayList<WiFiDataUsageAttribute> list_wifiupperapps = new ArrayList<WiFiDataUsageAttribute>();
	/**
	 * Holds the application context passed in by getInstanse. It supplies the files directory and
	 * the assets.
	 */
	private Context context;

	/*
	 * Hourly Data
	 */

	private final String CREATE_TABLE_DATAUSAGE_HOURLY = "create table DATA_USAGE_TABLE_HOURLY("
			+ "id integer primary key autoincrement,"
			+ "app_name text not null,"
			+ "app_icon blob,"
			+ "previous_send text not null,"
			+ "previous_received text not null,"
			+ "send_data text not null,"
			+ "receive_data text not null,"
			+ "day integer not null,"
			+ "month integer not null,"
			+ "year integer not null,"
			+ "timestamp text not null"
			+ ");";

	/**
	 * Daily hotspot totals. Readers depend on the positions id 0, macaddress 1, previous_send 2,
	 * previous_received 3, send_data 4, receive_data 5, day 6, month 7, year 8 and timestamp 9.
	 */
	private final String CREATE_TABLE_HOTSPOT_WIFIDATAUSAGE = "create table tbl_hotspot_wifidatausage("
			+ "id integer primary key autoincrement,"
			+ "macaddress text,"
			+ "previous_send text not null,"
			+ "previous_received text not null,"
			+ "send_data text not null,"
			+ "receive_data text not null,"
			+ "day integer not null,"
			+ "month integer not null,"
			+ "year integer not null,"
			+ "timestamp text not null" + ");";

	/**
	 * Hourly hotspot rows have no day, month or year columns, so timestamp sits at position 6,
	 * which is where getAllHotspotDataUsageHourly reads it. deleteHotspotDataUsageHourly prunes
	 * these rows by timestamp.
	 */
	private final String CREATE_TABLE_HOTSPOT_WIFIDATAUSAGE_HOURLY = "create table tbl_hotspot_wifidatausage_hourly("
			+ "id integer primary key autoincrement,"
			+ "macaddress text,"
			+ "previous_send text not null,"
			+ "previous_received text not null,"
			+ "send_data text not null,"
			+ "receive_data text not null,"
			+ "timestamp text not null" + ");";

	/**
	 * Daily per-network totals. getTodayWifiWiseDataUsage reads wifiname at 1, wifibssid at 2, the
	 * four counters at 3 to 6, day, month and year at 7 to 9, and timestamp at 10.
	 */
	private final String CREATE_TABLE_WIFIDATAUSAGE = "create table tbl_wifidatausage("
			+ "id integer primary key autoincrement,"
			+ "wifiname text not null,"
			+ "wifibssid text,"
			+ "previous_send text not null,"
			+ "previous_received text not null,"
			+ "send_data text not null,"
			+ "receive_data text not null,"
			+ "day integer not null,"
			+ "month integer not null,"
			+ "year integer not null,"
			+ "timestamp text not null" + ");";

	/**
	 * Hourly per-network rows, dated only by timestamp. deleteWifiDataUsageHourly prunes them.
	 */
	private final String CREATE_TABLE_WIFIDATAUSAGE_HOURLY = "create table tbl_wifidatausage_hourly("
			+ "id integer primary key autoincrement,"
			+ "wifiname text not null,"
			+ "wifibssid text,"
			+ "previous_send text not null,"
			+ "previous_received text not null,"
			+ "send_data text not null,"
			+ "receive_data text not null,"
			+ "timestamp text not null" + ");";

	/**
	 * Construction order matters: first make sure a database file exists at DB_PATH, then open it,
	 * then add the missing usage tables. Each table step needs the db handle that openDB sets.
	 */
	private DbHandler(Context context) {
		// Version 1 is passed to the helper. Because onUpgrade is empty, changing this number
		// would not alter any table.
		super(context, DB_NAME, null, 1);
		this.context = context;
		// The files directory is used rather than the helper's own database location, so every
		// open and copy here works on this explicit path.
		DB_PATH = this.context.getFilesDir().getAbsolutePath() + "/";
		Log.e("DB_PATH", DB_PATH + "");
		Log.e("DB_Name", DB_NAME);
		try {
			// ..--- here we check the database exist or not
			createDB();
			// ..--- here we open the database to do some operations in perticular
			// database
			openDB();

			// Each table is created only when isTableExist fails its probe. This works for a
			// freshly copied asset file and for an existing one, and leaves tables already present
			// untouched. The six other tables this class uses (WIFI_PRIORITY_TABLE,
			// WIFI_SCHEDULER_TABLE, DATA_USAGE_TABLE, Check_Speed_history, Super_wifi_log,
			// Used_Open_net) are never created here and must already be in the asset file.
			if (!isTableExist("tbl_wifidatausage")) {
				db.execSQL(CREATE_TABLE_WIFIDATAUSAGE);
				System.out.println("12345Table Created");
			}
			if (!isTableExist("tbl_hotspot_wifidatausage")) {
				db.execSQL(CREATE_TABLE_HOTSPOT_WIFIDATAUSAGE);
				System.out.println("12345Table Created");
			}

			if (!isTableExist("tbl_wifidatausage_hourly")) {
				db.execSQL(CREATE_TABLE_WIFIDATAUSAGE_HOURLY);
				System.out.println("12345Table Created CREATE_TABLE_WIFIDATAUSAGE_HOURLY");
			}
			if (!isTableExist("DATA_USAGE_TABLE_HOURLY")) {
				db.execSQL(CREATE_TABLE_DATAUSAGE_HOURLY);
				System.out.println("12345Table Created CREATE_TABLE_DATAUSAGE_HOURLY");
			}
			if (!isTableExist("tbl_hotspot_wifidatausage_hourly")) {
				db.execSQL(CREATE_TABLE_HOTSPOT_WIFIDATAUSAGE_HOURLY);
				System.out.println("12345Table Created CREATE_TABLE_DATAUSAGE_HOURLY");
			}

		} catch (Exception e) {
			// Any failure while copying, opening or creating tables is logged and swallowed, so
			// getInstanse still returns an instance. Later calls then work with whatever state was
			// reached.
			e.printStackTrace();
			Log.e("exception", e.toString() + "");
		}
	}

	/**
	 * Probes for a table by running a SELECT of all its rows. SQLite throws when the table does
	 * not exist, and the catch turns that into false. An existing but empty table still returns
	 * true, because only a non-null cursor is checked. The name goes straight into the query, so
	 * pass a literal table name.
	 */
	public boolean isTableExist(String tableName) {
		Cursor regCur = null;
		try {
			regCur = db.query(tableName, null, null, null, null, null, null);
			if (regCur != null) {
				regCur.close();
				return true;
			} else {
				regCur.close();
				return false;
			}
		} catch (Exception e) {
			if (regCur != null) regCur.close();
			return false;
		}
	}

	/**
	 * Passes the application context, so the long-lived singleton keeps no reference to an
	 * Activity. The first caller decides the context and therefore the database path.
	 */
	public static DbHandler getInstanse(Context context) {
		if (mInstance == null) {
			mInstance = new DbHandler(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Left empty: the helper calls this when createDB's getReadableDatabase first creates the
	 * helper's own database, and no tables are created at that point.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Left empty, so the version number in the constructor never triggers any schema change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ..-------------------------------this is to check database exits or not
	private boolean DBExists() {
		SQLiteDatabase tempDB = null;
		try {
			// Opening read-only throws when the file is missing or cannot be opened as a database.
			// That leaves tempDB null and makes the method return false. A true result only means
			// the file opened; it says nothing about which tables it holds.
			tempDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			Log.e("db error", e.toString() + "");
		}
		if (tempDB != null) {
			tempDB.close();
			return true;
		} else {
			return false;
		}
	}

	// ..------------------------------- this is to open the database
	public void openDB() throws SQLException {
		// Opens the file read-write by path. A failure surfaces as an exception, caught by the
		// constructor, rather than as a null return.
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		if (db == null) {
			System.out.println("Database could not be opened.........................");
		}
	}

	// ..------------------------------- this is to copy the database from assets
	// folder to your folder
	private void copyDB() {
		try {
			// Copies the asset named DB_NAME to DB_PATH + DB_NAME in 1024-byte chunks until read
			// returns 0 or -1. If the asset is missing, the IOException is only logged. openDB
			// then finds no file or a partial one, and any of the six asset-only tables will be
			// missing.
			InputStream ip = context.getAssets().open(DB_NAME);
			OutputStream op = new FileOutputStream(DB_PATH + DB_NAME);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = ip.read(buffer)) > 0) {
				op.write(buffer, 0, length);
			}
			op.flush();
			op.close();
			ip.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			Log.e("catch", ex.getMessage() + "");
		}
	}

	// ..------------------------------ this is to copy the database from assets
	// if it does not exist yet
	private void createDB() throws IOException {
		// Copies only when no openable file exists, so user data in an existing file is never
		// overwritten by the asset.
		if (DBExists()) {
			System.out.println("There is no need to copy the database as it already exits");
			return;
		}
		// Opens the helper's own database named DB_NAME at the location the helper manages,
		// running the empty onCreate the first time. The file at DB_PATH is then written by
		// copyDB.
		this.getReadableDatabase();
		copyDB();
	}

	/**
	 * Writes to the asset-provided priority table. getAllPriorityData reads location, ssid and
	 * priority back at positions 1 to 3. The row id (or -1) returned by insert is discarded, so a
	 * failed insert gives the caller no signal.
	 */
	public void insertPriorityData(String location, String ssid, int priority) {
		ContentValues cv = new ContentValues();
		cv.put("location", location);
		cv.put("ssid", ssid);
		cv.put("priority", priority);
		db.insert("WIFI_PRIORITY_TABLE", null, cv);
	}

	/**
	 * The eight values fill positions 1 to 8 of a schedule row, in the same order the schedule
	 * readers use; id at position 0 is assigned by the table.
	 */
	public void insertScheduleData(String schedule_name, int on_time_hour, int on_time_minute, int off_time_hour, int off_time_minute, String repeat_day,
			String actual_repeat_day, String schedule_status) {
		ContentValues cv = new ContentValues();
		cv.put("schedule_name", schedule_name);
		cv.put("on_time_hour", on_time_hour);
		cv.put("on_time_minute", on_time_minute);
		cv.put("off_time_hour", off_time_hour);
		cv.put("off_time_minute", off_time_minute);
		cv.put("repeat_day", repeat_day);
		cv.put("actual_repeat_day", actual_repeat_day);
		cv.put("schedule_status", schedule_status);
		db.insert("WIFI_SCHEDULER_TABLE", null, cv);
	}

	public void insertDataUsageData(String app_name, byte[] app_icon, long previous_send, long previous_received, long send_data, long receive_data, int day,
			int month, int year) {
		// Adds a daily per-app row to the asset table DATA_USAGE_TABLE. It carries no timestamp,
		// so the daily, weekly and monthly readers select it only by day, month and year.
		// updateSingleAppDataUsage later overwrites its four counters by id.
		System.out.println("12345wifi insert data data" + send_data + "  " + receive_data + "  pre send " + previous_send + "  pre recived = " + previous_received);
		ContentValues cv = new ContentValues();
		cv.put("app_name", app_name);
		cv.put("app_icon", app_icon);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("year", year);
		db.insert("DATA_USAGE_TABLE", null, cv);
	}

	/*
	 * 
	 * Hourly Data Insertion
	 */

	public void insertDataUsageDataHourly(String app_name, byte[] app_icon, long previous_send, long previous_received, long send_data, long receive_data,
			int day, int month, int year, long timestamp) {
		System.out.println("1989wifi update sinle hourly data " + send_data + "  " + receive_data + "  pre send " + previous_send + "  pre recived = "
				+ previous_received);
		// The timestamp is what the hourly pruning and getLastHourDataUsage compare against. That
		// reader uses System.currentTimeMillis() minus one hour, so values here are read as epoch
		// milliseconds.
		ContentValues cv = new ContentValues();
		cv.put("app_name", app_name);
		cv.put("app_icon", app_icon);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("year", year);
		cv.put("timestamp", timestamp);
		db.insert("DATA_USAGE_TABLE_HOURLY", null, cv);
	}

	public void insertWifiDataUsage(String wifi_name, String wifi_bssid, long previous_send, long previous_received, long send_data, long receive_data,
			int day, int month, int year, long timestamp) {
		// One daily row per network; getTodayWifiWiseDataUsage finds it again by day, month, year
		// and bssid. wifiname must be non-null because the column is declared not null.
		ContentValues cv = new ContentValues();
		cv.put("wifiname", wifi_name);
		cv.put("wifibssid", wifi_bssid);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("year", year);
		cv.put("timestamp", timestamp);
		db.insert("tbl_wifidatausage", null, cv);
	}

	public void insertHotspotWifiDataUsage(String macaddress, long previous_send, long previous_received, long send_data, long receive_data, int day, int month,
			int year, long timestamp) {
		// The MAC address lands in column 1, which the hotspot readers copy into the wifi_bssid
		// field of the attribute object.
		ContentValues cv = new ContentValues();
		cv.put("macaddress", macaddress);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("year", year);
		cv.put("timestamp", timestamp);
		db.insert("tbl_hotspot_wifidatausage", null, cv);
	}

	/*
	 * HOTSPOT HOURLY DATA INSERT
	 */
	public void insertHotspotWifiDataUsageHourly(String macaddress, long previous_send, long previous_received, long send_data, long receive_data, long timestamp) {
		// Hourly hotspot rows carry only the timestamp as a date; deleteHotspotDataUsageHourly
		// removes rows older than a given cutoff.
		ContentValues cv = new ContentValues();
		cv.put("macaddress", macaddress);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("timestamp", timestamp);
		db.insert("tbl_hotspot_wifidatausage_hourly", null, cv);
	}

	public void insertWifiDataUsageHourly(String wifi_name, String wifi_bssid, long previous_send, long previous_received, long send_data, long receive_data, long timestamp) {
		// Hourly per-network row, dated only by timestamp and pruned by deleteWifiDataUsageHourly.
		ContentValues cv = new ContentValues();
		cv.put("wifiname", wifi_name);
		cv.put("wifibssid", wifi_bssid);
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		cv.put("timestamp", timestamp);
		db.insert("tbl_wifidatausage_hourly", null, cv);
	}

	public void insertCheckSpeedHistory(String network_Type, String date, String ping, String download, String upload, String unit_of_speed) {
		// date is stored as text. getCheckSpeedHistory orders by it as text, so newest-first order
		// holds only if the caller's date format sorts lexically.
		ContentValues cv = new ContentValues();
		cv.put("network_type", network_Type);
		cv.put("date", date);
		cv.put("ping", ping);
		cv.put("download", download);
		cv.put("upload", upload);
		cv.put("speed_unit", unit_of_speed);
		db.insert("Check_Speed_history", null, cv);
	}

	public void insertLogDatail(String auto_connect, String name, String previ_autoboost, String curr_autoboost, String previ_loaction_priority,
			String curr_loaction_priority, String priority_activate_deactivate, String check_speed_download, String check_speed_upload, String check_speed_ping,
			String wifi_schdular_on_off, String power_saver_on_off, String data_uses, long time_value) {
		// Column order here matches the positions getWifiLogData reads, 1 to 14. time_value is
		// used both for newest-first ordering and by the Long overload of
		// deleteDataUsageDataFromActivityLog.
		ContentValues cv = new ContentValues();
		cv.put("auto_connect", auto_connect);
		cv.put("name", name);
		cv.put("previ_autoboost", previ_autoboost);
		cv.put("curr_autoboost", curr_autoboost);
		cv.put("previ_loaction_priority", previ_loaction_priority);
		cv.put("curr_loaction_priority", curr_loaction_priority);
		cv.put("priority_activate_deactivate", priority_activate_deactivate);
		cv.put("check_speed_download", check_speed_download);
		cv.put("check_speed_upload", check_speed_upload);
		cv.put("check_speed_ping", check_speed_ping);
		cv.put("wifi_schdular_on_off", wifi_schdular_on_off);
		cv.put("power_saver_on_off", power_saver_on_off);
		cv.put("data_uses", data_uses);
		cv.put("time_value", time_value);
		db.insert("Super_wifi_log", null, cv);
	}

	public void insertOpenNetData(String name, long date) {
		// date is stored as a long; getOpenWIfiData reads it back from position 2, after _id and
		// name.
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("date", date);
		db.insert("Used_Open_net", null, cv);
	}

	public void deletePriorityData(String location) {
		// Removes every priority row stored for that location, whatever its ssid.
		db.delete("WIFI_PRIORITY_TABLE", "location=?", new String[] { location });
	}

	public void deleteScheduleData(int id) {
		// The int id is concatenated into the where clause; because it is an int, only a number
		// can appear there. Deleting an id that does not exist removes nothing.
		db.delete("WIFI_SCHEDULER_TABLE", "id= " + id, null);
	}

	public void deleteDataUsageData(int id) {
		db.delete("DATA_USAGE_TABLE", "id= " + id, null);
	}

	public void deleteWifiDataUsageData(int id) {
		db.delete("tbl_wifidatausage", "id= " + id, null);
	}

	public void deleteHotspotWifiDataUsageData(int id) {
		db.delete("tbl_hotspot_wifidatausage", "id= " + id, null);
	}

	public void deleteHotspotDataUsageHourly(long timestamp) {
		// Removes hourly hotspot rows strictly older than the given cutoff; the cutoff itself is
		// used as passed in.
		db.delete("tbl_hotspot_wifidatausage_hourly", "timestamp < " + timestamp, null);
	}

	public void deleteWifiDataUsageHourly(long timestamp) {
		// Same rule as the hotspot pruning: rows with timestamp strictly below the argument are
		// removed.
		db.delete("tbl_wifidatausage_hourly", "timestamp < " + timestamp, null);
	}

	public void deleteDataUsageHourly(long timestamp) {
		// Unlike the two methods above, this one subtracts an hour itself and keeps the boundary
		// inclusive. For example, passing 10,000,000 deletes rows with timestamp at or below
		// 6,400,000.
		db.delete("DATA_USAGE_TABLE_HOURLY", "timestamp <= ?", new String[] { (timestamp - (60 * 60 * 1000)) + "" });
	}

	public void deleteDataUsageDataFromActivityLog(String name) {
		// Deletes every log row with this exact name. A String argument selects this overload; a
		// long or Long selects the time-based one below.
		db.delete("Super_wifi_log", "name=?", new String[] { name });
		System.out.println("444 the data is deleted" + name);
	}

	public void deleteDataUsageDataFromActivityLog(Long time_value) {
		// Deletes the log rows whose time_value equals the argument exactly, which is the value
		// stored by insertLogDatail.
		db.delete("Super_wifi_log", "time_value=?", new String[] { time_value + "" });
		System.out.println("444 the data is deleted" + time_value);
	}

	public void deleteOpenNetUsedWifi(String id) {
		// Matches on the _id column, which getOpenWIfiData exposes as OpenNetData.id.
		db.delete("Used_Open_net", "_id=?", new String[] { id });
		System.out.println("444 the data is deleted" + id);
	}

	public void clearHistory() {
		// Empties the table but keeps it, so later inserts need no table creation.
		db.execSQL("delete from Check_Speed_history");
	}

	public void clearlog() {
		db.execSQL("delete from Super_wifi_log");
	}

	public void clearOpenNet() {
		db.execSQL("delete from Used_Open_net");
	}

	/**
	 * Declares throws Exception, but every exception inside is caught. On a mid-read failure it
	 * returns the rows gathered so far. The id column at 0 is skipped, and priority comes back
	 * exactly as stored.
	 */
	public List<WiFiPriorityAttribute> getAllPriorityData() throws Exception {
		List<WiFiPriorityAttribute> wifiS = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.query("WIFI_PRIORITY_TABLE", null, null, null, null, null, null);

			if (cursor != null) {
				// The same pattern is used by every reader below: move to the first row, then loop
				// getCount() times, advancing with moveToNext after each row. On an empty result
				// the loop body never runs.
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiPriorityAttribute wiFiPriorityAttribute = new WiFiPriorityAttribute();
						wiFiPriorityAttribute.location = cursor.getString(1);
						wiFiPriorityAttribute.ssid = cursor.getString(2);
						wiFiPriorityAttribute.priority = cursor.getInt(3);
						wifiS.add(wiFiPriorityAttribute);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wifiS;
	}

	/**
	 * Returns priority one higher than stored, so a stored 0 comes back as 1, while
	 * getAllPriorityData returns the raw value. Any exception is swallowed without a log and the
	 * partial list is returned.
	 */
	public List<WiFiPriorityAttribute> getCurrentWiFiData(String location) {
		List<WiFiPriorityAttribute> wifiS = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.query("WIFI_PRIORITY_TABLE", null, "location =?", new String[] { location }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiPriorityAttribute wiFiPriorityAttribute = new WiFiPriorityAttribute();
						wiFiPriorityAttribute.location = cursor.getString(1);
						wiFiPriorityAttribute.ssid = cursor.getString(2);
						wiFiPriorityAttribute.priority = cursor.getInt(3) + 1;
						wifiS.add(wiFiPriorityAttribute);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) cursor.close();
		}
		return wifiS;
	}

	public List<WiFiPriorityAttribute> getAllLocation() {
		List<WiFiPriorityAttribute> listDevice = new ArrayList<>();
		Cursor cursor = null;
		try {
			// A distinct query grouped by location gives one row per location. For each group,
			// ssid and priority come from whichever row SQLite picks. The projection constant must
			// list location, ssid and priority in that order, because they are read at positions
			// 0, 1 and 2. Priority is raised by one, as in getCurrentWiFiData.
			cursor = db.query(true, "WIFI_PRIORITY_TABLE", DBConstent.PRIORITY_PROJECTION, null, null, "location", null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiPriorityAttribute item = new WiFiPriorityAttribute();
						item.location = cursor.getString(0);
						item.ssid = cursor.getString(1);
						item.priority = cursor.getInt(2) + 1;
						listDevice.add(item);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return listDevice;
	}

	/**
	 * Reads every schedule row with id at 0 and the eight stored fields at positions 1 to 8.
	 */
	public ArrayList<WiFiSchedulerAttribute> getAllScheduleData() throws Exception {
		ArrayList<WiFiSchedulerAttribute> wifiST = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.query("WIFI_SCHEDULER_TABLE", null, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiSchedulerAttribute wifiS = new WiFiSchedulerAttribute();
						wifiS.id = cursor.getInt(0);
						wifiS.schedule_name = cursor.getString(1);
						wifiS.on_time_hour = cursor.getInt(2);
						wifiS.on_time_minute = cursor.getInt(3);
						wifiS.off_time_hour = cursor.getInt(4);
						wifiS.off_time_minute = cursor.getInt(5);
						wifiS.repeat_day = cursor.getString(6);
						wifiS.actual_repeat_day = cursor.getString(7);
						wifiS.schedule_status = cursor.getString(8);
						wifiST.add(wifiS);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wifiST;
	}

	public WiFiSchedulerAttribute getOnScheduleData(int on_time_hour, int on_time_minute, String repeat_day) {
		Cursor cursor = null;
		WiFiSchedulerAttribute wiFiSchedulerAttribute = null;
		try {
			// An empty column array makes the query builder select every column. Hour and minute
			// must match exactly, while repeat_day is a LIKE substring test, case-insensitive for
			// ASCII: "Tue" matches a stored "Mon,Tue". Only the first matching row is returned,
			// and null means no match or an exception.
			cursor = db.query("WIFI_SCHEDULER_TABLE", new String[] {}, "on_time_hour = " + on_time_hour + " AND on_time_minute"
					+ " = " + on_time_minute + " AND repeat_day LIKE ?", new String[] { "%" + repeat_day + "%" }, null, null, null);
			cursor.moveToFirst();
			if (cursor != null && cursor.getCount() > 0) {
				wiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				wiFiSchedulerAttribute.id = cursor.getInt(0);
				wiFiSchedulerAttribute.schedule_name = cursor.getString(1);
				wiFiSchedulerAttribute.on_time_hour = cursor.getInt(2);
				wiFiSchedulerAttribute.on_time_minute = cursor.getInt(3);
				wiFiSchedulerAttribute.off_time_hour = cursor.getInt(4);
				wiFiSchedulerAttribute.off_time_minute = cursor.getInt(5);
				wiFiSchedulerAttribute.repeat_day = cursor.getString(6);
				wiFiSchedulerAttribute.actual_repeat_day = cursor.getString(7);
				wiFiSchedulerAttribute.schedule_status = cursor.getString(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wiFiSchedulerAttribute;
	}

	public WiFiSchedulerAttribute getOffScheduleData(int off_time_hour, int off_time_minute, String repeat_day) {
		Cursor cursor = null;
		WiFiSchedulerAttribute wiFiSchedulerAttribute = null;
		try {
			// Same lookup as getOnScheduleData, matched on the off time instead of the on time; it
			// also returns only the first match, or null.
			cursor = db.query("WIFI_SCHEDULER_TABLE", new String[] {}, "off_time_hour = " + off_time_hour + " AND "
					+ "off_time_minute = " + off_time_minute + " AND repeat_day LIKE ?", new String[] { "%" + repeat_day + "%" }, null, null,
					null);
			cursor.moveToFirst();
			if (cursor != null && cursor.getCount() > 0) {
				wiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				wiFiSchedulerAttribute.id = cursor.getInt(0);
				wiFiSchedulerAttribute.schedule_name = cursor.getString(1);
				wiFiSchedulerAttribute.on_time_hour = cursor.getInt(2);
				wiFiSchedulerAttribute.on_time_minute = cursor.getInt(3);
				wiFiSchedulerAttribute.off_time_hour = cursor.getInt(4);
				wiFiSchedulerAttribute.off_time_minute = cursor.getInt(5);
				wiFiSchedulerAttribute.repeat_day = cursor.getString(6);
				wiFiSchedulerAttribute.actual_repeat_day = cursor.getString(7);
				wiFiSchedulerAttribute.schedule_status = cursor.getString(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wiFiSchedulerAttribute;
	}

	public WiFiSchedulerAttribute getEditScheduleData(int id) {
		Cursor cursor = null;
		WiFiSchedulerAttribute wiFiSchedulerAttribute = null;
		try {
			// Looks up a single schedule by primary key, so at most one row can match; null when
			// the id is absent.
			cursor = db.query("WIFI_SCHEDULER_TABLE", new String[] {}, "id=" + id, null, null, null, null);
			cursor.moveToFirst();
			if (cursor != null && cursor.getCount() > 0) {
				wiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				wiFiSchedulerAttribute.id = cursor.getInt(0);
				wiFiSchedulerAttribute.schedule_name = cursor.getString(1);
				wiFiSchedulerAttribute.on_time_hour = cursor.getInt(2);
				wiFiSchedulerAttribute.on_time_minute = cursor.getInt(3);
				wiFiSchedulerAttribute.off_time_hour = cursor.getInt(4);
				wiFiSchedulerAttribute.off_time_minute = cursor.getInt(5);
				wiFiSchedulerAttribute.repeat_day = cursor.getString(6);
				wiFiSchedulerAttribute.actual_repeat_day = cursor.getString(7);
				wiFiSchedulerAttribute.schedule_status = cursor.getString(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wiFiSchedulerAttribute;
	}

	public List<WiFiSchedulerAttribute> getAllScheduleDataByDay(String repeat_day) {
		List<WiFiSchedulerAttribute> wifiST = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Returns every schedule whose repeat_day contains the given text. An empty string
			// becomes the pattern "%%" and matches every row.
			cursor = db.query("WIFI_SCHEDULER_TABLE", new String[] {}, "repeat_day LIKE ?", new String[] { "%" + repeat_day + "%" }, null, null, null);
			cursor.moveToFirst();
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					WiFiSchedulerAttribute wifiS = new WiFiSchedulerAttribute();
					wifiS.id = cursor.getInt(0);
					wifiS.schedule_name = cursor.getString(1);
					wifiS.on_time_hour = cursor.getInt(2);
					wifiS.on_time_minute = cursor.getInt(3);
					wifiS.off_time_hour = cursor.getInt(4);
					wifiS.off_time_minute = cursor.getInt(5);
					wifiS.repeat_day = cursor.getString(6);
					wifiS.actual_repeat_day = cursor.getString(7);
					wifiS.schedule_status = cursor.getString(8);
					wifiST.add(wifiS);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return wifiST;
	}

	public ArrayList<WiFiDataUsageAttribute> getAllHotspotDataUsageHourly() throws Exception {
		ArrayList<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Newest rows come first because of timestamp DESC. The MAC address from column 1 is
			// stored in wifi_bssid.
			cursor = db.query("tbl_hotspot_wifidatausage_hourly", null, null, null, null, null, "timestamp DESC");
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.wifi_bssid = cursor.getString(1);
						wifidata.previous_send = cursor.getLong(2);
						wifidata.previous_received = cursor.getLong(3);
						wifidata.send_data = cursor.getLong(4);
						wifidata.receive_data = cursor.getLong(5);
						wifidata.timestamp = cursor.getLong(6);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getTodayHotspotWifiWiseDataUsage(int day, int month, int year) throws Exception {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The day, month and year arguments are bound as strings. They compare numerically
			// because those columns are declared integer, so "5" matches a stored 5.
			cursor = db.query("tbl_hotspot_wifidatausage", null, "day=? AND month=? AND year=?",
					new String[] { day + "", month + "", year + "" }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.wifi_bssid = cursor.getString(1);
						wifidata.previous_send = cursor.getLong(2);
						wifidata.previous_received = cursor.getLong(3);
						wifidata.send_data = cursor.getLong(4);
						wifidata.receive_data = cursor.getLong(5);
						wifidata.day = cursor.getInt(6);
						wifidata.month = cursor.getInt(7);
						wifidata.year = cursor.getInt(8);
						wifidata.timestamp = cursor.getLong(9);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getTodayWifiWiseDataUsage(int day, int month, int year, String bssid) throws Exception {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		String query = "SELECT * from tbl_wifidatausage WHERE day = " + day + " AND month"
				+ " = " + month + " AND year = " + year + " AND wifibssid = " + bssid + " ORDER BY "
				+ "total_data DESC";
		try {
			// Filters on all four values with bound arguments, so a bssid containing quotes needs
			// no escaping. No ordering is requested.
			cursor = db.query("tbl_wifidatausage", null, "day=? AND month=? AND year=? AND wifibssid=?",
					new String[] { day + "", month + "", year + "", bssid }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.wifi_name = cursor.getString(1);
						wifidata.wifi_bssid = cursor.getString(2);
						wifidata.previous_send = cursor.getLong(3);
						wifidata.previous_received = cursor.getLong(4);
						wifidata.send_data = cursor.getLong(5);
						wifidata.receive_data = cursor.getLong(6);
						wifidata.day = cursor.getInt(7);
						wifidata.month = cursor.getInt(8);
						wifidata.year = cursor.getInt(9);
						wifidata.timestamp = cursor.getLong(10);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	/**
	 * Returns every hourly per-app row, newest first, with no time filter in the query and without
	 * reading the icon at position 2. The result is the shared list_wifiupperapps.
	 */
	public List<WiFiDataUsageAttribute> getLastHourUsageUpperApps(long timestamp) throws Exception {

		// The field is set at declaration, so this normally takes the clear branch. Emptying it
		// here is what keeps rows from a previous call out of the result.
		if (list_wifiupperapps == null)
			list_wifiupperapps = new ArrayList<WiFiDataUsageAttribute>();
		else
			list_wifiupperapps.clear();

		Cursor cursor = null;
		try {
			cursor = db.query(false, "DATA_USAGE_TABLE_HOURLY", null, null, null, null, null, "timestamp DESC", null);

			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.app_name = cursor.getString(1);
						wifidata.previous_send = cursor.getLong(3);
						wifidata.previous_received = cursor.getLong(4);
						wifidata.send_data = cursor.getLong(5);
						wifidata.receive_data = cursor.getLong(6);
						wifidata.day = cursor.getInt(7);
						wifidata.month = cursor.getInt(8);
						wifidata.year = cursor.getInt(9);
						wifidata.timestamp = cursor.getLong(10);
						list_wifiupperapps.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return list_wifiupperapps;
	}

	public List<WiFiDataUsageAttribute> getLastHourDataUsageCurrent(long timestamp) throws Exception {

		if (list_lasthourcurrent == null)
			list_lasthourcurrent = new ArrayList<WiFiDataUsageAttribute>();
		else
			list_lasthourcurrent.clear();

		Cursor cursor = null;
		try {
			// Distinct rows grouped by app_name give one entry per app. Its other columns,
			// including timestamp, come from whichever row SQLite picks in that group, not
			// necessarily the latest one.
			cursor = db.query(true, "DATA_USAGE_TABLE_HOURLY", null, null, null, "app_name", null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.app_name = cursor.getString(1);
						wifidata.app_icon = cursor.getBlob(2);
						wifidata.previous_send = cursor.getLong(3);
						wifidata.previous_received = cursor.getLong(4);
						wifidata.send_data = cursor.getLong(5);
						wifidata.receive_data = cursor.getLong(6);
						wifidata.day = cursor.getInt(7);
						wifidata.month = cursor.getInt(8);
						wifidata.year = cursor.getInt(9);
						wifidata.timestamp = cursor.getLong(10);
						list_lasthourcurrent.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return list_lasthourcurrent;
	}

	public List<WiFiDataUsageAttribute> getLastHourDataUsage() throws Exception {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The window is the last 60 × 60 × 1000 = 3,600,000 ms, measured from the current
			// clock. If the clock reads 1,000,000,000, rows with timestamp of 996,400,000 or more
			// are returned.
			cursor = db.rawQuery("SELECT * from DATA_USAGE_TABLE_HOURLY WHERE timestamp >= "
					+ (System.currentTimeMillis() - (60 * 60 * 1000)), null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.app_name = cursor.getString(1);
						wifidata.app_icon = cursor.getBlob(2);
						wifidata.previous_send = cursor.getLong(3);
						wifidata.previous_received = cursor.getLong(4);
						wifidata.send_data = cursor.getLong(5);
						wifidata.receive_data = cursor.getLong(6);
						wifidata.day = cursor.getInt(7);
						wifidata.month = cursor.getInt(8);
						wifidata.year = cursor.getInt(9);
						wifidata.timestamp = cursor.getLong(10);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getTodayDataUsage(int tday, int tmonth, int tyear) {
		if (list_todaydatausage == null)
			list_todaydatausage = new ArrayList<WiFiDataUsageAttribute>();
		else
			list_todaydatausage.clear();

		Cursor cursor = null;
		// Sorts each app's day row by send plus receive, largest first. The computed total_data
		// lands at position 11 and is not read. The loop assumes DATA_USAGE_TABLE lays out id,
		// app_name, app_icon, the four counters, then day, month and year at positions 0 to 9.
		String query = "SELECT *, (send_data+receive_data) AS total_data from DATA_USAGE_TABLE"
				+ " WHERE day = " + tday + " AND month = " + tmonth + " AND year = " + tyear + " ORDER BY "
				+ "total_data DESC";

		try {
			cursor = db.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute tdbu_Items = new WiFiDataUsageAttribute();
						tdbu_Items.id = cursor.getInt(0);
						tdbu_Items.app_name = cursor.getString(1);
						tdbu_Items.app_icon = cursor.getBlob(2);
						tdbu_Items.previous_send = cursor.getLong(3);
						tdbu_Items.previous_received = cursor.getLong(4);
						tdbu_Items.send_data = cursor.getLong(5);
						tdbu_Items.receive_data = cursor.getLong(6);
						tdbu_Items.day = cursor.getInt(7);
						tdbu_Items.month = cursor.getInt(8);
						tdbu_Items.year = cursor.getInt(9);
						list_todaydatausage.add(tdbu_Items);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return list_todaydatausage;
	}

	public List<WiFiDataUsageAttribute> getAllUniqueApplication() {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The distinct query grouped by app_name gives each app name once across every day
			// stored.
			cursor = db.query(true, "DATA_USAGE_TABLE", new String[] { "app_name" }, null, null, "app_name", null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.app_name = cursor.getString(0);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getWeeklyDataUsage(int tday, int tmonth, int tyear) {
		// The seven days come from the device's current date, starting six days back and ending
		// today. Calendar.MONTH is zero-based (January is 0), so stored month values must follow
		// the same convention to match.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -6);
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		for (int i = 0; i < 7; i++) {

			int mday = c.get(Calendar.DAY_OF_MONTH);
			int mmonth = c.get(Calendar.MONTH);
			int myear = c.get(Calendar.YEAR);
			// Only five columns are fetched, so positions 0 to 4 here are id, app_name, app_icon,
			// send_data and receive_data.
			Cursor myCurser = db.query("DATA_USAGE_TABLE", new String[] { "id", "app_name", "app_icon", "send_data",
					"receive_data" }, "day=? AND month=? AND year=?",
					new String[] { mday + "", mmonth + "", myear + "" }, null, null, null);
			if (myCurser != null) {
				if (myCurser.moveToFirst()) {
					myCurser.moveToFirst();
					myCurser.getCount();
					System.out.println("123456787 Cursor = " + myCurser.getCount());
					for (int j = 0; j < myCurser.getCount(); j++) {
						boolean isValue = true;
						// Merges rows by app name with a linear search. Counters are summed, while
						// id and icon are overwritten by the most recent matching row. For
						// example, 100 sent and 50 received on one day plus 30 and 20 on another
						// give 130 and 70.
						for (int l = 0; l < usageAttributes.size(); l++) {
							if (myCurser.getString(1).equals(usageAttributes.get(l).app_name)) {
								isValue = false;
								usageAttributes.get(l).id = myCurser.getInt(0);
								usageAttributes.get(l).app_name = myCurser.getString(1);
								usageAttributes.get(l).app_icon = myCurser.getBlob(2);
								usageAttributes.get(l).send_data += myCurser.getLong(3);
								usageAttributes.get(l).receive_data += myCurser.getLong(4);
								break;
							}
						}
						// The first row seen for an app starts its entry; later days add to it.
						if (isValue) {
							WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
							dataUsageAttribute.id = myCurser.getInt(0);
							dataUsageAttribute.app_name = myCurser.getString(1);
							dataUsageAttribute.app_icon = myCurser.getBlob(2);
							dataUsageAttribute.send_data = myCurser.getLong(3);
							dataUsageAttribute.receive_data = myCurser.getLong(4);
							usageAttributes.add(dataUsageAttribute);
						}
						myCurser.moveToNext();
					}
				}
			}
			// Calendar carries the day across month and year ends, so stepping past the last day
			// of a month gives day 1 of the next month.
			c.add(Calendar.DATE, 1);
			myCurser.close();
		}
		return usageAttributes;
	}

	public List<WiFiDataUsageAttribute> getWeeklyHotspotWifiWiseDataUsage(int day, int month, int year) throws Exception {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -6);
		// Walks the same seven-day window as getWeeklyDataUsage but does not merge: every hotspot
		// row of those days becomes its own entry, in day order.
		for (int i = 0; i < 7; i++) {
			int mday = c.get(Calendar.DAY_OF_MONTH);
			int mmonth = c.get(Calendar.MONTH);
			int myear = c.get(Calendar.YEAR);
			Cursor cursor = null;
			try {
				cursor = db.query("tbl_hotspot_wifidatausage", null, "day=? AND month=? AND year=?",
						new String[] { mday + "", mmonth + "", myear + "" }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						for (int j = 0; j < cursor.getCount(); j++) {
							WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
							wifidata.id = cursor.getInt(0);
							wifidata.wifi_bssid = cursor.getString(1);
							wifidata.previous_send = cursor.getLong(2);
							wifidata.previous_received = cursor.getLong(3);
							wifidata.send_data = cursor.getLong(4);
							wifidata.receive_data = cursor.getLong(5);
							wifidata.day = cursor.getInt(6);
							wifidata.month = cursor.getInt(7);
							wifidata.year = cursor.getInt(8);
							wifidata.timestamp = cursor.getLong(9);
							dataUsage.add(wifidata);
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
			c.add(Calendar.DATE, 1);
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getMonthlyDataUsage(int tmonth, int tyear) {
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		Cursor myCurser = null;
		// SQL does the aggregation: each app's counters are summed over the month and apps are
		// ordered by combined total, largest first. id and icon come from a row SQLite picks
		// within each group, and total_data at position 5 is not read.
		String query = "SELECT id, app_name, app_icon, SUM(send_data), SUM(receive_data), (SUM(send_data)+SUM(receive_data)) "
				+ "AS total_data from DATA_USAGE_TABLE WHERE month = " + tmonth + " AND year = " + tyear
				+ " GROUP BY app_name ORDER BY " + "total_data DESC";
		try {
			myCurser = db.rawQuery(query, null);
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					for (int i = 0; i < myCurser.getCount(); i++) {
						WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
						dataUsageAttribute.id = myCurser.getInt(0);
						dataUsageAttribute.app_name = myCurser.getString(1);
						dataUsageAttribute.app_icon = myCurser.getBlob(2);
						dataUsageAttribute.send_data = myCurser.getLong(3);
						dataUsageAttribute.receive_data = myCurser.getLong(4);
						usageAttributes.add(dataUsageAttribute);
						myCurser.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCurser != null) myCurser.close();
		}
		return usageAttributes;
	}

	public List<WiFiDataUsageAttribute> getMonthlyHotspotWifiWiseDataUsage(int month, int year) throws Exception {
		List<WiFiDataUsageAttribute> dataUsage = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Returns the raw daily hotspot rows of the month, one entry per row, with no summing
			// and no ordering.
			cursor = db.query("tbl_hotspot_wifidatausage", null, "month=? AND year=?", new String[] {
					month + "", year + "" }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						WiFiDataUsageAttribute wifidata = new WiFiDataUsageAttribute();
						wifidata.id = cursor.getInt(0);
						wifidata.wifi_bssid = cursor.getString(1);
						wifidata.previous_send = cursor.getLong(2);
						wifidata.previous_received = cursor.getLong(3);
						wifidata.send_data = cursor.getLong(4);
						wifidata.receive_data = cursor.getLong(5);
						wifidata.day = cursor.getInt(6);
						wifidata.month = cursor.getInt(7);
						wifidata.year = cursor.getInt(8);
						wifidata.timestamp = cursor.getLong(9);
						dataUsage.add(wifidata);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return dataUsage;
	}

	public List<WiFiDataUsageAttribute> getDayWiseWeeklyDataUsage(int tday, int tmonth, int tyear) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -6);
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			int mday = c.get(Calendar.DAY_OF_MONTH);
			int mmonth = c.get(Calendar.MONTH);
			// An aggregate query without GROUP BY always yields exactly one row. Each of the seven
			// days therefore adds an entry, even a day with no data, where the sums and the day,
			// month and year columns are SQL NULL. The list runs oldest to newest.
			String sql = "SELECT SUM(send_data), SUM(receive_data), day, month, year FROM DATA_USAGE_TABLE where day=" + mday + " AND "
					+ "month = " + mmonth + " AND year = " + c.get(Calendar.YEAR);
			Cursor myCurser = db.rawQuery(sql, null);
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
					dataUsageAttribute.send_data = myCurser.getLong(0);
					dataUsageAttribute.receive_data = myCurser.getLong(1);
					dataUsageAttribute.day = myCurser.getInt(2);
					dataUsageAttribute.month = myCurser.getInt(3);
					dataUsageAttribute.year = myCurser.getInt(4);
					usageAttributes.add(dataUsageAttribute);
				}
			}
			c.add(Calendar.DATE, 1);
			myCurser.close();
		}
		return usageAttributes;
	}

	public List<WiFiDataUsageAttribute> getMonthWiseTotalDataUsage(int year) {
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		Cursor myCurser = null;
		// Only months that have rows appear, so the list can hold fewer than twelve entries. No
		// ORDER BY is given.
		String query = "SELECT SUM(send_data), SUM(receive_data), month, year from "
				+ "DATA_USAGE_TABLE WHERE year = " + year + " GROUP BY month";

		try {
			myCurser = db.rawQuery(query, null);
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					for (int i = 0; i < myCurser.getCount(); i++) {
						WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
						dataUsageAttribute.send_data = myCurser.getLong(0);
						dataUsageAttribute.receive_data = myCurser.getLong(1);
						dataUsageAttribute.month = myCurser.getInt(2);
						dataUsageAttribute.year = myCurser.getInt(3);
						usageAttributes.add(dataUsageAttribute);
						myCurser.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCurser != null) myCurser.close();
		}
		return usageAttributes;
	}

	public WiFiDataUsageAttribute getApplicationNameLastHour(int id) {
		Cursor myCurser = null;
		WiFiDataUsageAttribute dataUsageAttribute = null;
		try {
			// id is the primary key, so at most one row matches. The loop reads that first row,
			// and the result stays null when the id is missing or the query throws.
			String sql = "SELECT app_name from DATA_USAGE_TABLE_HOURLY WHERE id= " + id;
			myCurser = db.rawQuery(sql, null);
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					for (int i = 0; i < myCurser.getCount(); i++) {
						dataUsageAttribute = new WiFiDataUsageAttribute();
						dataUsageAttribute.app_name = myCurser.getString(0);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			try {
				if (myCurser != null) myCurser.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dataUsageAttribute;
	}

	public WiFiDataUsageAttribute getApplicationName(int id) {
		Cursor myCurser = null;
		WiFiDataUsageAttribute dataUsageAttribute = null;
		try {
			// Same lookup as getApplicationNameLastHour but against the daily table.
			String sql = "SELECT app_name from DATA_USAGE_TABLE WHERE id= " + id;
			myCurser = db.rawQuery(sql, null);
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					for (int i = 0; i < myCurser.getCount(); i++) {
						dataUsageAttribute = new WiFiDataUsageAttribute();
						dataUsageAttribute.app_name = myCurser.getString(0);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			try {
				if (myCurser != null) myCurser.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dataUsageAttribute;
	}

	public List<WiFiDataUsageAttribute> getWeeklyDataUsageOfSingleApplication(String mApplicationName, int tday, int tmonth, int tyear) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -6);
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			int mday = c.get(Calendar.DAY_OF_MONTH);
			int mmonth = c.get(Calendar.MONTH);
			int myear = c.get(Calendar.YEAR);
			// Reads only the first row per day for this app. String.valueOf on a null name yields
			// the text "null", which is then searched for as the app name.
			String sql = "SELECT app_name, app_icon, send_data, receive_data, day, month, year FROM DATA_USAGE_TABLE where app_name"
					+ "= ?" + " AND day=" + mday + " AND month = " + mmonth + " AND "
					+ "year = " + myear;
			Cursor myCurser = db.rawQuery(sql, new String[] { String.valueOf(mApplicationName) });
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
					dataUsageAttribute.app_name = myCurser.getString(0);
					dataUsageAttribute.app_icon = myCurser.getBlob(1);
					dataUsageAttribute.send_data = myCurser.getLong(2);
					dataUsageAttribute.receive_data = myCurser.getLong(3);
					dataUsageAttribute.day = myCurser.getInt(4);
					dataUsageAttribute.month = myCurser.getInt(5);
					dataUsageAttribute.year = myCurser.getInt(6);
					// Days with data are inserted at index 0, while days without data are
					// appended. The list always has seven entries, but the days reach it in this
					// mixed order: with data on days 2 and 5 only, the final sequence is 5, 2, 1,
					// 3, 4, 6, 7.
					usageAttributes.add(0, dataUsageAttribute);
				} else {
					// Placeholder for a day with no row: an empty name, zero counters, and the
					// searched day, month and year.
					WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
					dataUsageAttribute.app_name = "";
					dataUsageAttribute.send_data = 00;
					dataUsageAttribute.receive_data = 0;
					dataUsageAttribute.day = mday;
					dataUsageAttribute.month = mmonth;
					dataUsageAttribute.year = myear;
					usageAttributes.add(dataUsageAttribute);
				}
			}
			c.add(Calendar.DATE, 1);
			myCurser.close();
		}
		return usageAttributes;
	}

	public List<WiFiDataUsageAttribute> getMonthlyDataUsageOfSingleApplication(String mApplicationName, int tyear) {
		List<WiFiDataUsageAttribute> usageAttributes = new ArrayList<>();
		Cursor myCurser = null;
		// One entry per month of that year in which the app has rows, with counters summed in SQL.
		// icon comes from a row SQLite picks within each month.
		String query = "SELECT app_name, app_icon, SUM(send_data), SUM(receive_data), month, year from DATA_USAGE_TABLE WHERE "
				+ "app_name= ?" + " AND year = " + tyear + " GROUP BY month";

		try {
			myCurser = db.rawQuery(query, new String[] { String.valueOf(mApplicationName) });
			if (myCurser != null) {
				myCurser.moveToFirst();
				if (myCurser.getCount() > 0) {
					for (int i = 0; i < myCurser.getCount(); i++) {
						WiFiDataUsageAttribute dataUsageAttribute = new WiFiDataUsageAttribute();
						dataUsageAttribute.app_name = myCurser.getString(0);
						dataUsageAttribute.app_icon = myCurser.getBlob(1);
						dataUsageAttribute.send_data = myCurser.getLong(2);
						dataUsageAttribute.receive_data = myCurser.getLong(3);
						dataUsageAttribute.month = myCurser.getInt(4);
						dataUsageAttribute.year = myCurser.getInt(5);
						usageAttributes.add(dataUsageAttribute);
						myCurser.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCurser != null) myCurser.close();
		}
		return usageAttributes;
	}

	public List<SpeedData> getCheckSpeedHistory() {
		List<SpeedData> speedDatas = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The projection constant must list network_type, date, ping, download, upload and
			// speed_unit in that order, matching the positions read below.
			cursor = db.query("Check_Speed_history", DBConstent.CHECK_SPEED_PROJECTION, null, null, null, null, "date DESC");
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					SpeedData data = new SpeedData();
					data.setNetwork_type(cursor.getString(0));
					data.setDate(cursor.getString(1));
					data.setPing(cursor.getString(2));
					data.setDownload(cursor.getString(3));
					data.setUpload(cursor.getString(4));
					data.setSpeed_unit(cursor.getString(5));
					speedDatas.add(data);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return speedDatas;
	}

	public List<WifiLog> getWifiLogData() {
		List<WifiLog> speedDatas = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Newest entries first by time_value. The id at position 0 is skipped and the fourteen
			// stored fields are read from positions 1 to 14.
			cursor = db.query("Super_wifi_log", null, null, null, null, null, "time_value DESC");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					WifiLog data = new WifiLog();
					data.auto_connect = (cursor.getString(1));
					data.name = (cursor.getString(2));
					data.previ_autoboost = (cursor.getString(3));
					data.curr_autoboost = (cursor.getString(4));
					data.previ_loaction_priority = (cursor.getString(5));
					data.curr_loaction_priority = (cursor.getString(6));
					data.priority_activate_deactivate = (cursor.getString(7));
					data.check_speed_download = (cursor.getString(8));
					data.check_speed_upload = (cursor.getString(9));
					data.check_speed_ping = (cursor.getString(10));
					data.wifi_schdular_on_off = (cursor.getString(11));
					data.power_saver_on_off = (cursor.getString(12));
					data.data_uses = (cursor.getString(13));
					data.time_value = cursor.getLong(14);
					speedDatas.add(data);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return speedDatas;
	}

	public List<OpenNetData> getOpenWIfiData() {
		List<OpenNetData> speedDatas = new ArrayList<>();
		Cursor cursor = null;
		try {
			// No ordering is requested, so entries come in the order SQLite returns them.
			cursor = db.query("Used_Open_net", null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					OpenNetData data = new OpenNetData();
					data.id = cursor.getInt(0);
					data.name = (cursor.getString(1));
					data.date = (cursor.getLong(2));
					speedDatas.add(data);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return speedDatas;
	}

	public void updateSchedule(String schedule_name, String schedule_status) {
		ContentValues cv = new ContentValues();
		cv.put("schedule_status", schedule_status);
		// Matches by name, so every schedule sharing that name gets the new status.
		db.update("WIFI_SCHEDULER_TABLE", cv, "schedule_name=?", new String[] { schedule_name });
	}

	public void updateEditSchedule(int id, String schedule_name, int on_time_hour, int on_time_minute, int off_time_hour, int off_time_minute, String repeat_day) {
		ContentValues cv = new ContentValues();
		cv.put("schedule_name", schedule_name);
		cv.put("on_time_hour", on_time_hour);
		cv.put("on_time_minute", on_time_minute);
		cv.put("off_time_hour", off_time_hour);
		cv.put("off_time_minute", off_time_minute);
		cv.put("repeat_day", repeat_day);
		// Rewrites the name, times and repeat_day of one schedule by id. actual_repeat_day and
		// schedule_status keep their old values.
		db.update("WIFI_SCHEDULER_TABLE", cv, "id=" + id, null);
	}

	public void updateSingleAppDataUsage(int id, long previous_send, long previous_received, long send_data, long receive_data) {
		ContentValues cv = new ContentValues();
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		// Overwrites the four counters of one daily row by id; its day, month, year and app name
		// are unchanged.
		db.update("DATA_USAGE_TABLE", cv, "id=" + id, null);
	}

	public void updateAppNameDataUsage(String prenametext, String appName) {
		System.out.println("12345wifi update sinle data" + appName);
		ContentValues cv = new ContentValues();
		cv.put("app_name", appName);
		// Renames every daily row with the old name. Hourly rows are renamed only by
		// updateAppNameHourlyDataUsage, so both are needed to rename an app everywhere.
		db.update("DATA_USAGE_TABLE", cv, "app_name = ?", new String[] { prenametext });
	}

	public void updateAppNameHourlyDataUsage(String prenametext, String appName) {
		System.out.println("12345wifi update sinle data" + appName);
		ContentValues cv = new ContentValues();
		cv.put("app_name", appName);
		// Hourly counterpart of updateAppNameDataUsage, renaming every matching hourly row.
		db.update("DATA_USAGE_TABLE_HOURLY", cv, "app_name = ?", new String[] { prenametext });
	}

	public void updateSingleHotspotDataUsage(int id, long previous_send, long previous_received, long send_data, long receive_data) {
		ContentValues cv = new ContentValues();
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		// Same counter overwrite as updateSingleAppDataUsage, applied to a daily hotspot row.
		db.update("tbl_hotspot_wifidatausage", cv, "id=" + id, null);
	}

	public void updateSingleWifiDataUsage(int id, long previous_send, long previous_received, long send_data, long receive_data) {
		ContentValues cv = new ContentValues();
		cv.put("previous_send", previous_send);
		cv.put("previous_received", previous_received);
		cv.put("send_data", send_data);
		cv.put("receive_data", receive_data);
		// Same counter overwrite, applied to a daily per-network row.
		db.update("tbl_wifidatausage", cv, "id=" + id, null);
	}

	public void upDateRepeatDay(String schedule_name, String repeat_day) {
		ContentValues cv = new ContentValues();
		cv.put("repeat_day", repeat_day);
		// Updates repeat_day for every schedule with that name and leaves actual_repeat_day as it
		// was.
		db.update("WIFI_SCHEDULER_TABLE", cv, "schedule_name= ?", new String[] { schedule_name });
	}

	/**
	 * Returns a Calendar set to the first day of the week containing the given date. month is
	 * zero-based here, so 11 is December.
	 */
	private Calendar getStartEndOfWeek(int dayOfMonth, int month, int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, dayOfMonth);// set date that you want to start
		// WEEK_OF_YEAR follows the default locale's week rules, so the same date can fall in a
		// different week on another device.
		int week_of_year = cal.get(Calendar.WEEK_OF_YEAR);
		// late December days that already count as week 1 of the next year
		if (month == 11 && week_of_year == 1) {
			week_of_year = 53;
		}
		Calendar c = Calendar.getInstance();
		// Clearing first leaves only the week and year set. Calendar then resolves to the locale's
		// first day of that week, at midnight. With week 53 in a year that has fewer weeks, the
		// lenient calendar rolls forward into the next year.
		c.clear();
		c.set(Calendar.WEEK_OF_YEAR, week_of_year);
		c.set(Calendar.YEAR, year);
		return c;
	}

}
