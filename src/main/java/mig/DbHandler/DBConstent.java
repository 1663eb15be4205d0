/*
 * Holds the SQLite table names and column projections shared by the database code. In a query
 * projection, the order of the array sets the cursor's column indexes. Reordering an array
 * therefore changes which index each column is read from.
 */
package mig.DbHandler;

public abstract class DBConstent {
	
	/**
	 * The priority projection has no id column, unlike the data usage and scheduler projections.
	 */
	public static final String[] PRIORITY_PROJECTION = { "location", "ssid",
			"priority" }; 
	
	public static final String[] DATA_USES_PROJECTION = { "id", "app_name",
			"app_icon", "previous_send", "previous_received", "send_data",
			"receive_data", "day", "month", "year" };

	public static final String[] CHECK_SPEED_PROJECTION = { "network_type",
			"date", "ping", "download", "upload", "speed_unit" };

	public static final String[] OPEN_NET_PROJECTION = { "name", "date" }; 

	
	/**
	 * Includes actual_repeat_day, which CopyDataBase fills with an empty string when it copies
	 * schedules.
	 */
	public static final String[] SCHEDULER_PROJECTION = { "id", "schedule_name",
			"on_time_hour", "on_time_minute", "off_time_hour",
			"off_time_minute", "repeat_day", "actual_repeat_day",
			"schedule_status" }; 

	public static final String PRIORITY = "WIFI_PRIORITY_TABLE" ; 
	public static final String DATA_USAGE = "DATA_USAGE_TABLE" ; 
	public static final String DATA_USAGE_HOURLY = "DATA_USAGE_TABLE_HOURLY";
	public static final String CHECK_SPEED_TABLE = "Check_Speed_history";
	public static final String OPEN_NET_TABLE = "Used_Open_net";
	public static final String SCHEDULER = "WIFI_SCHEDULER_TABLE" ;

	public static final String SUPER_WIFI_LOG_TABLE = "Super_wifi_log" ;
	
	/**
	 * These column names match the WifiLog fields one for one, apart from its name field.
	 */
	public static final String[] SUPER_WIFI_LOG_PROJECTION = { "auto_connect",
			"previ_autoboost", "curr_autoboost", "previ_loaction_priority",
			"curr_loaction_priority", "priority_activate_deactivate",
			"check_speed_download", "check_speed_upload", "check_speed_ping",
			"wifi_schdular_on_off", "power_saver_on_off", "data_uses",
			"time_value" };	
	
	/**
	 * table
	 */
	public static final String TABLE_DATAUSAGE_NEW = "tbl_datausagenew";
	/**
	 * These table names are separate from the DATA_USAGE constants above and name different
	 * tables.
	 */
	public static final String TABLE_WIFIDATAUSAGE = "tbl_wifidatausage";
	public static final String TABLE_WIFIDATAUSAGE_HOURLY = "tbl_wifidatausage_hourly";
	public static final String TABLE_HOTSPOT_WIFIDATAUSAGE = "tbl_hotspot_wifidatausage";
	public static final String TABLE_HOTSPOT_WIFIDATAUSAGE_HOURLY = "tbl_hotspot_wifidatausage_hourly";
	
	
}
