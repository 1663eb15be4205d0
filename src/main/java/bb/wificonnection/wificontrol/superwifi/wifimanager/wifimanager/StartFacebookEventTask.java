/*
 * AsyncTask that keeps the Context passed to its constructor; its background step does no work and
 * returns null.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.os.AsyncTask;

public class StartFacebookEventTask extends AsyncTask<Void,Integer, Void> {

	Context context;
	public StartFacebookEventTask(Context context) {
		this.context = context;
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

}
