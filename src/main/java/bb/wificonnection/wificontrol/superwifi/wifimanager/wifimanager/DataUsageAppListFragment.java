/*
 * Shows per-app Wi-Fi data usage for a chosen period (last hour, today, this week or this month)
 * as rows with icon, name, amount and a share-of-total progress bar, plus download and upload
 * totals. onCreateView sets up the database handle and calendar, then init wires the period
 * buttons to onTouch and renders the last-hour view. onTouch toggles the drop-down list,
 * highlights the pressed button and, on release or cancel, relabels the drop-down and reloads rows
 * through addAppsViewHourly for the hour or addAppsView for the other periods. Both render methods
 * rebuild linearLayoutForApps from scratch and share the downloadedData, uploadedData and
 * strGraphType fields. Tapping a row looks up its record by the view id stored on it and opens
 * AppsUsageGraph with the app name and period label.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;

/**
 * The fragment is its own touch listener for all five period buttons, so onTouch tells them apart
 * by comparing view ids.
 */
public class DataUsageAppListFragment extends Fragment implements View.OnTouchListener {

    private Resources resources;
    private Context context;
    private Button btnDropDown, btnHourly, btnToday, btnWeekly, btnMonthly;
    private TextView txtViewForUsage, txtViewForDownloadedData, txtViewForUploadedData;
    private LinearLayout linearLayoutForApps, linearLayoutForDropDownList;
    private DbHandler sqLiteDB;
    private Calendar calendar;
    /**
     * Running totals shared by both render methods: they are summed in bytes, then divided down to
     * whole KB before being shown, and are reset to zero at the start of every render.
     */
    private long downloadedData, uploadedData;
    private DecimalFormat decimalFormat;
    /**
     * Reused for each row in turn to point at that app's cached icon file; it holds nothing
     * between renders that anything else reads.
     */
    private File file;
    /**
     * Filled by the today, weekly and monthly branches of onTouch; today refills this same
     * instance, while weekly and monthly replace the reference with the list the database returns.
     */
    private List<WiFiDataUsageAttribute> appList = new ArrayList<WiFiDataUsageAttribute>();

    //Label of the selected period, passed on to the graph screen
    private String strGraphType;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why this empty one exists.
     */
    public DataUsageAppListFragment() {

    }

