/*
 * Shows the saved Wi-Fi schedules from DbHandler in a list and opens AddSchedule_new from the
 * header's add button. onResume reloads the schedules each time the screen returns, so entries
 * added on the other screen appear. It also works out whether any schedule is switched on and
 * stores that flag in SharedData, and onPause stores it again under a second setter.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

import java.util.ArrayList;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiSchedulerAttribute;

public class WiFiScheduler_new extends Activity implements View.OnClickListener {
	private TextView txt_headername;
	private LinearLayout linearLayoutForMenu2;
	private ImageView imgViewForMenu2;
	private DbHandler sqLiteDB;
	private Button btnFirstAddSchedule;
	private ListView listView;
	private AddScheduleListAdapter addScheduleListAdapter;
	private ArrayList<WiFiSchedulerAttribute> list;
	private ImageView imageView_back;
	/**
	 * Static, so the value is shared by every instance and outlives this activity; it is true only
	 * when at least one loaded schedule has status "true".
	 */
	private static boolean isSchedulerList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.wifi_schedular_new);

		FrameLayout adView = (FrameLayout) findViewById(R.id.adView);
		MyApplication.showAdBanner(WiFiScheduler_new.this, adView);
		
		sqLiteDB = DbHandler.getInstanse(this);
		listView = (ListView) findViewById(R.id.listViewForWiFiScheduler);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		imgViewForMenu2 = (ImageView) findViewById(R.id.imgViewForMenu2);
		txt_headername = (TextView) findViewById(R.id.txt_headername);
		imgViewForMenu2.setImageResource(R.drawable.add_icon);
		txt_headername.setText(getResources().getString(R.string.strWiFiScheduler));
		imageView_back.setOnClickListener(this);
		linearLayoutForMenu2.setOnClickListener(this);
	}
	
	public static void UnregisterWIfischeduleReciever(Context context){
	}

	@Override
	public void onClick(View v) 
	{
		// Both views got this activity as their listener in onCreate, so the view id tells which
		// one was clicked.
		if (v.getId() == linearLayoutForMenu2.getId()) 
		{
			Intent intent = new Intent(WiFiScheduler_new.this,AddSchedule_new.class);
			startActivity(intent);

		} else if (v.getId() == imageView_back.getId()) 
		{
			finish();
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		new StartFacebookEventTask(WiFiScheduler_new.this).execute();
		// finish() does not return early, so the rest of onResume still runs.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate) 
		{
			finish();
		}
		
		try 
		{
			// If this throws, list keeps the value from the previous resume, or null on the first
			// one.
			list = sqLiteDB.getAllScheduleData();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		if (list != null && list.size() > 0) 
		{
			listView.setVisibility(View.VISIBLE);
			addScheduleListAdapter = new AddScheduleListAdapter(WiFiScheduler_new.this, list, sqLiteDB);
			listView.setAdapter(addScheduleListAdapter);
			addScheduleListAdapter.notifyDataSetChanged();
			
			// Stops at the first status equal to "true" in any case; for statuses false, TRUE,
			// false the flag ends true, and for all false it ends false.
			for(int i=0;i<list.size();i++)
			{
				if(list.get(i).schedule_status.equalsIgnoreCase("true"))
				{
					isSchedulerList = true;
					break;
				}
				else
				{
					isSchedulerList = false;
				}
			}
			
		} else 
		{
			// When there are no schedules, the list is hidden, its adapter is dropped and the flag
			// is cleared.
			listView.setVisibility(View.GONE);
			listView.setAdapter(null);
			isSchedulerList = false;
		}
		SharedData.set_isSheduledData(WiFiScheduler_new.this, isSchedulerList);
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Saves the same flag again through a different SharedData setter.
		SharedData.set_Is_Schedule_List(this, isSchedulerList);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
}
