package mig.opennet;

import android.content.Context;
import android.location.Location;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import mig.Route.map.FatchHotSpot;

/**
 * Reports an open hotspot the device used, with the device's last known position, to the hotspot
 * service that FatchHotSpot reads the nearby hotspots from. The post runs on its own thread and
 * never throws: without a known position, or on any failure, nothing is reported.
 */
public class AddHotSpot {
	private static final String LINK = "http://hotspot-service.example/wifiservices/addHotspot";
	private Context context;

	public AddHotSpot(Context context) {
		this.context = context;
	}

	public void postHotSoptToMigital(final String ssid, final String deviceId, final String type,
			final String linkSpeed, final String strength, final String capabilities) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Location location = new FatchHotSpot(context).getLocation();
					if (location == null)
						return;
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("hotspotname", ssid.replaceAll("\"", ""));
					jsonObject.put("deviceid", deviceId);
					jsonObject.put("securitytype", type);
					jsonObject.put("linkspeed", linkSpeed);
					jsonObject.put("signalstrength", strength);
					jsonObject.put("capabilities", capabilities);
					jsonObject.put("latitude", location.getLatitude());
					jsonObject.put("longitude", location.getLongitude());
					HttpClient client = new DefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
					HttpPost httppost = new HttpPost(LINK);
					StringEntity se = new StringEntity(jsonObject.toString());
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
					httppost.setEntity(se);
					try {
						EntityUtils.consume(client.execute(httppost).getEntity());
					} finally {
						client.getConnectionManager().shutdown();
					}
				} catch (Throwable e) {
					System.out.println("AddHotSpot not reported " + e);
				}
			}
		}).start();
	}
}
