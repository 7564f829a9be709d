package de.weldetia.calendar.ui.year.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that stretches each row so that all rows together fill the viewport height
 * instead of wrapping their content.
 */
public class CalendarGridLayoutManager extends GridLayoutManager {

    private boolean addPaddingToHeight = false;

    public CalendarGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * When addPaddingToHeight is true, the vertical padding is added to the viewport height rather
     * than subtracted, making rows taller than the visible area.
     */
    public CalendarGridLayoutManager(Context context, int spanCount, boolean addPaddingToHeight) {
        super(context, spanCount);
        this.addPaddingToHeight = addPaddingToHeight;
    }

    public CalendarGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CalendarGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Get the height of the viewport, with the padding added or removed depending on addPaddingToHeight.
     *
     * @return The height of the viewport, adjusted by the padding.
     */
    private int getAvailableHeight() {
        int height;
        if(addPaddingToHeight){
            height = getHeight() + getPaddingBottom() + getPaddingTop();
        }else{
            height = getHeight() - getPaddingBottom() - getPaddingTop();
        }
        return height;
    }

    /**
     * Implementation that changes the item height so that all rows fill the available height.
     *
     * @param params the RecyclerView.LayoutParams that will be modified
     * @return the RecyclerView.LayoutParams that will be modified
     */
    private RecyclerView.LayoutParams setRowHeight(RecyclerView.LayoutParams params) {
        // grab the available height in the viewport
        int availableHeight = getAvailableHeight();
        // divide the available height by the row count, this gives us height for each item
        int itemCountHeight = (int) Math.round(availableHeight / (Math.ceil(getItemCount() / (double)getSpanCount())));
        // set the height of the each item
        params.height = itemCountHeight;
        return params;
    }

    /**
     * Every way of creating layout params goes through setRowHeight, so each child gets the
     * computed row height whichever creation path is used.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return setRowHeight(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return setRowHeight(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return setRowHeight(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }


}
