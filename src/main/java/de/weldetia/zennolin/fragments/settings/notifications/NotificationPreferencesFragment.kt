package de.weldetia.zennolin.fragments.settings.notifications

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentPreferencesNotificationsBinding
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.push_notifications.manager.NotificationChannelManager
import de.weldetia.zennolin.push_notifications.registration.FCMExceptionHandler
import de.weldetia.zennolin.push_notifications.registration.OnPushActivationListener
import de.weldetia.zennolin.push_notifications.registration.OnPushDeactivationListener
import de.weldetia.zennolin.push_notifications.registration.PushRegistrationManager
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbPreferenceFragment
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.NotificationSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * A [TopBarBaseFragment] to provide the possibility to change the general settings for
 * push notifications, e.g. enabling/disabling or unregister the google push service.
 *
 * This Fragment also opens the [DoNotDisturbPreferenceFragment] and the
 * [NotificationTypesFragment].
 */
class NotificationPreferencesFragment : TopBarBaseFragment() {

    /**
     * The data binding of this fragment's layout.
     */
    private lateinit var dataBinding: FragmentPreferencesNotificationsBinding

    /**
     * the current [NotificationSettings] for this client.
     */
    private lateinit var notificationSettings: NotificationSettings

    /**
     * the current [LoginInformation] for this client.
     */
    private lateinit var loginInformation: LoginInformation

    /**
     * Notified with the result of a Google push registration change.
     */
    fun interface OnGooglePushServiceChangedListener {

        fun onGooglePushServiceChanged(success: Boolean)
    }

    /**
     * Notified after the socket push service was started or stopped.
     */
    fun interface OnSocketPushServiceChangedListener {
        fun onSocketPushServiceChanged()
    }

    /**
     * Updates the Google Push Services Registration.
     *
     * @param context               context for push changes
     * @param enableService
     * `true`   -> register
     * `false`  -> unregister
     * @param pushServiceChangedListener
     * the listener that becomes notified about relevant state changes
     */
    private fun handleGooglePushRegistration(
        context: Context?,
        enableService: Boolean,
        pushServiceChangedListener: OnGooglePushServiceChangedListener
    ) {
        // Without a context nothing is started and the listener is never called, so the bound
        // state stays as it was.
        val mContext = context ?: return
        if (enableService) {
            PushRegistrationManager.enablePush(mContext, object : OnPushActivationListener {
                override fun onError(exception: Exception?) {
                    // The error may come without an exception; only a real one is passed to the
                    // exception handler, but the listener is always told that the change failed.
                    if(exception != null) {
                        FCMExceptionHandler.handleException(mContext, exception)
                    }
                    pushServiceChangedListener.onGooglePushServiceChanged(false)
                }

                override fun onSuccess() {
                    pushServiceChangedListener.onGooglePushServiceChanged(true)
                }
            })
        } else {
            PushRegistrationManager.disablePush(mContext, object : OnPushDeactivationListener {
                override fun onError() {
                    pushServiceChangedListener.onGooglePushServiceChanged(false)
                }

                override fun onSuccess() {
                    pushServiceChangedListener.onGooglePushServiceChanged(true)
                }
            })
        }
    }

    /**
     * Updates the socket push service.
     *
     * @param enableService              `true`   -> enable | `false`  -> disable
     * @param pushServiceChangedListener the listener that becomes notified about relevant state
     * changes
     */
    private fun updateSocketPushService(
        enableService: Boolean,
        pushServiceChangedListener: OnSocketPushServiceChangedListener
    ) {
        if (enableService) {
            SocketPushServiceUtils.startSocketService(context)
            context?.showToast(R.string.socket_service_started)
        } else {
            SocketPushServiceUtils.stopSocketService(context)
            context?.showToast(R.string.socket_service_stopped)
        }
        // The listener is called right after the start or stop request and the toast, without
        // waiting for the service to report its state.
        pushServiceChangedListener.onSocketPushServiceChanged()
    }

