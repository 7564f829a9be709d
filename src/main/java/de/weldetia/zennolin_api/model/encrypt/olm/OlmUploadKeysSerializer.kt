/*
 * Chooses which concrete OlmUploadKeys serializer to use by looking at the JSON content rather
 * than a class discriminator.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

internal object OlmUploadKeysSerializer: JsonContentPolymorphicSerializer<OlmUploadKeys>(OlmUploadKeys::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out OlmUploadKeys> {
        // An algorithms key means device keys; anything else decodes as one-time keys, and a
        // non-object element throws.
        return if (element.jsonObject.containsKey("algorithms")) {
            OlmDeviceKeys.serializer()
        } else {
            OlmOneTimeKeys.serializer()
        }
    }
}
