package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.HorizontalScrollView

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.ScChipSearchBinding
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.picker.model.ChipItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.core.collections.OrderAwareMap

/**
 * A [HorizontalScrollView] which contains a [ChipGroup] for displaying selected entries and an
 * [EditText] for searching them.
 */
@BindingMethods(
    BindingMethod(
        attribute = "searchText",
        method = "setSearchText",
        type = SCChipSearch::class
    ),
    BindingMethod(
        attribute = "searchTextAttrChanged",
        method = "setSearchTextChangeListener",
        type = SCChipSearch::class
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        attribute = "searchText",
        type = SCChipSearch::class,
        method = "getSearchText"
    )
)
class SCChipSearch @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attributeSet, defStyleAttr) {

    companion object {
        private const val ANIMATION_DURATION = 100L
    }

    private val binding = ScChipSearchBinding.inflate(LayoutInflater.from(context), this, true)
    private val chipGroup get() = binding.chipGroup
    private val searchInput get() = binding.etSearch
    private var chips = OrderAwareMap<Long, Chip>()
    private val searchListeners = mutableSetOf<(id: Long) -> Unit>()
    private var chipClosedListener: ((id: Long) -> Unit)? = null

    /**
     * The current text of the search input
     */
    var searchText: Editable
        get() = searchInput.text
        set(value) {
            // Skips setText when the content already matches, so a two-way binding that writes
            // back the value it just read does not reset the cursor or fire the text watchers
            // again.
            if (!searchInput.text.contentEquals(value)) {
                searchInput.setText(value)
            }
        }

    private var selectingEnabled: Boolean = false

    /** The minimum number of chips to select. */
    var minSelection = 0

    /** The maximum number of chips to select. */
    var maxSelection = 0

