/*
 * Shows one row per notification type on a settings screen: each row has an on/off switch and a
 * summary of its sound and vibration style, and tapping a row opens a screen for customizing that
 * type. The layout is inflated with an accent-themed inflater in onCreateView. setupView then
 * attaches an ActionHandler for the row taps and a ViewModel for the switch states, the summaries
 * and the visibility of the calendar and poll rows. The ViewModel reads Settings when it is
 * created and writes each toggle back through Settings.notificationSettings. setupView depends on
 * onCreateView having run first, because it uses the binding created there.
 */
package de.weldetia.zennolin.fragments.settings.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentNotificationTypesBinding
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class NotificationTypesFragment : TopBarBaseFragment() {
    /**
     * Assigned in onCreateView and read in setupView, so reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentNotificationTypesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Wrapping the inflater's context with the accent style makes the views in this layout
        // resolve theme attributes against that style, while cloneInContext leaves the caller's
        // inflater untouched.
        val contextThemeWrapper = ContextThemeWrapper(inflater.context, ThemeUtils.accentStyle)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        // attachToRoot is false because the returned root is handed back to the fragment
        // framework, which adds it to the container itself.
        dataBinding = FragmentNotificationTypesBinding.inflate(localInflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.url_advanced_settings)
    }

    /**
     * Both objects are created again on every call, so the switch states shown are the values
     * Settings holds when the view is set up.
     */
    override fun setupView(view: View, context: Context) {
        dataBinding.actionHandler = ActionHandler()
        dataBinding.viewModel = ViewModel()
    }

    /**
     * An inner class, so the listeners can call the fragment's getString and
     * pushFragmentFromBundle.
     */
    inner class ActionHandler {
        /**
         * Each getter returns a listener built once in a property initializer, so the binding gets
         * the same instance every time it asks.
         */
        fun getChannelClickListener(): View.OnClickListener {
            return channelClickListener
        }

        private val channelClickListener = createClickListener(NotificationSettingsType.CHANNEL)

        fun getConversationClickListener(): View.OnClickListener {
            return conversationClickListener
        }

        private val conversationClickListener = createClickListener(NotificationSettingsType.CONVERSATION)

        fun getGroupConversationClickListener(): View.OnClickListener {
            return groupConversationClickListener
        }

        private val groupConversationClickListener = createClickListener(NotificationSettingsType.GROUP_CONVERSATION)

        fun getNewDeviceClickListener(): View.OnClickListener {
            return newDeviceClickListener
        }

        private val newDeviceClickListener = createClickListener(NotificationSettingsType.NEW_DEVICE)

        fun getChannelInvitationClickListener(): View.OnClickListener {
            return channelInvitationClickListener
        }

        private val channelInvitationClickListener = createClickListener(NotificationSettingsType.CHANNEL_INVITATION)

        fun getCalendarEventsClickListener(): View.OnClickListener {
            return calendarEventsClickListener
        }

        private val calendarEventsClickListener = createClickListener(NotificationSettingsType.CALENDAR_EVENTS)

        fun getPollsClickListener(): View.OnClickListener {
            return pollsClickListener
        }

        private val pollsClickListener = createClickListener(NotificationSettingsType.POLLS)

        fun getMembershipRequestClickListener(): View.OnClickListener {
            return membershipRequestClickListener
        }

        private val membershipRequestClickListener = createClickListener(NotificationSettingsType.MEMBERSHIP_REQUEST)

        fun getMembershipExpiryClickListener(): View.OnClickListener {
            return membershipExpiryClickListener
        }

        private val membershipExpiryClickListener = createClickListener(NotificationSettingsType.MEMBERSHIP_EXPIRY)

        fun getOtherClickListener(): View.OnClickListener {
            return otherClickListener
        }

        private val otherClickListener = createClickListener(NotificationSettingsType.OTHER)

        /**
         * The lambda captures type, so one method builds the listener for every row, and
         * onSettingClicked learns which row was tapped.
         */
        private fun createClickListener(type: NotificationSettingsType): View.OnClickListener {
            return View.OnClickListener { view -> onSettingClicked(type, view) }
        }

        /**
         * The title is resolved when the row is tapped, from the type's title resource, so the
         * fragment must still be attached at that point.
         */
        private fun onSettingClicked(type: NotificationSettingsType, v: View) {
            val title = getString(NotificationSettingsType.getTitleRes(type))
            // The customize screen receives the localized title for display and the type's text
            // value to identify the type.
            pushFragmentFromBundle(CustomizeNotificationFragment.createBundle(title, type.text), true)
        }
    }

    /**
     * A nested class, not an inner one, so it has no reference to the fragment and depends only on
     * Settings and the feature checks.
     */
    class ViewModel : BaseObservable() {
        /**
         * Taken once, so every property below reads from and writes to the same notification
         * settings object.
         */
        private val settings = Settings.getInstance().notificationSettings

        @Bindable
        val calendarVisibility = if (FeatureUtils.isFeatureEnabled("CALENDAR") && CompanyPermissionUtils.isCalendarEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        @Bindable
        val pollsVisibility = if (FeatureUtils.isFeatureEnabled("POLLS") && CompanyPermissionUtils.isSurveyEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The setters persist the value, store it in the field and notify.
        @Bindable
        var channelsEnabled = settings.isEnabledForType(NotificationSettingsType.CHANNEL)
            set(notificationEnabledChannels) {
                // The value is persisted before the field changes. If setEnabledForType throws,
                // the field keeps its old value and no change is signalled, so the switch stays in
                // step with what is stored.
                settings.setEnabledForType(notificationEnabledChannels, NotificationSettingsType.CHANNEL)
                field = notificationEnabledChannels
                notifyPropertyChanged(421)
            }

        @StringRes
        fun getChannelStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.CHANNEL)
        }

        @Bindable
        var conversationsEnabled = settings.isEnabledForType(NotificationSettingsType.CONVERSATION)
            set(notificationEnabledConversations) {
                // Conversations and group conversations are stored and toggled separately, under
                // different settings types.
                settings.setEnabledForType(notificationEnabledConversations, NotificationSettingsType.CONVERSATION)
                field = notificationEnabledConversations
                notifyPropertyChanged(422)
            }

        @StringRes
        fun getConversationStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.CONVERSATION)
        }

        @Bindable
        var groupConversationsEnabled = settings.isEnabledForType(NotificationSettingsType.GROUP_CONVERSATION)
            set(notificationEnabledGroupConversations) {
                settings.setEnabledForType(notificationEnabledGroupConversations, NotificationSettingsType.GROUP_CONVERSATION)
                field = notificationEnabledGroupConversations
                notifyPropertyChanged(423)
            }

        @StringRes
        fun getGroupConversationStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.GROUP_CONVERSATION)
        }

        @Bindable
        var newDevicesEnabled = settings.isEnabledForType(NotificationSettingsType.NEW_DEVICE)
            set(notificationEnabledNewDevices) {
                // Follows the same order as the other setters: persist, store, notify. Each
                // property passes its own fixed id to notifyPropertyChanged, so copying a setter
                // without changing the id would refresh the wrong binding.
                settings.setEnabledForType(notificationEnabledNewDevices, NotificationSettingsType.NEW_DEVICE)
                field = notificationEnabledNewDevices
                notifyPropertyChanged(426)
            }

        @StringRes
        fun getNewDeviceStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.NEW_DEVICE)
        }

        @Bindable
        var channelInvitationsEnabled = settings.isEnabledForType(NotificationSettingsType.CHANNEL_INVITATION)
            set(notificationEnabledChannelInvitations) {
                // Channel invitations have their own switch, separate from the channel switch
                // above.
                settings.setEnabledForType(notificationEnabledChannelInvitations, NotificationSettingsType.CHANNEL_INVITATION)
                field = notificationEnabledChannelInvitations
                notifyPropertyChanged(420)
            }

        @StringRes
        fun getChannelInvitationStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.CHANNEL_INVITATION)
        }

        @Bindable
        var calendarEventsEnabled = settings.isEnabledForType(NotificationSettingsType.CALENDAR_EVENTS)
            set(notificationEnabledCalendarEvents) {
                // This switch works even while the calendar row is hidden. Only the row's
                // visibility depends on the feature and permission checks.
                settings.setEnabledForType(notificationEnabledCalendarEvents, NotificationSettingsType.CALENDAR_EVENTS)
                field = notificationEnabledCalendarEvents
                notifyPropertyChanged(419)
            }

        @StringRes
        fun getCalendarEventsStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.CALENDAR_EVENTS)
        }

        @Bindable
        var pollsEnabled = settings.isEnabledForType(NotificationSettingsType.POLLS)
            set(notificationEnabledPolls) {
                settings.setEnabledForType(notificationEnabledPolls, NotificationSettingsType.POLLS)
                field = notificationEnabledPolls
                notifyPropertyChanged(428)
            }

        @StringRes
        fun getPollsStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.POLLS)
        }

        @Bindable
        var membershipRequestsEnabled = settings.isEnabledForType(NotificationSettingsType.MEMBERSHIP_REQUEST)
            set(notificationEnabledMembershipRequests) {
                // Membership requests and membership expiry are toggled independently, under two
                // separate settings types.
                settings.setEnabledForType(notificationEnabledMembershipRequests, NotificationSettingsType.MEMBERSHIP_REQUEST)
                field = notificationEnabledMembershipRequests
                notifyPropertyChanged(425)
            }

        @StringRes
        fun getMembershipRequestStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.MEMBERSHIP_REQUEST)
        }

        @Bindable
        var membershipExpiryEnabled = settings.isEnabledForType(NotificationSettingsType.MEMBERSHIP_EXPIRY)
            set(notificationEnabledMembershipExpiry) {
                settings.setEnabledForType(notificationEnabledMembershipExpiry, NotificationSettingsType.MEMBERSHIP_EXPIRY)
                field = notificationEnabledMembershipExpiry
                notifyPropertyChanged(424)
            }

        @StringRes
        fun getMembershipExpiryStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.MEMBERSHIP_EXPIRY)
        }

        @Bindable
        var otherEnabled = settings.isEnabledForType(NotificationSettingsType.OTHER)
            set(notificationEnabledOther) {
                // OTHER is handled like every other type, with its own stored flag, notification
                // id and style summary.
                settings.setEnabledForType(notificationEnabledOther, NotificationSettingsType.OTHER)
                field = notificationEnabledOther
                notifyPropertyChanged(427)
            }

        @StringRes
        fun getOtherStyleRes(): Int {
            return getStyleStringRes(NotificationSettingsType.OTHER)
        }

        @StringRes
        private fun getStyleStringRes(settingsType: NotificationSettingsType): Int {
            // A type counts as having sound whenever it has a sound URI, so a null URI means no
            // sound.
            val useSound = settings.getSoundUriForType(settingsType) != null
            val useVibration = settings.isVibrationEnabledForType(settingsType)
            // Sound is checked together with vibration first, then each one alone. For example, a
            // URI with vibration off gives sound_only, and a null URI with vibration off falls
            // through to silent.
            return if (useSound && useVibration) {
                R.string.notification_style_sound_vibration
            } else if (useSound) {
                R.string.notification_style_sound_only
            } else if (useVibration) {
                R.string.notification_style_vibration_only
            } else R.string.notification_style_silent
        }
    }
}
