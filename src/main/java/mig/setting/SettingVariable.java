/*
 * Shared static settings: two fixed defaults used by the preference getters, and two global change
 * flags that start false and can be written by any class.
 */
package mig.setting;

public class SettingVariable {
	
	public final static int default_sechdual_time = 30000;
	public final static int default_cooling_time =  300000;
	public static boolean is_Sechdual_Change = false;
	public static boolean is_CoolPeriod_change = false;
	
}
