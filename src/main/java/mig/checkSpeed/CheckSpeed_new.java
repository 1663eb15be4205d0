/*
 * Runs a three-step network speed test (ping, download, upload) from an Android screen and saves
 * each finished run to history. A background task calls the three measurement methods one after
 * another. Each method posts Messages to a Handler bound to the main thread, which updates the
 * text views, progress bars and the speed meter gauge. The Handler also stores the formatted
 * results in the fields ping, download and upload. When the task ends, those strings and the unit
 * read in onResume are written to the history and log tables, but only if a ping value was
 * recorded.
 */
package mig.checkSpeed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.SharedData;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.Utility;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.WidgetSpeed;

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

import mig.DbHandler.DbHandler;

public class CheckSpeed_new extends Activity implements View.OnClickListener {
	
	/**
	 * Minimum time in ms between live gauge updates in the download and upload loops; bytes are
	 * counted per window of at least this length.
	 */
	public static final int UPDATE_THRESHOLD = 300;
	/**
	 * Used only to scale the download progress bar: 262144 bytes read shows as 50, and a larger
	 * download can push the value past 100.
	 */
	public static final int EXPECTED_SIZE_IN_BYTES = 512 * 1024;
	/**
	 * One kilobit is taken as 1024 bits, so bytes × 8 / 1024 = bytes / 128. For example, 12800 B/s
	 * becomes 100 kbps.
	 */
	public static final double BYTE_TO_KILOBIT = 1.0 / 128;
	public static final double KILOBIT_TO_MEGABIT = 1.0 / 1024;
	/**
	 * Values of Message.what understood by the handler below.
	 */
	public static final int PING_STATUS = 0;
	public static final int DOWNLOAD_STATUS = 1;
	public static final int UPLOAD_STATUS = 2;
	public static final int UPDATE_STATUS = 3;
	public static final int TESTING_PING = 4;
	public static final int NO_NETWORK = 5;
	public static final int FILE_NOT_FOUND = 6;
	
	private SpeedMeter speedMeter;
	private Button btnStart, btnHistory;
	private TextView txtViewForPing, headername;
	private ImageView img_menubtn2,imageView_back;
	
	private ProgressBar progressBarForPing, progressBarForDownload, progressBarForUpload;
	
	/**
	 * Formatted results in the chosen unit. The "0.0" defaults, reset at the start of each run,
	 * are what gets saved if a step fails. displaySpeedUnit is set in onResume.
	 */
	private String download = "0.0", upload = "0.0", displaySpeedUnit;

	private TextView txtViewForDownload, txtViewForUpload;
	private LinearLayout linearLayoutForMenu2;
	private String time, network_type;
	private DbHandler sqLiteDB;
	private DecimalFormat decimalFormat;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can touch views even though the messages come from the background task.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case PING_STATUS:
					SpeedInfo speedInfo0 = (SpeedInfo) msg.obj;
					
					// arg1 is connectTime in ms. It is shown as is, and the same string is saved to
					// history.
					ping = msg.arg1 + "";
					txtViewForPing.setText(ping + " ms");
					
					progressBarForPing.setVisibility(View.INVISIBLE);
					break;
				case DOWNLOAD_STATUS:
					
					SpeedInfo speedInfo1 = (SpeedInfo) msg.obj;
					
					// If the unit is neither "kbps" nor "mbps", no branch runs: download keeps
					// "0.0" and the text view stays blank.
					if( displaySpeedUnit.equalsIgnoreCase("kbps"))
					{
						download = decimalFormat.format(speedInfo1.kilobits);
						txtViewForDownload.setText(download + " kbps");
					}
					else if( displaySpeedUnit.equalsIgnoreCase("mbps"))
					{
						download = decimalFormat.format(speedInfo1.megabits);
						txtViewForDownload.setText(download + " mbps");
					}
					progressBarForDownload.setVisibility(View.INVISIBLE);
					// Returns the needle to zero between the download and upload steps.
					speedMeter.calculateAngleOfDeviation(0f,"0.0");
					break;
				case UPLOAD_STATUS:
					
