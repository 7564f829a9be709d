/*
 * Binds a MegolmAuthRequestedDialog.UIModel to a root ConstraintLayout, a SquareImageView for the
 * map bitmap and two TextViews for the message and the title. setUiModel and the model's property
 * callbacks set bits in mDirtyFlags. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views whose bits are set. invalidateAll sets one bit that
 * makes every view refresh.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.another_device.dialogs.MegolmAuthRequestedDialog;

public class DialogMegolmAuthRequestedMapBindingImpl extends DialogMegolmAuthRequestedMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogMegolmAuthRequestedMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogMegolmAuthRequestedMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means only the ui model is observed, as local field 0. Slot 3
        // becomes firstTextView, which is bound to the message, and slot 2 becomes secondTextView,
        // which is bound to the title.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (SquareImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.firstTextView.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondTextView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit 0x40 and
        // schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so this one bit alone
                // makes each view refresh.
                mDirtyFlags = 0x40L;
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
        if (514 == variableId) {
            setUiModel((MegolmAuthRequestedDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable MegolmAuthRequestedDialog.UIModel UiModel) {
        // Moves the change listener from the previous model to this one, so the new model's
        // property changes reach onFieldChange as local field 0.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((MegolmAuthRequestedDialog.UIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each reported property id to one dirty bit: 78 to 0x2 (bitmap), 346 and 454 both to 0x4
     * (visibility), 805 to 0x8 (title) and 209 to 0x10 (message). Id 0 sets 0x1, the same bit as a
     * new model. Returning true asks the base class for a rebind; any other id returns false.
     */
    private boolean onChangeUiModel(MegolmAuthRequestedDialog.UIModel UiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 346) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 454) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 805) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 209) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting happen in one locked step, so a change recorded while the
            // views are being updated leaves fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int uiModelMapVisibility = 0;
        Bitmap uiModelMapBitmap = null;
        String uiModelMessage = null;

        MegolmAuthRequestedDialog.UIModel uiModel = this.uiModel;

        int uiModelTitle = 0;

        // Each block reads a property only if its own bit, 0x1 or 0x40 is set. Example: property
        // 805 sets 0x8. Because 0x8 & 0x49 is nonzero, the title is read and bound. Because 0x8 &
        // 0x51 is zero, the message view is left untouched.
        if ((dirtyFlags & 0x7fL) != 0) {


            if (((dirtyFlags & 0x49L) != 0)) {
                    // With a null model the locals keep their defaults, so the views get null
                    // text, no bitmap and visibility 0, which is View.VISIBLE.
                    if (uiModel != null) {
                        uiModelTitle = uiModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (uiModel != null) {
                        uiModelMessage = uiModel.getMessage();
                    }
            }
            if (((dirtyFlags & 0x43L) != 0)) {
                    if (uiModel != null) {
                        uiModelMapBitmap = uiModel.getMapBitmap();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (uiModel != null) {
                        uiModelMapVisibility = uiModel.getMapVisibility();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (uiModel != null) {
                        // read, but not bound in this layout
                        uiModel.getDetails();
                    }
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, uiModelMessage);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.imageView.setImageBitmap(uiModelMapBitmap);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.imageView.setVisibility(uiModelMapVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            Databinder.bindTextResource(this.secondTextView, uiModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
