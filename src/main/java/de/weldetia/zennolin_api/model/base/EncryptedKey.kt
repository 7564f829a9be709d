package de.weldetia.zennolin_api.model.base

/**
 * A key that is also held in encrypted (wrapped) form, readable as Base64 or hex.
 */
interface EncryptedKey {
    val encryptedKeyBase64: String?
    val encryptedKeyHex: String?
}
