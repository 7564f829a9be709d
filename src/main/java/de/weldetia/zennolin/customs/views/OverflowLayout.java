/*
 * Lays its children out in one horizontal row of ConstraintLayout constraints and, when they do
 * not fit, moves the rest below the layout and shows a designated more child whose click opens a
 * popup listing them. onViewAdded gives every child an id and chains it into the row, keeping the
 * more child last; onMeasure counts how many children fit by summing declared widths plus spacing,
 * rewires the constraints of row and overflow children, and swaps the two view lists. After that
 * swap visibleViews holds the children pushed out of the row, and showOverflowMenu builds its
 * items from that list.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.SpannableSource;
import de.weldetia.zennolin.utils.GUIUtils;

import java.util.ArrayList;
import java.util.List;

public class OverflowLayout extends ConstraintLayout {
    private static final int DEFAULT_SPACING = GUIUtils.dpToPx(4);
    private static final int DEFAULT_MORE_SPACING = GUIUtils.dpToPx(15);
    float spacing;
    float moreButtonSpacing;

    /**
     * Matched against each added child's id; View.NO_ID, or an id no child has, leaves moreView
     * null, yet onMeasure needs it because both branches change its visibility.
     */
    int moreViewId = -1;
    /**
     * At most this many children stay in the row; 0 means only the width limits them.
     */
    int maxItemsPerRow = 0;
    View moreView;
    /**
     * The two lists trade places in onMeasure, so after a settled pass visibleViews holds the
     * overflowed children and overflowViews is the list being rebuilt.
     */
    List<View> visibleViews = new ArrayList<>();
    List<View> overflowViews = new ArrayList<>();

    /**
     * creates a new {@link OverflowLayout} without xml attributes
     * @param context   the Context of the layout
     * @param moreViewId        the id of the child view that opens the overflow menu
     */
    public OverflowLayout(Context context, int moreViewId) {
        super(context);

        this.moreViewId = moreViewId;
        initAttributes(context, null);
    }

    public OverflowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public OverflowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Children are constrained to this id, so the layout needs one.
        if (getId() == ConstraintLayout.NO_ID) {
            setId(generateViewId());
        }

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OverflowLayout, 0, 0);

            try {
                spacing = attributes.getDimension(R.styleable.OverflowLayout_overflowLayout_spacing, DEFAULT_SPACING);
                moreButtonSpacing = attributes.getDimension(R.styleable.OverflowLayout_overflowLayout_moreButtonSpacing, DEFAULT_MORE_SPACING);
                moreViewId = attributes.getResourceId(R.styleable.OverflowLayout_overflowLayout_moreViewId, NO_ID);
            } finally {
                attributes.recycle();
            }
        } else {
            // The programmatic path keeps the moreViewId given to the constructor.
            spacing = DEFAULT_SPACING;
            moreButtonSpacing = DEFAULT_MORE_SPACING;
        }
    }

    /**
     * calls the click listener of the view that belongs to the clicked menu item
     *
     * @param views    the Views shown in the Overflow Popup menu.
     * @param menuItem The item that has been clicked
     */
    private static boolean onOverflowItemClick(List views, MenuItem menuItem) {
        // The menu item id is the view's index in the list, so the lookup finds the matching view
        // even though invisible entries were left out of the menu; returning false reports the
        // click as not consumed.
        View view = (View) views.get(menuItem.getItemId());
        view.callOnClick();
        return false;
    }

    private void showOverflowMenu(View v) {
        // At this point visibleViews holds the overflowed children.
        List views = visibleViews;
        PopupMenu popup = UIExtensionsKt.createPopupMenuWithGravity(v, R.attr.popupMenuChatInfoStyle, Gravity.END);

        Menu menu = popup.getMenu();
        for (int i = 0; i < views.size(); i++) {
            View view = (View) views.get(i);
            if (view.getVisibility() == VISIBLE) {
                // Views implementing SpannableSource supply their own title; others fall back to
                // toString.
                CharSequence title = view instanceof SpannableSource ? ((SpannableSource) view).getSpannable() : view.toString();
                menu.add(Menu.NONE, i, Menu.NONE, title);
            }
        }

        popup.setOnMenuItemClickListener(item -> onOverflowItemClick(views, item));

        popup.show();
    }

    private int getVisibleChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Counts children that take part in the row, i.e. neither gone nor the more view.
            if (view.getVisibility() != GONE && moreView != view) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Width left for children after padding; the more view's own width is not subtracted.
        int leftDistance = parentWidth - getPaddingEnd() - getPaddingStart();
        overflowViews.clear();
        int lastBehind = 0;
        int fitViewCount = 0;

        // The more button is skipped inside the loop, wherever it sits among the children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == moreView) { continue; }

            // Uses the declared layout width, or the minimum width for 0, MATCH_PARENT and
            // WRAP_CONTENT, plus spacing. Example: 300 px available, spacing 10 and four 80 px
            // children give running totals 90, 180, 270, 360, so the loop stops at the fourth with
            // fitViewCount 3; with maxItemsPerRow 2 it stops at the third with 2.
            lastBehind = (int) (lastBehind + (child.getLayoutParams().width <= 0 ? child.getMinimumWidth() : child.getLayoutParams().width) + spacing);

            if (lastBehind >= leftDistance || (maxItemsPerRow > 0 && fitViewCount >= maxItemsPerRow)) {
                break;
            }
            fitViewCount++;
        }

        // Overflow case: only fitViewCount - 1 children stay in the row so the more view takes the
        // last slot, e.g. fitViewCount 3 keeps two children.
        if (fitViewCount < getVisibleChildCount()) {
            moreView.setVisibility(VISIBLE);
            int left = 0;
            View prev = null;
            ConstraintLayout.LayoutParams paramPrev = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams childParams = (LayoutParams) child.getLayoutParams();

                if (child == moreView || child.getVisibility() == GONE) { continue; }

                // Kept children are chained start to end, each linked both ways to its predecessor
                // and given the spacing as end margin.
                if (left < fitViewCount - 1) {
                    childParams.topToTop = getId();
                    childParams.topToBottom = LayoutParams.UNSET;
                    childParams.bottomToBottom = getId();
                    childParams.endToEnd = LayoutParams.UNSET;
                    childParams.endToStart = LayoutParams.UNSET;

                    childParams.setMarginEnd((int)spacing);

                    if (prev == null) {
                        childParams.startToStart = getId();
                        childParams.startToEnd = LayoutParams.UNSET;
                    } else {
                        childParams.startToStart = LayoutParams.UNSET;
                        childParams.startToEnd = prev.getId();

                        paramPrev.endToStart = child.getId();
                        prev.setLayoutParams(paramPrev);
                    }
                    prev = child;

                    paramPrev = childParams;
                    left++;
                } else {
                    // Overflowed children are pinned to the start just below the layout's bottom
                    // edge and collected for the popup.
                    childParams.topToTop = LayoutParams.UNSET;
                    childParams.topToBottom = getId();
                    childParams.bottomToBottom = LayoutParams.UNSET;
                    childParams.startToStart = getId();
                    childParams.startToEnd = LayoutParams.UNSET;
                    childParams.endToEnd = LayoutParams.UNSET;
                    childParams.endToStart = LayoutParams.UNSET;

                    overflowViews.add(child);
                }
                child.setLayoutParams(childParams);
            }
            // The more view follows the last kept child; with fitViewCount 0 or 1 no child is kept
            // and its constraints stay as they were.
            if (prev != null) {

                LayoutParams params = (LayoutParams) moreView.getLayoutParams();
                params.startToEnd = prev.getId();
                moreView.setLayoutParams(params);

                paramPrev.endToStart = moreView.getId();
                prev.setLayoutParams(paramPrev);
            }
        } else {
            // Everything fits: the more view is gone and all counted children form one chain whose
            // last member ends at the parent's end.
            moreView.setVisibility(GONE);
            int left = 0;
            View prev = null;
            ConstraintLayout.LayoutParams params = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams childParams = (LayoutParams) child.getLayoutParams();

                if (child == moreView || child.getVisibility() == GONE) { continue; }

                childParams.topToTop = getId();
                childParams.topToBottom = LayoutParams.UNSET;
                childParams.bottomToBottom = getId();

                if (prev == null) {
                    childParams.startToStart = getId();
                    childParams.startToEnd = LayoutParams.UNSET;
                    childParams.endToStart = LayoutParams.UNSET;
                    childParams.endToEnd = LayoutParams.UNSET;
                } else {
                    childParams.startToStart = LayoutParams.UNSET;
                    childParams.startToEnd = prev.getId();

                    params.endToStart = child.getId();
                    prev.setLayoutParams(params);
                }

                // Here fitViewCount equals the number of counted children, so this marks the last
                // one.
                if(left == fitViewCount - 1) {
                    childParams.endToStart = LayoutParams.UNSET;
                    childParams.endToEnd = getId();
                } else {
                    childParams.endToEnd = LayoutParams.UNSET;
                    childParams.setMarginEnd((int)spacing);
                }

                child.setLayoutParams(childParams);
                left++;
                prev = child;
                params = childParams;
            }
        }

        // List equality compares the views element by element; when the overflow set changed, the
        // lists are swapped and another layout pass is requested, which repeats until two passes
        // agree.
        if (!visibleViews.equals(overflowViews)) {
            List<View> hiddenViews = overflowViews;
            overflowViews = visibleViews;
            visibleViews = hiddenViews;
            requestLayout();
        }

        // The superclass then measures with the constraints set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onViewAdded(View child) {
        // Neighbours refer to each other by id, so every child needs one.
        if (child.getId() == NO_ID) {
            child.setId(View.generateViewId());
        }

        if (child.getId() == moreViewId) {
            moreView = child;

            child.setOnClickListener(v -> showOverflowMenu(v));
        }

        ConstraintLayout.LayoutParams params;
        ConstraintLayout.LayoutParams lastParams;
        // The first child spans from parent start to parent end.
        if (getChildCount() == 1) {
            params = (LayoutParams) child.getLayoutParams();
            params.startToStart = getId();
            params.endToEnd = getId();
        } else {
            // Assumes the child was appended, so the previous last child sits at getChildCount() -
            // 2.
            View last = getChildAt(getChildCount() - 2);
            lastParams = (ConstraintLayout.LayoutParams) last.getLayoutParams();
            params = (LayoutParams) child.getLayoutParams();

            // When the more view is last, the new child goes before it: at the parent's start if
            // it is the only other child, else after the first child, and the more view is
            // re-linked to start after the new child.
            if (last == moreView) {
                if (getChildCount() == 2) {
                    params.startToStart = getId();
                } else {
                    View first = getChildAt(0);
                    ConstraintLayout.LayoutParams firstParams = (LayoutParams) first.getLayoutParams();

                    params.startToEnd = first.getId();

                    firstParams.endToStart = child.getId();
                    firstParams.endToEnd = LayoutParams.UNSET;
                }

                params.endToStart = last.getId();
                lastParams.startToEnd = child.getId();
                lastParams.startToStart = LayoutParams.UNSET;
            } else {
                // Otherwise the new child is chained after the previous last child.
                params.startToEnd = last.getId();
                lastParams.endToStart = child.getId();
                lastParams.endToEnd = LayoutParams.UNSET;
            }
            last.setLayoutParams(lastParams);
        }

        // The more view always ends at the parent's end.
        if (child == moreView) {
            params.endToEnd = getId();
            params.endToStart = LayoutParams.UNSET;
        }

        params.topToTop = getId();
        params.bottomToBottom = getId();
        // 0 is the spread chain style; every child is centred vertically in the layout.
        params.horizontalChainStyle = 0;
        child.setLayoutParams(params);
        super.onViewAdded(child);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Keeps the popup lists from holding removed views.
        visibleViews.clear();
        overflowViews.clear();
    }

    @Override
    public void removeViewAt(int index) {
        View child = getChildAt(index);
        visibleViews.remove(child);
        overflowViews.remove(child);
        super.removeViewAt(index);
    }

    /**
     * requestLayout reruns onMeasure so the new limit applies; any value of 0 or less means no
     * count limit.
     */
    public void setMaxItemsPerRow(int maxItemsPerRow) {
        this.maxItemsPerRow = maxItemsPerRow;
        requestLayout();
    }
}
