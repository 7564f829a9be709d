/*
 * Holds the bindable state of an image edit screen: text, edit mode, brush and text settings,
 * font, cropping flag, edit and redo flags, and a drag-handle icon. Each mutable property goes
 * through bindDelegate onto its private backing field. The derived visibility, action-button and
 * typeface getters name those properties in @Bindable, so data binding re-reads them when the
 * source changes. A view can be attached and is held only weakly.
 */
package de.zennolin.messenger.media_handling.multi_select.edit

import android.graphics.Typeface
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import java.lang.ref.WeakReference

class MultiSelectEditModel(
    private var _imageEditText: String = "",
    private var _editMode: EditMode = EditMode.NONE,
    private var _brushThickness: Float = 22f,
    private var _brushColor: Int = 0,
    private var _textColor: Int = 0,
    /** the drag handle is the arrow icon to expand or collapse the bottom sheet */
    private var _bottomSheetDragHandle: Int = R.drawable.ic_expand_up,
    private var _font: ImageEditFont = ImageEditFont.STYLE_1,
    private var _croppingEnabled: Boolean = true
) : BaseObservable() {

    @get:Bindable
    var croppingEnabled by bindDelegate(::_croppingEnabled)

    private var _hasEdits = false

    @get:Bindable
    var hasEdits by bindDelegate(::_hasEdits)

    private var _canRedo = false

    @get:Bindable
    var canRedo by bindDelegate(::_canRedo)

    // held weakly so the model does not keep the view alive
    private var viewReference: WeakReference<View>? = null

    var view: View?
        get() = viewReference?.get()
        set(value) {
            // Setting null drops the reference instead of wrapping null in a WeakReference.
            viewReference = if (value != null) WeakReference(value) else null
        }

    @get:Bindable
    var imageEditText by bindDelegate(::_imageEditText)

    @get:Bindable
    var editMode by bindDelegate(::_editMode)

    @get:Bindable
    var brushThickness by bindDelegate(::_brushThickness)

    @get:Bindable
    var brushColor by bindDelegate(::_brushColor)

    @get:Bindable
    var textColor by bindDelegate(::_textColor)

    /** the drag handle is the arrow icon to expand or collapse the bottom sheet */
    @get:Bindable
    @get:DrawableRes
    var bottomSheetDragHandle by bindDelegate(::_bottomSheetDragHandle)

    @get:Bindable
    var font by bindDelegate(::_font)

    @get:Bindable("editMode")
    val drawingVisibility
        get() = (editMode == EditMode.DRAWING).toVisibleOrInvisible()

    /**
     * True for every mode except NONE and CROP, so DRAWING or TEXT count as editing;
     * editVisibility, panelVisibility, croppingVisibility and actionButtonId all depend on it.
     */
    private val isEditing get() = editMode != EditMode.NONE && editMode != EditMode.CROP

    @get:Bindable("editMode")
    val editVisibility
        get() = isEditing.toVisibleVisibility()

    /**
     * The test is inverted: the flag is true in every mode except TEXT.
     */
    @get:Bindable("editMode")
    val textEditVisibility
        get() = (editMode != EditMode.TEXT).toVisibleVisibility()

    @get:Bindable("editMode")
    val panelVisibility
        get() = isEditing.toGoneVisibility()

    /**
     * With croppingEnabled true and editMode CROP, isEditing is false, so the flag stays true; any
     * other editing mode turns it false.
     */
    @get:Bindable("croppingEnabled", "editMode")
    val croppingVisibility
        get() = (croppingEnabled && !isEditing).toVisibleVisibility()


    /**
     * Editing modes get the confirm button id, and NONE or CROP get the paint mode id.
     */
    @get:Bindable("editMode")
    val actionButtonId
        get() = if (isEditing) R.id.confirm_button else R.id.paint_mode

    fun updateExpandIcon(isCollapsed: Boolean) {
        // Collapsed shows the up arrow and expanded shows the down arrow.
        bottomSheetDragHandle = if (isCollapsed) {
            R.drawable.ic_expand_up
        } else {
            R.drawable.ic_expand_down
        }
    }

    @get:Bindable("font")
    val typeface: Typeface
        get() = font.toTypeFace()

    fun typefaceOf(font: ImageEditFont): Typeface {
        return font.toTypeFace()
    }

    fun setFontFromTypeface(typeface: Typeface) {
        // Takes the first font whose typeface equals the given one; if none matches, the early
        // return leaves font unchanged.
        font = ImageEditFont.entries.firstOrNull { it.toTypeFace() == typeface } ?: return
    }
}
