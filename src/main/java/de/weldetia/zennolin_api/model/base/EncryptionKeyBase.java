package de.weldetia.zennolin_api.model.base;

/**
 * Common contract for a key that holds plain bytes and, separately, the same key in encrypted
 * form.
 */
public interface EncryptionKeyBase {

    /**
     * Sets the encrypted key via a hex String.
     * @param encryptedKey the encrypted key as hex String.
     */
    void setEncryptedHex(String encryptedKey);

    /**
     * @return True if an encrypted key is set.
     */
    boolean hasEncryptedKey();

    /**
     * Returns the decrypted Key as String in Hex Representation.
     * @return String which represents the decrypted Key as Hex.
     */
    String getKeyHex();

    /**
     * Returns the decrypted Key as String in Base64 Representation.
     * @return String which represents the decrypted Key as Base64.
     */
    String getKeyBase64();

    /**
     * Returns the encrypted Key as String in Base64 Representation.
     * @return String which represents the encrypted Key as Base64.
     */
    String getEncryptedBase64();

    /**
     * Returns the decrypted key bytes.
     */
    byte[] getKey();

    /**
     * Sets the decrypted key bytes; the encrypted bytes are not changed.
     */
    void setKey(byte[] keyBytes);

    /**
     * Returns the encrypted Key as String in Hex Representation.
     * @return String which represents the encrypted Key as Hex.
     */
    String getEncryptedHex();

    /**
     * Returns the encrypted key.
     * @return byte[] bytes.
     */
    byte[] getEncryptedKey();

    /**
     * Sets the encrypted key.
     * @param encryptedKey byte[] bytes.
     */
    void setEncryptedKey(byte[] encryptedKey);
}
