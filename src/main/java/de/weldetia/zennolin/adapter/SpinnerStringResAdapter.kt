package de.weldetia.zennolin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface

/**
 * Adapter that makes int ids to resource strings for the view
 * @param context context
 * @param items list of items implementing [StringResInterface]
 */
class SpinnerStringResAdapter<T : StringResInterface>(
    context: Context, items: List<T>
) : ArrayAdapter<T>(
    context, android.R.layout.simple_spinner_dropdown_item, items
) {

    /**
     * Shared by getView and getDropDownView so both show the same text.
     */
    private fun buildView(position: Int, oldView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a CheckedTextView; otherwise the platform
        // dropdown row is inflated.
        val view: CheckedTextView = oldView as? CheckedTextView ?: LayoutInflater.from(context).inflate(
            android.R.layout.simple_spinner_dropdown_item, parent, false
        ) as CheckedTextView
        // Falls back to R.string.unknown when the position yields no item.
        view.setText(getItem(position)?.stringRes ?: R.string.unknown)
        return view
    }

    /**
     * Creates a view with [CheckedTextView] and gives it a string resource id from [getItem]
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

    /**
     * Creates a view with [CheckedTextView] and gives it a string resource id from [getItem]
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

}
