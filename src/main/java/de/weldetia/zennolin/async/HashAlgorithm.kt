/*
 * Pairs each hash algorithm's JDK MessageDigest name with its serialized name.
 */
package de.weldetia.zennolin.async

enum class HashAlgorithm(
    val javaString: String,
    val serializedString: String
) {
    SHA_256("SHA-256", "sha256")
}
