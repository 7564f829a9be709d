package de.weldetia.zennolin.customs.bottom_sheet

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.child.ImageChild

/**
 * Eine Instanz von [BaseOptionsMenu], welche insbesondere f체r BottomSheetDialogs verwendet wird,
 * f체r das Anpassen des Profilbildes
 * @param actionListener Handler f체r Klick Interaktionen
 * @param textAndIconColor Text und Icon Farbe dieser Instanz
 */
class SetProfileImageBottomSheet(
    actionListener: ActionListener,
    @ColorInt textAndIconColor: Int,
    showReset: Boolean = true,
    @StringRes
    title: Int = R.string.title_set_profile_image
) : BaseOptionsMenu(title) {

    /**
     * Handler f체r Klick Interaktionen
     */
    interface ActionListener {
        fun onUploadSelected()
        fun onCameraSelected()
        fun onResetSelected()
    }

    init {
        children.add(ImageChild().setTitle(R.string.nav_item_upload)
            .setIconRes(R.drawable.ic_upload)
            .setColor(textAndIconColor)
            .setOnClickListener {
                actionListener.onCameraSelected()
                // The listener runs before the sheet is dismissed, on every option.
                dismiss()
            })
        children.add(ImageChild().setTitle(R.string.bnCamera)
            .setIconRes(R.drawable.ic_camera)
            .setColor(textAndIconColor)
            .setOnClickListener {
                actionListener.onUploadSelected()
                dismiss()
            })

        // The reset row is added only when showReset is true. With showReset false, the sheet has
        // just two rows.
        if (showReset) {
            children.add(ImageChild().setTitle(R.string.reset)
                .setIconRes(R.drawable.ic_reset)
                .setColor(textAndIconColor)
                .setOnClickListener {
                    actionListener.onResetSelected()
                    dismiss()
                })
        }
    }
}
