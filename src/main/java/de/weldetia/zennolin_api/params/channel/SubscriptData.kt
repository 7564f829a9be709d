/*
 * Holds the query options for a subscription listing request and turns them into a parameter map.
 * Callers set values through the constructor or the chainable setters, each of which returns this
 * same instance, then call buildParams, which appends every option to the map from the parent
 * class under its server key. The four numeric options start at -1 and are marked CanBeUnset, and
 * useLiteDefaults switches the request to a fixed field list.
 */
package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData
import java.util.Date

/**
 * The -1 and null defaults are the starting state for any option the caller never sets; isLite is
 * the only public mutable property.
 */
data class SubscriptData @JvmOverloads constructor(
    private var companyID: Long = 0L,
    private var date: Date? = null,
    private var limit: @CanBeUnset Int = -1,
    private var offset: @CanBeUnset Int = -1,
    private var managerOnly: @CanBeUnset Byte = -1,
    private var writableOnly: @CanBeUnset Byte = -1,
    private var search: String? = null,
    private var fields: List<String>? = null,
    private var excludeChannelIDs: List<Long>? = null,
    var isLite: Boolean = false
) : ConnectionData() {

    fun setCompanyID(companyID: Long) = apply {
        this.companyID = companyID
    }

    fun setDate(date: Date?) = apply {
        this.date = date
    }

    fun setExcludeChannelIDs(excludeChannelIDs: List<Long>?) = apply {
        this.excludeChannelIDs = excludeChannelIDs
    }

    fun setFields(fields: List<String>?) = apply {
        this.fields = fields
    }

    fun setLimit(limit: Int) = apply {
        this.limit = limit
    }

    /**
     * Overwrites any field list set earlier; a later setFields call replaces the list again but
     * leaves isLite true.
     */
    fun useLiteDefaults() = apply {
        isLite = true
        fields = listOf(
            "id",
            "name",
            "company",
            "encrypted",
            "type",
            "key",
            "key_requested",
            "last_action",
            "last_activity",
            "muted",
            "favorite",
            "manager",
            "membership",
            "user_count",
            "unread",
            "image",
            "group_id",
            "mx_room_id",
            "federated",
        )
    }

    fun setManagerOnly(managerOnly: Byte) = apply {
        this.managerOnly = managerOnly
    }

    fun setOffset(offset: Int) = apply {
        this.offset = offset
    }

    fun setSearch(search: String?) = apply {
        this.search = search
    }

    fun setWritableOnly(writableOnly: Byte) = apply {
        this.writableOnly = writableOnly
    }

    /**
     * Base parameters come first from super, then the date is sent under the key timestamp and the
     * exclusion list under exclude_channel_ids, so server key names differ from property names.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLongIfSet("company", companyID)
            .putDateIfNotNull("timestamp", date)
            .putIntIfSet("limit", limit)
            .putIntIfSet("offset", offset)
            .putByteIfSet("manager_only", managerOnly)
            .putByteIfSet("writable_only", writableOnly)
            .putStringIfNotEmpty("search", search)
            .putCollectionIfNotNull("fields", fields)
            .putCollectionIfNotNull("exclude_channel_ids", excludeChannelIDs)
    }
}
