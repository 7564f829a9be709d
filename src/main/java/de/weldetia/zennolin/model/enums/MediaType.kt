/*
 * Lists the media categories, each with a label string resource, and answers whether a category is
 * auto-downloaded on a given connection type by asking the app's media settings.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.zeroInt
import de.zennolin.messenger.settings.MediaSettings

enum class MediaType(@StringRes  val stringRes: Int) {
    PROFILE_IMAGE(R.string.profile_images),
    VIDEO(R.string.videos),
    AUDIO(R.string.audio),
    IMAGE(R.string.images),
    DOCUMENT(R.string.documents),
    OTHER(zeroInt());

    fun isAutoDownload(connectionType: MediaSettings.ConnectionType): Boolean =
        settings().mediaSettings.isAutoDownload(connectionType, this)

    companion object {
        // There are six entries, so this returns 5, which is the index of OTHER.
        fun getLastIndex(): Int = entries.size - 1
    }
}
