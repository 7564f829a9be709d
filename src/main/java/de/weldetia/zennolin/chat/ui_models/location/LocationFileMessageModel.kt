/*
 * Presents a shared location attachment in a chat message and picks its label and placeholder icon
 * by whether the held location is a LiveLocation. The location can be swapped through setLocation,
 * which changes the result of later label and icon lookups. The update flag is fixed at
 * construction and is only read through isUpdate.
 */
package de.weldetia.zennolin.chat.ui_models.location

import android.content.Context
import android.view.View

import androidx.annotation.DrawableRes
import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location

class LocationFileMessageModel @JvmOverloads constructor(
    messageID: Long,
    fileModel: File?,
    location: Location?,
    isOutgoing: Boolean,
    private val update: Boolean = false
) : MessageFileUiModel(messageID, fileModel, isOutgoing) {
    private var location: Location?

    init {
        this.location = location
    }

    val isUpdate: Boolean
        get() = update

    fun setLocation(location: Location?) {
        this.location = location
    }

    /**
     * Reads strings from the global App context, so the label follows the app's current locale
     * rather than any view context.
     */
    override fun getBaseName(): String =
        if (location is LiveLocation) {
            App.context.getString(R.string.live_location)
        } else App.context.getString(R.string.shared_location)

    @Bindable
    override fun getPlaceholderVisibility(): Int = View.GONE

    @DrawableRes
    override fun getPlaceholderRes(): Int =
        if (location is LiveLocation) {
            R.drawable.ic_live_location_share
        } else {
            R.drawable.ic_map
        }

    /**
     * Yields null when the model has no file, otherwise wraps that file; the context argument is
     * not used.
     */
    override fun resolveFileSource(context: Context?): FileSource? {
        return file?.let { FileSource(it) }
    }

    fun getLocation(): Location? {
        return location
    }
}
