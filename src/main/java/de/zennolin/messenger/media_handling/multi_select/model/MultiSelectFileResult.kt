/*
 * Parcelable result of a multi-selection: the chosen file's provider, plus an optional file name
 * and message text.
 */
package de.zennolin.messenger.media_handling.multi_select.model

import android.os.Parcelable
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiSelectFileResult(
    val fileProvider: FileProvider<*>,
    val fileName: String? = null,
    val messageText: String? = null,
) : Parcelable