					SpeedInfo speedInfo2 = (SpeedInfo) msg.obj;
					if( displaySpeedUnit.equalsIgnoreCase("kbps") )
					{
						upload = decimalFormat.format(speedInfo2.kilobits);
						txtViewForUpload.setText(upload + " kbps");
					}
					else if( displaySpeedUnit.equalsIgnoreCase("mbps") )
					{
						upload = decimalFormat.format(speedInfo2.megabits);
						txtViewForUpload.setText(upload + " mbps");
					}
					
					progressBarForUpload.setVisibility(View.INVISIBLE);
					speedMeter.calculateAngleOfDeviation(0f,LanguageDB.strSpeedCheckCompleted);
					break;
				case UPDATE_STATUS:
					
					SpeedInfo speedInfo3 = (SpeedInfo) msg.obj;
					if( displaySpeedUnit.equalsIgnoreCase("kbps") )
					{
						// In both branches the needle angle is driven by kilobits; only the label
						// text switches unit.
						speedMeter.calculateAngleOfDeviation((float)speedInfo3.kilobits, decimalFormat.format(speedInfo3.kilobits));
					}
					else if( displaySpeedUnit.equalsIgnoreCase("mbps") )
					{
						speedMeter.calculateAngleOfDeviation((float)speedInfo3.kilobits, decimalFormat.format(speedInfo3.megabits));
					}
					
					break;
				// Each of the three steps can post NO_NETWORK in one run. The flag lets the toast
				// show only once per run, and onPostExecute clears it again.
				case NO_NETWORK: 
					if( !isNoNetwork )
						Toast.makeText(CheckSpeed_new.this, LanguageDB.strNoNetworkConnection, Toast.LENGTH_SHORT).show();
					isNoNetwork = true;
					speedMeter.calculateAngleOfDeviation(0f,LanguageDB.strReady);
					break;
				// Skips this toast when a network error toast has already been shown in this run;
				// this case does not set the flag itself.
				case FILE_NOT_FOUND: 
					if( !isNoNetwork )
						Toast.makeText(CheckSpeed_new.this, LanguageDB.strSDRequirement, Toast.LENGTH_SHORT).show();
					
					speedMeter.calculateAngleOfDeviation(0f,LanguageDB.strReady);
					break;
				case TESTING_PING:
					speedMeter.calculateAngleOfDeviation(0f,LanguageDB.strTestingPing);
					break;
				default:
					
