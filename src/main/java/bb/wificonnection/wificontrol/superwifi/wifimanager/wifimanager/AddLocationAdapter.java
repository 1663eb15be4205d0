/*
 * Expandable list adapter that shows saved locations as groups and each location's Wi-Fi networks,
 * with their priorities, as children. Each group is a WiFiPriorityAttribute whose childlist holds
 * the networks. setList and setDb must be called before the list is drawn or clicked, and the
 * context must be a PrefferedWifiActivity. Tapping a group row toggles its expansion, delete asks
 * for confirmation and removes the location's priority rows, and edit asks for a new name and
 * rewrites every network under it. After a change the adapter reloads its list from the activity,
 * has it set the default location, and refreshes.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiPriorityAttribute;

public class AddLocationAdapter extends BaseExpandableListAdapter {


	private LayoutInflater inflater;
	private List<WiFiPriorityAttribute> list;
	private ExpandableListView listview;
	private DbHandler sqLiteDB;
	private Context context;
	private Resources resources;

	public AddLocationAdapter(Context context, ExpandableListView listview) {

		inflater = LayoutInflater.from(context);
		this.listview = listview;
		this.context = context;
		resources = context.getResources();

	}

	public void setDb(DbHandler db) {
		this.sqLiteDB = db;
	}

	/**
	 * Returns the position index rather than a child object; getChildView reads its data straight
	 * from list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		WiFiPriorityAttribute obj = list.get(groupPosition).childlist.get(
				childPosition);

		convertView = inflater.inflate(R.layout.childdata, parent, false);

		TextView txtpriority = (TextView) convertView
				.findViewById(R.id.priority_value);
		TextView txtwifi = (TextView) convertView.findViewById(R.id.wifi_name);
		txtwifi.setText(obj.ssid);

		// The priority number is appended right after the strPriority string, with no separator
		// added here.
		txtpriority.setText(context.getResources().getString(
				R.string.strPriority)
				+ obj.priority);

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {

		int count = 0;

		// A group whose childlist is null counts as having zero children.
		if (list.get(groupPosition).childlist != null) {

			return list.get(groupPosition).childlist.size();

		}

		return count;
	}

	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	public int getGroupCount() {

		return list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ParentHolder parentHoler;

		// A new row caches its inner views in a ParentHolder stored as the tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			parentHoler = new ParentHolder();

			convertView = inflater.inflate(R.layout.parentview, null);
			parentHoler.location_name = (TextView) convertView
					.findViewById(R.id.location_name);
			parentHoler.background = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout1);
			parentHoler.linearLayout1 = (RelativeLayout) convertView
					.findViewById(R.id.linearLayout1);
			parentHoler.edit_button = (ImageButton) convertView
					.findViewById(R.id.edit_location);
			parentHoler.delete = (ImageButton) convertView
					.findViewById(R.id.delete_location);
			parentHoler.up_down = (ImageButton) convertView
					.findViewById(R.id.up_down_button);

			parentHoler.background.setTag(parentHoler);
			convertView.setTag(parentHoler);
		} else {
			parentHoler = (ParentHolder) convertView.getTag();
		}

		WiFiPriorityAttribute obj = list.get(groupPosition);

		// Each view's id is set to the current group position so the click listeners can get the
		// group from view.getId(), even after the row is recycled for another position.
		parentHoler.background.setId(groupPosition);
		parentHoler.background.setTag(parentHoler);
		parentHoler.linearLayout1.setId(groupPosition);
		parentHoler.linearLayout1.setTag(parentHoler);

		parentHoler.location_name.setText(obj.location);
		parentHoler.delete.setId(groupPosition);
		parentHoler.edit_button.setId(groupPosition);

		listview.isGroupExpanded(groupPosition);

		parentHoler.linearLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ParentHolder parent = (ParentHolder) view.getTag();

				if (listview.isGroupExpanded(view.getId())) {

					listview.collapseGroup(view.getId());

				} else {

					listview.expandGroup(view.getId());
				}

			}
		});

		parentHoler.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				deleteLocationDialog(view.getId());

			}
		});

		parentHoler.edit_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The prompt opens with the location's current name, and the string passed to
				// finish is used as the new name.
				final CustomPrompt customMenu = new CustomPrompt(context,
						R.style.Transparent, 5,
						list.get(view.getId()).location.toString());
				customMenu.show();
				final int viewId = view.getId();

				customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
					@Override
					public void finish(String pStringResult) {

						// All rows for the old name are deleted before the networks are reinserted
						// under the new one. Each network gets its index as its priority, so the
						// current childlist order becomes priorities 0, 1, 2 and so on.
						sqLiteDB.deletePriorityData(list.get(viewId)
								.location); // delete old location data

						/*
						 * to rename locations in database as per user input
						 */

						for (int i = 0; i < list.get(groupPosition)
								.childlist.size(); i++) {

							sqLiteDB.insertPriorityData(pStringResult, list
									.get(groupPosition).childlist.get(i)
									.ssid, i);

						}

						// The cast requires the adapter's context to be a PrefferedWifiActivity;
						// any other context throws ClassCastException here.
						PrefferedWifiActivity activity = (PrefferedWifiActivity) context;
						list = activity.getDataList();
						activity.setDefaultLocation();
						notifyDataSetChanged();
						customMenu.dismiss();

					}
				});

			}
		});

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setList(List<WiFiPriorityAttribute> list) {

		this.list = list;
	}

	/**
	 * Shows a confirmation prompt for one location. "yes" deletes that location's priority rows
	 * and reloads, "no" only dismisses, and any other result leaves the prompt open.
	 */
	private void deleteLocationDialog(final int position) {

		final CustomPrompt customMenu = new CustomPrompt(context,
				R.style.Transparent, 1, LanguageDB.strDeletePrompt);
		customMenu.show();
		customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {

			@Override
			public void finish(String pStringResult) {

				if (pStringResult.equalsIgnoreCase("yes")) {

					sqLiteDB.deletePriorityData(list.get(position)
							.location);

					PrefferedWifiActivity activity = (PrefferedWifiActivity) context;
					list = activity.getDataList();
					activity.setDefaultLocation();

					notifyDataSetChanged();
					customMenu.dismiss();
				} else if (pStringResult.equalsIgnoreCase("no")) {

					customMenu.dismiss();
				}

			}
		});

	}

	/**
	 * Holds the inner views of one group row. It is stored as the tag of both the row and its
	 * background.
	 */
	class ParentHolder {

		TextView location_name;
		RelativeLayout background;
		RelativeLayout linearLayout1;
		ImageButton edit_button;
		ImageButton delete;
		ImageButton up_down;
	}

}
