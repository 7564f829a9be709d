/*
 * Bundles an optional encryption key and an optional signing key for export.
 */
package de.weldetia.zennolin_api.model.encrypt.jwk

import kotlinx.serialization.Serializable

@Serializable
data class PrivateKeyPairExportData(
    val encryption: JWKRSAKey? = null,
    val signing: JWKRSAKey? = null,
)
