/*
 * Sorted-list entry for a section title row, identified and labelled by its section's string
 * resource. Its comparison puts a header ahead of the devices in its own section and otherwise
 * orders rows by section priority.
 */
package de.zennolin.messenger.preferences.account.devices.list

import androidx.annotation.StringRes
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevicesAdapterHeaderModel(override val section: DevicesSection) : DevicesAdapterModel {

    /**
     * The title resource id also serves as the row id, so two headers for the same section share
     * an id.
     */
    override fun getId(): Long = section.title.toLong()

    override fun hasDivider(): Boolean = selected

    override fun hasSectionHeader(): Boolean = true

    /**
     * Not a constructor property, so equals, copy and the parcel all leave it out.
     */
    @IgnoredOnParcel
    private var selected: Boolean = false

    override fun copy(): DevicesAdapterHeaderModel {
        return copy(section = section)
    }

    @get:StringRes
    val titleRes get() = section.title

    override fun compareTo(other: DevicesAdapterModel): Int {
        return when (other) {
            is DevicesAdapterHeaderModel -> super.compareTo(other)
            is DeviceUIModel -> {
                // The same section returns -1, so the header sorts before its devices.
                if (other.section != section) {
                    super.compareTo(other)
                } else {
                    (-1).also {
                        logDebug("Compare $this with $other: $it")
                    }
                }
            }

            else -> 1.also {
                logDebug("Compare $this with $other: $it")
            }
        }
    }

}
