/*
 * Holds the dimension and theme-attribute resource IDs for an inner and outer avatar border,
 * defaulting to the user-avatar values.
 */
package de.zennolin.messenger.utils.bitmap

import de.weldetia.konapp.R

data class OutlineBorderConfig @JvmOverloads constructor(
    val borderSizeInDP: Int = R.dimen.user_avatar_border_size_in,
    val borderSizeOutDp: Int = R.dimen.user_avatar_border_size_out,
    val borderInnerColorAttr: Int = R.attr.mapUserAvatarInnerBorderColor,
    val borderOuterColorAttr: Int = R.attr.mapUserAvatarOuterBorderColor,
)
