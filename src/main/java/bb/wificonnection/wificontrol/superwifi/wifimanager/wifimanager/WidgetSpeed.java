/*
 * Measures network throughput in the background and shows the results on the home screen widget.
 * doInBackground runs three steps in a fixed order. First, only when
 * Utility.isSpeedCheckingFileExists reports false, it fetches downloadURL once into
 * Utility.saveImageFile. Second, it times a download of downloadURL. Third, it times a multipart
 * POST of the file at Utility.getFilePathExists to uploadURL. Each timed step posts a SpeedInfo to
 * handler, which formats the megabit value and rebuilds the widget's RemoteViews from SharedData
 * and the current mobile-network state; an IOException during either timed step posts NO_NETWORK
 * instead.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class    WidgetSpeed extends AsyncTask<String, String, String> {

    /**
     * Static, so it is shared by every instance: true from onPreExecute until onPostExecute, so
     * other code can tell whether a measurement is in flight.
     */
    public static boolean isRunning = false;
    private Context context;
    private Resources resources;
    private DecimalFormat decimalFormat;
    /**
     * One-shot latch for the NO_NETWORK case: both the download and the upload can post
     * NO_NETWORK, but the toast and broadcast happen only once per task instance.
     */
    private boolean isNoNetwork;

    /**
     * Values for Message.what that handler switches on; the three must stay distinct.
     */
    final private int DOWNLOAD_STATUS = 0;
    final private int UPLOAD_STATUS = 1;
    final private int NO_NETWORK = 2;

    /**
     * 8 bits / 1024, so the kilobit here is 1024 bits, matching the 1/1024 factor calculateSpeed
     * uses for megabits.
     */
    private static final double BYTE_TO_KILOBIT = 0.0078125; // 1 byte = 0.0078125 kilobits
    private static final int UPDATE_THRESHOLD = 300;
    private static final int EXPECTED_SIZE_IN_BYTES = 524288;

    public WidgetSpeed(Context context) {
        this.context = context;
        // Shows at most two fraction digits and drops trailing zeros, e.g. 2.3456 becomes "2.35"
        // and 2.0 becomes "2".
        this.decimalFormat = new DecimalFormat("##.##");
        this.resources = context.getResources();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isRunning = true;
    }

    /**
     * Download runs before upload because the download update shows the "checking" text in the
     * upload field, and the upload update later replaces it. The arguments are ignored and the
     * result is always null.
     */
    @Override
    protected String doInBackground(String... args) {
        // The upload reads from a file path, so this fetch-and-save step runs first and only when
        // Utility says the file is missing.
        if (Utility.isSpeedCheckingFileExists() == false){
            getPingSpeed();
        }
        getDownloadSpeed();
        getUploadSpeed();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // AsyncTask calls onCancelled instead of this method for a cancelled task, and this class
        // does not override onCancelled, so the flag is cleared only after a run that was not
        // cancelled.
        isRunning = false;
    }

    /**
     * Times nothing and posts no message: it streams downloadURL straight into
     * Utility.saveImageFile, and every failure is only logged or swallowed.
     */
    private void getPingSpeed(){
        InputStream input = null;
        try {
            URL url = new URL(downloadURL);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setUseCaches(false);
            input = urlConnection.getInputStream();
            Utility.saveImageFile(input);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure is ignored
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the response one byte at a time, counting bytes and recording the elapsed time after
     * each byte, then reports the number of bytes divided by the time to the last byte.
     */
    private void getDownloadSpeed() {
        // Instantiate a URL object and connect to the HTTP Server.
        InputStream input = null;
        try {
            // Taken before the connection is opened, so connection setup and time to the first
            // byte count toward the download time.
            long start = System.currentTimeMillis();
            long end = 0;
            URL url = new URL(downloadURL);

            URLConnection urlConnection = url.openConnection();
            urlConnection.setUseCaches(false);
            input = urlConnection.getInputStream();
            int downloadedByte = 0;



            // Determine transfer speed
            while ((input.read()) != -1) {
                // Checked once per byte so cancelling stops the read quickly; after a break the
                // later isCancelled test suppresses the message.
                if (isCancelled() == true) {
                    break;
                }
                downloadedByte++;

                // The reported speed covers the whole transfer, so end is the time from the start
                // until the next byte is counted.
                end = System.currentTimeMillis() - start;
            } // end of while loop

            long totalTime = System.currentTimeMillis();

            if (isCancelled() == false) {

                // Conversion Bytes to Megabits
                if (end != 0) {
                    Message message = Message.obtain(handler, DOWNLOAD_STATUS, calculateSpeed(end, downloadedByte));
                    // Carries the total byte count of the whole transfer.
                    message.arg1 = downloadedByte;
                    handler.sendMessage(message);
                }

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Posted to the handler rather than handled here, because showing a toast and sending
            // the broadcast happen on the handler's thread.
            handler.sendMessage(Message.obtain(handler, NO_NETWORK));
        } catch (Throwable e) {
            // any other failure is ignored
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String downloadURL = "https://lh3.googleusercontent.com/074OyA1D6eC4UvBn9daLlDC_frHt7QYRsyA0mSastszRftN5slOhwKwMP50FHJPpXN8=s180-rw";
    public static String uploadURL = "http://speedtest.example/voicereminder_android/testupload.php";


    /**
     * Builds a multipart/form-data body by hand around the file bytes, times how fast those bytes
     * are written, then reads the response code to finish the request.
     */
    private void getUploadSpeed() {
        FileInputStream fileInputStream = null;
        HttpURLConnection httpUrlConnection = null;
        DataOutputStream dStream = null;
        try {
            fileInputStream = new FileInputStream(new File(Utility.getFilePathExists()));
            URL url = new URL(uploadURL);
            httpUrlConnection = (HttpURLConnection) url.openConnection(); // Open a HTTP connection to the URL
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            String boundary =  "*****";
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // Chunked mode with 0 uses the default chunk length, so the body is streamed rather
            // than buffered to compute a Content-Length.
            httpUrlConnection.setChunkedStreamingMode(0);
            dStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            dStream.writeBytes("--" + boundary + "\r\n");
            dStream.writeBytes("Content-Disposition: post-data; name=uploadedfile;filename=" + Utility.getFilePathExists() + "\r\n");
            dStream.writeBytes("\r\n");
            // available() serves as the file size; for an empty file bufferSize is 0, read returns
            // 0, the loop is skipped, end stays 0 and no speed is posted.
            int bytesAvailable = fileInputStream.available();
            // Writing in 8-byte pieces gives many timing points for the 300 ms reset below.
            int maxBufferSize  = 8;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            // Started after getOutputStream and the first read, unlike the download, which also
            // times connection setup.
            long start = System.currentTimeMillis();
            long end = 0;
            int numBytesRead = 0;

            while (bytesRead > 0) {
                if (isCancelled() == true) {
                    break;
                }
                numBytesRead += bytesRead;
                dStream.write(buffer, 0, bytesRead);
                bytesAvailable = fileInputStream.available();
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                // A 300 ms sliding window. numBytesRead restarts at 0 so the
                // speed covers only the last window.
                if (end >= UPDATE_THRESHOLD) {
                    start = System.currentTimeMillis();
                    numBytesRead = 0;
                }
                end = System.currentTimeMillis() - start;
            }

            // Send multipart data necessary after file data...
            dStream.writeBytes("\r\n");
            dStream.writeBytes("--" + boundary + "--" + "\r\n");
            // close streams
            fileInputStream.close();
            dStream.flush();
            dStream.close();
            // Waits for the server's reply so the request completes; the code itself is ignored
            // and the wait is not included in end.
            httpUrlConnection.getResponseCode();

            if (isCancelled() == false) {

                // Same zero-time guard as the download.
                if (end != 0) {
                    Message message = Message.obtain(handler, UPLOAD_STATUS, calculateSpeed(end, numBytesRead));
                    handler.sendMessage(message);
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // FileNotFoundException is caught first, so a missing local file posts nothing; other
            // I/O errors report no network.
            handler.sendMessage(Message.obtain(handler, NO_NETWORK));
        } finally {
            // close streams
            if (dStream != null) {
                try {
                    dStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * kilobits = 0.0078125 * bytes * 1000 / ms, computed in double, so nothing is truncated.
     * Example: 524288 bytes in 2000 ms gives 4096 * 1000 / 2000 = 2048 kilobits/s, and 2048 *
     * 0.0009765625 = 2 megabits/s.
     */
    private SpeedInfo calculateSpeed(long end, long numBytesRead) {

        SpeedInfo speedInfo = new SpeedInfo();
        speedInfo.kilobits = BYTE_TO_KILOBIT * numBytesRead * 1000L / end;
        speedInfo.megabits = speedInfo.kilobits * 0.0009765625;

        return speedInfo;

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this task.
     * Construct the task on a thread with a Looper, or the constructor throws; widget updates then
     * run on that thread, not the background one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            SpeedInfo speedInfo;
            switch (message.what) {
                case DOWNLOAD_STATUS:
                    // A message posted just before cancel can still arrive, so the widget is
                    // updated only for a task that is still live.
                    if (isCancelled() == false) {

                        speedInfo = (SpeedInfo) message.obj;
                        updateWidgetDownloadSpeed(""+ decimalFormat.format(speedInfo.megabits));
                    }

                    break;
                case UPLOAD_STATUS:
                    if (isCancelled() == false) {
                        speedInfo = (SpeedInfo) message.obj;
                        updateWidgetUploadSpeed(""+ decimalFormat.format(speedInfo.megabits));
                    }
                    break;
                case NO_NETWORK:
                    // Once set, later NO_NETWORK messages from the same task are ignored.
                    if (isNoNetwork == false){
                        Toast.makeText(context, context.getResources().getString(R.string.strErrorConnecting), Toast.LENGTH_SHORT).show();
                        isNoNetwork = true;
                        Intent refreshActivityIntent = new Intent();
                        // Lets receivers refresh every widget field for the no-connection state.
                        refreshActivityIntent.setAction(LanguageDB.WIDGET_ALL_FIELD_UPDATE_WHEN_NO_CONNECTION);
                        context.sendBroadcast(refreshActivityIntent);
                    }
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }

        }
    };

    /**
     * Carries a result from the background thread to handler; only megabits is displayed.
     */
    private static class SpeedInfo {

        public double kilobits = 0.0;
        public double megabits = 0.0;
    }


    /**
     * Instance fields, but each update call recomputes both before use.
     */
    private long totalData = 0;
    private String dataUsage = "";

    /**
     * Stores the new download speed and redraws the whole widget. Every field is refilled from
     * SharedData and the current mobile-network state, so the RemoteViews object does not rely on
     * earlier contents.
     */
    private void updateWidgetDownloadSpeed(String speed) {
        RemoteViews remoteViews = Widget.getRemoteView(context);
        ComponentName thisWidget = new ComponentName(context, Widget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no mobile network type; both null and not connected count as
        // the WiFi case below.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        TelephonyManager telemamanger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telemamanger.getNetworkOperatorName();

        // Mobile and WiFi speeds are stored under separate SharedData entries, so each network
        // type keeps its own last value.
        if (networkInfo != null && networkInfo.isConnected())
            SharedData.set_Mobile_Data_Download_Speed(context, speed);
        else
            SharedData.set_Download_Speed(context, speed);

        if (SharedData.get_Activate_Or_Deactivate(context) == true) {
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
            remoteViews.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus,
                    R.drawable.widget_wifi_priority_activated);
        } else {
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
            remoteViews.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus,
                    R.drawable.widget_wifi_priority_deactivated);
        }

        // Mobile takes precedence; only when it is not connected does the stored booster/priority
        // choice pick the mode text.
        if (networkInfo != null && networkInfo.isConnected())
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strNoWiFiAround));
        else if (SharedData.get_AutoBooster_Or_Priority(context) == true)
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
        else
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));

        if (networkInfo != null && networkInfo.isConnected()) {
            totalData = 0;
        } else {
            // If the usage counter is now below the saved baseline, the counter has restarted. The
            // baseline moves to the current value and the connection time is restamped, making
            // totalData 0 instead of negative.
            if (SharedData.get_WiFi_Data_Usage(context) < SharedData.get_Previous_WiFi_Data_Usage(context)) {
                SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
            }
            totalData = SharedData.get_WiFi_Data_Usage(context) - SharedData.get_Previous_WiFi_Data_Usage(context);
        }

        // Values under 1024 are shown whole as KB; larger ones are divided by 1024 and formatted,
        // e.g. 1536 becomes "1.5 MB".
        if (totalData < 1024) {
            dataUsage = "" + totalData + " KB";
        } else {
            dataUsage = decimalFormat.format((float) (totalData / 1024.0)) + " MB";
        }

        remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);

        // On mobile the SSID field shows the operator name and the last-WiFi field shows the
        // connected WiFi SSID from SharedData.
        if (networkInfo != null && networkInfo.isConnected()) {
            remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.widget_mobile_icon);
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiSSID, networkOperator);
            remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi, SharedData.get_Connected_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP, SharedData.get_Mobile_Public_IP(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP, SharedData.get_Mobile_Private_IP(context));
        } else {
            remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.wifi_widget);
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiSSID, SharedData.get_Connected_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi, SharedData.get_Last_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP, SharedData.get_Public_IP(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP, SharedData.get_Private_IP(context));
        }

        remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed, speed);
        // The upload test runs next, so the upload field shows the "checking" text until
        // updateWidgetUploadSpeed replaces it.
        remoteViews.setTextViewText(R.id.txtViewForUploadSpeed, resources.getString(R.string.strChecking));
        // Applies the changes to every placed instance of Widget.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteViews);
    }

    /**
     * Mirrors updateWidgetDownloadSpeed for the upload result, storing it per network type and
     * refilling the download field from SharedData instead of showing a placeholder.
     */
    private void updateWidgetUploadSpeed(String speed) {
        RemoteViews remoteViews = Widget.getRemoteView(context);
        ComponentName thisWidget = new ComponentName(context, Widget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        TelephonyManager telemamanger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telemamanger.getNetworkOperatorName();

        if (networkInfo != null && networkInfo.isConnected())
            SharedData.set_Mobile_Data_Upload_Speed(context, speed);
        else
            SharedData.set_Upload_Speed(context, speed);

        if (SharedData.get_Activate_Or_Deactivate(context) == true) {
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strActivated));
            remoteViews.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus,
                    R.drawable.widget_wifi_priority_activated);
        } else {
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityStatus, resources.getString(R.string.strDeactivated));
            remoteViews.setImageViewResource(R.id.imgViewForWidgetWiFiPriorityStatus,
                    R.drawable.widget_wifi_priority_deactivated);
        }

        if (networkInfo != null && networkInfo.isConnected())
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strNoWiFiAround));
        else if (SharedData.get_AutoBooster_Or_Priority(context) == true)
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strAutoBoosterMode));
        else
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiPriorityMode, resources.getString(R.string.strLocationPriorityMode));

        if (networkInfo != null && networkInfo.isConnected()) {
            totalData = 0;
        } else {
            if (SharedData.get_WiFi_Data_Usage(context) < SharedData.get_Previous_WiFi_Data_Usage(context)) {
                SharedData.set_Previous_WiFi_Data_Usage(context, SharedData.get_WiFi_Data_Usage(context));
                SharedData.set_WiFi_Connection_Time(context, System.currentTimeMillis());
            }
            totalData = SharedData.get_WiFi_Data_Usage(context) - SharedData.get_Previous_WiFi_Data_Usage(context);
        }

        if (totalData < 1024) {
            dataUsage = "" + totalData + " KB";
        } else {
            dataUsage = decimalFormat.format((float) (totalData / 1024.0)) + " MB";
        }

        remoteViews.setTextViewText(R.id.txtViewForWidgetDataUsage, dataUsage);

        if (networkInfo != null && networkInfo.isConnected()) {
            remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.widget_mobile_icon);
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiSSID, networkOperator);
            remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi, SharedData.get_Connected_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP, SharedData.get_Mobile_Public_IP(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP, SharedData.get_Mobile_Private_IP(context));
            // Shows the mobile download speed stored earlier by updateWidgetDownloadSpeed, so both
            // speed fields match the same network type.
            remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed, SharedData.get_Mobile_Data_Download_Speed(context));
        } else {
            remoteViews.setInt(R.id.imgViewForWidgetWiFiIcon, "setBackgroundResource", R.drawable.wifi_widget);
            remoteViews.setTextViewText(R.id.txtViewForWidgetWiFiSSID, SharedData.get_Connected_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetLastWiFi, SharedData.get_Last_WiFi_SSID(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPublicIP, SharedData.get_Public_IP(context));
            remoteViews.setTextViewText(R.id.txtViewForWidgetPrivateIP, SharedData.get_Private_IP(context));
            remoteViews.setTextViewText(R.id.txtViewForDownloadSpeed, SharedData.get_Download_Speed(context));
        }

        remoteViews.setTextViewText(R.id.txtViewForUploadSpeed, speed);
        // Pushes the upload result to every instance of Widget and ends this task's widget
        // updates.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), remoteViews);
    }
}
