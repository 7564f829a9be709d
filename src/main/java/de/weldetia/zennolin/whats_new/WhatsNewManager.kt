/*
 * Decides whether the changelog dialog is due and shows it, using the persisted app status
 * settings as shared state. shouldShowWhatsNew checks the showChangelog flag and compares the last
 * known version with a fixed version. show reads the raw changelog resource into a Changelog,
 * opens a fullscreen dialog hosting WhatsNewFragment, and clears the flag. show does not check the
 * gate itself, so callers test shouldShowWhatsNew first.
 */
package de.weldetia.zennolin.whats_new

import android.content.Intent
import android.os.Bundle

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin.whats_new.model.Changelog
import de.weldetia.zennolin.whats_new.ui.WhatsNewFragment
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import de.zennolin.messenger.settings.AppStatusSettings
import de.zennolin.messenger.settings.Settings

import io.github.g00fy2.versioncompare.Version

import org.json.JSONException

object WhatsNewManager {
    private val TAG = javaClass.simpleName

    private val settings: AppStatusSettings = Settings.getInstance().appStatus

    /**
     * Whether to show the "What's New" dialog
     */
    fun shouldShowWhatsNew(): Boolean {
        if (!settings.showChangelog) return false
        val currentAppVersion = Version(settings.lastKnownVersionName)
        // With this fixed version, a last known version of 4.43.9 gives true because minor 43 is
        // below 44, and 4.44.5 gives false because only the patch differs.
        val newAppVersion = Version("4.44.0")

        // only a newer major or minor version counts, patch releases are ignored
        return newAppVersion.major > currentAppVersion.major
                || newAppVersion.major == currentAppVersion.major && newAppVersion.minor > currentAppVersion.minor
    }

    /**
     * Show the "What's New" dialog
     */
    fun show(activity: BaseActivity) {
        try {
            val changelog = Changelog(ServerJsonObject(ResourceUtils.readRawResource(activity, R.raw.changelog)))

            FullscreenTopbarDialog.Builder(activity, 5000)
                .setFragmentBundle(WhatsNewFragment.newInstance(changelog.newFeatures, changelog.bugFixes))
                .setAnyResultListener(::ignoreResult)
                .show(activity.javaClass)

            // The flag is cleared only after the dialog was started, so a parse failure leaves it
            // set and the dialog is tried again later.
            settings.showChangelog = false
        } catch (exception: JSONException) {
            // Only JSONException is caught; it is logged, and no dialog is shown.
            LogUtils.logErrorTag(TAG, "JSONException: Could not load changelog.json")
        }
    }

    /**
     * This result listener discards whatever the dialog returns.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreResult(things: Any, obsolete: Intent?, id: Bundle?) {
        // ignore
    }
}
