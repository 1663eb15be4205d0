/*
 * Holds one data usage row: sent and received byte counts with earlier values, date parts, and the
 * icon as bytes.
 */
package mig.DbHandler;

public class WiFiDataUsageAttribute {

	public int id;
	public byte[] app_icon;
	public long send_data;
	public long receive_data;
	public long previous_send;
	public long previous_received;
	public int day, month, year;
	public String app_name = "";
	public long timestamp;
	public String wifi_name;
	public String wifi_bssid;
}
