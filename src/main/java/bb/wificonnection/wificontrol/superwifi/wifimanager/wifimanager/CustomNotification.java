/*
 * Posts a notification whose tap opens MainActivity as a main launcher intent in a new task,
 * clearing the activities above it. Reusing a notification ID replaces the notification already
 * shown with that ID.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class CustomNotification {
	private Context context;
	public CustomNotification(Context context)
	{
		this.context=context;
	}
	
	public void createCustomNotification(int notificationID,String title,String body,long when)
	{
		Intent mNotificationIntent = new Intent(this.context,MainActivity.class);
		mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mNotificationIntent.setAction(Intent.ACTION_MAIN);
		mNotificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		Notification notification = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.widget_wifi_icon)
		.setContentTitle(title)
		.setContentText(body)
		.setContentIntent(PendingIntent.getActivity(context, 0, mNotificationIntent,PendingIntent.FLAG_UPDATE_CURRENT))
		.build();
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Adds the default sound, and auto-cancel so that tapping the notification dismisses it.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(notificationID, notification);
	}
}
