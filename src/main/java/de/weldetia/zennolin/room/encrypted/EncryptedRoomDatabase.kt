/*
 * Defines the encrypted Room database: its entity tables, schema version 57, the chain of schema
 * upgrades, and one DAO accessor per table group. The companion object builds the database through
 * the shared base creator. It supplies an SQLCipher open-helper factory keyed with a passphrase
 * that is created once and then kept in settings. It also supplies the hand-written migrations and
 * the hooks run before and after the database is recreated. Every later open must get the same
 * passphrase, because the file on disk is encrypted with it.
 */
package de.weldetia.zennolin.room.encrypted

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import de.weldetia.zennolin.chat.sticker.util.StickerUtils
import de.weldetia.zennolin.file_management.LocalFile
import de.weldetia.zennolin.room.BaseRoomDatabaseCreator
import de.weldetia.zennolin.room.encrypted.daos.BroadcastListDao
import de.weldetia.zennolin.room.encrypted.daos.ChannelDao
import de.weldetia.zennolin.room.encrypted.daos.CompanyDao
import de.weldetia.zennolin.room.encrypted.daos.ConversationDao
import de.weldetia.zennolin.room.encrypted.daos.DaysWithEventsDao
import de.weldetia.zennolin.room.encrypted.daos.EventDao
import de.weldetia.zennolin.room.encrypted.daos.EventFilterDao
import de.weldetia.zennolin.room.encrypted.daos.FileDao
import de.weldetia.zennolin.room.encrypted.daos.FileEncryptionKeyDao
import de.weldetia.zennolin.room.encrypted.daos.FileShareDao
import de.weldetia.zennolin.room.encrypted.daos.InvitationDao
import de.weldetia.zennolin.room.encrypted.daos.LocalFileDao
import de.weldetia.zennolin.room.encrypted.daos.MessageFileRefDao
import de.weldetia.zennolin.room.encrypted.daos.MgInboundGroupSessionDao
import de.weldetia.zennolin.room.encrypted.daos.MgOutboundGroupSessionDao
import de.weldetia.zennolin.room.encrypted.daos.MgSharedSessionDao
import de.weldetia.zennolin.room.encrypted.daos.OlmSessionDao
import de.weldetia.zennolin.room.encrypted.daos.ShareLinkDao
import de.weldetia.zennolin.room.encrypted.daos.StickerDao
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyMap_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyRolesCrossRef
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef
import de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession
import de.weldetia.zennolin.room.encrypted.entities.MgOutboundGroupSession
import de.weldetia.zennolin.room.encrypted.entities.MgSharedSession
import de.weldetia.zennolin.room.encrypted.entities.OlmSession_Room
import de.weldetia.zennolin.room.encrypted.entities.Role_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.users.db.Group_Room
import de.weldetia.zennolin.users.db.UserAttribute_Room
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.users.db.dao.GroupDao
import de.weldetia.zennolin.users.db.dao.UserAttributeDao
import de.weldetia.zennolin.users.db.dao.UserDao
import de.weldetia.zennolin.users.db.dao.UserPublicKeyDao
import de.weldetia.zennolin.users.db.dao.VerifiedPublicKeyDao
import de.weldetia.zennolin.utils.StringUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.Settings

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset

import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * The entity list sets the tables Room creates and checks. Version 57 must match the last `to`
 * value reached by the upgrade steps. Room applies the AutoMigration entries one step at a time,
 * from an older stored version up to 57. Entries with a spec run that spec's extra work after the
 * schema change. Raising the version needs a matching new automatic or hand-written migration, or
 * Room cannot upgrade existing installs.
 */
