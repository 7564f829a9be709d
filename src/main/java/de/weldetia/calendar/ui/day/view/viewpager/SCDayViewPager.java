/*
 * A pager that gives every child the tallest height it has been offered and places the children
 * side by side before handing layout on to SCViewPager. onMeasure raises maxHeight to the incoming
 * height size, measures each child against that height with no limit, then fixes the pager itself
 * to exactly that height. onLayout then shifts each child right by its index times its own width.
 */
package de.weldetia.calendar.ui.day.view.viewpager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import de.weldetia.calendar.ui.util.SCViewPager;

public class SCDayViewPager extends SCViewPager
{

    /**
     * Set only by the constructor that takes a name; the AttributeSet constructor leaves it null.
     */
    private String name;
    /**
     * Read once from the configuration at construction; nothing here updates it afterwards.
     */
    private boolean landscape;
    /**
     * Largest height size seen over all measure passes. It only grows, so once the pager has been
     * measured taller it never shrinks back.
     */
    private int maxHeight;

    public SCDayViewPager(@NonNull Context context)
    {
        this(context, "SCDayViewPager");
    }

    private void updateOrientation(Resources resources)
    {
        landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public SCDayViewPager(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
        updateOrientation(ctx.getResources());
    }

    public SCDayViewPager(@NonNull Context context, String name)
    {
        super(context);
        updateOrientation(context.getResources());
        this.name = name;
    }

    // lays the children out side by side, each shifted by its own width
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

            int offset = 0;
            for (int i = 0, childCount = getChildCount(); i < childCount;
                 ++i, ++offset)
            {
                View child = getChildAt(i);
                child.layout(
                        child.getWidth() * offset, 0, getWidth() + child.getWidth() * offset, b);
            }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        int height = heightMeasureSpec;
        for (int i = 0; i < getChildCount(); i++)
        {
            final View view = getChildAt(i);

            if (View.MeasureSpec.getSize(height) > maxHeight)
            {
                maxHeight = View.MeasureSpec.getSize(height);
            }
                view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight,
                                                                                View.MeasureSpec.UNSPECIFIED));

        }
        // Stays zero until a pass with at least one child and a non-zero height size; until then
        // the incoming spec is passed on unchanged.
        if (maxHeight != 0)
        {
            height = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
