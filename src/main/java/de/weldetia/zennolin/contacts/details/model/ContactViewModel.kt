/*
 * Gives the contact details screen access to user data by delegating each call to UserRepository
 * or UserVerificationRepository. The two load methods turn repository streams into LiveData
 * wrapped in Resource for observing. The two status methods return a UserVerificationStatus
 * directly on the calling thread and keep no state in the view model.
 */
package de.weldetia.zennolin.contacts.details.model

import androidx.lifecycle.LiveData

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.db.UserAttribute_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo

class ContactViewModel : BaseViewModel() {

    fun loadVerifiedUser(
        userID: Long,
        callSource: DataHolder.CallSource
    ): LiveData<Resource<VerifiedUser>> {
        // callSource has no default here, so every caller must say where the load comes from.
        return UserVerificationRepository.observeVerifiedUser(userID, callSource).asLiveData()
    }

    fun loadUserAttributes(
        userID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<UserAttribute_Room>>> {
        return UserRepository.getUserAttributes(userID = userID, callSource = callSource).asLiveData()
    }

    fun getVerificationStatus(userID: Long): UserVerificationStatus {
        return UserVerificationRepository.getVerificationStatus(userID)
    }

    fun verifySigningKey(
        verifiedKey: VerifiedPublicKey,
        otherSigningPubKey: IPublicKeyInfo
    ): UserVerificationStatus {
        // The result comes from the repository's check of the other signing key against
        // verifiedKey.
        return UserVerificationRepository.checkKeySignature(verifiedKey, otherSigningPubKey)
    }
}
