/*
 * Checks that DeleteChannelDialog's confirm button posts the channel id to /channels/delete on a
 * LoopbackServer and reports the outcome through its callback. On success, the channel that was
 * put into ChatDataManager beforehand must also be gone locally. When no answer is registered for
 * the path, the callback gets false, yet exactly one request is still recorded.
 */
package de.weldetia.zennolin.chat.chat_info.dialogs

import android.content.DialogInterface
import android.view.ContextThemeWrapper
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Deleting a channel from its info page's delete dialog. */
@RunWith(RobolectricTestRunner::class)
class ChannelDeleteTest {

    /**
     * The dialog is built on the app theme, so its views can resolve the theme's attributes when
     * inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.SCAppTheme_DayNight_NoActionBar_KonApp)

    @Test
    fun confirmingDeletesOnTheServerAndDropsTheLocalChannel() {
        LoopbackServer().use { server ->
            server.answer("/channels/delete") { """{"success":true}""" }
            Settings.getInstance().companySettings.companyID = 7
            ChatDataManager.INSTANCE.insertChat(Channel(ServerJsonObject("""{"id":21,"name":"Old","company":7}""")))
            // The insert may finish off the calling thread, so the test waits until the channel
            // can be read back.
            waitFor { ChatDataManager.INSTANCE.getChannel(21) != null }
            assertNotNull(ChatDataManager.INSTANCE.getChannel(21))
            val results = mutableListOf<Boolean>()

            DeleteChannelDialog(context, 21) { results.add(it) }.showDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The callback and the local removal may finish at different times, so the wait covers
            // both.
            waitFor { results.isNotEmpty() && ChatDataManager.INSTANCE.getChannel(21) == null }

            assertEquals(listOf(true), results)
            // Form values arrive as strings, so the id is checked as "21".
            assertEquals("21", server.formsTo("/channels/delete").single()["channel_id"])
            assertNull(ChatDataManager.INSTANCE.getChannel(21))
        }
    }

    /**
     * Only /channels/delete is touched here, with no answer registered and channel 22 never
     * inserted; the post must still go out once, and the callback must get false.
     */
    @Test
    fun aFailedDeletionReportsFalse() {
        LoopbackServer().use { server ->
            val results = mutableListOf<Boolean>()

            DeleteChannelDialog(context, 22) { results.add(it) }.showDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { results.isNotEmpty() }

            assertEquals(listOf(false), results)
            assertEquals(1, server.formsTo("/channels/delete").size)
        }
    }
}
