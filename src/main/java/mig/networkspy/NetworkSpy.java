package mig.networkspy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

/**
 * The devices on the current network that the phone knows of: its neighbour (ARP) table, each
 * entry with its IP and MAC address. Nothing is scanned.
 */
public class NetworkSpy extends Activity {

	/** The kernel's neighbour table. */
	public static String ARP_TABLE = "/proc/net/arp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.network_spy);
		((TextView) findViewById(R.id.txt_headername)).setText(getResources().getString(R.string.strNetworkSpy));
		findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		List<String> devices = readDevices(ARP_TABLE);
		ListView listView = (ListView) findViewById(R.id.listViewForDevices);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.network_spy_row, devices));
		findViewById(R.id.txtViewForNoDevices).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * One "IP\nMAC" line per complete entry of the table; its header and entries without a MAC
	 * address are left out. A table that can't be read gives no devices.
	 */
	public static List<String> readDevices(String table) {
		List<String> devices = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(table));
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length >= 4 && fields[3].matches("..:..:..:..:..:..") && !fields[3].equals("00:00:00:00:00:00"))
					devices.add(fields[0] + "\n" + fields[3]);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devices;
	}
}
