package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default shared preferences; each setter writes one key and commits it synchronously
 * before returning.
 */
public class EngineConfigSharedData
{

/*********************** Preference Keys Desc **************************************************/
private static final String IMEI = "IMEI";
private static final String IMSI = "IMSI";
private static final String PH_LANGUAGE = "PH_LANGUAGE";
private static final String O_NAME = "O_NAME";
private static final String COUNTRY_CODE = "COUNTRY_CODE";
private static final String UPDATE_LINK = "UPDATE_LINK";
private static final String USER_AGENT = "USER_AGENT";
private static final String APP_NAME = "APP_NAME";
private static final String APP_UPDATE_TYPE = "APP_UPDATE_TYPE";
private static final String F_TYPE = "F_TYPE";
private static final String MODEL_NO = "MODEL_NO";
private SharedPreferences preferences;
private SharedPreferences.Editor editor;

public EngineConfigSharedData(Context context)
{
	setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
	// One editor is created here and reused by every setter.
	editor = getPreferences().edit();
}

/**
 * Get the reference of shared preference.
 */
public SharedPreferences getPreferences()
{
	return preferences;
}

/**
 * Set the Reference of the shared preference.
 * 
 * @param preferences
 */
public void setPreferences(SharedPreferences preferences)
{
	this.preferences = preferences;
}

public void setIMEI(String IMEI)
{
	editor.putString(EngineConfigSharedData.IMEI, IMEI);
	editor.commit();
}

public String getIMEI()
{
	// Unset values read back as defaults: a fixed 15-digit string here, "0" or "NA" for most other
	// keys.
	return getPreferences().getString(EngineConfigSharedData.IMEI, "123456789012345");
}

public void setUserAgent(String ua)
{
	editor.putString(EngineConfigSharedData.USER_AGENT, ua);
	editor.commit();
}

public String getUserAgent()
{
	return getPreferences().getString(EngineConfigSharedData.USER_AGENT, "0");
}

public void setAppName(String AppName)
{
	editor.putString(EngineConfigSharedData.APP_NAME, AppName);
	editor.commit();
}

public String getAppName()
{
	return getPreferences().getString(EngineConfigSharedData.APP_NAME, "Apps Lock & Galley Hider");
}

public void setFTYPE(String FTYPE)
{
	editor.putString(EngineConfigSharedData.F_TYPE, FTYPE);
	editor.commit();
}

public String getFTYPE()
{

	// Default follows AppConstants.FileType, which is "1".
	return getPreferences().getString(EngineConfigSharedData.F_TYPE, AppConstants.FileType);
}

public void setMODEL(String MODEL)
{
	editor.putString(EngineConfigSharedData.MODEL_NO, MODEL);
	editor.commit();
}

public String getMODEL()
{
	return getPreferences().getString(EngineConfigSharedData.MODEL_NO, "0");
}

public void setIMSI(String IMSI)
{
	editor.putString(EngineConfigSharedData.IMSI, IMSI);
	editor.commit();
}

public String getIMSI()
{
	return getPreferences().getString(EngineConfigSharedData.IMSI, "0");
}

public void setPhoneLanguage(String PH_LANGUAGE)
{
	editor.putString(EngineConfigSharedData.PH_LANGUAGE, PH_LANGUAGE);
	editor.commit();
}

public String getPhoneLanguage()
{
	return getPreferences().getString(EngineConfigSharedData.PH_LANGUAGE, "0");
}

public void setONAME(String O_NAME)
{
	editor.putString(EngineConfigSharedData.O_NAME, O_NAME);
	editor.commit();
}

public String getONAME()
{
	return getPreferences().getString(EngineConfigSharedData.O_NAME, "0");
}

public void setCountryCode(String COUNTRY_CODE)
{
	editor.putString(EngineConfigSharedData.COUNTRY_CODE, COUNTRY_CODE);
	editor.commit();
}

public String getCountryCode()
{
	return getPreferences().getString(EngineConfigSharedData.COUNTRY_CODE, "0");
}

public void setAppUpdateLink(String UPDATE_LINK)
{
	editor.putString(EngineConfigSharedData.UPDATE_LINK, UPDATE_LINK);
	editor.commit();
}

public String getAppUpdateLink()
{
	return getPreferences().getString(EngineConfigSharedData.UPDATE_LINK,
			"http://maps1.adengine.example/allredirect.php?t_link=market://details?id=mig.app.gallery");
}

public void setEmail(String email)
{
	editor.putString("Email", email);
	editor.commit();
}

public String getEmail()
{
	return getPreferences().getString("Email", "NA");
}

public void setGender(String gender)
{
	editor.putString("gender", gender);
	editor.commit();
}

public String getGender()
{
	return getPreferences().getString("gender", "NA");
}

public void setAge(String age)
{
	editor.putString("age", age);
	editor.commit();
}

public String getAge()
{
	return getPreferences().getString("age", "NA");
}

public void setLocation(String Location)
{
	editor.putString("location", Location);
	editor.commit();
}

public String getLocation()
{
	return getPreferences().getString("location", "NA");
}

////////// Address
public void setCity(String code)
{
	editor.putString("city", code);
	editor.commit();
}

public String getCity()
{
	return getPreferences().getString("city", "NA");
}

public void setState(String code)
{
	editor.putString("state", code);
	editor.commit();
}

public String getState()
{
	return getPreferences().getString("state", "NA");
}

public void setCountry(String code)
{
	// Key "Country" is capitalized and separate from COUNTRY_CODE.
	editor.putString("Country", code);
	editor.commit();
}

public String getCountry()
{
	return getPreferences().getString("Country", "NA");
}

public void setPinCode(String code)
{
	// The key is spelled "picCode"; changing the spelling would hide values already stored.
	editor.putString("picCode", code);
	editor.commit();
}

public String getPinCode()
{
	return getPreferences().getString("picCode", "NA");
}

public void setLongitude(String lng)
{
	editor.putString("longitude", lng);
	editor.commit();
}

public String getLongitude()
{
	return getPreferences().getString("longitude", "NA");
}

public void setLattitude(String lat)
{
	// The key is spelled "lattitude"; stored values are found only under that exact key.
	editor.putString("lattitude", lat);
	editor.commit();
}

public String getLattitude()
{
	return getPreferences().getString("lattitude", "NA");
}

}
