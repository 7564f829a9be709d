/*
 * Abstract view holder that wires the root view of a data binding to optional per-item click and
 * long-click callbacks. bind first runs the base bind, then attaches fresh listeners that capture
 * the current model, so each rebind replaces the item a recycled holder reports. The callbacks are
 * read from the holder when the click happens, so setting them after bind still takes effect.
 */
package de.weldetia.zennolin.adapter.view_holder

import android.view.View
import androidx.databinding.ViewDataBinding

abstract class ClickableBindingViewHolder<Model, BindingType : ViewDataBinding>
    (viewDataBinding: BindingType,
     private var clickListener: ((item: Model) -> Any?)? = null,
     private var longClickListener: ((item: Model) -> Boolean)? = null)
    : BaseBindingViewHolder<Model, BindingType>(viewDataBinding) {

    protected fun getClickListener(): ((item: Model) -> Any?)? = clickListener
    protected fun getLongClickListener(): ((item: Model) -> Boolean)? = longClickListener
    protected fun setClickListener(function: ((item: Model) -> Any?)?) {
        clickListener = function
    }

    protected fun setLongClickListener(function: ((item: Model) -> Boolean)?) {
        longClickListener = function
    }

    private fun handleClick(holder: ClickableBindingViewHolder<Model, BindingType>, item: Model, view: View) {
        holder.clickListener?.invoke(item)
    }

    protected fun bindClickListener(model: Model) {
        // The lambda captures model, so this must run again on every bind; otherwise a recycled
        // row reports the item it showed before.
        binding.root.setOnClickListener { view: View -> handleClick(this@ClickableBindingViewHolder, model, view) }
    }

    private fun handleLongClick(holder: ClickableBindingViewHolder<Model, BindingType>, item: Model, view: View): Boolean {
        // With no long-click callback this returns false, so the view treats the long press as not
        // consumed.
        return holder.longClickListener?.invoke(item) ?: false
    }

    protected fun bindLongClickListener(model: Model) {
        binding.root.setOnLongClickListener { view -> handleLongClick(this@ClickableBindingViewHolder, model, view) }
    }

    /**
     * bind never calls this; a subclass calls it to strip both listeners from the root view.
     */
    protected fun clearListeners() {
        binding.root.setOnClickListener(null)
        binding.root.setOnLongClickListener(null)
    }

    /**
     * The base bind runs before the listeners are attached, so the listeners always capture the
     * model that was just bound.
     */
    override fun bind(model: Model, isSelected: Boolean) {
        super.bind(model, isSelected)
        bindClickListener(model)
        bindLongClickListener(model)
    }

}
