package de.weldetia.zennolin.cloud

import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.Permission
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** TEST ONLY: waits (running the main looper) until [done] holds, at most five seconds. */
fun waitFor(done: () -> Boolean) {
    repeat(100) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** TEST ONLY: observes [live] until it leaves the loading state and returns that value. */
fun <T> awaitResult(live: LiveData<Resource<T>>): Resource<T> {
    var last: Resource<T>? = null
    live.observeForever { last = it }
    waitFor { last != null && last?.status != Resource.Status.LOADING }
    return last!!
}

/** TEST ONLY: stores a cloud item with the server id [scID] as the cloud listing would, and returns the stored row. */
fun storedCloudItem(scID: Long, name: String, isFolder: Boolean = false): File_Room = runBlocking {
    CloudRepository.insertOrUpdateFileRooms(
        File_Room(zennolinID = scID, name = name, isFolder = isFolder, parentID = 0, permission = Permission("rwd"))
    )
    CloudRepository.getRoomsByFileIDs(scID).single()
}
