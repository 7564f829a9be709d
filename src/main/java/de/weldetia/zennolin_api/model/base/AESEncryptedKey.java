package de.weldetia.zennolin_api.model.base;

import java.security.InvalidParameterException;

/**
 * Interface to mark types that have a key that can be encrypted with an AES Cipher
 */
public interface AESEncryptedKey extends EncryptionKeyBase {
    /**
     * Sets the initialization vector used with this key's AES cipher.
     */
    void setIv(byte[] ivBytes);

    /**
     * Encrypts the own encryption key with the given key.
     *
     * @param key Key which should encrypt.
     */
    void encryptFor(EncryptionKeyBase key);

    /**
     * Decrypts the own encryption key with the given {@link EncryptionKeyBase}.
     *
     * @param decryptKey Key which should decrypt.
     * @throws InvalidParameterException  if the key cannot be decrypted with the given param.
     * @throws IllegalStateException      if the key cannot be decrypted.
     */
    void decryptWith(EncryptionKeyBase decryptKey) throws InvalidParameterException, IllegalStateException;

    /**
     * Returns the key bytes in their encrypted form.
     */
    byte[] getEncryptedBytes();

    /**
     * Returns the key as a String.
     */
    String getKeyString();
}
