/*
 * Stores and reads back Wi-Fi priorities, on/off schedules, per-app traffic counters and
 * speed-test results in one SQLite database. The constructor opens the database file and creates
 * any of the four tables that are missing; every other method runs a single insert, update or
 * delete, or a query turned into attribute objects. Usage rows are keyed by separate day, month
 * and year integers. The weekly methods use getStartEndOfWeek to find the first day of a week and
 * then either walk seven days or bound a date range. Read methods take cursor columns by index, so
 * they depend on the column order in the create statements.
 */
package mig.DbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.checkSpeed.SpeedData;

/**
 * Thin wrapper over one private SQLite file holding Wi-Fi priorities, on/off schedules, per-app
 * data usage and speed checks. Read methods catch every exception, print it and return whatever
 * rows were collected before the failure.
 */
public class SQLiteDB
{
	Context context;
	/**
	 * Opened once in the constructor and used by every method on this instance.
	 */
	private SQLiteDatabase sqLiteDatabase;

	/**
	 * Table names are joined straight into SQL text, so they must stay valid SQL identifiers.
	 */
	private String PRIORITY = "WIFI_PRIORITY_TABLE";
	private String SCHEDULER = "WIFI_SCHEDULER_TABLE";
	private String DATA_USAGE = "DATA_USAGE_TABLE";

	/**
	 * Name of the database file opened under the app's private storage.
	 */
	private String DB_NAME = "SUPER_WIFI_DB";

	/**
	 * Ping, download and upload are stored as text along with their unit, so this table does no
	 * numeric sorting or summing.
	 */
	private String createCheckSpeedTable = "create table Check_Speed_history (id integer primary key autoincrement, network_type text, date text, ping text, "
			+ "download text, upload text, speed_unit text);";

	/**
	 * The priority table has no id column, and ssid is unique: a network can appear under only one
	 * location, and rows are addressed by location or read in table order.
	 */
	private String createPriorityTable = "create table " + PRIORITY + "(location text, " + "ssid text unique, priority integer" + ");";
	
	/**
	 * Column order is id 0, schedule_name 1, on hour 2, on minute 3, off hour 4, off minute 5,
	 * repeat_day 6, actual_repeat_day 7, schedule_status 8; the readers below fetch by these
	 * positions.
	 */
	private String createSchedulerTable = "create table " + SCHEDULER + "(" + "id integer primary key autoincrement, " + "schedule_name text unique, " + "on_time_hour integer, "
			+ "on_time_minute integer, " + "off_time_hour integer, " + "off_time_minute integer, " + "repeat_day text, " + "actual_repeat_day text, " + "schedule_status text" + ");";

	/**
	 * Column order is id 0, app_name 1, app_icon 2, previous_send 3, previous_received 4,
	 * send_data 5, receive_data 6, day 7, month 8, year 9; the read methods take values by these
	 * indexes.
	 */
	private String createDataUsageTable = "create table " + DATA_USAGE + "(" + "id integer primary key autoincrement, " + "app_name text, " + "app_icon blob, "
			+ "previous_send real, " + "previous_received real, " + "send_data real, " + "receive_data real, "+ "day integer, "+ "month integer, "+ "year integer"+ ");";

	/**
	 * Creates each table only when it is missing, so an existing table keeps the columns it
	 * already has even if a create statement changes.
	 */
	public SQLiteDB(Context con)
	{
		context = con;
		// MODE_PRIVATE keeps the file readable only by this app; openOrCreateDatabase creates the
		// file on first use.
		sqLiteDatabase = con.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

		// Each check is independent, so a database that lacks only some tables gets only those.
		if (!isTableExist(PRIORITY))
			sqLiteDatabase.execSQL(createPriorityTable);
		if (!isTableExist(SCHEDULER))
			sqLiteDatabase.execSQL(createSchedulerTable);
		if (!isTableExist(DATA_USAGE))
			sqLiteDatabase.execSQL(createDataUsageTable);
		if (!isTableExist("Check_Speed_history"))
			sqLiteDatabase.execSQL(createCheckSpeedTable);
	}

