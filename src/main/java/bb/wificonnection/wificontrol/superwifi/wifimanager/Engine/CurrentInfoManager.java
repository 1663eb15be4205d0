package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentInfoManager
{

/**
 * Stores dob and sex only when each passes EngineUtility.isNotNull; email is ignored and the
 * result is always false.
 */
public static boolean setUserInfo(Context c, String dob, String sex, String email)
{


	EngineConfigSharedData en=new EngineConfigSharedData(c);
	if(EngineUtility.isNotNull(dob))
	{
		en.setAge(dob);
		// dob is also kept in memory for ad requests, alongside the stored copy.
		AppConstants.ADS_AGE=dob;
		setAget(dob);
	}
	if(EngineUtility.isNotNull(sex))
	{
		en.setGender(sex);
	}
	return false;
}

// Parses the date of birth; the result is not used and parse errors are ignored
private static void setAget(String dob)
{
	try
	{
			String locale = "en";
			Locale l = new Locale(locale);
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", l);
				Date oneWayTripDate = sdf.parse(dob);
	}
	catch (Exception e)
	{
		
	}
}

}
