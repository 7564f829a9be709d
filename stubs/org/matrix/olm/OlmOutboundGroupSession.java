/*
 * Stand-in for olm-sdk's OlmOutboundGroupSession (org.matrix.olm; the served olm-sdk needs its
 * native libolm, which a desktop JVM can't load): the sending half of a megolm room session. Its
 * ratchet value is hashed forward (SHA-256) once per message, each message is AES-CBC with an
 * HMAC-SHA256 under a key derived from it and signed with the session's ed25519 key (BouncyCastle,
 * OlmCrypto), whose public half is the session id. The session key (index, ratchet value, signing
 * key) lets an OlmInboundGroupSession read this and later messages. Formats are the stand-in's own.
 */
package org.matrix.olm;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class OlmOutboundGroupSession {
    private byte[] ratchet;
    private int index;
    private byte[] signingSeed;
    private boolean released;

    public OlmOutboundGroupSession() throws OlmException {
        ratchet = OlmCrypto.random(32);
        signingSeed = OlmCrypto.random(32);
    }

    public void releaseSession() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public String sessionIdentifier() throws OlmException {
        return OlmCrypto.b64(OlmCrypto.edPublic(signingSeed));
    }

    public int messageIndex() {
        return index;
    }

    /** The key to read this session from its current message on, signed with the session's key. */
    public String sessionKey() throws OlmException {
        try {
            JSONObject key = new JSONObject().put("i", index).put("r", OlmCrypto.b64(ratchet)).put("k", sessionIdentifier());
            key.put("s", OlmCrypto.edSign(signingSeed, key.toString().getBytes(StandardCharsets.UTF_8)));
            return OlmCrypto.b64(key.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_SERIALIZATION, e.toString());
        }
    }

    public String encryptMessage(String plain) throws OlmException {
        try {
            JSONObject body = OlmCrypto.seal(ratchet, plain.getBytes(StandardCharsets.UTF_8)).put("i", index);
            body.put("sig", OlmCrypto.edSign(signingSeed, body.toString().getBytes(StandardCharsets.UTF_8)));
            ratchet = OlmCrypto.sha256(ratchet);
            index++;
            return OlmCrypto.b64(body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_ENCRYPT_MESSAGE, e.toString());
        }
    }

    public byte[] pickle(byte[] key, StringBuffer error) {
        try {
            return OlmCrypto.pickle(new JSONObject().put("r", OlmCrypto.b64(ratchet)).put("i", index)
                    .put("k", OlmCrypto.b64(signingSeed)), key);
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
        index = state.getInt("i");
        signingSeed = OlmCrypto.unb64(state.getString("k"));
    }
}
