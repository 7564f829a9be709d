package de.weldetia.zennolin.testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.settings.Settings
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.HexFormat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * TEST ONLY: a messenger server on loopback for one test. It answers the paths a test gives it,
 * in the form the app's RequestUtils reads (status, payload, signature over the rest), signed with
 * a key made here that is handed to APIConfig's lazy server key (as AuthConnLoginTest does), and
 * records each request's path and form. The app is pointed at it through its own login settings.
 */
class LoopbackServer : AutoCloseable {

    /** One request as the app sent it. */
    data class Request(val path: String, val form: Map<String, String>)

    val requests = CopyOnWriteArrayList<Request>()
    private val answers = ConcurrentHashMap<String, (Map<String, String>) -> String>()
    private val keys = KeyPairGenerator.getInstance("RSA").generateKeyPair()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        val delegate = APIConfig::class.java.getDeclaredField("publicKey\$delegate")
        delegate.isAccessible = true
        val lazy = delegate.get(null)
        val value = lazy.javaClass.getDeclaredField("_value")
        value.isAccessible = true
        value.set(lazy, keys.public)

        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val form = parseForm(String(exchange.requestBody.readAllBytes(), StandardCharsets.UTF_8))
            requests.add(Request(path, form))
            val answer = answers[path]
            val body = sign(
                if (answer != null) "{\"status\":{\"value\":\"OK\",\"short_message\":\"\",\"message\":\"\"},\"payload\":${answer(form)}}"
                else "{\"status\":{\"value\":\"FAILED\",\"short_message\":\"not_found\",\"message\":\"$path\"},\"payload\":{}}"
            ).toByteArray(StandardCharsets.UTF_8)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        goOnline()
        val url = ("http://127.0.0.1:" + server.address.port).toHttpUrl()
        val login = Settings.getInstance().loginInformation
        login.isUsingAdvancedURLSettings = true
        login.setAdvancedApiUrl("127.0.0.1")
        login.setAdvancedPushUrl("127.0.0.1")
        APIConfig.configureFromUrls(url, url, "socket-1", "client-1", login.deviceID, "test")
    }

    /** Answers [path] with the payload (a JSON text) that [payload] makes from the request's form. */
    fun answer(path: String, payload: (Map<String, String>) -> String) {
        answers[path] = payload
    }

    /** The forms the app sent to [path], in order. */
    fun formsTo(path: String): List<Map<String, String>> = requests.filter { it.path == path }.map { it.form }

    override fun close() {
        server.stop(0)
        // configureFromUrls left APIConfig on plain http and these ports for the rest of the
        // process: a later test starts from what a fresh start has.
        APIConfig.apiPort = -1
        APIConfig.pushPort = -1
        APIConfig::class.java.getDeclaredField("scheme").apply { isAccessible = true }.set(null, "https://")
    }

    private fun sign(unsigned: String): String {
        val signer = Signature.getInstance("SHA256withRSA")
        signer.initSign(keys.private)
        signer.update(unsigned.toByteArray(StandardCharsets.UTF_8))
        return unsigned.dropLast(1) + ",\"signature\":\"" + HexFormat.of().formatHex(signer.sign()) + "\"}"
    }

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val parts = it.split('=', limit = 2)
        URLDecoder.decode(parts[0], StandardCharsets.UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, StandardCharsets.UTF_8)
    }
}

/** TEST ONLY: the phone's network has internet access (Robolectric's default network has none). */
fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** TEST ONLY: runs the main looper until [done] holds, for at most fifteen seconds (socket logins take a while on a busy machine). */
fun waitFor(done: () -> Boolean) {
    repeat(300) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
