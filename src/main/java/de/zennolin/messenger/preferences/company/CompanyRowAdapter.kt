/*
 * Turns a list of companies into rows for a sorted, searchable list. Each FullCompany is wrapped
 * in a CompanyRowViewModel, which takes the company name as its title and a localized member-since
 * text as its detail. The adapter orders rows through the model's compareTo and matches searches
 * against the title. It inflates a data-bound row per item, and the row's view holder passes taps
 * and long presses, with the adapter position, to the shared click callbacks.
 */
package de.zennolin.messenger.preferences.company

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.konapp.R
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowCompanyBinding
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.utils.DateUtils
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.Parcelize

class CompanyRowAdapter(clicks: MainListAdapter.ViewHolderClicks) : MainListAdapter<CompanyRowAdapter.CompanyRowViewModel, CompanyRowAdapter.CompanyRowViewHolder>(
    clicks, CompanyRowViewModel::class.java
) {

    @Parcelize
    data class CompanyRowViewModel(
        val company: FullCompany,
        val title: String,
        /**
         * This is the description below the title.
         * Usually the localized member-since date, or empty if there is none.
         */
        val detail: String
    ) : SortedListBaseElement<CompanyRowViewModel, Long>, MaterialItemDecorationListItem {

        companion object {
            fun fromCompanies(childCollection: List<FullCompany>, context: Context): List<CompanyRowViewModel> {
                return childCollection.map { CompanyRowViewModel(it, context) }
            }
        }

        /**
         * The detail falls back to an empty string when timeJoined is null, so the row never shows
         * a half-filled member-since text.
         */
        private constructor(company: FullCompany, context: Context) : this(
            company,
            company.company.name,
            company.company.timeJoined?.let { date ->
                context.getString(R.string.member_since, DateUtils.SCDateFormats.DATE.format(date))
            } ?: ""
        )

        /**
         * The company id gives each row its identity, while hasContentChanged decides whether an
         * existing row needs rebinding.
         */
        override fun getId(): Long = company.company.id

        override fun hasContentChanged(viewModel: CompanyRowViewModel) = company.hasChanges(viewModel.company)

        /**
         * This copy keeps the same company reference, so the FullCompany object itself is not
         * duplicated.
         */
        override fun copy(): CompanyRowViewModel = copy(company = company)

        // Sorts by member-since date, newest first
        override fun compareTo(other: CompanyRowViewModel): Int {
            // A company without a join date sorts before every dated one, and two undated
            // companies compare as equal.
            if (other.company.company.timeJoined == null) {
                return if (company.company.timeJoined == null) 0 else 1
            }

            // The arguments are swapped to give a descending order: if this row joined in 2021 and
            // the other in 2019, the 2019 date compared to 2021 is negative, so this row comes
            // first.
            return company.company.timeJoined?.let { other.company.company.timeJoined!!.compareTo(it) } ?: -1
        }

    }

    init {
        setupBatchedSortedList(CompanyRowViewModel::class.java)
    }

    override fun compareItems(model1: CompanyRowViewModel, model2: CompanyRowViewModel) = model1.compareTo(model2)

    /**
     * Search looks only at the company name, not the member-since detail.
     */
    override fun toSearchableString(element: CompanyRowViewModel) = element.title

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CompanyRowViewHolder {
        // The theme comes from the parent, so the inflated row matches the styling of the list it
        // is placed in.
        val inflater: LayoutInflater = LayoutInflater.from(createThemedContext(parent))
        val dataBinding = RowCompanyBinding.inflate(inflater, parent, false)
        return CompanyRowViewHolder(dataBinding, viewHolderClicks)
    }

    class CompanyRowViewHolder(viewDataBinding: RowCompanyBinding, private val clickListener: MainListAdapter.ViewHolderClicks?) : BaseBindingViewHolder<CompanyRowViewModel, RowCompanyBinding>(
        viewDataBinding
    ) {

        override fun bind(element: CompanyRowViewModel, highlight: Boolean) {
            super.bind(element, highlight)

            val root = binding.root
            root.setOnClickListener { v ->
                clickListener?.onItemLongClickAt(v, unsetInt(), getAdapterPosition())
            }
            root.setOnLongClickListener { v ->
                clickListener?.onItemDoubleClickAt(v, unsetInt(), getAdapterPosition())
                true
            }
        }

    }
}
