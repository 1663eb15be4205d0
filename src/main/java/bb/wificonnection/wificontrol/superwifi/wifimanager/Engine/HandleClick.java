/*
 * Opens a clicked link: it first broadcasts the "finish_window" action and, unless the flag is
 * true, the ads-click action. Play links open with a plain VIEW intent and other links go to the
 * stock browser activity; if that start throws, a plain VIEW intent is tried and a second failure
 * is ignored.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HandleClick {

	Context mContext;

	public HandleClick(Context context) {
		this.mContext = context;

	}

	public void clickLink(String url, boolean tanImpressionFlag) {
		System.out.println("Open Url in playstore aaa " + url);
		Intent dishintent = new Intent();
		dishintent.putExtra("form", "exampleco");
		dishintent.setAction("finish_window");

		if (mContext != null) {
			mContext.sendBroadcast(dishintent);
		}

		// The ads-click broadcast is sent only when tanImpressionFlag is false.
		if (!tanImpressionFlag) {
			setAdsClickTime(mContext);
		}


		if (url != null && url.length() > 0)
			try {
				if (url.substring(0, Math.min(23, url.length())).contains("play.google")) {
					System.out.println("Open Url in playstore " + url);
					Intent playintent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					mContext.startActivity(playintent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					// Pinning this browser activity throws when it is not installed, which sends
					// control to the fallback below.
					intent.setComponent(new ComponentName("com.android.browser",
							"com.android.browser.BrowserActivity"));
					mContext.startActivity(intent);

				}
			} catch (Exception e) {
				System.out.println("Error on hitting link: " + e);
				try {
					// fall back to any app that handles the link
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));

				} catch (Exception e1) {
					
				}

			}
	}

	public static void setAdsClickTime(Context context) {
		Intent intent = new Intent();

		System.out.println("AdsClickBroadCast Sending Intent Now ");
		intent.setAction("mig.engine.adsclick");

		if (context != null) {
			context.sendBroadcast(intent);
		}
	}

	public Intent clickLinkPush() {
		return null;
	}
}
