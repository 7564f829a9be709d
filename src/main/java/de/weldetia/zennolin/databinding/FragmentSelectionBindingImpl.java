/*
 * Generated implementation for the selection layout, which has no variables and no observed
 * fields. It maps four views, keeps the root ConstraintLayout privately, and hands the other three
 * to the superclass. Because nothing is observed, executeBindings only clears the dirty bit and
 * onFieldChange never requests a rebind.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentSelectionBindingImpl extends FragmentSelectionBinding {

    //guard flags
    private long dirtyFlags = -1L;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    /**
     * No included layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 1–3 place the three id-only views in the bindings array; index 0 is left for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container_background, 1);
        sViewsWithIds.put(R.id.rv_selection, 2);
        sViewsWithIds.put(R.id.fab_done, 3);

    }

    /**
     * Maps four slots: the root at index 0 plus the three ids registered above.
     */
    public FragmentSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is the observer count, which is why onFieldChange has no cases to handle.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView) bindings[2]
        );

        // The root is kept as a private field because the superclass exposes only the three child
        // views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag; it just marks a pass as pending until executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * There are no expressions to evaluate, so clearing the flag is the whole pass and
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns true for any id, unlike bindings that reject ids they do not declare, so a caller
     * cannot detect a variable this layout lacks.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }
}
