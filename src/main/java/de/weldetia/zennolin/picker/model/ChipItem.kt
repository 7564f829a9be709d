/*
 * Declares the display contract for a picker chip: optional file source, drawable icon, name and
 * subtitle.
 */
package de.weldetia.zennolin.picker.model

import androidx.annotation.DrawableRes
import de.weldetia.zennolin.file_management.FileSource

interface ChipItem {
    val fileSource: FileSource?
    @get:DrawableRes
    val iconRes: Int
    val displayName: String
    val subtitle: String
}
