/*
 * Backs the firewall list with one row per app, showing its name, icon and a Wi-Fi and a data
 * checkbox bound to the app's selected_wifi and selected_3g flags. The adaptor keeps its own list
 * holding the same DataFireWallApp objects the activity loaded, so checkbox changes update those
 * objects, and applyRules passes that list to Api to save and apply. Unchecking a row also
 * decrements the activity's static count and clears the matching select-all box.
 */
package mig.datafirewall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DataFireWallAdaptor extends BaseAdapter {

	/**
	 * A fresh list filled by addAll in the constructor; it holds references to the caller's
	 * objects, not copies of them.
	 */
	private ArrayList<DataFireWallApp> fireWallApps = new ArrayList<DataFireWallApp>();
	/**
	 * The context is read through get() in both getView and applyRules.
	 */
	private WeakReference<Context> weakReference;
	private DataFireWall fireWall;

	/**
	 * DataFireWallAdaptor Constructor, the context is held through a
	 * WeakReference
	 * 
	 * @param com
	 *            Context
	 * @param appList
	 *            ArrayList<DataFireWallApp>
	 * @param firewall
	 *            DataFireWall
	 */
	DataFireWallAdaptor(Context com, ArrayList<DataFireWallApp> appList,
			DataFireWall firewall) {
		weakReference = new WeakReference<Context>(com);
		fireWall = firewall;
		fireWallApps.addAll(appList);

	}

	/**
	 * apply for the rules
	 */
	public void applyRules() {

		// Rules are saved on the calling thread first. The apply step then runs on a new thread,
		// and if it returns false the firewall is switched off through setEnabled(false).
		Api.saveRules(weakReference.get(), fireWallApps);
		// Apply the newly stored rules

		new Thread() {
			public void run() {
				if (!Api.applySavedIptablesRules(weakReference.get(), false)) {
					Api.setEnabled(weakReference.get(), false);
				}
			}
		}.start();

	}

	/**
	 * Sets every row's Wi-Fi flag, then notifyDataSetChanged re-binds the visible rows so their
	 * boxes match.
	 */
	public void SelectAllWifiCheckbox(boolean selectallWifi) {
		for (int i = 0; i < fireWallApps.size(); i++) {
			fireWallApps.get(i).selected_wifi = selectallWifi;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Same as above, for the mobile-data flag.
	 */
	public void SelectAll3gCheckbox(boolean selectall3g) {
		for (int i = 0; i < fireWallApps.size(); i++) {
			fireWallApps.get(i).selected_3g = selectall3g;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {

		public LinearLayout linearLayout;
		public TextView txtViewForDataFirewallTitle;
		public ImageView imgViewForDataFirewallIcon;
		public CheckBox checkBoxForWiFi;
		public CheckBox checkBoxForData;
	}

	@Override
	public int getCount() {
		return fireWallApps.size();
	}

	@Override
	public Object getItem(int pos) {
		return fireWallApps.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position in the sorted list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row that already carries its holder in its tag;
		// only new rows are inflated.
		View v = convertView;
		LayoutInflater layoutInflater = (LayoutInflater) weakReference.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.data_firewall_list, null);
			viewHolder.linearLayout = (LinearLayout) v
					.findViewById(R.id.linearLayout1);
			viewHolder.txtViewForDataFirewallTitle = (TextView) v
					.findViewById(R.id.txtViewForDataFirewallTitle);
			viewHolder.imgViewForDataFirewallIcon = (ImageView) v
					.findViewById(R.id.imgViewForDataFirewallIcon);
			viewHolder.checkBoxForWiFi = (CheckBox) v
					.findViewById(R.id.checkBoxForWiFi);
			viewHolder.checkBoxForData = (CheckBox) v
					.findViewById(R.id.checkBoxForData);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		if (position % 2 == 0) {
			viewHolder.linearLayout.setBackgroundResource(R.color.deep_white);
		} else {
			viewHolder.linearLayout.setBackgroundResource(R.color.deep_white);
		}
		viewHolder.txtViewForDataFirewallTitle
				.setText(fireWallApps.get(position).appName);
		viewHolder.imgViewForDataFirewallIcon
				.setImageDrawable(fireWallApps.get(position).appIcon);
		// the checkbox ids carry the row position for the listeners below
		viewHolder.checkBoxForWiFi.setId(position);
		viewHolder.checkBoxForData.setId(position);

		// Checked state is set before the new listeners are attached, and each bind replaces the
		// row's previous listeners.
		if (fireWallApps.get(position).selected_wifi) {
			viewHolder.checkBoxForWiFi.setChecked(true);
		} else {
			viewHolder.checkBoxForWiFi.setChecked(false);
		}
		if (fireWallApps.get(position).selected_3g) {
			viewHolder.checkBoxForData.setChecked(true);
		} else {
			viewHolder.checkBoxForData.setChecked(false);
		}
		viewHolder.checkBoxForData
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						// button.getId() is the row position set above. Unchecking also decrements
						// the static data count and clears the data select-all box; checking only
						// stores the flag.
						fireWallApps.get(button.getId()).selected_3g = isChecked;
						if (!isChecked) {
							DataFireWall.threegAppsCount--;
							fireWall.setThreegSelectAllvisiblity(false);
						}
					}

				});
		viewHolder.checkBoxForWiFi
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						// Mirror of the data listener for the Wi-Fi flag, the Wi-Fi count and the
						// Wi-Fi select-all box.
						fireWallApps.get(button.getId()).selected_wifi = isChecked;
						if (!isChecked) {
							DataFireWall.wifiAppsCount--;
							fireWall.setWifiSelectAllvisiblity(false);
						}
					}
				});
		return v;
	}
}
