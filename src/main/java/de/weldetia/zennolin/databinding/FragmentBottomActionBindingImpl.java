/*
 * Concrete binding for the bottom-action layout: it pushes the model's positive and negative
 * listeners, text resources and positive enabled flag onto the two buttons. setModel and observed
 * property changes set bits in mDirtyFlags and request a rebind; executeBindings snapshots and
 * clears the bits and updates only the button attributes whose masks match. Bit 0x40, set by the
 * constructor's invalidateAll, is in every mask and forces a full first pass. Each of the five
 * model properties has its own bit, so a change to one rereads only that property.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.cloud.ui.fragments.BottomActionFragment;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentBottomActionBindingImpl extends FragmentBottomActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes and no views found by id: every view in this layout carries a binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentBottomActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the positive button and 2 the negative
        // button, following the base constructor's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentBottomActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the model, under id 0.
        super(bindingComponent, root, 1, (MaterialButton) bindings[2]
                , (MaterialButton) bindings[1]);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask used by executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 539 is the model's variable id; any other id returns false.
        if (539 == variableId) {
            setModel((BottomActionFragment.BottomActionUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable BottomActionFragment.BottomActionUIModel Model) {
        // Registers the new model as local field 0 so its property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // 0x1 is in all five masks, so a new model rereads every button attribute.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((BottomActionFragment.BottomActionUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(BottomActionFragment.BottomActionUIModel Model, int fieldId) {
        // fieldId 0 signals a change to all properties and maps to the same bit as replacing the
        // model.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 643) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 644) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 648) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 559) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 560) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so concurrent changes set new bits and
        // trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomActionFragment.BottomActionUIModel Model = mModel;
        View.OnClickListener modelPositiveListener = null;
        int modelPositiveText = 0;
        boolean modelPositiveEnabled = false;
        View.OnClickListener modelNegativeListener = null;
        int modelNegativeText = 0;

        // 0x7f covers every bit; if none is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: property 644 alone gives flags 0x4; 0x4 & 0x45 is nonzero while every other
            // mask gives 0, so only the positive listener is read and set.
            if ((dirtyFlags & 0x45L) != 0) {

                // read model.positiveListener
                modelPositiveListener = Model != null ? Model.getPositiveListener() : null;
            }
            if ((dirtyFlags & 0x49L) != 0) {

                // read model.positiveText
                modelPositiveText = Model != null ? Model.getPositiveText() : 0;
            }
            if ((dirtyFlags & 0x61L) != 0) {

                // read model.negativeText
                modelNegativeText = Model != null ? Model.getNegativeText() : 0;
            }
            if ((dirtyFlags & 0x51L) != 0) {

                // read model.negativeListener
                modelNegativeListener = Model != null ? Model.getNegativeListener() : null;
            }
            // A null model gives false here, so the positive button is disabled; the other reads
            // fall back to null listeners and text 0.
            if ((dirtyFlags & 0x43L) != 0) {

                // read model.positiveEnabled
                modelPositiveEnabled = Model != null ? Model.isPositiveEnabled() : false;
            }
        }
        // A null listener removes any earlier click listener from the button.
        if ((dirtyFlags & 0x51L) != 0) {
            this.negativeButton.setOnClickListener(modelNegativeListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            Databinder.bindTextResource(this.negativeButton, modelNegativeText);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.positiveButton.setEnabled(modelPositiveEnabled);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.positiveButton.setOnClickListener(modelPositiveListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            Databinder.bindTextResource(this.positiveButton, modelPositiveText);
        }
    }
}
