package de.weldetia.zennolin.changelog.model

import org.json.JSONException
import org.json.JSONObject

data class Changelog(
    val notes: List<String>,
    val title: String?
) {

    /**
     * A missing "notes" array gives an empty list, and an absent or empty "title" becomes null.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        notes = json.optStringList("notes") ?: emptyList(),
        title = json.optString("title").takeIf { it.isNotEmpty() },
    )

}
