package de.weldetia.zennolin.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Intents that concern this app's own package.
 */
object PackageUtils {

    /**
     * Opens this app's page in the Play Store.
     */
    @JvmStatic
    fun getPlayStoreIntent(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
}
