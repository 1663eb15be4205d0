/*
 * Draws a speedometer: a dial background, a needle bitmap rotated by angle_of_deviation, a centre
 * cap, and the speed label in a rounded box near the bottom. The constructor picks the text size
 * and a top-offset divisor from the screen's pixel size, and onSizeChanged turns that divisor into
 * the dial's top offset. Callers pass readings to calculateAngleOfDeviation, which maps the value
 * piecewise onto 0 to 180 degrees, stores the label and invalidates so onDraw repaints.
 */
package mig.checkSpeed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

public class SpeedMeter extends View {
	
	private float angle_of_deviation = 0;
	private float max_angle = 0,max_value = 0, min_angle = 0;
	private Bitmap needle,meter_bg,circle;
	private Paint paint,speed_paint,paint_bg;
	private Display display;
	private int intialheight;
	private int heightDivisor;
	private String speed = "";
	
	public SpeedMeter(Context context,AttributeSet attri_set) {
		super(context, attri_set);
		// The cast needs an Activity context and throws otherwise; later drawing centres on this
		// display's width rather than the view's width.
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		paint = new Paint();
        paint.setColor(getResources().getColor(R.color.deep_white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        
        paint_bg = new Paint();
        paint_bg.setColor(getResources().getColor(R.color.manager_grid_bg_sel));
        paint_bg.setAntiAlias(true);
        paint_bg.setStyle(Paint.Style.FILL);
        paint_bg.setStrokeCap(Paint.Cap.ROUND);
        
        speed_paint = new Paint();
        speed_paint.setColor(getResources().getColor(
				R.color.mainpage_grid_textcolor_largefont));
        // Density turns dp into pixels; for example, density 1.5 makes 24 become 36 px.
        float scale = context.getResources().getDisplayMetrics().density;
		if(display.getWidth() == 240 && display.getHeight() == 320)
		{
			speed_paint.setTextSize(20 * scale);
		}else {
			speed_paint.setTextSize(24 * scale);
		}
        paint.setTextSize((int) (18 * scale));
		// Branch order matters: the 720x1080 test runs before 600x800, so large phones never reach
		// the tablet branch. That branch leaves heightDivisor at 0, so the dial's top offset stays
		// 0.
		if(display.getWidth() == 240 && display.getHeight() == 320) {
			System.out.println("Setting for small device");
			heightDivisor = 50;
			
			meter_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_bg);
			
		}else if(display.getWidth() >= 720 && display.getHeight() >=1080) {
			System.out.println("Setting for large device");
			heightDivisor = 10;
			meter_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_bg);
		}else if(display.getWidth() == 320 && display.getHeight() == 480) {
			System.out.println("Setting for htc device");
			heightDivisor = 30;
			meter_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_bg);
		}else if(display.getWidth() >= 600 && display.getHeight() >= 800){
			System.out.println("Setting for tab");
			intialheight = 0;
			meter_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_bg);
			
		}else
		{
			System.out.println("Setting for other device"+display.getWidth());
			heightDivisor = 8;
			meter_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_bg);
		}
		needle = BitmapFactory.decodeResource(context.getResources(), R.drawable.needle);
		circle = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (heightDivisor != 0) {
			// Integer division; for example, h 800 with divisor 8 places the dial 100 px from the
			// top.
			intialheight = h / heightDivisor;
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("1989OnDraw Speedmeter Big");
		
		canvas.drawBitmap(meter_bg, (display.getWidth()-meter_bg.getWidth())/2, intialheight, null);
		
		Matrix matrix = new Matrix();
		// Rotating with a matrix makes createBitmap return a bitmap sized to the rotated bounds,
		// so the new width and height are used to keep the needle centred on the dial's midpoint.
		matrix.setRotate(angle_of_deviation);
		
		// A new rotated bitmap is built on every draw.
		Bitmap rotated = Bitmap.createBitmap(needle, 0, 0, needle.getWidth(), needle.getHeight(), matrix, true);
		canvas.drawBitmap(rotated, (display.getWidth()-rotated.getWidth())/2, intialheight+(meter_bg.getHeight()/2) - (rotated.getHeight()/2),null);
		canvas.drawBitmap(circle, (display.getWidth() - circle.getWidth()) /2, intialheight+(meter_bg.getHeight()/2) - (circle.getHeight()/2),null);
		
		
        
		// This box is used only in the 240x320 branch. It spans the middle half of the display
		// width and runs from a fifth of the view height above the bottom to a fortieth above it.
		RectF rectF = new RectF(display.getWidth()/2-display.getWidth()/4,getHeight()-getHeight()/5, display.getWidth()/2+display.getWidth()/4,getHeight()-getHeight()/40);
		if(display.getWidth() == 240 && display.getHeight() == 320)
		{
			canvas.drawRoundRect(rectF, 5, 5, paint_bg);
			// Centres the text on the view width here, while the other branches use the display
			// width.
			canvas.drawText(speed+"", (getWidth()/2)-(speed_paint.measureText(speed+"")/2), (getHeight()-(getHeight()/30)), speed_paint);
		}else if(display.getWidth() >= 720 && display.getHeight() >=1080){
			canvas.drawRoundRect(new RectF(display.getWidth()/2-display.getWidth()/4,getHeight()-getHeight()/6, display.getWidth()/2+display.getWidth()/4,getHeight()), 5, 5, paint_bg);
			canvas.drawText(speed+"",(display.getWidth()/2)-(speed_paint.measureText(speed+"")/2), (getHeight()-(getHeight()/16)), speed_paint);
		}else {
			canvas.drawRoundRect(new RectF(display.getWidth()/2-display.getWidth()/4,getHeight()-getHeight()/5, display.getWidth()/2+display.getWidth()/4,getHeight()-getHeight()/40), 5, 5, paint_bg);
			canvas.drawText(speed+"",(display.getWidth()/2)-(speed_paint.measureText(speed+"")/2), (getHeight()-(getHeight()/12)), speed_paint);
		}
	}
	/**
	 * This method make calculations related to
	 * angle of deviation of needle
	 * @param Speed (current speed)
	 * @param speed (text shown below the meter)
	 */
	public void calculateAngleOfDeviation(float Speed,String speed){
		this.speed = speed;
		// Maps the speed value to degrees: 0 to 1024 gives 0 to 60, 1024 to 5120 gives 60 to 120,
		// 5120 to 10240 gives 120 to 150, 10240 to 20480 gives 150 to 180, and anything above
		// stays at 180. For example, 3072 gives (60/4096)*2048+60 = 90. Negative values give
		// negative angles.
		if(Speed<=1024){
			max_angle = 60;
			max_value = 1024;
			min_angle = max_angle/max_value;
			angle_of_deviation = min_angle*Speed;
		} else if(Speed>1024 && Speed<=5120){
			max_angle = 60;
			max_value = 5120-1024;
			min_angle = max_angle/max_value;
			angle_of_deviation = min_angle*(Speed-1024)+60;
		} else if(Speed>5120 && Speed<=10240){
			max_angle = 30;
			max_value = 10240-5120;
			min_angle = max_angle/max_value;
			angle_of_deviation = min_angle*(Speed-5120)+120;
		} else if(Speed>10240 && Speed<=20480){
			max_angle = 30;
			max_value = 20480-10240;
			min_angle = max_angle/max_value;
			angle_of_deviation = min_angle*(Speed-10240)+150;
		} else if(Speed>20480){
			angle_of_deviation = 180;
		}
		
		// Requests a redraw, so onDraw runs with the new angle and label; like any invalidate, it
		// must be called on the UI thread.
		invalidate();
	}
}
