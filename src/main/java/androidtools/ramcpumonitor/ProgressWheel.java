/*
 * Paints a full ring, then an arc over it covering progress times 360 degrees; setProgress stores
 * the fraction and calls invalidate so that onDraw runs again.
 */
package androidtools.ramcpumonitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over the part given to setProgress, a fraction from 0 to 1.
 */
public class ProgressWheel extends View {

    float progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, so a 200 by 300 view gets a 20 pixel stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);

        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(bounds, paint);
        paint.setColor(0xFF1565C0);
        // Starting at -90 degrees puts the arc's start at the top; progress 0.25 sweeps 90 degrees
        // clockwise. setProgress does not clamp its value.
        canvas.drawArc(bounds, -90, progress * 360, false, paint);
    }
}
