/*
 * Room query result that gathers every UserPublicKey row whose userID equals the embedded user's
 * userID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.User_Room

/**
 * Because publicKeys is a list, one user can carry any number of key rows.
 */
data class UserWithPublicKeys(
    @Embedded
    val user: User_Room,

    @Relation(
        parentColumn = "userID",
        entityColumn = "userID"
    )
    val publicKeys: List<UserPublicKey>?
)
