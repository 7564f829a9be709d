package de.weldetia.zennolin.start.crypto

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.customs.views.SCTimerButton
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.start.qrcode.UserVerifyActivity
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.enums.KeyPairType
import java.security.interfaces.RSAPublicKey
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createQrCode
import de.weldetia.zennolin.globals.network.NetworkManager
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.preferences.security.pub_key_fingerprint.PublicKeyFingerprintFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Greta's account has encryption on (security.json holds her key pair): a plain chat that anna
 * started with her is upgraded to an encrypted one when she opens it, and her key pair is reset
 * from the key screen after the login with a new passphrase; anna compares ben's key fingerprint on
 * the verify screen and verifies him.
 */
@RunWith(RobolectricTestRunner::class)
class KeyResetAndChatUpgradeTest {

    /**
     * Assigned in startServer before each test and stopped in stopServer; the offline test also
     * stops it partway through.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Installed before the settings reset and the server start, so that any key storage the
        // app does during the test has a provider to use.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        // Drops a deep link that a test opened through open(), so it is not carried into the next
        // test.
        App.clearPendingDeepLink()
        Settings.getInstance().reset(true)
    }

    @Test
    fun aPlainChatOpenedByGretaIsUpgradedToEncryptionAndHerMessageGoesEncrypted() {
        // Anna acts only through the server here, as the other phone, and her client key signs her
        // posts; the app itself is logged in as Greta below.
        val anna = login("anna@example.org", "anna-demo-2026")
        // Creates a plain conversation with member 131, the same id that gretasPublicKey asks keys
        // for, and reads the new id from payload.conversation.id.
        val chatId = JSONObject(post("/message/createConversation", anna, "members" to "[131]"))
            .getJSONObject("payload").getJSONObject("conversation").getLong("id")
        // Greta's key has to be unlocked before the link is opened; the wait below needs a
        // decrypted chat key.
        unlockGretasKey()

        // Opens the chat as a link from another app; open follows every started activity and
        // returns the one left standing.
        val chat = open("konapp://open/conversation?id=$chatId")
        // The upgrade is observed through DataHolder: typing starts only once this conversation
        // has a chat key that reports itself decrypted.
        waitFor { DataHolder.INSTANCE.getDecryptedChatKey(chatId, ChatType.CONVERSATION)?.isDecrypted() == true }
        chat.type(R.id.messageInput, "the plan stays between us")
        // The send button's click goes to the round button inside it, as a tap does.
        chat.findViewById<SCTimerButton>(R.id.send).button!!.performClick()
        // Pushes the queued outgoing message to the server before anna reads the conversation
        // back.
        sendPendingMessages()

        val conversation = JSONObject(post("/message/conversation", anna, "conversation_id" to "$chatId"))
            .getJSONObject("payload").getJSONObject("conversation")
        // Anna's view of the conversation must now have encrypted set to 1; the whole JSON serves
        // as the failure message.
        assertEquals(conversation.toString(), 1, conversation.optInt("encrypted"))
        val sent = JSONObject(post("/message/content", anna, "conversation_id" to "$chatId"))
            .getJSONObject("payload").getJSONArray("messages").getJSONObject(0)
        // The server holds something other than the typed text, and the message carries an iv,
        // which shows it went out encrypted.
        assertNotEquals("the plan stays between us", sent.getString("text"))
        assertTrue(sent.toString(), sent.has("iv"))
    }

    @Test
    fun gretaResetsHerKeyPairWithANewPassphraseAfterTheLogin() {
        val ben = login("ben@example.org", "ben-demo-2026")
        // Taken before the reset so that the key after it can be compared with this one.
        val oldKey = gretasPublicKey(ben)
        // This login lands on the key screen, because Greta's account has a key pair.
        val crypto = logInOnTheLoginScreen("greta@example.org", "greta-demo-2026")
        crypto.click(R.id.resetPasswordButton)
        crypto.type(R.id.scEtPassword, "greta-new-passphrase-2026")
        crypto.type(R.id.scEtPasswordRepeat, "greta-new-passphrase-2026")
        // Remembered so that the wait below can tell the new warning dialog apart from a dialog
        // that was already shown.
        val earlierDialog = ShadowDialog.getLatestDialog()
        crypto.click(R.id.btnActivate)
        // The app warns that a new key pair replaces the old one (after the server's answer); the user goes on with "Reset".
        waitFor { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog().let { it !== earlierDialog && it?.isShowing == true } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming starts FullscreenTopbarDialog; its intent is taken and the activity is built
        // by hand, because Robolectric only records started activities.
        val progressIntent = startedIntent()
        val progress = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, progressIntent).setup().get()
        // Up to six waits, each idling 200 ms of looper time per poll, give the reset time to
        // finish. Once the progress screen is finishing, each remaining wait returns at once.
        repeat(6) { waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); progress.isFinishing } }
        assertTrue(progress.isFinishing)

        // Reads Greta's stored key info from the repository, skipping emissions that are still
        // loading.
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        assertNotEquals(oldKey, gretasPublicKey(ben))
        // The stored private key opens with the new passphrase and no longer with the old one, so
        // the reset re-encrypted it.
        assertNotNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "greta-new-passphrase-2026"))
        assertNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "greta-key-passphrase"))
        // The app holds the private key in memory and does not ask for a passphrase again.
        assertNotNull(userInformation.getEncryptionPrivateKey())
        assertFalse(userInformation.needToDecryptPrivateKey)
    }

    @Test
    fun annaSeesBensKeyFingerprintOnTheVerifyScreenAndVerifiesBen() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as BaseActivityInterface
        // Ben's signing public key (user 102) is fetched through the app's repository and turned
        // into the colon-hex fingerprint that the dialog has to show.
        val bensKey = runBlocking { EncryptRepository.getPublicKey(102, KeyPairType.SIGNING).first { !it.isLoading } }.data!!
        val expected = PublicKeyFingerprint.Builder().setPublicKey(
            CryptoUtils.importKeyWithPassword(bensKey.publicKey, CryptoUtils.KeyType.PUBLIC_KEY, bensKey.keyFormat) as RSAPublicKey
        ).build().toColonHex()

        // The contact details come up as a started activity, which is why the test follows on from
        // main.
        main.launchFragmentFromBundle(ContactDetailsFragment.newBundleForUserId(102))
        val contact = follow(main as Activity)
        contact.click(R.id.rowVerify)
        val verify = follow(contact)
        assertEquals(UserVerifyActivity::class.java, verify.javaClass)
        verify.click(R.id.btnDisplayHex)
        // The comparison dialog shows ben's key fingerprint as the app formats it.
        fun compare() = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && visibleTexts(d.window!!.decorView).any { expected in it } }
        waitFor { compare() != null }
        // The matching dialog must be an AlertDialog. Otherwise the failure message lists the
        // visible texts of every dialog shown.
        val dialog = compare() as? AlertDialog
            ?: throw AssertionError(expected + " not in " + ShadowDialog.getShownDialogs().map { visibleTexts(it.window!!.decorView) })
        // Confirming the match finishes the verify screen and stores ben's status as VERIFIED,
        // which both assertions check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { verify.isFinishing }

        assertTrue(verify.isFinishing)
        assertEquals(UserVerificationStatus.VERIFIED, runBlocking { UserVerificationRepository.getVerificationStatuses(setOf(102L)) }[102L])
    }

    @Test
    fun annaSeesHerOwnKeysFingerprintCodeWhileOffline() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as BaseActivityInterface
        // The server is stopped partway through the test; the wait lets NetworkManager report the
        // loss before the screen opens.
        server.stop()
        waitFor { !NetworkManager.getInstance().connectionStatus.isConnected }
        main.launchFragmentFromBundle(PublicKeyFingerprintFragment.createBundle())
        val screen = follow(main as Activity)
        val shown = (screen.findViewById<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable).bitmap
        val own = PublicKeyFingerprint.Builder().setPublicKey(userInformation.encryptionPublicKey as RSAPublicKey).build()

        // The QR bitmap shown must be pixel-equal to one made from the truncated base64 of the
        // fingerprint of the app's own encryption key, which is held locally.
        assertTrue(shown.sameAs(own.truncatedBase64().createQrCode()))
    }

    /** Greta logs in on the login screen and opens her key with its passphrase on the key screen. */
    private fun unlockGretasKey() {
        val crypto = logInOnTheLoginScreen("greta@example.org", "greta-demo-2026")
        // Greta's login must land on the key screen, where the passphrase is entered.
        assertEquals(LoginCryptoActivity::class.java, crypto.javaClass)
        crypto.click(R.id.passwordButton)
        crypto.type(R.id.scEt, "greta-key-passphrase")
        crypto.click(R.id.btn_next)
        // The key screen finishing is the sign that the passphrase was accepted.
        waitFor { crypto.isFinishing }
    }

