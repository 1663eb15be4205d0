/*
 * Tests data-usage accounting from stored rows up to the screens. Rows are either written straight
 * into the database or produced by WiFiDataUsageReceiver from the apps loaded by DeviceApps and
 * the counters set through TrafficStatsShadow. The list, its period buttons, the static GraphView
 * arrays, the per-app AppsUsageGraph and the data-analytics prompt are then read back. Amounts are
 * in bytes and shown rounded as KB or MB; daily rows are keyed by Calendar date, month and year,
 * so month 0 is January.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bb.wificonnection.wificontrol.superwifi.wifimanager.AppTestCase;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import host.DeviceApps;
import host.TrafficStatsShadow;
import host.WifiManagerShadow;
import mig.slider.MainMenuNew;
import mig.DbHandler.WiFiDataUsageAttribute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Data usage: the screen, its graphs and the accounting behind them. */
public class WiFiDataUsage_newTest extends AppTestCase {
    /**
     * Its date, month and year are the key used for today's daily rows.
     */
    private final Calendar today = Calendar.getInstance();

    /**
     * Writes one daily row of sent and received bytes for an app on the given day; the two zero
     * columns in front of them are left at zero here.
     */
    private void usage(String app, long sent, long received, Calendar day) {
        db.insertDataUsageData(app, null, 0, 0, sent, received, day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
    }

    /**
     * 1024 * 1024 is computed in int and fits, then widened to long.
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void appListShowsEachAppBiggestFirstAndOpensItsGraph() {
        usage("Mail", MB, MB / 2, today);
        // Browser totals 10 MB and Mail 1.5 MB, so Browser comes first.
        usage("Browser", 2 * MB, 8 * MB, today);
        WiFiDataUsage_new screen = start(WiFiDataUsage_new.class);
        touch(screen.findViewById(R.id.btnDropDown));
        touch(screen.findViewById(R.id.btnToday));
        ViewGroup apps = screen.findViewById(R.id.linearLayoutForApps);
        assertEquals(2, apps.getChildCount());
        assertEquals("Browser", text(apps.getChildAt(0), R.id.txtViewForAppName));
        assertEquals("10 MB", text(apps.getChildAt(0), R.id.txtViewForDataUsage));
        // 10 MB out of the 11.5 MB total is 86.96 per cent; the bar shows 86, the fraction
        // dropped.
        assertEquals(86, ((ProgressBar) apps.getChildAt(0).findViewById(R.id.progressBarForDataUsage)).getProgress());
        // Downloaded sums the received bytes: 8 MB + 0.5 MB = 8.5 MB.
        assertEquals("8.5 MB", text(screen.getWindow().getDecorView(), R.id.txtViewForDownloadedData));
        apps.getChildAt(0).performClick();
        Intent graph = started(AppsUsageGraph.class);
        assertEquals("Browser", graph.getStringExtra("app_name"));
        assertEquals(app.getString(R.string.strTodays), graph.getStringExtra("graph_type"));
    }

    /**
     * Opens the period menu, picks a period and returns the first row's usage text, or "" when no
     * app has usage in that period.
     */
    private String listed(WiFiDataUsage_new screen, int period) {
        touch(screen.findViewById(R.id.btnDropDown));
        touch(screen.findViewById(period));
        ViewGroup apps = screen.findViewById(R.id.linearLayoutForApps);
        return apps.getChildCount() == 0 ? "" : text(apps.getChildAt(0), R.id.txtViewForDataUsage);
    }

    @Test
    public void eachPeriodSumsOnlyItsOwnRows() {
        long now = System.currentTimeMillis();
        // Hourly rows: 1 MB sent a minute ago, 1 MB received two minutes ago, and 4 MB two hours
        // ago that the hourly view must leave out (2 MB shown).
        db.insertDataUsageDataHourly("Browser", null, 0, 0, MB, 0, 0, 0, 0, now - 60000);
        db.insertDataUsageDataHourly("Browser", null, 0, 0, 0, MB, 0, 0, 0, now - 120000);
        db.insertDataUsageDataHourly("Browser", null, 0, 0, 4 * MB, 0, 0, 0, 0, now - 2 * 3600 * 1000);
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DATE, -3);
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DATE, -10);
        usage("Browser", MB, 0, today);
        usage("Browser", 2 * MB, 0, threeDaysAgo);
        usage("Browser", 4 * MB, 0, tenDaysAgo);
        WiFiDataUsage_new screen = start(WiFiDataUsage_new.class);
        // Today shows only today's 1 MB; weekly adds the 2 MB from three days ago to make 3 MB,
        // while ten days ago falls outside the week.
        assertEquals("2 MB", listed(screen, R.id.btnHourly));
        assertEquals("1 MB", listed(screen, R.id.btnToday));
        assertEquals("3 MB", listed(screen, R.id.btnWeekly));
        // Monthly is 1 MB plus 2 MB if three days ago is in this month, plus 4 MB if ten days ago
        // is; on the 20th, for example, all three count and 7 MB is expected.
        int month = 1 + (threeDaysAgo.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 2 : 0)
                + (tenDaysAgo.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 4 : 0);
        assertEquals(month + " MB", listed(screen, R.id.btnMonthly));
    }

    @Test
    public void weeklyBarsStandOnTheirWeekdayUnderTheirLabel() {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        usage("Browser", MB, MB, twoDaysAgo);
        WiFiDataUsage_new screen = start(WiFiDataUsage_new.class);
        // Tapping the graph area fills GraphView's static arrays for the weekly view, which are
        // read directly afterwards.
        tap(screen.findViewById(R.id.linearLayoutForDataGraph));
        // Labels run Sunday to Saturday, so a day's index is DAY_OF_WEEK - 1.
        assertEquals(app.getString(R.string.strSUN), GraphView.strBottomEntry[0]);
        assertEquals(app.getString(R.string.strSAT), GraphView.strBottomEntry[6]);
        // 1 MB each way gives 2 MB on that weekday, and the total below shows that no other day
        // got a value.
        assertEquals(2f, GraphView.data_usage[twoDaysAgo.get(Calendar.DAY_OF_WEEK) - 1], 0.01f);
        float total = 0;
        for (float day : GraphView.data_usage)
            total += day;
        assertEquals(2f, total, 0.01f);
    }

    @Test
    public void monthlyBarsStandOnTheirMonth() {
        Calendar january = Calendar.getInstance();
        january.set(Calendar.MONTH, Calendar.JANUARY);
        january.set(Calendar.DATE, 5);
        usage("Browser", 3 * MB, MB, january);
        usage("Mail", MB, 0, today);
        WiFiDataUsage_new screen = start(WiFiDataUsage_new.class);
        tap(screen.findViewById(R.id.linearLayoutForDataGraph));
        // Switches to monthly bars, one per month with January at index 0.
        touch(screen.findViewById(R.id.btnSwitchGraphMode));
        assertEquals(app.getString(R.string.strJAN), GraphView.strBottomEntry[0]);
        // The January rows add up to 3 MB + 1 MB = 4 MB.
        assertEquals(4f, GraphView.data_usage[0], 0.01f);
        // This month's bar holds Mail's 1 MB, or 1 + 4 = 5 MB when the current month is January.
        assertEquals(january.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 5f : 1f, GraphView.data_usage[today.get(Calendar.MONTH)], 0.01f);
    }

    @Test
    public void oneAppsGraphShowsItsNameIconAndTotal() {
        usage("Mail", MB, 0, today);
        usage("Browser", 2 * MB, 8 * MB, today);
        AppsUsageGraph graph = start(AppsUsageGraph.class, new Intent(app, AppsUsageGraph.class)
                .putExtra("app_name", "Mail").putExtra("graph_type", app.getString(R.string.strTodays)));
        assertEquals("Mail", text(graph.getWindow().getDecorView(), R.id.txtViewForAppsName));
        // Only Mail's 1 MB counts; Browser's rows must stay out of one app's total.
        assertEquals("1 MB", text(graph.getWindow().getDecorView(), R.id.txtViewForAppsDataUsage));
        assertEquals(2, GraphView.bitmapBottomEntry.length);
        assertEquals(1f, GraphView.data_usage[0], 0.01f);
    }

    @Test
    public void anAppsGraphWithNoRowsInItsPeriodStillOpens() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // A row from a year ago lies outside both the weekly and the monthly period, yet the graph
        // still has to open and show its period label.
        usage("Mail", MB, 0, lastYear);
        for (int period : new int[] {R.string.strWeekly, R.string.strMonthly}) {
            AppsUsageGraph graph = start(AppsUsageGraph.class, new Intent(app, AppsUsageGraph.class)
                    .putExtra("app_name", "Mail").putExtra("graph_type", app.getString(period)));
            assertEquals(app.getString(period), text(graph.getWindow().getDecorView(), R.id.txtViewForGraphType));
        }
    }

    private List<WiFiDataUsageAttribute> appsToday() {
        return db.getTodayDataUsage(today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
    }

    /**
     * Returns an empty list when the query throws, so the polling checks keep waiting instead of
     * failing while rows are still being written.
     */
    private List<WiFiDataUsageAttribute> hotspotToday() {
        try {
            return db.getTodayHotspotWifiWiseDataUsage(today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        } catch (Exception e) {
            return new ArrayList<WiFiDataUsageAttribute>();
        }
    }

    @Test
    public void accountingRecordsEachInternetAppAndTheHotspot() throws Exception {
        DeviceApps.load(app, "stubs/apps.json");
        WifiManagerShadow.hotspotOn = true;
        // with no storage card to keep the app icons on, they go into the database
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The hotspot row is worked out from these values and the ones set for the second pass.
        TrafficStatsShadow.setOther(1000, 5000);
        // Called directly with an empty intent; the work finishes later, so the results are polled
        // with until.
        new WiFiDataUsageReceiver().onReceive(app, new Intent());
        until(() -> appsToday().size() == 3 && hotspotToday().size() == 1);
        List<WiFiDataUsageAttribute> apps = appsToday();
        assertEquals(3, apps.size());
        assertEquals("Browser", apps.get(0).app_name);
        // The first pass counts Browser at 10 MB in all.
        assertEquals(10 * MB, apps.get(0).send_data + apps.get(0).receive_data);
        // With external storage removed, the icon is stored as bytes in the last-hour row; more
        // than 10 bytes shows that an image was written.
        assertTrue(db.getLastHourDataUsage().get(0).app_icon.length > 10);
        TrafficStatsShadow.setOther(3000, 9000);
        new WiFiDataUsageReceiver().onReceive(app, new Intent());
        until(() -> hotspotToday().size() == 1 && hotspotToday().get(0).send_data > 0);
        WiFiDataUsageAttribute hotspot = hotspotToday().get(0);
        // 3000 - 1000 = 2000 and 9000 - 5000 = 4000: the hotspot row holds the growth between
        // passes, not the counters themselves.
        assertEquals(2000, hotspot.send_data);
        assertEquals(4000, hotspot.receive_data);
        // the second pass counts only what the counters grew by, which here is nothing
        Map<String, Long> counted = new HashMap<String, Long>();
        for (WiFiDataUsageAttribute row : appsToday())
            counted.put(row.app_name, row.send_data + row.receive_data);
        assertEquals(10 * MB, (long) counted.get("Browser"));
        assertEquals(3 * MB / 2, (long) counted.get("Mail"));
        // Maps counts 3 MB plus MB / 8, that is 128 KB.
        assertEquals(3 * MB + MB / 8, (long) counted.get("Maps"));
        // Resets the static switch so later tests start with the hotspot off.
        WifiManagerShadow.hotspotOn = false;
    }

    @Test
    public void aNewDayCountsNothingForADirectionThatDidNotMove() throws Exception {
        DeviceApps.load(app, "stubs/apps.json");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The two values after null match what the counters show: Browser's 2 MB and 8 MB add up
        // to the 10 MB it reports, so it gets 0 today, while Mail's 1 MB against its 1.5 MB leaves
        // 0.5 MB.
        db.insertDataUsageData("Browser", null, 2 * MB, 8 * MB, 2 * MB, 8 * MB, yesterday.get(Calendar.DATE), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.YEAR));
        db.insertDataUsageData("Mail", null, MB / 2, MB / 2, MB / 2, MB / 2, yesterday.get(Calendar.DATE), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.YEAR));
        // yesterday's pass, not the first, ran on Wi-Fi
        app.getSharedPreferences(WiFiDataUsageReceiver.PREFERENCE_NAME, 0).edit().putString(WiFiDataUsageReceiver.CONNECTION_TYPE, "WIFI")
                .putBoolean(WiFiDataUsageReceiver.FIRST_TIME_USAGE, false).commit();
        new WiFiDataUsageReceiver().onReceive(app, new Intent());
        until(() -> appsToday().size() == 3);
        Map<String, Long> counted = new HashMap<String, Long>();
        for (WiFiDataUsageAttribute row : appsToday())
            counted.put(row.app_name, row.send_data + row.receive_data);
        assertEquals(0L, (long) counted.get("Browser"));
        assertEquals(MB / 2, (long) counted.get("Mail"));
    }

    @Test
    public void onMobileDataOnlyTheHotspotIsCounted() throws Exception {
        DeviceApps.load(app, "stubs/apps.json");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Makes the active network mobile; no app rows may be written, while the hotspot row still
        // is.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new WiFiDataUsageReceiver().onReceive(app, new Intent());
        until(() -> hotspotToday().size() == 1);
        // Waits half a second more after the hotspot row so that any late app rows would already
        // be there before checking that none exist.
        Thread.sleep(500);
        assertEquals(0, appsToday().size());
        assertEquals(1, hotspotToday().size());
    }

    @Test
    public void dataAnalyticsPromptShowsTheHotspotUsage() {
        // 512 KB in the last hour, and 1 MB + 0.5 MB today; today's row also counts toward the
        // last week and the last month, which show the same 1.5 MB.
        db.insertHotspotWifiDataUsageHourly("hotspot", 0, 0, 512 * 1024, 0, System.currentTimeMillis());
        db.insertHotspotWifiDataUsage("hotspot", 0, 0, MB, MB / 2, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 0);
        start(MainMenuNew.class).onCLickDataAnalytics(null);
        idle(100);
        assertEquals("512 KB", text(dialog().getWindow().getDecorView(), R.id.txtViewForLastHourUsage));
        assertEquals("1.5 MB", text(dialog().getWindow().getDecorView(), R.id.txtViewForTodayUsage));
        assertEquals("1.5 MB", text(dialog().getWindow().getDecorView(), R.id.txtViewForLastWeekUsage));
        assertEquals("1.5 MB", text(dialog().getWindow().getDecorView(), R.id.txtViewForLastMonthUsage));
    }
}
