package de.weldetia.zennolin.repository.loading.lazy

interface LazyLoader<T> {

    companion object {
        /**
         *  The RecyclerView is not scrolling.
         */
        const val SCROLL_IDLE = 0

        /**
         * The RecyclerView is currently being dragged by outside input such as user touch input.
         */
        const val SCROLL_DRAGGING = 1

        /**
         * The RecyclerView is currently animating to a final position while not under
         * outside control.
         */
        const val SCROLL_FLING = 2

        /**
         * When page fully loaded and scrolled to the bottom, this state will be.
         *
         * Means, don't check on empty state, if is on last load or try again - lifecycle-owner must decide this.
         */
        const val SCROLL_SETTLING = 3


        /**
         * The STATE_ names are aliases of the SCROLL_ values, so either set can be passed to
         * onScrollStateChanged and compared against the other.
         */
        const val STATE_IDLE = SCROLL_IDLE
        const val STATE_DRAGGING = SCROLL_DRAGGING
        const val STATE_FLING = SCROLL_FLING
        const val STATE_SETTLING = SCROLL_SETTLING
    }

    /** Handle state and loads data, if needed.
     *  @see STATE_IDLE: scroll has stop
     *  @see STATE_SETTLING: view is on last item
     *  @see LazyLoader.STATE_DRAGGING: is dragging
     */
    fun onScrollStateChanged(state: Int)

    /** Handle state and loads data, if needed.
     *  @see STATE_IDLE: scroll has stop
     *  @see STATE_SETTLING: view is on last item
     *  @see LazyLoader.STATE_DRAGGING: is dragging
     */

    fun onScrolled(delta: Int)

    /**
     * Decides whether a model still needs its full data loaded; only valid models are queued as
     * pending ids.
     */
    fun isModelValid(model: T): Boolean

    /**
     * Models with an id of -1 are dropped before any queuing or timer handling.
     */
    fun addModel(model: T)
}
