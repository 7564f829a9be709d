/*
 * Stores one verified public key record per user as a Room row and checks whether a given key
 * belongs to it. Both matchesPublicKeyJWK and matchesRsaPublicKey build a PublicKeyFingerprint
 * from their input and pass it to matchesFingerprint, which compares the fingerprint's truncated
 * Base64 form with the stored keyFingerprint. The id and primaryKey properties both resolve to
 * userID.
 */
package de.weldetia.zennolin.users.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.user.public_key.IVerifiedPublicKey

import java.security.interfaces.RSAPublicKey

/**
 * userID is the primary key, so the table holds at most one key row per user, and a REPLACE insert
 * for the same user overwrites the earlier row.
 */
@Entity
data class VerifiedPublicKey(
    @PrimaryKey
    override var userID: Long,
    override var keyFingerprint: String,
    override var keySignature: String,
    override var time: APIDate? = null
) : IVerifiedPublicKey, RoomEntity<Long>, Identifiable {

    /**
     * The comparison is plain string equality, so keyFingerprint must be stored in the same
     * truncated Base64 form.
     */
    fun matchesFingerprint(fingerprint: PublicKeyFingerprint): Boolean {
        return fingerprint.truncatedBase64() == keyFingerprint
    }

    fun matchesPublicKeyJWK(publicKeyJWK: String): Boolean {
        return matchesFingerprint(
            PublicKeyFingerprint.Builder()
                .setPublicKeyJwk(publicKeyJWK)
                .build()
        )
    }

    /**
     * A null key counts as no match rather than raising an error.
     */
    fun matchesRsaPublicKey(publicKey: RSAPublicKey?): Boolean {
        if (publicKey == null) return false

        return matchesFingerprint(
            PublicKeyFingerprint.Builder()
                .setPublicKey(publicKey)
                .build()
        )
    }
    /** @suppress */
    override val id: Long
        get() = primaryKey

    override val primaryKey: Long
        get() {
            return userID
        }

    companion object {
        fun IVerifiedPublicKey.from(): VerifiedPublicKey {
            // Returns the receiver itself when it already is a VerifiedPublicKey, so later changes
            // to the result also change the original; any other implementation is copied field by
            // field.
            return this as? VerifiedPublicKey ?: VerifiedPublicKey(
                userID,
                keyFingerprint,
                keySignature,
                time
            )
        }
    }
}
