/*
 * Binds a chat action bar layout to a ChatActivity.ChatActionbarViewModel. The view model is
 * observed through local field slot 0, and each property change it reports becomes one or more
 * bits in mDirtyFlags. executeBindings later reads only the properties whose bits are set and
 * writes them into the title, subtitle, unread badge, three status badges and chat image. Bit 0x1
 * marks a new view model and bit 0x2000 a full invalidation, and either one makes every property
 * be read again. Flags change under the instance lock, and the view writes happen in
 * executeBindings, which the base class runs after requestRebind.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ChatActionbarBindingImpl extends ChatActionbarBinding {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Pins two view ids to slots 8 and 9 of the bindings array, which the private constructor
        // casts to the click area View and the home-up MaterialButton; mapBindings fills slots 0
        // to 7 from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.clickArea, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.home_up_icon, 9);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns an array of 10 entries, one per slot read by the private
     * constructor.
     */
    public ChatActionbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChatActionbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, which setViewModel registers and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[4]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]
                , (de.weldetia.zennolin.customs.views.BadgeView) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (de.weldetia.zennolin.customs.views.ChatImageView) bindings[2]
                , (android.view.View) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (ConstraintLayout) bindings[0]
                );
        // Clears the tags mapBindings used to locate these eight views; setRootTag then tags the
        // root with this binding.
        this.abSubtitle.setTag(null);
        this.abTitle.setTag(null);
        this.badge.setTag(null);
        this.badgeFederated.setTag(null);
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.chatImage.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x2000 and requests a rebind, so the first
        // executeBindings refreshes every view even before a view model is set, using the null
        // defaults.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is set; after executeBindings clears the flags it stays false
        // until a setter or a property change sets a bit again.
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
            // Assigns rather than ORs, so other pending bits are dropped, but 0x2000 is part of
            // every mask executeBindings tests, so every view is still refreshed.
            mDirtyFlags = 0x2000;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 539 is accepted; any other id returns false without casting the object, telling
        // the caller this binding has no such variable.
        if (539 == variableId) {
            setViewModel((de.weldetia.zennolin.activities.ChatActivity.ChatActionbarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.activities.ChatActivity.ChatActionbarViewModel ViewModel) {
        // Moves the slot-0 observation from the previous view model to this one, so later property
        // changes arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new view model makes all properties be read
            // again; notifyPropertyChanged lets observers of this binding see the variable change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other id returns false and no rebind
                // follows.
                return onChangeViewModel((de.weldetia.zennolin.activities.ChatActivity.ChatActionbarViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId values are the generated ids of the view model's bindable properties
    private boolean onChangeViewModel(de.weldetia.zennolin.activities.ChatActivity.ChatActionbarViewModel ViewModel, int fieldId) {
        // Each known id ORs in the bits of the properties it affects and returns true so a rebind
        // is scheduled; an unknown id returns false. Example: id 134 sets 0x21c = 0x4 | 0x8 | 0x10
        // | 0x200, so the next pass reads chat, chatName, subtitle and encryptionBadgeVisibility
        // again.
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 895) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                mDirtyFlags |= 0x21cL;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 908) {
            // Ids 908 and 846 both set the subtitle bit 0x10, just as 593 and 595 both set the
            // online-badge bit 0x20.
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 846) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 593) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 595) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 909) {
            // 0x1c0 = 0x40 | 0x80 | 0x100, so all three badgeVerified updates (visibility, image,
            // tint) run.
            synchronized(this) {
                mDirtyFlags |= 0x1c0L;
            }
            return true;
        }
        else if (fieldId == 918) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 915) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 916) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 322) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a change reported while
        // the views are being written sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        int viewModelEncryptionBadgeVisibility = 0;
        int viewModelVerificationBadgeVisibility = 0;
        // mViewModel is read once and every getter below is called on this snapshot; a null view
        // model yields null text and 0 for every int.
        de.weldetia.zennolin.activities.ChatActivity.ChatActionbarViewModel viewModel = this.mViewModel;
        de.weldetia.zennolin_api.model.base.BaseChat viewModelChat = null;
        java.lang.String viewModelChatName = null;
        int viewModelName = 0;
        int viewModelVerificationTint = 0;
        int viewModelUnreadCount = 0;
        int viewModelOnlineBadgeVisibility = 0;

        // 0x3fff covers bits 0x1 through 0x2000, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each read is gated by 0x2000 | 0x1 | its own property bit; for example with only
            // 0x20 pending, 0x20 & 0x2021 is nonzero, so only onlineBadgeVisibility is read and
            // only badgeOnline is updated.
            if ((dirtyFlags & 0x2021L) != 0) {
                // read viewModel.onlineBadgeVisibility
                viewModelOnlineBadgeVisibility = ((viewModel) != null) ? viewModel.getOnlineBadgeVisibility() : 0;
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                // read viewModel.chat
                viewModelChat = ((viewModel) != null) ? viewModel.getChat() : null;
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                // read viewModel.verificationIcon
                viewModelName = ((viewModel) != null) ? viewModel.getVerificationIcon() : 0;
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                // read viewModel.encryptionBadgeVisibility
                viewModelEncryptionBadgeVisibility = ((viewModel) != null) ? viewModel.getEncryptionBadgeVisibility() : 0;
            }
            if ((dirtyFlags & 0x2009L) != 0) {
                // read viewModel.chatName
                viewModelChatName = ((viewModel) != null) ? viewModel.getChatName() : null;
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                // read viewModel.subtitle
                viewModelSubtitle = ((viewModel) != null) ? viewModel.getSubtitle() : null;
            }
            if ((dirtyFlags & 0x2003L) != 0) {
                // read viewModel.unreadCount
                viewModelUnreadCount = ((viewModel) != null) ? viewModel.getUnreadCount() : 0;
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                // read viewModel.verificationBadgeVisibility
                viewModelVerificationBadgeVisibility = ((viewModel) != null) ? viewModel.getVerificationBadgeVisibility() : 0;
            }
            if ((dirtyFlags & 0x2101L) != 0) {
                // read viewModel.verificationTint
                viewModelVerificationTint = ((viewModel) != null) ? viewModel.getVerificationTint() : 0;
            }
        }
        // The write masks repeat the read masks, so a view is written only when its value was just
        // read; locals left at their defaults are never used.
        if ((dirtyFlags & 0x2011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.abSubtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.abTitle, viewModelChatName);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

            this.badge.setCount(viewModelUnreadCount);
        }
        // With a null view model the visibility values are 0, which equals View.VISIBLE, so the
        // badges are shown rather than hidden.
        if ((dirtyFlags & 0x2201L) != 0) {

            this.badgeFederated.setVisibility(viewModelEncryptionBadgeVisibility);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            this.badgeOnline.setVisibility(viewModelOnlineBadgeVisibility);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            this.badgeVerified.setVisibility(viewModelVerificationBadgeVisibility);
        }
        // badgeVerified gets three independent writes, each under its own bit: visibility, an
        // image resource from viewModelName (the verificationIcon value), and a tint.
        if ((dirtyFlags & 0x2081L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.badgeVerified, viewModelName);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTintAttr(this.badgeVerified, viewModelVerificationTint);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            // Receives null when there is no view model or when it returns no chat.
            this.chatImage.setImageChatBinding(viewModelChat);
        }
    }
}
