/*
 * Defines what the about layout and ActionHandler read and call: actions that each take a Context,
 * plus resource ids and text for the view. Only visibility has a default body.
 */
package de.weldetia.zennolin.about.main

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.extensions.toVisibleVisibility

interface AboutViewUIModel {
    fun openLicences(context: Context)
    fun openServerSettings(context: Context)
    fun openLegalNotice(context: Context)
    fun openTermsOfUse(context: Context)
    fun openPrivacyPolicy(context: Context)
    fun openWebsite(context: Context)
    fun openSupportCenter(context: Context)
    fun copyPhoneNumber(context: Context)
    fun sendFeedbackEmail(context: Context)
    fun exportLogs(context: Context)
    fun onVersionTapped(context: Context)
    fun onExportLogsClicked(context: Context)
    val headerIconRes: Int
    val primaryIconRes: Int
    val tintedIconRes: Int
    val secondaryIconRes: Int
    val accentIconRes: Int
    @get:StringRes
    val supportTitleRes: Int
    val hintTextRes: Int
    @get:StringRes
    val subtitleRes: Int
    val captionRes: Int
    val appVersionText: String
    val buildFlavor: Int

    /**
     * True only when tintedIconRes and accentIconRes are both 0. For example, 0 and 0 pass true to
     * toVisibleVisibility, while any nonzero id passes false.
     */
    val visibility: Int
        get() = (tintedIconRes == 0 && accentIconRes == 0).toVisibleVisibility()
    @get:ColorRes
    val headerColor: Int?
}
