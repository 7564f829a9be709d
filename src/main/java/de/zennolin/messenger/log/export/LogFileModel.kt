/*
 * Describes one log category and its file names, with a string-resource label per category.
 */
package de.zennolin.messenger.log.export

import androidx.annotation.StringRes
import de.weldetia.konapp.R

data class LogFileModel(
    val type: LogFileType,
    val fileNames: List<String> = listOf(),
    val uploadedCounter: Int = fileNames.size
) {

    val fileNameList get() = fileNames

    val logType: LogFileType get() = type

    val uploadCount: Int get() = uploadedCounter

    enum class LogFileType(@StringRes val typeNameRes: Int) {
        GENERAL(R.string.general_logs),
        PUSH(R.string.push),
        VOIP(R.string.voip_logs),
        ERROR(R.string.error)
    }
}
