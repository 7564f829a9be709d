/*
 * Shows a fixed, non-scrolling checklist of text steps, each drawn by a RowProgressListBinding row
 * with a done flag. Steps come either from the progressListView_textArray XML attribute read in
 * init or from the arrayResource binding attribute routed to setArrayResource. Both paths build a
 * new ProgressListAdapter with one ProgressRowUIModel per string and replace the current adapter.
 * setItemDone later changes the done flag on the stored model in place, and the icon and color
 * getters declare done as their dependency.
 */
package de.zennolin.messenger.core.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.MainThread
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.RowProgressListBinding
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveResourceId

@BindingMethods(
    BindingMethod(
        type = ProgressListView::class,
        attribute = "arrayResource",
        method = "setArrayResource",
    )
)
class ProgressListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Both DiffUtil checks compare only the step text, so two rows with equal text but different
     * done flags count as the same item with the same contents.
     */
    class ProgressListAdapter : ListAdapter<ProgressListAdapter.ProgressRowUIModel, ProgressListAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<ProgressListAdapter.ProgressRowUIModel>() {
            override fun areItemsTheSame(oldItem: ProgressListAdapter.ProgressRowUIModel, newItem: ProgressListAdapter.ProgressRowUIModel) =
                oldItem.step.contentEquals(newItem.step)

            override fun areContentsTheSame(
                oldItem: ProgressListAdapter.ProgressRowUIModel,
                newItem: ProgressListAdapter.ProgressRowUIModel
            ) = oldItem.step == newItem.step
        }
    ) {

        class ViewHolder(val binding: RowProgressListBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(model: ProgressRowUIModel) {
                // The observable model itself is handed to the binding, rather than copied values,
                // so the row can follow property change notifications from the model.
                binding.progress = model
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                RowProgressListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        // Mutates the stored model instead of submitting a new list, so no diff runs; position
        // must be a valid index into the current list, or getItem throws.
        fun setItemDone(position: Int, isDone: Boolean = true) {
            getItem(position)?.done = isDone
        }

        data class ProgressRowUIModel(
            private var _step: CharSequence,
            private var _done: Boolean = false,
            @ColorRes private val textColorRes: Int
        ) : BaseObservable() {

            @get:Bindable
            var step: CharSequence by bindDelegate(::_step)

            @get:Bindable
            var done: Boolean by bindDelegate(::_done)

            /**
             * Takes the default text color through resolveResourceId from the theme attribute
             * textColorPrimary of the given context.
             */
            constructor(
                context: Context, step: CharSequence, done: Boolean = false
            ) : this(
                step,
                done,
                context.resolveResourceId(de.weldetia.konapp.R.attr.textColorPrimary)
            )

            /**
             * All three getters name done as their dependency, so a change notification for done
             * also refreshes the icon, icon tint and status color bindings.
             */
            @Bindable("done")
            fun getDoneIcon(): Int {
                return if (done) {
                    de.weldetia.konapp.R.drawable.ic_checkbox_checked
                } else {
                    de.weldetia.konapp.R.drawable.ic_checkbox_empty
                }
            }

            /**
             * Returns a theme attribute id rather than a color value, unlike getStatusColor, which
             * returns a color resource for done rows.
             */
            @Bindable("done")
            fun getDoneIconColor(): Int {
                return if (done) {
                    de.weldetia.konapp.R.attr.chat_signature_valid
                } else {
                    de.weldetia.konapp.R.attr.checkBoxUncheckedColor
                }
            }

            @Bindable("done")
            fun getStatusColor(): Int {
                return if (done) de.weldetia.konapp.R.color.success else textColorRes
            }

            override fun toString(): String {
                return step.toString()
            }
        }
    }

    /**
     * The safe cast makes this a no-op while no ProgressListAdapter is set, for example when
     * neither array source was given.
     */
    fun setItemDone(position: Int, isDone: Boolean = true) {
        (adapter as? ProgressListAdapter)?.setItemDone(position, isDone)
    }

    init {
        // Recycling in finally returns the TypedArray even if reading the text array throws.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ProgressListView, 0, 0)
        try {
            val textArray = ta.getTextArray(R.styleable.ProgressListView_progressListView_textArray)
            if (textArray != null) setArray(textArray)
        } finally {
            ta.recycle()
        }

        // With vertical scrolling disabled, rows that do not fit the view's height cannot be
        // scrolled into view by this list itself.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
    }

    private fun setArray(array: Array<CharSequence>) {
        val listAdapter = ProgressListAdapter().apply {
            // toString drops any styling spans from the XML text array, so every row holds plain
            // text.
            submitList(array.map { ProgressListAdapter.ProgressRowUIModel(context, it.toString()) })
        }
        adapter = listAdapter
    }

    @MainThread
    fun setArrayResource(@ArrayRes res: Int) {
        // If res fails isNotUnsetOrZero, the existing adapter and its done states are kept;
        // otherwise a fresh adapter replaces it and every row starts as not done.
        if (res.isNotUnsetOrZero()) {
            val listAdapter = ProgressListAdapter().apply {
                val array = context.resources.getStringArray(res)
                submitList(array.map { ProgressListAdapter.ProgressRowUIModel(context, it) })
            }
            adapter = listAdapter
        }
    }

}
