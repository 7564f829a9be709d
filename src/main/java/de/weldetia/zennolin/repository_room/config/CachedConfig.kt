package de.weldetia.zennolin.repository_room.config

import de.weldetia.zennolin.repository_room.cache.Cache

/**
 * Implemented by the companion of a list config that keeps a cache of its entities, so that
 * [BoundResourceListConfig.clearCaches] can find and empty it.
 */
interface CachedConfig {
    val cache: Cache<*, *>
}
