/*
 * Concrete binding for the more-information layout, built from a view tree that mapBindings scans
 * into a six-slot array. Slot 0 is the ScrollView root, and slots 1 to 5 are found through
 * viewIdMap and handed to the parent's fields. With no variables and no observed fields,
 * dirtyFlags only records whether a requested rebind is outstanding, and executeBindings just
 * clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.NumberedListView;

public class FragmentLoginMoreInformationBindingImpl extends FragmentLoginMoreInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These slot numbers decide the bindings indices that the private constructor casts;
        // changing one means changing the matching cast.
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.other_device_explanation, 3);
        viewIdMap.put(R.id.numbered_reasons, 4);
        viewIdMap.put(R.id.other_device_explanation_2, 5);
    }
    @NonNull
    private final ScrollView rootScrollView;
    /**
     * Starts at -1 so the binding reports pending work even before the constructor's invalidateAll
     * replaces the value with 1.
     */
    private long dirtyFlags = -1;

    public FragmentLoginMoreInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private FragmentLoginMoreInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (NumberedListView) bindings[4],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[5],
                (MaterialTextView) bindings[2]);
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the root's tag once the view has been located, so the tag plays no further part.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the first executeBindings pass resets the flag to
        // 0.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // this layout has no bound variables, only the dirty state is cleared
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
