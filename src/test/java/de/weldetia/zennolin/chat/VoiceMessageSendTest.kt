package de.weldetia.zennolin.chat

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Intent
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.databinding.ViewHolderChatVoiceMessageBinding
import de.weldetia.zennolin.media.player.audio.service.AudioPlayerService
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.chat.main.attachment.UploadService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import de.weldetia.zennolin.testing.pendingMessages
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.openedConversation

/**
 * Anna's voice message in her chat with ben: the attach menu's voice entry opens the recorder, whose
 * recording and text come back to the chat, which uploads the file and sends it as a message with
 * the text; ben gets it with its sound file and plays it in the chat.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageSendTest {

    @Test
    fun aRecordedVoiceMessageIsUploadedAndSentIntoTheChat() = withAnnaOnStandInServer {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        val (chat, fragment) = openedConversation(main, 2001)

        // The attach menu offers the phone's files (Library, by the company's file import) and the voice entry.
        chat.findViewById<View>(R.id.ib_attach).performClick()
        assertTrue(context.getString(R.string.nav_item_select_mediathek) in visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        ReflectionHelpers.getField<MenuActionHandler>(fragment, "menuActionHandler").audioClickListener.onClick(null)
        val recorder = shadowOf(chat).nextStartedActivityForResult
        // What the recorder hands back (VoiceMessageRecordTest records it on the recorder's screen).
        // (Robolectric's recorder writes no sound: the recording holds the stand-in's greeting.)
        val recording = File(context.cacheDir, "VoiceMessage1.m4a").apply { writeBytes(Paths.get(StubServer.DEFAULT_DATA).resolveSibling("cloud/greeting.wav").toFile().readBytes()) }
        shadowOf(chat).receiveResult(recorder.intent, Activity.RESULT_OK,
            Intent().putExtra("key_file_provider", LocalFileProvider(recording, false)).putExtra("key_message", "On my way"))

        var upload: Intent? = null
        waitFor { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == UploadService::class.java.name }?.also { upload = it } != null }
        val service = Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)
        // The uploaded file's message is queued for the send job, which the phone's job scheduler runs.
        val scheduler = context.getSystemService(JobScheduler::class.java)
        waitFor { scheduler.allPendingJobs.any { it.id == SendService.JOB_ID } }
        val sender = Robolectric.buildService(SendService::class.java).create()
        sender.get().onStartJob(null)
        waitFor { pendingMessages().isEmpty() }
        service.destroy()
        sender.destroy()

        // Ben gets the message with its sound, and plays it in the chat.
        signInAs("ben@example.org", "ben-demo-2026", 102)
        var sent: Message? = null
        waitFor {
            ConnectionUtils.getConnection().getMessageConn().getContent(ContentData(ChatType.CONVERSATION, 2001), { messages, _ ->
                sent = messages.firstOrNull { it.text == "On my way" }
            }, {})
            idle(200)
            sent != null
        }
        assertEquals(101L, sent!!.senderId)
        assertEquals(listOf("VoiceMessage1.m4a"), sent!!.files.map { it.name })

        val player = Robolectric.buildService(AudioPlayerService::class.java).create()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, AudioPlayerService::class.java), player.get().onBind(null))
        val (bensChat, _) = openedConversation(main, 2001)
        var play: View? = null
        waitFor { play = bensChat.findViewById(R.id.playButtonVoiceMessage); play?.isShown == true }
        val voice = DataBindingUtil.findBinding<ViewHolderChatVoiceMessageBinding>(play!!)!!.audioMessage!!
        var played = false
        voice.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) { played = played || voice.isAudioPlaying }
        })
        play!!.performClick()
        var start: Intent? = null
        waitFor { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == AudioPlayerService::class.java.name }?.also { start = it } != null }
        player.withIntent(start).startCommand(0, 1)
        // The player's clock is the phone's: it goes on while the test waits.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); played }
        assertTrue(played)
    }
}
