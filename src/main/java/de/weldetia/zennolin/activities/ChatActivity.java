/*
 * Hosts a chat screen under a data-bound toolbar and exposes its floating action button, while the
 * nested view model feeds the action bar with chat name, subtitle and badge states. Setters on the
 * model store a value and notify a binding property, and getters declared @Bindable on "chat",
 * "online", "userStatus" or "userVerificationStatus" are recomputed when that property is
 * notified. The subtitle first shows a tap-for-more-info hint for two seconds, limited by a
 * counter shared by all model instances, and then falls back to the user status or the member
 * count.
 */
package de.weldetia.zennolin.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.databinding.ActivityChatBinding;
import de.weldetia.zennolin.interfaces.activity.DrawerHandlingInterface;
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface;
import de.weldetia.zennolin.users.verification.UserVerificationStatus;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.zennolin.messenger.activities.TopBarActivityBase;
import de.zennolin.messenger.interfaces.activities.ActionBarInterfaceKt;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The FAB is found in the layout by id rather than taken from the binding.
 */
public class ChatActivity extends TopBarActivityBase<ActivityChatBinding> implements FloatingActionButtonInterface, DrawerHandlingInterface {
    FloatingActionButton floatingButton;


    public static class ChatActionbarViewModel extends BaseObservable {

        private static final int MAX_HINT_COUNT = 3;
        private static final int HINT_DELAY_MS = 2000;

        /**
         * Static, so it counts dismissed hints across every model instance in the process; once it
         * reaches 3, no later model shows the hint, e.g. the fourth chat opened goes straight to
         * its real subtitle.
         */
        private static final AtomicInteger hintShownCount = new AtomicInteger(0);
        /**
         * Per instance: true until this model's hint has been dismissed, so one model shows the
         * hint at most once.
         */
        private final AtomicBoolean hintPending = new AtomicBoolean(true);
        @Nullable
        private String userStatus;
        private BaseChat chat;
        private boolean online = false;
        private UserVerificationStatus verificationStatus = UserVerificationStatus.NOT_VERIFIED;
        @DrawableRes
        int homeupIcon = R.drawable.ic_arrow_back;
        private int unreadCount = 0;
        private final Resources resources;
        @Nullable
        private Handler hintHandler = null;

        /**
         * Runs on the handler after the delay: it records one more shown hint, stops this model
         * from showing it, and notifies observers so the bound text can be refreshed.
         */
        private void dismissHint() {
            hintShownCount.incrementAndGet();
            hintPending.set(false);
            notifyPropertyChanged(846);
        }

        @Bindable
        public BaseChat getChat() {
            return chat;
        }

        @Bindable("chat")
        public String getChatName() {
            return StringUtils.getChatDisplayNameOf(chat);
        }

        /**
         * Visible only if the MEGOLM feature flag is on, the chat is a Channel and its
         * getFederated() value is exactly 1; any other chat, including null, gives GONE.
         */
        @Bindable("chat")
        public int getEncryptionBadgeVisibility() {
            if (FeatureUtils.isFeatureEnabled("MEGOLM") && chat instanceof Channel && ((Channel) chat).getFederated() == 1) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        }

        @Bindable
        public boolean isOnline() {
            return online;
        }

        @Bindable
        @DrawableRes
        public int getHomeupIcon() {
            return homeupIcon;
        }

        @Bindable("online")
        public int getOnlineBadgeVisibility() {
            // Needs both the feature flag and the online state, and is recomputed whenever
            // setOnline notifies a change.
            return FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE") && isOnline() ? View.VISIBLE : View.GONE;
        }

