package de.weldetia.zennolin.flavor_classes

import android.app.Application

/**
 * Base of [de.weldetia.zennolin.globals.App] in this flavor, which adds nothing to the Application.
 */
abstract class FlavorApp : Application()
