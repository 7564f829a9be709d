package de.weldetia.zennolin.picker

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.filter.model.UserFilterType

/**
 * What users are picked for. It travels in the picker's arguments as [key] and decides the
 * picker's title, the user filter and whether a message can be typed with the selection.
 */
enum class UserSelectionType(
    val key: String,
    @StringRes val titleRes: Int,
    val filterType: UserFilterType,
    val messageType: PickerMessageType
) {
    SHARE("share", R.string.share, UserFilterType.SHARE, PickerMessageType.AVAILABLE),
    POLLS("polls", R.string.invite_user, UserFilterType.POLLS, PickerMessageType.UNAVAILABLE),
    CALENDAR("calendar", R.string.invite_user, UserFilterType.CALENDAR, PickerMessageType.UNAVAILABLE),
    CHANNEL_INVITE("channel_invite", R.string.invite_user, UserFilterType.INVITE, PickerMessageType.UNAVAILABLE),
    BROADCAST_INVITE("broadcast_invite", R.string.receivers, UserFilterType.NEW_BROADCAST, PickerMessageType.UNAVAILABLE),
    BROADCAST_CREATE("broadcast_create", R.string.broadcast_create, UserFilterType.NEW_BROADCAST, PickerMessageType.UNAVAILABLE);

    /**
     * Whether the picker offers a message input next to the selection.
     */
    enum class PickerMessageType { AVAILABLE, UNAVAILABLE }

    companion object {
        /**
         * The type stored under [key], or null for an empty or unknown key.
         */
        @JvmStatic
        fun byTypeOrEmpty(key: String?): UserSelectionType? = values().firstOrNull { it.key == key }
    }
}
