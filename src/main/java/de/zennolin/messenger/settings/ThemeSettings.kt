/*
 * Stores the chosen app theme and dark-mode choice as integer settings and turns them into runtime
 * objects. Each enum keeps an integer id that is persisted, and its companion map turns a stored
 * id back into an entry, falling back to a default for unknown ids. Dark mode is pushed to
 * AppCompatDelegate when the settings are built and through a callback handed to the dark-mode
 * setting, while a state flow reports whether that push is still pending.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.os.Parcelable

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate

import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.customs.theme.CDUDirectTheme
import de.weldetia.zennolin.customs.theme.DFMessengerTheme
import de.weldetia.zennolin.customs.theme.DarkMessengerTheme
import de.weldetia.zennolin.customs.theme.DefaultTheme
import de.weldetia.zennolin.customs.theme.EnletsTheme
import de.weldetia.zennolin.customs.theme.KONappTheme
import de.weldetia.zennolin.customs.theme.KiksChatTheme
import de.weldetia.zennolin.customs.theme.NimesTheme
import de.weldetia.zennolin.customs.theme.NoeLogTheme
import de.weldetia.zennolin.customs.theme.SchulCloudTheme
import de.weldetia.zennolin.customs.theme.ThwAppTheme
import de.weldetia.zennolin.interfaces.StringResInterface
import de.weldetia.zennolin.other.extensions.stateFlowOf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize

import org.jetbrains.annotations.TestOnly

class ThemeSettings @JvmOverloads constructor(context: Context, name: String = "theme_settings") :
    BaseSettings(context, name) {

    /**
     * Each entry's identifier is the integer written to storage, so ON, OFF and AUTO are saved as
     * 1, 0 and -1.
     */
    @Parcelize
    enum class DarkModeState(var identifier: Int, @StringRes val nameRes: Int) :
        StringResInterface, Parcelable {
        /**
         * Dark mode is enabled
         */
        ON(1, R.string.on),

        /**
         * Dark mode is disabled
         */
        OFF(0, R.string.off),

        /**
         * Dark mode depends on system setting
         */
        AUTO(-1, R.string.auto_theme);

        override val stringRes: Int
            get() = nameRes

        fun getName(context: Context): String = context.getString(nameRes)

        @AppCompatDelegate.NightMode
        fun toCompat(): Int {
            return when (this) {
                ON -> AppCompatDelegate.MODE_NIGHT_YES
                OFF -> AppCompatDelegate.MODE_NIGHT_NO
                AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        }

        companion object {
            /**
             * associateBy keeps the last entry for a repeated key, so identifiers must stay
             * distinct or an earlier entry can no longer be found.
             */
            private val map = entries.associateBy(DarkModeState::identifier)

            /**
             * @return the DarkModeState which is stored in the Map or the default one (which is get from SettingsDefaultValues)
             */
            fun findByKey(identifier: Int): DarkModeState {
                // An identifier with no entry, such as 5, yields the configured default instead of
                // failing, while -1 yields AUTO, which toCompat turns into
                // MODE_NIGHT_FOLLOW_SYSTEM.
                return map[identifier] ?: SettingsDefaultValues.defaultDarkMode
            }
        }
    }

    /**
     * themeId is the value persisted by currentTheme, so changing an existing id makes saved
     * selections fall back to DEFAULT.
     */
    enum class Theme(val themeId: Int, @StringRes private val nameRes: Int, private val branding: String?) {
        DEFAULT(0, R.string.theme_default, branding = null),
        KON_APP(201, R.string.theme_kon, "Lumen"),
        KIKS_APP(300, R.string.theme_kiks, "Pebble talk"),
        SCHUL_CLOUD(500, R.string.theme_school_cloud, "Campus.space"),
        CDU_DIRECT(600, R.string.theme_cdu, "Civic.line"),
        NIMES(700, R.string.theme_nimes, "Orbis"),
        THW_APP(900, R.string.theme_thwApp, "Reliefnet"),
        NOELOG(1000, R.string.theme_noelog, "Nordpost"),
        ENLETS(1100, R.string.theme_enlets, "Vector Comms"),
        DF_MESSENGER(1200, R.string.theme_dfmessenger, "Falcon Wire"),
        DARK_MESSENGER(1300, R.string.theme_dark_messenger, "Umbra");

        fun getName(context: Context): String = context.getString(nameRes)

        val themeObject: DefaultTheme
            get() {
                // DEFAULT resolves to the theme with id 201
                val theme = if (this == DEFAULT) findByKey(201) else this
                return when (theme) {
                    DEFAULT -> DefaultTheme()
                    KON_APP -> KONappTheme()
                    KIKS_APP -> KiksChatTheme()
                    SCHUL_CLOUD -> SchulCloudTheme()
                    CDU_DIRECT -> CDUDirectTheme()
                    NIMES -> NimesTheme()
                    THW_APP -> ThwAppTheme()
                    NOELOG -> NoeLogTheme()
                    ENLETS -> EnletsTheme()
                    DF_MESSENGER -> DFMessengerTheme()
                    DARK_MESSENGER -> DarkMessengerTheme()
                }
            }

        fun supportsMaterial3(): Boolean {
            return true
        }

        companion object {
            /**
             * Theme ids must be distinct for the same reason as the dark-mode identifiers, since
             * the map is keyed by themeId.
             */
            private val map = entries.associateBy(Theme::themeId)

            /**
             * @return the Theme which is stored in the Map or DEFAULT
             */
            fun findByKey(themeId: Int): Theme {
                // A stored id with no entry, for example 999, resolves to DEFAULT.
                return map[themeId] ?: DEFAULT
            }
        }
    }

    /**
     * The theme is persisted as its themeId and read back through findByKey, so an unknown stored
     * id comes back as DEFAULT.
     */
    var currentTheme: Theme by mappedIntSetting("theme_selected_theme", Theme.DEFAULT.themeId, Theme::findByKey, Theme::themeId)

    /**
     * The getter ignores the initial value and builds a fresh theme object from currentTheme on
     * every read.
     */
    var currentThemeObject: DefaultTheme = currentTheme.themeObject
        get() = currentTheme.themeObject
        private set

    /**
     * The final lambda hands applyDarkMode to the setting, so the stored mode can be re-applied to
     * AppCompatDelegate.
     */
    var darkModeState: DarkModeState by mappedIntSetting(
        "theme_dark_mode",
        SettingsDefaultValues.defaultDarkMode.identifier,
        DarkModeState::findByKey,
        DarkModeState::identifier,
        { applyDarkMode() }
    )

    /**
     * The value is null until the first applyDarkMode call, true while a night-mode change is
     * pending and false once it has been applied.
     */
    private var darkModeFlow: MutableStateFlow<Boolean?> = stateFlowOf<Boolean?>(null)

    @TestOnly
    fun asFlow(): Flow<Boolean?> = darkModeFlow

    /**
     * Property initializers run in declaration order, so this block must stay below darkModeFlow,
     * which applyDarkMode uses.
     */
    init {
        applyDarkMode()
    }

    private fun applyDarkMode() {
        // darkModeFlow stays true until the new night mode has been applied
        runBlocking { darkModeFlow.emit(true) }

        // darkModeState is read inside the launched block, so the mode applied is the one stored
        // when the block runs.
        launchMain {
            AppCompatDelegate.setDefaultNightMode(darkModeState.toCompat())
            darkModeFlow.emit(false)
        }
    }

    /**
     * fullReset is not read; only the theme returns to DEFAULT, and the dark-mode setting keeps
     * its value.
     */
    override fun reset(fullReset: Boolean) {
        currentTheme = Theme.DEFAULT
    }
}
