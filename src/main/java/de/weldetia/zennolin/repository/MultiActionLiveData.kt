/*
 * Merges one LiveData per parameter into a single Resource that succeeds only if every source
 * succeeds. The init block starts each source with loadSource, and each result is counted in
 * onSourceResult. Once all sources have reported, the value becomes a success carrying the last
 * source's value or an error built by buildErrorMessage.
 */
package de.weldetia.zennolin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.utils.ServerErrorUtils

/**
 * A MediatorLiveData, its result is only successful, if all Sources returned successful.
 * If any execution returns an error, an error will be returned after all sources are finished with an error message.
 *
 */
abstract class MultiActionLiveData<T, Param>(params: Collection<Param>) :

    MediatorLiveData<Resource<out T>>() {

    /**
     * Count final (non-loading) results so far; their sum reaching totalSources means every source
     * has reported.
     */
    private var successCount = 0
    private var errorCount = 0

    private fun onSourceResult(
        source: LiveData<Resource<T>>,
        totalSources: Int,
        result: Resource<T>
    ) {
        // Loading emissions keep the source attached, so its later final result is still counted.
        if (result.isLoading) return

        // Detached after its first final result, so a source that emits again is never counted
        // twice.
        removeSource(source)

        // A value rejected by acceptsResult counts as an error even though the Resource itself was
        // successful.
        if (!result.isSuccess || !acceptsResult(result.value)) {
            errorCount++
            if (successCount + errorCount == totalSources) {
                value = Resource.errorWithMessage(buildErrorMessage(successCount, errorCount))
            }
            return
        }

        // Example with three sources reporting success, error, success: counts go 1/0, 1/1, 2/1,
        // and the last result takes the else branch, giving an error.
        if (++successCount == totalSources) {
            onDataChanged(result.value)
            value = Resource.success(result.value)
        } else if (successCount + errorCount == totalSources) {
            value = Resource.errorWithMessage(buildErrorMessage(successCount, errorCount))
        }
    }

    @ForOverride
    open fun acceptsResult(result: T?): Boolean = true

    abstract fun loadSource(param: Param): LiveData<Resource<T>>

    @Suppress("UNCHECKED_CAST")
    fun asLiveData(): LiveData<Resource<T>> {
        // The unchecked cast holds because only Resource<T> values are ever assigned.
        return this as LiveData<Resource<T>>
    }

    /**
     * Override to process the data
     */
    @ForOverride
    open fun onDataChanged(data: T?) {}

    @ForOverride
    open fun buildErrorMessage(successCount: Int, errorCount: Int): String {
        // The default ignores both counts and returns the translated unknown-error text.
        val unknownError = App.context.getString(R.string.server_message_unknown_error)
        return ServerErrorUtils.translateServerMessage(unknownError, App.context)
    }

    init {
        val sourceCount = params.size
        // With no params nothing will ever report, so the result is success with null right away.
        if (sourceCount <= 0) {
            value = Resource.success(null)
        } else {
            value = Resource.loading()
        }
        params.forEach {
            val source = loadSource(it)
            // sourceCount is captured here, so every callback compares against the collection size
            // at construction.
            addSource(source) { onSourceResult(source, sourceCount, it) }
        }
    }
}
