/*
 * Collects parameters for a paged, searchable user listing: an optional company, a field
 * selection, group IDs to include and user IDs to exclude. Each setter replaces one value and
 * returns this for chaining. buildParams writes the values held at the time it is called.
 */
package de.weldetia.zennolin_api.params.user

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

data class ListingData @JvmOverloads constructor(@CanBeUnset val company: Long = -1L,
                       private var fields: Collection<String>? = null,
                       private var groupIDs: Collection<Long>? = null,
                       private var excludeUserIDs: Collection<Long>? = null) : SearchablePagedConnectionData<ListingData>() {

    fun setLiteOutput(liteOutput: Boolean): ListingData {
        // true selects a fixed set of six field names. false sets fields to null, which also drops
        // any list passed to the constructor.
        fields = if (liteOutput) {
            setOf(UsersListingFields.ID.text, UsersListingFields.FIRST_NAME.text, UsersListingFields.LAST_NAME.text, UsersListingFields.IMAGE.text, UsersListingFields.ONLINE.text, UsersListingFields.STATUS.text)
        } else {
            null
        }
        return this
    }

    fun setGroupIds(groupIDs: Collection<Long>?): ListingData {
        this.groupIDs = groupIDs
        return this
    }

    fun setExcludeUserIds(userIDs: Collection<Long>?): ListingData {
        this.excludeUserIDs = userIDs
        return this
    }

    override fun buildParams(): ParamsMapBuilder {
        val builder = super.buildParams()
        // company defaults to -1L and goes through putLongIfSet. The three collections are put
        // only through putCollectionIfNotNull.
        builder.putLongIfSet("company", company)
        builder.putCollectionIfNotNull("group_ids", groupIDs)
        builder.putCollectionIfNotNull("fields", fields)
        builder.putCollectionIfNotNull("exclude_user_ids", excludeUserIDs)
        return builder
    }
}
