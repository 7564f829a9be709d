package de.weldetia.zennolin_api.params.cloud

import com.squareup.moshi.Json

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Data class for download requests
 * @param fileType fileType to differentiate where the file is needed and chose decryption schemes
 * @param isEncrypted boolean, if file is decrypt later before saving, unneeded if it is done at download time
 * @param iv needed if [isEncrypted], otherwise ignored
 * @param encryptionKey needed if [isEncrypted], otherwise ignored
 */
class DownloadData @JvmOverloads constructor(
    private val fileType: Type,
    val isEncrypted: Boolean = false,
    val iv: ByteArray? = null,
    val encryptionKey: AESEncryptionKey? = null
) : ConnectionData() {

    /**
     * File parameter to download
     * @param fileInfo returned "fileInfo"
     * @param encryptionKey [AESEncryptionKey] if its a personal file
     */
    constructor(fileInfo: File, encryptionKey: FileEncryptionKey?) : this(
        fileInfo.type,
        fileInfo.isEncrypted,
        fileInfo.iv,
        encryptionKey
    )

    /**
     * Optional param, only sent if set
     */
    @Json(name = MXC_URL)
    var mxcUrl: String? = null

    /**
     * "mxc_url" is sent only when mxcUrl has been set; iv and the key never become request
     * parameters here.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().putOptional(MXC_URL, mxcUrl)

    /**
     * Client key is disabled only for COMPANY, NONE and UNKNOWN file types; every other type,
     * including chat and personal, enables it.
     */
    override fun isClientKeyEnabled(): Boolean = when (fileType) {
        Type.COMPANY, Type.NONE, Type.UNKNOWN -> false
        else -> true
    }

    /**
     * Shared key so the Json name and the request parameter name stay identical.
     */
    companion object {
        const val MXC_URL = "mxc_url"
    }
}
