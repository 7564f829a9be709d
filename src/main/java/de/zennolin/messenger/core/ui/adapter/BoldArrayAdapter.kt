/*
 * Lists models by the text of their string resource and renders the currently selected entry in a
 * medium-weight font. Subclasses report the selection through the abstract accessor. Because
 * wrappers compare by text, the selected row is found by matching its label.
 */
package de.zennolin.messenger.core.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.annotation.LayoutRes
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

abstract class BoldArrayAdapter<T : StringResInterface>(
	context: Context, @LayoutRes resource: Int, wrappers: List<StringResWrapper<T>>
) : ArrayAdapter<BoldArrayAdapter.StringResWrapper<T>>(context, resource, wrappers) {

	/**
	 * Each model's string is resolved once here, so later changes of locale don't update existing
	 * wrappers.
	 */
	constructor(context: Context, @LayoutRes resource: Int, objects: Collection<T>) : this(
		context,
		resource,
		objects.map { StringResWrapper(context, it) }
	)

	abstract fun getSelectedWrapper(): StringResWrapper<T>

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = super.getView(position, convertView, parent)

		// Rows whose view is not a CheckedTextView keep the default styling.
		if (view !is CheckedTextView) return view
		view.typeface = Typeface
			.create(
				if (getPosition(getSelectedWrapper()) == position) "sans-serif-medium" else "sans-serif",
				Typeface.NORMAL
			)

		return view

	}

	@Parcelize
	data class StringResWrapper<T : StringResInterface>(val model: T, val text: String) : Parcelable {

		constructor(context: Context, model: T) : this(model, context.getString(model.stringRes))

		/**
		 * Equality depends only on the displayed text. Two models with the same label are equal,
		 * and so is any object whose toString matches, such as a plain String.
		 */
		override fun equals(other: Any?): Boolean {
			return this.toString() == other.toString()
		}

		override fun hashCode(): Int {
			return this.toString().hashCode()
		}

		override fun toString(): String {
			return text
		}

	}

	data class ViewHolder(val textView: TextView)

}
