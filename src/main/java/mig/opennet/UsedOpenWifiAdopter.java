package mig.opennet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;

import java.util.List;

import mig.DbHandler.OpenNetData;

/**
 * One row per open network the device used: its name and when it was used.
 */
public class UsedOpenWifiAdopter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OpenNetData> list;

	public UsedOpenWifiAdopter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<OpenNetData> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.used_open_wifi_row, parent, false);
		}
		OpenNetData data = list.get(position);
		((TextView) convertView.findViewById(R.id.txtViewForUsedWifiName)).setText(data.name);
		((TextView) convertView.findViewById(R.id.txtViewForUsedWifiDate)).setText(Utility.getDate(data.date + ""));
		return convertView;
	}
}
