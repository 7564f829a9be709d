package de.weldetia.zennolin.room.encrypted

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room.Companion.fromConversation
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The encrypted Room database, opened as the app opens it, keeps a conversation and its messages' files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EncryptedRoomDatabaseTest {

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        Settings.instance = null
    }

    @Test
    fun aConversationAndItsMessagesFilesAreStoredAndReadBack() = runBlocking {
        val db = EncryptedRoomDatabase.getOrCreateDatabase(App.context)
        // The passphrase was made on this first open and kept in the settings.
        assertEquals(30, Settings.getInstance().databaseSettings.get()?.length)

        val conversation = Conversation(ServerJsonObject("""{"id":31,"name":"Team","encrypted":0}""")).fromConversation()
        db.conversationDao().insert(conversation)
        db.messageFileRefDao().insert(MessageFileRef(501, 9), MessageFileRef(501, 10))

        val stored = db.conversationDao().observeById(31).first()
        assertEquals("Team", stored?.name)
        assertEquals(listOf(9L, 10L), db.messageFileRefDao().getFileIdsByMessageId(501).sorted())
    }
}
