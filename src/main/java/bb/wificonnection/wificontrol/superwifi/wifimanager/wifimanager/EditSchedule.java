/*
 * Lets the user edit one stored Wi-Fi schedule and save it back to the database. onCreate binds
 * the views and takes the row id from the launching intent, then initData loads that row and fills
 * the name field, the two time fields and the weekday toggles. The two time pickers rewrite the
 * on/off time fields and their calendars, and Save checks the form, rebuilds the day string and
 * writes the row through DbHandler. When the edited schedule is the one recorded in the
 * WIFI_OFF_TIME preferences, Save copies the new off time, name and status there too. The hour,
 * min, strTime and AM_PM fields are scratch state shared by getTime and both picker listeners.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Calendar;

import mig.DbHandler.DbHandler;
import mig.DbHandler.WiFiSchedulerAttribute;

public class EditSchedule extends Activity implements OnClickListener{

		/**
		 * Dialog ids passed to showDialog and switched on in onCreateDialog; the two values must
		 * stay distinct.
		 */
		static final int ON_TIME_DIALOG_ID = 0;
		static final int OFF_TIME_DIALOG_ID = 1;
		/**
		 * hour and min are overwritten by every time format and every dialog creation, so they
		 * hold no lasting value. The on/off fields start at -1 and change only when a picker
		 * fires.
		 */
		private int hour, min,off_time_hour = -1, off_time_minute = -1, on_time_hour = -1, on_time_minute = -1;
		private String strTime, AM_PM;
		EditText editTextForScheduleName, editTextForOnTime, editTextForOffTime;
		ToggleButton tglBtnSUN, tglBtnMON, tglBtnTUE, tglBtnWED, tglBtnTHU, tglBtnFRI, tglBtnSAT;
		Button btnSave, btnCancel;
		private ImageView imgViewForMenu1, imgViewForMenu2;
		private TextView txt_headername;
		private DbHandler sqLiteDB;
		private WiFiSchedulerAttribute wiFiSchedulerAttribute;
		private ImageView imageView_back;
		/**
		 * repeat_day is built only on Save, one digit per checked day, Sunday as 1 through
		 * Saturday as 7.
		 */
		private String repeat_day="", actual_repeat_day = "";
		/**
		 * Both calendars start at the current instant in onCreate; the pickers replace only their
		 * hour and minute.
		 */
		private Calendar calendarForOnTime, calendarForOffTime;
		/**
		 * Database id of the schedule being edited, read from the "edit_schedule" intent extra.
		 */
		private int id;
		
		
		/**
		 * Stores the picked off time as raw 24-hour values, then shows it in 12-hour form, e.g.
		 * 13:30 becomes "1:30 " plus strPM.
		 */
		TimePickerDialog.OnTimeSetListener offTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	         strTime="";
	         off_time_hour=hourOfDay;
	         off_time_minute=minute;	           
	         calendarForOffTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	         calendarForOffTime.set(Calendar.MINUTE,minute);
	         
	         // The shared hour field is then reshaped for display, so off_time_hour keeps the
	         // 24-hour value that Save writes.
	         hour=off_time_hour;
	         min=off_time_minute;
	         
				// Hours 12 to 23 are PM and lose 12, except 12 itself; hour 0 shows as 12 AM, e.g.
				// 0:05 gives "12:05 " plus strAM.
				if (hourOfDay > 11) {
					AM_PM = LanguageDB.strPM;
					if (hourOfDay != 12) {
						hour = hourOfDay - 12;
					}
				} else {
					if (hourOfDay == 0) {
						hour = 12;
					}
					AM_PM = LanguageDB.strAM;
				}
				strTime = "" + hour;
				// Minutes under 10 get a leading zero so 7:05 does not show as 7:5.
				if (min < 10) {
					strTime += ":0" + min + " " + AM_PM;
				} else {
					strTime += ":" + min + " " + AM_PM;
				}
	         
	        editTextForOffTime.setText(strTime);
	        }
	    };

	    /**
	     * Same conversion as the off-time listener, but it fills the on-time fields, calendar and
	     * text box.
	     */
	    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
	        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	         strTime="";
	         on_time_hour=hourOfDay;
	         on_time_minute=minute;	           
	         calendarForOnTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	         calendarForOnTime.set(Calendar.MINUTE,minute);
	         
	         hour=on_time_hour;
	         min=on_time_minute;
	         
				if (hourOfDay > 11) {
					AM_PM = LanguageDB.strPM;
					if (hourOfDay != 12) {
						hour = hourOfDay - 12;
					}
				} else {
					if (hourOfDay == 0) {
						hour = 12;
					}
					AM_PM = LanguageDB.strAM;
				}
				strTime = "" + hour;
				if (min < 10) {
					strTime += ":0" + min + " " + AM_PM;
				} else {
					strTime += ":" + min + " " + AM_PM;
				}
	           

	        editTextForOnTime.setText(strTime);
	        }
	    };  
		
		
		/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The no-title feature must be requested before setContentView, or the window call
			// fails.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.add_schedule_new);
			sqLiteDB = DbHandler.getInstanse(this);

			// Fails if the activity is started without extras, so every launcher must supply
			// "edit_schedule".
			id = getIntent().getExtras().getInt("edit_schedule");	
			calendarForOnTime = Calendar.getInstance();
			calendarForOffTime = Calendar.getInstance();

			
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
			LinearLayout linearLayoutForMenu2 = (LinearLayout)findViewById(R.id.linearLayoutForMenu2);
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

			// Runs last because it needs sqLiteDB, id and every view bound above.
			initData();
		}

		/**
		 * Loads the row for id and reflects it in the form without touching the on/off sentinel
		 * fields, so an unchanged time is later taken from wiFiSchedulerAttribute.
		 */
		private void initData() {
			wiFiSchedulerAttribute = sqLiteDB
					.getEditScheduleData(id);
			editTextForScheduleName
					.setText(wiFiSchedulerAttribute.schedule_name);
			// Puts the cursor after the loaded name instead of at its start.
			Selection.setSelection(editTextForScheduleName.getText(),
					editTextForScheduleName.getText().length());
			editTextForOnTime.setText(getTime(
					wiFiSchedulerAttribute.on_time_hour,
					wiFiSchedulerAttribute.on_time_minute));
			editTextForOffTime.setText(getTime(
					wiFiSchedulerAttribute.off_time_hour,
					wiFiSchedulerAttribute.off_time_minute));

			
			// The stored day string is read digit by digit, e.g. "147" checks Sunday, Wednesday
			// and Saturday; any other character is ignored.
			String word = wiFiSchedulerAttribute.repeat_day;
			
			
			if (word == null || word == "" || word.length() == 0) {
				word = wiFiSchedulerAttribute.repeat_day;

			}
			String bits = word;
			char chars[] = bits.toCharArray();

			// each digit 1..7 marks a selected weekday, Sunday first
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '1') {
					tglBtnSUN.setChecked(true);
					tglBtnSUN.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				if (chars[i] == '2') {
					tglBtnMON.setChecked(true);
					tglBtnMON.setBackgroundResource(R.drawable.selected_week_day_button);

				}
				if (chars[i] == '3') {
					tglBtnTUE.setChecked(true);
					tglBtnTUE.setBackgroundResource(R.drawable.selected_week_day_button);

				}
				if (chars[i] == '4') {
					tglBtnWED.setChecked(true);
					tglBtnWED.setBackgroundResource(R.drawable.selected_week_day_button);

				}
				if (chars[i] == '5') {
					tglBtnTHU.setChecked(true);
					tglBtnTHU.setBackgroundResource(R.drawable.selected_week_day_button);

				}
				if (chars[i] == '6') {
					tglBtnFRI.setChecked(true);
					tglBtnFRI.setBackgroundResource(R.drawable.selected_week_day_button);

				}
				if (chars[i] == '7') {
					tglBtnSAT.setChecked(true);
					tglBtnSAT.setBackgroundResource(R.drawable.selected_week_day_button);

				}
			}
			
		}

		/**
		 * Converts a 24-hour time to display text, e.g. (0, 0) gives "12:00 " plus strAM and (12,
		 * 45) gives "12:45 " plus strPM. It leaves the result in the shared hour, min, strTime and
		 * AM_PM fields.
		 */
		private String getTime(int hour, int min) {
			this.hour = hour;
			this.min = min;
			if (hour > 11) {
				AM_PM = LanguageDB.strPM;
				if (hour != 12) {
					this.hour = hour - 12;
				}
			} else {
				if (hour == 0) {
					this.hour = 12;
				}
				AM_PM = LanguageDB.strAM;
			}

			strTime = "" + this.hour;
			if (this.min < 10) {
				strTime += ":0" + this.min + " " + AM_PM;
			} else {
				strTime += ":" + this.min + " " + AM_PM;
			}
			return strTime;

		}

		@Override
		public void onClick(View v) {

			
			// Every click in the screen comes here and is routed by comparing view ids.
			if (v.getId() == editTextForOnTime.getId()) {
				showDialog(ON_TIME_DIALOG_ID);
			} else if (v.getId() == imageView_back.getId()) {
				finish();

			} else if (v.getId() == editTextForOffTime.getId()) {
				showDialog(OFF_TIME_DIALOG_ID);
			}
			else if (v.getId()==tglBtnSUN.getId())
			{
				// A ToggleButton has already flipped its checked state when onClick runs, so the
				// setChecked call only repeats it. The background swap is what makes the selection
				// visible.
				if (tglBtnSUN.isChecked())
				{
					tglBtnSUN.setChecked(true);
					tglBtnSUN.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnSUN.setChecked(false);
					tglBtnSUN.setBackgroundResource(R.drawable.unselected_week_day_button);
		
				}
			}
			
			else if (v.getId()==tglBtnMON.getId())
			{
				if (tglBtnMON.isChecked())
				{
					tglBtnMON.setChecked(true);
					tglBtnMON.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnMON.setChecked(false);
					tglBtnMON.setBackgroundResource(R.drawable.unselected_week_day_button);
		
				}
			}
			
			else if (v.getId()==tglBtnTUE.getId())
			{
				if (tglBtnTUE.isChecked())
				{
					tglBtnTUE.setChecked(true);
					tglBtnTUE.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnTUE.setChecked(false);
					tglBtnTUE.setBackgroundResource(R.drawable.unselected_week_day_button);
				}
			}
			
			
			else if (v.getId()==tglBtnWED.getId())
			{
				if (tglBtnWED.isChecked())
				{
					tglBtnWED.setChecked(true);
					tglBtnWED.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnWED.setChecked(false);
					tglBtnWED.setBackgroundResource(R.drawable.unselected_week_day_button);
		
				}
			}
			
			
			else if (v.getId()==tglBtnTHU.getId())
			{
				if (tglBtnTHU.isChecked())
				{
					tglBtnTHU.setChecked(true);
					tglBtnTHU.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnTHU.setChecked(false);
					tglBtnTHU.setBackgroundResource(R.drawable.unselected_week_day_button);
				}
			}
			
			else if (v.getId()==tglBtnFRI.getId())
			{
				if (tglBtnFRI.isChecked())
				{
					tglBtnFRI.setChecked(true);
					tglBtnFRI.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnFRI.setChecked(false);
					tglBtnFRI.setBackgroundResource(R.drawable.unselected_week_day_button);
				}
			}
			
			else if (v.getId()==tglBtnSAT.getId())
			{
				if (tglBtnSAT.isChecked())
				{
					tglBtnSAT.setChecked(true);
					tglBtnSAT.setBackgroundResource(R.drawable.selected_week_day_button);
				}
				else
				{
					tglBtnSAT.setChecked(false);
					tglBtnSAT.setBackgroundResource(R.drawable.unselected_week_day_button);
				}
			}
			
			else if (v.getId() == btnSave.getId()) {
				
				// Save checks, in order, for a blank trimmed name, identical on and off text, and
				// no checked day. The first failure shows a toast and keeps the screen open. Equal
				// text means equal hour and minute, since both fields use the same format.
				if (editTextForScheduleName.getText().toString().trim()
						.equalsIgnoreCase(""))
					
				{
					Toast.makeText(this,	LanguageDB.strEnterScheduleName,
							Toast.LENGTH_SHORT).show();
				}
				
				else if (editTextForOnTime.getText().toString().equals(editTextForOffTime.getText().toString()))
				{
					Toast.makeText(this,LanguageDB.strEnterDifferentOnOffTime, Toast.LENGTH_SHORT).show();
			
				}
				else if (!tglBtnSUN.isChecked() && !tglBtnMON.isChecked() && !tglBtnTUE.isChecked() && !tglBtnWED.isChecked() && !tglBtnTHU.isChecked() && !tglBtnFRI.isChecked() && !tglBtnSAT.isChecked())
				{
					Toast.makeText(this,LanguageDB.strSelectRepeatDays, Toast.LENGTH_SHORT).show();
				}
				else {			
					
					// The digits follow fixed day order rather than click order, e.g. Monday and
					// Friday always give "26", which initData can read back.
					if(tglBtnSUN.isChecked())
					{
						repeat_day = repeat_day + "1";
					}
					if(tglBtnMON.isChecked())
					{
						repeat_day = repeat_day + "2";
					}
					if(tglBtnTUE.isChecked())
					{
						repeat_day = repeat_day + "3"; 
					}
					if(tglBtnWED.isChecked())
					{
						repeat_day = repeat_day + "4";
					}
					if(tglBtnTHU.isChecked())
					{
						repeat_day = repeat_day + "5"; 
					}
					if(tglBtnFRI.isChecked())
					{
						repeat_day = repeat_day + "6";
					}
					if(tglBtnSAT.isChecked())
					{
						repeat_day = repeat_day + "7";
					}	
					
					// These fields stay -1/-1 until the picker sets them, so -1/-1 means the stored
					// time is kept.
					if(on_time_hour==-1 && on_time_minute==-1)
					{
						on_time_hour=wiFiSchedulerAttribute.on_time_hour;
						on_time_minute=wiFiSchedulerAttribute.on_time_minute;
					}
					
					if(off_time_hour==-1 && off_time_minute==-1)
					{
						off_time_hour=wiFiSchedulerAttribute.off_time_hour;
						off_time_minute=wiFiSchedulerAttribute.off_time_minute;
					}
			try {
				// The off calendar moves one day ahead when it is earlier than the on calendar or
				// both texts match. actual_repeat_day is then appended with the day string;
				// otherwise it is emptied.
				if (calendarForOffTime.before(calendarForOnTime) || editTextForOnTime.getText().toString().equals(editTextForOffTime.getText().toString()))
				{
					calendarForOffTime.add(Calendar.DATE, 1);
					actual_repeat_day +=  repeat_day;
					
				}
				else
				{
					
					actual_repeat_day = "";
				}

				// Writes the row under the loaded id with the edited name, the chosen or kept
				// times, and the new day string.
				sqLiteDB.updateEditSchedule( wiFiSchedulerAttribute.id, editTextForScheduleName.getText().toString(), on_time_hour,
						on_time_minute, off_time_hour, off_time_minute,
						repeat_day);

					// Mode 0 is private to the app. The block records the off time of the schedule
					// currently marked active.
					SharedPreferences pref=		getSharedPreferences("WIFI_OFF_TIME", 0);
					// Compares against the name loaded before editing, ignoring case, so a renamed
					// active schedule is still found. If no name is stored, getString returns null
					// and equalsIgnoreCase is false, leaving the preferences untouched.
					if(wiFiSchedulerAttribute.schedule_name.equalsIgnoreCase(pref.getString("CURRENT_SCHEDULE_NAME", null)))
					{
						 SharedPreferences.Editor e = pref.edit();
						 e.putInt("OFF_TIME_HOUR",off_time_hour);
							e.putInt("OFF_TIME_MIN",off_time_minute);
							e.putString("CURRENT_SCHEDULE_NAME",editTextForScheduleName.getText().toString());
							e.putString("CURRENT_SCHEDULE_STATUS",wiFiSchedulerAttribute.schedule_status);

							
								// commit writes synchronously, after the database update above.
								e.commit();
					}

					} catch (Exception e) {
						// Any exception from the database update or the preference writes ends
						// here with this one message.
						Toast.makeText(this,LanguageDB.strScheduleNameExists, Toast.LENGTH_SHORT).show();
					}
					// Runs after both the success and the exception paths, so Save always closes
					// the screen once validation passes.
					finish();
				}

			}
			 else if (v.getId() == btnCancel.getId()) {
				finish();
			}
		}


		
		@Override
		protected Dialog onCreateDialog(int id) {
			// Each picker opens at the stored time from the database row. Activity-managed dialogs
			// are built once per id and then reused, so reopening a picker keeps its last
			// position.
			switch (id) {
			case ON_TIME_DIALOG_ID:
				hour = wiFiSchedulerAttribute.on_time_hour;
				min = wiFiSchedulerAttribute.on_time_minute;
				return new TimePickerDialog(this, onTimeSetListener, hour, min, false);

			case OFF_TIME_DIALOG_ID:
				hour = wiFiSchedulerAttribute.off_time_hour;
				min = wiFiSchedulerAttribute.off_time_minute;
				return new TimePickerDialog(this, offTimeSetListener, hour, min, false);
			}
			return null;
		}

		
		@Override
		protected void onResume() {
			super.onResume();

			// Starts this task each time the screen comes back to the front, not only on first
			// creation.
			new StartFacebookEventTask(this).execute();	

			// Closes the screen while either UpdateDialog flag is set, so it cannot stay open
			// during exit or an update install.
			if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
				finish();
			}
		}

		@Override
		protected void onPause() {
			super.onPause();

		}
		
		@Override
		public void onBackPressed() {
			// Back acts like Cancel and closes the screen without saving.
			finish();
		}
	}
