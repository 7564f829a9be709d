/*
 * Runs a fixed setup sequence when the fragment's view is created: it reads arguments, sets up the
 * activity hooks and the app bar, then builds and fills the view. Subclasses plug into that order
 * by overriding the empty hooks and shouldSetupView. isViewReady is set only when every step has
 * run.
 */
package de.zennolin.messenger.fragments.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.MenuHost
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.interfaces.fragments.AppBarFragment
import de.zennolin.messenger.ui_models.AppBarModel

abstract class TopBarBaseFragment : ManagedBaseFragment(), AppBarFragment {

    protected var appBarEnabled: Boolean = true

    protected var appBarExpanded: Boolean = false

    open fun onActivityAttached(activity: FragmentActivityInterface) {
    }

    open fun onActionBarAttached() {
    }

    open fun onMenuHostAttached(menuHost: MenuHost) {
    }

    override val appBarModel: AppBarModel = AppBarModel()

    /** Fills the views set up in setupView with their data. */
    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedInternal(view, savedInstanceState)

        arguments?.let { handleArguments(it) }

        // If shouldSetupView returns false, or there is no activity or context, the view is never
        // built and isViewReady is never set.
        if (!shouldSetupView()) return
        val activity: FragmentActivity? = this.activity
        val context: Context? = this.context
        if (activity == null || context == null) return

        // The activity hooks run only for activities that implement ActionBarInterface. The cast
        // expects such activities to also implement FragmentActivityInterface.
        if (activity is ActionBarInterface) {
            onActivityAttached(activity as FragmentActivityInterface)
            onActionBarAttached()
        }

        initAppBar(appBarModel, context)

        onMenuHostAttached(activity)
        onViewLifecycleReady(viewLifecycleOwner)

        // setupView runs before loadData, so the views exist by the time loadData fills them.
        setupView(view, context)
        loadData()

        onPostViewCreated(savedInstanceState)

        isViewReady = true
    }

    fun attachActivityInterface(activity: FragmentActivityInterface) {
        onActivityAttached(activity)
    }
}
