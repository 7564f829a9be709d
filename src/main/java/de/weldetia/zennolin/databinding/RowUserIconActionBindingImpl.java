/*
 * Keeps the views of a user row with an action button in step with a UserAdapterModel and forwards
 * clicks to a UserActionHandler. Each setter call or model property change ORs bits into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags under the
 * object lock, reads from the model only the values whose bits are set, and writes each value to
 * its view. Bit 0x1 (new model, or all properties changed) and bit 0x20000 (invalidateAll) are
 * part of every view test. The two click listeners are attached on the full pass and look up the
 * handler and model only when a click arrives.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;
import de.weldetia.zennolin_api.model.user.IUser;

/**
 * Implementing the listener interface lets both OnClickListener instances call back into
 * onSourceClick with their own source id.
 */
public class RowUserIconActionBindingImpl extends RowUserIconActionBinding
        implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Calls onSourceClick with id 1; attached to itemLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback68;
    /**
     * Calls onSourceClick with id 2; attached to removeButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback69;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20000 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // With no included layouts and no id-only views, mapBindings finds all eight views by
        // their tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowUserIconActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of eight slots; the private constructor casts each slot to
        // the type it expects, so slot numbers must match the layout's numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowUserIconActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, which setUserModel uses for the model.
        super(bindingComponent, root, 1
                , (BadgeView) bindings[3]
                , (ImageView) bindings[4]
                , (MaterialButton) bindings[7]
                , (SingleLineTextView) bindings[6]
                , (ImageView) bindings[2]
                , (UserProfileImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (SingleLineTextView) bindings[5]
        );
        // Clearing the tags after mapping leaves them free for other code.
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.removeButton.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.profileImage.setTag(null);
        this.itemLayout.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback68 = new OnClickListener(this, 1);
        // Source ids 1 and 2 are what onSourceClick switches on to tell the two listeners apart.
        mCallback69 = new OnClickListener(this, 2);
        // Schedules the first full pass so the views show the model's values and the listeners get
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x20000 alone already selects every read and every view
            // update, so older bits add nothing.
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock because setters and model callbacks write the flags outside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the user model, is registered, so any other slot id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0:
                return setDirtyFlagsForField((UserAdapterModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id raised by the model into the dirty bits of the values that depend on it;
     * returning true tells the library a rebind is needed. Id 0 means all properties changed and
     * sets 0x1, which every read tests. Example: id 909 sets 0x380, which is 0x80, 0x100 and
     * 0x200, so the verification badge's visibility, icon and tint are all refreshed; for the
     * icon, 0x20101 & 0x380 is 0x100, non-zero.
     */
    private boolean setDirtyFlagsForField(UserAdapterModel parent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 749) {
            synchronized (this) {
                mDirtyFlags |= 0x44L;
            }
            return true;
        } else if (fieldId == 905) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 758) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 595) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 593) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 594) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 918) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 909) {
            synchronized (this) {
                mDirtyFlags |= 0x380L;
            }
            return true;
        } else if (fieldId == 915) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 916) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 214) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 741) {
            synchronized (this) {
                mDirtyFlags |= 0x3000L;
            }
            return true;
        } else if (fieldId == 743) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 742) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Ids not listed here affect nothing on this row and return false.
        return false;
    }

    @Override
    public void setUserModel(@Nullable UserAdapterModel UserModel) {
        // Moves observation from the previous model to the new one in slot 0, so property changes
        // on the old model stop dirtying this row.
        updateRegistration(0, UserModel);
        this.userModel = UserModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 539 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable UserActionHandler actionHandler) {
        // The handler is not observed and no view update reads it; onSourceClick fetches it when a
        // click fires, so a new handler takes effect without re-attaching listeners.
        this.actionHandler = actionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults are what the views receive when userModel is null: 0 for ints, which as a
        // visibility equals View.VISIBLE, false and null.
        int onlineBadgeVisibility = 0;
        int userVerificationVisibility = 0;
        int secondaryButtonDrawableRes = 0;
        int secondaryButtonVisibility = 0;
        int userVerificationIcon = 0;
        int onlineBadgeBackground = 0;
        int userVerificationTint = 0;
        boolean selectionSupported = false;
        java.lang.String description = null;
        IUser user = null;
        boolean isSelected = false;
        int secondaryButtonTooltipStringRes = 0;
        java.lang.String name = null;
        UserAdapterModel userModel = this.userModel;

        // 0x3fffd is every bit from 0x1 to 0x20000 except 0x2, so a pass caused only by a new
        // action handler reads nothing from the model.
        if ((dirtyFlags & 0x3fffdL) != 0) {

            if ((dirtyFlags & 0x20021L) != 0) {
                if (userModel != null) {
                    // read userModel.onlineBadgeVisibility
                    onlineBadgeVisibility = userModel.getOnlineBadgeVisibility();
                }
            }
            if ((dirtyFlags & 0x20081L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationVisibility
                    userVerificationVisibility = userModel.getUserVerificationVisibility();
                }
            }
            if ((dirtyFlags & 0x22001L) != 0) {
                if (userModel != null) {
                    // read userModel.secondaryButtonDrawableRes
                    secondaryButtonDrawableRes = userModel.getSecondaryButtonDrawableRes();
                }
            }
            if ((dirtyFlags & 0x21001L) != 0) {
                if (userModel != null) {
                    // read userModel.secondaryButtonVisibility
                    secondaryButtonVisibility = userModel.getSecondaryButtonVisibility();
                }
            }
            if ((dirtyFlags & 0x20101L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationIcon
                    userVerificationIcon = userModel.getUserVerificationIcon();
                }
            }
            if ((dirtyFlags & 0x20041L) != 0) {
                if (userModel != null) {
                    // read userModel.onlineBadgeBackground
                    onlineBadgeBackground = userModel.getOnlineBadgeBackground();
                }
            }
            if ((dirtyFlags & 0x20201L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationTint
                    userVerificationTint = userModel.getUserVerificationTint();
                }
            }
            if ((dirtyFlags & 0x20011L) != 0) {
                if (userModel != null) {
                    // read userModel.isSelectionSupported
                    selectionSupported = userModel.isSelectionSupported();
                }
            }
            if ((dirtyFlags & 0x20801L) != 0) {
                if (userModel != null) {
                    // read userModel.description
                    description = userModel.getDescription();
                }
            }
            if ((dirtyFlags & 0x20009L) != 0) {
                if (userModel != null) {
                    // read userModel.user
                    user = userModel.getUser();
                }
            }
            if ((dirtyFlags & 0x20005L) != 0) {
                if (userModel != null) {
                    // read userModel.isSelected
                    isSelected = userModel.isSelected();
                }
            }
            if ((dirtyFlags & 0x24001L) != 0) {
                if (userModel != null) {
                    // read userModel.secondaryButtonTooltipStringRes
                    secondaryButtonTooltipStringRes = userModel.getSecondaryButtonTooltipStringRes();
                }
            }
            if ((dirtyFlags & 0x20401L) != 0) {
                if (userModel != null) {
                    // read userModel.name
                    name = userModel.getName();
                }
            }
            if ((dirtyFlags & 0x30001L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationStatus
                    userModel.getUserVerificationStatus();
                }
            }
            if ((dirtyFlags & 0x28001L) != 0) {
                if (userModel != null) {
                    // read userModel.isOnline
                    userModel.isOnline();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20021L) != 0) {
            // Each update below tests the same mask as the read that produced its value, so a view
            // is written only when its value was read in this same pass.
            this.badgeOnline.setVisibility(onlineBadgeVisibility);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            Databinder.bindBadgeBackgroundResource(this.badgeOnline, onlineBadgeBackground);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            this.badgeVerified.setVisibility(userVerificationVisibility);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            Databinder.bindImageResourceIfValid(this.badgeVerified, userVerificationIcon);
        }
        if ((dirtyFlags & 0x20201L) != 0) {
            Databinder.bindTintAttr(this.badgeVerified, userVerificationTint);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // Attached only on the full pass; because the callbacks read the handler and model at
            // click time, later setter calls need no re-attach.
            this.removeButton.setOnClickListener(mCallback69);
            this.itemLayout.setOnClickListener(mCallback68);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
            this.removeButton.setVisibility(secondaryButtonVisibility);
        }
        if ((dirtyFlags & 0x22001L) != 0) {
            Databinder.bindButtonIconResource(this.removeButton, secondaryButtonDrawableRes);
        }
        if ((dirtyFlags & 0x24001L) != 0) {
            Databinder.bindTooltipTextIfValid(this.removeButton, secondaryButtonTooltipStringRes);
        }
        if ((dirtyFlags & 0x20801L) != 0) {
            TextViewBindingAdapter.setText(this.description, description);
        }
        if ((dirtyFlags & 0x20011L) != 0) {
            // One flag sets the enabled state of the description, profile image and title
            // together.
            this.description.setEnabled(selectionSupported);
                this.profileImage.setEnabled(selectionSupported);
                this.title.setEnabled(selectionSupported);
        }
        if ((dirtyFlags & 0x20005L) != 0) {
            // The selection state is applied to both the trailing icon and the row layout.
            this.icon.setSelected(isSelected);
                this.itemLayout.setSelected(isSelected);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            this.profileImage.setUserForProfileImage(user);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            TextViewBindingAdapter.setText(this.title, name);
        }
    }

    // callback impls
    @Override
    public final void onSourceClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 comes from the row layout and calls onItemClick, source 2 from the remove
        // button and calls onActionLongClick; both pass the clicked view and the current model,
        // which may be null, and nothing happens without a handler.
        switch (sourceId) {
            case 1: {
                UserAdapterModel userModel = this.userModel;
                UserActionHandler actionHandler = this.actionHandler;
                // triggered

                if (actionHandler != null) {
                    actionHandler.onItemClick(callbackArg_0, userModel);
                }
                break;
            }
            case 2: {
                UserAdapterModel userModel = this.userModel;
                UserActionHandler actionHandler = this.actionHandler;
                // triggered

                if (actionHandler != null) {
                    actionHandler.onActionLongClick(callbackArg_0, userModel);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller can tell this layout lacks that variable; a value
        // of the wrong type fails at the cast.
        boolean variableSet = true;
        if (539 == variableId) {
            setUserModel((UserAdapterModel) variable);
        } else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.users.adapter.UserActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
