/*
 * Shows the WiFi log entries from DbHandler in a ListFragment through a MenuAdopter. The handler
 * and the adapter are created once the host activity exists. Each onResume reads the log again and
 * attaches the adapter again, so coming back to the fragment shows the entries as they are stored
 * at that moment.
 */
package mig.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WifiLog;

public class MenuFragment extends ListFragment{
	
	MenuAdopter mAdopter;
	DbHandler dbHandler;
	

	List<WifiLog>menudata;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list,null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dbHandler = DbHandler.getInstanse(getActivity());
		// Created here instead of in onCreateView because both need the host activity from
		// getActivity.
		mAdopter = new MenuAdopter(getActivity());
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The fresh list replaces the old one and is passed to the adapter before the adapter is
		// attached, which MenuAdopter needs so it can count its rows.
		menudata = dbHandler.getWifiLogData();
		mAdopter.setList(menudata);
		setListAdapter(mAdopter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	
	}
}
