package de.weldetia.zennolin.flavor_classes

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of [de.weldetia.zennolin.activities.BaseActivity] in this flavor, which adds nothing to
 * the AppCompatActivity.
 */
abstract class FlavorActivity : AppCompatActivity()
