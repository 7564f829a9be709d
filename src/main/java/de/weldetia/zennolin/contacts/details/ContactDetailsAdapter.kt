/*
 * Shows a contact's or the own profile's details as rows of ContactDetailsUIModel in a batched
 * sorted list adapter. getBaseItems builds the rows and, so far, yields just one header.
 * getItemViewType hands each row's rowType to onCreateViewHolder, which inflates it as a layout
 * resource, so every rowType must be a data-binding layout id. The view holder sets row-specific
 * binding variables before the shared bind. actionHandler and verifiedUser are mutable and are
 * read only when rows are built or bound, so changing them does not redraw rows already shown.
 */
package de.weldetia.zennolin.contacts.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.contacts.details.model.ContactActionHandler
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.users.db.UserAttribute_Room

class ContactDetailsAdapter(
    private val context: Context,
    var actionHandler: ContactActionHandler?,
    private val userId: Long,
    var verifiedUser: VerifiedUser?,
    var userAttrList: List<UserAttribute_Room> = emptyList()
) : LongIdentifierBaseAdapter<ContactDetailsUIModel, ContactDetailsAdapter.ContactDetailsViewHolder>() {


    init {
        // Runs once at construction, so the sorted list exists before any row is added.
        setupBatchedSortedList(ContactDetailsUIModel::class.java)
    }

    /**
     * Every row gives the same empty string, so no row can be told apart by text.
     */
    override fun toSearchableString(model: ContactDetailsUIModel): String = ""

    /**
     * Null when the list is empty or its first row is not a Header, for example before
     * getBaseItems has been applied.
     */
    val header: ContactDetailsUIModel.Header?
        get() = getItem(0) as? ContactDetailsUIModel.Header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactDetailsViewHolder {
        // viewType is the row's rowType and is used directly as the layout id; the !! throws if
        // inflation yields no binding.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)!!
        return ContactDetailsViewHolder(binding)
    }

    override fun getBaseItems(): MutableCollection<ContactDetailsUIModel> {
        return mutableListOf<ContactDetailsUIModel>().apply {
            // Picks the header kind: the own profile when the shown userId equals the signed-in
            // user's id, otherwise a contact header.
            val isCurrentUser: Boolean = userId == currentUserId
            val itemHeader: ContactDetailsUIModel.Header = if (isCurrentUser) {
                // A null verifiedUser still yields a header, built with a null user.
                ContactDetailsUIModel.ProfileHeader(context, verifiedUser?.user)
            } else {
                ContactDetailsUIModel.ContactHeader(context, verifiedUser?.user)
            }
            add(itemHeader)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to the base view type only when getItem returns null for this position.
        return getItem(position)?.rowType ?: super.getItemViewType(position)
    }

    inner class ContactDetailsViewHolder(binding: ViewDataBinding) :
        BaseBindingViewHolder<ContactDetailsUIModel, ViewDataBinding>(binding) {
        override fun bind(model: ContactDetailsUIModel, selected: Boolean) {
            // binding variable ids as generated for the layouts
            when (model) {
                is ContactDetailsUIModel.Company -> {
                    // Company rows bind only the title and return early, skipping the base bind
                    // entirely.
                    binding.setVariable(BR.title, model.companyName)
                    return
                }
                is ContactDetailsUIModel.Header -> {
                    // Headers get the current actionHandler, which may be null, and then also go
                    // through the base bind.
                    binding.setVariable(BR.actionHandler, actionHandler)
                }
                else -> {
                }
            }
            super.bind(model, selected)
        }
    }
}