        @Bindable({"chat", "userStatus"})
        public String getSubtitle() {
            // Der Hinweis wird nur bei den ersten Aufrufen kurz angezeigt
            if (hintPending.get() && hintShownCount.get() < MAX_HINT_COUNT) {
                if (hintHandler == null) {
                    hintHandler = new Handler();
                    hintHandler.postDelayed(this::dismissHint, HINT_DELAY_MS);
                }
                return this.resources.getString(R.string.tap_for_more_info);
            }
            // A null chat yields a null subtitle once the hint is done.
            if (chat == null) {
                return null;
            }
            // One-to-one conversations show the partner's status, which may be null; group
            // conversations and other chat types show a member count.
            if (chat.getChatType() == ChatType.CONVERSATION && !chat.isGroupChat()) {
                return getUserStatus();
            } else {
                // The count picks the plural form and also fills the format argument, so 1 selects
                // the singular entry and 5 the plural one with 5 inserted.
                int count = (int) chat.getMemberCount();
                return this.resources.getQuantityString(R.plurals.count_members, count, count);
            }
        }

        @Bindable
        public int getUnreadCount() {
            return unreadCount;
        }

        @Bindable
        @Nullable
        public String getUserStatus() {
            return userStatus;
        }

        @Bindable
        public UserVerificationStatus getVerificationStatus() {
            return verificationStatus;
        }

        @Bindable("userVerificationStatus")
        public int getVerificationIcon() {
            return getVerificationStatus().getIcon();
        }

        @Bindable("userVerificationStatus")
        public int getVerificationTint() {
            return getVerificationStatus().getTint();
        }

        @Bindable("userVerificationStatus")
        public int getVerificationBadgeVisibility() {
            return FeatureUtils.isFeatureEnabled("USER_VERIFICATION") && getVerificationStatus().hasIcon() ? View.VISIBLE : View.GONE;
        }


        /**
         * Always notifies, even if the icon did not change.
         */
        public void setHomeupIcon(int homeupIcon) {
            this.homeupIcon = homeupIcon;
            notifyPropertyChanged(381);
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            notifyPropertyChanged(BR.unreadCount);
        }

        /**
         * Notifies only on an actual change, comparing with Objects.equals so two nulls count as
         * equal.
         */
        public void setUserStatus(@Nullable String userStatus) {
            if (!Objects.equals(this.userStatus, userStatus)) {
                this.userStatus = userStatus;
                notifyPropertyChanged(BR.userStatus);
            }
        }

        /**
         * Compared by identity, and only a change notifies the icon, tint and badge getters bound
         * to "userVerificationStatus".
         */
        public void setVerificationStatus(UserVerificationStatus verificationStatus) {
            if (verificationStatus != this.verificationStatus) {
                this.verificationStatus = verificationStatus;
                notifyPropertyChanged(BR.userVerificationStatus);
            }
        }

        /**
         * Always notifies, which recomputes the name, encryption badge and subtitle getters bound
         * to "chat".
         */
        public void setChat(BaseChat chat) {
            this.chat = chat;
            notifyPropertyChanged(BR.chat);
        }

        public void setOnline(boolean online) {
            if (online != this.online) {
                this.online = online;
                notifyPropertyChanged(BR.online);
            }
        }


        /**
         * Stores the initial chat and resources without notifying; the other state starts offline,
         * unverified, with zero unread and with the back-arrow icon.
         */
        public ChatActionbarViewModel(Resources res, BaseChat chat) {
            this.chat = chat;
            this.resources = res;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void setAppBarModel(@NonNull AppBarModel appBarModel) {
        // With a custom view present, the binding is left untouched and keeps any previously set
        // model.
        if (appBarModel.getCustomView() == null) {
            binding.setAppBarModel(appBarModel);
        }
    }

    @NonNull
    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public int getThemeResId() {
        return getDefaultTheme().getSliderStyleSecondary();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the FAB is then assigned before initFabListeners is called,
        // so getFab no longer returns null at that point.
        super.onCreate(savedInstanceState);
        ActionBarInterfaceKt.listenForFragmentChange(this);
        floatingButton = findViewById(R.id.floatingButton);
        initFabListeners();
    }

    @Override
    @Nullable
    public FloatingActionButton getFab() {
        return floatingButton;
    }
}
