/*
 * Provides the base for megolm login fragments. It adds an optional header model and a
 * MegolmLoginViewModel that is created on first access. Both view hooks are left empty.
 */
package de.weldetia.zennolin.start.megolm_login

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class MegolmLoginBaseFragment : TopBarBaseFragment() {

    private var headerUIModel: MegolmLoginHeaderUIModel? = null
    /**
     * Returns the private header model, which stays null in this class; subclasses may override
     * it.
     */
    open val headerUIModel2: MegolmLoginHeaderUIModel?
        get() = headerUIModel

    // Shared with the hosting activity; null while the fragment is not attached
    private val viewModelLazy = lazy { activity?.let { ViewModelProvider(it).get(MegolmLoginViewModel::class.java) } }
    /**
     * The lazy value is resolved once, on first access. If that access happens while the fragment
     * is detached, the cached result stays null for the life of the fragment.
     */
    val viewModel by viewModelLazy

    override fun onViewCreatedHook(view: View, context: Context) {
    }

    override fun onAppBarConfigured(appBarModel: AppBarModel, context: Context) {
    }
}
