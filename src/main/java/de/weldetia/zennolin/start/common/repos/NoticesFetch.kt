/*
 * Fetches server notices through authService when Retrofit is enabled, otherwise through authConn,
 * returning the response unchanged.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.Notice
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun noticesFetch(): ApiResponse<List<Notice>> {
    return if (FeatureUtils.isRetrofitEnabled
    ) AuthRepository.authService.getNotices()
    else AuthRepository.authConn.fetchNotices()
}
