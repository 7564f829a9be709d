/*
 * Copies a BaseMainListChat's display values into the row_chat views. The constructor maps the
 * inflated tree into a sixteen-slot array, gives fifteen views to the parent class and keeps the
 * skeleton avatar view privately, then schedules a first full binding. setChat and invalidateAll
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object's lock, and if either bit is set it reads every value from the chat and
 * writes them all to the views in one pass.
 */
package de.weldetia.zennolin.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.model.BaseMainListChat;
import de.weldetia.zennolin_api.model.base.BaseChat;

public class RowChatBindingImpl extends RowChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        // The guideline carries no binding tag, so mapBindings finds it by id and stores it in
        // slot 15, the last of the 16 slots.
        viewIndexMap.put(R.id.guideline_bottom_icons, 15);
    }

    // views
    @NonNull
    private final View skeletonAvatarView;

    /**
     * Bit 0x1 means the chat changed and bit 0x2 means a full rebind was requested. The initial -1
     * is overwritten by invalidateAll in the constructor, which leaves 0x2.
     */
    private long dirtyFlags = -1L;

    public RowChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: indices 0 to 15, one view each.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIndexMap));
    }

    private RowChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed. Each cast index must match the view's slot, for example slot 0
        // is the root ConstraintLayout and slot 7 is the title.
        super(bindingComponent, root, 0
            , (BadgeView) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ChatImageView) bindings[1]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[10]
            , (Guideline) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (View) bindings[8]
            , (MaterialTextView) bindings[7]
        );
        // Clears the tags that mapBindings read to locate each view.
        this.badgeView.setTag(null);
        this.federatedBadge.setTag(null);
        this.onlineBadge.setTag(null);
        this.verifiedBadge.setTag(null);
        this.chatImage.setTag(null);
        this.dateText.setTag(null);
        this.descriptionText.setTag(null);
        this.icon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.pendingRequestIcon.setTag(null);
        // Slot 11 has no public field in the parent class, so it is kept here. It takes the same
        // skeleton visibility as the two public skeleton views.
        this.skeletonAvatarView = (View) bindings[11];
        this.skeletonAvatarView.setTag(null);
        this.itemLayout.setTag(null);
        this.skeletonImageView.setTag(null);
        this.skeletonTitleView.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Gives the views their first values even if setChat is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true after construction, invalidateAll or setChat until executeBindings clears
            // the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because 0x2 already covers everything a
            // pending 0x1 would rebind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and leaves the chat untouched. For id 134, an object that is
        // not a BaseMainListChat makes the cast throw ClassCastException.
        boolean variableSet = true;
        // binding variable id of the chat
        if (134 == variableId) {
            setChat((BaseMainListChat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChat(@Nullable BaseMainListChat Chat) {
        this.chat = Chat;
        synchronized (this) {
            // Done under the lock so this read-modify-write cannot interleave with executeBindings
            // reading and resetting the flags.
            dirtyFlags |= 0x1L;
        }
        // Property-change listeners hear of the change now, but the views change only when the
        // scheduled rebind runs.
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside a chat object never trigger
        // a rebind; the chat must be set again to refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock. A setChat arriving during the rest
        // of this pass sets a new bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int verifiedBadgeVisibility = 0;
        BaseChat baseChat = null;
        int skeletonVisibility = 0;
        String date = null;
        int unreadCount = 0;
        int pendingRequestVisibility = 0;
        int favoriteVisibility = 0;
        int iconVisibility = 0;
        int federatedBadgeVisibility = 0;
        int onlineBadgeVisibility = 0;
        SpannableStringBuilder description = null;
        String title = null;
        int chatImageVisibility = 0;
        int descriptionVisibility = 0;
        int verifiedBadgeIcon = 0;
        int verifiedBadgeTint = 0;

        // Read once so the whole pass works on one chat even if setChat runs at the same time.
        BaseMainListChat mainChat = this.chat;

        // The mask 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 =
        // 2, so the first pass binds even with no chat. With a null chat every value keeps its
        // default: visibilities 0 (View.VISIBLE), count 0, and null texts and image chat.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mainChat != null) {
                verifiedBadgeVisibility = mainChat.getVerifiedBadgeVisibility();
                baseChat = mainChat.getChat();
                skeletonVisibility = mainChat.getSkeletonVisibility();
                // Date and description are built with the root view's context, so they can draw on
                // the app's resources.
                date = mainChat.getDateText(getRoot().getContext());
                unreadCount = mainChat.getUnreadCount();
                pendingRequestVisibility = mainChat.getPendingRequestVisibility();
                favoriteVisibility = mainChat.getFavoriteVisibility();
                iconVisibility = mainChat.getIconVisibility();
                federatedBadgeVisibility = mainChat.getFederatedBadgeVisibility();
                onlineBadgeVisibility = mainChat.getOnlineBadgeVisibility();
                description = mainChat.getDescriptionText(getRoot().getContext());
                title = mainChat.getTitle();
                chatImageVisibility = mainChat.getChatImageVisibility();
                descriptionVisibility = mainChat.getDescriptionVisibility();
                verifiedBadgeIcon = mainChat.getVerifiedBadgeIcon();
                verifiedBadgeTint = mainChat.getVerifiedBadgeTint();
            }
        }
        // There are no per-value bits, so any change rewrites every view in the row.
        if ((dirtyFlags & 0x3L) != 0) {
            this.badgeView.setCount(unreadCount);
            this.federatedBadge.setVisibility(federatedBadgeVisibility);
            this.onlineBadge.setVisibility(onlineBadgeVisibility);
            this.verifiedBadge.setVisibility(verifiedBadgeVisibility);
            Databinder.bindImageResourceIfValid(this.verifiedBadge, verifiedBadgeIcon);
            Databinder.bindTintAttr(this.verifiedBadge, verifiedBadgeTint);
            this.chatImage.setVisibility(chatImageVisibility);
            this.chatImage.setImageChatBinding(baseChat);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            this.descriptionText.setVisibility(descriptionVisibility);
            this.icon.setVisibility(iconVisibility);
            this.favoriteIcon.setVisibility(favoriteVisibility);
            this.pendingRequestIcon.setVisibility(pendingRequestVisibility);
            // A single skeleton value drives all three skeleton views.
            this.skeletonAvatarView.setVisibility(skeletonVisibility);
            this.skeletonImageView.setVisibility(skeletonVisibility);
            this.skeletonTitleView.setVisibility(skeletonVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
