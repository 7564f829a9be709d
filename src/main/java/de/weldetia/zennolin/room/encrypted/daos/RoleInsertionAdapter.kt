/*
 * Saves a Role_Room entity as one `Roles` row, binding its seven values in the query's column
 * order. The time goes through apiDateToLong and the permissions through stringListToString on the
 * DAO's converters, and each is stored as NULL when its converter returns null.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Role_Room

@Suppress("unused", "UNCHECKED_CAST")
public class RoleInsertionAdapter(
  database: RoomDatabase,
  private val __companyDao_Impl: CompanyDao_Impl,
) : EntityInsertionAdapter<Role_Room>(database) {
  /**
   * INSERT OR REPLACE overwrites a stored role that conflicts on a key, such as the same roleID,
   * instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Roles` (`roleID`,`name`,`companyID`,`global`,`editable`,`time`,`permissions`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Role_Room) {
    statement.bindLong(1, entity.roleId)
    statement.bindString(2, entity.name)
    statement.bindLong(3, entity.companyId)
    // global and editable are converted with toLong because they are bound through bindLong.
    statement.bindLong(4, entity.global.toLong())
    statement.bindLong(5, entity.editable.toLong())
    val _tmpTime: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.time)
    if (_tmpTime == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpTime)
    }
    val _tmpPermissions: String? = __companyDao_Impl.__converters.stringListToString(entity.permissions)
    if (_tmpPermissions == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpPermissions)
    }
  }
}
