/*
 * Decrypts and imports the user's stored key pairs with the entered password during login, and
 * reports progress as LiveData of Resource<Boolean>. decryptKey checks the password, fetches the
 * encryption key info and then the signing key info, and imports them. A loading state comes
 * before each step, and every error emission carries false.
 */
package de.weldetia.zennolin.start.login.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.enums.KeyPairType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginViewModel : BaseViewModel(), IEncryptionPasswordViewModel {

    /**
     * Rejects null and empty passwords but lets a whitespace-only password through. The error is
     * already emitted when this returns false, so the caller only has to stop the flow.
     */
    private suspend fun checkPassword(collector: FlowCollector<Resource<Boolean>>, password: String?): Boolean {
        if (password.isNullOrEmpty()) {
            collector.emit(
                Resource.errorWithData(
                    false,
                    Error(
                        "missing_values",
                        "you are missing required parameters",
                        javaClass.name
                    )
                )
            )
            return false
        }
        return true
    }

    override val password: MutableLiveData<String> = mutableLiveDataOf("")
    var emailInput: MutableLiveData<String> = mutableLiveDataOf("")

    /**
     * Each call starts a new flow with the password value current at that moment.
     */
    override fun checkPassword() = decryptKey()

    /**
     * The default password is read when the call is made, so later edits to password do not
     * change a flow already started.
     */
    fun decryptKey(password: String? = this.password.value): LiveData<Resource<Boolean>> = flow {
        // The flow runs on the IO dispatcher. Once its last observer leaves, it keeps running for
        // up to 100 seconds before it is cancelled.
        emit(Resource.loadingWithData(false))

        if (!checkPassword(this, password)) return@flow

        emit(Resource.loadingWithData(false))
        val encryptionKey: Resource<UserKeyInfo?> = EncryptRepository.fetchUserKeyInfo(KeyPairType.ENCRYPTION).awaitResource()
        val encryptionInfo = encryptionKey.data
        emit(Resource.loadingWithData(false))
        val signingKey: Resource<UserKeyInfo?> = EncryptRepository.fetchUserKeyInfo(KeyPairType.SIGNING).awaitResource()
        val signingKeyInfo = signingKey.data

        // Encryption info is required and signing info is optional. If encryption succeeds but
        // signing fails, the signing error is emitted. If signing succeeds with null data, only
        // the encryption key is imported.
        if (encryptionInfo == null || signingKey.isError) {
            if (encryptionKey.isError || encryptionInfo == null) {
                emit(encryptionKey.withData(false))
            } else {
                emit(signingKey.withData(false))
            }
            return@flow
        }

        emit(Resource.loadingWithData(false))
        val keyMap = mutableMapOf(
            UserKeyUtils.KeyPairIdentifier.fromUserKeyInfo(encryptionInfo) to encryptionInfo
        )

        if (signingKeyInfo != null) {
            keyMap[UserKeyUtils.KeyPairIdentifier.fromUserKeyInfo(signingKeyInfo)] = signingKeyInfo
        }

        emit(Resource.loadingWithData(false))
        // The !! holds because checkPassword stops the flow before this point for a null password.
        if (UserKeyUtils.importKeys(password!!, keyMap, false)) {
            emit(Resource.success(true))
        } else {
            emit(
                Resource.errorWithData(
                    false,
                    Error(69741, javaClass.name)
                )
            )
        }
    }
        .flowOn(Dispatchers.IO)
        .asLiveData(timeoutInMs = 100000)

    /**
     * Returns an empty string when emailInput holds no value, so callers never get null.
     */
    fun getEmailText(): String = emailInput.value ?: ""
}
