/*
 * Adds a key pair type and key format to user data requests, with ENCRYPTION and PEM as the
 * defaults. appendParams is applied to the builder after the user IDs and fields are in place.
 */
package de.weldetia.zennolin_api.params.user

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.encrypt.IKeyPairTypeData

class UsersKeyData @JvmOverloads constructor(
    private val ids: Set<Long>,
    private var fields: Collection<String>? = null,
    override val keyType: KeyPairType = KeyPairType.ENCRYPTION,
    override val keyFormat: KeyFormat = KeyFormat.PEM
) : IKeyPairTypeData, UsersData(ids, fields) {

    constructor(userIDs: LongArray) : this(userIDs.toSet())

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .appendParams()
    }

    /**
     * This class keeps ids and fields in its own properties and overrides the accessors to use
     * them. withFields and buildParams in UsersData therefore act on these properties, not on the
     * superclass's.
     */
    override fun getIds(): Set<Long> {
        return ids
    }

    override fun setFields(fields: Collection<String>?) {
        this.fields = fields
    }

    override fun getFields(): Collection<String>? {
        return fields
    }

    companion object {
        /** Returns this data as [UsersKeyData], creating one from its ids and fields if it isn't one already. */
        @JvmStatic
        fun UsersData.from(): UsersKeyData {
            // An existing UsersKeyData keeps its key settings. Any other UsersData gets ENCRYPTION
            // and PEM.
            return if (this is UsersKeyData) {
                this
            } else {
                UsersKeyData(getIds(), getFields())
            }
        }
    }
}
