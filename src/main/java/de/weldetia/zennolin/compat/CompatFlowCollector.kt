/*
 * Lets callers without coroutines, including Java through the static and overload annotations,
 * collect a Flow with plain callbacks. Each collection is launched on the given scope, which is
 * Dispatchers.Default unless one is passed, and cancel() cancels that whole scope, stopping every
 * collection started through the instance.
 */
package de.weldetia.zennolin.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CompatFlowCollector<T> @JvmOverloads constructor(
    private val flow: Flow<T>,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    companion object {
        @JvmStatic
        fun <T> collect(
            flow: Flow<T>,
            collect: (T) -> Unit
        ) {
            CompatFlowCollector(flow).apply {
                this.collect(collect)
            }
        }
    }

    fun interface FlowCollector<T> {
        fun onStart() {}
        fun onResult(result: T)
        fun onError(thr: Throwable?) {}
    }

    fun cancel() {
        coroutineScope.cancel()
    }

    fun collectTo(
        collector: FlowCollector<T>
    ) {
        coroutineScope.launch {
            // catch handles only upstream failures and then ends the collection, so an exception
            // thrown inside onResult never reaches onError.
            flow.onStart { collector.onStart() }
                .catch { collector.onError(it) }
                .collect { collector.onResult(it) }
        }
    }

    fun collect(
        collect: (T) -> Unit
    ) {
        collectTo(object : FlowCollector<T> {
            override fun onResult(result: T) {
                collect(result)
            }
        })
    }

}
