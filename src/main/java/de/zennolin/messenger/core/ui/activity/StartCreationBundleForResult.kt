/*
 * Launches an activity built from a creation bundle and returns the raw result code and intent
 * without interpreting them.
 */
package de.zennolin.messenger.core.ui.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import de.weldetia.zennolin.model.FragmentCreationBundle

/**
 * Contract for starting an Activity for result
 */
class StartCreationBundleForResult(private val flags: Int? = null) :
	ActivityResultContract<FragmentCreationBundle, ActivityResult>() {

	/**
	 * The optional flags from the constructor are passed through, or null when none were given.
	 */
	override fun createIntent(context: Context, input: FragmentCreationBundle): Intent {
		return input.createIntent(context, null, flags)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
		return ActivityResult(resultCode, intent)
	}

}
