/*
 * Holds one WiFi priority row. childlist lets rows be grouped under a parent row.
 */
package mig.DbHandler;

import java.util.ArrayList;

public class WiFiPriorityAttribute {

	public int id;
	public String location;
	public String ssid;
	public int priority;
	public ArrayList<WiFiPriorityAttribute> childlist ; 

}
