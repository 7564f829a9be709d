/*
 * Abstract ConstraintLayout row with a title, an optional description and a divider, whose height
 * and line limits follow a LineMode. Subclasses inflate their layout and expose the three views;
 * init calls inflateLayout first, so the views exist before the line mode is read and
 * applyAttributes runs. Changing the description or title calls refreshLineMode or
 * refreshDynamicLines, which choose a mode at once or in a posted callback after the text is laid
 * out. Assigning lineMode then runs applyLineMode to set maxLines and height. Enabled,
 * content-enabled and error states are mirrored onto the title and description views.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * Abstract base class for material3 list item
 *
 * Provides a Title, a Description and a divider
 */
@BindingMethods(
    value = [
        BindingMethod(type = SCRow::class, attribute = "enabled", method = "setEnabled"),
        BindingMethod(
            type = SCRow::class,
            attribute = "onTrailingButtonClicked",
            method = "setOnTrailingButtonClickListener"
        ),
        BindingMethod(type = SCRow::class, attribute = "text", method = "setTitle"),
        BindingMethod(
            type = SCRow::class,
            attribute = "description",
            method = "setDescription"
        ),
        BindingMethod(type = SCRow::class, attribute = "hasDivider", method = "setHasDivider"),
        BindingMethod(
            type = SCRowIcon::class,
            attribute = "contentEnabled",
            method = "setContentEnabled"
        )
    ]
)
abstract class SCRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Called from init before anything else; the views it creates must be usable right away,
     * because the lineMode setter reaches them through applyLineMode.
     */
    abstract fun inflateLayout(inflater: LayoutInflater)
    /**
     * Called only when an AttributeSet is given, after the line mode has been read from the SCRow
     * styleable.
     */
    abstract fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int)
    abstract val descriptionView: TextView
    abstract val titleView: TextView
    abstract val dividerView: View


    /**
     * Defines the line modes for the view
     *
     * @param rowHeight              Defines the total height of the view
     * @param maxDescriptionLineCount Defines the max. lines for the description view
     * @param centerVisualComponents Defines, if the views should be centered vertically
     */
    enum class LineMode
        (
        @param:DimenRes val rowHeight: Int,
        val maxDescriptionLineCount: Int,
        val centerVisualComponents: Boolean
    ) {
        // Without a description, applyLineMode lets the title use maxDescriptionLineCount plus one
        // lines, e.g. THREE_LINES gives a three-line title. DYNAMIC carries zeroInt() instead of a
        // dimension resource, and the isNotUnsetOrZero checks guard every use of rowHeight.
        SINGLE_LINE(de.weldetia.konapp.R.dimen.row_m3_one_line_height, 0, true),
        TWO_LINES(de.weldetia.konapp.R.dimen.row_m3_two_line_height, 1, true),
        THREE_LINES(de.weldetia.konapp.R.dimen.row_m3_three_line_height, 2, false),
        DYNAMIC(zeroInt(), 2, false);

        companion object {

            /**
             * Built once from values() and keyed by ordinal, so fromOrdinal is a plain lookup.
             */
            private val map: MutableMap<Int, LineMode> = HashMap()

            init {
                for (mode in LineMode.values()) {
                    map[mode.ordinal] = mode
                }
            }

            /**
             * An ordinal outside 0..3 falls back to SINGLE_LINE, e.g. 3 gives DYNAMIC and 7 gives
             * SINGLE_LINE.
             */
            fun fromOrdinal(ordinal: Int): LineMode {
                return map[ordinal] ?: SINGLE_LINE
            }

            fun getMap(): Map<Int, LineMode> {
                return map
            }
        }
    }

    val isError: Boolean
        get() = error

    var lineMode: LineMode = LineMode.SINGLE_LINE
        set(lineMode) {
            // Equal modes return early, so applyLineMode runs only on a real change; a styled
            // SINGLE_LINE therefore applies nothing during init.
            if (lineMode == this.lineMode) return
            field = lineMode
            applyLineMode()
        }

    fun setError(value: Boolean) {
        // Only the title is recolored, to the theme's error color or its primary text color; the
        // description keeps its color.
        error = value
        titleView.setTextColor(
            resolveColor(
                context,
                if (value) de.weldetia.konapp.R.attr.errorColor else de.weldetia.konapp.R.attr.textColorPrimary
            )
        )
    }

    private var error = false

    fun setDescription(@StringRes stringRes: Int) {
        // An id failing isNotUnsetOrZero clears the description to null; otherwise the string is
        // loaded from the context.
        description =
            if (!stringRes.isNotUnsetOrZero()) null else context.getString(stringRes)
    }

    fun setTitle(@StringRes stringRes: Int) {
        title = if (!stringRes.isNotUnsetOrZero()) null else context.getString(stringRes)
    }

    var hasDivider = false
        set(hasDivider) {
            // No equality check here: every assignment updates the divider's visibility.
            field = hasDivider
            dividerView.visibility = hasDivider.toVisibleVisibility()
        }

    /**
     * Returns the currently set description
     *
     */
    var description: CharSequence?
        get() = descriptionView.text
        set(description) {
            // Equal text returns early; otherwise the description view is shown only for non-blank
            // text, and refreshLineMode re-derives the mode, e.g. a SINGLE_LINE row receiving a
            // description becomes TWO_LINES.
            if (description == this.description) return
            descriptionView.text = description
            descriptionView.visibility = hasDescription.toVisibleVisibility()
            refreshLineMode()
        }

    /**
     * @return returns true, if a description was explicitly given to the view
     */
    val hasDescription: Boolean
        get() = !description.isNullOrBlank()

    /**
     * Returns the currently set title
     *
     */
    var title: CharSequence?
        get() = titleView.text
        set(title) {
            // Only refreshDynamicLines follows, and it acts only for a DYNAMIC row without a
            // description.
            if (title == this.title) return
            titleView.text = title
            refreshDynamicLines()
        }


    /**
     * True, if the content of this row is enabled
     *
     */
    protected var _contentEnabled = false


    /**
     * Creates and initializes a SCRow Preference
     *
     * @param context The context which is given by the system
     * @param attrs   The attribute set, which may provide more information
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflateLayout(inflater)
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.SCRow, defStyle, 0)
            // Index 0 of the SCRow styleable holds the mode ordinal; when the attribute is absent,
            // unsetInt() goes to fromOrdinal, which maps any unknown value to SINGLE_LINE.
            lineMode = LineMode.fromOrdinal(
                typedArray.getInt(
                    0,
                    unsetInt()
                )
            )
            typedArray.recycle()
            applyAttributes(attrs, defStyle)
        }
        if (attrs == null) {
            // Without attributes the description setter runs with null, hiding the description and
            // refreshing the line mode.
            setDescription(zeroInt())
        }
        // Set last, so a later setContentEnabled(true) returns early without touching the views.
        _contentEnabled = true
    }

    /**
     * A row without a description always ends in SINGLE_LINE, even if it was DYNAMIC. With a
     * description, the title is limited to one line after layout; SINGLE_LINE becomes TWO_LINES,
     * DYNAMIC defers to updateDescriptionLines once the description is laid out, and TWO_LINES or
     * THREE_LINES are kept.
     */
    open fun refreshLineMode() {
        var mode = LineMode.SINGLE_LINE
        if (hasDescription) {
            titleView.post { limitTitleToOneLine(this) }
            when (lineMode) {
                LineMode.SINGLE_LINE -> mode = LineMode.TWO_LINES
                LineMode.DYNAMIC -> {
                    descriptionView.post { updateDescriptionLines(this) }
                    return
                }
                else -> return
            }
        }
        lineMode = mode
    }

    /**
     * With a description, it is shown only if the mode allows at least one description line, and
     * the title gets one line; without one, the title gets maxDescriptionLineCount + 1 lines, e.g.
     * TWO_LINES allows a two-line title.
     */
    open fun applyLineMode() {
        val maxLines = lineMode.maxDescriptionLineCount
        if (hasDescription) {
            descriptionView.visibility = (maxLines > 0).toVisibleVisibility()
            descriptionView.maxLines = maxLines
            titleView.maxLines = 1
        } else {
            titleView.maxLines = maxLines + 1
        }
        if (lineMode.rowHeight.isNotUnsetOrZero()) {
            // layoutParams can be null before the view is added to a parent; onAttachedToWindow
            // applies the height in that case.
            if (layoutParams != null) {
                val updatedParams = layoutParams
                updatedParams.height = context.resources.getDimensionPixelSize(lineMode.rowHeight)
                layoutParams = updatedParams
            }
        }
    }

    /**
     * Only a DYNAMIC row without a description measures its title lines, and only after layout via
     * post.
     */
    open fun refreshDynamicLines() {
        if (hasDescription) return
        if (lineMode == LineMode.DYNAMIC) {
            titleView.post { updateTitleLines(this) }
        }
    }

    private fun limitTitleToOneLine(row: SCRow) {
        row.titleView.maxLines = 1
    }

    /**
     * Allows two description lines, then reads lineCount: 1 gives TWO_LINES, more gives
     * THREE_LINES, and 0 leaves the mode unchanged. Once reassigned, the row is no longer DYNAMIC,
     * so later text changes are not measured again.
     */
    private fun updateDescriptionLines(row: SCRow) {
        row.descriptionView.maxLines = 2
        val lines = row.descriptionView.lineCount
        if (lines == 1) row.lineMode = LineMode.TWO_LINES
        else if (lines > 1) row.lineMode = LineMode.THREE_LINES
    }

    /**
     * Allows three title lines, then reads lineCount: 1 maps to SINGLE_LINE, 2 to TWO_LINES, and
     * any other count, 0 included, to THREE_LINES.
     */
    private fun updateTitleLines(row: SCRow) {
        row.titleView.maxLines = 3
        val lines = row.titleView.lineCount
        when (lines) {
            1 -> row.lineMode = LineMode.SINGLE_LINE
            2 -> row.lineMode = LineMode.TWO_LINES
            else -> row.lineMode = LineMode.THREE_LINES
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent has supplied layoutParams by now, so the mode's height, when rowHeight passes
        // the check, and a match-parent width are applied here.
        val updatedParams = layoutParams
        if (lineMode.rowHeight.isNotUnsetOrZero()) {
            updatedParams.height = context.resources.getDimensionPixelSize(lineMode.rowHeight)
        }
        updatedParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = updatedParams
    }

    /**
     * Defines this views enabled status
     *
     * @param contentEnabled the enabled status
     */
    open fun setContentEnabled(contentEnabled: Boolean) {
        // Same value returns early; otherwise title and description follow the flag while the
        // row's own enabled state is untouched.
        if (contentEnabled == this._contentEnabled) return
        this._contentEnabled = contentEnabled
        titleView.isEnabled = contentEnabled
        descriptionView.isEnabled = contentEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        // Compared with the row's own enabled state; a change goes to super and to title and
        // description, independently of _contentEnabled.
        if (enabled == super.isEnabled()) return
        super.setEnabled(enabled)
        titleView.isEnabled = enabled
        descriptionView.isEnabled = enabled
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selection changes re-run the line-mode choice, e.g. a SINGLE_LINE row with a description
        // becomes TWO_LINES.
        refreshLineMode()
    }

    fun setTextAppearance(resID: Int) {
        // Only the title takes the appearance; the description keeps its style.
        titleView.setTextAppearance(resID)
    }
}
