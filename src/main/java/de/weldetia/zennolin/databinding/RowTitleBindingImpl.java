/*
 * Pushes a TitleModel's title and subtext into an SCRowIcon row, and makes the root layout
 * clickable only while a click listener is set. Each setter records a bit in mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the bits, then updates only the views
 * tied to the changed variable. No object is observed, so edits inside a TitleModel show only
 * after it is set again or the binding is invalidated.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.weldetia.zennolin.model.TitleModel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowTitleBindingImpl extends RowTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 0x1: title model, 0x2: click listener, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public RowTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the row.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RowTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (SCRowIcon) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted; any other returns false.
        if (539 == variableId) {
            setTitleModel((TitleModel) variable);
        } else if (153 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleModel(@Nullable TitleModel Model) {
        this.titleModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener Handler) {
        this.clickListener = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleModel titleModel = this.titleModel;
        View.OnClickListener clickListener = this.clickListener;
        java.lang.String titleText = null;
        java.lang.String subTitle = null;
        boolean subTitleMissing = false;
        java.lang.String description = null;
        boolean clickable = false;

        // Bit 0x1 (model) or bit 0x4 (full) refreshes the texts; a listener change alone leaves
        // them untouched.
        if ((dirtyFlags & 0x5L) != 0) {


            if (titleModel != null) {
                titleText = titleModel.getTitle();
                subTitle = titleModel.getSubText();
            }


            // Bits 0x8 and 0x10 only record which branch was taken; nothing below reads them.
            subTitleMissing = (subTitle) == (null);
            if ((dirtyFlags & 0x5L) != 0) {
                if (subTitleMissing) {

                    dirtyFlags |= 0x10L;
                } else {

                    dirtyFlags |= 0x8L;
                }
            }
        }
        // Example: setClickListener(null) leaves the flags at 0x2, so clickable is false and the
        // root becomes neither focusable nor clickable, while the titles stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            clickable = (clickListener) != (null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A missing subtext becomes an empty description rather than null.
            description = subTitleMissing ? "" : subTitle;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setFocusable(clickable);
            // The adapter installs the listener and sets the view's clickable state from the flag.
            ViewBindingAdapter.setOnClick(this.rootLayout, clickListener, clickable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.rowIcon.setDescription(description);
            this.rowIcon.setTitle(titleText);
        }
    }
}
