package de.zennolin.messenger.settings

import android.content.Context
import androidx.core.content.edit
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.auth.Update
import org.jetbrains.annotations.TestOnly

/**
 * Bietet Settings für aktuelle wichtige Statusdaten zur App, wie z.B. ob ein
 * Update notwendig ist, oder verfügbar ist.
 */
class AppStatusSettings(
        context: Context,
        name: String = "app_status_settings",
        preferencesProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider
) : BaseSettings(context, name, preferencesProvider) {

    /**
     * Update Status (aktuell und letzte bekannte Version).
     */

    /**
     * True, wenn ein neues Update existiert, welches notwendig ist.
     */
    var isUpdateRequired by booleanSetting("app_status_settings_update_is_required", false)

    /**
     * True, wenn ein neues Update existiert.
     */
    var isUpdateAvailable by booleanSetting("app_status_settings_update_is_available", false)

    /**
     * Falls vorhanden, der Versionsname der letzten verfügbaren Version.
     */
    var latestVersionString by stringSetting("app_status_settings_version_name", "")

    /**
     * Gibt die letzte bekannte Update Prüfung wieder, d.h. wann zuletzt geprüft wurde, ob
     * ein neues Update für die App verfügbar ist.
     */
    @set:TestOnly
    var lastUpdate by customSetting<APIDate>(
            "app_status_settings_last_update",
            { prefs ->
                APIDate(
                    prefs.getLong(settingKey, -1L)
                )
            },
            { value, prefs ->
                prefs.edit {
                    // Stores the epoch millis of the date; reading it back yields APIDate(-1) when
                    // the key is absent, and that same -1 is also what reset and applyUpdate write
                    // for "no known check".
                    put(settingKey, value.time)
                }
            }
    )

    /**
     * App Versions Daten.
     */

    /** Letzter bekannter Versionscode der App */
    var lastKnownVersionCode by intSetting("app_status_settings_version_code", -1)

    /** Letzter bekannter Versionsname der App */
    var lastKnownVersionName by stringSetting("app_status_settings_version_prev", "")

    /**
     * True, wenn die App initialisiert wurde.
     */
    var initialized by booleanSetting("app_status_settings_initialized", false)

    /**
     * True, wenn der aktuelle Changelog angezeigt werden soll.
     */
    var showChangelog by booleanSetting("app_status_settings_whats_new", false)

    /**
     * Menge aller Server Notices, welche bereits angezeigt wurden.
     */
    var shownServerNotices by longSetSetting("app_status_settings_shown_server_notices", LinkedHashSet())

    /**
     * Version der Sticker Mapping Tabelle.
     */
    var stickerMappingVersion by intSetting("app_status_sticker_mapping_version", -1)

    /**
     * Wenn die App abstürzt, ist das Setting `true`.
     */
    var appCrashed by booleanSetting("app_status_settings_app_crashed", false, true)

    /** True when the installed version was reached by an upgrade from an older minor version. */
    var isUpgradedFromOlderVersion by booleanSetting("app_status_settings_upgraded_from_older", false)

    /** True when the user put off the rating prompt. */
    var rateSnoozed by booleanSetting("app_status_settings_rate_snoozed", false)

    /**
     * Runs on every construction. A stored code of -1 means nothing has been written yet, so the
     * fixed version is seeded before any caller reads it.
     */
    init {
        // Wenn aktueller Release noch nicht initialisiert, dann initialisiere mit festem Wert
        if (lastKnownVersionCode == -1) {
            resetVersion()
        }
    }

    /**
     * Sets the last known version to a fixed code and name instead of the installed build's
     * values.
     */
    fun resetVersion() {
        lastKnownVersionCode = 7611302
        lastKnownVersionName = "6.11.1"
    }

    /**
     * A partial reset clears only the update flags, initialization and sticker mapping. Version
     * data, the last check date and the shown notices are kept unless fullReset is true.
     */
    override fun reset(fullReset: Boolean) {
        if (fullReset) {
            resetVersion()
            latestVersionString = ""
            lastUpdate = APIDate(-1)
            shownServerNotices = LinkedHashSet()
        }
        isUpdateRequired = false
        isUpdateAvailable = false
        initialized = false
        stickerMappingVersion = -1
    }

    /**
     * Rebuilds an Update from the stored values so it can be compared with incoming data.
     */
    private val currentUpdate: Update
        get() = Update(isUpdateAvailable, isUpdateRequired, lastUpdate, latestVersionString)

    /**
     * Fügt eine Server Notice von den bereits stattgefundenen hinzu
     * @param noticeID Id der Notice
     */
    fun addShownServerNotice(noticeID: Long) {
        // The set is changed in place, so without writing it back to the property the new ID would
        // not reach the preferences.
        shownServerNotices.add(noticeID)
        // Self-assignment runs the delegate's setter, which persists the set that was just changed
        // in place.
        shownServerNotices = shownServerNotices
    }

    /**
     * Gibt zurück, ob die notice mit noticeID bereits gezeigt wurde
     * */
    fun hasShownServerNotice(noticeID: Long) = shownServerNotices.contains(noticeID)

    /**
     * Nimmt alle Server Notices aus shownServerNotices, welche nicht mehr existieren
     * und beendet deren Tracking
     * @param currentNotices Alle aktuellen Notices, die noch existieren
     * */
    fun retainShownServerNotices(currentNotices: Set<Long>) {
        // Removes every ID that is no longer in currentNotices; only notices that still exist stay
        // tracked.
        shownServerNotices.retainAll(currentNotices)
        // Writes the pruned set back so the removal is persisted. An empty currentNotices clears
        // all tracked notices.
        shownServerNotices = shownServerNotices
    }

    fun applyUpdate(update: Update) {
        // Nothing is written unless the update differs from the stored one, so an unchanged update
        // causes no preference writes.
        if (currentUpdate != update) {
            isUpdateRequired = update.updateRequired
            isUpdateAvailable = update.updateAvailable
            // A null date or version is stored as -1 or "", matching the defaults the getters
            // return.
            lastUpdate = update.lastUpdate ?: APIDate(-1L)
            latestVersionString = update.version ?: ""
        }
    }
}
