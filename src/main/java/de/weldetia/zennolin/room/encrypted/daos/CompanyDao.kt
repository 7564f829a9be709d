/*
 * Room DAO for the Companies table and the tables tied to it: company maps, roles and the
 * company-role cross references. Reads return Flows that re-emit when the queried tables change.
 * The default method insertFullCompanies runs in one transaction. It clears each company's old
 * maps and role links, then writes the companies, maps, roles and links again.
 * insertFullCompanyArray sends an array through the same path.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import de.weldetia.zennolin.room.encrypted.entities.CompanyMap_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyRolesCrossRef
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.room.encrypted.entities.Role_Room

import kotlinx.coroutines.flow.Flow

@Dao
public interface CompanyDao : BaseDao<Company_Room> {
  /**
   * REPLACE makes an insert with an existing primary key overwrite that row instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertCompanyArray(entityList: Array<Company_Room>)

  /**
   * Emits null while no company has this id, and emits again whenever the Companies table changes.
   */
  @Query("SELECT * FROM Companies WHERE companyID = :companyID")
  public fun observeCompany(companyID: Long): Flow<Company_Room?>

  @Query("SELECT * FROM Companies")
  @Transaction
  public fun observeAllFullCompanies(): Flow<List<FullCompany>>

  @Query("SELECT * FROM Companies WHERE companyID = :companyID")
  @Transaction
  public fun observeFullCompany(companyID: Long): Flow<FullCompany?>

  @Query("DELETE FROM Companies WHERE companyID IN (:ids)")
  public suspend fun deleteByIds(ids: LongArray)

  @Query("DELETE FROM Companies WHERE companyID = :companyID")
  public suspend fun deleteById(companyID: Long)

  /**
   * Keeps only the listed companies and deletes every other row.
   */
  @Query("DELETE FROM Companies WHERE companyID NOT IN (:ids)")
  public suspend fun deleteExcludingIds(ids: LongArray)

  @Query("SELECT * FROM Companies")
  public fun observeAllCompanies(): Flow<List<Company_Room>>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertCompanies(entityList: Collection<Company_Room>)

  @Query("DELETE FROM CompanyRolesRef WHERE companyID = :companyID")
  public suspend fun deleteRolesByCompanyId(companyID: Long)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertCompanyRolesCrossRefs(entityList: Collection<CompanyRolesCrossRef>)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertRoles(entityList: Collection<Role_Room>)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertCompanyMaps(entityList: Collection<CompanyMap_Room>)

  @Query("DELETE FROM COMPANY_MAPS WHERE companyID = :companyID")
  public suspend fun deleteCompanyMapsByCompanyId(companyID: Long)

  // Replaces the companies together with their company maps, roles and role references.
  @Transaction
  public suspend fun insertFullCompanies(entityList: Collection<FullCompany>) {
    // Rows from all given companies are gathered first so that each table gets one bulk insert
    // after the deletes.
    val companyMapsList = mutableListOf<CompanyMap_Room>()
    val rolesList = mutableListOf<Role_Room>()
    val rolesRefList = mutableListOf<CompanyRolesCrossRef>()
    for (company in entityList) {
      companyMapsList.addAll(company.companyMap)
      rolesList.addAll(company.roles)
      for (role in company.roles) {
        // Adds one cross reference per role of each company, linking that company's id to the
        // role's roleID.
        rolesRefList.add(CompanyRolesCrossRef(company.company.companyId, role.roleID))
      }

      // Deleting old links and maps before inserting means roles or maps no longer present in the
      // new data disappear for that company. Role_Room rows themselves are not deleted here.
      deleteRolesByCompanyId(company.company.companyId)
      deleteCompanyMapsByCompanyId(company.company.companyId)
    }

    val allCompanies = entityList.map { it.company }
    // Companies are written before their maps, roles and cross references, all inside the
    // transaction started above.
    insertAll(allCompanies)
    insertCompanyMaps(companyMapsList)
    insertRoles(rolesList)
    insertCompanyRolesCrossRefs(rolesRefList)
  }

  public suspend fun insertFullCompanyArray(entityList: Array<FullCompany>) {
    // Converts the array to a list and reuses the transactional replace, so both entry points
    // behave the same.
    insertFullCompanies(entityList.toList())
  }
}
