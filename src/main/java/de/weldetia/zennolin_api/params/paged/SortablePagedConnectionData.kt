package de.weldetia.zennolin_api.params.paged

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import org.json.JSONArray

/**
 * Class extending the [PagedConnectionData] class with additional Sort-Functionality.<br></br>
 * This serves the basis of Paged Connection Data with Sort-Functionality.<br></br>
 */
open class SortablePagedConnectionData<Data : SortablePagedConnectionData<Data>> : PagedConnectionData<Data>() {

    /**
     * JSONObject representation of the sorting object<br></br>
     *
     *
     * Optional!<br></br>
     *
     *
     * If [.sorting] does not conform to the following object structure,
     * using the serve as a param <u>will fail nearly 100%</u>.<br></br>
     * The object's variable fields are represented as as a `*`.<br></br>
     * Format:<br></br>
     * `sorting` | *: [object Array]<br></br>
     * > `[*]` | *: [object Object]<br></br>
     * > > `field` | *: [String] - The name of the field to be sorted<br></br>
     * > > `direction` | `ENUM(ASC, DESC)`<br></br>
     * > > > `ASC`: sorting ascending<br></br>
     * > > > `DESC` sorting descending<br></br>
     *
     *
     */
     fun setSorting(sortingJson: String?): Data {
        // Stored as given without any check on its structure; a null or empty value removes
        // "sorting" from the request.
        this.sorting = sortingJson
        return this as Data
    }
     /**
      * A null or empty collection leaves the earlier sorting value unchanged; it does not clear
      * it.
      */
     fun setSorting(sortingList: Collection<String>?): Data {
        if (!sortingList.isNullOrEmpty()) {
            // Each entry becomes one string element of a JSON array, e.g. ["a","b"] gives the text
            // ["a","b"].
            sorting = JSONArray(sortingList).toString()
        }
        return this as Data
    }

    protected var sorting: String? = null
        private set;

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putStringIfNotEmpty("sorting", sorting)
    }
}
