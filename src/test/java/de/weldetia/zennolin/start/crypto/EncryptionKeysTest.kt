package de.weldetia.zennolin.start.crypto

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.ChatCreator
import de.weldetia.zennolin.utils.ConnectionUtils
import de.zennolin.messenger.preferences.account.password.EncryptionPasswordChangeUIModel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import de.weldetia.zennolin_api.params.messages.ConversationData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.start.crypto.key_update.KeyUpdateViewModel
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.enums.KeyPairType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel
import io.socket.client.Ack
import io.socket.client.IO
import java.security.PrivateKey
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The key pair after a login on the login screen, with the stand-in server's demo keys
 * (security.json): a login fetches the key that the server holds and opens it with the login's
 * password, or asks for the key's passphrase, or makes a new pair; then the passphrase is changed
 * and a contact's key verified.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptionKeysTest {

    /**
     * Started anew for every test; pushPort() is where the simulated first device opens its
     * socket.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // A new user's phone: nothing kept from an earlier test's login (the settings the app's
        // logout resets; resetting stores a key passphrase in the keystore stand-in).
        AndroidKeyStoreProvider.install()
        // The reset runs after the keystore provider is installed and before the server starts, so
        // every test logs in as a new phone.
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // The settings are reset again after the server stops, so the keys and session of this
        // test do not reach the next one.
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun aLoginFetchesTheKeyPairAndGoesOnToTheMainScreen() {
        // logInOnTheLoginScreen returns the screen on which the login ends; for this account that
        // is the main screen, with no key screen in between.
        val screen = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")

        assertEquals(MainActivity::class.java, screen.javaClass)
        // The decrypted private key must now be held in the user information, not only on the
        // server.
        assertNotNull(userInformation.getEncryptionPrivateKey())
    }

    @Test
    fun theEncryptedAccountUnlocksItsKeyWithItsPassphraseAfterAWrongOne() {
        val crypto = logInOnTheLoginScreen("greta@example.org", "greta-demo-2026")
        // This account's key needs its own passphrase, so the login stops on the key screen
        // instead of reaching the main screen.
        assertEquals(LoginCryptoActivity::class.java, crypto.javaClass)
        // The key's date (security.json's time: November 2023), not the start of 1970.
        assertTrue(visibleTexts(crypto.window.decorView).toString(), visibleTexts(crypto.window.decorView).any { "2023" in it })
        crypto.click(R.id.passwordButton)

        // type and click wait until the view is shown before they act, because the screen's views
        // appear after the switch.
        crypto.type(R.id.scEt, "not the passphrase")
        crypto.click(R.id.btn_next)
        val wrong = crypto.getString(R.string.dialog_encryption_password_incorrect)
        val input = crypto.findViewById<TextInputLayout>(R.id.sc_til_password)
        // The check runs asynchronously, so the test waits for the localized error text on the
        // input layout before asserting on it.
        waitFor { input.error == wrong }
        assertEquals(wrong, input.error)

        crypto.type(R.id.scEt, "greta-key-passphrase")
        crypto.click(R.id.btn_next)
        // The screen finishes only after the right passphrase has opened the key.
        waitFor { crypto.isFinishing }

        assertTrue(crypto.isFinishing)
        assertNotNull(userInformation.getEncryptionPrivateKey())
    }

    @Test
    fun anAccountWithoutKeysGeneratesItsKeyPairAndGoesOnToTheMainScreen() {
        // Registered before the login so that no creation is missed; the main screen under the key
        // screen is later found in this list.
        val created = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                created += activity
            }
        })
        val crypto = logInOnTheLoginScreen("hugo@example.org", "hugo-demo-2026")
        assertEquals(LoginCryptoActivity::class.java, crypto.javaClass)

        // Both fields get the same passphrase; it is also the passphrase the server's stored copy
        // must open with at the end.
        crypto.type(R.id.scEtPassword, "hugo-key-passphrase")
        crypto.type(R.id.scEtPasswordRepeat, "hugo-key-passphrase")
        crypto.click(R.id.btnActivate)
        // The activate button starts the progress screen, which Robolectric does not launch on its
        // own, so its intent is taken and the activity built from it here.
        val progressIntent = startedIntent()
        val progress = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, progressIntent).setup().get()
        // The progress screen shows its last step for two seconds of the phone's clock before it closes.
        repeat(6) { waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); progress.isFinishing } }
        assertTrue(progress.isFinishing)
        // The results go back as the system hands them: the progress to the key screen, the key
        // screen to the main screen under it, which opened it.
        shadowOf(crypto).receiveResult(progressIntent, shadowOf(progress).resultCode, shadowOf(progress).resultIntent)
        waitFor { crypto.isFinishing }
        // The main screen is the last created activity that is neither the key screen nor the
        // progress screen and is not finishing.
        val main = created.last { it !== crypto && it !== progress && !it.isFinishing }
        // The key screen's result goes to the main screen under the key screen's own intent, which
        // closes the chain of results.
        shadowOf(main).receiveResult(crypto.intent, shadowOf(crypto).resultCode, shadowOf(crypto).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(!main.isFinishing)
        assertNotNull(userInformation.getEncryptionPrivateKey())
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        // A non-null import shows that the server's copy is encrypted under the passphrase typed
        // on the key screen.
        assertNotNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "hugo-key-passphrase"))
    }

    @Test
    fun anEncryptedMessageToBenIsReadByBen() {
        logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        // The conversation is created with user 102, the account that logs in later and reads the
        // message.
        val conversation = runBlocking { createEncryptedConversationWith(102) }
        assertTrue(conversation.isEncrypted)
        // The test waits until the chat key in DataHolder is decrypted before sending the message.
        waitFor { DataHolder.INSTANCE.getDecryptedChatKey(conversation.id, ChatType.CONVERSATION)?.isDecrypted() == true }

        MessageSendRepository.send(MessageSendData.Builder(conversation.id, ChatType.CONVERSATION).setText("for ben only").build())
        // Sends the queued message to the server before the phone's settings are reset below.
        sendPendingMessages()
        // Ben's phone: a logged-out phone (the server settings kept) that logs in as ben.
        Settings.getInstance().reset(false)
        logInOnTheLoginScreen("ben@example.org", "ben-demo-2026")

        // Read through the server connection with the second account's private key, not from the
        // sender's local data.
        val messages = runBlocking { contentAsReceived(conversation.id) }
        // Exactly one message is expected, flagged as encrypted or decrypted and carrying the sent
        // text.
        assertEquals(listOf(true to "for ben only"), messages.map { it.isEncryptedOrDecrypted to it.text })
    }

    @Test
    fun aPassphraseChangeStoresTheKeyPairUnderTheNewPassphrase() {
        logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        val viewModel = KeyUpdateViewModel().apply { password.value = "anna-new-passphrase" }

        // last() waits for the flow to complete; its final value carries the last step reached.
        val result = runBlocking { viewModel.changePasswordFlow().last() }

        assertEquals(UserKeyUtils.KeyPairSteps.DONE, result.data)
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        assertNotNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "anna-new-passphrase"))
    }

    @Test
    fun theSettingsPassphraseChangeOpensTheKeyWithTheCurrentPassphraseAndStoresItUnderTheNewOne() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        var changed: Boolean? = null
        // The callback's argument is stored in changed, which stays null until the change has
        // finished; the old password is the login password, which opens this account's key.
        val screen = EncryptionPasswordChangeUIModel(main) { changed = it }.apply {
            oldPassword = "anna-demo-2026"
            password = "Anna-new-passphrase-2026"
            passwordConfirm = "Anna-new-passphrase-2026"
        }

        screen.submit()
        waitFor { changed != null }

        assertEquals(true, changed)
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        assertNotNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "Anna-new-passphrase-2026"))
    }

    @Test
    fun aContactWhoseKeyIsVerifiedShowsAsVerified() {
        logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        // Takes the first non-loading value of the fetch, the signing public key of user 102.
        val bensKey = runBlocking { EncryptRepository.getPublicKey(102, KeyPairType.SIGNING).first { !it.isLoading } }.data!!
        // The fingerprint is derived from the public key's JWK, as a contact's key would be
        // verified.
        val fingerprint = PublicKeyFingerprint.Builder().setPublicKeyJwk(bensKey.publicKey).build()

        val stored = runBlocking { UserVerificationRepository.storeVerifiedFingerprint(102, fingerprint).first { !it.isLoading } }

        assertEquals(true, stored.data)
        // The status map is keyed by user id; user 102 must now read VERIFIED.
        assertEquals(UserVerificationStatus.VERIFIED, runBlocking { UserVerificationRepository.getVerificationStatuses(setOf(102L)) }[102L])
    }

    @Test
    fun aSecondDeviceGetsTheKeyFromTheFirstByTheCode() {
        logInOnTheLoginScreen("greta@example.org", "greta-demo-2026")
        // Greta's first device: logged in, her key opened with its passphrase; asked for the key, it
        // sends it encrypted with the code that the new device shows, as the app's code screen does.
        val firstKey = JSONObject(postAsFirstDevice("/auth/login", null, "email" to "greta@example.org", "password" to "greta-demo-2026"))
            .getJSONObject("payload").getString("client_key")
        // Posted with the first device's client key; the response is not read.
        postAsFirstDevice("/security/get_private_key", firstKey, "type" to "encryption", "format" to "pem")
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        // The key the first device will send, and the one the new phone must end up with; it is
        // opened with the account's key passphrase.
        val key = CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "greta-key-passphrase") as PrivateKey
        val first = IO.socket("https://127.0.0.1:" + server.pushPort(), IO.Options().apply {
            // forceNew makes the socket.io client open a new connection instead of reusing a
            // cached one for the same address.
            forceNew = true
            callFactory = APIConfig.apiClient
            webSocketFactory = APIConfig.apiClient
        })
        // Each key sync request is answered with the private key exported as PEM and encrypted
        // with the code 4711, which is entered on the new phone below.
        first.on("key_sync_request") {
            val encrypted = CryptoUtils.exportKeyWithFormat(key, CryptoUtils.KeyType.PRIVATE_KEY, KeyFormat.PEM, "4711")
            first.emit("key_sync_payload", FIRST_DEVICE, firstKey, JSONObject().put("encrypted_private_key", encrypted))
        }
        // Filled by the event bus subscriber and read by the test thread, hence a thread-safe
        // list.
        val payloads = CopyOnWriteArrayList<KeySyncPayloadMessage.Payload>()
        val collector = object {
            @Subscribe
            fun onPayload(payload: KeySyncPayloadMessage.Payload) {
                payloads += payload
            }
        }
        // Registered before the socket connects, so a payload that arrives early is still
        // collected.
        Socket.eventBus.register(collector)
        first.connect()
        try {
            first.emit("userid", JSONObject().put("hidden_id", "socket-greta").put("device_id", FIRST_DEVICE).put("client_key", firstKey))
            var registered = false
            // The heartbeat is emitted again on every poll until its acknowledgement returns true.
            waitFor { first.emit("heartbeat", Ack { registered = it.firstOrNull() == true }); registered }

            val viewModel = KeySyncCodeInputViewModel()
            // The phone's socket may not be named on the server yet when it first asks: asked again until the key arrives.
            waitFor { viewModel.requestKeySync(); idle(1000); payloads.isNotEmpty() }
            // Takes the first collected payload.
            viewModel.payload = payloads.first()
            // Must match the code the first device used to encrypt the key.
            viewModel.codeInput.value = "4711"
            var verified: Boolean? = null
            viewModel.verifyCode().observeForever { if (!it.isLoading) verified = it.data }
            // verified stays null until a non-loading result arrives.
            waitFor { verified != null }

            assertEquals(true, verified)
            // Compares the encoded bytes of the sent key with the key the phone now holds.
            assertTrue(key.encoded.contentEquals(userInformation.getEncryptionPrivateKey()!!.encoded))
        } finally {
            // The collector is unregistered before the socket closes, so later tests' events do
            // not reach it.
            Socket.eventBus.unregister(collector)
            first.close()
        }
    }

    private fun postAsFirstDevice(path: String, clientKey: String?, vararg form: Pair<String, String>) = postToStandIn(server, FIRST_DEVICE, path, clientKey, *form)

    private companion object {
        const val FIRST_DEVICE = "gretas-first-phone"
    }
}

/**
 * An encrypted conversation as the chat creator makes it: the members' keys are fetched, and where
 * their signatures are not verified the creation goes on with all keys, as the user's confirmation
 * in the creator's dialog does.
 */
