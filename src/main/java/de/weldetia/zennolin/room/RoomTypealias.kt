/*
 * Keeps deprecated aliases to entity types in other packages and adds three Resource extensions
 * that copy entity lists out of a changeable collection.
 */
package de.weldetia.zennolin.room

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity

/**
 * Kept only so older references compile; each alias is identical to its entity type.
 */
@Deprecated("Use API typealias")
typealias User_Room = de.weldetia.zennolin.users.db.User_Room

@Deprecated("Use API typealias")
typealias ConversationBaseEntity_Room = de.weldetia.zennolin.room.encrypted.entities.Conversation_Room

@Deprecated("Use API typealias")
typealias Company_Room = de.weldetia.zennolin.room.encrypted.entities.Company_Room

@Deprecated("User API typealias")
typealias Group_Room = de.weldetia.zennolin.users.db.Group_Room

/**
 * Unlike the other aliases, this one points at a chat model type.
 */
@Deprecated("Use API typealias")
typealias Member_Room = de.weldetia.zennolin.chats.common.model.ChatMember

/**
 * Each extension returns null when the resource holds no value; otherwise it returns the
 * collection's copy of changed, new or old data respectively.
 */
fun Resource<out ChangeableCollection<*>?>.getRoomEntities(): List<RoomEntity<*>>? = value?.copyChangedData()
fun Resource<out ChangeableCollection<*>?>.getRoomEntitiesAlt(): List<RoomEntity<*>>? = value?.copyNewData()
fun Resource<out ChangeableCollection<*>?>.getRoomEntitiesAll(): List<RoomEntity<*>>? = value?.copyOldData()
