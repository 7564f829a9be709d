/*
 * Reads and writes stickers in the encrypted database through its sticker DAO. It offers a
 * blocking count, LiveData queries by group, category or name, and asynchronous delete, load and
 * save calls. Blocking work runs on the disk I/O executor or in a launched coroutine, while
 * LiveData observation is moved to the main thread. loadStickerByName tries a direct lookup first
 * and only falls back to observing the name once when nothing is stored.
 */
package de.weldetia.zennolin.chat.sticker.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.chat.sticker.util.StickerUtils
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.observeOnce
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room
import kotlinx.coroutines.launch

object StickerRepository : BaseRepository() {

    /**
     * The DAO query blocks, so callers must stay off the main thread.
     */
    @WorkerThread
    @JvmStatic
    fun getStickerCount(): Int = getEncryptedDatabaseOrDefault().stickerDao().countStickers()

    @JvmStatic
    fun deleteAllStickersAsync() =
        AppExecutors.getInstance().diskIO().execute(this::deleteAllStickers)

    private fun deleteAllStickers() = getEncryptedDatabaseOrDefault().stickerDao().deleteAll()

    @JvmStatic
    fun getCategoriesByGroup(group: StickerGroup): LiveData<List<StickerCategory>> =
        getEncryptedDatabaseOrDefault().stickerDao().getCategoriesForGroup(group)

    @JvmStatic
    fun getStickerByName(name: String): LiveData<Sticker_Room?> =
        getEncryptedDatabaseOrDefault().stickerDao().observeByName(name)

    @JvmStatic
    fun getStickersByCategory(stickerCategory: StickerCategory): LiveData<List<Sticker_Room>> =
        getEncryptedDatabaseOrDefault().stickerDao().observeByGroupAndCategory(stickerCategory.stickerGroup, stickerCategory)

    @JvmStatic
    fun loadStickerByName(name: String, onChanged: (Sticker_Room?) -> Unit) {
        AppExecutors.getInstance().diskIO().execute {
            fetchStickerByName(name, onChanged)
        }
    }

    /**
     * Runs on the disk executor, so a found sticker reaches onChanged on that background thread
     * rather than the main thread.
     */
    private fun fetchStickerByName(name: String, onChanged: (Sticker_Room?) -> Unit) {
        val room = getEncryptedDatabaseOrDefault().stickerDao().getByName(name)
        if (room == null) {
            // Observing LiveData has to start on the main thread, so a miss is handed over there
            // before observing.
            AppExecutors.getInstance().mainThread().execute {
                observeStickerAndLoadMapping(name, onChanged)
            }
        } else {
            onChanged(room)
        }
    }

    private fun observeStickerAndLoadMapping(name: String, onChanged: (Sticker_Room?) -> Unit) {
        getStickerByName(name).observeOnce(onChanged)
        // Besides observing, a miss also logs that stickers are disabled and mapping loading was
        // skipped.
        StickerUtils.logStickersDisabled(App.context)
    }

    @JvmStatic
    fun saveStickers(stickers: List<Sticker_Room>) {
        // The insert runs inside the coroutine, so the DAO is fetched and used there rather than
        // on the caller's thread.
        launch {
            val dao = getEncryptedDatabaseOrDefault().stickerDao()
            dao.insertAll(stickers)
        }
    }

}
