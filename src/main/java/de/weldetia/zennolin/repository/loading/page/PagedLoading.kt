package de.weldetia.zennolin.repository.loading.page

/**
 * Interface that loads data page by page.
 */
interface PagedLoading {

    /**
     * The current offset to be used for the request.
     */
    val offset: Long

    /**
     * The current limit of how many items should be requested per page
     */
    val limit: Int

    /**
     * Loads a page of data. The given arguments are specific for that request.
     *
     * @param offset the index to start the next query at
     * @param limit how many items to be queried per page
     */
    fun loadPage(limit: Int, offset: Long)

    /**
     * Resets the [offset], so that the [loadPage] method is queried again from the beginning.
     */
    fun resetOffset()
}
