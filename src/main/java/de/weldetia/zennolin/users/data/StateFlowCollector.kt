package de.weldetia.zennolin.users.data

import kotlinx.coroutines.flow.first

/**
 * Suspends until the pending request count is zero or below and returns that count.
 */
suspend fun UserRepository.awaitNoPendingRequests(): Int =
    UserRepository.pendingRequests.first { isCountAtMostZero(it) }
