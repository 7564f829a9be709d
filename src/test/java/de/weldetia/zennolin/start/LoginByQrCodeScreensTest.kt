package de.weldetia.zennolin.start

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.nimbusds.jose.jwk.RSAKey
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.login.start_page.QRCodeBottomSheetDialog
import de.weldetia.zennolin.testing.screenOf
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.model.encrypt.KeyObject
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.params.auth.AuthGetDeviceData
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import io.socket.client.IO
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey

/**
 * Ben's second phone logs in by the QR code of its login screen, which his first phone (logged in,
 * its socket open) scans and confirms, a wrong secret first; then the first phone hands over the key.
 */
@RunWith(RobolectricTestRunner::class)
class LoginByQrCodeScreensTest {

    /**
     * Started anew for every test; port() serves the REST calls and pushPort() the socket that the
     * first device opens.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Runs before every test: keystore provider first, then a full settings reset, then the
        // server, so no stored session of an earlier test reaches the login screen.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // The app's socket is closed before the server stops, and the settings are reset again so
        // that this test's session does not reach later tests.
        Socket.disconnect()
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun bensFirstPhoneConfirmsTheQrCodeAndHisSecondPhoneLogsIn() {
        // The device id is global in APIConfig, so it is switched to the first phone's id only for
        // this one login and restored at once; the app under test then asks for its QR code under
        // its own id.
        val phoneId = APIConfig.deviceId
        APIConfig.deviceId = "bens-first-phone"
        // The first device's client key authenticates both its socket registration and the verify
        // form below; the !! fails the test if the login returns no data.
        val firstKey = runBlocking { AuthConn(ConnectionManager()).login(LoginData("ben@example.org", "ben-demo-2026", false, false)) }.data!!.clientKey
        APIConfig.deviceId = phoneId
        // The first device's own socket.io client on the push port, with only the websocket
        // transport and with APIConfig.apiClient as both call and websocket factory.
        val first = IO.socket("https://127.0.0.1:" + server.pushPort(), IO.Options().apply {
            callFactory = APIConfig.apiClient
            webSocketFactory = APIConfig.apiClient
            transports = arrayOf("websocket")
        })
        // Each time it connects, the socket registers under the first phone's device id and client
        // key.
        first.on(io.socket.client.Socket.EVENT_CONNECT) {
            first.emit("userid", JSONObject(mapOf("device_id" to "bens-first-phone", "client_key" to firstKey)))
        }
        first.connect()
        // The finally block closes the first device's socket even when an assertion or a waitFor
        // fails.
        try {
            waitFor { first.connected() }
            // Settings were reset before the test, so the start flow ends on the login screen; the
            // cast gives shownFragments an activity with a fragment manager.
            val login = followFrom(StartActivity::class.java) as FragmentActivity
            waitFor { login.findViewById<View>(R.id.btnScanQr)?.isShown == true }
            login.findViewById<View>(R.id.btnScanQr).performClick()
            // Both lambdas query again on every call because the sheet and its image appear some
            // time after the click; the view != null filter skips a dialog whose view does not
            // exist yet.
            val sheet = { shownFragments(login).filterIsInstance<QRCodeBottomSheetDialog>().firstOrNull { it.view != null } }
            val image = { (sheet()?.view?.findViewById<ImageView>(R.id.qr_code_iv)?.drawable as? BitmapDrawable)?.bitmap }
            waitFor { image() != null }
            assertEquals("Log in with a QR code", sheet()!!.view!!.findViewById<android.widget.TextView>(R.id.tvHeader).text.toString())

            // The first phone scans the code ("secret$fingerprint"), asks for the waiting device and confirms: a wrong secret first.
            // It is read as the pure code it is: a plain search for it misses about one code in fifty.
            val secret = image()!!.run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
                .let { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, it))), mapOf(DecodeHintType.PURE_BARCODE to true)).text } }.substringBefore("$")
            // After scanning, the first device asks for the device that waits under this secret;
            // the answer holds that device's public key as a JWK.
            val waiting = runBlocking { AuthConn(ConnectionManager()).fetchDeviceByAuthSecret(AuthGetDeviceData(secret)) }.data!!
            // This single instance supplies the encrypted key for the verify form and the IV,
            // cipher and key hash of the key sync message, so the two must not come from different
            // instances.
            val key = AuthCommunicationKey(SecurityManager.parseRsaPublicKeyJwk(waiting.devicePublicKey))
            // Builds the accept form and posts it straight to /auth/verify, not through AuthConn,
            // so that the raw status short_message can be compared.
            val confirm = { tried: String ->
                val form = FormBody.Builder().apply { AuthVerifyData.accept(tried, waiting.devicePublicKey, key.encryptedKeyBase64!!, true)
                    .apply { setClientKey(firstKey); setDeviceId("bens-first-phone") }.toParamsMap().forEach { (name, value) -> add(name, value) } }
                val request = Request.Builder().url("https://127.0.0.1:" + server.port() + "/auth/verify").post(form.build()).build()
                JSONObject(APIConfig.apiClient.newCall(request).execute().use { it.body!!.string() }).getJSONObject("status").getString("short_message")
            }
            // The wrong secret is refused with auth_invalid. The next call changes only the
            // secret, so the acceptance after it is down to the right secret alone.
            assertEquals("auth_invalid", confirm("not-the-secret"))
            assertEquals("ok", confirm(secret))
            // The acceptance reaches the app asynchronously; the phone counts as logged in once it
            // has a connection id and the first device's e-mail address as its user.
            waitFor { Settings.getInstance().loginInformation.hasConnectionId() && Settings.getInstance().userInformation.email == "ben@example.org" }
            // Then it hands over the key pair (a fresh one stands for ben's) as the app's key sync message does.
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            // The key pair, serialized as an RSA JWK with its private part, is encrypted with the
            // communication key that the waiting device can open.
            val keys = key.encryptKeyObject(KeyObject.UserPrivateKeyObject(RSAKey.Builder(pair.public as RSAPublicKey).privateKey(pair.private).build().toString(), ""))!!
            // Addressed to the waiting device's id and sent over the first device's socket, with
            // the IV, cipher and key hash of the same communication key.
            first.emit("send_encrypted_data_to_device", KeySyncMessage(waiting.deviceWantingAuth!!.deviceID, key.ivBase64!!, key.cipher, keys, key.keyHash!!).toJson())

            var screen: Activity = login
            // nextStartedActivity removes one intent per call; each intent found is turned into a
            // screen by screenOf and kept, and polling stops once the newest screen is
            // MainActivity.
            waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { screen = screenOf(it) }; screen is MainActivity }
            assertEquals(MainActivity::class.java, screen.javaClass)
        } finally {
            // Closed here so that the first device's socket does not outlive the test.
            first.close()
        }
    }
}
