/*
 * Hosts the registration fragments and connects the shared bound layout to whichever registration
 * fragment is showing. Each time a fragment resumes or the back stack changes, bindFragment copies
 * that fragment's UI model and completion callback into the activity. The register button then
 * passes the activity's listener into that callback. Success is ignored, while API errors are
 * logged and shown to the user.
 */
package de.weldetia.zennolin.start.registration.common.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.databinding.ActivityRegistrationBinding
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.utils.MediaUtils

class RegistrationActivity : FragmentActivity(), BaseActivityInterface, RegistrationActivityInterface {

    private lateinit var dataBinding: ActivityRegistrationBinding

    /**
     * Success does nothing. Only errors of the API Error type are logged and shown, so any other
     * error value, including null, is dropped silently.
     */
    override val onActionFinishedListener: RegistrationActivityInterface.OnActionFinishedListener by lazy {
        object : RegistrationActivityInterface.OnActionFinishedListener {
            override fun onSuccess() = Unit
            override fun onError(error: Any?) {
                if (error is Error) {
                    error.logApiError()
                    GUIUtils.showError(this@RegistrationActivity, error)
                }
            }
        }
    }

    /**
     * Stays null until a RegistrationFragment is bound. While it is null, register clicks do
     * nothing, because the interface's default method invokes it through a safe call.
     */
    private var actionFinishedCallback: ((RegistrationActivityInterface.OnActionFinishedListener) -> Unit)? = null

    override val containerId: Int get() = R.id.container

    override val layoutResId: Int get() = R.layout.activity_registration

    override val onActionFinishedCallback: ((RegistrationActivityInterface.OnActionFinishedListener) -> Unit)? get() = actionFinishedCallback

    /**
     * dataBinding is lateinit, so this must have run before onCreate assigns the action handler,
     * or that access throws UninitializedPropertyAccessException.
     */
    override fun bindContentView(resource: Int) {
        dataBinding = DataBindingUtil.setContentView(this, resource)
    }

    override fun getThemeResId(): Int {
        return getAppTheme().getStyleResId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false limits the callback to fragments of this manager, so nested child
        // fragments are not reported.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                bindFragment(f)
            }
        }, false)
        // Popping the back stack can reveal a fragment that does not resume again, so rebinding
        // here keeps the layout and callback in step with the visible fragment.
        supportFragmentManager.addOnBackStackChangedListener { bindFragment(getCurrentFragment()) }
        dataBinding.actionHandler = ActionHandler()
    }

    // Takes over the callback and the UI model of the shown registration fragment.
    private fun bindFragment(fragment: Fragment?) {
        // Null and other fragment types return early, so the previous fragment's model and
        // callback stay bound.
        if (fragment !is RegistrationFragment) return
        actionFinishedCallback = fragment.onActionFinishedCallback
        dataBinding.uiModel = fragment.uiModel
    }

    /**
     * The layout reads these listeners through the binding. Each private handler receives the
     * outer activity explicitly.
     */
    inner class ActionHandler {
        private fun onBackClick(activity: RegistrationActivity, view: View) {
            activity.onBackPressed()
        }

        private fun onRegisterClick(activity: RegistrationActivity, view: View) {
            // Feeds the activity's listener into the bound fragment's callback. The fragment
            // decides when to call onSuccess or onError.
            activity.registerActionFinishedListener(activity.onActionFinishedListener)
        }

        private fun onInfoClick(activity: RegistrationActivity, view: View) {
            // Opens the bundled raw registration info resource, titled with the info string.
            val fileProvider = RawResourceFileProvider(R.raw.registration_info)
            MediaUtils.openFile(fileProvider, activity, activity.getString(R.string.info))
        }

        private fun onCloseClick(activity: RegistrationActivity, view: View) {
            activity.finish()
        }

        val backClickListener: View.OnClickListener = View.OnClickListener { view -> onBackClick(this@RegistrationActivity, view) }
        val infoClickListener: View.OnClickListener = View.OnClickListener { view -> onInfoClick(this@RegistrationActivity, view) }
        val closeClickListener: View.OnClickListener = View.OnClickListener { view -> onCloseClick(this@RegistrationActivity, view) }
        val registerClickListener: View.OnClickListener = View.OnClickListener { view -> onRegisterClick(this@RegistrationActivity, view) }
    }
}
