package de.weldetia.zennolin.customs.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Extended [LinearLayoutManager].
 */
class FixedLinearLayoutManager : LinearLayoutManager {

    /**
     * Every constructor passes straight through to LinearLayoutManager; the only change in
     * behaviour is the override of supportsPredictiveItemAnimations() below.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    /**
     * Lets the manager be inflated from XML attributes, as the matching LinearLayoutManager
     * constructor does.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Always disabled for this layout manager.
     */
    override fun supportsPredictiveItemAnimations() = false

}
