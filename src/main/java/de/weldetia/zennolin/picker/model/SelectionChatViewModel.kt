/*
 * Holds a chat's display data (image, name, prefix, description) and flags (favorite, selected,
 * supported, online, federated) as observable state for data binding. All nine backing fields are
 * reached through delegates. The five flags use bindDelegateToField with an explicit BR id. The
 * derived read-only properties list in @Bindable the ids they depend on, so the binding layer
 * re-reads them when those ids change. The secondary constructor builds the initial values from a
 * BaseChat.
 */
package de.weldetia.zennolin.picker.model

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.zennolin.messenger.core.ui.row.SCRow

/**
 * Wraps a [BaseChat] and provides Viewmodel Features
 */
data class SelectionChatViewModel(
    private var _imageModel: ChatImageModel,
    private var _name: String,
    private var _prefix: String,
    private var _description: String,
    private var _isFavorite: Boolean,
    private var _isSelected: Boolean,
    private var _isSupported: Boolean,
    private var _isOnline: Boolean,
    private var _isFederated: Boolean
) : BaseObservable() {
    private val imageModelBinding = bindDelegate(::_imageModel)
    private val nameBinding = bindDelegate(::_name)
    private val prefixBinding = bindDelegate(::_prefix)
    private val descriptionBinding = bindDelegate(::_description)
    private val favoriteBinding = bindDelegateToField(BR.favorite, ::_isFavorite)
    private val selectedBinding = bindDelegateToField(BR.selected, ::_isSelected)
    private val onlineBinding = bindDelegateToField(BR.online, ::_isOnline)
    private val supportedBinding = bindDelegateToField(BR.supported, ::_isSupported)
    private val federatedBinding = bindDelegateToField(BR.federated, ::_isFederated)

    /**
     * For a chat that is not a Channel, the description is empty, getChannelPrefix gets a null
     * channel type and federated is false. A Channel counts as federated only when its federated
     * byte equals 1. The chat itself is passed as the image model.
     */
    constructor(
        chat: BaseChat,
        isSelected: Boolean,
        isSupported: Boolean,
        isOnline: Boolean
    ) : this(
        chat,
        StringUtils.getChatNameOf(chat),
        StringUtils.getChannelPrefix(chat.chatType, (chat as? Channel)?.let { ChannelType.findByKey(it.type) }),
        (chat as? Channel)?.descriptionOrEmpty ?: "",
        chat.isFavorite,
        isSelected,
        isSupported,
        isOnline,
        (chat as? Channel)?.federated == 1.toByte()
    )

    @get:Bindable
    var imageModel by imageModelBinding
    @get:Bindable
    var name by nameBinding
    @get:Bindable
    var prefix by prefixBinding
    @get:Bindable
    val description: String by descriptionBinding

    /**
     * When the chat is not a favorite, the value from zeroInt is returned instead of a drawable
     * id.
     */
    @get:Bindable("favorite")
    val favoriteIcon: Int get() = if (isFavorite) R.drawable.ic_star_filled else zeroInt()
    @get:Bindable
    var isFavorite by favoriteBinding
    @get:Bindable
    var isSelected by selectedBinding
    @get:Bindable
    var isOnline by onlineBinding
    @get:Bindable
    var isSupported by supportedBinding

    @get:Bindable
    var isFederated by federatedBinding

    /**
     * Needs both the MEGOLM feature and the federated flag, but only federated changes trigger a
     * re-read, so a feature toggle alone is not picked up.
     */
    @get:Bindable("federated")
    val isFederatedEncryptionEnabled get() = FeatureUtils.isFeatureEnabled("MEGOLM") && isFederated

    /**
     * Has three outcomes. While the name skeleton shows, the description is INVISIBLE and keeps
     * its space. Otherwise it is GONE when empty and VISIBLE when not, so a blank name gives
     * INVISIBLE whatever the description.
     */
    @get:Bindable("description", "nameSkeletonVisibility")
    val skeletonVisibility get() = if ((nameSkeletonVisibility == View.VISIBLE)) View.INVISIBLE else if (description.isEmpty()) View.GONE else View.VISIBLE

    @get:Bindable("favorite")
    val favoriteVisibility
        get() = isFavorite.toVisibleVisibility()

    /**
     * An empty description collapses the row to one line, matching the GONE case of
     * skeletonVisibility.
     */
    @get:Bindable("description")
    val lineMode
        get() = if (description.isEmpty()) SCRow.LineMode.SINGLE_LINE else SCRow.LineMode.TWO_LINES

    /**
     * Uses isBlank, so a name made only of spaces also counts as missing.
     */
    @get:Bindable("name")
    val nameSkeletonVisibility
        get() = name.isBlank().toVisibleVisibility()

    /**
     * Joins prefix and name with no separator, so prefix "#" and name "news" give "#news".
     */
    @get:Bindable("name", "prefix")
    val displayTitle
        get() = listOf(prefix, name).joinToString("")

    @get:Bindable("selected")
    val onlineBadgeBackground
        @DrawableRes
        get() = if (isSelected) {
            R.drawable.online_badge_background_selected
        } else {
            R.drawable.online_badge_background
        }

    val onlineBadgeVisibility
        get() = (
            FeatureUtils.isFeatureEnabled(
                "USER_ONLINE_STATUS_BADGE"
            ) && isOnline
            ).toVisibleVisibility()
}
