/*
 * Caches devices one per userID; get for a MemberDevicesParams succeeds only if every requested
 * userID has an entry.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.model.encrypt.QueryDeviceResult

internal class MemberDevicesMemoryCache :
        MixedMemoryCache<Long, QueryDeviceResult.Device, MemberDevicesParams>() {
    override fun toKey(params: QueryDeviceResult.Device): Long = params.userID

    override fun toKeys(params: MemberDevicesParams): Set<Long> = params.userIDs
}
