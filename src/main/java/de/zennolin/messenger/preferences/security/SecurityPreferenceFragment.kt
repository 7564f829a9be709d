/*
 * Shows the security settings screen, with a PIN lock switch, a change-PIN row, an auto-lock delay
 * picker, a biometric unlock toggle and a public key fingerprint entry. onCreateView inflates a
 * data-bound layout under the accent theme and binds two objects: a UIModel whose getters read
 * privacy, user and company settings, and a Handler whose listeners write those settings or open
 * lock-screen fragments. onResume makes every binding re-read the UIModel and subscribes to
 * AppRestrictions events, and onPause unsubscribes. A pin-lock restriction event re-notifies only
 * the bindings that decide whether the PIN switch can be changed.
 */
package de.zennolin.messenger.preferences.security

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.library.baseAdapters.BR
import androidx.fragment.app.FragmentActivity
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.customs.views.FullRowIconSubtextSwitch
import de.weldetia.zennolin.databinding.FragmentPreferencesSecurityBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.AutoLockTimer
import de.weldetia.zennolin.other.BiometricDialogHelper
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.privacySettings
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.appconfig.events.PinLockEnabledRestrictionChangedEvent
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment.Mode
import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintFragment
import de.zennolin.messenger.ui_models.AppBarModel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Hosts the security settings page under the shared top bar and owns the binding, the model and
 * the handler for the lifetime of its view.
 */
class SecurityPreferenceFragment : TopBarBaseFragment() {

