/*
 * Vertical RecyclerView decoration that gives each item a bottom offset sized by a divider
 * drawable. At the last item, unless configured otherwise, and at section starts reported by a
 * MultiListAdapter, it swaps in a spacer drawable, or gives no offset when there is no spacer.
 */
package de.weldetia.zennolin.other;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.base.MultiListAdapter;

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * Stays null unless the three-argument constructor asks for a spacer and the resource loads.
     * While it is null, section starts get an empty offset.
     */
    private Drawable spacerDrawable = null;
    private Drawable dividerDrawable = null;

    /**
     * False by default in the resource-id constructor, so there the last item is always treated as
     * a section start.
     */
    private boolean showAfterLastItem;

    /**
     * Uses the given drawable as the divider, with no spacer.
     */
    public DividerItemDecoration(Context context, int resId) {
        super(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            setDrawable(drawable);
            dividerDrawable = drawable;
        }
    }

    public DividerItemDecoration(Context context, boolean showAfterLastItem) {
        super(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        setupDrawables(context, false);
        this.showAfterLastItem = showAfterLastItem;
    }

    public DividerItemDecoration(Context context, boolean showAfterLastItem, boolean useSpacerBetweenSections) {
        super(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        setupDrawables(context, useSpacerBetweenSections);
        this.showAfterLastItem = showAfterLastItem;
    }

    /**
     * Loads the default divider, and the spacer only when requested.
     */
    private void setupDrawables(Context context, boolean useSpacerBetweenSections) {
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.list_divider_default);
        if (drawable != null) {
            dividerDrawable = drawable;
            setDrawable(drawable);
        }
        if (useSpacerBetweenSections) {
            Drawable spacerDrawable = AppCompatResources.getDrawable(context, R.drawable.spacer);
            if (spacerDrawable != null) {
                this.spacerDrawable = spacerDrawable;
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Standard-Divider zurücksetzen, da zuvor ggf. der Spacer gesetzt wurde
        setDrawable(dividerDrawable);
        // The drawable is shared state of the base class, so it is reset to the divider on every
        // call before any per-item swap.
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 5 items and showAfterLastItem false, position 4 gives true.
        boolean isLastItem = !showAfterLastItem && pos == adapter.getItemCount() - 1;

        // The last item counts as a section start, and the adapter is then not asked.
        boolean isSectionStart = isLastItem;
        if (!isLastItem && adapter instanceof MultiListAdapter) {
            isSectionStart = ((MultiListAdapter) adapter).isSectionStart(pos);
        }

        // At a section start, no spacer gives a zero offset and the method returns early.
        // Otherwise the spacer's height becomes the offset.
        if (isSectionStart) {
            if (spacerDrawable == null) {
                outRect.setEmpty();
                return;
            }
            setDrawable(spacerDrawable);
        }
        // The base class sets the bottom offset from the intrinsic height of the drawable
        // currently set.
        super.getItemOffsets(outRect, view, parent, state);
    }
}
