/*
 * Stand-in for olm-sdk's OlmSession (org.matrix.olm; the served olm-sdk needs its native libolm,
 * which a desktop JVM can't load): a one-to-one encrypted channel between two devices. Its secret
 * comes from the three curve25519 agreements of olm's handshake (identity and one-time key of the
 * receiver, identity and base key of the sender), handed on to BouncyCastle's X25519; each message
 * is AES-CBC with an HMAC-SHA256 under a key derived from the secret, the direction and the
 * message's index. Unlike libolm it does not ratchet the keys; messages and pickles are the
 * stand-in's own JSON format.
 */
package org.matrix.olm;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OlmSession {
    private byte[] secret;
    private boolean initiator;
    private long sendIndex;
    /** Whether the other side has answered (until then the initiator sends pre-key messages). */
    private boolean answered;
    /** The handshake keys (sender identity, base key, receiver's one-time key), Base64. */
    private String identityKey;
    private String baseKey;
    private String oneTimeKey;
    String oneTimeKeyId;
    private boolean released;

    public OlmSession() throws OlmException {
    }

    public void releaseSession() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public void initOutboundSession(OlmAccount account, String theirIdentityKey, String theirOneTimeKey) throws OlmException {
        byte[] base = OlmCrypto.random(32);
        byte[] theirIdentity = OlmCrypto.unb64(theirIdentityKey);
        byte[] theirOneTime = OlmCrypto.unb64(theirOneTimeKey);
        secret = OlmCrypto.sha256(OlmCrypto.curveAgree(account.curvePrivate, theirOneTime),
                OlmCrypto.curveAgree(base, theirIdentity), OlmCrypto.curveAgree(base, theirOneTime));
        initiator = true;
        identityKey = OlmCrypto.b64(OlmCrypto.curvePublic(account.curvePrivate));
        baseKey = OlmCrypto.b64(OlmCrypto.curvePublic(base));
        oneTimeKey = theirOneTimeKey;
    }

    /** Opens the session that a pre-key message began, with the one-time key of this account it names. */
    public void initInboundSession(OlmAccount account, String preKeyMessage) throws OlmException {
        try {
            JSONObject body = new JSONObject(new String(OlmCrypto.unb64(preKeyMessage), StandardCharsets.UTF_8));
            Map.Entry<String, byte[]> oneTime = account.oneTimeKey(body.getString("otk"));
            if (oneTime == null) {
                throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_INIT_INBOUND_SESSION, "BAD_MESSAGE_KEY_ID");
            }
            byte[] theirIdentity = OlmCrypto.unb64(body.getString("ik"));
            byte[] theirBase = OlmCrypto.unb64(body.getString("bk"));
            secret = OlmCrypto.sha256(OlmCrypto.curveAgree(oneTime.getValue(), theirIdentity),
                    OlmCrypto.curveAgree(account.curvePrivate, theirBase), OlmCrypto.curveAgree(oneTime.getValue(), theirBase));
            initiator = false;
            identityKey = body.getString("ik");
            baseKey = body.getString("bk");
            oneTimeKey = body.getString("otk");
            oneTimeKeyId = oneTime.getKey();
        } catch (OlmException e) {
            throw e;
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_INIT_INBOUND_SESSION, "BAD_MESSAGE_FORMAT");
        }
    }

    /** As initInboundSession, but only for a pre-key message sent from the identity key given. */
    public void initInboundSessionFrom(OlmAccount account, String theirIdentityKey, String preKeyMessage) throws OlmException {
        initInboundSession(account, preKeyMessage);
        if (!identityKey.equals(theirIdentityKey)) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_INIT_INBOUND_SESSION_FROM, "BAD_MESSAGE_KEY_ID");
        }
    }

    public String sessionIdentifier() throws OlmException {
        return OlmCrypto.b64(OlmCrypto.sha256(OlmCrypto.unb64(identityKey), OlmCrypto.unb64(baseKey), OlmCrypto.unb64(oneTimeKey)));
    }

    private byte[] messageKey(boolean fromInitiator, long index) {
        byte[] chain = OlmCrypto.hmac(secret, fromInitiator ? "initiator" : "responder");
        return OlmCrypto.hmac(chain, Long.toString(index));
    }

    public OlmMessage encryptMessage(String plain) throws OlmException {
        try {
            long index = sendIndex++;
            JSONObject body = OlmCrypto.seal(messageKey(initiator, index), plain.getBytes(StandardCharsets.UTF_8)).put("i", index);
            OlmMessage message = new OlmMessage();
            if (initiator && !answered) {
                body.put("ik", identityKey).put("bk", baseKey).put("otk", oneTimeKey);
                message.mType = OlmMessage.MESSAGE_TYPE_PRE_KEY;
            } else {
                message.mType = OlmMessage.MESSAGE_TYPE_MESSAGE;
            }
            message.mCipherText = OlmCrypto.b64(body.toString().getBytes(StandardCharsets.UTF_8));
            return message;
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_ENCRYPT_MESSAGE, e.toString());
        }
    }

    public String decryptMessage(OlmMessage message) throws OlmException {
        try {
            JSONObject body = new JSONObject(new String(OlmCrypto.unb64(message.mCipherText), StandardCharsets.UTF_8));
            byte[] plain = OlmCrypto.open(messageKey(!initiator, body.getLong("i")), body);
            if (initiator) {
                answered = true;
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new OlmException(OlmException.EXCEPTION_CODE_SESSION_DECRYPT_MESSAGE, "BAD_MESSAGE_MAC");
        }
    }

    public byte[] pickle(byte[] key, StringBuffer error) {
        try {
            return OlmCrypto.pickle(new JSONObject().put("s", OlmCrypto.b64(secret)).put("init", initiator).put("n", sendIndex)
                    .put("a", answered).put("ik", identityKey).put("bk", baseKey).put("otk", oneTimeKey)
                    .put("otkId", oneTimeKeyId == null ? "" : oneTimeKeyId), key);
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
        secret = OlmCrypto.unb64(state.getString("s"));
        initiator = state.getBoolean("init");
        sendIndex = state.getLong("n");
        answered = state.getBoolean("a");
        identityKey = state.getString("ik");
        baseKey = state.getString("bk");
        oneTimeKey = state.getString("otk");
        oneTimeKeyId = state.getString("otkId").isEmpty() ? null : state.getString("otkId");
    }
}
