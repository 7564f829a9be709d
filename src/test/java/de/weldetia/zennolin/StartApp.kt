package de.weldetia.zennolin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.globals.OkHttpClientManager
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.goOnline
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.settings.Settings
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import java.time.Duration
import java.util.Base64
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The README's start command, `mvn -q test -Dtest=StartApp`: Robolectric creates App from the
 * manifest, the stand-in server runs on loopback, StartActivity is launched as a phone launches
 * it, the started activities are followed to the screen that stays, and its visible texts are
 * printed; a picture of that screen is saved as target/start-screen.png. Its helpers serve
 * the start tests too. (Not named *Test, so `mvn test` runs it only when asked.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun run() {
        val server = startStandInServer()
        try {
            val screen = followFrom(StartActivity::class.java)
            println("Screen: " + screen.javaClass.name)
            visibleTexts(screen.window.decorView).forEach { println("  " + it) }
            savePicture(screen, Paths.get("target/start-screen.png"))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** The stand-in's state folder: one per test JVM (surefire's fork number), since two run at a time. */
        val state: Path = Paths.get(System.getProperty("stubServerState", StubServer.DEFAULT_STATE))

        /**
         * Starts the stand-in server on a free loopback port and points the app at it through its
         * own server setting; the app's OkHttp clients are given the stand-in's CA to trust.
         */
        @JvmStatic
        fun startStandInServer(): StubServer {
            // The app's start-up sets up its own HTTP clients; the stand-in's trust goes on after that.
            de.weldetia.zennolin.testing.awaitAppStarted()
            val server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA), state)
            de.weldetia.keystore.AndroidKeyStoreProvider.install()
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "de.weldetia.konapp.androidx-startup")
            org.robolectric.Robolectric.setupContentProvider(de.weldetia.stubdevice.CalendarContractProvider::class.java, android.provider.CalendarContract.AUTHORITY)
            Robolectric.setupContentProvider(de.weldetia.stubdevice.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
            de.weldetia.stubdevice.LoopbackOnlyNetwork.install()
            Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider::class.java, "de.weldetia.konapp.firebaseinitprovider")
            goOnline()
            trustStandInSigningKey()
            val login = Settings.getInstance().loginInformation
            login.isUsingAdvancedURLSettings = true
            login.setAdvancedApiUrl("127.0.0.1:" + server.port())
            login.setAdvancedPushUrl("127.0.0.1:" + server.pushPort())
            OkHttpClientManager.setClients(
                trusting(APIConfig.apiClient), trusting(APIConfig.retrofitClient), trusting(APIConfig.defaultHttpClient)
            )
            return server
        }

        /**
         * TEST ONLY: the app checks the answers' signatures against the server key built into
         * APIConfig; the stand-in signs with its own key, so that key is handed to APIConfig's
         * lazy value, as AuthConnLoginTest does. The app's code is not changed for this.
         */
        private fun trustStandInSigningKey() {
            val pem = Files.readString(state.resolve("signing-key.pem"))
                .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace("\\s".toRegex(), "")
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pem)))
            val delegate = APIConfig::class.java.getDeclaredField("publicKey\$delegate")
            delegate.isAccessible = true
            val lazy = delegate.get(null)
            val value = lazy.javaClass.getDeclaredField("_value")
            value.isAccessible = true
            value.set(lazy, key)
        }

        /** The client with the stand-in's CA (truststore.p12 in the state dir) as its trust. */
        private fun trusting(client: OkHttpClient): OkHttpClient {
            val store = KeyStore.getInstance("PKCS12")
            Files.newInputStream(state.resolve("truststore.p12")).use { store.load(it, "stubserver".toCharArray()) }
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(store)
            val trust = factory.trustManagers[0] as X509TrustManager
            val tls = SSLContext.getInstance("TLS")
            tls.init(null, arrayOf(trust), null)
            return client.newBuilder().sslSocketFactory(tls.socketFactory, trust).build()
        }

        /**
         * Launches [first] as the launcher does, and each activity it or a later one starts, letting the main looper and
         * the background work run, until no new activity is started for five seconds.
         */
        @JvmStatic
        fun followFrom(first: Class<out Activity>): Activity {
            val application = shadowOf(RuntimeEnvironment.getApplication())
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), first)
            var current: Activity = Robolectric.buildActivity(first, launch).setup().get()
            var quietSteps = 0
            while (quietSteps < 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
                val next = application.nextStartedActivity
                if (next == null) {
                    quietSteps++
                    continue
                }
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                current = Robolectric.buildActivity(type, next).setup().get()
                quietSteps = 0
            }
            return current
        }

        /** Draws [screen]'s window (its decor view) into a bitmap and writes it to [file] as PNG. */
        @JvmStatic
        fun savePicture(screen: Activity, file: Path) {
            val view = screen.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            Files.newOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** The texts of the shown text views under [view], in layout order. */
        @JvmStatic
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
