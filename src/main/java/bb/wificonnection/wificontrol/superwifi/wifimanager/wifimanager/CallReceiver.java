/*
 * Keeps the static SchedularPrompt.isIncomingOutgoingCall flag in step with the phone call state:
 * ringing, off-hook or a new outgoing call set it true, and idle sets it false. The outgoing-call
 * action is checked only when the EXTRA_STATE value matches none of the three states.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)) {
			SchedularPrompt.isIncomingOutgoingCall=true;

		} 
		else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(state)) {
			SchedularPrompt.isIncomingOutgoingCall=true;
		} 
		else if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(state)) {
			SchedularPrompt.isIncomingOutgoingCall=false;
		}
		else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_NEW_OUTGOING_CALL)) {
			SchedularPrompt.isIncomingOutgoingCall=true;
		}
	}

}
