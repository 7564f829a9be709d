/*
 * Queues users that have no image and requests their info in the background, at most 50 ids per
 * call. Each call runs in a coroutine started by launchIo.
 */
package de.weldetia.zennolin.repository.loading.lazy

import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.data.UserRepository

/** Lazy-Loader, which checks for users without any image and load them later. */
class UserLazyLoader : BaseRoomLazyLoader<UserLite, Long>(50) {


    /**
     * This widens the onScrolled window. A delta from -12 to 12 counts as settling and loads the
     * queue, so 10 loads and 13 does not.
     */
    override val batchSize: Int = 12

    /**
     * Users with a non-blank image are never queued.
     */
    override fun isModelValid(model: UserLite): Boolean {
        return model.image.isNullOrBlank()
    }

    override fun loadModels(ids: Set<Long>) {
        launchIo {
            UserRepository.getUserLiteInfoByIDs(DataHolder.CallSource.BACKGROUND, ids).awaitData()
        }
    }

}
