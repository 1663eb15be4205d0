/*
 * Runs on a repeating alarm, adds up today's Wi-Fi received and sent totals from the database on a
 * background thread, and replaces the "Current Data Usage" entry in the activity log with that
 * figure shown in KB or MB. startActivityLogDataUsage schedules the alarm that delivers the
 * broadcast to onReceive. onReceive sets the database handle, calendar and formatter fields before
 * starting the worker thread that reads them.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;
import mig.DbHandler.WifiLog;

public class ActivityLogDataUsageReceiver extends BroadcastReceiver{

	private Calendar c;
	private long total_receive_data;
	private long total_send_data;
	private long total_data;
	private DbHandler db;
	Context context;
	private DecimalFormat df;

	@Override
	public void onReceive(final Context context, Intent intent) {

		this.context = context;
		System.out.println("1234<<<<Onreceive Data usage  Receiver");

		db=DbHandler.getInstanse(context); 
		c= Calendar.getInstance();
		df = new DecimalFormat("##.##");


		// onReceive runs on the app's main thread, so the database queries and writes are moved to
		// a separate thread.
		new Thread()
		{

			public void run() {

				try
				{
					List<WiFiDataUsageAttribute> wifi_data_usage_list = new ArrayList<WiFiDataUsageAttribute>();
					// Calendar.MONTH is zero-based (January is 0) and is passed to the query
					// unchanged.
					wifi_data_usage_list.addAll(db.getTodayDataUsage(c.get(Calendar.DATE),c.get(Calendar.MONTH),c.get(Calendar.YEAR)));


					// With no rows for today, nothing is deleted or written, so any earlier log
					// entry stays.
					if (wifi_data_usage_list.size() <= 0) {
						return;
					} else {
						for(int i=0; i<wifi_data_usage_list.size(); i++) {
							total_receive_data+= wifi_data_usage_list.get(i).receive_data;
							total_send_data+=wifi_data_usage_list.get(i).send_data;

						}
						// Integer division by 1024 truncates, so a sum of 1500 becomes 1; the
						// result is later labeled KB.
						total_receive_data = total_receive_data/1024;
						total_send_data = total_send_data/1024;
						total_data = total_receive_data+total_send_data;

						List<WifiLog> wifi_log_list = db.getWifiLogData();
						// Earlier "Current Data Usage" entries are removed first so the log keeps
						// a single current figure.
						for(int i = 0; i < wifi_log_list.size(); i++) {
							if(wifi_log_list.get(i).name.equalsIgnoreCase("Current Data Usage"))
								db.deleteDataUsageDataFromActivityLog("Current Data Usage");

						}
						
						// For example, 500 gives "500 KB", 1536 gives 1536/1024.0 = 1.5 and "1.5
						// MB", and 2048 gives "2 MB", since "##.##" drops trailing zeros.
						if(total_data<1024)
						{
							db.insertLogDatail("","Current Data Usage","","","","","","","","","","",""+total_data+" KB", System.currentTimeMillis());
						}
						else
						{
							db.insertLogDatail("","Current Data Usage","","","","","","","","","","",""+df.format((float)(total_data/1024.0))+" MB", System.currentTimeMillis());
						}

					}
				}catch (Exception e) {

					// Failures are printed and swallowed, so the broadcast ends normally.
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void startActivityLogDataUsage(Context context) {
		AlarmManager service = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, ActivityLogDataUsageReceiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, 0);

		// Fires at once and then every hour, waking the device. An equal PendingIntent replaces an
		// existing alarm, so calling this again does not add a second alarm.
		service.setRepeating(AlarmManager.RTC_WAKEUP,  System.currentTimeMillis(), 60*60*1000, pending);

	}


}
