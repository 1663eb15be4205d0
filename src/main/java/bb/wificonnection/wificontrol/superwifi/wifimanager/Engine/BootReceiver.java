package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileInputStream;

public class BootReceiver extends BroadcastReceiver
{
Context context;
Intent activityIntent;
String tempConfig = "TempConfig.txt";

@Override
public void onReceive(Context localContext, Intent boot)
{
	context = localContext;
	// On any read error readFile returns "NoInfo", which neither branch below matches.
	String fileType = readFile(tempConfig);
	System.out.println("1 fileType  = " + fileType);
	if (fileType.equals(AppConstants.FileType))
	{

	}
	else if (fileType.equals("2"))
	{

	}
}

/**
 * Reads an app-private file as text, trimmed; returns "NoInfo" on any failure, including a missing
 * file.
 */
public String readFile(String fileName)
{
	try (FileInputStream fin = context.openFileInput(fileName))
	{

		byte[] buffer = new byte[fin.available()];
		while (fin.read(buffer) > 0)
			;
		// Decoded with the platform default charset.
		String data = new String(buffer).trim();
		Log.v("Test", "Data from file2  =  " + data.trim());
		return data;
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return "NoInfo";
	}
}

}
