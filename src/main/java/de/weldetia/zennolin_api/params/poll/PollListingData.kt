/*
 * Builds paged, searchable listing parameters for one poll, with an optional restriction on which
 * user listing fields are requested.
 */
package de.weldetia.zennolin_api.params.poll

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData
import de.weldetia.zennolin_api.params.user.UsersListingFields

class PollListingData @JvmOverloads constructor(
    private val pollId: Long,
    fields: Collection<String>? = null
) : SearchablePagedConnectionData<PollListingData>() {

    /**
     * Held as a var so setLiteOutput can replace the constructor's value; a null value is passed
     * on through putCollectionIfNotNull.
     */
    private var fields: Collection<String>? = fields

    /**
     * Passing true swaps in a fixed set of seven user fields; passing false sets null, which also
     * drops any fields given to the constructor.
     */
    fun setLiteOutput(liteOutput: Boolean): PollListingData {
        fields = if (liteOutput) {
            setOf(
                UsersListingFields.ID.text,
                UsersListingFields.FIRST_NAME.text,
                UsersListingFields.LAST_NAME.text,
                UsersListingFields.IMAGE.text,
                UsersListingFields.ONLINE.text,
                UsersListingFields.STATUS.text,
                UsersListingFields.PUBLIC_KEY.text
            )
        } else {
            null
        }
        return this
    }

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putLong(PollData.POLL_ID_KEY, pollId)
        .putCollectionIfNotNull("fields", fields)
}
