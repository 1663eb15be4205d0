/*
 * Starts with the title bar removed, logs one line to standard output, and finishes at once, so it
 * never stays on screen.
 */
package mig.slider;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class FullAdsLauncher extends Activity{


	@Override
	public void onCreate(Bundle savedInstanceState){
		
		
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        System.out.println("Calling FAD");
        finish();
	}

}
