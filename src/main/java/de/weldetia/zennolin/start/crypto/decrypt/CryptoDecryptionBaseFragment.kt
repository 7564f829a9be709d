/*
 * Declares an empty abstract base type for decryption fragments.
 */
package de.weldetia.zennolin.start.crypto.decrypt

abstract class CryptoDecryptionBaseFragment
