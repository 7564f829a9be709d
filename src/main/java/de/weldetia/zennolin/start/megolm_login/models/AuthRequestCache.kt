package de.weldetia.zennolin.start.megolm_login.models

import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.other.extensions.authRequestSettings
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

object AuthRequestCache {

    private val cache = LRUCache<String, IAuthRequest>()
    private var currentRequestFlow = MutableStateFlow<IAuthRequest?>(null)

    fun clearAll() {
        cache.clear()
        publishRequest(null)
    }

    fun clearCache() {
        cache.clear()
    }

    suspend fun awaitFirstRequest(): IAuthRequest? {
        // A StateFlow always has a value, so this returns at once and may return null.
        return getCurrentRequestFlow().first()
    }

    fun getRequestBySecret(authSecret: String): IAuthRequest? {
        return cache.get(authSecret)
    }

    fun getCurrentRequestFlow(): MutableStateFlow<IAuthRequest?> {
        return currentRequestFlow
    }

    fun hasCachedRequests(): Boolean {
        return !cache.isEmpty()
    }

    /**
     * Remove an email sign in request
     * @param request Request to remove
     */
    fun removeRequest(request: IAuthRequest) {
        // A request without an auth secret has no key, so nothing is removed.
        val authSecret = request.authSecret ?: return
        removeRequestBySecret(authSecret)
    }

    fun removeRequestBySecret(authSecret: String) {
        cache.remove(authSecret)
    }

    /**
     * Cache an email sign in request
     * @param request Request to cache
     */
    fun cacheRequest(request: IAuthRequest) {
        // The auth secret is the cache key; a request without one is not cached.
        val authSecret = request.authSecret ?: return
        cache.put(authSecret, request)
    }
    fun publishRequest(request: IAuthRequest?) {
        val settings = authRequestSettings
        // A null request resets the stored settings and clears the current request.
        if (request == null) {
            settings.reset(true)
            currentRequestFlow.value = null
            return
        }

        // update settings
        settings.lastDeviceId = request.deviceId ?: ""
        settings.lastLoginMethod = request.loginMethod

        // publish change
        if (currentRequestFlow.tryEmit(request)) return
        launchMain {
            currentRequestFlow.emit(request)
        }
    }
}
