package de.weldetia.zennolin.repository_room.data_provider

class MemberDeviceKeysMemoryCache :
    MixedMemoryCache<MemberDeviceKey, QueriedKey, MemberDeviceKeysParams>() {
    override fun toMemberDeviceKey(params: QueriedKey): MemberDeviceKey =
        MemberDeviceKey(params.userIdValue, params.deviceKeysValue.deviceId)

    /**
     * Entries with a null user identifier or a null device list add no keys; each user yields one
     * key per device ID.
     */
    override fun toMemberDeviceKeys(params: MemberDeviceKeysParams): List<MemberDeviceKey> = params.paramsList.map { listParams ->
        listParams.mxUserIdentifier?.let { userId ->
            listParams.deviceIdList?.map { deviceId ->
                MemberDeviceKey(userId, deviceId)
            }
        }
    }.filterNotNull().flatten()
}
