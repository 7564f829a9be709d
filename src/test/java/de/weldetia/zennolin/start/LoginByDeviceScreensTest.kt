/*
 * Drives the login screens of a second device against a server from startStandInServer, with the
 * settings reset and the socket closed around each test. In the approval test, a socket.io client
 * logs in as the first device and queues its auth_requested events. The test then checks that the
 * emoji row on the login screen matches the emojis computed from the request's public key, accepts
 * the request through verifyAuth, and waits for the login to land in the settings. Two shorter
 * tests open the QR code sheet and check that back on the mail login screen raises a dialog.
 */
package de.weldetia.zennolin.start

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.login.another_device.new_device.NewDeviceEmojisFragment
import de.weldetia.zennolin.start.login.email_login.EmailLoginFragment
import de.weldetia.zennolin.start.login.start_page.QRCodeBottomSheetDialog
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.auth.request.AuthRequestDevice
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.zennolin_emojis.ZennolinEmojiUtils
import io.socket.client.IO
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Ben, whose account also logs in by another device's approval and by QR code, on a second phone's
 * login screens: the approval with the same emojis on both phones, and the login QR code.
 */
@RunWith(RobolectricTestRunner::class)
class LoginByDeviceScreensTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        Socket.disconnect()
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun bensFirstPhoneApprovesTheLoginOfHisSecondWithTheSameEmojis() {
        // Ben's first phone: logged in, its socket open.
        val phoneId = APIConfig.deviceId
        APIConfig.deviceId = "bens-first-phone"
        val firstKey = runBlocking { AuthConn(ConnectionManager()).login(LoginData("ben@example.org", "ben-demo-2026", false, false)) }.data!!.clientKey
        APIConfig.deviceId = phoneId
        val requests = LinkedBlockingQueue<JSONObject>()
        val first = IO.socket("https://127.0.0.1:" + server.pushPort(), IO.Options().apply {
            callFactory = APIConfig.apiClient
            webSocketFactory = APIConfig.apiClient
            // Only the websocket transport is used, and the API client serves as both the HTTP and
            // the websocket factory.
            transports = arrayOf("websocket")
        })
        // auth_requested events are queued, so the test can poll for them after the second device
        // asks without racing the socket thread.
        first.on("auth_requested") { requests.add(it[0] as JSONObject) }
        // The userid message is sent on every connect, naming this socket with the first device's
        // id and client key before any request is routed to it.
        first.on(io.socket.client.Socket.EVENT_CONNECT) {
            first.emit("userid", JSONObject(mapOf("device_id" to "bens-first-phone", "client_key" to firstKey)))
        }
        first.connect()
        try {
            waitFor { first.connected() }
            // The second phone: his address on the login screen, then "log in with another device".
            val login = followFrom(StartActivity::class.java) as FragmentActivity
            login.findViewById<EditText>(R.id.scEt).setText("ben@example.org")
            login.findViewById<View>(R.id.btn_next).performClick()
            waitFor { login.findViewById<View>(R.id.btnLoginDevice)?.isShown == true }
            login.findViewById<View>(R.id.btnLoginDevice).performClick()
            // The lambda reads the fragments again on each call and finds the emoji fragment only
            // once its view exists.
            val emojis = { shownFragments(login).filterIsInstance<NewDeviceEmojisFragment>().firstOrNull { it.view != null } }
            waitFor { emojis() != null }
            val shown = emojis()!!.binding.emojisModel!!.emojis
            // Eight emojis, each named (the chain's slots show the names), not all alike.
            assertTrue(shown.toString(), shown.size == 8 && shown.all { it.name.isNotBlank() } && shown.toSet().size > 1)
            assertEquals(shown[0].name, emojis()!!.requireView().findViewById<TextView>(R.id.tv1).text.toString())

            // The first phone gets the request and shows the emojis of the second phone's key.
            val event = requests.poll(10, TimeUnit.SECONDS)!!
            // Only the request's public key and secret are needed here; the remaining constructor
            // arguments are null.
            val seen = AuthRequestDevice(event.getString("devicePublicKey"), event.getString("auth_secret"), null, null, null, null)
            val context = RuntimeEnvironment.getApplication()
            // The output of hashTempPublicKey is mapped one character at a time to emojis;
            // equality with the shown list ties both devices' emojis to the same key.
            assertEquals(DeviceAuthRequestRepository.hashTempPublicKey(seen.tempPublicKey as RSAPublicKey).map { ZennolinEmojiUtils.getEmojiForChar(it, context) }, shown)
            // A fresh communication key on the request's public key lets createVerifyData build
            // the ACCEPT answer that verifyAuth sends.
            seen.communicationKey = AuthCommunicationKey(seen.tempPublicKey!!, AuthCommunicationKey.generateKey(), null)
            assertTrue(runBlocking { AuthConn(ConnectionManager()).verifyAuth(seen.createVerifyData(VerifyAction.ACCEPT)) }.isSuccess)

            // Each poll idles 100 ms so the second device can process the approval; the login
            // counts as done once a connection id is stored and the email matches.
            waitFor { idle(100); Settings.getInstance().loginInformation.hasConnectionId() && Settings.getInstance().userInformation.email == "ben@example.org" }
            assertEquals("ben@example.org", Settings.getInstance().userInformation.email)
        } finally {
            first.close()
        }
    }

    @Test
    fun theLoginScreenShowsTheQrCodeThatAnotherPhoneScans() {
        val login = followFrom(StartActivity::class.java) as FragmentActivity
        waitFor { login.findViewById<View>(R.id.btnScanQr)?.isShown == true }
        login.findViewById<View>(R.id.btnScanQr).performClick()
        val sheet = { shownFragments(login).filterIsInstance<QRCodeBottomSheetDialog>().firstOrNull { it.view != null } }
        // The sheet counts as ready only once the image view holds a bitmap, which means the QR
        // code has been drawn.
        waitFor { (sheet()?.view?.findViewById<ImageView>(R.id.qr_code_iv)?.drawable as? BitmapDrawable)?.bitmap != null }
        assertTrue(sheet()!!.requireView().findViewById<ImageView>(R.id.qr_code_iv).isShown)
    }

    @Test
    fun backOnTheMailLoginScreenAsksBeforeLeaving() {
        // Carla's account logs in by a mail.
        val login = followFrom(StartActivity::class.java) as FragmentActivity
        login.findViewById<EditText>(R.id.scEt).setText("carla@example.org")
        login.findViewById<View>(R.id.btn_next).performClick()
        waitFor { login.findViewById<View>(R.id.btnLoginEmail)?.isShown == true }
        login.findViewById<View>(R.id.btnLoginEmail).performClick()
        val screen = { shownFragments(login).filterIsInstance<EmailLoginFragment>().firstOrNull { it.view != null } }
        waitFor { screen() != null }
        assertTrue(screen() != null)

        // Back asks whether to cancel; the screen stays until the answer.
        login.onBackPressed()
        // Idling lets the dialog raised by the back press show before the checks.
        idle(200)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        // The fragment is still present, so back did not leave the screen.
        assertTrue(screen() != null)
    }
}
