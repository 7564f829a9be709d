/*
 * Holds the changelog's feature and fix texts and builds them from a JSON object.
 */
package de.weldetia.zennolin.whats_new.model

import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App

import org.json.JSONObject

data class Changelog(
        val newFeatures: List<String>,
        val bugFixes: List<String> = listOf(App.context.getString(R.string.default_bug_fixes_changelog))
) {
    /**
     * Missing arrays become empty lists, so this path never falls back to the default bug-fix
     * text.
     */
    constructor(json: JSONObject) : this(
            json.optStringList("features") ?: emptyList(),
            json.optStringList("fixes") ?: emptyList()
    )
}

fun JSONObject.optStringList(name: String): List<String>? {
    val list = ArrayList<String>()
    // This returns null when the key is absent or is not an array; each element is added as its
    // toString text.
    val array = optJSONArray(name) ?: return null

    for (i in 0 until array.length()) {
        list.add(array[i].toString())
    }
    return list
}
