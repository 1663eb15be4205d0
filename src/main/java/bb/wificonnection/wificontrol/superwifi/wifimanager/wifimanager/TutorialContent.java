/*
 * Shows one of two tutorial screens, chosen by the TutorialType extra: 0 keeps the layout's
 * auto-booster content, and any other value swaps in the priority-order texts and images. The skip
 * button always ends the screen; only when tutorial_source is "main_menu" does it first open the
 * matching feature screen.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class TutorialContent extends Activity{

	private Button btnSkip;
	private TextView headername,txt_toptext,txt_bottext;
	private ImageView imageView_back,img_bottom,img_top;
	public static String TUOTORIAL_PREFRENCE = "TUOTORIAL_CONTENT_SCREEN";
	public static String TUOTORIAL_PREF = "TUOTORIAL_SKIP_MODE_PREF";
	public static String TUOTORIAL_AUTO = "TUOTORIAL_SKIP_MODE_AUTO";
	private int i = 0;
	private String strTutorialSource;
	private int type = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//for the keyboard hide 
		setContentView(R.layout.tutorial_new);

		headername = (TextView)findViewById(R.id.txt_headername);
		txt_toptext = (TextView)findViewById(R.id.txt_toptext);
		txt_bottext = (TextView)findViewById(R.id.txt_bottext);

		img_bottom = (ImageView)findViewById(R.id.img_bottom);
		img_top = (ImageView)findViewById(R.id.img_top);
		imageView_back = (ImageView)findViewById(R.id.imageView_back);
		imageView_back.setVisibility(View.GONE);

		// Defaults to 0 when the extra is absent, so the auto-booster tutorial is the default.
		type = getIntent().getIntExtra("TutorialType", 0);

		if(type == 0)
		{
			headername.setText(getResources().getString(R.string.strAutoBooster));
		}
		else
		{
			headername.setText(getResources().getString(R.string.strPriorityOrder));
			txt_toptext.setText(getResources().getString(R.string.strPriorityOrder_tutorial_help1));
			txt_bottext.setText(getResources().getString(R.string.strPriorityOrder_tutorial_help2));
			img_bottom.setImageResource(R.drawable.prefferedwifi_tut_bottom);
			img_top.setImageResource(R.drawable.prefferedwifi_tut_top);
		}

		btnSkip = (Button)findViewById(R.id.btnSkip);
		// The click handler calls equalsIgnoreCase on this value, so callers must pass a
		// tutorial_source extra.
		strTutorialSource = getIntent().getExtras().getString("tutorial_source");

		btnSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any source other than main_menu just closes the screen and returns to the
				// caller. From the main menu, type picks the next activity, and finish() keeps the
				// tutorial off the back stack.
				if(!strTutorialSource.equalsIgnoreCase("main_menu"))
				{
					finish();
				}
				else
				{
					if(type == 0)
					{
						startActivity(new Intent(TutorialContent.this,AutoBoosterActivity.class));
						finish();
					}
					else
					{
						startActivity(new Intent(TutorialContent.this,PrefferedWifiActivity.class));
						finish();
					}
				}
			}
		});
	}

}
