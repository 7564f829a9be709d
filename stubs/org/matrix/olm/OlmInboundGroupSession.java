/*
 * Stand-in for olm-sdk's OlmInboundGroupSession (org.matrix.olm; the served olm-sdk needs its
 * native libolm, which a desktop JVM can't load): the reading half of a megolm room session, made
 * from an OlmOutboundGroupSession's session key (checked against the session's ed25519 signature,
 * so it counts as verified) or imported (not verified). It hashes the ratchet value forward to a
 * message's index, checks the message's signature and opens it (BouncyCastle and the JDK, see
 * OlmCrypto). Formats are the stand-in's own. Serializable as the served class is; its fields are
 * plain values.
 */
package org.matrix.olm;

import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class OlmInboundGroupSession implements Serializable {
    private byte[] ratchet;
    private long firstIndex;
    private String signingKey;
    private boolean verified;
    private boolean released;

    public static class DecryptMessageResult {
        public String mDecryptedMessage;
        public long mIndex;
    }

    public OlmInboundGroupSession(String sessionKey) throws OlmException {
        this(sessionKey, true);
    }

    private OlmInboundGroupSession(String sessionKey, boolean signed) throws OlmException {
        try {
            JSONObject key = new JSONObject(new String(OlmCrypto.unb64(sessionKey), StandardCharsets.UTF_8));
            if (signed) {
                String signature = (String) key.remove("s");
                if (signature == null || !OlmCrypto.edVerify(OlmCrypto.unb64(key.getString("k")),
                        key.toString().getBytes(StandardCharsets.UTF_8), signature)) {
                    throw new OlmException(OlmException.EXCEPTION_CODE_INIT_INBOUND_GROUP_SESSION, "BAD_SIGNATURE");
                }
            }
            ratchet = OlmCrypto.unb64(key.getString("r"));
            firstIndex = key.getLong("i");
            signingKey = key.getString("k");
            verified = signed;
        } catch (OlmException e) {
            throw e;
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_INIT_INBOUND_GROUP_SESSION, "BAD_SESSION_KEY");
        }
    }

    /** A session from an exported key, which carries no signature. */
    public static OlmInboundGroupSession importSession(String exported) throws OlmException {
        return new OlmInboundGroupSession(exported, false);
    }

    public void releaseSession() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public String sessionIdentifier() throws OlmException {
        return signingKey;
    }

    public long getFirstKnownIndex() throws OlmException {
        return firstIndex;
    }

    public boolean isVerified() throws OlmException {
        return verified;
    }

    public DecryptMessageResult decryptMessage(String message) throws OlmException {
        try {
            JSONObject body = new JSONObject(new String(OlmCrypto.unb64(message), StandardCharsets.UTF_8));
            String signature = (String) body.remove("sig");
            if (signature == null || !OlmCrypto.edVerify(OlmCrypto.unb64(signingKey), body.toString().getBytes(StandardCharsets.UTF_8), signature)) {
                throw new SecurityException("BAD_SIGNATURE");
            }
            long index = body.getLong("i");
            if (index < firstIndex) {
                throw new SecurityException("UNKNOWN_MESSAGE_INDEX");
            }
            byte[] key = ratchet;
            for (long i = firstIndex; i < index; i++) {
                key = OlmCrypto.sha256(key);
            }
            DecryptMessageResult result = new DecryptMessageResult();
            result.mDecryptedMessage = new String(OlmCrypto.open(key, body), StandardCharsets.UTF_8);
            result.mIndex = index;
            return result;
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_INBOUND_GROUP_SESSION_DECRYPT_SESSION, e.getMessage());
        }
    }

    public byte[] pickle(byte[] key, StringBuffer error) {
        try {
            return OlmCrypto.pickle(new JSONObject().put("r", OlmCrypto.b64(ratchet)).put("i", firstIndex)
                    .put("k", signingKey).put("v", verified), key);
        } catch (Exception e) {
            error.append(e);
            return null;
        }
    }

    public void unpickle(byte[] pickled, byte[] key) throws Exception {
        JSONObject state;
        try {
            state = OlmCrypto.unpickle(pickled, key);
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "BAD_SESSION_KEY");
        }
        ratchet = OlmCrypto.unb64(state.getString("r"));
        firstIndex = state.getLong("i");
        signingKey = state.getString("k");
        verified = state.getBoolean("v");
    }
}
