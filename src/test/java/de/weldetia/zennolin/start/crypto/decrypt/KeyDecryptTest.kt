package de.weldetia.zennolin.start.crypto.decrypt

import de.weldetia.zennolin.start.login.models.LoginViewModel
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.KeyFormat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator

/**
 * Unlocking the private key after login (CryptoDecryptFragment's decrypt button): the stored key
 * is fetched and a wrong passphrase is told apart. (Importing a rightly opened key stores it with
 * the Android Keystore, which Robolectric does not have; the test stops before that.)
 */
@RunWith(RobolectricTestRunner::class)
class KeyDecryptTest {

    @Test
    fun theStoredKeyIsFetchedAndAWrongPassphraseIsRejected() {
        withStartedAppServer { server ->
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val keys = JSONObject()
                .put("user_id", 5).put("type", "encryption").put("format", "pem").put("time", 1_700_000_000L)
                .put("public_key", CryptoUtils.exportKeyWithFormat(pair.public, CryptoUtils.KeyType.PUBLIC_KEY, KeyFormat.PEM))
                .put("private_key", JSONObject().put("private",
                    CryptoUtils.exportKeyWithFormat(pair.private, CryptoUtils.KeyType.PRIVATE_KEY, KeyFormat.PEM, "passphrase")))
            server.answer("/security/get_private_key") { form ->
                """{"keys":${if (form["type"] == "encryption" && form["format"] == "pem") keys else "false"}}"""
            }
            server.answer("/auth/check") { "{}" }
            val viewModel = LoginViewModel()

            val wrong = viewModel.decryptKey("not the passphrase").awaitResult()

            assertEquals(setOf("encryption/jwk", "encryption/pem", "signing/jwk"),
                server.formsTo("/security/get_private_key").map { it["type"] + "/" + it["format"] }.toSet())
            assertEquals(69741, wrong.apiError?.code)
            assertEquals(false, wrong.value)
        }
    }
}
