/*
 * Shows stored speed-test history in a list and lets the user clear it. onCreate starts a
 * LoadHistory task, which reads records from DbHandler off the main thread while a Timer posts
 * ticks to a handler that cycles loader frames. When loading finishes, the task either attaches a
 * CheckSpeedAdopter over the shared list or hides the clear button if nothing came back. A yes in
 * the clear prompt empties the database and the same list, then refreshes the adapter. onResume
 * closes the screen when an UpdateDialog flag is set.
 */
package mig.checkSpeed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt.OnMyDialogResult;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mig.DbHandler.DbHandler;

public class CheckSpeedHistory extends Activity {

	/**
	 * Only this id makes onCreateDialog return a dialog; any other id gives null.
	 */
	static public final int DIALOG_LOAD_PROGRESS = 0;
	private ProgressDialog m_Dialog;
	ListView listView;
	CheckSpeedAdopter checkSpeedAdopter;
	private List<SpeedData> list;
	private DbHandler db;
	private TextView headername;
	private LinearLayout linearLayoutForMenu2;
	private ImageView imageView_back;

	private ImageView img_loader;
	private LinearLayout linear_loader;
	private Button txtViewCheckSpeedClearHistory;

	/**
	 * Runs on the main thread. Each what 0 message shows the next loader frame and wraps imgprog
	 * back to 0 after the last one, so with 3 frames the sequence is 0, 1, 2, 0.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				img_loader
					.setImageResource(LanguageDB.loaderImageIds[imgprog]);
				imgprog++;
				if (imgprog >= LanguageDB.loaderImageIds.length) {
					imgprog = 0;
				}
			}
		}
	};
	private int imgprog = 0;
	/**
	 * Non-null only while loading: onPreExecute creates it once and onPostExecute cancels it and
	 * sets it back to null.
	 */
	private Timer timer = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.checkspeed_history_new);

		db = DbHandler.getInstanse(this);

		listView = (ListView)findViewById(R.id.history_list);
		headername = (TextView) findViewById(R.id.txt_headername);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		linearLayoutForMenu2.setVisibility(View.INVISIBLE);

		imageView_back = (ImageView) findViewById(R.id.imageView_back);

		linear_loader = (LinearLayout) findViewById(R.id.linear_loader);
		img_loader = (ImageView) findViewById(R.id.img_loader);

		imageView_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		headername.setText(getResources().getString(R.string.strLogs));
		
		txtViewCheckSpeedClearHistory = (Button) findViewById(R.id.txtViewCheckSpeedClearHistory);
		
		txtViewCheckSpeedClearHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearHistoryDialog();
			}
		});

		// The "" argument is never read by doInBackground.
		new LoadHistory().execute("");
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DIALOG_LOAD_PROGRESS:

			m_Dialog = new ProgressDialog(this);

			m_Dialog.setTitle(getResources().getString(R.string.strFetching));
			m_Dialog.setMessage(getResources().getString(R.string.strProcessing));
			m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_Dialog.setCancelable(false);
			// The dialog is shown here before it is returned.
			m_Dialog.show();

			return m_Dialog;

		default:

			return null;
		}
	}

	public void onResume() {
		super.onResume();
		new StartFacebookEventTask(this)
		.execute();
		
		// These static flags are checked on every resume, so the screen closes as soon as either
		// one is set.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
	}

	protected void onPause() {
		super.onPause();
	}

	private void clearHistoryDialog() {

		final CustomPrompt customMenu = new CustomPrompt(
				CheckSpeedHistory.this, R.style.Transparent,
				6,
				LanguageDB.strClearHistoryPrompt,
				getResources().getString(R.string.strCheckSpeed));
		customMenu.show();

		customMenu.setDialogResult(new OnMyDialogResult() {
			public void finish(String result) {
				// Any result other than yes or no leaves the prompt open. The adapter wraps this
				// same list instance, so clearing it in place and then calling
				// notifyDataSetChanged leaves zero rows.
				if (result.equalsIgnoreCase("yes")) {
					db.clearHistory();
					if (list != null)
						list.clear();
					// The adapter exists only if the load returned rows.
					if (checkSpeedAdopter != null)
						checkSpeedAdopter.notifyDataSetChanged();
					txtViewCheckSpeedClearHistory.setVisibility(View.GONE);
					customMenu.dismiss();
				} else if (result.equalsIgnoreCase("no")) {
					customMenu.dismiss();
				}
			}
		});
	}

	/**
	 * Posts a message instead of changing the image itself, because it runs on the Timer's own
	 * thread.
	 */
	class MyTimer extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}

	}

	class LoadHistory extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			linear_loader.setVisibility(View.VISIBLE);
			if (timer == null) {
				timer = new Timer();
				// The first tick comes after 10 ms, then one every 80 ms, which gives about 12
				// frame changes a second.
				timer.schedule(new MyTimer(), 10, 80);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs on a background thread and sets the shared list field; onPostExecute reads it
			// afterwards on the main thread.
			list = db.getCheckSpeedHistory();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			linear_loader.setVisibility(View.GONE);
			// With a null or empty result no adapter is set and the clear button is hidden.
			if(list != null && list.size() >0)
			{
				checkSpeedAdopter = new CheckSpeedAdopter(CheckSpeedHistory.this,list);
				listView.setAdapter(checkSpeedAdopter);
			}
			else{
				txtViewCheckSpeedClearHistory.setVisibility(View.GONE);
			}
		}

	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}
}
