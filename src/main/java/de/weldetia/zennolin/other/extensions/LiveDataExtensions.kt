/*
 * Extension helpers for LiveData observation, Resource posting, ViewModel lookup and creation, and
 * construction of empty or preset LiveData and StateFlow holders. Most observe helpers wrap the
 * callback in an anonymous Observer that removes itself once a condition holds: a non-loading
 * Resource, a first value, a callback returning true, or an explicit cancel call. Variants using
 * observeForever stay attached until that condition is met, while owner-bound ones are also
 * detached when the owner is destroyed. stopRefreshingWhenLoaded shares one pending counter across
 * the observers it registers.
 */
package de.weldetia.zennolin.other.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.response.ApiResponse

import kotlin.BuilderInference
import kotlin.experimental.ExperimentalTypeInference

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow

/**
 * Observes the LiveData forever until a value arrives that is no longer loading.
 *
 * @param onChanged runs whenever the value in the LiveData is updated. Once a value is not loading,
 * the observer is removed.
 */
@JvmOverloads
fun <T> LiveData<Resource<T>>.observeUntilLoadingResult(
    onChanged: ((resource: Resource<T>) -> Unit)? = null
) {

    // The two-parameter lambda resolves to the observeForever extension defined below, which hands
    // over the Observer itself so dispatchLoadingResult can remove it.
    observeForever { observer, resource ->
        dispatchLoadingResult(onChanged, observer, resource)
    }
}

private fun <T> LiveData<Resource<T>>.dispatchLoadingResult(
    onChanged: ((resource: Resource<T>) -> Unit)?,
    observer: Observer<Resource<T>>,
    data: Resource<T>
) {
    // The callback runs before removal, so the final non-loading resource is still delivered.
    onChanged?.invoke(data)

    // Loading values keep the observer attached; the first success or error value detaches it.
    if (!data.isLoading) removeObserver(observer)
}

fun <T> LiveData<T>.observeOnce(onChanged: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // Null values are skipped without removing the observer, so it waits for the first
            // non-null value.
            if (value == null) {
                return
            }
            onChanged.invoke(value)
            removeObserver(this as Observer<T>)
        }
    })
}

fun <T : Resource<*>> LiveData<T>.observeUntilFinished(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
            // A non-loading value from REALTIME_CACHE does not end observation; only a non-loading
            // value from any other source removes the observer.
            if (!value.isLoading && value.dataSource != DataSource.REALTIME_CACHE) {
                removeObserver(this as Observer<T>)
            }
        }
    })
}

// The second argument passed to onChanged removes this observer.
fun <T> LiveData<T>.observeWithCancel(owner: LifecycleOwner, onChanged: (T, () -> Any) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Inside this lambda, this is the anonymous Observer, so calling the cancel function
            // detaches exactly this observer.
            onChanged.invoke(value) {
                removeObserver(this)
            }
        }
    })

}

/**
 * The observer is never removed here; the callback receives it to remove itself, otherwise the
 * owner's lifecycle ends it.
 */
fun <T> LiveData<T>.observeWithObserver(owner: LifecycleOwner, onChanged: (Observer<T>, T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(this, value)
        }
    })
}

/**
 * Without an owner the observer stays registered until the callback removes it.
 */
fun <T> LiveData<T>.observeForever(onChanged: (Observer<T>, T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(this, value)
        }
    })
}

/**
 * Posts an error-state Resource that still carries data and message; postValue may be called from
 * any thread, and only the last of several posts before dispatch reaches observers.
 */
fun <T> MutableLiveData<Resource<T>>.postResource(data: T?, message: String?) {
    postValue(Resource.errorWithDataAndMessage(data, message))
}

fun <T> MutableLiveData<Resource<T>>.postSuccess(data: T?) {
    postValue(Resource.success(data))
}

fun <T> MutableLiveData<Resource<T>>.postLoading(data: T) {
    postValue(Resource.loadingWithData(data))
}

/**
 * pendingResponses is shared by all observers created below; it starts at the number of sources
 * and reaches zero once each has produced a non-loading value, e.g. three sources give 3, 2, 1, 0,
 * and only at 0 is refreshing stopped. With no sources nothing is observed and isRefreshing is
 * left unchanged.
 */
fun SwipeRefreshLayout.stopRefreshingWhenLoaded(owner: LifecycleOwner, vararg updates: LiveData<out Resource<*>>) {
    val observersCount = updates.size
    var pendingResponses = observersCount

    updates.forEach { update ->
        @Suppress("UNCHECKED_CAST")
        val liveData = update as LiveData<Resource<*>>
        liveData.observeWithObserver(owner) { observer, data ->
            if (!data.isLoading) {
                // Removing the observer first ensures each source decrements the counter at most
                // once, even if it emits again.
                liveData.removeObserver(observer)
                pendingResponses--
                if (pendingResponses == 0) {
                    isRefreshing = false
                }
            }
        }
    }
}


