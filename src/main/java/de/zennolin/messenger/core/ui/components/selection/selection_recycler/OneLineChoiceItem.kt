/*
 * Defines a parcelable choice item with a single header text. Its selection flag is observable
 * through data binding, so bound views are notified when it changes.
 */
package de.zennolin.messenger.core.ui.components.selection.selection_recycler

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.globals.bindDelegateToField
import kotlinx.parcelize.Parcelize

@Parcelize
data class OneLineChoiceItem(
    override val id: String,
    override val header: CharSequence,
    private var _isSelected: Boolean = false
) : BaseObservable(), ChoiceItem {

    /**
     * Int ids become strings and are passed on, so (4, header, 4) reaches the String constructor
     * below, where "4" == "4" makes the item start selected.
     */
    constructor(id: Int, header: CharSequence, selectedID: Int) : this(id.toString(), header, selectedID.toString())
    constructor(id: Int, header: CharSequence, isSelected: Boolean) : this(id.toString(), header, isSelected)
    constructor(id: String, header: CharSequence, selectedID: String) : this(id, header, id == selectedID)

    // BR.selected is the data binding field id notified when the selection changes
    @get:Bindable
    override var isSelected: Boolean by bindDelegateToField(BR.selected, ::_isSelected)
}
