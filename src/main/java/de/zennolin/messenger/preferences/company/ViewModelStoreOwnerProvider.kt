/*
 * Forwards invoke to the given producer by delegation and returns whatever owner it yields.
 */
package de.zennolin.messenger.preferences.company

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val producer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> by producer
