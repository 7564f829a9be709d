/*
 * Queries device keys for a set of users over the security service and flattens the reply into one
 * QueriedKey per device. toRequestData wraps the query params into MxQueryKeysData, fetch sends it
 * through queryKeys, and toResult expands each per-user entry.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.model.encrypt.olm.QueriedDeviceKeys
import de.weldetia.zennolin_api.params.encrypt.MxQueryKeysData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logWarning

internal class MemberDeviceKeysNetworkSource : NetworkSource<MemberDeviceKeysParams,
        MxQueryKeysData,
        List<QueriedDeviceKeys>,
        Collection<QueriedKey>>() {

    override suspend fun fetch(
            params: MxQueryKeysData
    ): ApiResponse<List<QueriedDeviceKeys>> =
            RetrofitClient.securityService.queryKeys(params)

    override suspend fun toRequestData(params: MemberDeviceKeysParams): MxQueryKeysData =
            MxQueryKeysData(params.params)

    /**
     * Example: entries with three and two devices give five QueriedKey values; a device whose
     * userID differs from its entry's mxUserID is logged and dropped, so an entry with no matching
     * device adds nothing.
     */
    override suspend fun toResult(
            params: List<QueriedDeviceKeys>
    ): Collection<QueriedKey> = params.map { queriedDeviceKey ->
        // only keep devices that belong to the queried user
        queriedDeviceKey.devices.filter {
            (queriedDeviceKey.mxUserID == it.userID).also {isEqual ->
                if(!isEqual)
                    this@MemberDeviceKeysNetworkSource.logWarning(
                            "mxUserId mismatch ${queriedDeviceKey.mxUserID}" +
                                    " != ${it.userID} for device ${it.deviceID}"
                    )
            }
        }.map {
            QueriedKey(
                    queriedDeviceKey.mxUserID,
                    queriedDeviceKey.userID,
                    it
            )
        }
    }.flatten()
}
