/*
 * Keeps the do-not-disturb schedules as a map from each entry's rawId to the entry, held in memory
 * by a DelegatedSetting and stored in preferences as one JSON array string. Each method that
 * changes the map edits it in place and then calls persist, which makes saveDndMap rewrite the
 * whole array synchronously. Loading goes through parseJson. Construction also hands the deletion
 * of the older file store to launchIo.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbAdapter
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DNDSettings(
    context: Context,
    preferencesProvider: PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, "settings_dnd", preferencesProvider) {

    /**
     * Read once, when the object is built; every later access returns this in-memory map, not a
     * fresh read from the preferences.
     */
    private var dndMap: MutableMap<Long, DoNotDisturb> by noEqualCheckSetting(
        "setting_dnd_list",
        ::loadDndMap,
        ::saveDndMap
    )

    init {
        launchIo { destroyOldSettings() }
    }

    /**
     * fullReset is not consulted, so every reset leaves an empty map, stored as an empty JSON
     * array.
     */
    override fun reset(fullReset: Boolean) {
        dndMap.clear()
        persist()
    }

    fun add(setting: DoNotDisturb) {
        dndMap[setting.rawId] = setting
        persist()
    }

    fun addAll(collection: Collection<DoNotDisturb>) {
        collection.forEach { dndMap[it.rawId] = it }
        persist()
    }

    fun hasOverlap(doNotDisturb: DoNotDisturb): Boolean {
        if (dndMap.isNotEmpty()) {
            for ((_, value) in dndMap) {
                // Entries equal to the argument are skipped, so a schedule that is already in the
                // map is not reported as overlapping itself.
                if (value != doNotDisturb && value.isSameSchedule(doNotDisturb)) {
                    return true
                }
            }
        }
        return false
    }

    fun toJson(): JSONArray {
        val jsonArray = JSONArray()
        // Only entries with isActive set are listed, and each element of the result is a plain
        // text line rather than a JSON object.
        val durations = dndMap.filterValues { it.isActive }
        durations.forEach { (_, doNotDisturb) ->
            val uiModel = DoNotDisturbAdapter.DoNotDisturbUIModel(doNotDisturb, false)
            val days = uiModel.getDaysString(App.context)
            val start = doNotDisturb.start
            val end = doNotDisturb.end
            val jsonObject = "$days -> start: $start  end: $end\n"
            jsonArray.put(jsonObject)
        }
        return jsonArray
    }

    fun getSettings(): Collection<DoNotDisturb> {
        return dndMap.values
    }

    /**
     * Tests isActiveNow, which is separate from the isActive flag that toJson filters on.
     */
    fun hasActive(): Boolean {
        if (dndMap.isNotEmpty()) {
            dndMap.forEach { (_, it) ->
                if (it.isActiveNow) {
                    return true
                }
            }
        }
        return false
    }

    fun parseJson(jsonString: String): MutableMap<Long, DoNotDisturb> {
        val map = ConcurrentHashMap<Long, DoNotDisturb>()
        try {
            val jsonArray = ServerJsonArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject: ServerJsonObject = jsonArray.getJSONObject(i)
                // Every entry is built with the current time at parse. When two entries share a
                // rawId, the later one replaces the earlier.
                val doNotDisturb = DoNotDisturb(jsonObject, System.currentTimeMillis())
                map[doNotDisturb.rawId] = doNotDisturb
            }
        } catch (e: JSONException) {
            logErrorWithException("An error has occurred while trying to read the DND settings.", e)
        }
        return map
    }

    fun remove(setting: DoNotDisturb) {
        // The two-argument remove deletes only when the entry stored under that rawId equals
        // setting. removeAll and removeIds drop keys whatever value they hold.
        dndMap.remove(setting.rawId, setting)
        persist()
    }

    fun removeAll(settings: Set<DoNotDisturb>) {
        val keys = dndMap.keys
        val ids = mutableSetOf<Long>()
        settings.forEach { ids.add(it.rawId) }
        // Removing from the keys view removes the matching entries from the map itself.
        keys.removeAll(ids)
        persist()
    }

    fun removeIds(IDs: Set<Long>) {
        dndMap.keys.removeAll(IDs)
        persist()
    }

    fun setActive(id: Long, active: Boolean) {
        // An unknown id changes nothing and writes nothing. A known entry is changed in place, so
        // persist is still needed to save it.
        dndMap[id]?.let {
            it.isActive = active
            persist()
        }
    }

    // Writes the current map back to the preferences.
    private fun persist() {
        // The delegate was built with noEqualCheckSetting, so assigning the same instance still
        // calls saveDndMap. Without that, edits to the map's contents would stay in memory only.
        dndMap = dndMap
    }

    private fun loadDndMap(setting: DelegatedSetting<MutableMap<Long, DoNotDisturb>>, prefs: SharedPreferences): MutableMap<Long, DoNotDisturb> {
        // A missing key falls back to the default JSON. If getString still yields null, an empty
        // ConcurrentHashMap is used instead.
        var map = prefs.getString(setting.settingKey, SettingsDefaultValues.defaultDndMapJson)?.let { parseJson(it) }
        if (map == null) {
            map = ConcurrentHashMap()
        }
        return map
    }

    companion object {

        private const val fileName = "SettingsDoNotDisturb.json"

        // Deletes the file in which the DND settings used to be stored.
        @JvmStatic
        fun destroyOldSettings() {
            File(App.context.filesDir, fileName).let {
                if (it.exists()) {
                    val deleted = FileUtils.deleteFile(it)
                    logDebug("Deleted file %s - %b", fileName, deleted)
                }
            }
            logDebug("Destroyed the old settings.")
        }

        private fun saveDndMap(setting: DelegatedSetting<MutableMap<Long, DoNotDisturb>>, value: MutableMap<Long, DoNotDisturb>, prefs: SharedPreferences) {
            val array = ServerJsonArray()
            value.forEach { (_, value) -> array.put(value.toJson()) }
            // commit = true makes the write synchronous, so it has finished before the mutating
            // method returns.
            prefs.edit(commit = true) {
                putString(setting.settingKey, array.toString())
            }
        }
    }
}