inline fun <reified VM : ViewModel> viewModelFactoryOf(crossinline createInstance: () -> VM): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for any supertype of VM, such as ViewModel
            // itself; any unrelated class throws.
            return if (modelClass.isAssignableFrom(VM::class.java)) {
                @Suppress("UNCHECKED_CAST")
                createInstance() as T
            } else {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }
        }
    }
}

@OptIn(ExperimentalTypeInference::class)
fun <T> apiResponseFlow(@BuilderInference block: suspend ProducerScope<ApiResponse<T>>.() -> Unit): Flow<ApiResponse<T>> {
    // channelFlow gives the block a ProducerScope where send may be called from several
    // coroutines; the block runs anew for each collector, and BuilderInference lets T be inferred
    // from those sends.
    return channelFlow(block)
}

@OptIn(ExperimentalTypeInference::class)
fun <T> apiResponseListFlow(@BuilderInference block: suspend ProducerScope<ApiResponse<List<T>>>.() -> Unit): Flow<ApiResponse<List<T>>> {
    return channelFlow(block)
}

/**
 * Holds null as a set value, so observers are called with null right away.
 */
fun <T> emptyLiveData(): LiveData<T?> = mutableLiveDataOf(null)

// Falls back to the hosting activity and then to the app's current activity.
fun Fragment.lifecycleOwnerOrNull(): LifecycleOwner? =
    viewLifecycleOwnerOrNull() ?: activity ?: App.getCurrentActivity() as? LifecycleOwner

// viewLifecycleOwner throws while the fragment has no view.
fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? {
    return try {
        viewLifecycleOwner
    } catch (e: IllegalStateException) {
        // Returned while the fragment has no view, letting lifecycleOwnerOrNull fall back to the
        // activity.
        null
    }
}

/**
 * Returns the instance already stored in this owner if there is one, otherwise creates it with the
 * default factory.
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.getViewModel(): VM =
    ViewModelProvider(this).get(VM::class.java)

/**
 * The factory is only used when this owner's store has no instance of VM yet.
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.getViewModel(factory: ViewModelProvider.Factory): VM =
    ViewModelProvider(this, factory).get(VM::class.java)

fun <T> emptyStateFlow(): MutableStateFlow<ApiResponse<T>?> = stateFlowOf(null)
fun <T> emptyListStateFlow(): MutableStateFlow<ApiResponse<List<T>>?> = stateFlowOf(null)
fun <T> emptyApiListLiveData(): MutableLiveData<ApiResponse<List<T>>?> = mutableLiveDataOf(null)
/**
 * Unlike the helpers around it, this starts with no value, so observers are not called until a
 * value is set.
 */
fun <T> emptyApiLiveData(): MutableLiveData<ApiResponse<T>> = MutableLiveData()
fun <T> liveDataOf(data: T): LiveData<T> = mutableLiveDataOf(data)
fun <T> mutableLiveDataOf(data: T): MutableLiveData<T> = MutableLiveData(data)
fun <T> stateFlowOf(data: T): MutableStateFlow<T> = MutableStateFlow(data)

/**
 * Behaves like the two-argument observeForever above.
 */
fun <T> LiveData<T>.observeWithCallback(onChanged: (Observer<T>, T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(this, value)
        }
    })
}

fun <T : RoomEntity<*>> LiveData<Resource<ChangeableCollection<T>>>.observeListUntilLoadingResult(
    owner: LifecycleOwner,
    onChanged: ((resource: Resource<ChangeableCollection<T>>) -> Unit)? = null
) {

    // Owner-bound form of observeUntilLoadingResult for collections; the observer is removed at
    // the first non-loading resource or when the owner is destroyed.
    observeWithObserver(owner) { observer, resource ->
        dispatchListLoadingResult(onChanged, observer, resource)
    }
}

private fun <T : RoomEntity<*>> LiveData<Resource<ChangeableCollection<T>>>.dispatchListLoadingResult(
    onChanged: ((resource: Resource<ChangeableCollection<T>>) -> Unit)?,
    observer: Observer<Resource<ChangeableCollection<T>>>,
    data: Resource<ChangeableCollection<T>>
) {
    onChanged?.invoke(data)

    if (!data.isLoading) removeObserver(observer)
}

/**
 * Removes itself after the first delivered value, null included, unlike observeOnce which skips
 * null.
 */
fun <T> LiveData<T>.observeFirstWithOwner(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
            removeObserver(this)
        }
    })
}

fun <T> LiveData<T>.observeFirstForever(onChanged: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged.invoke(value)
            removeObserver(this)
        }
    })
}

/**
 * The callback decides when to stop: returning true removes the observer, false keeps it.
 */
fun <T> LiveData<T>.observeUntilTrue(lifecycleOwner: LifecycleOwner, onChanged: (T) -> Boolean) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (onChanged.invoke(value))
                removeObserver(this)
        }
    })
}

fun <T> LiveData<Resource<T>>.observeUntilLoadingResult(
    owner: LifecycleOwner,
    onChanged: ((resource: Resource<T>) -> Unit)? = null
) {

    observeWithObserver(owner) { observer, resource ->
        dispatchLoadingResult(onChanged, observer, resource)
    }
}
