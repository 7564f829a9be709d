/*
 * Loads the devices of a set of users from the security service. toRequestData passes the userIDs
 * set into a QueryDevicesData request, fetch sends it through queryDevices, and toResult returns
 * the response's devices list unchanged, the shape MemberDevicesMemoryCache stores.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.model.encrypt.QueryDeviceResult
import de.weldetia.zennolin_api.params.encrypt.QueryDevicesData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.retrofit.RetrofitClient

internal class MemberDevicesNetworkSource : NetworkSource<MemberDevicesParams,
        QueryDevicesData,
        QueryDeviceResult,
        Collection<QueryDeviceResult.Device>>() {

    override suspend fun fetch(
            params: QueryDevicesData
    ): ApiResponse<QueryDeviceResult> =
            RetrofitClient.securityService.queryDevices(params)

    override suspend fun toRequestData(params: MemberDevicesParams): QueryDevicesData =
            QueryDevicesData(params.userIDs)

    override suspend fun toResult(
            params: QueryDeviceResult
    ): Collection<QueryDeviceResult.Device> = params.devices
}