    /** The link opened from another app; each activity started after it is followed, the one that stays is returned. */
    private fun open(link: String): Activity {
        // The VIEW intent is bound to StartActivity so that buildActivity hands it the link as the
        // activity's data.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), StartActivity::class.java)
        return follow(Robolectric.buildActivity(StartActivity::class.java, view).setup().get())
    }

    /** Each activity started after [start] is followed; the one that stays is returned. */
    private fun follow(start: Activity): Activity {
        val application = RuntimeEnvironment.getApplication()
        var current = start
        var quietSteps = 0
        // Each step idles 100 ms of looper time and sleeps 100 ms of real time for background
        // threads. Thirty quiet steps in a row end the loop, and any new activity resets the
        // count. For example, 5 quiet steps followed by a start means at least 30 more steps.
        while (quietSteps < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val next = shadowOf(application).nextStartedActivity
            // A request that no activity of the app answers (a permission request) changes nothing here.
            if (next?.component == null) {
                quietSteps++
                continue
            }
            // The started class is loaded by name and built with the same intent, so its extras
            // and data arrive as they would on a device.
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            current = Robolectric.buildActivity(type, next).setup().get()
            quietSteps = 0
        }
        return current
    }

    /** Greta's public encryption key as another account gets it. */
    private fun gretasPublicKey(clientKey: String): String = JSONObject(post("/security/get_public_keys", clientKey, "user_ids" to "[131]"))
        .getJSONObject("payload").getJSONArray("public_keys").getJSONObject(0).getString("public_key")

