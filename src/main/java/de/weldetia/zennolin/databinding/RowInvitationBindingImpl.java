/*
 * Keeps an invitation row's status icon, user image and title in step with an InvitationUIModel
 * that it observes. setInvitation registers the model in slot 0, so its property events reach
 * onFieldChange and then onInvitationChanged, which maps each property id to its own dirty bit.
 * executeBindings takes and clears the bits under the lock and updates only the views whose mask
 * hits a set bit. 0x40 (invalidateAll) and 0x1 (new model) refresh everything, while 0x8, 0x10 and
 * 0x20 refresh the title, the status visibility and the status icon on their own.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.calendar.ui.fragments.details.InvitationUIModel;

public class RowInvitationBindingImpl extends RowInvitationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;


    public RowInvitationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // Four slots: 0 the root layout, 1 the user image, 2 the title and 3 the status icon, as
        // the casts below use them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RowInvitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three observer slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (de.weldetia.zennolin.customs.views.UIModelImageView) bindings[1]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[2]
        );

        this.status.setTag(null);
        this.userImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets 0x40 so the first pass writes every view. With no model that means visibility 0
        // (View.VISIBLE), icon id 0 and a null title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration calls. An event from any other slot falls
        // through to false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onInvitationChanged((InvitationUIModel) object, fieldId);
            case 1:
                return onChannelInvitationChanged((InvitationUIModel.ChannelInvitationUIModel) object, fieldId);
            case 2:
                return onUserInvitationChanged((InvitationUIModel.UserInvitationUIModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setInvitation((InvitationUIModel) variable);
        } else if (99 == variableId) {
            setChannelInvitation((InvitationUIModel.ChannelInvitationUIModel) variable);
        } else if (890 == variableId) {
            setUserInvitation((InvitationUIModel.UserInvitationUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInvitation(@Nullable InvitationUIModel Model) {
        // Registering first moves the listener off the previous model, so events from a replaced
        // model no longer dirty this row.
        updateRegistration(0, Model);
        this.mInvitation = Model;
        synchronized (this) {
            // 0x1 lies in every mask in executeBindings, so a new model refreshes all four view
            // updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setChannelInvitation(@Nullable InvitationUIModel.ChannelInvitationUIModel CInv) {
        // Stores the reference only; this call sets no dirty bit and requests no rebind.
        this.mChannelInvitation = CInv;
    }

    @Override
    public void setUserInvitation(@Nullable InvitationUIModel.UserInvitationUIModel UInv) {
        this.mUserInvitation = UInv;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.calendar.ui.fragments.details.InvitationUIModel invitation = mInvitation;
        // These defaults are written to the views whenever the model is null.
        int invitationGetVisibility = 0;
        int invitationGetStatusIcon = 0;
        java.lang.String invitationGetName = null;

        if ((dirtyFlags & 0x79L) != 0) {


            // 0x51 = 0x40 | 0x10 | 0x1, so visibility is reread on invalidateAll, on a new model
            // or on property event 839.
            if ((dirtyFlags & 0x51L) != 0) {

                if (invitation != null) {
                    // read invitation.visibility
                    invitationGetVisibility = invitation.getVisibility();
                }
            }
            // 0x61 = 0x40 | 0x20 | 0x1, so the icon id is reread on event 826. An 826 event alone
            // gives flags 0x20, which hits only this mask, so only the icon is rebound.
            if ((dirtyFlags & 0x61L) != 0) {

                if (invitation != null) {
                    // read invitation.statusIcon
                    invitationGetStatusIcon = invitation.getStatusIcon();
                }
            }
            // 0x49 = 0x40 | 0x8 | 0x1, so the name is reread on event 550.
            if ((dirtyFlags & 0x49L) != 0) {


                if (invitation != null) {
                    // read invitation.name
                    invitationGetName = invitation.getName();
                }
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.status.setVisibility(invitationGetVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives icon id 0 when no model is set; the Databinder call decides what to do with
            // that id.
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.status, invitationGetStatusIcon);
        }
        // 0x41 has no property-event bit, so the user image is rebound only on invalidateAll or a
        // new model, and it receives the whole model, possibly null.
        if ((dirtyFlags & 0x41L) != 0) {

            this.userImage.setImageModel(invitation);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, invitationGetName);
        }
    }

    private boolean onInvitationChanged(InvitationUIModel Model, int fieldId) {
        // Id 0 reports a change to the whole object and sets the same bit as setInvitation,
        // refreshing every view. Ids other than the four listed return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 839) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 826) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChannelInvitationChanged(InvitationUIModel.ChannelInvitationUIModel CInv, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserInvitationChanged(InvitationUIModel.UserInvitationUIModel UInv, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
