/*
 * Shows header and profile models in one sorted list, choosing a header layout or a row layout for
 * each item and inflating it with data binding. Every bound item is set as its layout's model
 * variable. Only profile rows get a click handler, which passes the profile to the listener given
 * at construction. Search text comes from a profile's name or username.
 */
package de.weldetia.zennolin.start.login.login_storer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.RowSignInAppBinding
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginBaseData
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginHeaderData

class CredentialsServiceLoginAdapter(private val listener: (CredentialsServiceLoginData) -> Unit) :
        SortedListBaseAdapter<String, CredentialsServiceLoginBaseData, CredentialsServiceLoginAdapter.AppViewHolder>() {

    init {
        // Sets up the batched sorted list over the shared base type, so headers and profiles can
        // share one list.
        setupBatchedSortedList(CredentialsServiceLoginBaseData::class.java)
    }

    /**
     * Headers give an empty string. A profile uses its name, then its username, and gives an empty
     * string if both are null.
     */
    override fun toSearchableString(model: CredentialsServiceLoginBaseData): String {
        if (model !is CredentialsServiceLoginData) return ""

        return model.name ?: model.username ?: ""
    }

    /**
     * The view type is a layout resource id, so it is inflated directly. The binding is left
     * untyped because both layouts share this holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), viewType, parent, false
        ), listener)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CredentialsServiceLoginHeaderData -> R.layout.row_sign_in_app_header
            else -> R.layout.row_sign_in_app
        }
    }

    class AppViewHolder(
            private val binding: ViewDataBinding,
            private val listener: (CredentialsServiceLoginData) -> Unit
    ) : BaseViewHolder<CredentialsServiceLoginBaseData>(binding.root) {

        /**
         * Clearing the model variable stops a recycled holder from showing the previous item's
         * data.
         */
        override fun unbind() {
            binding.setVariable(BR.model, null)
        }

        /**
         * The click handler is attached only when the model is a profile and the binding is the
         * profile-row binding, so header rows get no listener here.
         */
        override fun bind(model: CredentialsServiceLoginBaseData?, isSelected: Boolean) {
            binding.setVariable(BR.model, model)
            if (model is CredentialsServiceLoginData) {
                if (binding is RowSignInAppBinding) {
                    binding.rowLayout.setOnClickListener { onProfileClick(model, it) }
                }
            }
        }

        /**
         * The cast holds for every listener set in bind, because bind attaches it only for
         * profiles.
         */
        private fun onProfileClick(data: CredentialsServiceLoginBaseData, view: View) {
            listener.invoke(data as CredentialsServiceLoginData)
        }
    }
}
