/*
 * Turns a Company_Room into the parameters of one SQL UPDATE on the Companies table, matching the
 * row by companyID. Room's EntityDeletionOrUpdateAdapter takes the text from createQuery and calls
 * bind for each entity it updates. Because of this, the 50 placeholders in the query and the
 * indexes used in bind must stay in the same order. Dates, lists, features and settings values
 * become Long or String columns through converters fetched from the dao via CompanyDao_Impl. The
 * embedded settings fill placeholders 24 to 45 and the address fills 46 to 49. The last
 * placeholder repeats companyId for the WHERE clause.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.room.encrypted.entities.CompanyAddress_Room
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin_api.model.company.CompanySettings

internal class CompanyUpdateAdapter(
    database: RoomDatabase,
    private val dao: CompanyDao_Impl
) : EntityDeletionOrUpdateAdapter<Company_Room>(database) {
  /**
   * UPDATE OR ABORT makes a constraint violation abort this statement and undo its changes without
   * rolling back a surrounding transaction. Embedded columns carry the prefixes settings and
   * address. Each ? is filled by bind at the index of its position, so inserting a column means
   * renumbering every later index in bind.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `Companies` SET `companyID` = ?,`name` = ?,`company_quota` = ?,`maxUsers` = ?,`created` = ?,`deleted` = ?,`onlinePayment` = ?,`freemium` = ?,`logo` = ?,`logoURL` = ?,`userCount` = ?,`createdUserCount` = ?,`features` = ?,`marketplaceModules` = ?,`provider` = ?,`domains` = ?,`domain` = ?,`isProtected` = ?,`deactivated` = ?,`permission` = ?,`timeJoined` = ?,`membershipExpiry` = ?,`unreadMessages` = ?,`settingscompany_id` = ?,`settingsclient_count` = ?,`settingsencryption` = ?,`settingsfile_export` = ?,`settingsfile_import` = ?,`settingsshare_links` = ?,`settingsdevice_gps` = ?,`settingsdevice_pin` = ?,`settingslockscreen_content` = ?,`settingschangePassword` = ?,`settingschangeEmail` = ?,`settingsdevice_pin_delay` = ?,`settingsstatus_list` = ?,`settingsttl_content` = ?,`settingsttl_marked_content` = ?,`settingspasswordPolicy` = ?,`settingsopenChannels` = ?,`settingscanDeleteAccount` = ?,`settingsdeviceManagementEnabled` = ?,`settingsforceDeviceNotificationsEnabled` = ?,`settingscanDeleteMessages` = ?,`settingscanShareUnencryptedFilesIntoEncryptedChats` = ?,`addressstreet` = ?,`addresszipcode` = ?,`addresscity` = ?,`addresscountryCode` = ? WHERE `companyID` = ?"

  /**
   * Indexes are 1-based and follow the assignment order in createQuery; for example name is bound
   * at 2 because `name` is the second column set.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
    statement.bindLong(1, entity.companyId)
    statement.bindString(2, entity.name)
    statement.bindLong(3, entity.companyQuota)
    statement.bindLong(4, entity.maxUsers)
    // The converter result is nullable, so a null becomes SQL NULL rather than a number; the same
    // check-then-bind pattern repeats for each converted or nullable column below.
    val _tmp: Long? = CompanyDao_Impl.getConverters(dao).dateToLong(entity.created)
    if (_tmp == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp)
    }
    val _tmp_1: Long? = CompanyDao_Impl.getConverters(dao).dateToLong(entity.deleted)
    if (_tmp_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp_1)
    }
    // A nullable Boolean is stored as a tri-state integer: true becomes 1, false becomes 0, and
    // null stays NULL in column 7.
    val _tmp_2: Int? = entity.onlinePayment?.let{ if (it == true) 1 else 0 }
    if (_tmp_2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_2.toLong())
    }
    val _tmp_3: Int? = entity.freemium?.let{ if (it == true) 1 else 0 }
    if (_tmp_3 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp_3.toLong())
    }
    statement.bindString(9, entity.logo2)
    statement.bindString(10, entity.logoUrl2)
    statement.bindLong(11, entity.userCountValue)
    statement.bindLong(12, entity.createdUserCount)
    // Features are serialized into a single String column by the converter; marketplace modules,
    // domains and the permission list below follow the same route.
    val _tmp_4: String? = CompanyDao_Impl.getConverters(dao).companyFeaturesToString(entity.features)
    if (_tmp_4 == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmp_4)
    }
    val _tmp_5: String? = CompanyDao_Impl.getConverters(dao).marketplaceModulesToString(entity.marketplaceModules2)
    if (_tmp_5 == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmp_5)
    }
    val _tmp_6: String? = entity.provider
    if (_tmp_6 == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmp_6)
    }
    val _tmp_7: String? = CompanyDao_Impl.getConverters(dao).stringListToString(entity.domains)
    if (_tmp_7 == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmp_7)
    }
    val _tmp_8: String? = entity.domain
    if (_tmp_8 == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmp_8)
    }
    val _tmp_9: Int? = entity.isProtected?.let{ if (it == true) 1 else 0 }
    if (_tmp_9 == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmp_9.toLong())
    }
    val _tmp_10: Long? = CompanyDao_Impl.getConverters(dao).dateToLong(entity.deactivatedAt)
    if (_tmp_10 == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmp_10)
    }
    val _tmp_11: String? = CompanyDao_Impl.getConverters(dao).stringListToString(entity.permissionList)
    if (_tmp_11 == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmp_11)
    }
    val _tmp_12: Long? = CompanyDao_Impl.getConverters(dao).dateToLong(entity.timeJoinedValue)
    if (_tmp_12 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmp_12)
    }
    val _tmp_13: Long? = CompanyDao_Impl.getConverters(dao).dateToLong(entity.membershipExpiryDate)
    if (_tmp_13 == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmp_13)
    }
    statement.bindLong(23, entity.unreadCount)
    // The embedded settings are read once into a local, so the null check and every following read
    // use the same reference.
    val _tmpsettingsCopy: CompanySettings? = entity.settingsCopy
    if (_tmpsettingsCopy != null) {
      statement.bindLong(24, _tmpsettingsCopy.companyId)
      statement.bindLong(25, _tmpsettingsCopy.clientCount)
      // Settings booleans are not nullable, so inside this branch each one is always bound as 1 or
      // 0, never NULL.
      val _tmp_14: Int = if (_tmpsettingsCopy.encryption) 1 else 0
      statement.bindLong(26, _tmp_14.toLong())
      val _tmp_15: Int = if (_tmpsettingsCopy.isFileExportEnabled) 1 else 0
      statement.bindLong(27, _tmp_15.toLong())
      val _tmp_16: Int = if (_tmpsettingsCopy.fileImport) 1 else 0
      statement.bindLong(28, _tmp_16.toLong())
      val _tmp_17: Int = if (_tmpsettingsCopy.shareLinks) 1 else 0
      statement.bindLong(29, _tmp_17.toLong())
      // Setting values such as device_gps are turned into text by
      // CompanyDao_Impl.settingValueStringOf, which takes the dao as its first argument.
      statement.bindString(30, CompanyDao_Impl.settingValueStringOf(dao, _tmpsettingsCopy.device_gps))
      statement.bindString(31, CompanyDao_Impl.settingValueStringOf(dao, _tmpsettingsCopy.device_pin))
      statement.bindString(32, CompanyDao_Impl.settingValueStringOf(dao, _tmpsettingsCopy.lockscreen_content))
      val _tmp_18: Int = if (_tmpsettingsCopy.mayChangePassword) 1 else 0
      statement.bindLong(33, _tmp_18.toLong())
      val _tmp_19: Int = if (_tmpsettingsCopy.mayChangeEmail) 1 else 0
      statement.bindLong(34, _tmp_19.toLong())
      statement.bindLong(35, _tmpsettingsCopy.devicePinDelay)
      val _tmp_20: String = CompanyDao_Impl.getConverters(dao).statusListToString(_tmpsettingsCopy.status_list)
      statement.bindString(36, _tmp_20)
      statement.bindLong(37, _tmpsettingsCopy.ttlContent)
      statement.bindLong(38, _tmpsettingsCopy.ttlMarkedContent)
      val _tmp_21: String = CompanyDao_Impl.getConverters(dao).passwordPolicyToString(_tmpsettingsCopy.passwordPolicy)
      statement.bindString(39, _tmp_21)
      val _tmp_22: Int = if (_tmpsettingsCopy.openChannels) 1 else 0
      statement.bindLong(40, _tmp_22.toLong())
      val _tmp_23: Int = if (_tmpsettingsCopy.selfDeletion) 1 else 0
      statement.bindLong(41, _tmp_23.toLong())
      val _tmp_24: Int = if (_tmpsettingsCopy.deviceLoginManagement) 1 else 0
      statement.bindLong(42, _tmp_24.toLong())
      val _tmp_25: Int = if (_tmpsettingsCopy.forceDeviceNotifications) 1 else 0
      statement.bindLong(43, _tmp_25.toLong())
      val _tmp_26: Int = if (_tmpsettingsCopy.canDeleteMessages) 1 else 0
      statement.bindLong(44, _tmp_26.toLong())
      val _tmp_27: Int = if (_tmpsettingsCopy.shareUnencryptedFilesIntoEncryptedChats) 1 else 0
      statement.bindLong(45, _tmp_27.toLong())
    } else {
      // Without settings, all 22 settings columns from 24 to 45 are set to NULL, so the whole
      // embedded group is cleared and every placeholder still receives a value.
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
    // The address is non-null in this type, so its four fields are always bound as strings to
    // placeholders 46 through 49, with no NULL branch.
    val _tmpaddress: CompanyAddress_Room = entity.address
    statement.bindString(46, _tmpaddress.street)
    statement.bindString(47, _tmpaddress.zipcode)
    statement.bindString(48, _tmpaddress.city)
    statement.bindString(49, _tmpaddress.countryCode)
    // Placeholder 50 belongs to the WHERE clause and takes the same companyId as placeholder 1.
    // For companyId 42 both get 42, so the key itself never changes, and an entity whose id has no
    // row updates nothing.
    statement.bindLong(50, entity.companyId)
  }
}
