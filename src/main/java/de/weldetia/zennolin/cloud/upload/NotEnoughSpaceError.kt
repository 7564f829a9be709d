/*
 * Carries a file size in bytes and free space in megabytes as a QUOTA error named by its class.
 */
package de.weldetia.zennolin.cloud.upload

import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import kotlin.reflect.jvm.jvmName

data class NotEnoughSpaceError(val fileSizeByte: Long, val freeSpaceMB: Long) :
    Error(ErrorCode.QUOTA, NotEnoughSpaceError::class.jvmName)
