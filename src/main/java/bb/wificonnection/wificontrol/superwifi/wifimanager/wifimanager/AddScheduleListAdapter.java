/*
 * List adapter for Wi-Fi schedules. Each row shows a schedule's name, its on and off times in
 * 12-hour form, and a toggle for its enabled state, which is stored as the string "true" or
 * "false". Tapping a row opens EditSchedule with the schedule id. Long-pressing asks to delete the
 * schedule and then reloads every schedule from the database. The toggle writes the new status to
 * the database by schedule name and also into the in-memory item. getTime formats each time and
 * relies on getHour for afternoon hours.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiSchedulerAttribute;

public class AddScheduleListAdapter extends BaseAdapter {

	Activity mActivity;
	List<WiFiSchedulerAttribute> mList;
	DbHandler sqLiteDB;
	LayoutInflater mInflator;
	/**
	 * These are scratch values that getTime overwrites on every call; no state carries over
	 * between rows.
	 */
	String AM_PM;
	int mHour , mMin;

	public AddScheduleListAdapter(Activity context,List<WiFiSchedulerAttribute> pList,DbHandler db) {
		
		mActivity = context;
		mList = pList;
		sqLiteDB = db;
		mInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		if (convertView == null) {

			convertView = mInflator.inflate(R.layout.schedule_new, null);

			viewHolder = new ViewHolder();
			viewHolder.relativeLayout = (LinearLayout) convertView
					.findViewById(R.id.relativeLayout1);
			viewHolder.txtViewForScheduleName = (TextView) convertView
					.findViewById(R.id.txtViewForScheduleName);
			viewHolder.tglBtnForSchedule = (ToggleButton) convertView
					.findViewById(R.id.tglBtnForSchedule);

			viewHolder.txtOnTime = (TextView) convertView
					.findViewById(R.id.txtViewForOnTime);
			viewHolder.txtOffTime = (TextView) convertView
					.findViewById(R.id.txtViewForOffTime);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Ids are set to the row position so the listeners can find the item through v.getId()
		// after the view is recycled.
		viewHolder.relativeLayout.setId(position);
		viewHolder.relativeLayout.setTag(viewHolder);
		viewHolder.txtViewForScheduleName.setText(mList.get(position)
				.schedule_name);

		// For example, hour 14 and minute 5 become "2:05 " followed by LanguageDB.strPM, so the
		// row reads "On Time : 2:05 … | ".
		String Ontime =  "On Time : "
				+ getTime(mList.get(position).on_time_hour, mList.get(position)
						.on_time_minute) + " | ";
		String OffTime =	 "Off Time : "
				+ getTime(mList.get(position).off_time_hour, mList.get(
						position).off_time_minute);
		viewHolder.txtOnTime.setText(Ontime);
		viewHolder.txtOffTime.setText(OffTime);

		// The status is compared to "true" ignoring case; any other text shows the toggle as off.
		if (mList.get(position).schedule_status.equalsIgnoreCase("true")) {
			viewHolder.tglBtnForSchedule.setChecked(true);
			viewHolder.tglBtnForSchedule.setButtonDrawable(R.drawable.schedule_new_on);
		} else {
			viewHolder.tglBtnForSchedule.setChecked(false);
			viewHolder.tglBtnForSchedule.setButtonDrawable(R.drawable.schedule_new_off);
		}

		viewHolder.txtViewForScheduleName.setId(position);
		viewHolder.tglBtnForSchedule.setId(position);
		viewHolder.relativeLayout.setId(position);

		viewHolder.relativeLayout
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						deleteScheduleDialog(v.getId(), v);
						return true;
					}
				});

		viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The item id, not the position, is sent so EditSchedule can look up the record
				// itself.
				Intent objIntent = new Intent(mActivity, EditSchedule.class);
				objIntent.putExtra("edit_schedule", mList
						.get(v.getId()).id);
				mActivity.startActivity(objIntent);
			}
		});
		
		viewHolder.tglBtnForSchedule.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// A ToggleButton flips its checked state before onClick runs, so isChecked already
				// gives the state the user just chose.
				if (viewHolder.tglBtnForSchedule.isChecked()) {
					viewHolder.tglBtnForSchedule.setChecked(true);
					viewHolder.tglBtnForSchedule
					.setButtonDrawable(R.drawable.schedule_new_on);
					// The database update finds the schedule by the name shown in the row, not by
					// its id.
					sqLiteDB.updateSchedule(viewHolder.txtViewForScheduleName
							.getText().toString(), "true");
					mList.get(position).schedule_status = "true";
				} else {
					viewHolder.tglBtnForSchedule.setChecked(false);
					viewHolder.tglBtnForSchedule
							.setButtonDrawable(R.drawable.schedule_new_off);
					sqLiteDB.updateSchedule(viewHolder.txtViewForScheduleName
							.getText().toString(), "false");
					mList.get(position).schedule_status = "false";
		
				}
			}
		});

		return convertView;
	}

	/**
	 * Converts a 24-hour time to 12-hour text. Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23
	 * are reduced through getHour, so 23 becomes 11 PM. Minutes under 10 get a leading zero, so 9
	 * and 5 give "9:05".
	 */
	private String getTime(int onTimeHour, int onTimeMinute) {

		mHour = onTimeHour;
		mMin = onTimeMinute;
		if (mHour > 11) {

			AM_PM = LanguageDB.strPM;

			if (mHour != 12) {

				mHour = getHour(mHour);
			}
		} else {
			if (mHour == 0)

				mHour = 12;
			AM_PM = LanguageDB.strAM;
		}

		String TIME = "" + mHour;
		if (mMin < 10) {

			TIME += ":0" + mMin + " "+AM_PM;
		}

		else {
			TIME += ":" + mMin + " "+AM_PM;
		}

		return TIME;
	}

	public class ViewHolder {
		public LinearLayout relativeLayout;
		public TextView txtViewForScheduleName;
		public ToggleButton tglBtnForSchedule;
		public TextView txtOnTime;
		public TextView txtOffTime;
	}

	
	/**
	 * Deletes by the item's database id. If reloading the list throws, the previous list, which
	 * still holds the deleted item, stays in place.
	 */
	protected void deleteScheduleDialog(final int id, View v) {

		final CustomPrompt customMenu = new CustomPrompt(mActivity,
				R.style.Transparent, 1,LanguageDB.strDeletePrompt);
		customMenu.show();

		customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
			@Override
			public void finish(String pStringResult) {

				if (pStringResult.equalsIgnoreCase("yes")) {

					sqLiteDB.deleteScheduleData(mList.get(id).id);
					try {
						mList = sqLiteDB.getAllScheduleData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					setList(mList);
					notifyDataSetChanged();
					customMenu.dismiss();
				} else if (pStringResult.equalsIgnoreCase("no")) {

					customMenu.dismiss();
				}
			}
		});

	}

	// Hours past noon, i.e. pHour - 12 for pHour above 12
	private int getHour(int pHour) {

		int hour = 0;
		int tempHour = pHour;
		// For pHour 12 or below the loop never runs and 0 is returned; getTime only calls this for
		// hours 13 and up, so 15 counts down three steps to give 3.
		while (tempHour > 12) {

			hour++;
			tempHour--;

		}

		return hour;
	}

	/**
	 * Only swaps the backing list; the caller must call notifyDataSetChanged for the rows to
	 * change.
	 */
	public void setList(List<WiFiSchedulerAttribute> list) {

		this.mList = list;
	}

}
