/*
 * Checks the actions offered once translation, calls and reports are granted: translating and
 * reporting a selected message, and starting a voice call from the chat's menu. @Before and @After
 * wrap each test in a fresh keystore, settings reset and StubServer. bensMessageSelected logs in,
 * opens the chat, long-presses the message and waits for the selection mode that tap then uses.
 * reports and calls read the StubServer's internal areas by reflection to see what it recorded.
 * The call test starts the VoIPService and CallActivity by hand from the intents Robolectric
 * captured.
 */
package de.weldetia.zennolin.chat

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.view.menu.ActionMenuItemView
import de.weldetia.zennolin.chat.OptionsMenuItem
import de.weldetia.zennolin.voip.service.VoIPService
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.view.ActionMode
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.chat.actions.ActionModeHandlerChat
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.viewsIn
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * What anna's chat with ben offers her once company 1 grants translation and calls and her account
 * the reports: translate one of ben's messages, report it, call ben from the chat's menu.
 */
@RunWith(RobolectricTestRunner::class)
class MessageActionGrantsTest {

    private lateinit var server: StubServer
    /**
     * The text is matched by prefix in bensMessageSelected and after a "] " in the translation
     * check.
     */
    private val bens = "Yes, I will be there at ten."

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun annaTranslatesOneOfBensMessages() {
        val (chat, _) = bensMessageSelected()
        tap(chat, R.id.action_translate)
        // The stand-in's translation marks the text with the phone's language.
        val translated = { firstIn<TextView>(chat.window.decorView) { it.isShown && it.text.contains("] $bens") } }
        waitFor { translated() != null }
        assertTrue(translated() != null)
    }

    @Test
    fun annaReportsOneOfBensMessages() {
        val (chat, fragment) = bensMessageSelected()
        tap(chat, R.id.action_report_message)
        // Finds an SCTextInputDialog fragment whose dialog is showing; the lambda re-reads the
        // fragments on each call.
        val dialog = { shownFragments(chat).filterIsInstance<SCTextInputDialog>().firstOrNull { it.dialog?.isShowing == true } }
        waitFor { dialog() != null }
        dialog()!!.editText.setText("Not meant for this chat")
        (dialog()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the server has recorded a report; reports() builds a fresh copy on each
        // call.
        waitFor { reports().size() > 0 }

        assertEquals(fragment.getString(R.string.toast_report_message_success), ShadowToast.getTextOfLatestToast())
        // The recorded report must carry message id 3002, the id this test expects for the
        // selected message.
        assertEquals("3002", reports()[0].asJsonObject["messageID"].asString)
    }

    @Test
    fun annaCallsBenFromTheChatsMenu() {
        val context = RuntimeEnvironment.getApplication()
        // The microphone permission is granted before the call is started.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
        // Finds the action-bar button whose menu item id equals OptionsMenuItem.VOICE_CALL's
        // value.
        val item = { viewsIn(chat.window.decorView).filterIsInstance<ActionMenuItemView>().firstOrNull { it.itemData.itemId == OptionsMenuItem.VOICE_CALL.value } }
        waitFor { item() != null }
        checkNotNull(item()) { "no call in the chat's menu" }.performClick()

        // The phone's call service, started as the system does, creates the call to ben.
        var started: Intent? = null
        // Drains the services the app asked to start until the VoIPService intent turns up, and
        // keeps it. Intents that do not match are consumed and dropped.
        waitFor { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == VoIPService::class.java.name }?.also { started = it } != null }
        // Robolectric does not run started services by itself; the service is built with the
        // captured intent and created.
        val service = Robolectric.buildService(VoIPService::class.java, started).create()
        // Registers the service's binder so that a bindService call for VoIPService reaches this
        // instance.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, VoIPService::class.java), service.get().onBind(started))
        // Delivers onStartCommand with flags 0 and start id 1, as the system would after
        // startService.
        service.startCommand(0, 1)
        var screen: Intent? = null
        // Waits for the app to start CallActivity; each poll consumes one started-activity intent.
        waitFor { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name }?.also { screen = it } != null }
        Robolectric.buildActivity(CallActivity::class.java, screen).setup()
        waitFor { calls().isNotEmpty() }
        // Exactly one call must exist, with caller id 101 and callee id 102.
        assertEquals(listOf(101L, 102L), calls().single().let { c -> listOf("caller", "callee").map { c.getAsJsonObject(it)["id"].asLong } })
        service.destroy()
    }

    /** Anna, logged in on the login screens, in her chat with ben, his message long-pressed. */
    private fun bensMessageSelected(): Pair<FragmentActivity, ChatFragment> {
        // Each test calls this once, so every test logs in again on its own server.
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        val (chat, fragment) = openedConversation(main, 2001)
        val text = { firstIn<TextView>(fragment.requireView()) { it.isShown && it.text.startsWith(bens) } }
        waitFor { text() != null }
        // If the message never shows, the failure lists every shown TextView's text.
        checkNotNull(text()) { "not shown: " + viewsIn(fragment.requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList() }
        longPress(text()!!)
        // The long press must have opened the selection mode before tap() is used.
        waitFor { actionMode(fragment) != null }
        return chat to fragment
    }

    /** A finger held on [view] until the long-press time has passed. */
    private fun longPress(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holds 200 ms past the long-press timeout on the main looper, so the long-press callback
        // runs before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Reads two private fields in turn; a missing handler gives null.
     */
    private fun actionMode(fragment: ChatFragment): ActionMode? =
        ReflectionHelpers.getField<ActionModeHandlerChat>(fragment, "actionModeHandler")?.let { ReflectionHelpers.getField<ActionMode>(it, "actionMode") }

    /** The selection's action [id]: its button in the bar, or the overflow menu's entry. */
    private fun tap(chat: FragmentActivity, id: Int) {
        val fragment = shownFragments(chat).filterIsInstance<ChatFragment>().first()
        val mode = checkNotNull(actionMode(fragment))
        assertTrue("not offered: $id", mode.menu.findItem(id).isVisible)
        val button = viewsIn(chat.window.decorView).firstOrNull { it.id == id && it.isShown }
        if (button != null) button.performClick() else mode.menu.performIdentifierAction(id, 0)
        idle(500)
    }

    /** The reports that the stand-in took. */
    private fun reports(): JsonArray {
        // The StubServer keeps its areas in a private list; the chats area is picked by its simple
        // class name.
        val areas = ReflectionHelpers.getField<List<Any>>(server, "areas")
        val chats = areas.first { it.javaClass.simpleName == "ChatsArea" }
        return JsonArray().apply { ReflectionHelpers.getField<List<com.google.gson.JsonObject>>(chats, "reports").forEach { add(it) } }
    }
    /** The calls that the stand-in holds. */
    private fun calls(): List<com.google.gson.JsonObject> {
        // The calls area is found the same way; its calls map is copied into a list of its values.
        val area = ReflectionHelpers.getField<List<Any>>(server, "areas").first { it.javaClass.simpleName == "CallsArea" }
        return ReflectionHelpers.getField<Map<Long, com.google.gson.JsonObject>>(area, "calls").values.toList()
    }
}
