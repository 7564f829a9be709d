/*
 * Records one company-to-role link as a `CompanyRolesRef` row. Because the insert is INSERT OR
 * REPLACE, inserting a pair that is already stored replaces that row instead of failing, so adding
 * the same link twice raises no constraint error.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.CompanyRolesCrossRef

@Suppress("unused", "UNCHECKED_CAST")
public class CompanyRolesCrossRefInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<CompanyRolesCrossRef>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `CompanyRolesRef` (`companyID`,`roleID`) VALUES (?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: CompanyRolesCrossRef) {
    statement.bindLong(1, entity.companyId.toLong())
    statement.bindLong(2, entity.roleId.toLong())
  }
}
