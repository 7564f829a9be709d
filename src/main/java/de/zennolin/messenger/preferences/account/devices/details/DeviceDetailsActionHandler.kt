/*
 * Handles clicks on a device detail screen. Two listeners copy the device's socket values to the
 * clipboard, and the third asks the fragment-scoped view model to remove the device, then observes
 * the result. A true success shows a toast and navigates back, while an error or false result
 * shows the resource's error toast.
 */
package de.zennolin.messenger.preferences.account.devices.details

import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.ComponentUtils
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel
import de.zennolin.messenger.settings.AccountSettingsViewModel

class DeviceDetailsActionHandler(
    private val fragment: BaseFragment,
    private val device: DeviceUIModel
) {
    /**
     * The viewModels delegate is lazy, so the view model is first fetched when a deactivation
     * click happens.
     */
    private val viewModel by fragment.viewModels<AccountSettingsViewModel>()

    val firstItemListener = View.OnClickListener(::onFirstItemClick)
    val secondItemListener = View.OnClickListener(::onSecondItemClick)
    val deactivateListener = View.OnClickListener(::onDeactivateClick)

    private fun observeDeactivation() {
        // Each click starts a new removal and attaches a new observer, which is bound to the
        // fragment's view lifecycle.
        viewModel.removeDevice(device.deviceID).observe(fragment.viewLifecycleOwner) { handleDeviceResource(it) }
    }

    private fun handleDeviceResource(it: Resource<*>) {
        // A success only counts when its value is true, and a success carrying false goes to the
        // error branch.
        if (it.isSuccess && (it.value as Boolean?).isTrue()) {
            showLongToastResForFragment(fragment, R.string.device_deactivated)
            fragment.navigateBack()
        } else if (it.isError || (it.value as Boolean?).isFalse()) {
            // Without a context, the error toast is skipped.
            val context = fragment.context ?: return
            it.showErrorToast(context)
        }
    }

    private fun onFirstItemClick(v: View) {
        ComponentUtils.copyToClipboard(v.context, device.socket)
    }

    private fun onDeactivateClick(v: View) {
        observeDeactivation()
    }

    private fun onSecondItemClick(v: View) {
        ComponentUtils.copyToClipboard(v.context, device.socketID)
    }
}
