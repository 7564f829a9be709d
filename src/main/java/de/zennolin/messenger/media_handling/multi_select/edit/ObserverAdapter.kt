package de.zennolin.messenger.media_handling.multi_select.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer forwarding to a function; equal to any other adapter wrapping the same function
private class ObserverAdapter<U>(
    private val function: (U) -> Unit
) : Observer<U>, FunctionAdapter {
    /**
     * Exposes the wrapped function so equality can compare delegates.
     */
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: U) {
        function(value)
    }

    /**
     * Two adapters around the same function count as one observer, so removing by a fresh adapter
     * still finds it.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * Must match equals, so the hash comes from the delegate alone.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
