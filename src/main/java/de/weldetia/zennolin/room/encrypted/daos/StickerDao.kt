/*
 * Serves the sticker table through deletes, lookups by ID, name, group and category, the
 * categories of a group and a row count.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room

@Dao
interface StickerDao : BaseDao<Sticker_Room> {

    @Query("DELETE FROM Sticker")
    fun deleteAll()

    @Query("DELETE FROM Sticker WHERE stickerID = :stickerID")
    fun deleteById(stickerID: Long)

    @Query("SELECT * FROM Sticker")
    fun observeAll(): LiveData<List<Sticker_Room>>

    /**
     * group is backquoted because GROUP is an SQL keyword; without the quotes the query would not
     * parse.
     */
    @Query("SELECT * FROM Sticker WHERE `group` = :stickerGroup")
    fun observeByGroup(stickerGroup: StickerGroup): LiveData<List<Sticker_Room>>

    @Query("SELECT * FROM Sticker WHERE name = :name")
    fun observeByName(name: String): LiveData<Sticker_Room?>

    /**
     * Unlike the LiveData queries, this read and countStickers run synchronously on the calling
     * thread, so Room rejects them on the main thread unless the database allows it.
     */
    @Query("SELECT * FROM Sticker WHERE name = :name")
    fun getByName(name: String): Sticker_Room?

    @Query("SELECT * FROM Sticker WHERE stickerID = :stickerID")
    fun observeById(stickerID: Long): LiveData<Sticker_Room?>

    @Query("SELECT * FROM Sticker WHERE `group` = :stickerGroup AND category = :category")
    fun observeByGroupAndCategory(
        stickerGroup: StickerGroup,
        category: StickerCategory
    ): LiveData<List<Sticker_Room>>

    /**
     * GROUP BY returns each category once, in no guaranteed order.
     */
    @Query("SELECT category FROM Sticker WHERE `group` = :stickerGroup GROUP BY category")
    fun getCategoriesForGroup(stickerGroup: StickerGroup): LiveData<List<StickerCategory>>

    @Query("SELECT COUNT(stickerID) FROM Sticker")
    fun countStickers(): Int
}
