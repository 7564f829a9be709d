package de.weldetia.zennolin.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * Creates a new [Job] with this [CoroutineContext] as the context for the coroutine scope.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 *
 *  @receiver [CoroutineContext] to create a scope of and launch the coroutine.
 *
 *  @param block that defined the suspendable function scope of the coroutine.
 *
 *  @return [Job] to control the pending coroutine.
 */
@JvmName("launchWithContext")
fun CoroutineContext.launchWithContext(block: suspend CoroutineScope.() -> Unit): Job {
    // The new scope has no parent, so the job is not cancelled with any caller and must be
    // cancelled through the returned Job.
    return launchIn(this, block)
}

/**
 * Creates a new coroutine from the scope of this [CoroutineContext].
 */
suspend fun CoroutineContext.withContextBlock(block: suspend CoroutineScope.() -> Unit) {
    // Suspends until block finishes. An exception thrown in block reaches the caller.
    withContext(this, block)
}

/**
 * Keeps the first value of each equivalence class, in upstream order. Each new value is compared
 * with every kept one, so n distinct values cost about n*n/2 comparisons, and memory grows with
 * every distinct value.
 */
fun <T> Flow<T>.distinct(
    areEquivalent: ((T, T) -> Boolean) = { o1: T, o2: T -> o1 == o2 }
): Flow<T> {
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            // values already emitted to this collector; each collection keeps its own list
            val list = mutableListOf<T>()
            this@distinct.collect {
                // The kept value is passed as the first argument, so areEquivalent need not be
                // symmetric. A value is dropped when any kept value matches it, not only the last
                // one.
                if (list.none { i -> areEquivalent(i, it) }) {
                    // The value is recorded before emit, so it stays marked as seen even if the
                    // downstream collector throws.
                    list.add(it)
                    collector.emit(it)
                }
            }
        }
    }
}

/**
 * Values are emitted one at a time in iteration order. An empty collection emits nothing, and a
 * failing emit stops the rest.
 */
suspend fun <T> FlowCollector<T>.emitAll(data: Collection<T>) {
    data.forEach { emit(it) }
}

/**
 * Same as emitAll, for arrays.
 */
suspend fun <T> FlowCollector<T>.emitArray(data: Array<T>) {
    data.forEach { emit(it) }
}

/**
 * Waits for first [Resource] which [Resource.source] is [DataSource.API].
 * @return [Resource] data.
 */
suspend fun <T : Any> Flow<Resource<T>>.awaitApiData(): T? =
    firstOrNull { !it.isLoading && it.dataSource == DataSource.API }?.data

/**
 * Null when the resolved Resource has no value, including the loading fallback of awaitResource.
 */
suspend fun <T> Flow<Resource<T>>.awaitData(): T? = awaitResource().data

/**
 * Skips loading states and REALTIME_CACHE results, so the first completed result from any other
 * source wins. If the flow ends without one, a loading Resource with source NONE is returned
 * instead of null, so callers never get null here.
 */
suspend fun <T> Flow<Resource<T>>.awaitResource(): Resource<T> =
    firstOrNull { !it.isLoading && it.dataSource != DataSource.REALTIME_CACHE } ?: Resource(Resource.Status.LOADING, dataSource = DataSource.NONE)

/**
 * Unlike awaitData, loading and cached Resources count too, as long as they carry a non-null
 * value.
 */
suspend fun <T : Any?> Flow<Resource<T>>.awaitDataOrNull(): T? = hasData()?.data

/**
 * Suspends until some Resource has a non-null value. Null only when the flow completes without
 * one.
 */
suspend fun <T : Any?> Flow<Resource<T>>.hasData(): Resource<T>? =
    firstOrNull { it.data != null }

/**
 * Returns [Dispatchers.Main].
 */
val Dispatchers.UI: MainCoroutineDispatcher
    get() = Main

/**
 * Launches a coroutine with the passed context as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun launchIn(
    context: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) = CoroutineScope(context).launch(block = block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with the passed context as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun Fragment.launchInViewLifecycle(
    context: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) = viewLifecycleOwner.launchInLifecycle(context, block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with the passed context as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun LifecycleOwner.launchInLifecycle(
    context: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) = lifecycleScope.launch(context, block = block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with [Dispatchers.IO] as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun Fragment.launchInViewLifecycleDefault(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwner.launchInLifecycle(Dispatchers.IO, block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with [Dispatchers.IO] as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun LifecycleOwner.launchInLifecycleDefault(block: suspend CoroutineScope.() -> Unit) =
    launchInLifecycle(Dispatchers.IO, block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with main UI thread as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun Fragment.launchInViewLifecycleUi(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwner.launchInLifecycle(Dispatchers.UI, block)

/**
 * Get a new [CoroutineScope] with default context from [LifecycleOwner] and launch a new coroutine
 * with main UI thread as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun LifecycleOwner.launchInLifecycleUi(block: suspend CoroutineScope.() -> Unit) =
    launchInLifecycle(Dispatchers.UI, block)

/**
 * Launches a coroutine with [Dispatchers.Default] as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun launchDefault(block: suspend CoroutineScope.() -> Unit) =
    Dispatchers.Default.launchWithContext(block)

/**
 * Launches a coroutine with [Dispatchers.IO] as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun launchIo(block: suspend CoroutineScope.() -> Unit) = Dispatchers.IO.launchWithContext(block)

/**
 * Launches a coroutine with main UI thread as scope's context.
 *
 *  The context of the scope can be automatically switched within the scope.
 *  For example `withContext(Dispatchers.Main) { myText.text = "Updated on main thread" }`
 */
fun launchMain(block: suspend CoroutineScope.() -> Unit) = Dispatchers.Main.launchWithContext(block)

/**
 * Identical to launchMain, which starts on Dispatchers.Main in an unparented scope.
 */
fun launchMainShortcut(block: suspend CoroutineScope.() -> Unit) = launchMain(block)
