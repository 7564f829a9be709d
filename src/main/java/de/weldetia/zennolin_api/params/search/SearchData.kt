/*
 * Base for search requests: puts the constructor's search tag under "searchtag" after the
 * ConnectionData parameters.
 */
package de.weldetia.zennolin_api.params.search

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

open class SearchData(private val searchTag: String) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("searchtag", searchTag)
    }
}
