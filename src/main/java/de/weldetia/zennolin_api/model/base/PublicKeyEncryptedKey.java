/*
 * Marks a key model whose encrypted bytes are decrypted with a private key.
 */
package de.weldetia.zennolin_api.model.base;

import java.security.PrivateKey;

import javax.annotation.Nonnull;

public interface PublicKeyEncryptedKey extends EncryptionKeyBase {

    void decryptWithPrivateKey(@Nonnull PrivateKey key);

}
