/*
 * Shows users in a sorted list whose row layout is chosen by UserRowType. An alphabetic scrollbar
 * indicator is fed from the first letter of each name. Every view holder gets the same optional
 * action handler, and the list drops models with a non-positive id as well as the signed-in user.
 */
package de.weldetia.zennolin.users.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.utils.ui.ThemeUtils

class UserAdapter @JvmOverloads constructor(
    private val rowType: UserRowType,
    private val actionHandler: UserActionHandler? = null,
    itemUpdatedListener: SortedListBaseAdapter.OnItemUpdatedListener? = null
    ) :
    LongIdentifierBaseAdapter<UserAdapterModel, UserViewHolder<ViewDataBinding>>(), AlphabeticIndicator.INameableAdapter {

    init {
        setupBatchedSortedList(UserAdapterModel::class.java)
        setItemUpdatedListener(itemUpdatedListener)
    }

    override fun toSearchableString(model: UserAdapterModel) = model.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder<ViewDataBinding> {
        val context = parent.context
        // The inflater comes from ThemeUtils with darkStyle, so rows are not simply themed like
        // the parent.
        val inflater = with(ThemeUtils) { context.createInflater(darkStyle) }
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, rowType.layoutRes, parent, false)
        return UserViewHolder(binding, actionHandler)
    }

    /**
     * For example, ids 0 and -1 are rejected, as is an id equal to currentUserId.
     */
    override fun isItemAccepted(model: UserAdapterModel?): Boolean {
        return model != null && model.id > 0 && model.id != currentUserId
    }

    /**
     * A missing item or an empty name gives a blank space for the indicator.
     */
    override fun getCharacterForElement(element: Int): Char = getItem(element)?.name?.firstOrNull() ?: ' '

    enum class UserRowType(@LayoutRes val layoutRes: Int) {
        DEFAULT(R.layout.row_two_lines_user),
        WITH_TWO_ACTIONS(R.layout.row_user_two_actions),
        WITH_ICON_ACTION(R.layout.row_user_icon_action),
    }
}