    /**
     * The general model binding the ui with its data, to configure the google push
     * service and its behaviour.
     */
    inner class NotificationSettingsGeneralUIModel : BaseObservable() {

        /**
         * The string resource for the registration status of google services
         */
        @StringRes
        @Bindable
        fun getRegistrationStatusText(): Int =
            when {
                notificationSettings.pushRegistered -> R.string.registered
                else -> R.string.not_registered
            }

        /**
         * The string resource for the registration status of socket services
         */
        @StringRes
        @Bindable
        fun getSocketStatusText(): Int =
            when {
                // The decryption manager is passed to decide whether the socket service counts as
                // running.
                SocketPushServiceUtils.isSocketServiceRunning(App.context) -> R.string.active
                else -> R.string.not_active
            }

        /**
         * The visibility state depending on whether the login uses an external push service
         */
        @Bindable
        val accountTypeRes = loginInformation.isUsingExternalPushService.toVisibleVisibility()

        /**
         * The visibility state for the socket service
         */
        @Bindable
        val socketStatusRes = SocketPushServiceUtils.isSocketPushDisabled().toVisibleVisibility()

        /**
         * The general [View.OnClickListener] for the do not disturb item.
         */
        private val doNotDisturbClickListener: View.OnClickListener = View.OnClickListener {
            this@NotificationPreferencesFragment.pushFragmentFromBundle(
                DoNotDisturbPreferenceFragment.createArguments(), true
            )
        }

        /**
         * Initialized from the push flag of the notification settings.
         */
        @Bindable
        var soundEnabled = notificationSettings.pushEnabled
            private set

        /**
         * Initialized from the push censored flag, where its setter stores it.
         */
        @Bindable
        var vibrationEnabled = notificationSettings.isPushCensored
            private set

        /**
         * Read once when the model is created; it has no setter and is not bindable, so later
         * changes are not pushed to the layout.
         */
        val featureAvailable = Settings.getInstance().isFeatureAvailable

        /**
         * Is notification preview enabled.
         */
        @Bindable
        var previewEnabled = notificationSettings.areNotificationsEnabled()
            private set

        /**
         * Is Google push service currently active.
         */
        @Bindable
        var googlePushRegistered = notificationSettings.pushRegistered
            private set

        /**
         * Is the socket push service currently active.
         */
        @Bindable
        var socketPushEnabled = SocketPushServiceUtils.isSocketServiceRunning(App.context)
            private set

        /**
         * Needed for data binding.
         */
        fun getDoNotDisturbClickListener(): View.OnClickListener = doNotDisturbClickListener

        @RequiresApi(Build.VERSION_CODES.O)
        fun openNotificationChannels(callerView: View) {
            // The annotation does not stop older devices from reaching this method through
            // binding, so the runtime check still decides; below API 26 the in-app notification
            // types screen is pushed instead of the system channel settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelManager.openNotificationSettings(callerView.context)
            } else {
                pushFragment(NotificationTypesFragment(), true)
            }
        }

        /**
         * Sets the current google push service state to parameter. If this state has changed, the
         * corresponding action will happen.
         *
         * @param enabled `true`   -> enable | `false`  -> disable
         */
        fun setGooglePushEnabled(enabled: Boolean) {
            val notificationSettings = this@NotificationPreferencesFragment.notificationSettings
            // Registration is attempted only when the requested state differs from the stored one,
            // so repeated toggles to the same value start no new enable or disable call.
            if (notificationSettings.pushRegistered != enabled) {
                this@NotificationPreferencesFragment.handleGooglePushRegistration(
                    dataBinding.root.context, enabled,
                    object : OnGooglePushServiceChangedListener {
                        override fun onGooglePushServiceChanged(success: Boolean) {
                            // The flag follows the resulting registration state: a successful
                            // change takes the requested state, a failed one keeps the previous.
                            googlePushRegistered = success == enabled
                            // data binding ids of the registration state and its status text
                            notifyPropertyChanged(417)
                            notifyPropertyChanged(358)
                        }
                    })
            }
        }

