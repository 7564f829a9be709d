/*
 * Concrete binding for the buttons layout. A static table maps each view id to a slot index, and
 * ViewDataBinding.mapBindings fills a 16-slot array from the inflated tree. The constructor hands
 * slots 1 to 15 to the parent's view fields and keeps slot 0 as the ScrollView root. There are no
 * variables or observed fields, so the rebind cycle only toggles mDirtyFlags: invalidateAll sets
 * it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentUiComponentsButtonsBindingImpl extends FragmentUiComponentsButtonsBinding  {

    /**
     * No included layouts, so mapBindings resolves only the ids in the table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The numbers are the array indexes mapBindings fills, with slot 0 left for the root. For
        // example, R.id.fab goes to bindings[12], which is later cast to FloatingActionButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_rows, 1);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_filled, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_filled_disabled, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_filled_full_width, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_filled_full_width_disabled, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_outlined, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_outlined_disabled, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_text_primary, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_text_primary_disabled, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_text_secondary, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_text_secondary_disabled, 11);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab, 12);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab_disabled, 13);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab_small, 14);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fab_small_disabled, 15);
    }
    // Pending-rebind flags; non-zero means bindings still have to be executed.
    private long mDirtyFlags = -1L;
    /**
     * The root ScrollView from slot 0; it is kept privately and not exposed through the parent's
     * fields.
     */
    @NonNull
    private final ScrollView mboundView0;

    public FragmentUiComponentsButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root in slot 0 plus the 15 ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are reordered to the parent's parameter order: bindings[1] goes to containerRows even
     * though it is passed eleventh.
     */
    private FragmentUiComponentsButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[11]
            , (View) bindings[1]
            , (FloatingActionButton) bindings[12]
            , (FloatingActionButton) bindings[13]
            , (FloatingActionButton) bindings[14]
            , (FloatingActionButton) bindings[15]
            );
        // The layout's root must be a ScrollView, otherwise this cast throws ClassCastException.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first execution of bindings.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling does not hold the monitor.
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

    /**
     * No variables are declared: nothing is stored, and every id and value, null included, is
     * answered with true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * With zero observed fields, this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flag only; there are no expressions, so no view is updated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
