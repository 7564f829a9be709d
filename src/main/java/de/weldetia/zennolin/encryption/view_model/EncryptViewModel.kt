/*
 * Exposes EncryptRepository's key and status streams as LiveData. Each call invokes the repository
 * again and wraps its flow in a new LiveData, so an observer should keep the instance it received.
 */
package de.weldetia.zennolin.encryption.view_model

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.viewmodel.BaseViewModel

class EncryptViewModel : BaseViewModel() {

    fun observeKey(): LiveData<Resource<String>> {
        return EncryptRepository.loadKey().asLiveData()
    }

    /**
     * tryCount defaults to 1 and is passed unchanged to loadStatus.
     */
    fun observeStatus(tryCount: Int = 1): LiveData<Resource<Boolean>> {
        return EncryptRepository.loadStatus(tryCount).asLiveData()
    }

}
