package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * The request parameters of an [IKeyPairTypeData]: key type and key format, under the names the
 * server answers them with.
 */
internal object KeyPairTypeDefaults {
    fun appendParams(data: IKeyPairTypeData, builder: ParamsMapBuilder): ParamsMapBuilder = builder
        .putString("type", KeyPairType.serializer().descriptor.getElementName(data.keyType.ordinal))
        .putString("format", KeyFormat.serializer().descriptor.getElementName(data.keyFormat.ordinal))
}