    /**
     * The handler, resources, number format and calendar must be set before init, because init
     * renders the first list straight away and that render uses all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_data_usg_applist, container, false);
        resources = getResources();
        // The pattern keeps at most two decimals and drops trailing zeros, so 1.5 shows as "1.5"
        // and 1.953125 as "1.95".
        decimalFormat = new DecimalFormat("##.##");
        sqLiteDB = DbHandler.getInstanse(getActivity());
        // Captured once per view creation, so the day, month and year passed to the today, weekly
        // and monthly queries are those of when the view was built, not of the tap.
        calendar = Calendar.getInstance();
        init(rootView);
        return rootView;
    }

    /**
     * Views must be looked up before the listeners are attached and before the first render, which
     * writes into txtViewForUsage, the totals and linearLayoutForApps.
     */
    private void init(View view) {
        txtViewForUsage = view.findViewById(R.id.txtViewForUsage);
        txtViewForDownloadedData = view.findViewById(R.id.txtViewForDownloadedData);
        txtViewForUploadedData = view.findViewById(R.id.txtViewForUploadedData);


        btnDropDown = view.findViewById(R.id.btnDropDown);
        btnHourly = view.findViewById(R.id.btnHourly);
        btnToday = view.findViewById(R.id.btnToday);
        btnWeekly = view.findViewById(R.id.btnWeekly);
        btnMonthly = view.findViewById(R.id.btnMonthly);

        linearLayoutForApps = view.findViewById(R.id.linearLayoutForApps);

        // The drop-down starts on the last-hour label to match the hourly list rendered at the end
        // of init.
        btnDropDown.setText(resources.getString(R.string.strGraphLastHour));

        linearLayoutForDropDownList = view.findViewById(R.id.linearLayoutForDropDownList);

        txtViewForUsage.setText(LanguageDB.strLastHourUsage);


        btnDropDown.setOnTouchListener(this);
        btnHourly.setOnTouchListener(this);
        btnToday.setOnTouchListener(this);
        btnWeekly.setOnTouchListener(this);
        btnMonthly.setOnTouchListener(this);
        try {
            // Errors from the first render are logged and swallowed so the fragment still shows
            // its buttons even if the hourly data cannot be loaded.
            addAppsViewHourly(10 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("catch", "" + e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Renders the rows for a today, weekly or monthly list; the list is sorted in place, so the
     * caller's appList comes back reordered. A null or empty list clears the rows and blanks both
     * totals.
     */
    private void addAppsView(List<WiFiDataUsageAttribute> appList, int dataLimit) {
        linearLayoutForApps.removeAllViews();
        downloadedData = 0;
        uploadedData = 0;
        if (appList != null && appList.size() > 0) {
            // Sorts by send plus receive in descending order, so an app with 9000 bytes is listed
            // before one with 5000.
            Collections.sort(appList, new Comparator<WiFiDataUsageAttribute>() {
                @Override
                public int compare(WiFiDataUsageAttribute dataUsageAttribute1, WiFiDataUsageAttribute dataUsageAttribute2) {
                    return Long.compare(dataUsageAttribute2.send_data + dataUsageAttribute2.receive_data, dataUsageAttribute1.send_data + dataUsageAttribute1.receive_data);
                }
            });
            // Totals are taken over the whole list before any row is built, because each row's
            // progress bar needs the grand total.
            for (int index = 0; index < appList.size(); index++) {
                downloadedData = downloadedData + (appList.get(index).receive_data);
                uploadedData = uploadedData + (appList.get(index).send_data);
            }
            // Integer division floors each total separately, so 1500 received bytes become 1 KB.
            downloadedData = downloadedData / 1024;//convert kb
            uploadedData = uploadedData / 1024;//convert kb
            // The grand total in KB is the sum of the two floored totals; it is the divisor for
            // every row's progress value.
            int totalUsedData = (int) (downloadedData + uploadedData);

            for (int index = 0; index < appList.size(); index++) {
                // A fresh row is inflated for every entry, since removeAllViews above dropped the
                // previous rows.
                final View applst = LayoutInflater.from(getActivity()).inflate(R.layout.app_usage, null);

                LinearLayout linearLayout = applst.findViewById(R.id.linearLayout1);
                ImageView imgViewForAppIcon = applst.findViewById(R.id.imgViewForAppIcon);
                TextView txtViewForAppName = applst.findViewById(R.id.txtViewForAppName);
                TextView txtViewForDataUsage = applst.findViewById(R.id.txtViewForDataUsage);
                ProgressBar progressBarForDataUsage = applst.findViewById(R.id.progressBarForDataUsage);

                // Per-app usage in whole KB, floored; for example 300000 bytes gives 292 KB.
                long dataUsedInKb = (appList.get(index).send_data + appList.get(index).receive_data) / 1024;

                String strAppName = appList.get(index).app_name;
                // The cache path is derived from the app name, so apps sharing a name also share
                // one cached icon file.
                file = new File(Utility.getDefaultImagepath(strAppName));

                //Load the icon from the cached file, else from the stored bytes, else use the logo
                Bitmap wifiDataUsageBmp = null;
                // An inSampleSize of 2 decodes the cached file at half width and half height,
                // which cuts its memory to about a quarter.
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    wifiDataUsageBmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                } else if (appList.get(index).app_icon != null && appList.get(index).app_icon.length > 10) {
                    // Stored bytes are decoded only when there are more than 10 of them, and a
                    // successful decode is handed to Utility.saveImagetoSD under the app name, the
                    // same name the cache path above is built from.
                    wifiDataUsageBmp = BitmapFactory.decodeByteArray(appList.get(index).app_icon, 0, appList.get(index).app_icon.length);
                    if (wifiDataUsageBmp != null) {
                        Utility.saveImagetoSD(wifiDataUsageBmp, strAppName);
                    }
                }
                // The logo is the fallback when no file exists, the bytes are missing or too
                // short, or either decode returns null.
                if (wifiDataUsageBmp == null) {
                    wifiDataUsageBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                }

                imgViewForAppIcon.setImageBitmap(wifiDataUsageBmp);
                txtViewForAppName.setText(strAppName);


                // Values under 1024 KB are shown as whole KB; anything larger is shown in MB, so
                // 1536 KB becomes "1.5 MB".
                if (dataUsedInKb < 1024) {
                    String strUsage = dataUsedInKb + " KB";
                    txtViewForDataUsage.setText(strUsage);
                } else {
                    float f2 = dataUsedInKb / 1024f;
                    String strUsage = decimalFormat.format(f2) + " MB";
                    txtViewForDataUsage.setText(strUsage);
                }

                //set multiply by 100 with dataUsageInKb with for progress bar and wnen long will be calculated to int it may result to 0.
                progressBarForDataUsage.setProgress(totalUsedData > 0 ? (int) ((dataUsedInKb * 100) / totalUsedData) : 0);

                //Set id to linear layout so that onclick fetch id and display on next window
                linearLayout.setId(appList.get(index).id);

                // The period is read back from the drop-down label that onTouch sets before
                // calling here; today stores the strTodays resource string, while weekly and
                // monthly store their button text.
                if (btnDropDown.getText().toString().equalsIgnoreCase(btnToday.getText().toString())) {
                    strGraphType = resources.getString(R.string.strTodays);
                    //Set on click
                    linearLayout.setOnClickListener(onClickListener);
                } else if (btnDropDown.getText().toString().equalsIgnoreCase(btnWeekly.getText().toString())) {
                    strGraphType = btnWeekly.getText().toString();
                    linearLayout.setOnClickListener(onClickListener);
                } else if (btnDropDown.getText().toString().equalsIgnoreCase(btnMonthly.getText().toString())) {
                    strGraphType = btnMonthly.getText().toString();
                    //Set on click
                    linearLayout.setOnClickListener(onClickListener);
                }
                // Rows are added in the sorted order, so the heaviest user appears at the top.
                linearLayoutForApps.addView(applst);
            }


            // The totals are already in KB, so the same KB-or-MB rule as the rows applies; 2000 KB
            // shows as "1.95 MB".
            if (downloadedData < 1024) {
                txtViewForDownloadedData.setText(downloadedData + " KB");
            } else {
                float download = (float) ((double) downloadedData / 1024.0);
                txtViewForDownloadedData.setText(decimalFormat.format(download) + " MB");
            }

            if (uploadedData < 1024) {
                txtViewForUploadedData.setText(uploadedData + " KB");
            } else {
                float download = (float) ((double) uploadedData / 1024.0);
                txtViewForUploadedData.setText(decimalFormat.format(download) + " MB");
            }


        } else //if no data then show blank values
        {
            txtViewForDownloadedData.setText("");
            txtViewForUploadedData.setText("");
        }
    }


    //Last hour usage
    private void addAppsViewHourly(int dataLimit) {
        // Renders the last-hour list straight from the database instead of taking a list; the
        // dataLimit argument is not read here either.
        linearLayoutForApps.removeAllViews();

        downloadedData = 0;
        uploadedData = 0;


        List<WiFiDataUsageAttribute> appListCurrent = new ArrayList<>();
        List<WiFiDataUsageAttribute> appListPrevious = new ArrayList<>();
        List<WiFiDataUsageAttribute> finalList = new ArrayList<>();

        // Old hourly rows are deleted up to the current time before both reads; if any call
        // throws, the error is logged and the lists already assigned are kept, which leaves the
        // result empty when either list has no entries.
        try {
            sqLiteDB.deleteDataUsageHourly(System.currentTimeMillis());
            appListCurrent.addAll(sqLiteDB.getLastHourDataUsageCurrent(System.currentTimeMillis()));
            appListPrevious = sqLiteDB.getLastHourDataUsage();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("catch", "" + e.toString());
        }

        // Both lists must be non-empty; otherwise finalList stays empty and the else branch at the
        // end blanks the totals.
        if (appListPrevious != null && appListPrevious.size() > 0 && appListCurrent.size() > 0) {
            //logic to find usage in last one hour.
            //For each current app, sum the recorded data of all entries with the same name
            for (int currentIndex = 0; currentIndex < appListCurrent.size(); currentIndex++) {
                long totalReceivedData = 0;
                long totalSentData = 0;
                // Names are matched case-insensitively, and each current entry is matched on its
                // own, so an app with no earlier entries ends up at 0 sent and 0 received but is
                // still listed.
                for (int previousIndex = 0; previousIndex < appListPrevious.size(); previousIndex++) {
                    if (appListCurrent.get(currentIndex).app_name.equalsIgnoreCase(appListPrevious.get(previousIndex).app_name)) {
                        totalReceivedData = totalReceivedData + appListPrevious.get(previousIndex).receive_data;
                        totalSentData = totalSentData + appListPrevious.get(previousIndex).send_data;
                    }
                }
                //Sum process ends here
                appListCurrent.get(currentIndex).send_data = totalSentData;
                appListCurrent.get(currentIndex).receive_data = totalReceivedData;


                // Totals are accumulated in bytes here, one entry at a time, instead of in a
                // separate pass as in addAppsView.
                downloadedData = downloadedData + (appListCurrent.get(currentIndex).receive_data);
                uploadedData = uploadedData + (appListCurrent.get(currentIndex).send_data);

                finalList.add(appListCurrent.get(currentIndex));
            }

            // Clearing both lists empties only the temporary lists; finalList still holds the same
            // entry objects.
            appListCurrent.clear();
            appListPrevious.clear();
        }


        // Same descending order by send plus receive as in addAppsView; on an empty list it does
        // nothing.
        Collections.sort(finalList, new Comparator<WiFiDataUsageAttribute>() {
            @Override
            public int compare(WiFiDataUsageAttribute dataUsageAttribute1, WiFiDataUsageAttribute dataUsageAttribute2) {
                return Long.compare(dataUsageAttribute2.send_data + dataUsageAttribute2.receive_data, dataUsageAttribute1.send_data + dataUsageAttribute1.receive_data);
            }
        });
        if (finalList.size() > 0) {
            downloadedData = downloadedData / 1024;//convert kb
            uploadedData = uploadedData / 1024;//convert kb
            // This grand total is the divisor for every hourly row's progress bar, as in
            // addAppsView.
            int totalUsedData = (int) (downloadedData + uploadedData);

            // A raw Iterator is used here, so each element has to be cast back to
            // WiFiDataUsageAttribute.
            Iterator iteratorList = finalList.iterator();
            while (iteratorList.hasNext()) {
                WiFiDataUsageAttribute dataUsageAttribute = (WiFiDataUsageAttribute) iteratorList.next();
                final View applst = LayoutInflater.from(getActivity()).inflate(R.layout.app_usage, null);

                LinearLayout linearLayout = applst.findViewById(R.id.linearLayout1);
                ImageView imgViewForAppIcon = applst.findViewById(R.id.imgViewForAppIcon);
                TextView txtViewForAppName = applst.findViewById(R.id.txtViewForAppName);
                TextView txtViewForDataUsage = applst.findViewById(R.id.txtViewForDataUsage);
                ProgressBar progressBarForDataUsage = applst.findViewById(R.id.progressBarForDataUsage);

                long dataUsedInKb = (dataUsageAttribute.send_data + dataUsageAttribute.receive_data) / 1024;

                String strAppName = dataUsageAttribute.app_name;
                file = new File(Utility.getDefaultImagepath(strAppName));

                //Load the icon from the cached file, else from the stored bytes, else use the logo
                Bitmap bidDrawable = null;
                // Icon loading follows the same order as in addAppsView: cached file at half size,
                // then stored bytes that are also saved to the cache, then the logo.
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    bidDrawable = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                } else if (dataUsageAttribute.app_icon != null && dataUsageAttribute.app_icon.length > 10) {
                    bidDrawable = BitmapFactory.decodeByteArray(dataUsageAttribute.app_icon, 0, dataUsageAttribute.app_icon.length);
                    if (bidDrawable != null) {
                        Utility.saveImagetoSD(bidDrawable, strAppName);
                    }
                }
                if (bidDrawable == null) {
                    bidDrawable = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                }


                imgViewForAppIcon.setImageBitmap(bidDrawable);
                txtViewForAppName.setText(strAppName);

                // Same KB-or-MB display rule as the other rows, for example 2048 KB shows as "2
                // MB".
                if (dataUsedInKb < 1024) {
                    String strUsage = dataUsedInKb + " KB";
                    txtViewForDataUsage.setText(strUsage);
                } else {
                    float f2 = dataUsedInKb / 1024f;
                    String strUsage = decimalFormat.format(f2) + " MB";
                    txtViewForDataUsage.setText(strUsage);
                }


                //set multiply by 100 with dataUsageInKb with for progress bar and wnen long will be calculated to int it may result to 0.
                progressBarForDataUsage.setProgress(totalUsedData > 0 ? (int) ((dataUsedInKb * 100) / totalUsedData) : 0);

                //Set id to linear layout so that onclick fetch id and display on next window
                linearLayout.setId(dataUsageAttribute.id);

                // Every hourly row stores the hourly button text, which is the value
                // onClickListener compares against to pick the last-hour lookup.
                strGraphType = btnHourly.getText().toString();
                //Set on click
                linearLayout.setOnClickListener(onClickListener);
                // Unlike addAppsView, every hourly row always gets the click listener.
                linearLayoutForApps.addView(applst);
            }


            // Download and upload totals are shown with the same KB-or-MB rule; empty data takes
            // the else branch and shows blank strings.
            if (downloadedData < 1024) {
                txtViewForDownloadedData.setText(downloadedData + " KB");
            } else {
                float download = (float) ((double) downloadedData / 1024.0);
                txtViewForDownloadedData.setText(decimalFormat.format(download) + " MB");
            }

            if (uploadedData < 1024) {
                txtViewForUploadedData.setText(uploadedData + " KB");
            } else {
                float download = (float) ((double) uploadedData / 1024.0);
                txtViewForUploadedData.setText(decimalFormat.format(download) + " MB");
            }


        } else //if no data then show blank values
        {
            txtViewForDownloadedData.setText("");
            txtViewForUploadedData.setText("");
        }


    }

    /**
     * Shared by every row; the clicked view's id is the record id that the render methods stored
     * on it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                WiFiDataUsageAttribute dataUsageAttribute;
                // Only the exact hourly button text, ignoring case, selects the last-hour lookup;
                // any other stored period uses getApplicationName.
                if (strGraphType.equalsIgnoreCase(btnHourly.getText().toString())) {
                    //Fetching data from database according to request
                    dataUsageAttribute = sqLiteDB.getApplicationNameLastHour(v.getId());

                }
                else {
                    dataUsageAttribute = sqLiteDB.getApplicationName(v.getId());
                }


                // The app name and the period label both go to AppsUsageGraph as string extras;
                // any failure, such as a lookup error, is logged and no screen opens.
                Intent intent = new Intent(getActivity(), AppsUsageGraph.class);
                intent.putExtra("app_name", dataUsageAttribute.app_name.toString());
                intent.putExtra("graph_type", strGraphType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("catch", "" + e.toString());
            }
        }
    };


    /**
     * Pressing a period button shows its selected colour; releasing or cancelling restores the
     * normal colour and loads that period. The drop-down button only toggles the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing the drop-down button changes nothing; its list is toggled only on release or
        // cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == btnDropDown.getId()) {

            } else if (v.getId() == btnHourly.getId()) {
                btnHourly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg_sel));
            } else if (v.getId() == btnToday.getId()) {
                btnToday.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg_sel));
            } else if (v.getId() == btnWeekly.getId()) {
                btnWeekly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg_sel));
            } else if (v.getId() == btnMonthly.getId()) {
                btnMonthly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg_sel));
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {


            // Each release of the drop-down button flips the list between visible and gone.
            if (v.getId() == btnDropDown.getId()) {
                if (linearLayoutForDropDownList.getVisibility() == View.GONE) {
                    linearLayoutForDropDownList.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutForDropDownList.setVisibility(View.GONE);
                }

            }
            else if (v.getId() == btnHourly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                // The drop-down label must be set before the list is rendered, because addAppsView
                // decides each row's period and click handling by comparing this label with the
                // button texts.
                btnDropDown.setText(btnHourly.getText());

                // Text colour and background are restored after the highlight applied on press.
                btnHourly.setTextColor(resources.getColor(R.color.light_black));
                btnHourly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strLastHourUsage);

                try {
                    addAppsViewHourly((10 * 1024));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }
            } else if (v.getId() == btnToday.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnToday.getText());

                btnToday.setTextColor(resources.getColor(R.color.light_black));
                btnToday.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strTodayUsage);

                // The null check matters because the weekly and monthly branches can replace
                // appList with whatever the database returns.
                if (appList != null) {
                    appList.clear();
                }
                try {
                    // Calendar.MONTH is zero-based, so January is passed as 0; the value goes to
                    // the query unchanged.
                    appList.addAll(sqLiteDB.getTodayDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));

                    addAppsView(appList, 10 * 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }


            } else if (v.getId() == btnWeekly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnWeekly.getText());

                btnWeekly.setTextColor(resources.getColor(R.color.light_black));
                btnWeekly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strWeeklyUsage);
                try {

                    // The weekly result replaces appList directly, and addAppsView then sorts that
                    // same list in place.
                    appList = sqLiteDB.getWeeklyDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

                    addAppsView(appList, 71768);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }

            } else if (v.getId() == btnMonthly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnMonthly.getText());

                btnMonthly.setTextColor(resources.getColor(R.color.light_black));
                btnMonthly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strMonthlyUsage);
                try {

                    // Monthly usage is queried by month and year only, with the same zero-based
                    // month as the other queries.
                    appList = sqLiteDB.getMonthlyDataUsage(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

                    addAppsView(appList, 10 * 1024 * 30);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture is handled exactly like a release, so a touch that the system
            // cancels still toggles the list or loads the chosen period.
            if (v.getId() == btnDropDown.getId()) {
                if (linearLayoutForDropDownList.getVisibility() == View.GONE) {
                    linearLayoutForDropDownList.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutForDropDownList.setVisibility(View.GONE);
                }

            } else if (v.getId() == btnHourly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnHourly.getText());

                btnHourly.setTextColor(resources.getColor(R.color.light_black));
                btnHourly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strLastHourUsage);
                try {
                    addAppsViewHourly((10 * 1024));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }
            } else if (v.getId() == btnToday.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnToday.getText());

                btnToday.setTextColor(resources.getColor(R.color.light_black));
                btnToday.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strTodayUsage);

                if (appList != null) {
                    appList.clear();
                }
                try {
                    appList.addAll(sqLiteDB.getTodayDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));

                    addAppsView(appList, 10 * 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }
            } else if (v.getId() == btnWeekly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnWeekly.getText());

                btnWeekly.setTextColor(resources.getColor(R.color.light_black));
                btnWeekly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strWeeklyUsage);
                try {
                    appList = sqLiteDB.getWeeklyDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

                    addAppsView(appList, 71768);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }

            } else if (v.getId() == btnMonthly.getId()) {
                linearLayoutForDropDownList.setVisibility(View.GONE);
                btnDropDown.setText(btnMonthly.getText());

                btnMonthly.setTextColor(resources.getColor(R.color.light_black));
                btnMonthly.setBackgroundColor(getActivity().getResources().getColor(R.color.manager_grid_bg));

                txtViewForUsage.setText(LanguageDB.strMonthlyUsage);
                try {

                    appList = sqLiteDB.getMonthlyDataUsage(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

                    addAppsView(appList, 10 * 1024 * 30);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", "" + e.toString());
                }

            }
        }
        // Returning true consumes every touch event, so these buttons never reach their own click
        // handling and respond only through this method.
        return true;
    }
}
