/*
 * Shows a list of choice items in a bottom sheet and passes the chosen items to a listener once
 * the user confirms. A Builder collects title, texts, items, selection type and the listener, and
 * create hands that same Builder to the new sheet, so every setting must be made before build or
 * show. createContentBinding fills the list from the Builder and wires the confirm path, and
 * onViewCreated sets how the sheet expands and how drags are shared between the list and the
 * sheet. Applying a selection calls the listener and then closes the sheet.
 */
package de.zennolin.messenger.core.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.weldetia.zennolin.databinding.LayoutSelectionRecyclerViewBinding
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView.SelectionType
import kotlin.math.abs

class SCSelectionBottomSheet(
    title: CharSequence? = null,
    description: CharSequence? = null,
    positiveButtonText: CharSequence? = null,
) : SCBottomSheetDialogFragment<LayoutSelectionRecyclerViewBinding>(
    title,
    description,
    positiveButtonText
) {

    /**
     * Every setter changes this object in place and returns it, so calls can be chained, and later
     * calls overwrite earlier ones.
     */
    data class Builder(
        var title: CharSequence? = null,
        var description: CharSequence? = null,
        var positiveButtonText: CharSequence? = null,
        var onSelectedItemsAppliedListener: ((selectedItems: Collection<ChoiceItem>) -> Unit)? = null,
        var selectionType: SelectionRecyclerView.SelectionType = SelectionType.SINGLE,
        var choiceItems: MutableList<ChoiceItem>? = null,
        var skipCollapsed: Boolean = true
    ) {
        /**
         * Sets the text for the positive button
         */
        fun withPositiveButtonText(text: CharSequence?): Builder {
            this.positiveButtonText = text
            return this
        }

        fun withOnSelectedItemsAppliedListener(listener: ((selectedItems: Collection<ChoiceItem>) -> Unit)?): Builder {
            this.onSelectedItemsAppliedListener = listener
            return this
        }

        /**
         * Multiselect is active.
         *
         * Enable multiselect function with this
         */
        fun multiSelection(): Builder {
            this.selectionType = SelectionType.MULTI
            return this
        }

        /**
         * Only one item can be selected at a time (default).
         */
        fun singleSelection(): Builder {
            this.selectionType = SelectionType.SINGLE
            return this
        }

        fun withChoiceItems(items: Collection<ChoiceItem>): Builder {
            // The collection is copied into a new mutable list, so later changes to the caller's
            // collection do not reach the sheet.
            this.choiceItems = items.toMutableList()
            return this
        }

        fun addChoiceItem(item: ChoiceItem): Builder {
            this.choiceItems?.add(item)
            return this
        }

        fun withTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun withDescription(description: CharSequence?): Builder {
            this.description = description
            return this
        }

        fun withSkipCollapsed(skip: Boolean): Builder {
            skipCollapsed = skip
            return this
        }

        /**
         * Each call builds a new sheet that shares this Builder, so changing the Builder after
         * build also changes what that sheet reads when its views are created.
         */
        fun build(): SCSelectionBottomSheet = create(this)
        fun show(fm: FragmentManager) = build().show(fm)
    }

    /**
     * The listener is optional; the sheet is dismissed even when none is set.
     */
    private fun applySelection(items: Collection<ChoiceItem>) {
        builder.onSelectedItemsAppliedListener?.invoke(items)
        dismiss()
    }

    /**
     * Set through create; a sheet the system recreates has an empty builder (its items and listener
     * are not kept) and closes in onCreate.
     */
    private var builder: Builder = Builder()

    companion object {
        fun create(builder: Builder): SCSelectionBottomSheet {
            // The texts go to the constructor, but items, selection type, listener and
            // skipCollapsed are read later from the builder field, so it is assigned before the
            // sheet can be shown.
            return SCSelectionBottomSheet(builder.title, builder.description, builder.positiveButtonText).also {
                it.builder = builder
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With skipCollapsed the sheet opens fully expanded and is not left at its half-height
        // state.
        bottomSheetBehaviour.apply {
            setSkipCollapsed(builder.skipCollapsed)
            if (builder.skipCollapsed) {
                setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        // lastY and deltaY live outside the listener, so each touch event reads the values left by
        // the previous one.
        val scaledTouchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        var lastY = 0f
        var deltaY = 0f

        contentDataBinding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            var dragged = false

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            // Always returns false, so the list is never taken over here; the method only decides
            // whether the sheet's parent may take the gesture.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        // After a drag the flags are reset and the method returns at once, so the
                        // parent's intercept setting is not changed on release.
                        lastY = 0f
                        if (dragged) {
                            dragged = false
                            return false
                        }
                    }

                    MotionEvent.ACTION_DOWN -> {
                        lastY = e.y
                        dragged = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val y = e.y
                        deltaY = y - lastY
                        lastY = y

                        // A move whose step is zero or larger than the touch slop marks the
                        // gesture as a drag; smaller steps keep it a tap.
                        if (deltaY == 0f || abs(deltaY) > scaledTouchSlop) {
                            dragged = true
                        }
                    }
                }

                if (!dragged) {
                    return false
                }

                if (bottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED) {
                    // A positive deltaY means the finger moves down, so the list must be able to
                    // scroll up. For example, deltaY 12 with the list already at its top allows
                    // the parent to intercept, and the sheet follows the finger down; with rows
                    // still above, the list keeps the gesture.
                    if (deltaY >= 0f && rv.canScrollVertically(-1) || deltaY < 0f && rv.canScrollVertically(1)) {
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                return false
            }

        })
    }

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutSelectionRecyclerViewBinding {
        // Nothing is put into the list when the Builder has no items.
        return LayoutSelectionRecyclerViewBinding.inflate(inflater, null, false).apply {
            builder.choiceItems?.let { choiceItems ->
                with(recyclerView) {
                    setType(builder.selectionType)
                    setItems(choiceItems)

                    // With a positive button, that button applies the selection in both single and
                    // multi mode.
                    if (hasPositiveButtonText()) {
                        setPositiveButtonClickListener {
                            applySelection(getSelectedItems())
                        }
                    } else if (getType() == SelectionType.SINGLE) {
                        // In single selection mode the user can just tap a single item and then does not need to press confirm in order
                        // to get its choice applied. In multi selection mode the user has to press a dedicated button to confirm his
                        // choice.
                        setOnItemSelected {
                            applySelection(getSelectedItems())
                        }
                    }
                }
            }
        }
    }
}
