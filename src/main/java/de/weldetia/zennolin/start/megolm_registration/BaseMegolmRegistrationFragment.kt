/*
 * Base for the registration fragments: subclasses supply a header model, all of them share the
 * registration view model, and app-bar and view setup do nothing. After a configuration change,
 * the header logo is hidden in landscape.
 */
package de.weldetia.zennolin.start.megolm_registration

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class BaseMegolmRegistrationFragment: TopBarBaseFragment() {
    /**
     * The owner is the hosting activity when one is attached, so sibling fragments share one
     * instance.
     */
    protected val registrationViewModel by viewModels<MegolmRegistrationViewModel>(ownerProducer = { activity ?: this })
    protected abstract val loginHeaderModel: MegolmLoginHeaderUIModel

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {
        // Nothing to do
    }

    override fun initViews(view: View, context: Context) {
        // Nothing to do
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation except landscape shows the logo.
        loginHeaderModel.isLogoVisible = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
    }
}
