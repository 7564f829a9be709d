/*
 * Round-trips short strings through CryptoUtils' AES helpers with 32-byte keys, each filled with a
 * single byte value. The tests cover a fixed hex IV, pairs whose IV the encrypt call generates,
 * and the null result for a 16-byte key or a blank IV.
 */
package de.weldetia.zennolin_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The AES payload encryption that messages, locations and file previews go through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library alone, without the app
public class CryptoUtilsTest {

    /**
     * key(7) and key(8) differ in every byte, so the test can see that the other key does not
     * restore the text.
     */
    private static byte[] key(int fill) {
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) fill);
        return key;
    }

    @Test
    public void hexPayloadRoundTripsOnlyWithTheSameKey() {
        String iv = Hex.toHexString(new byte[16]);
        String encrypted = CryptoUtils.encryptStringWithHexIv("52.5201", key(7), iv);
        assertNotNull(encrypted);
        assertNotEquals("52.5201", encrypted);

        assertEquals("52.5201", CryptoUtils.decryptContentWithHexIv(encrypted, key(7), iv));
        assertNotEquals("52.5201", CryptoUtils.decryptContentWithHexIv(encrypted, key(8), iv));
    }

    @Test
    public void generatedIvPairRoundTrips() {
        // The cipher text comes first and the IV second, as the argument order of the decrypt call
        // shows.
        String[] hexPair = CryptoUtils.encryptToHexPair("hello", key(1));
        assertNotNull(hexPair);
        assertEquals("hello", CryptoUtils.decryptContentWithHexIv(hexPair[0], key(1), hexPair[1]));

        String[] base64Pair = CryptoUtils.encryptToStringPair("hello", key(1));
        assertNotNull(base64Pair);
        // The encryptToStringPair result is read back by decryptHexContent, not by
        // decryptContentWithHexIv.
        assertEquals("hello", CryptoUtils.decryptHexContent(base64Pair[0], key(1), base64Pair[1]));
    }

    @Test
    public void keysOfWrongSizeOrMissingIvAreRefused() {
        assertNull(CryptoUtils.encryptToHexPair("hello", new byte[16]));
        // A blank IV yields null rather than an exception.
        assertNull(CryptoUtils.decryptHexContent("AAAA", key(1), " "));
    }
}