    init {
        setFadingEdgeLength(resources.getDimensionPixelSize(R.dimen.xxxs_spacing))
        isHorizontalFadingEdgeEnabled = true
        isVerticalFadingEdgeEnabled = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        isFillViewport = true
        searchInput.setOnKeyListener { view, keyCode, event ->
            if (event == null || !selectingEnabled) return@setOnKeyListener false

            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        // Delete only removes a chip when the input is already empty, so backspace
                        // first erases typed text and then removes the chip before the cursor, the
                        // last inserted key of the ordered map.
                        if (searchText.isEmpty() && chips.isNotEmpty()) {
                            val chipId = chips.lastKey()
                            removeChip(chipId)
                            // Selection listeners are notified after the chip is gone, so a
                            // listener that reads the chip state already sees it removed.
                            clearSearchText()
                            searchListeners.forEach { it(chipId) }
                            return@setOnKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_ENTER -> {
                        if (searchText.isNotEmpty()) {
                            // With text present, Enter is consumed and a newline is appended to
                            // the text instead of being passed on; with empty text it only hides
                            // the keyboard.
                            searchText.append('\n')
                        } else {
                            hideKeyboard()
                        }
                        return@setOnKeyListener true
                    }
                }
            }
            // Returning false for other keys and for key-up events lets the EditText handle normal
            // typing.
            return@setOnKeyListener false
        }
        // Set after the key listener so that selection defaults apply to every instance;
        // selectingEnabled starts false and is only switched on at the end of init.
        minSelection = 1
        maxSelection = unsetInt()
        selectingEnabled = true
    }

    /**
     * Toggles the visibility of the search input
     *
     * @param doShow if the input should be visible
     */
    fun setSearchInputVisible(doShow: Boolean) {
        // Posted so the visibility change and the scroll to the right end run after the pending
        // layout pass, keeping the input in view.
        searchInput.post {
            searchInput.visibility = doShow.toVisibleVisibility()
            fullScroll(View.FOCUS_RIGHT)
        }
    }

    /**
     * Returns `true`, if search input has the focus
     */
    fun hasSearchFocus(): Boolean = searchInput.hasFocus()

    /**
     * Requests this search' editText to get the focus.
     */
    fun requestSearchFocus() {
        searchInput.requestFocus()
    }

    /**
     * Removes the focus from the search input
     */
    fun clearSearchFocus() = searchInput.clearFocus()

    /**
     * Adds a callback-function, which is invoked when the last chip was removed by pressing
     * delete within the empty search input.
     *
     * @param listener callback-function with one [Long] parameter which represents the
     * id of the removed chip
     */
    fun addSelectionListener(listener: ((id: Long) -> Unit)) {
        searchListeners.add(listener)
    }

    /**
     * Sets a [callback] which will be invoked when a [Chip] has been closed by the user by clicking
     * on the close-icon.
     *
     * Note: the chip itself is only removed if [isSelectingEnabled] is `true`
     */
    fun setOnChipClosedClickedListener(callback: ((id: Long) -> Unit)?) {
        chipClosedListener = callback
    }

    /**
     * Adds a [ChipItem] as a new animated chip view with the given [id].
     */
    fun addItem(id: Long, item: ChipItem) {
        addChip(id, item, withAnimation = true)
        updateChipGroupVisibility()
    }

    /**
     * Add multiple chip's at once
     *
     * @param models the collection of [SelectionUIModel] to add as chip
     */
    fun addItems(models: Collection<SelectionUIModel>) {
        models.forEach { addChip(it.id, it, false) }
        updateChipGroupVisibility()
    }

    /**
     * Shows exactly the given models as chips: chips of other ids are removed, missing ones added
     *
     * @param models the collection of [SelectionUIModel] to show as chips
     */
    fun setChips(models: Collection<SelectionUIModel>) {
        val ids = models.map { it.id }.toSet()
        chips.keys.filter { it !in ids }.forEach { removeChip(it) }
        models.filter { it.id !in chips }.forEach { addChip(it.id, it, false) }
        updateChipGroupVisibility()
    }

    /**
     * Makes it possible to insert or remove chip's (selection)
     *
     * @param doEnable set `true` if it should be possible to select/delete chips
     */
    fun setSelectingEnabled(doEnable: Boolean) {
        selectingEnabled = doEnable
    }

    /**
     * Returns `true` if [Chip]s get be added or removed by this input
     */
    fun isSelectingEnabled(): Boolean = selectingEnabled

    /**
     * Add a [TextWatcher] to this inputs text-events
     */
    fun addSearchTextWatcher(textWatcher: TextWatcher) {
        searchInput.addTextChangedListener(textWatcher)
    }

    /**
     * Removes the current text from the [EditText]
     */
    fun clearSearchText() {
        searchText.clear()
    }

    /**
     * Removes the chip with the given id from the view
     */
    fun removeChip(tag: Long) {
        chips[tag]?.let {
            chips.remove(tag)
            // fillAfter keeps the collapsed state, but the view is removed right away in the next
            // line, so the scale-out may not be visible.
            it.startAnimation(createScaleAnimation(isShowing = false))
            chipGroup.removeView(it)
            // Called on every removal so the group turns invisible once the last chip is gone.
            updateChipGroupVisibility()
        }
    }

    /**
     * Removes all chips from the view
     */
    fun clearChips() {
        chips.keys.toList().forEach { removeChip(it) }
    }

    /**
     * Sets the visibility of the chipGroup view, depending on if [chips] is empty or not
     */
    fun updateChipGroupVisibility() {
        // Dispatched through the coroutine shortcut so it can be called from the key listener or
        // other threads; the emptiness check runs when the block executes, not when it is queued.
        launchMainShortcut {
            chipGroup.visibility = chips.isEmpty().toInvisibleVisibility()
        }
    }

    /**
     * Uses [createChip] and adds it to the [chipGroup]
     */
    private fun addChip(id: Long, item: ChipItem, withAnimation: Boolean) {
        // Duplicate ids are ignored and only logged, so adding the same id twice keeps the first
        // chip and its item.
        if (chips.containsKey(id)) {
            this@SCChipSearch.logDebug("Chip $id already exists.")
            return
        }

        val thumbnailChip = createChip(id, item, withAnimation)
        // The map is updated at once, while the view is added on a later post; a removeChip in
        // between finds the chip in the map but removes a view that is not attached yet, so the
        // posted add only attaches the chip while it is still the one stored in the map.
        chips[id] = thumbnailChip
        chipGroup.post { if (chips[id] === thumbnailChip) chipGroup.addView(thumbnailChip) }
    }

    /**
     * Creates a [SCThumbnailChip] for the given [id]
     */
    private fun createChip(id: Long, item: ChipItem, withAnimation: Boolean): SCThumbnailChip {
        val thumbnailChip = SCThumbnailChip(
            context, item, R.attr.chipThumbnailStyle
        )
        thumbnailChip.setOnCloseIconClickListener {
            // The closed listener fires even when selecting is disabled; only the removal depends
            // on the flag.
            if (selectingEnabled) {
                removeChip(id)
            }
            chipClosedListener?.invoke(id)
        }
        if (withAnimation) {
            thumbnailChip.startAnimation(createScaleAnimation(isShowing = true))
            // Scrolls after the next animation frame, once the new chip has a width, so it is
            // fully visible at the right end.
            thumbnailChip.postOnAnimation {
                fullScroll(View.FOCUS_RIGHT)
            }
        }
        return thumbnailChip
    }

    /**
     * Creates a [ScaleAnimation] with the given [isShowing] parameter
     */
    private fun createScaleAnimation(isShowing: Boolean): ScaleAnimation {
        // Scales only along X: 0 to 1 when showing, 1 to 0 when hiding, pivoting on the left edge
        // (0f) and bottom (1f) of the chip itself.
        return ScaleAnimation(
            if (isShowing) 0f else 1f, if (isShowing) 1f else 0f,
            1f, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = ANIMATION_DURATION
            fillAfter = true
        }
    }

    /**
     * Adds the given [searchTextChangeListener] to react to text-change events
     */
    fun setSearchTextChangeListener(searchTextChangeListener: InverseBindingListener) {
        // Each call adds a further watcher and never removes earlier ones, so binding it more than
        // once notifies every listener.
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            override fun afterTextChanged(s: Editable?) {
                searchTextChangeListener.onChange()
            }
        })
    }
}
