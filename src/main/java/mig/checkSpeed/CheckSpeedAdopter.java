/*
 * Binds a list of SpeedData speed-test records to list rows and reuses inflated rows through a
 * holder kept in each row's tag. Each row shows a wifi or mobile icon, a formatted date, the ping
 * in ms, and download and upload values with the unit stored on that record.
 */
package mig.checkSpeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;

import java.util.List;

public class CheckSpeedAdopter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<SpeedData> list;
	
	public CheckSpeedAdopter(Context context, List<SpeedData> list){
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to read from it.
		if(list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the SpeedData record, and getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		ImageView network_type;
		TextView time;
		TextView ping;
		TextView download_data;
		TextView upload_data;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled convertView already carries its holder in the tag, which skips the
		// findViewById lookups; setTag on first inflation is what lets the else branch work.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.check_speed_row_new, null);
			holder.network_type = (ImageView)convertView.findViewById(R.id.network_type);
			holder.time = (TextView)convertView.findViewById(R.id.time_view);
			holder.ping = (TextView)convertView.findViewById(R.id.ping_text);
			holder.download_data = (TextView)convertView.findViewById(R.id.download_text);
			holder.upload_data = (TextView)convertView.findViewById(R.id.upload_text);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		SpeedData data = list.get(position);

		// Matches "wifi" in any case; every other type, null included, gets the mobile icon.
		if(SpeedConstent.WIFI_NETWORK.equalsIgnoreCase(data.getNetwork_type()))
			holder.network_type.setImageResource(R.drawable.logs_wifi);
		else
			holder.network_type.setImageResource(R.drawable.logs_network);

		holder.time.setText(Utility.getDate(data.getDate()));
		// A missing ping is shown as the literal text "null".
		if(data.getPing()==null)
			holder.ping.setText("null");
		else
			holder.ping.setText(data.getPing()+"ms");

		// The unit comes from the record, not the current display setting; anything other than
		// exactly "kbps" is labelled mbps.
		if(SpeedConstent.SPEED_UNIT_KBPS.equals(data.getSpeed_unit())){
			holder.download_data.setText(data.getDownload()+"kbps");
			holder.upload_data.setText(data.getUpload()+"kbps");
		}else{
			holder.download_data.setText(data.getDownload()+"mbps");
			holder.upload_data.setText(data.getUpload()+"mbps");
		}
		return convertView;
	}
}
