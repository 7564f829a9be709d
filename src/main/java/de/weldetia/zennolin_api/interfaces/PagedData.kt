/*
 * Self-typed paging contract: withOffset and withLimit return the concrete implementing type.
 */
package de.weldetia.zennolin_api.interfaces

interface PagedData<Data : PagedData<Data>> {
    val totalCount: Long
    val limit: Int


    fun withOffset(offset: Long): Data
    fun withLimit(limit: Int): Data

}
