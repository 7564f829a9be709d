/*
 * Base for the registration fragments. It gives them one shared RegistrationViewModel, reports
 * each subclass's step to RegistrationActivity's progress bar during setupView, and hides the
 * login header logo in landscape.
 */
package de.weldetia.zennolin.start.registration

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Basisklasse aller Registrierungsfragmente für die TopBar und ein gemeinsames [RegistrationViewModel].
 */
abstract class BaseRegistrationFragment : TopBarBaseFragment() {

    /**
     * The owner is looked up on first access, so fragments hosted by the same activity get the
     * same view model instance and share registration data.
     */
    protected val registrationViewModel: RegistrationViewModel by viewModels(ownerProducer = { resolveViewModelOwner() })

    protected abstract val loginHeaderModel: LoginHeaderUIModel

    /**
     * Without an attached activity the fragment's own store is used, and that instance is then not
     * shared with other fragments.
     */
    private fun resolveViewModelOwner(): ViewModelStoreOwner = activity ?: this

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // do nothing
    }

    /**
     * Only a RegistrationActivity host gets the step; other hosts are left unchanged.
     */
    override fun setupView(view: View, context: Context) {
        (activity as? RegistrationActivity)?.updateProgress(getRegistrationStep())
    }

    abstract fun getRegistrationStep(): Int

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The logo stays visible in portrait and undefined orientations and is hidden only in
        // landscape.
        loginHeaderModel.logoVisible = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
    }
}
