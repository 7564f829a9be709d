/*
 * Shows companies as rows in a sorted RecyclerView list, each row built from a FullCompany. The
 * adapter sets up a batched SortedList callback that matches rows by company id, compares their
 * contents through FullCompany.isSameContent, and orders them with the view model's compareTo.
 * fromCompanies turns companies into view models and works out the display name and a localized
 * member-since label once, up front. The view holder sends clicks and long clicks on the row root
 * to the shared listener, and the view model is Parcelable, writing and reading its three fields
 * in the same order.
 */
package de.weldetia.zennolin.settings.ui.company

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.CompaniesRowDetailBinding
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.utils.DateUtils

class CompanyRowAdapter(clicks: MainListAdapter.ViewHolderClicks) :
    MainListAdapter<CompanyRowAdapter.CompanyRowViewModel, CompanyRowAdapter.CompanyRowViewHolder>(
        clicks,
        CompanyRowAdapter.CompanyRowViewModel::class.java
    ) {

    init {
        // BatchedCallback gathers consecutive change events of the same kind and passes them on
        // together, so bulk updates cause fewer adapter notifications.
        initSortedList(CompanyRowViewModel::class.java, SortedList.BatchedCallback(object :
            SortedListAdapterCallback<CompanyRowViewModel>(this) {
            override fun areContentsTheSame(oldItem: CompanyRowViewModel, newItem: CompanyRowViewModel): Boolean {
                return oldItem.hasSameContent(newItem)
            }

            override fun areItemsTheSame(item1: CompanyRowViewModel, item2: CompanyRowViewModel): Boolean {
                // Rows are matched by company id, so a company whose fields changed is treated as
                // an update to its existing row.
                return item1.id == item2.id
            }

            override fun compare(o1: CompanyRowViewModel, o2: CompanyRowViewModel): Int {
                return o1.compareTo(o2)
            }
        }))
    }

    override fun getLayoutId(position: Int) = R.layout.companies_row_detail
    override fun compareModels(model1: CompanyRowViewModel, model2: CompanyRowViewModel): Int = model1.compareTo(model2)
    override fun getCompanyName(companyRowViewModel: CompanyRowViewModel): String {
        return companyRowViewModel.name
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): CompanyRowViewHolder {
        return CompaniesRowDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { binding ->
            CompanyRowViewHolder(binding, clickListener)
        }
    }

    class CompanyRowViewHolder(
        viewDataBinding: CompaniesRowDetailBinding,
        private val clickListener: MainListAdapter.ViewHolderClicks,
    ) : BaseBindingViewHolder<CompanyRowViewModel, CompaniesRowDetailBinding>(viewDataBinding) {
        override fun bind(companyRowViewModel: CompanyRowViewModel, isSelected: Boolean) {
            super.bind(companyRowViewModel, isSelected)

            viewDataBinding.root.apply {
                // The position is always NO_POSITION, so listeners must find the row through the
                // model argument, not the position.
                setOnClickListener { clickListener.onItemClick(it, RecyclerView.NO_POSITION, getModel()) }
                setOnLongClickListener {
                    clickListener.onItemLongClick(it, RecyclerView.NO_POSITION, getModel())
                    // Returning true consumes the long press, so it is not also handled as a
                    // normal click.
                    true
                }
            }
        }
    }

    class CompanyRowViewModel : SortedListBaseElement<CompanyRowViewModel, Long> {

        val company: FullCompany
        val name: String
        val memberSince: String

        /**
         * The copy shares the same FullCompany instance as the source.
         */
        private constructor(viewModel: CompanyRowViewModel) {
            this.company = viewModel.company
            this.name = viewModel.name
            this.memberSince = viewModel.memberSince

        }

        private constructor(company: FullCompany, context: Context) {
            this.company = company
            this.name = company.company.name
            // A company with no timeJoined gets an empty label instead of a formatted date.
            this.memberSince = company.company.timeJoined?.let { date ->
                context.getString(R.string.member_since, DateUtils.formatDate(context, date))
            } ?: ""
        }

        override fun copy(): CompanyRowViewModel = CompanyRowViewModel(this)

        // Companies without a join date come first, the rest by join date, newest first
        override fun compareTo(other: CompanyRowViewModel): Int {
            // Example: if this joined in 2020 and other in 2022, other.compareTo(this) is
            // positive, so this row sorts after the newer one. If only this lacks a date, the
            // result is -1 and it comes first. If both lack one, the result is 0.
            return when {
                other.company.company.timeJoined == null -> if (this.company.company.timeJoined == null) 0 else 1
                this.company.company.timeJoined == null -> -1
                else -> other.company.company.timeJoined?.compareTo(this.company.company.timeJoined) ?: 0
            }
        }

        override fun getId(): Long = this.company.company.id

        override fun equals(other: Any?): Boolean {
            // Equality uses only the id, which matches hashCode, so two models of the same company
            // with different content are equal.
            return other is CompanyRowViewModel && other.id == this.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        private constructor(parcelIn: Parcel) {
            // Fields must be read in the order writeToParcel writes them, and the !! throws if no
            // company can be read.
            company = parcelIn.readParcelable<FullCompany>(FullCompany::class.java.classLoader)!!
            name = parcelIn.readString() ?: ""
            memberSince = parcelIn.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(company, flags)
            parcel.writeString(name)
            parcel.writeString(memberSince)
        }

        override fun describeContents(): Int = 0

        /**
         * Only the company is compared, since name and memberSince are both derived from it.
         */
        override fun hasSameContent(viewModel: CompanyRowViewModel): Boolean {
            return this.company.isSameContent(viewModel.company)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CompanyRowViewModel> = object : Parcelable.Creator<CompanyRowViewModel> {
                override fun createFromParcel(parcelIn: Parcel): CompanyRowViewModel {
                    return CompanyRowViewModel(parcelIn)
                }

                override fun newArray(size: Int): Array<CompanyRowViewModel?> = arrayOfNulls(size)
            }

            fun fromCompanies(childCollection: List<FullCompany>, context: Context): List<CompanyRowViewModel> {
                // Produces one view model per company in input order; the adapter's sorted list
                // sets the display order.
                return childCollection.map {
                    CompanyRowViewModel(it, context)
                }
            }
        }

    }
}
