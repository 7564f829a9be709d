/*
 * Loads the bundled changelog JSON resource off the main thread, parses it into a Changelog, and
 * shows its title and notes in a fragment on the UI dispatcher. After the launch call, it clears
 * the showChangelog flag that shouldShowChangelog reads. showChangelogDialog starts the suspend
 * loader in the activity's lifecycle scope, so the work is tied to that activity. If parsing
 * throws a JSONException, a warning is logged, nothing is shown and the flag stays set.
 */
package de.weldetia.zennolin.changelog

import androidx.lifecycle.lifecycleScope
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.changelog.model.Changelog
import de.weldetia.zennolin.changelog.ui.ChangelogFragment
import de.weldetia.zennolin.coroutines.UI
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

object ChangelogDialogHandler {

    fun shouldShowChangelog() = appStatusSettings.showChangelog

    suspend fun loadAndShowChangelog(activity: BaseActivity) {
        // Reading and parsing run on the IO dispatcher; a null result makes the elvis return end
        // the function before the UI step.
        val changelog = withContext(Dispatchers.IO) {
            try {
                Changelog(ServerJsonObject(ResourceUtils.readRawResource(activity, R.raw.changelog)))
            } catch (e: JSONException) {
                this@ChangelogDialogHandler.logWarningWithException("JSONException: Could not load changelog.json", e)
                null
            }
        } ?: return

        // The fragment launch and the flag write both run on the UI dispatcher.
        withContext(Dispatchers.UI) {
            // Show e.g. in a dialog
            activity.launchFragmentFromBundle(
                ChangelogFragment
                    .createBundle(
                        title = changelog.title,
                        notes = changelog.notes
                    )
            )
            // Suppress the next launch of the changelog
            appStatusSettings.showChangelog = false
        }
    }

    @JvmStatic
    fun showChangelogDialog(activity: BaseActivity) {
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        activity.lifecycleScope.launch {
            loadAndShowChangelog(activity)
        }
    }

}
