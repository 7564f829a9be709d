/*
 * Builds the sticker label as text with a tinted emoji icon inlined in front of it, and holds the
 * key names used for sticker mapping data. It also logs when mapping loading is skipped.
 * reloadMappingIfEmpty reads the repository's sticker count and, when it is zero, sets the stored
 * mapping version to -1 and logs.
 */
package de.weldetia.zennolin.chat.sticker.util

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository
import de.weldetia.zennolin.utils.ResourceUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.settings.AppStatusSettings

object StickerUtils {

    const val VERSION_KEY = "version"
    const val GROUPS_KEY = "groups"
    const val STICKER_KEY = "sticker"
    const val NAME_KEY = "name"
    const val NAME_ALT_KEY = "name"
    const val EXTENSION_KEY = "extension"
    const val CATEGORY_KEY = "category"

    @JvmStatic
    fun buildStickerLabel(context: Context): SpannableStringBuilder {
        val string = context.getString(R.string.sticker)
        val drawable = VectorDrawableCompat.create(context.resources, getEmojiIconRes(), null)
        // Converts 12 density-independent units to pixels; for example, density 2.0 gives a 24 by
        // 24 pixel icon.
        val textSize = (12 * context.resources.displayMetrics.density).toInt()
        // If the vector drawable cannot be created, the label falls back to plain text without an
        // icon.
        return drawable?.let {
            // mutate() keeps the tint from spreading to other drawables that share the same
            // constant state.
            it.mutate().setColorFilter(
                ResourceUtils.getThemeColor(context, R.attr.textColorSecondary),
                PorterDuff.Mode.MULTIPLY
            )
            // The leading spaces give the image span a character to replace; only the first is
            // covered, so one space stays between icon and text.
            val sb = SpannableStringBuilder("  $string")
            it.setBounds(0, 0, textSize, textSize)
            sb.setSpan(
                ImageSpan(it, ImageSpan.ALIGN_BASELINE),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sb
        } ?: SpannableStringBuilder(string)
    }

    @DrawableRes
    @JvmStatic
    fun getEmojiIconRes() = R.drawable.ic_emoji

    @JvmStatic
    fun logStickersDisabled(context: Context) {
        logDebug("Stickers not enabled. Skipped loading mapping file.")
    }

    private fun reloadMappingIfEmpty(settings: AppStatusSettings, context: Context) {
        // getStickerCount blocks on the database, so this check must not run on the main thread.
        if (StickerRepository.getStickerCount() == 0) {
            logInfo("Sticker relation is empty, reload mapping")
            settings.stickerMappingVersion = -1
            logStickersDisabled(context)
        }
    }

}
