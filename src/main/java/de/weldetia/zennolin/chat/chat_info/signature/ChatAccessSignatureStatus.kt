package de.weldetia.zennolin.chat.chat_info.signature

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * Enum class representing the status of a chat access signature.
 * Each enum value is associated with specific properties, such as a key,
 * display text resource IDs, an icon resource, and a color attribute resource.
 *
 * @property key Key identifying the status.
 * @property titleRes String resource ID for the title text.
 * @property subTextRes String resource ID for the subtitle text.
 * @property descriptionRes String resource ID for the description text.
 * @property iconRes Drawable resource ID for the status icon.
 * @property colorAttrRes Color attribute resource ID representing the status color.
 */
enum class ChatAccessSignatureStatus(
    key: String,
    @StringRes titleRes: Int,
    @StringRes subTextRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int,
    @AttrRes colorAttrRes: Int
) {
    VALID_USER_VERIFIED(
        key = "valid_user_verified",
        titleRes = R.string.chat_signature_valid_user_verified_title,
        subTextRes = R.string.chat_signature_valid_user_verified_subText,
        descriptionRes = R.string.chat_signature_valid_user_verified_description,
        iconRes = R.drawable.ic_check_circle,
        colorAttrRes = R.attr.chat_signature_valid
    ),
    VALID(
        key = "valid",
        titleRes = R.string.chat_signature_valid_title,
        subTextRes = R.string.chat_signature_valid_subText,
        descriptionRes = R.string.chat_signature_valid_description,
        iconRes = R.drawable.ic_check_circle,
        colorAttrRes = R.attr.chat_signature_valid
    ),
    NOT_ATTACHED(
        key = "not_attached",
        titleRes = R.string.chat_signature_not_attached_title,
        subTextRes = R.string.chat_signature_not_attached_subText,
        descriptionRes = R.string.chat_signature_not_attached_description,
        iconRes = R.drawable.ic_help,
        colorAttrRes = R.attr.chat_signature_not_attached
    ),
    INVALID(
        key = "invalid",
        titleRes = R.string.chat_signature_invalid_title,
        subTextRes = R.string.chat_signature_invalid_subText,
        descriptionRes = R.string.chat_signature_invalid_description,
        iconRes = R.drawable.ic_warning_filled,
        colorAttrRes = R.attr.chat_signature_invalid
    ),
    /**
     * EXPIRED reuses INVALID's subtitle, description and colour and changes only the title and
     * icon. INVALID is declared first, so its values are set up when EXPIRED is created.
     */
    EXPIRED(
        key = "expired",
        titleRes = R.string.chat_signature_expired_title,
        subTextRes = INVALID.subTextRes,
        descriptionRes = INVALID.descriptionRes,
        iconRes = R.drawable.ic_clock_expired,
        colorAttrRes = INVALID.colorAttrRes
    ),
    /**
     * UNSET has zeroInt() for all text resources, so no title, subtitle or description resource is
     * set. Code showing text should check for this value.
     */
    UNSET(
        key = "unset",
        titleRes = zeroInt(),
        subTextRes = zeroInt(),
        descriptionRes = zeroInt(),
        iconRes = R.drawable.ic_circle_filled,
        colorAttrRes = R.attr.chat_signature_not_attached
    );

    val key = key
    @StringRes
    val titleRes = titleRes

    @StringRes
    val subTextRes = subTextRes

    @StringRes
    val descriptionRes = descriptionRes

    @DrawableRes
    val iconRes = iconRes

    @AttrRes
    val colorAttrRes = colorAttrRes

    /**
     * True for both INVALID and EXPIRED, because an expired signature is handled as invalid.
     */
    val isInvalid: Boolean
        get() = this == INVALID || this == EXPIRED

    companion object {
        /**
         * Key lookup table built from every value. The keys must stay unique, otherwise a later
         * value would replace an earlier one.
         */
        private val map = values().associateBy { it.key }

        /**
         * A null or unknown key returns UNSET instead of failing.
         */
        fun fromKey(key: String?) = map[key] ?: UNSET
    }
}
