/*
 * Retrofit service for the security endpoints: fetching and storing verified public keys,
 * uploading device keys, querying keys and devices, and sending device-to-device messages. Each
 * method POSTs its data object as the JSON body to a path under /security. AsApiResponse gives
 * each call its endpoint and a parentName, such as fingerprints, keys, success or payload.
 */
package de.weldetia.zennolin_api.retrofit.services

import de.weldetia.zennolin_api.model.encrypt.QueryDeviceResult
import de.weldetia.zennolin_api.model.encrypt.olm.ClaimedOneTimeKey
import de.weldetia.zennolin_api.model.encrypt.olm.OlmSendDeviceToDeviceMessagesRsp
import de.weldetia.zennolin_api.model.encrypt.olm.QueriedDeviceKeys
import de.weldetia.zennolin_api.model.user.public_key.APIVerifiedPublicKey
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.encrypt.MxQueryKeysData
import de.weldetia.zennolin_api.params.encrypt.MxSendDeviceToDeviceData
import de.weldetia.zennolin_api.params.encrypt.QueryDevicesData
import de.weldetia.zennolin_api.params.encrypt.UploadKeysData
import de.weldetia.zennolin_api.params.encrypt.VerifiedKeyData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.AsApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Key verification and the device keys and messages of the end-to-end encryption.
 */
interface SecurityService {
    companion object {
        /**
         * All endpoint paths share this base; the paths are const so they can be used as
         * annotation arguments.
         */
        private const val basePath = "/security"

        const val getVerifiedKeysPath = "$basePath/get_verified_keys"
        const val storeVerifiedKeyPath = "$basePath/store_verified_key"
        const val uploadKeysPath = "$basePath/upload_keys"
        /**
         * Used by both queryKeys and claimKeys.
         */
        const val queryKeysPath = "$basePath/query_keys"
        const val queryDevicesPath = "$basePath/query_devices"
        const val sendDeviceToDevicePath = "$basePath/send_to_device"
    }

    @POST(getVerifiedKeysPath)
    @AsApiResponse(endpoint = getVerifiedKeysPath, parentName = "fingerprints")
    suspend fun getVerifiedPublicKeys(@Body data: ConnectionData): ApiResponse<List<APIVerifiedPublicKey>>

    /**
     * With parentName success and Boolean, the answer is read as a single yes/no result.
     */
    @POST(storeVerifiedKeyPath)
    @AsApiResponse(endpoint = storeVerifiedKeyPath, parentName = "success")
    suspend fun verifyKey(@Body data: VerifiedKeyData): ApiResponse<Boolean>

    @POST(uploadKeysPath)
    @AsApiResponse(endpoint = uploadKeysPath, parentName = "success")
    suspend fun uploadKeys(@Body data: UploadKeysData): ApiResponse<Boolean>

    /**
     * Same path, body type and parentName as claimKeys; the two differ only in the element type
     * the keys list is read as.
     */
    @POST(queryKeysPath)
    @AsApiResponse(endpoint = queryKeysPath, parentName = "keys")
    suspend fun queryKeys(@Body data: MxQueryKeysData): ApiResponse<List<QueriedDeviceKeys>>

    /**
     * The key query for given devices, read for the one-time keys it hands out for them
     * ([ClaimedOneTimeKey] names the payload field).
     */
    @POST(queryKeysPath)
    @AsApiResponse(endpoint = queryKeysPath, parentName = "keys")
    suspend fun claimKeys(@Body data: MxQueryKeysData): ApiResponse<List<ClaimedOneTimeKey>>

    /**
     * Returns one QueryDeviceResult, not a list.
     */
    @POST(queryDevicesPath)
    @AsApiResponse(endpoint = queryDevicesPath, parentName = "payload")
    suspend fun queryDevices(@Body data: QueryDevicesData): ApiResponse<QueryDeviceResult>

    /**
     * The result type is specific to device-to-device sending and is read from the payload field.
     */
    @POST(sendDeviceToDevicePath)
    @AsApiResponse(endpoint = sendDeviceToDevicePath, parentName = "payload")
    suspend fun sendDeviceToDevice(@Body data: MxSendDeviceToDeviceData): ApiResponse<OlmSendDeviceToDeviceMessagesRsp>
}
