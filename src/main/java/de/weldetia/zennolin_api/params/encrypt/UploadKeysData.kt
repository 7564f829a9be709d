package de.weldetia.zennolin_api.params.encrypt

import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.encrypt.olm.OlmUploadKeys
import de.weldetia.zennolin_api.model.encrypt.olm.OlmUploadKeysSerializer
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Endpoint params for uploading olm keys
 *
 * @property type type of upload
 * @property mxDeviceId device id, sent as mx_device_id
 * @property keys keys to upload
 * @property fingerprintKeySignature signature of the key fingerprint
 *
 */
@JsonClass(generateAdapter = true)
data class UploadKeysData(
    val type: Type,
    val mxDeviceId: String,
    val keys: OlmUploadKeys,
    val fingerprintKeySignature: String? = null
) : ConnectionData() {

    /**
     * The keys are serialized with the lenient Json instance and sent as a string under "keys",
     * not as a nested object.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put("type", type.value)
            .put("mx_device_id", mxDeviceId)
            .putSerializedWithJson("keys", Serializers.lenientJson, OlmUploadKeysSerializer, keys)
            .putOptional("fingerprint_key_signature", fingerprintKeySignature)
    }

    /**
     * The value is the wire string sent as "type".
     */
    enum class Type(val value: String) {
        ONE_TIME_KEYS("onetime"), DEVICE_KEYS("device");
    }
}
