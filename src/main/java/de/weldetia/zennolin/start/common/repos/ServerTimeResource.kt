/*
 * Supplies the server's current time as a bound resource. A fetch stores only the difference to
 * the local clock, and every later read adds that difference to the current local time.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndSettingsBoundResource
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.response.ApiResponse

// The server time is kept as an offset to the local clock.
class ServerTimeResource() : NetworkAndSettingsBoundResource<APIDate, APIDate>() {
    override suspend fun createCall(): ApiResponse<APIDate> {
        return if (FeatureUtils.isRetrofitEnabled) {
            AuthRepository.authService.getTime()
        } else {
            AuthRepository.authConn.fetchServerTime()
        }
    }

    override suspend fun loadFromDb(): APIDate? {
        // No cached time while the offset is unset per isUnsetLong, which makes shouldFetch return
        // true.
        return if (AuthRepository.serverTimeOffset.isUnsetLong()) null
        else APIDate(System.currentTimeMillis() + AuthRepository.serverTimeOffset)
    }

    override suspend fun shouldFetch(data: APIDate?): Boolean {
        // A non-positive time also forces a fetch.
        return data == null || data.time <= 0L
    }

    override suspend fun saveCallResult(item: APIDate) {
        // E.g. server time 1,000,500 at local 1,000,000 gives offset 500; at local 2,000,000
        // loadFromDb then returns 2,000,500.
        AuthRepository.serverTimeOffset = item.time - System.currentTimeMillis()
    }
}
