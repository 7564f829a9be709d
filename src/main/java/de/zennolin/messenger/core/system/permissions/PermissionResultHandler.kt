/*
 * Single-method contract for handling a permission result, reporting whether it was handled.
 */
package de.zennolin.messenger.core.system.permissions

fun interface PermissionResultHandler {

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean
}
