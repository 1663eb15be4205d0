/*
 * Shows the recently used open Wi-Fi entries stored by DbHandler and lets the user delete one with
 * a long press. getDataRecent reloads the rows and switches between the list and a "no Wi-Fi"
 * text. It runs when the view is created and again after each delete, so the screen always matches
 * the stored rows.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.OpenNetData;
import mig.opennet.UsedOpenWifiAdopter;

public class UsedWifiFragment extends Fragment {
	private DbHandler db;
	private ListView listView;
	private List<OpenNetData> datalist;
	private Context opennetContext;
	private UsedOpenWifiAdopter mAdopter;
	private LinearLayout listlayout;
	private TextView txtNoWifi;


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.usedwifi_opennet,
				container, false);
		
		opennetContext=getActivity();
		db = DbHandler.getInstanse(opennetContext);
		mAdopter = new UsedOpenWifiAdopter(opennetContext);
		listlayout = (LinearLayout) view.findViewById(R.id.listdata);
		txtNoWifi = (TextView) view.findViewById(R.id.txtNoWifi);
		listlayout.setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(R.id.listViewRecentlyUsedWifi_new);
		// Initial load, done before the long-press listener is attached.
		getDataRecent();
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
            	// Returns false, so the long press is not reported as handled.
            	deleteScheduleDialog(position);
                return false;
            }
        });
		
		return view;
	}
	
	public void getDataRecent(){
		datalist = db.getOpenWIfiData();
		// A null or empty result hides the list layout and shows txtNoWifi instead.
		if (datalist != null && datalist.size() > 0) {
			mAdopter.setList(datalist);
			listView.setAdapter(mAdopter);
			mAdopter.notifyDataSetChanged();
			listlayout.setVisibility(View.VISIBLE);
			txtNoWifi.setVisibility(View.GONE);
		} else {
			listlayout.setVisibility(View.GONE);
			txtNoWifi.setVisibility(View.VISIBLE);
		}
	}
	

	protected void deleteScheduleDialog(final int position) {
		final CustomPrompt customMenu = new CustomPrompt(opennetContext,
                R.style.Transparent, 1, LanguageDB.strDeletePrompt);
        customMenu.show();
        customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
			public void finish(String result) {
				if (result.equalsIgnoreCase("yes")) {
                	// position refers to datalist as it was when the prompt opened; the row is
                	// read before the delete, and the getDataRecent call below then replaces
                	// datalist.
                	OpenNetData openNetData=datalist.get(position);
                	Toast.makeText(getActivity(), "Item Deleted Successfully", Toast.LENGTH_LONG).show();
                	// Rows are deleted by their id, passed as a string.
                	db.deleteOpenNetUsedWifi(openNetData.id + "");
                	customMenu.dismiss();
                	getDataRecent();
                } else if (result.equalsIgnoreCase("no")) {
                	customMenu.dismiss();
                }
				
			}
		});

	}
}
