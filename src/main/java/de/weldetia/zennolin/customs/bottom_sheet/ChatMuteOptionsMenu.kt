package de.weldetia.zennolin.customs.bottom_sheet

import android.text.format.DateUtils
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.child.TextChild
import de.weldetia.zennolin.extensions.toSeconds

/**
 * Eine Instanz von [BaseOptionsMenu], welche f체r den Stummschaltungs-Dialog genutzt werden kann.
 * @param textAndIconColor Text und Icon Farbe
 * @param actionListener Handler f체r Klick Interaktionen
 */
class ChatMuteOptionsMenu(@ColorInt textAndIconColor: Int, private val actionListener: ActionListener) :
    BaseOptionsMenu(R.string.bn_mute_off) {

    private enum class MuteDuration(@StringRes val titleRes: Int, val duration: Int, val shouldShow: Boolean = true) {
        /**
         * The multiplication by 8 is applied after the conversion to Int, so the hour value is
         * converted before it is scaled up.
         */
        HOUR_8(R.string.mute_8h, DateUtils.HOUR_IN_MILLIS.toSeconds().toInt() * 8),
        WEEK(R.string.mute_1w, DateUtils.WEEK_IN_MILLIS.toSeconds().toInt()),
        /**
         * Int.MAX_VALUE stands for an unlimited mute and is passed to the listener unchanged.
         */
        FOREVER(R.string.mute_forever, Int.MAX_VALUE)
    }

    /**
     * Handler f체r Klick Interaktionen dieser Instanz
     */
    interface ActionListener {
        fun onDurationSelected(duration: Int)
    }

    init {
        // Menu rows follow the enum declaration order. Entries whose shouldShow is false get no
        // row.
        MuteDuration.values().forEach { mute ->
            if (mute.shouldShow) {
                children.add(TextChild().setTitle(mute.titleRes)
                    .setTextColor(textAndIconColor)
                    .setOnClickListener { actionListener.onDurationSelected(mute.duration) })
            }
        }
    }
}
