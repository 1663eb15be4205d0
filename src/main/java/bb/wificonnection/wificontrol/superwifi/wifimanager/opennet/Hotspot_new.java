/*
 * Shows a Google map of open Wi-Fi hotspots near the device, or one marker at a place the user
 * searches for. onCreateView inflates the layout, starts loading the map asynchronously and checks
 * Google Play Services. onResume and the two search controls each start a FetchHotSoptValue task:
 * an empty argument loads nearby hotspots, and typed text geocodes that text. The task shares the
 * latitude and longitude fields and the static nearPlaces list with the rest of the fragment.
 * Markers are drawn only after onMapReady has set mapLoaded, and results that arrive before then
 * are dropped.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import mig.Route.map.FatchHotSpot;
import mig.Route.map.Place;
import mig.Route.map.SearchData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hotspot_new extends Fragment {

    private FatchHotSpot fatchHotSpot;
    double latitude;
    private GoogleMap mapView;
    double longitude;
    /**
     * Static, so it is shared by every instance of this fragment; each task clears it in
     * onPreExecute and replaces it in doInBackground.
     */
    public static List<Place> nearPlaces;
    Location location;
    private EditText search;
    private ImageView searchbutton;
     /**
      * Reused output buffer for Location.distanceBetween, which writes the distance in metres to
      * index 0, the only element read.
      */
     float[] distance= new float[1];
    Context context;
    /**
     * Set only when Play Services report SUCCESS; every task start is gated on it, so without it
     * neither search nor the nearby fetch runs.
     */
    private boolean isMapSupported=false;
    /**
     * Set in onMapReady; until then finished tasks draw nothing and are not retried.
     */
    private boolean mapLoaded=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.hotspot_opennet, container, false);

        search = (EditText) rootView.findViewById(R.id.searchdata);
        searchbutton = (ImageView) rootView.findViewById(R.id.search_button);
        fatchHotSpot= new FatchHotSpot(getActivity());
        location=fatchHotSpot.getLocation();
        context = getActivity();
        // Any exception from map initialisation is swallowed, so mapLoaded can stay false and no
        // markers ever appear.
        try {
            // Loading map
            MapsInitializer.initialize(getActivity());
            mapinitailise(rootView);

        } catch (Exception e) {

        }

        int result = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        // here result returned from calling this method is checked as below

        if (result == ConnectionResult.SUCCESS) {
          isMapSupported=true;
        } else {
            // Google Play Services are not available
            int requestCode = 1;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result,getActivity(), requestCode);
            dialog.show();
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean  onEditorAction(TextView searchText, int id, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // other actions return false so default handling continues.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    String searchstring=search.getText().toString().trim();
                    hideKeyboard(searchText);

                    // Blank input is ignored, because an empty argument would send the task down
                    // the nearby-hotspots path instead of a search.
                    if (!searchstring.equalsIgnoreCase(""))
                    {
                        try{
                            if(isMapSupported)
                            {
                                new FetchHotSoptValue().execute(searchstring);
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }

                    return true;
                }
                return false;
            }
        });
        // Same logic as the keyboard search action, run from the search icon.
        searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View search_button)
            {
                String searchstring=search.getText().toString().trim();
                hideKeyboard(search_button);

                if (!searchstring.equalsIgnoreCase(""))
                {
                    try{
                        if(isMapSupported)
                        {
                            new FetchHotSoptValue().execute(searchstring);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

            }


        });
            return rootView;
    }
    /**
     * The map comes to this fragment when it is ready; markers are drawn only from then on.
     */
    private void mapinitailise(View rootView) {

        SupportMapFragment supportMapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapView);
        // The callback runs later on the main thread, so mapView stays null and mapLoaded false
        // until it fires.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
        mapView = googleMap;
        mapView.getUiSettings().setZoomControlsEnabled(true);
        mapView.setMyLocationEnabled(true);
        mapLoaded=true;
            }
        });
    }
    /**
     * Hides the soft keyboard using the window token of whichever view is passed in.
     */
    public void hideKeyboard(View search_button) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = search_button;

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Parses a JSON array of hotspot objects into Place entries, each with a distance from the
     * given point. Every object needs the keys id, hotspotname, latitude, longitude,
     * signalstrength, linkspeed and securitytype. On the first exception the loop stops, and the
     * entries added so far are returned. The result is never null.
     */
    private List<Place> getPlaceData(String jsonvalue,String latitude,String longitude)
    {
        List<Place> getPlacesHotSpots = new ArrayList<Place>();
        try
        {
            JSONArray getplaces=new JSONArray(jsonvalue);
            for(int i=0;i<getplaces.length();i++)
            {
                JSONObject getHotspotValues=getplaces.getJSONObject(i);

                Place getHotspotCurrentValue=new Place();
                getHotspotCurrentValue.id=getHotspotValues.getString("id");
                getHotspotCurrentValue.placeName=getHotspotValues.getString("hotspotname");
                getHotspotCurrentValue.latitude=getHotspotValues.getString("latitude");
                getHotspotCurrentValue.longitude=getHotspotValues.getString("longitude");
                getHotspotCurrentValue.signalstrength=getHotspotValues.getString("signalstrength");
                getHotspotCurrentValue.linkspeed=getHotspotValues.getString("linkspeed");

                getHotspotCurrentValue.securityType=getHotspotValues.getString("securitytype");

               Location.distanceBetween(Double.valueOf(latitude),Double.valueOf(longitude),
                        Double.valueOf(getHotspotValues.getString("latitude")),Double.valueOf(getHotspotValues.getString("longitude")),
                        distance);

                // distance[0] is in metres, so dividing by 1000 gives kilometres as text; for
                // example, 2345 m becomes "2.345".
                getHotspotCurrentValue.distance=(distance[0]/(1000)+"");

                getPlacesHotSpots.add(getHotspotCurrentValue);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return getPlacesHotSpots;
    }

    @Override
    public void onResume() {
        super.onResume();

           // The location is re-read on every resume, so returning to the tab refreshes the nearby
           // hotspots; with no location nothing is fetched.
           location=fatchHotSpot.getLocation();

            if(location!=null) {
                if(isMapSupported) {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The empty string selects the nearby-hotspots branch in doInBackground.
                    new FetchHotSoptValue().execute("");
                }
            }

    }



    /**
     * A null result tells onPostExecute to draw the nearPlaces list, and a non-null result is the
     * search text to use as the title of a single marker.
     */
    class FetchHotSoptValue extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
                    // Runs on the UI thread, so the old list is emptied before the background step
                    // replaces it.
                    if (nearPlaces!=null) {
                    nearPlaces.clear();
            }

        }

        protected String doInBackground(String... args)
        {
            // Nearby path: fetches hotspots around the current latitude and longitude fields and
            // parses them, with the distance measured from that same point.
            if(args[0].equalsIgnoreCase(""))
            {
                nearPlaces =getPlaceData(fatchHotSpot.fetchHotSpot(latitude + "", longitude + ""), latitude + "", longitude + "");

            }
            else
            {
                JSONObject listdata=SearchData.getLocationInfo(args[0]);
                ArrayList<Double> arrayListLatLong=SearchData.getLatLong(listdata);
                // The coordinates are overwritten only when geocoding yields at least two values;
                // otherwise the previous latitude and longitude stay and the marker is placed
                // there.
                if(arrayListLatLong!=null) {
                    if (arrayListLatLong.size() > 1) {
                                latitude = arrayListLatLong.get(0);
                                longitude = arrayListLatLong.get(1);

                    }
                }

                // Returning the search text makes onPostExecute take the single-marker branch.
                return args[0];
            }

            return null;
        }

        protected void onPostExecute(String str)
        {
            super.onPostExecute(str);

               // nearPlaces is non-null after any nearby fetch, because getPlaceData never returns
               // null.
               if(nearPlaces!=null && str==null)
               {
                    if(mapLoaded) {
                        for (int i = 0; i < nearPlaces.size(); i++) {
                            // These lines overwrite the shared latitude and longitude fields, so
                            // after the loop they hold the last place. A later search that fails
                            // to geocode will then reuse that place.
                            latitude = Double.parseDouble(nearPlaces.get(i).latitude);
                            longitude = Double.parseDouble(nearPlaces.get(i).longitude);
                            BitmapDescriptor defaultMarker = null;
                            defaultMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                            if (mapView != null) {
                                MarkerOptions markerOptions = new MarkerOptions();
                                if (defaultMarker != null) {
                                    markerOptions.icon(defaultMarker);
                                    markerOptions.position(new LatLng(latitude, longitude)).title(nearPlaces.get(i).placeName);
                                    mapView.addMarker(markerOptions);

                                }
                                // The camera moves after each marker, so it ends centred on the
                                // last place at zoom 12.
                                mapView.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                        .target(new LatLng(latitude, longitude)).zoom(12).build()));
                            }
                        }
                    }

                   }
               else
               {
                  // Search branch: the marker goes at the geocoded point, or at the earlier
                  // coordinates when geocoding gave fewer than two values.
                  if(mapLoaded) {
                      try {
                          MarkerOptions markerOptions = new MarkerOptions();
                          markerOptions.position(new LatLng(latitude, longitude)).title(str);
                          BitmapDescriptor defaultMarker = null;
                          try {
                              // Caught on its own, so a failure to create the icon still lets the
                              // marker be added with the default look.
                              defaultMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                              markerOptions.icon(defaultMarker);
                          } catch (Exception a) {

                          }
                          mapView.addMarker(markerOptions);

                          mapView.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                  .target(new LatLng(latitude, longitude)).zoom(12).build()));
                      }catch (Exception a) {

                      }
                      }
               }
        }


    }
}
