/*
 * Connects the typography layout to its abstract binding. A static table gives 16 view ids slots 1
 * to 16, and mapBindings fills a 17-slot array with the root ScrollView in slot 0. The constructor
 * passes these slots to the superclass in its parameter order. As in the colors binding,
 * dirtyFlags under the instance lock is the only mutable state: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it without updating any view.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentUiComponentsTypographyBindingImpl extends FragmentUiComponentsTypographyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Slot numbers differ from the superclass parameter order. For example, container_rows is
        // slot 1 but the seventh view argument.
        viewIdMap.put(R.id.container_rows, 1);
        viewIdMap.put(R.id.headline_large, 2);
        viewIdMap.put(R.id.headline_medium, 3);
        viewIdMap.put(R.id.headline_small, 4);
        viewIdMap.put(R.id.title_large, 5);
        viewIdMap.put(R.id.title_medium, 6);
        viewIdMap.put(R.id.title_small, 7);
        viewIdMap.put(R.id.label_large, 8);
        viewIdMap.put(R.id.label_medium, 9);
        viewIdMap.put(R.id.label_small, 10);
        viewIdMap.put(R.id.body_large, 11);
        viewIdMap.put(R.id.body_large_lorem, 12);
        viewIdMap.put(R.id.body_medium, 13);
        viewIdMap.put(R.id.body_medium_lorem, 14);
        viewIdMap.put(R.id.body_small, 15);
        viewIdMap.put(R.id.body_small_lorem, 16);
    }

    // pending rebind flags; -1 marks everything dirty
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public FragmentUiComponentsTypographyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 is the 16 listed slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private FragmentUiComponentsTypographyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots into the superclass's alphabetical parameters. bodyLarge takes slot
        // 11 (body_large), containerRows takes slot 1 cast only to View, and titleLarge takes slot
        // 5 (title_large).
        super(bindingComponent, root, 0, (com.google.android.material.textview.MaterialTextView) bindings[11], (com.google.android.material.textview.MaterialTextView) bindings[12], (com.google.android.material.textview.MaterialTextView) bindings[13], (com.google.android.material.textview.MaterialTextView) bindings[14], (com.google.android.material.textview.MaterialTextView) bindings[15], (com.google.android.material.textview.MaterialTextView) bindings[16], (android.view.View) bindings[1], (com.google.android.material.textview.MaterialTextView) bindings[2], (com.google.android.material.textview.MaterialTextView) bindings[3], (com.google.android.material.textview.MaterialTextView) bindings[4], (com.google.android.material.textview.MaterialTextView) bindings[8], (com.google.android.material.textview.MaterialTextView) bindings[9], (com.google.android.material.textview.MaterialTextView) bindings[10], (com.google.android.material.textview.MaterialTextView) bindings[5], (com.google.android.material.textview.MaterialTextView) bindings[6], (com.google.android.material.textview.MaterialTextView) bindings[7]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, whether the initial -1 or the 1 from invalidateAll, counts as pending.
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
            // Only the single bit 0x1 is used, because the class holds no variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Accepts any variableId without storing anything, since the class has no variable fields to
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
