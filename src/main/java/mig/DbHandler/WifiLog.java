package mig.DbHandler;

/**
 * Apart from name, the fields mirror SUPER_WIFI_LOG_PROJECTION. All values except time_value are
 * stored as strings.
 */
public class WifiLog {
	public String name;
	public long time_value;
	/*
	 * auto connect
	 */
	public String auto_connect;

	/*
	 * auto booter
	 */
	public String previ_autoboost;
	public String curr_autoboost;

	/*
	 * location priority
	 */
	public String previ_loaction_priority;
	public String curr_loaction_priority;

	/*
	 * priority
	 */
	public String priority_activate_deactivate;
	/*
	 * check speed
	 */

	public String check_speed_download;
	public String check_speed_upload;
	public String check_speed_ping;

	/*
	 * scheduler on off
	 */
	public String wifi_schdular_on_off;
	/*
	 * power saver
	 */
	public String power_saver_on_off;
	/*
	 * data use
	 */

	public String data_uses;

}
