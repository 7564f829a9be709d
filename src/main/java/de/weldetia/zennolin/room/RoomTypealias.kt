package de.weldetia.zennolin.room

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity

/**
 * Kept only so older references compile; each alias is identical to its API entity type.
 */
@Deprecated("Use API typealias")
typealias User_Room = UserApiEntity

@Deprecated("Use API typealias")
typealias ConversationBaseEntity_Room = ConversationApiEntity

@Deprecated("Use API typealias")
typealias Company_Room = CompanyApiEntity

@Deprecated("User API typealias")
typealias Group_Room = GroupApiEntity

@Deprecated("Use API typealias")
typealias Member_Room = ConversationMemberApiEntity

/**
 * Returns null when the resource holds no value; otherwise the changed entries only.
 */
fun Resource<out ChangeableCollection<*>?>.getRoomEntities(): List<RoomEntity<*>>? = value?.copyChangedData()
/**
 * Same null rule, but returns the collection's new data.
 */
fun Resource<out ChangeableCollection<*>?>.getRoomEntitiesAlt(): List<RoomEntity<*>>? = value?.copyNewData()
/**
 * Same null rule, but returns the collection's old data.
 */
fun Resource<out ChangeableCollection<*>?>.getRoomEntitiesAll(): List<RoomEntity<*>>? = value?.copyOldData()
