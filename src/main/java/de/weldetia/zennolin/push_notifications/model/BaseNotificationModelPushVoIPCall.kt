/*
 * Shared base for VoIP call push models. At construction it turns the call's caller into a
 * user-type file source, or null when there is no caller, and returns that as the large image.
 * Subclasses only pick the notification type.
 */
package de.weldetia.zennolin.push_notifications.model

import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NotificationLargeImage
import de.weldetia.zennolin.push_notifications.model.firebase_messages.PushVoipCall
import de.weldetia.zennolin.utils.ImageFileUtils

abstract class BaseNotificationModelPushVoIPCall(pushVoipCall: PushVoipCall) : BaseNotificationModel<PushVoipCall>(pushVoipCall), NotificationLargeImage {

    private val fileSource: FileSource?

    init {
        // Resolved once here, so getLargeImage never re-reads the caller.
        val caller = model.call.getCaller()
        fileSource = if (caller != null) ImageFileUtils.createFileSource(caller, FileType.USER) else null
    }

    override fun getLargeImage(): FileSource? {
        return fileSource
    }

    override fun getTag(): String {
        return ""
    }

    override fun getModel(): PushVoipCall {
        return model
    }
}
