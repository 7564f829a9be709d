package de.weldetia.zennolin.cloud.repository

import de.weldetia.zennolin.room.encrypted.entities.File_Room
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference which provides readable and writable access to the id of a [File_Room].
 */
class FileIdProperty(instance: File_Room) : MutablePropertyReference0Impl(
    instance,
    File_Room::class.java,
    "id",
    "getId()J",
    0
) {
    /**
     * The receiver is always the File_Room passed to the constructor, so the cast cannot fail.
     */
    override fun get(): Long = (receiver as File_Room).id

    override fun set(value: Any?) {
        (receiver as File_Room).id = (value as Number).toLong()
    }
}
