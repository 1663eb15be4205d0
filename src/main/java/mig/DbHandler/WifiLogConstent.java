/*
 * Label strings used to name WiFi log entries, one for each logged feature. The values are plain
 * text, so changing one changes the label but not any table column.
 */
package mig.DbHandler;

public interface WifiLogConstent {

	/*
	 * autoboost
	 */
	public static final String AUTO_BOOST_NAME = "Auto Boosted WiFi";

	/*
	 * priority
	 */
	public static final String WIFI_PRIORITY_ON_OFF = "Wifi Priority";
	public static final String WIFI_PRIORITY = "Wifi Priority Value";

	/*
	 * check speed
	 */

	public static final String CHECK_SPEED = "Check Speed";

	/*
	 * dataUses
	 */
	public static final String DATA_USAGE = "Current Data Usage";

	public static final String WIFI_SCHDULAR = "As Scheduled WiFi Switched";	

}
