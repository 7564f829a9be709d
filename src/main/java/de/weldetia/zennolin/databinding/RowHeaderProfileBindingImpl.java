/*
 * Keeps the profile header row in step with a ContactDetailsUIModel.ProfileHeader and a
 * ContactActionHandler. The setters and the header's property-change callback only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * the header values whose bits are set, and writes them to the online badge, FAB, profile image,
 * progress bar, status row and name. Bit 0x1 means a new header, 0x2 a new handler and 0x800 a
 * full invalidate; bits 0x4 to 0x100 each stand for one header property.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.contacts.details.model.ContactActionHandler;
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin_api.model.user.IUser;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.databinding.DataBinder;

public class RowHeaderProfileBindingImpl extends RowHeaderProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The status container is matched by resource id into slot 7 of the 8-slot bindings array; no
     * binding expression writes to it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_status, 7);
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows the flags to 0x800, so
     * bindings are pending from construction on.
     */
    private long mDirtyFlags = -1L;

  public RowHeaderProfileBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 is the root FrameLayout; the private constructor casts each of the 8 slots to its
    // view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RowHeaderProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (View) bindings[7]
            , (FrameLayout) bindings[0]
            , (FloatingActionButton) bindings[4]
            , (UserProfileImageView) bindings[1]
            , (CircularProgressIndicator) bindings[2]
            , (SCRowIcon) bindings[6]
            , (MaterialTextView) bindings[5]
            );
        // Clears the tags mapBindings used, then setRootTag tags the root with this binding.
        this.badgeOnline.setTag(null);
        this.contentContainer.setTag(null);
        this.profileFab.setTag(null);
        this.profileImage.setTag(null);
        this.progressBar.setTag(null);
        this.rowStatus.setTag(null);
        this.profileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask in executeBindings, so one full invalidate
                // re-applies every value.
                mDirtyFlags = 0x800L;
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
        // Id 15 sets the handler and id 539 the profile header. Any other id returns false, and an
        // object of the wrong type fails at the cast.
        if (15 == variableId) {
            setActionHandler((ContactActionHandler) variable);
        }
        else if (539 == variableId) {
            setProfileHeader((ContactDetailsUIModel.ProfileHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable ContactActionHandler ActionHandler) {
        // The handler is not observed; only replacing it sets 0x2 and refreshes the three click
        // listeners.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setProfileHeader(@Nullable ContactDetailsUIModel.ProfileHeader ProfileHeader) {
        // Registering the header as local field 0 routes its property changes to
        // onChangeProfileHeader.
        updateRegistration(0, ProfileHeader);
        this.profileHeader = ProfileHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileHeader((ContactDetailsUIModel.ProfileHeader) object, fieldId);
        }
        return false;
    }
    // fieldId values are the ids of the header's bindable properties
    private boolean onChangeProfileHeader(ContactDetailsUIModel.ProfileHeader ProfileHeader, int fieldId) {
        // fieldId 0 sets the same bit as a new header, so every header value is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 905) {
            // 0x124 is 0x100 | 0x20 | 0x4, so the status icon title, FAB visibility and profile
            // user are rebound.
            synchronized(this) {
                    mDirtyFlags |= 0x124L;
            }
            return true;
        }
        else if (fieldId == 660) {
            // Ids 660 and 659 both mark only the progress bar bit 0x8; ids 593 and 595 below both
            // mark the online badge bit 0x10.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 659) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 593) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 595) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 356) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 826) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 832) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown ids set no bits and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under one lock, so bits raised during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDetailsUIModel.ProfileHeader ProfileHeader = profileHeader;
        ContactActionHandler actionHandler = this.actionHandler;
        // These defaults are applied when the header is null but bit 0x1 or 0x800 is set:
        // visibility 0 (View.VISIBLE), icon title 0, and a null user, name and status.
        int headerProgressVisibility = 0;
        int headerOnlineBadgeVisibility = 0;
        IUser headerUser = null;
        int headerStatusIconTitle = 0;
        int headerFabVisibility = 0;
        String headerDisplayName = null;
        String headerStatus = null;

        // 0xffd excludes only the handler bit 0x2, so a handler-only change skips all header
        // reads.
        if ((dirtyFlags & 0xffdL) != 0) {
                if ((dirtyFlags & 0xa01L) != 0 && ProfileHeader != null) {
                    ProfileHeader.getStatusIconRes();
                }
                if ((dirtyFlags & 0x811L) != 0 && ProfileHeader != null) {
                    headerOnlineBadgeVisibility = ProfileHeader.getOnlineBadgeVisibility();
                }
                if ((dirtyFlags & 0xc01L) != 0 && ProfileHeader != null) {
                    ProfileHeader.getStatusIconRes();
                }
                if ((dirtyFlags & 0x901L) != 0 && ProfileHeader != null) {
                    headerStatusIconTitle = ProfileHeader.getStatusIconRes();
                }
                if ((dirtyFlags & 0x821L) != 0 && ProfileHeader != null) {
                    headerFabVisibility = ProfileHeader.getOwnUserVisibility();
                }
                if ((dirtyFlags & 0x841L) != 0 && ProfileHeader != null) {
                    headerDisplayName = ProfileHeader.getUsername();
                }
                if ((dirtyFlags & 0x809L) != 0 && ProfileHeader != null) {
                    headerProgressVisibility = ProfileHeader.getProfileImageLoadingVisibility();
                }
                if ((dirtyFlags & 0x881L) != 0 && ProfileHeader != null) {
                    headerStatus = ProfileHeader.getStatus();
                }
                if ((dirtyFlags & 0x805L) != 0 && ProfileHeader != null) {
                    headerUser = ProfileHeader.getUser();
                }
        }

        // 0x802 is the full-invalidate bit plus the handler bit; the listeners depend on nothing
        // else.
        long actionHandlerFlags = dirtyFlags & 0x802L;
        View.OnClickListener fabClickListener = null;
        View.OnClickListener statusClickListener = null;
        View.OnClickListener profileImageClickListener = null;
        if (actionHandlerFlags != 0 && actionHandler != null) {
                // The FAB and the profile image both receive the handler's profile-image listener;
                // the status listener goes to the status row's trailing button.
                fabClickListener = actionHandler.getProfileImageClickListener();
                statusClickListener = actionHandler.getStatusClickListener();
                profileImageClickListener = actionHandler.getProfileImageClickListener();
        }
            // Each write uses the same mask as its read. For example, a fieldId 593 change sets
            // 0x10, which passes 0x811 here and no other write mask, so only the online badge is
            // updated.
            if ((dirtyFlags & 0x811L) != 0) {
                    this.badgeOnline.setVisibility(headerOnlineBadgeVisibility);
            }
            // With a null handler all three listeners are null, so the views' click listeners are
            // cleared.
            if (actionHandlerFlags != 0) {
                    this.profileFab.setOnClickListener(fabClickListener);
                    this.profileImage.setOnClickListener(profileImageClickListener);
                    this.rowStatus.setOnTrailingButtonClickListener(statusClickListener);
            }
            if ((dirtyFlags & 0x821L) != 0) {
                    DataBinder.setFabVisibility(this.profileFab, headerFabVisibility);
            }
            if ((dirtyFlags & 0x805L) != 0) {
                    this.profileImage.setUserForProfileImage(headerUser);
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    this.progressBar.setVisibility(headerProgressVisibility);
            }
            if ((dirtyFlags & 0x881L) != 0) {
                    this.rowStatus.setDescription(headerStatus);
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    this.rowStatus.setIconTitle(headerStatusIconTitle);
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    TextViewBindingAdapter.setText(this.profileName, headerDisplayName);
            }
    }
}