	// Querying a missing table throws, which is reported as "does not exist"
	private boolean isTableExist(String TABLE_NAME)
	{
		Cursor result = null;
		try
		{
			// If the query succeeds, the non-null cursor is closed and true is returned. If the
			// table is missing, the query throws, result stays null, and control falls through to
			// return false.
			result = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
			if (result == null)
			{
				if (result != null)
				{
					result.close();
				}
				return false;
			}
			else
			{
				if (result != null)
				{
					result.close();
				}
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (result != null)
			{
				result.close();
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds one network under a location with its stored priority; readers add 1 to the value they
	 * read back.
	 */
	public void insertPriorityData(String location, String ssid, int priority)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("location", location);
		contentValues.put("ssid", ssid);
		contentValues.put("priority", priority);
		// SQLiteDatabase.insert reports a constraint failure by returning -1 instead of throwing,
		// so a duplicate ssid is dropped silently and that return value is ignored here.
		sqLiteDatabase.insert(PRIORITY, null, contentValues);
	}

	/**
	 * Adds a schedule row with hours and minutes as separate integers; actual_repeat_day is not
	 * set and stays NULL. A duplicate schedule_name breaks the unique constraint, and insert then
	 * returns -1 without adding a row.
	 */
	public void insertScheduleData(String schedule_name, int on_time_hour, int on_time_minute, int off_time_hour, int off_time_minute, String repeat_day, String schedule_status)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("schedule_name", schedule_name);
		contentValues.put("on_time_hour", on_time_hour);
		contentValues.put("on_time_minute", on_time_minute);
		contentValues.put("off_time_hour", off_time_hour);
		contentValues.put("off_time_minute", off_time_minute);
		contentValues.put("repeat_day", repeat_day);
		contentValues.put("schedule_status", schedule_status);
		sqLiteDatabase.insert(SCHEDULER, null, contentValues);
		
		
	
		
	}

	
	/**
	 * Adds one per-app usage row for one calendar day. The long counters go into REAL columns, and
	 * month is matched later against Calendar.MONTH values, which start at 0 for January.
	 */
	public void insertDataUsageData(String app_name, byte[] app_icon, long previous_send, long previous_received, long send_data, long receive_data, int day, int month, int year)
	{
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("app_name", app_name);
		contentValues.put("app_icon", app_icon);
		contentValues.put("previous_send", previous_send);
		contentValues.put("previous_received", previous_received);
		contentValues.put("send_data", send_data);
		contentValues.put("receive_data", receive_data);
		contentValues.put("day", day);
		contentValues.put("month", month);
		contentValues.put("year", year);
		
		sqLiteDatabase.insert(DATA_USAGE, null, contentValues);
	}

	/**
	 * Appends one speed-test result; the id is assigned by autoincrement.
	 */
	public void insertCheckSpeedHistory1(String networkType, String date, String ping, String download, String upload, String speedUnit)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("network_type", networkType);
		contentValues.put("date", date);
		contentValues.put("ping", ping);
		contentValues.put("download", download);
		contentValues.put("upload", upload);
		contentValues.put("speed_unit", speedUnit);

		sqLiteDatabase.insert("Check_Speed_history", null, contentValues);
	}

	/**
	 * Removes every network stored under that location, since the table holds no per-row key.
	 */
	public void deletePriorityData(String location)
	{
		// The location is bound as a parameter; String.valueOf turns a null location into the text
		// "null", which matches only a stored "null" string.
		sqLiteDatabase.delete(PRIORITY, "location= ?", new String[] { String.valueOf(location) });
	}

	/**
	 * Removes at most one schedule, because id is the primary key; the id is joined into the SQL
	 * as a number.
	 */
	public void deleteScheduleData(int id)
	{
		sqLiteDatabase.delete(SCHEDULER, "id= " + id, null);
	}
	
	/**
	 * Removes one usage row by primary key.
	 */
	public void deleteDataUsageData(int id)
	{
		sqLiteDatabase.delete(DATA_USAGE, "id= " + id, null);
	}


	/**
	 * Empties the priority table but keeps its schema.
	 */
	public void deletePriorityTable()
	{
		sqLiteDatabase.execSQL("delete from " + PRIORITY);
	}

	/**
	 * Empties the schedule table; autoincrement ids are not reused afterwards.
	 */
	public void deleteSchdualTable()
	{
		sqLiteDatabase.execSQL("delete from " + SCHEDULER);
	}
	
	/**
	 * Empties the usage table, so every daily, weekly, monthly and yearly report comes back empty
	 * until new rows are inserted.
	 */
	public void deleteDataUses()
	{
		sqLiteDatabase.execSQL("delete from " + DATA_USAGE);
	}

	/**
	 * Empties the speed-test history table.
	 */
	public void clearHistory()
	{
		sqLiteDatabase.execSQL("delete from Check_Speed_history");

	}

	/**
	 * Returns every stored network in table order with location, ssid and a priority one higher
	 * than stored; it returns an empty list when the table is empty or the query fails.
	 */
	public List<WiFiPriorityAttribute> getAllPriorityData() throws Exception
	{
		List<WiFiPriorityAttribute> wiFiPriorityData = new ArrayList<WiFiPriorityAttribute>();
		WiFiPriorityAttribute wiFiPriorityAttribute;
		Cursor result = null;
		try
		{
			result = sqLiteDatabase.query(PRIORITY, null, null, null, null, null, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiPriorityAttribute = new WiFiPriorityAttribute();
						wiFiPriorityAttribute.location = result.getString(0);
						wiFiPriorityAttribute.ssid = result.getString(1);
						// Stored priorities are read back with 1 added, so a stored 0 is returned
						// as 1; callers that write a value back must subtract 1 to keep it
						// unchanged.
						wiFiPriorityAttribute.priority = result.getInt(2) + 1;
						wiFiPriorityData.add(wiFiPriorityAttribute);
						result.moveToNext();
					}
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiPriorityData;
	}
	
	/**
	 * Returns every usage row in table order, reading columns 1 to 9 by position.
	 */
	public List<WiFiDataUsageAttribute> getAllDataUses() throws Exception
	{
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		try
		{
			result = sqLiteDatabase.query(DATA_USAGE, null, null, null, null, null, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						
						wiFiDataUseAttribute.app_name = result.getString(1);
						wiFiDataUseAttribute.app_icon = result.getBlob(2);
						wiFiDataUseAttribute.previous_send = result.getLong(3);
						wiFiDataUseAttribute.previous_received = result.getLong(4);
						wiFiDataUseAttribute.send_data = result.getLong(5);
						wiFiDataUseAttribute.receive_data = result.getLong(6);
						wiFiDataUseAttribute.day = result.getInt(7);
						wiFiDataUseAttribute.month = result.getInt(8);
						wiFiDataUseAttribute.year = result.getInt(9);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}


	

	/**
	 * Lists every schedule in table order; on a query failure it returns the rows built so far.
	 */
	public List<WiFiSchedulerAttribute> getAllScheduleData() throws Exception
	{
		List<WiFiSchedulerAttribute> wiFiSchedulerData = new ArrayList<WiFiSchedulerAttribute>();
		WiFiSchedulerAttribute wiFiSchedulerAttribute;
		Cursor result = null;
		try
		{
			result = sqLiteDatabase.query(SCHEDULER, null, null, null, null, null, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiSchedulerAttribute = new WiFiSchedulerAttribute();
						wiFiSchedulerAttribute.id = result.getInt(0);
						wiFiSchedulerAttribute.schedule_name = result.getString(1);
						wiFiSchedulerAttribute.on_time_hour = result.getInt(2);
						wiFiSchedulerAttribute.on_time_minute = result.getInt(3);
						wiFiSchedulerAttribute.off_time_hour = result.getInt(4);
						wiFiSchedulerAttribute.off_time_minute = result.getInt(5);
						wiFiSchedulerAttribute.repeat_day = result.getString(6);
						wiFiSchedulerAttribute.schedule_status = result.getString(7);
						wiFiSchedulerData.add(wiFiSchedulerAttribute);
						result.moveToNext();
					}
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiSchedulerData;
	}

	/**
	 * Finds a schedule whose on time equals the given hour and minute and whose repeat_day
	 * contains the given text anywhere; only the first matching row is returned, and null when
	 * nothing matches.
	 */
	public WiFiSchedulerAttribute getOnScheduleData(int on_time_hour, int on_time_minute, String repeat_day)
	{
		Cursor result = null;
		WiFiSchedulerAttribute wiFiSchedulerAttribute = null;
		try
		{
			// The empty projection array makes the query builder select all columns, so the
			// positions follow the create statement. The day text is bound inside % wildcards, so
			// any stored repeat_day that contains it as a substring matches.
			result = sqLiteDatabase.query(SCHEDULER, new String[]
			{}, "on_time_hour = " + on_time_hour + " AND on_time_minute = " + on_time_minute + " AND repeat_day LIKE ?", new String[]
			{ "%" + repeat_day + "%" }, null, null, null);
			result.moveToFirst();

			if (result != null && result.getCount() > 0)
			{
				wiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				wiFiSchedulerAttribute.id = result.getInt(0);
				wiFiSchedulerAttribute.schedule_name = result.getString(1);
				wiFiSchedulerAttribute.on_time_hour = result.getInt(2);
				wiFiSchedulerAttribute.on_time_minute = result.getInt(3);
				wiFiSchedulerAttribute.off_time_hour = result.getInt(4);
				wiFiSchedulerAttribute.off_time_minute = result.getInt(5);
				wiFiSchedulerAttribute.repeat_day = result.getString(6);
				wiFiSchedulerAttribute.schedule_status = result.getString(7);
			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}

		return wiFiSchedulerAttribute;
	}

	/**
	 * Same lookup as getOnScheduleData but matching the off hour and minute; it returns the first
	 * match or null.
	 */
	public WiFiSchedulerAttribute getOffScheduleData(int off_time_hour, int off_time_minute, String repeat_day)
	{
		Cursor result = null;
		WiFiSchedulerAttribute editWiFiSchedulerAttribute = null;
		try
		{
			result = sqLiteDatabase.query(SCHEDULER, new String[]
			{}, "off_time_hour = " + off_time_hour + " AND off_time_minute = " + off_time_minute + " AND repeat_day LIKE ?", new String[]
			{ "%" + repeat_day + "%" }, null, null, null);
			result.moveToFirst();

			if (result != null && result.getCount() > 0)
			{
				editWiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				editWiFiSchedulerAttribute.id = result.getInt(0);
				editWiFiSchedulerAttribute.schedule_name = result.getString(1);
				editWiFiSchedulerAttribute.on_time_hour = result.getInt(2);
				editWiFiSchedulerAttribute.on_time_minute = result.getInt(3);
				editWiFiSchedulerAttribute.off_time_hour = result.getInt(4);
				editWiFiSchedulerAttribute.off_time_minute = result.getInt(5);
				editWiFiSchedulerAttribute.repeat_day = result.getString(6);
				editWiFiSchedulerAttribute.schedule_status = result.getString(7);
			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}

		return editWiFiSchedulerAttribute;
	}

	/**
	 * Loads one schedule by primary key for editing; it returns null if no row has that id.
	 */
	public WiFiSchedulerAttribute getEditScheduleData(int id)
	{
		Cursor result = null;
		WiFiSchedulerAttribute editWiFiSchedulerAttribute = null;
		try
		{
			result = sqLiteDatabase.query(SCHEDULER, new String[]
			{}, "id=" + id, null, null, null, null);
			result.moveToFirst();

			if (result != null && result.getCount() > 0)
			{
				editWiFiSchedulerAttribute = new WiFiSchedulerAttribute();
				editWiFiSchedulerAttribute.id = result.getInt(0);
				editWiFiSchedulerAttribute.schedule_name = result.getString(1);
				editWiFiSchedulerAttribute.on_time_hour = result.getInt(2);
				editWiFiSchedulerAttribute.on_time_minute = result.getInt(3);
				editWiFiSchedulerAttribute.off_time_hour = result.getInt(4);
				editWiFiSchedulerAttribute.off_time_minute = result.getInt(5);
				editWiFiSchedulerAttribute.repeat_day = result.getString(6);
				editWiFiSchedulerAttribute.schedule_status = result.getString(7);
			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}

		return editWiFiSchedulerAttribute;
	}

	/**
	 * Returns every schedule whose repeat_day contains the given text, using the same substring
	 * LIKE match as the on/off lookups.
	 */
	public List<WiFiSchedulerAttribute> getAllScheduleDataByDay(String repeat_day)
	{
		Cursor result = null;
		WiFiSchedulerAttribute editWiFiSchedulerAttribute = null;
		List<WiFiSchedulerAttribute> editWiFiSchedulerData = new ArrayList<WiFiSchedulerAttribute>();
		try
		{
			result = sqLiteDatabase.query(SCHEDULER, new String[]
			{}, "repeat_day LIKE ?", new String[]
			{ "%" + repeat_day + "%" }, null, null, null);
			result.moveToFirst();
			if (result != null && result.getCount() > 0)
			{
				for (int i = 0; i < result.getCount(); i++)
				{
					editWiFiSchedulerAttribute = new WiFiSchedulerAttribute();
					editWiFiSchedulerAttribute.id = result.getInt(0);
					editWiFiSchedulerAttribute.schedule_name = result.getString(1);
					editWiFiSchedulerAttribute.on_time_hour = result.getInt(2);
					editWiFiSchedulerAttribute.on_time_minute = result.getInt(3);
					editWiFiSchedulerAttribute.off_time_hour = result.getInt(4);
					editWiFiSchedulerAttribute.off_time_minute = result.getInt(5);
					editWiFiSchedulerAttribute.repeat_day = result.getString(6);
					editWiFiSchedulerAttribute.schedule_status = result.getString(7);
					editWiFiSchedulerData.add(editWiFiSchedulerAttribute);
					result.moveToNext();
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}

		return editWiFiSchedulerData;
	}

	/**
	 * Returns the networks stored under one location in table order, with priority read as stored
	 * plus one. Unlike the other readers, a failure here is not printed; the method just returns
	 * the rows collected so far.
	 */
	public List<WiFiPriorityAttribute> getCurrentWiFiData(String location)
	{

		Cursor result = null;
		List<WiFiPriorityAttribute> priorityAttribute = new ArrayList<WiFiPriorityAttribute>();
		WiFiPriorityAttribute wiFiPriorityAttribute = null;
		try
		{
			// SELECT * returns location, ssid and priority in create order, which matches indexes
			// 0 to 2.
			result = sqLiteDatabase.rawQuery("SELECT * FROM " + PRIORITY + " WHERE location = ?", new String[] { String.valueOf(location) });

			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiPriorityAttribute = new WiFiPriorityAttribute();
						wiFiPriorityAttribute.location = result.getString(0);
						wiFiPriorityAttribute.ssid = result.getString(1);
						wiFiPriorityAttribute.priority = result.getInt(2) + 1;
						priorityAttribute.add(wiFiPriorityAttribute);
						result.moveToNext();
					}
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return priorityAttribute;
	}

	/**
	 * Returns one entry per distinct location. Because of the GROUP BY, the ssid and priority in
	 * each entry come from a single row of that location, not from all of them.
	 */
	public List<WiFiPriorityAttribute> getAllLocation()
	{
		List<WiFiPriorityAttribute> wiFiPriorityAttributeLocationList = new ArrayList<WiFiPriorityAttribute>();
		WiFiPriorityAttribute wiFiPriorityAttribute;
		Cursor result = null;
		try
		{
			// The first argument asks for DISTINCT, and grouping on location already collapses the
			// rows to one per location.
			result = sqLiteDatabase.query(true, PRIORITY, new String[]
			{ "location", "ssid", "priority" }, null, null, "location", null, null, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiPriorityAttribute = new WiFiPriorityAttribute();
						wiFiPriorityAttribute.location = result.getString(0);
						wiFiPriorityAttribute.ssid = result.getString(1);
						wiFiPriorityAttribute.priority = result.getInt(2) + 1;
						wiFiPriorityAttributeLocationList.add(wiFiPriorityAttribute);
						result.moveToNext();
					}
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiPriorityAttributeLocationList;
	}

	
	/**
	 * Returns the usage rows of one day, largest sent-plus-received total first.
	 */
	public List<WiFiDataUsageAttribute> getTodayDataUsage(int selectdDay, int selectdMonth, int selectdYear)throws Exception
	{
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		try
		{
			// The extra total_data column is appended as index 10 and used only for ordering. Day,
			// month and year are joined as numbers, so month must use the same 0-based value that
			// was stored.
			String sql = "SELECT *, (send_data+receive_data) AS total_data from " + DATA_USAGE + " WHERE day = " + selectdDay + " AND month = " + selectdMonth + " AND year = " + selectdYear + " ORDER BY total_data DESC";
			result = sqLiteDatabase.rawQuery(sql, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.id = result.getInt(0);
						wiFiDataUseAttribute.app_name = result.getString(1);
						wiFiDataUseAttribute.app_icon = result.getBlob(2);
						wiFiDataUseAttribute.previous_send = result.getLong(3);
						wiFiDataUseAttribute.previous_received = result.getLong(4);
						wiFiDataUseAttribute.send_data = result.getLong(5);
						wiFiDataUseAttribute.receive_data = result.getLong(6);
						wiFiDataUseAttribute.day = result.getInt(7);
						wiFiDataUseAttribute.month = result.getInt(8);
						wiFiDataUseAttribute.year = result.getInt(9);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}
	/**
	 * Lists each distinct app_name in the usage table once; only the name field is filled.
	 */
	public List<WiFiDataUsageAttribute> getAllUniqueApplication()
	{
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		try
		{
			
			// Grouping by app_name gives one row per name. Names that differ only in case remain
			// separate rows here.
			result = sqLiteDatabase.query(true, DATA_USAGE, new String[]
			{ "app_name" }, null, null, "app_name", null, null, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.app_name = result.getString(0);
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}

	/**
	 * Builds the week's per-app totals by adding each day's rows onto the list of every app ever
	 * recorded. Apps with no usage that week stay in the list with only their name set.
	 */
	public List<WiFiDataUsageAttribute> getWeeklyDataUsage(int startDay, int month, int year)
	{
		
		Calendar startEndOfWeek = getStartEndOfWeek(startDay, month, year);
		// The accumulation starts from these fresh objects, so their send and receive totals start
		// from whatever WiFiDataUsageAttribute initialises them to.
		List<WiFiDataUsageAttribute> wiFiDataUsingAttributeList = getAllUniqueApplication();
		for(int i=0;i<7;i++)
		{
			int startDayOfWeek = startEndOfWeek.get(Calendar.DAY_OF_MONTH);
			int startMonthOfWeek = startEndOfWeek.get(Calendar.MONTH);
			int startYearOfWeek = startEndOfWeek.get(Calendar.YEAR);
			
			// Each pass reads one calendar day. The Calendar fields give a 0-based month, matching
			// how month is compared in the other queries.
			String sql = "SELECT id, app_name, app_icon, send_data, receive_data FROM DATA_USAGE_TABLE where day="+startDayOfWeek+" AND month = "+startMonthOfWeek+" AND year = "+startYearOfWeek;
			Cursor result = sqLiteDatabase.rawQuery(sql, null);
			
			int resultCount = 0;
			// moveToFirst returns false for an empty cursor, so resultCount stays 0 and the day
			// adds nothing.
			if(result.moveToFirst())
			 resultCount = result.getCount();
			if(resultCount>0)
			{
				// Add this day's usage to the matching application's totals
				for(int j=0;j<wiFiDataUsingAttributeList.size();j++)
				{
					result.moveToFirst();
					int count = 0;
					while(count<result.getCount())
					{
						// Names are compared ignoring case. The break means only the first
						// matching row of the day counts for an app, and id and icon end up taken
						// from the last day that matched.
						if(result.getString(1).equalsIgnoreCase(wiFiDataUsingAttributeList.get(j).app_name))
						{
							wiFiDataUsingAttributeList.get(j).id = result.getInt(0);
							wiFiDataUsingAttributeList.get(j).app_name = result.getString(1);
							wiFiDataUsingAttributeList.get(j).app_icon = result.getBlob(2);
							// Totals grow across the seven passes: for example, 100 sent on day
							// one and 50 on day three give send_data 150 if the start value is 0.
							wiFiDataUsingAttributeList.get(j).send_data += result.getLong(3);
							wiFiDataUsingAttributeList.get(j).receive_data += result.getLong(4);
							break;
						}
						else
						{
							result.moveToNext();
							count++;
						}
					}
				}
			}
			
			// Moving the Calendar forward one date rolls over month and year ends, so a week that
			// spans two months is read correctly.
			startEndOfWeek.add(Calendar.DATE, 1);
			result.close();
		}
		return wiFiDataUsingAttributeList;
	}
	
	/**
	 * Returns one entry per app with its send and receive sums over the seven days from the week
	 * start, ordered by combined total, largest first.
	 */
	public List<WiFiDataUsageAttribute> getAppWiseWeeklyDataUsage(int startDay, int month, int year)
	{	
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		
		Calendar startEndOfWeek = getStartEndOfWeek(startDay, month, year);
		
		int startDayOfWeek = startEndOfWeek.get(Calendar.DAY_OF_MONTH);
		int startMonthOfWeek = startEndOfWeek.get(Calendar.MONTH);
		int startYearOfWeek = startEndOfWeek.get(Calendar.YEAR);
		// Adding 6 days gives the last day of the week, so the BETWEEN range below covers exactly
		// seven dates even across a month or year boundary.
		startEndOfWeek.add(Calendar.DATE, 6);
		int startDayOfWeek1 = startEndOfWeek.get(Calendar.DAY_OF_MONTH);
		int startMonthOfWeek1 = startEndOfWeek.get(Calendar.MONTH);
		int startYearOfWeek1 = startEndOfWeek.get(Calendar.YEAR);
		try
		{
			// id and app_icon are not aggregated, so each comes from one arbitrary row of its app
			// group. total_data only sets the order. Day, month and year are combined into one
			// date value that is bounded by the week's range.
			String sql = "SELECT id, app_name, app_icon, SUM(send_data), SUM(receive_data), (SUM(send_data)+SUM(receive_data)) AS total_data from " + DATA_USAGE + " WHERE (year*10000 + month*100 + day) BETWEEN " + (startYearOfWeek * 10000 + startMonthOfWeek * 100 + startDayOfWeek) + " AND " + (startYearOfWeek1 * 10000 + startMonthOfWeek1 * 100 + startDayOfWeek1) + " GROUP BY app_name ORDER BY total_data DESC"; 
			
			result = sqLiteDatabase.rawQuery(sql, null);
			
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.id = result.getInt(0);
						wiFiDataUseAttribute.app_name = result.getString(1);
						wiFiDataUseAttribute.app_icon = result.getBlob(2);
						wiFiDataUseAttribute.send_data = result.getLong(3);
						wiFiDataUseAttribute.receive_data = result.getLong(4);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}
	
	/**
	 * Returns one entry per app with its send and receive sums for one month, largest total first;
	 * id and icon come from one row of each app's group.
	 */
	public List<WiFiDataUsageAttribute> getMonthlyDataUsage(int month, int year)
	{	
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		
		try
		{
			// month is matched as given, so callers must pass the same 0-based month that was
			// stored.
			String sql = "SELECT id, app_name, app_icon, SUM(send_data), SUM(receive_data), (SUM(send_data)+SUM(receive_data)) AS total_data from " + DATA_USAGE + " WHERE month = " + month + " AND year = " + year + " GROUP BY app_name ORDER BY total_data DESC"; 
			
			result = sqLiteDatabase.rawQuery(sql, null);
			
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.id = result.getInt(0);
						wiFiDataUseAttribute.app_name = result.getString(1);
						wiFiDataUseAttribute.app_icon = result.getBlob(2);
						wiFiDataUseAttribute.send_data = result.getLong(3);
						wiFiDataUseAttribute.receive_data = result.getLong(4);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}
	
	
	/**
	 * Returns the combined usage of each day of the week, one entry per day in date order.
	 */
	public List<WiFiDataUsageAttribute> getDayWiseWeeklyDataUsage(int startDay, int month, int year)
	{
		Calendar startEndOfWeek = getStartEndOfWeek(startDay, month, year);
		
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		for(int i=0;i<7;i++)
		{
			int startDayOfWeek = startEndOfWeek.get(Calendar.DAY_OF_MONTH);
			int startMonthOfWeek = startEndOfWeek.get(Calendar.MONTH);
			int startYearOfWeek = startEndOfWeek.get(Calendar.YEAR);
			
			// SUM with no GROUP BY always yields exactly one row, even when the day has no data;
			// in that case the sums and the day, month and year columns are NULL.
			String sql = "SELECT SUM(send_data), SUM(receive_data), day, month, year FROM DATA_USAGE_TABLE where day="+startDayOfWeek+" AND month = "+startMonthOfWeek+" AND year = "+startYearOfWeek;
			Cursor result = sqLiteDatabase.rawQuery(sql, null);
			
			WiFiDataUsageAttribute wiFiData;
			
			if (result != null)
			{
				result.moveToFirst();
				// Because the aggregate row is always present, this branch runs on every pass and
				// the list ends with seven entries.
				if (result.getCount() > 0)
				{
					wiFiData = new WiFiDataUsageAttribute();
					wiFiData.send_data = result.getLong(0);
					wiFiData.receive_data = result.getLong(1);
					wiFiData.day = result.getInt(2);
					wiFiData.month = result.getInt(3);
					wiFiData.year = result.getInt(4);
					
					wiFiDataUseUseData.add(wiFiData);
				}
			}
			
			// Advancing the Calendar by one date keeps the month and year correct at boundaries.
			startEndOfWeek.add(Calendar.DATE, 1);
			result.close();
		}
		return wiFiDataUseUseData;
	}
	
	/**
	 * Returns the send and receive sums for each month of one year that has data; months without
	 * rows are left out, not reported as zero.
	 */
	public List<WiFiDataUsageAttribute> getMonthWiseTotalDataUsage(int year)
	{	
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		
		try
		{
			// Grouping by month alone is enough because the WHERE clause already fixes the year.
			String sql = "SELECT SUM(send_data), SUM(receive_data), month, year from " + DATA_USAGE + " WHERE year = " + year + " GROUP BY month"; 
			
			result = sqLiteDatabase.rawQuery(sql, null);
			
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.send_data = result.getLong(0);
						wiFiDataUseAttribute.receive_data = result.getLong(1);
						wiFiDataUseAttribute.month = result.getInt(2);
						wiFiDataUseAttribute.year = result.getInt(3);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}
	
	
	/**
	 * Looks up the app name of one usage row. It returns null when the id is not present or the
	 * query fails.
	 */
	public WiFiDataUsageAttribute getApplicationName(int id)
	{
		Cursor result = null;
		WiFiDataUsageAttribute wiFiDataUsageAttribute = null;
		
		try
		{
			String sql = "SELECT app_name from " + DATA_USAGE + " WHERE id= " + id; 
			
			result = sqLiteDatabase.rawQuery(sql, null);
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					// id is the primary key, so at most one row exists and the loop body runs at
					// most once without needing moveToNext.
					for (int i = 0; i < result.getCount(); i++)
					{	
						wiFiDataUsageAttribute = new WiFiDataUsageAttribute();
						wiFiDataUsageAttribute.app_name = result.getString(0);
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUsageAttribute;
	}
	
	
	/**
	 * Returns one app's usage for each day of a week. Days with no row for the app are skipped, so
	 * the list can hold fewer than seven entries.
	 */
	public List<WiFiDataUsageAttribute> getWeeklyDataUsageOfSingleApplication(String appName, int startDay, int month, int year)
	{
		Calendar startEndOfWeek = getStartEndOfWeek(startDay, month, year);
		
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		for(int i=0;i<7;i++)
		{
			int startDayOfWeek = startEndOfWeek.get(Calendar.DAY_OF_MONTH);
			int startMonthOfWeek = startEndOfWeek.get(Calendar.MONTH);
			int startYearOfWeek = startEndOfWeek.get(Calendar.YEAR);
			
			// The app name is bound as a parameter and matched exactly, including case, unlike the
			// case-insensitive match in getWeeklyDataUsage.
			String sql = "SELECT app_name, app_icon, send_data, receive_data, day, month, year FROM DATA_USAGE_TABLE where app_name= ? AND day="+startDayOfWeek+" AND month = "+startMonthOfWeek+" AND year = "+startYearOfWeek;
			Cursor result = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(appName) });
			
			WiFiDataUsageAttribute wiFiData;
			
			if (result != null)
			{
				result.moveToFirst();
				// Only the first row of the day is read, so if an app has two rows for one day,
				// only one of them is counted.
				if (result.getCount() > 0)
				{
					wiFiData = new WiFiDataUsageAttribute();
					wiFiData.app_name = result.getString(0);
					wiFiData.app_icon = result.getBlob(1);
					wiFiData.send_data = result.getLong(2);
					wiFiData.receive_data = result.getLong(3);
					wiFiData.day = result.getInt(4);
					wiFiData.month = result.getInt(5);
					wiFiData.year = result.getInt(6);
					
					wiFiDataUseUseData.add(wiFiData);
				}
			}
			
			startEndOfWeek.add(Calendar.DATE, 1);
			result.close();
		}
		return wiFiDataUseUseData;
	}
	
	/**
	 * Returns one app's send and receive sums for each month of a year that has rows, each
	 * carrying its month and year; icon comes from one row of the group.
	 */
	public List<WiFiDataUsageAttribute> getMonthlyDataUsageOfSingleApplication(String appName, int year)
	{	
		List<WiFiDataUsageAttribute> wiFiDataUseUseData = new ArrayList<WiFiDataUsageAttribute>();
		WiFiDataUsageAttribute wiFiDataUseAttribute;
		Cursor result = null;
		
		try
		{
			// The app name is a bound parameter while the year is joined in as a number; grouping
			// by month gives at most twelve rows.
			String sql = "SELECT app_name, app_icon, SUM(send_data), SUM(receive_data), month, year from " + DATA_USAGE + " WHERE app_name= ? AND year = " + year + " GROUP BY month"; 
			
			result = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(appName) });
			if (result != null)
			{
				result.moveToFirst();
				if (result.getCount() > 0)
				{
					for (int i = 0; i < result.getCount(); i++)
					{
						wiFiDataUseAttribute = new WiFiDataUsageAttribute();
						wiFiDataUseAttribute.app_name = result.getString(0);
						wiFiDataUseAttribute.app_icon = result.getBlob(1);
						wiFiDataUseAttribute.send_data = result.getLong(2);
						wiFiDataUseAttribute.receive_data = result.getLong(3);
						wiFiDataUseAttribute.month = result.getInt(4);
						wiFiDataUseAttribute.year = result.getInt(5);
						
						wiFiDataUseUseData.add(wiFiDataUseAttribute);
						result.moveToNext();
					}
				}
			}
			
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return wiFiDataUseUseData;
	}
	
	
	/**
	 * Returns all stored speed tests as SpeedData objects in table order; failures return what was
	 * read so far.
	 */
	public List<SpeedData> getCheckSpeedHistory()
	{
		List<SpeedData> speedDataList = new ArrayList<SpeedData>();
		Cursor result = null;
		try
		{
			// The order of the columns in the projection must match the six setters below, which
			// read indexes 0 to 5.
			result = sqLiteDatabase.query("Check_Speed_history", DBConstent.CHECK_SPEED_PROJECTION, null, null, null, null, null);

			// moveToFirst is called only after the count check, so an empty table yields an empty
			// list.
			if (result.getCount() > 0)
			{
				result.moveToFirst();
				for (int i = 0; i < result.getCount(); i++)
				{
					SpeedData speedData = new SpeedData();
					speedData.setNetwork_type(result.getString(0));
					speedData.setDate(result.getString(1));
					speedData.setPing(result.getString(2));
					speedData.setDownload(result.getString(3));
					speedData.setUpload(result.getString(4));
					speedData.setSpeed_unit(result.getString(5));
					speedDataList.add(speedData);
					result.moveToNext();
				}
			}
			if (result != null)
			{
				result.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (result != null)
			{
				result.close();
			}
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
		}
		return speedDataList;
	}

	/**
	 * Changes only the status of the schedule with this name; since schedule_name is unique, this
	 * touches at most one row.
	 */
	public void updateSchedule(String schedule_name, String status)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("schedule_status", status);
		// If no schedule has the name, update changes nothing and no error is raised.
		sqLiteDatabase.update(SCHEDULER, contentValues, "schedule_name=?", new String[] { String.valueOf(schedule_name) });
	}

	/**
	 * Rewrites the name, times and repeat days of one schedule by id while leaving its status
	 * unchanged. A new name that duplicates another schedule's name breaks the unique constraint.
	 */
	public void updateEditSchedule(int id, String schedule_name, int on_time_hour, int on_time_minute, int off_time_hour, int off_time_minute, String repeat_day)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("schedule_name", schedule_name);
		contentValues.put("on_time_hour", on_time_hour);
		contentValues.put("on_time_minute", on_time_minute);
		contentValues.put("off_time_hour", off_time_hour);
		contentValues.put("off_time_minute", off_time_minute);
		contentValues.put("repeat_day", repeat_day);
		// The id is joined into the WHERE clause as an integer; a missing id updates no rows.
		sqLiteDatabase.update(SCHEDULER, contentValues, "id=" + id, null);

	}
	
	/**
	 * Overwrites the stored counters of one usage row by id; day, month, year, name and icon stay
	 * as inserted.
	 */
	public void updateSingleAppDataUsage(int id, long previous_send, long previous_received, long send_data, long receive_data)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("previous_send", previous_send);
		contentValues.put("previous_received", previous_received);
		contentValues.put("send_data", send_data);
		contentValues.put("receive_data", receive_data);
		sqLiteDatabase.update(DATA_USAGE, contentValues, "id=" + id, null);
	}
	
	// Returns the first day of the week containing the given date; a December date
	// that falls into week 1 of the next year is treated as week 53 of this year
	private Calendar getStartEndOfWeek(int day, int month, int year)
	{
		Calendar c=Calendar.getInstance();
		// month is taken as Calendar's 0-based month, so 11 in the check below is December and 0
		// is January.
		c.set(year, month, day);
		int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
		// A late-December date can report week 1 of the following year; forcing 53 with the same
		// year keeps the lookup in the current year.
		if(month==11 && weekOfYear==1)
			weekOfYear = 53;
		int weekYear = year;
		// An early-January date can report week 52 or 53 of the previous year; using year minus
		// one for weekYear keeps the week paired with the year it belongs to.
		if(month==0 && weekOfYear>=52)
			weekYear = year - 1;
		
		Calendar cal = Calendar.getInstance();
		// Clearing all fields first means only WEEK_OF_YEAR and YEAR are set, so Calendar resolves
		// the date to the first day of that week in the default locale, with time at midnight.
		cal.clear();
		cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
		cal.set(Calendar.YEAR, weekYear);
		return cal;
	}
}
