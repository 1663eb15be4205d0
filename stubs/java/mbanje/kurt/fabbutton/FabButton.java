/*
 * Draws only a filled circle and a progress ring around it; the library's button also shows an
 * icon, which this stub never draws.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small working replacement for the FabButton widget (not served here): a filled circle with a
 * determinate progress ring around it, progress 0 to 100.
 */
public class FabButton extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private boolean showProgress;
    private float progress;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFF2196F3);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void resetIcon() {
        progress = 0;
        invalidate();
    }

    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke, circlePaint);
        if (showProgress) {
            ring.set(getWidth() / 2f - radius + stroke / 2, getHeight() / 2f - radius + stroke / 2,
                    getWidth() / 2f + radius - stroke / 2, getHeight() / 2f + radius - stroke / 2);
            canvas.drawArc(ring, -90, 360 * progress / 100, false, ringPaint);
        }
    }
}
