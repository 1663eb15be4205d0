/*
 * Uncaught exception handler that remembers the default handler present when it was constructed
 * and passes each uncaught exception on to it. Before delegating, it builds a timestamp, the stack
 * trace text and a file name from them.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

public class CustomException implements Thread.UncaughtExceptionHandler 
{

	    private Thread.UncaughtExceptionHandler defaultUEH;
	    private String localPath;

	    public CustomException(String localPath, String url) 
	    {
	        this.localPath	=	localPath;
	        // The handler is captured here, so this object must be created before it is installed
	        // as the default handler; otherwise it would capture itself.
	        this.defaultUEH	=	Thread.getDefaultUncaughtExceptionHandler();
	    }

	    public void uncaughtException(Thread t, Throwable e) 
	    {
	        //Get the timestamp  
	        String timestamp = "" + Calendar.getInstance().getTimeInMillis();

	        //Get the stacktrace
	        StringWriter				stringWriter	=	new StringWriter();
	        PrintWriter					printWriter		=	new PrintWriter(stringWriter);
	        e.printStackTrace(printWriter);
	        String stacktrace = stringWriter.toString();
	        printWriter.close();

	        String filename = timestamp + "stacktrace.txt";

	        defaultUEH.uncaughtException(t, e);
	    }
}
