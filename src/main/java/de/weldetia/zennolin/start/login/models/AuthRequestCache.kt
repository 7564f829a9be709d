/*
 * Keeps auth requests in an LRU cache keyed by their auth secret, next to a state flow holding the
 * current request. Setting a current request also stores its device id and login method through
 * authRequestSettings. A null request resets those settings instead of touching the flow.
 */
package de.weldetia.zennolin.start.login.models

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.other.extensions.authRequestSettings
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

object AuthRequestCache {

    private val requestCache = LRUCache<String, IAuthRequest>()

    private var currentRequestFlow = MutableStateFlow<IAuthRequest?>(null)

    fun clearAll() {
        requestCache.clear()
        updateCurrentRequest(null)
        // updateCurrentRequest(null) only resets the settings, so the flow is cleared here.
        currentRequestFlow.value = null
    }

    fun clearCache() = requestCache.clear()

    /**
     * Returns the flow's present value at once, null included, because a StateFlow always holds
     * one.
     */
    suspend fun awaitRequest(): IAuthRequest? = getCurrentRequestFlow().first()

    fun findRequest(authSecret: String): IAuthRequest? = requestCache[authSecret]

    fun hasDeviceRequest() = requestCache.values().any { it.loginMethod == LoginMethod.DEVICE }

    fun removeRequest(request: IAuthRequest) {
        val authSecret = request.authSecret ?: return
        removeRequestBySecret(authSecret)
    }

    fun removeRequestBySecret(authSecret: String) {
        requestCache.remove(authSecret)
    }

    fun addRequest(request: IAuthRequest) {
        // Requests without an auth secret are never cached, and removeRequest skips them the same
        // way.
        val secret = request.authSecret ?: return
        requestCache.put(secret, request)
    }

    fun getCurrentRequestFlow() = currentRequestFlow

    fun updateCurrentRequest(request: IAuthRequest?) {
        val settings = authRequestSettings
        if (request == null) {
            settings.reset(true)
            return
        }
        settings.lastDeviceId = request.deviceID ?: ""
        settings.lastLoginMethod = request.loginMethod
        if (currentRequestFlow.tryEmit(request)) return
        launchIo {
            currentRequestFlow.emit(request)
        }

    }

}
