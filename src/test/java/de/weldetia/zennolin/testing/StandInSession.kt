package de.weldetia.zennolin.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.customs.views.SCTimerButton
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/**
 * TEST ONLY: runs [test] with anna signed in on this phone against the stand-in server, as
 * StartActivityTest's stored session (login through AuthConn, the client key and her ids stored),
 * in her first company; afterwards the server stops and the API client is a plain one again.
 */
fun withAnnaOnStandInServer(test: () -> Unit) {
    awaitAppStarted()
    val server = StartApp.startStandInServer()
    try {
        val login = runBlocking { AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", true, false)) }
        val settings = Settings.getInstance()
        settings.loginInformation.setSocketAndConnectionIds("", login.data!!.clientKey!!)
        settings.userInformation.userID = 101
        settings.userInformation.email = "anna@example.org"
        settings.companyProperties.companyID = 1
        test()
    } finally {
        server.stop()
        APIConfig.setSocketClient(OkHttpClient())
    }
}

/**
 * TEST ONLY: signs the phone in to the stand-in server as the account of [email], as a stored
 * session after the login screen would have it (StartActivityTest's way): the login through
 * AuthConn, the client key, the user's and company's ids, and an initialized app.
 */
fun signInAs(email: String, password: String, userId: Long, companyId: Long = 1) {
    val login = runBlocking { AuthConn(ConnectionManager()).login(LoginData(email, password, true, false)) }
    val settings = Settings.getInstance()
    settings.loginInformation.setSocketAndConnectionIds("", login.data!!.clientKey!!)
    settings.userInformation.userID = userId
    settings.companySettings.companyID = companyId
    settings.appStatus.initialized = true
    settings.userSettings.encryptionEnabled = false
}

/** TEST ONLY: the newest mail of [kind] that the stand-in server wrote to [to] (in its state folder's mail). */
fun newestMail(kind: String, to: String): String = Files.list(StartApp.state.resolve("mail")).use { files ->
    Files.readString(files.filter { it.fileName.toString().endsWith("-$kind-$to.txt") }.sorted().toList().last())
}

/** TEST ONLY: a form POST to the stand-in [server] from another phone, [deviceId], in its session [clientKey] where given; the answer's body. */
fun postToStandIn(server: StubServer, deviceId: String, path: String, clientKey: String?, vararg form: Pair<String, String>): String {
    val body = FormBody.Builder().add("device_id", deviceId)
    clientKey?.let { body.add("client_key", it) }
    form.forEach { body.add(it.first, it.second) }
    val request = Request.Builder().url("https://127.0.0.1:" + server.port() + path).post(body.build()).build()
    return APIConfig.apiClient.newCall(request).execute().use { it.body!!.string() }
}

/** The messages the phone has yet to send. */
fun pendingMessages() = MessageDatabaseUtils(RuntimeEnvironment.getApplication()).use { it.pendingMessages }

/** The phone sends what it has queued: the send service runs once a message waits, until none does. */
fun sendPendingMessages() {
    waitFor { pendingMessages().isNotEmpty() }
    Robolectric.setupService(SendService::class.java).onStartJob(null)
    waitFor { pendingMessages().isEmpty() }
}

/** [text], typed in the field of the open [chat] once its send button's timer has run out, sent with that button. */
fun sendInChat(chat: Activity, text: String) {
    waitFor { chat.findViewById<View>(R.id.messageInput)?.isShown == true && !chat.findViewById<SCTimerButton>(R.id.send).isTimerRunning }
    chat.findViewById<EditText>(R.id.messageInput).setText(text)
    chat.findViewById<SCTimerButton>(R.id.send).button!!.performClick()
    sendPendingMessages()
}

/** The main looper runs for about [millis] of real time, while the app's background work goes on. */
fun idle(millis: Int) = repeat(millis / 50) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(50)
}

/** The screen that the current one started, set up as the phone would. */
fun startedScreen(): FragmentActivity {
    idle(1000)
    var started: android.content.Intent? = null
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
    return screenOf(checkNotNull(started) { "no screen started" }) as FragmentActivity
}

/** The screen that [intent] opens, set up as the phone would. */
fun screenOf(intent: android.content.Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

/** Every fragment on [screen], nested ones too. */
fun shownFragments(screen: FragmentActivity): List<Fragment> {
    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    return all(screen.supportFragmentManager.fragments)
}

/** The conversation (or chat of [type]) [id], opened from [main] as the app opens a chat, and its chat page once shown. */
fun openedConversation(main: Activity, id: Long, type: ChatType = ChatType.CONVERSATION): Pair<FragmentActivity, ChatFragment> {
    with(NavigationUtils) { (main as BaseActivityInterface).openChatByType(type, id) }
    val chat = startedScreen()
    waitFor { shownFragments(chat).any { it is ChatFragment && it.view != null } }
    return chat to shownFragments(chat).filterIsInstance<ChatFragment>().first()
}

/** [view] and the views under it, each before its children. */
fun viewsIn(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) view.children.forEach { yieldAll(viewsIn(it)) }
}

/** The first view of type [T] in [view]'s tree that [matches]. */
inline fun <reified T : View> firstIn(view: View, crossinline matches: (T) -> Boolean = { true }): T? =
    viewsIn(view).filterIsInstance<T>().firstOrNull { matches(it) }
