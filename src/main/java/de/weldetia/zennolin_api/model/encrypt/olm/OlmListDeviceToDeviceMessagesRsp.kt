/*
 * Holds a response made of a request token and a list of device-to-device messages, where each
 * list element is decoded with D2DRootMessageSerializer rather than the default serializer for
 * D2DRootMessage.
 */
package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import de.weldetia.zennolin_api.model.mx_events.messages.serializers.D2DRootMessageSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OlmListDeviceToDeviceMessagesRsp(
    @SerialName("request_token")
    val requestToken: String,
    @SerialName("device_to_device_messages")
    val deviceMessages: List<@Serializable(with = D2DRootMessageSerializer::class) D2DRootMessage>
)
