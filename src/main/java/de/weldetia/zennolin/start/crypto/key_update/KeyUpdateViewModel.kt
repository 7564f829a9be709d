/*
 * Holds the entered password and checks it against the user's stored private key, and it exposes
 * flows that run key operations from UserKeyUtils with that password. checkPassword builds a new
 * flow on each call and returns it as LiveData. That flow first emits loading, then fetches the
 * key info on the IO dispatcher. It reports success only if the stored private key can be imported
 * with the password. The three operation flows read the password when they are collected and pass
 * their own collector to UserKeyUtils, which emits the step resources. EncryptionAction links each
 * kind of operation to a string-array resource.
 */
package de.weldetia.zennolin.start.crypto.key_update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.weldetia.zennolin.utils.encryption.UserKeyUtils.KeyPairSteps
import de.weldetia.zennolin.utils.encryption.UserKeyUtils.KeyPairSteps.GENERATED_ENCRYPTION_PAIR
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.connection.Error
import java.security.PrivateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class KeyUpdateViewModel : BaseViewModel(), IEncryptionPasswordViewModel {

    override val password: MutableLiveData<String> = mutableLiveDataOf("")
    /**
     * Every call builds and returns a new LiveData, so each observer triggers its own fetch and
     * key import.
     */
    override fun checkPassword(): LiveData<Resource<Boolean>> = createKeyCheckFlow()
    private val passwordValue: String?
        get() = password.value

    /**
     * flowOn moves the fetch and key import off the main thread. asLiveData only starts the flow
     * once the LiveData is observed.
     */
    private fun createKeyCheckFlow(): LiveData<Resource<Boolean>> = flow {
        emit(Resource.loadingWithData(false))

        val password = passwordValue
        // The starting value "" ends here with a "missing_values" error carrying false, before any
        // network call.
        if (password.isNullOrEmpty()) {
            emit(
                Resource.errorWithData(
                    false, Error(
                        "missing_values",
                        "you are missing required parameters",
                        javaClass.name
                    )
                )
            )
            return@flow
        }

        val result = EncryptRepository.fetchUserKeyInfo().awaitResource()

        val keys = result.data

        // A repository error is passed through unchanged, with only its data replaced by false.
        if (result.isError || keys == null) {
            emit(result.withData(false))
            return@flow
        }

        // The stored private key must be decryptable with the entered password
        val privateKey = CryptoUtils.importKeyWithPassword(
            keys.privateKey,
            CryptoUtils.KeyType.PRIVATE_KEY,
            keys.keyFormat,
            password
        ) as PrivateKey?
        if (privateKey == null) {
            // A null key means the password did not unlock the stored key, so an error with code 0
            // is emitted.
            emit(
                Resource.errorWithData(
                    null, Error(
                        0,
                        javaClass.name
                    )
                )
            )
            return@flow
        }

        emit(Resource.success(true))
    }.flowOn(Dispatchers.IO).asLiveData()

    fun generateEncryptionPairFlow(): Flow<Resource<KeyPairSteps?>> = flow {
        val password = passwordValue
        // Only null is rejected; an empty string is still handed to UserKeyUtils.
        if (password != null) {
            UserKeyUtils.regenerateKeys(password, flow = this)
        } else {
            // Errors are reported against the GENERATED_ENCRYPTION_PAIR step, so collectors get a
            // step value on failure too.
            emit(Resource.errorWithDataMessageAndSource(GENERATED_ENCRYPTION_PAIR, "empty password"))
        }
    }

    fun changePasswordFlow(): Flow<Resource<KeyPairSteps?>> = flow {
        val password = passwordValue
        if (password != null) {
            UserKeyUtils.migrateKeys(password, this)
        } else {
            emit(Resource.errorWithDataMessageAndSource(GENERATED_ENCRYPTION_PAIR, "empty password"))
        }
    }

    fun migrateKeysFlow(): Flow<Resource<KeyPairSteps?>> = flow {
        val password = passwordValue
        if (password != null) {
            UserKeyUtils.generateSigningKeys(password, this)
        } else {
            emit(Resource.errorWithDataMessageAndSource(GENERATED_ENCRYPTION_PAIR, "empty password"))
        }
    }

    /**
     * The fragment launches the progress screen with MIGRATE_KEYS, so key_migration_steps is the
     * array tied to that path.
     */
    enum class EncryptionAction(val stringArrayResource: Int) {
        GENERATE_KEYS(R.array.key_generation_steps),
        MIGRATE_KEYS(R.array.key_migration_steps),
        CHANGE_CRYPTO_PASSWORD(R.array.key_password_change_steps)
    }

    companion object
}
