/*
 * On each received broadcast, starts the data usage calculation and the AutoBooster service. It
 * then reapplies the saved iptables rules through Api on a new thread, so onReceive returns
 * without waiting for that work.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mig.datafirewall.Api;

public class BootReceiver extends BroadcastReceiver{

	WiFiDataUsageReceiver wiFiDataUsageReceiver;
	@Override
	public void onReceive(final Context context, Intent intent) {
		/**
		 * Start data usage calculation
		 */
		
		wiFiDataUsageReceiver	=	new WiFiDataUsageReceiver();
		if(wiFiDataUsageReceiver != null)
		wiFiDataUsageReceiver.startDataUsageCalculation(context);
		startService(context);
			
			//Reapply the saved iptables rules
			new Thread(){
				@Override
				public void run() {
					Api.applySavedIptablesRules(context, false);
				}
			}.start();

	}
	
	private void startService(Context context) {
		context.startService(new Intent(context, AutoBooster.class));	
	}

}
