/*
 * Holds the string values that stored speed units and network types are compared against.
 */
package mig.checkSpeed;

public abstract class SpeedConstent {
	
	public static final String SPEED_UNIT_KBPS = "kbps";
	public static final String SPEED_UNIT_MBPS = "mbps";
	
	public static final String WIFI_NETWORK = "wifi";
	public static final String MOBILE_NETWORK = "mobile";
}
