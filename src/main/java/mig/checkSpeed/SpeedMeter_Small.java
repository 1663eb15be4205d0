/*
 * Draws a small speedometer: a dial background, a needle bitmap rotated to an angle derived from a
 * numeric value, a hub circle over the needle, and a speed caption below.
 * calculateAngleOfDeviation turns the value into degrees, stores the caption and asks for a
 * redraw. onDraw paints from angle_of_deviation, speed and the bitmaps loaded in the constructor.
 * The handler and MyTimer share the timer field: each tick steps imgprog one degree toward the
 * target and cancels the timer once imgprog has passed it.
 */
package mig.checkSpeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import bb.wificonnection.wificontrol.superwifi.wifimanager.R;

import java.util.Timer;
import java.util.TimerTask;

import mig.slider.MainMenuNew;

public class SpeedMeter_Small extends View {

	private float angle_of_deviation = 0;
	private Paint paint;
	private Paint speed_paint;
	private Bitmap meter_bg;
	private Bitmap needle;
	private Bitmap circle;
	private int intialheight;
	Display display;

	/**
	 * Created while the view is constructed, so it is bound to that thread's looper; messages
	 * posted from MyTimer's thread are handled here.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				// step the needle one degree towards the target angle
				if (previousangleofdev > angle_of_deviation) {
					// Moving down: imgprog drops by one per tick and a redraw is requested while
					// it is still at or above the target; once it falls below, the timer is
					// cancelled and cleared.
					if (imgprog >= angle_of_deviation) {
						invalidate();
					} else {
						timer.cancel();
						timer = null;
					}
					imgprog = imgprog - 1;

				} else {
					// Moving up, or staying equal: the mirror case, which stops once imgprog
					// exceeds the target.
					if (imgprog <= angle_of_deviation) {
						invalidate();
					} else {
						timer.cancel();
						timer = null;
					}
					imgprog = imgprog + 1;

				}
			}
		}
	};

	/**
	 * Needle angle in degrees as stepped by the handler, one degree per tick.
	 */
	private float imgprog = 0;
	/**
	 * Working values for the active band: its span in degrees, its span in input units, and
	 * min_angle as degrees per unit.
	 */
	private float max_angle = 0, max_value = 0, min_angle = 0;
	/**
	 * Angle before the latest calculateAngleOfDeviation call; the handler compares it with the new
	 * angle to choose a stepping direction.
	 */
	private float previousangleofdev = 0;
	/**
	 * Caption drawn under the dial; it is empty until the first calculateAngleOfDeviation call.
	 */
	private String speed = "";

	/**
	 * Maps value onto the dial in four linear bands: 0–1024 to 0–60°, 1024–5120 to 60–120°,
	 * 5120–10240 to 120–150° and 10240–20480 to 150–180°. Each band subtracts its lower bound,
	 * scales by min_angle and adds the band's start angle. For example, 3072 gives
	 * (3072−1024)×60/4096 = 30, plus 60 = 90°.
	 */
	public void calculateAngleOfDeviation(float value, String sp) {
		speed = sp;
		// Saved before the new angle is computed, so the handler can tell which way the needle
		// must move.
		previousangleofdev = angle_of_deviation;
		// Negative values also land in this band and give a negative angle. Values above 20480
		// match no band, so the angle keeps its old value while the caption still changes.
		if (value <= 1024) {
			max_angle = 60;
			max_value = 1024;
			min_angle = max_angle / max_value;

			angle_of_deviation = (min_angle * value);
		} else if (value > 1024 && value <= 5120) {

			max_angle = 60;
			max_value = 4096;
			min_angle = max_angle / max_value;
			value = value - 1024;
			angle_of_deviation = ((min_angle * value) + 60);
		} else if (value > 5120 && value <= 10240) {
			// Upper bands are compressed: 7680 gives (7680−5120)×30/5120 = 15, plus 120 = 135°.
			max_angle = 30;
			max_value = 5120;
			min_angle = max_angle / max_value;
			value = value - 5120;
			angle_of_deviation = ((min_angle * value) + 120);
		} else if (value > 10240 && value <= 20480) {

			max_angle = 30;
			max_value = 10240;
			min_angle = max_angle / max_value;
			value = value - 10240;
			angle_of_deviation = ((min_angle * value) + 150);
		}
		invalidate();
	}

	// for timer
	private Timer timer = null;

