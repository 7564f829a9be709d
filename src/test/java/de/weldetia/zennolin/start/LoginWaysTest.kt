package de.weldetia.zennolin.start

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.EmailAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.QRAuthRequestRepository
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.start.login.oauth.OAuthWebClient
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.newestMail
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.auth.request.AuthRequestDevice
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.zennolin.messenger.settings.Settings
import io.socket.client.IO
import java.nio.file.Paths
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login ways besides the password (e-mail confirmation, approval by another device), the
 * registration with a token and the password reset, through the app's repositories
 * against the stand-in server. Its mails lie in the state folder's mail; a GET on a mail's confirm
 * link is the user's click.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWaysTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        de.weldetia.zennolin.StartApp.state.resolve("mail").toFile().deleteRecursively()
        awaitAppStarted()
        // No screen of an earlier test is the phone's current one (a verified login would start the
        // app's initialisation on it and reconnect the socket after this test's end).
        App.getCurrentActivity()?.let { App.clearCurrentActivity(it) }
        // Nor is a socket of an earlier test's login still open: the waiting phone's own connects.
        Socket.disconnect()
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // The phone leaves no session or socket of these logins to the tests after it.
        Socket.disconnect()
        loginInformation().reset(false)
        Settings.getInstance().userInformation.email = ""
        server.stop()
    }

    @Test
    fun anEmailLoginIsConfirmedByTheLinkInTheMail() {
        val requested = EmailAuthRequestRepository.requestEmailAuth("carla@example.org").result()
        assertTrue(requested.toString(), requested.data?.success == true)

        val link = link(newestMail("login", "carla@example.org"), "https://")
        assertEquals("Confirmed.", click(link))
        // The waiting device hears auth_request_verified on its socket and takes the session.
        waitFor { signedInAs("carla@example.org") }
        assertSessionChecks()
        assertEquals("This link is not valid (any more).", click(link))
    }

    @Test
    fun anotherDeviceApprovesTheLoginAndBothShowTheSameEmojis() {
        // The first device: anna's session on another phone, with its socket.
        APIConfig.deviceId = "annas-first-phone"
        val firstKey = login("anna@example.org", "anna-demo-2026").data!!.clientKey
        val requests = LinkedBlockingQueue<JSONObject>()
        val options = IO.Options().apply {
            callFactory = APIConfig.apiClient
            webSocketFactory = APIConfig.apiClient
            transports = arrayOf("websocket")
        }
        val first = IO.socket("https://127.0.0.1:" + server.pushPort(), options)
        first.on("auth_requested") { requests.add(it[0] as JSONObject) }
        first.on(io.socket.client.Socket.EVENT_CONNECT) {
            first.emit("userid", JSONObject(mapOf("device_id" to "annas-first-phone", "client_key" to firstKey)))
        }
        first.connect()
        try {
            waitFor { first.connected() }
            Thread.sleep(500)
            // This phone, not logged in, asks as its device login does, with its temporary key pair.
            loginInformation().resetSocketIds()
            val keyPair = loginInformation().run { generateTempKeyPair(); tempKeyPair!! }
            val requested = DeviceAuthRequestRepository.requestDeviceAuth(keyPair, "anna@example.org").result()
            assertTrue(requested.toString(), requested.data?.success == true)

            // The first device sees the request and approves it.
            val event = requests.poll(10, TimeUnit.SECONDS)!!
            val seen = AuthRequestDevice(event.getString("devicePublicKey"), event.getString("auth_secret"), null, null, null, null)
            assertEquals(DeviceAuthRequestRepository.hashTempPublicKey(keyPair.public as RSAPublicKey),
                DeviceAuthRequestRepository.hashTempPublicKey(seen.tempPublicKey as RSAPublicKey))
            seen.communicationKey = AuthCommunicationKey(seen.tempPublicKey!!, AuthCommunicationKey.generateKey(), null)
            assertTrue(runBlocking { AuthConn(ConnectionManager()).verifyAuth(seen.createVerifyData(VerifyAction.ACCEPT)) }.isSuccess)

            waitFor { signedInAs("anna@example.org") }
            assertSessionChecks()
        } finally {
            first.close()
        }
    }

    @Test
    fun aNewDeviceShowsItsLoginRequestAsAQrCode() {
        loginInformation().resetSocketIds()
        QRAuthRequestRepository.clearAuthState()
        // The QR code's content: the server's auth secret and the fingerprint of the temporary key
        // pair that the request makes.
        val shown = QRAuthRequestRepository.requestQrLogin().result()
        val (secret, fingerprint) = shown.data!!.split("$")
        assertNotNull(loginInformation().tempKeyPair)
        assertEquals(secret, AuthRequestCache.getCurrentRequestFlow().value?.authSecret)
        assertTrue(fingerprint.isNotBlank())
        QRAuthRequestRepository.clearAuthState()
    }

    @Test
    fun anOAuthLoginTakesTheIdentityProvidersRedirectToASession() {
        loginInformation().resetSocketIds()
        // The page that OAuthHandler loads in its WebView for dora's address (a WebView loads no
        // page here): the stand-in's sign-in page sends the browser on to the app's redirect.
        val page = AuthRepository.requestEmailAuth("dora@example.org").result().data!!
        val redirect = Regex("url=([^\"]+)").find(click(page))!!.groupValues[1]

        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        var result: Resource<IUserInfo>? = null
        val client = OAuthWebClient(owner, AuthViewModel(), "dora@example.org").apply { setOnResult { result = it } }
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(WebView(RuntimeEnvironment.getApplication()), redirect))
        waitFor { result != null }
        assertEquals(result.toString(), "dora@example.org", result!!.data?.email)
    }

    @Test
    fun aNewUserRegistersWithATokenConfirmsTheMailAndLogsIn() {
        val token = RegisterRepository.checkTokenOrKey("join4works").result()
        assertEquals(token.toString(), "Anna", token.data?.inviter?.firstName)
        assertEquals(true, RegisterRepository.checkEmailExists("nora@example.org").result().data)

        val bundle = RegistrationDataBundle("join4works", "nora@example.org", null, "Nora", "Stein", passwordPolicy = PasswordPolicy())
        val activated = RegisterRepository.activateWithBundle(bundle, "nora-demo-2026").result()
        assertTrue(activated.toString(), activated.isSuccess)

        assertEquals("email_not_validated", login("nora@example.org", "nora-demo-2026").error()?.shortMessage)
        click(link(newestMail("validation", "nora@example.org"), "https://"))
        assertNotNull(login("nora@example.org", "nora-demo-2026").data?.clientKey)
    }

    @Test
    fun aForgottenPasswordIsResetByTheMailAndTheNewOneLogsIn() {
        assertEquals("password_expired", login("emil@example.org", "emil-demo-2026").error()?.shortMessage)
        assertTrue(AuthRepository.requestPasswordReset("emil@example.org").result().data == true)
        val link = android.net.Uri.parse(link(newestMail("reset", "emil@example.org"), "https://app.messenger.example/"))
        val token = link.getQueryParameter("token")!!
        assertEquals("emil@example.org", link.getQueryParameter("email"))
        assertNotNull(AuthRepository.getPasswordPolicy(token, "emil@example.org").result().data)

        assertTrue(AuthRepository.resetPassword(token, "emil-new-2027", "emil-new-2027").result().data == true)
        assertNotNull(login("emil@example.org", "emil-new-2027").data?.clientKey)
        // The old password, an unknown e-mail address: the app's own messages.
        val context = RuntimeEnvironment.getApplication()
        val wrong = login("emil@example.org", "emil-demo-2026").error()!!
        assertEquals(context.getString(de.weldetia.zennolin.R.string.server_message_login_wrong_credentials),
            ServerErrorUtils.getLocalizedErrorMessage(wrong, context))
        assertEquals("user_not_found", AuthRepository.requestPasswordReset("nobody@example.org").result().apiError?.shortMessage)
    }

    private fun loginInformation() = Settings.getInstance().loginInformation

    /** The phone took the session and stored its user (the app's own steps after the verified request end there). */
    private fun signedInAs(email: String) = loginInformation().hasConnectionId() && APIConfig.hasClientId && Settings.getInstance().userInformation.email == email

    private fun assertSessionChecks() {
        val checked = runBlocking { AuthConn(ConnectionManager()).checkAuth(CheckData(false, false)) }
        assertTrue(checked.toString(), checked.isSuccess)
    }

    private fun login(email: String, password: String) =
        runBlocking { AuthConn(ConnectionManager()).login(LoginData(email, password, false, false)) }

    private fun ApiResponse<*>.error() = (this as? ApiErrorResponse<*>)?.error

    private fun <T> Flow<Resource<T>>.result(): Resource<T> = runBlocking { withTimeout(20_000) { first { !it.isLoading } } }

    /** The newest mail of this kind to this address. */
    private fun link(mail: String, start: String): String = Regex(Regex.escape(start) + "\\S+").find(mail)!!.value

    /** The user's click on a mail's link. */
    private fun click(link: String): String =
        APIConfig.apiClient.newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() }
}
