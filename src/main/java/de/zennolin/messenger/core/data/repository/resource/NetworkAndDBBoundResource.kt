/*
 * Starts the NetworkBoundResource load as soon as an instance is built, and leaves the loaded and
 * changed hooks empty.
 */
package de.zennolin.messenger.core.data.repository.resource

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository.NetworkBoundResource

abstract class NetworkAndDBBoundResource<ResultType, RequestType> @MainThread protected constructor(
    appExecutors: AppExecutors
) :
    NetworkBoundResource<ResultType, RequestType>(
        appExecutors
    ) {

    init {
        // Runs before any subclass property is initialized, so overridden members reached from
        // load would see those properties unset.
        load()
    }

    override fun onResourceLoaded(resource: LiveData<ResultType>?) {

    }

    override fun onResourceChanged(resource: LiveData<ResultType>?) {

    }
}
