/*
 * Binds a single SCRowIcon root to a FullRowSettingModel by copying its subtitle, title and icon
 * resource values into the view. setModel or invalidateAll set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and, if either bit is
 * set, reads the model and calls the three setters. The model is not registered for change
 * notifications, so a mutated model is shown again only after another setModel or invalidateAll.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowMessageInfoDetailsBindingImpl extends RowMessageInfoDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final de.zennolin.messenger.core.ui.row.SCRowIcon mboundView0;

    public RowMessageInfoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot; with no includes and no id table, the root lands in
        // bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowMessageInfoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value is cut down to the single
                // full-refresh bit 0x2 before the first bind.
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
        // Only id 539 is accepted; any other id leaves the binding untouched and returns false.
        if (539 == variableId) {
            setModel((de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setModel arriving while the view is being
            // updated sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelSubtitleTextRes = 0;
        int androidXDatabindingViewDataBindingSafeUnboxModelTitleRes = 0;
        int modelIconRes = 0;
        de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three values stay 0, and 0 is still passed to the view
                // setters: setModel(null) sets flag 0x1, the 0x3 mask matches, and description,
                // icon and title each receive 0.
                if (model != null) {
                    // read model.subtitleTextRes
                    modelSubtitleTextRes = model.getSubtitleRes();
                    // read model.title
                    androidXDatabindingViewDataBindingSafeUnboxModelTitleRes = model.getTitle();
                    // read model.iconRes
                    modelIconRes = model.getIconRes2();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setDescription(modelSubtitleTextRes);
            this.mboundView0.setLeadingIcon(modelIconRes);
            this.mboundView0.setTitle(androidXDatabindingViewDataBindingSafeUnboxModelTitleRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
