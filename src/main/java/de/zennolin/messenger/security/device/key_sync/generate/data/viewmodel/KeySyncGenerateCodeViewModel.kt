/*
 * Exports the user's encryption private key in PEM and JWK form, passing the caller's code to each
 * export. Both strings then go to KeySyncRepository for upload. The work runs inside launchIo, and
 * the fragment's call gets no result back.
 */
package de.zennolin.messenger.security.device.key_sync.generate.data.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.zennolin.messenger.security.device.key_sync.common.repository.KeySyncRepository

class KeySyncGenerateCodeViewModel : BaseViewModel() {

    private val repository = KeySyncRepository()

    companion object {
        // The ViewModel is scoped to the fragment's ViewModelStore, so repeated calls for the same
        // fragment return one shared instance.
        fun getViewModel(fragment: Fragment): KeySyncGenerateCodeViewModel {
            return ViewModelProvider(fragment).get(KeySyncGenerateCodeViewModel::class.java)
        }
    }

    fun generateKeys(encryptionCode: String) {
        launchIo {
            // If no private key is stored, the job ends silently: nothing is uploaded and the
            // caller is not told.
            val privateKey = userInformation.getEncryptionPrivateKey() ?: return@launchIo
            // Both formats are exported before either result is checked
            val privateKeyPEM =
                CryptoUtils.exportKeyWithFormat(privateKey, CryptoUtils.KeyType.PRIVATE_KEY, KeyFormat.PEM, encryptionCode)
            val privateKeyJWK =
                CryptoUtils.exportKeyWithFormat(privateKey, CryptoUtils.KeyType.PRIVATE_KEY, KeyFormat.JWK, encryptionCode)

            // Keys are uploaded only when both exports are non-null and non-blank. If either
            // export fails, neither format is sent.
            if (privateKeyPEM.isNullOrBlank() || privateKeyJWK.isNullOrBlank()) return@launchIo

            repository.uploadKeys(privateKeyPEM, privateKeyJWK)
        }
    }
}
