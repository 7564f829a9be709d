/*
 * Rebuilds Companies with the column set of the 55 to 56 rebuild minus
 * settingstranslateMessagesEnabled. That column is left out of both the new table and the copy, so
 * its values disappear when the old table is dropped. The steps run create, copy, drop and rename,
 * and the spec's post-migrate hook runs only after the new table holds the Companies name.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_56_57_Impl : Migration(56, 57) {
  /**
   * Held only so that its onPostMigrate can be called once the swap has finished.
   */
  private val migrationSpec: AutoMigrationSpec =
      EncryptedRoomDBMigrations.RoomMigrationDeleteCompanySettingMessageTranslation()

  override fun migrate(db: SupportSQLiteDatabase) {
    // Matches the table built by the 55 to 56 step except that settingstranslateMessagesEnabled is
    // gone. The primary key stays companyID, so each company keeps one row.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Companies` (`companyID` INTEGER NOT NULL, `name` TEXT NOT NULL, `company_quota` INTEGER NOT NULL, `maxUsers` INTEGER NOT NULL, `created` INTEGER, `deleted` INTEGER, `onlinePayment` INTEGER, `freemium` INTEGER, `logo` TEXT NOT NULL, `logoURL` TEXT NOT NULL, `userCount` INTEGER NOT NULL, `createdUserCount` INTEGER NOT NULL, `features` TEXT, `marketplaceModules` TEXT, `provider` TEXT, `domains` TEXT, `domain` TEXT, `isProtected` INTEGER, `deactivated` INTEGER, `permission` TEXT, `timeJoined` INTEGER, `membershipExpiry` INTEGER, `unreadMessages` INTEGER NOT NULL, `settingscompany_id` INTEGER, `settingsclient_count` INTEGER, `settingsencryption` INTEGER, `settingsfile_export` INTEGER, `settingsfile_import` INTEGER, `settingsshare_links` INTEGER, `settingsdevice_gps` TEXT, `settingsdevice_pin` TEXT, `settingslockscreen_content` TEXT, `settingschangePassword` INTEGER, `settingschangeEmail` INTEGER, `settingsdevice_pin_delay` INTEGER, `settingsstatus_list` TEXT, `settingsttl_content` INTEGER, `settingsttl_marked_content` INTEGER, `settingspasswordPolicy` TEXT, `settingsopenChannels` INTEGER, `settingscanDeleteAccount` INTEGER, `settingsdeviceManagementEnabled` INTEGER, `settingsforceDeviceNotificationsEnabled` INTEGER, `settingscanDeleteMessages` INTEGER, `settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, `addressstreet` TEXT NOT NULL, `addresszipcode` TEXT NOT NULL, `addresscity` TEXT NOT NULL, `addresscountryCode` TEXT NOT NULL, PRIMARY KEY(`companyID`))")
    // Both lists omit settingstranslateMessagesEnabled. Naming it in the insert list would fail
    // because the new table lacks it, and the two lists must stay equal in length and order
    // because values are paired by position. A NULL in any old NOT NULL column, such as name,
    // aborts the copy.
    db.execSQL("INSERT INTO `_new_Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) SELECT `companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode` FROM `Companies`")
    // Discards the old table together with its settingstranslateMessagesEnabled values, which
    // cannot be recovered after this step.
    db.execSQL("DROP TABLE `Companies`")
    // Renaming makes the rebuilt table answer to Companies for every later statement.
    db.execSQL("ALTER TABLE `_new_Companies` RENAME TO `Companies`")

    // Called last so that the hook works on the final Companies table, which no longer has
    // settingstranslateMessagesEnabled.
    migrationSpec.onPostMigrate(db)
  }
}
