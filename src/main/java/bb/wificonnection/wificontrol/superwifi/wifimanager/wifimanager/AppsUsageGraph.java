/*
 * Shows one app's data usage as a graph over a chosen period: the last hour, today, the current
 * week, or the current year by month. onCreate reads the app name and a period label from the
 * launching intent, then picks one of four loaders by comparing the label with string resources.
 * Each loader queries DbHandler, resolves an icon from a cached file, from stored icon bytes or
 * from the app logo, derives a y-axis bound from the largest total in MB, fills the header views,
 * and hands rows, bound and labels to GraphView before invalidating it. The hourly and today's
 * graphs show several apps with the selected one first, while the weekly and monthly graphs show
 * only the selected app.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;

public class AppsUsageGraph extends Activity {

    private ImageView imgViewForAppsIcon,imageView_back;
    private TextView txtViewForAppsName, txtViewForAppsDataUsage, txtViewForGraphType,headername;
    private String app_name,strGraphType;
    private GraphView graphView;
    private Resources resources;
    /**
     * Display height in pixels, read once; the hourly and today's loaders scale every icon to a
     * square of 4% of it.
     */
    private float height;

    private Display display;

    /**
     * Hidden in onCreate and not changed again in this class.
     */
    private LinearLayout linearLayoutForMenu2;

    /**
     * X-axis labels, rebuilt with 7 entries by the weekly loader or 12 by the monthly loader.
     */
    private String[] strBottomEntry;
    private DbHandler sqLiteDB;

    /**
     * Captured once in onCreate, so every date-keyed query uses the day, month and year at
     * creation time, not at query time.
     */
    private Calendar calendar;
    /**
     * Shared by three loaders: today's clears and refills it, while weekly and monthly replace it
     * with the query result, so if their query throws, the earlier contents (initially empty)
     * remain.
     */
    private List<WiFiDataUsageAttribute> appList = new ArrayList<WiFiDataUsageAttribute>();
    /**
     * Running byte total for the weekly and monthly header, reset at the start of each and then
     * converted to KB in place.
     */
    private long data_usage=0;
    /**
     * "##.##" prints at most two fraction digits, so 1.5 stays "1.5" and 2.345 becomes about
     * "2.34".
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.apps_usage_graph);

        resources = getResources();
        display = getWindowManager().getDefaultDisplay();
        height = (float) display.getHeight();
        // Precondition: the intent must carry extras with "app_name" and "graph_type"; a missing
        // bundle, or a null graph type reaching equalsIgnoreCase below, throws.
        app_name = getIntent().getExtras().getString("app_name");
        strGraphType = getIntent().getExtras().getString("graph_type");

        imgViewForAppsIcon = (ImageView) findViewById(R.id.imgViewForAppsIcon);
        txtViewForAppsName = (TextView) findViewById(R.id.txtViewForAppsName);
        txtViewForAppsDataUsage = (TextView) findViewById(R.id.txtViewForAppsDataUsage);
        txtViewForGraphType = (TextView) findViewById(R.id.txtViewForGraphType);
        graphView = (GraphView) findViewById(R.id.graphViewForAppsUsage);
        headername = (TextView) findViewById(R.id.txt_headername);
        linearLayoutForMenu2 = (LinearLayout)findViewById(R.id.linearLayoutForMenu2);
        linearLayoutForMenu2.setVisibility(View.INVISIBLE);
        imageView_back = (ImageView)findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsUsageGraph.this.finish();
            }
        });
        headername.setText(getResources().getString(R.string.strAppsUsage));
        sqLiteDB = DbHandler.getInstanse(this);
        calendar = Calendar.getInstance();
        decimalFormat = new DecimalFormat("##.##");
        // The match is case-insensitive against localized strings; a label that matches none of
        // the four leaves the graph without data and the type label unset.
        if (strGraphType.equalsIgnoreCase(resources.getString(R.string.strGraphLastHour))) {
            setHourlyGraphData();
        } else if (strGraphType.equalsIgnoreCase(resources.getString(R.string.strTodays))) {
            setTodaysGraphData();
        } else if (strGraphType.equalsIgnoreCase(resources.getString(R.string.strWeekly))) {
            setWeeklyGraphData();
        } else if (strGraphType.equalsIgnoreCase(resources.getString(R.string.strMonthly))) {
            setMonthlyGraphData();
        }
    }

    /**
     * Builds the multi-app graph for the last hour by merging two hourly queries, ordering the
     * selected app first, and attaching one scaled icon per row.
     */
    private void setHourlyGraphData() {

        List<WiFiDataUsageAttribute> listForLastHourApp=new ArrayList<WiFiDataUsageAttribute>();
        List<WiFiDataUsageAttribute> listForPreviousHourApp=new ArrayList<WiFiDataUsageAttribute>();
        List<WiFiDataUsageAttribute> list=new ArrayList<WiFiDataUsageAttribute>();

        try
        {
            // The first list is filled with addAll into a fresh list, while the second replaces
            // its reference; if either call throws, the merge below is skipped unless both lists
            // already have rows.
            listForPreviousHourApp.addAll(sqLiteDB.getLastHourDataUsageCurrent(System.currentTimeMillis()));

            listForLastHourApp=sqLiteDB.getLastHourDataUsage();

        }catch (Exception e){
            e.printStackTrace();
        }

        // Each row from getLastHourDataUsageCurrent has its send and receive bytes overwritten
        // with the sums over all getLastHourDataUsage rows of the same name, matched
        // case-insensitively. For example, matching rows with 100 and 50 received bytes give 150,
        // and a row with no match gets 0. If either list is null or empty, list stays empty and
        // the graph gets no rows.
        if (listForLastHourApp!=null && listForLastHourApp.size()>0 && listForPreviousHourApp.size()>0){

            long send_data=0,receive_data=0;

            for (int i=0;i<listForPreviousHourApp.size();i++){

                send_data=0;receive_data=0;
                for (int j=0;j<listForLastHourApp.size();j++){
                    if (listForPreviousHourApp.get(i).app_name.equalsIgnoreCase(listForLastHourApp.get(j).app_name)){
                        receive_data+=listForLastHourApp.get(j).receive_data;
                        send_data+=listForLastHourApp.get(j).send_data;
                    }
                }
                listForPreviousHourApp.get(i).send_data=send_data;
                listForPreviousHourApp.get(i).receive_data=receive_data;
                list.add(listForPreviousHourApp.get(i));
            }
            listForLastHourApp.clear();

        }

        // selected application goes first, followed by a few others
        ArrayList<WiFiDataUsageAttribute> hourlyApplist = new ArrayList<WiFiDataUsageAttribute>();

        // list and listForPreviousHourApp hold the same objects at the same index after the merge.
        // Other apps are appended only while the list has at most five entries. The selected app
        // is inserted at index 0 whenever it is met, so it ends first and can make the list one
        // longer.
        for (int i=0;i<list.size();i++){
            if(hourlyApplist.size() <=5 && !app_name.equalsIgnoreCase(list.get(i).app_name)){
                hourlyApplist.add(listForPreviousHourApp.get(i));
            }
            if(app_name.equalsIgnoreCase(list.get(i).app_name)){
                hourlyApplist.add(0,list.get(i));
            }
        }

        // Peak per-app total in MB, e.g. 3,145,728 sent plus 1,048,576 received bytes gives 4.0.
        float maximumdata = 0;
        float tempData = 0;
        for(int i = 0 ; i < hourlyApplist.size() ; i++){
            tempData = (float) ((hourlyApplist.get(i).send_data + hourlyApplist.get(i).receive_data) / 1024.0/1024.0);
            if(tempData > maximumdata){
                maximumdata = tempData;
            }
        }
        // The bound doubles with each range: a peak up to 80 MB keeps 10, and a peak of 200 MB
        // falls in (160, 320] and gives 40.
        int yBoundValue = 0;
        yBoundValue = 10;
        if(maximumdata > 80 && maximumdata <= 160)
        {
            yBoundValue = 20;
        }else if(maximumdata > 160 && maximumdata <= 320){
            yBoundValue = 40;
        }else if(maximumdata > 320 && maximumdata <= 640){
            yBoundValue = 80;
        }else if(maximumdata > 640 && maximumdata <= 1280){
            yBoundValue = 160;
        }else if(maximumdata > 1280 && maximumdata <= 2560){
            yBoundValue = 320;
        }else if(maximumdata > 2560 && maximumdata <= 5120){
            yBoundValue = 640;
        }
        // bitmaps[i] is the icon for hourlyApplist[i]; setHeader reads index 0 and GraphView
        // receives both arrays in this pairing.
        Bitmap[] bitmaps = new Bitmap[hourlyApplist.size()];
        Bitmap bitmap;
        for (int i = 0; i < hourlyApplist.size(); i++) {

            bitmap = null;
            // Icon lookup order: a saved file under the app name, then the row's stored bytes,
            // then the app logo.
            File file = new File(Utility.getDefaultImagepath(hourlyApplist.get(i).app_name));
            if (file.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half the width and height, a quarter of the pixels, before scaling
                // down anyway.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            } else if (hourlyApplist.get(i).app_icon != null
                    && hourlyApplist.get(i).app_icon.length > 10 ) {

                // Byte arrays of 10 bytes or fewer are skipped; a successfully decoded icon is
                // also passed to Utility.saveImagetoSD under the app name.
                bitmap = BitmapFactory.decodeByteArray(hourlyApplist.get(i).app_icon, 0,
                        hourlyApplist.get(i).app_icon.length);
                if (bitmap!=null)
                    Utility.saveImagetoSD(bitmap, hourlyApplist.get(i).app_name);
            }
            if (bitmap == null) {
                // Reached when there is no file, the bytes are absent or short, or decoding
                // returns null.
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            }

            // Square side is 4% of display height, truncated: a 1920 px display gives 76 px, from
            // 76.8.
            bitmaps[i] = Bitmap.createScaledBitmap(bitmap,
                    (int) ((4 * height) / 100),
                    (int) ((4 * height) / 100), true);
        }
        setHeader(hourlyApplist, bitmaps);
        graphView.initializeTodaysData(hourlyApplist, yBoundValue, bitmaps, resources.getString(R.string.strGraphLastHour));
        graphView.invalidate();
    }

    /**
     * Builds the multi-app graph for today: every row of the selected app first, then other apps,
     * with the same bound and icon rules as the hourly graph.
     */
    private void setTodaysGraphData() {

        try {

            if (appList != null) {
                appList.clear();
            }

            // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
            appList.addAll(sqLiteDB.getTodayDataUsage(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // selected application data first
        ArrayList<WiFiDataUsageAttribute> todaysApplist = new ArrayList<WiFiDataUsageAttribute>();

        WiFiDataUsageAttribute selectedAppData;
        // All rows whose name matches the selected app, case-insensitively, go first in query
        // order.
        for (int i = 0; i < appList.size(); i++) {

            if (app_name.equalsIgnoreCase(appList.get(i).app_name)) {
                selectedAppData = appList.get(i);
                todaysApplist.add(selectedAppData);
            }

        }



        // Other apps are appended only while the list holds six or fewer entries, so appending
        // stops at seven.
        for (int i = 0; i < appList.size(); i++) {

            if (todaysApplist.size() <= 6 && !app_name.equalsIgnoreCase(appList.get(i).app_name)) {
                todaysApplist.add(appList.get(i));
            }
        }
        float maximumdata = 0;
        float tempData = 0;
        for(int i = 0 ; i < todaysApplist.size() ; i++){
            tempData = (float) ((todaysApplist.get(i).send_data + todaysApplist.get(i).receive_data) / 1024.0/1024.0);
            if(tempData > maximumdata){
                maximumdata = tempData;
            }
        }
        // Same ranges as the hourly graph, e.g. a peak of 700 MB falls in (640, 1280] and gives
        // 160.
        int yBoundValue = 0;
        yBoundValue = 10;
        if(maximumdata > 80 && maximumdata <= 160)
        {
            yBoundValue = 20;
        }else if(maximumdata > 160 && maximumdata <= 320){
            yBoundValue = 40;
        }else if(maximumdata > 320 && maximumdata <= 640){
            yBoundValue = 80;
        }else if(maximumdata > 640 && maximumdata <= 1280){
            yBoundValue = 160;
        }else if(maximumdata > 1280 && maximumdata <= 2560){
            yBoundValue = 320;
        }else if(maximumdata > 2560 && maximumdata <= 5120){
            yBoundValue = 640;
        }
        Bitmap[] bitmaps = new Bitmap[todaysApplist.size()];
        Bitmap bitmap;
        // Same icon resolution and 4%-of-height scaling as the hourly graph, index-paired with
        // todaysApplist.
        for (int i = 0; i < todaysApplist.size(); i++) {

            bitmap = null;
            File file = new File(Utility.getDefaultImagepath(todaysApplist.get(i).app_name));
            if (file.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            } else if (todaysApplist.get(i).app_icon != null
                    && todaysApplist.get(i).app_icon.length > 10 ) {

                bitmap = BitmapFactory.decodeByteArray(todaysApplist.get(i).app_icon, 0,
                        todaysApplist.get(i).app_icon.length);

                if (bitmap != null)
                    Utility.saveImagetoSD(bitmap, todaysApplist.get(i).app_name);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            }

            bitmaps[i] = Bitmap.createScaledBitmap(bitmap,
                    (int) ((4 * height) / 100),
                    (int) ((4 * height) / 100), true);
        }
        setHeader(todaysApplist, bitmaps);
        graphView.initializeTodaysData(todaysApplist, yBoundValue, bitmaps, resources.getString(R.string.strTodays));
        graphView.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs StartFacebookEventTask with this activity on every resume, including the first one
        // after onCreate.
        new StartFacebookEventTask(this).execute();
    }

    /**
     * Shows the selected app, first in the list when it has usage, with its icon and its total.
     */
    private void setHeader(List<WiFiDataUsageAttribute> apps, Bitmap[] icons) {
        // The period label is set even when the header shows no app.
        txtViewForGraphType.setText(strGraphType);
        // Leaves icon, name and usage views untouched when the list is empty or its first row is
        // not the selected app, which means icons[0] is only read when it belongs to that app.
        if (apps.size() == 0 || !app_name.equalsIgnoreCase(apps.get(0).app_name))
            return;
        imgViewForAppsIcon.setImageBitmap(icons[0]);
        txtViewForAppsName.setText(apps.get(0).app_name);
        // Bytes become whole KB by integer division: 1,572,864 bytes gives 1536 KB, shown as "1.5
        // MB"; 800,000 bytes gives 781 KB, shown as "781 KB".
        long usage = (apps.get(0).receive_data + apps.get(0).send_data) / 1024;
        txtViewForAppsDataUsage.setText(usage < 1024 ? usage + " KB" : decimalFormat.format((float) usage / 1024) + " MB");
    }

    /**
     * Builds the single-app weekly graph from rows keyed on the app name and today's date, filling
     * the header from row 0 and the sum of all rows.
     */
    private void setWeeklyGraphData() {

        data_usage=0;
        try {

            appList = sqLiteDB.getWeeklyDataUsageOfSingleApplication(app_name, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;

        // Row 0 supplies the name and icon. With no rows, no graph data is set.
        if (appList.size() == 0) {
            txtViewForGraphType.setText(strGraphType);
            return;
        }
        // Row 0 supplies the header icon through the same file, bytes and logo order, shown
        // unscaled.
        File file = new File(Utility.getDefaultImagepath(appList.get(0).app_name));
        if (file.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        } else if (appList.get(0).app_icon != null && appList.get(0).app_icon.length > 10) {
            bitmap = BitmapFactory.decodeByteArray(appList.get(0).app_icon, 0,
                    appList.get(0).app_icon.length);

            if (bitmap != null) {
                Utility.saveImagetoSD(bitmap,appList.get(0).app_name);
            }
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        }

        imgViewForAppsIcon.setImageBitmap(bitmap);
        txtViewForAppsName.setText(appList.get(0).app_name);
        txtViewForGraphType.setText(strGraphType);
        // Rows are summed in bytes before the single KB division, so sub-KB remainders of separate
        // rows still add up.
        for (int i = 0; i < appList.size(); i++) {
            data_usage += appList.get(i).receive_data + appList.get(i).send_data;
        }

        data_usage=data_usage/1024;
        if (data_usage < 1024)
            txtViewForAppsDataUsage.setText(data_usage + " KB");
        else {
            txtViewForAppsDataUsage.setText(decimalFormat.format((float) data_usage / 1024) + " MB");
        }
        // Peak single-row total in MB, passed through a float cast before being widened back to
        // double.
        double maximumdata = 0;
        double tempData = 0;
        for (int i = 0; i < appList.size(); i++) {
            tempData = (float) ((appList.get(i).receive_data + appList.get(i).send_data) / 1024.0 / 1024.0);
            if (tempData > maximumdata) maximumdata = tempData;
        }

        // The weekly bound starts at 20 and first steps up above 160 MB, e.g. a peak of 500 MB
        // gives 80.
        int yBoundValue = 0;
        yBoundValue = 20;
        if (maximumdata > 160 && maximumdata <= 320) {
            yBoundValue = 40;
        } else if (maximumdata > 320 && maximumdata <= 640) {
            yBoundValue = 80;
        } else if (maximumdata > 640 && maximumdata <= 1280) {
            yBoundValue = 160;
        } else if (maximumdata > 1280 && maximumdata <= 2560) {
            yBoundValue = 320;
        } else if (maximumdata > 2560 && maximumdata <= 5120) {
            yBoundValue = 640;
        }

        // Labels run Sunday first, index 0 to 6.
        strBottomEntry = new String[7];
        strBottomEntry[0] = resources.getString(R.string.strSUN);
        strBottomEntry[1] = resources.getString(R.string.strMON);
        strBottomEntry[2] = resources.getString(R.string.strTUE);
        strBottomEntry[3] = resources.getString(R.string.strWED);
        strBottomEntry[4] = resources.getString(R.string.strTHU);
        strBottomEntry[5] = resources.getString(R.string.strFRI);
        strBottomEntry[6] = resources.getString(R.string.strSAT);
        // Today's day, zero-based month and year are passed along with the rows, bound and labels.
        graphView.initializeWeeklyData(appList, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), yBoundValue, strBottomEntry, resources.getString(R.string.strWeekly));
        graphView.invalidate();
    }

    /**
     * Builds the single-app monthly graph for the current year, with header and bound logic like
     * the weekly one but larger ranges and twelve month labels.
     */
    private void setMonthlyGraphData() {
        data_usage=0;
        try {

            // Monthly rows cover the whole of the current year for the selected app. Row 0 is read
            // below. With no rows, no graph data is set.
            appList = sqLiteDB.getMonthlyDataUsageOfSingleApplication(app_name, calendar.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no rows, only the period label is set and the graph gets no data.
        if (appList.size() == 0) {
            txtViewForGraphType.setText(strGraphType);
            return;
        }

        Bitmap bitmap = null;

        File file = new File(Utility.getDefaultImagepath(appList.get(0).app_name));
        if (file.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        } else if (appList.get(0).app_icon != null && appList.get(0).app_icon.length > 10) {

            bitmap = BitmapFactory.decodeByteArray(appList.get(0).app_icon, 0,
                    appList.get(0).app_icon.length);

            if (bitmap != null) {
                Utility.saveImagetoSD(bitmap,appList.get(0).app_name);
            }
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        }

        imgViewForAppsIcon.setImageBitmap(bitmap);
        txtViewForAppsName.setText(appList.get(0).app_name);
        txtViewForGraphType.setText(strGraphType);
        // Summed over every month row in bytes, then truncated to KB once.
        for (int i = 0; i < appList.size(); i++) {
            data_usage += appList.get(i).receive_data + appList.get(i).send_data;
        }

        data_usage=data_usage/1024;
        if (data_usage < 1024)
            txtViewForAppsDataUsage.setText(data_usage + " KB");
        else {
            txtViewForAppsDataUsage.setText(decimalFormat.format((float) data_usage / 1024) + " MB");
        }
        double maximumdata = 0;
        double tempData = 0;
        for (int i = 0; i < appList.size(); i++) {
            tempData = (float) ((appList.get(i).receive_data + appList.get(i).send_data) / 1024.0 / 1024.0);
            if (tempData > maximumdata) maximumdata = tempData;
        }

        // The monthly bound starts at 100 up to 800 MB, then 200, 400, and steps of 200 per
        // further 1600 MB, e.g. a peak of 2000 MB gives 400 and 5000 MB gives 800.
        int yBoundValue = 0;
        yBoundValue = 100;
        if (maximumdata > 800 && maximumdata <= 1600) {
            yBoundValue = 200;
        } else if (maximumdata > 1600 && maximumdata <= 3200) {
            yBoundValue = 400;
        } else if (maximumdata > 3200 && maximumdata <= 4800) {
            yBoundValue = 600;
        } else if (maximumdata > 4800 && maximumdata <= 6400) {
            yBoundValue = 800;
        } else if (maximumdata > 6400 && maximumdata <= 8000) {
            yBoundValue = 1000;
        } else if (maximumdata > 8000 && maximumdata <= 9600) {
            yBoundValue = 1200;
        }
        // January sits at index 0, the same zero-based numbering as Calendar.MONTH.
        strBottomEntry = new String[12];
        strBottomEntry[0] = resources.getString(R.string.strJAN);
        strBottomEntry[1] = resources.getString(R.string.strFEB);
        strBottomEntry[2] = resources.getString(R.string.strMAR);
        strBottomEntry[3] = resources.getString(R.string.strAPR);
        strBottomEntry[4] = resources.getString(R.string.strMAY);
        strBottomEntry[5] = resources.getString(R.string.strJUN);
        strBottomEntry[6] = resources.getString(R.string.strJUL);
        strBottomEntry[7] = resources.getString(R.string.strAUG);
        strBottomEntry[8] = resources.getString(R.string.strSEP);
        strBottomEntry[9] = resources.getString(R.string.strOCT);
        strBottomEntry[10] = resources.getString(R.string.strNOV);
        strBottomEntry[11] = resources.getString(R.string.strDEC);
        graphView.initializeMonthlyData(appList, calendar.get(Calendar.YEAR), yBoundValue, strBottomEntry, resources.getString(R.string.strMonthly));
        graphView.invalidate();
    }


    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
