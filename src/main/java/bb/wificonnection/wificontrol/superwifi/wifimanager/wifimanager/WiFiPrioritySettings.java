/*
 * Edits four preferences held in SharedData: a strength difference in percent, a cooling period in
 * minutes, and two cooling-period switches. onCreate loads them into fields and sets up the views.
 * The seek bar listeners and onClick change only those fields, and onPause writes all four back,
 * so a change is kept when the screen is left, with no separate save step. Two header rows fold
 * and unfold their sections, with an arrow that shows the state.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class WiFiPrioritySettings extends Activity implements View.OnClickListener
{
	private Resources resources;	
	private TextView txtViewForCoolingPeriod,txtViewForCoolingPeriodOnOff,headername;
	private TextView txtViewForStrengthDifference;
	private ImageView imageView_back,imagwifipriorityarrow,imagautoboosterarrow;
	private SeekBar seekBaarForStrengthDiffrence;
	private SeekBar seekBaarForCoolingPeriod;
	private CheckBox checkBoxForCoolingPeriod,checkBoxForCoolingPeriodOnOff; 
	private RelativeLayout relativeLayoutForCoolingPeriodSeekBar,linearViewForWifiPriority,linearViewForAutoBooster,relativeAutoData,relativeWifiPriorityData;
	private LinearLayout linearLayoutOptions;
	
	
	private boolean  isCoolingPeriod;
	private boolean isCoolingPeriodOnOff;
	private int coolingPeriod; 
	private int  strengthDifferenceTime;
	/**
	 * Offset between cooling-period progress and minutes: minutes = progress + PROGRESS_STARTPOINT
	 * + 1, so progress 0 means 4 minutes.
	 */
	private final int PROGRESS_STARTPOINT=3;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.wifi_priority_settings);		
		resources=getResources();
		
		// Loaded before the views are set, so the initial progress values and labels come from the
		// stored values.
		strengthDifferenceTime=SharedData.get_Strength_Difference_Time(this);
		coolingPeriod=SharedData.get_Cooling_Period_Time(this);
		isCoolingPeriod=SharedData.get_Cooling_Period(this);
		isCoolingPeriodOnOff=SharedData.get_Cooling_Period_On_Off(this);
		
		headername=(TextView)findViewById(R.id.txt_headername);
		linearLayoutOptions=(LinearLayout)findViewById(R.id.linearLayoutForOptions);
		
		
		imageView_back=(ImageView)findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View view) 
			{
				finish();
			}
		});
	
		headername.setText(getResources().getString(R.string.strSettings));
		txtViewForCoolingPeriodOnOff=(TextView)findViewById(R.id.txtViewForCoolingPeriodOnOff);
		
		linearViewForWifiPriority=(RelativeLayout)findViewById(R.id.linearViewForWifiPriority);
		linearViewForAutoBooster=(RelativeLayout)findViewById(R.id.linearViewForAutoBooster);
		relativeAutoData=(RelativeLayout)findViewById(R.id.relativeLayoutForStrengthDifference);
		relativeWifiPriorityData=(RelativeLayout)findViewById(R.id.relativewifipriority);
		
		imagwifipriorityarrow=(ImageView)findViewById(R.id.imagwifipriorityarrow);
		imagautoboosterarrow=(ImageView)findViewById(R.id.imagautoboosterarrow);
		
		seekBaarForStrengthDiffrence=(SeekBar)findViewById(R.id.seekBaarForStrengthDiffrence);
		txtViewForStrengthDifference=(TextView)findViewById(R.id.txtViewForStrengthDifference);
		
		seekBaarForCoolingPeriod=(SeekBar)findViewById(R.id.seekBaarForCoolingPeriod);
		txtViewForCoolingPeriod=(TextView)findViewById(R.id.txtViewForCoolingPeriod);
		
		relativeLayoutForCoolingPeriodSeekBar=(RelativeLayout)findViewById(R.id.relativeLayoutForCoolingPeriodSeekBar);
		
		checkBoxForCoolingPeriod=(CheckBox)findViewById(R.id.checkBoxForCoolingPeriod);
		checkBoxForCoolingPeriodOnOff=(CheckBox)findViewById(R.id.checkBoxForCoolingPeriodOnOff);
		
		// Strength progress p means p+1 percent, so a stored 5 sets progress 4 and shows "5%". The
		// label is set by hand because the listener is attached only later.
		seekBaarForStrengthDiffrence.setProgress(strengthDifferenceTime-1);
		txtViewForStrengthDifference.setText(strengthDifferenceTime+"%");
		// Snaps the stored minutes to what the seek bar allows: anything up to 4 becomes 4, and an
		// odd value above 4 rounds up. So 7 becomes 8 (progress 4) and 10 stays 10 (progress 6).
		// onPause writes the snapped value back even if the user touches nothing.
		if(coolingPeriod <= (PROGRESS_STARTPOINT+1))
		{
			coolingPeriod=PROGRESS_STARTPOINT+1;
			
		}
		else
		{
			if(coolingPeriod%2 !=0)
			{
				coolingPeriod=coolingPeriod+1;
			}
			
		}
		int progressValue=(coolingPeriod-PROGRESS_STARTPOINT)-1;
		seekBaarForCoolingPeriod.setProgress(progressValue);
		txtViewForCoolingPeriod.setText(coolingPeriod+" Min");
		checkBoxForCoolingPeriod.setOnClickListener(this);
		checkBoxForCoolingPeriodOnOff.setOnClickListener(this);
		linearViewForAutoBooster.setOnClickListener(this);
		linearViewForWifiPriority.setOnClickListener(this);
		
		// The on/off box and the seek bar row follow the cooling-period box: enabled and visible
		// when it is set, disabled and gone when it is not. onClick repeats this when the box is
		// toggled.
		if(isCoolingPeriod)
		{  
			checkBoxForCoolingPeriod.setChecked(true);
			checkBoxForCoolingPeriodOnOff.setEnabled(true);
			checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.check_box_button);
			txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_largefont));
			relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.VISIBLE);
		}
		else
		{
			checkBoxForCoolingPeriod.setChecked(false);
			checkBoxForCoolingPeriodOnOff.setEnabled(false);	
			txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
			relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.GONE);
		}
		
		// The on/off box keeps its own stored state even while it is disabled.
		if(isCoolingPeriodOnOff)
		 {
			checkBoxForCoolingPeriodOnOff.setChecked(true);
		 }
		else
		 {
			checkBoxForCoolingPeriodOnOff.setChecked(false);
		 }
		
	  
		seekBaarForStrengthDiffrence.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				
			}			
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				// progress+1 is added as ints before the string is joined, so progress 4 gives
				// "5%", not "41%".
				txtViewForStrengthDifference.setText(progress+1+"%");
				strengthDifferenceTime=progress+1;			
			}
		});
	    
		
		seekBaarForCoolingPeriod.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{

			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{

			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				// The setProgress calls below re-enter this listener with fromUser false.
				// Returning here stops that re-entry from changing the minutes already set.
				if(!fromUser)
				{
					return;
				}
				
				// cooling period only takes even minute values
				if(((progress+PROGRESS_STARTPOINT+1)%2)==0)
				{
					seekBar.setProgress(progress);
					txtViewForCoolingPeriod.setText(progress+PROGRESS_STARTPOINT+1+" Min");
					coolingPeriod=progress+PROGRESS_STARTPOINT+1;
				}
				else
				{
					seekBar.setProgress(progress+1);
					txtViewForCoolingPeriod.setText((progress+1+PROGRESS_STARTPOINT+1)+" Min");
					coolingPeriod=progress+1+PROGRESS_STARTPOINT+1;
				}
				
			}
		});

		}
	public void onClick(View v)
	{
	
		// A CheckBox toggles itself before its click listener runs, so isChecked already gives the
		// new state.
		if(v.getId()==checkBoxForCoolingPeriod.getId())
		{
			if(checkBoxForCoolingPeriod.isChecked())
			{
				isCoolingPeriod=true;
				checkBoxForCoolingPeriodOnOff.setEnabled(true);				
				checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.check_box_button);
				txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.grey_text));
				relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.VISIBLE);
			}
			else
			{
				isCoolingPeriod=false;
				checkBoxForCoolingPeriodOnOff.setEnabled(false);
				checkBoxForCoolingPeriodOnOff.setButtonDrawable(R.drawable.dull_check_box_button);
				txtViewForCoolingPeriodOnOff.setTextColor(resources.getColor(R.color.deep_grey));
				relativeLayoutForCoolingPeriodSeekBar.setVisibility(View.GONE);
			}
		}
		else if(v.getId()==checkBoxForCoolingPeriodOnOff.getId())
		{
			if(checkBoxForCoolingPeriodOnOff.isChecked())
			{
				isCoolingPeriodOnOff=true;
			}	
			else
			{
				isCoolingPeriodOnOff=false;
			}
		}
		else if(v.getId()==linearViewForAutoBooster.getId())
		{
			// Each header toggles its section: a visible section becomes gone with a down arrow,
			// and any other state becomes visible with an up arrow.
			if(relativeAutoData.getVisibility()==View.VISIBLE)
			{
				imagautoboosterarrow.setImageResource(R.drawable.setting_down_arrow);
				relativeAutoData.setVisibility(View.GONE);
			}
			else
			{
				imagautoboosterarrow.setImageResource(R.drawable.setting_up_arrow);
				relativeAutoData.setVisibility(View.VISIBLE);
			}
			
		}
		else if(v.getId()==linearViewForWifiPriority.getId())
		{
			if(relativeWifiPriorityData.getVisibility()==View.VISIBLE)
			{
				imagwifipriorityarrow.setImageResource(R.drawable.setting_down_arrow);
				relativeWifiPriorityData.setVisibility(View.GONE);
			}
			else
			{
				imagwifipriorityarrow.setImageResource(R.drawable.setting_up_arrow);
				relativeWifiPriorityData.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		new StartFacebookEventTask(this).execute();
		// Finishes when an update dialog flag asks for exit or install; onPause still runs and
		// saves the settings.
		if(UpdateDialog.exitApp||UpdateDialog.installUpdate)
		{
			finish();
		}			
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Saves all four fields on every pause, whether or not they changed; coolingPeriod is
		// saved even while the cooling-period box is off.
		SharedData.set_Strength_Difference_Time(this,strengthDifferenceTime);
		SharedData.set_Cooling_Period_Time(this,coolingPeriod);
		SharedData.set_Cooling_Period(this,isCoolingPeriod);
		SharedData.set_Cooling_Period_On_Off(this,isCoolingPeriodOnOff);
		
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
}
