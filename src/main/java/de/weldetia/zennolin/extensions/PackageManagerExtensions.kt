package de.weldetia.zennolin.extensions

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * Whether an app with this package name is installed.
 */
fun PackageManager.isPackageInstalled(packageName: String): Boolean = try {
    getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * The label of the installed app with this package name.
 */
fun PackageManager.getAppName(packageName: String): String =
    getApplicationLabel(getApplicationInfo(packageName, 0)).toString()

/**
 * The launcher icon of the installed app with this package name, null if it is not installed.
 */
fun PackageManager.getAppIcon(packageName: String): Drawable? = try {
    getApplicationIcon(packageName)
} catch (e: PackageManager.NameNotFoundException) {
    null
}
