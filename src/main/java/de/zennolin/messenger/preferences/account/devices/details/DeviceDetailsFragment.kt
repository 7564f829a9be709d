/*
 * Shows the details of one account device and keeps them current while the screen is open.
 * handleArguments reads the device from the fragment arguments first, and setupView runs only when
 * that read succeeded. setupView binds the passed-in device and an action handler, then observes
 * the account view model for that device ID. Each later result either replaces the bound model or
 * closes the screen. createFragmentBundle writes the device under the same key that
 * handleArguments reads.
 */
package de.zennolin.messenger.preferences.account.devices.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentDeviceDetailsBinding
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel
import de.zennolin.messenger.preferences.account.devices.list.DeviceUIModel.Companion.toDeviceUIModel
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class DeviceDetailsFragment : TopBarBaseFragment() {

    private lateinit var device: DeviceUIModel
    private lateinit var binding: FragmentDeviceDetailsBinding
    private val accountViewModel by viewModels<AccountSettingsViewModel>()
    /**
     * Lazy so the handler is built only on first use in setupView, after device is set; building
     * it earlier would throw on the uninitialized lateinit.
     */
    private val actionHandler by lazy { createActionHandler() }

    private fun createActionHandler() = DeviceDetailsActionHandler(this, device)

    // A successful result without a device means it was deactivated, so the screen is left
    private fun onDeviceResource(resource: Resource<out Any?>) {
        val activeDevice = resource.value as IActiveDevice?
        if (resource.isSuccess) {
            if (activeDevice != null) {
                binding.setDeviceModel(activeDevice.toDeviceUIModel())
            } else {
                navigateBack()
                showLongToastResForFragment(this, R.string.device_deactivated)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDeviceDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.device_information)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // If the argument is missing, device stays uninitialized, and shouldSetupView then returns
        // false.
        device = BundleCompat.getParcelable(arguments, DEVICE_ARG, DeviceUIModel::class.java) ?: return
    }

    override fun shouldSetupView(): Boolean {
        // Guards setupView and actionHandler, since both read device.
        return ::device.isInitialized
    }

    override fun setupView(view: View, context: Context) {
        binding.setDeviceModel(device)
        binding.setActionHandler(actionHandler)

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed;
        // until a result arrives, the argument copy stays shown.
        accountViewModel.getActiveDevice(device.deviceID).observe(viewLifecycleOwner) { resource ->
            onDeviceResource(resource)
        }
    }

    companion object {
        private const val DEVICE_ARG = "device"

        /**
         * The parcelable key must match DEVICE_ARG as read in handleArguments, or the screen skips
         * setup.
         */
        fun createFragmentBundle(device: DeviceUIModel) = FragmentCreationBundle
            .Builder(DeviceDetailsFragment::class.java, TopBarActivity::class.java)
            .withParcelable(DEVICE_ARG, device)
            .addDependency(ActionBarInterface::class.java)
            .addDependency(TopBarActivity::class.java)
            .build()
    }
}
