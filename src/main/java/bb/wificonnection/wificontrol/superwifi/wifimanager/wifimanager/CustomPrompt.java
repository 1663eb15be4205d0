/*
 * Shows one of several app prompts as a single Dialog whose body is chosen when it is created. A
 * constructor stores the context, a prompt id, the message and optionally a header. onCreate loads
 * a base layout holding a ViewStub, and createDialogById swaps the stub for the layout matching
 * that id and wires its buttons. Button taps report an outcome string to the OnMyDialogResult
 * listener registered through setDialogResult: usually a localized Yes, No, OK, Cancel or Set-now
 * resource string, or the edited text for the location editor. The data-usage prompt also reads
 * hourly, daily, weekly and monthly hotspot totals from DbHandler and formats them as KB or MB
 * text.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiDataUsageAttribute;

/**
 * Holds one prompt's inputs until onCreate runs. None of the button handlers call dismiss, so the
 * listener's finish callback is where the caller closes the dialog; until a listener is set, taps
 * do nothing in this class.
 */
public class CustomPrompt extends Dialog{

    /**
     * Prompt ids passed in as viewId, and createDialogById switches on them to pick the layout and
     * button wiring. The values 0 to 11 are all distinct, so each id selects at most one case.
     */
    public static final int SAVE_PROMPT = 0;
    public static final int DELETE_PROMPT = 1;
    public static final int WIFI_ENABLE_PROMPT = 2;
    public static final int SEARCH_OPEN_NET_PROMPT = 3;
    public static final int CUSTOM_MENU = 4;
    public static final int LOCATION_EDIT = 5;
    public static final int CLEAR_HISTORY_PROMPT = 6;
    public static final int ALERT_PROMPT = 7;
    public static final int DATA_ANALYTICS_PROMPT = 8;
    public static final int MI_PERMISSION_PROMPT = 9;
    public static final int LOLLYPOP_PERMISSION_PROMPT = 10;
    public static final int WIDGET_INFO_PROMPT = 11;
    /**
     * Used for resource strings, toasts and the DbHandler lookup.
     */
    Context context;
    /**
     * Location text as it was when the editor opened. The touch listener compares against it, and
     * the cancel button returns it.
     */
    String originalText;
    /**
     * Placeholder from viewstubfile. A ViewStub can be inflated only once, so each dialog instance
     * shows exactly one prompt layout.
     */
    ViewStub viewStub;
    /**
     * Chooses the switch case in createDialogById.
     */
    private int viewId;
    /**
     * msg is the body text, or the starting text for the location editor. headertxt is set only by
     * the five-argument constructor and stays null otherwise.
     */
    private String msg,headertxt;
    private Resources resources;
    /**
     * The pattern "##.##" prints at most two decimals and drops trailing zeros, so 1.50 prints as
     * "1.5" and 2.0 as "2".
     */
    private  DecimalFormat decimalFormat;
    /**
     * Captured at construction, so getTodayData asks for the day on which the dialog was built,
     * not the day it is shown.
     */
    private Calendar calendar;
    /**
     * Assigned only in the data-usage case, right before the usage getters read it.
     */
    DbHandler sqLite;

    /**
     * Constructor for prompts without a header. dialogType is not stored, because viewId alone
     * selects the prompt. It creates the formatter and calendar that the usage getters read.
     */
    public CustomPrompt(Context context,int dialogType,int viewId, String msg) {
        super(context);
        this.context=context;
        this.viewId=viewId;
        this.msg=msg;
        resources=context.getResources();
        decimalFormat = new DecimalFormat("##.##");
        calendar=Calendar.getInstance();
    }

    /**
     * Constructor for prompts that display headertxt, such as the MI permission, alert and
     * clear-history prompts.
     */
    public CustomPrompt(Context context, int dialogType, int viewId, String msg,String headerText) {
        super(context);
        this.context=context;
        this.viewId=viewId;
        this.msg=msg;
        resources=context.getResources();
        headertxt=headerText;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens, even in the location editor, whose
        // EditText can take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Android accepts window feature requests only before content is added, so this must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewstubfile);


        // This lookup works only after setContentView has put the base layout in place.
        viewStub = (ViewStub) findViewById(R.id.viewStub1);

        // The stub has to be found first, because every case inflates it.
        createDialogById(viewId);


    }

