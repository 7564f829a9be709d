/*
 * Holds one choice of validity period for a registration key. It can be parcelled, with the
 * Duration written through DurationParceler, and isSelected can change in place as the user
 * selects a choice.
 */
package de.zennolin.messenger.preferences.invite_user

import android.os.Parcelable
import de.zennolin.messenger.core.parcel.DurationParceler
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlin.time.Duration

@Parcelize
@TypeParceler<Duration, DurationParceler>()
data class KeyValidityPeriod(
    override val id: String,
    override val header: String,
    val time: Duration,
    override var isSelected: Boolean
) : Parcelable, ChoiceItem
