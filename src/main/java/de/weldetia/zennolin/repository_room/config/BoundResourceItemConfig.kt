package de.weldetia.zennolin.repository_room.config

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository_room.cache.Cache
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase
import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin_api.model.user.IUser

/**
 * Configuration to be used for [BoundResource].
 * Should be used when you want to get back a single object.
 *
 */
sealed class BoundResourceItemConfig<ID, ResultType, CacheType>(
    /**
     * The resource it should request.
     */
    val id: ID,

    /**
     * A way to handle interaction with the database, or null if there is none.
     */
    val dao: BaseDao<ResultType>?,

    /**
     * A way to handle interaction with caches, or null if there is none.
     */
    val cache: Cache<ID, CacheType>?,

    override val callSource: DataHolder.CallSource,
    override val storageType: TimeStorageType,
    override val timeStorageKey: Any = ""
) : BoundResourceConfig {

    /**
     * Configuration for getting a full representation of a User_Room by its ID.
     * @param userID the ID of the user to get from the server.
     * @see callSource
     */
    class User(userID: Long, callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.USER) : BoundResourceItemConfig<Long, User_Room, IUser>(
        id = userID,
        dao = EncryptedRoomDatabase.getDatabase().userDao(),
        cache = BoundResourceListConfig.Users.cache,
        callSource = callSource,
        storageType = type,
        timeStorageKey = userID
    )

    /**
     * Configuration for getting the full representation of the current logged in user.
     * @see callSource
     */
    class MyUser(callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.MY_USER) : BoundResourceItemConfig<Long, User_Room, IUser>(
        id = currentUserId,
        dao = EncryptedRoomDatabase.getDatabase().userDao(),
        cache = BoundResourceListConfig.Users.cache,
        callSource = callSource,
        storageType = type,
        timeStorageKey = currentUserId
    )

    /**
     * Configuration for getting a full representation of a [Channel_Room] by its ID.
     * @param id the ID of the channel to get from the server.
     * @see callSource
     */
    class Channel(id: Long, callSource: DataHolder.CallSource) :
        BoundResourceItemConfig<Long, Channel_Room, Channel_Room>(
            id = id,
            dao = EncryptedRoomDatabase.getDatabase().channelDao(),
            cache = BoundResourceListConfig.Channels.cache,
            callSource = callSource,
            storageType = TimeStorageType.CHANNEL,
            timeStorageKey = id
        )

    /**
     * Configuration for getting a [ChatLite] (the base data of a [Chat]) by its ID.
     * @param id the ID of the channel to get from the server.
     * @see callSource
     */
    class ChannelLite(id: Long, callSource: DataHolder.CallSource) :
        BoundResourceItemConfig<Long, ChatLite, ChatLite>(
            id = id,
            dao = null,
            cache = null,
            callSource = callSource,
            storageType = TimeStorageType.CHANNEL,
            timeStorageKey = id
        )


    /**
     * Configuration for getting a [Conversation_Room] by its ID.
     * @param id the ID of the [Conversation] to get from the server.
     * @see callSource
     */
    class Conversation(id: Long, callSource: DataHolder.CallSource) :
        BoundResourceItemConfig<Long, Conversation_Room, Conversation_Room>(
            id = id,
            dao = EncryptedRoomDatabase.getDatabase().conversationDao(),
            cache = BoundResourceListConfig.Conversations.cache,
            callSource = callSource,
            storageType = TimeStorageType.CONVERSATION,
            timeStorageKey = id
        )

    /**
     * Configuration for getting a [Company_Room] by its company id.
     * @param companyID the ID of the company to get from the server.
     * @see callSource
     */
    class Company(companyID: Long, callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.COMPANY) :
        BoundResourceItemConfig<Long, Company_Room, FullCompany>(
            id = companyID,
            dao = EncryptedRoomDatabase.getDatabase().companyDao(),
            cache = BoundResourceListConfig.Companies.cache,
            callSource = callSource,
            storageType = type,
            timeStorageKey = companyID
        )
}
