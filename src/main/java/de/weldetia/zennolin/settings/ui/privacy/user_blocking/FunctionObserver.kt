/*
 * Wraps a lambda as a LiveData Observer of Resource values and passes each change to it. Equality
 * and hash code follow the wrapped function, so two wrappers around the same lambda instance count
 * as the same observer.
 */
package de.weldetia.zennolin.settings.ui.privacy.user_blocking

import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Resource<*>) -> Unit) : Observer<Resource<*>>, FunctionAdapter {
    override fun onChanged(value: Resource<*>) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
