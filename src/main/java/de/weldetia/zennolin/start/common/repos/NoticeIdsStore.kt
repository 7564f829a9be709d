/*
 * After a successful notice fetch, stamps the fetch time and hands the current notice IDs to
 * retainShownServerNotices.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.auth.Notice
import de.zennolin.messenger.settings.Settings

internal suspend fun noticeIdsStore(resource: Resource<List<Notice>>) {
    // On a failed fetch, neither the timestamp nor the shown-notice set changes.
    if (!resource.isSuccess) {
        return
    }
    val noticeIds = resource.data.orEmpty()
    Settings.getInstance().serverSettings().lastNoticeFetch = System.currentTimeMillis()
    // Notices with an unset ID are skipped; null data yields an empty set.
    Settings.getInstance().appStatus.retainShownServerNotices(noticeIds.mapNotNull { if (it.idPrimitive.isUnsetLong) null else it.idPrimitive }.toSet())
}
