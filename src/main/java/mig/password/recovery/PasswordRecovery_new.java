package mig.password.recovery;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

/**
 * Lists the Wi-Fi networks saved on the device with their passwords, read as root from the
 * device's Wi-Fi configuration.
 */
public class PasswordRecovery_new extends Activity {

	public static final String WIFI_CONFIG = "/data/misc/wifi/wpa_supplicant.conf";
	private SavedData savedData = new SavedData();
	private ListView listView;
	private TextView txtViewForNoPasswords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_recovery_new);
		((TextView) findViewById(R.id.txt_headername)).setText(getResources().getString(R.string.strPasswordRecovery));
		findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listViewForPasswords);
		txtViewForNoPasswords = (TextView) findViewById(R.id.txtViewForNoPasswords);
		new ReadPasswords().execute();
	}

	class ReadPasswords extends AsyncTask<Void, Void, List<NetInfo>> {
		@Override
		protected List<NetInfo> doInBackground(Void... params) {
			return parseConfig(new ExecTerminal().execSu("cat " + WIFI_CONFIG));
		}

		@Override
		protected void onPostExecute(List<NetInfo> networks) {
			savedData.setWiFiPasswordList(networks);
			List<String> rows = new ArrayList<String>();
			for (NetInfo info : networks)
				rows.add(info.ssid + "\n" + (info.password.length() > 0 ? info.password : info.security));
			listView.setAdapter(new ArrayAdapter<String>(PasswordRecovery_new.this, R.layout.network_spy_row, rows));
			txtViewForNoPasswords.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The networks of a wpa_supplicant configuration, in its order: each network={...} block with
	 * its ssid, its psk or WEP key as the password, and its key_mgmt as the security.
	 */
	public static List<NetInfo> parseConfig(String config) {
		List<NetInfo> networks = new ArrayList<NetInfo>();
		if (config == null)
			return networks;
		NetInfo info = null;
		for (String line : config.split("\n")) {
			line = line.trim();
			if (line.startsWith("network={")) {
				info = new NetInfo();
			} else if (line.equals("}") && info != null) {
				if (info.ssid != null)
					networks.add(info);
				info = null;
			} else if (info != null && line.indexOf('=') > 0) {
				String key = line.substring(0, line.indexOf('='));
				String value = line.substring(line.indexOf('=') + 1).replaceAll("^\"|\"$", "");
				if (key.equals("ssid"))
					info.ssid = value;
				else if (key.equals("psk") || key.equals("wep_key0"))
					info.password = value;
				else if (key.equals("key_mgmt"))
					info.security = value;
			}
		}
		return networks;
	}
}
