package de.zennolin.messenger.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import de.weldetia.konapp.R
import de.weldetia.zennolin.controller.ShareResultHandler
import de.weldetia.zennolin.controller.IntentActionSendHandler
import de.weldetia.zennolin.customs.theme.DefaultTheme
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.ThemeSettings
import de.zennolin.messenger.ui_helpers.AppInitHelper

class UploadActivity : TopBarActivity() {

    // wird in finishWithResult auf true gestellt, damit die Activity in onStop beendet wird
    private var finishOnStop = false

    // Merkt sich beim Start den Zustand von App.appInForeground, um ihn in onStop wiederherzustellen
    private var wasAppInForeground = false

    /**
     * Defaults to false, so an UploadActivity opened without a fragment is not redirected to
     * MainActivity.
     */
    private var redirectToMain = false
    override fun shouldRedirectToMain(): Boolean {
        return redirectToMain
    }

    override fun isSlidrEnabled() = false

    /**
     * Returns false, so this activity is never restarted based on its saved state.
     */
    override fun needsRestart(savedInstanceState: Bundle?) = false

    /**
     * Read once when the activity is created, so theme changes while it runs are not picked up.
     */
    private val themeSettings: ThemeSettings = Settings.getInstance(App.context).themeSettings

    override fun getDefaultTheme(): DefaultTheme {
        return themeSettings.currentThemeObject
    }

    /**
     * Übergibt das Ergebnis an den [ShareResultHandler] und beendet die Activity.
     *
     * @param resultData Das Intent mit allen nötigen Informationen für das Hochladen
     */
    fun finishWithResult(resultData: Intent?) {
        // wenn uns ein Intent gegeben wurde, für dieses dann das Teilen anstoßen
        if (resultData != null) {
            // The share handler gets the intent before finish, while the activity is still valid
            // as context.
            ShareResultHandler.handleResult(this, resultData)
        }
        // Set before finish so that a later onStop also finishes the activity.
        finishOnStop = true
        // beende die Activity
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, since the base class reads the flag during its setup.
        topBarEnabled = false
        super.onCreate(savedInstanceState)

        // Sharing starts only once the UI is ready.
        AppInitHelper.runWhenUiReady {

            val intent = this.intent

            // initiiere das Teilen
            IntentActionSendHandler(this, intent)

            // The foreground flag is cleared so checkLockScreen treats the app as returning from
            // the background; wasAppInForeground records that it was set.
            if (App.appInForeground) {
                wasAppInForeground = true
                App.appInForeground = false
                ActivityLifecycleHandler.checkLockScreen(this)
            }
        }
    }


    /**
     * Hiermit deaktivieren wir die Options in der Toolbar
     *
     * @param menu
     * @return liefert standardmäßig false zurück, damit die Menu nicht sichtbar wird
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        toolbar.setTitle(R.string.share)
    }

    override fun onStop() {
        super.onStop()
        // Restores the foreground flag saved in onCreate; false if it was never cleared there.
        App.appInForeground = wasAppInForeground

        // Only finishes here if finishWithResult ran; the flag is reset so a later stop does not
        // finish again.
        if (finishOnStop) finish()
        finishOnStop = false
    }

}
