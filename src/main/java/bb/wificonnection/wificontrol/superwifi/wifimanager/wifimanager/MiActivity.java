/*
 * Shows the mipermissionactivity layout and closes as soon as onClickMibtn is called.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class MiActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mipermissionactivity);
		
	}
	
	
	/**
	 * Public with one View parameter, the signature an XML onClick binding requires.
	 */
	public void onClickMibtn(View v)
	{
		
		finish();
	}
}
