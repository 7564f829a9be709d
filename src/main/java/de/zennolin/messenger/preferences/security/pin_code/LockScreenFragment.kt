/*
 * Hosts the PIN keypad screen used to unlock the app and to create, change or disable the PIN
 * code. The requested Mode arrives as an ordinal in the fragment arguments. onViewCreated builds a
 * LockScreenUIModel and a handler through the replaceable creator and binds both to the layout;
 * the handler then moves the mode forward as entries are checked. Each mode change writes the
 * mode's page into the app bar's backstackCount, which the back-press callback reads to either
 * finish the activity or step back one page. A biometric unlock is tried on every resume, and
 * small screens are held in portrait between view creation and pause.
 */
package de.zennolin.messenger.preferences.security.pin_code

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricPrompt
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.databinding.FragmentLockScreenBinding
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.BiometricDialogHelper
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.zennolin.messenger.interfaces.fragments.AppBarFragment
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * A class containing the main logic for the unlock activity, using a given style of [Mode].
 */
class LockScreenFragment : BaseFragment(), AppBarFragment {

    override val appBarModel = AppBarModel()

    /**
     * Each mode is one keypad page: its title, which kind of entry it expects (each constant sets
     * at most one of the three flags), and its page index within its flow, which back handling
     * treats as a backstack depth.
     */
    enum class Mode(
        @StringRes val titleRes: Int,
        val enterExistingPin: Boolean,
        val enterNewPin: Boolean,
        val repeatNewPin: Boolean,
        val page: Int
    ) {
        // UNLOCK, CHANGE_PIN_ENTER_OLD and DISABLE_PIN all check the stored PIN. Only the create
        // and change flows span several pages, counted from 0. DONE has no title and no page and
        // marks a finished flow.
        UNLOCK(R.string.title_enter_code, true, false, false, 0),
        CREATE_PIN(R.string.title_new_pin_code, false, true, false, 0),
        CREATE_PIN_REPEAT(R.string.title_retry_pin_code, false, false, true, 1),
        CHANGE_PIN_ENTER_OLD(R.string.title_actual_pin_code, true, false, false, 0),
        CHANGE_PIN(R.string.title_new_pin_code, false, true, false, 1),
        CHANGE_PIN_REPEAT(R.string.title_retry_pin_code, false, false, true, 2),
        DISABLE_PIN(R.string.title_actual_pin_code, true, false, false, 0),
        DONE(zeroInt(), false, false, false, unsetInt());

        // Forward step of a flow: CREATE_PIN to CREATE_PIN_REPEAT, and CHANGE_PIN_ENTER_OLD to
        // CHANGE_PIN to CHANGE_PIN_REPEAT. Every other mode, including the repeat pages, UNLOCK
        // and DISABLE_PIN, ends in DONE.
        val nextPage: Mode
            get() {
                return when (this) {
                    CREATE_PIN -> CREATE_PIN_REPEAT
                    CHANGE_PIN_ENTER_OLD -> CHANGE_PIN
                    CHANGE_PIN -> CHANGE_PIN_REPEAT
                    else -> DONE
                }
            }

        // Backward step used by back presses. First pages, UNLOCK, DISABLE_PIN and DONE map to
        // themselves, so CHANGE_PIN_REPEAT (page 2) goes back to CHANGE_PIN (page 1).
        val prevPage: Mode
            get() {
                return when (this) {
                    CHANGE_PIN -> CHANGE_PIN_ENTER_OLD
                    CREATE_PIN_REPEAT -> CREATE_PIN
                    CHANGE_PIN_REPEAT -> CHANGE_PIN
                    else -> this
                }
            }

        companion object {
            /**
             * Maps each ordinal, as stored by createBundle, to its constant; getByOrdinal turns
             * any ordinal without a constant into DONE.
             */
            val map = Mode.values().associateBy(Mode::ordinal)
            fun getByOrdinal(type: Int): Mode {
                return map[type] ?: DONE
            }
        }
    }

    lateinit var binding: FragmentLockScreenBinding
    /**
     * Assigned in onViewCreated. mode and the resume-time biometric check both read it, so they
     * depend on onViewCreated having run with arguments.
     */
    private lateinit var model: LockScreenUIModel

    private val mode: Mode
        get() = model.mode

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLockScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the pending unlock request in ActivityLifecycleHandler as soon as the lock screen
        // view exists.
        ActivityLifecycleHandler.resetUnlockRequested()
        val bundle = arguments ?: return

