package de.weldetia.zennolin.chats.channels

import de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channel browser loads the recommended and the visible channels of the user's company. */
@RunWith(RobolectricTestRunner::class)
class ChannelBrowseTest {

    @Test
    fun bothListsLoadForTheCompanyAndRecommendedComeFirst() {
        LoopbackServer().use { server ->
            Settings.getInstance().companySettings.companyID = 7
            server.answer("/channels/recommendations") { """{"channels":[{"id":3,"name":"News"}]}""" }
            server.answer("/channels/visible") { """{"channels":[{"id":4,"name":"Lunch"},{"id":5,"name":"Sport"}]}""" }

            val rows = ChannelsViewModel().loadAll()
            rows.observeForever { }
            waitFor { rows.value?.first?.isSuccess == true && rows.value?.second?.isSuccess == true }

            assertEquals("7", server.formsTo("/channels/recommendations").single()["company"])
            assertEquals("7", server.formsTo("/channels/visible").single()["company"])
            val ids = (rows.value!!.first.value!! + rows.value!!.second.value!!).map { (it as ChannelRowViewModel).channel.id }
            assertEquals(listOf(3L, 4L, 5L), ids)
        }
    }

    @Test
    fun aFailedListIsAnErrorWhileTheOtherStillLoads() {
        LoopbackServer().use { server ->
            server.answer("/channels/visible") { """{"channels":[{"id":4,"name":"Lunch"}]}""" }

            val rows = ChannelsViewModel().loadAll()
            rows.observeForever { }
            waitFor { rows.value?.first?.isError == true && rows.value?.second?.isSuccess == true }

            assertEquals("not_found", rows.value!!.first.message)
            assertEquals(1, rows.value!!.second.value!!.size)
        }
    }
}