					super.handleMessage(msg);
			}
		}
	};

	/**
	 * Runs the steps in order on a background thread. Each step catches its own exceptions, so a
	 * failed ping still lets the download and upload steps run.
	 */
	class Speed extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			getPingSpeed();
			getDownloadSpeed();
			getUploadSpeed();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressBarForPing.setProgress(0);
			progressBarForDownload.setProgress(0);
			progressBarForUpload.setProgress(0);

			btnStart.setEnabled(true);
			btnStart.setText(getResources().getString(R.string.strRestart));
			network_type = Utility.get_network(CheckSpeed_new.this);
			System.out.println("123456789 ping = "+ping);
			// ping stays null when the ping step got no response, and then nothing from this run
			// is stored.
			if(ping != null )
			{
				sqLiteDB.insertCheckSpeedHistory(network_type, time, ping, download, upload, displaySpeedUnit);
				
				sqLiteDB.insertLogDatail("", "Check Speed", "", "", "", "", "", download + " " + displaySpeedUnit, upload + " " + displaySpeedUnit,  ping + " ms", "","", "", System.currentTimeMillis());
			}
			isNoNetwork = false;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The start time of the run in ms, stored as text, becomes the time column of the
			// history entry.
			time = System.currentTimeMillis() + "";
			// Cleared so that a run whose steps fail is not saved with the previous run's
			// results.
			ping = null;
			download = "0.0";
			upload = "0.0";

			progressBarForPing.setProgress(0);
			progressBarForDownload.setProgress(0);
			progressBarForUpload.setProgress(0);
			
			progressBarForPing.setVisibility(View.VISIBLE);
			progressBarForDownload.setVisibility(View.VISIBLE);
			progressBarForUpload.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.check_speed_new);
		MyApplication.showAdBanner(this, (FrameLayout) findViewById(R.id.adView));
		sqLiteDB = DbHandler.getInstanse(CheckSpeed_new.this);

		speedMeter = (SpeedMeter) findViewById(R.id.spped_meter);

		speedMeter.calculateAngleOfDeviation(0f,LanguageDB.strReady);
		
		// Formats with at most two decimals and no trailing zeros: 97.65625 becomes "97.66" and
		// 100.0 becomes "100".
		decimalFormat = new DecimalFormat("##.##"); 
		
		txtViewForPing = (TextView) findViewById(R.id.txtViewForPing);
		txtViewForDownload = (TextView) findViewById(R.id.txtViewForDownload);
		txtViewForUpload = (TextView) findViewById(R.id.txtViewForUpload);
		progressBarForPing = (ProgressBar) findViewById(R.id.progressBarForPing);
		progressBarForDownload = (ProgressBar) findViewById(R.id.progressBarForDownload);
		progressBarForUpload = (ProgressBar) findViewById(R.id.progressBarForUpload);
		btnStart = (Button) findViewById(R.id.btnStart);
		btnHistory = (Button) findViewById(R.id.btnHistory);
		headername = (TextView) findViewById(R.id.txt_headername);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		img_menubtn2 = (ImageView) findViewById(R.id.imgViewForMenu2);
		img_menubtn2.setImageResource(R.drawable.setting_header);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		headername.setText(getResources().getString(R.string.strCheckSpeed));

		img_menubtn2.setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == btnStart.getId())
		{
			txtViewForPing.setText("");
		    txtViewForDownload.setText("");
		    txtViewForUpload.setText("");
			
			// Stays disabled until onPostExecute enables it again, so only one test task runs at a
			// time.
			btnStart.setEnabled(false);
			new Speed().execute("");
			if (btnStart.getText().toString().equalsIgnoreCase("restart"))
			{

			}
		} else if (view.getId() == img_menubtn2.getId())
		{
			Intent checkSpeedSettings = new Intent(CheckSpeed_new.this, CheckSpeedSettings.class);
			startActivity(checkSpeedSettings);
		}
		else if(view.getId() == btnHistory.getId() )
		{
			Intent checkSpeedHist = new Intent(CheckSpeed_new.this, CheckSpeedHistory.class);
			startActivity(checkSpeedHist);
		}
		else if(view.getId() == imageView_back.getId() )
		{
			finish();
		}
	}

	/**
	 * null means no ping was measured in the current run; onPreExecute clears it and the
	 * PING_STATUS handler sets it.
	 */
	private String ping = null;

	/**
	 * Times how long it takes to get a response stream from the download URL and reports that time
	 * as the ping. The stream is then passed to Utility.saveImageFile and closed in the finally
	 * block.
	 */
	private void getPingSpeed()
	{
		URL url;
		long connectTime;
		InputStream iStream = null;
		URLConnection connection;

		try {
			long start = System.currentTimeMillis();

			// Sets the gauge label to the testing-ping text before the connection is opened.
			handler.sendMessage(Message.obtain(handler, TESTING_PING));

			url = new URL(WidgetSpeed.downloadURL);
			connection = url.openConnection();
			connection.setUseCaches(false);

			progressBarForPing.setProgress(50);

			iStream = connection.getInputStream();
			// Taken after getInputStream, so this covers connecting and waiting for the
			// response.
			connectTime = System.currentTimeMillis() - start;

			Message msg = Message.obtain(handler, PING_STATUS);
			// The ms value travels in arg1; the handler ignores msg.obj for this code.
			msg.arg1 = (int) connectTime;
			handler.sendMessage(msg);
			
			Utility.saveImageFile(iStream);

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			Log.e("catch", "" + ioEx.toString());
			// ping stays null on this path, so onPostExecute will not save the run.
			handler.sendMessage(Message.obtain(handler, NO_NETWORK));

		}
		finally
		{
			if (iStream != null)
			{
				try {
					iStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the response one byte at a time. About every UPDATE_THRESHOLD ms it posts the speed of
	 * the bytes read in that window. For example, 38400 bytes in 300 ms gives 128000 B/s, or 1000
	 * kbps.
	 */
	private void getDownloadSpeed()
	{
		InputStream inputStream = null;
		try
		{
			long timeElapsed = 0;
			int fileLen = 0, currentProgress = 0;
			int numOfBytes = 0;
			long start = System.currentTimeMillis();
			// start moves at each window reset, but totalStart is kept for the overall average.
			long totalStart = start;

			URL url = new URL(WidgetSpeed.downloadURL);
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);

			inputStream = connection.getInputStream();

			while (inputStream.read() != -1)
			{
				++fileLen;
				++numOfBytes;

				// timeElapsed is recomputed after each byte. The first window is measured from
				// before the connection was opened, so it includes connection setup.
				if (timeElapsed >= UPDATE_THRESHOLD)
				{
					currentProgress = (int) (((double) fileLen / EXPECTED_SIZE_IN_BYTES) * 100);
					progressBarForDownload.setProgress(currentProgress);

					if (timeElapsed != 0 )
					{
						Message msg = Message.obtain(handler, UPDATE_STATUS,
								calculateSpeed(timeElapsed, numOfBytes));
						msg.arg1 = currentProgress;
						msg.arg2 = fileLen;
						handler.sendMessage(msg);
					}

					// Resets start and numOfBytes together, so the next update covers only bytes
					// read after this point.
					start = System.currentTimeMillis();
					numOfBytes = 0;
				}

				timeElapsed = System.currentTimeMillis() - start;
			}

			// end - totalStart also counts the time spent connecting, because totalStart was taken
			// before openConnection.
			long end = System.currentTimeMillis();

			// Sends all bytes read over the whole download time, so the final figure is the
			// average of the run.
			if (end - totalStart != 0)
			{
				Message msg = Message.obtain(handler, DOWNLOAD_STATUS,
						calculateSpeed(end - totalStart, fileLen));
				msg.arg1 = fileLen;
				handler.sendMessage(msg);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			Log.e("catch", "" + ioEx.toString());
			handler.sendMessage(Message.obtain(handler, NO_NETWORK));
		}

		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the file at Utility.getFilePathExists() as a multipart POST to the upload URL, writing
	 * it in 8-byte chunks and timing the writes in the same windowed way as the download.
	 */
	private void getUploadSpeed()
	{

		FileInputStream fileInputStream = null;
		HttpURLConnection connection = null;
		DataOutputStream dStream = null;

		try
		{
			fileInputStream = new FileInputStream(new File(Utility.getFilePathExists()));

			connection = (HttpURLConnection) new URL(WidgetSpeed.uploadURL)
					.openConnection();

			// ---- ( time elapsed & buffer read vars )
			long timeElapsed = 0;
			// Chunk size in bytes. The progress value below assumes every write was this full
			// size.
			int maxBufferSize = 8;
			int currentProgress = 0;
			// ---- ( output buffer vars )
			int bufferLen, bufferSize;
			byte[] bufferData;

			// ---- ( set connection property )
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
			// Streamed, so each write goes to the server as it is timed.
			connection.setChunkedStreamingMode(0);

			// ---- ( write bytes from image to server )
			dStream = new DataOutputStream(connection.getOutputStream());

			// ---- ( build multi-part form for file upload )
			dStream.writeBytes("--" + "*****" + "\r\n");
			dStream.writeBytes("Content-Disposition: post-data; name=uploadedfile;filename="
					+ Utility.getFilePathExists() + "\r\n");
			dStream.writeBytes("\r\n");

			// ---- ( read image data & write bytes to buffer, then output to
			// server )
			bufferSize = fileInputStream.available();

			progressBarForUpload.setMax(bufferSize);
			// create a buffer of maximum size
			bufferSize = Math.min(bufferSize, maxBufferSize);

			bufferData = new byte[bufferSize];
			bufferLen = fileInputStream.read(bufferData, 0, bufferSize);

			long start = System.currentTimeMillis();
			int sum = 0, numOfBytes = 0;

			while (bufferLen > 0)
			{
				++sum;
				numOfBytes += bufferLen;
				dStream.write(bufferData, 0, bufferLen);
				Math.min(fileInputStream.available(), maxBufferSize);
				bufferLen = fileInputStream.read(bufferData, 0, bufferSize);

				if (timeElapsed >= UPDATE_THRESHOLD)
				{
					// Number of writes × 8 approximates the bytes sent, on the same scale as the
					// maximum set above.
					currentProgress = sum * maxBufferSize;
					progressBarForUpload.setProgress(currentProgress);

					if (timeElapsed != 0)
					{
						Message msg = Message.obtain(handler, UPDATE_STATUS,
								calculateSpeed(timeElapsed, numOfBytes));
						msg.arg1 = sum;
						handler.sendMessage(msg);
					}

					start = System.currentTimeMillis();
					numOfBytes = 0;
				}

				timeElapsed = System.currentTimeMillis() - start;
			}

			// ---- ( close multi-part form )
			dStream.writeBytes("\r\n");
			dStream.writeBytes("--" + "*****" + "--" + "\r\n");
			fileInputStream.close();
			dStream.flush();
			dStream.close();
			// The request completes when its response is read.
			connection.getResponseCode();

			long end = System.currentTimeMillis();

			// Uses only the last window: the bytes written since the latest reset and the time
			// measured on the last loop pass. For a file sent within one window, that is the whole
			// upload.
			if (timeElapsed != 0)
			{
				Message msg = Message.obtain(handler, UPLOAD_STATUS,
						calculateSpeed(timeElapsed, numOfBytes));
				handler.sendMessage(msg);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("catch", "" + e.toString());
			handler.sendMessage(Message.obtain(handler, FILE_NOT_FOUND));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
			Log.e("catch", "" + ioEx.toString());
			handler.sendMessage(Message.obtain(handler, NO_NETWORK));
		} finally {
			if (dStream != null) {
				try {
					dStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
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
	 * Bytes per ms × 1000 gives B/s, which is then converted to kbps and mbps. For example, 65536
	 * bytes over 500 ms gives 131072 B/s, 1024 kbps and 1 mbps. A timeElapsed of 0 would give
	 * infinity or NaN, which the callers avoid by checking for zero first.
	 */
	private SpeedInfo calculateSpeed(long timeElapsed, long numOfBytes)
	{
		SpeedInfo speedInfo = new SpeedInfo();

		double downloadSpeedInBps = (((double) numOfBytes / timeElapsed) * 1000);
		double downloadSpeedInKbps = downloadSpeedInBps * BYTE_TO_KILOBIT;
		double downloadSpeedInMbps = downloadSpeedInKbps * KILOBIT_TO_MEGABIT;

		speedInfo.downloadSpeed = downloadSpeedInBps;
		speedInfo.kilobits = downloadSpeedInKbps;
		speedInfo.megabits = downloadSpeedInMbps;

		return speedInfo;
	}

	/**
	 * Set by the first NO_NETWORK message of a run and cleared in onPostExecute.
	 */
	private boolean isNoNetwork = false;

	/**
	 * downloadSpeed is in bytes per second and is filled for upload results too. The handler reads
	 * only kilobits and megabits.
	 */
	private static class SpeedInfo
	{
		public double kilobits = 0.0, megabits = 0.0;
		public double downloadSpeed = 0.0;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		new StartFacebookEventTask(CheckSpeed_new.this).execute();
		// Read again on every resume, so a unit changed in the settings screen applies to the next
		// message handled.
		displaySpeedUnit = SharedData
				.get_Display_Speed_Unit(CheckSpeed_new.this);
		
		// Closes this screen when the update dialog has flagged an exit or an install.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	
	}
}
