/*
 * Builds the checkbox row binding by collecting seven views from the inflated tree into numbered
 * slots and passing them to the base class in its parameter order. No id table or included layouts
 * are declared, so each view is found by its binding tag. The layout declares no variables: the
 * dirty flag only tracks that a rebind is pending, and executeBindings clears it without writing
 * to any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScRowCheckboxBindingImpl extends ScRowCheckboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScRowCheckboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ScRowCheckboxBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot numbers do not follow the parameter order: the checkbox is slot 0, the trailing
        // button slot 2 and the barrier slot 3. The seven slots 0 to 6 are each used once, so
        // editing the layout means keeping these pairs in step.
        super(bindingComponent, roots[0]
            , 0
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.divider.MaterialDivider) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // Clearing each tag releases the marker mapBindings used to find the view; a slot left
        // null would fail here.
        this.barrier.setTag(null);
        this.trailingIconButton.setTag(null);
        this.leadingCheckBox.setTag(null);
        this.description.setTag(null);
        this.divider.setTag(null);
        this.selectionIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
