package de.weldetia.zennolin_api.params.account

import de.weldetia.zennolin_api.extensions.encodeBase64Raw
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Request parameters of an image upload: the image is sent Base64 encoded as "image".
 *
 * @param imageBytes the image's binary data, null if there is no image to upload
 */
open class ProfileUploadData(private val imageBytes: ByteArray?) : ConnectionData() {

    /**
     * The image to upload, or null to send the request without one.
     */
    fun getFile(): ByteArray? = imageBytes

    override fun buildParams(): ParamsMapBuilder {
        val builder = super.buildParams()
        imageBytes?.let { builder.putString(IMAGE_KEY, it.encodeBase64Raw()) }
        return builder
    }

    companion object {
        const val IMAGE_KEY = "image"
    }
}
