/*
 * Holds the display state of one share link for data binding. Each value sits in a private
 * constructor field and is exposed through a bindable property that notifies its field id on
 * change. Derived getters work out visibility and icon choices from those properties. bindFrom
 * copies a stored ShareLink_Room into the properties.
 */
package de.weldetia.zennolin.cloud.model

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.utils.DateUtils

data class ShareLinkUIModel(
    /* Properties */
    private var _url: String = "",

    private var _isActive: Boolean = false,

    private var _isShareProtected: Boolean = false,

    private var _isShared: Boolean = false,

    private var _isFolder: Boolean = false,

    private var _createdOn: String = "",

    private var _views: Int = 0,

    private var _downloads: Int = 0
) : BaseObservable() {

    /**
     * This listener is not bindable, so replacing it sends no change notification; the default
     * does nothing on click.
     */
    var onClickListener: View.OnClickListener = View.OnClickListener { }

    //region Bindable properties
    // The numbers are the data binding field ids notified on change.

    @get:Bindable
    var url: String by bindDelegateToField(903, ::_url)

    @get:Bindable
    var isActive: Boolean by bindDelegateToField(23, ::_isActive)

    @get:Bindable
    var isShareProtected: Boolean by bindDelegateToField(771, ::_isShareProtected)

    @get:Bindable
    var createdOn: String by bindDelegateToField(177, ::_createdOn)

    @get:Bindable
    var views: Int by bindDelegateToField(924, ::_views)

    @get:Bindable
    var downloads: Int by bindDelegateToField(234, ::_downloads)

    @get:Bindable
    var isFolder: Boolean by bindDelegateToField(349, ::_isFolder)

    //endregion

    //region Bindings

    @Bindable(value = ["url"])
    fun hasUrl(): Boolean = url.isNotBlank()

    /**
     * Passes true to toGoneVisibility only for a private link, for example when the url is blank
     * and isActive is false.
     */
    @Bindable(value = ["linkGeneration"])
    fun getLinkVisibility() = toGoneVisibility(isPrivateLink())

    @Bindable(value = ["shared"])
    fun getSharedIconVisibility() = toVisibleVisibility(hasUrl())

    @Bindable(value = ["shared"])
    fun getSharedLabelVisibility() = toVisibleVisibility(hasUrl())

    /**
     * True only when the url is blank and the link is inactive; a non-blank url or isActive being
     * true makes it false.
     */
    @Bindable(value = ["shared", "active"])
    fun isPrivateLink(): Boolean = !hasUrl() && !isActive

    @Bindable(value = ["shareProtected"])
    fun getShareProtectedIcon(): Int =
        if (isShareProtected) R.drawable.ic_visibility_off
        else R.drawable.ic_visibility

    /**
     * Folders and private links both pass true, so either condition alone is enough.
     */
    @Bindable(value = ["folder", "linkGeneration"])
    fun getFolderVisibility() = toGoneVisibility(isFolder || isPrivateLink())

    //endregion

    fun bindFrom(value: ShareLink_Room) {
        // A null url and a null created date become empty strings, so hasUrl is then false;
        // bindFrom leaves isFolder and onClickListener unchanged.
        url = value.url ?: ""
        isActive = value.isActive
        isShareProtected = value.isShareProtected
        createdOn = value.created?.let { DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(it) } ?: ""
        views = value.views
        downloads = value.downloads
    }
}
