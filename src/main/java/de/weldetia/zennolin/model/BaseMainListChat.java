package de.weldetia.zennolin.model;

import android.content.Context;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel;
import de.weldetia.zennolin.users.verification.UserVerificationStatus;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;

/**
 * A chat row of the main chat list (row_chat): wraps the chat and derives what the row shows from
 * it. Subclasses decide the subtitle.
 */
public abstract class BaseMainListChat<T extends BaseMainListChat<T>> extends ChatBaseUIModel {

    @NonNull
    protected BaseChat chat;

    private UserVerificationStatus verificationStatus = UserVerificationStatus.NOT_VERIFIED;

    /**
     * Reads the chat after the base fields, in the order writeToParcel writes them.
     */
    protected BaseMainListChat(Parcel in) {
        super(in);
        chat = in.readParcelable(BaseChat.class.getClassLoader());
    }

    protected BaseMainListChat(@NonNull BaseChat chat) {
        super(ItemType.CHAT_ITEM, chat.getId());
        this.chat = chat;
    }

    @NonNull
    public BaseChat getChat() {
        return chat;
    }

    @Nullable
    public abstract SpannableStringBuilder getSpannableSubtitle(Context context);

    @NonNull
    @Override
    public abstract T copy();

    public boolean isPinned() {
        return chat.isPinned();
    }

    public boolean isMuted() {
        return chat.isMuted();
    }

    public boolean isFavorite() {
        return chat.isFavorite();
    }

    public String getTitle() {
        return StringUtils.getChatDisplayNameOf(chat);
    }

    public int getUnreadCount() {
        return chat.getUnreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        chat.setUnreadCount(unreadCount);
    }

    @Nullable
    public String getDateText(Context context) {
        return chat.getLastAction() == null ? null : DateUtils.formatShortRelative(context, chat.getLastAction());
    }

    @Nullable
    public SpannableStringBuilder getDescriptionText(Context context) {
        return getSpannableSubtitle(context);
    }

    /**
     * A chat whose name is not loaded yet shows the skeleton views instead of image, title and
     * subtitle.
     */
    public int getSkeletonVisibility() {
        return getTitle().isEmpty() ? View.VISIBLE : View.GONE;
    }

    public int getChatImageVisibility() {
        return getTitle().isEmpty() ? View.INVISIBLE : View.VISIBLE;
    }

    public int getDescriptionVisibility() {
        return getTitle().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getIconVisibility() {
        return isMuted() ? View.VISIBLE : View.GONE;
    }

    public int getFavoriteVisibility() {
        return isFavorite() ? View.VISIBLE : View.GONE;
    }

    /**
     * Shown while the own membership in a closed channel waits for confirmation.
     */
    public int getPendingRequestVisibility() {
        return chat instanceof Channel && ((Channel) chat).isPendingConfirmation() ? View.VISIBLE : View.GONE;
    }

    public int getFederatedBadgeVisibility() {
        return chat instanceof Channel && ((Channel) chat).getFederated() == 1 ? View.VISIBLE : View.GONE;
    }

    public int getOnlineBadgeVisibility() {
        return getHiddenVisibility();
    }

    /**
     * The online badge; a subclass that knows the partner's online state shows it.
     */
    public int getHiddenVisibility() {
        return View.GONE;
    }

    public UserVerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(UserVerificationStatus verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public int getVerifiedBadgeVisibility() {
        return verificationStatus.hasIcon() ? View.VISIBLE : View.GONE;
    }

    public int getVerifiedBadgeIcon() {
        return verificationStatus.getIcon();
    }

    public int getVerifiedBadgeTint() {
        return verificationStatus.getTint();
    }

    public boolean differsFrom(ChatBaseUIModel other) {
        return isChanged(other);
    }

    /**
     * Another model type always counts as changed; otherwise the wrapped chats are compared.
     */
    @Override
    public boolean isChanged(ChatBaseUIModel other) {
        if (!(other instanceof BaseMainListChat)) return true;
        return chat.isChanged(((BaseMainListChat<?>) other).chat);
    }

    @Override
    public void mergeMissingFromOld(ChatBaseUIModel old) {
        if (!(old instanceof BaseMainListChat)) return;
        chat.mergeMissingFromOld(((BaseMainListChat<?>) old).chat);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(chat, flags);
    }
}
