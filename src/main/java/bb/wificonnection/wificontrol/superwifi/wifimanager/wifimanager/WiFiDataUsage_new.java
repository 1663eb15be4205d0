/*
 * Shows data usage on two swipeable pages, an app list at index 0 and a graph at index 1, under a
 * header with a back button and an ad banner. Two tab buttons and the pager stay in step: a tap
 * disables the tapped button and moves the pager. A swipe updates both buttons in onPageSelected,
 * which then restyles the tab labels through setDefault. The inner adapter keeps the two fragments
 * in the activity's fields, and setDefault uses graphFragment to refresh the graph whenever its
 * page is selected.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.opennet.CustomViewPager;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

@SuppressWarnings("deprecation")
public class WiFiDataUsage_new extends  FragmentActivity  implements View.OnClickListener
{
	private CustomViewPager view_pager_datausage;
	private Resources resources;
	/**
	 * Set by the adapter. instantiateItem overwrites them with the instance the FragmentManager
	 * actually attached, which after recreation can be a restored fragment rather than one made by
	 * getItem.
	 */
	public Fragment applistFragment,graphFragment;
	private DataUsagePagerAdaptor pagerAdaptor;
	private TextView headername,txtViewForDataSummary;
	private TextView txtViewForDataGraph;
	private LinearLayout linearLayoutForMenu2;
	private ImageView imageView_back;	
	private View   imgViewForDataGraph,imgViewForDataSummary;
	private LinearLayout btnDataSummary,btnDataGraph;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.data_usage_new);
		
		MyApplication.showAdBanner(WiFiDataUsage_new.this, (FrameLayout) findViewById(R.id.adView));
		
		resources=getResources();
		
		txtViewForDataSummary=(TextView)findViewById(R.id.txtViewForDataSummary);
		txtViewForDataGraph=(TextView)findViewById(R.id.txtViewForDataGraph );		
		btnDataSummary=(LinearLayout)findViewById(R.id.linearLayoutForDataSummary);
		btnDataGraph=(LinearLayout)findViewById(R.id.linearLayoutForDataGraph);
		imgViewForDataSummary=(View)findViewById(R.id.imgViewForDataSummary);
		imgViewForDataGraph=(View)findViewById(R.id.imgViewForDataGraph);

		view_pager_datausage=(CustomViewPager)findViewById(R.id.view_pager_datausage);
		headername=(TextView)findViewById(R.id.txt_headername);
		linearLayoutForMenu2=(LinearLayout)findViewById(R.id.linearLayoutForMenu2);
		// INVISIBLE rather than GONE, so the hidden header slot still takes up its space.
		linearLayoutForMenu2.setVisibility(View.INVISIBLE);
		imageView_back=(ImageView)findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
				finish();
			}
		});
		headername.setText(getResources().getString(R.string.strDataUsage));
		pagerAdaptor=new DataUsagePagerAdaptor(getSupportFragmentManager());
		view_pager_datausage.setAdapter(pagerAdaptor);
		view_pager_datausage.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0) 
			{
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{

			}

			@Override
			public void onPageSelected(int index) 
			{
				// Disables the button of the page now shown, matching what onClick does for a tap.
				btnDataSummary.setEnabled(index != 0);
				btnDataGraph.setEnabled(index != 1);
				setDefault(index);
			}
		});
		view_pager_datausage.setCurrentItem(0);
		// A limit of 2 covers the one other page, so both fragments stay created and graphFragment
		// stays usable while the list is shown.
		view_pager_datausage.setOffscreenPageLimit(2);
		 btnDataSummary.setOnClickListener(this);
		 btnDataGraph.setOnClickListener(this);
		 
		 // Explicit broadcast to WiFiDataUsageReceiver, sent each time the activity is created.
		 Intent serviceIntent=new Intent(this,WiFiDataUsageReceiver.class);
		 sendBroadcast(serviceIntent);
	}
	/**
	 * The tapped tab button is disabled so tapping it again does nothing. Swiping updates these
	 * enabled states to match the selected page.
	 */
	@Override
	public void onClick(View v)
	{   
		  if(v.getId()==btnDataSummary.getId())
			{ 
				btnDataGraph.setEnabled(true);
			    btnDataSummary.setEnabled(false);
			    view_pager_datausage.setCurrentItem(0);
			}
			else if(v.getId()==btnDataGraph.getId())
			{
				btnDataGraph.setEnabled(false);
			    btnDataSummary.setEnabled(true);
			    view_pager_datausage.setCurrentItem(1);
			}
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Started on every resume and before the update check, so it runs even when the activity
		// then finishes.
		new StartFacebookEventTask(this).execute();
		if(UpdateDialog.exitApp||UpdateDialog.installUpdate)
		{
			finish();
		}
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	/**
	 * The selected tab gets its marker view shown and the selected text color; the other tab gets
	 * its marker hidden and the deep_white color. Indices other than 0 and 1 change nothing.
	 */
	public void setDefault(int index) 
	{
		switch (index)
		{
		case 0:
			imgViewForDataGraph.setVisibility(View.INVISIBLE);
			imgViewForDataSummary.setVisibility(View.VISIBLE);
			txtViewForDataSummary.setTextColor(getResources().getColor(R.color.mainpagetop_headertabtextcolor_sel));
			txtViewForDataGraph.setTextColor(getResources().getColor(R.color.deep_white));
			break;
		case 1:
			imgViewForDataGraph.setVisibility(View.VISIBLE);
			imgViewForDataSummary.setVisibility(View.INVISIBLE);
			txtViewForDataSummary.setTextColor(getResources().getColor(R.color.deep_white));
			txtViewForDataGraph.setTextColor(getResources().getColor(R.color.mainpagetop_headertabtextcolor_sel));
			
			// graphFragment is null until the adapter has created or found page 1. After that, the
			// graph page is refreshed each time it is selected.
			if(graphFragment != null)
			{
				((DataUsageGraphFragment)graphFragment).btnDataGraph();  
			}	
					   
			break;
		default:
			break;
		}	
		
	}
	class DataUsagePagerAdaptor extends FragmentPagerAdapter 
	{
		Context context;
		public DataUsagePagerAdaptor(FragmentManager fm) 
		{
			super(fm);
		}
		@Override
		  public Fragment getItem(int index) 
		  {
		   // Creates each page once and then reuses the cached field; FragmentPagerAdapter calls
		   // this only when no fragment for that position is already attached.
		   switch (index) 
		   {
		   case 0:
			   if(applistFragment == null)
			   {
					   applistFragment = new DataUsageAppListFragment();
			   }
			    return applistFragment;
			    
		   case 1:
			   if(graphFragment == null)
			   {
				   graphFragment = new DataUsageGraphFragment();
			   }
			   return graphFragment;
		   }
		   return null;
		  }
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if(position == 0)
			{
				applistFragment = fragment;
			}
			else if(position == 1)
			{
				graphFragment = fragment;
			}
			return fragment;
		}
		@Override
		public int getCount() 
		{
			// Two pages, so the pager only asks getItem and instantiateItem for positions 0 and 1.
			return 2;
		}
	}
	public void onBackPressed()
	{
		super.onBackPressed();
	}

}
