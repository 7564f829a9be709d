/*
 * Paged user search: puts the search tag under "searchtag" after the paging parameters. It does
 * this like SearchData but builds on PagedConnectionData.
 */
package de.weldetia.zennolin_api.params.search

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.PagedConnectionData

class UserSearchData(private val searchTag: String) : PagedConnectionData<UserSearchData>() {

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("searchtag", searchTag)
    }
}
