/*
 * Keeps ad-provider settings, ad timing and status flags, app-update and review-prompt settings,
 * device size and server response data in one private SharedPreferences file, each under its own
 * key. Every setter writes through the single editor made in the constructor and commits at once,
 * so the value is stored before the setter returns. Every getter reads straight from the
 * preferences and returns a fixed default when the key has never been written. Instances share no
 * memory, only the file, so an instance built from any Context of the app sees values committed by
 * another.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class Engine_SharedPreference {
	
	Context context;
	/**
	 * Opened once in the constructor; every getter reads from it.
	 */
	SharedPreferences prefs;
	/**
	 * One editor is reused by every setter; since each setter commits right after its single put,
	 * no change is left pending between calls.
	 */
	SharedPreferences.Editor editor;
	
	public Engine_SharedPreference(Context context)
	{
		this.context=context;
		// Any instance opened with this same file name reads and writes the same set of keys,
		// which is how a value set on one screen reaches another.
		prefs=context.getSharedPreferences("applockindia", Context.MODE_PRIVATE);
		editor=prefs.edit();
		
	}
	
	public void setBannerProviderDetail(String providerIdNetworkName)
	{

		editor.putString("BannerProviderDetail", providerIdNetworkName);
		// commit writes synchronously on the calling thread, so every setter here blocks its
		// caller for the disk write.
		editor.commit();
	}
	
	public String getBannerProviderDetail()
	{

		// "NA" marks a provider that has never been stored.
		return prefs.getString("BannerProviderDetail","NA");
	}
	
	public int getBannerStatus()
	{

		return prefs.getInt("bannerStatus",0);
	}
	
	public void setBannerStatus(int status)
	{

		editor.putInt("bannerStatus", status);
		editor.commit();
	}
	
	
	public String getStartDay()
	{

		return prefs.getString("startDay","NA");
	}
	
	public void setStartDay(String value)
	{

		editor.putString("startDay", value);
		editor.commit();
		
	}
	
	public void setBannerRefTime(String value)
	{

		editor.putString("banner_ref_time", value);
		editor.commit();
		
	}
	
	public String getBannerRefTime()
	{

		// The refresh time is kept as a string with a default of "30", so callers must parse it.
		return prefs.getString("banner_ref_time","30");
	}
	
	
	
	public String getadsIDies()
	{

		// The empty default is the starting point that setadsIDies appends to.
		return prefs.getString("adsides", "");
	}
	
	/**
	 * Keeps a '#'-separated list of ids in one string: passing true clears the list, passing false
	 * appends "#" plus the id with no check for duplicates.
	 */
	public void setadsIDies(String id,boolean bool)
	{
		// The id "1" is skipped entirely, so nothing is stored or printed for it; with the
		// constant first, a null id does not throw here.
		if(!"1".equals(id))
		{
			String values="";

	if(bool)
			values="";
		
	else
			values=getadsIDies()+"#"+id;
		
		editor.putString("adsides", values);
		editor.commit();	
		System.out.println("going to set value as current "+values+" setblank "+bool);
	}
	}
	

	public void setSDKFooter(int Id)
	{

		editor.putInt("sdkfooter", Id);
		editor.commit();
	}
	
	public int getSDKFooter()
	{

		
		return prefs.getInt("sdkfooter", 0);
	}
	
	
	public void setAPIBannerFooterCouter(long Id)
	{

		editor.putLong("APIBannerFooterCouter", Id);
		editor.commit();
	}
	
	public long getAPIBannerFooterCouter()
	{

		
		return prefs.getLong("APIBannerFooterCouter", 0);
	}
	
	
	
	// Methods For Fullscreen Ads
	
	public void setIntProviderDetail(String providerIdNetworkName)
	{

		editor.putString("IntProviderDetail", providerIdNetworkName);
		editor.commit();
	}
	
	public String getIntProviderDetail()
	{

		return prefs.getString("IntProviderDetail","NA");
	}
	
	
	public void setFullStatus(String status)
	{

		editor.putString("interstital_status", status);
		editor.commit();
	}
	
	public String getFullStatus()
	{

		// Unlike most status keys here, this one defaults to "1" when unset.
		return prefs.getString("interstital_status","1");
	}
	
	public void setFullStartDay(String value)
	{

		editor.putString("interstital_startday", value);
		editor.commit();
	}
	
	
	public String getFullStartDay()
	{

		return prefs.getString("interstital_startday","0");
	}
	

	
	
	
	public void setHardcodedStatus(String status)
	{

		editor.putString("hardcoded_interstital_status", status);
		editor.commit();
	}
	
	public String getHardcodedStatus()
	{

		return prefs.getString("hardcoded_interstital_status","0");
	}
	
	
	public void setFullAdsProvider(String status)
	{

		editor.putString("fullProvider", status);
		editor.commit();
	}
	
	public String getFullAdsProvider()
	{

		return prefs.getString("fullProvider","NA");
	}
	
	
	public void setFulladsdealyTime(long status)
	{

		editor.putLong("fulladsdealy", status);
		editor.commit();
	}
	
	public long getFulladsdealyTime()
	{

		return prefs.getLong("fulladsdealy",0);
	}
	
	
	public String getadsFulladsIDies()
	{

		return prefs.getString("fulladsides", "");
	}
	
	/**
	 * Same append-or-clear rule as setadsIDies, but every id is accepted, "1" included; from "",
	 * adding "5" stores "#5".
	 */
	public void setadsFulladsIDies(String id,boolean bool)
	{
			String values="";

	if(bool)
			values="";
		
	else
			values=getadsFulladsIDies()+"#"+id;
		
		editor.putString("fulladsides", values);
		editor.commit();	
		System.out.println("going to full send value as current "+values);
	}
	
	

	public void setSDKFull(int Id)
	{

		editor.putInt("sdkfull", Id);
		editor.commit();
	}
	
	public int getSDKFull()
	{

		
		return prefs.getInt("sdkfull", 0);
	}
	
	public String getFullClickId()
	{

		
		return prefs.getString("fullllId", "NA");
	}
	
	public void setFullClickId(String id)
	{

		editor.putString("fullllId", id);
		editor.commit();
	}

	
	
	// prompt ads 
	
	
	public void setPromptAdsStatus(String status)
	{

		editor.putString("promptstatus", status);
		editor.commit();
	}
	
	public String getPromptAdsStatus()
	{

		return prefs.getString("promptstatus","0");
	}
	
	public void setPromptAdsStartDay(String value)
	{

		editor.putString("promptstartday", value);
		editor.commit();
	}
	
	
	public String getPromptAdsStartDay()
	{

		return prefs.getString("promptstartday","0");
	}
	
	public void setPromptAdsNavigationList(String status)
	{

		editor.putString("promptnavigationlist", status);
		editor.commit();
	}
	
	public String getPromptAdsNavigationList()
	{

		return prefs.getString("promptnavigationlist","0");
	}
	
	
	public void setPromptAdsTime(long status)
	{

		editor.putLong("promptTime", status);
		editor.commit();
	}
	
	public long getPromptAdsTime()
	{

		return prefs.getLong("promptTime",0);
	}
	
	public void setPromptAdsResponse(String status)
	{

		editor.putString("promptAds", status);
		editor.commit();
	}
	
	public String getPromptAdsResponse()
	{

		return prefs.getString("promptAds","NA");
	}
	
	
	public void setPromptEntryNavigation(int value)
	{

		editor.putInt("promptEntry",value);
		editor.commit();
	}
	
	public int getPromptEntryNavigation()
	{

		return prefs.getInt("promptEntry", 0);
	}
	
	// Setmethods for Tile Ads
	
	public void setTileStatus(String status)
	{

		editor.putString("tile_status", status);
		editor.commit();
	}
	
	public String getTileStatus()
	{

		return prefs.getString("tile_status","0");
	}
	
	public void setTileStartDay(String value)
	{

		editor.putString("tile_startday", value);
		editor.commit();
	}
	
	
	/**
	 * Takes no argument and returns the value stored by setTileStartDay(String), or "0" when
	 * unset.
	 */
	public String setTileStartDay()
	{

		return prefs.getString("tile_startday","0");
	}
	
	
	public void setTileUUID(String value)
	{

		editor.putString("TileUUID", value);
		editor.commit();
	}
	
	
	public String getTileUUID()
	{

		return prefs.getString("TileUUID","0");
	}
	
	
	
	public void setNativeProviderDetail(String providerIdNetworkName)
	{

		editor.putString("NativeProviderDetail", providerIdNetworkName);
		editor.commit();
	}
	
	public String getNativeProviderDetail()
	{

		return prefs.getString("NativeProviderDetail","NA");
	}
	
	public void setInlayStatus(String status)
	{

		editor.putString("inlay_status", status);
		editor.commit();
	}
	
	public String getInlayStatus()
	{

		return prefs.getString("inlay_status","0");
	}
	public void setInlayStartDay(String status)
	{

		editor.putString("inlay_startday", status);
		editor.commit();
	}
	
	public String getInlayStartDay()
	{

		return prefs.getString("inlay_startday","0");
	}
	
	
	public void setInlayRefreshTime(String status)
	{

		editor.putString("inlay_ref_time", status);
		editor.commit();
	}
	
	public String getInlayRefreshTime()
	{

		return prefs.getString("inlay_ref_time","0");
	}
	
	
	public void setInlaySid(String status)
	{

		editor.putString("inlay_sid", status);
		editor.commit();
	}
	
	public String getInlaySid()
	{

		return prefs.getString("inlay_sid","0");
	}

	
	
	public void setInlaySdk(String status)
	{

		editor.putString("inlay_sdk", status);
		editor.commit();
	}
	
	public String getInlaySdk()
	{

		return prefs.getString("inlay_sdk","0");
	}
	
	/**
	 * putStringSet exists only from API 11; the annotation silences the lint check, so on older
	 * devices this call fails at run time.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setInlayCompId(Set<String> status)
	{

		editor.putStringSet("inlay_comp_id", status);
		editor.commit();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Set<String> getInlayCompId()
	{

		// Returns null, not an empty set, when nothing was stored, so callers must check for null.
		return prefs.getStringSet("inlay_comp_id",null);
	}
	
	public void setshouldShowAds(boolean bool) {

		editor.putBoolean("_shouldShowAds", bool);
		editor.commit();
	}

	public boolean getshouldShowAds() {


		// Defaults to true, so ads count as allowed until something stores false.
		return prefs.getBoolean("_shouldShowAds",true);
	}
	
	
	public String getDeviceHieght() {


		// Height and width are stored as strings with defaults of "800" and "480".
		return prefs.getString("device_h","800");
	}
	
	public void setDeviceHieght(String hieght) {

		editor.putString("device_h", hieght);
		editor.commit();
	}
	
	public String getDeviceWidth() {


		return prefs.getString("device_w","480");
	}
	
	public void setDeviceWidth(String width) {

		editor.putString("device_w", width);
		editor.commit();
	}
	
	public void setSdkNavigation(String status)
	{

		editor.putString("sdk_navigation", status);
		editor.commit();
	}
	
	public String getSdkNavigation()
	{

		return prefs.getString("sdk_navigation","NA");
	}
	
	
	
	
	public void setAdsTimeout(long value)
	{

		editor.putLong("timeout",value);
		editor.commit();
	}
	
	public long getAdsTimeout()
	{

		// Unlike getIntTimeout, this value is a long and defaults to 0.
		return prefs.getLong("timeout", 0);
	}
	
	
	public void setIntTimeout(String value)
	{

		editor.putString("recttimeout", value);
		editor.commit();
	}
	
	public String getIntTimeout()
	{

		// Kept as a string with a default of "1".
		return prefs.getString("recttimeout","1");
	}
	
	
	public void setGPID(String value)
	{

		editor.putString("gpid", value);
		editor.commit();
	}
	
	public String getGPID()
	{

		return prefs.getString("gpid", "NA");
	}
	
	
	
	public void setAdsTesting(boolean value)
	{

		editor.putBoolean("adstestingst", value);
		editor.commit();
	}
	
	public boolean getAdsTesting()
	{

		return prefs.getBoolean("adstestingst",false);
	}
	
	public long getInstallationDate()
	{
		// 0 means no installation time has been stored yet.
		return prefs.getLong("InstallationDate", 0);
	}
	
	public void setInstallationDate(long millis)
	{
		editor.putLong("InstallationDate", millis);
		editor.commit();
	}
	
	public void setNavigationCount(int value)
	{

		editor.putInt("NavigationCounter", value);
		editor.commit();
	}
	
	public int getNavigationCount()
	{

		return prefs.getInt("NavigationCounter", 0);
	}
	
	
	public void setMasterResponse(String status)
	{

		editor.putString("MasterResponse", status);
		editor.commit();
	}
	
	public String getMasterResponse()
	{

		// Defaults to an empty string rather than "NA", so callers testing for "no response" must
		// check for emptiness.
		return prefs.getString("MasterResponse","");
	}
	
	
	public void setUserRegistered(boolean bool)  
	{

		editor.putBoolean("register", bool);
		editor.commit();
	}

	public boolean getUserRegistered()
	{

		return prefs.getBoolean("register",false);
	}
	
    public String getMasterDetailId()
	
	{

		return prefs.getString("masterId","NA");
	}
	
	public void setMasterDetailId(String status)
	{
		// Prints every new id to standard output before storing it.
		System.out.println("Got New Data setting new id as "+status);
		editor.putString("masterId", status);
		editor.commit();
	}
	
	public String getMasterDetailIdTime()
	{
		return prefs.getString("masterTime","NA");
	}
	
	public void setMasterDetailIdTime(String value)
	{

		editor.putString("masterTime", value);
		editor.commit();
	}
	public long getUpdateDate() {

		return prefs.getLong("updateDate", 0);
	}

	public void setUpdateDate(long millis) {

		editor.putLong("updateDate", millis);
		editor.commit();

	}

	public void setAppVersion(String status)
	{
		editor.putString("app_version", status);
		editor.commit();
	}

	public String getAppVersion()
	{
		// Stored as a string with a default of "1".
		return prefs.getString("app_version", "1");
	}

	public void setUpdateType(String status)
	{
		editor.putString("app_update_type",status);
		editor.commit();
	}

	public String getUpdateType()
	{
		return prefs.getString("app_update_type","0");
	}

	public void setUpdateTimerCheck(String status)
	{
		editor.putString("version_timer_check",status);
		editor.commit();
	}

	public String getUpdateTimerCheck()
	{
		// The timer check defaults to "3" when unset.
		return prefs.getString("version_timer_check","3");
	}

	public void setUpdateText(String status)
	{
		editor.putString("version_text",status);
		editor.commit();
	}

	public String getUpdateText()
	{
		return prefs.getString("version_text","NA");
	}

	public void setUpdateUrl(String status)
	{
		editor.putString("version_url",status);
		editor.commit();
	}

	public String getUpdateUrl()
	{
		return prefs.getString("version_url","NA");
	}

	


	public void setReviewStatus(String status)
	{

		editor.putString("review_status", status);
		editor.commit();
	}

	public String getReviewStatus()
	{

		return prefs.getString("review_status","1");
	}

	public void setReviewStartDay(String value)
	{

		editor.putString("review_startday", value);
		editor.commit();
	}


	/**
	 * Takes no argument and returns the value stored by setReviewStartDay(String), or "1" when
	 * unset.
	 */
	public String setReviewStartDay()
	{

		return prefs.getString("review_startday","1");
	}



	public void setReviewLaunch(String status)
	{

		editor.putString("review_prompt",status);
		editor.commit();
	}

	public String getReviewLaunch()
	{

		return prefs.getString("review_prompt", "1");
	}


	public void setReviewPromptCount(int value)
	{

		editor.putInt("ReviewPromptCount", value);
		editor.commit();
	}

	public int getReviewPromptCount()
	{

		// 0 means the review prompt count has never been stored.
		return prefs.getInt("ReviewPromptCount", 0);
	}



	public void setReviewText(String status)
	{
		editor.putString("review_text",status);
		editor.commit();
	}

	public String getReviewText()
	{
		return prefs.getString("review_text","NA");
	}

	public void setReviewUrl(String status)
	{
		editor.putString("review_url",status);
		editor.commit();
	}

	public String getReviewUrl()
	{
		return prefs.getString("review_url","NA");
	}




	public void setAnalytics(String status)
	{
		editor.putString("analytics", status);
		editor.commit();
	}

	public String getAnalytics()
	{
		return prefs.getString("analytics","1");
	}

	
	public void setMasterDetailResponseServer(String address)
	{
		editor.putString("serverAddress", address);
		editor.commit();
	}
	
	public String getMasterDetailResponseServer()
	{
		// Defaults to "1" rather than "NA" when no server value has been stored.
		return prefs.getString("serverAddress","1");
	}

}
