/*
 * Builds the attachment menu of a chat, always shown as a bottom sheet because true is passed as
 * showAlwaysAsBottomSheet. Options are added in a fixed order, and flags of MenuViewModel decide
 * which ones appear. Each option takes its title and icon from AttachOption, its click handler
 * from MenuActionHandler, and textAndIconColor for both text and icon.
 */
package de.weldetia.zennolin.customs.bottom_sheet

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.MenuActionHandler
import de.weldetia.zennolin.chat.MenuViewModel
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild

class ChatAttachOptionsMenu(
    model: MenuViewModel,
    handler: MenuActionHandler,
    @ColorInt private val textAndIconColor: Int
) : BaseOptionsMenu(
    R.string.attach_files, true
) {

    init {
        // Camera and voice message are always added. The other options depend on the model flags.
        addOption(AttachOption.CAMERA, handler.cameraClickListener)
        if (model.isDefaultCloudEnabled) {
            addOption(AttachOption.LIBRARY, handler.fileClickListener)
        }

        if (model.isShowPersonalCloud) {
            addOption(AttachOption.FILE_STORAGE, handler.openClickListener)
        }

        // Sticker and tactics share one flag, so they appear or vanish together.
        if (model.isStickersAvailable) {
            addOption(AttachOption.STICKER, handler.emojiClickListener)
            addOption(AttachOption.TACTICS, handler.tacticsClickListener)
        }

        addOption(AttachOption.VOICE_MESSAGE, handler.audioClickListener)

        if (model.isShowLocation) {
            addOption(AttachOption.LOCATION, handler.componentClickListener)
        }
    }

    /**
     * The child gets no item id, so the bottom sheet generates a view id for its row.
     */
    private fun addOption(option: AttachOption, listener: View.OnClickListener) {
        children.add(
            ImageChild()
                .setTitle(option.titleRes)
                .setIconRes(option.iconRes)
                .setIconColor(textAndIconColor)
                .setOnClickListener(listener)
                .setTextColor(textAndIconColor)
        )
    }

    /**
     * Pairs each option's title string with its icon drawable.
     */
    private enum class AttachOption(@param:StringRes val titleRes: Int, val iconRes: Int) {
        CAMERA(R.string.bnCamera, R.drawable.ic_camera),
        LIBRARY(R.string.nav_item_select_mediathek, R.drawable.ic_file),
        FILE_STORAGE(R.string.file_storage, R.drawable.ic_cloud),
        STICKER(R.string.thw_emojis, R.drawable.ic_emoji),
        TACTICS(R.string.tactics, R.drawable.ic_rectangle),
        VOICE_MESSAGE(R.string.voice_message, R.drawable.ic_voice_message),
        LOCATION(R.string.nav_item_use_location, R.drawable.ic_location_pin);

    }
}
