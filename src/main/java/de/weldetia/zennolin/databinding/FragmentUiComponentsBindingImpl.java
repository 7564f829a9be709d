/*
 * Wires three click listeners onto the colors, typography and buttons rows. Each setter stores its
 * listener, sets its own dirty bit and requests a rebind. executeBindings later attaches only the
 * listeners whose bit, or the invalidate-all bit, is set. No field is observed, so onFieldChange
 * returns false for every input, and the constructor ends with invalidateAll so the first pass
 * attaches all three, nulls included.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentUiComponentsBindingImpl extends FragmentUiComponentsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // container_rows has no binding expression and is found by id at slot 4. The root is 0 and
        // the three rows take 1 to 3, so mapBindings gets an array size of 5.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_rows, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentUiComponentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUiComponentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The rows are passed as buttons 3, colors 1 and
        // typography 2 to match the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rowButtons.setTag(null);
        this.rowColors.setTag(null);
        this.rowTypography.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of all three masks in executeBindings, so the next pass rebinds
                // every row.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted id matches the one its setter sends to notifyPropertyChanged; an unknown
        // id returns false and stores nothing.
        if (590 == variableId) {
            setOnColorsClicked((android.view.View.OnClickListener) variable);
        }
        else if (592 == variableId) {
            setOnTypographyClicked((android.view.View.OnClickListener) variable);
        }
        else if (588 == variableId) {
            setOnButtonsClicked((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnColorsClicked(@Nullable android.view.View.OnClickListener OnColorsClicked) {
        this.mOnColorsClicked = OnColorsClicked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(590);
        super.requestRebind();
    }
    @Override
    public void setOnTypographyClicked(@Nullable android.view.View.OnClickListener OnTypographyClicked) {
        this.mOnTypographyClicked = OnTypographyClicked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(592);
        super.requestRebind();
    }
    @Override
    public void setOnButtonsClicked(@Nullable android.view.View.OnClickListener OnButtonsClicked) {
        this.mOnButtonsClicked = OnButtonsClicked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(588);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during the pass sets
        // its bit again and is applied on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onColorsClicked = this.mOnColorsClicked;
        android.view.View.OnClickListener onTypographyClicked = this.mOnTypographyClicked;
        android.view.View.OnClickListener onButtonsClicked = this.mOnButtonsClicked;

        // Each mask is one listener bit plus 0x8. After only setOnColorsClicked the flags are 0x1:
        // 0x1 & 0x9 rebinds rowColors, while 0xc and 0xa give 0 and the other rows keep their
        // listeners.
        if ((dirtyFlags & 0xcL) != 0) {
            // A null listener removes any listener attached earlier.
            this.rowButtons.setOnClickListener(onButtonsClicked);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rowColors.setOnClickListener(onColorsClicked);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.rowTypography.setOnClickListener(onTypographyClicked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: onColorsClicked
        0x2L: onTypographyClicked
        0x4L: onButtonsClicked
        0x8L: invalidate all
    */
}
