/*
 * Holds one schedule row: on and off times as hour and minute, repeat days, and status.
 */
package mig.DbHandler;

public class WiFiSchedulerAttribute {
	public String schedule_name;
	public int on_time_hour;
	public int on_time_minute;
	public int off_time_hour;
	public int off_time_minute;
	public String repeat_day;
	public String actual_repeat_day;
	public int id;
	public String schedule_status;
}
