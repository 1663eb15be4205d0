/*
 * Draws a faint full ring and over it a blue arc whose sweep is the progress; setProgress stores
 * the value and invalidates, and onDraw redraws both arcs inside the view's bounds.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows the progress in degrees, 0 to 360, clockwise from the top.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke width is 6 dp in pixels, e.g. 18 px at density 3.
		float width = 6 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x33FFFFFF);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFF2BB3F3);
	}

	public void setProgress(int degrees) {
		progress = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = barPaint.getStrokeWidth() / 2;
		// The oval is inset by half the stroke, because the stroke is centred on the path and
		// would otherwise be clipped at the edges.
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// A start of -90 is the top; progress is not clamped, so 90 draws a quarter and any value
		// of 360 or more draws the full ring.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
