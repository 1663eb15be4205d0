/*
 * Turns a list of WifiLog entries into rows of the details_new layout, and picks which labels,
 * values and icons to show by matching each entry's name. Recycled rows are reused through a
 * ViewHolder stored as the view's tag, so getView first resets the shared icons and labels and
 * then fills in the fields for that entry type. setList must be called before the adapter is
 * attached, because getCount and getView read the list directly.
 */
package mig.slider;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WiFiList;

import java.util.List;

import mig.DbHandler.WifiLog;

public class MenuAdopter extends BaseAdapter{

	/**
	 * This is the caller's own list object, so entries the caller adds or removes show up after
	 * notifyDataSetChanged.
	 */
	List<WifiLog>list;
	private LayoutInflater inflater;

	public MenuAdopter(Activity wifiManager) {

		inflater =  LayoutInflater.from(wifiManager);
	}
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position number, not the WifiLog at that position; getView reads entries
		// from list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.details_new,
					null);

			holder = new ViewHolder();
			holder.name =(TextView)convertView.findViewById(R.id.namefield);
			holder.date = (TextView)convertView.findViewById(R.id.datetext);
			holder.previous = (TextView)convertView.findViewById(R.id.data);
			holder.current = (TextView)convertView.findViewById(R.id.currentdata);			
			holder.mbps = (TextView)convertView.findViewById(R.id.mbps);
			holder.previouslayout = (LinearLayout)convertView.findViewById(R.id.previouslayout);
			holder.currentlayout = (LinearLayout)convertView.findViewById(R.id.currentLayout);
			holder.dataname1 = (TextView)convertView.findViewById(R.id.previousname);
			holder.dataname2 = (TextView)convertView.findViewById(R.id.currentname);
			holder.uploadImg = (ImageView)convertView.findViewById(R.id.uploadImageView);
			holder.downloadImg = (ImageView)convertView.findViewById(R.id.downloadImageView);
			holder.layoutBelow = (LinearLayout)convertView.findViewById(R.id.layoutBelow);
			// The holder is stored as the tag so that a recycled row can skip every findViewById
			// lookup.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WifiLog log = list.get(position);
		// These views are reset on every call because a recycled row may still show the icons,
		// speed label or hidden labels from an earlier entry type.
		holder.mbps.setVisibility(View.GONE);
		holder.uploadImg.setVisibility(View.GONE);
		holder.downloadImg.setVisibility(View.GONE);
		holder.dataname1.setVisibility(View.VISIBLE);
		holder.dataname2.setVisibility(View.VISIBLE);

		// Names are compared ignoring case; an entry whose name matches no branch keeps the text
		// and visibility the recycled row last had, and only its date is updated.
		if(log.name.equalsIgnoreCase("Auto Boosted WiFi")){

			holder.name.setText(log.name);
			holder.currentlayout.setVisibility(View.VISIBLE);
			holder.previouslayout.setVisibility(View.VISIBLE);
			
			holder.layoutBelow.setOrientation(LinearLayout.VERTICAL);
			
			// The current network is written into the "previous" text view under the label
			// "Switched To", and the earlier network goes into the "current" view under the label
			// "Previous WiFi".
			holder.dataname1.setText("Switched To - ");
			String [] name = log.curr_autoboost.split("\"");
			holder.previous.setText(WiFiList.filterSSID(log.curr_autoboost));
			
			holder.dataname2.setText("Previous WiFi - ");
			name = log.previ_autoboost.split("\"");
			holder.current.setText(WiFiList.filterSSID(log.previ_autoboost));
		}

		else if(log.name.equalsIgnoreCase("Check Speed")){

			holder.name.setText(log.name);
			holder.currentlayout.setVisibility(View.VISIBLE);
			holder.previouslayout.setVisibility(View.VISIBLE);
			holder.dataname1.setVisibility(View.GONE);
			holder.downloadImg.setVisibility(View.VISIBLE);
			String download = log.check_speed_download;
			// Only the first space-separated token is shown, so "12.5 extra" appears as "12.5";
			// the length check covers a value made only of spaces, which split turns into an empty
			// array.
			String [] downloadSplit = download.split(" ");
			if(downloadSplit.length > 0){
				holder.previous.setText(downloadSplit[0]);	
			}
			holder.dataname2.setVisibility(View.GONE);
			holder.uploadImg.setVisibility(View.VISIBLE);
			String upload = log.check_speed_upload;
			// A null upload value becomes an empty array, so the upload text view keeps whatever
			// it showed before.
			String [] uploadSplit = upload != null ? upload.split(" ") : new String[0];
			if(uploadSplit.length > 0){
				holder.current.setText(uploadSplit[0]);	
			}
			holder.mbps.setVisibility(View.VISIBLE);
		}
		else if(log.name.equalsIgnoreCase("Current Data Usage")){

			holder.name.setText(log.name);
			holder.previouslayout.setVisibility(View.VISIBLE);			
			holder.dataname1.setText("Data Usage - ");
			holder.previous.setText(log.data_uses);
			// Data usage uses only the first value row; the second row is hidden.
			holder.currentlayout.setVisibility(View.GONE);

		}



		else if(log.name.equalsIgnoreCase("Wifi Priority Value")){

			holder.name.setText(log.name);
			holder.currentlayout.setVisibility(View.VISIBLE);
			holder.previouslayout.setVisibility(View.VISIBLE);
			holder.layoutBelow.setOrientation(LinearLayout.VERTICAL);
			holder.dataname1.setText("Switched To - ");
			// Uses the same label swap as the auto-boost branch: the current network goes into the
			// "previous" view and the earlier network into the "current" view.
			holder.previous.setText(log.curr_loaction_priority);
			
			holder.dataname2.setText("Previous WiFi - ");
			
			
			holder.current.setText(log.previ_loaction_priority);

		}else if(log.name.equalsIgnoreCase("Wifi Priority")){
			holder.currentlayout.setVisibility(View.GONE);
			holder.previouslayout.setVisibility(View.GONE);
			// Single-line entries hide both value rows, centre the title vertically, and add the
			// state text after the name.
			holder.name.setGravity(Gravity.CENTER_VERTICAL);
			holder.name.setText(log.name+" "+log.priority_activate_deactivate);
		}else if(log.name.equalsIgnoreCase("As Scheduled WiFi Switched")){
			holder.currentlayout.setVisibility(View.GONE);
			holder.previouslayout.setVisibility(View.GONE);
			holder.name.setGravity(Gravity.CENTER_VERTICAL);
			holder.name.setText(log.name+" "+log.wifi_schdular_on_off);
		}
		// time_value is joined with an empty string to make a string before Utility formats it as
		// a date.
		holder.date.setText(Utility.getDateFormat(log.time_value+""));
		return convertView;
	}

	public void setList(List<WifiLog> menudata) {
		// Keeps the caller's list reference without copying it, so later edits to that list reach
		// this adapter.
		list = menudata;

	}

	/**
	 * Caches the views of one row so that recycled rows can be filled without searching the layout
	 * again.
	 */
	class ViewHolder {

		TextView name, date, previous, current, dataname1, dataname2, mbps;
		LinearLayout previouslayout, currentlayout, layoutBelow;
		ImageView uploadImg, downloadImg;

	}

}
