/*
 * Posts a latitude and longitude as a JSON body to a hotspot service and returns the raw response
 * text. getLocation separately finds a last-known device fix from the location providers. The two
 * methods do not call each other. Both run on the caller's thread, and each HTTP call creates and
 * shuts down its own client.
 */
package mig.Route.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FatchHotSpot {
	private Context context;
	
	private String LINK = "http://hotspot-service.example/wifiservices/wifiDistanceNew";
	private LocationManager locationManager;
	public FatchHotSpot(Context context) {
		this.context = context;
	}

	/**
	 * Returns the response body. It returns an empty string if anything fails, including
	 * coordinate text that does not parse.
	 */
	public String fetchHotSpot(String ilatitude, String ilongitude) {
		String response = "";
		HttpClient Client = new DefaultHttpClient();
		// Only the connect timeout is set, to 15000 ms (15 s). No read timeout is set.
		HttpConnectionParams.setConnectionTimeout(Client.getParams(), 15000);
		String SetServerString = "";
		JSONObject jsonObject = new JSONObject();
		try {

			// Create Request to server and get response

			HttpPost httppost = new HttpPost(LINK);

			// Text such as "abc" throws NumberFormatException here. The catch below handles it,
			// and the method returns "".
			double latitude = Double.valueOf(ilatitude);
			double longitude = Double.valueOf(ilongitude);
			// Build JSON string
			jsonObject.put("latitude", latitude);
			jsonObject.put("longitude", longitude);

			SetServerString = jsonObject.toString();
			StringEntity se = new StringEntity(SetServerString);
			// Set content type
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));
			httppost.setEntity(se);
			HttpResponse httpresponse = Client.execute(httppost);
			// The body is read and returned whatever the HTTP status code is.
			response = EntityUtils.toString(httpresponse.getEntity());
			System.out.println("999 on examplecorp server "
					+ " 1"
					+ response);

		} catch (Exception exception) {
			System.out.println("999 on examplecorp server "
					+ " 1"
					+ exception);
		} finally {
			// Runs on every path, so the connection is released even after an exception.
			Client.getConnectionManager().shutdown();
		}

		return response;

	}
	public Location getLocation() {
		Location currentLocation = null;
		
		// The LocationManager is looked up once and reused on later calls.
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

		}
		List<String> providers = locationManager.getAllProviders();

		// Providers are tried in the order getAllProviders gives them. The first enabled provider
		// with a cached fix wins. A provider that throws, for example without permission, is
		// skipped.
		for (String provider : providers) {
			try {
				if (!locationManager.isProviderEnabled(provider)) {
					continue;
				}
				currentLocation = locationManager
						.getLastKnownLocation(provider);
				System.out.println("12345lati" + currentLocation);

				if (currentLocation != null) {
					System.out.println("12345lati"
							+ currentLocation.getLatitude());
					System.out.println("12345long"
							+ currentLocation.getLongitude());

					break;
				}
			} catch (Exception e) {
				System.out.println("<<<in cat" + e);
				continue;
			}
		}

		// Returns null when no enabled provider has a last-known location.
		return currentLocation;

	}
}
