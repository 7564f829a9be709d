/*
 * Keeps the name, profile image and two badges of a compact user row in step with a
 * UserAdapterModel. Model property changes and setUserModel OR bits into mDirtyFlags and ask for a
 * rebind; executeBindings takes and clears the flags under the object lock, reads only the model
 * values whose bits are set, and writes each value to its view. Bit 0x1 (new model, or all
 * properties changed) and bit 0x800 (invalidateAll) are part of every view test. The row attaches
 * no click listener, and the stored action handler is never read while binding.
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

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;
import de.weldetia.zennolin_api.model.user.IUser;

public class RowUserSmallBindingImpl extends RowUserSmallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root layout has no field in the parent type, so it is kept here; it is used only to
     * clear its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x800.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowUserSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout at 0 and the four named views at 1 to 4, each cast below by
        // that numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowUserSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves slot 0, which setUserModel uses to observe the model.
        super(bindingComponent, root, 1
                , (BadgeView) bindings[2]
                , (ImageView) bindings[3]
                , (MaterialTextView) bindings[4]
                , (UserProfileImageView) bindings[1]
        );
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.profileImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x800 alone selects every read and every view update.
            mDirtyFlags = 0x800L;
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
        // Only slot 0, the user model, is registered, so any other slot returns false.
        switch (localFieldId) {
            case 0:
                return setDirtyFlagsForField((UserAdapterModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a model property id into the bits of the values that depend on it; returning true asks
     * for a rebind, and ids absent here return false and leave the row unchanged. Example: id 909
     * sets 0xe0, which is 0x20 + 0x40 + 0x80, so the verification badge's visibility (mask 0x821),
     * icon (0x841) and tint (0x881) are all refreshed.
     */
    private boolean setDirtyFlagsForField(UserAdapterModel parent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 758) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 905) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 593) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 595) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 909) {
            synchronized (this) {
                mDirtyFlags |= 0xe0L;
            }
            return true;
        } else if (fieldId == 918) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 915) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 916) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 550) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setUserModel(@Nullable UserAdapterModel UserModel) {
        // Moves observation from the previous model to the new one in slot 0, so the old model's
        // changes no longer dirty this row.
        updateRegistration(0, UserModel);
        this.userModel = UserModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable UserActionHandler actionHandler) {
        // Only stored: no bit is set and no rebind is requested, because no view in this row reads
        // the handler.
        this.actionHandler = actionHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step lets a change arriving during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With a null userModel these defaults reach the views: 0, which as a visibility equals
        // View.VISIBLE, false and null.
        int userVerificationVisibility = 0;
        int userVerificationIcon = 0;
        boolean selectionSupported = false;
        int userVerificationTint = 0;
        int onlineBadgeVisibility = 0;
        IUser user = null;
        java.lang.String name = null;
        UserAdapterModel userModel = this.userModel;

        // 0xffd covers every bit up to 0x800 except 0x2, which nothing in this class sets after
        // construction.
        if ((dirtyFlags & 0xffdL) != 0) {

            if ((dirtyFlags & 0x821L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationVisibility
                    userVerificationVisibility = userModel.getUserVerificationVisibility();
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationIcon
                    userVerificationIcon = userModel.getUserVerificationIcon();
                }
            }
            if ((dirtyFlags & 0x805L) != 0) {
                if (userModel != null) {
                    // read userModel.isSelectionSupported
                    selectionSupported = userModel.isSelectionSupported();
                }
            }
            if ((dirtyFlags & 0x881L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationTint
                    userVerificationTint = userModel.getUserVerificationTint();
                }
            }
            if ((dirtyFlags & 0x811L) != 0) {
                if (userModel != null) {
                    // read userModel.onlineBadgeVisibility
                    onlineBadgeVisibility = userModel.getOnlineBadgeVisibility();
                }
            }
            if ((dirtyFlags & 0x809L) != 0) {
                if (userModel != null) {
                    // read userModel.user
                    user = userModel.getUser();
                }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                if (userModel != null) {
                    // read userModel.name
                    name = userModel.getName();
                }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                if (userModel != null) {
                    // read userModel.userVerificationStatus
                    userModel.getUserVerificationStatus();
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (userModel != null) {
                    // read userModel.isOnline
                    userModel.isOnline();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x811L) != 0) {
            // Each update tests the same mask as the read that fed it, so a view is written only
            // when its value was read in this pass.
            this.badgeOnline.setVisibility(onlineBadgeVisibility);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.badgeVerified.setVisibility(userVerificationVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            Databinder.bindImageResourceIfValid(this.badgeVerified, userVerificationIcon);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            Databinder.bindTintAttr(this.badgeVerified, userVerificationTint);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // One value sets the enabled state of both the name and the profile image.
            this.name.setEnabled(selectionSupported);
                this.profileImage.setEnabled(selectionSupported);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.name, name);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            this.profileImage.setUserForProfileImage(user);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 15 is accepted and returns true even though the handler is only stored; any other
        // unknown id returns false.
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
