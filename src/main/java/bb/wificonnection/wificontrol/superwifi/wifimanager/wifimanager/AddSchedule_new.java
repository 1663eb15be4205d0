/*
 * Screen for creating one Wi-Fi on/off schedule. onCreate proposes a default name that no stored
 * schedule uses, fills in default times of 7:00 AM and 10:00 PM, and connects every control to the
 * shared onClick. Tapping a time field opens a 12-hour TimePickerDialog, whose listener stores the
 * 24-hour hour and minute in fields and in a Calendar, then writes formatted text back to the
 * field. Save checks the inputs in a fixed order and encodes the chosen days as digits. It then
 * rejects a name that is already stored, decides whether the off time falls on the next day, and
 * inserts one row through DbHandler before closing.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiSchedulerAttribute;

public class AddSchedule_new extends Activity implements OnClickListener {

    /**
     * Seven day toggles, Sunday to Saturday; Save maps them to the digits 1 to 7 in that order.
     */
    ToggleButton tglBtnSUN, tglBtnMON, tglBtnTUE, tglBtnWED, tglBtnTHU, tglBtnFRI, tglBtnSAT;
    EditText editTextForScheduleName, editTextForOnTime, editTextForOffTime;
    Button btnSave, btnCancel;
    DbHandler sqLiteDB;
    /**
     * Existing names that contain the base schedule name and end in a digit; filled once in
     * onCreate to pick the default name.
     */
    private ArrayList<String> schedule_name_list;
    /**
     * Every stored schedule, loaded once in onCreate; Save reads its own fresh copy for the
     * duplicate-name check.
     */
    private List<WiFiSchedulerAttribute> list = null;
    /**
     * Receives the repeat-day digits only when the off time falls on the next day; otherwise it is
     * stored as empty.
     */
    private String actual_repeat_day = "";
    /**
     * Digits of the chosen days, built on Save. Because it is a field it is reset to empty when a
     * duplicate name stops the save; otherwise the activity finishes right after inserting.
     */
    private String repeat_day = "";
    /**
     * Default name proposed in onCreate; clicking the name field selects all of its text only
     * while the text still equals this value.
     */
    private String schedule_name;
    private Resources resources;
    private TextView txt_headername;
    private ImageView imageView_back;

    private Calendar calendar, calendarForOnTime, calendarForOffTime;
    /**
     * Start at the current time and become the initial time of a picker when onCreateDialog builds
     * it; both time listeners overwrite them.
     */
    private int hour, min;

    /**
     * 24-hour on and off times that Save inserts; the defaults 7:00 and 22:00 match the starting
     * texts 7:00 AM and 10:00 PM, so Save works without opening a picker.
     */
    private int on_time_hour = 7;
    private int on_time_minute = 0;
    private int off_time_hour = 22;
    private int off_time_minute = 0;

    /**
     * Scratch values shared by both time listeners while they build the displayed text.
     */
    private String AM_PM, strTime;

    /**
     * Read from the launching Intent; when true, Save also opens WiFiScheduler_new before
     * finishing.
     */
    private boolean isCalledFromMain = false;


    /**
     * Ids passed to showDialog and matched in onCreateDialog to choose which listener the picker
     * gets.
     */
    static final int ON_TIME_DIALOG_ID = 0;
    static final int OFF_TIME_DIALOG_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, or the window feature request
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.add_schedule_new);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adView);
        MyApplication.showAdBanner(this, frameLayout);

        Intent intent = getIntent();
        isCalledFromMain = intent.getBooleanExtra("isCalledFromMain", false);

        schedule_name_list = new ArrayList<String>();

        resources = getResources();

        sqLiteDB = DbHandler.getInstanse(this);
        try {
            list = sqLiteDB.getAllScheduleData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Default name is the base schedule name plus the lowest unused trailing number
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Any existing name containing the base string and ending in a digit counts,
                // wherever the base string appears in it.
                String name = list.get(i).schedule_name;
                if (name.contains(resources.getString(R.string.strMySchedule)) && Character.isDigit(name.charAt(name.length() - 1))) {
                    schedule_name_list.add(list.get(i).schedule_name);
                }
            }
            if (schedule_name_list.size() > 0) {
                // The trailing digits of each name are read as its number. For example, names
                // ending in 1, 3 and 12 give a = [1, 3, 12].
                int [] a = new int[schedule_name_list.size()];
                for(int i = 0; i < a.length; i++){
                    a[i] = Utility.getTrailingNumber(schedule_name_list.get(i));
                }
                // Sorting lets position i be checked against the number i+1, so the first mismatch
                // gives the lowest free number. With a = [1, 3, 12], i = 0 matches and i = 1 finds
                // 3 instead of 2, giving the base name plus 2. With a = [1, 2, 3] every position
                // matches, and the last one gives the base name plus 4.
                Arrays.sort(a);
                for(int i = 0; i < a.length; i++){
                    // A repeated number also ends the search here: a = [1, 1] gives the base name
                    // plus 2 at i = 1.
                    if((i+1) != a[i]){
                        schedule_name = resources.getString(R.string.strMySchedule)+(i+1);
                        break;
                    } else {
                        if(i == a.length - 1){
                            schedule_name = resources.getString(R.string.strMySchedule)+(a.length+1);
                        }
                    }
                }
                if(schedule_name == "" || schedule_name == null){
                    schedule_name = resources.getString(R.string.strMySchedule)+"1";
                }
            } else {
                // No stored name matched, so numbering starts at 1; the same happens below when
                // nothing is stored at all.
                schedule_name = resources.getString(R.string.strMySchedule)+"1";
            }
        } else {
            schedule_name = resources.getString(R.string.strMySchedule)+"1";
        }

        editTextForScheduleName = (EditText) findViewById(R.id.editTextForScheduleName);
        editTextForOnTime = (EditText) findViewById(R.id.editTextForOnTime);
        editTextForOffTime = (EditText) findViewById(R.id.editTextForOffTime);

        tglBtnSUN = (ToggleButton) findViewById(R.id.tglBtnForSUN);
        tglBtnMON = (ToggleButton) findViewById(R.id.tglBtnForMON);
        tglBtnTUE = (ToggleButton) findViewById(R.id.tglBtnForTUE);
        tglBtnWED = (ToggleButton) findViewById(R.id.tglBtnForWED);
        tglBtnTHU = (ToggleButton) findViewById(R.id.tglBtnForTHU);
        tglBtnFRI = (ToggleButton) findViewById(R.id.tglBtnForFRI);
        tglBtnSAT = (ToggleButton) findViewById(R.id.tglBtnForSAT);

        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        LinearLayout linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
        linearLayoutForMenu2.setVisibility(View.GONE);

        txt_headername = (TextView) findViewById(R.id.txt_headername);
        txt_headername.setText(getResources().getString(R.string.strWiFiScheduler));

        imageView_back.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        editTextForOnTime.setOnClickListener(this);
        editTextForOffTime.setOnClickListener(this);

        tglBtnSUN.setOnClickListener(this);
        tglBtnMON.setOnClickListener(this);
        tglBtnTUE.setOnClickListener(this);
        tglBtnWED.setOnClickListener(this);
        tglBtnTHU.setOnClickListener(this);
        tglBtnFRI.setOnClickListener(this);
        tglBtnSAT.setOnClickListener(this);


        editTextForScheduleName.setText(schedule_name);
        editTextForOnTime.setText("7:00 AM");
        editTextForOffTime.setText("10:00 PM");

        editTextForScheduleName.setFocusableInTouchMode(true);
        editTextForScheduleName.setClickable(true);
        editTextForScheduleName.setSelectAllOnFocus(true);

        // Selection happens only while the text is still the proposed default, so the user can
        // replace it with one keystroke, while a name they have already edited is not selected
        // again.
        editTextForScheduleName.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (editTextForScheduleName.getText().toString().equals(schedule_name)) {
                    EditText editText = (EditText) v;
                    editText.selectAll();
                }
            }
        });

        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        calendarForOnTime = Calendar.getInstance();
        calendarForOffTime = Calendar.getInstance();
        // They start at the default 7:00 and 22:00, which Save compares if a picker is not opened.
        calendarForOnTime.set(Calendar.HOUR_OF_DAY, on_time_hour);
        calendarForOnTime.set(Calendar.MINUTE, on_time_minute);
        calendarForOffTime.set(Calendar.HOUR_OF_DAY, off_time_hour);
        calendarForOffTime.set(Calendar.MINUTE, off_time_minute);
    }

    @Override
    public void onClick(View currentView) {
        // One handler serves every registered view and dispatches on view id; the schedule name
        // field has its own listener and never reaches here.
        if (currentView.getId() == editTextForOnTime.getId()) {
            showDialog(ON_TIME_DIALOG_ID);
        } else if (currentView.getId() == imageView_back.getId()) {
            finish();
        } else if (currentView.getId() == editTextForOffTime.getId()) {
            showDialog(OFF_TIME_DIALOG_ID);
        } else if (currentView.getId() == tglBtnSUN.getId()) {
            if (tglBtnSUN.isChecked()) {
                tglBtnSUN.setChecked(true);
                tglBtnSUN.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnSUN.setChecked(false);
                tglBtnSUN.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnMON.getId()) {
            if (tglBtnMON.isChecked()) {
                tglBtnMON.setChecked(true);
                tglBtnMON.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnMON.setChecked(false);
                tglBtnMON.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnTUE.getId()) {
            if (tglBtnTUE.isChecked()) {
                tglBtnTUE.setChecked(true);
                tglBtnTUE.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnTUE.setChecked(false);
                tglBtnTUE.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnWED.getId()) {
            if (tglBtnWED.isChecked()) {
                tglBtnWED.setChecked(true);
                tglBtnWED.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnWED.setChecked(false);
                tglBtnWED.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnTHU.getId()) {
            if (tglBtnTHU.isChecked()) {
                tglBtnTHU.setChecked(true);
                tglBtnTHU.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnTHU.setChecked(false);
                tglBtnTHU.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnFRI.getId()) {
            if (tglBtnFRI.isChecked()) {
                tglBtnFRI.setChecked(true);
                tglBtnFRI.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnFRI.setChecked(false);
                tglBtnFRI.setBackgroundResource(R.drawable.unselected_week_day_button);
            }
        } else if (currentView.getId() == tglBtnSAT.getId()) {
            if (tglBtnSAT.isChecked()) {
                tglBtnSAT.setChecked(true);
                tglBtnSAT.setBackgroundResource(R.drawable.selected_week_day_button);
            } else {
                tglBtnSAT.setChecked(false);
                tglBtnSAT.setBackgroundResource(R.drawable.unselected_week_day_button);

            }
        } else if (currentView.getId() == btnSave.getId()) {
            if (editTextForScheduleName.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(AddSchedule_new.this, LanguageDB.strEnterScheduleName, Toast.LENGTH_SHORT).show();
            } else {
                if (!onTimeValidation(editTextForOnTime.getText().toString())) {
                    Toast.makeText(AddSchedule_new.this, LanguageDB.strEnterOnTime, Toast.LENGTH_SHORT).show();
                } else {
                    if (!offTimeValidation(editTextForOffTime.getText().toString())) {
                        Toast.makeText(AddSchedule_new.this, LanguageDB.strEnterOffTime, Toast.LENGTH_SHORT).show();
                    } else {
                        // Times are compared by their displayed text, so for example 7:00 AM for
                        // both is refused.
                        if (editTextForOnTime.getText().toString().equals(editTextForOffTime.getText().toString())) {
                            Toast.makeText(AddSchedule_new.this, LanguageDB.strEnterDifferentOnOffTime, Toast.LENGTH_SHORT).show();
                        } else {
                            if (!(tglBtnSUN.isChecked() ||
                                    tglBtnMON.isChecked() ||
                                    tglBtnTUE.isChecked() ||
                                    tglBtnWED.isChecked() ||
                                    tglBtnTHU.isChecked() ||
                                    tglBtnFRI.isChecked() ||
                                    tglBtnSAT.isChecked())) {
                                Toast.makeText(AddSchedule_new.this, LanguageDB.strSelectRepeatDays, Toast.LENGTH_SHORT).show();
                            } else {
                                // Days are appended in week order, so Monday, Wednesday and Friday
                                // give "246".
                                if (tglBtnSUN.isChecked()) {
                                    repeat_day = repeat_day + "1";
                                }
                                if (tglBtnMON.isChecked()) {
                                    repeat_day = repeat_day + "2";
                                }
                                if (tglBtnTUE.isChecked()) {
                                    repeat_day = repeat_day + "3";
                                }
                                if (tglBtnWED.isChecked()) {
                                    repeat_day = repeat_day + "4";
                                }
                                if (tglBtnTHU.isChecked()) {
                                    repeat_day = repeat_day + "5";
                                }
                                if (tglBtnFRI.isChecked()) {
                                    repeat_day = repeat_day + "6";
                                }
                                if (tglBtnSAT.isChecked()) {
                                    repeat_day = repeat_day + "7";
                                }
                                // Names are compared ignoring case but untrimmed, against stored
                                // schedules read fresh. A match shows a toast, clears repeat_day
                                // so a later Save starts clean, and returns without inserting. A
                                // read failure is only printed, and the save goes on.
                                try {
                                    List<WiFiSchedulerAttribute> s = sqLiteDB.getAllScheduleData();
                                    for (int i = 0; i < s.size(); i++) {
                                        WiFiSchedulerAttribute a = s.get(i);
                                        if (a.schedule_name.equalsIgnoreCase(editTextForScheduleName.getText().toString())) {
                                            Toast.makeText(AddSchedule_new.this, LanguageDB.strScheduleNameExists, Toast.LENGTH_SHORT).show();
                                            repeat_day = "";
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An off time at or before the on time falls on the next day
                                if (calendarForOffTime.before(calendarForOnTime) || editTextForOnTime.getText().toString().equals(editTextForOffTime.getText().toString())) {
                                    // With on 22:00 and off 6:00 the off calendar is earlier, so
                                    // the day digits are copied into actual_repeat_day; for the
                                    // default 7:00 to 22:00 it stays empty.
                                    calendarForOffTime.add(Calendar.DAY_OF_MONTH, 1);
                                    actual_repeat_day = actual_repeat_day + repeat_day;
                                } else {
                                    actual_repeat_day = "";
                                }
                                // The row takes the 24-hour fields, not the calendars, with the
                                // enabled flag passed as the string "true".
                                sqLiteDB.insertScheduleData(editTextForScheduleName.getText().toString(), on_time_hour, on_time_minute, off_time_hour, off_time_minute, repeat_day, actual_repeat_day, "true");
                                if (isCalledFromMain) {
                                    Intent intent = new Intent(AddSchedule_new.this, WiFiScheduler_new.class);
                                    startActivity(intent);
                                }
                                // Finishing after the insert returns to the previous screen, or
                                // leaves the newly started schedule list on top.
                                finish();
                            }
                        }
                    }
                }
            }
        } else if (currentView.getId() == btnCancel.getId()) {
            finish();
        }
    }

    /**
     * Only an empty string fails; the field text is not parsed as a time.
     */
    private boolean onTimeValidation(String onTime) {
        boolean isValid = true;
        if (onTime.equalsIgnoreCase("")) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Same rule as onTimeValidation, applied to the off time text.
     */
    private boolean offTimeValidation(String offTime) {
        boolean isValid = true;
        if (offTime.equalsIgnoreCase("")) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Stores the picked 24-hour time in the fields that Save inserts and in calendarForOnTime for
     * the next-day test, then shows it in 12-hour form. For example, 0:05 becomes 12:05 AM, 12:30
     * stays 12:30 PM, and 13:30 becomes 1:30 PM.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            strTime = "";
            on_time_hour = hour;
            on_time_minute = minute;

            calendarForOnTime.set(Calendar.HOUR_OF_DAY, hour);
            calendarForOnTime.set(Calendar.MINUTE, minute);

            // These fields are shared with onCreateDialog and offTimeSetListener; min is set here
            // and read below for the zero padding.
            AddSchedule_new.this.hour = on_time_hour;
            AddSchedule_new.this.min = on_time_minute;
            if (hour > 11) {
                AM_PM = LanguageDB.strPM;
                if (hour != 12) {
                    hour = hour - 12;
                    AddSchedule_new.this.hour = hour;
                }
            } else {
                if (hour == 0) {
                    hour = 12;
                    AddSchedule_new.this.hour = hour;
                }
                AM_PM = LanguageDB.strAM;
            }

            strTime = "" + hour;
            // Minutes below 10 get a leading zero, so nine o'clock and five minutes reads 9:05
            // rather than 9:5.
            if (min < 10) {
                strTime = strTime + ":0" + min + " " + AM_PM;
            } else {
                strTime = strTime + ":" + min + " " + AM_PM;
            }

            editTextForOnTime.setText(strTime);
        }
    };

    /**
     * Mirrors onTimeSetListener for the off time, writing off_time_hour, off_time_minute and
     * calendarForOffTime and setting the off time text.
     */
    TimePickerDialog.OnTimeSetListener offTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            strTime = "";
            off_time_hour = hour;
            off_time_minute = minute;

            calendarForOffTime.set(Calendar.HOUR_OF_DAY, hour);
            calendarForOffTime.set(Calendar.MINUTE, minute);

            AddSchedule_new.this.hour = off_time_hour;
            AddSchedule_new.this.min = off_time_minute;
            if (hour > 11) {
                AM_PM = LanguageDB.strPM;
                if (hour != 12) {
                    hour = hour - 12;
                    AddSchedule_new.this.hour = hour;
                }
            } else {
                if (hour == 0) {
                    hour = 12;
                    AddSchedule_new.this.hour = hour;
                }
                AM_PM = LanguageDB.strAM;
            }

            strTime = "" + hour;
            if (min < 10) {
                strTime = strTime + ":0" + min + " " + AM_PM;
            } else {
                strTime = strTime + ":" + min + " " + AM_PM;
            }

            editTextForOffTime.setText(strTime);
        }
    };


    /**
     * Both pickers use 12-hour mode and start from the hour and min fields; any other id gets
     * null. A managed dialog is kept after it is first built, so later showDialog calls for the
     * same id reuse it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case ON_TIME_DIALOG_ID:
                return new TimePickerDialog(this, onTimeSetListener, hour, min, false);
            case OFF_TIME_DIALOG_ID:
                return new TimePickerDialog(this, offTimeSetListener, hour, min, false);
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs StartFacebookEventTask on each resume, including the first one after onCreate.
        new StartFacebookEventTask(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back keeps the default behaviour, closing the screen without saving anything.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
