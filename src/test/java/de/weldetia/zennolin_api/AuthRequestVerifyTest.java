/*
 * Builds the verify data that answers a device or an email login request. For a device request, a
 * JWK of a fresh 2048-bit RSA public key represents the requester. The accepting side wraps a
 * generated communication key into the verify data, and a second request object built from the key
 * pair unwraps it with the private key. For an email request without keys, the test checks accept,
 * deny, and the exception when the secret is missing.
 */
package de.weldetia.zennolin_api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nimbusds.jose.jwk.RSAKey;
import de.weldetia.zennolin_api.model.auth.VerifyAction;
import de.weldetia.zennolin_api.model.auth.request.AuthRequestDevice;
import de.weldetia.zennolin_api.model.auth.request.AuthRequestEmail;
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey;
import de.weldetia.zennolin_api.params.auth.AuthVerifyData;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthRequestVerifyTest {

    /** The accepting device wraps a key for the requester, which unwraps the same key. */
    @Test
    public void acceptedDeviceRequestHandsOverCommunicationKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The requester's public key as a JWK string, which the verify data must report unchanged.
        String jwk = new RSAKey.Builder((RSAPublicKey) pair.getPublic()).build().toString();

        AuthRequestDevice seen = new AuthRequestDevice(jwk, "secret", null, null, null, null);
        // The communication key is bound to the requester's temporary public key, which the
        // private key of the pair later unwraps.
        AuthCommunicationKey key = new AuthCommunicationKey(seen.getTempPublicKey(), AuthCommunicationKey.Companion.generateKey(), null);
        seen.setCommunicationKey(key);
        AuthVerifyData data = seen.createVerifyData(VerifyAction.ACCEPT);
        assertEquals(VerifyAction.ACCEPT, data.getAction());
        assertEquals(jwk, data.getDevicePublicKey());

        AuthRequestDevice own = new AuthRequestDevice(pair.getPublic(), pair.getPrivate(), "secret", "dev", null, null);
        own.decryptCommunicationKey(data.getEncCommunicationKey(), pair.getPrivate());
        // Equal bytes show that the key survived wrapping and unwrapping.
        assertArrayEquals(key.getKey(), own.getCommunicationKey().getKey());
    }

    /** Without keys an email request is accepted or denied by its secret alone. */
    @Test
    public void emailRequestWithoutKeys() {
        AuthRequestEmail request = new AuthRequestEmail("dev", "secret", null, "", null, null);
        assertNull(request.createVerifyData(VerifyAction.ACCEPT).getEncCommunicationKey());
        assertEquals(VerifyAction.DENY, request.createVerifyData(VerifyAction.DENY).getAction());
        // With the secret removed, even a deny must throw, with a message that names AuthSecret.
        request.setAuthSecret(null);
        try {
            request.createVerifyData(VerifyAction.DENY);
            throw new AssertionError("a request without secret must not be answered");
        } catch (InvalidParameterException expected) {
            assertTrue(expected.getMessage().contains("AuthSecret"));
        }
    }
}
