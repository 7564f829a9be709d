/*
 * Passes each credential action to the shared AuthRepository or RegisterRepository object and
 * wraps the result with asLiveData. Nothing is stored here, so every call returns a new LiveData
 * that must be observed on its own.
 */
package de.weldetia.zennolin.start.login.fix_credentials

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.viewmodel.BaseViewModel

class FixCredentialsViewModel: BaseViewModel() {

    fun resetPassword(resetToken: String,
                      password: String,
                      passwordRepeat: String): LiveData<Resource<Boolean>> {
        return AuthRepository.resetPassword(resetToken, password, passwordRepeat).asLiveData()
    }

    /**
     * Unlike the other two calls, this one has a nullable Boolean payload.
     */
    fun resendEmailValidation(email: String): LiveData<Resource<Boolean?>> {
        return RegisterRepository.checkRegistrationEmailVerify(email).asLiveData()
    }

    fun requestPasswordReset(email: String): LiveData<Resource<Boolean>> = AuthRepository.requestPasswordReset(email).asLiveData()
}