private suspend fun createEncryptedConversationWith(userId: Long): Conversation {
    val created = ChatCreator.createConversation(setOf(userId))
    // A SigningKeysError means the members' signatures are not verified; any other failure is
    // thrown by getOrThrow, and a success is returned as it is.
    val unverified = created.exceptionOrNull() as? ChatCreator.SigningKeysError ?: return created.getOrThrow()
    // Goes on with the chat UUID and all key pairs carried by the error.
    return ChatCreator.createEncryptedConversation(unverified.chatUUID, unverified.allKeyPairs).getOrThrow()
}

/** The conversation's messages as this phone's account receives them: its copy of the chat key opened with its private key. */
private suspend fun contentAsReceived(conversationId: Long): List<Message> = suspendCoroutine { cont ->
    val messageConn = ConnectionUtils.getConnection().messageConn
    // The chat key comes with the conversation, so the content is requested only inside its
    // callback; either failure resumes with an AssertionError.
    messageConn.getConversation(ConversationData(conversationId), { conversation, _ ->
        val key = conversation.encryptionKey!!.apply { decryptWithPrivateKey(privateKey!!) }
        // Asks for up to 20 messages from offset 0 of the conversation, decrypted with the opened
        // key.
        messageConn.getContent(ContentData(ChatType.CONVERSATION, key, conversationId, 20, 0),
            { messages, _ -> cont.resume(messages) }, { cont.resumeWithException(AssertionError(it.toString())) })
    }, { cont.resumeWithException(AssertionError(it.toString())) })
}

/**
 * Reads the pending messages from the message database and closes it through use.
 */
private fun pendingMessages() = MessageDatabaseUtils(RuntimeEnvironment.getApplication()).use { it.pendingMessages }

/** The next activity that the app starts. */
private fun startedIntent(): Intent {
    var next: Intent? = null
    // nextStartedActivity removes the intent it returns, so it is kept in next as soon as one
    // appears.
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/**
 * Empty bodies for every callback, so that a subclass overrides only the one it needs.
 */
private open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

private fun Activity.click(id: Int) {
    // Waits until the view is shown before clicking, since screens lay out their views some time
    // after they start.
    waitFor { findViewById<View>(id)?.isShown == true }
    findViewById<View>(id).performClick()
}

private fun Activity.type(id: Int, text: String) {
    // Waits until the field is shown, then sets its text directly.
    waitFor { findViewById<View>(id)?.isShown == true }
    findViewById<EditText>(id).setText(text)
}
