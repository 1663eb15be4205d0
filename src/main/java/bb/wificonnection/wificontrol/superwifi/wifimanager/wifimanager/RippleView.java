/*
 * Lays out its children as one tappable button that takes every touch itself; a click starts a
 * Runnable that grows a translucent circle from the touch point in 20 ms steps, then resets and
 * calls the listener. elapsed is -1 when idle and otherwise the milliseconds into the ripple; draw
 * paints only while it is 0 or more.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A button-like layout around its label. A tap anywhere on it, while it is enabled, plays a short
 * ripple from the touch point and then reports the tap through OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

	/**
	 * 200 ms in 20 ms steps gives 10 frames per ripple.
	 */
	private static final int DURATION = 200, FRAME = 20;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRippleCompleteListener onRippleCompleteListener;
	private float touchX = -1, touchY = -1;
	private int elapsed = -1;

	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layouts skip their own drawing by default; without this the circle in draw would never
		// appear.
		setWillNotDraw(false);
		setClickable(true);
		paint.setColor(0x55FFFFFF);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		onRippleCompleteListener = listener;
	}

	/** The label inside is part of the button: every touch is the ripple's. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		// A tap during a running ripple still reaches super.performClick but starts no second
		// ripple; a disabled view gets no ripple and no completion call.
		if (isEnabled() && elapsed < 0) {
			elapsed = 0;
			post(ripple);
		}
		return handled;
	}

	private final Runnable ripple = new Runnable() {
		public void run() {
			// The tenth frame brings elapsed to 200, which fails the check and ends the run.
			elapsed += FRAME;
			invalidate();
			if (elapsed < DURATION) {
				postDelayed(this, FRAME);
			} else {
				// State is reset before the listener runs, so a tap made from inside onComplete
				// starts a fresh ripple.
				elapsed = -1;
				touchX = touchY = -1;
				if (onRippleCompleteListener != null) {
					onRippleCompleteListener.onComplete(RippleView.this);
				}
			}
		}
	};

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (elapsed >= 0) {
			// A click with no recorded touch, such as performClick called from code, ripples from
			// the centre.
			float x = touchX < 0 ? getWidth() / 2f : touchX, y = touchY < 0 ? getHeight() / 2f : touchY;
			// The radius grows linearly to the larger side: on a 300×100 view at 100 ms it is 300
			// * 100 / 200 = 150.
			canvas.drawCircle(x, y, Math.max(getWidth(), getHeight()) * elapsed / (float) DURATION, paint);
		}
	}
}
