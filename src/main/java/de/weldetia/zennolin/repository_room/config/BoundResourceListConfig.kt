/*
 * Describes the list-shaped requests that BoundResource work uses. Each subclass fixes its
 * TimeStorageType, or accepts one where a default is given, and passes its apiRequestParams on as
 * the timeStorageKey. Each nested class has a companion implementing CachedConfig, which holds one
 * lazily created cache shared by every instance of that class; BoundResourceItemConfig also reuses
 * some of these caches. clearCaches finds and empties these caches through reflection, so a new
 * nested class takes part only if its companion implements CachedConfig.
 */
package de.weldetia.zennolin.repository_room.config

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.repository_room.cache.PerpetualCache
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.user.IUser
import kotlin.reflect.full.companionObjectInstance

/**
 * Configuration to be used for [BoundResourceList].
 * Should be used when you want to get back a list of objects.
 *
 */
sealed class BoundResourceListConfig(
    override val callSource: DataHolder.CallSource,
    override val storageType: TimeStorageType,
    override val timeStorageKey: Any = ""
) : BoundResourceConfig {

    /**
     * Configuration for getting a list of [Conversation]s.
     */
    class Conversations(callSource: DataHolder.CallSource, apiRequestParams: Any) : BoundResourceListConfig(callSource, TimeStorageType.CONVERSATION, apiRequestParams) {
        /**
         * The companion holds a single cache for the whole process, which is created the first
         * time cache is read.
         */
        companion object : CachedConfig {
            override val cache: LRUCache<Long, Conversation_Room> by lazy {
                LRUCache<Long, Conversation_Room>()
            }
        }
    }

    /**
     * Configuration for getting a list of [Channel_Room]s.
     */
    class Channels(callSource: DataHolder.CallSource, apiRequestParams: Any = "") : BoundResourceListConfig(callSource, TimeStorageType.CHANNEL, apiRequestParams) {
        companion object : CachedConfig {
            override val cache: LRUCache<Long, Channel_Room> by lazy {
                LRUCache<Long, Channel_Room>()
            }
        }
    }

    /**
     * Configuration for getting a list of [Channel_Room]s of the current user.
     */
    class SubscriptedChannels(callSource: DataHolder.CallSource, apiRequestParams: Any) : BoundResourceListConfig(callSource, TimeStorageType.SUBSCRIPTED_CHANNELS, apiRequestParams) {
        /**
         * This cache is separate from the one in Channels, although both hold Channel_Room by
         * Long, so entries and clearing of one leave the other untouched.
         */
        companion object : CachedConfig {
            override val cache: LRUCache<Long, Channel_Room> by lazy {
                LRUCache<Long, Channel_Room>()
            }
        }
    }

    /**
     * Configuration for getting a list of [IUser]s.
     */
    class Users(callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.USER, apiRequestParams: Any) : BoundResourceListConfig(callSource, type, apiRequestParams) {
        /**
         * Because apiRequestParams has no default and comes after the defaulted type, callers must
         * either pass type in position or name apiRequestParams.
         */
        companion object : CachedConfig {
            override val cache: LRUCache<Long, IUser> by lazy {
                LRUCache<Long, IUser>()
            }
        }
    }

    /**
     * Configuration for getting a list of [Company_Room]s.
     */
    class Companies(callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.COMPANIES, apiRequestParams: Any = "") : BoundResourceListConfig(callSource, type, apiRequestParams) {
        companion object : CachedConfig {
            override val cache: LRUCache<Long, FullCompany> by lazy {
                LRUCache<Long, FullCompany>()
            }
        }
    }

    class UserPublicKeys(callSource: DataHolder.CallSource, type: TimeStorageType = TimeStorageType.USER_PUBLIC_KEYS, apiRequestParams: Any = "") : BoundResourceListConfig(callSource, type, apiRequestParams) {
        companion object : CachedConfig {
            /**
             * The key pairs a Long with a KeyPairType, so the same Long can hold one entry for
             * each key pair type.
             */
            override val cache: LRUCache<Pair<Long, KeyPairType>, UserPublicKey> by lazy {
                LRUCache<Pair<Long, KeyPairType>, UserPublicKey>()
            }
        }
    }

    class Files(callSource: DataHolder.CallSource, apiRequestParams: Any) : BoundResourceListConfig(callSource, TimeStorageType.FILES, apiRequestParams) {

        /**
         * This companion uses PerpetualCache, while every other nested class here uses LRUCache.
         */
        companion object : CachedConfig {
            override val cache: PerpetualCache<Long, File_Room> by lazy {
                PerpetualCache()
            }
        }
    }

    companion object {
        /**
         * Clears the caches of all nested configurations whose companion provides one.
         */
        @JvmStatic
        fun clearCaches() {
            // The class's own Companion and any nested class without a companion give null and are
            // dropped by mapNotNull. Reading cache on a CachedConfig starts its lazy initializer,
            // so clearing can also create caches that were never used. Calling
            // companionObjectInstance needs kotlin-reflect at runtime.
            BoundResourceListConfig::class.nestedClasses
                .mapNotNull { it.companionObjectInstance }
                .forEach { if (it is CachedConfig) it.cache.clear() }
        }
    }
}
