/*
 * Holds the schema history of the encrypted Room database: version constants, hand-written
 * Migration steps and AutoMigrationSpec classes. getMigrations builds one Migration per version
 * pair, and each lambda hands the open SupportSQLiteDatabase to a private helper that issues raw
 * SQL. Room then chains these entries by start and end version to reach its target. Most helpers
 * do one of three things: add a column with a default, create a new table, or drop a table and
 * recreate it empty. The nested spec classes carry only annotations that tell Room which columns
 * an auto-migration removes or renames.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.DeleteColumn
import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.weldetia.zennolin.extensions.createMigration

/**
 * Stateless singleton: every value is either a compile-time constant or built fresh inside
 * getMigrations, so callers can use it from any thread without setup.
 */
object EncryptedRoomDBMigrations {
    /**
     * Schema versions as plain Ints. Raising the schema means adding a constant here and pointing
     * LATEST_VERSION at it.
     */
    const val VERSION_31 = 31
    const val VERSION_32 = 32
    const val VERSION_33 = 33
    const val VERSION_34 = 34
    const val VERSION_35 = 35
    const val VERSION_36 = 36
    const val VERSION_37 = 37
    const val VERSION_38 = 38
    const val VERSION_39 = 39
    const val VERSION_40 = 40
    const val VERSION_41 = 41
    const val VERSION_42 = 42
    const val VERSION_43 = 43
    const val VERSION_44 = 44
    const val VERSION_45 = 45
    const val VERSION_46 = 46
    const val VERSION_47 = 47
    const val VERSION_48 = 48
    const val VERSION_49 = 49
    const val VERSION_50 = 50
    const val VERSION_51 = 51
    const val VERSION_52 = 52
    const val VERSION_53 = 53
    const val VERSION_54 = 54
    const val VERSION_55 = 55
    const val VERSION_56 = 56
    const val VERSION_57 = 57
    /**
     * Aliases the highest constant, 57, and serves as the default for the `to` parameter of
     * getMigrations.
     */
    const val LATEST_VERSION = VERSION_57
    /**
     * Older versions, 8 to 30, are declared after LATEST_VERSION. Their position in the object has
     * no effect, since each is an independent compile-time constant.
     */
    const val VERSION_8 = 8
    const val VERSION_9 = 9
    const val VERSION_10 = 10
    const val VERSION_11 = 11
    const val VERSION_12 = 12
    const val VERSION_13 = 13
    const val VERSION_14 = 14
    const val VERSION_15 = 15
    const val VERSION_16 = 16
    const val VERSION_17 = 17
    const val VERSION_18 = 18
    const val VERSION_19 = 19
    const val VERSION_20 = 20
    const val VERSION_21 = 21
    const val VERSION_22 = 22
    const val VERSION_23 = 23
    const val VERSION_24 = 24
    const val VERSION_25 = 25
    const val VERSION_26 = 26
    const val VERSION_27 = 27
    const val VERSION_28 = 28
    const val VERSION_29 = 29
    const val VERSION_30 = 30

