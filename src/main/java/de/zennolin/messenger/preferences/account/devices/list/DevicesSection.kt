/*
 * Defines two device-list sections, each with a title string resource and a priority number.
 */
package de.zennolin.messenger.preferences.account.devices.list

import androidx.annotation.StringRes

import de.weldetia.konapp.R

enum class DevicesSection(@StringRes val title: Int, val priority: Int) {
    CURRENT_DEVICE(R.string.current_device, 10),
    OTHER_DEVICES(R.string.other_devices, 100);
}
