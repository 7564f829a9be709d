package de.weldetia.zennolin.cloud.repository

import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

object CloudRepository {

    private suspend fun socketQuotaUpdate() {
        // Waits one cache duration before refreshing, so a burst of socket file events within that
        // window is served by this single quota request.
        delay(cacheDuration)
        logDebug("Start Quota update for socket file event")
        getUserQuota().collectLatest { }
        logDebug("Quota updated for socket file event")
        // Clearing the job reference lets the next socket file event schedule a new update; it is
        // reached only after the quota flow completes.
        socketQuotaUpdateJob = null
    }

}
