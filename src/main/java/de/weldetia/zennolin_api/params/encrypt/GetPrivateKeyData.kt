/*
 * Holds a key pair type and a key format for a request, defaulting to ENCRYPTION and PEM;
 * @JvmOverloads lets Java callers use the same defaults.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class GetPrivateKeyData @JvmOverloads constructor(
    override val keyType: KeyPairType = KeyPairType.ENCRYPTION,
    override val keyFormat: KeyFormat = KeyFormat.PEM
) : ConnectionData(), IKeyPairTypeData {
    /**
     * Starts from ConnectionData's parameters, then chains appendParams on the same builder.
     */
    override fun buildParams(): ParamsMapBuilder = super.buildParams().appendParams()
}
