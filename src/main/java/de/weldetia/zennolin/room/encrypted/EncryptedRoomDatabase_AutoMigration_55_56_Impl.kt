/*
 * Rebuilds the Companies table under a temporary name, copies every row into it, swaps it in for
 * the old table and then runs the post-migrate hook of the spec held in migrationSpec. Columns are
 * named explicitly on both sides of the copy, so any column of the old table that this list does
 * not name is lost when the old table is dropped. No index is created, and no NULL is replaced
 * during the copy.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_55_56_Impl : Migration(55, 56) {
  /**
   * Held only so that its onPostMigrate can be called once the table swap has finished.
   */
  private val migrationSpec: AutoMigrationSpec =
      EncryptedRoomDBMigrations.RoomMigrationDeleteDeviceEncryption()

  override fun migrate(db: SupportSQLiteDatabase) {
    // The settings- and address-prefixed columns sit flat in the table. Only companyID, name,
    // company_quota, maxUsers, logo, logoURL, userCount, createdUserCount, unreadMessages and the
    // four address columns are NOT NULL. Every settings column allows NULL, and marketplaceModules
    // has no DEFAULT here.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Companies` (`companyID` INTEGER NOT NULL, `name` TEXT NOT NULL, `company_quota` INTEGER NOT NULL, `maxUsers` INTEGER NOT NULL, `created` INTEGER, `deleted` INTEGER, `onlinePayment` INTEGER, `freemium` INTEGER, `logo` TEXT NOT NULL, `logoURL` TEXT NOT NULL, `userCount` INTEGER NOT NULL, `createdUserCount` INTEGER NOT NULL, `features` TEXT, `marketplaceModules` TEXT, `provider` TEXT, `domains` TEXT, `domain` TEXT, `isProtected` INTEGER, `deactivated` INTEGER, `permission` TEXT, `timeJoined` INTEGER, `membershipExpiry` INTEGER, `unreadMessages` INTEGER NOT NULL, `settingscompany_id` INTEGER, `settingsclient_count` INTEGER, `settingsencryption` INTEGER, `settingsfile_export` INTEGER, `settingsfile_import` INTEGER, `settingsshare_links` INTEGER, `settingsdevice_gps` TEXT, `settingsdevice_pin` TEXT, `settingslockscreen_content` TEXT, `settingschangePassword` INTEGER, `settingschangeEmail` INTEGER, `settingsdevice_pin_delay` INTEGER, `settingsstatus_list` TEXT, `settingsttl_content` INTEGER, `settingsttl_marked_content` INTEGER, `settingspasswordPolicy` TEXT, `settingsopenChannels` INTEGER, `settingscanDeleteAccount` INTEGER, `settingsdeviceManagementEnabled` INTEGER, `settingsforceDeviceNotificationsEnabled` INTEGER, `settingscanDeleteMessages` INTEGER, `settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, `settingstranslateMessagesEnabled` INTEGER, `addressstreet` TEXT NOT NULL, `addresszipcode` TEXT NOT NULL, `addresscity` TEXT NOT NULL, `addresscountryCode` TEXT NOT NULL, PRIMARY KEY(`companyID`))")
    // Values are paired by position, so both lists must name the same columns in the same order.
    // The copy has no COALESCE, so an old row holding NULL in any NOT NULL column aborts the whole
    // INSERT.
    db.execSQL("INSERT INTO `_new_Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`settingstranslateMessagesEnabled`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) SELECT `companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`settingstranslateMessagesEnabled`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode` FROM `Companies`")
    // Dropping before the rename frees the name Companies; from here on the rows exist only in
    // _new_Companies.
    db.execSQL("DROP TABLE `Companies`")
    db.execSQL("ALTER TABLE `_new_Companies` RENAME TO `Companies`")

    // Runs last so that the hook sees the final Companies table rather than the temporary one.
    migrationSpec.onPostMigrate(db)
  }
}
