/*
 * Displays a fixed list of status rows, binding each StatusUIModel to its row and calling the
 * listener with the clicked view and the status name. StatusUIModel backs checked with _checked
 * and derives its row values from the status and that flag.
 */
package de.weldetia.zennolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.databinding.StatusRowBinding
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin_api.model.account.IStatus

class StatusAdapter(
    val statuses: List<StatusUIModel>,
    val listener: (caller: View,name: String?) -> Unit
) : RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {

    class StatusViewHolder(var binding: StatusRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = statuses.size

    private fun handleClick(uiModel: StatusUIModel, view: View) {
        // The name may be null and is passed on unchanged.
        listener.invoke(view, uiModel.status.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val binding = StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val status = statuses[position]
        holder.binding.statusModel = status
        // Set on each bind so a recycled holder reports the status now at its position, not the
        // one it showed before.
        holder.binding.itemLayout.setOnClickListener { view: View ->
            handleClick(status, view)
        }
    }

    class StatusUIModel(val status: IStatus, _checked: Boolean) :
        BaseObservable() {

        var _checked = _checked

        @get:Bindable
        var checked by bindDelegate(::_checked)

        /**
         * Declared dependent on checked, so bound views re-read this visibility whenever checked
         * changes.
         */
        @get:Bindable("checked")
        val checkedIconRes
            get() = checked.toVisibleVisibility()

        @get:Bindable
        val statusIconRes: Int
            get() = status.hasIcon().toInvisibleVisibility()

        /**
         * A null status name shows as an empty string.
         */
        @get:Bindable
        val statusName: String
            get() = status.name ?: ""
    }
}
