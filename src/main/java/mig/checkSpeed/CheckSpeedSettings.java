/*
 * Lets the user switch the displayed speed unit between kbps and mbps, with the choice stored
 * through SharedData. onCreate reads the saved unit and highlights the matching label and toggle
 * image. Each tap on the toggle flips the unit, saves it and swaps the highlight. The unit field
 * mirrors the saved value, so a tap can pick the direction without reading the store again.
 */
package mig.checkSpeed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;

import mig.DbHandler.DbHandler;

public class CheckSpeedSettings extends Activity {
	private TextView headername;
	private ImageView imageView_back;
	private LinearLayout linearLayoutForMenu2;
	private Button txtViewCheckSpeedClearHistory;
	DbHandler db;
	private Resources resources;
	private ImageButton btnKbps;
	private TextView txt_kbps;
	private TextView txt_mbps;
	/**
	 * Holds the in-memory copy of the saved unit; it is compared case-insensitively and is written
	 * here only as lowercase "kbps" or "mbps".
	 */
	private String unit;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.check_speed_settings_new);

		resources = getResources();
		
		db = DbHandler.getInstanse(this);
		btnKbps = (ImageButton) findViewById(R.id.btnKbps);
		txt_kbps = (TextView) findViewById(R.id.txt_kbps);
		txt_mbps = (TextView) findViewById(R.id.txt_mbps);
		headername = (TextView) findViewById(R.id.txt_headername);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		linearLayoutForMenu2.setVisibility(View.INVISIBLE);

		imageView_back = (ImageView) findViewById(R.id.imageView_back);

		imageView_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		headername.setText(getResources().getString(R.string.strSettings));

		btnKbps.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTextColor();
			}
		});
		
		// Only "kbps", in any case, selects kbps; every other saved value shows mbps as selected.
		unit = SharedData.get_Display_Speed_Unit(CheckSpeedSettings.this);
		if(unit.equalsIgnoreCase("kbps")){
			txt_kbps.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_largefont));
			txt_mbps.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
			btnKbps.setImageResource(R.drawable.kbps_togglebg);
		}else{
			txt_kbps.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_smallfont));
			txt_mbps.setTextColor(resources.getColor(R.color.mainpage_grid_textcolor_largefont));
			btnKbps.setImageResource(R.drawable.mbps_togglebg);
		}
	}

	/**
	 * Despite its name, this flips and saves the unit. "mbps" in any case switches to kbps, and
	 * anything else switches to mbps. For example, "MBPS" becomes kbps and "kbps" becomes mbps.
	 * The stored value, the field, the label colours and the toggle image all change together.
	 */
	private void setTextColor() {

		if (unit.equalsIgnoreCase("mbps")) {
			txt_kbps.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_largefont));
			txt_mbps.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_smallfont));

			SharedData.set_Display_Speed_Unit(CheckSpeedSettings.this,
					SpeedConstent.SPEED_UNIT_KBPS);
			// Matches the constant just saved, so the field and the store stay equal.
			unit = "kbps";

			btnKbps.setImageResource(R.drawable.kbps_togglebg);

		} else {
			SharedData.set_Display_Speed_Unit(CheckSpeedSettings.this,
					SpeedConstent.SPEED_UNIT_MBPS);
			unit = "mbps";
			txt_kbps.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_smallfont));
			txt_mbps.setTextColor(resources
					.getColor(R.color.mainpage_grid_textcolor_largefont));

			btnKbps.setImageResource(R.drawable.mbps_togglebg);

		}

	}

	public void onResume() {
		super.onResume();
		new StartFacebookEventTask(this)
		.execute();
		
		// The same UpdateDialog check as the history screen: this screen closes on resume when
		// either flag is set.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
	}

	protected void onPause() {
		super.onPause();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}
}