    // Returns all manual migrations; the version range is not applied as a filter
    fun getMigrations(
        from: Int = 6,
        to: Int = LATEST_VERSION
    ): Array<Migration> {
        // Room keys migrations by start and end version, so the order of the += calls below does
        // not decide which one runs first.
        val migrations = mutableListOf<Migration>()

        // Starts at a literal 7. Among the migrations leaving the current version, Room picks the
        // one reaching furthest toward the target, so a database at 7 jumps straight to 9. It only
        // gets deletedMemberCount added and never passes through 8.
        migrations += createMigration(7, VERSION_9) { database ->
            addDeletedMemberCountColumn(database)
        }

        // Only a database already at version 8 takes this FileShare rebuild. It shares its end
        // version with the 7→9 entry but not its start, so both entries coexist.
        migrations += createMigration(VERSION_8, VERSION_9) { database ->
            backupAndRebuildFileShare(database)
        }

        //add Table sticker

        migrations += createMigration(VERSION_9, VERSION_10) { database ->
            createStickerTable(database)
        }

        // Recreates Users with a new column set. No existing user rows are carried into the new
        // table.
        migrations += createMigration(VERSION_10, VERSION_11) { database ->
            //Building a new user table again
            recreateUsersTableSimplified(database)
        }

        // Adds a table only; no existing table is touched.
        migrations += createMigration(VERSION_11, VERSION_12) { database ->
            createLocalFilesTable(database)
        }

        // Skips 13. A database at 12 gets createdUserCount in one step, while one at 13 uses the
        // next entry, which also drops TimeStorage. Each database takes only one of the two paths,
        // so the column is added exactly once.
        migrations += createMigration(VERSION_12, VERSION_14) { database ->
            //need to build a column createdUserCount in COMPANIES table
            val addUserCountColumn =
                "ALTER TABLE `COMPANIES` ADD COLUMN `createdUserCount` INTEGER NOT NULL DEFAULT -1"
            // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given. Every
            // COMPANIES row present before the upgrade therefore reads createdUserCount = -1
            // afterwards.
            executeAddCreatedUserCountColumn(addUserCountColumn, database)
        }

        // Builds the same ALTER statement as the 12→14 entry, then runs it after the TimeStorage
        // drop.
        migrations += createMigration(VERSION_13, VERSION_14) { database ->
            //need to build a column createdUserCount in COMPANIES table
            val addUserCountColumn =
                "ALTER TABLE `COMPANIES` ADD COLUMN `createdUserCount` INTEGER NOT NULL DEFAULT -1"

            //Drop timestorage entity and add createdUserCount column
            dropTimeStorageAndAddCreatedUserCount(
                addUserCountColumn,
                database
            )
        }

        // SHARES is dropped and ShareLink is created empty, so no share rows survive this step.
        migrations += createMigration(VERSION_14, VERSION_15) { database ->
            //Adding new shareLink table, removing shares table
            recreateShareLinkTable(database)
        }

        // Adds a link table between messages and files; existing tables are unchanged.
        migrations += createMigration(VERSION_15, VERSION_16) { database ->
            createMessageFileRefTable(database)
        }

        // The SQL is built here and run verbatim by the helper.
        migrations += createMigration(VERSION_16, VERSION_17) { database ->
            val addAllowsVoipCallsColumn =
                "ALTER TABLE `USERS` ADD COLUMN `allowsVoipCalls` INTEGER NOT NULL DEFAULT -1"
            // After this step, existing users read allowsVoipCalls = -1 until the app rewrites
            // them.
            addAllowsVoipCallsColumn(addAllowsVoipCallsColumn, database)
        }

        // Both chat tables come out of this step empty.
        migrations += createMigration(VERSION_17, VERSION_18) { database ->
            recreateConversationsAndChannels(database)
        }

        // Creates UserAttributes; existing tables are untouched.
        migrations += createMigration(VERSION_18, VERSION_19) { database ->
            createUserAttributesTable(database)
        }

        // Adds a single defaulted column to COMPANIES.
        migrations += createMigration(VERSION_19, VERSION_20) { database ->
            addUserCanLeaveColumn(database)
        }

        // Adds three nullable COMPANIES columns with no default.
        migrations += createMigration(VERSION_20, VERSION_21) { database ->
            addCompanyMembershipColumns(database)
        }

        // Recreates Users empty, adding allowsVoipCalls to the new schema.
        migrations += createMigration(VERSION_21, VERSION_22) { database ->
            recreateUsersTable(database)
        }

        // Replaces COMPANIES, ROLES and the maps table, and creates a company-role link table.
        // None of these keep their rows.
        migrations += createMigration(VERSION_22, VERSION_23) { database ->
            recreateCompaniesAndRolesTables(database)
        }

        // Rebuilds FileShare empty, with channelType now NOT NULL.
        migrations += createMigration(VERSION_23, VERSION_24) { database ->
            recreateFileShareTable(database)
        }

        // Gives both chat tables a defaulted counter column.
        migrations += createMigration(VERSION_24, VERSION_25) { database ->
            addMembersWithoutKeysCountColumns(database)
        }

        // Creates BroadcastList from scratch.
        migrations += createMigration(VERSION_25, VERSION_26) { database ->
            createBroadcastListTable(database)
        }

        // Renames several tables by recreating them with new casing and columns. All rows in these
        // tables are discarded.
        migrations += createMigration(VERSION_26, VERSION_27) { database ->
            recreateRolesUsersCompaniesTables(database)
        }

        // A later entry with the same start and end would replace this one in Room's container.
        // Here 48→49 is the only pair ending at 49.
        migrations += createMigration(VERSION_48, VERSION_49) { database -> createFileEncryptionKeysAndRebuildFiles(database) }

        // A fresh list and fresh Migration objects are built on every call, so the returned array
        // is never shared between callers.
        return migrations.toTypedArray()
    }

    /**
     * The column is NOT NULL, so SQLite needs the -1 default to fill every existing company row.
     */
    private fun addUserCanLeaveColumn(database: SupportSQLiteDatabase) {
        //Now we can and have to add the column
        database.execSQL("ALTER TABLE `COMPANIES` ADD COLUMN `userCanLeave` INTEGER NOT NULL DEFAULT -1")
    }

    /**
     * These three columns are nullable with no default, so every existing company row reads NULL
     * in each of them after the upgrade.
     */
    private fun addCompanyMembershipColumns(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `COMPANIES` ADD COLUMN `isMember` INTEGER")
        database.execSQL("ALTER TABLE `COMPANIES` ADD COLUMN `isAdmin` INTEGER")
        database.execSQL("ALTER TABLE `COMPANIES` ADD COLUMN `isReadOnlyAdmin` INTEGER")
    }