	/**
	 * The cast requires context to be a MainMenuNew activity and fails otherwise. That activity's
	 * default display size selects the text sizes, the dial's top offset and the background
	 * bitmap.
	 */
	public SpeedMeter_Small(Context context, AttributeSet attrs) {
		super(context, attrs);

		display =  ((MainMenuNew) context).getWindowManager().getDefaultDisplay();
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.deep_white));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);

		speed_paint = new Paint();
		speed_paint.setColor(getResources().getColor(R.color.deep_white));

		// Text sizes are given in dp and scaled by screen density; for example, 15 at density 2.0
		// gives 30 px.
		float scale = context.getResources().getDisplayMetrics().density;

		if (display.getWidth() == 240 && display.getHeight() == 320)
			speed_paint.setTextSize(scale * 13.0f);
		else
			speed_paint.setTextSize(scale * 15.0f);

		paint.setTextSize((int) (scale * 18.0f));

		// The checks run in order, so a display of at least 720×1080 takes the large branch before
		// the tablet test, while a 600×1024 display reaches the tablet branch with a zero offset.
		if (display.getWidth() == 240 && display.getHeight() == 320) {
			System.out.println("Setting for small device");
			intialheight = getHeight() / 50;
			meter_bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.meter_bg_small);
		} else if (display.getWidth() >= 720 && display.getHeight() >= 1080) {
			System.out.println("Setting for large device");
			intialheight = getHeight() / 10;
			meter_bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.meter_bg_small);
		} else if (display.getWidth() == 320 && display.getHeight() == 480) {
			System.out.println("Setting for htc device");
			intialheight = getHeight() / 30;
			meter_bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.meter_bg_small);
		} else if (display.getWidth() >= 600 && display.getHeight() >= 800) {
			System.out.println("Setting for tab");
			intialheight = 0;
			meter_bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.meter_bg_small);
		} else {
			System.out.println("Setting for other device" + display.getWidth());
			intialheight = getHeight() / 30;
			meter_bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.meter_bg_small);
		}
		// Needle and hub are decoded once here and reused on every draw.
		needle = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.needle_small);
		circle = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.circle_small);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The dial is centred horizontally and drawn intialheight pixels from the top; the needle
		// and hub below are centred on the dial's midpoint.
		canvas.drawBitmap(meter_bg, (getWidth() - meter_bg.getWidth()) / 2,
				intialheight, null);

		System.out.println("1989OnDraw Speedmeter small");

		// Rotating into a new bitmap enlarges its bounds for angles that are not multiples of 90°.
		// The needle is therefore placed using needle2's own size, which keeps its centre on the
		// dial's centre.
		Matrix matrix = new Matrix();
		matrix.setRotate(angle_of_deviation);
		Bitmap needle2 = Bitmap.createBitmap(needle, 0, 0, needle.getWidth(),
				needle.getHeight(), matrix, true);
		canvas.drawBitmap(needle2,
				(getWidth() - needle2.getWidth()) / 2,
				intialheight + (meter_bg.getHeight() / 2)
						- (needle2.getHeight() / 2), null);
		// Drawn after the needle so the hub covers the needle's pivot.
		canvas.drawBitmap(circle,
				(getWidth() - circle.getWidth()) / 2,
				intialheight + (meter_bg.getHeight() / 2)
						- (circle.getHeight() / 2), null);

		// The caption is centred using measureText. Its baseline sits one thirtieth of the view
		// height above the bottom on 240×320 displays and one twentieth otherwise.
		if (display.getWidth() == 240 && display.getHeight() == 320)
			canvas.drawText("" + speed,
					(getWidth() / 2) - (speed_paint.measureText("" + speed))
							/ 2, getHeight() - (getHeight() / 30), speed_paint);
		else if (display.getWidth() >= 720 && display.getHeight() >= 1080)
			canvas.drawText("" + speed,
					(getWidth() / 2) - (speed_paint.measureText("" + speed))
							/ 2, getHeight() - (getHeight() / 20), speed_paint);
		else
			canvas.drawText("" + speed,
					(getWidth() / 2) - (speed_paint.measureText("" + speed))
							/ 2, getHeight() - (getHeight() / 20), speed_paint);
	}

	/**
	 * Each run posts message 0, so the needle step happens on the handler's thread rather than the
	 * timer thread.
	 */
	class MyTimer extends TimerTask {
		public void run() {
			handler.sendEmptyMessage(0);

		}
	}
}
