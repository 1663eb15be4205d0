/*
 * Loads the stored WiFi log entries from DbHandler and shows them in a list through a MenuAdopter.
 * The user can clear every entry or long-press one entry to delete it, and each action waits for a
 * "yes" or "no" answer from a CustomPrompt. The menudata list is the same object handed to the
 * adapter, so the code changes the database first, then edits that list and calls
 * notifyDataSetChanged to keep the rows on screen matching the stored data. When no entries
 * remain, the list is hidden and the no-data text is shown instead.
 */
package mig.slider;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt.OnMyDialogResult;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;

import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WifiLog;

/**
 * this activity is used to show the activity log of priorty wifi list
 */
public class ActivityLog extends Activity{
	
	ListView logList;
	MenuAdopter mAdopter;
	DbHandler dbHandler;
	List<WifiLog>menudata;
	Button btnClearHistory;
	private ImageView imageView_back;
	private TextView txt_headername, txt_nodata;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when this screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		setContentView(R.layout.activity_log_list);
		// Places the banner ad into the adView frame of the layout that was just set.
		MyApplication.showAdBanner(ActivityLog.this,(FrameLayout) findViewById(R.id.adView));
		logList = (ListView) findViewById(R.id.listView);	
		dbHandler = DbHandler.getInstanse(ActivityLog.this);
		mAdopter = new MenuAdopter(this);
		logList.setDivider(null);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		txt_nodata = (TextView) findViewById(R.id.txt_nodata);
		btnClearHistory = (Button) findViewById(R.id.btnClearHistory);
		
		txt_headername = (TextView) findViewById(R.id.txt_headername);
		txt_headername.setText(getResources().getString(R.string.strActivityLog));
		
		
		// The log is read only once here; onResume does not reload it, so entries written while
		// this screen stays open appear only after the activity is created again.
		menudata = dbHandler.getWifiLogData();
		// Null and empty results are both treated as no data, and the adapter is attached only
		// when there are rows to show.
		if(menudata != null && menudata.size() > 0)
		{
			mAdopter.setList(menudata);
			logList.setAdapter(mAdopter);
			btnClearHistory.setVisibility(View.VISIBLE);
			txt_nodata.setVisibility(View.GONE);
		}
		else
		{
			logList.setVisibility(View.GONE);
			btnClearHistory.setVisibility(View.GONE);
			txt_nodata.setVisibility(View.VISIBLE);
		}
		
		btnClearHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the answers "yes" and "no", in any letter case, are handled; any other
				// result string leaves the dialog open.
				final CustomPrompt customMenu = new CustomPrompt(
						ActivityLog.this, R.style.Transparent,
						6, LanguageDB.strClearHistoryPrompt,getResources().getString(R.string.strActivityLog));
				customMenu.show();
				customMenu.setDialogResult(new OnMyDialogResult() {
					
					@Override
					public void finish(String result) {
						
						if (result.equalsIgnoreCase("yes")) {
							// The database rows are cleared before the shared list is emptied, so
							// the adapter reports zero rows by the time the views are hidden.
							dbHandler.clearlog();
							menudata.clear();
							mAdopter.notifyDataSetChanged();
							logList.setVisibility(View.GONE);
							btnClearHistory.setVisibility(View.GONE);
							txt_nodata.setVisibility(View.VISIBLE);
							customMenu.dismiss();
						} else if (result.equalsIgnoreCase("no")) {
							customMenu.dismiss();
						}
						
					}
				});
			}
		});
		
		/**
		 * long press on list item to delete one item from log list
		 */
		logList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true marks the long press as handled by this listener.
				deleteActivityLogDialog(position);
				return true;
			}
		});
		
		imageView_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * create the dialog prompt if any one like to delete one item from activity log list
	 */
	protected void deleteActivityLogDialog(final int position) {
		
		// The position is captured when the dialog opens and used again when the answer arrives,
		// so it has to still point at the same entry in menudata.
		final CustomPrompt customMenu = new CustomPrompt(
				ActivityLog.this, R.style.Transparent,
				1, LanguageDB.strDeletePrompt);
		customMenu.show();
		customMenu.setDialogResult(new OnMyDialogResult() {
	
			@Override
			public void finish(String result) {
				if (result.equalsIgnoreCase("yes")) {
					
					// The database row is found by the entry's time_value, parsed as a long, so
					// the entry is read before it is removed from the list below.
					dbHandler.deleteDataUsageDataFromActivityLog(Long.valueOf(menudata.get(position).time_value));
					Toast.makeText(ActivityLog.this, "Item Deleted Successfully", Toast.LENGTH_SHORT).show();
					// Removing the entry from the shared list after the database delete lets the
					// adapter's next getView see the shorter list.
					menudata.remove(position);
					if(menudata != null && menudata.size() > 0)
					{
						mAdopter.notifyDataSetChanged();
						
					}else
					{
						// When the last entry has been deleted, the list is hidden and the no-data
						// text is shown in its place.
						logList.setVisibility(View.GONE);
						txt_nodata.setVisibility(View.VISIBLE);
						
					}
					customMenu.dismiss();
					
				} else if (result.equalsIgnoreCase("no")) {
					customMenu.dismiss();
				}
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new StartFacebookEventTask starts on every resume, including the first one after
		// onCreate.
		new StartFacebookEventTask(this).execute();

	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
