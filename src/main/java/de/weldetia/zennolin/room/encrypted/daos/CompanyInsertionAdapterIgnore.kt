/*
 * Turns one Company_Room into the parameters of an insert into Companies that keeps any existing
 * row it collides with. Room's EntityInsertionAdapter compiles the SQL from createQuery once, then
 * runs bind for every entity before executing, so each call must set every placeholder position.
 * Values reach SQL as Longs, text or NULL. Booleans become 1 or 0, and dates, lists and structured
 * settings values go through the converters owned by the dao. The nested settings and address are
 * spread over prefixed columns. The replacing adapter's query and bind mirror these, so any column
 * change needs the same edit in both classes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.company.CompanySettings
import de.weldetia.zennolin_api.model.enums.CompanyFeature
import de.weldetia.zennolin_api.model.enums.MarketplaceModule
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.weldetia.zennolin_api.model.user.PasswordPolicy

/**
 * Same row mapping as CompanyInsertionAdapter, but with INSERT OR IGNORE, so a key collision skips
 * the row instead of overwriting the existing one.
 */
class CompanyInsertionAdapterIgnore(
  database: RoomDatabase,
  private val dao: CompanyDao_Impl
) : EntityInsertionAdapter<Company_Room>(database) {

  /**
   * With OR IGNORE, SQLite skips a row that would break the primary key or another unique
   * constraint and carries on without error. Placeholders are filled strictly by position, so the
   * 49 column names here and indexes 1 to 49 in bind must stay aligned.
   */
  override fun createQuery(): String {
    return "INSERT OR IGNORE INTO `Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * Fills all 49 parameters for one entity. Each nullable value is computed first, then bound with
   * bindNull when it is null, or otherwise with bindLong or bindString at the same index. Fields
   * with no null test go straight to a typed bind.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
    // Int fields are widened with toLong because integer binds take a Long; a companyID of 7 is
    // bound as 7L.
    statement.bindLong(1, entity.getCompanyID().toLong())
    statement.bindString(2, entity.getName())
    statement.bindLong(3, entity.getCompanyQuota().toLong())
    statement.bindLong(4, entity.getMaxUsers().toLong())
    val created: APIDate? = entity.getCreated()
    // created and deleted are stored as whatever Long dateToLong returns, or as NULL at indexes 5
    // and 6 when it returns null.
    val createdMillis: Long? = dao.__converters.dateToLong(created)
    if (createdMillis == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, createdMillis)
    }
    val deleted: APIDate? = entity.getDeleted()
    val deletedMillis: Long? = dao.__converters.dateToLong(deleted)
    if (deletedMillis == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, deletedMillis)
    }
    // A nullable Boolean maps to 1, 0 or NULL, keeping unknown apart from false. A null
    // onlinePayment binds NULL at 7, while true binds 1.
    val onlinePayment: Boolean? = entity.getOnlinePayment()
    val onlinePaymentValue: Int?
    if (onlinePayment == null) {
      onlinePaymentValue = null
    } else {
      onlinePaymentValue = if (onlinePayment) 1 else 0
    }
    if (onlinePaymentValue == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, onlinePaymentValue.toLong())
    }
    // freemium gets the same three-state mapping, at index 8.
    val freemium: Boolean? = entity.getFreemium()
    val freemiumValue: Int?
    if (freemium == null) {
      freemiumValue = null
    } else {
      freemiumValue = if (freemium) 1 else 0
    }
    if (freemiumValue == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, freemiumValue.toLong())
    }
    // logo and logoURL are bound as strings with no null branch.
    statement.bindString(9, entity.getLogo())
    statement.bindString(10, entity.getLogoURL())
    statement.bindLong(11, entity.getUserCount().toLong())
    statement.bindLong(12, entity.getCreatedUserCount().toLong())
    val features: List<CompanyFeature>? = entity.getFeatures()
    // The feature list and, below, the marketplace module list are each collapsed into one TEXT
    // value by their converter. A null result gives NULL at 13 or 14.
    val featuresValue: String? = dao.__converters.companyFeaturesToString(features)
    if (featuresValue == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, featuresValue)
    }
    val marketplaceModules: List<MarketplaceModule>? = entity.getMarketplaceModules()
    val marketplaceModulesValue: String? = dao.__converters.marketplaceModulesToString(marketplaceModules)
    if (marketplaceModulesValue == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, marketplaceModulesValue)
    }
    // provider and domain are plain nullable strings, bound as text or NULL at 15 and 17.
    val provider: String? = entity.getProvider()
    if (provider == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, provider)
    }
    val domains: List<String>? = entity.getDomains()
    // domains uses the same list-to-text conversion as permissions at index 20.
    val domainsValue: String? = dao.__converters.stringListToString(domains)
    if (domainsValue == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, domainsValue)
    }
    val domain: String? = entity.getDomain()
    if (domain == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, domain)
    }
    // isProtected is a property read, stored as 1, 0 or NULL at index 18.
    val isProtected: Boolean? = entity.isProtected
    val isProtectedValue: Int?
    if (isProtected == null) {
      isProtectedValue = null
    } else {
      isProtectedValue = if (isProtected) 1 else 0
    }
    if (isProtectedValue == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, isProtectedValue.toLong())
    }
    val deactivated: APIDate? = entity.getDeactivatedValue()
    // The remaining dates, deactivated, timeJoined and membershipExpiry, also go through
    // dateToLong, landing at 19, 21 and 22.
    val deactivatedMillis: Long? = dao.__converters.dateToLong(deactivated)
    if (deactivatedMillis == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, deactivatedMillis)
    }
    val permissions: List<String>? = entity.getPermissions()
    val permissionsValue: String? = dao.__converters.stringListToString(permissions)
    if (permissionsValue == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, permissionsValue)
    }
    val timeJoined: APIDate? = entity.getTimeJoinedValue()
    val timeJoinedMillis: Long? = dao.__converters.dateToLong(timeJoined)
    if (timeJoinedMillis == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, timeJoinedMillis)
    }
    val membershipExpiry: APIDate? = entity.getMembershipExpiry()
    val membershipExpiryMillis: Long? = dao.__converters.dateToLong(membershipExpiry)
    if (membershipExpiryMillis == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, membershipExpiryMillis)
    }
    // unreadMessages is bound directly as a number, with no null branch.
    statement.bindLong(23, entity.getUnreadMessages().toLong())
    // A null settings object nulls indexes 24 through 45 as a block, and a present one fills all
    // 22, so settings columns are never partly set.
    val settings: CompanySettings? = entity.getSettings()
    if (settings != null) {
      statement.bindLong(24, settings.getCompanyID().toLong())
      statement.bindLong(25, settings.getClientCount().toLong())
      // Non-null settings flags yield only 0 or 1, never NULL; fileExport false, for example,
      // binds 0 at 27.
      val encryption: Int = if (settings.getEncryption()) 1 else 0
      statement.bindLong(26, encryption.toLong())
      val fileExport: Int = if (settings.getFileExport()) 1 else 0
      statement.bindLong(27, fileExport.toLong())
      val fileImport: Int = if (settings.getFileImport()) 1 else 0
      statement.bindLong(28, fileImport.toLong())
      val shareLinks: Int = if (settings.getShareLinks()) 1 else 0
      statement.bindLong(29, shareLinks.toLong())
      val deviceGps: SettingValues = settings.getDevice_gps()
      // The device GPS, device PIN and lockscreen options are SettingValues enums, written as text
      // by the dao's enum helper.
      statement.bindString(30, dao.__SettingValues_enumToString(deviceGps))
      val devicePin: SettingValues = settings.getDevice_pin()
      statement.bindString(31, dao.__SettingValues_enumToString(devicePin))
      val lockscreenContent: SettingValues = settings.getLockscreen_content()
      statement.bindString(32, dao.__SettingValues_enumToString(lockscreenContent))
      val changePassword: Int = if (settings.getChangePassword()) 1 else 0
      statement.bindLong(33, changePassword.toLong())
      val changeEmail: Int = if (settings.getChangeEmail()) 1 else 0
      statement.bindLong(34, changeEmail.toLong())
      // devicePINDelay and the two TTL values are plain numbers. The status list and password
      // policy between them are stored as TEXT from the converters.
      statement.bindLong(35, settings.getDevicePINDelay().toLong())
      val statusList: List<IStatus> = settings.getStatus_list()
      statement.bindString(36, dao.__converters.statusListToString(statusList))
      statement.bindLong(37, settings.getTtlContent().toLong())
      statement.bindLong(38, settings.getTtlMarkedContent().toLong())
      val passwordPolicy: PasswordPolicy = settings.getPasswordPolicy()
      statement.bindString(39, dao.__converters.passwordPolicyToString(passwordPolicy))
      val openChannels: Int = if (settings.getOpenChannels()) 1 else 0
      statement.bindLong(40, openChannels.toLong())
      val canDeleteAccount: Int = if (settings.getCanDeleteAccount()) 1 else 0
      statement.bindLong(41, canDeleteAccount.toLong())
      val deviceManagementEnabled: Int = if (settings.getDeviceManagementEnabled()) 1 else 0
      statement.bindLong(42, deviceManagementEnabled.toLong())
      val forceDeviceNotificationsEnabled: Int = if (settings.getForceDeviceNotificationsEnabled()) 1 else 0
      statement.bindLong(43, forceDeviceNotificationsEnabled.toLong())
      val canDeleteMessages: Int = if (settings.getCanDeleteMessages()) 1 else 0
      statement.bindLong(44, canDeleteMessages.toLong())
      val shareUnencryptedFiles: Int = if (settings.getShareUnencryptedFilesIntoEncryptedChats()) 1 else 0
      statement.bindLong(45, shareUnencryptedFiles.toLong())
    } else {
      // Binds an explicit NULL at every one of the 22 settings positions, index for index with the
      // non-null branch.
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
    // The address is always bound, with no null branch, and fills the final four parameters, 46 to
    // 49, as strings.
    val address = entity.getAddress()
    statement.bindString(46, address.getStreet())
    statement.bindString(47, address.getZipcode())
    statement.bindString(48, address.getCity())
    statement.bindString(49, address.getCountryCode())
  }
}
