package de.weldetia.zennolin.start.crypto.common.password_input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.repository.Resource

/**
 * A view model behind the encryption password input: it holds the entered password and checks it.
 */
interface IEncryptionPasswordViewModel {
    val password: MutableLiveData<String>

    fun checkPassword(): LiveData<Resource<Boolean>>
}
