/*
 * Gives entities a typed primaryKey; Role_Room supplies its roleID.
 */
package de.weldetia.zennolin.room.encrypted.entities

interface RoomEntity<PrimaryKey : Any> {
    val primaryKey: PrimaryKey
}