        /**
         * Sets the current socket push service state to parameter. If this state has changed, the
         * corresponding action will happen.
         *
         * @param enabled `true`   -> enable | `false`  -> disable
         */
        fun setSocketPushEnabled(enabled: Boolean) {
            if (SocketPushServiceUtils.isSocketServiceRunning(App.context) != enabled) {
                // The flag is set before the service is started or stopped, so the switch already
                // shows the requested state while the change runs and no failure path resets it.
                socketPushEnabled = enabled
                this@NotificationPreferencesFragment.updateSocketPushService(
                    enabled,
                    object : OnSocketPushServiceChangedListener {
                        override fun onSocketPushServiceChanged() {
                            // data binding ids of the socket state and its status text
                            notifyPropertyChanged(433)
                            notifyPropertyChanged(804)
                        }
                    })
            }
        }

        /**
         * Sets the current notification preview state to parameter and stores it, if it has
         * changed.
         *
         * @param enabled `true`   -> enable | `false`  -> disable
         */
        fun setPreviewEnabled(enabled: Boolean) {
            val notificationSettings = this@NotificationPreferencesFragment.notificationSettings
            // The flag the UI reads and the value stored in the app settings are both changed, and
            // only when the stored value differs, so binding callbacks that repeat the same value
            // do nothing.
            if (notificationSettings.areNotificationsEnabled() != enabled) {
                previewEnabled = enabled
                this@NotificationPreferencesFragment.notificationSettings.notificationsEnabledInApp =
                    enabled
                notifyPropertyChanged(418)
            }
        }

        /**
         * Sets the current vibration state to parameter and stores it as the push censored flag,
         * if that flag differs.
         *
         * @param enabled `true`   -> enable | `false`  -> disable
         */
        fun setVibrationEnabled(enabled: Boolean) {
            val notificationSettings = this@NotificationPreferencesFragment.notificationSettings
            // The vibration switch is compared with and stored as the push censored flag, while
            // its initial value comes from the vibration setting, so the two can differ when the
            // model is first built.
            if (notificationSettings.isPushCensored != enabled) {
                vibrationEnabled = enabled
                this@NotificationPreferencesFragment.notificationSettings.isPushCensored = enabled
                notifyPropertyChanged(431)
            }
        }

        /**
         * Sets the current sound state to parameter and stores it as the push enabled flag, if
         * that flag differs.
         *
         * @param enabled `true`   -> enable | `false`  -> disable
         */
        fun setSoundEnabled(enabled: Boolean) {
            val notificationSettings = this@NotificationPreferencesFragment.notificationSettings
            // The sound switch is backed by the push enabled flag of the notification settings,
            // and its initial value comes from the same flag.
            if (notificationSettings.pushEnabled != enabled) {
                soundEnabled = enabled
                this@NotificationPreferencesFragment.notificationSettings.pushEnabled = enabled
                notifyPropertyChanged(432)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the user's selected theme so the layout takes that style
        // instead of the host's theme.
        val themedInflater = inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
            )
        )
        dataBinding = FragmentPreferencesNotificationsBinding.inflate(
            themedInflater,
            container,
            false
        )
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.notifications)
    }

    override fun isSlidrEnabled(): Boolean = true

    override fun setupView(view: View, context: Context) {
        // The settings must be loaded before the model is created, because the model's
        // initializers read them and these lateinit fields would throw if unset.
        notificationSettings = Settings.getInstance().notificationSettings
        loginInformation = Settings.getInstance().loginInformation
        // Setting a new model replaces all bound values with fresh reads of the current settings.
        dataBinding.settingsGeneralUIModel = NotificationSettingsGeneralUIModel()
    }


}
