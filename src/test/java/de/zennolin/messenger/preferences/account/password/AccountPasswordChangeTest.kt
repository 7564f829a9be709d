package de.zennolin.messenger.preferences.account.password

import android.os.Looper
import android.view.ContextThemeWrapper
import de.weldetia.konapp.R
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.KeyFormat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Changing the login password on the account password screen: a new password that would open the
 * encryption key is refused before anything is sent; another one is checked and changed.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordChangeTest {

    @Test
    fun aPasswordEqualToTheKeyPasswordIsRefusedAndAnotherIsChanged() {
        withStartedAppServer { server ->
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val keys = JSONObject()
                .put("user_id", 5).put("type", "encryption").put("format", "pem").put("time", 1_700_000_000L)
                .put("public_key", CryptoUtils.exportKeyWithFormat(pair.public, CryptoUtils.KeyType.PUBLIC_KEY, KeyFormat.PEM))
                .put("private_key", JSONObject().put("private",
                    CryptoUtils.exportKeyWithFormat(pair.private, CryptoUtils.KeyType.PRIVATE_KEY, KeyFormat.PEM, "key password")))
            server.answer("/security/get_private_key") { form -> """{"keys":${if (form["format"] == "pem") keys else "false"}}""" }
            server.answer("/register/auth") { """{"user":{"userinfo":{"id":5},"company_memberships":[]}}""" }
            server.answer("/account/change_password") { """{"success":true}""" }
            val changed = AtomicBoolean()
            // the screen hands the model its view's themed context
            val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.SCAppTheme_DayNight_NoActionBar_KonApp)
            val model = AccountPasswordChangeUIModel(context) { changed.set(it) }
            model.oldPassword = "old login password"

            model.password = "key password"
            model.passwordConfirm = "key password"
            model.submit()
            waitFor { !model.isWorking }
            val sentForTheKeyPassword = server.formsTo("/account/change_password").size

            model.password = "new login password"
            model.passwordConfirm = "new login password"
            model.submit()
            waitFor { changed.get() }

            assertEquals(0, sentForTheKeyPassword)
            val sent = server.formsTo("/account/change_password").single()
            assertEquals("old login password", sent["old_password"])
            assertEquals("new login password", sent["new_password"])
            assertEquals("old login password", server.formsTo("/register/auth").single()["password"])
            assertTrue(changed.get())
        }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
