/*
 * Starts without a title bar, prints one log line to standard output, and calls finish straight
 * away, so the screen closes immediately.
 */
package mig.slider;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class FullAdsLauncherInit extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		System.out.println("Notification load Calling FAD22222");
		finish();
	}

}
