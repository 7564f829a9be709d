package de.weldetia.zennolin_api.params.paged

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.interfaces.PagedData
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Data class implementing [PagedData] interface.<br></br>
 *
 *
 * <u>Requirements:</u> <br></br>
 * * [.getTotalCount]<br></br>
 *
 *
 * <u>Additional Optional Options:</u> <br></br>
 * * [.getLimit]<br></br>
 * * [.hasLimit]<br></br>
 *
 */
open class PagedConnectionData<Data : PagedConnectionData<Data>> : ConnectionData(), PagedData<Data> {

    /**
     * Amount of how much entries should be requested on one page
     *
     *
     * Optional!<br></br>
     * Check [.hasLimit] if applicable.
     */
    @CanBeUnset
    private var limitValue: Int = -1

    /**
     * Returns -1 when no limit has been set; check hasLimit before using it.
     */
    override val limit: Int
        get() = limitValue

    /**
     * -1 means unset, so "offset" is left out of the request until withOffset is called.
     */
    private var offset: Long = -1

    /**
     * The unchecked cast holds only if the subclass passes itself as Data, e.g. class X :
     * PagedConnectionData<X>.
     */
    override fun withLimit(limit: Int): Data {
        this.limitValue = limit
        return this as Data
    }

    override fun withOffset(offset: Long): Data {
        this.offset = offset
        return this as Data
    }

    /**
     * Simple getter for the offset of a data set.<br></br>
     * Requirements:
     *  * [.offset]
     */
    override val totalCount: Long
        // Returns the offset, so it is -1 until withOffset is called.
        get() = offset

    /**
     * Each value is added only when it differs from its -1 unset marker.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putIntIfSet("limit", limitValue)
            .putLongIfSet("offset", offset)
    }

    /**
     * Any other value, including 0 or a negative number, counts as a set limit.
     */
    fun hasLimit() = limitValue != -1
}
