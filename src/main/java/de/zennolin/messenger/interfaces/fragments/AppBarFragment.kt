package de.zennolin.messenger.interfaces.fragments

import android.content.Context
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Fragment that provides an [AppBarModel] for the app bar.
 */
interface AppBarFragment {
    /**
     * Initializes the given [appBarModel] for this fragment.
     */
    fun initAppBar(appBarModel: AppBarModel, context: Context)

    /**
     * Read on every resume of this fragment and applied to the activity's action bar.
     */
    val appBarModel: AppBarModel

    /**
     * Called when this fragment became the current fragment after a back stack change.
     * [activity] can be used to manipulate the menu or listening for ActionBar events.
     */
    fun onActionBarAttached(activity: FragmentActivityInterface) = Unit
}
