package de.weldetia.zennolin.room.encrypted

import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room.Companion.fromConversation
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The encrypted Room database, opened as the app opens it, keeps a conversation and its messages' files. */
@RunWith(RobolectricTestRunner::class)
class EncryptedRoomDatabaseTest {

    @Test
    fun aConversationAndItsMessagesFilesAreStoredAndReadBack() = runBlocking<Unit> {
        val db = EncryptedRoomDatabase.getDatabase()
        // The passphrase is made at the first open and kept in the settings.
        assertEquals(30, Settings.getInstance().databaseSettings.get()?.length)

        val conversation = Conversation(ServerJsonObject("""{"id":31,"name":"Team","encrypted":0}""")).fromConversation()
        db.conversationDao().insert(conversation)
        db.messageFileRefDao().insert(MessageFileRef(501, 9), MessageFileRef(501, 10))

        val stored = db.conversationDao().observeById(31).first()
        assertEquals("Team", stored?.name)
        assertEquals(listOf(9L, 10L), db.messageFileRefDao().getFileIdsByMessageId(501).sorted())
    }
}
