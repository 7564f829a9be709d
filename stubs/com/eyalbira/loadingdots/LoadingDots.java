/*
 * Stand-in for LoadingDots (com.eyalbira.loadingdots), which is not served here: a row of three
 * dots that jump one after another while the view is shown (the "is typing" indicator).
 */
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDots extends View {

    private static final int DOTS = 3;
    private static final long PERIOD_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;

    public LoadingDots(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read, so the dot count, size, colour and jump height stay fixed here,
     * unlike the library's LoadingDots, which takes them from its styled attributes.
     */
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * getResources().getDisplayMetrics().density;
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        paint.setColor(a.getColor(0, 0xff888888));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (dotSize * (DOTS * 2 - 1)), widthMeasureSpec),
                             resolveSize((int) (dotSize * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getDrawingTime();
        int jumping = (int) (now / (PERIOD_MS / DOTS) % DOTS);
        float radius = dotSize / 2;
        for (int i = 0; i < DOTS; i++) {
            float cy = getHeight() - radius - (i == jumping ? radius : 0);
            canvas.drawCircle(radius + i * dotSize * 2, cy, radius, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(PERIOD_MS / DOTS);
        }
    }
}
