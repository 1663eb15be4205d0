/*
 * Plain data holder for one tile: the constructor fills the grid image, app name, URL, HTML string
 * and first flag, and leaves the list image, second HTML and second URL null.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.graphics.Bitmap;

public class TileViewBean {
	public Bitmap tileadlistimg;
	public Bitmap tileadgridimg;
	public String appHtml;
	public String appHtml1;
	public String appName;
	public String appUrl;
	public String appUrl1;
	public boolean firstIndex;

	public TileViewBean(
			Bitmap tileadimg,
			String appstring,
			String urlstring,
						String htmlstring, boolean first) {
		tileadgridimg = tileadimg;
		appHtml = htmlstring;
		appName = appstring;
		appUrl = urlstring;
		firstIndex=first;
	}

}
