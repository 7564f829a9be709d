/*
 * Stores companies in the app's encrypted Room database and reads them back, implementing
 * CompanyDao over a single RoomDatabase. The init block builds one prepared writer per write style
 * (replace, ignore, update, delete, upsert) and three shared DELETE statements; all of them use
 * __db and one RoomConverters instance. The write methods run these writers inside a transaction,
 * and the suspending ones go through CoroutinesRoom on Room's transaction dispatcher. A
 * Company_Room row flattens its nullable CompanySettings into 22 prefixed columns and its
 * CompanyAddress_Room into four more, 49 columns in all, and every reader reverses that mapping by
 * column name. The observe methods return Flows that re-run their query whenever a watched table
 * changes. The FullCompany readers walk the cursor twice: first to collect company ids, then,
 * after loadRoles and loadCompanyMaps have filled a list for each id, to build the results.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.util.query
import androidx.room.util.newStringBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getColumnIndex
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.CompanyAddress_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyMapStyle_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyMap_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyRolesCrossRef
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.room.encrypted.entities.Role_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.company.CompanySettings
import de.weldetia.zennolin_api.model.company.maps.MapType
import de.weldetia.zennolin_api.model.enums.CompanyFeature
import de.weldetia.zennolin_api.model.enums.MarketplaceModule
import de.weldetia.zennolin_api.model.enums.SettingValues
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class CompanyDao_Impl(
  __db: RoomDatabase,
) : CompanyDao {
  /**
   * The database that every writer, shared statement and query in this class is bound to.
   * Transactions are begun and ended on it directly, so nested calls made from these methods share
   * its one transaction state rather than opening independent connections of their own.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves every bind and every read in this class. Dates become Long, and
   * lists, policies and styles become String. Because the converter methods return nullable
   * values, each result is checked, and a null result is written as SQL NULL instead of being
   * passed to bindLong or bindString.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * Writer used by insertCollection, insertVarargs, insertCompanyArray, insert, insertCompanies
   * and insertAll. With INSERT OR REPLACE, an incoming company wins over a stored row that has the
   * same companyID, and every one of the 49 columns is taken from the new object.
   */
  private val __insertionAdapterOfCompany_Room: EntityInsertionAdapter<Company_Room>

  /**
   * Second insertion writer, used only by insertOrIgnore and insertOrIgnoreAll. Its INSERT OR
   * IGNORE skips any company whose row would conflict, so a company already stored keeps all of
   * its old column values and no exception reaches the caller.
   */
  private val __insertionAdapterOfCompany_Room_1: EntityInsertionAdapter<Company_Room>

  /**
   * Writes CompanyRolesRef link rows as (companyID, roleID) pairs. With OR REPLACE, writing a link
   * that conflicts with an existing row replaces that row instead of failing. These links are what
   * loadRoles joins on to attach roles to a company.
   */
  private val __insertionAdapterOfCompanyRolesCrossRef: EntityInsertionAdapter<CompanyRolesCrossRef>

  /**
   * Writes Roles rows for insertRoles and replaces on conflict. A role's own companyID column is
   * stored here, but loadRoles groups roles by the companyID of the CompanyRolesRef link, not by
   * this column.
   */
  private val __insertionAdapterOfRole_Room: EntityInsertionAdapter<Role_Room>

  /**
   * Writes COMPANY_MAPS rows for insertCompanyMaps and replaces on conflict. The type column
   * receives the enum name produced by __MapType_enumToString, and loadCompanyMaps reads it back
   * by that exact name.
   */
  private val __insertionAdapterOfCompanyMap_Room: EntityInsertionAdapter<CompanyMap_Room>

  /**
   * Deletes companies by entity. Only the companyID of each passed Company_Room is bound, so the
   * other fields of the object have no effect on which row is removed.
   */
  private val __deletionAdapterOfCompany_Room: EntityDeletionOrUpdateAdapter<Company_Room>

  /**
   * Updater behind update, updateAll, updateCollection and updateVarargs. It matches rows by
   * companyID and rewrites every column from the passed object, including setting embedded
   * settings columns to NULL when settings is null.
   */
  private val __updateAdapterOfCompany_Room: EntityDeletionOrUpdateAdapter<Company_Room>

  /**
   * Reusable DELETE by companyID, used by deleteById. SharedSQLiteStatement hands out one compiled
   * statement while nobody holds it, so each acquire must be paired with a release, even when
   * executing fails.
   */
  private val __preparedStmtOfDeleteCompany: SharedSQLiteStatement

  /**
   * Reusable statement for deleteRolesByCompanyId. It removes only link rows from CompanyRolesRef;
   * the Roles rows themselves stay in place and simply stop being attached to that company by
   * loadRoles.
   */
  private val __preparedStmtOfDeleteRolesByCompanyId: SharedSQLiteStatement

  /**
   * Reusable statement for deleteCompanyMapsByCompanyId. It clears every COMPANY_MAPS row whose
   * companyID matches the bound id.
   */
  private val __preparedStmtOfDeleteCompanyMapsByCompanyId: SharedSQLiteStatement

  /**
   * Pairs a plain INSERT with a plain UPDATE for upsert and upsertAll. For each entity the insert
   * is tried first; when it fails on a unique constraint, the same entity is written through the
   * update half instead, so the outcome is one row per companyID either way.
   */
  private val __upsertionAdapterOfCompany_Room: EntityUpsertionAdapter<Company_Room>

  /**
   * Builds every writer and shared statement once per DAO instance. The anonymous objects only
   * define their SQL text and binding code here; the statements are compiled from createQuery when
   * first acquired.
   */
  init {
    this.__db = __db
    // Plain insert uses `INSERT OR REPLACE`, as the DAO declares (onConflict = REPLACE): a row whose
    // `companyID` already exists is replaced.
    this.__insertionAdapterOfCompany_Room = object : EntityInsertionAdapter<Company_Room>(__db) {
      // 49 placeholders in column order. The bind method below must fill positions 1 to 49 in
      // exactly this order, so adding a column means changing this list, the placeholder count and
      // the matching binds together. The same holds for the three other copies of this column list
      // in this class.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds in three blocks: 23 company columns at positions 1–23, then 22 settings columns at
      // 24–45, then four address columns at 46–49. Each nullable value is checked first and bound
      // with bindNull, because bindLong takes a primitive long and cannot carry null.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
        // companyID is the conflict key for REPLACE. It is also the key that every reader, the
        // delete methods and the update WHERE clause use.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindLong(3, entity.quota)
        statement.bindLong(4, entity.maxUsers.toLong())
        // A created date goes through dateToLong. A null result writes NULL to column 5; otherwise
        // the Long is stored. Readers pass NULL back through longToApiDate, so a missing date
        // comes back missing and is not replaced by a default.
        val _tmpCreated: Long? = __converters.dateToLong(entity.created)
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }
        // The deleted date follows the same rule as created, in column 6. Null stays NULL on the
        // way in and on the way out.
        val _tmpDeleted: Long? = __converters.dateToLong(entity.deleted)
        if (_tmpDeleted == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeleted)
        }
        // A nullable Boolean is stored as one of three values: true becomes 1, false becomes 0 and
        // null becomes NULL. Readers restore it with it != 0, so 1 reads back as true, 0 as false,
        // and NULL as null rather than false.
        val _tmp: Int? = entity.onlinePayment?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        // freemium uses the same three-state encoding as onlinePayment, in column 8.
        val _tmp_1: Int? = entity.freemium?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1.toLong())
        }
        // logo and logoURL are bound without a null check, so the entity is expected to carry both
        // strings.
        statement.bindString(9, entity.logo)
        statement.bindString(10, entity.logoURL)
        // userCount and createdUserCount are already Long and are bound directly; maxUsers and
        // unreadMessages are Int and are widened with toLong.
        statement.bindLong(11, entity.userCount)
        statement.bindLong(12, entity.createdUserCount)
        // The feature list is stored as a single text value produced by companyFeaturesToString.
        // When the converter yields null, column 13 becomes NULL, and readers hand that NULL to
        // stringToCompanyFeatures.
        val _tmpFeatures: String? =
            __converters.companyFeaturesToString(entity.features)
        if (_tmpFeatures == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpFeatures)
        }
        // Marketplace modules are serialised the same way into column 14, and readers decode them
        // with stringToMarketplaceModules.
        val _tmpMarketplaceModules: String? =
            __converters.marketplaceModulesToString(entity.marketplaceModules)
        if (_tmpMarketplaceModules == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpMarketplaceModules)
        }
        // provider is a plain nullable String and needs no converter. It is NULL when absent and
        // is read back as null.
        val _tmpProvider: String? = entity.provider
        if (_tmpProvider == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpProvider)
        }
        // domains and permission both go through stringListToString. Readers decode both with
        // stringToStringList, so the two columns share one text format.
        val _tmpDomains: String? =
            __converters.stringListToString(entity.domains)
        if (_tmpDomains == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpDomains)
        }
        // The single domain string is stored separately from the domains list in column 17.
        val _tmpDomain: String? = entity.domain
        if (_tmpDomain == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpDomain)
        }
        // isProtected uses the three-state Boolean encoding in column 18. Readers look it up
        // through the isProtected column name.
        val _tmp_2: Int? = entity.isProtected?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_2.toLong())
        }
        // The deactivated, timeJoined and membershipExpiry dates use the same dateToLong rule as
        // created, in columns 19, 21 and 22.
        val _tmpDeactivated: Long? = __converters.dateToLong(entity.deactivated)
        if (_tmpDeactivated == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpDeactivated)
        }
        val _tmpPermission: String? =
            __converters.stringListToString(entity.permission)
        if (_tmpPermission == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpPermission)
        }
        val _tmpTimeJoined: Long? = __converters.dateToLong(entity.timeJoined)
        if (_tmpTimeJoined == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpTimeJoined)
        }
        val _tmpMembershipExpiry: Long? = __converters.dateToLong(entity.membershipExpiry)
        if (_tmpMembershipExpiry == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpMembershipExpiry)
        }
        // unreadMessages is a non-null Int, widened to Long in column 23. It is the last column
        // before the embedded settings block.
        statement.bindLong(23, entity.unreadMessages.toLong())
        // Settings are embedded. When present, all 22 settings columns are written from its
        // getters; when absent, all 22 are set to NULL. Readers rebuild a CompanySettings only
        // when at least one of those columns is non-null, so a null settings object comes back as
        // null.
        val _tmpSettings: CompanySettings? = entity.settings
        if (_tmpSettings != null) {
          statement.bindLong(24, _tmpSettings.getCompanyId())
          statement.bindLong(25, _tmpSettings.getClientCount().toLong())
          // Inside settings, the Boolean flags are non-null and are stored as 1L or 0L. Readers
          // turn them back with != 0, so for example a stored 1 for encryption reads back as true.
          statement.bindLong(26, if (_tmpSettings.getEncryption()) 1L else 0L)
          statement.bindLong(27, if (_tmpSettings.getFileExport()) 1L else 0L)
          statement.bindLong(28, if (_tmpSettings.getFileImport()) 1L else 0L)
          statement.bindLong(29, if (_tmpSettings.getShareLinks()) 1L else 0L)
          // Device GPS, device PIN and lockscreen content are the settings values that can be NULL
          // while the settings object exists. Each is stored as its enum name through
          // settingValueToString, for example SettingValues.REQUIRED becomes the text REQUIRED.
          val _tmp_3: String? =
              _tmpSettings.getDeviceGps()?.let { settingValueToString(it) }
          if (_tmp_3 == null) {
            statement.bindNull(30)
          } else {
            statement.bindString(30, _tmp_3)
          }
          val _tmp_4: String? =
              _tmpSettings.getDevicePin()?.let { settingValueToString(it) }
          if (_tmp_4 == null) {
            statement.bindNull(31)
          } else {
            statement.bindString(31, _tmp_4)
          }
          val _tmp_5: String? =
              _tmpSettings.getLockscreenContent()?.let { settingValueToString(it) }
          if (_tmp_5 == null) {
            statement.bindNull(32)
          } else {
            statement.bindString(32, _tmp_5)
          }
          statement.bindLong(33, if (_tmpSettings.getMayChangePassword()) 1L else 0L)
          statement.bindLong(34, if (_tmpSettings.getMayChangeEmail()) 1L else 0L)
          // devicePinDelay is an Int widened to Long in column 35.
          statement.bindLong(35, _tmpSettings.getDevicePinDelay().toLong())
          // The status list is stored as text from statusListToJson in column 36. Readers decode
          // it with stringToIStatusList.
          val _tmpStatus: String? =
              __converters.statusListToJson(_tmpSettings.getStatus())
          if (_tmpStatus == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmpStatus)
          }
          // The two TTL settings are already Long and go to columns 37 and 38.
          statement.bindLong(37, _tmpSettings.getTtlContent())
          statement.bindLong(38, _tmpSettings.getTtlMarkedContent())
          // The password policy goes through passwordPolicyToString into column 39. Readers decode
          // it with stringToPasswordPolicy.
          val _tmpPasswordPolicy: String? =
              __converters.passwordPolicyToString(_tmpSettings.getPasswordPolicy())
          if (_tmpPasswordPolicy == null) {
            statement.bindNull(39)
          } else {
            statement.bindString(39, _tmpPasswordPolicy)
          }
          // Column names and getter names differ for several flags. getSelfDeletion is written to
          // settingscanDeleteAccount and getDeviceLoginManagement to
          // settingsdeviceManagementEnabled. The readers use the same pairing, so a rename must
          // change both sides.
          statement.bindLong(40, if (_tmpSettings.getOpenChannels()) 1L else 0L)
          statement.bindLong(41, if (_tmpSettings.getSelfDeletion()) 1L else 0L)
          statement.bindLong(42, if (_tmpSettings.getDeviceLoginManagement()) 1L else 0L)
          statement.bindLong(43, if (_tmpSettings.getForceDeviceNotifications()) 1L else 0L)
          statement.bindLong(44, if (_tmpSettings.getCanDeleteMessages()) 1L else 0L)
          statement.bindLong(45,
              if (_tmpSettings.getShareUnencryptedFilesIntoEncryptedChats()) 1L else 0L)
        } else {
          // Twenty-two bindNull calls, one for each position from 24 to 45, matching the 22
          // settings columns named in the query. This all-NULL pattern is exactly what the readers
          // test for to decide that settings is null.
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
        // The address is non-null and embedded without a null check. Its street, zipcode, city and
        // countryCode fill positions 46 to 49, and the readers always build a CompanyAddress_Room
        // from those four columns.
        val _tmpAddress: CompanyAddress_Room = entity.address
        statement.bindString(46, _tmpAddress.street)
        statement.bindString(47, _tmpAddress.zipcode)
        statement.bindString(48, _tmpAddress.city)
        statement.bindString(49, _tmpAddress.countryCode)
      }
    }
    // Same 49 columns as the REPLACE writer; only the conflict clause differs. A company already
    // stored is left untouched, and the incoming one is dropped without an error.
    this.__insertionAdapterOfCompany_Room_1 = object : EntityInsertionAdapter<Company_Room>(__db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This bind is kept identical, position by position, to the bind of
      // __insertionAdapterOfCompany_Room. A column added to one writer has to be added here as
      // well, or the placeholder count and the bound positions drift apart.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindLong(3, entity.quota)
        statement.bindLong(4, entity.maxUsers.toLong())
        // Date and Boolean columns in this copy follow the same NULL-preserving rules as the
        // REPLACE writer. The encoding is the same whichever insert path stored a row, so readers
        // need no per-path handling.
        val _tmpCreated: Long? = __converters.dateToLong(entity.created)
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }
        val _tmpDeleted: Long? = __converters.dateToLong(entity.deleted)
        if (_tmpDeleted == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeleted)
        }
        val _tmp: Int? = entity.onlinePayment?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.freemium?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1.toLong())
        }
        statement.bindString(9, entity.logo)
        statement.bindString(10, entity.logoURL)
        statement.bindLong(11, entity.userCount)
        statement.bindLong(12, entity.createdUserCount)
        val _tmpFeatures: String? =
            __converters.companyFeaturesToString(entity.features)
        if (_tmpFeatures == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpFeatures)
        }
        val _tmpMarketplaceModules: String? =
            __converters.marketplaceModulesToString(entity.marketplaceModules)
        if (_tmpMarketplaceModules == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpMarketplaceModules)
        }
        val _tmpProvider: String? = entity.provider
        if (_tmpProvider == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpProvider)
        }
        val _tmpDomains: String? =
            __converters.stringListToString(entity.domains)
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
        // In this copy too, a null isProtected is stored as NULL and not as 0, keeping "unknown"
        // distinct from false after an ignore-insert.
        val _tmp_2: Int? = entity.isProtected?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_2.toLong())
        }
        val _tmpDeactivated: Long? = __converters.dateToLong(entity.deactivated)
        if (_tmpDeactivated == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpDeactivated)
        }
        val _tmpPermission: String? =
            __converters.stringListToString(entity.permission)
        if (_tmpPermission == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpPermission)
        }
        val _tmpTimeJoined: Long? = __converters.dateToLong(entity.timeJoined)
        if (_tmpTimeJoined == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpTimeJoined)
        }
        val _tmpMembershipExpiry: Long? = __converters.dateToLong(entity.membershipExpiry)
        if (_tmpMembershipExpiry == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpMembershipExpiry)
        }
        statement.bindLong(23, entity.unreadMessages.toLong())
        // In this copy too, when settings is null, every settings column at positions 24–45 is
        // written as NULL in the else branch below.
        val _tmpSettings: CompanySettings? = entity.settings
        if (_tmpSettings != null) {
          statement.bindLong(24, _tmpSettings.getCompanyId())
          statement.bindLong(25, _tmpSettings.getClientCount().toLong())
          statement.bindLong(26, if (_tmpSettings.getEncryption()) 1L else 0L)
          statement.bindLong(27, if (_tmpSettings.getFileExport()) 1L else 0L)
          statement.bindLong(28, if (_tmpSettings.getFileImport()) 1L else 0L)
          statement.bindLong(29, if (_tmpSettings.getShareLinks()) 1L else 0L)
          val _tmp_3: String? =
              _tmpSettings.getDeviceGps()?.let { settingValueToString(it) }
          if (_tmp_3 == null) {
            statement.bindNull(30)
          } else {
            statement.bindString(30, _tmp_3)
          }
          val _tmp_4: String? =
              _tmpSettings.getDevicePin()?.let { settingValueToString(it) }
          if (_tmp_4 == null) {
            statement.bindNull(31)
          } else {
            statement.bindString(31, _tmp_4)
          }
          val _tmp_5: String? =
              _tmpSettings.getLockscreenContent()?.let { settingValueToString(it) }
          if (_tmp_5 == null) {
            statement.bindNull(32)
          } else {
            statement.bindString(32, _tmp_5)
          }
          statement.bindLong(33, if (_tmpSettings.getMayChangePassword()) 1L else 0L)
          statement.bindLong(34, if (_tmpSettings.getMayChangeEmail()) 1L else 0L)
          statement.bindLong(35, _tmpSettings.getDevicePinDelay().toLong())
          val _tmpStatus: String? =
              __converters.statusListToJson(_tmpSettings.getStatus())
          if (_tmpStatus == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmpStatus)
          }
          statement.bindLong(37, _tmpSettings.getTtlContent())
          statement.bindLong(38, _tmpSettings.getTtlMarkedContent())
          val _tmpPasswordPolicy: String? =
              __converters.passwordPolicyToString(_tmpSettings.getPasswordPolicy())
          if (_tmpPasswordPolicy == null) {
            statement.bindNull(39)
          } else {
            statement.bindString(39, _tmpPasswordPolicy)
          }
          statement.bindLong(40, if (_tmpSettings.getOpenChannels()) 1L else 0L)
          statement.bindLong(41, if (_tmpSettings.getSelfDeletion()) 1L else 0L)
          statement.bindLong(42, if (_tmpSettings.getDeviceLoginManagement()) 1L else 0L)
          statement.bindLong(43, if (_tmpSettings.getForceDeviceNotifications()) 1L else 0L)
          statement.bindLong(44, if (_tmpSettings.getCanDeleteMessages()) 1L else 0L)
          statement.bindLong(45,
              if (_tmpSettings.getShareUnencryptedFilesIntoEncryptedChats()) 1L else 0L)
        } else {
          // These positions, 24 to 45, are the same 22 settings columns as in the REPLACE writer.
          // A company stored through either insert path reads back with the same null-settings
          // rule.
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
        // The address positions 46–49 close the insert; this writer has no WHERE parameter, unlike
        // the update adapters.
        val _tmpAddress: CompanyAddress_Room = entity.address
        statement.bindString(46, _tmpAddress.street)
        statement.bindString(47, _tmpAddress.zipcode)
        statement.bindString(48, _tmpAddress.city)
        statement.bindString(49, _tmpAddress.countryCode)
      }
    }
    // Writer for the company–role link table.
    this.__insertionAdapterOfCompanyRolesCrossRef = object :
        EntityInsertionAdapter<CompanyRolesCrossRef>(__db) {
      // The link row has only the two ids, so a replace simply rewrites the same pair.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CompanyRolesRef` (`companyID`,`roleID`) VALUES (?,?)"

      // The company id comes first and the role id second, matching the column order in the query
      // above.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CompanyRolesCrossRef) {
        statement.bindLong(1, entity.companyID)
        statement.bindLong(2, entity.roleID)
      }
    }
    // Writer for Roles rows. Its seven columns are the same ones loadRoles selects, at indices 0
    // to 6.
    this.__insertionAdapterOfRole_Room = object : EntityInsertionAdapter<Role_Room>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Roles` (`roleID`,`name`,`companyID`,`global`,`editable`,`time`,`permissions`) VALUES (?,?,?,?,?,?,?)"

      // A role's time is a nullable date and its permissions a nullable string list. Both use the
      // same converters as the company columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Role_Room) {
        statement.bindLong(1, entity.roleID)
        statement.bindString(2, entity.name)
        statement.bindLong(3, entity.companyID)
        // global and editable are Byte values widened to Long. loadRoles narrows them back with
        // getShort().toByte(), so a stored 1 returns as 1 and the value range is that of Byte.
        statement.bindLong(4, entity.global.toLong())
        statement.bindLong(5, entity.editable.toLong())
        // A role time that converts to null is stored as NULL and comes back as a null APIDate in
        // loadRoles.
        val _tmpTime: Long? = __converters.dateToLong(entity.time)
        if (_tmpTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpTime)
        }
        // Permissions go through stringListToString; a null result becomes NULL in column 7.
        val _tmpPermissions: String? =
            __converters.stringListToString(entity.permissions)
        if (_tmpPermissions == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpPermissions)
        }
      }
    }
    // Writer for map entries that belong to a company.
    this.__insertionAdapterOfCompanyMap_Room = object : EntityInsertionAdapter<CompanyMap_Room>(__db)
        {
      // Seven columns in the same order that loadCompanyMaps selects them.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `COMPANY_MAPS` (`id`,`companyID`,`server`,`protocol`,`type`,`added`,`styles`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CompanyMap_Room) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.companyID)
        statement.bindString(3, entity.server)
        statement.bindString(4, entity.protocol)
        // type is a non-null MapType stored by name, for example MapType.WMS becomes the text WMS.
        // __MapType_stringToEnum reverses it when reading.
        val _tmp: String = __MapType_enumToString(entity.type)
        statement.bindString(5, _tmp)
        // The column accepts NULL for added. However, loadCompanyMaps raises an
        // IllegalStateException for any map whose added value converts to null, so a map stored
        // that way cannot be read back through the FullCompany readers.
        val _tmpAdded: Long? = __converters.dateToLong(entity.added)
        if (_tmpAdded == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAdded)
        }
        // Styles are serialised by companyMapStylesToString. On reading, a null result from
        // stringToCompanyMapStyles also makes loadCompanyMaps raise an error.
        val _tmpStyles: String? =
            __converters.companyMapStylesToString(entity.styles)
        if (_tmpStyles == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpStyles)
        }
      }
    }
    // Delete writer for Company_Room entities.
    this.__deletionAdapterOfCompany_Room = object : EntityDeletionOrUpdateAdapter<Company_Room>(__db)
        {
      // Only the key column is matched. A passed company with no stored row deletes nothing and
      // raises no error.
      protected override fun createQuery(): String = "DELETE FROM `Companies` WHERE `companyID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    // Update writer for Company_Room entities.
    this.__updateAdapterOfCompany_Room = object : EntityDeletionOrUpdateAdapter<Company_Room>(__db)
        {
      // 50 placeholders: 49 SET values plus the WHERE key. UPDATE OR ABORT stops and undoes only
      // this statement on a constraint violation and throws. A company with no stored row changes
      // nothing and raises nothing, unlike an insert.
      protected override fun createQuery(): String = "UPDATE OR ABORT `Companies` SET `companyID` = ?,`name` = ?,`company_quota` = ?,`maxUsers` = ?,`created` = ?,`deleted` = ?,`onlinePayment` = ?,`freemium` = ?,`logo` = ?,`logoURL` = ?,`userCount` = ?,`createdUserCount` = ?,`features` = ?,`marketplaceModules` = ?,`provider` = ?,`domains` = ?,`domain` = ?,`isProtected` = ?,`deactivated` = ?,`permission` = ?,`timeJoined` = ?,`membershipExpiry` = ?,`unreadMessages` = ?,`settingscompany_id` = ?,`settingsclient_count` = ?,`settingsencryption` = ?,`settingsfile_export` = ?,`settingsfile_import` = ?,`settingsshare_links` = ?,`settingsdevice_gps` = ?,`settingsdevice_pin` = ?,`settingslockscreen_content` = ?,`settingschangePassword` = ?,`settingschangeEmail` = ?,`settingsdevice_pin_delay` = ?,`settingsstatus_list` = ?,`settingsttl_content` = ?,`settingsttl_marked_content` = ?,`settingspasswordPolicy` = ?,`settingsopenChannels` = ?,`settingscanDeleteAccount` = ?,`settingsdeviceManagementEnabled` = ?,`settingsforceDeviceNotificationsEnabled` = ?,`settingscanDeleteMessages` = ?,`settingscanShareUnencryptedFilesIntoEncryptedChats` = ?,`addressstreet` = ?,`addresszipcode` = ?,`addresscity` = ?,`addresscountryCode` = ? WHERE `companyID` = ?"

      // Positions 1 to 49 are bound exactly as in the insert writers, then the key again at 50.
      // The extra trailing bind is the only difference from those copies.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindLong(3, entity.quota)
        statement.bindLong(4, entity.maxUsers.toLong())
        val _tmpCreated: Long? = __converters.dateToLong(entity.created)
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }
        val _tmpDeleted: Long? = __converters.dateToLong(entity.deleted)
        if (_tmpDeleted == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeleted)
        }
        // Nullable Booleans use the same 1, 0 or NULL encoding as the insert writers, so an update
        // cannot silently turn an unknown flag into false.
        val _tmp: Int? = entity.onlinePayment?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.freemium?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1.toLong())
        }
        statement.bindString(9, entity.logo)
        statement.bindString(10, entity.logoURL)
        statement.bindLong(11, entity.userCount)
        statement.bindLong(12, entity.createdUserCount)
        val _tmpFeatures: String? =
            __converters.companyFeaturesToString(entity.features)
        if (_tmpFeatures == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpFeatures)
        }
        val _tmpMarketplaceModules: String? =
            __converters.marketplaceModulesToString(entity.marketplaceModules)
        if (_tmpMarketplaceModules == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpMarketplaceModules)
        }
        val _tmpProvider: String? = entity.provider
        if (_tmpProvider == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpProvider)
        }
        val _tmpDomains: String? =
            __converters.stringListToString(entity.domains)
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
        // isProtected keeps its NULL state through an update as well, bound at position 18.
        val _tmp_2: Int? = entity.isProtected?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmp_2.toLong())
        }
        val _tmpDeactivated: Long? = __converters.dateToLong(entity.deactivated)
        if (_tmpDeactivated == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpDeactivated)
        }
        val _tmpPermission: String? =
            __converters.stringListToString(entity.permission)
        if (_tmpPermission == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpPermission)
        }
        val _tmpTimeJoined: Long? = __converters.dateToLong(entity.timeJoined)
        if (_tmpTimeJoined == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpTimeJoined)
        }
        val _tmpMembershipExpiry: Long? = __converters.dateToLong(entity.membershipExpiry)
        if (_tmpMembershipExpiry == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpMembershipExpiry)
        }
        statement.bindLong(23, entity.unreadMessages.toLong())
        // Passing an object whose settings is null clears all 22 settings columns of the stored
        // row to NULL. Later reads then return null settings for that company.
        val _tmpSettings: CompanySettings? = entity.settings
        if (_tmpSettings != null) {
          statement.bindLong(24, _tmpSettings.getCompanyId())
          statement.bindLong(25, _tmpSettings.getClientCount().toLong())
          statement.bindLong(26, if (_tmpSettings.getEncryption()) 1L else 0L)
          statement.bindLong(27, if (_tmpSettings.getFileExport()) 1L else 0L)
          statement.bindLong(28, if (_tmpSettings.getFileImport()) 1L else 0L)
          statement.bindLong(29, if (_tmpSettings.getShareLinks()) 1L else 0L)
          val _tmp_3: String? =
              _tmpSettings.getDeviceGps()?.let { settingValueToString(it) }
          if (_tmp_3 == null) {
            statement.bindNull(30)
          } else {
            statement.bindString(30, _tmp_3)
          }
          val _tmp_4: String? =
              _tmpSettings.getDevicePin()?.let { settingValueToString(it) }
          if (_tmp_4 == null) {
            statement.bindNull(31)
          } else {
            statement.bindString(31, _tmp_4)
          }
          val _tmp_5: String? =
              _tmpSettings.getLockscreenContent()?.let { settingValueToString(it) }
          if (_tmp_5 == null) {
            statement.bindNull(32)
          } else {
            statement.bindString(32, _tmp_5)
          }
          statement.bindLong(33, if (_tmpSettings.getMayChangePassword()) 1L else 0L)
          statement.bindLong(34, if (_tmpSettings.getMayChangeEmail()) 1L else 0L)
          // devicePinDelay is widened from Int to Long at position 35, the same as in the inserts.
          statement.bindLong(35, _tmpSettings.getDevicePinDelay().toLong())
          val _tmpStatus: String? =
              __converters.statusListToJson(_tmpSettings.getStatus())
          if (_tmpStatus == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmpStatus)
          }
          statement.bindLong(37, _tmpSettings.getTtlContent())
          statement.bindLong(38, _tmpSettings.getTtlMarkedContent())
          val _tmpPasswordPolicy: String? =
              __converters.passwordPolicyToString(_tmpSettings.getPasswordPolicy())
          if (_tmpPasswordPolicy == null) {
            statement.bindNull(39)
          } else {
            statement.bindString(39, _tmpPasswordPolicy)
          }
          statement.bindLong(40, if (_tmpSettings.getOpenChannels()) 1L else 0L)
          statement.bindLong(41, if (_tmpSettings.getSelfDeletion()) 1L else 0L)
          statement.bindLong(42, if (_tmpSettings.getDeviceLoginManagement()) 1L else 0L)
          statement.bindLong(43, if (_tmpSettings.getForceDeviceNotifications()) 1L else 0L)
          statement.bindLong(44, if (_tmpSettings.getCanDeleteMessages()) 1L else 0L)
          statement.bindLong(45,
              if (_tmpSettings.getShareUnencryptedFilesIntoEncryptedChats()) 1L else 0L)
        } else {
          // Null settings in an update means every settings column at positions 24–45 is set to
          // NULL.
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
        // The address block at positions 46–49 is written unconditionally, so an update always
        // replaces all four address strings.
        val _tmpAddress: CompanyAddress_Room = entity.address
        statement.bindString(46, _tmpAddress.street)
        statement.bindString(47, _tmpAddress.zipcode)
        statement.bindString(48, _tmpAddress.city)
        statement.bindString(49, _tmpAddress.countryCode)
        // Position 50 is the WHERE key. Because position 1 also receives entity.id, an update
        // rewrites companyID to the value it already has and can never move a row to a different
        // id.
        statement.bindLong(50, entity.id)
      }
    }
    // Shared DELETE for one company id, used by deleteById.
    this.__preparedStmtOfDeleteCompany = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // This statement touches only Companies. Rows in CompanyRolesRef and COMPANY_MAPS for the
        // same id are cleared by deleteRolesByCompanyId and deleteCompanyMapsByCompanyId.
        val _query: String = "DELETE FROM Companies WHERE companyID = ?"
        return _query
      }
    }
    // Shared DELETE for all role links of one company.
    this.__preparedStmtOfDeleteRolesByCompanyId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM CompanyRolesRef WHERE companyID = ?"
        return _query
      }
    }
    // Shared DELETE for all map rows of one company.
    this.__preparedStmtOfDeleteCompanyMapsByCompanyId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM COMPANY_MAPS WHERE companyID = ?"
        return _query
      }
    }
    // The upsert writer is built from two halves, an insert and an update, which are defined
    // inline below.
    this.__upsertionAdapterOfCompany_Room = EntityUpsertionAdapter<Company_Room>(
        object : EntityInsertionAdapter<Company_Room>(__db) {
          // Plain INSERT with no conflict clause, so a duplicate companyID raises a constraint
          // error. EntityUpsertionAdapter catches a unique-constraint failure and runs the update
          // half for that entity; other errors are not caught this way.
          protected override fun createQuery(): String = "INSERT INTO `Companies` (`companyID`,`name`,`company_quota`,`maxUsers`,`created`,`deleted`,`onlinePayment`,`freemium`,`logo`,`logoURL`,`userCount`,`createdUserCount`,`features`,`marketplaceModules`,`provider`,`domains`,`domain`,`isProtected`,`deactivated`,`permission`,`timeJoined`,`membershipExpiry`,`unreadMessages`,`settingscompany_id`,`settingsclient_count`,`settingsencryption`,`settingsfile_export`,`settingsfile_import`,`settingsshare_links`,`settingsdevice_gps`,`settingsdevice_pin`,`settingslockscreen_content`,`settingschangePassword`,`settingschangeEmail`,`settingsdevice_pin_delay`,`settingsstatus_list`,`settingsttl_content`,`settingsttl_marked_content`,`settingspasswordPolicy`,`settingsopenChannels`,`settingscanDeleteAccount`,`settingsdeviceManagementEnabled`,`settingsforceDeviceNotificationsEnabled`,`settingscanDeleteMessages`,`settingscanShareUnencryptedFilesIntoEncryptedChats`,`addressstreet`,`addresszipcode`,`addresscity`,`addresscountryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Same 49-position binding as the other insert writers. If the insert fails, the update
          // half binds the same values again plus the key.
          protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindLong(3, entity.quota)
            statement.bindLong(4, entity.maxUsers.toLong())
            val _tmpCreated: Long? = __converters.dateToLong(entity.created)
            if (_tmpCreated == null) {
              statement.bindNull(5)
            } else {
              statement.bindLong(5, _tmpCreated)
            }
            val _tmpDeleted: Long? = __converters.dateToLong(entity.deleted)
            if (_tmpDeleted == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpDeleted)
            }
            // onlinePayment keeps its three states here too, so an upsert through either half
            // stores the same encoding.
            val _tmp: Int? = entity.onlinePayment?.let { if (it) 1 else 0 }
            if (_tmp == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmp.toLong())
            }
            val _tmp_1: Int? = entity.freemium?.let { if (it) 1 else 0 }
            if (_tmp_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmp_1.toLong())
            }
            statement.bindString(9, entity.logo)
            statement.bindString(10, entity.logoURL)
            statement.bindLong(11, entity.userCount)
            statement.bindLong(12, entity.createdUserCount)
            val _tmpFeatures: String? =
                __converters.companyFeaturesToString(entity.features)
            if (_tmpFeatures == null) {
              statement.bindNull(13)
            } else {
              statement.bindString(13, _tmpFeatures)
            }
            val _tmpMarketplaceModules: String? =
                __converters.marketplaceModulesToString(entity.marketplaceModules)
            if (_tmpMarketplaceModules == null) {
              statement.bindNull(14)
            } else {
              statement.bindString(14, _tmpMarketplaceModules)
            }
            val _tmpProvider: String? = entity.provider
            if (_tmpProvider == null) {
              statement.bindNull(15)
            } else {
              statement.bindString(15, _tmpProvider)
            }
            val _tmpDomains: String? =
                __converters.stringListToString(entity.domains)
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
            val _tmp_2: Int? = entity.isProtected?.let { if (it) 1 else 0 }
            if (_tmp_2 == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmp_2.toLong())
            }
            val _tmpDeactivated: Long? = __converters.dateToLong(entity.deactivated)
            if (_tmpDeactivated == null) {
              statement.bindNull(19)
            } else {
              statement.bindLong(19, _tmpDeactivated)
            }
            val _tmpPermission: String? =
                __converters.stringListToString(entity.permission)
            if (_tmpPermission == null) {
              statement.bindNull(20)
            } else {
              statement.bindString(20, _tmpPermission)
            }
            val _tmpTimeJoined: Long? = __converters.dateToLong(entity.timeJoined)
            if (_tmpTimeJoined == null) {
              statement.bindNull(21)
            } else {
              statement.bindLong(21, _tmpTimeJoined)
            }
            val _tmpMembershipExpiry: Long? =
                __converters.dateToLong(entity.membershipExpiry)
            if (_tmpMembershipExpiry == null) {
              statement.bindNull(22)
            } else {
              statement.bindLong(22, _tmpMembershipExpiry)
            }
            statement.bindLong(23, entity.unreadMessages.toLong())
            // In the upsert insert too, null settings write NULL into all 22 settings positions.
            val _tmpSettings: CompanySettings? = entity.settings
            if (_tmpSettings != null) {
              statement.bindLong(24, _tmpSettings.getCompanyId())
              statement.bindLong(25, _tmpSettings.getClientCount().toLong())
              statement.bindLong(26, if (_tmpSettings.getEncryption()) 1L else 0L)
              statement.bindLong(27, if (_tmpSettings.getFileExport()) 1L else 0L)
              statement.bindLong(28, if (_tmpSettings.getFileImport()) 1L else 0L)
              statement.bindLong(29, if (_tmpSettings.getShareLinks()) 1L else 0L)
              val _tmp_3: String? =
                  _tmpSettings.getDeviceGps()?.let { settingValueToString(it) }
              if (_tmp_3 == null) {
                statement.bindNull(30)
              } else {
                statement.bindString(30, _tmp_3)
              }
              val _tmp_4: String? =
                  _tmpSettings.getDevicePin()?.let { settingValueToString(it) }
              if (_tmp_4 == null) {
                statement.bindNull(31)
              } else {
                statement.bindString(31, _tmp_4)
              }
              val _tmp_5: String? =
                  _tmpSettings.getLockscreenContent()?.let { settingValueToString(it) }
              if (_tmp_5 == null) {
                statement.bindNull(32)
              } else {
                statement.bindString(32, _tmp_5)
              }
              statement.bindLong(33, if (_tmpSettings.getMayChangePassword()) 1L else 0L)
              statement.bindLong(34, if (_tmpSettings.getMayChangeEmail()) 1L else 0L)
              statement.bindLong(35, _tmpSettings.getDevicePinDelay().toLong())
              val _tmpStatus: String? =
                  __converters.statusListToJson(_tmpSettings.getStatus())
              if (_tmpStatus == null) {
                statement.bindNull(36)
              } else {
                statement.bindString(36, _tmpStatus)
              }
              statement.bindLong(37, _tmpSettings.getTtlContent())
              statement.bindLong(38, _tmpSettings.getTtlMarkedContent())
              val _tmpPasswordPolicy: String? =
                  __converters.passwordPolicyToString(_tmpSettings.getPasswordPolicy())
              if (_tmpPasswordPolicy == null) {
                statement.bindNull(39)
              } else {
                statement.bindString(39, _tmpPasswordPolicy)
              }
              statement.bindLong(40, if (_tmpSettings.getOpenChannels()) 1L else 0L)
              statement.bindLong(41, if (_tmpSettings.getSelfDeletion()) 1L else 0L)
              statement.bindLong(42, if (_tmpSettings.getDeviceLoginManagement()) 1L else 0L)
              statement.bindLong(43, if (_tmpSettings.getForceDeviceNotifications()) 1L else 0L)
              statement.bindLong(44, if (_tmpSettings.getCanDeleteMessages()) 1L else 0L)
              statement.bindLong(45,
                  if (_tmpSettings.getShareUnencryptedFilesIntoEncryptedChats()) 1L else 0L)
            } else {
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
            // The address occupies the last four positions, 46 to 49, as in every other writer.
            val _tmpAddress: CompanyAddress_Room = entity.address
            statement.bindString(46, _tmpAddress.street)
            statement.bindString(47, _tmpAddress.zipcode)
            statement.bindString(48, _tmpAddress.city)
            statement.bindString(49, _tmpAddress.countryCode)
          }
        },
        object : EntityDeletionOrUpdateAdapter<Company_Room>(__db) {
          // Update half of the upsert, run only for entities whose insert hit a unique-constraint
          // conflict. It has no OR ABORT clause, and the default conflict action of SQLite is also
          // to abort the statement.
          protected override fun createQuery(): String = "UPDATE `Companies` SET `companyID` = ?,`name` = ?,`company_quota` = ?,`maxUsers` = ?,`created` = ?,`deleted` = ?,`onlinePayment` = ?,`freemium` = ?,`logo` = ?,`logoURL` = ?,`userCount` = ?,`createdUserCount` = ?,`features` = ?,`marketplaceModules` = ?,`provider` = ?,`domains` = ?,`domain` = ?,`isProtected` = ?,`deactivated` = ?,`permission` = ?,`timeJoined` = ?,`membershipExpiry` = ?,`unreadMessages` = ?,`settingscompany_id` = ?,`settingsclient_count` = ?,`settingsencryption` = ?,`settingsfile_export` = ?,`settingsfile_import` = ?,`settingsshare_links` = ?,`settingsdevice_gps` = ?,`settingsdevice_pin` = ?,`settingslockscreen_content` = ?,`settingschangePassword` = ?,`settingschangeEmail` = ?,`settingsdevice_pin_delay` = ?,`settingsstatus_list` = ?,`settingsttl_content` = ?,`settingsttl_marked_content` = ?,`settingspasswordPolicy` = ?,`settingsopenChannels` = ?,`settingscanDeleteAccount` = ?,`settingsdeviceManagementEnabled` = ?,`settingsforceDeviceNotificationsEnabled` = ?,`settingscanDeleteMessages` = ?,`settingscanShareUnencryptedFilesIntoEncryptedChats` = ?,`addressstreet` = ?,`addresszipcode` = ?,`addresscity` = ?,`addresscountryCode` = ? WHERE `companyID` = ?"

          // This bind mirrors __updateAdapterOfCompany_Room: positions 1–49 are the row values and
          // position 50 repeats the id for the WHERE clause.
          protected override fun bind(statement: SupportSQLiteStatement, entity: Company_Room) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindLong(3, entity.quota)
            statement.bindLong(4, entity.maxUsers.toLong())
            val _tmpCreated: Long? = __converters.dateToLong(entity.created)
            if (_tmpCreated == null) {
              statement.bindNull(5)
            } else {
              statement.bindLong(5, _tmpCreated)
            }
            val _tmpDeleted: Long? = __converters.dateToLong(entity.deleted)
            if (_tmpDeleted == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpDeleted)
            }
            val _tmp: Int? = entity.onlinePayment?.let { if (it) 1 else 0 }
            if (_tmp == null) {
              statement.bindNull(7)
            } else {
              statement.bindLong(7, _tmp.toLong())
            }
            val _tmp_1: Int? = entity.freemium?.let { if (it) 1 else 0 }
            if (_tmp_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindLong(8, _tmp_1.toLong())
            }
            statement.bindString(9, entity.logo)
            statement.bindString(10, entity.logoURL)
            statement.bindLong(11, entity.userCount)
            statement.bindLong(12, entity.createdUserCount)
            val _tmpFeatures: String? =
                __converters.companyFeaturesToString(entity.features)
            if (_tmpFeatures == null) {
              statement.bindNull(13)
            } else {
              statement.bindString(13, _tmpFeatures)
            }
            val _tmpMarketplaceModules: String? =
                __converters.marketplaceModulesToString(entity.marketplaceModules)
            if (_tmpMarketplaceModules == null) {
              statement.bindNull(14)
            } else {
              statement.bindString(14, _tmpMarketplaceModules)
            }
            val _tmpProvider: String? = entity.provider
            if (_tmpProvider == null) {
              statement.bindNull(15)
            } else {
              statement.bindString(15, _tmpProvider)
            }
            val _tmpDomains: String? =
                __converters.stringListToString(entity.domains)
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
            val _tmp_2: Int? = entity.isProtected?.let { if (it) 1 else 0 }
            if (_tmp_2 == null) {
              statement.bindNull(18)
            } else {
              statement.bindLong(18, _tmp_2.toLong())
            }
            val _tmpDeactivated: Long? = __converters.dateToLong(entity.deactivated)
            if (_tmpDeactivated == null) {
              statement.bindNull(19)
            } else {
              statement.bindLong(19, _tmpDeactivated)
            }
            val _tmpPermission: String? =
                __converters.stringListToString(entity.permission)
            if (_tmpPermission == null) {
              statement.bindNull(20)
            } else {
              statement.bindString(20, _tmpPermission)
            }
            val _tmpTimeJoined: Long? = __converters.dateToLong(entity.timeJoined)
            if (_tmpTimeJoined == null) {
              statement.bindNull(21)
            } else {
              statement.bindLong(21, _tmpTimeJoined)
            }
            val _tmpMembershipExpiry: Long? =
                __converters.dateToLong(entity.membershipExpiry)
            if (_tmpMembershipExpiry == null) {
              statement.bindNull(22)
            } else {
              statement.bindLong(22, _tmpMembershipExpiry)
            }
            statement.bindLong(23, entity.unreadMessages.toLong())
            // When an upsert turns into an update with null settings, the stored settings columns
            // are cleared to NULL.
            val _tmpSettings: CompanySettings? = entity.settings
            if (_tmpSettings != null) {
              statement.bindLong(24, _tmpSettings.getCompanyId())
              statement.bindLong(25, _tmpSettings.getClientCount().toLong())
              statement.bindLong(26, if (_tmpSettings.getEncryption()) 1L else 0L)
              statement.bindLong(27, if (_tmpSettings.getFileExport()) 1L else 0L)
              statement.bindLong(28, if (_tmpSettings.getFileImport()) 1L else 0L)
              statement.bindLong(29, if (_tmpSettings.getShareLinks()) 1L else 0L)
              val _tmp_3: String? =
                  _tmpSettings.getDeviceGps()?.let { settingValueToString(it) }
              if (_tmp_3 == null) {
                statement.bindNull(30)
              } else {
                statement.bindString(30, _tmp_3)
              }
              val _tmp_4: String? =
                  _tmpSettings.getDevicePin()?.let { settingValueToString(it) }
              if (_tmp_4 == null) {
                statement.bindNull(31)
              } else {
                statement.bindString(31, _tmp_4)
              }
              val _tmp_5: String? =
                  _tmpSettings.getLockscreenContent()?.let { settingValueToString(it) }
              if (_tmp_5 == null) {
                statement.bindNull(32)
              } else {
                statement.bindString(32, _tmp_5)
              }
              statement.bindLong(33, if (_tmpSettings.getMayChangePassword()) 1L else 0L)
              statement.bindLong(34, if (_tmpSettings.getMayChangeEmail()) 1L else 0L)
              statement.bindLong(35, _tmpSettings.getDevicePinDelay().toLong())
              val _tmpStatus: String? =
                  __converters.statusListToJson(_tmpSettings.getStatus())
              if (_tmpStatus == null) {
                statement.bindNull(36)
              } else {
                statement.bindString(36, _tmpStatus)
              }
              statement.bindLong(37, _tmpSettings.getTtlContent())
              statement.bindLong(38, _tmpSettings.getTtlMarkedContent())
              val _tmpPasswordPolicy: String? =
                  __converters.passwordPolicyToString(_tmpSettings.getPasswordPolicy())
              if (_tmpPasswordPolicy == null) {
                statement.bindNull(39)
              } else {
                statement.bindString(39, _tmpPasswordPolicy)
              }
              statement.bindLong(40, if (_tmpSettings.getOpenChannels()) 1L else 0L)
              statement.bindLong(41, if (_tmpSettings.getSelfDeletion()) 1L else 0L)
              statement.bindLong(42, if (_tmpSettings.getDeviceLoginManagement()) 1L else 0L)
              statement.bindLong(43, if (_tmpSettings.getForceDeviceNotifications()) 1L else 0L)
              statement.bindLong(44, if (_tmpSettings.getCanDeleteMessages()) 1L else 0L)
              statement.bindLong(45,
                  if (_tmpSettings.getShareUnencryptedFilesIntoEncryptedChats()) 1L else 0L)
            } else {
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
            val _tmpAddress: CompanyAddress_Room = entity.address
            statement.bindString(46, _tmpAddress.street)
            statement.bindString(47, _tmpAddress.zipcode)
            statement.bindString(48, _tmpAddress.city)
            statement.bindString(49, _tmpAddress.countryCode)
            // The trailing key at position 50 is what the WHERE clause of the update half uses.
            statement.bindLong(50, entity.id)
          }
        }
    )
  }

  /**
   * Maps every MapType entry to its own name. The when is exhaustive over the three entries, so
   * adding an entry to MapType requires a branch here and a matching one in
   * __MapType_stringToEnum.
   */
  private fun __MapType_enumToString(_value: MapType): String = when (_value) {
    MapType.TILE -> "TILE"
    MapType.WMS -> "WMS"
    MapType.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Reverses __MapType_enumToString by exact text. Any other value, for example a lowercase tile,
   * throws IllegalArgumentException, which aborts the loadCompanyMaps pass that called it.
   */
  private fun __MapType_stringToEnum(_value: String): MapType = when (_value) {
    "TILE" -> MapType.TILE
    "WMS" -> MapType.WMS
    "UNKNOWN" -> MapType.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Stores a SettingValues by its entry name. It covers all five entries, so the setting columns
   * only ever receive one of these five strings from this class.
   */
  private fun settingValueToString(value: SettingValues): String = when (value) {
    SettingValues.DEFAULT_OFF -> "DEFAULT_OFF"
    SettingValues.DEFAULT_ON -> "DEFAULT_ON"
    SettingValues.REQUIRED -> "REQUIRED"
    SettingValues.UNKNOWN -> "UNKNOWN"
    SettingValues.OFF -> "OFF"
  }

  /**
   * Reverses settingValueToString by exact, case-sensitive match. An unrecognised string throws
   * IllegalArgumentException, and the exception propagates out of the reader that called it. It is
   * only called for non-NULL columns; NULL columns are mapped to null before this point.
   */
  private fun stringToSettingValue(string: String): SettingValues = when (string) {
    "OFF" -> SettingValues.OFF
    "REQUIRED" -> SettingValues.REQUIRED
    "UNKNOWN" -> SettingValues.UNKNOWN
    "DEFAULT_ON" -> SettingValues.DEFAULT_ON
    "DEFAULT_OFF" -> SettingValues.DEFAULT_OFF
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + string)
  }

  /**
   * Blocking insert for callers outside coroutines. It uses the REPLACE writer, and all entities
   * go in one transaction, so a failure midway leaves none of this batch written.
   */
  public override fun insertCollection(entities: Collection<Company_Room>) {
    // Throws if called from inside a suspending withTransaction block, because a blocking call
    // there would wait on the thread that the suspending transaction needs.
    __db.assertNotSuspendingTransaction()
    // The pattern begin, mark successful, end is what commits: endTransaction in finally commits
    // only if setTransactionSuccessful was reached. If insert throws, the mark is skipped and the
    // batch rolls back.
    __db.beginTransaction()
    try {
      // Inserts each entity in iteration order with the same statement. An empty collection does
      // nothing, and the empty transaction still commits.
      __insertionAdapterOfCompany_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of insertCollection, with the same REPLACE writer, the same blocking-call check
   * and the same single transaction.
   */
  public override fun insertVarargs(vararg entities: Company_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfCompany_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending insert of an array. The Room execute call with true routes the Callable to Room's
   * transaction dispatcher, or runs it directly if a transaction is already open.
   */
  public override suspend fun insertCompanyArray(companies: Array<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    // The Callable opens its own transaction even though it was dispatched for transactional use.
    // If it is called inside an outer transaction, this one nests and commits only when the outer
    // one does.
    public override fun call() {
      __db.beginTransaction()
      try {
        // With REPLACE, a company whose id already exists overwrites the stored row, for example
        // re-inserting id 7 with a new name leaves one row for 7 with the new name.
        __insertionAdapterOfCompany_Room.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Suspending vararg insert with the same REPLACE writer and transaction handling as
   * insertCompanyArray.
   */
  public override suspend fun insert(vararg companies: Company_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCompany_Room.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  // insertFullCompanies is marked @Transaction, so its deletes and inserts run as one transaction.
  public override suspend fun insertFullCompanies(entityList: Collection<FullCompany>): Unit =
      __db.withTransaction { super<CompanyDao>.insertFullCompanies(entityList) }

  /**
   * Suspending collection insert. Its behaviour is identical to insertAll; both call the REPLACE
   * writer inside their own transaction.
   */
  public override suspend fun insertCompanies(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCompany_Room.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Same as insertCompanies: a REPLACE insert of each company in one transaction on Room's
   * transaction dispatcher.
   */
  public override suspend fun insertAll(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCompany_Room.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Suspending vararg insert that keeps existing rows. It uses the IGNORE writer, so only
   * companies whose id is not stored yet are added.
   */
  public override suspend fun insertOrIgnore(vararg companies: Company_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // For example, if id 7 is stored and ids 7 and 8 are passed, row 7 keeps its old values
        // and only 8 is inserted.
        __insertionAdapterOfCompany_Room_1.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Collection form of insertOrIgnore. Ignored rows do not roll back the others in the batch.
   */
  public override suspend fun insertOrIgnoreAll(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCompany_Room_1.insert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Suspending upsert of a collection. Each company is inserted, or updated in place when its id
   * already exists, all within one transaction.
   */
  public override suspend fun upsertAll(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The upsert adapter decides per entity between insert and update. An error that is not a
        // unique-constraint failure still propagates and rolls the batch back.
        __upsertionAdapterOfCompany_Room.upsert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Vararg form of upsertAll with the same insert-then-update behaviour.
   */
  public override suspend fun upsert(vararg companies: Company_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfCompany_Room.upsert(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Inserts map rows with REPLACE in one transaction. The rows are linked to companies only
   * through their companyID value; no company row is checked here.
   */
  public override suspend fun insertCompanyMaps(maps: Collection<CompanyMap_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Each map is bound through __MapType_enumToString and the converters before it is
        // inserted.
        __insertionAdapterOfCompanyMap_Room.insert(maps)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Inserts company–role link rows in one transaction. These links, not Roles.companyID, decide
   * which roles loadRoles attaches to a company.
   */
  public override suspend fun insertCompanyRolesCrossRefs(refs: Collection<CompanyRolesCrossRef>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCompanyRolesCrossRef.insert(refs)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Inserts Roles rows with REPLACE in one transaction. A role becomes visible in a FullCompany
   * only once a CompanyRolesRef row links it to that company.
   */
  public override suspend fun insertRoles(roles: Collection<Role_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRole_Room.insert(roles)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Deletes the passed companies by their companyID in one transaction. Ids with no stored row are
   * passed over without error.
   */
  public override suspend fun delete(vararg companies: Company_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple runs the DELETE once for each entity. The affected-row count it returns
        // is not used by this method.
        __deletionAdapterOfCompany_Room.handleMultiple(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Collection form of delete with the same per-id DELETE and single transaction.
   */
  public override suspend fun deleteAll(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfCompany_Room.handleMultiple(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Suspending vararg update. Rows are matched by companyID, and every column is overwritten;
   * companies that are not stored are passed over.
   */
  public override suspend fun update(vararg companies: Company_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The row count returned by handleMultiple is discarded, so callers cannot tell whether
        // any row matched.
        __updateAdapterOfCompany_Room.handleMultiple(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Collection form of update, run in one transaction on Room's transaction dispatcher.
   */
  public override suspend fun updateAll(companies: Collection<Company_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfCompany_Room.handleMultiple(companies)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Blocking counterpart of updateAll, with the same check against use inside a suspending
   * transaction.
   */
  public override fun updateCollection(entities: Collection<Company_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfCompany_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking vararg update; the same rules apply as for updateCollection.
   */
  public override fun updateVarargs(vararg entities: Company_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfCompany_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes one company row by id. It touches Companies only, so the role links and maps of that
   * id stay until their own delete methods are called.
   */
  public override suspend fun deleteById(companyId: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement, or a new one if it is in use. The outer
      // finally below guarantees the matching release.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCompany.acquire()
      // The id is bound before the transaction starts; the binding is independent of transaction
      // state.
      _stmt.bindLong(1, companyId)
      // The two nested try blocks have different jobs: the inner one ends the transaction, the
      // outer one returns the statement even when beginTransaction or execute throws.
      try {
        __db.beginTransaction()
        try {
          // Returns the number of deleted rows, 0 or more; the value is not used here, so deleting
          // an unknown id is silent.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Returning the statement lets the next deleteById reuse the compiled SQL.
        __preparedStmtOfDeleteCompany.release(_stmt)
      }
    }
  }
  )

  /**
   * Removes every CompanyRolesRef link of one company. The Roles rows remain and can still be
   * linked to other companies.
   */
  public override suspend fun deleteRolesByCompanyId(companyId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The same acquire, bind, execute and release sequence as deleteById, with its own shared
      // statement.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteRolesByCompanyId.acquire()
      _stmt.bindLong(1, companyId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteRolesByCompanyId.release(_stmt)
      }
    }
  }
  )

  /**
   * Removes every COMPANY_MAPS row of one company. It uses the same statement-sharing sequence as
   * deleteById.
   */
  public override suspend fun deleteCompanyMapsByCompanyId(companyId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // This statement object is separate from the company and role ones, so the three delete
      // methods never compete for one handle.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCompanyMapsByCompanyId.acquire()
      _stmt.bindLong(1, companyId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteCompanyMapsByCompanyId.release(_stmt)
      }
    }
  }
  )

  /**
   * Deletes every company whose id is in ids, in one transaction. The SQL text depends on the
   * number of ids, so it is built and compiled on each call instead of being shared.
   */
  public override suspend fun deleteByIds(ids: LongArray): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Room's builder helper starts an empty StringBuilder for the variable-length statement.
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM Companies WHERE companyID IN (")
      val _inputSize: Int = ids.size
      // Appends one placeholder for each id, separated by commas. For example, ids 4, 7 and 9
      // produce IN (?,?,?). An empty array yields IN (), which SQLite accepts and which matches no
      // row, so nothing is deleted.
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled after the placeholders are fixed, so the bind loop below must
      // bind exactly ids.size values.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      // Placeholders are numbered from 1, so the id at array index i is bound to position i + 1.
      var _argIndex: Int = 1
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // The transaction starts only after binding is done, so if compiling or binding throws, no
      // transaction is left open.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Deletes every company whose id is not in ids; for example, ids 4 and 7 keep only those two
   * companies. It builds its SQL per call like deleteByIds. Role links and maps of the removed
   * companies are left in their own tables.
   */
  public override suspend fun deleteExcludingIds(ids: LongArray): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      // With an empty array the text becomes NOT IN (), which SQLite accepts and which is true for
      // every row, so an empty array deletes all companies.
      _stringBuilder.append("DELETE FROM Companies WHERE companyID NOT IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The per-call statement is compiled from the fully built SQL, so the bind loop matches the
      // number of placeholders appended above.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // The delete runs in its own transaction, after all ids are bound.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * Emits the company with the given id, or null, and emits again each time the Companies table
   * changes. Changes to roles or maps do not trigger it.
   */
  public override fun observeCompany(companyID: Long): Flow<Company_Room?> {
    // SELECT * returns every column. The readers below look columns up by name, so column order in
    // the table does not matter.
    val _sql: String = "SELECT * FROM Companies WHERE companyID = ?"
    // Takes a pooled query with room for one argument. It is bound once here and reused for every
    // re-run of the flow.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // The id binding stays on the pooled query for the flow's whole lifetime, so every emission
    // queries the same id.
    _statement.bindLong(1, companyID)
    // The false flag means the query runs without a transaction on Room's query dispatcher. The
    // table array lists the only table whose invalidation re-runs the Callable.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Companies"), object : Callable<Company_Room?> {
      public override fun call(): Company_Room? {
        // maybeCopy is false here, since the cursor is read in a single pass.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each index lookup throws if the column is missing, so a schema without one of these 49
          // names fails on the first emission rather than returning partial data.
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyQuota: Int = getColumnIndexOrThrow(_cursor, "company_quota")
          val _cursorIndexOfMaxUsers: Int = getColumnIndexOrThrow(_cursor, "maxUsers")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
          val _cursorIndexOfOnlinePayment: Int = getColumnIndexOrThrow(_cursor, "onlinePayment")
          val _cursorIndexOfFreemium: Int = getColumnIndexOrThrow(_cursor, "freemium")
          val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "logo")
          val _cursorIndexOfLogoUrl: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "userCount")
          val _cursorIndexOfCreatedUserCount: Int = getColumnIndexOrThrow(_cursor, "createdUserCount")
          val _cursorIndexOfFeatures: Int = getColumnIndexOrThrow(_cursor, "features")
          val _cursorIndexOfMarketplaceModules: Int = getColumnIndexOrThrow(_cursor, "marketplaceModules")
          val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
          val _cursorIndexOfDomains: Int = getColumnIndexOrThrow(_cursor, "domains")
          val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
          val _cursorIndexOfProtected: Int = getColumnIndexOrThrow(_cursor, "isProtected")
          val _cursorIndexOfDeactivated: Int = getColumnIndexOrThrow(_cursor, "deactivated")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
          val _cursorIndexOfMembershipExpiry: Int = getColumnIndexOrThrow(_cursor, "membershipExpiry")
          val _cursorIndexOfUnreadMessages: Int = getColumnIndexOrThrow(_cursor, "unreadMessages")
          // The settings indices use the prefixed column names. Their Kotlin variable names drop
          // the prefix, for example _cursorIndexOfCompanyId refers to settingscompany_id and not
          // to companyID.
          val _cursorIndexOfCompanyId: Int = getColumnIndexOrThrow(_cursor, "settingscompany_id")
          val _cursorIndexOfClientCount: Int = getColumnIndexOrThrow(_cursor, "settingsclient_count")
          val _cursorIndexOfEncryption: Int = getColumnIndexOrThrow(_cursor, "settingsencryption")
          val _cursorIndexOfFileExport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_export")
          val _cursorIndexOfFileImport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_import")
          val _cursorIndexOfShareLinks: Int = getColumnIndexOrThrow(_cursor, "settingsshare_links")
          val _cursorIndexOfDeviceGps: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_gps")
          val _cursorIndexOfDevicePin: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin")
          val _cursorIndexOfLockscreenContent: Int = getColumnIndexOrThrow(_cursor, "settingslockscreen_content")
          val _cursorIndexOfMayChangePassword: Int = getColumnIndexOrThrow(_cursor, "settingschangePassword")
          val _cursorIndexOfMayChangeEmail: Int = getColumnIndexOrThrow(_cursor, "settingschangeEmail")
          val _cursorIndexOfDevicePinDelay: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin_delay")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "settingsstatus_list")
          val _cursorIndexOfTtlContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_content")
          val _cursorIndexOfTtlMarkedContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_marked_content")
          val _cursorIndexOfPasswordPolicy: Int = getColumnIndexOrThrow(_cursor, "settingspasswordPolicy")
          val _cursorIndexOfOpenChannels: Int = getColumnIndexOrThrow(_cursor, "settingsopenChannels")
          // The self-deletion flag lives in settingscanDeleteAccount, the same column the writers
          // fill from getSelfDeletion.
          val _cursorIndexOfSelfDeletion: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteAccount")
          val _cursorIndexOfDeviceLoginManagement: Int = getColumnIndexOrThrow(_cursor, "settingsdeviceManagementEnabled")
          val _cursorIndexOfForceDeviceNotifications: Int = getColumnIndexOrThrow(_cursor, "settingsforceDeviceNotificationsEnabled")
          val _cursorIndexOfCanDeleteMessages: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteMessages")
          val _cursorIndexOfShareUnencryptedFilesIntoEncryptedChats: Int = getColumnIndexOrThrow(_cursor, "settingscanShareUnencryptedFilesIntoEncryptedChats")
          val _cursorIndexOfStreet: Int = getColumnIndexOrThrow(_cursor, "addressstreet")
          val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "addresszipcode")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "addresscity")
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "addresscountryCode")
          // Only the first row is read. If no row matches, the flow emits null instead of
          // throwing.
          val _result: Company_Room?
          if (_cursor.moveToFirst()) {
            val _tmpCompanyID: Long
            // The id, name, quota and maxUsers columns are read without a NULL check, unlike the
            // nullable columns below.
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyQuota: Long
            _tmpCompanyQuota = _cursor.getLong(_cursorIndexOfCompanyQuota)
            val _tmpMaxUsers: Int
            _tmpMaxUsers = _cursor.getInt(_cursorIndexOfMaxUsers)
            // A NULL date column becomes a null Long, which is then handed to longToApiDate, so
            // the converter decides what a missing date reads as.
            val _tmpCreated: APIDate?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp_1)
            val _tmpDeleted: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDeleted)
            }
            _tmpDeleted = __converters.longToApiDate(_tmp_2)
            // Reverses the three-state Boolean encoding: NULL becomes null, and any non-zero
            // number, for example 5, becomes true.
            val _tmpOnlinePayment: Boolean?
            val _tmp_3: Int?
            if (_cursor.isNull(_cursorIndexOfOnlinePayment)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlinePayment)
            }
            _tmpOnlinePayment = _tmp_3?.let { it != 0 }
            val _tmpFreemium: Boolean?
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfFreemium)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfFreemium)
            }
            _tmpFreemium = _tmp_4?.let { it != 0 }
            val _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
            val _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl)
            val _tmpUserCount: Long
            _tmpUserCount = _cursor.getLong(_cursorIndexOfUserCount)
            val _tmpCreatedUserCount: Long
            _tmpCreatedUserCount = _cursor.getLong(_cursorIndexOfCreatedUserCount)
            val _tmpFeatures: List<CompanyFeature>?
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFeatures)
            }
            // A NULL features column is passed to stringToCompanyFeatures as null, and the
            // converter decides whether that gives null or an empty list.
            _tmpFeatures = __converters.stringToCompanyFeatures(_tmp_5)
            val _tmpMarketplaceModules: List<MarketplaceModule>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfMarketplaceModules)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMarketplaceModules)
            }
            _tmpMarketplaceModules = __converters.stringToMarketplaceModules(_tmp_6)
            // provider and domain are plain nullable strings and need no converter.
            val _tmpProvider: String?
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
            }
            val _tmpDomains: List<String>?
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfDomains)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDomains)
            }
            _tmpDomains = __converters.stringToStringList(_tmp_7)
            val _tmpDomain: String?
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
            }
            val _tmpIsProtected: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfProtected)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfProtected)
            }
            _tmpIsProtected = _tmp_8?.let { it != 0 }
            val _tmpDeactivated: APIDate?
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfDeactivated)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfDeactivated)
            }
            _tmpDeactivated = __converters.longToApiDate(_tmp_9)
            val _tmpPermission: List<String>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPermission)
            }
            _tmpPermission = __converters.stringToStringList(_tmp_10)
            val _tmpTimeJoined: APIDate?
            val _tmp_11: Long?
            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfTimeJoined)
            }
            _tmpTimeJoined = __converters.longToApiDate(_tmp_11)
            val _tmpMembershipExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfMembershipExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfMembershipExpiry)
            }
            _tmpMembershipExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpUnreadMessages: Int
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages)
            // Settings are rebuilt unless all 22 settings columns are NULL. For example, a row
            // written with settings = null has NULL in every one and gives null here, while a row
            // with only settingsclient_count set gives a CompanySettings object.
            val _tmpSettings: CompanySettings?
            if (!(_cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfClientCount)
                && _cursor.isNull(_cursorIndexOfEncryption) &&
                _cursor.isNull(_cursorIndexOfFileExport) && _cursor.isNull(_cursorIndexOfFileImport)
                && _cursor.isNull(_cursorIndexOfShareLinks) &&
                _cursor.isNull(_cursorIndexOfDeviceGps) && _cursor.isNull(_cursorIndexOfDevicePin) &&
                _cursor.isNull(_cursorIndexOfLockscreenContent) &&
                _cursor.isNull(_cursorIndexOfMayChangePassword) &&
                _cursor.isNull(_cursorIndexOfMayChangeEmail) &&
                _cursor.isNull(_cursorIndexOfDevicePinDelay) &&
                _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTtlContent) &&
                _cursor.isNull(_cursorIndexOfTtlMarkedContent) &&
                _cursor.isNull(_cursorIndexOfPasswordPolicy) &&
                _cursor.isNull(_cursorIndexOfOpenChannels) &&
                _cursor.isNull(_cursorIndexOfSelfDeletion) &&
                _cursor.isNull(_cursorIndexOfDeviceLoginManagement) &&
                _cursor.isNull(_cursorIndexOfForceDeviceNotifications) &&
                _cursor.isNull(_cursorIndexOfCanDeleteMessages) &&
                _cursor.isNull(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats))) {
              // The settings object is filled through its setters in column order after being
              // created empty.
              val _tmp_13: CompanySettings
              _tmp_13 = CompanySettings()
              val _tmpCompanyId: Long
              // The settings columns that hold non-null values in the writers are read without
              // NULL checks inside this branch.
              _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId)
              _tmp_13.setCompanyId(_tmpCompanyId)
              val _tmpClientCount: Int
              _tmpClientCount = _cursor.getInt(_cursorIndexOfClientCount)
              _tmp_13.setClientCount(_tmpClientCount)
              val _tmpEncryption: Boolean
              val _tmp_14: Int
              _tmp_14 = _cursor.getInt(_cursorIndexOfEncryption)
              _tmpEncryption = _tmp_14 != 0
              _tmp_13.setEncryption(_tmpEncryption)
              val _tmpFileExport: Boolean
              val _tmp_15: Int
              _tmp_15 = _cursor.getInt(_cursorIndexOfFileExport)
              _tmpFileExport = _tmp_15 != 0
              _tmp_13.setFileExport(_tmpFileExport)
              val _tmpFileImport: Boolean
              val _tmp_16: Int
              _tmp_16 = _cursor.getInt(_cursorIndexOfFileImport)
              _tmpFileImport = _tmp_16 != 0
              _tmp_13.setFileImport(_tmpFileImport)
              val _tmpShareLinks: Boolean
              val _tmp_17: Int
              _tmp_17 = _cursor.getInt(_cursorIndexOfShareLinks)
              _tmpShareLinks = _tmp_17 != 0
              _tmp_13.setShareLinks(_tmpShareLinks)
              // The three nullable setting values are the only settings fields with a NULL check.
              // A NULL becomes null and skips stringToSettingValue.
              val _tmpDeviceGps: SettingValues?
              val _tmp_18: String?
              if (_cursor.isNull(_cursorIndexOfDeviceGps)) {
                _tmp_18 = null
              } else {
                _tmp_18 = _cursor.getString(_cursorIndexOfDeviceGps)
              }
              // A stored name outside the five known entries throws here, which ends this emission
              // with an exception.
              _tmpDeviceGps = _tmp_18?.let { stringToSettingValue(it) }
              _tmp_13.setDeviceGps(_tmpDeviceGps)
              val _tmpDevicePin: SettingValues?
              val _tmp_19: String?
              if (_cursor.isNull(_cursorIndexOfDevicePin)) {
                _tmp_19 = null
              } else {
                _tmp_19 = _cursor.getString(_cursorIndexOfDevicePin)
              }
              _tmpDevicePin = _tmp_19?.let { stringToSettingValue(it) }
              _tmp_13.setDevicePin(_tmpDevicePin)
              val _tmpLockscreenContent: SettingValues?
              val _tmp_20: String?
              if (_cursor.isNull(_cursorIndexOfLockscreenContent)) {
                _tmp_20 = null
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfLockscreenContent)
              }
              _tmpLockscreenContent = _tmp_20?.let { stringToSettingValue(it) }
              _tmp_13.setLockscreenContent(_tmpLockscreenContent)
              val _tmpMayChangePassword: Boolean
              val _tmp_21: Int
              _tmp_21 = _cursor.getInt(_cursorIndexOfMayChangePassword)
              _tmpMayChangePassword = _tmp_21 != 0
              _tmp_13.setMayChangePassword(_tmpMayChangePassword)
              val _tmpMayChangeEmail: Boolean
              val _tmp_22: Int
              _tmp_22 = _cursor.getInt(_cursorIndexOfMayChangeEmail)
              _tmpMayChangeEmail = _tmp_22 != 0
              _tmp_13.setMayChangeEmail(_tmpMayChangeEmail)
              val _tmpDevicePinDelay: Int
              _tmpDevicePinDelay = _cursor.getInt(_cursorIndexOfDevicePinDelay)
              _tmp_13.setDevicePinDelay(_tmpDevicePinDelay)
              // The status text is passed straight to stringToIStatusList, with no separate NULL
              // branch.
              val _tmp_23 = _cursor.getString(_cursorIndexOfStatus)
              val _tmpStatus = __converters.stringToIStatusList(_tmp_23)
              _tmp_13.setStatus(_tmpStatus)
              val _tmpTtlContent: Long
              _tmpTtlContent = _cursor.getLong(_cursorIndexOfTtlContent)
              _tmp_13.setTtlContent(_tmpTtlContent)
              val _tmpTtlMarkedContent: Long
              _tmpTtlMarkedContent = _cursor.getLong(_cursorIndexOfTtlMarkedContent)
              _tmp_13.setTtlMarkedContent(_tmpTtlMarkedContent)
              // The password policy text is passed straight to stringToPasswordPolicy.
              val _tmp_24 = _cursor.getString(_cursorIndexOfPasswordPolicy)
              val _tmpPasswordPolicy = __converters.stringToPasswordPolicy(_tmp_24)
              _tmp_13.setPasswordPolicy(_tmpPasswordPolicy)
              val _tmpOpenChannels: Boolean
              val _tmp_25: Int
              _tmp_25 = _cursor.getInt(_cursorIndexOfOpenChannels)
              _tmpOpenChannels = _tmp_25 != 0
              _tmp_13.setOpenChannels(_tmpOpenChannels)
              val _tmpSelfDeletion: Boolean
              val _tmp_26: Int
              _tmp_26 = _cursor.getInt(_cursorIndexOfSelfDeletion)
              _tmpSelfDeletion = _tmp_26 != 0
              _tmp_13.setSelfDeletion(_tmpSelfDeletion)
              val _tmpDeviceLoginManagement: Boolean
              val _tmp_27: Int
              _tmp_27 = _cursor.getInt(_cursorIndexOfDeviceLoginManagement)
              _tmpDeviceLoginManagement = _tmp_27 != 0
              _tmp_13.setDeviceLoginManagement(_tmpDeviceLoginManagement)
              val _tmpForceDeviceNotifications: Boolean
              val _tmp_28: Int
              _tmp_28 = _cursor.getInt(_cursorIndexOfForceDeviceNotifications)
              _tmpForceDeviceNotifications = _tmp_28 != 0
              _tmp_13.setForceDeviceNotifications(_tmpForceDeviceNotifications)
              val _tmpCanDeleteMessages: Boolean
              val _tmp_29: Int
              _tmp_29 = _cursor.getInt(_cursorIndexOfCanDeleteMessages)
              _tmpCanDeleteMessages = _tmp_29 != 0
              _tmp_13.setCanDeleteMessages(_tmpCanDeleteMessages)
              val _tmpShareUnencryptedFilesIntoEncryptedChats: Boolean
              val _tmp_30: Int
              _tmp_30 = _cursor.getInt(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats)
              _tmpShareUnencryptedFilesIntoEncryptedChats = _tmp_30 != 0
              _tmp_13.setShareUnencryptedFilesIntoEncryptedChats(_tmpShareUnencryptedFilesIntoEncryptedChats)
              // The filled settings replace the null placeholder only in this branch; the else
              // branch keeps settings null.
              _tmpSettings = _tmp_13
            } else {
              _tmpSettings = null
            }
            val _tmpAddress: CompanyAddress_Room
            val _tmpStreet = _cursor.getString(_cursorIndexOfStreet)
            val _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
            val _tmpCity = _cursor.getString(_cursorIndexOfCity)
            val _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
            // The address is always built from its four columns, so a company read here never has
            // a null address.
            _tmpAddress = CompanyAddress_Room(_tmpStreet, _tmpZipCode, _tmpCity, _tmpCountryCode)
            // The constructor argument order differs from the column order: settings comes after
            // provider, and the address after isProtected. A new field must therefore be placed by
            // constructor position, not by column index.
            _result = Company_Room(_tmpCompanyID, _tmpName, _tmpCompanyQuota, _tmpMaxUsers, _tmpCreated,
                _tmpDeleted, _tmpOnlinePayment, _tmpFreemium, _tmpLogo, _tmpLogoUrl, _tmpUserCount,
                _tmpCreatedUserCount, _tmpFeatures, _tmpMarketplaceModules, _tmpProvider,
                _tmpSettings, _tmpDomains, _tmpDomain, _tmpIsProtected, _tmpAddress, _tmpDeactivated,
                _tmpPermission, _tmpTimeJoined, _tmpMembershipExpiry, _tmpUnreadMessages)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Closing in finally frees the cursor even when a converter or an index lookup throws.
          _cursor.close()
        }
      }

      // Releases the pooled query only when the Callable is garbage-collected. The flow re-runs
      // the same bound statement on every change, so it cannot be released after the first
      // emission.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every company and emits again whenever Companies changes. An empty table emits an empty
   * list, not null.
   */
  public override fun observeAllCompanies(): Flow<List<Company_Room>> {
    val _sql: String = "SELECT * FROM Companies"
    // Zero arguments: the statement has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watches only Companies, so new roles or maps alone do not cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Companies"), object : Callable<List<Company_Room>> {
      public override fun call(): List<Company_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyQuota: Int = getColumnIndexOrThrow(_cursor, "company_quota")
          val _cursorIndexOfMaxUsers: Int = getColumnIndexOrThrow(_cursor, "maxUsers")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
          val _cursorIndexOfOnlinePayment: Int = getColumnIndexOrThrow(_cursor, "onlinePayment")
          val _cursorIndexOfFreemium: Int = getColumnIndexOrThrow(_cursor, "freemium")
          val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "logo")
          val _cursorIndexOfLogoUrl: Int = getColumnIndexOrThrow(_cursor, "logoURL")
          val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "userCount")
          val _cursorIndexOfCreatedUserCount: Int = getColumnIndexOrThrow(_cursor, "createdUserCount")
          val _cursorIndexOfFeatures: Int = getColumnIndexOrThrow(_cursor, "features")
          val _cursorIndexOfMarketplaceModules: Int = getColumnIndexOrThrow(_cursor, "marketplaceModules")
          val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
          val _cursorIndexOfDomains: Int = getColumnIndexOrThrow(_cursor, "domains")
          val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
          val _cursorIndexOfProtected: Int = getColumnIndexOrThrow(_cursor, "isProtected")
          val _cursorIndexOfDeactivated: Int = getColumnIndexOrThrow(_cursor, "deactivated")
          val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
          val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
          val _cursorIndexOfMembershipExpiry: Int = getColumnIndexOrThrow(_cursor, "membershipExpiry")
          val _cursorIndexOfUnreadMessages: Int = getColumnIndexOrThrow(_cursor, "unreadMessages")
          val _cursorIndexOfCompanyId: Int = getColumnIndexOrThrow(_cursor, "settingscompany_id")
          val _cursorIndexOfClientCount: Int = getColumnIndexOrThrow(_cursor, "settingsclient_count")
          val _cursorIndexOfEncryption: Int = getColumnIndexOrThrow(_cursor, "settingsencryption")
          val _cursorIndexOfFileExport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_export")
          val _cursorIndexOfFileImport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_import")
          val _cursorIndexOfShareLinks: Int = getColumnIndexOrThrow(_cursor, "settingsshare_links")
          val _cursorIndexOfDeviceGps: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_gps")
          val _cursorIndexOfDevicePin: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin")
          val _cursorIndexOfLockscreenContent: Int = getColumnIndexOrThrow(_cursor, "settingslockscreen_content")
          val _cursorIndexOfMayChangePassword: Int = getColumnIndexOrThrow(_cursor, "settingschangePassword")
          val _cursorIndexOfMayChangeEmail: Int = getColumnIndexOrThrow(_cursor, "settingschangeEmail")
          val _cursorIndexOfDevicePinDelay: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin_delay")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "settingsstatus_list")
          val _cursorIndexOfTtlContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_content")
          val _cursorIndexOfTtlMarkedContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_marked_content")
          val _cursorIndexOfPasswordPolicy: Int = getColumnIndexOrThrow(_cursor, "settingspasswordPolicy")
          val _cursorIndexOfOpenChannels: Int = getColumnIndexOrThrow(_cursor, "settingsopenChannels")
          val _cursorIndexOfSelfDeletion: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteAccount")
          val _cursorIndexOfDeviceLoginManagement: Int = getColumnIndexOrThrow(_cursor, "settingsdeviceManagementEnabled")
          val _cursorIndexOfForceDeviceNotifications: Int = getColumnIndexOrThrow(_cursor, "settingsforceDeviceNotificationsEnabled")
          val _cursorIndexOfCanDeleteMessages: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteMessages")
          val _cursorIndexOfShareUnencryptedFilesIntoEncryptedChats: Int = getColumnIndexOrThrow(_cursor, "settingscanShareUnencryptedFilesIntoEncryptedChats")
          val _cursorIndexOfStreet: Int = getColumnIndexOrThrow(_cursor, "addressstreet")
          val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "addresszipcode")
          val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "addresscity")
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "addresscountryCode")
          // Pre-sizes the list to the row count, so the list will not need to grow while rows are
          // added.
          val _result: MutableList<Company_Room> = ArrayList<Company_Room>(_cursor.getCount())
          // Each row goes through the same mapping as in observeCompany, in table order, with no
          // ORDER BY clause.
          while (_cursor.moveToNext()) {
            val _item: Company_Room
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyQuota: Long
            _tmpCompanyQuota = _cursor.getLong(_cursorIndexOfCompanyQuota)
            val _tmpMaxUsers: Int
            _tmpMaxUsers = _cursor.getInt(_cursorIndexOfMaxUsers)
            val _tmpCreated: APIDate?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp_1)
            val _tmpDeleted: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDeleted)
            }
            _tmpDeleted = __converters.longToApiDate(_tmp_2)
            val _tmpOnlinePayment: Boolean?
            val _tmp_3: Int?
            if (_cursor.isNull(_cursorIndexOfOnlinePayment)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfOnlinePayment)
            }
            _tmpOnlinePayment = _tmp_3?.let { it != 0 }
            val _tmpFreemium: Boolean?
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfFreemium)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfFreemium)
            }
            _tmpFreemium = _tmp_4?.let { it != 0 }
            val _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
            val _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl)
            val _tmpUserCount: Long
            _tmpUserCount = _cursor.getLong(_cursorIndexOfUserCount)
            val _tmpCreatedUserCount: Long
            _tmpCreatedUserCount = _cursor.getLong(_cursorIndexOfCreatedUserCount)
            val _tmpFeatures: List<CompanyFeature>?
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFeatures)
            }
            _tmpFeatures = __converters.stringToCompanyFeatures(_tmp_5)
            val _tmpMarketplaceModules: List<MarketplaceModule>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfMarketplaceModules)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMarketplaceModules)
            }
            _tmpMarketplaceModules = __converters.stringToMarketplaceModules(_tmp_6)
            val _tmpProvider: String?
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
            }
            val _tmpDomains: List<String>?
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfDomains)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDomains)
            }
            _tmpDomains = __converters.stringToStringList(_tmp_7)
            val _tmpDomain: String?
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
            }
            val _tmpIsProtected: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfProtected)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfProtected)
            }
            _tmpIsProtected = _tmp_8?.let { it != 0 }
            val _tmpDeactivated: APIDate?
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfDeactivated)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfDeactivated)
            }
            _tmpDeactivated = __converters.longToApiDate(_tmp_9)
            val _tmpPermission: List<String>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfPermission)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPermission)
            }
            _tmpPermission = __converters.stringToStringList(_tmp_10)
            val _tmpTimeJoined: APIDate?
            val _tmp_11: Long?
            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfTimeJoined)
            }
            _tmpTimeJoined = __converters.longToApiDate(_tmp_11)
            val _tmpMembershipExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfMembershipExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfMembershipExpiry)
            }
            _tmpMembershipExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpUnreadMessages: Int
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages)
            // Each row applies the all-NULL test on its own, so one list can mix companies with
            // and without settings.
            val _tmpSettings: CompanySettings?
            if (!(_cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfClientCount)
                && _cursor.isNull(_cursorIndexOfEncryption) &&
                _cursor.isNull(_cursorIndexOfFileExport) && _cursor.isNull(_cursorIndexOfFileImport)
                && _cursor.isNull(_cursorIndexOfShareLinks) &&
                _cursor.isNull(_cursorIndexOfDeviceGps) && _cursor.isNull(_cursorIndexOfDevicePin) &&
                _cursor.isNull(_cursorIndexOfLockscreenContent) &&
                _cursor.isNull(_cursorIndexOfMayChangePassword) &&
                _cursor.isNull(_cursorIndexOfMayChangeEmail) &&
                _cursor.isNull(_cursorIndexOfDevicePinDelay) &&
                _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTtlContent) &&
                _cursor.isNull(_cursorIndexOfTtlMarkedContent) &&
                _cursor.isNull(_cursorIndexOfPasswordPolicy) &&
                _cursor.isNull(_cursorIndexOfOpenChannels) &&
                _cursor.isNull(_cursorIndexOfSelfDeletion) &&
                _cursor.isNull(_cursorIndexOfDeviceLoginManagement) &&
                _cursor.isNull(_cursorIndexOfForceDeviceNotifications) &&
                _cursor.isNull(_cursorIndexOfCanDeleteMessages) &&
                _cursor.isNull(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats))) {
              val _tmp_13: CompanySettings
              _tmp_13 = CompanySettings()
              val _tmpCompanyId: Long
              _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId)
              _tmp_13.setCompanyId(_tmpCompanyId)
              val _tmpClientCount: Int
              _tmpClientCount = _cursor.getInt(_cursorIndexOfClientCount)
              _tmp_13.setClientCount(_tmpClientCount)
              val _tmpEncryption: Boolean
              val _tmp_14: Int
              _tmp_14 = _cursor.getInt(_cursorIndexOfEncryption)
              _tmpEncryption = _tmp_14 != 0
              _tmp_13.setEncryption(_tmpEncryption)
              val _tmpFileExport: Boolean
              val _tmp_15: Int
              _tmp_15 = _cursor.getInt(_cursorIndexOfFileExport)
              _tmpFileExport = _tmp_15 != 0
              _tmp_13.setFileExport(_tmpFileExport)
              val _tmpFileImport: Boolean
              val _tmp_16: Int
              _tmp_16 = _cursor.getInt(_cursorIndexOfFileImport)
              _tmpFileImport = _tmp_16 != 0
              _tmp_13.setFileImport(_tmpFileImport)
              val _tmpShareLinks: Boolean
              val _tmp_17: Int
              _tmp_17 = _cursor.getInt(_cursorIndexOfShareLinks)
              _tmpShareLinks = _tmp_17 != 0
              _tmp_13.setShareLinks(_tmpShareLinks)
              val _tmpDeviceGps: SettingValues?
              val _tmp_18: String?
              if (_cursor.isNull(_cursorIndexOfDeviceGps)) {
                _tmp_18 = null
              } else {
                _tmp_18 = _cursor.getString(_cursorIndexOfDeviceGps)
              }
              _tmpDeviceGps = _tmp_18?.let { stringToSettingValue(it) }
              _tmp_13.setDeviceGps(_tmpDeviceGps)
              val _tmpDevicePin: SettingValues?
              val _tmp_19: String?
              if (_cursor.isNull(_cursorIndexOfDevicePin)) {
                _tmp_19 = null
              } else {
                _tmp_19 = _cursor.getString(_cursorIndexOfDevicePin)
              }
              _tmpDevicePin = _tmp_19?.let { stringToSettingValue(it) }
              _tmp_13.setDevicePin(_tmpDevicePin)
              val _tmpLockscreenContent: SettingValues?
              val _tmp_20: String?
              if (_cursor.isNull(_cursorIndexOfLockscreenContent)) {
                _tmp_20 = null
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfLockscreenContent)
              }
              _tmpLockscreenContent = _tmp_20?.let { stringToSettingValue(it) }
              _tmp_13.setLockscreenContent(_tmpLockscreenContent)
              val _tmpMayChangePassword: Boolean
              val _tmp_21: Int
              _tmp_21 = _cursor.getInt(_cursorIndexOfMayChangePassword)
              _tmpMayChangePassword = _tmp_21 != 0
              _tmp_13.setMayChangePassword(_tmpMayChangePassword)
              val _tmpMayChangeEmail: Boolean
              val _tmp_22: Int
              _tmp_22 = _cursor.getInt(_cursorIndexOfMayChangeEmail)
              _tmpMayChangeEmail = _tmp_22 != 0
              _tmp_13.setMayChangeEmail(_tmpMayChangeEmail)
              val _tmpDevicePinDelay: Int
              _tmpDevicePinDelay = _cursor.getInt(_cursorIndexOfDevicePinDelay)
              _tmp_13.setDevicePinDelay(_tmpDevicePinDelay)
              val _tmp_23 = _cursor.getString(_cursorIndexOfStatus)
              val _tmpStatus = __converters.stringToIStatusList(_tmp_23)
              _tmp_13.setStatus(_tmpStatus)
              val _tmpTtlContent: Long
              _tmpTtlContent = _cursor.getLong(_cursorIndexOfTtlContent)
              _tmp_13.setTtlContent(_tmpTtlContent)
              val _tmpTtlMarkedContent: Long
              _tmpTtlMarkedContent = _cursor.getLong(_cursorIndexOfTtlMarkedContent)
              _tmp_13.setTtlMarkedContent(_tmpTtlMarkedContent)
              val _tmp_24 = _cursor.getString(_cursorIndexOfPasswordPolicy)
              val _tmpPasswordPolicy = __converters.stringToPasswordPolicy(_tmp_24)
              _tmp_13.setPasswordPolicy(_tmpPasswordPolicy)
              val _tmpOpenChannels: Boolean
              val _tmp_25: Int
              _tmp_25 = _cursor.getInt(_cursorIndexOfOpenChannels)
              _tmpOpenChannels = _tmp_25 != 0
              _tmp_13.setOpenChannels(_tmpOpenChannels)
              val _tmpSelfDeletion: Boolean
              val _tmp_26: Int
              _tmp_26 = _cursor.getInt(_cursorIndexOfSelfDeletion)
              _tmpSelfDeletion = _tmp_26 != 0
              _tmp_13.setSelfDeletion(_tmpSelfDeletion)
              val _tmpDeviceLoginManagement: Boolean
              val _tmp_27: Int
              _tmp_27 = _cursor.getInt(_cursorIndexOfDeviceLoginManagement)
              _tmpDeviceLoginManagement = _tmp_27 != 0
              _tmp_13.setDeviceLoginManagement(_tmpDeviceLoginManagement)
              val _tmpForceDeviceNotifications: Boolean
              val _tmp_28: Int
              _tmp_28 = _cursor.getInt(_cursorIndexOfForceDeviceNotifications)
              _tmpForceDeviceNotifications = _tmp_28 != 0
              _tmp_13.setForceDeviceNotifications(_tmpForceDeviceNotifications)
              val _tmpCanDeleteMessages: Boolean
              val _tmp_29: Int
              _tmp_29 = _cursor.getInt(_cursorIndexOfCanDeleteMessages)
              _tmpCanDeleteMessages = _tmp_29 != 0
              _tmp_13.setCanDeleteMessages(_tmpCanDeleteMessages)
              val _tmpShareUnencryptedFilesIntoEncryptedChats: Boolean
              val _tmp_30: Int
              _tmp_30 = _cursor.getInt(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats)
              _tmpShareUnencryptedFilesIntoEncryptedChats = _tmp_30 != 0
              _tmp_13.setShareUnencryptedFilesIntoEncryptedChats(_tmpShareUnencryptedFilesIntoEncryptedChats)
              _tmpSettings = _tmp_13
            } else {
              _tmpSettings = null
            }
            val _tmpAddress: CompanyAddress_Room
            val _tmpStreet = _cursor.getString(_cursorIndexOfStreet)
            val _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
            val _tmpCity = _cursor.getString(_cursorIndexOfCity)
            val _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
            _tmpAddress = CompanyAddress_Room(_tmpStreet, _tmpZipCode, _tmpCity, _tmpCountryCode)
            // The constructor argument order matches observeCompany: settings follows provider and
            // the address follows isProtected.
            _item = Company_Room(_tmpCompanyID, _tmpName, _tmpCompanyQuota, _tmpMaxUsers, _tmpCreated,
                _tmpDeleted, _tmpOnlinePayment, _tmpFreemium, _tmpLogo, _tmpLogoUrl, _tmpUserCount,
                _tmpCreatedUserCount, _tmpFeatures, _tmpMarketplaceModules, _tmpProvider,
                _tmpSettings, _tmpDomains, _tmpDomain, _tmpIsProtected, _tmpAddress, _tmpDeactivated,
                _tmpPermission, _tmpTimeJoined, _tmpMembershipExpiry, _tmpUnreadMessages)
            // Rows are appended in cursor order; the list is complete when the loop ends.
            _result.add(_item)
          }
          // The finally block below still closes the cursor after this return.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Same deferred release of the pooled query as in observeCompany.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every company together with its linked roles and its maps. Each full read is done inside
   * one transaction.
   */
  public override fun observeAllFullCompanies(): Flow<List<FullCompany>> {
    val _sql: String = "SELECT * FROM Companies"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watches the company table, the link table, the role table and the map table. A change to any
    // of the four re-runs the whole read. The true flag runs it on Room's transaction dispatcher.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("CompanyRolesRef", "Roles", "COMPANY_MAPS", "Companies"),
        object : Callable<List<FullCompany>> {
      public override fun call(): List<FullCompany> {
        // Reading the companies and then their roles and maps inside one transaction makes all
        // three queries see the same database state. Without it, a write between queries could
        // attach stale roles or maps.
        __db.beginTransaction()
        try {
          // maybeCopy = true lets the query helper copy the rows into memory when they do not fit
          // one cursor window. The cursor below is walked twice.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCompanyQuota: Int = getColumnIndexOrThrow(_cursor, "company_quota")
            val _cursorIndexOfMaxUsers: Int = getColumnIndexOrThrow(_cursor, "maxUsers")
            val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfOnlinePayment: Int = getColumnIndexOrThrow(_cursor, "onlinePayment")
            val _cursorIndexOfFreemium: Int = getColumnIndexOrThrow(_cursor, "freemium")
            val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfLogoUrl: Int = getColumnIndexOrThrow(_cursor, "logoURL")
            val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "userCount")
            val _cursorIndexOfCreatedUserCount: Int = getColumnIndexOrThrow(_cursor, "createdUserCount")
            val _cursorIndexOfFeatures: Int = getColumnIndexOrThrow(_cursor, "features")
            val _cursorIndexOfMarketplaceModules: Int = getColumnIndexOrThrow(_cursor, "marketplaceModules")
            val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
            val _cursorIndexOfDomains: Int = getColumnIndexOrThrow(_cursor, "domains")
            val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
            val _cursorIndexOfProtected: Int = getColumnIndexOrThrow(_cursor, "isProtected")
            val _cursorIndexOfDeactivated: Int = getColumnIndexOrThrow(_cursor, "deactivated")
            val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
            val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
            val _cursorIndexOfMembershipExpiry: Int = getColumnIndexOrThrow(_cursor, "membershipExpiry")
            val _cursorIndexOfUnreadMessages: Int = getColumnIndexOrThrow(_cursor, "unreadMessages")
            val _cursorIndexOfCompanyId: Int = getColumnIndexOrThrow(_cursor, "settingscompany_id")
            val _cursorIndexOfClientCount: Int = getColumnIndexOrThrow(_cursor, "settingsclient_count")
            val _cursorIndexOfEncryption: Int = getColumnIndexOrThrow(_cursor, "settingsencryption")
            val _cursorIndexOfFileExport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_export")
            val _cursorIndexOfFileImport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_import")
            val _cursorIndexOfShareLinks: Int = getColumnIndexOrThrow(_cursor, "settingsshare_links")
            val _cursorIndexOfDeviceGps: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_gps")
            val _cursorIndexOfDevicePin: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin")
            val _cursorIndexOfLockscreenContent: Int = getColumnIndexOrThrow(_cursor, "settingslockscreen_content")
            val _cursorIndexOfMayChangePassword: Int = getColumnIndexOrThrow(_cursor, "settingschangePassword")
            val _cursorIndexOfMayChangeEmail: Int = getColumnIndexOrThrow(_cursor, "settingschangeEmail")
            val _cursorIndexOfDevicePinDelay: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin_delay")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "settingsstatus_list")
            val _cursorIndexOfTtlContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_content")
            val _cursorIndexOfTtlMarkedContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_marked_content")
            val _cursorIndexOfPasswordPolicy: Int = getColumnIndexOrThrow(_cursor, "settingspasswordPolicy")
            val _cursorIndexOfOpenChannels: Int = getColumnIndexOrThrow(_cursor, "settingsopenChannels")
            val _cursorIndexOfSelfDeletion: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteAccount")
            val _cursorIndexOfDeviceLoginManagement: Int = getColumnIndexOrThrow(_cursor, "settingsdeviceManagementEnabled")
            val _cursorIndexOfForceDeviceNotifications: Int = getColumnIndexOrThrow(_cursor, "settingsforceDeviceNotificationsEnabled")
            val _cursorIndexOfCanDeleteMessages: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteMessages")
            val _cursorIndexOfShareUnencryptedFilesIntoEncryptedChats: Int = getColumnIndexOrThrow(_cursor, "settingscanShareUnencryptedFilesIntoEncryptedChats")
            val _cursorIndexOfStreet: Int = getColumnIndexOrThrow(_cursor, "addressstreet")
            val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "addresszipcode")
            val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "addresscity")
            val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "addresscountryCode")
            // Maps each companyID to the list that will receive its roles. LongSparseArray keeps
            // the keys sorted, and loadRoles reads them back by index.
            val _collectionRoles: LongSparseArray<ArrayList<Role_Room>> = LongSparseArray<ArrayList<Role_Room>>()
            // The companion map for COMPANY_MAPS rows, keyed by the same ids.
            val _collectionCompanyMaps: LongSparseArray<ArrayList<CompanyMap_Room>> = LongSparseArray<ArrayList<CompanyMap_Room>>()
            // First pass: only collects the ids of the companies in the result and registers an
            // empty list for each. No company objects are built yet.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfCompanyID)
              // The containsKey check keeps one list for each id even if an id appears twice, so
              // both rows would later share the same role list.
              if (!_collectionRoles.containsKey(_tmpKey)) {
                _collectionRoles.put(_tmpKey, ArrayList<Role_Room>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfCompanyID)
              if (!_collectionCompanyMaps.containsKey(_tmpKey_1)) {
                _collectionCompanyMaps.put(_tmpKey_1, ArrayList<CompanyMap_Room>())
              }
            }
            // Rewinds to before the first row, so the second pass can start again with moveToNext.
            _cursor.moveToPosition(-1)
            // Fills each registered list with the roles linked to that company. Companies without
            // links keep an empty list, not null.
            loadRoles(_collectionRoles)
            // Fills each list with that company's maps. This can throw if a map row has an unknown
            // type or null added or styles.
            loadCompanyMaps(_collectionCompanyMaps)
            // The result is sized to the row count, and the second pass adds exactly one
            // FullCompany per row.
            val _result: MutableList<FullCompany> = ArrayList<FullCompany>(_cursor.getCount())
            // Second pass: the same per-row mapping as observeAllCompanies, followed by attaching
            // the preloaded lists.
            while (_cursor.moveToNext()) {
              val _item: FullCompany
              val _tmpCompany: Company_Room
              val _tmpCompanyID: Long
              _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              val _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCompanyQuota: Long
              _tmpCompanyQuota = _cursor.getLong(_cursorIndexOfCompanyQuota)
              val _tmpMaxUsers: Int
              _tmpMaxUsers = _cursor.getInt(_cursorIndexOfMaxUsers)
              val _tmpCreated: APIDate?
              val _tmp_1: Long?
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreated)
              }
              _tmpCreated = __converters.longToApiDate(_tmp_1)
              val _tmpDeleted: APIDate?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDeleted)
              }
              _tmpDeleted = __converters.longToApiDate(_tmp_2)
              val _tmpOnlinePayment: Boolean?
              val _tmp_3: Int?
              if (_cursor.isNull(_cursorIndexOfOnlinePayment)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfOnlinePayment)
              }
              _tmpOnlinePayment = _tmp_3?.let { it != 0 }
              val _tmpFreemium: Boolean?
              val _tmp_4: Int?
              if (_cursor.isNull(_cursorIndexOfFreemium)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfFreemium)
              }
              _tmpFreemium = _tmp_4?.let { it != 0 }
              val _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
              val _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl)
              val _tmpUserCount: Long
              _tmpUserCount = _cursor.getLong(_cursorIndexOfUserCount)
              val _tmpCreatedUserCount: Long
              _tmpCreatedUserCount = _cursor.getLong(_cursorIndexOfCreatedUserCount)
              val _tmpFeatures: List<CompanyFeature>?
              val _tmp_5: String?
              if (_cursor.isNull(_cursorIndexOfFeatures)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFeatures)
              }
              _tmpFeatures = __converters.stringToCompanyFeatures(_tmp_5)
              val _tmpMarketplaceModules: List<MarketplaceModule>?
              val _tmp_6: String?
              if (_cursor.isNull(_cursorIndexOfMarketplaceModules)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfMarketplaceModules)
              }
              _tmpMarketplaceModules = __converters.stringToMarketplaceModules(_tmp_6)
              val _tmpProvider: String?
              if (_cursor.isNull(_cursorIndexOfProvider)) {
                _tmpProvider = null
              } else {
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
              }
              val _tmpDomains: List<String>?
              val _tmp_7: String?
              if (_cursor.isNull(_cursorIndexOfDomains)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfDomains)
              }
              _tmpDomains = __converters.stringToStringList(_tmp_7)
              val _tmpDomain: String?
              if (_cursor.isNull(_cursorIndexOfDomain)) {
                _tmpDomain = null
              } else {
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
              }
              val _tmpIsProtected: Boolean?
              val _tmp_8: Int?
              if (_cursor.isNull(_cursorIndexOfProtected)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfProtected)
              }
              _tmpIsProtected = _tmp_8?.let { it != 0 }
              val _tmpDeactivated: APIDate?
              val _tmp_9: Long?
              if (_cursor.isNull(_cursorIndexOfDeactivated)) {
                _tmp_9 = null
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfDeactivated)
              }
              _tmpDeactivated = __converters.longToApiDate(_tmp_9)
              val _tmpPermission: List<String>?
              val _tmp_10: String?
              if (_cursor.isNull(_cursorIndexOfPermission)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfPermission)
              }
              _tmpPermission = __converters.stringToStringList(_tmp_10)
              val _tmpTimeJoined: APIDate?
              val _tmp_11: Long?
              if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                _tmp_11 = null
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfTimeJoined)
              }
              _tmpTimeJoined = __converters.longToApiDate(_tmp_11)
              val _tmpMembershipExpiry: APIDate?
              val _tmp_12: Long?
              if (_cursor.isNull(_cursorIndexOfMembershipExpiry)) {
                _tmp_12 = null
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfMembershipExpiry)
              }
              _tmpMembershipExpiry = __converters.longToApiDate(_tmp_12)
              val _tmpUnreadMessages: Int
              _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages)
              // The all-NULL settings rule applies here just as in the plain company readers.
              val _tmpSettings: CompanySettings?
              if (!(_cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfClientCount)
                  && _cursor.isNull(_cursorIndexOfEncryption) &&
                  _cursor.isNull(_cursorIndexOfFileExport) && _cursor.isNull(_cursorIndexOfFileImport)
                  && _cursor.isNull(_cursorIndexOfShareLinks) &&
                  _cursor.isNull(_cursorIndexOfDeviceGps) && _cursor.isNull(_cursorIndexOfDevicePin)
                  && _cursor.isNull(_cursorIndexOfLockscreenContent) &&
                  _cursor.isNull(_cursorIndexOfMayChangePassword) &&
                  _cursor.isNull(_cursorIndexOfMayChangeEmail) &&
                  _cursor.isNull(_cursorIndexOfDevicePinDelay) &&
                  _cursor.isNull(_cursorIndexOfStatus) &&
                  _cursor.isNull(_cursorIndexOfTtlContent) &&
                  _cursor.isNull(_cursorIndexOfTtlMarkedContent) &&
                  _cursor.isNull(_cursorIndexOfPasswordPolicy) &&
                  _cursor.isNull(_cursorIndexOfOpenChannels) &&
                  _cursor.isNull(_cursorIndexOfSelfDeletion) &&
                  _cursor.isNull(_cursorIndexOfDeviceLoginManagement) &&
                  _cursor.isNull(_cursorIndexOfForceDeviceNotifications) &&
                  _cursor.isNull(_cursorIndexOfCanDeleteMessages) &&
                  _cursor.isNull(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats))) {
                val _tmp_13: CompanySettings
                _tmp_13 = CompanySettings()
                val _tmpCompanyId: Long
                _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId)
                _tmp_13.setCompanyId(_tmpCompanyId)
                val _tmpClientCount: Int
                _tmpClientCount = _cursor.getInt(_cursorIndexOfClientCount)
                _tmp_13.setClientCount(_tmpClientCount)
                val _tmpEncryption: Boolean
                val _tmp_14: Int
                _tmp_14 = _cursor.getInt(_cursorIndexOfEncryption)
                _tmpEncryption = _tmp_14 != 0
                _tmp_13.setEncryption(_tmpEncryption)
                val _tmpFileExport: Boolean
                val _tmp_15: Int
                _tmp_15 = _cursor.getInt(_cursorIndexOfFileExport)
                _tmpFileExport = _tmp_15 != 0
                _tmp_13.setFileExport(_tmpFileExport)
                val _tmpFileImport: Boolean
                val _tmp_16: Int
                _tmp_16 = _cursor.getInt(_cursorIndexOfFileImport)
                _tmpFileImport = _tmp_16 != 0
                _tmp_13.setFileImport(_tmpFileImport)
                val _tmpShareLinks: Boolean
                val _tmp_17: Int
                _tmp_17 = _cursor.getInt(_cursorIndexOfShareLinks)
                _tmpShareLinks = _tmp_17 != 0
                _tmp_13.setShareLinks(_tmpShareLinks)
                val _tmpDeviceGps: SettingValues?
                val _tmp_18: String?
                if (_cursor.isNull(_cursorIndexOfDeviceGps)) {
                  _tmp_18 = null
                } else {
                  _tmp_18 = _cursor.getString(_cursorIndexOfDeviceGps)
                }
                _tmpDeviceGps = _tmp_18?.let { stringToSettingValue(it) }
                _tmp_13.setDeviceGps(_tmpDeviceGps)
                val _tmpDevicePin: SettingValues?
                val _tmp_19: String?
                if (_cursor.isNull(_cursorIndexOfDevicePin)) {
                  _tmp_19 = null
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfDevicePin)
                }
                _tmpDevicePin = _tmp_19?.let { stringToSettingValue(it) }
                _tmp_13.setDevicePin(_tmpDevicePin)
                val _tmpLockscreenContent: SettingValues?
                val _tmp_20: String?
                if (_cursor.isNull(_cursorIndexOfLockscreenContent)) {
                  _tmp_20 = null
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfLockscreenContent)
                }
                _tmpLockscreenContent = _tmp_20?.let { stringToSettingValue(it) }
                _tmp_13.setLockscreenContent(_tmpLockscreenContent)
                val _tmpMayChangePassword: Boolean
                val _tmp_21: Int
                _tmp_21 = _cursor.getInt(_cursorIndexOfMayChangePassword)
                _tmpMayChangePassword = _tmp_21 != 0
                _tmp_13.setMayChangePassword(_tmpMayChangePassword)
                val _tmpMayChangeEmail: Boolean
                val _tmp_22: Int
                _tmp_22 = _cursor.getInt(_cursorIndexOfMayChangeEmail)
                _tmpMayChangeEmail = _tmp_22 != 0
                _tmp_13.setMayChangeEmail(_tmpMayChangeEmail)
                val _tmpDevicePinDelay: Int
                _tmpDevicePinDelay = _cursor.getInt(_cursorIndexOfDevicePinDelay)
                _tmp_13.setDevicePinDelay(_tmpDevicePinDelay)
                val _tmp_23 = _cursor.getString(_cursorIndexOfStatus)
                val _tmpStatus = __converters.stringToIStatusList(_tmp_23)
                _tmp_13.setStatus(_tmpStatus)
                val _tmpTtlContent: Long
                _tmpTtlContent = _cursor.getLong(_cursorIndexOfTtlContent)
                _tmp_13.setTtlContent(_tmpTtlContent)
                val _tmpTtlMarkedContent: Long
                _tmpTtlMarkedContent = _cursor.getLong(_cursorIndexOfTtlMarkedContent)
                _tmp_13.setTtlMarkedContent(_tmpTtlMarkedContent)
                val _tmp_24 = _cursor.getString(_cursorIndexOfPasswordPolicy)
                val _tmpPasswordPolicy = __converters.stringToPasswordPolicy(_tmp_24)
                _tmp_13.setPasswordPolicy(_tmpPasswordPolicy)
                val _tmpOpenChannels: Boolean
                val _tmp_25: Int
                _tmp_25 = _cursor.getInt(_cursorIndexOfOpenChannels)
                _tmpOpenChannels = _tmp_25 != 0
                _tmp_13.setOpenChannels(_tmpOpenChannels)
                val _tmpSelfDeletion: Boolean
                val _tmp_26: Int
                _tmp_26 = _cursor.getInt(_cursorIndexOfSelfDeletion)
                _tmpSelfDeletion = _tmp_26 != 0
                _tmp_13.setSelfDeletion(_tmpSelfDeletion)
                val _tmpDeviceLoginManagement: Boolean
                val _tmp_27: Int
                _tmp_27 = _cursor.getInt(_cursorIndexOfDeviceLoginManagement)
                _tmpDeviceLoginManagement = _tmp_27 != 0
                _tmp_13.setDeviceLoginManagement(_tmpDeviceLoginManagement)
                val _tmpForceDeviceNotifications: Boolean
                val _tmp_28: Int
                _tmp_28 = _cursor.getInt(_cursorIndexOfForceDeviceNotifications)
                _tmpForceDeviceNotifications = _tmp_28 != 0
                _tmp_13.setForceDeviceNotifications(_tmpForceDeviceNotifications)
                val _tmpCanDeleteMessages: Boolean
                val _tmp_29: Int
                _tmp_29 = _cursor.getInt(_cursorIndexOfCanDeleteMessages)
                _tmpCanDeleteMessages = _tmp_29 != 0
                _tmp_13.setCanDeleteMessages(_tmpCanDeleteMessages)
                val _tmpShareUnencryptedFilesIntoEncryptedChats: Boolean
                val _tmp_30: Int
                _tmp_30 = _cursor.getInt(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats)
                _tmpShareUnencryptedFilesIntoEncryptedChats = _tmp_30 != 0
                _tmp_13.setShareUnencryptedFilesIntoEncryptedChats(_tmpShareUnencryptedFilesIntoEncryptedChats)
                _tmpSettings = _tmp_13
              } else {
                _tmpSettings = null
              }
              val _tmpAddress: CompanyAddress_Room
              val _tmpStreet = _cursor.getString(_cursorIndexOfStreet)
              val _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
              val _tmpCity = _cursor.getString(_cursorIndexOfCity)
              val _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
              _tmpAddress = CompanyAddress_Room(_tmpStreet, _tmpZipCode, _tmpCity, _tmpCountryCode)
              // The company object is built exactly as in observeAllCompanies, before its
              // relations are looked up.
              _tmpCompany = Company_Room(_tmpCompanyID, _tmpName, _tmpCompanyQuota, _tmpMaxUsers,
                  _tmpCreated, _tmpDeleted, _tmpOnlinePayment, _tmpFreemium, _tmpLogo, _tmpLogoUrl,
                  _tmpUserCount, _tmpCreatedUserCount, _tmpFeatures, _tmpMarketplaceModules,
                  _tmpProvider, _tmpSettings, _tmpDomains, _tmpDomain, _tmpIsProtected, _tmpAddress,
                  _tmpDeactivated, _tmpPermission, _tmpTimeJoined, _tmpMembershipExpiry,
                  _tmpUnreadMessages)
              val _tmpRolesCollection: ArrayList<Role_Room>?
              val _tmpKey_2: Long
              // The key is read again from the current row; it is the same id that the first pass
              // registered.
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfCompanyID)
              _tmpRolesCollection = _collectionRoles.get(_tmpKey_2)
              val _tmpCompanyMapsCollection: ArrayList<CompanyMap_Room>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfCompanyID)
              _tmpCompanyMapsCollection = _collectionCompanyMaps.get(_tmpKey_3)
              // Every id seen in the first pass got a list, so these lookups find one for rows of
              // the same cursor. Otherwise an IllegalStateException with the text Required value
              // was null is thrown.
              checkNotNull(_tmpRolesCollection) { "Required value was null.".toString() }
              checkNotNull(_tmpCompanyMapsCollection) { "Required value was null.".toString() }
              // The lists are the same objects that loadRoles and loadCompanyMaps filled, so they
              // are not copied again here.
              _item = FullCompany(_tmpCompany, _tmpRolesCollection, _tmpCompanyMapsCollection)
              _result.add(_item)
            }
            // Marks the read-only transaction successful before returning. endTransaction then
            // commits rather than rolling back.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          // The transaction ends in the outer finally, after the cursor has been closed in the
          // inner one.
          __db.endTransaction()
        }
      }

      // Releases the pooled query only once the Callable is garbage-collected, for the same reason
      // as in the other flows.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits one company with its roles and maps, or null if the id is absent, and re-emits on
   * changes to any of the four tables.
   */
  public override fun observeFullCompany(companyID: Long): Flow<FullCompany?> {
    val _sql: String = "SELECT * FROM Companies WHERE companyID = ?"
    // One argument slot is reserved for the company id.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Binds the id at the first position, using the counter declared just above.
    _statement.bindLong(_argIndex, companyID)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("CompanyRolesRef", "Roles", "COMPANY_MAPS", "Companies"),
        object : Callable<FullCompany?> {
      public override fun call(): FullCompany? {
        // The transaction here also keeps the company, role and map queries consistent with each
        // other.
        __db.beginTransaction()
        try {
          // maybeCopy is true, as in observeAllFullCompanies, because the cursor is walked twice.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfCompanyQuota: Int = getColumnIndexOrThrow(_cursor, "company_quota")
            val _cursorIndexOfMaxUsers: Int = getColumnIndexOrThrow(_cursor, "maxUsers")
            val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfOnlinePayment: Int = getColumnIndexOrThrow(_cursor, "onlinePayment")
            val _cursorIndexOfFreemium: Int = getColumnIndexOrThrow(_cursor, "freemium")
            val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "logo")
            val _cursorIndexOfLogoUrl: Int = getColumnIndexOrThrow(_cursor, "logoURL")
            val _cursorIndexOfUserCount: Int = getColumnIndexOrThrow(_cursor, "userCount")
            val _cursorIndexOfCreatedUserCount: Int = getColumnIndexOrThrow(_cursor, "createdUserCount")
            val _cursorIndexOfFeatures: Int = getColumnIndexOrThrow(_cursor, "features")
            val _cursorIndexOfMarketplaceModules: Int = getColumnIndexOrThrow(_cursor, "marketplaceModules")
            val _cursorIndexOfProvider: Int = getColumnIndexOrThrow(_cursor, "provider")
            val _cursorIndexOfDomains: Int = getColumnIndexOrThrow(_cursor, "domains")
            val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
            val _cursorIndexOfProtected: Int = getColumnIndexOrThrow(_cursor, "isProtected")
            val _cursorIndexOfDeactivated: Int = getColumnIndexOrThrow(_cursor, "deactivated")
            val _cursorIndexOfPermission: Int = getColumnIndexOrThrow(_cursor, "permission")
            val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
            val _cursorIndexOfMembershipExpiry: Int = getColumnIndexOrThrow(_cursor, "membershipExpiry")
            val _cursorIndexOfUnreadMessages: Int = getColumnIndexOrThrow(_cursor, "unreadMessages")
            val _cursorIndexOfCompanyId: Int = getColumnIndexOrThrow(_cursor, "settingscompany_id")
            val _cursorIndexOfClientCount: Int = getColumnIndexOrThrow(_cursor, "settingsclient_count")
            val _cursorIndexOfEncryption: Int = getColumnIndexOrThrow(_cursor, "settingsencryption")
            val _cursorIndexOfFileExport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_export")
            val _cursorIndexOfFileImport: Int = getColumnIndexOrThrow(_cursor, "settingsfile_import")
            val _cursorIndexOfShareLinks: Int = getColumnIndexOrThrow(_cursor, "settingsshare_links")
            val _cursorIndexOfDeviceGps: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_gps")
            val _cursorIndexOfDevicePin: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin")
            val _cursorIndexOfLockscreenContent: Int = getColumnIndexOrThrow(_cursor, "settingslockscreen_content")
            val _cursorIndexOfMayChangePassword: Int = getColumnIndexOrThrow(_cursor, "settingschangePassword")
            val _cursorIndexOfMayChangeEmail: Int = getColumnIndexOrThrow(_cursor, "settingschangeEmail")
            val _cursorIndexOfDevicePinDelay: Int = getColumnIndexOrThrow(_cursor, "settingsdevice_pin_delay")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "settingsstatus_list")
            val _cursorIndexOfTtlContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_content")
            val _cursorIndexOfTtlMarkedContent: Int = getColumnIndexOrThrow(_cursor, "settingsttl_marked_content")
            val _cursorIndexOfPasswordPolicy: Int = getColumnIndexOrThrow(_cursor, "settingspasswordPolicy")
            val _cursorIndexOfOpenChannels: Int = getColumnIndexOrThrow(_cursor, "settingsopenChannels")
            val _cursorIndexOfSelfDeletion: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteAccount")
            val _cursorIndexOfDeviceLoginManagement: Int = getColumnIndexOrThrow(_cursor, "settingsdeviceManagementEnabled")
            val _cursorIndexOfForceDeviceNotifications: Int = getColumnIndexOrThrow(_cursor, "settingsforceDeviceNotificationsEnabled")
            val _cursorIndexOfCanDeleteMessages: Int = getColumnIndexOrThrow(_cursor, "settingscanDeleteMessages")
            val _cursorIndexOfShareUnencryptedFilesIntoEncryptedChats: Int = getColumnIndexOrThrow(_cursor, "settingscanShareUnencryptedFilesIntoEncryptedChats")
            val _cursorIndexOfStreet: Int = getColumnIndexOrThrow(_cursor, "addressstreet")
            val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "addresszipcode")
            val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "addresscity")
            val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "addresscountryCode")
            // With one matching row, this map holds at most one key, so loadRoles issues a single
            // small IN query.
            val _collectionRoles: LongSparseArray<ArrayList<Role_Room>> = LongSparseArray<ArrayList<Role_Room>>()
            val _collectionCompanyMaps: LongSparseArray<ArrayList<CompanyMap_Room>> = LongSparseArray<ArrayList<CompanyMap_Room>>()
            // The first pass still runs over all rows, so the relation maps get a key for every
            // row in the cursor.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfCompanyID)
              if (!_collectionRoles.containsKey(_tmpKey)) {
                _collectionRoles.put(_tmpKey, ArrayList<Role_Room>())
              }
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfCompanyID)
              if (!_collectionCompanyMaps.containsKey(_tmpKey_1)) {
                _collectionCompanyMaps.put(_tmpKey_1, ArrayList<CompanyMap_Room>())
              }
            }
            // Rewinds the cursor before the relations are loaded and the row is read.
            _cursor.moveToPosition(-1)
            // Relations are loaded before the row is read, so the lookups below find filled lists.
            loadRoles(_collectionRoles)
            loadCompanyMaps(_collectionCompanyMaps)
            // Only the first row is turned into a result; an empty cursor gives null, and the
            // transaction is still marked successful.
            val _result: FullCompany?
            if (_cursor.moveToFirst()) {
              val _tmpCompany: Company_Room
              val _tmpCompanyID: Long
              _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              val _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpCompanyQuota: Long
              _tmpCompanyQuota = _cursor.getLong(_cursorIndexOfCompanyQuota)
              val _tmpMaxUsers: Int
              _tmpMaxUsers = _cursor.getInt(_cursorIndexOfMaxUsers)
              val _tmpCreated: APIDate?
              val _tmp_1: Long?
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreated)
              }
              _tmpCreated = __converters.longToApiDate(_tmp_1)
              val _tmpDeleted: APIDate?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDeleted)
              }
              _tmpDeleted = __converters.longToApiDate(_tmp_2)
              val _tmpOnlinePayment: Boolean?
              val _tmp_3: Int?
              if (_cursor.isNull(_cursorIndexOfOnlinePayment)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfOnlinePayment)
              }
              _tmpOnlinePayment = _tmp_3?.let { it != 0 }
              val _tmpFreemium: Boolean?
              val _tmp_4: Int?
              if (_cursor.isNull(_cursorIndexOfFreemium)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfFreemium)
              }
              _tmpFreemium = _tmp_4?.let { it != 0 }
              val _tmpLogo = _cursor.getString(_cursorIndexOfLogo)
              val _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl)
              val _tmpUserCount: Long
              _tmpUserCount = _cursor.getLong(_cursorIndexOfUserCount)
              val _tmpCreatedUserCount: Long
              _tmpCreatedUserCount = _cursor.getLong(_cursorIndexOfCreatedUserCount)
              val _tmpFeatures: List<CompanyFeature>?
              val _tmp_5: String?
              if (_cursor.isNull(_cursorIndexOfFeatures)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFeatures)
              }
              _tmpFeatures = __converters.stringToCompanyFeatures(_tmp_5)
              val _tmpMarketplaceModules: List<MarketplaceModule>?
              val _tmp_6: String?
              if (_cursor.isNull(_cursorIndexOfMarketplaceModules)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfMarketplaceModules)
              }
              _tmpMarketplaceModules = __converters.stringToMarketplaceModules(_tmp_6)
              val _tmpProvider: String?
              if (_cursor.isNull(_cursorIndexOfProvider)) {
                _tmpProvider = null
              } else {
                _tmpProvider = _cursor.getString(_cursorIndexOfProvider)
              }
              val _tmpDomains: List<String>?
              val _tmp_7: String?
              if (_cursor.isNull(_cursorIndexOfDomains)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfDomains)
              }
              _tmpDomains = __converters.stringToStringList(_tmp_7)
              val _tmpDomain: String?
              if (_cursor.isNull(_cursorIndexOfDomain)) {
                _tmpDomain = null
              } else {
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
              }
              val _tmpIsProtected: Boolean?
              val _tmp_8: Int?
              if (_cursor.isNull(_cursorIndexOfProtected)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfProtected)
              }
              _tmpIsProtected = _tmp_8?.let { it != 0 }
              val _tmpDeactivated: APIDate?
              val _tmp_9: Long?
              if (_cursor.isNull(_cursorIndexOfDeactivated)) {
                _tmp_9 = null
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfDeactivated)
              }
              _tmpDeactivated = __converters.longToApiDate(_tmp_9)
              val _tmpPermission: List<String>?
              val _tmp_10: String?
              if (_cursor.isNull(_cursorIndexOfPermission)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfPermission)
              }
              _tmpPermission = __converters.stringToStringList(_tmp_10)
              val _tmpTimeJoined: APIDate?
              val _tmp_11: Long?
              if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                _tmp_11 = null
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfTimeJoined)
              }
              _tmpTimeJoined = __converters.longToApiDate(_tmp_11)
              val _tmpMembershipExpiry: APIDate?
              val _tmp_12: Long?
              if (_cursor.isNull(_cursorIndexOfMembershipExpiry)) {
                _tmp_12 = null
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfMembershipExpiry)
              }
              _tmpMembershipExpiry = __converters.longToApiDate(_tmp_12)
              val _tmpUnreadMessages: Int
              _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages)
              val _tmpSettings: CompanySettings?
              if (!(_cursor.isNull(_cursorIndexOfCompanyId) && _cursor.isNull(_cursorIndexOfClientCount)
                  && _cursor.isNull(_cursorIndexOfEncryption) &&
                  _cursor.isNull(_cursorIndexOfFileExport) && _cursor.isNull(_cursorIndexOfFileImport)
                  && _cursor.isNull(_cursorIndexOfShareLinks) &&
                  _cursor.isNull(_cursorIndexOfDeviceGps) && _cursor.isNull(_cursorIndexOfDevicePin)
                  && _cursor.isNull(_cursorIndexOfLockscreenContent) &&
                  _cursor.isNull(_cursorIndexOfMayChangePassword) &&
                  _cursor.isNull(_cursorIndexOfMayChangeEmail) &&
                  _cursor.isNull(_cursorIndexOfDevicePinDelay) &&
                  _cursor.isNull(_cursorIndexOfStatus) &&
                  _cursor.isNull(_cursorIndexOfTtlContent) &&
                  _cursor.isNull(_cursorIndexOfTtlMarkedContent) &&
                  _cursor.isNull(_cursorIndexOfPasswordPolicy) &&
                  _cursor.isNull(_cursorIndexOfOpenChannels) &&
                  _cursor.isNull(_cursorIndexOfSelfDeletion) &&
                  _cursor.isNull(_cursorIndexOfDeviceLoginManagement) &&
                  _cursor.isNull(_cursorIndexOfForceDeviceNotifications) &&
                  _cursor.isNull(_cursorIndexOfCanDeleteMessages) &&
                  _cursor.isNull(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats))) {
                val _tmp_13: CompanySettings
                _tmp_13 = CompanySettings()
                val _tmpCompanyId: Long
                _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId)
                _tmp_13.setCompanyId(_tmpCompanyId)
                val _tmpClientCount: Int
                _tmpClientCount = _cursor.getInt(_cursorIndexOfClientCount)
                _tmp_13.setClientCount(_tmpClientCount)
                val _tmpEncryption: Boolean
                val _tmp_14: Int
                _tmp_14 = _cursor.getInt(_cursorIndexOfEncryption)
                _tmpEncryption = _tmp_14 != 0
                _tmp_13.setEncryption(_tmpEncryption)
                val _tmpFileExport: Boolean
                val _tmp_15: Int
                _tmp_15 = _cursor.getInt(_cursorIndexOfFileExport)
                _tmpFileExport = _tmp_15 != 0
                _tmp_13.setFileExport(_tmpFileExport)
                val _tmpFileImport: Boolean
                val _tmp_16: Int
                _tmp_16 = _cursor.getInt(_cursorIndexOfFileImport)
                _tmpFileImport = _tmp_16 != 0
                _tmp_13.setFileImport(_tmpFileImport)
                val _tmpShareLinks: Boolean
                val _tmp_17: Int
                _tmp_17 = _cursor.getInt(_cursorIndexOfShareLinks)
                _tmpShareLinks = _tmp_17 != 0
                _tmp_13.setShareLinks(_tmpShareLinks)
                val _tmpDeviceGps: SettingValues?
                val _tmp_18: String?
                if (_cursor.isNull(_cursorIndexOfDeviceGps)) {
                  _tmp_18 = null
                } else {
                  _tmp_18 = _cursor.getString(_cursorIndexOfDeviceGps)
                }
                _tmpDeviceGps = _tmp_18?.let { stringToSettingValue(it) }
                _tmp_13.setDeviceGps(_tmpDeviceGps)
                val _tmpDevicePin: SettingValues?
                val _tmp_19: String?
                if (_cursor.isNull(_cursorIndexOfDevicePin)) {
                  _tmp_19 = null
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfDevicePin)
                }
                _tmpDevicePin = _tmp_19?.let { stringToSettingValue(it) }
                _tmp_13.setDevicePin(_tmpDevicePin)
                val _tmpLockscreenContent: SettingValues?
                val _tmp_20: String?
                if (_cursor.isNull(_cursorIndexOfLockscreenContent)) {
                  _tmp_20 = null
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfLockscreenContent)
                }
                _tmpLockscreenContent = _tmp_20?.let { stringToSettingValue(it) }
                _tmp_13.setLockscreenContent(_tmpLockscreenContent)
                val _tmpMayChangePassword: Boolean
                val _tmp_21: Int
                _tmp_21 = _cursor.getInt(_cursorIndexOfMayChangePassword)
                _tmpMayChangePassword = _tmp_21 != 0
                _tmp_13.setMayChangePassword(_tmpMayChangePassword)
                val _tmpMayChangeEmail: Boolean
                val _tmp_22: Int
                _tmp_22 = _cursor.getInt(_cursorIndexOfMayChangeEmail)
                _tmpMayChangeEmail = _tmp_22 != 0
                _tmp_13.setMayChangeEmail(_tmpMayChangeEmail)
                val _tmpDevicePinDelay: Int
                _tmpDevicePinDelay = _cursor.getInt(_cursorIndexOfDevicePinDelay)
                _tmp_13.setDevicePinDelay(_tmpDevicePinDelay)
                val _tmp_23 = _cursor.getString(_cursorIndexOfStatus)
                val _tmpStatus = __converters.stringToIStatusList(_tmp_23)
                _tmp_13.setStatus(_tmpStatus)
                val _tmpTtlContent: Long
                _tmpTtlContent = _cursor.getLong(_cursorIndexOfTtlContent)
                _tmp_13.setTtlContent(_tmpTtlContent)
                val _tmpTtlMarkedContent: Long
                _tmpTtlMarkedContent = _cursor.getLong(_cursorIndexOfTtlMarkedContent)
                _tmp_13.setTtlMarkedContent(_tmpTtlMarkedContent)
                val _tmp_24 = _cursor.getString(_cursorIndexOfPasswordPolicy)
                val _tmpPasswordPolicy = __converters.stringToPasswordPolicy(_tmp_24)
                _tmp_13.setPasswordPolicy(_tmpPasswordPolicy)
                val _tmpOpenChannels: Boolean
                val _tmp_25: Int
                _tmp_25 = _cursor.getInt(_cursorIndexOfOpenChannels)
                _tmpOpenChannels = _tmp_25 != 0
                _tmp_13.setOpenChannels(_tmpOpenChannels)
                val _tmpSelfDeletion: Boolean
                val _tmp_26: Int
                _tmp_26 = _cursor.getInt(_cursorIndexOfSelfDeletion)
                _tmpSelfDeletion = _tmp_26 != 0
                _tmp_13.setSelfDeletion(_tmpSelfDeletion)
                val _tmpDeviceLoginManagement: Boolean
                val _tmp_27: Int
                _tmp_27 = _cursor.getInt(_cursorIndexOfDeviceLoginManagement)
                _tmpDeviceLoginManagement = _tmp_27 != 0
                _tmp_13.setDeviceLoginManagement(_tmpDeviceLoginManagement)
                val _tmpForceDeviceNotifications: Boolean
                val _tmp_28: Int
                _tmp_28 = _cursor.getInt(_cursorIndexOfForceDeviceNotifications)
                _tmpForceDeviceNotifications = _tmp_28 != 0
                _tmp_13.setForceDeviceNotifications(_tmpForceDeviceNotifications)
                val _tmpCanDeleteMessages: Boolean
                val _tmp_29: Int
                _tmp_29 = _cursor.getInt(_cursorIndexOfCanDeleteMessages)
                _tmpCanDeleteMessages = _tmp_29 != 0
                _tmp_13.setCanDeleteMessages(_tmpCanDeleteMessages)
                val _tmpShareUnencryptedFilesIntoEncryptedChats: Boolean
                val _tmp_30: Int
                _tmp_30 = _cursor.getInt(_cursorIndexOfShareUnencryptedFilesIntoEncryptedChats)
                _tmpShareUnencryptedFilesIntoEncryptedChats = _tmp_30 != 0
                _tmp_13.setShareUnencryptedFilesIntoEncryptedChats(_tmpShareUnencryptedFilesIntoEncryptedChats)
                _tmpSettings = _tmp_13
              } else {
                _tmpSettings = null
              }
              val _tmpAddress: CompanyAddress_Room
              val _tmpStreet = _cursor.getString(_cursorIndexOfStreet)
              val _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
              val _tmpCity = _cursor.getString(_cursorIndexOfCity)
              val _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
              _tmpAddress = CompanyAddress_Room(_tmpStreet, _tmpZipCode, _tmpCity, _tmpCountryCode)
              _tmpCompany = Company_Room(_tmpCompanyID, _tmpName, _tmpCompanyQuota, _tmpMaxUsers,
                  _tmpCreated, _tmpDeleted, _tmpOnlinePayment, _tmpFreemium, _tmpLogo, _tmpLogoUrl,
                  _tmpUserCount, _tmpCreatedUserCount, _tmpFeatures, _tmpMarketplaceModules,
                  _tmpProvider, _tmpSettings, _tmpDomains, _tmpDomain, _tmpIsProtected, _tmpAddress,
                  _tmpDeactivated, _tmpPermission, _tmpTimeJoined, _tmpMembershipExpiry,
                  _tmpUnreadMessages)
              val _tmpRolesCollection: ArrayList<Role_Room>?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfCompanyID)
              _tmpRolesCollection = _collectionRoles.get(_tmpKey_2)
              val _tmpCompanyMapsCollection: ArrayList<CompanyMap_Room>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfCompanyID)
              _tmpCompanyMapsCollection = _collectionCompanyMaps.get(_tmpKey_3)
              // The first pass registered this id, so the check passes for any row of this cursor.
              checkNotNull(_tmpRolesCollection) { "Required value was null.".toString() }
              checkNotNull(_tmpCompanyMapsCollection) { "Required value was null.".toString() }
              // The roles and maps lists are handed over as filled by the loaders, possibly empty.
              _result = FullCompany(_tmpCompany, _tmpRolesCollection, _tmpCompanyMapsCollection)
            } else {
              // No row means no company with that id, and the flow emits null.
              _result = null
            }
            // The transaction is marked successful even though nothing was written, so
            // endTransaction commits.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The pooled query is released only when the Callable is collected, after the flow is
      // finished with it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Fills the lists in _map with the roles linked to each company id through CompanyRolesRef. It
   * changes only the lists inside the map, never the keys.
   */
  private fun loadRoles(_map: LongSparseArray<ArrayList<Role_Room>>) {
    // No keys means there is nothing to query; returning early also avoids building an empty IN
    // list.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, the SQLite parameter limit is avoided: the helper splits the keys into
    // chunks of at most 999, calls loadRoles on each chunk, and puts the filled lists back into
    // this map. For example, 2500 ids give chunks of 999, 999 and 502.
    if (_map.size() > 999) {
      // The true argument tells the helper that the values are collections, so each chunk's lists
      // are carried back into the original map.
      recursiveFetchLongSparseArray(_map, true) { _map_1: LongSparseArray<ArrayList<Role_Room>> ->
          loadRoles(_map_1) }
      return
    }
    // The query is built for each call because its placeholder count equals the number of keys.
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Joins each link row to its role. The last selected column is the link's companyID, and that
    // column, not the role's own companyID, decides which list receives the role.
    _stringBuilder.append("SELECT `Roles`.`roleID` AS `roleID`,`Roles`.`name` AS `name`,`Roles`.`companyID` AS `companyID`,`Roles`.`global` AS `global`,`Roles`.`editable` AS `editable`,`Roles`.`time` AS `time`,`Roles`.`permissions` AS `permissions`,_junction.`companyID` FROM `CompanyRolesRef` AS _junction INNER JOIN `Roles` ON (_junction.`roleID` = `Roles`.`roleID`) WHERE _junction.`companyID` IN (")
    // One placeholder per key, at most 999 after the check above.
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The query has no fixed arguments, so the argument count is just the number of keys.
    val _argCount: Int = 0 + _inputSize
    // Takes a pooled query sized for these arguments.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds the keys in index order of the sparse array, which is ascending id order. The order of
    // the IN list does not affect which rows match.
    for (i in 0.._map.size() - 1) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // maybeCopy is false, since the cursor is read in one pass.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.`companyID`
      val _itemKeyIndex: Int = 7
      // The indices are fixed because the SELECT names its columns in a set order: role fields at
      // 0 to 6, and the link key at 7.
      val _cursorIndexOfRoleID: Int = 0
      val _cursorIndexOfName: Int = 1
      // Index 2 is the role's own companyID column, kept as a field of the role. It is not used
      // for grouping.
      val _cursorIndexOfCompanyID: Int = 2
      val _cursorIndexOfGlobal: Int = 3
      val _cursorIndexOfEditable: Int = 4
      val _cursorIndexOfTime: Int = 5
      val _cursorIndexOfPermissions: Int = 6
      while (_cursor.moveToNext()) {
        // The grouping key comes from the link table at index 7.
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // A lookup miss means the row belongs to no requested company. With an IN list built from
        // the keys, that should not occur, and such rows are skipped.
        val _tmpRelation: ArrayList<Role_Room>? = _map.get(_tmpKey)
        // A role linked to two requested companies appears once per link, and each list gets its
        // own Role_Room instance.
        if (_tmpRelation != null) {
          val _item_1: Role_Room
          val _tmpRoleID: Long
          _tmpRoleID = _cursor.getLong(_cursorIndexOfRoleID)
          val _tmpName = _cursor.getString(_cursorIndexOfName)
          val _tmpCompanyID: Long
          _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
          val _tmpGlobal: Byte
          // global and editable are read as Short and narrowed to Byte, reversing the widening
          // done by the Role writer.
          _tmpGlobal = _cursor.getShort(_cursorIndexOfGlobal).toByte()
          val _tmpEditable: Byte
          _tmpEditable = _cursor.getShort(_cursorIndexOfEditable).toByte()
          val _tmpTime: APIDate?
          val _tmp: Long?
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmp = null
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfTime)
          }
          // A NULL time becomes a null Long before longToApiDate; permissions follow the same NULL
          // handling below.
          _tmpTime = __converters.longToApiDate(_tmp)
          val _tmpPermissions: List<String>?
          val _tmp_1: String?
          if (_cursor.isNull(_cursorIndexOfPermissions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfPermissions)
          }
          _tmpPermissions = __converters.stringToStringList(_tmp_1)
          // All seven role fields are passed in their column order.
          _item_1 = Role_Room(_tmpRoleID, _tmpName, _tmpCompanyID, _tmpGlobal, _tmpEditable, _tmpTime,
              _tmpPermissions)
          // The role is appended to the list that observeAllFullCompanies or observeFullCompany
          // later puts into the FullCompany.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The cursor is closed even if building a role throws. The pooled query itself is not
      // released in this method.
      _cursor.close()
    }
  }

  /**
   * Fills the lists in _map with the COMPANY_MAPS rows of each company id, with the same empty
   * check and 999-key chunking as loadRoles.
   */
  private fun loadCompanyMaps(_map: LongSparseArray<ArrayList<CompanyMap_Room>>) {
    // An empty map returns at once, without querying.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are split into chunks of at most 999, and each chunk is loaded through a
    // recursive call to this method.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _map_1: LongSparseArray<ArrayList<CompanyMap_Room>> ->
          loadCompanyMaps(_map_1) }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Selects the seven map columns by name from the single table; no join is needed, because the
    // key is the row's own companyID.
    _stringBuilder.append("SELECT `id`,`companyID`,`server`,`protocol`,`type`,`added`,`styles` FROM `COMPANY_MAPS` WHERE `companyID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0.._map.size() - 1) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // The key column is looked up by name. If it is absent, the method returns at once and
      // leaves every list empty instead of throwing.
      val _cursorIndexOfCompanyID: Int = getColumnIndex(_cursor, "companyID")
      // A value of -1 means the column was not found in the cursor.
      if (_cursorIndexOfCompanyID == -1) {
        return
      }
      // The other columns use fixed positions from the SELECT list. Index 1 is skipped here
      // because companyID was resolved by name above.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfServer: Int = 2
      val _cursorIndexOfProtocol: Int = 3
      val _cursorIndexOfType: Int = 4
      val _cursorIndexOfAdded: Int = 5
      val _cursorIndexOfStyles: Int = 6
      while (_cursor.moveToNext()) {
        // Rows are grouped by their own companyID, which must equal one of the requested keys.
        val _tmpKey: Long = _cursor.getLong(_cursorIndexOfCompanyID)
        val _tmpRelation: ArrayList<CompanyMap_Room>? = _map.get(_tmpKey)
        // Rows whose id has no list are skipped.
        if (_tmpRelation != null) {
          val _item_1: CompanyMap_Room
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpCompanyID: Long
          _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
          val _tmpServer = _cursor.getString(_cursorIndexOfServer)
          val _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol)
          val _tmpType: MapType
          val _tmp: String
          // The type text is read without a NULL check and must be one of the three MapType names.
          _tmp = _cursor.getString(_cursorIndexOfType)
          // For example, the text WMS gives MapType.WMS. Any other text throws and ends the whole
          // read.
          _tmpType = __MapType_stringToEnum(_tmp)
          val _tmpAdded: APIDate
          val _tmp_1: Long?
          if (_cursor.isNull(_cursorIndexOfAdded)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfAdded)
          }
          // added must convert to a non-null APIDate. Otherwise error raises an
          // IllegalStateException naming the expected type.
          val _tmp_2: APIDate? = __converters.longToApiDate(_tmp_1)
          // This check stops the read at the first map without a date; it does not skip the row
          // and continue.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'de.weldetia.zennolin_api.customs.APIDate', but it was NULL.")
          } else {
            _tmpAdded = _tmp_2
          }
          val _tmpStyles: List<CompanyMapStyle_Room>
          // The styles text goes to the converter without a NULL check.
          val _tmp_3 = _cursor.getString(_cursorIndexOfStyles)
          // A null list from the converter stops the read with an IllegalStateException, the same
          // as a missing added date.
          val _tmp_4: List<CompanyMapStyle_Room>? = __converters.stringToCompanyMapStyles(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<de.weldetia.zennolin.room.encrypted.entities.CompanyMapStyle_Room>', but it was NULL.")
          } else {
            _tmpStyles = _tmp_4
          }
          // The map is built from all seven fields, in the same order as its writer binds them.
          _item_1 = CompanyMap_Room(_tmpId, _tmpCompanyID, _tmpServer, _tmpProtocol, _tmpType,
              _tmpAdded, _tmpStyles)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close()
    }
  }

  /**
   * Declares which type converters this DAO needs from outside. The empty list means none have to
   * be supplied by the database, since __converters is created inside this class.
   */
  public companion object {
    /**
     * Makes the method callable as a static member from Java.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
