/*
 * Builds a Changelog from JSON leniently: absent notes give an empty list, and an absent or empty
 * title gives null.
 */
package de.weldetia.zennolin.changelog.model

import org.json.JSONException
import org.json.JSONObject

data class Changelog(
    val notes: List<String>,
    val title: String?
) {

    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        notes = json.optStringList("notes") ?: emptyList(),
        title = json.optString("title").takeIf { it.isNotEmpty() },
    )

}

@Throws(JSONException::class)
fun JSONObject.optStringList(name: String): List<String>? {
    val array = optJSONArray(name) ?: return null
    val notes = mutableListOf<String>()
    for (i in 0 until array.length())
        // Each element becomes text through toString, so non-string entries such as numbers are
        // kept.
        notes.add(array[i].toString())
    return notes
}
