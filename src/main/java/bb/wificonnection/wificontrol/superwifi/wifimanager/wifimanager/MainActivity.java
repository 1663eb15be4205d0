/*
 * Start-up activity that shows the start screen layout, then at once forwards to the main menu if
 * the privacy policy was accepted or to the privacy policy dialog if not, closes the splash screen
 * and finishes itself. While it is still alive, resuming or pausing while UpdateDialog reports an
 * update dialog as showing also finishes it.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.MainActivityEngine;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.SpleshScreen;
import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Timer;

import mig.slider.MainMenuNew;

public class MainActivity extends MainActivityEngine {
	Intent i2;
	Handler han;
	Timer timer;
	boolean check = false;
	int count1 = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startscreen);

		// A static flag on the splash screen class, set before forwarding begins.
		SpleshScreen.shouldCallMain = true;
				        timer = new Timer();
				        
			// Any exception while forwarding is only logged, leaving this activity on its start
			// screen.
			try {
				performTaskForMain();
				System.out.println("<<<cheeck in project start ");
			} catch (Exception e) {

				System.out.println("Exception here at====111" + e.getMessage());
			}

		System.out.println("<<<<<12On Create Main Activity = ends");
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("<<<<<12On Resume Main Activity = starts");
		System.out.println("Onresume Project Start");
		try {
			
			System.out.println("<<<<<12On Res  update dialog= "+UpdateDialog.showingUpdateDialog);
			// Closes this activity whenever it comes back while the update dialog flag is set.
			if (UpdateDialog.showingUpdateDialog) {
				finish();
			}
		} catch (Exception e) {
		}
		
		System.out.println("<<<<<12On Resume Main Activity = ends");

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (UpdateDialog.showingUpdateDialog) {
			finish();
		}

	}

	private void performTaskForMain() {

		System.out.println("<<<cheeck in ");
		// PrivacyPreference.getAccepted() decides the target: MainMenuNew when true,
		// PrivacyPolicyDialog when false.
		startActivity(new Intent(MainActivity.this, new PrivacyPreference(this).getAccepted() ? MainMenuNew.class : PrivacyPolicyDialog.class));
		
		SpleshScreen.FinishSplash();
		// Finishing right after starting the next screen removes this activity from the back
		// stack.
		finish();
		
	}

	@Override
	protected void onDestroy() {
		System.out.println("<<<<<12On Resume Main Activity = onDestroy");
		// The timer is created in onCreate and only cancelled here.
		if (timer != null) {
			timer.cancel();
		}
		
		super.onDestroy();
	}

}
