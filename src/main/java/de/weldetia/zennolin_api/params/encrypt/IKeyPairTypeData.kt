package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Interface zum Auslesen der Informationen über das [KeyPairType] und über das für die Verschlüsselung zu wählende [KeyFormat].
 */
interface IKeyPairTypeData {

    /**
     * [KeyPairType] der [IKeyPairTypeData].
     */
    val keyType: KeyPairType

    /**
     * [KeyFormat] der [IKeyPairTypeData].
     */
    val keyFormat: KeyFormat

    /**
     * Hängt die Parameter der [IKeyPairTypeData] an den [ParamsMapBuilder] an.
     *
     * @return den [ParamsMapBuilder] mit den angehängten Parametern.
     */
    fun ParamsMapBuilder.appendParams(): ParamsMapBuilder =
        KeyPairTypeDefaults.appendParams(this@IKeyPairTypeData, this)
}
