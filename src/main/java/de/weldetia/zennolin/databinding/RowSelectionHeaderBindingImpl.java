/*
 * Connects a SelectionUIModel.Header to tvHeader and shows the header's title. setHeader registers
 * the header in observable slot 0, so later change events from it arrive through onFieldChange and
 * onHeaderFieldChange, which turn them into dirty bits. executeBindings then reads getTitle and
 * writes the result to the view. Replacing the header and a change event on the current header
 * both lead to the same text update.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowSelectionHeaderBindingImpl extends RowSelectionHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RowSelectionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are found. Slot 0 is the root ConstraintLayout, which is kept
        // privately, and slot 1 is the TextView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowSelectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, matching index 0 used by updateRegistration in
        // setHeader.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (539 == variableId) {
                setHeader((de.weldetia.zennolin.picker.model.SelectionUIModel.Header) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable de.weldetia.zennolin.picker.model.SelectionUIModel.Header Header) {
        // Slot 0 must match case 0 in onFieldChange, because that case is how change events from
        // this header are routed back into dirty bits.
        updateRegistration(0, Header);
        this.header = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderFieldChange((de.weldetia.zennolin.picker.model.SelectionUIModel.Header) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderFieldChange(de.weldetia.zennolin.picker.model.SelectionUIModel.Header Header, int fieldId) {
        // Field id 0 marks the whole header dirty with 0x1. Id 872, the id announced for a title,
        // sets 0x2. Any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 872) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.picker.model.SelectionUIModel.Header header = this.header;
        java.lang.String headerBindableTitle1 = null;

        // Mask 0x7 covers the header bit, the title bit and the invalidate-all bit, so any pending
        // bit re-reads the title. A null header leaves the text null. For example, a title change
        // event sets only 0x2; 0x2 & 0x7 is 0x2, so getTitle is called once and tvHeader is
        // updated.
        long dirtyFlagsOrHeader = dirtyFlags & 0x7L;
        if (dirtyFlagsOrHeader != 0) {
            if (header != null) {
                // read header.title
                headerBindableTitle1 = header.getTitle();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                this.tvHeader, headerBindableTitle1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): header.bindableTitle
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
