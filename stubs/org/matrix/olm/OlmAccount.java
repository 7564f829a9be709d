/*
 * Stand-in for olm-sdk's OlmAccount (org.matrix.olm; the served olm-sdk needs its native libolm,
 * which a desktop JVM can't load): a device's olm identity, a curve25519 identity key and an
 * ed25519 fingerprint key, and its one-time curve25519 keys; signing hands on to BouncyCastle's
 * Ed25519 (OlmCrypto). Pickles are the stand-in's own JSON, not libolm's format.
 */
package org.matrix.olm;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OlmAccount {
    public static final String JSON_KEY_ONE_TIME_KEY = "curve25519";
    public static final String JSON_KEY_IDENTITY_KEY = "curve25519";
    public static final String JSON_KEY_FINGER_PRINT_KEY = "ed25519";

    private static final int MAX_ONE_TIME_KEYS = 100;

    byte[] curvePrivate;
    private byte[] edSeed;
    /** One-time key private halves by key id, and whether each was published. */
    private final Map<String, byte[]> oneTimeKeys = new LinkedHashMap<>();
    private final Map<String, Boolean> published = new HashMap<>();
    private long nextKeyId = 1;
    private boolean released;

    public OlmAccount() throws OlmException {
        curvePrivate = OlmCrypto.random(32);
        edSeed = OlmCrypto.random(32);
    }

    public void releaseAccount() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public Map<String, String> identityKeys() throws OlmException {
        Map<String, String> keys = new HashMap<>();
        keys.put(JSON_KEY_IDENTITY_KEY, OlmCrypto.b64(OlmCrypto.curvePublic(curvePrivate)));
        keys.put(JSON_KEY_FINGER_PRINT_KEY, OlmCrypto.b64(OlmCrypto.edPublic(edSeed)));
        return keys;
    }

    public long maxOneTimeKeys() {
        return MAX_ONE_TIME_KEYS;
    }

    public void generateOneTimeKeys(int count) throws OlmException {
        for (int i = 0; i < count; i++) {
            String id = OlmCrypto.b64(java.nio.ByteBuffer.allocate(4).putInt((int) nextKeyId++).array());
            oneTimeKeys.put(id, OlmCrypto.random(32));
            published.put(id, false);
        }
    }

    /** The unpublished one-time keys: {"curve25519": {key id: public key}}. */
    public Map<String, Map<String, String>> oneTimeKeys() throws OlmException {
        Map<String, String> keys = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> key : oneTimeKeys.entrySet()) {
            if (!published.get(key.getKey())) {
                keys.put(key.getKey(), OlmCrypto.b64(OlmCrypto.curvePublic(key.getValue())));
            }
        }
        Map<String, Map<String, String>> result = new HashMap<>();
        result.put(JSON_KEY_ONE_TIME_KEY, keys);
        return result;
    }

    public void markOneTimeKeysAsPublished() throws OlmException {
        published.replaceAll((id, was) -> true);
    }

    /** Drops the one-time key that the inbound session was opened with. */
    public void removeOneTimeKeys(OlmSession session) throws OlmException {
        if (session.oneTimeKeyId != null) {
            oneTimeKeys.remove(session.oneTimeKeyId);
            published.remove(session.oneTimeKeyId);
        }
    }

    /** The one-time key private half whose public half is [publicKey], with its id, or null. */
    Map.Entry<String, byte[]> oneTimeKey(String publicKey) {
        for (Map.Entry<String, byte[]> key : oneTimeKeys.entrySet()) {
            if (OlmCrypto.b64(OlmCrypto.curvePublic(key.getValue())).equals(publicKey)) {
                return key;
            }
        }
        return null;
    }

    public String signMessage(String message) throws OlmException {
        return OlmCrypto.edSign(edSeed, message.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] pickle(byte[] key, StringBuffer error) {
        try {
            JSONObject state = new JSONObject().put("curve", OlmCrypto.b64(curvePrivate)).put("ed", OlmCrypto.b64(edSeed))
                    .put("next", nextKeyId);
            JSONObject keys = new JSONObject();
            for (Map.Entry<String, byte[]> otk : oneTimeKeys.entrySet()) {
                keys.put(otk.getKey(), new JSONObject().put("k", OlmCrypto.b64(otk.getValue())).put("p", published.get(otk.getKey())));
            }
            return OlmCrypto.pickle(state.put("otks", keys), key);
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
            throw new OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_DESERIALIZATION, "BAD_ACCOUNT_KEY");
        }
        curvePrivate = OlmCrypto.unb64(state.getString("curve"));
        edSeed = OlmCrypto.unb64(state.getString("ed"));
        nextKeyId = state.getLong("next");
        oneTimeKeys.clear();
        published.clear();
        JSONObject keys = state.getJSONObject("otks");
        for (java.util.Iterator<String> ids = keys.keys(); ids.hasNext(); ) {
            String id = ids.next();
            oneTimeKeys.put(id, OlmCrypto.unb64(keys.getJSONObject(id).getString("k")));
            published.put(id, keys.getJSONObject(id).getBoolean("p"));
        }
    }
}
