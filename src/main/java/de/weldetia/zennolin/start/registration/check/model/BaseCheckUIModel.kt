/*
 * Check UI models expose their message as a mutable string resource ID.
 */
package de.weldetia.zennolin.start.registration.check.model

import androidx.annotation.StringRes

interface BaseCheckUIModel {
    @get:StringRes
    var messageRes: Int
}
