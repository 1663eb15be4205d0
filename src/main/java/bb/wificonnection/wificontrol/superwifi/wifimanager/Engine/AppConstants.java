package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Process-wide settings held in mutable static fields; most string settings start as "NA" or "0".
 */
public class AppConstants
{
public static int NO_OF_BANNER_ADS = 1;

public static final String APPLICATIN_VERSION = "1.12";
public static final String APPLICATIN_BUILD_NO = "1";
public static final String APPLICATION_PID = "2585";
public static final String APPLICATION_DUC = "A410";
public static final String ENGINE_VERSION = "6.1";
public static final String UNIQUE_KEY_URL = "http://livewallpapers.adsites.example/V6/wallpaper/version";
public static final String FB_LIKE_ID = "YOUR_FACEBOOK_APP_ID";
public static final String FB_SHARE_ID = "YOUR_FACEBOOK_APP_ID";
public static final String GOOGLE_ANY_ID = "YOUR_GOOGLE_ANALYTICS_ID";
public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
public static final String FileType = "1";
public static final String INLAY_AD_URL = "http://maps1.adengine.example/V6/inlay/services";
public static final String INLAY_AD_URL2 = "http://livewallpapers.adsites.example/V6/wallpaper/services";

public static String InlayEnable = "0";

public static String InlayStartDay = "99";
public static String InlayRefreshTime = "100";

public static boolean testing = false;

public final static int POS_NO_ADS = 8;
public final static int POS__LOWER_ONLY = 2;

public static String GPID = "NA";
public static String USER_INFO = "0";

public static int HEIGHT = 800;
public static int WIDTH = 480;

public static int BANNER_HEIGH = 40;
public static int BANNER_WIDTH = 350;
public static String AdsHostIP = "maps.adengine.example";
public static int NATIVE_IMAGE_HEIGHT = 200;

public static String fullAdsEnabled = "NA";
public static String NETWORK_NAME = "NA";
public static String NETWORK_TYPE = "NA";

public static String ADS_LOCATION = "NA";
public static String ADS_AGE = "NA";
public static String ADS_REVIEW = "NA";
public static String REVIEW_URL = "NA";
public static String REVIEW_TXT = "NA";

public static String ADS_STARTDAY = "NA";
public static String reviewEnable = "NA";
public static String reviewStartDay = "100";

public static String analytics = "0";
public static String clickAdsId = "NA";

public static String tile_status = "0";
public static String tile_box_uid = "Tiletest";
public static String tileads_start_day = "100";

public static String updatedFileName = "Scheduler.apk";

public static final String ADS_TYPE_NATIVE = "INLAY";
public static final String ADS_TYPE_BANNER = "BANNER";
public static final String ADS_TYPE_FULL = "FULL";

public static String free_apps_url;
public static String primaryConfigTestingLink;
public static String primaryTestingPasswordUrl;
public static String MORE_URL = "NA";
public static int PROVIDER_FETCH_TIME = 1800;
public static String OLD_INAPPID = "inapp.gallery.managed";

/**
 * Computed once when the class loads, from the external storage path at that moment.
 */
protected static String COMP_DIR = Environment.getExternalStorageDirectory().getPath() + "/.MigSecure/.CAMP";

protected static String ACTION_NATIVE_RECIEVER = "mig_native_ad_reciever";

public static boolean appPurchased = false;
public static String appVersion = "";
public static String fullAdsEnableEntry = "NA";
public static String fullAdsEnableExit = "1";
public static String fullStartDay = "0";
public static String full_hardcoded_enabled = "NA";
public static String full_hardcoded_navigation = "NA";
public static int FULL_TOTAL_COUNTER = 20;
public static int FULL_NAVIGATION_COUNTER = 7;
public static String FULL_SDK_NAVIGATION = "";
public static int FULL_HARDCORE_COUNTER = 0;
public static String sdkNavigation = "";
public static int NAVIGATION_COUNTER_CRNT = 0;
public static String user_agent = "NA";
public static String bannerStatus = "0";
public static boolean shouldShowAdsId = false;
public static int FULL_WIDHT = 480;
public static int FULL_HEIGHT = 800;
public static int FULL_CURNT_COUNTER = 0;
public static int FULL_SHOWN_COUNTER = 0;

public static String tag = "NewAdsEngine";

public static boolean IS_NETWORK_AVAILABLE = true;

public static boolean IS_SHOW_LOG = true;
public static boolean IS_FOR_TESTING = false;
public final static int appType = 1;

public static boolean crossPromotionInfoRecieved = false;
public static String FEEDBACK_URL = "http://feedback.adengine.example/WriteFeedBack.php?";
public static Context context;
String upgradedXMLFile =
"<Root><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record>" +
		"<Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record>" +
		"<Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record></Root>";

Engine_SharedPreference engine_SharedPreference;
private EngineConfigSharedData engineConfigSharedData;

static int width = 480;

public static int nextSdkCounterFooter = 0;
public static int nextSdkCounterNative = 0;
public static boolean shouldIncrementInlaySdk = true;
public static boolean shouldIncrementFooterSdk = true;
public static boolean showExitAds = true;

/**
 * Id starts as null, so read it only after a null check.
 */
public static Vector<String> Id = null;

/**
 * Both arrays start as null, so read them only after a null check.
 */
public static String[] FULL_PROVIDERS = null;
public static String[] FULL_COUNTER_LIST = null;

/**
 * Resets only the start day and the three review fields to "NA"; every other setting keeps its
 * value.
 */
public static void reInitializeDetails()
{
	AppConstants.ADS_STARTDAY = "NA";
	AppConstants.ADS_REVIEW = "NA";
	AppConstants.REVIEW_TXT = "NA";
	AppConstants.REVIEW_URL = "NA";
}

/**
 * Builds the preference helpers for this context, clears crossPromotionInfoRecieved and reloads
 * shouldShowAdsId from stored preferences.
 */
public void initURLs(Context c)
{
	// The EngineIO instance is created here but not stored.
	new EngineIO(c);

	engineConfigSharedData = new EngineConfigSharedData(c);
	crossPromotionInfoRecieved = false;

	engine_SharedPreference = new Engine_SharedPreference(c);
	shouldShowAdsId = engine_SharedPreference.getAdsTesting();
}

static LinkedHashMap<String, String> hashmap;

/**
 * Each call replaces the shared map with a new empty one, so a map returned earlier is no longer
 * the one held in hashmap.
 */
public static LinkedHashMap<String, String> getAllLinks()
{
	hashmap = new LinkedHashMap<String, String>();

	return hashmap;
}

/**
 * Sends a broadcast with the action "passwordrec"; any exception is printed, not thrown.
 */
public static void callApp(Context c)
{
	System.out.println("Password fired  exxxx ");
	try
	{
		Intent i = new Intent();
		i.setAction("passwordrec");
		c.sendBroadcast(i);
	}
	catch (Exception e)
	{
		System.out.println("Password recvvv exxxx " + e);
	}

}
}
