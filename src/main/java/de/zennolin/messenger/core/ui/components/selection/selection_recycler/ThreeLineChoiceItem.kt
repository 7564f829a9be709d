/*
 * Holds one selectable choice with a header and an optional description, exposing its selected
 * state to data binding through isSelected, which bindDelegateToField ties to the private
 * _isSelected field with BR.selected.
 */
package de.zennolin.messenger.core.ui.components.selection.selection_recycler

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThreeLineChoiceItem(
    override val id: String,
    override val header: CharSequence,
    val description: CharSequence? = null,
    private var _isSelected: Boolean = false,
) : BaseObservable(), ChoiceItem {

    /**
     * Integer ids are turned into strings, so id 3 with selectedID 3 compares "3" == "3" and
     * starts selected.
     */
    constructor(context: Context, id: Int, header: Int, description: Int, selectedID: Int) :
            this(context, id.toString(), header, description, selectedID.toString())

    /**
     * The description is resolved only when isNotUnsetOrZero holds and is otherwise null; the item
     * is selected only if its id equals selectedID.
     */
    constructor(context: Context, id: String, header: Int, description: Int, selectedID: String) : this(
        id = id,
        header = context.getString(header),
        description = if (description.isNotUnsetOrZero()) context.getString(description) else null,
        _isSelected = id == selectedID
    )

    // ################# DATA DELEGATES #################

    @get:Bindable
    override var isSelected: Boolean by bindDelegateToField(BR.selected, ::_isSelected)

}