@Database(
    entities = [Company_Room::class, Role_Room::class, CompanyRolesCrossRef::class, Event_Room::class, Group_Room::class,
        User_Room::class, CompanyMap_Room::class, Invitation_Room::class, Channel_Room::class, Conversation_Room::class,
        DaysWithEvents_Room::class, EventFilter_Room::class, File_Room::class, FileShare_Room::class,
        LocalFile::class, ShareLink_Room::class, Sticker_Room::class, MessageFileRef::class,
        UserAttribute_Room::class, BroadcastList_Room::class,
        VerifiedPublicKey::class,

        MgOutboundGroupSession::class, MgInboundGroupSession::class, OlmSession_Room::class,
        MgSharedSession::class,

        UserPublicKey::class,


        FileEncryptionKey_Room::class,


        ],
    version = 57, exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 27, to = 28, spec = EncryptedRoomDBMigrations.RoomMigrationDeleteFileDimensions::class),
        AutoMigration(from = 28, to = 29),
        AutoMigration(from = 29, to = 30),
        AutoMigration(from = 30, to = 31),
        AutoMigration(from = 31, to = 32),
        AutoMigration(from = 32, to = 33),
        AutoMigration(from = 33, to = 34),
        AutoMigration(from = 34, to = 35),
        AutoMigration(from = 35, to = 36),
        AutoMigration(from = 36, to = 37),
        AutoMigration(from = 37, to = 38),
        AutoMigration(from = 38, to = 39),
        AutoMigration(from = 39, to = 40),
        AutoMigration(from = 40, to = 41),

        AutoMigration(from = 41, to = 42),
        AutoMigration(from = 42, to = 43),
        AutoMigration(from = 43, to = 44),
        AutoMigration(from = 44, to = 45),
        AutoMigration(from = 45, to = 46),

        AutoMigration(from = 46, to = 47, spec = EncryptedRoomDBMigrations.RoomMigrationDelManagerFromCompany::class),
        AutoMigration(from = 47, to = 48),

        AutoMigration(from = 49, to = 50, spec = EncryptedRoomDBMigrations.RoomMigrationFileMetaData::class),
        AutoMigration(from = 50, to = 51),
        AutoMigration(from = 51, to = 52, spec = EncryptedRoomDBMigrations.RoomMigrationMegolmSessionRotation::class),
        AutoMigration(from = 52, to = 53),
        AutoMigration(from = 53, to = 54),
        AutoMigration(from = 54, to = 55),

        AutoMigration(from = 55, to = 56, spec = EncryptedRoomDBMigrations.RoomMigrationDeleteDeviceEncryption::class),
        AutoMigration(
            from = 56,
            to = 57,
            spec = EncryptedRoomDBMigrations.RoomMigrationDeleteCompanySettingMessageTranslation::class
        ),
    ]
)
/**
 * RoomConverters turns field types that SQLite cannot store directly into column values and back,
 * for every entity listed above.
 */
@TypeConverters(RoomConverters::class)
abstract class EncryptedRoomDatabase : RoomDatabase() {

    // Room implements each abstract DAO accessor below. Callers reach every table only through
    // these methods on an opened instance.
    abstract fun userPublicKeyDao(): UserPublicKeyDao

    abstract fun localFileDao(): LocalFileDao

    abstract fun companyDao(): CompanyDao

    abstract fun eventDao(): EventDao

    abstract fun userDao(): UserDao

    abstract fun groupDao(): GroupDao

    abstract fun invitationDao(): InvitationDao

    abstract fun conversationDao(): ConversationDao

    abstract fun daysWithEventsDao(): DaysWithEventsDao

    abstract fun eventFilterDao(): EventFilterDao

    abstract fun fileDao(): FileDao

    abstract fun fileShareDao(): FileShareDao

    abstract fun shareLinkDao(): ShareLinkDao

    abstract fun stickerDao(): StickerDao

    abstract fun messageFileRefDao(): MessageFileRefDao

    abstract fun userAttributeDao(): UserAttributeDao

    abstract fun broadcastListDao(): BroadcastListDao

    abstract fun verifiedPublicKeyDao(): VerifiedPublicKeyDao

    abstract fun channelDao(): ChannelDao

    abstract fun mgInboundGroupSessionDao(): MgInboundGroupSessionDao

    abstract fun mgOutboundGroupSessionDao(): MgOutboundGroupSessionDao

    abstract fun mgSharedSessionDao(): MgSharedSessionDao

    abstract fun olmSessionDao(): OlmSessionDao

    abstract fun fileEncryptionKeyDao(): FileEncryptionKeyDao

