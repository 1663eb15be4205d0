/*
 * Shows two tile slots, each made of an icon and a label, filled from the TileViewBean passed to
 * updateIcon1 or updateIcon2. init runs inside onCreateView, and the views it looks up are the
 * ones the update methods write into. Each update splits the bean's appName on ";" into a name to
 * display and a package string, which it keeps in the static Tile_PKG1 or Tile_PKG2 field shared
 * by every instance. onResume hides the whole tile container every time the fragment resumes.
 */
package mig.slider;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager.TileViewBean;

public class PowerFragment extends Fragment {

	private Context context;
	private ImageView  tileads_img1, tileads_img2;
	private TextView tileads_text1, tileads_txt2;
	/**
	 * Static fields, so the last package string parsed by each update stays readable from other
	 * classes even after this fragment is gone.
	 */
	public static String Tile_PKG1 = "" ;
	public static String Tile_PKG2 = "" ;
	private LinearLayout lineartileads_power;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View mainView = inflater.inflate(R.layout.power_fragment_page, container, false);
		init(mainView);

		
		
		return mainView;
	}

	//========================== Init Function =========================//

	private void init(View mainView) {

		tileads_img1 = (ImageView)mainView.findViewById(R.id.tileads_grid_power1);
		tileads_img2 = (ImageView)mainView.findViewById(R.id.tileads_grid_power2);
		tileads_text1 = (TextView)mainView.findViewById(R.id.tile_gridtext1__power);
		tileads_txt2 = (TextView)mainView.findViewById(R.id.tile_gridtext2_power);

		lineartileads_power = (LinearLayout)mainView.findViewById(R.id.lineartileads_power);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hidden again on every resume, whatever the update methods have filled in.
		lineartileads_power.setVisibility(View.GONE);

	}

	
	
	

	public void updateIcon1(TileViewBean tileViewBean) {
		System.out.println("update icon called = Power fragment");


		// For appName "Name;pkg", the bean's appName becomes "Name" and Tile_PKG1 becomes "pkg";
		// with no ";" only the name is kept and Tile_PKG1 is left unchanged.
		String name[] = tileViewBean.appName.split(";");

		if(name != null && name.length > 0){
			// The bean itself is changed, so a second call with the same bean finds no ";" and
			// leaves Tile_PKG1 as it is.
			tileViewBean.appName = name[0];
		}
		if(name != null && name.length > 1){
			Tile_PKG1 = name[1];
		}

		if(tileViewBean.tileadgridimg != null){
			// The icon is replaced only when the bean carries a bitmap; otherwise the previous
			// image stays.
			tileads_img1.setImageDrawable(new BitmapDrawable(tileViewBean.tileadgridimg));

		}
		tileads_text1.setText(""+tileViewBean.appName);			          



	}

	public void updateIcon2(TileViewBean tileViewBean) {
		System.out.println("update icon called = Power fragment");


		// Works the same way as updateIcon1 but writes to the second slot and to Tile_PKG2, and it
		// also changes the bean's appName in place.
		String name[] = tileViewBean.appName.split(";");

		if(name != null && name.length > 0){
			tileViewBean.appName = name[0];
		}
		if(name != null && name.length > 1){
			Tile_PKG2 = name[1];
		}
		// If the bean has no bitmap, the second icon keeps its earlier image while its label is
		// still updated below.
		if(tileViewBean.tileadgridimg != null){

					tileads_img2.setImageDrawable(new BitmapDrawable(tileViewBean.tileadgridimg));

				
		}

		tileads_txt2.setText(""+tileViewBean.appName);			  

	}





}
