/*
 * Stand-in for olm-sdk's OlmUtility (org.matrix.olm; the served olm-sdk needs its native libolm,
 * which a desktop JVM can't load): ed25519 signature checks, handed on to BouncyCastle, and
 * SHA-256 in unpadded Base64 (see OlmCrypto).
 */
package org.matrix.olm;

import java.nio.charset.StandardCharsets;

public class OlmUtility {
    public OlmUtility() throws OlmException {
    }

    public void releaseUtility() {
    }

    public void verifyEd25519Signature(String signature, String fingerprintKey, String message) throws OlmException {
        if (!OlmCrypto.edVerify(OlmCrypto.unb64(fingerprintKey), message.getBytes(StandardCharsets.UTF_8), signature)) {
            throw new OlmException(OlmException.EXCEPTION_CODE_UTILITY_VERIFY_SIGNATURE, "BAD_MESSAGE_MAC");
        }
    }

    public String sha256(String message) {
        return OlmCrypto.b64(OlmCrypto.sha256(message.getBytes(StandardCharsets.UTF_8)));
    }
}