    /**
     * Companion object to instantiate the database
     */
    companion object : BaseRoomDatabaseCreator<EncryptedRoomDatabase>(databaseName, EncryptedRoomDatabase::class.java) {

        /**
         * Returns the passphrase that keys the database file. On the first call it creates one,
         * and every later call returns that same value from settings.
         */
        private fun getOrCreatePassphrase(context: Context): ByteArray {
            var passphrase: String? = Settings.getInstance().databaseSettings.get()
            // No passphrase is stored yet, so a 30-character random one is made. It is saved
            // before use, so a restart reopens the file with the same key.
            if (passphrase == null) {
                passphrase = StringUtils.randomAlphanumeric(30)
                Settings.getInstance(context).databaseSettings.set(passphrase)
            }
            // Converted to raw UTF-8 bytes, because SQLCipher takes the key as a byte array.
            return toUtf8Bytes(passphrase)
        }

        /**
         * Returns a factory which builds the database
         * @param context: Context used to read or store the database passphrase
         * @return SupportSQLiteOpenHelper.Factory
         */
        override fun createOpenHelperFactory(context: Context): SupportSQLiteOpenHelper.Factory? {
            // Read or created once per factory, so every connection opened through this factory
            // uses the same key.
            val passphrase = getOrCreatePassphrase(context)
            // The false flag leaves write-ahead logging off, which matches the DELETE journal mode
            // set in postKey.
            return SupportOpenHelperFactory(passphrase, object : SQLiteDatabaseHook {
                // Connection tuning: on-disk journal, in-memory temp store, larger cache, full syncing to disk
                override fun postKey(database: SQLiteConnection) {
                    // The journal is kept on disk and synchronous is set to FULL below, so
                    // writes are flushed to disk and a crash or power loss mid-write can be
                    // rolled back on the next open.
                    database.executeRaw("PRAGMA journal_mode = DELETE", null, null)
                    // A positive cache_size counts pages, not kibibytes, so the cache may grow to
                    // 100000 times the page size per connection.
                    database.executeRaw("PRAGMA cache_size = 100000", null, null)
                    // Temporary tables and indices stay in memory instead of in temporary files.
                    // Synchronous FULL waits for each commit to reach disk before returning.
                    database.executeRaw("PRAGMA temp_store = MEMORY", null, null)
                    database.executeRaw("PRAGMA synchronous = FULL", null, null)
                }

                // Nothing has to run before the key is applied.
                override fun preKey(database: SQLiteConnection) {}
            }, false)
        }

        /**
         * Returns manually defined migrations between two versions
         * @return Array<Migration> all preset versions
         */
        override fun getMigrations(): Array<Migration> {
            // These hand-written migrations are used together with the AutoMigration entries
            // declared on the class, to cover upgrade steps not listed there.
            return EncryptedRoomDBMigrations.getMigrations()
        }

        /**
         * Runs after the database has been rebuilt and only logs that stickers are disabled.
         */
        override fun onAfterRecreate(context: Context) {
            StickerUtils.logStickersDisabled(context)
        }

        /**
         * Runs before the database is rebuilt. It sets a flag saying a migration is needed and
         * resets the stored sticker mapping version to -1. It also clears everything held in
         * TimeStorageRepository, so no state from the old database outlives the rebuild.
         */
        override fun onBeforeRecreate(context: Context) {
            Settings.getInstance().databaseSettings.needsDatabaseMigration = true
            logDebug("Reset sticker mapping version to -1")
            Settings.getInstance().appStatus.stickerMappingVersion = -1
            TimeStorageRepository.clearAll()
        }

        /**
         * Encodes a string as UTF-8 into an array that holds exactly the encoded bytes. Null or
         * empty input gives an empty array. Example: "ab" becomes 2 bytes, and "ä" becomes 2 bytes
         * for 1 character. The buffer's limit is used rather than its backing array, because that
         * array can be longer than the encoded data.
         */
        @Suppress("CharsetObjectCanBeUsed")
        fun toUtf8Bytes(data: String?): ByteArray {
            if (data.isNullOrEmpty()) return ByteArray(0)
            val inputBuffer = CharBuffer.wrap(data)
            val buffers = Charset.forName("UTF-8").encode(inputBuffer)
            val effectiveBytes = ByteArray(buffers.limit())
            buffers.get(effectiveBytes)
            return effectiveBytes
        }
    }
}

/**
 * File name handed to the base creator, under which the encrypted database is stored.
 */
const val databaseName = "roomDatabase"
