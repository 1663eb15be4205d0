/*
 * Static helpers for the rest of the app: hiding the soft keyboard, finding and filling a
 * speed-check file, formatting epoch-millisecond times, reading network state, storing per-network
 * PNG images, and parsing a trailing number. The speed-check path is chosen by getFilePathExists
 * from the storage state. isSpeedCheckingFileExists and saveImageFile share one rule: a file of at
 * least 100 KiB counts as present and is left alone. Image files sit in the hidden external
 * folder, named after the network with a .png suffix.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utility 
{	
	/**
	 * Hidden folder (leading dot) under the external storage root; it holds the speed-check file
	 * and the per-network images, and MakeFolder and saveImagetoSD create it.
	 */
	public static final String FOLDER_PATH_EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.Super_WiFi";
	/**
	 * Fallback base used by getFilePathExists when external storage is not mounted; it is the
	 * device data directory itself.
	 */
	public static final String FOLDER_PATH_INTERNAL = Environment.getDataDirectory().getAbsolutePath();
	
	public static final String File_PATH_EXTERNAL   = FOLDER_PATH_EXTERNAL+"/.super_wifi.jpg";
	public static final String File_PATH_INTERNAL  = FOLDER_PATH_INTERNAL+"/.super_wifi.jpg";
    public static BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	
	/**
	 * Uses the view's window token; a view not attached to a window has none, and then nothing is
	 * hidden.
	 */
	public  static void hideKeyBoard(Activity activity,View view)
	{
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	/**
	 * Lists the root of the assets and copies each entry to File_PATH_EXTERNAL. Every pass opens a
	 * new FileOutputStream on that one path, which truncates it, so the file ends up holding the
	 * last asset copied. A failure on one entry is printed and the loop goes on.
	 */
	public static void copyAssets1(Context context) 
	{
		AssetManager assetManager = context.getAssets();
		
		String[] files = null;
		try 
		{
			files = assetManager.list("");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		for (String filename : files) 
		{
			InputStream in = null;
			OutputStream out = null;
			try 
			{
			  in = assetManager.open(filename);
			  out = new FileOutputStream(File_PATH_EXTERNAL);
			  try 
			  {
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			  } 
			  catch (Exception e) 
			  {
				e.printStackTrace();
			  }
			} 
			catch (Exception e) 
			{
			  e.printStackTrace();
			}
			finally
			{
			  // The streams are closed again here to cover the cases where an exception skipped
			  // the closes in the inner try; closing an already closed stream has no effect.
			  try { if (in != null) in.close(); } catch (IOException e) { }
			  try { if (out != null) out.close(); } catch (IOException e) { }
			}
		}
	}
	public static String getFilePathExists()
	{
		String filePath="";
		// Chooses by storage state only, so the returned path may not exist yet.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			filePath = File_PATH_EXTERNAL;
		}
		else
		{
			filePath = File_PATH_INTERNAL;
		}
		return filePath;
	}
	public static boolean isSpeedCheckingFileExists()
	{
		boolean isFileExists  = false;
		File file = new File(getFilePathExists());
		if(file!=null && file.exists())
		{
			long size =file.length();
			// Integer division gives whole KiB: 102400 bytes gives 100 and counts, 102399 gives 99
			// and does not.
			if(size/1024>=100)
				isFileExists = true;
		}
		return isFileExists;
	}
	/**
	 * Writes the stream only when the target is missing or under 100 KiB, the same threshold as
	 * isSpeedCheckingFileExists. The input is closed once the copy has been attempted.
	 */
	public static void saveImageFile(InputStream in)
	{
		try
		{
			File outFile = new File(getFilePathExists());
			if(outFile!=null && outFile.exists())
			{
				long size =outFile.length();
				if(size/1024>=100)
					return;
			}
			// createNewFile returns false when the file is already there (here one under 100 KiB),
			// so it is deleted and created again empty before the write.
			if(!outFile.createNewFile())
			{
				outFile.delete();
				outFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(outFile);
			try 
			{
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				try { in.close(); } catch (IOException e) { }
				try { out.close(); } catch (IOException e) { }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			
		}
	
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1. Writing only `read` bytes keeps a short
	 * last chunk from adding stale buffer bytes. Neither stream is closed here; the callers close
	 * both.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) 
		{
		  out.write(buffer, 0, read);
		}
	}	
	public static void MakeFolder()
	{
		File f=new File(FOLDER_PATH_EXTERNAL);
		if (!f.exists())
		{
			// mkdir creates only this last folder, so its parent must already exist; saveImagetoSD
			// uses mkdirs instead.
			f.mkdir();
		}
	}	
	/**
	 * Parses a decimal millisecond string, which throws NumberFormatException if it is not
	 * numeric. It formats the value in the default time zone as the date, a newline, and then
	 * 12-hour time with AM/PM. getDateFormat differs only by an extra blank line between the two
	 * parts.
	 */
	public static String getDate(String milliSeconds) 
	{
		long milliSecondsss = Long.parseLong(milliSeconds);
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy\nhh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSecondsss);
		return formatter.format(calendar.getTime());
	}		
	public static String getDateFormat(String milliSeconds) 
	{
		long milliSecondsss = Long.parseLong(milliSeconds);
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy\n\nhh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSecondsss);
		return formatter.format(calendar.getTime());
	}	
	/**
	 * Same parsing, but the result holds only the 12-hour time; getNotificationTime does the same
	 * from a long.
	 */
	public static String getBackgroundPromptDate(String milliSeconds) 
	{
		long milliSecondsss = Long.parseLong(milliSeconds);
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSecondsss);
		return formatter.format(calendar.getTime());
	}	
	public static String getNotificationTime(long milliSecondsss) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSecondsss);
		return formatter.format(calendar.getTime());
	}		
	public static boolean isOnline(Context context) 
	{
	        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        // A network that is still connecting counts as online; no active network gives false.
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	        {
	            return true;
	        }
	        return false;
	}	
	/**
	 * Returns "WIFI", the mobile subtype name the platform reports (such as "LTE"), or "UNKNOWN"
	 * when nothing is connected or the network is of another type. The context is cast to
	 * Activity, so it must be one.
	 */
	public static String get_network(Context context)
	{
		
		  Activity activity = (Activity)context ;
		 	ConnectivityManager cm =
			        (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			 NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			 boolean isConnected = activeNetwork != null &&
			                         activeNetwork.isConnectedOrConnecting();
			 if(!isConnected)
			 {
				 return "UNKNOWN";
			 }
			 else
			 {
				 if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) 
				 {
					    return "WIFI" ;
				 }
				 else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				 {
				       return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getSubtypeName();
				 }
				 return "UNKNOWN";
			 }
		
	}	
	//default image path
	public static String getDefaultImagepath(String WifiName) 
	{
		// The path is built whether or not the file exists; isImageExists is the variant that
		// checks.
		return new File(FOLDER_PATH_EXTERNAL  + File.separator + WifiName + ".png").getAbsolutePath();
    }
	/**
	 * Returns the absolute path of <WifiName>.png in the hidden folder, or null when external
	 * storage is not mounted or the file is absent.
	 */
	public static String isImageExists(String WifiName) 
	{
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 		
		{
			File file = new File(FOLDER_PATH_EXTERNAL +  File.separator + WifiName + ".png");
			if(file.exists())
			{
				path = file.getAbsolutePath();
			}
		}
		return path;
    }
	/**
	 * Writes the bitmap as PNG to <WifiName>.png in the hidden folder, creating the whole folder
	 * path if needed and overwriting any existing file. Returns its path, or null on any
	 * exception. Once the stream has been opened, the finally closes it even when compress or
	 * flush fails.
	 */
	public static String saveImagetoSD(Bitmap bm, String WifiName)
    {
    	try 
    	{
    		File file = new File(FOLDER_PATH_EXTERNAL );
        	if (!file.exists()) 
        	{
        		file.mkdirs();
        	}
            File imagefile = new File(file, WifiName+".png");
            FileOutputStream fos = new FileOutputStream(imagefile);
            try
            {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            }
            finally
            {
            fos.close();
            }
            return 	imagefile.getAbsolutePath();
		} 
    	catch (Exception e) 
		{
			return null;
		}
    }

	/**
	 * The number that a name ends in, so "Location12" gives 12. A name that does not end in a digit
	 * throws NumberFormatException.
	 */
	public static int getTrailingNumber(String name)
	{
		int start = name.length();
		// Walks left over the trailing digits: for "Location12" (length 10) start stops at 8 and
		// "12" is parsed. An all-digit name is parsed whole, and digits beyond int range throw
		// NumberFormatException.
		while (start > 0 && Character.isDigit(name.charAt(start - 1)))
			start--;
		return Integer.parseInt(name.substring(start));
	}
}
