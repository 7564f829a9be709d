/*
 * Pairs each user-verification outcome with a drawable and a theme tint attribute for display,
 * with NOT_VERIFIED given zeroInt() for both.
 */
package de.weldetia.zennolin.users.verification

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt

enum class UserVerificationStatus(@DrawableRes val icon: Int, @AttrRes val tint: Int) {
    VERIFIED(R.drawable.ic_verified_user_filled, R.attr.user_verification_valid),
    MISMATCH(R.drawable.ic_user_verified_missmatch_filled, R.attr.user_verification_mismatch),
    NOT_VERIFIED(zeroInt(), zeroInt());

    /**
     * Lets callers skip drawing an icon whose resource id is unset or zero.
     */
    fun hasIcon(): Boolean = icon.isNotUnsetOrZero()
}
