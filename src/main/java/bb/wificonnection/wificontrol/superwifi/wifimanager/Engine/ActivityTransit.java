package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

@TargetApi(7)
public class ActivityTransit  extends Activity
{

@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
}

@Override
public void onBackPressed()
{
	this.finish();
}

/**
 * Always returns false; the context argument is never read.
 */
public boolean shouldShowWaitTimer(Context context)
{
	boolean result = false;

	return result;

}
}
