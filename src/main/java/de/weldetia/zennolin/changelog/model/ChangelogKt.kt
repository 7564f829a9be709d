@file:JvmName("ChangelogKt")

package de.weldetia.zennolin.changelog.model

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.optStringList(name: String): List<String>? {
    // Returns null only when the key is absent or not an array; each element is stored via
    // toString().
    val array = optJSONArray(name) ?: return null
    val notes = mutableListOf<String>()
    for (i in 0 until array.length())
        notes.add(array[i].toString())
    return notes
}
