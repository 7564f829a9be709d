/*
 * Shows a HeaderModel's title on a MaterialTextView. getTitle yields an int, which
 * Databinder.bindTextResource applies to the view. A new model (from setModel or a field-0 change
 * notification) and invalidateAll both fall under the single mask 0x3 that executeBindings tests,
 * so any rebind re-reads the title. The binding has no click handling and no nested observation.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.adapter.view_holder.message_info.HeaderModel;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class RowMessageTextHeaderBindingImpl extends RowMessageTextHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowMessageTextHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects only the root, which is the title view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowMessageTextHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialTextView) bindings[0]
            );
        this.titleView.setTag(null);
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
            // Bit 0x2 marks a full refresh. Here both bits select the same work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setModel(@Nullable HeaderModel MessageInfoModel) {
        // Slot 0 observes the new model so its changes reach onChangeModel.
        updateRegistration(0, MessageInfoModel);
        this.mModel = MessageInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(522);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 522 maps to the model; other ids return false.
        if (522 == variableId) {
            setModel((HeaderModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((HeaderModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(HeaderModel MessageInfoModel, int fieldId) {
        // Only field id 0 marks the model dirty, and other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the bits under the lock, so bits set during binding start
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the model is null, and bindTextResource then receives that 0.
        int modelGetTitleRowMaterialTextViewTitleViewSetTextAndroidInt = 0;
        HeaderModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.getTitle()
                    modelGetTitleRowMaterialTextViewTitleViewSetTextAndroidInt = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            Databinder.bindTextResource(this.titleView, modelGetTitleRowMaterialTextViewTitleViewSetTextAndroidInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
