package de.weldetia.zennolin.flavor_classes

import de.weldetia.zennolin.activities.BaseActivity

/**
 * Base of [de.weldetia.zennolin.start.StartActivity] in this flavor: the app's start checks run
 * each time the start screen comes to the front.
 */
abstract class FlavorStartActivity : BaseActivity() {

    abstract fun startAppInit()

    override fun onResume() {
        super.onResume()
        startAppInit()
    }
}
