/*
 * Concrete binding for the key sync code screen: it maps the layout's six binding slots, passes
 * them to the parent fields and writes uiModel.getCode() into tvCode when the model or a full
 * refresh marks it dirty. setUiModel stores the model, sets dirty bit 0x1, notifies property
 * listeners and requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes
 * and clears the flags under the lock before reading the model, so several setter calls before a
 * pass collapse into one text update.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentKeySyncGenerateNumberBindingImpl extends FragmentKeySyncGenerateNumberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views with ids get slots 2 to 5. Slot 1 (tvCode) and slot 0 (the ScrollView root)
        // are found by their binding tags instead.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_background, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.iv_icon, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_description, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentKeySyncGenerateNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slots 0 to 5. No included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentKeySyncGenerateNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 1 is tvCode, slot 4 the title and slot 5
        // the description. A swap here would bind the code text to the wrong view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views found by tag, the root and tvCode, have their tags cleared. The views
        // with ids keep theirs.
        this.tvCode.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones flags with 0x2 and requests the first pass that fills
        // tvCode.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them. Bit 0x2 alone still falls inside the
                // 0x3 mask checked in executeBindings, so tvCode is rewritten.
                mDirtyFlags = 0x2L;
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
        // 892 is the same id setUiModel passes to notifyPropertyChanged. Any other id changes
        // nothing and returns false.
        if (892 == variableId) {
            setUiModel((de.zennolin.messenger.security.device.key_sync.generate.view.model.KeySyncGenerateCodeUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.security.device.key_sync.generate.view.model.KeySyncGenerateCodeUIModel UiModel) {
        // Only the reference is stored and no listener is registered on the model, so tvCode
        // changes only when setUiModel or invalidateAll starts a new pass.
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during the pass
            // sets fresh bits, which lead to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelCode = null;
        de.zennolin.messenger.security.device.key_sync.generate.view.model.KeySyncGenerateCodeUIModel uiModel = this.uiModel;

        // Example: after setUiModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the code is
        // read. With flags 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, uiModelCode stays null and null is passed to setText for
                // tvCode.
                if (uiModel != null) {
                    // read uiModel.code
                    uiModelCode = uiModel.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, uiModelCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): null
    flag mapping end*/
}
