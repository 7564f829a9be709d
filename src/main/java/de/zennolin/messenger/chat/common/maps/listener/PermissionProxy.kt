/*
 * Declares a single, argument-free callback, onPermissionResult, for reporting that a permission
 * result has arrived.
 */
package de.zennolin.messenger.chat.common.maps.listener

interface PermissionProxy {
    fun onPermissionResult()
}
