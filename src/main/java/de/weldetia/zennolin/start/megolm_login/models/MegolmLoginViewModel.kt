package de.weldetia.zennolin.start.megolm_login.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class MegolmLoginViewModel : BaseViewModel(), IEncryptionPasswordViewModel {

    override var password: MutableLiveData<String> = mutableLiveDataOf("")
    val passwordSource: MutableLiveData<String> = mutableLiveDataOf("")

    override fun checkPassword(): LiveData<Resource<Boolean>> = loadLoginStatus()

    /**
     * Checks, whether the user can login or not.
     *
     * A user can login, when the password in [passwordSource] is set and valid and if the [UserKeyInfo] could get
     * fetched successfully.
     *
     * @return [LiveData] of a [Resource] of a boolean. If the boolean is true the user is allowed to login,
     * otherwise the user is not allowed to login.
     */
    fun loadLoginStatus(): LiveData<Resource<Boolean>> = toLiveData(
        flow<Resource<Boolean>> {
            // Emits loading first so observers see progress before the key info is fetched.
            emit(Resource.loading(false))
            val password = passwordSource.value
            // An empty or missing password fails fast with "missing_values" and no network call is
            // made.
            if (password.isNullOrEmpty()) {
                emit(
                    Resource.error(
                        false,
                        Error(
                            "missing_values",
                            "you are missing required parameters",
                            this::class.java.name
                        )
                    )
                )
                return@flow
            }

            val userKeyInfoResponse = EncryptRepository.instance.fetchUserKeyInfo().awaitData()

            // A successful response with no UserKeyInfo is treated like an error, reusing the
            // response's own error with false as data.
            val userKeyInfo = userKeyInfoResponse.data as UserKeyInfo?
            if (userKeyInfoResponse.isError() || userKeyInfo == null) {
                emit(
                    userKeyInfoResponse.withData(false)
                )
                return@flow
            }

            // A wrong password yields a generic error with code 0 rather than the fetch error.
            if (!UserKeyUtils.verifyPassword(password, userKeyInfo)) {
                emit(Resource.error(false, Error(0, this::class.java.name)))
                return@flow
            }

            // The pending flag is cleared only after the password is verified, so any earlier
            // failure leaves the login pending.
            settings().setMegolmLoginPending(false)
            emit(Resource.success(true))
        }.flowOn(Dispatchers.IO),
        100000L
    )

    /**
     * Reads password, not passwordSource, which is the value checked at login; returns "" when
     * unset.
     */
    val passwordText: String
        get() {
            return password.value ?: ""

        }
}
