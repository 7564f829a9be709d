/*
 * Shows the security settings screen (PIN lock, touch ID, face, auto-lock and public key
 * fingerprint) through data binding. onCreateView inflates the layout, attaches a UIModel whose
 * getters read the current settings each time the binding asks, and then attaches a Handler whose
 * listeners write those settings or open other screens. Views change when UIModel notifications
 * make the binding re-read its getters, and settings change when the listeners fire. While the
 * fragment is between onResume and onStop, it is subscribed to PIN-lock restriction events so the
 * PIN rows can refresh.
 */
package de.weldetia.zennolin.settings.ui.security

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
import androidx.databinding.BindingAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.customs.views.FullRowIconSubtextButton
import de.weldetia.zennolin.customs.views.FullRowIconSubtextSwitch
import de.weldetia.zennolin.databinding.FragmentPreferencesSecurityBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.settings.security.AutoLockPreferenceFragmentNew
import de.weldetia.zennolin.fragments.settings.security.LockScreenFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.BiometricDialogHelper
import de.weldetia.zennolin.other.extensions.appSettings
import de.weldetia.zennolin.other.extensions.securitySettings
import de.weldetia.zennolin.settings.ui.security.pub_key_fingerprint.PublicKeyFingerprintFragment
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.activities.PinActivity
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.appconfig.events.PinLockEnabledRestrictionChangedEvent
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class SecurityPreferenceFragment : TopBarBaseFragment() {

    class UIModel(val activity: Activity?) : BaseObservable() {

        companion object {

            /**
             * Binding adapter for the layout's textColorGray attribute. It keeps the row's current
             * colors and only replaces their alpha: 255 for true, 150 for false. Because withAlpha
             * sets the alpha rather than scaling it, repeated calls do not dim the text further.
             */
            @JvmStatic
            @BindingAdapter("android:textColorGray")
            fun setTextColorGray(view: FullRowIconSubtextButton, value: Boolean) {
                val textColors = view.mainTextView.textColors
                view.mainTextView.setTextColor(textColors.withAlpha(if (value) 255 else 150))
            }
        }

        /**
         * Read once when the model is built, so later changes to the feature flag are not picked
         * up by this instance.
         */
        @Bindable
        val userVerificationFlag = FeatureUtils.isEnabled("USER_VERIFICATION").toVisibleVisibility()

        @get:Bindable
        val autoLockLabel: String
            get() {
                // The value is treated as seconds. Examples: 0 or less gives the "never" text, 30
                // gives the seconds text with "30", 60 gives the minutes text with "1", and 300
                // gives the minutes text with "5". Any other value, such as 90 or 600, passes none
                // of the checks and gives the empty string.
                val autoLockTime = BaseFragment.getSettings().autoLockTime
                // When no activity is available, the label is empty before any formatting happens.
                val safeContext = activity ?: return ""
                var autoLockText = ""
                if (autoLockTime < 1) {
                    autoLockText = safeContext.getString(R.string.item_auto_lock_never)
                } else if (autoLockTime < 60) {
                    autoLockText = safeContext.getString(R.string.item_auto_lock_seconds, autoLockTime.toString())
                }

                var minutes = 0
                // Minutes stay 0 unless the time is a whole number of minutes, so only exact
                // multiples of 60 up to 300 reach the minutes branch.
                if (autoLockTime % 60 == 0) {
                    minutes = autoLockTime / 60
                }
                if (autoLockTime <= 5 * 60 && minutes >= 1) {
                    autoLockText = safeContext.getString(R.string.item_auto_lock_minutes, (minutes).toString())
                }
                return autoLockText
            }

        /**
         * The dependency on isPinCodeEnabled means this value is re-read whenever that property is
         * notified. The row is shown only when the PIN code is on and biometrics or PIN lock is
         * available. For example, with PIN on but neither available, it gets the visibility that
         * toVisibleVisibility gives for false.
         */
        @get:Bindable("isPinCodeEnabled")
        val pinCodeEnabledState: Int
            get() {
                val result = if (securitySettings().pinCodeEnabled) {
                    BiometricDialogHelper.isBiometricAvailable(App.context) || App.isPinLockAvailable()
                } else {
                    false
                }
                return result.toVisibleVisibility()
            }

        @get:Bindable
        val isTouchIdEnabled: Boolean
            get() = securitySettings().touchIdEnabled

        @get:Bindable
        val isFaceEnabled: Boolean
            get() = securitySettings().faceEnabled

        val isAutoLockEnabled: Boolean
            @Bindable
            get() = appSettings().autoLockEnabled

        @get:Bindable
        val isPinCodeEnabled: Boolean
            get() = securitySettings().pinCodeEnabled

        /**
         * Notifies that pinCode value has been changed.
         */
        fun refreshPinCodeState() {
            notifyPropertyChanged(413)
        }
    }


    /** Handler Interface for the [SecurityPreferenceFragment], used for the Onclick actions */
    interface HandlerInterface {
        val pinSwitchListener: CompoundButton.OnCheckedChangeListener
        val faceSwitchListener: CompoundButton.OnCheckedChangeListener
        val pinRowClickListener: View.OnClickListener
        val publicKeyClickListener: View.OnClickListener
        val pinSetupClickListener: View.OnClickListener
        val touchIdRowClickListener: View.OnClickListener
        val autoLockClickListener: View.OnClickListener
        val faceRowClickListener: View.OnClickListener
        val touchIdSwitchListener: CompoundButton.OnCheckedChangeListener
    }

    /** Handler class for the [SecurityPreferenceFragment], holds all the Onclick actions */
    class Handler(
        val activity: FragmentActivity,
        val uiModel: UIModel,
        val fragment: BaseFragment
    ) : HandlerInterface {

        /**
         * Writes the face setting on every checked change, whether the user pressed the switch or
         * the code changed it.
         */
        override val faceSwitchListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked -> applyFaceSetting(isChecked) }

        /**
         * Passing isPressed lets updatePinLock ignore check changes that did not come from a user
         * press, such as the binding setting the switch state.
         */
        override val pinSwitchListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                updatePinLock(isChecked, buttonView.isPressed, false)
            }

        override val faceRowClickListener: View.OnClickListener = View.OnClickListener { v -> toggleFaceRow(v) }

        override val pinRowClickListener: View.OnClickListener = View.OnClickListener { v -> togglePinRow(v) }

        override val pinSetupClickListener: View.OnClickListener =
            View.OnClickListener {
                // Returns without action if the host activity is not a BaseActivity. The true
                // argument requests the same setup arguments used when enabling the PIN.
                val activity = activity as BaseActivity? ?: return@OnClickListener
                activity.launchActivity(PinActivity::class.java, LockScreenFragment.getArgs(true))
            }
        override val autoLockClickListener: View.OnClickListener = View.OnClickListener { openAutoLock() }

        override val touchIdRowClickListener = View.OnClickListener { v -> toggleTouchIdRow(v) }

        override val touchIdSwitchListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked -> applyTouchIdSetting(isChecked) }

        override val publicKeyClickListener: View.OnClickListener =
            View.OnClickListener {
                (activity as? BaseActivity)?.showFragment(PublicKeyFingerprintFragment.newInstance())
            }

        /**
         * Toggles the switch of the face row.
         */
        private fun toggleFaceRow(v: View) {
            // This only flips the visible switch to the opposite of the stored value; the stored
            // value is written by faceSwitchListener when the switch reports the change.
            val frissSwitch = v as FullRowIconSubtextSwitch
            frissSwitch.isChecked = !securitySettings().faceEnabled
        }

        /**
         * Enable or disables that the app uses face
         */
        private fun applyFaceSetting(isChecked: Boolean) {
            securitySettings().faceEnabled = isChecked
        }

        /**
         * Decides wether the PinCode setting activity opens or the PinCode closes
         * @param isChecked Whether the switch is enabled or not
         * @param isPressed Whether the switch is being pressed by a user
         * @param row Whether the pin row was clicked
         */
        private fun updatePinLock(isChecked: Boolean, isPressed: Boolean, row: Boolean) {
            // PIN screens open only for a real user press on the switch or a row click. Every
            // other checked change is ignored, so refreshing the UI does not open PinActivity.
            if (!isPressed && !row) {
                return
            }
            val activity = activity as? BaseActivity ?: return
            // Both cases open PinActivity; checked starts the PIN setup, unchecked starts clearing
            // the PIN. The stored PIN setting is not changed here.
            val args = if (isChecked) LockScreenFragment.getArgs(true) else LockScreenFragment.getClearArgs()
            activity.launchActivity(PinActivity::class.java, args)
        }

        /**
         * Toggles for the rows switch the pin lock State.
         * Updates the Switches check State and calls [updatePinLock]
         */
        private fun togglePinRow(v: View) {
            // The switch shows the requested state first, and row = true then bypasses the pressed
            // check in updatePinLock.
            val rowSwitch = v as FullRowIconSubtextSwitch
            rowSwitch.isChecked = !securitySettings().pinCodeEnabled
            updatePinLock(rowSwitch.isChecked, false, true)
        }

        private fun openAutoLock() {
            // The cast requires the owning fragment to be a TopBarBaseFragment; in this file it is
            // always the SecurityPreferenceFragment that created the handler.
            val parentFragment: TopBarBaseFragment = fragment as TopBarBaseFragment
            parentFragment.openFragment(AutoLockPreferenceFragmentNew.newInstance(), true)

            // refresh the UI model once this fragment is on top again
            activity.supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                val introFragment = activity.supportFragmentManager.fragments
                if (introFragment.isEmpty() ||
                    introFragment.last() !is SecurityPreferenceFragment
                ) return
                activity.supportFragmentManager.removeOnBackStackChangedListener(this)

                // Notifies the model so the binding re-reads the auto-lock values that may have
                // changed on the auto-lock screen.
                val binding = (fragment as SecurityPreferenceFragment).uiModel
                binding.notifyPropertyChanged(64)
                }
            })
        }

        /**
         * Toggles TouchID setting.
         *
         * @param v the item view
         */
        private fun toggleTouchIdRow(v: View) {
            // Like the face row, this only flips the switch; the stored setting is written by
            // touchIdSwitchListener.
            val rowSwitch = v as FullRowIconSubtextSwitch
            rowSwitch.isChecked = !securitySettings().touchIdEnabled
        }

        private fun applyTouchIdSetting(isChecked: Boolean) {
            securitySettings().touchIdEnabled = isChecked
        }
    }

    /**
     * All three are assigned in onCreateView, and any access before that throws.
     */
    lateinit var binding: FragmentPreferencesSecurityBinding
    lateinit var uiModel: UIModel
    lateinit var handler: HandlerInterface

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context, R.string.pref_security)
    }


    /**
     * binding must already be inflated, since the handler is also pushed into the layout here.
     */
    fun bindHandler(handler: HandlerInterface) {
        this.handler = handler
        this.binding.setHandler(handler)
    }

    override fun onViewCreated(view: View, context: Context) {
        // NOOP
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflate view
        val themedInflater = inflater.cloneInContext(
            ContextThemeWrapper(inflater.context, ThemeUtils.getThemeResId())
        )
        // The inflater is cloned with the app theme from ThemeUtils, so the layout is styled by
        // that theme, not by the container's.
        binding = FragmentPreferencesSecurityBinding.inflate(themedInflater, container, false)

        // create uiModel
        uiModel = UIModel(this.activity)
        // The model must be set before the handler is built, because the Handler receives this
        // same instance.
        binding.setUiModel(uiModel)

        // create Handler
        bindHandler(Handler(this.activity as FragmentActivity, uiModel, this))

        return binding.root
    }


    /**
     * Delivered through the event bus that AppRestrictions registers this fragment with in
     * onResume. The PIN state is refreshed only while the PIN lock is enforced; other restriction
     * changes are ignored.
     */
    @Subscribe
    fun onPinLockEnabledRestrictionChanged(event: PinLockEnabledRestrictionChangedEvent?) {
        if (!AppRestrictions.isPinLockEnforced()) {
            return
        }

        // refresh the pin code state
        uiModel.refreshPinCodeState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example after PinActivity closes, so the binding
        // is notified again.
        uiModel.notifyPropertyChanged(0)
        // Registration happens after the view and uiModel exist, so the subscriber can use
        // uiModel. It is undone in onStop.
        AppRestrictions.register(this)
    }

    override fun onStop() {
        AppRestrictions.unregister(this)
        super.onStop()
    }

    override fun hasBackButton(): Boolean {
        return true
    }
}
