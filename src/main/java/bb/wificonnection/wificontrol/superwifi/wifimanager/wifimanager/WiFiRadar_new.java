package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bb.wificonnection.wificontrol.superwifi.wifimanager.Engine.UpdateDialog;
import bb.wificonnection.wificontrol.superwifi.wifimanager.R;
import bb.wificonnection.wificontrol.superwifi.wifimanager.splash.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WiFiRadar_new extends Activity implements SensorEventListener 
{
	private DemoView demoView;
	private Sensor sensor;
	private SensorManager sensorManager;
	private ImageView imageView_back;
	private TextView headername;
	private WifiManager wifiManager;
	private List<ScanResult> wifi_radar_list;
	private Resources resources;
	private float width,height;
	private Timer timer;
	private Display display;
	private LinearLayout linearLayoutForMenu2;
	private RelativeLayout relativeLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.wifi_radar_new);

		FrameLayout adView = (FrameLayout) findViewById(R.id.adView);
		MyApplication.showAdBanner(WiFiRadar_new.this, adView);
		
		resources = this.getResources();
		display = getWindowManager().getDefaultDisplay();                    
		width = display.getWidth();
		// The radar area is two-thirds of the screen height, with integer division done first. For
		// example, 1920 px gives 1920 - 640 = 1280. All slot coordinates below are fractions of
		// this width and height.
		height = display.getHeight() - display.getHeight()/3;
		
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiManager.startScan();
		
		demoView = new DemoView(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutForRadarView);
		// Uses the same two-thirds height as height, so the view's drawing coordinates match the
		// computed slot positions.
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, display.getHeight() - display.getHeight()/3));
		relativeLayout.addView(demoView);
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		headername = (TextView) findViewById(R.id.txt_headername);
		linearLayoutForMenu2 = (LinearLayout) findViewById(R.id.linearLayoutForMenu2);
		linearLayoutForMenu2.setVisibility(View.INVISIBLE);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		headername.setText(getResources().getString(R.string.strWiFiRadar));
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		new StartFacebookEventTask(WiFiRadar_new.this).execute();
		// Devices without an orientation sensor return null here, and direction then stays 0.
		// Listening only between onResume and onPause stops heading updates while the screen is
		// hidden.
		if (sensor != null) 
		{
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate) 
		{
			finish();
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		if (sensor != null) 
		{
			sensorManager.unregisterListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	

	@Override
	public void onSensorChanged(SensorEvent event) 
	{

		// For the orientation sensor, values[0] is the azimuth in degrees from 0 to 360, and the
		// cast drops the fraction.
		float direction = event.values[0];
		demoView.setDirection(((int) direction));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
	}

	public class DemoView extends View 
	{
		int direction = 0;
		Paint paint;
		Bitmap radar_bg, radar_transparent, radar_red_point, radar_green_point, radar_blue_point,radar_light;
		float point_xaxis[], point_yaxis[], moveTo_xaxis[], moveTo_yaxis[],lineTo_xaxis[], lineTo_yaxis[];
		float scale;
		Random random;
		ArrayList<Integer> list = new ArrayList<Integer>();
		int point_height = 0, point_width = 0;
		Context context;
		float rotation=0;
		public DemoView(Context context) 
		{
			super(context);
			this.context = context;
			paint = new Paint();
			paint.setColor(resources.getColor(R.color.grey_text));
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeCap(Paint.Cap.ROUND);
			radar_bg = BitmapFactory.decodeResource(resources,R.drawable.radar_large_bg);
			radar_transparent = BitmapFactory.decodeResource(resources, R.drawable.radar_transparent);
			radar_blue_point = BitmapFactory.decodeResource(resources, R.drawable.radar_average);
			radar_green_point = BitmapFactory.decodeResource(resources, R.drawable.radar_good);
			radar_red_point = BitmapFactory.decodeResource(resources, R.drawable.radar_weak);
			radar_light =  BitmapFactory.decodeResource(resources, R.drawable.radar_large_scaner);
			// Scan results are read once here, so later scans do not change the radar while this
			// view exists.
			wifi_radar_list = wifiManager.getScanResults();
			random = new Random();
			// give each network a distinct random slot among the 16 radar positions
			if (wifi_radar_list != null)
			{
				// A null result list leaves list empty, so onDraw draws no network and never reads
				// the null list.
				do 
				{
					// Stops once every network has a slot, so an empty result list gets no slots.
					// With more than 16 networks the loop ends at 16 slots, and only the first 16
					// results are drawn.
					if (list.size() >= wifi_radar_list.size())
					{
						break;
					}
					int r = random.nextInt(16);
					if (!list.contains(r))
					{
						list.add(r);
					}
				} while (list.size() != 16);
			}
			
			scale = resources.getDisplayMetrics().density;
			point_width = radar_green_point.getWidth();
			point_height = radar_green_point.getHeight();
			paint.setTextSize((int) (18 * scale));			
			// Each array below is indexed by slot and must keep 16 entries, since slots come from
			// nextInt(16). moveTo and lineTo give the start and end of the path an SSID is written
			// along. point_xaxis and point_yaxis give the top-left corner of the signal dot.
			moveTo_xaxis = new float []{
					width/2, // point A
					
					width/2 + width/12, // point B
					
					width/2 + width/6, // point C
					width/2 + width/6, // point C
					width/2 + width/6, // point C
					width/2 + width/6, // point C
					width/2 + width/6, // point C
					
					width/2 + width/12, // point D
					width/2, // point E
					
					width/2 - width/10, // point F
					
					width/2 - width/6 , // point G		
					width/2 - width/6 , // point G
					width/2 - width/6 , // point G
					width/2 - width/6 , // point G
					width/2 - width/6 , // point G
					
					width/2 - width/10
			};
			
			moveTo_yaxis = new float[]{
					height/2 - height/10, // point A
					
					height/2 - height/10, // point B
					
					height/2 - height/8 , // point C
					height/2 - height/16 , // point C
					height/2 , // point C
					height/2 + height/16 , // point C
					height/2 + height/8 , // point C
					
					height/2 + height/8 , // point D
					height/2 + height/8 , // point E
					
					height/2 + height/8 , // point F
					
					height/2 + height/8 , // point G
					
					height/2 + height/16 , // point H
					height/2 , // point F
					height/2 - height/16 , // point E
					height/2 - height/8 , // point D
					
					height/2 - height/10 // point C
			};
			
			lineTo_xaxis = new float[]{
					// Width
					
					width/2, // point A

					width/2 + width/12, // point B
					
					width, // point C
					width, // point C
					width, // point C
					width, // point C
					width, // point C
					
					width/2 + width/12, // point D
					width/2, // point E
					
					width/2 - width/10, // point F
					
					0, // point G
					0, // point G
					0, // point G
					0, // point G
					0, // point G
					
					width/2 - width/10 // point H
			};

			lineTo_yaxis = new float[]{
					
					// Height
					
					height/10, // point A
					height/10, // point B
					height/10, // point B
					
					height/2 - height/16 , // point C
					height/2 , // point C
					height/2 + height/16 , // point C
					
					height/2 + height/3, // point D
					height, // point E height
					
					height, // point F
					height, // point G
					
					height/2 + height/3, // point H
					
					height/2 + height/16 , // point I
					height/2 , // point J

					height/2 - height/16 , // point K
					
					height/10, // point L
					height/10 // point M
			};
			
			// Offsets are fractions of the dot bitmap's size, so these positions shift if that
			// drawable's dimensions change.
			point_xaxis = new float[] {
					width/2 - point_width/2 -point_width/4, // width a point
					width/2 + width/12 - point_width/2 -point_width/4, // width b point
					width/2 + width/6 - point_width/2 -point_width/3, // width c point
					width/2 + width/6 - point_width/2 -point_height/3, // width d point
					width/2 + width/6 - point_width/2 -point_width/3, // width e point
					width/2 + width/6 - point_width/2 -point_width/3, // width f point
					width/2 + width/6 - point_width/2 -point_width/6, // width g point
					width/2 + width/12 - point_width/3, // width h point
					width/2 - point_width/3, // width i point
					width/2 - width/10 - point_width/3, // width j point
					width/2 - width/6 - point_width/8, // width k point
					width/2 - width/6, // width l point
					width/2 - width/6, // width m point
					width/2 - width/6, // width n point
					width/2 - width/6 - point_width/3, // width p point
					width/2 - width/10 - point_width/2 - point_width/4 // width q point
			};

			point_yaxis = new float[] {
					height/2 - height/10 - point_height/8, // height a point
					height/2 - height/10 - point_height/8, // height b point
					height/2 - height/8 - point_height/4, // height c point
					height/2 - height/16 - point_height/2 - point_height/4, // height d point
					height/2 - point_height/2 - point_height/4, // height e point
					height/2 + height/16 - point_height/2 - point_height/4, // height f point
					height/2 + height/8 - point_height, // height g point
					height/2 + height/8 - point_height, // height h point
					height/2 + height/8 - point_height, // height i point
					height/2 + height/8 - point_height, // height j point
					height/2 + height/8 - point_height/2 - point_height/8, // height k point
					height/2 + height/16 - point_height/4, // height l point
					height/2 - point_height/4, // height m point
					height/2 - height/16 - point_height/4, // height n point
					height/2 - height/8, // height o point
					height/2 - height/10 - point_height/8 // height p point
			};
			// The null check keeps a single timer even if DemoView is created again, and onDestroy
			// cancels it. The first tick runs at delay 0 yet can use handler, because field
			// initializers run before this constructor body.
			if(timer == null){
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 0, 25);
			}
		}

		
		 /**
		  * Timer ticks arrive on a background thread. Posting through this Handler, created on the
		  * UI thread along with the view, moves invalidate() onto the UI thread. Each 25 ms tick
		  * adds 0.4 degrees, which is 16 degrees per second and one full sweep in 22.5 s.
		  */
		 Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					rotation+=0.4f;
					demoView.invalidate();
				}
				super.handleMessage(msg);
			};
		};
		
		@Override
		public void onDraw(Canvas canvas) 
		{
			// Centres the bitmap on the radar area. For example, width 1080 and a 600 px bitmap
			// give x = 540 - 300 = 240.
			canvas.drawBitmap(radar_bg, width / 2 - radar_bg.getWidth() / 2,height / 2 - radar_bg.getHeight() / 2, null);
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation);
			// Rotating enlarges the bitmap's bounding box, so the next line centres it using
			// rotateBitmap's own size, not radar_light's.
			Bitmap rotateBitmap = Bitmap.createBitmap(radar_light, 0, 0, radar_light.getWidth(), radar_light.getHeight(), matrix, true);
			canvas.drawBitmap(rotateBitmap,width / 2 - rotateBitmap.getWidth() / 2, height / 2 - rotateBitmap.getHeight() / 2, null);
			
			
			// Background and sweep are drawn before this rotation and stay fixed. The overlay,
			// labels and dots drawn after it turn with the compass heading around the centre of
			// the radar area.
			canvas.rotate(direction, width / 2, height / 2);
			canvas.drawBitmap(radar_transparent, width / 2 - radar_transparent.getWidth() / 2,
					height / 2 - radar_transparent.getHeight() / 2, null);
			for (int i = 0; i < list.size(); i++) 
			{
				
				Path path = new Path();
				path.moveTo(moveTo_xaxis[list.get(i)], moveTo_yaxis[list.get(i)]);
				path.lineTo(lineTo_xaxis[list.get(i)], lineTo_yaxis[list.get(i)]);
				
				// Network i is drawn in slot list.get(i), so its label and its dot always share
				// one slot.
				canvas.drawTextOnPath(wifi_radar_list.get(i).SSID, path, 0, 0, paint);

				// Strength up to 30 uses the weak dot, above 30 up to 60 the average dot, and
				// above 60 the good dot.
				if (WiFiList.getSignalStrength(wifi_radar_list.get(i).level) <= 30) {
					canvas.drawBitmap(radar_red_point, point_xaxis[list.get(i)],
							point_yaxis[list.get(i)], null);
				} else if ((WiFiList.getSignalStrength(wifi_radar_list
						.get(i).level) > 30)
						&& (WiFiList.getSignalStrength(wifi_radar_list
								.get(i).level) <= 60)) {
					canvas.drawBitmap(radar_blue_point, point_xaxis[list
							.get(i)], point_yaxis[list.get(i)], null);
				} else if ((WiFiList.getSignalStrength(wifi_radar_list.get(i).level) > 60)) {
					canvas.drawBitmap(radar_green_point, point_xaxis[list.get(i)], point_yaxis[list.get(i)], null);
				}
			}
			System.out.println("1989OnDraw RadarView Big");
			super.onDraw(canvas);
		}

		public void setDirection(int d) 
		{
			direction = d;
			invalidate();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