    /** Another account's phone: its login's client key. */
    private fun login(email: String, password: String): String =
        JSONObject(post("/auth/login", null, "email" to email, "password" to password)).getJSONObject("payload").getString("client_key")

    /**
     * Every direct post goes out as the OTHER_PHONE device, not through the app's own session.
     */
    private fun post(path: String, clientKey: String?, vararg form: Pair<String, String>) = postToStandIn(server, OTHER_PHONE, path, clientKey, *form)

    private fun pendingMessages() = MessageDatabaseUtils(RuntimeEnvironment.getApplication()).use { it.pendingMessages }

    /**
     * Waits for the next started intent and takes it off Robolectric's queue; a later follow will
     * not see it again.
     */
    private fun startedIntent(): Intent {
        var next: Intent? = null
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * Idles the looper on each poll until the view exists and is shown, so that clicks on views
     * that are still hidden or not yet inflated are never attempted.
     */
    private fun Activity.click(id: Int) {
        waitFor { shadowOf(Looper.getMainLooper()).idle(); findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
    }

    /**
     * Sets the text in one go, after the same wait for a shown view as click.
     */
    private fun Activity.type(id: Int, text: String) {
        waitFor { shadowOf(Looper.getMainLooper()).idle(); findViewById<View>(id)?.isShown == true }
        findViewById<EditText>(id).setText(text)
    }

    private companion object {
        const val OTHER_PHONE = "annas-phone"
    }
}
