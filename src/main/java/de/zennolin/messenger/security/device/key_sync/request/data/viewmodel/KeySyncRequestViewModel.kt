/*
 * Lets a fragment-scoped view model reset key synchronization through a repository instance it
 * owns.
 */
package de.zennolin.messenger.security.device.key_sync.request.data.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.zennolin.messenger.security.device.key_sync.common.repository.KeySyncRepository

class KeySyncRequestViewModel : BaseViewModel() {
    private val repository = KeySyncRepository()

    fun resetSync() {
        repository.reset()
    }

    companion object {
        /**
         * Repeated calls with the same fragment return one shared instance, so resets go through
         * the same repository.
         */
        fun forFragment(fragment: Fragment): KeySyncRequestViewModel =
            ViewModelProvider(fragment).get(KeySyncRequestViewModel::class.java)
    }
}
