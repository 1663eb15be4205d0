package mig.password.recovery;

/**
 * A saved Wi-Fi network: its name, its password ("" for an open one) and its security.
 */
public class NetInfo {
	public String ssid;
	public String password = "";
	public String security = "";
}
