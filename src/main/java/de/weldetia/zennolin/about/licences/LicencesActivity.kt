package de.weldetia.zennolin.about.licences

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SimpleAdapter
import de.weldetia.konapp.R
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Lists the libraries the app is built with and the licence of each, read from
 * res/raw/licences.txt (one "name;licence" a line).
 */
class LicencesActivity : TopBarActivity() {

    /** Opened directly from the About screen, without a target fragment. */
    override fun shouldRedirectToMain() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarModel(AppBarModel(getString(R.string.licences_title)))
        val list = ListView(this)
        list.adapter = SimpleAdapter(
            this,
            readLicences(),
            android.R.layout.simple_list_item_2,
            arrayOf(KEY_NAME, KEY_LICENCE),
            intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        findViewById<ViewGroup>(getContainerId()).addView(list)
    }

    private fun readLicences(): List<Map<String, String>> =
        resources.openRawResource(R.raw.licences).bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }
                .map { it.split(';', limit = 2) }
                .map { mapOf(KEY_NAME to it[0].trim(), KEY_LICENCE to it.getOrElse(1) { "" }.trim()) }
                .toList()
        }

    private companion object {
        const val KEY_NAME = "name"
        const val KEY_LICENCE = "licence"
    }
}
