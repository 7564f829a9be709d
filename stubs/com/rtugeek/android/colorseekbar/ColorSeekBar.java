/*
 * Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar), which is not served here: a bar
 * showing a run of colours; touching or dragging along it picks the colour under the finger and
 * tells the OnColorChangeListener.
 */
package com.rtugeek.android.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /** Told of each colour picked, with the position along the bar (0 to 255). */
    public interface OnColorChangeListener {
        void onColorChangeListener(int progress, int color);
    }

    private static final int MAX = 255;
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private int progress;
    private int color = COLORS[0];

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * attrs goes only to View, so this stub reads none of the bar's own XML attributes. The
     * library's ColorSeekBar takes settings such as its colour seeds from them. Here the colours
     * and range are always the fixed COLORS and 0 to 255.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.GRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    /** Shows the given colour; the thumb goes to the nearest colour of the bar. */
    public void setColor(int color) {
        this.color = color;
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int p = 0; p <= MAX; p++) {
            int c = colorAt(p);
            long dr = Color.red(c) - Color.red(color), dg = Color.green(c) - Color.green(color),
                    db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        progress = best;
        invalidate();
    }

    /** The colour at a position of the bar, between the two colours around it. */
    private static int colorAt(int progress) {
        float position = progress / (float) MAX * (COLORS.length - 1);
        int i = Math.min((int) position, COLORS.length - 2);
        float f = position - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                         Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                         Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                             resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, barPaint);
        float x = progress / (float) MAX * getWidth();
        canvas.drawCircle(x, h / 2, h / 3, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        progress = Math.max(0, Math.min(MAX, Math.round(event.getX() / getWidth() * MAX)));
        color = colorAt(progress);
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(progress, color);
        }
        return true;
    }
}
