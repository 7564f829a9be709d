package de.weldetia.zennolin_api.model.encrypt.olm

import kotlinx.serialization.Serializable

/**
 * Keys a device uploads to the server: its device keys or a batch of one-time keys.
 */
@Serializable(with = OlmUploadKeysSerializer::class)
sealed interface OlmUploadKeys
