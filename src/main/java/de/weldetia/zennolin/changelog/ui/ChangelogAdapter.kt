/*
 * Shows changelog rows in a RecyclerView, keeping them in a SortedList ordered by the model's
 * compareTo and binding each one through data binding. getItemViewType returns a layout resource
 * id, and onCreateViewHolder passes that id straight to DataBindingUtil.inflate, so each view type
 * must be a valid layout.
 */
package de.weldetia.zennolin.changelog.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.changelog.model.ChangelogItemModel
import de.zennolin.messenger.settings.Settings

class ChangelogAdapter : LongIdentifierBaseAdapter<ChangelogItemModel, ChangelogAdapter.ChangelogViewHolder>() {

    class ChangelogViewHolder(private val binding: ViewDataBinding) : BaseViewHolder<ChangelogItemModel>(binding.root) {
        override fun unbind() {}

        override fun bind(model: ChangelogItemModel?, isSelected: Boolean) {
            // 539 is the generated data binding id of the row's item variable
            binding.setVariable(539, model)
            // Runs the binding at once rather than on the next frame, so a recycled row never
            // briefly shows its previous model.
            binding.executePendingBindings()
        }
    }

    init {
        // BatchedCallback lets consecutive changes be merged into fewer adapter notifications.
        initSortedList(ChangelogItemModel::class.java, SortedList.BatchedCallback(object : SortedListAdapterCallback<ChangelogItemModel>(this) {
            override fun areContentsTheSame(oldItem: ChangelogItemModel?, newItem: ChangelogItemModel?): Boolean {
                // Identity and contents both use equality, so a row whose content changes is never
                // reported as an in-place change.
                return oldItem == newItem
            }

            override fun areItemsTheSame(item1: ChangelogItemModel?, item2: ChangelogItemModel?): Boolean {
                return item1 == item2
            }

            override fun compare(o1: ChangelogItemModel?, o2: ChangelogItemModel?): Int {
                // A null on either side returns 0, so it sorts as equal to anything. For example,
                // compare(null, x) and compare(x, null) are both 0.
                return o1?.compareTo(o2 ?: return 0) ?: 0
            }
        }))
    }

    /**
     * Only the row text is searchable; the header flag and position play no part.
     */
    override fun toSearchableString(model: ChangelogItemModel): String {
        return model.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangelogViewHolder {
        val context: Context = parent.context
        // Wrapping the parent context makes the rows take the current theme's default style
        // whatever theme the parent uses.
        val themeWrapper = ContextThemeWrapper(context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(themeWrapper), viewType, parent, false)

        return ChangelogViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item gets the plain item layout.
        return if (item?.isHeader == true) {
            R.layout.row_changelog_header
        } else {
            R.layout.row_changelog_item
        }
    }
}
