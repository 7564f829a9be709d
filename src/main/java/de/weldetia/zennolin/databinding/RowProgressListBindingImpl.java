/*
 * Binds a ProgressRowUIModel to a progress row: the step text and its colour, and the done icon
 * with its tint. The model is observed at local field 0, and each of its property ids maps to its
 * own dirty bit. A change to one property therefore rewrites only the view attribute that depends
 * on it. executeBindings consumes the bits, reads only the needed getters, then applies the values
 * through Databinder and TextViewBindingAdapter.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.custom.ProgressListView;

public class RowProgressListBindingImpl extends RowProgressListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    public RowProgressListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root ConstraintLayout, 1 is the check icon and 2
        // is the step text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private RowProgressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // checkIcon keeps the tag "done", while the root and the step text have their tags cleared
        // to null.
        this.checkIcon.setTag("done");
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stepText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so a full refresh reads and
                // writes every value.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onProgressFieldChange((ProgressListView.ProgressListAdapter.ProgressRowUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onProgressFieldChange(ProgressListView.ProgressListAdapter.ProgressRowUIModel Model, int fieldId) {
        // Id 0 sets the model bit. Ids 382, 384, 840 and 860 set 0x2, 0x4, 0x8 and 0x10, which
        // feed the icon, tint, text and text colour. Any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 230: {
                synchronized(this) {
                    // 0x16 is 0x10, 0x4 and 0x2 together, so id 230 refreshes the icon, the tint
                    // and the text colour, but not the step text.
                    dirtyFlags |= 0x16L;
                }
                return true;
            }
            case 382: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 384: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 840: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 860: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProgress(@Nullable ProgressListView.ProgressListAdapter.ProgressRowUIModel Model) {
        // Moves observation slot 0 to the new model, so its property changes reach
        // onProgressFieldChange.
        updateRegistration(0, Model);
        this.mProgress = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(661);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressStepTextColor = 0;
        CharSequence progressStepText = null;
        int progressIconTint = 0;
        int progressIconResource = 0;
        ProgressListView.ProgressListAdapter.ProgressRowUIModel progress = this.mProgress;

        // 0x7f covers every bit, so with no pending bits no getter runs.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x49 is the full refresh, id 840's bit and the model bit. For example, flags 0x8
            // read and write only the step text.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (progress != null) {
                        progressStepText = progress.getStep();
                    }
            }
            // 0x51 adds id 860's bit 0x10 to the full-refresh and model bits.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (progress != null) {
                        progressStepTextColor = progress.getStatusColor();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (progress != null) {
                        progressIconTint = progress.getDoneIconColor();
                    }
            }
            // 0x43 is the full refresh, 0x2 from id 382, and the model bit.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (progress != null) {
                        progressIconResource = progress.getDoneIcon();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {


                    if (progress != null) {
                        // read only, the result is not bound to a view
                        progress.getDone();
                    }
            }
        }
        // With a null model the icon resource stays 0, and that 0 is handed to
        // bindImageResourceIfValid.
        if ((dirtyFlags & 0x43L) != 0) {

            Databinder.bindImageResourceIfValid(this.checkIcon, progressIconResource);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            Databinder.bindTintAttr(this.checkIcon, progressIconTint);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.stepText, progressStepText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The step colour is passed to bindTextColorRes as the model's int, with no conversion
            // here.
            Databinder.bindTextColorRes(this.stepText, progressStepTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 661 is the id that setProgress notifies. Every other id returns false.
        if (661 == variableId) {
            setProgress((ProgressListView.ProgressListAdapter.ProgressRowUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