    /**
     * All three lateinit fields are set in onCreateView, so onResume and the event subscriber can
     * use them only after the view exists.
     */
    lateinit var binding: FragmentPreferencesSecurityBinding
    lateinit var uiModel: UIModel
    lateinit var handler: HandlerInterface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating through a cloned inflater wrapped in ThemeUtils.accentStyle makes the layout
        // resolve theme attributes from the accent style rather than from the host's theme.
        val accentContext = ContextThemeWrapper(inflater.context, ThemeUtils.accentStyle)
        binding = FragmentPreferencesSecurityBinding.inflate(inflater.cloneInContext(accentContext), container, false)
        uiModel = UIModel(activity)
        binding.uiModel = uiModel
        // The Handler gets the same UIModel instance that the binding holds, so its
        // notifyPropertyChanged calls reach the views that are on screen.
        bindHandler(Handler(activity as FragmentActivity, uiModel, this))
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.pref_security)
    }

    override fun onResume() {
        super.onResume()
        // BR._all makes every bound getter run again, so settings changed while the screen was
        // paused (for example by a lock screen it opened) show up on return.
        uiModel.notifyPropertyChanged(BR._all)
        // Registration is paired with unregistration in onPause, so restriction events reach this
        // fragment only while it is resumed.
        AppRestrictions.registerSubscriber(this)
    }

    override fun onPause() {
        AppRestrictions.unregisterSubscriber(this)
        super.onPause()
    }

    override fun setupView(view: View, context: Context) {

    }

    /**
     * Stores the handler and also hands it to the binding, which keeps the field and the listeners
     * the layout uses pointing at the same object.
     */
    fun bindHandler(handler: HandlerInterface) {
        this.handler = handler
        binding.handlerInterface = handler
    }

    /**
     * Picks the wording from the duration. ZERO or infinite gives the "never" text, 30 seconds
     * gives the seconds text with 30, and 90 seconds falls to the else branch, where
     * inWholeMinutes truncates it to 1 for the plural form.
     */
    private fun buildAutoLockLabel(time: Duration): String {
        return when {
            time == Duration.INFINITE || time == Duration.ZERO || time.isInfinite() -> {
                getString(R.string.item_auto_lock_never)
            }

            time < 1.minutes -> {
                getString(R.string.item_auto_lock_seconds, time.inWholeSeconds)
            }

            else -> {
                val minutes = time.inWholeMinutes
                resources.getQuantityString(R.plurals.item_auto_lock_minutes, minutes.toInt(), minutes)
            }
        }
    }

    /**
     * Each getter except the user verification flag reads the settings at call time, so a
     * notifyPropertyChanged is enough to make the views show the current values.
     */
    inner class UIModel(val activity: Activity?) : BaseObservable() {

        /**
         * Worked out once when the model is built, so a change to the feature flag only shows
         * after the view and its model are created again.
         */
        @Bindable
        private val userVerificationFlag = toVisibleVisibility(FeatureUtils.isFeatureEnabled("USER_VERIFICATION"))

        val secureLockEnabled: Boolean
            @Bindable get() = privacySettings.fingerprintEnabled

        /**
         * Shares the isPinCodeEnabled binding id with the biometric visibility, so notifying that
         * id refreshes both rows together.
         */
        val pinCodeVisibility: Int
            @Bindable("isPinCodeEnabled") get() = toVisibleVisibility(isPinCodeSet)

        /**
         * App.testFlag makes this true even on devices that report no biometric support.
         */
        fun isBiometricAvailable() =
            BiometricDialogHelper.isBiometricSupported(App.context) || App.testFlag

        /**
         * The biometric row is visible only when a PIN is enabled and biometrics are available,
         * because it depends on the PIN lock.
         */
        @Bindable("isPinCodeEnabled")
        fun getBiometricVisibility() =
            toVisibleVisibility(
                privacySettings.pinEnabled && isBiometricAvailable()
            )

        @Bindable
        fun getAutoLockTimeText() = buildAutoLockLabel(privacySettings.pinDelay)

        val isSyncEnabled: Boolean
            @Bindable get() = userSettings.isSyncActive

        val isPinCodeSet: Boolean
            @Bindable get() = privacySettings.pinEnabled

        /**
         * The PIN switch can be changed unless active app restrictions enforce the PIN lock;
         * [requestPinLockRefresh] notifies this id when the restriction changes.
         */
        val isPinCodeChangeable: Boolean
            /**
             * Example: with restrictions active and pinLockEnabled true, this returns false and
             * the PIN switch is locked. If either condition is false, the switch stays changeable.
             */
            @Bindable get() = !(AppRestrictions.isAppRestrictionsActive() && AppRestrictions.settings.pinLockEnabled)

        /**
         * The auto-lock row draws its divider only when the biometric row follows it.
         */
        val automaticAppLockHasDivider: Boolean
            get() = getBiometricVisibility() == View.VISIBLE

        fun getUserVerificationFlag(): Int {
            return userVerificationFlag
        }

        /**
         * Called from the restriction event subscriber, so that only the changeability binding is
         * recomputed.
         */
        fun requestPinLockRefresh() {
            // generated binding field id
            notifyPropertyChanged(BR.isPinCodeChangeable)
        }

        fun noOp() {
        }
    }

    /**
     * Gives the layout one object that carries all six listeners it binds, and bindHandler can
     * swap in any implementation.
     */
    interface HandlerInterface {
        val pinSwitchListener: CompoundButton.OnCheckedChangeListener
        val settingSwitchListener: CompoundButton.OnCheckedChangeListener
        val fingerprintClickListener: View.OnClickListener
        val changePinClickListener: View.OnClickListener
        val autoLockClickListener: View.OnClickListener
        val toggleRowClickListener: View.OnClickListener
    }

    /**
     * Uses the activity to start the next screens and the fragment for string resources and its
     * parent fragment manager.
     */
    inner class Handler(
        val activity: FragmentActivity,
        val uiModel: UIModel,
        val fragment: BaseFragment
    ) : HandlerInterface {

        /**
         * Builds the picker choices from longest to shortest. For example, with a company maximum
         * of 2 minutes the list is 2 min, 1 min and 30 s, and the choice equal to the stored
         * pinDelay is marked as selected.
         */
        private fun buildAutoLockTimers(): List<AutoLockTimer> {
            val list: MutableList<AutoLockTimer> = ArrayList()
            val currentUserValue = BaseFragment.getSettings().privacySettings.pinDelay
            val maxValue = companySettings.maxPinDelay
            val seconds = listOf(
                5.minutes,
                4.minutes,
                3.minutes,
                2.minutes,
                1.minutes,
                30.seconds
            )
            // An infinite or zero company maximum adds a leading "never" choice that stores
            // Duration.ZERO, which buildAutoLockLabel again shows as "never".
            if (maxValue == Duration.INFINITE || maxValue == Duration.ZERO) {
                val timer = AutoLockTimer(
                    buildAutoLockLabel(maxValue),
                    currentUserValue == Duration.ZERO || currentUserValue.isInfinite() || currentUserValue == Duration.INFINITE,
                    Duration.ZERO
                )
                list.add(timer)
            }
            seconds.forEach {
                val timer: AutoLockTimer? =
                    when {
                        // Drops choices longer than the company maximum. A zero maximum counts as
                        // no cap, so all six durations stay in the list.
                        maxValue < it && maxValue != 0.seconds -> null

                        else ->
                            AutoLockTimer(
                                buildAutoLockLabel(it),
                                currentUserValue == it,
                                it
                            )
                    }
                timer?.let { list.add(it) }
            }
            return list
        }

        /**
         * Only the first applied item is used because the sheet allows a single selection. Its
         * duration is saved to pinDelay before the subtext binding is notified.
         */
        private fun showAutoLockSheet() {
            SCSelectionBottomSheet.Builder()
                .withTitle(fragment.getString(R.string.nav_title_auto_lock))
                .singleSelection()
                .withChoiceItems(buildAutoLockTimers())
                .withPositiveButtonText(fragment.getString(R.string.apply))
                .withOnSelectedItemsAppliedListener { items ->
                    (items?.firstOrNull() as? AutoLockTimer)?.let { timer ->
                        privacySettings.pinDelay = timer.time
                        // generated binding field id
                        uiModel.notifyPropertyChanged(BR.autoLockSubtext)
                    }
                }
                .show(fragment.parentFragmentManager)
        }

        override val autoLockClickListener: View.OnClickListener = View.OnClickListener {
            showAutoLockSheet()
        }

        /**
         * Opens the lock screen in the mode that asks for the old PIN. Nothing happens if the host
         * activity is not a BaseActivity.
         */
        private fun openChangePinScreen() {
            (activity as? BaseActivity)?.launchFragmentFromBundle(
                LockScreenFragment.createBundle(
                    mode = Mode.CHANGE_PIN_ENTER_OLD
                )
            )
        }

        override val changePinClickListener: View.OnClickListener = View.OnClickListener {
            openChangePinScreen()
        }

        /**
         * Turning the switch on opens PIN creation and turning it off opens PIN disabling. The
         * pinEnabled setting itself is not written here.
         */
        override val pinSwitchListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                // Ignore changes that already match the current setting
                if (uiModel.isPinCodeSet == isChecked) return@OnCheckedChangeListener

                (activity as? BaseActivity)?.launchFragmentFromBundle(LockScreenFragment.createBundle(mode = if (isChecked) Mode.CREATE_PIN else Mode.DISABLE_PIN))
            }

        /**
         * Opens the public key fingerprint screen, not a biometric setting.
         */
        override val fingerprintClickListener: View.OnClickListener = View.OnClickListener {
            (activity as? BaseActivity)?.launchFragmentFromBundle(PublicKeyFingerprintFragment.createBundle())
        }

        /**
         * Writes fingerprintEnabled directly; secureLockEnabled reads this same value.
         */
        override val settingSwitchListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                privacySettings.fingerprintEnabled = isChecked
            }

        /**
         * Flips the switch from the stored flag rather than from the switch's own state. The
         * clicked row view must itself be a FullRowIconSubtextSwitch for the cast to work.
         */
        override val toggleRowClickListener: View.OnClickListener = View.OnClickListener { v: View ->
            val switchWidget = v as FullRowIconSubtextSwitch
            switchWidget.setChecked(!privacySettings.fingerprintEnabled)
        }
    }

    /**
     * Receives restriction events while the fragment is resumed and refreshes the PIN switch only
     * while restrictions are active.
     */
    @Subscribe
    fun onPinLockEnabledRestrictionChanged(event: PinLockEnabledRestrictionChangedEvent?) {
        if (!AppRestrictions.isAppRestrictionsActive()) return

        uiModel.requestPinLockRefresh()
    }
}
