/*
 * Keeps the contact header row in step with a ContactDetailsUIModel.ContactHeader and a
 * ContactActionHandler. The setters and the header's property-change callback only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the header values whose bits are set, and writes them to the badges, action buttons, status
 * and verify rows, progress indicator and name text. Bit 0x1 means a new header object, 0x2 a new
 * handler and 0x80000 a full invalidate; the bits in between each stand for one header property.
 * Each read and its view write use the same mask, so a property change touches only its own views.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.contacts.details.model.ContactActionHandler;
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin_api.model.user.IUser;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowHeaderContactBindingImpl extends RowHeaderContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings places these id-matched views at slots 12 to 14 of the 15-slot bindings array;
     * no binding expression in executeBindings writes to them, so the constructor only hands them
     * to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_show_more, 12);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_verify, 13);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_status, 14);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
     * constructor's invalidateAll then narrows it to the full-invalidate bit 0x80000.
     */
    private long mDirtyFlags = -1L;
    /**
     * Buttons from slots 7 to 9, kept here rather than in the superclass; executeBindings gives
     * them the handler's chat, call and video listeners respectively, and the header's
     * company-access, VoIP and video visibilities.
     */
    @NonNull
    private final SCLabeledIconButton mboundView7;
    @NonNull
    private final SCLabeledIconButton mboundView8;
    @NonNull
    private final SCLabeledIconButton mboundView9;

    public RowHeaderContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 15 views indexed by slot; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RowHeaderContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable this binding registers: the
        // header, as local field 0 in setHeader.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (SCLabeledIconButton) bindings[12]
            , (OverflowLayout) bindings[6]
            , (View) bindings[14]
            , (View) bindings[13]
            , (FrameLayout) bindings[0]
            , (UserProfileImageView) bindings[1]
            , (CircularProgressIndicator) bindings[5]
            , (SCRowIcon) bindings[11]
            , (SCRowIcon) bindings[10]
            , (MaterialTextView) bindings[4]
            );
        // Clears the tag of each bound view after mapBindings has used it; setRootTag then tags
        // root with this binding so it can be found from the view.
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.containerActions.setTag(null);
        this.contentContainer.setTag(null);
        this.ivProfile.setTag(null);
        this.mboundView7 = (SCLabeledIconButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (SCLabeledIconButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (SCLabeledIconButton) bindings[9];
        this.mboundView9.setTag(null);
        this.progressIndicator.setTag(null);
        this.statusRow.setTag(null);
        this.verifyRow.setTag(null);
        this.profileNameText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x80000 on its own passes every mask in
                // executeBindings, because each mask includes that bit, so all values are re-read
                // and re-applied.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 sets the handler and id 539 the header. Any other id returns false and stores
        // nothing, and an object of the wrong type fails with ClassCastException at the cast.
        if (15 == variableId) {
            setActionHandler((ContactActionHandler) variable);
        }
        else if (539 == variableId) {
            setHeader((ContactDetailsUIModel.ContactHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable ContactActionHandler ActionHandler) {
        // The handler is not registered for change events, so only replacing it (bit 0x2)
        // refreshes the five click listeners.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setHeader(@Nullable ContactDetailsUIModel.ContactHeader Header) {
        // Registers the new header as observable local field 0 before storing it, so its later
        // property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Header);
        this.header = Header;
        synchronized(this) {
            // Bit 0x1 is part of every header mask in executeBindings, so a new header re-reads
            // and re-applies every header-derived value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, is registered; any other id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ContactDetailsUIModel.ContactHeader) object, fieldId);
        }
        return false;
    }
    // fieldId values are the ids of the header's bindable properties
    private boolean onChangeHeader(ContactDetailsUIModel.ContactHeader Header, int fieldId) {
        // fieldId 0 sets the same bit as replacing the header, so every header-derived value is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 905) {
            // One property can map to several bits. 0x4304 is 0x4000 | 0x200 | 0x100 | 0x4, which
            // re-runs the status icon title, max items per row, progress visibility and profile
            // user bindings.
            synchronized(this) {
                    mDirtyFlags |= 0x4304L;
            }
            return true;
        }
        else if (fieldId == 593) {
            // Ids 593 and 595 share bit 0x8, which drives only the online badge visibility (mask
            // 0x80009).
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 595) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 917) {
            // 0x70 covers the verified badge's visibility (0x10), image resource (0x20) and tint
            // (0x40); ids 918, 915 and 916 below each set just one of them.
            synchronized(this) {
                    mDirtyFlags |= 0x70L;
            }
            return true;
        }
        else if (fieldId == 918) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 915) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 916) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 356) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 662) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 472) {
            // 0x300 refreshes both the progress visibility (0x100) and max items per row (0x200).
            synchronized(this) {
                    mDirtyFlags |= 0x300L;
            }
            return true;
        }
        else if (fieldId == 365) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 165) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 921) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 826) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 832) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Unknown property ids set no bits and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so bits that another thread sets
        // while the views are being written survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields into locals once keeps the header and handler consistent for the
        // whole pass, even if a setter replaces them meanwhile.
        ContactDetailsUIModel.ContactHeader Header = header;
        ContactActionHandler actionHandler = this.actionHandler;
        // These defaults are used when a value is not re-read. With a null header they are still
        // applied wherever bit 0x1 is set, so views get visibility 0 (View.VISIBLE), resource or
        // tint 0, and null text or user.
        int headerOnlineBadgeVisibility = 0;
        int headerMessageButtonVisibility = 0;
        int headerProgressBarVisibility = 0;
        int headerVerifiedIconResource = 0;
        String headerDisplayName = null;
        String headerStatus = null;
        int headerCallButtonVisibility = 0;
        int headerVerifyRowVisibility = 0;
        int headerVerifiedIconVisibility = 0;
        int headerVerifiedIconTint = 0;
        int headerMaxItemsPerRow = 0;
        int headerVideoCallButtonVisibility = 0;
        int headerStatusIconTitle = 0;
        IUser headerUser = null;

        // 0xffffd is every bit except the handler's 0x2, so a handler-only change skips all header
        // reads.
        if ((dirtyFlags & 0xffffdL) != 0) {
            if ((dirtyFlags & 0xa0001L) != 0 && Header != null) {
                Header.getVerificationIcon();
            }
            // Each read tests 0x80000 (full invalidate), 0x1 (new header) and its own property
            // bit; here that is 0x8, set by ids 593 and 595.
            if ((dirtyFlags & 0x80009L) != 0 && Header != null) {
                headerOnlineBadgeVisibility = Header.getOnlineBadgeVisibility();
            }
            if ((dirtyFlags & 0x80401L) != 0 && Header != null) {
                headerMessageButtonVisibility = Header.getCompanyAccessVisibility();
            }
            if ((dirtyFlags & 0x80101L) != 0 && Header != null) {
                headerProgressBarVisibility = Header.getProfileImageLoadingVisibility();
            }
            if ((dirtyFlags & 0x80021L) != 0 && Header != null) {
                headerVerifiedIconResource = Header.getVerificationIcon();
            }
            if ((dirtyFlags & 0x90001L) != 0 && Header != null) {
                Header.getVerificationStatus();
            }
            if ((dirtyFlags & 0x80081L) != 0 && Header != null) {
                headerDisplayName = Header.getUsername();
            }
            if ((dirtyFlags & 0x82001L) != 0 && Header != null) {
                headerStatus = Header.getStatus();
            }
            if ((dirtyFlags & 0x80801L) != 0 && Header != null) {
                headerCallButtonVisibility = Header.getVoipVisibility();
            }
            // The verify row has no property bit of its own, so it is refreshed only on a full
            // invalidate or a new header, never by a property change alone.
            if ((dirtyFlags & 0x80001L) != 0 && Header != null) {
                headerVerifyRowVisibility = Header.isVerificationFeatureEnabled();
            }
            if ((dirtyFlags & 0xc0001L) != 0 && Header != null) {
                Header.getStatusIconRes();
            }
            if ((dirtyFlags & 0x80011L) != 0 && Header != null) {
                headerVerifiedIconVisibility = Header.getVerificationIconVisibility();
            }
            if ((dirtyFlags & 0x80041L) != 0 && Header != null) {
                headerVerifiedIconTint = Header.getVerificationTint();
            }
            if ((dirtyFlags & 0x88001L) != 0 && Header != null) {
                Header.getStatusIconRes();
            }
            if ((dirtyFlags & 0x80201L) != 0 && Header != null) {
                headerMaxItemsPerRow = Header.getMaxItemsPerRow();
            }
            if ((dirtyFlags & 0x81001L) != 0 && Header != null) {
                headerVideoCallButtonVisibility = Header.getVideoVisibility();
            }
            if ((dirtyFlags & 0x84001L) != 0 && Header != null) {
                headerStatusIconTitle = Header.getStatusIconRes();
            }
            if ((dirtyFlags & 0x80005L) != 0 && Header != null) {
                headerUser = Header.getUser();
            }
        }
        // The listeners depend only on the handler: 0x80002 is the full-invalidate bit plus the
        // handler bit.
        long actionHandlerFlags = dirtyFlags & 0x80002L;
        View.OnClickListener videoCallClickListener = null;
        View.OnClickListener profileImageClickListener = null;
        View.OnClickListener verifyClickListener = null;
        View.OnClickListener messageClickListener = null;
        View.OnClickListener callClickListener = null;
        // A null handler leaves all five listeners null, and the block below then clears the
        // views' click listeners.
        if (actionHandlerFlags != 0 && actionHandler != null) {
            videoCallClickListener = actionHandler.getVideoClickListener();
            profileImageClickListener = actionHandler.getProfileImageClickListener();
            verifyClickListener = actionHandler.getVerifyClickListener();
            messageClickListener = actionHandler.getChatClickListener();
            callClickListener = actionHandler.getCallClickListener();
        }
            // Each write uses the same mask as its read, so a view is touched only when its value
            // was just re-read, and other views keep their state.
            if ((dirtyFlags & 0x80009L) != 0) {
                    this.badgeOnline.setVisibility(headerOnlineBadgeVisibility);
            }
            if ((dirtyFlags & 0x80011L) != 0) {
                    this.badgeVerified.setVisibility(headerVerifiedIconVisibility);
            }
            if ((dirtyFlags & 0x80021L) != 0) {
                    Databinder.bindImageResourceIfValid(this.badgeVerified, headerVerifiedIconResource);
            }
            if ((dirtyFlags & 0x80041L) != 0) {
                    Databinder.bindTintAttr(this.badgeVerified, headerVerifiedIconTint);
            }
            if ((dirtyFlags & 0x80201L) != 0) {
                    Databinder.setMaxItemsPerRow(this.containerActions, headerMaxItemsPerRow);
            }
            if (actionHandlerFlags != 0) {
                    this.ivProfile.setOnClickListener(profileImageClickListener);
                    this.mboundView7.setOnClickListener(messageClickListener);
                    this.mboundView8.setOnClickListener(callClickListener);
                    this.mboundView9.setOnClickListener(videoCallClickListener);
                    this.verifyRow.setOnClickListener(verifyClickListener);
            }
            // Example: fieldId 905 sets 0x4304, whose 0x4 passes this mask, so the profile image
            // view is handed the user just read from the header.
            if ((dirtyFlags & 0x80005L) != 0) {
                    this.ivProfile.setUserForProfileImage(headerUser);
            }
            if ((dirtyFlags & 0x80401L) != 0) {
                    this.mboundView7.setVisibility(headerMessageButtonVisibility);
            }
            if ((dirtyFlags & 0x80801L) != 0) {
                    this.mboundView8.setVisibility(headerCallButtonVisibility);
            }
            if ((dirtyFlags & 0x81001L) != 0) {
                    this.mboundView9.setVisibility(headerVideoCallButtonVisibility);
            }
            if ((dirtyFlags & 0x80101L) != 0) {
                    this.progressIndicator.setVisibility(headerProgressBarVisibility);
            }
            if ((dirtyFlags & 0x82001L) != 0) {
                    this.statusRow.setDescription(headerStatus);
            }
            if ((dirtyFlags & 0x84001L) != 0) {
                    this.statusRow.setIconTitle(headerStatusIconTitle);
            }
            if ((dirtyFlags & 0x80001L) != 0) {
                    this.verifyRow.setVisibility(headerVerifyRowVisibility);
            }
            if ((dirtyFlags & 0x80081L) != 0) {
                    TextViewBindingAdapter.setText(this.profileNameText, headerDisplayName);
            }
    }
}
