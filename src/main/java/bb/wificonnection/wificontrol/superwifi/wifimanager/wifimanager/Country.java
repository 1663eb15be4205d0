package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

/**
 * One country of a Continent: its name and its code.
 */
public class Country {
	public String name;
	public String code;
}
