/*
 * Provides a base class for login fragments. It gives them a LoginViewModel scoped to the hosting
 * activity and an optional header model that subclasses may override. It also supplies empty
 * app-bar and view setup hooks.
 */
package de.weldetia.zennolin.start.login

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.LoginViewModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class LoginBaseFragment : TopBarBaseFragment() {

    // Shared with the hosting activity; null while the fragment is not attached
    val viewModel: LoginViewModel? by lazy {
        // Because the provider is keyed on the activity, all fragments of one activity share the
        // same instance.
        activity?.run { ViewModelProvider(this)[LoginViewModel::class.java] }
    }

    open val headerUIModel: LoginHeaderUIModel? = null

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
    }

    override fun setupView(view: View, context: Context) {
    }
}
