/*
 * Requests data for a set of user IDs with an optional field list. Every field change goes through
 * setFields, and buildParams reads through getIds and getFields. A subclass that overrides those
 * three methods therefore decides what is stored and sent.
 */
package de.weldetia.zennolin_api.params.user

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

open class UsersData @JvmOverloads constructor(private val ids: Set<Long>, private var fields: Collection<String>? = null) : ConnectionData() {

    /** Deprecated Constructor. */
    @Deprecated("Use set instead of an array for IDs.")
    @Suppress("DEPRECATION")
    constructor(ids: LongArray) : this(ids.toSet())

    fun withFieldNames(vararg fields: String): UsersData {
        setFields(fields.toList())
        return this
    }

    fun withFields(fields: Collection<String>?): UsersData {
        setFields(fields)
        return this
    }

    fun withDefaultFields(): UsersData {
        // Replaces any earlier list with id, first_name, last_name and deleted.
        setFields(listOf("id", "first_name", "last_name", "deleted"))
        return this
    }

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putCollection("user_ids", getIds())
            .putCollectionIfNotNull("fields", getFields())
    }

    open fun getIds(): Set<Long> {
        return ids
    }

    open fun getFields(): Collection<String>? {
        return fields
    }

    open fun setFields(fields: Collection<String>?) {
        this.fields = fields
    }
}
