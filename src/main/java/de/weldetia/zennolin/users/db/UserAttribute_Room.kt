package de.weldetia.zennolin.users.db

import android.os.Parcelable
import androidx.room.Entity
import de.weldetia.zennolin_api.model.user.UserAttribute
import kotlinx.parcelize.Parcelize

/**
 * The room implementation of a [UserAttribute]
 *
 * @param companyID the id of the company this user attribute corresponds to
 * @param companyUserAttributeID the id of the corresponding (Company) user attribute
 * @param userID the id of the user this corresponds to
 * @param name the name of the attribute
 * @param value the value of the attribute
 * @param isVisible whether this attribute is visible
 */
@Parcelize
@Entity(primaryKeys = ["companyID", "companyUserAttributeID", "userID"], tableName = "UserAttributes")
data class UserAttribute_Room(
    val companyID: Long,
    val companyUserAttributeID: Long,
    val userID: Long,
    var name: String,
    var value: String,
    val isVisible: Boolean
) : Parcelable {

    /**
     * The companion holds the conversion from the API attribute to this entity.
     */
    companion object {

        fun UserAttribute.create(): UserAttribute_Room {
            // The key is built from companyID, companyUserAttributeID and userID, so one
            // row exists per attribute, company and user. Storing the same triple again targets
            // the same row.
            return UserAttribute_Room(companyID, companyUserAttributeID, userID, name, value, isVisible)
        }
    }
}
