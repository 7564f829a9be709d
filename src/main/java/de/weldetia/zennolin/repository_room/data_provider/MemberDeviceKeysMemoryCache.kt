/*
 * Derives per-device cache keys from single and batch key requests.
 */
package de.weldetia.zennolin.repository_room.data_provider

internal class MemberDeviceKeysMemoryCache :
    MixedMemoryCache<MemberDeviceKey, QueriedKey, MemberDeviceKeysParams>() {
    override fun toKey(params: QueriedKey): MemberDeviceKey =
        MemberDeviceKey(params.userID, params.deviceKeys.deviceID)

    /**
     * Entries lacking a user ID or device list add nothing; one user with two listed devices gives
     * two keys.
     */
    override fun toKeys(params: MemberDeviceKeysParams): List<MemberDeviceKey> = params.params.map { listParams ->
        listParams.mxUserID?.let { userId ->
            listParams.mxDeviceIDs?.map { deviceId ->
                MemberDeviceKey(userId, deviceId)
            }
        }
    }.filterNotNull().flatten()
}
