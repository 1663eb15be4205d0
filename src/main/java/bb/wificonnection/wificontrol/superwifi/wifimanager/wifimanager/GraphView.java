/*
 * Draws a scrollable bar chart of Wi-Fi data usage in megabytes: horizontal grid lines labelled in
 * steps of valueDiff, one bar per data_usage entry, and a bitmap or string label under each
 * column. One of the initialize methods must run before drawing; it fills the static data_usage,
 * rect and label arrays and sets graphType. onSizeChanged derives spacing from the view size, and
 * onDraw calls drawGraph and then drawDataUsage. Touches go first to a GestureDetector, whose
 * onScroll shifts the view sideways and clears isFirstTime; that switches weekly and monthly
 * drawing from its skipped-entry layout to the plain one. Releasing a tap on a bar stores its
 * index in indexGreen.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Calendar;
import java.util.List;

import mig.DbHandler.WiFiDataUsageAttribute;

public class GraphView extends View {

    /**
     * Hit boxes of the bars, one slot per data entry, rebuilt on every draw by drawDataUsage and
     * searched on ACTION_UP; slots that a draw skips stay null.
     */
    static Rect[] rect;

    static Bitmap[] bitmapBottomEntry = {};
    /**
     * Usage per bar in megabytes, computed as (send_data + receive_data) / 1024 / 1024; being
     * static, every GraphView instance shares it and each initialize call replaces it for all of
     * them.
     */
    static float[] data_usage = {};
    static int maxDistance = 0;
    static String[] strBottomEntry = {};
    Context context;
    int diff, diff2;
    /**
     * Index of the last bar whose rect contained an ACTION_UP point.
     */
    int indexGreen;
    /**
     * extendedYLines is the number of whole columns scrolled past, set in drawGraph and read by
     * onScroll to decide whether forward scrolling still has bars to show.
     */
    private int extendedYLines, maxXPoints, maxYLines;
    private int valueDiff, scrollX;
    private Paint paint, graph_paint;
    /**
     * Layout metrics in pixels, set in onSizeChanged: gaps around the plot, the label row height,
     * and the bar width.
     */
    private int hSpace, vBorderGap, hBorderGap, hEntryHeight, vSpace, rectWidth;
    private int xDiff, yDiff;
    private Resources resources;
    private GestureDetector mGestureDetector;
    private String graphType = "";
    /**
     * isFirstTime stays true until the first scroll gesture; while true, weekly and monthly graphs
     * skip their leading entries when drawing, and afterwards every entry is drawn from index 0.
     */
    private boolean isBackward = false, isFirstTime = true;
    /**
     * One-shot flag, so the initial jump in onScroll that matches the skipped entries happens only
     * once.
     */
    private boolean isScroll = true;
    private Calendar calendar;
    /**
     * current_day is Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) and current_month is the
     * 0-based month, both taken once at construction.
     */
    private int current_day, current_month;
    public OnTouchListener mTouch = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the detector reports the event consumed (a scroll), nothing below runs.
            if (mGestureDetector.onTouchEvent(event)) {

            } else {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // ACTION_UP selects a bar, ACTION_MOVE falls through to the edge check, and every
                // other action is consumed at once.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (rect != null && rect.length > 0) {

                            // There is no break, so if several rects contain the point the highest
                            // index wins; null slots are those the last draw did not fill.
                            for (int i = 0; i < rect.length; i++) {
                                if (rect[i] != null) {
                                    if (rect[i].contains(x, y)) {
                                        indexGreen = i;
                                    }
                                }
                            }
                            // Returning here means a release never reaches the edge check while
                            // any bars exist.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        return true;
                }

                // swipe near the edges switches the visible range
                if (x <= 10) {

                    if (maxX == 8) {
                        minX = 8;
                        maxX = data_usage.length - 1;
                    } else if (maxX == 16) {
                        minX = 16;
                        maxX = data_usage.length - 1;
                    }

                }
                // A touch at raw x 340 or more resets the window to the first nine entries, 0 to
                // 8.
                if (x >= 340) {
                    minX = 0;
                    maxX = 8;
                }

            }
            return true;
        }

    };
    /**
     * Window bounds changed only by the edge checks in mTouch.
     */
    int maxX = 8, minX = 0;

    public GraphView(Context context, AttributeSet set) {
        super(context, set);

        this.context = context;

        this.resources = this.getResources();

        this.paint = new Paint();
        this.paint.setColor(this.resources.getColor(R.color.grey_text));
        this.paint.setStyle(Style.FILL);
        // 14 scaled by screen density, so a density of 2 gives 28 px text.
        this.paint.setTextSize(this.resources.getDisplayMetrics().density * 14);

        this.graph_paint = new Paint();
        this.graph_paint.setColor(this.resources.getColor(R.color.blue));

        this.calendar = Calendar.getInstance();
        this.current_day = this.calendar.get(Calendar.DAY_OF_WEEK);
        this.current_month = this.calendar.get(Calendar.MONTH);
        this.setOnTouchListener(this.mTouch);
        this.mGestureDetector = new GestureDetector(
                new SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {

                        // One column is a sixth of the plot width between the y-axis and the right
                        // border.
                        xDiff = (getWidth() - hSpace - hBorderGap) / 6;
                        isFirstTime = false;
                        // On the first scroll, the view jumps past the columns that the first draw
                        // left out: one column for weekly when current_day > 5, six columns for
                        // monthly when current_month > 5.
                        if (isScroll) {
                            if (graphType.equalsIgnoreCase(resources
                                    .getString(R.string.strWeekly))) {
                                if (current_day > 5) {
                                    scrollTo(xDiff, getScrollY());
                                }
                            } else if (graphType.equalsIgnoreCase(resources
                                    .getString(R.string.strMonthly))) {
                                if (current_month > 5) {
                                    scrollTo(xDiff * 6, getScrollY());
                                }
                            }

                            isScroll = false;
                        }
                        // Scrolling only happens when there are more bars than columns fitting on
                        // screen (maxXPoints).
                        if (data_usage.length > maxXPoints) {
                            scrollX = getScrollX();

                            // While fewer than six columns separate the scrolled-past count from
                            // the end, both directions are allowed; otherwise only a negative
                            // distanceX (moving back) is applied. For example, with 12 entries, 3
                            // columns scrolled gives 9 < 12, so forward is allowed, while 6
                            // columns gives 12, so only back.
                            if (extendedYLines + 6 < data_usage.length) {
                                isBackward = true;
                                scrollX += distanceX;
                            } else {
                                isBackward = false;

                            }
                            if (distanceX < 0 && !isBackward)
                                scrollX += distanceX;

                            // Clamped so the view never scrolls left of the y-axis origin.
                            if (scrollX < 0) {
                                scrollX = 0;
                            }
                            // drawGraph adds scrollX to every axis coordinate, so the axes stay
                            // put on screen while the bars move under them.
                            scrollTo(scrollX, getScrollY());
                            invalidate();
                        }
                        return true;
                    }
                });
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The chained assignment sets four gaps to 8 % of the height, then hSpace is replaced by
        // 12 % of the width. For example, a 400×300 view gives vSpace 24, hSpace 48, hBorderGap 8,
        // a plot width of 344, xDiff 57, yDiff 28, rectWidth 34 and maxXPoints 6.
        vSpace = hSpace = vBorderGap = hEntryHeight = h * 8 / 100;

        hSpace = w * 12 / 100;
        hBorderGap = w * 2 / 100;

        xDiff = (getWidth() - hSpace - hBorderGap) / 6;
        yDiff = (getHeight() - vSpace - hEntryHeight - vBorderGap) / 8;
        rectWidth = (getWidth() - hSpace - hBorderGap) / 10;
        maxXPoints = (getWidth() - hSpace - hBorderGap) / (xDiff);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // ------------------initialize real data---------------------//

    public void initializeTodaysData(List<WiFiDataUsageAttribute> result,
                                     int valueDiff, Bitmap[] arrayBottomEntry, String graphType) {

        // arrayBottomEntry holds the icons drawn under the bars and sizes the value and hit-box
        // arrays. result must not hold more entries than that, or the copy throws.
        GraphView.bitmapBottomEntry = arrayBottomEntry;
        GraphView.data_usage = new float[arrayBottomEntry.length];
        GraphView.rect = new Rect[arrayBottomEntry.length];
        this.valueDiff = valueDiff;
        this.graphType = graphType;
        // Results fill bars by position, so the i-th result becomes the i-th bar; bars beyond
        // result.size() stay at 0.
        for (int i = 0; i < result.size(); i++) {
            GraphView.data_usage[i] = (float) (((result.get(i).send_data + result
                    .get(i).receive_data)) / 1024d / 1024d);
        }

    }

    public void initializeWeeklyData(List<WiFiDataUsageAttribute> result,
                                     int previousWeeksdays, int currentWeekdays, int currentWeek,
                                     int valueDiff, String[] arrayBottomEntry, String graphType) {

        GraphView.strBottomEntry = arrayBottomEntry;
        GraphView.data_usage = new float[arrayBottomEntry.length];
        GraphView.rect = new Rect[arrayBottomEntry.length];
        this.valueDiff = valueDiff;
        this.graphType = graphType;
        // Reads exactly the first seven results, so the list needs at least seven entries and
        // arrayBottomEntry needs at least seven slots.
        for (int i = 0; i < 7; i++) {
            // A day without usage comes back without a date and has no bar to place.
            if (result.get(i).year == 0)
                continue;
            // The Calendar starts from the current time, then its date fields are replaced; the
            // stored month goes straight into Calendar.MONTH, so it must be 0-based.
            Calendar obj = Calendar.getInstance();
            obj.set(Calendar.DATE, result.get(i).day);
            obj.set(Calendar.MONTH, result.get(i).month);
            obj.set(Calendar.YEAR, result.get(i).year);

            // DAY_OF_WEEK 1 (Sunday) to 7 maps to indexes 0 to 6, so bars are in Sunday-first
            // order whatever the order of the results; a weekday seen twice keeps the later value.
            switch (obj.get(Calendar.DAY_OF_WEEK)) {

                case 1:

                    GraphView.data_usage[0] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 2:

                    GraphView.data_usage[1] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 3:

                    GraphView.data_usage[2] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 4:

                    GraphView.data_usage[3] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 5:

                    GraphView.data_usage[4] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 6:

                    GraphView.data_usage[5] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;
                case 7:

                    GraphView.data_usage[6] = (float) (((result.get(i).send_data + result
                            .get(i).receive_data)) / 1024d / 1024d);
                    break;

                default:
                    break;
            }
        }
    }

    public void initializeMonthlyData(List<WiFiDataUsageAttribute> result,
                                      int year, int valueDiff, String[] arrayBottomEntry,
                                      String graphType) {

        Calendar obj = Calendar.getInstance();
        GraphView.strBottomEntry = arrayBottomEntry;
        GraphView.data_usage = new float[arrayBottomEntry.length];
        GraphView.rect = new Rect[arrayBottomEntry.length];
        this.valueDiff = valueDiff;
        this.graphType = graphType;
        // clear() followed by setting the year gives midnight on 1 January of that year, the start
        // of the twelve-month walk.
        obj.clear();
        obj.set(Calendar.YEAR, year);
        // Fills one bar per month of the year; for each month the first matching result wins, and
        // a month without a match stays 0; arrayBottomEntry needs at least twelve slots.
        for (int i = 0; i < 12; i++) {

            int month = obj.get(Calendar.MONTH);
            int years = obj.get(Calendar.YEAR);
            for (int j = 0; j < result.size(); j++) {
                if (result.get(j).month == month && result.get(j).year == years) {
                    GraphView.data_usage[i] = (float) (((result.get(j).send_data + result
                            .get(j).receive_data)) / 1024d / 1024d);
                    break;
                }

            }
            // Advancing with add() keeps month and year consistent, so the twelve steps cover
            // January to December of the given year.
            obj.add(Calendar.MONTH, 1);
        }

    }

    // ------------- draw real data----------------------//
    @Override
    protected void onDraw(Canvas canvas) {

        // If drawing the bars throws, the grid is drawn again and the stack trace is printed, so
        // the axes still appear.
        try {
            drawGraph(canvas);
            drawDataUsage(canvas);

        } catch (Exception e) {

            drawGraph(canvas);
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    public void drawGraph(Canvas canvas) {

        setBackgroundColor(Color.WHITE);

        // bottom-line
        canvas.drawLine(hSpace + scrollX, getHeight() - vSpace, getWidth()
                + scrollX - hBorderGap, getHeight() - vSpace, paint);

        // bottom entry line (string/bitmap)
        canvas.drawLine(hSpace + scrollX, getHeight() - vSpace - hEntryHeight,
                getWidth() + scrollX - hBorderGap, getHeight() - vSpace
                        - hEntryHeight, paint);

        // y-axis
        canvas.drawLine(hSpace + scrollX, vBorderGap, hSpace + scrollX,
                getHeight() - vSpace, paint);

        // y-axis heading
        canvas.drawText("MB", hSpace + scrollX - paint.measureText("MB"),
                vBorderGap - paint.getTextSize() / 2, paint);

        // yDiff is reset to one row height and then used as a running offset from the label row up
        // to each grid line.
        yDiff = (getHeight() - vSpace - hEntryHeight - vBorderGap) / 8;

        int yStep = yDiff;
        int y18 = valueDiff;

        // Runs plot height / row height times, normally 8. Line i sits (i + 1) rows above the
        // label row and is labelled (i + 1) × valueDiff, so a valueDiff of 5 gives the labels 5,
        // 10 … 40.
        for (int i = 0; i < (getHeight() - vSpace - hEntryHeight - vBorderGap)
                / (yStep); i++) {

            canvas.drawLine(
                    hSpace + scrollX,
                    (getHeight() - vSpace - hEntryHeight - this.yDiff),
                    getWidth() + scrollX - hBorderGap,
                    (getHeight() - vSpace - hEntryHeight - this.yDiff), paint);

            // The label is right-aligned against the y-axis, measured with a leading space as a
            // gap, and lowered by half the text size to centre it on the line.
            canvas.drawText("" + y18, hSpace + scrollX
                            - paint.measureText(" " + y18),
                    (getHeight() - vSpace - hEntryHeight - this.yDiff)
                            + (paint.getTextSize() / 2), paint);
            this.yDiff += yStep;
            y18 += valueDiff;
        }
        xDiff = (getWidth() - hSpace - hBorderGap) / 6;
        int xStep = xDiff;
        int len = 0;

        // The label loop covers whichever is larger, the number of data entries or the columns
        // that fit in the view.
        if (data_usage.length > (getWidth() - hSpace - hBorderGap) / (xStep)) {
            len = data_usage.length;
        } else {
            len = (getWidth() - hSpace - hBorderGap) / (xStep);
        }

        // Counts columns scrolled past; with scrollX 120 and xStep 57 that is 2, so with len 12
        // the loop runs 15 times and labels reach the scrolled area.
        extendedYLines = (int) (scrollX / xStep);

        maxYLines = len + extendedYLines + 1;

        for (int i = 0; i < maxYLines; i++) {

            // A label is drawn only if its column lies at least half a column right of the
            // scrolled y-axis and not beyond the right edge, so columns scrolled under the axis
            // get no label.
            if (hSpace + xDiff >= hSpace + scrollX + xStep / 2
                    && hSpace + xDiff <= getWidth() + hBorderGap + scrollX) {

                if (isFirstTime) {

                    if (graphType.equalsIgnoreCase(resources
                            .getString(R.string.strTodays))
                            || graphType
                            .equalsIgnoreCase(resources
                                    .getString(R.string.strGraphLastHour))) {
                        if (i < bitmapBottomEntry.length) {
                            // The x offset reduces to about xDiff − xStep / 2, the midpoint of
                            // column i, which is also the left edge of that column's bar. The y
                            // offset sets the bitmap just above the bottom line.
                            canvas.drawBitmap(
                                    bitmapBottomEntry[i],
                                    hSpace
                                            + xDiff
                                            - bitmapBottomEntry[i].getWidth()
                                            / 2
                                            - ((xStep - bitmapBottomEntry[i]
                                            .getWidth())) / 2,
                                    getHeight()
                                            - vSpace
                                            - bitmapBottomEntry[i].getHeight()
                                            - ((yStep - bitmapBottomEntry[i]
                                            .getHeight())) / 4, paint);
                        }

                    } else if (graphType.equalsIgnoreCase(resources
                            .getString(R.string.strWeekly))) {
                        if (current_day > 5) {
                            if (i < strBottomEntry.length) {
                                // With current_day > 5 the first weekday is skipped, so column i
                                // shows entry i + 1, matching the bars drawn from index 1.
                                canvas.drawText(
                                        strBottomEntry[i + 1],
                                        hSpace
                                                + xDiff
                                                - paint.measureText(strBottomEntry[i])
                                                / 2
                                                - ((xStep - paint
                                                .measureText(strBottomEntry[i]))) / 2,
                                        getHeight() - vSpace - hEntryHeight / 4,
                                        paint);

                            }
                        } else {
                            if (i < strBottomEntry.length) {
                                canvas.drawText(
                                        strBottomEntry[i],
                                        hSpace
                                                + xDiff
                                                - paint.measureText(strBottomEntry[i])
                                                / 2
                                                - ((xStep - paint
                                                .measureText(strBottomEntry[i]))) / 2,
                                        getHeight() - vSpace - hEntryHeight / 4,
                                        paint);
                            }

                        }
                    } else if (graphType.equalsIgnoreCase(resources
                            .getString(R.string.strMonthly))) {

                        if (current_month > 5) {
                            if (i < strBottomEntry.length) {
                                // With current_month > 5 the first six months are skipped, so
                                // column i shows entry i + 6, matching the bars drawn from index
                                // 6.
                                canvas.drawText(
                                        strBottomEntry[i + 6],
                                        hSpace
                                                + xDiff
                                                - paint.measureText(strBottomEntry[i])
                                                / 2
                                                - ((xStep - paint
                                                .measureText(strBottomEntry[i]))) / 2,
                                        getHeight() - vSpace - hEntryHeight / 4,
                                        paint);

                            }
                        } else {
                            if (i < strBottomEntry.length) {
                                canvas.drawText(
                                        strBottomEntry[i],
                                        hSpace
                                                + xDiff
                                                - paint.measureText(strBottomEntry[i])
                                                / 2
                                                - ((xStep - paint
                                                .measureText(strBottomEntry[i]))) / 2,
                                        getHeight() - vSpace - hEntryHeight / 4,
                                        paint);
                            }

                        }

                    }

                } else {
                    // After the first scroll, every type draws entry i in column i, because the
                    // scroll has already moved the view past the skipped columns.
                    if (graphType.equalsIgnoreCase(resources
                            .getString(R.string.strTodays))
                            || graphType
                            .equalsIgnoreCase(resources
                                    .getString(R.string.strGraphLastHour))) {
                        if (i < bitmapBottomEntry.length) {
                            canvas.drawBitmap(
                                    bitmapBottomEntry[i],
                                    hSpace
                                            + xDiff
                                            - bitmapBottomEntry[i].getWidth()
                                            / 2
                                            - ((xStep - bitmapBottomEntry[i]
                                            .getWidth())) / 2,
                                    getHeight() - vSpace
                                            - bitmapBottomEntry[i].getHeight()
                                            - ((yStep - bitmapBottomEntry[i]
                                            .getHeight())) / 4, paint);

                        }
                    } else {
                        if (i < strBottomEntry.length) {
                            canvas.drawText(
                                    strBottomEntry[i],
                                    hSpace
                                            + xDiff
                                            - paint.measureText(strBottomEntry[i])
                                            / 2
                                            - ((xStep - paint
                                            .measureText(strBottomEntry[i]))) / 2,
                                    getHeight() - vSpace - hEntryHeight / 4,
                                    paint);
                        }
                    }

                }
            }
            xDiff += xStep;
        }
    }

    public void drawDataUsage(Canvas canvas) {

        // Recomputed here rather than trusted, because drawGraph leaves xDiff and yDiff advanced
        // past the last column and grid line; len2 is one column width.
        xDiff = (getWidth() - hSpace - hBorderGap) / 6;
        yDiff = (getHeight() - vSpace - hEntryHeight - vBorderGap) / 8;
        int len2 = 0;

        len2 = xDiff;

        if (isFirstTime) {
            //first time when graph is loaded
            if (graphType.equalsIgnoreCase(resources
                    .getString(R.string.strTodays))
                    || graphType.equalsIgnoreCase(resources
                    .getString(R.string.strGraphLastHour))) {

                for (int i = 0; i < data_usage.length; i++) {

                    // A bar whose column lies less than half a column right of the scrolled y-axis
                    // is painted transparent so it does not cover the axis labels; the colour is
                    // restored to blue after each bar.
                    if (hSpace + xDiff <= hSpace + scrollX + len2 / 2) {
                        graph_paint.setColor(Color.TRANSPARENT);
                    }

                    // The bar spans from the label row up by data_usage × yDiff / valueDiff
                    // pixels, one grid row per valueDiff MB; for example, 12.5 MB with yDiff 28
                    // and valueDiff 5 is 70 px. Horizontally it starts at the column midpoint and
                    // is rectWidth wide.
                    rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                            - ((len2 - rectWidth)) / 2, (int) (getHeight()
                            - vSpace - hEntryHeight - ((data_usage[i]
                            * yDiff / (valueDiff)))),
                            hSpace + xDiff + (rectWidth / 2)
                                    - ((len2 - rectWidth)) / 2, getHeight()
                            - vSpace - hEntryHeight));

                    canvas.drawRect(rect[i], graph_paint);
                    xDiff += len2;
                    graph_paint.setColor(resources.getColor(R.color.blue));

                }
            }
            if (graphType.equalsIgnoreCase(resources
                    .getString(R.string.strWeekly))) {
                if (current_day > 5) {
                    // Starting at 1 puts Monday in the first column and leaves rect[0] null, so a
                    // tap can never select Sunday here.
                    for (int i = 1; i < data_usage.length; i++) {

                        if (hSpace + xDiff <= hSpace + scrollX + len2 / 2) {
                            graph_paint.setColor(Color.TRANSPARENT);

                        }
                        rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                                - ((len2 - rectWidth)) / 2, (int) (getHeight()
                                - vSpace - hEntryHeight - ((data_usage[i]
                                * yDiff / (valueDiff)))),
                                hSpace + xDiff + (rectWidth / 2)
                                        - ((len2 - rectWidth)) / 2, getHeight()
                                - vSpace - hEntryHeight));

                        canvas.drawRect(rect[i], graph_paint);
                        xDiff += len2;
                        graph_paint.setColor(resources.getColor(R.color.blue));
                    }
                } else {
                    for (int i = 0; i < data_usage.length; i++) {

                        if (hSpace + xDiff <= hSpace + scrollX + len2 / 2) {
                            graph_paint.setColor(Color.TRANSPARENT);

                        }

                        rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                                - ((len2 - rectWidth)) / 2, (int) (getHeight()
                                - vSpace - hEntryHeight - ((data_usage[i]
                                * yDiff / (valueDiff)))),
                                hSpace + xDiff + (rectWidth / 2)
                                        - ((len2 - rectWidth)) / 2, getHeight()
                                - vSpace - hEntryHeight));

                        canvas.drawRect(rect[i], graph_paint);
                        xDiff += len2;
                        graph_paint.setColor(resources.getColor(R.color.blue));
                    }

                }
            } else if (graphType.equalsIgnoreCase(resources
                    .getString(R.string.strMonthly))) {
                if (current_month > 5) {
                    // Starts at index 6 (July with 0-based months), putting it in the first
                    // column; rect[0] to rect[5] stay null.
                    for (int i = 6; i < data_usage.length; i++) {

                        // The extra 20 px also hides bars up to 20 px further right than the other
                        // graph types do.
                        if (hSpace + xDiff - 20 <= hSpace + scrollX + len2 / 2) {
                            graph_paint.setColor(Color.TRANSPARENT);

                        }

                        rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                                - ((len2 - rectWidth)) / 2, (int) (getHeight()
                                - vSpace - hEntryHeight - ((data_usage[i]
                                * yDiff / (valueDiff)))),
                                hSpace + xDiff + (rectWidth / 2)
                                        - ((len2 - rectWidth)) / 2, getHeight()
                                - vSpace - hEntryHeight));

                        canvas.drawRect(rect[i], graph_paint);
                        xDiff += len2;
                        graph_paint.setColor(resources.getColor(R.color.blue));
                    }
                } else {
                    for (int i = 0; i < data_usage.length; i++) {

                        if (hSpace + xDiff - 20 <= hSpace + scrollX + len2 / 2) {
                            graph_paint.setColor(Color.TRANSPARENT);

                        }

                        rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                                - ((len2 - rectWidth)) / 2, (int) (getHeight()
                                - vSpace - hEntryHeight - ((data_usage[i]
                                * yDiff / (valueDiff)))),
                                hSpace + xDiff + (rectWidth / 2)
                                        - ((len2 - rectWidth)) / 2, getHeight()
                                - vSpace - hEntryHeight));

                        canvas.drawRect(rect[i], graph_paint);
                        xDiff += len2;
                        graph_paint.setColor(resources.getColor(R.color.blue));
                    }

                }

            }
        }
        //on invalidate
        else {
            // After a scroll, every entry is drawn from index 0 in order, whatever the graph type.
            for (int i = 0; i < data_usage.length; i++) {

                if (hSpace + xDiff <= hSpace + scrollX + len2 / 2) {
                    graph_paint.setColor(Color.TRANSPARENT);
                }
                rect[i] = (new Rect(hSpace + xDiff - (rectWidth / 2)
                        - ((len2 - rectWidth)) / 2, (int) (getHeight()
                        - vSpace - hEntryHeight - ((data_usage[i]
                        * yDiff / (valueDiff)))),
                        hSpace + xDiff + (rectWidth / 2)
                                - ((len2 - rectWidth)) / 2, getHeight()
                        - vSpace - hEntryHeight));

                canvas.drawRect(rect[i], graph_paint);
                xDiff += len2;

                graph_paint.setColor(resources.getColor(R.color.blue));
            }
        }

    }

    /**
     * The week argument is used as the day of the month; that date's WEEK_OF_YEAR is read, and a
     * December date falling in week 1 is treated as week 53. The returned Calendar is cleared and
     * given only that week and year, so it resolves to the first day of that week.
     */
    private Calendar getStartEndOfWeek(int week, int month, int year) {

        Calendar obj = Calendar.getInstance();
        obj.set(year, month, week);
        int weekNO = obj.get(Calendar.WEEK_OF_YEAR);
        if ((month == 11 && weekNO == 1)) {

            weekNO = 53;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.WEEK_OF_YEAR, weekNO);
        calendar.set(Calendar.YEAR, year);

        return calendar;
    }

}
