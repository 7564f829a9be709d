/*
 * Stores a CompanyMap_Room entity as one `COMPANY_MAPS` row, binding seven values in the query's
 * column order. The map type goes through mapTypeStringOf on the DAO, and the added date and the
 * styles go through its converters.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.CompanyMap_Room

@Suppress("unused", "UNCHECKED_CAST")
public class CompanyMapInsertionAdapter(
  database: RoomDatabase,
  private val __companyDao_Impl: CompanyDao_Impl,
) : EntityInsertionAdapter<CompanyMap_Room>(database) {
  /**
   * INSERT OR REPLACE deletes any row that conflicts on a key, such as one with the same id, and
   * writes the new one in its place, so saving a map again overwrites it.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `COMPANY_MAPS` (`id`,`companyID`,`server`,`protocol`,`type`,`added`,`styles`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: CompanyMap_Room) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.companyId.toLong())
    statement.bindString(3, entity.server)
    statement.bindString(4, entity.protocol)
    val _tmp: String = __companyDao_Impl.mapTypeStringOf(entity.type)
    statement.bindString(5, _tmp)
    val _tmpAdded: Long? = __companyDao_Impl.__converters.apiDateToLong(entity.added)
    if (_tmpAdded == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpAdded)
    }
    val _tmpStyles: String = __companyDao_Impl.__converters.stylesToString(entity.styles)
    statement.bindString(7, _tmpStyles)
  }
}