    /**
     * The composite key allows one row per (companyID, companyUserAttributeID, userID). Inserting
     * the same triple twice violates the primary key.
     */
    private fun createUserAttributesTable(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the step finish without error when UserAttributes is already present.
        // In that case the existing table keeps whatever schema it has.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `UserAttributes` (" +
                    "`companyID` INTEGER NOT NULL, " +
                    "`companyUserAttributeID` INTEGER NOT NULL, " +
                    "`userID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`value` TEXT NOT NULL, " +
                    "`isVisible` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`companyID`, `companyUserAttributeID`, `userID`)" +
                    ")"
        )
    }

    /**
     * Lists the 13 manager_* columns of Companies, all of which exist in the table built by the
     * 26→27 step. During the auto-migration that names this spec, Room rebuilds Companies without
     * these columns and copies the remaining columns' data.
     */
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "Companies", columnName = "manager_id"),
        DeleteColumn(tableName = "Companies", columnName = "manager_notifications"),
        DeleteColumn(tableName = "Companies", columnName = "manager_language"),
        DeleteColumn(tableName = "Companies", columnName = "manager_quota"),
        DeleteColumn(tableName = "Companies", columnName = "manager_firstName"),
        DeleteColumn(tableName = "Companies", columnName = "manager_lastName"),
        DeleteColumn(tableName = "Companies", columnName = "manager_socketID"),
        DeleteColumn(tableName = "Companies", columnName = "manager_email"),
        DeleteColumn(tableName = "Companies", columnName = "manager_image"),
        DeleteColumn(tableName = "Companies", columnName = "manager_emailValidated"),
        DeleteColumn(tableName = "Companies", columnName = "manager_active"),
        DeleteColumn(tableName = "Companies", columnName = "manager_deleted"),
        DeleteColumn(tableName = "Companies", columnName = "manager_lastLogin")
    )
    class RoomMigrationDelManagerFromCompany : AutoMigrationSpec

    /**
     * Removes seven metadata columns from Files. All seven are present in the table built by the
     * 48→49 step.
     */
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "Files", columnName = "mime"),
        DeleteColumn(tableName = "Files", columnName = "dimensions_height"),
        DeleteColumn(tableName = "Files", columnName = "dimensions_width"),
        DeleteColumn(tableName = "Files", columnName = "fileSize_kb"),
        DeleteColumn(tableName = "Files", columnName = "fileSize_byte"),
        DeleteColumn(tableName = "Files", columnName = "fileSize_value"),
        DeleteColumn(tableName = "Files", columnName = "fileSize_unit")
    )
    /**
     * Has no body: Room reads only the annotations when it generates the auto-migration.
     */
    class RoomMigrationFileMetaData : AutoMigrationSpec

    /**
     * The single-column form of the annotation; one column needs no Entries wrapper.
     */
    @DeleteColumn(tableName = "Companies", columnName = "settingstranslateMessagesEnabled")
    class RoomMigrationDeleteCompanySettingMessageTranslation : AutoMigrationSpec

    /**
     * Renames three MgSharedSessions columns. Room copies each value into the column under its new
     * name rather than dropping it, so session rows keep their data.
     */
    @RenameColumn.Entries(
        RenameColumn(tableName = "MgSharedSessions", fromColumnName = "userID", toColumnName = "mxUserID"),
        RenameColumn(tableName = "MgSharedSessions", fromColumnName = "deviceID", toColumnName = "mxDeviceID"),
        RenameColumn(
            tableName = "MgSharedSessions",
            fromColumnName = "deviceIdentityKey",
            toColumnName = "mxDeviceIdentityKey"
        )
    )
    /**
     * Its name is only a label for the auto-migration that references it; the renames above are
     * its whole effect.
     */
    class RoomMigrationMegolmSessionRotation : AutoMigrationSpec

    /**
     * settingsdevice_encryption is one of the settings columns in the Companies table created by
     * the 26→27 step.
     */
    @DeleteColumn(tableName = "Companies", columnName = "settingsdevice_encryption")
    class RoomMigrationDeleteDeviceEncryption : AutoMigrationSpec

    /**
     * Drops two more dimension columns from Files in a separate auto-migration step.
     */
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "Files", columnName = "dimensions_id"),
        DeleteColumn(tableName = "Files", columnName = "dimensions_changeDate")
    )
    /**
     * Works like the other specs: Room rebuilds Files without the listed columns and keeps the
     * rest.
     */
    class RoomMigrationDeleteFileDimensions : AutoMigrationSpec

    //From version 48 to 49
    private fun createFileEncryptionKeysAndRebuildFiles(database: SupportSQLiteDatabase) {
        // FileEncryptionKeys is created empty; no key rows are copied in here. Its unique fileID
        // index, created next, allows at most one key row per fileID.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FileEncryptionKeys` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`key` TEXT NOT NULL, " +
                    "`fileID` INTEGER NOT NULL" +
                    ")"
        )

        // Create Unique Index
        database.execSQL(
            "CREATE UNIQUE INDEX index_FileEncryptionKeys_fileID " +
                    "ON FileEncryptionKeys (fileID ASC)"
        )

        // ---- Change to new Files table

        val oldFileTableName = "FILES"
        // SQLite compares table names case-insensitively, so FILES and Files refer to the same
        // table. That is why the later DROP TABLE Files removes the table read from as FILES.
        val newFileTableName = "Files"
        // Data goes through a temporary table because SQLite cannot change a primary key or add
        // AUTOINCREMENT in place. Since the INSERT supplies ids explicitly, the AUTOINCREMENT
        // counter rises to the largest copied id: if the highest file_id was 512, the next row
        // inserted without an id gets 513.
        val tempNewFileTableName = "Files_new"

        // The new id is the local AUTOINCREMENT key. zennolinID and mxcUri are nullable, so a file
        // may carry either external identifier or none.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `$tempNewFileTableName` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`zennolinID` INTEGER DEFAULT NULL, " +
                    "`mxcUri` TEXT DEFAULT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`owner` INTEGER NOT NULL, " +
                    "`parentID` INTEGER NOT NULL, " +
                    "`typeID` INTEGER NOT NULL, " +
                    "`isFolder` INTEGER NOT NULL, " +
                    "`ext` TEXT NOT NULL, " +
                    "`timesDownloaded` INTEGER NOT NULL, " +
                    "`previewURL` TEXT NOT NULL, " +
                    "`previewBase64` TEXT NOT NULL, " +
                    "`downloadURL` TEXT NOT NULL, " +
                    "`mime` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`fileType` TEXT NOT NULL, " +
                    "`dateDeleted` INTEGER, " +
                    "`lastDownload` INTEGER, " +
                    "`uploaded` INTEGER, " +
                    "`latestFolderContentUpdate` INTEGER, " +
                    "`md5` TEXT NOT NULL, " +
                    "`isEncrypted` INTEGER NOT NULL, " +
                    "`iv` BLOB, " +
                    "`encryptionKeys` TEXT, " +
                    "`permission_rawString` TEXT, " +
                    "`dimensions_width` INTEGER, " +
                    "`dimensions_height` INTEGER, " +
                    "`fileSize_kb` INTEGER, " +
                    "`fileSize_byte` INTEGER, " +
                    "`fileSize_value` REAL, " +
                    "`fileSize_unit` TEXT" +
                    ")"
        )

        // A SQLite unique index allows many NULLs. Rows without a zennolinID do not collide, but
        // two rows with the same non-null zennolinID are rejected.
        database.execSQL(
            "CREATE UNIQUE INDEX index_Files_zennolinID " +
                    "ON $tempNewFileTableName (zennolinID ASC)"
        )

        // The INSERT below omits mxcUri, so every copied row holds NULL there and none collide.
        // Both index names stay attached through the rename and then match the final Files table.
        database.execSQL(
            "CREATE UNIQUE INDEX index_Files_mxcUri " +
                    "ON $tempNewFileTableName (mxcUri ASC)"
        )

        // Insert data from old table into the new table, the old file_id becomes both id and zennolinID
        //  Insert values in strict order, same order as defined in the Files database
        database.execSQL(
            "INSERT INTO $tempNewFileTableName (" +
                    "id, zennolinID, name, owner, parentID, typeID, isFolder, ext, timesDownloaded, " +
                    "previewURL, previewBase64, downloadURL, mime, status, fileType, dateDeleted, " +
                    "lastDownload, uploaded, latestFolderContentUpdate, md5, isEncrypted, iv, encryptionKeys, " +
                    "permission_rawString, dimensions_width, dimensions_height, fileSize_kb, fileSize_byte, " +
                    "fileSize_value, fileSize_unit) " +
                    "SELECT " +
                    "file_id, file_id, name, owner, parentID, typeID, isFolder, ext, timesDownloaded, " +
                    "previewURL, previewBase64, downloadURL, mime, status, fileType, dateDeleted, " +
                    "lastDownload, uploaded, latestFolderContentUpdate, md5, isEncrypted, iv, encryptionKeys, " +
                    "permission_rawString, dimensions_width, dimensions_height, fileSize_kb, fileSize_byte, " +
                    "fileSize_value, fileSize_unit " +
                    "FROM $oldFileTableName"
        )

        // Drop old table
        database.execSQL("DROP TABLE Files")

        // Rename table
        database.execSQL("ALTER TABLE $tempNewFileTableName RENAME TO $newFileTableName")
    }

    //From version 25 to 26
    private fun createBroadcastListTable(database: SupportSQLiteDatabase) {
        //Creating the new BroadcastList table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BroadcastList` (" +
                    "`broadcastID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`userID` INTEGER NOT NULL, " +
                    "`created` INTEGER, " +
                    "`unread` INTEGER NOT NULL, " +
                    "`isEncrypted` INTEGER, " +
                    "`isFavorite` INTEGER, " +
                    "`image` TEXT, " +
                    "`memberIDs` TEXT, " +
                    "`membersWithoutKeys` TEXT, " +
                    "`membersWithoutKeysCount` INTEGER NOT NULL, " +
                    "`muted` INTEGER, " +
                    "`lastAction` INTEGER, " +
                    "`lastMembersUpdate` INTEGER, " +
                    "`serviceTimestamp` INTEGER, " +
                    "`keyRequested` INTEGER, " +
                    "`isLiteObject` INTEGER NOT NULL, " +
                    "`encryptionKey` TEXT, " +
                    "`memberCount` INTEGER NOT NULL, " +
                    "`deletedMemberCount` INTEGER NOT NULL " +
                    ", PRIMARY KEY(`broadcastID`));"
        )
    }

    /**
     * SQLite matches CHANNELS and CONVERSATIONS to the Channels and Conversations tables from
     * 17→18 regardless of case. Each existing chat row reads membersWithoutKeysCount = -1
     * afterwards.
     */
    private fun addMembersWithoutKeysCountColumns(database: SupportSQLiteDatabase) {
        // Channels
        database.execSQL("ALTER TABLE `CHANNELS` ADD COLUMN `membersWithoutKeysCount` INTEGER NOT NULL DEFAULT -1")

        // Conversations
        database.execSQL("ALTER TABLE `CONVERSATIONS` ADD COLUMN `membersWithoutKeysCount` INTEGER NOT NULL DEFAULT -1")
    }

    //From version 23 to 24
    private fun recreateFileShareTable(database: SupportSQLiteDatabase) {
        //Dropping the old table
        database.execSQL("DROP TABLE `FileShare`;")

        //Create new RoomDB table with updated dataType for attribute 'channelType
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FileShare` (" +
                    "`file_id` INTEGER NOT NULL, " +
                    "`chat_id` INTEGER NOT NULL, " +
                    "`chatType` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`image` TEXT, " +
                    "`sharedAt` INTEGER NOT NULL, " +
                    "`firstMemberID` INTEGER NOT NULL, " +
                    "`memberCount` INTEGER NOT NULL, " +
                    "`deletedMemberCount` INTEGER NOT NULL, " +
                    "`channelType` TEXT NOT NULL, " +
                    "PRIMARY KEY(`file_id`, `chat_id`)" +
                    ")"
        )
    }

    //From version 22 to 23
    private fun recreateCompaniesAndRolesTables(database: SupportSQLiteDatabase) {
        // Has no IF EXISTS, so SQLite raises an error and the migration fails if COMPANIES is
        // absent.
        database.execSQL("DROP TABLE `COMPANIES`;")
        // Recreated empty, so company rows do not survive. The manager_ and settings column names
        // here are the ones later removed by RoomMigrationDelManagerFromCompany and
        // RoomMigrationDeleteDeviceEncryption.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `COMPANIES` (" +
                    "`company_id` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`company_quota` INTEGER NOT NULL, " +
                    "`maxUsers` INTEGER NOT NULL, " +
                    "`created` INTEGER, " +
                    "`deleted` INTEGER, " +
                    "`onlinePayment` INTEGER, " +
                    "`freemium` INTEGER, " +
                    "`logo` TEXT NOT NULL, " +
                    "`logoURL` TEXT NOT NULL, " +
                    "`userCount` INTEGER NOT NULL, " +
                    "`createdUserCount` INTEGER NOT NULL, " +
                    "`features` TEXT, " +
                    "`provider` TEXT, " +
                    "`domains` TEXT, " +
                    "`domain` TEXT, " +
                    "`isProtected` INTEGER, " +
                    "`deactivated` INTEGER, " +
                    "`permission` TEXT, " +
                    "`timeJoined` INTEGER, " +
                    "`membershipExpiry` INTEGER, " +
                    "`unreadMessages` INTEGER NOT NULL, " +
                    "`manager_id` INTEGER, " +
                    "`manager_notifications` INTEGER, " +
                    "`manager_language` INTEGER, " +
                    "`manager_quota` INTEGER, " +
                    "`manager_firstName` TEXT, " +
                    "`manager_lastName` TEXT, " +
                    "`manager_socketID` TEXT, " +
                    "`manager_email` TEXT, " +
                    "`manager_image` TEXT, " +
                    "`manager_emailValidated` INTEGER, " +
                    "`manager_active` INTEGER, " +
                    "`manager_deleted` INTEGER, " +
                    "`manager_lastLogin` INTEGER, " +
                    "`settingscompany_id` INTEGER, " +
                    "`settingsclient_count` INTEGER, " +
                    "`settingsencryption` INTEGER, " +
                    "`settingsfile_export` INTEGER, " +
                    "`settingsfile_import` INTEGER, " +
                    "`settingsshare_links` INTEGER, " +
                    "`settingsdevice_encryption` TEXT, " +
                    "`settingsdevice_gps` TEXT, " +
                    "`settingsdevice_pin` TEXT, " +
                    "`settingslockscreen_content` TEXT, " +
                    "`settingschangePassword` INTEGER, " +
                    "`settingschangeEmail` INTEGER, " +
                    "`settingsdevice_pin_delay` INTEGER, " +
                    "`settingsstatus_list` TEXT, " +
                    "`settingsttl_content` INTEGER, " +
                    "`settingsttl_marked_content` INTEGER, " +
                    "`settingspasswordPolicy` TEXT, " +
                    "`settingsopenChannels` INTEGER, " +
                    "`settingscanDeleteAccount` INTEGER, " +
                    "`settingsdeviceManagementEnabled` INTEGER, " +
                    "`settingsforceDeviceNotificationsEnabled` INTEGER, " +
                    "`settingscanDeleteMessages` INTEGER, " +
                    "`settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, " +
                    "`addressstreet` TEXT NOT NULL, " +
                    "`addresszipcode` TEXT NOT NULL, " +
                    "`addresscity` TEXT NOT NULL, " +
                    "`addresscountryCode` TEXT NOT NULL, " +
                    "PRIMARY KEY(`company_id`))"
        )

        // Like the COMPANIES drop, this fails if ROLES does not exist.
        database.execSQL("DROP TABLE `ROLES`;")
        // In this version companyID, global and editable are still nullable; the 26→27 step makes
        // them NOT NULL.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `ROLES` (" +
                    "`roleID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`companyID` INTEGER, " +
                    "`global` INTEGER, " +
                    "`editable` INTEGER, " +
                    "`time` INTEGER, " +
                    "`permissions` TEXT, " +
                    "PRIMARY KEY(`roleID`))"
        )

        // A new link table whose composite key allows each company-role pair once. The 26→27 step
        // drops it and creates CompanyRolesRef instead.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `COMPANIES_ROLES_REF` (" +
                    "`company_id` INTEGER NOT NULL, " +
                    "`roleID` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`company_id`, `roleID`))"
        )

        // Drops COMPANYMAPS and creates COMPANY_MAPS under a different name, so the new table
        // starts empty. This drop fails if COMPANYMAPS is missing.
        database.execSQL("DROP TABLE `COMPANYMAPS`;")
        // id alone is the primary key, so ids must be unique across all companies.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `COMPANY_MAPS` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`companyID` INTEGER NOT NULL, " +
                    "`server` TEXT NOT NULL, " +
                    "`protocol` TEXT NOT NULL, " +
                    "`type` TEXT NOT NULL, " +
                    "`added` INTEGER NOT NULL, " +
                    "`styles` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )
    }

    //From version 21 to 22
    private fun recreateUsersTable(database: SupportSQLiteDatabase) {
        //Delete old table
        database.execSQL("DROP TABLE `Users`;")

        //Build new table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Users` (" +
                    "`userID` INTEGER NOT NULL, " +
                    "`firstName` TEXT NOT NULL, " +
                    "`lastName` TEXT NOT NULL, " +
                    "`online` INTEGER, " +
                    "`status` TEXT, " +
                    "`isUserStatusKnown` INTEGER NOT NULL, " +
                    "`active` INTEGER, " +
                    "`deleted` INTEGER, " +
                    "`timeJoined` INTEGER, " +
                    "`isManager` INTEGER, " +
                    "`image` TEXT NOT NULL, " +
                    "`allowsVoipCalls` INTEGER NOT NULL, " +
                    "`id` INTEGER, " +
                    "`name` TEXT, " +
                    "`company_id` INTEGER, " +
                    "`created` INTEGER, " +
                    "`notifications` INTEGER, " +
                    "PRIMARY KEY(`userID`));"
        )
    }

    //From version 26 to 27
    private fun recreateRolesUsersCompaniesTables(database: SupportSQLiteDatabase) {
        // The drop must come first. SQLite treats `Roles` and `ROLES` as the same name, so without
        // it the CREATE TABLE IF NOT EXISTS below would see the old table and silently keep its
        // schema.
        database.execSQL("DROP TABLE IF EXISTS `ROLES`")
        // companyID, global and editable become NOT NULL here, which the previous Roles schema did
        // not require.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Roles` (" +
                    "`roleID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`companyID` INTEGER NOT NULL, " +
                    "`global` INTEGER NOT NULL, " +
                    "`editable` INTEGER NOT NULL, " +
                    "`time` INTEGER, " +
                    "`permissions` TEXT, " +
                    "PRIMARY KEY(`roleID`))"
        )

        //COMPANIES_ROLES_REF TABLE
        database.execSQL("DROP TABLE IF EXISTS `COMPANIES_ROLES_REF`")
        // Uses camelCase companyID instead of company_id. Links stored in COMPANIES_ROLES_REF are
        // not moved over.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `CompanyRolesRef` (" +
                    "`companyID` INTEGER NOT NULL, " +
                    "`roleID` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`companyID`, `roleID`))"
        )
        // SQLite can use the composite primary-key index only from its leading column, companyID.
        // Lookups by roleID alone need this second index.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_CompanyRolesRef_roleID` " +
                    "ON `CompanyRolesRef` (`roleID`)"
        )

        // ---------------------------------------------------------
        // ------------------ new Version of Users -----------------
        // ---------------------------------------------------------
        // Drop old table
        database.execSQL("DROP TABLE IF EXISTS `Users`")
        // Create new table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Users` (" +
                    "`userID` INTEGER NOT NULL, " +
                    "`socketID` TEXT NOT NULL, " +
                    "`firstName` TEXT NOT NULL, " +
                    "`lastName` TEXT NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`status` TEXT, " +
                    "`userStatus` TEXT, " +
                    "`isUserStatusKnown` INTEGER NOT NULL, " +
                    "`active` INTEGER, " +
                    "`deleted` INTEGER, " +
                    "`timeJoined` INTEGER, " +
                    "`registered` INTEGER, " +
                    "`manager` INTEGER NOT NULL, " +
                    "`image` TEXT NOT NULL, " +
                    "`allowsVoipCalls` INTEGER NOT NULL, " +
                    "`ldapLogin` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`userID`))"
        )

        // ---------------------------------------------------------
        // -------------------- new Version Companies --------------
        // --------------------------------------------------------
        // Drop old
        database.execSQL("DROP TABLE IF EXISTS `COMPANIES`")
        // Build new table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Companies` (" +
                    "`companyID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`company_quota` INTEGER NOT NULL, " +
                    "`maxUsers` INTEGER NOT NULL, " +
                    "`created` INTEGER, " +
                    "`deleted` INTEGER, " +
                    "`onlinePayment` INTEGER, " +
                    "`freemium` INTEGER, " +
                    "`logo` TEXT NOT NULL, " +
                    "`logoURL` TEXT NOT NULL, " +
                    "`userCount` INTEGER NOT NULL, " +
                    "`createdUserCount` INTEGER NOT NULL, " +
                    "`features` TEXT, " +
                    "`provider` TEXT, " +
                    "`domains` TEXT, " +
                    "`domain` TEXT, " +
                    "`isProtected` INTEGER, " +
                    "`deactivated` INTEGER, " +
                    "`permission` TEXT, " +
                    "`timeJoined` INTEGER, " +
                    "`membershipExpiry` INTEGER, " +
                    "`unreadMessages` INTEGER NOT NULL, " +
                    "`manager_id` INTEGER, " +
                    "`manager_notifications` INTEGER, " +
                    "`manager_language` INTEGER, " +
                    "`manager_quota` INTEGER, " +
                    "`manager_firstName` TEXT, " +
                    "`manager_lastName` TEXT, " +
                    "`manager_socketID` TEXT, " +
                    "`manager_email` TEXT, " +
                    "`manager_image` TEXT, " +
                    "`manager_emailValidated` INTEGER, " +
                    "`manager_active` INTEGER, " +
                    "`manager_deleted` INTEGER, " +
                    "`manager_lastLogin` INTEGER, " +
                    "`settingscompany_id` INTEGER, " +
                    "`settingsclient_count` INTEGER, " +
                    "`settingsencryption` INTEGER, " +
                    "`settingsfile_export` INTEGER, " +
                    "`settingsfile_import` INTEGER, " +
                    "`settingsshare_links` INTEGER, " +
                    "`settingsdevice_encryption` TEXT, " +
                    "`settingsdevice_gps` TEXT, " +
                    "`settingsdevice_pin` TEXT, " +
                    "`settingslockscreen_content` TEXT, " +
                    "`settingschangePassword` INTEGER, " +
                    "`settingschangeEmail` INTEGER, " +
                    "`settingsdevice_pin_delay` INTEGER, " +
                    "`settingsstatus_list` TEXT, " +
                    "`settingsttl_content` INTEGER, " +
                    "`settingsttl_marked_content` INTEGER, " +
                    "`settingspasswordPolicy` TEXT, " +
                    "`settingsopenChannels` INTEGER, " +
                    "`settingscanDeleteAccount` INTEGER, " +
                    "`settingsdeviceManagementEnabled` INTEGER, " +
                    "`settingsforceDeviceNotificationsEnabled` INTEGER, " +
                    "`settingscanDeleteMessages` INTEGER, " +
                    "`settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, " +
                    "`addressstreet` TEXT NOT NULL, " +
                    "`addresszipcode` TEXT NOT NULL, " +
                    "`addresscity` TEXT NOT NULL, " +
                    "`addresscountryCode` TEXT NOT NULL, " +
                    "PRIMARY KEY(`companyID`))"
        )

        // Delete useless USERSTATUS table
        database.execSQL("DROP TABLE IF EXISTS `USERSTATUS`")
    }

    //From version 17 to 18
    private fun recreateConversationsAndChannels(database: SupportSQLiteDatabase) {
        // IF EXISTS keeps the step from failing when a table is missing. The drops also free the
        // names, because SQLite would otherwise match Conversations and Channels to the old tables
        // case-insensitively and skip the CREATEs.
        database.execSQL("DROP TABLE IF EXISTS `Conversations`")
        // Conversation and channel rows are discarded in this migration step.
        database.execSQL("DROP TABLE IF EXISTS `CHANNELS`")

        // Conversations has no companyID, unlike Channels below. Both share the chat columns from
        // memberIDs through encryptionKey.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Conversations` (" +
                    "`conversation_id` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`memberIDs` TEXT, " +
                    "`image` TEXT, " +
                    "`unread` INTEGER NOT NULL, " +
                    "`isEncrypted` INTEGER, " +
                    "`isFavorite` INTEGER, " +
                    "`membersWithoutKeys` TEXT, " +
                    "`chat_muted` INTEGER, " +
                    "`lastAction` INTEGER, " +
                    "`lastMembersUpdate` INTEGER, " +
                    "`serviceTimestamp` INTEGER, " +
                    "`keyRequested` INTEGER, " +
                    "`deletedMemberCount` INTEGER NOT NULL, " +
                    "`memberCount` INTEGER NOT NULL, " +
                    "`isLiteObject` INTEGER NOT NULL, " +
                    "`encryptionKey` TEXT, " +
                    "`created` INTEGER, " +
                    "PRIMARY KEY(`conversation_id`))"
        )

        // Channels adds channel-only columns (companyID, groupID, channelType and the membership
        // flags) on top of the shared chat columns.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Channels` (" +
                    "`channelID` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`companyID` INTEGER NOT NULL, " +
                    "`description` TEXT, " +
                    "`showMembershipActivities` INTEGER, " +
                    "`managers` TEXT, " +
                    "`pendingInvitations` TEXT, " +
                    "`pendingRequests` TEXT, " +
                    "`pendingInvitationsCount` INTEGER NOT NULL, " +
                    "`pendingRequestsCount` INTEGER NOT NULL, " +
                    "`visible` INTEGER, " +
                    "`groupID` INTEGER NOT NULL, " +
                    "`channelType` TEXT NOT NULL, " +
                    "`writable` TEXT NOT NULL, " +
                    "`invitePermission` TEXT NOT NULL, " +
                    "`memberIDs` TEXT, " +
                    "`image` TEXT, " +
                    "`unread` INTEGER NOT NULL, " +
                    "`isEncrypted` INTEGER, " +
                    "`isFavorite` INTEGER, " +
                    "`membersWithoutKeys` TEXT, " +
                    "`chat_muted` INTEGER, " +
                    "`lastAction` INTEGER, " +
                    "`lastMembersUpdate` INTEGER, " +
                    "`serviceTimestamp` INTEGER, " +
                    "`keyRequested` INTEGER, " +
                    "`deletedMemberCount` INTEGER NOT NULL, " +
                    "`memberCount` INTEGER NOT NULL, " +
                    "`isLiteObject` INTEGER NOT NULL, " +
                    "`encryptionKey` TEXT, " +
                    "`isMember` INTEGER, " +
                    "`mayManage` INTEGER, " +
                    "`canWrite` INTEGER, " +
                    "`joined` INTEGER, " +
                    "`confirmation` INTEGER, " +
                    "`muted` INTEGER, " +
                    "PRIMARY KEY(`channelID`))"
        )
    }

    //From version 16 to 17
    private fun addAllowsVoipCallsColumn(
        addAllowsVoipCallsColumn: String,
        database: SupportSQLiteDatabase
    ) {
        // Runs exactly the statement it receives. The 16→17 entry passes an ALTER that adds
        // allowsVoipCalls to USERS with default -1.
        database.execSQL(addAllowsVoipCallsColumn)
    }

    //From version 15 to 16
    private fun createMessageFileRefTable(database: SupportSQLiteDatabase) {
        // The composite key allows each message-file pair once; inserting the same pair twice
        // violates it.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS MessageFileRef (" +
                    "`messageID` INTEGER NOT NULL, " +
                    "`fileID` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`messageID`, `fileID`)" +
                    ")"
        )
    }

    //From version 14 to 15
    private fun recreateShareLinkTable(database: SupportSQLiteDatabase) {
        // IF EXISTS lets databases without a SHARES table pass this step.
        database.execSQL("DROP TABLE IF EXISTS `SHARES`")
        // share_id is the only key, so two shares of the same fileID are allowed as long as their
        // share ids differ.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `ShareLink` (" +
                    "`share_id` INTEGER NOT NULL, " +
                    "`fileID` INTEGER NOT NULL, " +
                    "`isActive` INTEGER NOT NULL, " +
                    "`key` TEXT, " +
                    "`url` TEXT, " +
                    "`created` INTEGER, " +
                    "`isShareProtected` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`share_id`)" +
                    ")"
        )
    }

    //From version 12 to 14 and 13 to 14
    private fun executeAddCreatedUserCountColumn(
        addUserCountColumn: String,
        database: SupportSQLiteDatabase
    ) {
        // Executes the ALTER string built by the 12→14 entry, adding createdUserCount to
        // COMPANIES.
        database.execSQL(addUserCountColumn)
    }

    /**
     * Used only by the 13→14 path.
     */
    private fun dropTimeStorageAndAddCreatedUserCount(
        addUserCountColumn: String,
        database: SupportSQLiteDatabase
    ) {
        // TimeStorage is removed whether or not it exists; IF EXISTS prevents an error when it is
        // absent.
        database.execSQL("DROP TABLE IF EXISTS `TimeStorage`")
        // Runs after the drop; the two statements touch different tables, so swapping them would
        // not change the result.
        database.execSQL(addUserCountColumn)
    }

    //From version 11 to 12
    private fun createLocalFilesTable(database: SupportSQLiteDatabase) {
        // The composite key lets the same id appear under different fileType values. For example,
        // rows with id 5 can coexist as long as their fileType values differ.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `LocalFiles` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`fileType` TEXT NOT NULL, " +
                    "`localFileName` TEXT NOT NULL, " +
                    "`changeIdentifier` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`, `fileType`)" +
                    ")"
        )

        // No two LocalFiles rows may share a localFileName, even when their id or fileType differ.
        database.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_localFileName` " +
                    "ON `LocalFiles` (`localFileName`)"
        )
    }

    //From version 10 to 11
    private fun recreateUsersTableSimplified(database: SupportSQLiteDatabase) {
        //Delete old table
        database.execSQL("DROP TABLE `USERS`;")

        //Build new table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Users` (" +
                    "`userID` INTEGER NOT NULL, " +
                    "`firstName` TEXT NOT NULL, " +
                    "`lastName` TEXT NOT NULL, " +
                    "`online` INTEGER, " +
                    "`status` TEXT, " +
                    "`isUserStatusKnown` INTEGER NOT NULL, " +
                    "`active` INTEGER, " +
                    "`deleted` INTEGER, " +
                    "`timeJoined` INTEGER, " +
                    "`isManager` INTEGER NOT NULL, " +
                    "`image` TEXT NOT NULL, " +
                    "`id` INTEGER, " +
                    "`name` TEXT, " +
                    "`company_id` INTEGER, " +
                    "`created` INTEGER, " +
                    "`notifications` INTEGER, " +
                    "PRIMARY KEY(`userID`));"
        )
    }

    //From version 9 to 10
    private fun createStickerTable(database: SupportSQLiteDatabase) {
        // AUTOINCREMENT keeps stickerID values from ever being reused after deletion. `group` is
        // an SQL keyword, so its backticks are required.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `Sticker` (" +
                    "`stickerID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`extension` TEXT NOT NULL, " +
                    "`group` TEXT NOT NULL, " +
                    "`category` TEXT NOT NULL" +
                    ");"
        )

        // Create Unique Index
        database.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Sticker_name` " +
                    "ON `Sticker` (`name`)"
        )
    }

    //From version 8 to 9
    private fun backupAndRebuildFileShare(database: SupportSQLiteDatabase) {
        //Renaming old table as a back up
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FileShare_backup` (" +
                    "`file_id` INTEGER NOT NULL, " +
                    "`chat_id` INTEGER NOT NULL, " +
                    "`chatType` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`image` TEXT, " +
                    "`sharedAt` INTEGER NOT NULL, " +
                    "`firstMemberID` INTEGER NOT NULL, " +
                    "`memberCount` INTEGER NOT NULL, " +
                    "`deletedMemberCount` INTEGER NOT NULL, " +
                    "`channelType` TEXT, " +
                    "PRIMARY KEY(`file_id`, `chat_id`)" +
                    ");"
        )
        // SELECT * copies by column position, so the old FileShare must have exactly these ten
        // columns in this order, or the insert fails or misplaces values.
        database.execSQL("INSERT INTO `FileShare_backup` SELECT * FROM `FileShare`;")

        // The drop has to come before the rename, because the FileShare name must be free before
        // the backup can take it.
        database.execSQL("DROP TABLE `FileShare`;")
        // Once renamed, the copied rows are the new FileShare, with channelType now nullable.
        database.execSQL("ALTER TABLE `FileShare_backup` RENAME TO `FileShare`;")
    }

    //From version 7 to 9
    private fun addDeletedMemberCountColumn(database: SupportSQLiteDatabase) {
        //Now we can and have to add the column
        database.execSQL("ALTER TABLE `FileShare` ADD COLUMN `deletedMemberCount` INTEGER NOT NULL DEFAULT -1")
    }
}