        // Reads the ordinal written by createBundle; the model and handler come from the
        // companion's creator rather than direct construction.
        model = creator.createModel(Mode.getByOrdinal(bundle.getInt(modeKey, unsetInt())))

        binding.lockScreenUIModel = model
        activity?.let {
            // The handler is only created while the fragment is attached to an activity, so
            // binding.handler may stay null.
            binding.handler = creator.createHandler(it, model)
        }
        // Register callbacks, that may affect the UI-Model
        model.onModeChanged = { appBarModel.backstackCount = it.page }

        // In UNLOCK mode the handler sets App.syncRunning to true; unlockAndFinish sets it back to
        // false.
        if (mode == Mode.UNLOCK) {
            binding.handler?.setLocked(true)
        }

        // Back press walks the page stack. At page 0 the activity finishes; otherwise the mode
        // steps to prevPage, whose page then reaches backstackCount through onModeChanged.
        // Example: CHANGE_PIN_REPEAT (2), then CHANGE_PIN (1), then CHANGE_PIN_ENTER_OLD (0), then
        // finish.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (appBarModel.backstackCount == 0) {
                activity?.finish()
            } else {
                setMode(mode.prevPage)
            }
        }

        // Screens under 7 inches are fixed to portrait; onPause releases that lock.
        if (GUIUtils.getScreenSizeInches(requireActivity()) < 7) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // No title or back button is set up here
    }

    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onResume() {
        super.onResume()
        tryBiometricUnlock()
    }

    private fun tryBiometricUnlock() {
        // Any partial entry is discarded on each resume, so returning to the screen starts with an
        // empty PIN.
        model.password = ""
        // The prompt appears only in UNLOCK with fingerprint enabled in privacy settings. Success
        // runs the same unlock path as a correct PIN; no other outcome is handled here, so the
        // keypad stays usable.
        if (mode == Mode.UNLOCK && getSettings().privacySettings.fingerprintEnabled) {
            context?.let { _context ->
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        binding.handler?.unlockAndFinish()
                    }
                }
                BiometricDialogHelper(this, _context, callback).authenticate()
            }
        }
    }

    /**
     * Called only from the back-press callback.
     */
    private fun setMode(value: Mode) {
        model.mode = value
    }

    /**
     * Reports RESULT_OK with an empty extras bundle and opens MainActivity when it is not
     * registered. The host activity must be a BaseActivity for the cast to succeed.
     */
    fun deliverResult() {
        val bundle = Bundle()
        val data = Intent()
        data.putExtras(bundle)
        activity?.setResult(Activity.RESULT_OK, data)

        if (!App.isActivityRegistered(MainActivity::class.java)) {
            with(NavigationUtils) { (activity as BaseActivity).openMainActivity() }
        }
    }

    /**
     * this is a global Holder container which holds the creator instance for further
     * process which came from outside
     */
    companion object {
        private const val modeKey = "mode"

        /**
         * the creator which creates the model and the handler of the fragment. It can
         * be replaced with another implementation
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        var creator = LockScreenFragmentCreator()

        /**
         * Creates a bundle to create this Fragment with parameter.
         *
         * @param activity  the class which root needs to be registered under
         * @param mode      mode which the contained [Fragment][LockScreenFragment]
         * should operate as
         * @return a [FragmentCreationBundle] which creates a
         * [LockScreenFragment]
         */
        @JvmStatic
        fun createBundle(activity: Class<out Activity?> = PinActivity::class.java, mode: Mode): FragmentCreationBundle {
            // The mode travels as its ordinal, so reordering the Mode constants changes what
            // existing bundles decode to.
            return FragmentCreationBundle.Builder(LockScreenFragment::class.java, activity)
                .withInt(modeKey, mode.ordinal)
                .build()
        }

        /**
         * A creator for the necessary instances needed by the [LockScreenFragment].
         */
        open class LockScreenFragmentCreator {

            open fun createModel(mode: Mode) = LockScreenUIModel(mode)

            /**
             * Both factory methods are open, so a replacement creator can return its own model and
             * handler.
             */
            open fun createHandler(activity: Activity, model: LockScreenUIModel): LockScreenHandlerInterface {
                return LockScreenHandler(activity, model)
            }
        }
    }
}
