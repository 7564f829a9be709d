/*
 * Holds a list of OptionsMenuChild entries and shows them either as a bottom sheet built in code
 * or as a popup menu attached to a view. show chooses between the two. The bottom sheet stacks a
 * drag handle, an optional title and one view per child in a ConstraintLayout, each view placed
 * below the previous one, inside a scrolling dialog. Subclasses fill children in their init
 * blocks. dismiss closes the stored dialog and runs the registered dismiss listeners.
 */
package de.weldetia.zennolin.customs.bottom_sheet

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.textview.MaterialTextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.bottom_sheet.child.CategoryChild
import de.weldetia.zennolin.customs.bottom_sheet.child.OptionsMenuChild
import de.weldetia.zennolin.extensions.createPopupMenu
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveResourceId
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.core.ui.row.SCRowIcon
import kotlin.math.roundToInt

abstract class BaseOptionsMenu {
    /**
     * Holds the last bottom sheet shown. It stays null until showBottomSheet runs; popup menus are
     * not stored here.
     */
    private var dialog: BottomSheetDialog? = null


    /**
     * Defaults to the unset marker. When set, it takes precedence over title.
     */
    @get:StringRes
    private val titleRes: Int
    var title: String? = null
    /**
     * Subclasses append entries here before show is called. List order is display order in both
     * presentations.
     */
    protected val children by lazy { createChildList() }
    private val showAlwaysAsBottomSheet: Boolean

    /**
     * A set, so registering the same lambda instance twice keeps only one copy.
     */
    private val dismissListeners = mutableSetOf<() -> Unit>()

    private fun createChildList(): MutableList<OptionsMenuChild> = mutableListOf()

    protected fun isShowAlwaysAsBottomSheet(): Boolean =
        showAlwaysAsBottomSheet

    @JvmOverloads
    constructor(@StringRes titleRes: Int = unsetInt(), showAlwaysAsBottomSheet: Boolean = false) {
        this.titleRes = titleRes
        this.showAlwaysAsBottomSheet = showAlwaysAsBottomSheet
    }

    private fun showBottomSheet(context: Context) {
        val constraintLayout = ConstraintLayout(context, null, ThemeUtils.baseStyle)
        constraintLayout.id = View.generateViewId()
        val bottomSheetDragHandleViewLayoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.WRAP_CONTENT
        )
        bottomSheetDragHandleViewLayoutParams.startToStart = constraintLayout.id
        bottomSheetDragHandleViewLayoutParams.endToEnd = constraintLayout.id
        bottomSheetDragHandleViewLayoutParams.topToTop = constraintLayout.id

        val bottomSheetDragHandleView = BottomSheetDragHandleView(context)
        bottomSheetDragHandleView.id = View.generateViewId()
        constraintLayout.addView(bottomSheetDragHandleView, bottomSheetDragHandleViewLayoutParams)

        // Holds the id of the view most recently added, so that each new view is constrained below
        // it. For example, with a title and two rows: handle, then title, then row 1, then row 2.
        var topToBottom = bottomSheetDragHandleView.id

