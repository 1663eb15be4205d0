/*
 * Activity with a three-page swipeable pager for the hotspot map, the used Wi-Fi list and a
 * policies page, plus a tappable header tab for each page. onCreate binds the views, initialises
 * maps, builds the adapter in initialise and then calls openValidTabFromHotspots. That call
 * highlights the first tab, lets later page changes recolour the tabs, and asks to enable Wi-Fi if
 * it is off. Tab taps move the pager, and each page change calls setDefault to move the highlight.
 * onResume closes the activity when either UpdateDialog flag is set.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.opennet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.CustomPrompt;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.LanguageDB;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.StartFacebookEventTask;

import com.google.android.gms.maps.MapsInitializer;

import java.util.ArrayList;

public class OpenNetMain extends FragmentActivity implements View.OnClickListener {
	private LinearLayout linearLayoutForHotspots, linearLayoutForUsedWifi,
			linearLayoutForPolicies;

	private TextView txtViewForHotspots, txtViewForUsedWifi,
			txtViewForPolicies;
	private ImageView imgViewForHotspots, imgViewForUsedWifi,
			imgViewForPolicies, imageView_back;
	private CustomViewPager myViewPager;
	private PageAdapter myPageAdapter;
	private ArrayList<Fragment> myLisFragment;
	private Resources resources;

	 public ImageView img_loader;
	 public LinearLayout linear_loader;

	private ProgressDialog mDialog;
	
	/**
	 * Id handled by onCreateDialog.
	 */
	private static final int DIALOG_PROCESS = 1;
	private ImageView imgViewForMenu1, imgViewForMenu2;
	int currentItem = 0;
	private UsedWifiFragment usedWifiFragment;
	private TextView txt_headername;
	private WifiManager wifiManager;
	/**
	 * Keeps the page listener from calling setDefault until openValidTabFromHotspots has
	 * highlighted tab 0 and cleared this flag.
	 */
	private boolean isFirstTimeOpened=true;
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Keeps the soft keyboard hidden on open even though the map page has a text field.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.open_net_main);



		resources = getResources();

		linearLayoutForHotspots = (LinearLayout) findViewById(R.id.linearLayoutForHotspots);
		linearLayoutForUsedWifi = (LinearLayout) findViewById(R.id.linearLayoutForUsedWifi);
		linearLayoutForPolicies = (LinearLayout) findViewById(R.id.linearLayoutForPolicies);
		txtViewForHotspots = (TextView) findViewById(R.id.txtViewForHotspots);
		txtViewForUsedWifi = (TextView) findViewById(R.id.txtViewForUsedWifi);
		txtViewForPolicies = (TextView) findViewById(R.id.txtViewForPolicies);

		imgViewForHotspots = (ImageView) findViewById(R.id.imgViewForHotspots);
		imgViewForUsedWifi = (ImageView) findViewById(R.id.imgViewForUsedWifi);
		imgViewForPolicies = (ImageView) findViewById(R.id.imgViewForPolicies);

		myViewPager = (CustomViewPager) findViewById(R.id.myviewpager);
		 linear_loader=(LinearLayout)findViewById(R.id.linear_loader);
		 img_loader=(ImageView)findViewById(R.id.img_loader);
		linearLayoutForHotspots.setOnClickListener(this);
		linearLayoutForUsedWifi.setOnClickListener(this);
		linearLayoutForPolicies.setOnClickListener(this);

		// Exceptions from map initialisation are swallowed here, as in the map fragment.
		try {
	        // Loading map
	        MapsInitializer.initialize(this);

	    } catch (Exception e) {

	    }


		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		
		txt_headername = (TextView) findViewById(R.id.txt_headername);
		txt_headername.setText(resources.getString(R.string.strSearchOpenNet));
		// Must run before the page listener and paging settings, because it attaches the adapter
		// to the pager.
		initialise();


		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				if(!isFirstTimeOpened) {
					setDefault(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		myViewPager.setPagingEnabled(true);
		// With three pages and a limit of 3, every fragment stays within the limit, so the pages
		// are kept alive while the user switches tabs.
		myViewPager.setOffscreenPageLimit(3);
		imageView_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	   // Called last, so the views, the adapter and the listener all exist when tab 0 is
	   // highlighted.
	   openValidTabFromHotspots();	
	}

	/**
	 * List order fixes the page indices: 0 is hotspots, 1 is used Wi-Fi and 2 is policies. onClick
	 * and setDefault rely on these same indices. usedWifiFragment is kept in a field for
	 * sharedData.
	 */
	public void initialise() {
        usedWifiFragment=new UsedWifiFragment();
		myLisFragment = new ArrayList<Fragment>();
		myLisFragment.add(new Hotspot_new());
		myLisFragment.add(usedWifiFragment);
		myLisFragment.add(new PoliciesFragment());
		myPageAdapter = new PageAdapter(super.getSupportFragmentManager(),myLisFragment);
		myViewPager.setAdapter(myPageAdapter);
	}
	
	/**
	 * wifiManager must already be assigned, which openValidTabFromHotspots does before calling
	 * this.
	 */
	private void wifiEnableDialog() {

		final CustomPrompt customMenu = new CustomPrompt(OpenNetMain.this,
				R.style.Transparent, 2,LanguageDB.strWiFiEnablePrompt);

		customMenu.show();

		customMenu.setDialogResult(new CustomPrompt.OnMyDialogResult() {
			@Override
			public void finish(String result) {

				// The result is compared ignoring case; "yes" turns Wi-Fi on and "no" only
				// dismisses, while any other result leaves the prompt open.
				if (result.equalsIgnoreCase("yes")) {
					wifiManager.setWifiEnabled(true);
					customMenu.dismiss();
				} else {
					if (result.equalsIgnoreCase("no"))
						customMenu.dismiss();
				}

			}
		});

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROCESS:
			// The dialog is shown here and cannot be cancelled by the user.
			mDialog = new ProgressDialog(this);
			mDialog.setCancelable(false);
			mDialog.setProgress(1);
			mDialog.show();
			return mDialog;

		default:
			return null;
		}
	}

	@Override
	public void onClick(View view) {

		// Maps each header tab to its page index from initialise.
		if (view.getId() == (linearLayoutForHotspots.getId())) {
			myViewPager.setCurrentItem(0);
		} else if (view.getId() == linearLayoutForUsedWifi.getId()) {
			 
			myViewPager.setCurrentItem(1);
		} else if (view.getId() == linearLayoutForPolicies.getId()) {
			myViewPager.setCurrentItem(2);
		}
	}
	

	/**
	 * Reloads the recent list in the used Wi-Fi fragment, then tells the adapter the data changed.
	 */
	public void sharedData() {
		usedWifiFragment.getDataRecent();
		myPageAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	    new StartFacebookEventTask(this).execute();
		 // Ends this screen when either UpdateDialog flag is set.
		 if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		 {
			 finish();
		 }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * The selected tab gets the highlight colour and a visible indicator, and the other two get
	 * white text and hidden indicators. A position outside 0 to 2 changes nothing.
	 */
	public void setDefault(int pos) {

		if (pos == 0) {
			txtViewForHotspots.setTextColor(resources.getColor(R.color.mainpagetop_headertabtextcolor_sel));
			txtViewForUsedWifi.setTextColor(resources.getColor(R.color.white_button));
			txtViewForPolicies.setTextColor(resources.getColor(R.color.white_button));

			imgViewForHotspots.setVisibility(View.VISIBLE);
			imgViewForUsedWifi.setVisibility(View.INVISIBLE);
			imgViewForPolicies.setVisibility(View.INVISIBLE);
	
		} else if (pos == 1) {
			txtViewForHotspots.setTextColor(resources.getColor(R.color.white_button));
			txtViewForUsedWifi.setTextColor(resources.getColor(R.color.mainpagetop_headertabtextcolor_sel));
			txtViewForPolicies.setTextColor(resources.getColor(R.color.white_button));

			imgViewForHotspots.setVisibility(View.INVISIBLE);
			imgViewForUsedWifi.setVisibility(View.VISIBLE);
			imgViewForPolicies.setVisibility(View.INVISIBLE);
			
		} else if (pos == 2) {
			txtViewForHotspots.setTextColor(resources.getColor(R.color.white_button));
			txtViewForUsedWifi.setTextColor(resources.getColor(R.color.white_button));
			txtViewForPolicies.setTextColor(resources.getColor(R.color.mainpagetop_headertabtextcolor_sel));

			imgViewForHotspots.setVisibility(View.INVISIBLE);
			imgViewForUsedWifi.setVisibility(View.INVISIBLE);
			imgViewForPolicies.setVisibility(View.VISIBLE);
		
		}
	}

	/**
	 * Opens on the hotspots tab, after which the tab highlight follows the page. The open-network
	 * search needs Wi-Fi, so with Wi-Fi off the user is asked to switch it on.
	 */
	private void openValidTabFromHotspots() {
		setDefault(0);
		// Cleared only after tab 0 is highlighted, so from now on page changes update the tabs.
		isFirstTimeOpened = false;
		// Assigned here, before wifiEnableDialog can use it.
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled())
			wifiEnableDialog();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}

}
