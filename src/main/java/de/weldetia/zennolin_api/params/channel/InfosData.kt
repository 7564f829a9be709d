package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Holder for the channel info request.
 *
 * @param channelIDs The ids of channels to get infos from
 * @param fields  (optional) The properties that
 *   should be retrieved for each object.
 */
class InfosData @JvmOverloads constructor(vararg channelIDs: Long, fields: Collection<String>? = null) : ConnectionData() {
    /**
     * The vararg lets Java and Kotlin callers pass any number of IDs; an empty call produces an
     * empty "channel_ids" array.
     */
    private val channelIDs: LongArray
    private val fields: Collection<String>?

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLongArray("channel_ids", channelIDs)
            .putOptional("fields", fields)
    }

    /**
     * Runs after the property declarations, so both fields are assigned before buildParams can
     * read them.
     */
    init {
        this.channelIDs = channelIDs
        this.fields = fields
    }
}
