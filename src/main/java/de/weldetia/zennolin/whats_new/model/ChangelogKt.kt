@file:JvmName("ChangelogKt")

package de.weldetia.zennolin.whats_new.model

import org.json.JSONObject

fun JSONObject.optStringList(name: String): List<String>? {
    val list = ArrayList<String>()
    // Returns null, not an empty list, when the key is missing or is not an array, so callers can
    // tell the cases apart.
    val array = optJSONArray(name) ?: return null

    for (i in 0 until array.length()) {
        // Non-string elements are kept via toString, e.g. 5 becomes "5".
        list.add(array[i].toString())
    }
    return list
}
