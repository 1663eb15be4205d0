/*
 * Looks up an address with a geocoding web service and pulls the first match's coordinates out of
 * the JSON reply. getLocationInfo builds the request and parses the body into a JSONObject.
 * getLatLong then reads that object. Both methods catch their own failures and return empty
 * results rather than throwing.
 */
package mig.Route.map;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchData {

	/**
	 * Network and protocol errors are swallowed, leaving the text empty. The parse below then
	 * fails, and the caller receives an empty JSONObject.
	 */
	public static JSONObject getLocationInfo(String address) {
		StringBuilder stringBuilder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		try {

			// The address is URL-encoded as UTF-8, for example "New York" becomes "New+York". A null address
			// throws out of this method.
			address = URLEncoder.encode(address, "UTF-8");

			// A POST is sent with the whole query in the URL.
			HttpPost httppost = new HttpPost(
					"http://maps.google.com/maps/api/geocode/json?address="
							+ address + "&sensor=false");
			HttpResponse response;
			stringBuilder = new StringBuilder();

			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			try {
				Reader reader = new InputStreamReader(stream, "UTF-8");
				int b;
				// The body is decoded as UTF-8 and appended one char at a time.
				while ((b = reader.read()) != -1) {
					stringBuilder.append((char) b);
				}
			} finally {
				stream.close();
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// Shutting down here frees the connection whether the request succeeded or threw.
			client.getConnectionManager().shutdown();
		}

		// Starts as an empty object, so an empty or malformed body returns {} instead of null.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Returns [latitude, longitude] for the first result. For example,
	 * {"results":[{"geometry":{"location":{"lat":40.7,"lng":-74.0}}}]} gives [40.7, -74.0]. A
	 * missing key or an empty results array gives an empty list.
	 */
	public static ArrayList<Double> getLatLong(JSONObject jsonObject) {

		Double lon = new Double(0);
		Double lat = new Double(0);
		ArrayList<Double> mlist = new ArrayList<Double>();
		try {

			// With no results, getJSONObject(0) throws, and control jumps to the catch before
			// anything is added.
			lon = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lng");

			lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");
			// Latitude goes in at index 0 and longitude at index 1. Both are added only after both
			// have been read.
			mlist.add(lat);
			mlist.add(lon);
			System.out.println("<<<123 long is: " + lon + " lat is: " + lat);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mlist;
	}
}
