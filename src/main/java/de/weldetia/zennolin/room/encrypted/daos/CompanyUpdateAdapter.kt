/*
 * Rewrites an existing `Companies` row from a Company_Room entity. Room's update adapter prepares
 * the UPDATE from createQuery and calls bind for each entity. Placeholders 1 to 49 set every
 * column, in the same order and with the same conversions as CompanyInsertionAdapter, and the 50th
 * picks the row by companyID. Converters and settingValueStringOf are reached through the
 * CompanyDao_Impl passed in on every bind. If no stored company has the entity's id, no row
 * changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.CompanyAddress_Room
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin_api.model.company.CompanySettings

@Suppress("unused", "UNCHECKED_CAST")
public class CompanyUpdateAdapter(
  database: RoomDatabase,
  private val __companyDao_Impl: CompanyDao_Impl,
) : EntityDeletionOrUpdateAdapter<Company_Room>(database) {
  /**
   * Every column is set, including the key. The key gets the same companyId that the WHERE clause
   * matches, so an update never moves a row to another id.
   */
  protected override fun createQuery(): String =
      "UPDATE `Companies` SET `companyID` = ?,`name` = ?,`company_quota` = ?,`maxUsers` = ?,`created` = ?,`deleted` = ?,`onlinePayment` = ?,`freemium` = ?,`logo` = ?,`logoURL` = ?,`userCount` = ?,`createdUserCount` = ?,`features` = ?,`marketplaceModules` = ?,`provider` = ?,`domains` = ?,`domain` = ?,`isProtected` = ?,`deactivated` = ?,`permission` = ?,`timeJoined` = ?,`membershipExpiry` = ?,`unreadMessages` = ?,`settingscompany_id` = ?,`settingsclient_count` = ?,`settingsencryption` = ?,`settingsfile_export` = ?,`settingsfile_import` = ?,`settingsshare_links` = ?,`settingsdevice_gps` = ?,`settingsdevice_pin` = ?,`settingslockscreen_content` = ?,`settingschangePassword` = ?,`settingschangeEmail` = ?,`settingsdevice_pin_delay` = ?,`settingsstatus_list` = ?,`settingsttl_content` = ?,`settingsttl_marked_content` = ?,`settingspasswordPolicy` = ?,`settingsopenChannels` = ?,`settingscanDeleteAccount` = ?,`settingsdeviceManagementEnabled` = ?,`settingsforceDeviceNotificationsEnabled` = ?,`settingscanDeleteMessages` = ?,`settingscanShareUnencryptedFilesIntoEncryptedChats` = ?,`addressstreet` = ?,`addresszipcode` = ?,`addresscity` = ?,`addresscountryCode` = ? WHERE `companyID` = ?"

  /**
   * Indices 1 to 49 follow the SET list and must stay in step with it; index 50 is the WHERE
   * parameter, bound last.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
    statement.bindLong(1, entity.companyId)
    statement.bindString(2, entity.name)
    statement.bindLong(3, entity.companyQuota)
    statement.bindLong(4, entity.maxUsers)
    // Dates become Long through apiDateToLong, or NULL when the converter returns null. For
    // example, an entity with no deleted date clears any `deleted` value the stored row had.
    val _tmpCreated: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.created)
    if (_tmpCreated == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpCreated)
    }
    val _tmpDeleted: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.deleted)
    if (_tmpDeleted == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpDeleted)
    }
    // true, false and null map to 1, 0 and NULL. A null overwrites the column's old value, so this
    // update never keeps stored values for fields the entity lacks.
    val _tmp: Int? = entity.onlinePayment?.let { if(it) 1 else 0 }
    if (_tmp == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp.toLong())
    }
    val _tmp_1: Int? = entity.freemium?.let { if(it) 1 else 0 }
    if (_tmp_1 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp_1.toLong())
    }
    // These four values are bound with no null check, because bindString and bindLong take
    // non-null values here.
    statement.bindString(9, entity.logo2)
    statement.bindString(10, entity.logoUrl2)
    statement.bindLong(11, entity.userCountValue.toLong())
    statement.bindLong(12, entity.createdUserCount.toLong())
    // Features, marketplace modules, domains and permissions are stored as converter-made strings,
    // or as NULL when the converter returns null.
    val _tmpFeatures: String? = __companyDao_Impl.__converters.companyFeaturesToString(entity.features)
    if (_tmpFeatures == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpFeatures)
    }
    val _tmpMarketplaceModules: String? = __companyDao_Impl.__converters.marketplaceModulesToString(entity.marketplaceModules2)
    if (_tmpMarketplaceModules == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmpMarketplaceModules)
    }
    // provider and domain are written as they are, and a null one clears the stored value.
    val _tmpProvider: String? = entity.provider
    if (_tmpProvider == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmpProvider)
    }
    val _tmpDomains: String? = __companyDao_Impl.__converters.stringListToString(entity.domains)
    if (_tmpDomains == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmpDomains)
    }
    val _tmpDomain: String? = entity.domain
    if (_tmpDomain == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmpDomain)
    }
    val _tmp_2: Int? = entity.isProtected?.let { if(it) 1 else 0 }
    if (_tmp_2 == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmp_2.toLong())
    }
    val _tmpDeactivatedAt: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.deactivatedAt)
    if (_tmpDeactivatedAt == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmpDeactivatedAt)
    }
    val _tmpPermissionList: String? = __companyDao_Impl.__converters.stringListToString(entity.permissionList)
    if (_tmpPermissionList == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpPermissionList)
    }
    val _tmpTimeJoinedValue: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.timeJoinedValue)
    if (_tmpTimeJoinedValue == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpTimeJoinedValue)
    }
    val _tmpMembershipExpiryDate: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.membershipExpiryDate)
    if (_tmpMembershipExpiryDate == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmpMembershipExpiryDate)
    }
    // unreadCount is written to `unreadMessages` on every update, with no NULL case.
    statement.bindLong(23, entity.unreadCount.toLong())
    // With settings present, columns 24 to 45 take its values. With settingsCopy null, all 22 are
    // set to NULL, which wipes any settings stored before.
    val _tmpSettings: CompanySettings? = entity.settingsCopy
    if (_tmpSettings != null) {
      statement.bindLong(24, _tmpSettings.companyId)
      statement.bindLong(25, _tmpSettings.clientCount.toLong())
      // Settings Booleans are non-null, so each becomes 1 or 0.
      val _tmp_3: Int = if (_tmpSettings.encryption) 1 else 0
      statement.bindLong(26, _tmp_3.toLong())
      val _tmp_4: Int = if (_tmpSettings.isFileExportEnabled) 1 else 0
      statement.bindLong(27, _tmp_4.toLong())
      val _tmp_5: Int = if (_tmpSettings.fileImport) 1 else 0
      statement.bindLong(28, _tmp_5.toLong())
      val _tmp_6: Int = if (_tmpSettings.shareLinks) 1 else 0
      statement.bindLong(29, _tmp_6.toLong())
      // device_gps, device_pin and lockscreen_content are converted by the DAO's own
      // settingValueStringOf, not by the converters.
      val _tmp_7: String = __companyDao_Impl.settingValueStringOf(_tmpSettings.device_gps)
      statement.bindString(30, _tmp_7)
      val _tmp_8: String = __companyDao_Impl.settingValueStringOf(_tmpSettings.device_pin)
      statement.bindString(31, _tmp_8)
      val _tmp_9: String = __companyDao_Impl.settingValueStringOf(_tmpSettings.lockscreen_content)
      statement.bindString(32, _tmp_9)
      val _tmp_10: Int = if (_tmpSettings.mayChangePassword) 1 else 0
      statement.bindLong(33, _tmp_10.toLong())
      val _tmp_11: Int = if (_tmpSettings.mayChangeEmail) 1 else 0
      statement.bindLong(34, _tmp_11.toLong())
      statement.bindLong(35, _tmpSettings.devicePinDelay.toLong())
      // These converters return non-null Strings, so the columns are NULL only when settings
      // itself is null.
      val _tmpStatus: String = __companyDao_Impl.__converters.statusListToString(_tmpSettings.status_list)
      statement.bindString(36, _tmpStatus)
      statement.bindLong(37, _tmpSettings.ttlContent.toLong())
      statement.bindLong(38, _tmpSettings.ttlMarkedContent.toLong())
      val _tmpPasswordPolicy: String = __companyDao_Impl.__converters.passwordPolicyToString(_tmpSettings.passwordPolicy)
      statement.bindString(39, _tmpPasswordPolicy)
      val _tmp_12: Int = if (_tmpSettings.openChannels) 1 else 0
      statement.bindLong(40, _tmp_12.toLong())
      // selfDeletion writes `settingscanDeleteAccount`, and deviceLoginManagement writes
      // `settingsdeviceManagementEnabled`. The pairing holds by position in the SET list, not by
      // name.
      val _tmp_13: Int = if (_tmpSettings.selfDeletion) 1 else 0
      statement.bindLong(41, _tmp_13.toLong())
      val _tmp_14: Int = if (_tmpSettings.deviceLoginManagement) 1 else 0
      statement.bindLong(42, _tmp_14.toLong())
      val _tmp_15: Int = if (_tmpSettings.forceDeviceNotifications) 1 else 0
      statement.bindLong(43, _tmp_15.toLong())
      val _tmp_16: Int = if (_tmpSettings.canDeleteMessages) 1 else 0
      statement.bindLong(44, _tmp_16.toLong())
      val _tmp_17: Int = if (_tmpSettings.shareUnencryptedFilesIntoEncryptedChats) 1 else 0
      statement.bindLong(45, _tmp_17.toLong())
    } else {
      // 22 NULLs, one per settings column 24 through 45, matching the bind count of the branch
      // above.
      statement.bindNull(24)
      statement.bindNull(25)
      statement.bindNull(26)
      statement.bindNull(27)
      statement.bindNull(28)
      statement.bindNull(29)
      statement.bindNull(30)
      statement.bindNull(31)
      statement.bindNull(32)
      statement.bindNull(33)
      statement.bindNull(34)
      statement.bindNull(35)
      statement.bindNull(36)
      statement.bindNull(37)
      statement.bindNull(38)
      statement.bindNull(39)
      statement.bindNull(40)
      statement.bindNull(41)
      statement.bindNull(42)
      statement.bindNull(43)
      statement.bindNull(44)
      statement.bindNull(45)
    }
    // The non-null address always overwrites columns 46 to 49.
    val _tmpAddress: CompanyAddress_Room = entity.address
    statement.bindString(46, _tmpAddress.street)
    statement.bindString(47, _tmpAddress.zipCode)
    statement.bindString(48, _tmpAddress.city)
    statement.bindString(49, _tmpAddress.countryCode)
    // The WHERE parameter reuses companyId, so the entity must carry the id of the row to change.
    // For example, an entity with companyId 7 updates only the row whose `companyID` is 7.
    statement.bindLong(50, entity.companyId)
  }
}
