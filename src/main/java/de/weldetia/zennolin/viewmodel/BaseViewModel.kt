/*
 * Gives ViewModels coroutine helpers bound to viewModelScope, so launched work and LiveData built
 * from Flows stop when the ViewModel is cleared.
 */
package de.weldetia.zennolin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Abstrakte Basisklasse für ViewModels.
 *
 * Bietet z.B. [ioContext] als Kotlin-Coroutines [CoroutineContext].
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * Recomputed on each access; Dispatchers.IO replaces only the dispatcher, keeping the scope's
     * Job.
     */
    protected val ioContext: CoroutineContext get() = this.viewModelScope.coroutineContext + Dispatchers.IO

    protected val scopeContext: CoroutineContext get() = this.viewModelScope.coroutineContext

    /**
     * Führt einen Code-Block in [ioContext] mithilfe des viewModelScope aus.
     */
    protected fun launchInViewModel(
        block: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch(ioContext, block = block)
    }

    /**
     * A call without arguments binds here, since Kotlin prefers the overload needing no default;
     * the IO overload below is chosen only when a timeout is passed.
     */
    fun <T> Flow<T>.asLiveData(): LiveData<T> = asLiveData(scopeContext)

    fun <T> Flow<T>.asLiveData(timeoutInMs: Long = 5_000): LiveData<T> = asLiveData(ioContext, timeoutInMs)
}
