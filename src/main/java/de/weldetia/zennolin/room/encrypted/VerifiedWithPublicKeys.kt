/*
 * Room query result that starts from a verified public key and gathers every UserPublicKey row
 * with the same userID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.VerifiedPublicKey

/**
 * The parent is the verified key rather than the user, and the two are joined only through their
 * shared userID.
 */
data class VerifiedWithPublicKeys(
    @Embedded
    val verifiedPublicKey: VerifiedPublicKey,

    @Relation(
        parentColumn = "userID",
        entityColumn = "userID"
    )
    val publicKeys: List<UserPublicKey>?
)
