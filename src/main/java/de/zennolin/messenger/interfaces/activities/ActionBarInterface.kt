/*
 * Drives the activity's action bar from AppBarModel objects: AppBarFragment implementations supply
 * a model when they resume, and back stack changes reapply the activity's stored appBarModel. Each
 * application writes the current back stack count into the model, shows or hides the bar, sets the
 * custom view or home-as-up, and then stores the model through setAppBarModel.
 * listenForFragmentChange must be called once to connect both paths to supportFragmentManager.
 */
package de.zennolin.messenger.interfaces.activities

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.zennolin.messenger.ui_models.AppBarModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.weldetia.zennolin.extensions.dpToPxInt
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.fragments.AppBarFragment

interface ActionBarInterface : FragmentActivityInterface {

    val actionBar: ActionBar?

    val toolbar: Toolbar

    fun resetActionBar()

    fun setAppBarModel(appBarModel: AppBarModel)

}

fun ActionBarInterface.applyAppBarModel(model: AppBarModel) = updateActionBar(model)

private fun ActionBarInterface.updateActionBar(model: AppBarModel) {
    // The count is written on every application, so a reused model reflects the back stack at this
    // moment.
    model.backstackCount = supportFragmentManager.backStackEntryCount

    if (model.isActionBarVisible)
        actionBar?.show()
    else
        actionBar?.hide()

    updateCustomView(model)

    setAppBarModel(model)
}

private fun ActionBarInterface.updateCustomView(model: AppBarModel) {

    val customView = model.customView

    // setDisplayOptions replaces all display flags. With a custom view only DISPLAY_SHOW_CUSTOM
    // stays set, and without one only DISPLAY_HOME_AS_UP stays set.
    if (customView != null) {
        val layoutParam = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )

        layoutParam.marginEnd = 2.dpToPxInt()

        actionBar?.setCustomView(customView, layoutParam)

        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
    } else {
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP)
    }
}

fun ActionBarInterface.listenForFragmentChange() {
    // this listener will always contain the last attached fragment
    supportFragmentManager.registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // The false argument registers this callback without recursion, so only fragments
            // added directly to supportFragmentManager trigger it.
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)

                (f as? AppBarFragment)?.let {
                    applyAppBarModel(it.appBarModel)
                }
            }
        },
        false,
    )

    // this listener will be called if the backstack will be navigated back
    supportFragmentManager.addOnBackStackChangedListener {
        onFragmentChanged()
    }
}

private fun ActionBarInterface.onFragmentChanged() {
    // This uses the model last stored on the activity, not the new top fragment's model, because a
    // popped fragment does not resume through the callback above.
    val appBarModel = appBarModel

    appBarModel?.also {
        updateActionBar(it)
    }

    val currentFragment = currentFragment

    (currentFragment as? TopBarBaseFragment)?.onActionBarAttached(this)

    // Reset ActionBar if:
    // - We have no Fragment with an AppBarModel anymore.
    // - We have no Fragment that can reset the ActionBar.
    if (appBarModel == null && currentFragment !is TopBarBaseFragment) {
        // The reset happens only when neither a stored model nor a TopBarBaseFragment can define
        // the bar.
        resetActionBar()
    }
}
