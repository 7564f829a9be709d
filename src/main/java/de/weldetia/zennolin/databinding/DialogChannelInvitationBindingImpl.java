/*
 * Renders a ChannelInvitationDialogUIModel into the invitation dialog. It fills a status icon with
 * its description and tint, a status title carrying formatted expiry text, a description text and
 * a progress bar. setModel registers the model as observed slot 0 and sets flag 0x1, and each
 * property change the model reports ORs in that property's bits through onChangeModel.
 * executeBindings takes a snapshot of the flags, calls only the getters whose masks overlap the
 * snapshot, and pushes the values to views through Databinder, DataBinder and
 * TextViewBindingAdapter helpers. Flags 0x100 and 0x1 are part of every mask, so either one forces
 * a full pass.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus;

public class DialogChannelInvitationBindingImpl extends DialogChannelInvitationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvTitle is reached by id, in slot 5; the other views are mapped without an id
        // entry.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogChannelInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, tvDescription 1, statusImage 2, statusProgress 3, tvStatusTitle 4,
        // tvTitle 5, as the casts below unpack them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogChannelInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the model is the single observed object, in slot 0 of
        // updateRegistration and onFieldChange. tvTitle's tag is left in place, and no binding
        // writes to it.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.statusImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusProgress.setTag(null);
        this.tvDescription.setTag(null);
        this.tvStatusTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in every mask of executeBindings, so the next pass calls every
                // getter and rewrites every bound view.
                mDirtyFlags = 0x100L;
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
        // Only variable id 539 is accepted, and its value must be the UI model type or null or the
        // cast throws ClassCastException. Other ids return false.
        if (539 == variableId) {
            setModel((de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider.ChannelInvitationDialogUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider.ChannelInvitationDialogUIModel Model) {
        // Swaps the object observed in slot 0 before the field changes, so property changes from a
        // previous model no longer reach onChangeModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other slot returns false and triggers no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeModel((de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider.ChannelInvitationDialogUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider.ChannelInvitationDialogUIModel Model, int fieldId) {
        // Field id 0 is the library's id for all properties, so it sets 0x1 and refreshes
        // everything, just as a new model does.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 826) {
            // 0x1e is 0x2|0x4|0x8|0x10, which overlaps masks 0x103, 0x105, 0x109 and 0x131. One
            // change therefore refreshes the icon, the visibility, the progress bar and the status
            // title.
            synchronized(this) {
                    mDirtyFlags |= 0x1eL;
            }
            return true;
        }
        else if (fieldId == 471) {
            synchronized(this) {
                    // 0xc is 0x4|0x8, which refreshes the status visibility and the progress
                    // visibility together.
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == 839) {
            synchronized(this) {
                    // 0x4 only matches mask 0x105, the shared visibility of the image and status
                    // title.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 474) {
            synchronized(this) {
                    // 0x8 only matches mask 0x109, the progress bar visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 838) {
            synchronized(this) {
                    // 0x10 only matches mask 0x131, so the status title is formatted again.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 307) {
            synchronized(this) {
                    // 0x20 also falls inside mask 0x131; ids 307 and 306 share this bit and both
                    // reformat the status title.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 306) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // An unknown property id returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These defaults are what the views receive when the model is null. For example,
        // visibility 0 is View.VISIBLE, and the resource ids stay 0.
        int modelStatusVisibility = 0;
        java.lang.String modelTitleFormatArg = null;
        int modelColorAttrRes = 0;
        java.lang.CharSequence modelDescriptionString = null;
        int modelIconRes = 0;
        int modelIsLoadingVisible = 0;
        int modelTitleRes = 0;
        ChatAccessSignatureStatus modelStatus = null;
        int modelTitleFormatRes = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; changes made during the pass set new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every getter in this pass uses the same object even if
        // setModel runs concurrently.
        de.zennolin.messenger.app_notifications.ui.AppNotificationsDialogProvider.ChannelInvitationDialogUIModel model = this.model;
        // 0x1ff covers bits 0 through 8, so any pending flag enters this block.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // For example, after a change that set only 0x4, this mask matches (0x4 & 0x105 = 0x4)
            // while 0x131, 0x101, 0x103 and 0x109 do not, so getContentVisibility is the only
            // getter called.
            if ((dirtyFlags & 0x105L) != 0) {
                    if (model != null) {
                        modelStatusVisibility = model.getContentVisibility();
                    }
            }
            if ((dirtyFlags & 0x131L) != 0) {
                    // Expiry text and title format resource are read under one mask because both
                    // feed the same setFormattedText call.
                    if (model != null) {
                        modelTitleFormatArg = model.getExpiryText();
                        modelTitleFormatRes = model.getStatusTitleRes();
                    }
            }
            if ((dirtyFlags & 0x101L) != 0) {
                    if (model != null) {
                        modelDescriptionString = model.getDescription();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (model != null) {
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {
                    // The status is derived from the model. If either the model or the status is
                    // null, title, icon and color resource ids all stay 0.
                    if (model != null) {
                        modelStatus = model.getStatus();
                    }


                    if (modelStatus != null) {
                        modelTitleRes = modelStatus.getTitleRes();
                        modelIconRes = modelStatus.getIconRes();
                        modelColorAttrRes = modelStatus.getColorAttrRes();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (model != null) {
                        modelIsLoadingVisible = model.getLoadingVisibility();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (model != null) {
                    }
            }
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The three helpers share mask 0x103, so the content description, icon and tint are
            // always taken from the same status.
            de.weldetia.zennolin.customs.databinding.Databinder.bindContentDescription(this.statusImage, modelTitleRes);
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.statusImage, modelIconRes);
            de.weldetia.zennolin.customs.databinding.Databinder.bindTintAttr(this.statusImage, modelColorAttrRes);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The image and the status title share one visibility value.
            this.statusImage.setVisibility(modelStatusVisibility);
            this.tvStatusTitle.setVisibility(modelStatusVisibility);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.statusProgress.setVisibility(modelIsLoadingVisible);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, modelDescriptionString);
        }
        if ((dirtyFlags & 0x131L) != 0) {

            // The format resource and the argument come from the same snapshot, so the title never
            // mixes a new format with an old expiry text.
            de.zennolin.messenger.databinding.DataBinder.setFormattedText(this.tvStatusTitle, modelTitleFormatRes, modelTitleFormatArg);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
