/*
 * Holds one selectable auto-lock duration for a choice list. Header and selection sit in private
 * constructor fields, which are parcelled. The public bindable properties delegate to those fields
 * and are skipped when parcelling.
 */
package de.weldetia.zennolin.model

import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.zennolin.messenger.core.parcel.DurationParceler
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlin.time.Duration

/**
 * Auswählbarer Eintrag für eine Zeitspanne der automatischen Sperre
 */
@Parcelize
@TypeParceler<Duration, DurationParceler>()
data class AutoLockTimer(
        private var _header: CharSequence,
        private var _isSelected: Boolean = false,
        val time: Duration
) : BaseObservable(), ChoiceItem, Parcelable {

    @IgnoredOnParcel
    @get:Bindable
    override var header: CharSequence by bindDelegate(this::_header)

    @IgnoredOnParcel
    @get:Bindable
    override var isSelected: Boolean by bindDelegateToField(BR.selected, this::_isSelected)

    // Depends on the "selected" property, so bindings re-read this visibility whenever that
    // property is notified.
    @Bindable("selected")
    fun getSelectedState(): Int {
        return isSelected.toVisibleVisibility()
    }

    // Derived from the duration, e.g. five minutes gives "300000", so entries with equal durations
    // share an id.
    override val id: String
        get() = time.inWholeMilliseconds.toString()
}
