/*
 * Shows registration tokens as rows in a sorted list, using each token's id as the row's stable
 * id, and sends row actions to the listener passed in. Each bind gives the row's binding a fresh
 * ActionHandler. The handler builds two click listeners for a token. One opens a popup menu whose
 * copy and delete entries call the listener, and the other reports the token for details. The
 * listener belongs to the adapter and is reached from the inner classes, so every row shares it.
 */
package de.weldetia.zennolin.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowActiveRegistrationTokenBinding
import de.weldetia.zennolin.extensions.createPopupMenu
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.preferences.invite_user.ActiveRegistrationTokensFragment.OnPopupMenuItemSelectedListener
import de.zennolin.messenger.preferences.invite_user.TokenUIModel

class ActiveRegistrationTokensAdapter(
    private val itemSelectedListener: OnPopupMenuItemSelectedListener
) : LongIdentifierBaseAdapter<TokenUIModel, ActiveRegistrationTokensAdapter.TokenViewHolder>() {

    init {
        // Runs during construction, so the sorted list is set up before any row is created or
        // getItemId reads from it.
        setupBatchedSortedList(TokenUIModel::class.java)
    }

    /**
     * Rows are keyed by role, so two tokens with the same role map to the same key
     * in the sorted list.
     */
    override fun toSearchableString(model: TokenUIModel) = model.role

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder {
        // Rows are inflated through a wrapper carrying ThemeUtils.darkStyle, so they take that
        // style rather than the parent's theme. Passing false leaves attaching the view to the
        // RecyclerView.
        val binding = RowActiveRegistrationTokenBinding
            .inflate(LayoutInflater.from(ContextThemeWrapper(parent.context, ThemeUtils.darkStyle)), parent, false)
        return TokenViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        val model = sortedList[position]
        return model.id
    }

    inner class TokenViewHolder(viewDataBinding: RowActiveRegistrationTokenBinding) :
        BaseBindingViewHolder<TokenUIModel, RowActiveRegistrationTokenBinding>(viewDataBinding) {

        override fun bind(model: TokenUIModel, isSelected: Boolean) {
            super.bind(model, isSelected)

            // Set on every bind. The handler has no fields of its own, and if the binding is null
            // no handler is set.
            binding?.actionHandler = ActionHandler()
        }
    }

    // Interaction management with the data represented by the row
    inner class ActionHandler {

        /**
         * Calls [OnPopupMenuItemSelectedListener.onCopyClicked] or [OnPopupMenuItemSelectedListener.onDeleteClicked]
         *
         * @param token the Model that is bound to the clicked Button
         */
        fun createMenuClickListener(token: TokenUIModel): View.OnClickListener {
            return View.OnClickListener { caller: View ->
                val menu: PopupMenu = caller.createPopupMenu()
                // Returning true marks the copy or delete item as handled, and any other item id
                // falls through to false.
                menu.setOnMenuItemClickListener { item: MenuItem ->

                    when (item.itemId) {
                        R.id.item_copy_key -> {
                            // Only the key string is handed over for copying, not the whole
                            // model.
                            itemSelectedListener.onCopyClicked(token.key)
                            return@setOnMenuItemClickListener true
                        }
                        R.id.item_delete -> {
                            itemSelectedListener.onDeleteClicked(token)
                            return@setOnMenuItemClickListener true
                        }
                    }
                    false
                }

                // A new popup is built on every click, so its menu resource is inflated each time
                // before it is shown.
                menu.inflate(R.menu.menu_popup_active_registration_token)
                menu.show()
            }
        }

        /**
         * Calls [OnPopupMenuItemSelectedListener.onDetailsClicked]
         *
         * @param token the Model that is bound to the clicked Button
         */
        fun createClickListener(token: TokenUIModel?): View.OnClickListener {
            // With a null token the listener does nothing when clicked.
            return View.OnClickListener { caller: View ->
                token?.let {
                    itemSelectedListener.onDetailsClicked(it)
                }
            }
        }

    }

}
