/*
 * Part of the stand-in for olm-sdk (org.matrix.olm; the served olm-sdk needs its native libolm):
 * the primitives the stand-in classes share, handed on to BouncyCastle (X25519, Ed25519) and the
 * JDK (SHA-256, HMAC-SHA256, AES-CBC), unpadded Base64 as olm writes keys, and the pickles: a
 * class's state as JSON, AES-encrypted with a key derived from the pickle key.
 */
package org.matrix.olm;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class OlmCrypto {
    static final SecureRandom RANDOM = new SecureRandom();

    private OlmCrypto() {
    }

    static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().withoutPadding().encodeToString(bytes);
    }

    static byte[] unb64(String text) {
        return Base64.getDecoder().decode(text.replace("=", ""));
    }

    static byte[] curvePublic(byte[] privateKey) {
        return new X25519PrivateKeyParameters(privateKey, 0).generatePublicKey().getEncoded();
    }

    static byte[] curveAgree(byte[] privateKey, byte[] publicKey) {
        byte[] secret = new byte[32];
        new X25519PrivateKeyParameters(privateKey, 0).generateSecret(new X25519PublicKeyParameters(publicKey, 0), secret, 0);
        return secret;
    }

    static byte[] edPublic(byte[] seed) {
        return new Ed25519PrivateKeyParameters(seed, 0).generatePublicKey().getEncoded();
    }

    static String edSign(byte[] seed, byte[] message) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, new Ed25519PrivateKeyParameters(seed, 0));
        signer.update(message, 0, message.length);
        return b64(signer.generateSignature());
    }

    static boolean edVerify(byte[] publicKey, byte[] message, String signature) {
        try {
            Ed25519Signer signer = new Ed25519Signer();
            signer.init(false, new Ed25519PublicKeyParameters(publicKey, 0));
            signer.update(message, 0, message.length);
            return signer.verifySignature(unb64(signature));
        } catch (RuntimeException e) {
            return false;
        }
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, String label) {
        return hmac(key, label.getBytes(StandardCharsets.UTF_8));
    }

    /** AES-256-CBC under the key's first half, the IV and an HMAC over IV and text under its own keys. */
    static JSONObject seal(byte[] messageKey, byte[] plain) throws Exception {
        byte[] aesKey = hmac(messageKey, "aes");
        byte[] iv = Arrays.copyOf(hmac(messageKey, "iv"), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] text = cipher.doFinal(plain);
        return new JSONObject().put("c", b64(text)).put("m", b64(hmac(hmac(messageKey, "mac"), text)));
    }

    static byte[] open(byte[] messageKey, JSONObject sealed) throws Exception {
        byte[] text = unb64(sealed.getString("c"));
        if (!MessageDigest.isEqual(hmac(hmac(messageKey, "mac"), text), unb64(sealed.getString("m")))) {
            throw new SecurityException("bad message mac");
        }
        byte[] aesKey = hmac(messageKey, "aes");
        byte[] iv = Arrays.copyOf(hmac(messageKey, "iv"), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(text);
    }

    static byte[] pickle(JSONObject state, byte[] key) {
        try {
            byte[] iv = random(16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(iv));
            byte[] text = cipher.doFinal(state.toString().getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, iv.length + text.length);
            System.arraycopy(text, 0, all, iv.length, text.length);
            return b64(all).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject unpickle(byte[] pickled, byte[] key) throws Exception {
        byte[] all = unb64(new String(pickled, StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(all, 0, 16));
        return new JSONObject(new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8));
    }
}
