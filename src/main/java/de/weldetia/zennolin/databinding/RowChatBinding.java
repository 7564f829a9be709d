/*
 * Declares the typed view holder for the row_chat layout: it exposes the row's fifteen views as
 * final fields and holds one bindable chat value. Static factories either inflate row_chat or
 * attach to an already inflated view. Each overload ends in inflateInternal or bind, using the
 * binding component passed in or DataBindingUtil's default one. The concrete subclass implements
 * setChat and the code that copies chat values into the views, so callers set the chat and a
 * scheduled rebind pushes it to the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.model.BaseMainListChat;

public abstract class RowChatBinding extends ViewDataBinding {

    @Deprecated
    public static RowChatBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to a view that is already inflated; the cast assumes that view came from
        // row_chat.
        return (RowChatBinding) bind(bindingComponent, view, R.layout.row_chat);
    }

    @NonNull
    public static RowChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params until it is added to a
        // ViewGroup.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent is used only to resolve the root's layout params,
        // and the caller adds the view later.
        return inflateAttachedWithComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChatBinding inflateAttachedWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent, @Nullable Object bindingComponent) {
        return (RowChatBinding) inflateInternal(layoutInflater, R.layout.row_chat, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RowChatBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Passes parent null and attach false, which is the same path as inflate(layoutInflater).
        return (RowChatBinding) inflateInternal(layoutInflater, R.layout.row_chat, null, false, bindingComponent);
    }

    public static RowChatBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @return The chat to represent.
     */
    @Nullable
    public BaseMainListChat getChat() {
        return this.chat;
    }

    @NonNull
    public final BadgeView badgeView;

    @NonNull
    public final ImageView federatedBadge;

    @NonNull
    public final ImageView onlineBadge;

    @NonNull
    public final ImageView verifiedBadge;

    @NonNull
    public final ChatImageView chatImage;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView descriptionText;

    /**
     * The one view the implementation locates by its id instead of a binding tag.
     */
    @NonNull
    public final Guideline guidelineBottomIcons;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView pendingRequestIcon;

    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * Both skeleton views take one shared skeleton visibility, along with a third skeleton view
     * that the implementation keeps privately.
     */
    @NonNull
    public final View skeletonImageView;

    @NonNull
    public final View skeletonTitleView;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Write this only through setChat, which flags the change and schedules a rebind. A direct
     * assignment would not reach the views until something else triggers a rebind.
     */
    @Bindable
    protected BaseMainListChat chat;

    /**
     * The parameter order must match the slot order the subclass passes from its bindings array.
     * The names differ from the fields, for example rlItem is stored as itemLayout.
     * _localFieldCount is the number of observed fields, and the subclass passes 0.
     */
    protected RowChatBinding(Object _bindingComponent, View _root, int _localFieldCount, BadgeView badge, ImageView badgeFederated, ImageView badgeOnline, ImageView badgeVerified, ChatImageView chatImage, MaterialTextView date, MaterialTextView description, Guideline guidelineBottomIcons, ImageView icon, ImageView ivFavorite, ImageView ivPendingRequest, ConstraintLayout rlItem, View skeletonImage, View skeletonTitle, MaterialTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badge;
        this.federatedBadge = badgeFederated;
        this.onlineBadge = badgeOnline;
        this.verifiedBadge = badgeVerified;
        this.chatImage = chatImage;
        this.dateText = date;
        this.descriptionText = description;
        this.guidelineBottomIcons = guidelineBottomIcons;
        this.icon = icon;
        this.favoriteIcon = ivFavorite;
        this.pendingRequestIcon = ivPendingRequest;
        this.itemLayout = rlItem;
        this.skeletonImageView = skeletonImage;
        this.skeletonTitleView = skeletonTitle;
        this.titleText = title;
    }

    /**
     * Implementations store the chat, set a dirty bit and request a rebind. A null chat is
     * accepted and makes every bound value fall back to its default.
     */
    public abstract void setChat(@Nullable BaseMainListChat chat);
}
