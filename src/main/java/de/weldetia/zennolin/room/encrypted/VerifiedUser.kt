/*
 * Room query result that attaches to a user the VerifiedPublicKey row with the same userID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey

/**
 * The key field is nullable, so it can be null for a user with no matching VerifiedPublicKey row.
 */
data class VerifiedUser(
    @Embedded
    val user: User_Room,

    @Relation(
        parentColumn = "userID",
        entityColumn = "userID"
    )
    val verifiedPublicKey: VerifiedPublicKey?
)