    /**
     * Each case sets the stub's layout before calling inflate(), since the stub uses that resource
     * only at inflate time. It then finds the inflated views by id, which works because they
     * replace the stub in the same hierarchy, and attaches ripple listeners. Several cases share
     * custom_dialog_new and differ only in texts and result strings. The switch reads the viewId
     * field rather than the parameter, and an id that matches no case leaves only the base layout.
     */
    private void createDialogById(int viewId2) {
        switch (viewId) {
            case DATA_ANALYTICS_PROMPT:
                viewStub.setLayoutResource(R.layout.hotapot_datausage_prompt);
                viewStub.inflate();
                TextView txtViewForLastHour =(TextView)findViewById(R.id.txtViewForLastHourUsage);
                TextView txtViewForToday=(TextView)findViewById(R.id.txtViewForTodayUsage);
                TextView txtViewForThisWeek=(TextView)findViewById(R.id.txtViewForLastWeekUsage);
                TextView txtViewForThisMonth=(TextView)findViewById(R.id.txtViewForLastMonthUsage);
                // Must be assigned before the getters below run. Each getter catches any
                // exception, including one from a missing handler, and falls back to "0.00 KB".
                sqLite=DbHandler.getInstanse(context);
                // Each text view gets one formatted total, for example "1.5 MB" or "0.00 KB".
                txtViewForLastHour.setText(getLastHour());
                txtViewForToday.setText(getTodayData());
                txtViewForThisWeek.setText(getWeekData());
                txtViewForThisMonth.setText(getThisMonth());
                RippleView btnok = (RippleView) findViewById(R.id.btnOk);
                btnok.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strOK));


                        }

                    }
                });

                break;
            case WIDGET_INFO_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_widget);
                viewStub.inflate();

                // The widget-info layout has a single OK button that reports strOK.
                RippleView btnLuckyPatcherOk = (RippleView) findViewById(R.id.btnOk);
                btnLuckyPatcherOk.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strOK));


                        }

                    }
                });
                break;
            case LOLLYPOP_PERMISSION_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_lollypop);
                viewStub.inflate();

                // In the Lollipop layout the only button is btnSetNow, and it reports strSetNow.
                RippleView btnLollypopOk = (RippleView) findViewById(R.id.btnSetNow);
                btnLollypopOk.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strSetNow));


                        }

                    }
                });
                break;
            case MI_PERMISSION_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                TextView ets = (TextView) findViewById(R.id.txtViewForCustomDialog);
                TextView txtHeader = (TextView) findViewById(R.id.txtViewForCustomDialogHeader);
                // headertxt is null here when the four-argument constructor was used.
                txtHeader.setText(headertxt);
                // In this prompt the button at the yes position is labelled cancel and reports
                // strCancel, while the no-position button is labelled set-now and reports
                // strSetNow. Callers must compare result strings, not button positions.
                TextView txtViewForOKButton = (TextView) findViewById(R.id.btnYes11);
                RippleView okid = (RippleView) findViewById(R.id.btnYes);

                RippleView btnCancelMIDialog = (RippleView) findViewById(R.id.btnNo);
                TextView btnNoLabel = (TextView) findViewById(R.id.btnNo11);
                txtViewForOKButton.setText(context.getResources().getString(R.string.strCancelCaps));
                btnNoLabel.setText(context.getResources().getString(R.string.strSetNow));

                ets.setText(msg);
                btnCancelMIDialog.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strSetNow));


                        }

                    }
                });
                okid.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strCancel));


                        }

                    }
                });

                break;
            case ALERT_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                TextView ets2 = (TextView) findViewById(R.id.txtViewForCustomDialog);
                TextView txtHeader2 = (TextView) findViewById(R.id.txtViewForCustomDialogHeader);
                RippleView btnYes = (RippleView) findViewById(R.id.btnYes);
                // Hiding the yes button and relabelling the no button as OK leaves a single button
                // that reports strOK.
                btnYes.setVisibility(View.GONE);
                RippleView btnNo2 = (RippleView) findViewById(R.id.btnNo);
                TextView btnNoLabel2 = (TextView) findViewById(R.id.btnNo11);
                btnNoLabel2.setText(context.getResources().getString(R.string.strOK));

                txtHeader2.setText(headertxt);
                ets2.setText(msg);
                btnNo2.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strOK));


                        }

                    }
                });
                break;
            case CLEAR_HISTORY_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                TextView ets3 = (TextView) findViewById(R.id.txtViewForCustomDialog);
                RippleView btnYes2 = (RippleView) findViewById(R.id.btnYes);
                RippleView btnNo3 = (RippleView) findViewById(R.id.btnNo);

                TextView txtHeader3 = (TextView) findViewById(R.id.txtViewForCustomDialogHeader);
                txtHeader3.setText(headertxt);
                ets3.setText(msg);
                // headertxt is dereferenced here, so this prompt needs the header constructor.
                // When the header equals strAutoBooster, the buttons read Retry and Cancel but
                // still report strYes and strNo.
                if (headertxt.equalsIgnoreCase(context.getResources().getString(R.string.strAutoBooster))) {
                    TextView btnNoLabel3 = (TextView) findViewById(R.id.btnNo11);
                    TextView btnYesLabel = (TextView) findViewById(R.id.btnYes11);
                    btnYesLabel.setText("Retry");
                    btnNoLabel3.setText("Cancel");

                }


                btnYes2.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strYes));


                        }

                    }
                });

                btnNo3.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strNo));


                        }

                    }
                });

                break;
            case LOCATION_EDIT:
                viewStub.setLayoutResource(R.layout.location_edit_dialog_new);
                viewStub.inflate();
                // Declared final so the anonymous save listener can read its text.
                final EditText editTextForLocationEdit = (EditText) findViewById(R.id.editTextForLocationEdit);
                RippleView btnForCancelDialog = (RippleView) findViewById(R.id.btnForCancelDialog);
                RippleView btnEditLocationSave = (RippleView) findViewById(R.id.btnEditLocationSave);

                editTextForLocationEdit.setText(msg);
                // Makes the field focusable and selects everything on focus, so typing replaces
                // the prefilled location instead of appending to it.
                editTextForLocationEdit.setClickable(true);
                editTextForLocationEdit.setFocusable(true);
                editTextForLocationEdit
                        .setSelectAllOnFocus(true);
                originalText = msg;

                editTextForLocationEdit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        EditText edstring = (EditText) v;

                        // Select-all applies only while the text still equals the original. Once
                        // edited, a touch just places the cursor. Returning false lets the
                        // EditText handle the touch normally, including focus and cursor
                        // placement.
                        if (edstring.getText().toString()
                                .equals(originalText)) {
                            edstring.selectAll();
                        }
                        return false;
                    }
                });

                btnEditLocationSave.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {
                            // Blank input such as "   " trims to empty and only shows the toast.
                            // Otherwise the untrimmed text is passed to the listener.
                            if (editTextForLocationEdit
                                    .getText().toString() != null && !editTextForLocationEdit
                                    .getText().toString().trim()
                                    .equalsIgnoreCase("")) {

                                onMyDialogResult.finish(editTextForLocationEdit.getText().toString());

                            } else {
                                // The dialog stays open, so the user can type a location and tap
                                // save again.
                                Toast.makeText(context, "Please add location",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });

                originalText = msg;

                btnForCancelDialog.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                    @Override
                    public void onComplete(RippleView rippleView) {

                        if (onMyDialogResult != null) {

                            // Cancel hands back the original text, so by value alone the caller
                            // cannot tell a cancel from saving unchanged text.
                            onMyDialogResult.finish(originalText);


                        }

                    }
                });
                break;
            case WIFI_ENABLE_PROMPT:
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                // No header text is set here, so the header view shows whatever custom_dialog_new
                // defines.
                TextView ets31 = (TextView) findViewById(R.id.txtViewForCustomDialog);
                RippleView btnYes21 = (RippleView) findViewById(R.id.btnYes);
                RippleView btnNo31 = (RippleView) findViewById(R.id.btnNo);
                ets31.setText(msg);

                btnYes21.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            // A tap reports strYes, and the matching no button reports strNo; the
                            // caller knows which question was asked from the prompt it opened.
                            onMyDialogResult.finish(context.getResources().getString(R.string.strYes));


                        }

                    }
                });

                btnNo31.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strNo));


                        }

                    }
                });
                break;
            case SEARCH_OPEN_NET_PROMPT:
                // Same Yes/No wiring as the Wi-Fi prompt; only the message differs.
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                RippleView searchNetYes = (RippleView) findViewById(R.id.btnYes);
                RippleView searchNetNo = (RippleView) findViewById(R.id.btnNo);
                TextView searchNetMessage = (TextView) findViewById(R.id.txtViewForCustomDialog);
                searchNetMessage.setText(msg);

                searchNetYes.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strYes));


                        }

                    }
                });

                searchNetNo.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strNo));


                        }

                    }
                });
                break;
            case DELETE_PROMPT:
                // Same Yes/No wiring. The caller decides what a strYes result deletes.
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                RippleView deletePromptYes = (RippleView) findViewById(R.id.btnYes);

                RippleView deletePromptNo = (RippleView) findViewById(R.id.btnNo);
                TextView deleteTextMsg = (TextView) findViewById(R.id.txtViewForCustomDialog);
                deleteTextMsg.setText(msg);

                deletePromptYes.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strYes));


                        }

                    }
                });


                deletePromptNo.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strNo));


                        }

                    }
                });
                break;
            case SAVE_PROMPT:
                // Same Yes/No wiring, reporting strYes or strNo for the save question.
                viewStub.setLayoutResource(R.layout.custom_dialog_new);
                viewStub.inflate();
                RippleView savePromptYes = (RippleView) findViewById(R.id.btnYes);
                RippleView savePromptNo = (RippleView) findViewById(R.id.btnNo);
                TextView savePromptText = (TextView) findViewById(R.id.txtViewForCustomDialog);
                savePromptText.setText(msg);


                savePromptYes.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

                    public void onComplete(RippleView rippleView) {

                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strYes));


                        }


                    }
                });
                savePromptNo.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        if (onMyDialogResult != null) {

                            onMyDialogResult.finish(context.getResources().getString(R.string.strNo));


                        }

                    }
                });

                break;
        }

    }

    /**
     * Null until setDialogResult is called. Every handler checks it before calling finish.
     */
    OnMyDialogResult onMyDialogResult;

    public void setDialogResult(OnMyDialogResult onMyDialogResult) {
        this.onMyDialogResult = onMyDialogResult;
    }

    /**
     * Receives one result string per qualifying tap. Because the dialog is not dismissed here,
     * repeated taps call it repeatedly.
     */
    public interface OnMyDialogResult {
        void finish(String result);
    }

    /**
     * Formats the hourly hotspot list. Any exception from the query or formatting yields "0.00
     * KB".
     */
    public String getLastHour() {
        try {
            List<WiFiDataUsageAttribute> mListBSsid = sqLite
                    .getAllHotspotDataUsageHourly();
            return getFormatted_Data(mListBSsid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00 KB";
    }
    /**
     * method is used to get today data usage list by SSID WISE.
     *
     * @return String
     */
    public String getTodayData() {
        // Day, month and year come from the calendar field. Calendar.MONTH is zero-based, so March
        // is passed as 2.
        try {
            List<WiFiDataUsageAttribute> lastWeekDate = sqLite
                    .getTodayHotspotWifiWiseDataUsage(
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.YEAR));

            return getFormatted_Data(lastWeekDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00 KB";
    }

    /**
     * method is used to get data of weekly usage list by SSID WISE.
     *
     * @return String
     */
    public String getWeekData() {
        // A fresh Calendar, so the week is computed relative to the moment of the call.
        Calendar curr = Calendar.getInstance();
        try {
            List<WiFiDataUsageAttribute> lastWeekData = sqLite
                    .getWeeklyHotspotWifiWiseDataUsage(
                            curr.get(Calendar.DAY_OF_MONTH),
                            curr.get(Calendar.MONTH), curr.get(Calendar.YEAR));
            return getFormatted_Data(lastWeekData);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "0.00 KB";
    }

    /**
     * method is used to get data of monthly usage list by SSID WISE.
     *
     * @return String
     */
    public String getThisMonth() {
        Calendar curr = Calendar.getInstance();
        try {
            // Only month and year are passed, with the month zero-based, so December is 11.
            List<WiFiDataUsageAttribute> lastMonthData = sqLite
                    .getMonthlyHotspotWifiWiseDataUsage(
                            curr.get(Calendar.MONTH), curr.get(Calendar.YEAR));

            return getFormatted_Data(lastMonthData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00 KB";
    }

    /**
     * A null or empty list yields "0.00 KB". Otherwise it takes the first entry's receive_data and
     * send_data, treats them as bytes, divides each by 1024 and adds them to get KB. Below 1024 KB
     * the result is printed as KB; otherwise it is divided by 1024 again and printed as MB.
     */
    public String getFormatted_Data(List<WiFiDataUsageAttribute> mDataUsageList) {

        // Writes the list size to standard output, using 0 for a null list.
        System.out.println("123456 todays applist size = "+ (mDataUsageList == null ? 0 : mDataUsageList.size()));
        if (mDataUsageList != null && mDataUsageList.size() > 0) {

            long phoneReceive=0,phoneSend=0;
            for( int i=0; i<mDataUsageList.size(); i++) {

                phoneReceive = mDataUsageList.get(0).receive_data;
                phoneSend = mDataUsageList.get(0).send_data;
            }
            // The casts to float come before the division, so 2560 bytes gives 2.5 KB instead of
            // the 2 that long division would give. Example: receive 1,048,576 and send 524,288
            // give 1024 + 512 = 1536 KB.
            float tempAllappDataSum = (float) mDataUsageList.get(0).receive_data / 1024 + (float) mDataUsageList.get(0).send_data / 1024;
            // An exact zero returns the fixed "0.00 KB" text, because the formatter alone would
            // print "0".
            if (tempAllappDataSum == (float)0){
                return "0.00 KB";
            }else if (tempAllappDataSum < (float)1024) {
                return decimalFormat.format(tempAllappDataSum) + " KB";
            } else {
                // Continuing the 1536 KB example: 1536 / 1024 = 1.5, which prints as "1.5 MB".
                tempAllappDataSum /= (float)1024;
                return decimalFormat.format(tempAllappDataSum) + " MB";
            }
        }
        // Reached only for a null or empty list.
        return "0.00 KB";
    }

}
