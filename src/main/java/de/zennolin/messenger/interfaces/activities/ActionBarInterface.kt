package de.zennolin.messenger.interfaces.activities

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Activity side of the app bar contract, driven by fragments that supply an AppBarModel.
 */
interface ActionBarInterface : FragmentActivityInterface {

    val actionBar: ActionBar?

    val toolbar: Toolbar

    /**
     * Called when no model and no TopBarBaseFragment remains to configure the bar.
     */
    fun resetActionBar()

    fun setAppBarModel(appBarModel: AppBarModel)

}
