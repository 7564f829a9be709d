package de.zennolin.messenger.core.system.permissions

fun interface PermissionResultHandler {

    /**
     * Returns whether the result was handled.
     */
    fun onRequestPermissionsResult2(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean
}
