/*
 * Charts Wi-Fi data usage from DbHandler either as a weekly view with weekday labels or as a
 * yearly view with month labels, using a SeekBar as a two-position switch. Releasing the bar flips
 * the mode and recolors the two mode labels. It then queries the matching rows, converts each
 * row's received plus sent bytes to megabytes, and picks a y-axis grid step from the largest
 * total. Rows, labels and title go to GraphView, followed by a redraw. Every query uses the date
 * captured when the view is created.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;

public class DataUsageGraphFragment extends Fragment implements
		 SeekBar.OnSeekBarChangeListener
{
	private Context context;
	private GraphView graphView;
	private TextView txtViewForRecentDays,txtViewForRecentMonths;
	/**
	 * True selects the weekly graph; it starts true and every SeekBar release inverts it.
	 */
	private boolean isGraphModeLeft = true;
	private DbHandler sqLiteDB;
	/**
	 * Rows from the latest query, replaced on each redraw.
	 */
	private List<WiFiDataUsageAttribute> appList;
	/**
	 * Set once in onCreateView, so its date, month and year stay fixed and are reused by every
	 * query.
	 */
	private Calendar calendar;
	private SeekBar btnSwitchGraphMode;
	/**
	 * Last value from onProgressChanged, read by onStopTrackingTouch to snap the bar.
	 */
	private int progress = 0;

	private Resources resources;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_data_usg_graph, container,false);
		resources = getResources();
		// Must be set before the SeekBar can trigger a query.
		sqLiteDB = DbHandler.getInstanse(getActivity());
		calendar = Calendar.getInstance();

		// init registers the SeekBar listener, so the fields above must already be set.
		init(view);
		return view;

	}

	private void init(View view)
	{
		txtViewForRecentDays = (TextView) view
				.findViewById(R.id.txtViewForRecentDays);
		txtViewForRecentMonths = (TextView) view
				.findViewById(R.id.txtViewForRecentMonths);
		btnSwitchGraphMode = (SeekBar) view.findViewById(R.id.btnSwitchGraphMode);
		btnSwitchGraphMode.setOnSeekBarChangeListener(this);
		graphView = (GraphView) view.findViewById(R.id.graphView);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}

	
	/**
	 * Draws the currently selected mode without changing it; only onStopTrackingTouch toggles the
	 * mode.
	 */
	public void btnDataGraph()
	{
		if (isGraphModeLeft)
		{
			
			try
			{
				// Calendar.MONTH is zero-based, so January is passed as 0.
				appList = sqLiteDB.getDayWiseWeeklyDataUsage(
						calendar.get(Calendar.DATE),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.YEAR));
				// Stays 0 for an empty list, which leaves the default grid step.
				float maxData = 0;
				for (int i = 0; i < appList.size(); i++)
				{
					WiFiDataUsageAttribute data = appList.get(i);
					long rxBytes = data.receive_data;
					long txBytes = data.send_data;
					// Example: 300 MB received plus 200 MB sent is 524288000 bytes, which gives
					// 500.0; dividing as a double keeps the fraction before narrowing to float.
					float totalData = (float) ((double) (rxBytes + txBytes) / 1024 / 1024);
					if (totalData > maxData)
						maxData = totalData;
				}

				// grid step chosen from the largest daily total in MB
				int y_grid = 50;
				// Bands are open below and closed above, so 500 MB lies in (400, 800] and gives
				// 100; a maximum above 8000 matches no band and keeps 50.
				if (maxData > 400 && maxData <= 800)
					y_grid = 100;
				else if (maxData > 800 && maxData <= 1600)
					y_grid = 200;
				else if (maxData > 1600 && maxData <= 3200)
					y_grid = 400;
				else if (maxData > 3200 && maxData <= 4800)
					y_grid = 600;
				else if (maxData > 4800 && maxData <= 6400)
					y_grid = 800;
				else if (maxData > 6400 && maxData <= 8000)
					y_grid = 1000;

				String[] xTitles = { resources.getString(R.string.strSUN),
                        resources.getString(R.string.strMON),
                        resources.getString(R.string.strTUE),
                        resources.getString(R.string.strWED),
                        resources.getString(R.string.strTHU),
                        resources.getString(R.string.strFRI),
                        resources.getString(R.string.strSAT)
                };

				String title = resources.getString(R.string.strWeekly);
				graphView.initializeWeeklyData(appList, calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), y_grid,xTitles, title);
				graphView.invalidate();
			}
			catch (Exception e)
			{
				// Any exception in the query or drawing is only printed, and invalidate is
				// skipped.
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// The monthly view queries the captured year only.
				appList = sqLiteDB.getMonthWiseTotalDataUsage(calendar.get(Calendar.YEAR));
				float maxData = 0;
				for (int i = 0; i < appList.size(); i++)
				{
					WiFiDataUsageAttribute data = appList.get(i);
					long rxBytes = data.receive_data;
					long txBytes = data.send_data;
					float totalData = (float) ((double) (rxBytes + txBytes) / 1024 / 1024);
					if (totalData > maxData)
						maxData = totalData;
				}

				// grid step chosen from the largest monthly total in MB
				int y_grid = 100;
				// Monthly steps start at 100 for totals up to 800 MB; for example, a largest month
				// of 2000 MB lies in (1600, 3200] and gives 400, while anything over 12800 keeps
				// 100.
				if (maxData > 800 && maxData <= 1600)
					y_grid = 200;
				else if (maxData > 1600 && maxData <= 3200)
					y_grid = 400;
				else if (maxData > 3200 && maxData <= 4800)
					y_grid = 600;
				else if (maxData > 4800 && maxData <= 6400)
					y_grid = 800;
				else if (maxData > 6400 && maxData <= 8000)
					y_grid = 1000;
				else if (maxData > 8000 && maxData <= 9600)
					y_grid = 1200;
				else if (maxData > 9600 && maxData <= 11200)
					y_grid = 1400;
				else if (maxData > 11200 && maxData <= 12800)
					y_grid = 1600;

				// Twelve month labels, January first, used as the x-axis titles.
				String[] dates = { resources.getString(R.string.strJAN),
                        resources.getString(R.string.strFEB),
                        resources.getString(R.string.strMAR),
                        resources.getString(R.string.strAPR),
                        resources.getString(R.string.strMAY),
                        resources.getString(R.string.strJUN),
                        resources.getString(R.string.strJUL),
                        resources.getString(R.string.strAUG),
                        resources.getString(R.string.strSEP),
                        resources.getString(R.string.strOCT),
                        resources.getString(R.string.strNOV),
                        resources.getString(R.string.strDEC)
                };

				String title = resources.getString(R.string.strMonthly);
				graphView.initializeMonthlyData(appList, calendar.get(Calendar.YEAR), y_grid, dates, title);
				graphView.invalidate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// The value is only stored here; switching waits until the finger lifts.
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Snaps to the nearer end, so 63 goes to 100; the branch below then sets the final
		// position from the new mode.
		if(progress <=50)
			btnSwitchGraphMode.setProgress(0);
		else
		btnSwitchGraphMode.setProgress(100);
		// Every release flips the mode, whatever the snapped position, so the bar ends at 100 for
		// monthly and at 0 for weekly.
		if (isGraphModeLeft)
		{
			isGraphModeLeft = false;
			btnSwitchGraphMode.setProgress(100);
			// The inactive label is greyed and the active one takes the header color.
			txtViewForRecentDays.setTextColor(resources
					.getColor(R.color.deep_grey));
			txtViewForRecentMonths.setTextColor(resources
					.getColor(R.color.mainpagetop_headercolor));

			try
			{
				// Uses the same monthly query, grid bands and labels as the monthly branch of
				// btnDataGraph.
				appList = sqLiteDB.getMonthWiseTotalDataUsage(calendar.get(Calendar.YEAR));
				float maxData = 0;
				for (int i = 0; i < appList.size(); i++)
				{
					WiFiDataUsageAttribute data = appList.get(i);
					long rxBytes = data.receive_data;
					long txBytes = data.send_data;
					float totalData = (float) ((double) (rxBytes + txBytes) / 1024 / 1024);
					if (totalData > maxData)
						maxData = totalData;
				}

				int y_grid = 100;
				if (maxData > 800 && maxData <= 1600)
					y_grid = 200;
				else if (maxData > 1600 && maxData <= 3200)
					y_grid = 400;
				else if (maxData > 3200 && maxData <= 4800)
					y_grid = 600;
				else if (maxData > 4800 && maxData <= 6400)
					y_grid = 800;
				else if (maxData > 6400 && maxData <= 8000)
					y_grid = 1000;
				else if (maxData > 8000 && maxData <= 9600)
					y_grid = 1200;
				else if (maxData > 9600 && maxData <= 11200)
					y_grid = 1400;
				else if (maxData > 11200 && maxData <= 12800)
					y_grid = 1600;

				String[] dates = { resources.getString(R.string.strJAN),
                        resources.getString(R.string.strFEB),
                        resources.getString(R.string.strMAR),
                        resources.getString(R.string.strAPR),
                        resources.getString(R.string.strMAY),
                        resources.getString(R.string.strJUN),
                        resources.getString(R.string.strJUL),
                        resources.getString(R.string.strAUG),
                        resources.getString(R.string.strSEP),
                        resources.getString(R.string.strOCT),
                        resources.getString(R.string.strNOV),
                        resources.getString(R.string.strDEC)
                };

				String title = resources.getString(R.string.strMonthly);
				graphView.initializeMonthlyData(appList, calendar.get(Calendar.YEAR), y_grid, dates, title);
				graphView.invalidate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			isGraphModeLeft = true;
			btnSwitchGraphMode.setProgress(0);
			txtViewForRecentDays
					.setTextColor(resources
							.getColor(R.color.mainpagetop_headercolor));
			txtViewForRecentMonths.setTextColor(resources
					.getColor(R.color.deep_grey));

			try
			{
				// Uses the same weekly query and grid bands as the weekly branch of btnDataGraph.
				appList = sqLiteDB.getDayWiseWeeklyDataUsage(
						calendar.get(Calendar.DATE),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.YEAR));
				float maxData = 0;
				for (int i = 0; i < appList.size(); i++)
				{
					WiFiDataUsageAttribute data = appList.get(i);
					long rxBytes = data.receive_data;
					long txBytes = data.send_data;
					float totalData = (float) ((double) (rxBytes + txBytes) / 1024 / 1024);
					if (totalData > maxData)
						maxData = totalData;
				}

				int y_grid = 50;
				if (maxData > 400 && maxData <= 800)
					y_grid = 100;
				else if (maxData > 800 && maxData <= 1600)
					y_grid = 200;
				else if (maxData > 1600 && maxData <= 3200)
					y_grid = 400;
				else if (maxData > 3200 && maxData <= 4800)
					y_grid = 600;
				else if (maxData > 4800 && maxData <= 6400)
					y_grid = 800;
				else if (maxData > 6400 && maxData <= 8000)
					y_grid = 1000;

				// Seven weekday labels, Sunday first.
				String[] xTitles = { resources.getString(R.string.strSUN),
                        resources.getString(R.string.strMON),
                        resources.getString(R.string.strTUE),
                        resources.getString(R.string.strWED),
                        resources.getString(R.string.strTHU),
                        resources.getString(R.string.strFRI),
                        resources.getString(R.string.strSAT)
                };

				String title = resources.getString(R.string.strWeekly);
				graphView.initializeWeeklyData(appList, calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.YEAR), y_grid,
						xTitles, title);
				graphView.invalidate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
}
