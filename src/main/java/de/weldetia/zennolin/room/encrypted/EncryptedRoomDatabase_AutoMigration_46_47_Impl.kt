/*
 * Migrates the schema from version 46 to 47 by rebuilding Companies with exactly the columns
 * listed for the new table and then passing the database to a migration spec. Rows are copied into
 * _new_Companies, the old table is dropped and the copy renamed, so any old column missing from
 * the list is lost with the old table. The spec runs last and sees the finished table.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_46_47_Impl : Migration(46, 47) {
  /**
   * The spec whose onPostMigrate runs at the end of migrate; it is assigned once, in init.
   */
  private val migrationSpec: AutoMigrationSpec

  init {
    // Each migration object gets a fresh spec, and only migrate reads it.
    migrationSpec = EncryptedRoomDBMigrations.RoomMigrationDelManagerFromCompany()
  }

  /**
   * Runs the four rebuild statements strictly in order; if any of them throws, the rest and the
   * spec call are skipped.
   */
  public override fun migrate(db: SupportSQLiteDatabase) {
    // companyID stays the primary key and the four address columns are NOT NULL, so every copied
    // row must carry non-null address values or the copy fails.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Companies` (`companyID` INTEGER NOT NULL, `name` TEXT NOT NULL, `company_quota` INTEGER NOT NULL, `maxUsers` INTEGER NOT NULL, `created` INTEGER, `deleted` INTEGER, `onlinePayment` INTEGER, `freemium` INTEGER, `logo` TEXT NOT NULL, `logoURL` TEXT NOT NULL, `userCount` INTEGER NOT NULL, `createdUserCount` INTEGER NOT NULL, `features` TEXT, `provider` TEXT, `domains` TEXT, `domain` TEXT, `isProtected` INTEGER, `deactivated` INTEGER, `permission` TEXT, `timeJoined` INTEGER, `membershipExpiry` INTEGER, `unreadMessages` INTEGER NOT NULL, `settingscompany_id` INTEGER, `settingsclient_count` INTEGER, `settingsencryption` INTEGER, `settingsfile_export` INTEGER, `settingsfile_import` INTEGER, `settingsshare_links` INTEGER, `settingsdevice_encryption` TEXT, `settingsdevice_gps` TEXT, `settingsdevice_pin` TEXT, `settingslockscreen_content` TEXT, `settingschangePassword` INTEGER, `settingschangeEmail` INTEGER, `settingsdevice_pin_delay` INTEGER, `settingsstatus_list` TEXT, `settingsttl_content` INTEGER, `settingsttl_marked_content` INTEGER, `settingspasswordPolicy` TEXT, `settingsopenChannels` INTEGER, `settingscanDeleteAccount` INTEGER, `settingsdeviceManagementEnabled` INTEGER, `settingsforceDeviceNotificationsEnabled` INTEGER, `settingscanDeleteMessages` INTEGER, `settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, `settingstranslateMessagesEnabled` INTEGER, `addressstreet` TEXT NOT NULL, `addresszipcode` TEXT NOT NULL, `addresscity` TEXT NOT NULL, `addresscountryCode` TEXT NOT NULL, PRIMARY KEY(`companyID`))")
    // Both lists name the same columns in the same order, so each value lands in its own column,
    // and nothing outside the lists is carried over.
    db.execSQL("INSERT INTO `_new_Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_encryption`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`settingstranslateMessagesEnabled`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) SELECT `companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_encryption`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`settingstranslateMessagesEnabled`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode` FROM `Companies`")
    // The old table has to go before the rename because the name Companies stays taken until then,
    // and its indices are dropped with it.
    db.execSQL("DROP TABLE `Companies`")
    db.execSQL("ALTER TABLE `_new_Companies` RENAME TO `Companies`")
    // Called after the rename so that the spec works on the final Companies table.
    migrationSpec.onPostMigrate(db)
  }
}
