package de.zennolin.messenger.security.device.key_sync.input.data.viewmodel

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.security.device.key_sync.common.repository.KeySyncRepository
import java.security.PrivateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * ViewModel for the key sync module.
 *
 *
 * ViewModel which allows users to import their private and public key from another device.
 * On the new device the user enters the code displayed on the already existing device.
 * The code is used to decrypt the private key contained in the received payload.
 */
class KeySyncCodeInputViewModel : BaseViewModel() {
    private val repository = KeySyncRepository()

    /**
     * The key sync payload retrieved from the source device which is needed to import the private key.
     */
    var payload: KeySyncPayloadMessage.Payload? = null

    /**
     * Stores the user input which will be used by the [verifyCode] function.
     */
    val codeInput = mutableLiveDataOf("")

    /**
     * Asks the user's other devices for the key.
     */
    fun requestKeySync() {
        repository.start()
    }

    /**
     * Stops the key synchronization.
     */
    fun stopKeySync() {
        repository.stop()
    }

    /**
     * Resets the key synchronization.
     */
    fun resetSync() {
        repository.reset()
    }

    /**
     * Uses the input code to import the private key from the payload, derives the public key
     * and stores both keys.
     *
     * @return live data which first emits a loading state, then either success with `true`
     * or an error with `false`.
     */
    fun verifyCode(): LiveData<Resource<Boolean>> = flow {
        // Every path emits loading first, then exactly one terminal state: an error with false or
        // success with true.
        emit(Resource.loadingWithData(false))
        val caller = javaClass.name
        val key = payload?.toKeyString()
        val keyFormat = payload?.keyFormat ?: KeyFormat.UNKNOWN
        // A missing payload, an empty key string or an unknown format all fail with error code 1
        // before the user input is even checked.
        if (key.isNullOrEmpty() || keyFormat == KeyFormat.UNKNOWN) {
            emit(Resource.errorWithData(false, Error(1, caller)))
            return@flow
        }

        val code = codeInput.value
        // Blank or unset input fails with error code 0, so no import is attempted with an empty
        // password.
        if (code.isNullOrBlank()) {
            emit(Resource.errorWithData(false, Error(0, caller)))
            return@flow
        }

        val privateKeyWrapped = CryptoUtils.importKeyWithPassword(key, CryptoUtils.KeyType.PRIVATE_KEY, keyFormat, code)
        // A wrong code does not throw here; the import yields something that is not a PrivateKey,
        // which is reported as error code 2.
        if (privateKeyWrapped !is PrivateKey) {
            emit(Resource.errorWithData(false, Error(2, caller)))
            return@flow
        }

        val privateKey = privateKeyWrapped
        val publicKey = CryptoUtils.derivePublicKey(privateKey)
        // Keys are only stored once both halves exist, so a failed derivation leaves previously
        // saved keys untouched.
        if (publicKey == null) {
            emit(Resource.errorWithData(false, UnknownError(caller)))
            return@flow
        }

        val userData = userInformation
        userData.setKeyPair(KeyPairType.ENCRYPTION, publicKey, privateKey)
        // Clearing the pending flag and resetting the sync only after both keys are stored means a
        // failure earlier leaves the sync retryable.
        userData.needToDecryptPrivateKey = false
        resetSync()
        emit(Resource.success(true))
    }.flowOn(Dispatchers.IO).asLiveData()

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_DONE = 2
    }
}
