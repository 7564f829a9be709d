package de.weldetia.zennolin.repository.loading.lazy

import android.os.CountDownTimer
import de.weldetia.zennolin.extensions.oneSecondInMillis
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.jalvirio.zennolin.stashlog.logDebug
import de.weldetia.zennolin.repository.loading.lazy.LazyLoader.Companion.SCROLL_IDLE
import de.weldetia.zennolin.repository.loading.lazy.LazyLoader.Companion.SCROLL_SETTLING

/**
 * maxItems caps how many ids one loadModels call receives; firstLoadingDelay is the quiet period
 * before the first batch when no scroll state has been reported yet.
 */
abstract class BaseLazyLoader<Model, ID>(
    private val maxItems: Int = Int.MAX_VALUE,
    private val firstLoadingDelay: Long = oneSecondInMillis()
) : LazyLoader<Model> {

    protected open val batchSize = 8
    /**
     * New ids are inserted at index 0, so the most recently added models come first when a batch
     * is taken.
     */
    protected val loadedIds = mutableListOf<ID>()

    /**
     * Current scroll state.
     */
    private var scrollState = unsetInt()


    /** On first time adding model, a timer will be started to imitate first load.
     * Each new added model, will restart this timer, to prevent multiple page calls on init.
     */
    private val firstLoadTimer by lazy {
        // Interval equals total duration, so onTick does nothing useful and only onFinish matters.
        object : CountDownTimer(firstLoadingDelay, firstLoadingDelay) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                logDebug(
                    "Timer has finished, get first %d models from server",
                    loadedIds.size
                )
                loadBatch()
            }
        }
    }


    override fun onScrollStateChanged(state: Int) {
        scrollState = state
        if (state == SCROLL_IDLE || state == SCROLL_SETTLING) {
            this@BaseLazyLoader.logDebug(
                "Scrolling has stopped, get %d models from server.",
                loadedCount
            )
            loadBatch()
        }
    }

    /** Handle model by scroll-status. Scrolled (load more prefetch), needs extra data or first load init timer.
     */
    override fun addModel(model: Model) {
        val id = getModelId(model)
        // Only numeric ids can be recognised as unset; other id types always pass this check.
        if (id is Number && id.isMinusOne()) {
            this@BaseLazyLoader.logDebug("Cannot add models with unset IDs: %d", id)
            return
        }
        processModel(model)
    }

    override fun onScrolled(delta: Int) {
        // Deltas are ignored until a first scroll state arrives, so the first-load timer stays in
        // charge until then.
        if (scrollState.isUnsetInt()) return
        // Check, if offset is within load-more-offset
        if (delta <= +batchSize && delta >= -batchSize && scrollState != SCROLL_SETTLING) {
            onScrollStateChanged(SCROLL_SETTLING)
        }

    }

    /** Model as lite model and extract informations, with need for updated data.
     * Some implementations need to handle whole objects.
     */
    protected open fun addLiteModel(model: Model) {
        loadedIds.add(0, getModelId(model))
    }

    open fun clear() {
        loadedIds.clear()
    }

    protected open val loadedCount: Int
        get() = loadedIds.size

    /**
     * Returns at most maxItems distinct ids in list order; duplicates collapse, so fewer may be
     * returned.
     */
    protected fun takeBatchIds(list: List<ID>): Set<ID> {
        val set = mutableSetOf<ID>()

        for (id in list) {
            if (set.size < maxItems) {
                set.add(id)
            } else break
        }
        return set
    }

    protected open val isIdsEmpty: Boolean get() = loadedCount == 0

    /**Lite-add models, restart timer and add if scroll has stop or is settling */
    protected open fun processModel(model: Model) {
        logDebug("Process model $model.")
        if (isModelValid(model)) {
            logDebug("Add model ${getModelId(model)} as lite object.")
            addLiteModel(model)
        }
        // Runs even when the model was invalid, so pending ids from earlier models can be loaded
        // by an unrelated add.
        if (!isIdsEmpty) {
            logDebug("Processed and ids are not empty.")
            when (scrollState) {
                // No scroll state yet: each add restarts the timer, so a burst of adds yields one
                // load after the delay.
                unsetInt() -> {
                    // Start timer
                    restartTimer()
                }
                SCROLL_SETTLING, SCROLL_IDLE -> {
                    logDebug(
                        "Scrolling is idle or slow and new models added, get %d models from server.",
                        loadedCount
                    )
                    loadBatch()
                }
                else -> { /* don't handle other states */
                }
            }
        }
    }

    protected abstract fun getModelId(model: Model): ID

    /**
     * Loads the next batch of pending model-ids and clears the pending ids afterwards.
     */
    fun loadBatch() {
        if (isIdsEmpty) {
            logDebug("No models available")
            return
        }
        loadModels(takeBatchIds(loadedIds))
        // All pending ids are cleared, including those beyond maxItems that were not passed to
        // loadModels.
        clear()
    }

    protected abstract fun loadModels(ids: Set<ID>)

    /** If timer has stopped without reset, models will be loaded with delay of [firstLoadingDelay] */
    fun restartTimer() {
        logDebug("Restart timer.")
        firstLoadTimer.cancel()
        firstLoadTimer.start()
    }
}
