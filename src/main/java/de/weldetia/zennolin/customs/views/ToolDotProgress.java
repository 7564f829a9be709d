/*
 * Draws a horizontal row of equal circles with one highlighted, and moves the highlight one step
 * each time an endlessly repeating animation restarts. Every constructor scales the sizes by
 * screen density first. The constructors that receive XML attributes then read and clamp the
 * colors, dot count and step duration. Attaching to a window starts the animation, whose frames
 * only invalidate the view, and onMeasure sizes the view to fit exactly the row of dots.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import de.weldetia.zennolin.R;

public class ToolDotProgress extends View {

    private static final int MIN_DOT_COUNT = 1;
    private static final int DEFAULT_DOT_COUNT = 10;
    private static final int MIN_DURATION = 100;
    private int aDotSize = 20;
    private int aDotRadius = 5;
    private int aCenterY = 8;
    private int maxDotCount = DEFAULT_DOT_COUNT;
    /**
     * Index of the highlighted dot, advanced by the animation and wrapped to 0 at maxDotCount.
     */
    private int dotPosition;
    private static final int MAX_DOT_COUNT = 100;
    private static final int DEFAULT_DURATION = 500;
    private static final int MAX_DURATION = 3000;

    private int activeColor = Color.parseColor("#fd583f");
    private int inactiveColor = Color.parseColor("#fd583f");
    private int spinDuration = DEFAULT_DURATION;

    Paint activePaint = new Paint();
    Paint inactivePaint = new Paint();

    public ToolDotProgress(Context context) {
        super(context);
        scaleForDensity();
    }

    public ToolDotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleForDensity();
        readAttributes(context, attrs);
    }

    public ToolDotProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleForDensity();
        readAttributes(context, attrs);
    }

    /**
     * Clamps both integers. A maxDotCount of 0 becomes 1 and 250 becomes 100, and a spinDuration
     * of 50 becomes 100 and 5000 becomes 3000. Missing attributes keep the field defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToolDotProgress, 0, 0);
        try {
            activeColor = styledAttrs.getColor(R.styleable.ToolDotProgress_toolDotProgress_activeColor, activeColor);
            inactiveColor = styledAttrs.getColor(R.styleable.ToolDotProgress_toolDotProgress_inactiveColor,
                    inactiveColor
            );

            maxDotCount = styledAttrs.getInteger(R.styleable.ToolDotProgress_toolDotProgress_maxDotCount, maxDotCount);
            maxDotCount = Math.min(Math.max(maxDotCount, MIN_DOT_COUNT), MAX_DOT_COUNT);

            spinDuration = styledAttrs.getInteger(R.styleable.ToolDotProgress_toolDotProgress_spinDuration, spinDuration);
            spinDuration = Math.min(Math.max(spinDuration, MIN_DURATION), MAX_DURATION);
        } finally {
            // Recycling in finally releases the array even if a read throws.
            styledAttrs.recycle();
        }
    }

    private void drawDots(Canvas canvas, Paint activePaint, Paint inactivePaint) {
        int radius = aDotRadius;

        for (int i = 0; i < maxDotCount; i++) {
            Paint p = (i == dotPosition) ? activePaint : inactivePaint;
            // Each dot is centered in its own slot of width aDotSize: with a 40 px slot, the
            // centers fall at 20, 60 and 100 px.
            float x = aDotSize / 2.0F + i * aDotSize;
            canvas.drawCircle(x, aCenterY, radius, p);
        }

    }

    private void scaleForDensity() {
        float scale = getResources().getDisplayMetrics().density;

        // The cast truncates: at density 1.5 the radius 5 becomes 7, not 8.
        aDotSize = (int) (aDotSize * scale);
        aDotRadius = (int) (aDotRadius * scale);
        aCenterY = (int) (aCenterY * scale);
    }

    /**
     * Applies no transformation and only invalidates on each frame, so the animation works as a
     * repeating clock that drives redraws.
     */
    private class DotAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            invalidate();
        }
    }

    private void beginSpin() {
        Animation rotate = new DotAnimation();
        rotate.setDuration(spinDuration);
        // Repeats forever, so onAnimationRepeat fires once per spinDuration. With the default 500
        // ms and 10 dots, the highlight crosses the row every 5 seconds.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                dotPosition++;
                // Uses >= rather than ==, so a position left at or past a lowered count is also
                // reset to 0 on the next repeat.
                if(dotPosition >= maxDotCount){
                    dotPosition = 0;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // startAnimation replaces any animation the view already holds, so each attach starts one
        // fresh cycle.
        this.startAnimation(rotate);
    }

    public int getMaxDotCount() {
        return maxDotCount;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        beginSpin();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint colors are refreshed from the fields on every draw, and nothing is drawn while
        // the view or an ancestor is not shown.
        if (isShown()) {
            activePaint.setColor(activeColor);
            inactivePaint.setColor(inactiveColor);
            drawDots(canvas, activePaint, inactivePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are overridden: the view is aDotSize * maxDotCount wide and twice
        // aCenterY high, for example 400 by 32 px for 10 dots at density 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = aDotSize * maxDotCount;
        int height = aCenterY * 2;

        setMeasuredDimension(width, height);
    }

    public void setmDotPosition(int mDotPosition) {
        // Invalidates only when the value changes. A value outside 0 to maxDotCount - 1 leaves
        // every dot inactive until the repeat steps bring the position back into range.
        if(dotPosition != mDotPosition) {
            dotPosition = mDotPosition;
            invalidate();
        }
    }

    /**
     * Skips the 1–100 clamp used for the attribute, and calls requestLayout as well as invalidate, so
     * the measured width follows the new count.
     */
    public void setmMaxDotPosition(int mMaxDotPosition) {
        if(maxDotCount !=mMaxDotPosition) {
            maxDotCount = mMaxDotPosition;
            requestLayout();
            invalidate();
        }
    }
}
