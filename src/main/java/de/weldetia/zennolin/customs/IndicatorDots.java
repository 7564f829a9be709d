/*
 * Row of dot views showing how many characters of a PIN have been entered, configured from
 * PinLockView attributes. The constructor reads size, spacing, drawables, tint, length and
 * indicator type; createDots then builds the children for the chosen type, and updateDot restyles
 * or adds and removes dots as the filled count changes, with lastFilledCount remembering the
 * previous count. Data binding routes the filledDotCount attribute to updateDot, and changing the
 * type or the length rebuilds all children.
 */
package de.weldetia.zennolin.customs;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import de.weldetia.zennolin.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A simple view that shows dots indicating passcode length
 */
@BindingMethods(@BindingMethod(type = IndicatorDots.class, attribute = "filledDotCount", method = "updateDot"))
public class IndicatorDots extends LinearLayout
{
    /**
     * Int constants checked only at compile time; indicatorType holds one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorType
    {
        int DOTS = 0;
        int FILLED_DOTS = 1;
        int ANIMATED = 2;
    }

    private static final int DEFAULT_PIN_LENGTH = 4;

    private int dotSize;
    private int dotSpacing;

    private int filledDotDrawable;

    private ColorStateList dotTint;

    private int emptyDotDrawable;
    private int pinLength;

    private
    @IndicatorType
    int indicatorType;
    /**
     * Count from the previous updateDot call; comparing against it decides whether a dot was added
     * or removed.
     */
    private int lastFilledCount;

    public IndicatorDots(Context context)
    {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try
        {
            // attribute indices within R.styleable.PinLockView
            dotSize = (int) array.getDimension(0,
                    getDimensionPixels(getContext(), R.dimen.default_dot_diameter));
            dotSpacing = (int) array.getDimension(3,
                    getDimensionPixels(getContext(), R.dimen.default_dot_spacing));
            filledDotDrawable = array.getResourceId(R.styleable.PinLockView_pinLockView_filledDotDrawable,
                    R.drawable.dot_filled);
            // Without the attribute the tint stays null and the dots keep their drawable's colour.
            dotTint = array.getColorStateList(R.styleable.PinLockView_pinLockView_dotTint);
            emptyDotDrawable = array.getResourceId(R.styleable.PinLockView_pinLockView_emptyDotDrawable,
                    R.drawable.dot_empty);
            pinLength = array.getInt(R.styleable.PinLockView_pinLockView_pinLength, DEFAULT_PIN_LENGTH);
            // Defaults to DOTS, the only mode that builds pinLength empty dots up front.
            indicatorType = array.getInt(R.styleable.PinLockView_pinLockView_indicatorType, IndicatorType.DOTS);
            int filledDotCount = array.getInt(R.styleable.PinLockView_pinLockView_filledDotCount, 0);
            if (filledDotCount > 0)
                updateDot(filledDotCount);
        } finally
        {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            array.recycle();
        }
        createDots(context);
    }

    /**
     * Returns the dimension in pixels for the current display density, as a float.
     */
    public static float getDimensionPixels(Context context, @DimenRes int resId)
    {
        return context.getResources().getDimension(resId);
    }

    /**
     * Empty and filled dots differ only in drawable; both get the same tint.
     */
    private void styleEmptyDot(View dot)
    {
        dot.setBackgroundResource(emptyDotDrawable);
        dot.setBackgroundTintList(dotTint);
    }

    private void styleFilledDot(View dot)
    {
        dot.setBackgroundResource(filledDotDrawable);
        dot.setBackgroundTintList(dotTint);
    }

    private void createDots(Context context)
    {
        // 0 is left-to-right, so the dot order does not flip in right-to-left locales.
        ViewCompat.setLayoutDirection(this, 0);
        // DOTS creates its children here; ANIMATED only installs a LayoutTransition so later
        // additions and removals animate, and FILLED_DOTS starts with no children.
        if (indicatorType == IndicatorType.DOTS)
        {
            for (int i = 0; i < pinLength; i++)
            {
                View view = new View(context);
                styleEmptyDot(view);
                // With dotSize 12 and dotSpacing 4, each dot is 12x12 with 4 px on each side, so
                // four dots span 80 px.
                LayoutParams params = new LayoutParams(dotSize, dotSize);
                params.setMargins(dotSpacing, 0, dotSpacing, 0);
                view.setLayoutParams(params);
                addView(view);
            }
        } else if (indicatorType == IndicatorType.ANIMATED)
        {
            LayoutTransition transition = new LayoutTransition();
            this.setLayoutTransition(transition);
        }
    }

    /**
     * Touches a single dot per increase or decrease, so the count is expected to move by one per
     * call.
     */
    public void updateDot(int filledCount)
    {
        if (indicatorType == IndicatorType.DOTS)
        {
            if (filledCount > 0)
            {
                // In DOTS mode, going from 2 to 3 fills child 2, and going from 3 to 2 empties
                // child 2.
                if (filledCount > lastFilledCount)
                {
                    // We're appending
                    styleFilledDot(getChildAt(filledCount - 1));
                } else
                {
                    // We're removing
                    styleEmptyDot(getChildAt(filledCount));
                }
                lastFilledCount = filledCount;
                return;
            } else
            {
                // A count of 0 or less empties every dot, and lastFilledCount is reset to 0 below.
                for (int i = 0; i < getChildCount(); i++)
                {
                    styleEmptyDot(getChildAt(i));
                }
            }
        } else
        {
            if (filledCount > 0)
            {
                if (filledCount > lastFilledCount)
                {
                    // We're appending
                    final View dot = new View(getContext());
                    styleFilledDot(dot);
                    final LayoutParams params = new LayoutParams(dotSize, dotSize);
                    params.setMargins(dotSpacing, 0, dotSpacing, 0);
                    dot.setLayoutParams(params);
                    // Other modes hold only filled dots, so the new dot goes in at index
                    // filledCount - 1, the end of the row when counting up by one.
                    addView(dot, filledCount - 1);
                } else
                {
                    // We're removing
                    removeViewAt(filledCount);
                }
                lastFilledCount = filledCount;
                return;
            } else
            {
                // Clear all
                removeAllViews();
            }
        }
        lastFilledCount = 0;

    }

    public int getIndicatorType()
    {
        return indicatorType;
    }

    public int getPinLength()
    {
        return pinLength;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (indicatorType != IndicatorType.DOTS)
        {
            // Modes other than DOTS may have no children, so the height is fixed to dotSize
            // however many dots exist.
            getLayoutParams().height = dotSize;
            requestLayout();
        }
    }

    public void setIndicatorType(@IndicatorType int indicatorType)
    {
        this.indicatorType = indicatorType;
        // Both setters discard all dots and rebuild them from the current type and length.
        removeAllViews();
        createDots(getContext());
    }

    public void setPinLength(int pinLength)
    {
        this.pinLength = pinLength;
        removeAllViews();
        createDots(getContext());
    }
}
