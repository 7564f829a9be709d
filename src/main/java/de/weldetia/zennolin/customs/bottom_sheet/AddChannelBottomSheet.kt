/*
 * Defines a titled options sheet with two rows, new channel and join channel. Each row forwards to
 * the given ActionListener and then closes the sheet.
 */
package de.weldetia.zennolin.customs.bottom_sheet

import androidx.annotation.ColorInt
import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild

class AddChannelBottomSheet(
    actionListener: ActionListener,
    @ColorInt textAndIconColor: Int
) : BaseOptionsMenu(R.string.title_add_channel) {
    /**
     * Callbacks the owner implements; each row calls exactly one of them.
     */
    interface ActionListener {
        fun onNewChannel()
        fun onJoinChannel()
    }

    init {
        // The row ids are passed as item ids, so BaseOptionsMenu uses them as the ids of the
        // bottom sheet row views.
        children.add(
            ImageChild()
                .withItemId(R.id.row_new_channel)
                .setTitle(R.string.bn_new_channel)
                .setIconRes(R.drawable.ic_hash)
                .setColor(textAndIconColor)
                .setOnClickListener {
                    // The listener runs before dismiss, so it fires while the sheet is still open.
                    actionListener.onNewChannel()
                    dismiss()
                }
        )
        children.add(
            ImageChild()
                .withItemId(R.id.row_join_channel)
                .setTitle(R.string.bn_join_channel)
                .setIconRes(R.drawable.ic_login)
                .setColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onJoinChannel()
                    dismiss()
                }
        )
    }
}
