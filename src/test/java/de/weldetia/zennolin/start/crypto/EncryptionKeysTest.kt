package de.weldetia.zennolin.start.crypto

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The key pair after a login on the login screen, with the stand-in server's demo keys
 * (security.json): a login fetches the key that the server holds and opens it with the login's
 * password, or asks for the key's passphrase; then the passphrase is changed and a contact's key
 * verified.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptionKeysTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // A new user's phone: nothing kept from an earlier test's login (the settings the app's
        // logout resets; resetting stores a key passphrase in the keystore stand-in).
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
    fun aLoginFetchesTheKeyPairAndGoesOnToTheMainScreen() {
        val screen = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")

        assertEquals(MainActivity::class.java, screen.javaClass)
        assertNotNull(userInformation.getEncryptionPrivateKey())
    }

    @Test
    fun theEncryptedAccountUnlocksItsKeyWithItsPassphraseAfterAWrongOne() {
        val crypto = logInOnTheLoginScreen("greta@example.org", "greta-demo-2026")
        assertEquals(LoginCryptoActivity::class.java, crypto.javaClass)
        crypto.click(R.id.passwordButton)

        crypto.type(R.id.scEt, "not the passphrase")
        crypto.click(R.id.btn_next)
        val wrong = crypto.getString(R.string.dialog_encryption_password_incorrect)
        val input = crypto.findViewById<TextInputLayout>(R.id.sc_til_password)
        waitFor { input.error == wrong }
        assertEquals(wrong, input.error)

        crypto.type(R.id.scEt, "greta-key-passphrase")
        crypto.click(R.id.btn_next)
        waitFor { crypto.isFinishing }

        assertTrue(crypto.isFinishing)
        assertNotNull(userInformation.getEncryptionPrivateKey())
    }

    @Test
    fun aPassphraseChangeStoresTheKeyPairUnderTheNewPassphrase() {
        logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        val viewModel = KeyUpdateViewModel().apply { password.value = "anna-new-passphrase" }

        val result = runBlocking { viewModel.changePasswordFlow().last() }

        assertEquals(UserKeyUtils.KeyPairSteps.DONE, result.data)
        val stored = runBlocking { EncryptRepository.fetchUserKeyInfo().first { !it.isLoading } }.data!!
        assertNotNull(CryptoUtils.importKeyWithPassword(stored.privateKey, CryptoUtils.KeyType.PRIVATE_KEY, stored.keyFormat, "anna-new-passphrase"))
    }

    @Test
    fun aContactWhoseKeyIsVerifiedShowsAsVerified() {
        logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
        val bensKey = runBlocking { EncryptRepository.getPublicKey(102, KeyPairType.SIGNING).first { !it.isLoading } }.data!!
        val fingerprint = PublicKeyFingerprint.Builder().setPublicKeyJwk(bensKey.publicKey).build()

        val stored = runBlocking { UserVerificationRepository.storeVerifiedFingerprint(102, fingerprint).first { !it.isLoading } }

        assertEquals(true, stored.data)
        assertEquals(UserVerificationStatus.VERIFIED, runBlocking { UserVerificationRepository.getVerificationStatuses(setOf(102L)) }[102L])
    }
}

private fun Activity.click(id: Int) {
    waitFor { findViewById<View>(id)?.isShown == true }
    findViewById<View>(id).performClick()
}

private fun Activity.type(id: Int, text: String) {
    waitFor { findViewById<View>(id)?.isShown == true }
    findViewById<EditText>(id).setText(text)
}
