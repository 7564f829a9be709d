/*
 * Reads and writes rows of the Files table for one RoomDatabase. The init block builds a replacing
 * insert, an ignoring insert, a delete by id, an aborting update and an insert-then-update upsert,
 * plus three shared statements. The write methods, apart from two that hand off to separate
 * callables, run these or a statement built per call between beginTransaction and endTransaction,
 * and mark success only if nothing threw. Reads either run once and release their query in
 * finally, or return a Flow that re-runs on every change to Files. Every full row comes back
 * through __entityCursorConverter.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.Permission
import de.weldetia.zennolin_api.model.enums.Type
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [FileDao] for the `Files` table (schema in EncryptedRoomDatabase_Impl).
 * `id` is generated on insert: an entity with id 0 gets the next free row id.
 */
@Suppress("UNCHECKED_CAST")
public class FileDao_Impl(
  __db: RoomDatabase,
) : FileDao {
  /**
   * Every adapter, shared statement, query and transaction in this class runs against this one
   * database instance.
   */
  internal val __db: RoomDatabase

  /**
   * Replacing insert used by insert, insertAll, insertVarargs and insertCollection, so none of the
   * plainly named insert methods fails on an existing id.
   */
  private val __insertionAdapterOfFile_Room: EntityInsertionAdapter<File_Room>

  /**
   * Ignoring insert, used only by insertOrIgnore and insertOrIgnoreAll.
   */
  private val __insertionAdapterOfFile_Room_1: EntityInsertionAdapter<File_Room>

  /**
   * Deletes by id alone; used by delete and deleteAll.
   */
  private val __deletionAdapterOfFile_Room: EntityDeletionOrUpdateAdapter<File_Room>

  /**
   * UPDATE OR ABORT adapter used by update, updateAll, updateVarargs and updateCollection.
   */
  private val __updateAdapterOfFile_Room: EntityDeletionOrUpdateAdapter<File_Room>

  /**
   * One converter instance is shared by all adapters, the query argument bindings and the cursor
   * mapping, so writes and reads go through the same conversion code.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * Shared statements are compiled once and lent out with acquire. Each caller must hand the
   * statement back with release in a finally block; while one is still held, Room compiles a fresh
   * copy for the next caller instead of reusing it.
   */
  private val __preparedStmtOfDeleteById: FileDeleteByIdStatement

  /**
   * Used by clearKeysByTypeId, which binds typeID first and the converted type second, so the
   * statement's placeholders must come in that order.
   */
  private val __preparedStmtOfClearKeysByTypeId: ResetEncryptionStatusStatement

  /**
   * Used by updateParentByZennolinId, which binds the new parent first and the zennolinID second.
   */
  private val __preparedStmtOfUpdateParentByZennolinId: UpdateParentIdStatement

  /**
   * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert for each
   * entity and, when that fails on a unique or primary key constraint, runs the update for the
   * same entity instead.
   */
  private val __upsertionAdapterOfFile_Room: EntityUpsertionAdapter<File_Room>
  /**
   * Each adapter below is an anonymous class whose createQuery column list and bind indices must
   * stay in step. A column added to File_Room has to be added to all five insert and update SQL
   * strings, their five bind bodies and __entityCursorConverter together.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfFile_Room = object : EntityInsertionAdapter<File_Room>(__db) {
      // nullif(?, 0) turns a bound id of 0 into NULL, and SQLite then fills the key with a fresh
      // row id. Under REPLACE, a row that conflicts is deleted and this one is written in full, so
      // nothing from the old row is merged in.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // The id is bound as a plain Long; the nullif in the SQL, not this code, decides whether
        // it becomes a generated key.
        statement.bindLong(1, entity.id)
        // Nullable fields take the explicit bindNull branch, so a missing value is stored as SQL
        // NULL, and __entityCursorConverter turns it back into null through its isNull check.
        val _tmpZennolinID: Long? = entity.zennolinID
        if (_tmpZennolinID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpZennolinID)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxcUri)
        }
        // name, ext, previewURL, previewBase64, downloadURL and md5 have no null branch here, and
        // __entityCursorConverter reads them back with plain getString.
        statement.bindString(4, entity.name)
        val _tmpThumbnailForID: Long? = entity.thumbnailForID
        if (_tmpThumbnailForID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpThumbnailForID)
        }
        // owner, parentID and typeID are bound as plain Longs. getFoldersRecursive matches
        // parentID against a parent row's zennolinID, so the two columns must hold values from the
        // same id space for that walk to find children.
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parentID)
        statement.bindLong(8, entity.typeID)
        // Booleans become 1 or 0. __entityCursorConverter reads any non-zero value as true.
        val _tmp_0: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp_0.toLong())
        statement.bindString(10, entity.ext)
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewURL)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadURL)
        // clearKeysByTypeIds writes the literal 'unknown' into this column directly, bypassing
        // fileStatusToString, so reading those rows depends on stringToFileStatus handling that
        // text.
        val _tmp_1: String? = __converters.fileStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_1)
        }
        // typeToString also converts the Type arguments of getByFolderType, clearKeysByTypeId,
        // clearKeysByTypeIds, getByParentTypeAndName and getIdsByTypeId, so those queries match
        // the text stored here. getByParentAndType binds its String as given instead.
        val _tmp_2: String? = __converters.typeToString(entity.fileType)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_2)
        }
        // The four dates are stored as the Long from dateToLong but read back with longToApiDate,
        // so the two conversions must agree on what the number means. getUploadedBefore compares
        // uploaded with a raw Long in this same form.
        val _tmp_3: Long? = __converters.dateToLong(entity.dateDeleted)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = __converters.dateToLong(entity.lastDownload)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.uploaded)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.latestFolderContentUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        // The iv is stored as a BLOB and read back with getBlob; a null iv stays NULL.
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpIv)
        }
        // Encryption keys are stored as JSON text. clearKeysByTypeIds resets this column to the
        // literal '[]', an empty JSON array, without calling this converter.
        val _tmp_8: String? = __converters.fileEncryptionKeysToJson(entity.encryptionKeys)
        if (_tmp_8 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = __converters.fileMetadataToString(entity.metaData)
        if (_tmp_9 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_9)
        }
        // Only the permission's raw string is stored, in permission_rawString. On read, the
        // Permission is built from this string alone.
        statement.bindString(26, entity.permission.rawString)
      }
    }
    // Same SQL and binding as the replacing insert except for OR IGNORE. A conflicting entity is
    // skipped and its stored row left as it was, while the other entities in the same call are
    // still inserted.
    this.__insertionAdapterOfFile_Room_1 = object : EntityInsertionAdapter<File_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // With id 0, nullif still yields a new key, so such an entity cannot clash on id; only a
        // set id or another unique column can make it be ignored.
        statement.bindLong(1, entity.id)
        val _tmpZennolinID: Long? = entity.zennolinID
        if (_tmpZennolinID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpZennolinID)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxcUri)
        }
        statement.bindString(4, entity.name)
        val _tmpThumbnailForID: Long? = entity.thumbnailForID
        if (_tmpThumbnailForID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpThumbnailForID)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parentID)
        statement.bindLong(8, entity.typeID)
        val _tmp_0: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp_0.toLong())
        statement.bindString(10, entity.ext)
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewURL)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadURL)
        val _tmp_1: String? = __converters.fileStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_1)
        }
        val _tmp_2: String? = __converters.typeToString(entity.fileType)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.dateDeleted)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = __converters.dateToLong(entity.lastDownload)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.uploaded)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.latestFolderContentUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpIv)
        }
        val _tmp_8: String? = __converters.fileEncryptionKeysToJson(entity.encryptionKeys)
        if (_tmp_8 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = __converters.fileMetadataToString(entity.metaData)
        if (_tmp_9 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_9)
        }
        statement.bindString(26, entity.permission.rawString)
      }
    }
    // Only the id is bound, so every other field of the entity is ignored when deleting.
    // handleMultiple runs this statement once per entity.
    this.__deletionAdapterOfFile_Room = object : EntityDeletionOrUpdateAdapter<File_Room>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `Files` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    // OR ABORT makes a constraint conflict throw. The exception skips setTransactionSuccessful in
    // the calling method, so endTransaction rolls back the whole batch, including entities already
    // updated.
    this.__updateAdapterOfFile_Room = object : EntityDeletionOrUpdateAdapter<File_Room>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Files` SET `id` = ?,`zennolinID` = ?,`mxcUri` = ?,`name` = ?,`thumbnailForID` = ?,`owner` = ?,`parentID` = ?,`typeID` = ?,`isFolder` = ?,`ext` = ?,`timesDownloaded` = ?,`previewURL` = ?,`previewBase64` = ?,`downloadURL` = ?,`status` = ?,`fileType` = ?,`dateDeleted` = ?,`lastDownload` = ?,`uploaded` = ?,`latestFolderContentUpdate` = ?,`md5` = ?,`isEncrypted` = ?,`iv` = ?,`encryptionKeys` = ?,`metaData` = ?,`permission_rawString` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // Index 1 rewrites id with the same value that index 27 uses as the row selector, so the
        // id column keeps its value.
        statement.bindLong(1, entity.id)
        val _tmpZennolinID: Long? = entity.zennolinID
        if (_tmpZennolinID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpZennolinID)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxcUri)
        }
        statement.bindString(4, entity.name)
        val _tmpThumbnailForID: Long? = entity.thumbnailForID
        if (_tmpThumbnailForID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpThumbnailForID)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parentID)
        statement.bindLong(8, entity.typeID)
        val _tmp_0: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp_0.toLong())
        statement.bindString(10, entity.ext)
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewURL)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadURL)
        val _tmp_1: String? = __converters.fileStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_1)
        }
        val _tmp_2: String? = __converters.typeToString(entity.fileType)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.dateDeleted)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = __converters.dateToLong(entity.lastDownload)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.uploaded)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.latestFolderContentUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpIv)
        }
        val _tmp_8: String? = __converters.fileEncryptionKeysToJson(entity.encryptionKeys)
        if (_tmp_8 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = __converters.fileMetadataToString(entity.metaData)
        if (_tmp_9 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_9)
        }
        statement.bindString(26, entity.permission.rawString)
        // Index 27 binds the WHERE id. An entity whose id has no row updates nothing and raises no
        // error.
        statement.bindLong(27, entity.id)
      }
    }
    // The insert half has no conflict clause, and the upsert relies on that: a key collision must
    // raise an exception so that Room switches to the update half. With id 0 the nullif yields a
    // fresh key, so only other unique columns can send such an entity to the update.
    this.__upsertionAdapterOfFile_Room = EntityUpsertionAdapter<File_Room>(object : EntityInsertionAdapter<File_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        statement.bindLong(1, entity.id)
        val _tmpZennolinID: Long? = entity.zennolinID
        if (_tmpZennolinID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpZennolinID)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxcUri)
        }
        statement.bindString(4, entity.name)
        val _tmpThumbnailForID: Long? = entity.thumbnailForID
        if (_tmpThumbnailForID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpThumbnailForID)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parentID)
        statement.bindLong(8, entity.typeID)
        val _tmp_0: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp_0.toLong())
        statement.bindString(10, entity.ext)
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewURL)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadURL)
        val _tmp_1: String? = __converters.fileStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_1)
        }
        val _tmp_2: String? = __converters.typeToString(entity.fileType)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.dateDeleted)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = __converters.dateToLong(entity.lastDownload)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.uploaded)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.latestFolderContentUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpIv)
        }
        val _tmp_8: String? = __converters.fileEncryptionKeysToJson(entity.encryptionKeys)
        if (_tmp_8 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = __converters.fileMetadataToString(entity.metaData)
        if (_tmp_9 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_9)
        }
        statement.bindString(26, entity.permission.rawString)
      }
    }, object : EntityDeletionOrUpdateAdapter<File_Room>(__db) {
      // The update half is a plain UPDATE matched on id, run only for an entity whose insert hit a
      // conflict. For example, an entity with id 12 that already exists fails the insert and is
      // then written over row 12 in full.
      protected override fun createQuery(): String =
          "UPDATE `Files` SET `id` = ?,`zennolinID` = ?,`mxcUri` = ?,`name` = ?,`thumbnailForID` = ?,`owner` = ?,`parentID` = ?,`typeID` = ?,`isFolder` = ?,`ext` = ?,`timesDownloaded` = ?,`previewURL` = ?,`previewBase64` = ?,`downloadURL` = ?,`status` = ?,`fileType` = ?,`dateDeleted` = ?,`lastDownload` = ?,`uploaded` = ?,`latestFolderContentUpdate` = ?,`md5` = ?,`isEncrypted` = ?,`iv` = ?,`encryptionKeys` = ?,`metaData` = ?,`permission_rawString` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        statement.bindLong(1, entity.id)
        val _tmpZennolinID: Long? = entity.zennolinID
        if (_tmpZennolinID == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpZennolinID)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxcUri)
        }
        statement.bindString(4, entity.name)
        val _tmpThumbnailForID: Long? = entity.thumbnailForID
        if (_tmpThumbnailForID == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpThumbnailForID)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parentID)
        statement.bindLong(8, entity.typeID)
        val _tmp_0: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp_0.toLong())
        statement.bindString(10, entity.ext)
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewURL)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadURL)
        val _tmp_1: String? = __converters.fileStatusToString(entity.status)
        if (_tmp_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_1)
        }
        val _tmp_2: String? = __converters.typeToString(entity.fileType)
        if (_tmp_2 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.dateDeleted)
        if (_tmp_3 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = __converters.dateToLong(entity.lastDownload)
        if (_tmp_4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.uploaded)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.latestFolderContentUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
          statement.bindNull(23)
        } else {
          statement.bindBlob(23, _tmpIv)
        }
        val _tmp_8: String? = __converters.fileEncryptionKeysToJson(entity.encryptionKeys)
        if (_tmp_8 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = __converters.fileMetadataToString(entity.metaData)
        if (_tmp_9 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_9)
        }
        statement.bindString(26, entity.permission.rawString)
        statement.bindLong(27, entity.id)
      }
    })
    // The three shared statements are created here, but each compiles its SQL only on its first
    // acquire.
    this.__preparedStmtOfDeleteById = FileDeleteByIdStatement(__db)
    this.__preparedStmtOfClearKeysByTypeId = ResetEncryptionStatusStatement(__db)
    this.__preparedStmtOfUpdateParentByZennolinId = UpdateParentIdStatement(__db)
  }

  /**
   * The true flag makes CoroutinesRoom.execute run the callable on Room's transaction dispatcher.
   * The explicit transaction around the adapter means that if the fourth of five entities throws,
   * the first three are rolled back too.
   */
  public override suspend fun insert(vararg entities: File_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFile_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Unlike upsert, this never creates a missing row; each entity changes only the row whose id it
   * carries.
   */
  public override suspend fun updateAll(entities: Collection<File_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFile_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insert. assertNotSuspendingTransaction is Room's guard against running
   * this blocking call inside a suspending transaction's context, and it runs before the
   * transaction opens.
   */
  public override fun insertVarargs(vararg entities: File_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfFile_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same as insert, for a collection. The replacing adapter overwrites an existing row with the
   * same id rather than failing.
   */
  public override suspend fun insertAll(entities: Collection<File_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFile_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insertAll, with the same guard and transaction as insertVarargs.
   */
  public override fun insertCollection(entities: Collection<File_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfFile_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the ignoring adapter, so entities that clash are dropped silently; an empty vararg still
   * opens and commits an empty transaction.
   */
  public override suspend fun insertOrIgnore(vararg entities: File_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFile_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking update through the aborting adapter; one conflicting entity rolls back every entity
   * in the call.
   */
  public override fun updateVarargs(vararg entities: File_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFile_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking counterpart of updateAll for a collection.
   */
  public override fun updateCollection(entities: Collection<File_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFile_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insertOrIgnore.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<File_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFile_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Both halves of the upsert run inside this one transaction, so any error that is not a key
   * conflict rolls back every entity written earlier in the call.
   */
  public override suspend fun upsertAll(entities: Collection<File_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfFile_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll, with the same transaction and insert-then-update rule.
   */
  public override suspend fun upsert(vararg entities: File_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfFile_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * An entity whose id has no row is skipped without error. handleMultiple returns the number of
   * rows removed, but that count is discarded here.
   */
  public override suspend fun delete(vararg entities: File_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfFile_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of delete.
   */
  public override suspend fun deleteAll(entities: Collection<File_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfFile_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending update through the aborting adapter, like updateAll.
   */
  public override suspend fun update(vararg entities: File_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFile_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the given rows and, level by level, every row whose parentID equals the zennolinID of
   * a row already found. The walk starts from local ids but descends by zennolinID. For example,
   * ids (5) where row 5 has zennolinID 900 yields row 5, its children with parentID 900, and their
   * children in turn.
   */
  public override fun getFoldersRecursive(vararg folderIDs: Long): Flow<List<File_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("WITH ToRemove AS (SELECT * FROM files WHERE id IN (")
    val _inputSize0: Int = folderIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    // UNION ALL keeps duplicates, so a row reachable from two of the start rows appears once for
    // each path.
    _stringBuilder.append(") UNION ALL SELECT t1.* FROM files t1 INNER JOIN ToRemove v ON t1.parentID = v.zennolinID) SELECT * FROM ToRemove")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    // With no ids, the IN list is empty and matches nothing, so the flow emits an empty list.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in folderIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The flow re-runs this callable whenever Room reports a change to Files. The single acquired
    // statement is reused on each run, which is why it is released in finalize and not after the
    // cursor closes.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>> {
      public override fun call(): List<File_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The list is sized from the cursor's row count before the loop reads any row.
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs DeleteFilesRecursiveCallable on Room's transaction dispatcher, passing the ids and this
   * dao.
   */
  public override suspend fun deleteFoldersRecursive(vararg folderIDs: Long): Unit = CoroutinesRoom.execute(__db, true,
      DeleteFilesRecursiveCallable(folderIDs, this))

  /**
   * Deletes every row whose id is not listed. With an empty list, NOT id IN () is true for all
   * rows, so the whole table is emptied; with [3, 4], only rows 3 and 4 remain.
   */
  public override suspend fun deleteExcept(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Files WHERE NOT id IN (")
        val _inputSize0: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize0)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = _inputSize0
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })

  /**
   * Blocking delete of one parent's children except the listed ids. parentFolder is bound first,
   * then each id. For parentFolder 7 and fileIDs [3, 4], the SQL ends in parentID = ? AND NOT id
   * IN (?,?) with arguments 7, 3, 4. An empty list removes every row under parent 7.
   */
  public override fun deleteByParentExcept(parentFolder: Long, fileIDs: List<Long>) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Files WHERE parentID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND NOT id IN (")
    val _inputSize0: Int = fileIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0 + 1
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, parentFolder)
    _argIndex++
    for (_item: Long in fileIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Selects rows that are not folders, belong to the given owner and have a fileType among the
   * given types. The type strings fill indices 1 to n and owner goes at n + 1, so with two types
   * owner is bound at index 3; acquire is given n + 1 so that extra slot exists.
   */
  public override fun getByFolderType(type: Array<Type>, owner: Long): Flow<List<File_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE fileType IN (")
    val _inputSize0: Int = type.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(") AND isFolder = 0 AND owner = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0 + 1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Type in type) {
      _statement.bindString(_argIndex, __converters.typeToString(_item))
      _argIndex++
    }
    _statement.bindLong(_argIndex, owner)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>> {
      public override fun call(): List<File_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A one-shot read, so the cursor and the pooled statement are both released in finally. No
   * matching thumbnail gives an empty list, never null.
   */
  public override suspend fun getThumbnailsFor(fileID: Long): List<File_Room>? {
    val _sql: String = "SELECT * FROM Files WHERE thumbnailForID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The cancellation signal lets coroutine cancellation interrupt the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * type is bound as the raw string, not through typeToString, so callers must pass the exact text
   * stored in fileType.
   */
  public override fun getByParentAndType(folderID: Long, type: String, typeID: Long): Flow<List<File_Room>> {
    val _sql: String = "SELECT * FROM Files WHERE parentID = ? AND fileType = ? AND typeID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, folderID)
    _argIndex++
    _statement.bindString(_argIndex, type)
    _argIndex++
    _statement.bindLong(_argIndex, typeID)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>> {
      public override fun call(): List<File_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The shared statement is taken before the transaction and handed back in the outer finally, so
   * it returns to the pool even when the update or endTransaction throws.
   */
  public override fun clearKeysByTypeId(typeID: Long, type: Type) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfClearKeysByTypeId.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, typeID)
    _argIndex++
    _stmt.bindString(_argIndex, __converters.typeToString(type))
    _argIndex++
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfClearKeysByTypeId.release(_stmt)
    }
  }

  /**
   * Resets encryptionKeys to '[]' and status to 'unknown' for every row of the given type whose
   * typeID is listed. Both literals are written straight into the SQL and bypass RoomConverters.
   * With typeIDs [10, 11], the arguments are 10, 11 and then the converted type. An empty
   * collection changes nothing.
   */
  public override fun clearKeysByTypeIds(typeIDs: Collection<Long>, type: Type) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("UPDATE Files SET encryptionKeys = '[]', status = 'unknown' WHERE typeID IN (")
    val _inputSize0: Int = typeIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(") AND fileType = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0 + 1
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in typeIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    _stmt.bindString(_argIndex, __converters.typeToString(type))
    _argIndex++
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads at most one row: moveToFirst takes the first match, and a missing id yields null.
   */
  public override suspend fun fetchById(fileID: Long): File_Room? {
    val _sql: String = "SELECT * FROM Files WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Row order follows SQLite's scan, not the order of fileIDs, and an id given twice still yields
   * its row once.
   */
  public override suspend fun fetchByIds(vararg fileIDs: Long): List<File_Room>? {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE id IN (")
    val _inputSize0: Int = fileIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in fileIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking counterpart of fetchById. The guard runs after binding but before the cursor is
   * opened.
   */
  public override fun findById(fileID: Long): File_Room? {
    val _sql: String = "SELECT * FROM Files WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: File_Room?
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Blocking; an empty fileIDs gives IN () and returns an empty list.
   */
  public override fun getByIds(vararg fileIDs: Long): List<File_Room> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE id IN (")
    val _inputSize0: Int = fileIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in fileIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor))
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Matches on the zennolinID column rather than the local id, so rows with a NULL zennolinID
   * never match.
   */
  public override suspend fun getByZennolinIds(vararg zennolinID: Long): List<File_Room> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE zennolinID IN (")
    val _inputSize0: Int = zennolinID.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in zennolinID) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<File_Room>> {
      public override fun call(): List<File_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Reads column 0, the only one selected, so the result holds local ids. A zennolinID with no row
   * adds nothing, so the result can be shorter than the input and need not follow its order.
   */
  public override fun getIdsByZennolinIds(vararg zennolinIDs: Long): List<Long> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT id FROM Files WHERE zennolinID IN (")
    val _inputSize0: Int = zennolinIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in zennolinIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: MutableList<Long> = ArrayList<Long>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getLong(0))
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * If several rows share a zennolinID, the first row SQLite returns decides the result; no row
   * gives null.
   */
  public override suspend fun getIdByZennolinId(scFileID: Long): Long? {
    val _sql: String = "SELECT id FROM Files WHERE zennolinID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, scFileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            _result = if (_cursor.isNull(0)) null else _cursor.getLong(0)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns null both when no row has this id and when the row's zennolinID is NULL, so callers
   * cannot tell the two cases apart.
   */
  public override suspend fun getZennolinIdById(fileID: Long): Long? {
    val _sql: String = "SELECT zennolinID FROM Files WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            _result = if (_cursor.isNull(0)) null else _cursor.getLong(0)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The adapters always bind parentID as a Long, so a null result here comes from there being no
   * row with this id.
   */
  public override suspend fun getParentIdById(fileID: Long): Long? {
    val _sql: String = "SELECT parentID FROM Files WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            _result = if (_cursor.isNull(0)) null else _cursor.getLong(0)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks the row up by zennolinID and returns the parentID of the first match, or null if there
   * is none.
   */
  public override suspend fun getParentIdByZennolinId(scFileID: Long): Long? {
    val _sql: String = "SELECT parentID FROM Files WHERE zennolinID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, scFileID)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            _result = if (_cursor.isNull(0)) null else _cursor.getLong(0)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the whole table again after every change to Files, so each emission costs a full scan
   * and one conversion per row.
   */
  public override fun getAllFiles(): Flow<List<File_Room>?> {
    val _sql: String = "SELECT * FROM Files"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    var _argIndex: Int = 1
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * If several rows share this mxcUri, the first one returned is emitted; none gives null.
   */
  public override fun getByMxcUri(mxcUri: String): Flow<File_Room?> {
    val _sql: String = "SELECT * FROM Files WHERE mxcUri = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, mxcUri)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Each uri is bound in array order. As with the other IN queries, an empty array yields an empty
   * list.
   */
  public override suspend fun fetchByMxcUris(mxcUris: Array<String>): List<File_Room>? {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE mxcUri IN (")
    val _inputSize0: Int = mxcUris.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in mxcUris) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * One-shot form of getByMxcUri that releases its statement after the single read.
   */
  public override suspend fun fetchByMxcUri(mxcUri: String): File_Room? {
    val _sql: String = "SELECT * FROM Files WHERE mxcUri = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, mxcUri)
    _argIndex++
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Observed form of getByZennolinIds; its bound statement lives as long as the flow's callable.
   */
  public override fun observeByZennolinIds(vararg zennolinIDs: Long): Flow<List<File_Room>?> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE zennolinID IN (")
    val _inputSize0: Int = zennolinIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in zennolinIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeByZennolinId(zennolinID: Long): Flow<File_Room?> {
    val _sql: String = "SELECT * FROM Files WHERE zennolinID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, zennolinID)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Observed form of fetchByIds, emitting again after each change to Files.
   */
  public override fun observeByIds(vararg fileIDs: Long): Flow<List<File_Room>?> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE id IN (")
    val _inputSize0: Int = fileIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in fileIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns only the direct children of the given parent values; unlike getFoldersRecursive, it
   * does not descend further.
   */
  public override fun observeByParentIds(vararg parentIDs: Long): Flow<List<File_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Files WHERE parentID IN (")
    val _inputSize0: Int = parentIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in parentIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>> {
      public override fun call(): List<File_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits null while no row has this id and the row once it appears, since every Files change
   * re-runs the query.
   */
  public override fun observeById(fileID: Long): Flow<File_Room?> {
    val _sql: String = "SELECT * FROM Files WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Deleting an id that has no row commits an empty change without error. The shared statement is
   * handed back in the outer finally.
   */
  public override suspend fun deleteById(fileID: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fileID)
        _argIndex++
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt)
        }
      }
    })

  /**
   * Runs FileDeleteByIdsCallable on Room's transaction dispatcher with the given ids and this dao.
   */
  public override suspend fun deleteByIds(vararg fileIDs: Long): Unit = CoroutinesRoom.execute(__db, true,
      FileDeleteByIdsCallable(fileIDs, this))

  /**
   * Direct children of one parent, re-emitted after each change to Files.
   */
  public override fun getByParentId(parent: Long): Flow<List<File_Room>?> {
    val _sql: String = "SELECT * FROM Files WHERE parentID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, parent)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The four arguments are bound in WHERE order: parent, converted type, typeID, then filename.
   * The first matching row is emitted, or null when there is none.
   */
  public override fun getByParentTypeAndName(parentFolderID: Long, type: Type, fileTypeID: Long, filename: String): Flow<File_Room?> {
    val _sql: String = "SELECT * FROM Files WHERE parentID = ? AND fileType = ? AND typeID = ? AND name = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, parentFolderID)
    _argIndex++
    _statement.bindString(_argIndex, __converters.typeToString(type))
    _argIndex++
    _statement.bindLong(_argIndex, fileTypeID)
    _argIndex++
    _statement.bindString(_argIndex, filename)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<File_Room?> {
      public override fun call(): File_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: File_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the local ids, read from column 0, of all rows with the given typeID and converted type.
   */
  public override fun getIdsByTypeId(typeID: Long, type: Type): Flow<List<Long>?> {
    val _sql: String = "SELECT id FROM Files WHERE typeID = ? AND fileType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, typeID)
    _argIndex++
    _statement.bindString(_argIndex, __converters.typeToString(type))
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<Long>?> {
      public override fun call(): List<Long>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Long> = ArrayList<Long>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sets parentID on rows with the given zennolinID. parent is bound at index 1 and scFileID at 2,
   * so the shared statement's SQL must take the new parent first.
   */
  public override fun updateParentByZennolinId(scFileID: Long, parent: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateParentByZennolinId.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, parent)
    _argIndex++
    _stmt.bindLong(_argIndex, scFileID)
    _argIndex++
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateParentByZennolinId.release(_stmt)
    }
  }

  /**
   * uploaded < ? compares against the Long that dateToLong stored, so the argument must be in that
   * same unit. Rows with a NULL uploaded never match, and folders are left out by isFolder = 0.
   */
  public override fun getUploadedBefore(uploaded: Long): Flow<List<File_Room>?> {
    val _sql: String = "SELECT * FROM Files WHERE uploaded < ? AND isFolder = 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, uploaded)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Files"), object : Callable<List<File_Room>?> {
      public override fun call(): List<File_Room>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<File_Room> = ArrayList<File_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public fun getDatabase(): RoomDatabase = __db

  /**
   * Maps the current cursor row to a File_Room. Column positions are looked up by name on each
   * call, so this works for any SELECT * over Files but throws for a cursor that lacks any of the
   * 26 columns, such as the id-only queries.
   */
  private fun __entityCursorConverter(_cursor: Cursor): File_Room {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
    val _cursorIndexOfZennolinID: Int = getColumnIndexOrThrow(_cursor, "zennolinID")
    val _cursorIndexOfMxcUri: Int = getColumnIndexOrThrow(_cursor, "mxcUri")
    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
    val _cursorIndexOfThumbnailForID: Int = getColumnIndexOrThrow(_cursor, "thumbnailForID")
    val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
    val _cursorIndexOfParentID: Int = getColumnIndexOrThrow(_cursor, "parentID")
    val _cursorIndexOfTypeID: Int = getColumnIndexOrThrow(_cursor, "typeID")
    val _cursorIndexOfIsFolder: Int = getColumnIndexOrThrow(_cursor, "isFolder")
    val _cursorIndexOfExt: Int = getColumnIndexOrThrow(_cursor, "ext")
    val _cursorIndexOfTimesDownloaded: Int = getColumnIndexOrThrow(_cursor, "timesDownloaded")
    val _cursorIndexOfPreviewURL: Int = getColumnIndexOrThrow(_cursor, "previewURL")
    val _cursorIndexOfPreviewBase64: Int = getColumnIndexOrThrow(_cursor, "previewBase64")
    val _cursorIndexOfDownloadURL: Int = getColumnIndexOrThrow(_cursor, "downloadURL")
    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
    val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
    val _cursorIndexOfDateDeleted: Int = getColumnIndexOrThrow(_cursor, "dateDeleted")
    val _cursorIndexOfLastDownload: Int = getColumnIndexOrThrow(_cursor, "lastDownload")
    val _cursorIndexOfUploaded: Int = getColumnIndexOrThrow(_cursor, "uploaded")
    val _cursorIndexOfLatestFolderContentUpdate: Int = getColumnIndexOrThrow(_cursor, "latestFolderContentUpdate")
    val _cursorIndexOfMd5: Int = getColumnIndexOrThrow(_cursor, "md5")
    val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
    val _cursorIndexOfIv: Int = getColumnIndexOrThrow(_cursor, "iv")
    val _cursorIndexOfEncryptionKeys: Int = getColumnIndexOrThrow(_cursor, "encryptionKeys")
    val _cursorIndexOfMetaData: Int = getColumnIndexOrThrow(_cursor, "metaData")
    val _cursorIndexOfRawString: Int = getColumnIndexOrThrow(_cursor, "permission_rawString")
    val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
    // Nullable columns are checked with isNull first, since getLong on a NULL could not be told
    // apart from a stored 0.
    val _tmpZennolinID: Long? = if (_cursor.isNull(_cursorIndexOfZennolinID)) null else _cursor.getLong(_cursorIndexOfZennolinID)
    val _tmpMxcUri: String? = if (_cursor.isNull(_cursorIndexOfMxcUri)) null else _cursor.getString(_cursorIndexOfMxcUri)
    val _tmpName: String = _cursor.getString(_cursorIndexOfName)
    val _tmpThumbnailForID: Long? = if (_cursor.isNull(_cursorIndexOfThumbnailForID)) null else _cursor.getLong(_cursorIndexOfThumbnailForID)
    val _tmpOwner: Long = _cursor.getLong(_cursorIndexOfOwner)
    val _tmpParentID: Long = _cursor.getLong(_cursorIndexOfParentID)
    val _tmpTypeID: Long = _cursor.getLong(_cursorIndexOfTypeID)
    // Any non-zero value reads as true, matching the 1 or 0 the adapters write.
    val _tmpIsFolder: Boolean = _cursor.getInt(_cursorIndexOfIsFolder) != 0
    val _tmpExt: String = _cursor.getString(_cursorIndexOfExt)
    val _tmpTimesDownloaded: Long = _cursor.getLong(_cursorIndexOfTimesDownloaded)
    val _tmpPreviewURL: String = _cursor.getString(_cursorIndexOfPreviewURL)
    val _tmpPreviewBase64: String = _cursor.getString(_cursorIndexOfPreviewBase64)
    val _tmpDownloadURL: String = _cursor.getString(_cursorIndexOfDownloadURL)
    // Each converter receives null for a NULL column and decides the resulting value itself.
    val _tmpStatus = __converters.stringToFileStatus(if (_cursor.isNull(_cursorIndexOfStatus)) null else _cursor.getString(_cursorIndexOfStatus))
    val _tmpFileType = __converters.stringToType(if (_cursor.isNull(_cursorIndexOfFileType)) null else _cursor.getString(_cursorIndexOfFileType))
    val _tmpDateDeleted = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfDateDeleted)) null else _cursor.getLong(_cursorIndexOfDateDeleted))
    val _tmpLastDownload = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfLastDownload)) null else _cursor.getLong(_cursorIndexOfLastDownload))
    val _tmpUploaded = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfUploaded)) null else _cursor.getLong(_cursorIndexOfUploaded))
    val _tmpLatestFolderContentUpdate = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfLatestFolderContentUpdate)) null else _cursor.getLong(_cursorIndexOfLatestFolderContentUpdate))
    val _tmpMd5: String = _cursor.getString(_cursorIndexOfMd5)
    val _tmpIsEncrypted: Boolean = _cursor.getInt(_cursorIndexOfIsEncrypted) != 0
    val _tmpIv: ByteArray? = if (_cursor.isNull(_cursorIndexOfIv)) null else _cursor.getBlob(_cursorIndexOfIv)
    val _tmpEncryptionKeys = __converters.stringToFileEncryptionKeys(if (_cursor.isNull(_cursorIndexOfEncryptionKeys)) null else _cursor.getString(_cursorIndexOfEncryptionKeys))
    val _tmpMetaData = __converters.stringToFileMetadata(if (_cursor.isNull(_cursorIndexOfMetaData)) null else _cursor.getString(_cursorIndexOfMetaData))
    val _tmpRawString: String = _cursor.getString(_cursorIndexOfRawString)
    // Arguments are passed by name, so the order of File_Room's constructor parameters does not
    // matter here.
    return File_Room(id = _tmpId,
        zennolinID = _tmpZennolinID,
        mxcUri = _tmpMxcUri,
        name = _tmpName,
        thumbnailForID = _tmpThumbnailForID,
        owner = _tmpOwner,
        parentID = _tmpParentID,
        typeID = _tmpTypeID,
        isFolder = _tmpIsFolder,
        ext = _tmpExt,
        timesDownloaded = _tmpTimesDownloaded,
        previewURL = _tmpPreviewURL,
        previewBase64 = _tmpPreviewBase64,
        downloadURL = _tmpDownloadURL,
        status = _tmpStatus,
        fileType = _tmpFileType,
        dateDeleted = _tmpDateDeleted,
        lastDownload = _tmpLastDownload,
        uploaded = _tmpUploaded,
        latestFolderContentUpdate = _tmpLatestFolderContentUpdate,
        md5 = _tmpMd5,
        isEncrypted = _tmpIsEncrypted,
        iv = _tmpIv,
        encryptionKeys = _tmpEncryptionKeys,
        metaData = _tmpMetaData,
        permission = Permission(_tmpRawString))
  }

  /**
   * RoomConverters is created inside the dao, so no converter instances have to be supplied to
   * Room from outside.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
