/*
 * Holds the search filter's date range as an observable, parcelable model whose from and to
 * properties are bound to the filter layout. The range defaults to the last three months up to
 * now, both at creation and after resetToDefaults, and the formatted text properties depend on
 * from and to.
 */
package de.zennolin.messenger.search.filter

import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.DateUtils
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
data class SearchFilterUIModel(
    var _from: Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -3) },
    var _to: Calendar = Calendar.getInstance()
): BaseObservable(), Parcelable {

    @get:Bindable
    var from: Calendar by bindDelegate(this::_from)

    @get:Bindable
    var to: Calendar by bindDelegate(this::_to)

    @get:Bindable("from", "to")
    val formatDate get() = formatRange(DateUtils.SCDateFormats.DATE)

    @get:Bindable("from", "to")
    val formatDateLong get() = formatRange(DateUtils.SCDateFormats.DATE_LONG)

    private fun formatRange(dateFormat: DateUtils.SCDateFormats): String {
        return dateFormat.format(from) + " - " + dateFormat.format(to)
    }

    fun resetToDefaults() {
        from = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }
        to = Calendar.getInstance()
    }

    // Equality and hash use only the two underlying Calendars, so the observable state inherited
    // from BaseObservable plays no part.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFilterUIModel) return false

        if (_from != other._from) return false
        if (_to != other._to) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _from.hashCode()
        result = 31 * result + _to.hashCode()
        return result
    }
}
