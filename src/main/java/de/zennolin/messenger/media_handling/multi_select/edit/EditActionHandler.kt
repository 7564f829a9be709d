/*
 * Routes clicks from the image-edit toolbar into the shared MultiSelectEditModel. Mode buttons set
 * the edit mode. Size and font buttons each act as a single-choice group: the tapped button is
 * checked, the previous one is unchecked, and the matching value is written to the model. The
 * apply button only invokes the onApplyChanges callback. Callers attach the exposed listeners to
 * their views.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

import android.view.View
import com.google.android.material.button.MaterialButton
import de.weldetia.konapp.R

class EditActionHandler(
    val model: MultiSelectEditModel,
    val onApplyChanges: () -> Unit,
) {
    /**
     * Remembers the checked button of each group so the next tap can uncheck it.
     */
    var sizeButton: MaterialButton? = null
    var fontButton: MaterialButton? = null

    val modeClickListener = View.OnClickListener { selectMode(it) }
    val sizeClickListener = View.OnClickListener { applySize(it) }
    val applyClickListener = View.OnClickListener { applyChanges() }
    val fontClickListener = View.OnClickListener { selectFont(it) }

    private fun applySize(view: View) {
        val button = view as? MaterialButton ?: return
        button.isChecked = true
        // Comparing ids means a repeated tap on the current button leaves it checked.
        if (sizeButton?.id != button.id) {
            sizeButton?.isChecked = false
        }
        sizeButton = button

        // The button is checked and stored before this lookup, so an unmapped id keeps the old
        // thickness; thin maps to 22/3, about 7.33.
        val size = when (button.id) {
            R.id.thin_button -> 22f / 3f
            R.id.medium_button -> 22f
            R.id.thick_button -> 55f
            else -> return
        }
        model.brushThickness = size
    }

    private fun selectMode(view: View) {
        // Other ids do nothing; STICKER, FILTER and NONE have no button here.
        when (view.id) {
            R.id.text_mode -> applyEditMode(EditMode.TEXT)
            R.id.crop_mode -> applyEditMode(EditMode.CROP)
            R.id.paint_mode -> applyEditMode(EditMode.DRAWING)
            R.id.emoji_mode -> applyEditMode(EditMode.EMOJI)
        }
    }

    private fun applyEditMode(newMode: EditMode) {
        model.editMode = newMode
    }

    private fun applyChanges() {
        onApplyChanges()
    }

    fun selectFont(view: View) {
        val button = view as? MaterialButton ?: return
        button.isChecked = true
        if (fontButton?.id != button.id) {
            fontButton?.isChecked = false
        }
        fontButton = button

        // As in applySize, an unknown id returns after checking the button and leaves model.font
        // unchanged.
        val font = when (button.id) {
            R.id.font_style_1 -> ImageEditFont.STYLE_1
            R.id.font_style_2 -> ImageEditFont.STYLE_2
            R.id.font_style_3 -> ImageEditFont.STYLE_3
            R.id.font_style_4 -> ImageEditFont.STYLE_4
            R.id.font_style_5 -> ImageEditFont.STYLE_5
            R.id.font_style_6 -> ImageEditFont.STYLE_6
            else -> return
        }
        model.font = font
    }
}
