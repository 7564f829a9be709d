/*
 * Stores one public key per user and key-pair type as a Room row, keyed by that pair. fromInfo
 * turns any IPublicKeyInfo into this entity, converting PEM keys to JWK through SecurityManager,
 * and returns null for other formats or when the conversion gives null.
 */
package de.weldetia.zennolin.users.db

import androidx.room.Entity
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType

@Entity(primaryKeys = ["userID", "type"])
data class UserPublicKey(
    override var userID: Long,
    override var type: KeyPairType,
    override var publicKey: String,
    override var keyFormat: KeyFormat = KeyFormat.JWK,
    override var signature: String? = null,
    override var serverSignature: String? = null
) : RoomEntity<Pair<Long, KeyPairType>>, IPublicKeyInfo {

    override val primaryKey: Pair<Long, KeyPairType>
        get() {
            // User 7 with one key type gives the pair (7, type), which matches the columns named
            // in primaryKeys.
            return userID to type
        }

    companion object {
        fun IPublicKeyInfo.fromInfo(): UserPublicKey? {
            // An existing UserPublicKey is returned as the same instance, with no check that its
            // keyFormat is JWK.
            if (this is UserPublicKey) return this
            // the copy is always stored in JWK format
            val key = when (keyFormat) {
                KeyFormat.PEM -> SecurityManager.publicKeyPemToJwk(publicKey)
                KeyFormat.JWK -> publicKey
                else -> null
            } ?: return null
            return UserPublicKey(userID, type, key, KeyFormat.JWK, signature, serverSignature)
        }
    }
}
