/*
 * Binds one nullable Integer, progress, to the title of a row icon in a row layout that also holds
 * a circular progress indicator. setProgress stores the value, sets bit 0x1 in dirtyFlags and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings later copies and clears the
 * flags under the object's lock. If either bit is set, it passes the unboxed value to rowIcon. The
 * public constructor builds the view slots with mapBindings, and the private one hands them to the
 * superclass fields.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowButtonBindingImpl extends RowButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // The progress indicator is found by its view id and placed in slot 2 of the three-slot
        // array, while slots 0 and 1 are found through the layout's binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progressBar, 2);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public RowButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private RowButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircularProgressIndicator) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (SCRowIcon) bindings[1]
        );
        // The tags were needed only by mapBindings to locate these views, so they are cleared once
        // each view is stored.
        this.rowLayout.setTag(null);
        this.rowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProgress(@Nullable Integer Text) {
        this.mProgress = Text;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        // binding id of the bound variable
        notifyPropertyChanged(859);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer progress = this.mProgress;

        int progressInt0 = 0;

        // Mask 0x3 covers both the variable bit and the invalidate-all bit. safeUnbox turns a null
        // progress into 0, so clearing the value sets the title from 0 instead of throwing.
        if ((dirtyFlags & 0x3L) != 0) {
            progressInt0 = safeUnbox(progress);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rowIcon.setTitle(progressInt0);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the progress id is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (859 == variableId) {
            setProgress((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
