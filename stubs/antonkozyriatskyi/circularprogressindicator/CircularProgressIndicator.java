/*
 * Stand-in for antonkozyriatskyi's CircularProgressIndicator (not served): a ring filled to
 * current/max with the percentage written in its middle.
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {

    private double current;
    private double max = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The stub reads none of the view's own XML attributes, so its colours and sizes are fixed in
     * onDraw, unlike the library, which styles the ring from attributes such as its progress
     * colour.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double current, double max) {
        this.current = current;
        this.max = max;
        invalidate();
    }

    public double getProgress() {
        return current;
    }

    public double getMaxProgress() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(ring, -90, max > 0 ? (float) (360 * current / max) : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stroke * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        canvas.drawText((max > 0 ? (int) (100 * current / max) : 0) + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, paint);
    }
}
