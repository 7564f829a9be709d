/*
 * Stand-in messenger server: writes its answers in the form the app's RequestUtils.parseResponse
 * reads ({"status":{...},"payload":{...},"signature":"..."}) and signs them the way
 * SignatureUtils checks them: SHA256withRSA over the answer's text without its signature field,
 * in hex, with the server's own RSA key made at start.
 */
package de.weldetia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.HexFormat;

final class SignedReplies {

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final KeyPair keys;

    SignedReplies() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    PublicKey publicKey() {
        return keys.getPublic();
    }

    String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
    }

    String ok(JsonObject payload) {
        JsonObject body = new JsonObject();
        body.add("status", status("OK", "ok", ""));
        body.add("payload", payload);
        return signed(body);
    }

    String failed(String shortMessage, String message) {
        JsonObject body = new JsonObject();
        body.add("status", status("FAILED", shortMessage, message));
        return signed(body);
    }

    private static JsonObject status(String value, String shortMessage, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("value", value);
        status.addProperty("short_message", shortMessage);
        status.addProperty("message", message);
        return status;
    }

    /** Signs the compact text, then adds the signature as its last field. */
    private String signed(JsonObject body) {
        String text = gson.toJson(body);
        String hex = signHex(text.getBytes(StandardCharsets.UTF_8));
        return text.substring(0, text.length() - 1) + ",\"signature\":\"" + hex + "\"}";
    }

    /** SHA256withRSA over {@code data} with the server's key, in hex (as the app's CryptoUtils.verifyHexSignature reads it). */
    String signHex(byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data);
            return HexFormat.of().formatHex(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Signing failed", e);
        }
    }
}
