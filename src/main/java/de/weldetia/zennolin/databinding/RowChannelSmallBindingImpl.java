/*
 * Binds a BaseChat to the compact chat row: the avatar receives the chat, the name text receives
 * its name, and a federation badge is shown or hidden. setChat stores the chat, sets bit 0x1 and
 * requests a rebind. executeBindings copies and clears the flags, then sets bits 0x4, 0x8, 0x10
 * and 0x20 during the pass to record whether the MEGOLM feature is on and whether the chat is a
 * Channel. The badge ends up visible only when both feature checks report enabled, the chat is a
 * Channel and its federated byte equals 1.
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

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;

public class RowChannelSmallBindingImpl extends RowChannelSmallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public RowChannelSmallBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        // Four slots: 0 is the root, 1 the avatar, 2 the name and 3 the badge. viewIds is null, so
        // all of them are found by binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private RowChannelSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ChatImageView) bindings[1]
                , (SingleLineEmojiCompatTextView) bindings[2]
        );
        this.badgeFederated.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChat(@Nullable BaseChat Model) {
        this.chat = Model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // binding id of the bound variable
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseChat chat = this.chat;

        Channel channel = null;
        String chatName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x8 records that the feature was enabled at this check and 0x4 that it was
                // not; only 0x8 leads to the Channel type test below.
                if (FeatureUtils.isFeatureEnabled("MEGOLM")) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            if (chat != null) {
                chatName = chat.getName();
            }
        }

        // the federated badge is only shown for federated channels while MEGOLM is enabled
        boolean federatedBadgeVisible = false;
        boolean chatIsChannel = false;
        if ((dirtyFlags & 0x8L) != 0) {
            chatIsChannel = chat instanceof Channel;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The feature is queried a second time, and if it now reports disabled the chat is
            // treated as not a channel, so a change between the two calls hides the badge.
            if (!FeatureUtils.isFeatureEnabled("MEGOLM")) {
                chatIsChannel = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (chatIsChannel) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            chatIsChannel = false;
        }

        boolean channelFederated = false;
        // Bit 0x20 is set only for a Channel, so the cast cannot fail; a null chat never reaches
        // this point because instanceof is false for null.
        if ((dirtyFlags & 0x20L) != 0) {
            if (chat != null) {
                channel = (Channel) chat;
            }
            byte chatFederated = channel != null ? channel.getFederated() : (byte) 0;
            // Example: a Channel whose getFederated returns 1, with MEGOLM on, sets 0x8 and 0x20
            // and shows the badge. A return of 0 or 2 hides it, as does any chat that is not a
            // Channel, which takes bit 0x10.
            channelFederated = chatFederated == 1;
        }

        if ((dirtyFlags & 0x3L) != 0 && chatIsChannel) {
            federatedBadgeVisible = channelFederated;
        }
        // A null chat passes null to the avatar and sets null name text, and the badge receives
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
            Databinder.applyVisibility(this.badgeFederated, federatedBadgeVisible);
            this.avatar.setImageChatBinding(chat);
            TextViewBindingAdapter.setText(this.name, chatName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the chat id is handled; any other id returns false.
        if (134 == variableId) {
            setChat((BaseChat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
