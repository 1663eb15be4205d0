/*
 * Runs a settings screen for the Wi-Fi tool. In onCreate it loads every stored preference from
 * SharedData into fields, finds the widgets, sets their initial state and attaches listeners.
 * After that, the click, touch and seek-bar handlers change only those fields and the widget look.
 * onPause writes the fields back, so edits are saved in one batch whenever the screen leaves the
 * foreground. The ongoing-notification switch is the exception: it is saved and broadcast the
 * moment it is clicked. Several headers expand or collapse their own group of options.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

/**
 * One activity acts as both click and touch listener, so onClick and onTouch each receive events
 * from many widgets and tell them apart by comparing view ids. Any widget registered in onCreate
 * needs a matching id branch, or its events are silently ignored.
 */
public class Settings_new extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Strength difference as a percentage. It is always one more than the strength seek bar's
	 * progress, so progress 0 means 1%.
	 */
	private int strengthDifferenceTime;
	/**
	 * Cooling period in minutes. onCreate normalises it to an even value of at least 4, and the
	 * seek bar's progress is this value minus 4.
	 */
	private int coolingPeriod ;
	/**
	 * Stored unit label shown on the dropdown button. Picking a unit in onTouch replaces it with
	 * the literal "kbps" or "mbps", and onPause saves it.
	 */
	private String displaySpeedUnit;
	/**
	 * These initial values never take effect: onCreate overwrites every preference field from
	 * SharedData before any handler can read it.
	 */
	private boolean isManageNotifications = true;
	private boolean isWiFiPriority;
	private boolean isWiFiScheduler;
	private boolean isBackgroundPrompts = true;
	private boolean isAutoBoostedPrompt;
	private boolean isWiFiSchedulerPrompt;
	private boolean isNotificationsSound = true;
	private boolean isCoolingPeriod;
	private boolean isCoolingPeriodOnOff;
	private boolean isOnGoingNotificationShow;
	/**
	 * Offset between seek-bar progress and cooling minutes: progress p maps to (p + 1) + 3 = p + 4
	 * minutes, so progress 0 is 4 Min and progress 4 is 8 Min.
	 */
	private final int PROGRESS_STARTPOINT = 3;

	private Resources resources;
	
    private RelativeLayout relativeLayoutForBackgroundPromptsSettings;
    private RelativeLayout relativeLayoutForCoolingPeriodSeekBar;
    private RelativeLayout relativeLayoutForNotificationSettings;
	private LinearLayout linearLayoutForDisplaySpeed;
	private RelativeLayout relativeLayoutForPushNotifications;
	private RelativeLayout relativeLayoutForPrompts;
	private RelativeLayout relativeLayoutForWiFiPriorityHeader;
	private RelativeLayout relativeLayoutForCheckSpeed;
	private RelativeLayout relativeLayoutForOnGoingNotificationHeader;

	private LinearLayout includesettingsWifiPriorityNew;
	private LinearLayout includesettingsCheckSpeedNew;
	private LinearLayout includesettingsPushNotificationNew;
	private LinearLayout includesettingsPromptsNew;
	private LinearLayout includesettingsOnGoingNotification;

	private Button btnForDisplaySpeed;
	private Button btnKBPS;
	private Button btnMBPS;
	private Button btnForManageNotifications;
	private Button btnForBackgroundPrompts;
	private Button btnNotificationTutorial;
	private Button btnBackgroundPromptTutorial;
	
	private SeekBar seekBaarForStrengthDiffrence;
	private SeekBar seekBaarForCoolingPeriod;

    private CheckBox checkBoxForCoolingPeriod;
	private CheckBox checkBoxForCoolingPeriodOnOff;
    private CheckBox checkBoxForNotificationsSound;
	private CheckBox checkBoxForManageNotifications;
	private CheckBox checkBoxForWiFiPriority;
	private CheckBox checkBoxForWiFiScheduler;
	private CheckBox checkBoxForBackgroundPrompts;
	private CheckBox checkBoxForAutoBoostedPrompt;
	private CheckBox checkBoxForWiFiSchedulerPrompt;
	private CheckBox checkBoxForOnGoingNotification;

	private TextView txtViewForStrengthDifference;
	private TextView txtViewForCoolingPeriod;
	private TextView txtViewForCoolingPeriodOnOff;
	private TextView txtViewForWiFiPriority;
	private TextView txtViewForWiFiScheduler;
	private TextView txtViewForAutoBoostedPrompt;
	private TextView txtViewForWiFiSchedulerPrompt;
	private TextView txtViewForWiFiPriorityHeader;
	private TextView txtViewForCheckSpeed;
	private TextView txtViewForPushNotifications;
	private TextView txtViewForPrompts;
	private TextView txtViewForOnGoingNotificationHeader;

	private ImageView imgViewForPushNotifications;
	private ImageView imgViewForPrompts;
	private ImageView imgViewForWiFiPriorityHeader;
	private ImageView imgViewForCheckSpeed;
	private ImageView imgViewForOnGoingNotificationHeader;

	/**
	 * Expanded state of the Push Notifications and Prompts sections. Both start false, so the
	 * first tap on either header always takes the expand branch, whatever the section's starting
	 * visibility. The other collapsible sections check their view's visibility instead.
	 */
	private boolean isNotificationListVisible;
	private boolean isBackgroundPromptListVisible;
	private ImageView imageView_back;
	private TextView txt_headername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView adds content, otherwise Android
		// throws, so this order must stay.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.settings_new);

		// All stored values are read before any widget is set up, because the initial widget
		// states below depend on these fields.
		strengthDifferenceTime = SharedData.get_Strength_Difference_Time(this);
		coolingPeriod = SharedData.get_Cooling_Period_Time(this);
		displaySpeedUnit = SharedData.get_Display_Speed_Unit(this);
		isManageNotifications = SharedData.get_Manage_Notifications(this);
		isWiFiPriority = SharedData.get_WiFi_Priority_Notifications(this);
		isWiFiScheduler = SharedData.get_WiFi_Scheduler_Notifications(this);
		isBackgroundPrompts = SharedData.get_Background_Prompts(this);
		isAutoBoostedPrompt = SharedData.get_Auto_Boosted_Background_Prompt(this);
		isWiFiSchedulerPrompt = SharedData.get_WiFi_Scheduler_Background_Prompt(this);
		isNotificationsSound = SharedData.get_Notification_Alert(this);
		isCoolingPeriod = SharedData.get_Cooling_Period(this);
		isCoolingPeriodOnOff  = SharedData.get_Cooling_Period_On_Off(this);
		isOnGoingNotificationShow = SharedData.get_Is_On_Going_Notification_Show(this);

		// Cached once and used for every colour lookup in the handlers.
		resources = getResources();   
		
		txtViewForCoolingPeriodOnOff = (TextView) findViewById(R.id.txtViewForCoolingPeriodOnOff);
	    seekBaarForStrengthDiffrence = (SeekBar) findViewById(R.id.seekBaarForStrengthDiffrence);
	    txtViewForStrengthDifference = (TextView) findViewById(R.id.txtViewForStrengthDifference);
	    seekBaarForCoolingPeriod = (SeekBar) findViewById(R.id.seekBaarForCoolingPeriod);
	    txtViewForCoolingPeriod = (TextView) findViewById(R.id.txtViewForCoolingPeriod);
	    txtViewForWiFiPriority = (TextView) findViewById(R.id.txtViewForWiFiPriority);
		txtViewForWiFiScheduler = (TextView) findViewById(R.id.txtViewForWiFiScheduler);
	    txtViewForAutoBoostedPrompt = (TextView) findViewById(R.id.txtViewForAutoBoostedPrompt);
	    txtViewForWiFiSchedulerPrompt = (TextView) findViewById(R.id.txtViewForWiFiSchedulerPrompt);
	    txtViewForWiFiPriorityHeader = (TextView) findViewById(R.id.txtViewForWiFiPriorityHeader);
	    txtViewForCheckSpeed = (TextView) findViewById(R.id.txtViewForCheckSpeed);
	    txtViewForPushNotifications = (TextView) findViewById(R.id.txtViewForPushNotifications);
	    txtViewForPrompts = (TextView) findViewById(R.id.txtViewForPrompts);
	    txtViewForOnGoingNotificationHeader = (TextView) findViewById(R.id.txtViewForOnGoingNotificationHeader);

	    imgViewForPushNotifications = (ImageView) findViewById(R.id.imgViewForPushNotifications);
	    imgViewForPrompts = (ImageView) findViewById(R.id.imgViewForPrompts);
	    imgViewForWiFiPriorityHeader = (ImageView) findViewById(R.id.imgViewForWiFiPriorityHeader);
	    imgViewForCheckSpeed = (ImageView) findViewById(R.id.imgViewForCheckSpeed);
		imgViewForOnGoingNotificationHeader = (ImageView) findViewById(R.id.imgViewForOnGoingNotificationHeader);

	    relativeLayoutForCoolingPeriodSeekBar = (RelativeLayout) findViewById(R.id.relativeLayoutForCoolingPeriodSeekBar);
	    relativeLayoutForNotificationSettings = (RelativeLayout) findViewById(R.id.relativeLayoutForNotificationSettings);
	    linearLayoutForDisplaySpeed = (LinearLayout) findViewById(R.id.linearLayoutForDisplaySpeed);
	    relativeLayoutForPushNotifications = (RelativeLayout) findViewById(R.id.relativeLayoutForPushNotifications);
	    relativeLayoutForPrompts = (RelativeLayout) findViewById(R.id.relativeLayoutForPrompts);
	    relativeLayoutForWiFiPriorityHeader = (RelativeLayout) findViewById(R.id.relativeLayoutForWiFiPriorityHeader);
	    relativeLayoutForCheckSpeed = (RelativeLayout) findViewById(R.id.relativeLayoutForCheckSpeed);
		relativeLayoutForOnGoingNotificationHeader = (RelativeLayout) findViewById(R.id.relativeLayoutForOnGoingNotificationHeader);
		relativeLayoutForBackgroundPromptsSettings = (RelativeLayout) findViewById(R.id.relativeLayoutForBackgroundPromptsSettings);

	    includesettingsWifiPriorityNew = (LinearLayout) findViewById(R.id.includesettingsWifiPriorityNew);
	    includesettingsCheckSpeedNew = (LinearLayout) findViewById(R.id.includesettingsCheckSpeedNew);
		includesettingsPushNotificationNew = (LinearLayout) findViewById(R.id.includesettingsPushNotificationNew);
		includesettingsPromptsNew = (LinearLayout) findViewById(R.id.includesettingsPromptsNew);
		includesettingsOnGoingNotification = (LinearLayout) findViewById(R.id.includesettingsOnGoingNotification);

		btnForDisplaySpeed = (Button) findViewById(R.id.btnForDisplaySpeed);
		btnKBPS = (Button) findViewById(R.id.btnKBPS);
		btnMBPS = (Button) findViewById(R.id.btnMBPS);
		btnForManageNotifications = (Button) findViewById(R.id.btnForManageNotifications);
		btnForBackgroundPrompts = (Button) findViewById(R.id.btnForBackgroundPrompts);
		btnNotificationTutorial = (Button) findViewById(R.id.btnNotificationTutorial);
		btnBackgroundPromptTutorial = (Button) findViewById(R.id.btnBackgroundPromptTutorial);

		checkBoxForCoolingPeriod = (CheckBox) findViewById(R.id.checkBoxForCoolingPeriod);
		checkBoxForCoolingPeriodOnOff = (CheckBox) findViewById(R.id.checkBoxForCoolingPeriodOnOff);
        checkBoxForManageNotifications = (CheckBox) findViewById(R.id.checkBoxForManageNotifications);
        checkBoxForWiFiPriority = (CheckBox) findViewById(R.id.checkBoxForWiFiPriority);
		checkBoxForWiFiScheduler = (CheckBox) findViewById(R.id.checkBoxForWiFiScheduler);
		checkBoxForBackgroundPrompts = (CheckBox) findViewById(R.id.checkBoxForBackgroundPrompts);
		checkBoxForNotificationsSound = (CheckBox) findViewById(R.id.checkBoxForNotificationsSound);
		checkBoxForAutoBoostedPrompt = (CheckBox) findViewById(R.id.checkBoxForAutoBoostedPrompt);
		checkBoxForWiFiSchedulerPrompt = (CheckBox) findViewById(R.id.checkBoxForWiFiSchedulerPrompt);
		checkBoxForOnGoingNotification = (CheckBox) findViewById(R.id.checkBoxForOnGoingNotification);

		btnForDisplaySpeed.setText(displaySpeedUnit);
		// The strength difference is shown as a percentage of the stored value. The thumb is
		// placed one below it, matching the +1 applied in the listener.
		seekBaarForStrengthDiffrence.setProgress(strengthDifferenceTime - 1);
        txtViewForStrengthDifference.setText(String.valueOf((strengthDifferenceTime)) + "%");


		// Cooling period is kept at an even number of minutes, at least 4
		if(coolingPeriod <= 4)  
		{
			coolingPeriod = 4;  

		}
		else
		{
			if ((coolingPeriod % 2) != 0) 
			{
				coolingPeriod = coolingPeriod + 1;  

			} 

		}
		// Progress is coolingPeriod - 4, e.g. 8 minutes gives progress 4. As with the strength
		// bar, no listener is attached yet, so the label is written on the next line.
		seekBaarForCoolingPeriod.setProgress(coolingPeriod-PROGRESS_STARTPOINT-1);
		txtViewForCoolingPeriod.setText(String.valueOf((coolingPeriod))+" "+ "Min");


		imageView_back =(ImageView) findViewById(R.id.imageView_back);
		txt_headername = (TextView) findViewById(R.id.txt_headername);
		txt_headername.setText(getResources().getString( R.string.strSettings));
		// Back only finishes the activity. The settings are still saved, because finishing goes
		// through onPause.
		imageView_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


		// Every view registered here is matched by id in onClick. Check boxes toggle their own
		// checked state before onClick runs, so the handler reads the new state.
		checkBoxForCoolingPeriod.setOnClickListener(this);
		checkBoxForCoolingPeriodOnOff.setOnClickListener(this);
		checkBoxForNotificationsSound.setOnClickListener(this);
		checkBoxForManageNotifications.setOnClickListener(this);
		checkBoxForWiFiPriority.setOnClickListener(this);
		checkBoxForWiFiScheduler.setOnClickListener(this);
		relativeLayoutForPushNotifications.setOnClickListener(this);
		relativeLayoutForPrompts.setOnClickListener(this);
		relativeLayoutForWiFiPriorityHeader.setOnClickListener(this);
		relativeLayoutForCheckSpeed.setOnClickListener(this);
		relativeLayoutForOnGoingNotificationHeader.setOnClickListener(this);
		checkBoxForBackgroundPrompts.setOnClickListener(this);
		checkBoxForAutoBoostedPrompt.setOnClickListener(this);
		checkBoxForWiFiSchedulerPrompt.setOnClickListener(this);
		checkBoxForOnGoingNotification.setOnClickListener(this);

		// The unit dropdown buttons use touch events rather than clicks, so they can show a
		// highlight on press and apply the choice on release.
		btnForDisplaySpeed.setOnTouchListener(this);
		btnKBPS.setOnTouchListener(this);
		btnMBPS.setOnTouchListener(this);

		btnForManageNotifications.setOnClickListener(this);
		btnForBackgroundPrompts.setOnClickListener(this);

		// The cooling-period master box sets whether the dependent on/off box is enabled and how
		// it looks, and whether the cooling seek bar is shown. It does not set that box's checked
		// state.
		if(isCoolingPeriod == true)
		{
			checkBoxForCoolingPeriod.setChecked(true); 
			checkBoxForCoolingPeriodOnOff.setEnabled(true);
			checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.check_box_button);
			txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.light_black));
		    relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.VISIBLE);
		}
		else
		{
			checkBoxForCoolingPeriod.setChecked(false);
			checkBoxForCoolingPeriodOnOff.setEnabled(false);
			checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.dull_check_box_button);
			txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.deep_grey));
			relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.GONE);
		}

		// The dependent box gets its stored checked state even while it is disabled, so the value
		// survives until the master box is switched on again.
		if(isCoolingPeriodOnOff == true)
		{
			checkBoxForCoolingPeriodOnOff.setChecked(true);
		}
		else
		{
			checkBoxForCoolingPeriodOnOff.setChecked(false);
		}

		// Only the checked state of the master and standalone boxes is set here. The enabled state
		// of the four sub-option boxes is set in onResume, which runs after onCreate.
		if(isManageNotifications == true)
		{
			checkBoxForManageNotifications.setChecked(true);
		}
		else
		{
			checkBoxForManageNotifications.setChecked(false);
		}

		if(isBackgroundPrompts == true)
		{
			checkBoxForBackgroundPrompts.setChecked(true);
		}
		else
		{
			checkBoxForBackgroundPrompts.setChecked(false);
		}

		if(isNotificationsSound == true)
		{
			checkBoxForNotificationsSound.setChecked(true);
		}
		else
		{
			checkBoxForNotificationsSound.setChecked(false);
		}

		if (isOnGoingNotificationShow == true)
		{
			checkBoxForOnGoingNotification.setChecked(true);
		}
		else
		{
			checkBoxForOnGoingNotification.setChecked(false);
		}

		// Applies any progress change, from the user or from code. The strength value therefore
		// always follows the thumb, without the even-number snapping the cooling bar uses.
		seekBaarForStrengthDiffrence.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{

			@Override
			public void onStopTrackingTouch(SeekBar arg0) 
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) 
			{

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,boolean arg2) 
			{

				// Example: progress 9 shows "10%" and sets the strength value to 10.
				txtViewForStrengthDifference.setText(String.valueOf((progress+1))+"%");
				strengthDifferenceTime = progress+1;

			}
		});

		// Only user-driven changes are handled here. Programmatic setProgress calls report
		// fromUser as false, which is why the snapping call inside does not re-enter this logic.
		seekBaarForCoolingPeriod.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{

			@Override
			public void onStopTrackingTouch(SeekBar arg0) 
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) 
			{

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,boolean fromUser) 
			{
				// Snap user changes to even minute values
				if (fromUser) 
				{			
					// Converts progress back to minutes, e.g. progress 4 gives (4 + 1) + 3 = 8.
					int value=(progress+1)+PROGRESS_STARTPOINT; 
					
					// An even minute value is accepted as it is. The thumb keeps its position and
					// the label and field take the value.
					if (value % 2 == 0) 
					{
						seekBaarForCoolingPeriod.setProgress(progress);
						txtViewForCoolingPeriod.setText(String.valueOf(value)+" "+"Min");
						coolingPeriod = value;
					} 
					else 
					{
						// An odd value moves the thumb one step right to the next even minute.
						// Example: progress 3 gives 7, so the thumb goes to progress 4, and the
						// label and field become (3 + 2) + 3 = 8.
						seekBaarForCoolingPeriod.setProgress((progress+1));
						txtViewForCoolingPeriod.setText(String.valueOf((progress+2)+PROGRESS_STARTPOINT)+" "+"Min");
						coolingPeriod = (progress+2)+PROGRESS_STARTPOINT; 
					}
				}
			}
		});


	}

	/**
	 * Dispatches by comparing the clicked view's id with each known widget in turn; the first
	 * match wins. Apart from the ongoing-notification box, branches only update fields and
	 * appearance. Nothing is persisted here, and onPause saves it all.
	 */
	@Override
	public void onClick  (View  v) 
	{

		if (v.getId()==checkBoxForCoolingPeriod.getId())
		{
			// The same appearance rules as in onCreate, applied when the master cooling box is
			// toggled. The dependent box keeps its checked value whether it is enabled or
			// disabled.
			if (checkBoxForCoolingPeriod.isChecked())
			{
				isCoolingPeriod = true;  
				checkBoxForCoolingPeriodOnOff.setEnabled(true);
				checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.check_box_button);
				txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.light_black));
			    relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.VISIBLE);
			}
			else
			{
				isCoolingPeriod = false;  
				checkBoxForCoolingPeriodOnOff.setEnabled(false);
				checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.dull_check_box_button);
				txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.deep_grey));
			    relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.GONE);		
			}  
		}
		else if (v.getId()==checkBoxForCoolingPeriodOnOff.getId())
		{
			// Only records the choice. The box can be clicked only while the master cooling box
			// has enabled it.
			if (checkBoxForCoolingPeriodOnOff.isChecked())
			{
				isCoolingPeriodOnOff = true;
			}
			else
			{
				isCoolingPeriodOnOff = false;
			}
		}
		else if (v.getId()==relativeLayoutForPushNotifications.getId())
		{
			// Collapsing hides the group and puts back the plain header colours and the down
			// arrow. Expanding shows the group, highlights the header, and refreshes the two
			// sub-options from the current fields.
			if(isNotificationListVisible)
			{
				isNotificationListVisible = false;
				includesettingsPushNotificationNew.setVisibility(View.GONE);
				relativeLayoutForPushNotifications.setBackgroundColor(resources.getColor(R.color.manager_grid_bg));
				txtViewForPushNotifications.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
				imgViewForPushNotifications.setBackgroundResource(R.drawable.setting_down_arrow);
			}
			else 
			{
				isNotificationListVisible = true;
				includesettingsPushNotificationNew.setVisibility(View.VISIBLE);
				relativeLayoutForPushNotifications.setBackgroundColor(resources.getColor(R.color.setting_list_selected));
				txtViewForPushNotifications.setTextColor(resources.getColor(R.color.white_button));
				imgViewForPushNotifications.setBackgroundResource(R.drawable.setting_up_arrow);

				// With the master switch on, the drawables and checked states come from the
				// remembered flags, and the text colour shows whether each is checked. The enabled
				// state is not touched here; it is left as onResume or the master switch last set
				// it.
				if(isManageNotifications == true)
				{
					checkBoxForWiFiPriority.setButtonDrawable(R.drawable.check_box_button);
					checkBoxForWiFiScheduler.setButtonDrawable(R.drawable.check_box_button);

					if(isWiFiPriority == true)
					{
						checkBoxForWiFiPriority.setChecked(true);
						txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.light_black));
					}
					else
					{
						checkBoxForWiFiPriority.setChecked(false);
						txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.deep_grey));
					}

					if(isWiFiScheduler == true)
					{
						checkBoxForWiFiScheduler.setChecked(true);
						txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.light_black));
					}
					else
					{
						checkBoxForWiFiScheduler.setChecked(false);
						txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.deep_grey));
					}
				}
				else
				{
					checkBoxForWiFiPriority.setEnabled(false);  
					checkBoxForWiFiScheduler.setEnabled(false);  
					checkBoxForWiFiPriority.setButtonDrawable(R.drawable.dull_check_box_button);
					checkBoxForWiFiScheduler.setButtonDrawable(R.drawable.dull_check_box_button);
					txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.deep_grey));
					txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.deep_grey));
				}
			}

		}

		else if (v.getId()==relativeLayoutForWiFiPriorityHeader.getId())
		{
			// This section tracks its state through the group's visibility, so it stays correct
			// whatever the layout's initial visibility is.
			if(includesettingsWifiPriorityNew.getVisibility()!=View.VISIBLE)
			{
				includesettingsWifiPriorityNew.setVisibility(View.VISIBLE);
				relativeLayoutForWiFiPriorityHeader.setBackgroundColor(resources.getColor(R.color.setting_list_selected));
				txtViewForWiFiPriorityHeader.setTextColor(resources.getColor(R.color.white_button));
				imgViewForWiFiPriorityHeader.setBackgroundResource(R.drawable.setting_up_arrow);
			}
			else 
			{
				includesettingsWifiPriorityNew.setVisibility(View.GONE);
				relativeLayoutForWiFiPriorityHeader.setBackgroundColor(resources.getColor(R.color.manager_grid_bg));
				txtViewForWiFiPriorityHeader.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
				imgViewForWiFiPriorityHeader.setBackgroundResource(R.drawable.setting_down_arrow);
			}

		}

		else if (v.getId()==relativeLayoutForCheckSpeed.getId())
		{
			if(includesettingsCheckSpeedNew.getVisibility()!=View.VISIBLE)
			{
				includesettingsCheckSpeedNew.setVisibility(View.VISIBLE);
				relativeLayoutForCheckSpeed.setBackgroundColor(resources.getColor(R.color.setting_list_selected));
				txtViewForCheckSpeed.setTextColor(resources.getColor(R.color.white_button));
				imgViewForCheckSpeed.setBackgroundResource(R.drawable.setting_up_arrow);
			}
			else 
			{
				includesettingsCheckSpeedNew.setVisibility(View.GONE);
				relativeLayoutForCheckSpeed.setBackgroundColor(resources.getColor(R.color.manager_grid_bg));
				txtViewForCheckSpeed.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
				imgViewForCheckSpeed.setBackgroundResource(R.drawable.setting_down_arrow);

				// Collapsing the speed section also closes the unit dropdown, so the list is not
				// still open the next time the section is expanded.
				if(linearLayoutForDisplaySpeed.getVisibility() == View.VISIBLE)
				{
					linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				}
			}

		}

		else if (v.getId()==relativeLayoutForOnGoingNotificationHeader.getId())
		{
			// Same expand and collapse pattern as the Wi-Fi priority section, keyed on the group's
			// visibility.
			if(includesettingsOnGoingNotification.getVisibility()!=View.VISIBLE)
			{
				includesettingsOnGoingNotification.setVisibility(View.VISIBLE);
				relativeLayoutForOnGoingNotificationHeader.setBackgroundColor(resources.getColor(R.color.setting_list_selected));
				txtViewForOnGoingNotificationHeader.setTextColor(resources.getColor(R.color.white_button));
				imgViewForOnGoingNotificationHeader.setBackgroundResource(R.drawable.setting_up_arrow);
			}
			else
			{
				includesettingsOnGoingNotification.setVisibility(View.GONE);
				relativeLayoutForOnGoingNotificationHeader.setBackgroundColor(resources.getColor(R.color.manager_grid_bg));
				txtViewForOnGoingNotificationHeader.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
				imgViewForOnGoingNotificationHeader.setBackgroundResource(R.drawable.setting_down_arrow);
			}

		}

		else if (v.getId()==checkBoxForManageNotifications.getId())
		{
			// Turning the master notification switch on enables both sub-options and restores
			// their checked states from isWiFiPriority and isWiFiScheduler.
			if (checkBoxForManageNotifications.isChecked())
			{
				checkBoxForManageNotifications.setChecked(true);
				checkBoxForWiFiPriority.setEnabled(true); 
				checkBoxForWiFiScheduler.setEnabled(true); 
				checkBoxForWiFiPriority.setButtonDrawable(R.drawable.check_box_button);
				checkBoxForWiFiScheduler.setButtonDrawable(R.drawable.check_box_button);

				if(isWiFiPriority == true)
				{
					checkBoxForWiFiPriority.setChecked(true);
					txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.light_black));
				}
				else
				{
					checkBoxForWiFiPriority.setChecked(false);
					txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.deep_grey));
				}

				if(isWiFiScheduler == true)
				{
					checkBoxForWiFiScheduler.setChecked(true);
					txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.light_black));
				}
				else
				{
					checkBoxForWiFiScheduler.setChecked(false);
					txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.deep_grey));
				}
				isManageNotifications = true;
			}
			else
			{
				// Turning it off disables and greys both sub-options but does not clear their
				// flags. Switching the master back on therefore restores the user's earlier
				// choices, and onPause still saves the old sub-option values.
				checkBoxForManageNotifications.setChecked(false);
				checkBoxForWiFiPriority.setEnabled(false);  
				checkBoxForWiFiScheduler.setEnabled(false); 
				checkBoxForWiFiPriority.setButtonDrawable(R.drawable.dull_check_box_button);
				checkBoxForWiFiScheduler.setButtonDrawable(R.drawable.dull_check_box_button);
				txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.deep_grey));
				txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.deep_grey));
				isManageNotifications = false;

			} 
		}

		else if (v.getId()==btnForManageNotifications.getId())
		{
		}

		else if (v.getId()==checkBoxForWiFiPriority.getId())
		{
			// Sub-option flags change only through these clicks. The text colour follows the
			// checked state: light black when on, deep grey when off.
			if (checkBoxForWiFiPriority.isChecked())
			{
				isWiFiPriority = true;
				txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.light_black));
			}
			else
			{
				isWiFiPriority = false;
				txtViewForWiFiPriority.setTextColor(resources.getColor(R.color.deep_grey));
			}  		

		}

		else if (v.getId()==checkBoxForWiFiScheduler.getId())
		{
			if (checkBoxForWiFiScheduler.isChecked())
			{
				isWiFiScheduler = true;
				txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.light_black));
			}
			else
			{
				isWiFiScheduler = false;
				txtViewForWiFiScheduler.setTextColor(resources.getColor(R.color.deep_grey));
			} 
		}

		else if (v.getId()==relativeLayoutForPrompts.getId())
		{

			// Same expand and collapse behaviour as the Push Notifications section, using its own
			// flag and the background-prompt sub-options.
			if(isBackgroundPromptListVisible)
			{
				isBackgroundPromptListVisible = false;
				includesettingsPromptsNew.setVisibility(View.GONE);
				relativeLayoutForPrompts.setBackgroundColor(resources.getColor(R.color.manager_grid_bg));
				txtViewForPrompts.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
				imgViewForPrompts.setBackgroundResource(R.drawable.setting_down_arrow);
			}
			else
			{
				isBackgroundPromptListVisible = true;
				includesettingsPromptsNew.setVisibility(View.VISIBLE);
				relativeLayoutForPrompts.setBackgroundColor(resources.getColor(R.color.setting_list_selected));
				txtViewForPrompts.setTextColor(resources.getColor(R.color.white_button));
				imgViewForPrompts.setBackgroundResource(R.drawable.setting_up_arrow);

				// With background prompts on, the two prompt sub-options get their normal drawable
				// and their stored checked state. Their enabled state comes from onResume or the
				// master prompt switch.
				if(isBackgroundPrompts == true)
				{
					checkBoxForAutoBoostedPrompt.setButtonDrawable(R.drawable.check_box_button);
					checkBoxForWiFiSchedulerPrompt.setButtonDrawable(R.drawable.check_box_button);

					if(isAutoBoostedPrompt == true)
					{
						checkBoxForAutoBoostedPrompt.setChecked(true);
						txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.light_black));
					}
					else
					{
						checkBoxForAutoBoostedPrompt.setChecked(false);
						txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.deep_grey));
					}

					if(isWiFiSchedulerPrompt == true)
					{
						checkBoxForWiFiSchedulerPrompt.setChecked(true);
						txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.light_black));
					}
					else
					{
						checkBoxForWiFiSchedulerPrompt.setChecked(false);
						txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.deep_grey));
					}
				}
				else
				{
					// With background prompts off, both prompt sub-options are disabled and
					// greyed. Their flags stay as they were.
					checkBoxForAutoBoostedPrompt.setEnabled(false);  
					checkBoxForWiFiSchedulerPrompt.setEnabled(false);  
					checkBoxForAutoBoostedPrompt.setButtonDrawable(R.drawable.dull_check_box_button);
					checkBoxForWiFiSchedulerPrompt.setButtonDrawable(R.drawable.dull_check_box_button);
					txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.deep_grey));
					txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.deep_grey));
				}
			}

		}
		else if (v.getId()==checkBoxForBackgroundPrompts.getId())
		{
			// Mirrors the notification master switch. Enabling restores the sub-options from
			// isAutoBoostedPrompt and isWiFiSchedulerPrompt. Disabling greys them out without
			// clearing those flags, so earlier choices come back when the switch is turned on
			// again.
			if (checkBoxForBackgroundPrompts.isChecked())
			{
				checkBoxForBackgroundPrompts.setChecked(true);
				checkBoxForAutoBoostedPrompt.setEnabled(true); 
				checkBoxForWiFiSchedulerPrompt.setEnabled(true);
				checkBoxForAutoBoostedPrompt.setButtonDrawable(R.drawable.check_box_button);
				checkBoxForWiFiSchedulerPrompt.setButtonDrawable(R.drawable.check_box_button);

				if(isAutoBoostedPrompt == true)
				{
					checkBoxForAutoBoostedPrompt.setChecked(true);
					txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.light_black));
				}
				else
				{
					checkBoxForAutoBoostedPrompt.setChecked(false);
					txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.deep_grey));
				}

				if(isWiFiSchedulerPrompt == true)
				{
					checkBoxForWiFiSchedulerPrompt.setChecked(true);
					txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.light_black));
				}
				else
				{
					checkBoxForWiFiSchedulerPrompt.setChecked(false);
					txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.deep_grey));
				}

				isBackgroundPrompts = true;
			}
			else
			{
				checkBoxForBackgroundPrompts.setChecked(false);
				checkBoxForAutoBoostedPrompt.setEnabled(false);  
				checkBoxForWiFiSchedulerPrompt.setEnabled(false); 
				checkBoxForAutoBoostedPrompt.setButtonDrawable(R.drawable.dull_check_box_button);
				checkBoxForWiFiSchedulerPrompt.setButtonDrawable(R.drawable.dull_check_box_button);
				txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.deep_grey));
				txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.deep_grey));

				isBackgroundPrompts = false;

			} 
		}

		else if (v.getId()==btnForBackgroundPrompts.getId())
		{
		}

		else if (v.getId()==btnBackgroundPromptTutorial.getId())
		{
		}

		else if (v.getId()==checkBoxForAutoBoostedPrompt.getId())
		{
			// The text colour tracks the checked state, the same way as the notification
			// sub-options.
			if (checkBoxForAutoBoostedPrompt.isChecked())
			{
				isAutoBoostedPrompt = true;
				txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.light_black));
			}
			else
			{
				isAutoBoostedPrompt = false;
				txtViewForAutoBoostedPrompt.setTextColor(resources.getColor(R.color.deep_grey));
			}  		

		}

		else if (v.getId()==checkBoxForWiFiSchedulerPrompt.getId())
		{
			if (checkBoxForWiFiSchedulerPrompt.isChecked())
			{
				isWiFiSchedulerPrompt = true;
				txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.light_black));
			}
			else
			{
				isWiFiSchedulerPrompt = false;
				txtViewForWiFiSchedulerPrompt.setTextColor(resources.getColor(R.color.deep_grey));
			} 
		}

		else if (v.getId()==checkBoxForNotificationsSound.getId())
		{
			// Only the field changes. The sound preference is written in onPause together with the
			// rest.
			if (checkBoxForNotificationsSound.isChecked())
			{
				isNotificationsSound = true;  	
			}
			else
			{
				isNotificationsSound = false;
			}
		}

		else if (v.getId()==checkBoxForOnGoingNotification.getId())
		{
			// Unlike every other option, this one is saved immediately and is not written in
			// onPause.
			if (checkBoxForOnGoingNotification.isChecked())
			{
				isOnGoingNotificationShow = true;
			}
			else
			{
				isOnGoingNotificationShow = false;
			}

			// The value is stored before the broadcast is sent, so a receiver that reads it from
			// SharedData on receipt already sees the new state.
			SharedData.set_Is_On_Going_Notification_Show(this,isOnGoingNotificationShow);

			// The broadcast carries only the action string "ON_GOING_NOTIFICATION" and no extras.
			// Any receiver has to read the preference itself.
			Intent onGoingIntent = new Intent();
			onGoingIntent.setAction("ON_GOING_NOTIFICATION");
			getBaseContext().sendBroadcast(onGoingIntent);
		}
	}

	/**
	 * Runs the speed-unit dropdown. ACTION_DOWN highlights the unit button being pressed, and
	 * ACTION_UP or ACTION_CANCEL applies the action. Returning true consumes every event, so the
	 * buttons' own touch handling never runs and other actions such as MOVE are swallowed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{

		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			if (v.getId()==btnForDisplaySpeed.getId())  
			{

			}
			else if (v.getId()==btnKBPS.getId())
			{
				// Pressed-state highlight. It is replaced by the selected colour when the touch
				// ends.
				btnKBPS.setBackgroundColor(resources.getColor(R.color.mainpagetop_headercolor));    

			}
			else if (v.getId()==btnMBPS.getId())
			{
				btnMBPS.setBackgroundColor(resources.getColor(R.color.mainpagetop_headercolor));    

			}   
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			if (v.getId()==btnForDisplaySpeed.getId())  
			{
				// Tapping the dropdown button flips the unit list between visible and gone.
				if (linearLayoutForDisplaySpeed.getVisibility()==View.GONE)
				{
					linearLayoutForDisplaySpeed.setVisibility(View.VISIBLE);				 
				}
				else
				{
					linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				} 
			}

			else if (v.getId()==btnKBPS.getId())
			{
				// Choosing a unit closes the list, copies the button's label onto the dropdown
				// button and records a fixed lowercase unit string. That string, not the label, is
				// what gets saved and shown on the next onCreate.
				linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				btnForDisplaySpeed.setText(btnKBPS.getText());    
				btnKBPS.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_selautoboost_border));    
				displaySpeedUnit = "kbps";

			}
			else if (v.getId()==btnMBPS.getId())
			{
				linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				btnForDisplaySpeed.setText(btnMBPS.getText());    
				btnMBPS.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_selautoboost_border));    
				displaySpeedUnit = "mbps";
			}   
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL) 
		{

			// A cancelled gesture, for example when a scrolling parent takes over the touch, is
			// treated the same as a release: it still toggles the list or selects the unit.
			if (v.getId()==btnForDisplaySpeed.getId())  
			{  
				if (linearLayoutForDisplaySpeed.getVisibility()==View.GONE)
				{
					linearLayoutForDisplaySpeed.setVisibility(View.VISIBLE);  
				}
				else
				{
					linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				} 

			}
			else if (v.getId()==btnKBPS.getId())
			{  
				linearLayoutForDisplaySpeed.setVisibility(View.GONE);	
				btnForDisplaySpeed.setText(btnKBPS.getText());  
				btnKBPS.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_selautoboost_border));
				displaySpeedUnit = "kbps";

			}
			else if (v.getId()==btnMBPS.getId())
			{ 
				linearLayoutForDisplaySpeed.setVisibility(View.GONE);
				btnForDisplaySpeed.setText(btnMBPS.getText()); 
				btnMBPS.setBackgroundColor(resources.getColor(R.color.manager_grid_bg_selautoboost_border));
				displaySpeedUnit = "mbps";

			}   
		}  
		// Always consumed, whatever the action or view.
		return true;
	}

	@Override
	protected void onResume() 
	{ 

		super.onResume();
		new StartFacebookEventTask(Settings_new.this).execute();	

		// Every resume sets the four sub-option boxes' enabled state and drawable from their
		// master switches.
		checkBoxForManageNotifications.setVisibility(View.VISIBLE);
		// These lines run after onCreate and on every return to the screen. The header expand
		// branches rely on them for enabled state, because those branches do not re-enable the
		// sub-options.
		checkBoxForWiFiPriority.setEnabled(isManageNotifications);
		checkBoxForWiFiScheduler.setEnabled(isManageNotifications);
		checkBoxForAutoBoostedPrompt.setEnabled(isBackgroundPrompts);
		checkBoxForWiFiSchedulerPrompt.setEnabled(isBackgroundPrompts);
		checkBoxForWiFiPriority.setButtonDrawable(isManageNotifications ? R.drawable.check_box_button : R.drawable.dull_check_box_button);
		checkBoxForWiFiScheduler.setButtonDrawable(isManageNotifications ? R.drawable.check_box_button : R.drawable.dull_check_box_button);
		checkBoxForAutoBoostedPrompt.setButtonDrawable(isBackgroundPrompts ? R.drawable.check_box_button : R.drawable.dull_check_box_button);
		checkBoxForWiFiSchedulerPrompt.setButtonDrawable(isBackgroundPrompts ? R.drawable.check_box_button : R.drawable.dull_check_box_button);

		// These are static flags on UpdateDialog. If either is set, this screen closes as soon as
		// it resumes, and onPause still runs and saves the current values.
		if(UpdateDialog.exitApp == true || UpdateDialog.installUpdate == true)
		{
			finish();
		}
	}

	@Override
	protected void onPause() 
	{
		// Saving here covers every way of leaving the screen, including the back arrow and the
		// update flags in onResume. Changes live only in the fields until this runs.
		super.onPause();

		SharedData.set_Strength_Difference_Time(this, strengthDifferenceTime);
		// Saves the normalised even value, e.g. a stored 7 comes back as 8 even if the slider was
		// never moved.
		SharedData.set_Cooling_Period_Time(this, coolingPeriod);
		SharedData.set_Display_Speed_Unit(this, displaySpeedUnit);
		SharedData.set_Cooling_Period(this, isCoolingPeriod);
		SharedData.set_Cooling_Period_On_Off(this, isCoolingPeriodOnOff);
		SharedData.set_Manage_Notifications(this, isManageNotifications);
		SharedData.set_WiFi_Priority_Notifications(this, isWiFiPriority);
		SharedData.set_WiFi_Scheduler_Notifications(this, isWiFiScheduler);
		SharedData.set_Background_Prompts(this, isBackgroundPrompts);
		SharedData.set_Auto_Boosted_Background_Prompt(this, isAutoBoostedPrompt);
		SharedData.set_WiFi_Scheduler_Background_Prompt(this, isWiFiSchedulerPrompt);
		SharedData.set_Notification_Alert(this, isNotificationsSound);
	}
}
