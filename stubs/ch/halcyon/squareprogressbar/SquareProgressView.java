/*
 * Stand-in for SquareProgressView (ch.halcyon.squareprogressbar), which is not served here: a
 * square outline drawn clockwise from the top centre as far as the progress (0 to 100 percent).
 */
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class SquareProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public SquareProgressView(Context context) {
        this(context, null);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, 0xff000000));
        a.recycle();
    }

    public double getProgress() {
        return progress;
    }

    /** @param progress percent done, 0 to 100 */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2, w = getWidth() - inset, h = getHeight() - inset;
        Path outline = new Path();
        outline.moveTo(getWidth() / 2f, inset);
        outline.lineTo(w, inset);
        outline.lineTo(w, h);
        outline.lineTo(inset, h);
        outline.lineTo(inset, inset);
        outline.close();
        PathMeasure measure = new PathMeasure(outline, false);
        Path done = new Path();
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), done, true);
        canvas.drawPath(done, paint);
    }
}
