package de.weldetia.zennolin.start.registration.create_account

import android.os.Parcelable
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegistrationDataBundle(
    var registrationKey: String?,
    var email: String?,
    var companyName: String?,
    var firstName: String?,
    var lastName: String?,
    // A registration key of 29 characters marks an existing user
    var userExists: Boolean = (registrationKey?.length ?: 0) == 29,
    var passwordPolicy: PasswordPolicy,
) : Parcelable {
    // A plain registration key carries no inviter, so neither inviter name is set.
    val isWithoutInviter: Boolean
        get() = firstName.isNullOrBlank() && lastName.isNullOrBlank()
}