        // A title row is added if either titleRes is set or title is non-blank; titleRes wins when
        // both are present.
        if (titleRes.isNotUnsetOrZero() || !title.isNullOrBlank()) {
            val titleLayoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT
            )
            titleLayoutParams.startToStart = constraintLayout.id
            titleLayoutParams.endToEnd = constraintLayout.id
            titleLayoutParams.topToBottom = topToBottom
            titleLayoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.m_spacing)

            val titleTextView = MaterialTextView(context, null)
            titleTextView.id = View.generateViewId()
            titleTextView.setPadding(0, 0, 0, context.resources.getDimension(R.dimen.xs_spacing).roundToInt())
            titleTextView.setSingleLine()
            titleTextView.maxLines = 1
            titleTextView.ellipsize = TextUtils.TruncateAt.END
            titleTextView.setTextAppearance(
                titleTextView.context.resolveResourceId(
                    R.attr.textAppearanceTitleMedium
                )
            )
            if (titleRes.isNotUnsetOrZero())
                titleTextView.setText(titleRes)
            else
                titleTextView.text = title
            constraintLayout.addView(titleTextView, titleLayoutParams)

            topToBottom = titleTextView.id
        }

        for (child in children) {
            val childLayoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT
            )
            childLayoutParams.startToStart = constraintLayout.id
            childLayoutParams.endToEnd = constraintLayout.id
            childLayoutParams.topToBottom = topToBottom

            if (child is CategoryChild) {
                val categoryTextView = MaterialTextView(context)
                // An itemId of -1 means the entry has no id, and a fresh view id is generated.
                // Otherwise the item id becomes the view id, as with R.id.row_new_channel.
                categoryTextView.id = child.itemId.takeIf { !it.isMinusOne() }?.toInt() ?: View.generateViewId()
                categoryTextView.setText(child.title)
                categoryTextView.setTextAppearance(
                    context.resolveResourceId(
                        R.attr.textAppearanceBodyLarge
                    )
                )
                val margin = context.resources.getDimensionPixelSize(R.dimen.m_spacing)
                childLayoutParams.setMargins(margin, margin, 0, 0)
                constraintLayout.addView(categoryTextView, childLayoutParams)

                topToBottom = categoryTextView.id
            } else {
                val bottomSheetItemRowView = SCRowIcon(context)
                bottomSheetItemRowView.id = child.itemId.takeIf { !it.isMinusOne() }?.toInt() ?: View.generateViewId()
                bottomSheetItemRowView.setTitle(child.title)
                bottomSheetItemRowView.setLeadingIcon(child.iconRes)
                // An unset icon color falls back to the theme's textColorPrimary.
                val colorState = ColorStateList.valueOf(
                    child.iconColor.takeIf { !it.isUnsetInt() }
                        ?: resolveColor(context, R.attr.textColorPrimary))
                bottomSheetItemRowView.setLeadingIconTint(colorState)
                bottomSheetItemRowView.isClickable = true
                bottomSheetItemRowView.isFocusable = true
                // A tap runs the child's handler and then dismiss, which also notifies the dismiss
                // listeners.
                bottomSheetItemRowView.setOnClickListener {
                    child.onClick(it)
                    dismiss()
                }

                constraintLayout.addView(bottomSheetItemRowView, childLayoutParams)

                topToBottom = bottomSheetItemRowView.id
            }
        }

        val contentLayoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        val dialog = BottomSheetDialog(context, ThemeUtils.baseStyle)
        // The NestedScrollView lets long option lists scroll inside the sheet.
        val parent = NestedScrollView(context, null, ThemeUtils.baseStyle)
        parent.addView(constraintLayout)
        dialog.setContentView(parent, contentLayoutParams)
        dialog.show()
        // The dialog is stored so that dismiss can close it later.
        this.dialog = dialog
    }

    /**
     * Menu item ids are the child indices, so the click handler maps an item back with
     * children[itemId]; the second child, for example, gets id 1. Clicks on this path call only
     * the child's onClick, not dismiss.
     */
    private fun showPopupMenu(context: Context, popupMenuAnchor: View? = null) {
        if (popupMenuAnchor == null) {
            showBottomSheet(context)
            return
        }
        val popupMenu = popupMenuAnchor.createPopupMenu()
        val menu = popupMenu.menu
        for (index in children.indices) {
            menu.add(0, index, index, children[index].title)
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            children[menuItem.itemId].onClick(popupMenuAnchor)
            true
        }
        popupMenu.show()
    }

    fun addDismissListener(listener: () -> Unit) {
        dismissListeners.add(listener)
    }

    fun removeDismissListener(listener: () -> Unit) {
        dismissListeners.remove(listener)
    }

    /**
     * The dismiss listeners run even when no dialog was ever shown, because dialog is null-checked
     * on its own.
     */
    protected fun dismiss() {
        dialog?.dismiss()
        dismissListeners.forEach { it() }
    }

    /**
     * Gives subclasses read and write access to the stored dialog.
     */
    protected var dialogProperty: BottomSheetDialog?
        get() = dialog
        set(value) { dialog = value }

    /**
     * A null context only logs a warning. Otherwise a bottom sheet is used when the subclass
     * forces it, when the caller asks for it, or when there is no anchor; only the remaining case
     * shows a popup.
     */
    @JvmOverloads
    fun show(context: Context?, asBottomSheet: Boolean, anchor: View? = null) {
        if (context == null) {
            logWarning("Context is null, cannot show BottomSheet or PopupMenu")
            return
        }
        if (showAlwaysAsBottomSheet || asBottomSheet || anchor == null) {
            showBottomSheet(context)
        } else {
            showPopupMenu(context, anchor)
        }
    }
}
