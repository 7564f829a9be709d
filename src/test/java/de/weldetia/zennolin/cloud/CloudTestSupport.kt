package de.weldetia.zennolin.cloud

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import com.google.android.material.button.MaterialButton
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.viewsIn
import de.zennolin.messenger.core.ui.row.SCRowIcon
import androidx.lifecycle.LiveData
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.model.cloud.Permission
import de.zennolin.messenger.ui_helpers.AppInitHelper
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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

/**
 * TEST ONLY: the stand-in server, started once the app's own network setup is done (that setup
 * puts new HTTP clients in place, which would drop the stand-in's trust that the start gives them).
 */
fun cloudServer(): StubServer {
    waitFor { AppInitHelper.isBgInitDone() }
    return startStandInServer()
}

/** TEST ONLY: anna signed in on the stand-in server (as the login stores her session), started to the main screen, its server notices confirmed. */
fun annaOnTheMainScreen(): BaseActivity {
    signInAs("anna@example.org", "anna-demo-2026", 101)
    val main = followFrom(StartActivity::class.java) as BaseActivity
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { (it as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick() }
    return main
}

/** TEST ONLY: the file [name] in anna's folder [folder], as her cloud's listing stores it. */
fun annasFile(folder: String, name: String): File_Room {
    val viewModel = CloudFilesViewModel()
    val storage = StorageType(StorageType.FolderType.PERSONAL, 101)
    val root = awaitResult(viewModel.fetchStorageFiles(storage)).data!!.allData
    viewModel.setCurrentFolder(root.single { it.name == folder })
    return awaitResult(viewModel.fetchStorageFiles(storage)).data!!.allData.single { it.name == name }
}

/** TEST ONLY: the activity the app started last, set up as the phone would show it. */
fun startedActivity(): Activity {
    val application = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = null
    waitFor { application.nextStartedActivity?.also { intent = it } != null }
    val type = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** TEST ONLY: answers "yes" to the question the app shows (as on mobile data before a download), when it asks one. */
fun answerYesIfAsked() {
    var dialog: android.app.Dialog? = null
    waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }.also { dialog = it } != null }
    when (val shown = dialog) {
        is androidx.appcompat.app.AlertDialog -> shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        is android.app.AlertDialog -> shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}

/** TEST ONLY: taps the more button of the cloud list's row showing [name] and, in the menu it opens, the entry [title]. */
fun tapMenuEntryOfRow(screen: View, name: String, title: String) {
    // The menu follows the row's file state, which may still be catching up: opened again until it offers the entry.
    var menu: ListView? = null
    waitFor {
        val row = checkNotNull(firstIn<SCRowIcon>(screen) { it.isShown && StartApp.visibleTexts(it).contains(name) }) { "no row $name" }
        checkNotNull(firstIn<MaterialButton>(row) { it.isShown }) { "no more button in ${viewsIn(row).map { it.javaClass.simpleName + ":" + it.isShown }.toList()}" }.performClick()
        idle(100)
        val popup = checkNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow) { "no menu" }
        menu = checkNotNull(firstIn<ListView>(popup.contentView)) { "no list in ${viewsIn(popup.contentView).toList()}" }
            .takeIf { list -> (0 until list.adapter.count).any { (list.adapter.getItem(it) as MenuItem).title == title } }
        menu != null || popup.dismiss().let { false }
    }
    val list = checkNotNull(menu) { "no entry $title" }
    val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
    list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
}
