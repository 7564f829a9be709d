package de.zennolin.messenger.preferences.account.devices.list

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.RowActiveDeviceBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.activities.TopBarActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Anna's active-devices screen on the stand-in server: this phone and her two others as rows; one removed from its row's menu is gone there and on the server. */
@RunWith(RobolectricTestRunner::class)
class DeviceRemovalTest {

    /** The listed devices once they are [wanted]: the shared list keeps its last value (also an earlier test's) until a reload lands. */
    private fun devicesOnce(wanted: (Set<String>) -> Boolean) = runBlocking {
        withTimeout(5000) {
            AccountRepository.refreshDevices().first { !it.isLoading && wanted(it.value.orEmpty().map { d -> d.deviceID }.toSet()) }
        }
    }.value!!.map { it.deviceID }.toSet()

    /** The list of the popup menu shown last (the newest window's). */
    private fun popupList(): ListView {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return firstIn<ListView>(windows.last() as View)!!
    }

    @Test
    @Config(qualifiers = "h800dp") // all five rows (two headers, three devices) on the screen at once
    fun aDeviceRemovedFromItsRowIsGone() = withAnnaOnStandInServer {
        val intent = FragmentCreationBundle.Builder(DevicesFragment::class.java, TopBarActivity::class.java).build()
            .createIntent(RuntimeEnvironment.getApplication(), null, null)
        val list = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.recycler)
        fun rows(): Map<String, RowActiveDeviceBinding> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            return list.children.mapNotNull { (list.getChildViewHolder(it) as DevicesAdapter.DeviceViewHolder).binding as? RowActiveDeviceBinding }
                .associateBy { it.deviceModel!!.deviceID }
        }
        waitFor { rows().size == 3 }
        val shown = rows().keys

        rows().getValue("anna-tablet-7f3c").moreButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        popupList().let { it.performItemClick(it.getChildAt(0), 0, it.adapter.getItemId(0)) }
        waitFor { rows().size == 2 }

        assertEquals(setOf(APIConfig.deviceId, "anna-tablet-7f3c", "anna-laptop-19ab"), shown)
        assertEquals(setOf(APIConfig.deviceId, "anna-laptop-19ab"), rows().keys)
        assertEquals(setOf(APIConfig.deviceId, "anna-laptop-19ab"), devicesOnce { "anna-laptop-19ab" in it && "anna-tablet-7f3c" !in it })
    }
}
