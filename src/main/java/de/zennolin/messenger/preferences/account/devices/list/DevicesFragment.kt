/*
 * Shows the account's active devices in a swipe-to-refresh list. From the list the user can open a
 * device's details, deactivate a device from a popup menu, or start a QR login scan from the top
 * bar. setupView wires the recycler and refresh control and starts the first load. Loading and
 * removal both observe LiveData from the fragment-scoped AccountSettingsViewModel, and their
 * handlers update the adapter. After each change the handlers copy the adapter's item count into
 * the bound UIModel, which drives the empty-state visibility.
 */
package de.zennolin.messenger.preferences.account.devices.list

import de.weldetia.zennolin.BR
import de.weldetia.zennolin_api.model.account.IActiveDevice
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentDevicesBinding
import de.weldetia.zennolin.extensions.addMenuItemRes
import de.weldetia.zennolin.extensions.createPopupMenu
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin.start.qrcode.LoginQRScanActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.preferences.account.devices.details.DeviceDetailsFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class DevicesFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    MenuProvider {

    companion object {
        /**
         * Id of the single popup item for deactivating a device; the popup's click listener
         * compares against it to recognise that item.
         */
        private const val DEACTIVATE_ITEM_ID = 1
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this), so loading
     * and removal share one instance.
     */
    val viewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
    }

    private lateinit var binding: FragmentDevicesBinding

    /**
     * Data-bound state for the layout; only itemCount is written, and emptyVisibility is derived
     * from it, with the starting value of 1 keeping the empty-state condition false until a real
     * count arrives.
     */
    inner class UIModel : BaseObservable() {
        @get:Bindable
        var itemCount: Int = 1
            set(value) {
                field = value
                // refresh both bindable properties of this model
                notifyPropertyChanged(BR.itemCount)
                notifyPropertyChanged(BR.noResultsVisibility)
            }

        @get:Bindable
        val emptyVisibility: Int
            get() = (itemCount < 1).toVisibleVisibility()
    }

    private val adapter: DevicesAdapter by lazy {
        DevicesAdapter(deviceClickListener)
    }

    /**
     * Registered as a field initializer because a result launcher must be set up before the
     * fragment is created; each scan result goes to onLoginScanResult.
     */
    private val loginScanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onLoginScanResult(
                result
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDevicesBinding.inflate(inflater)
        binding.model = UIModel()
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.active_devices)
    }

    override fun onRefresh() {
        loadDevices()
    }

    override fun setupView(view: View, context: Context) {
        binding.lifecycleOwner = this
        with(binding.recycler) {
            addItemDecoration(
                MaterialItemDecoration(
                    binding.recycler.context
                )
            )
            adapter = this@DevicesFragment.adapter
        }
        with(binding.swipeRefresh) {
            setOnRefreshListener(this@DevicesFragment)
            setColorSchemeColors(resolveColor(context, R.attr.progressbarTint))
        }

        // Setting isRefreshing to true does not call the refresh listener, so the spinner is shown
        // by hand and the first load is started explicitly.
        binding.swipeRefresh.isRefreshing = true
        onRefresh()
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // Binding the provider to the view lifecycle at RESUMED shows the scan action only while
        // the fragment is resumed and removes it when the view is destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_scan -> {
                LoginQRScanActivity.launch(requireContext(), loginScanLauncher)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_qr_scanner, menu)
    }

    private val deviceClickListener = object : OnDeviceClickListener {
        override fun onDeviceClick(index: Int, device: DeviceUIModel) {
            pushFragmentFromBundle(DeviceDetailsFragment.createFragmentBundle(device), true)
        }

        // Builds a one-item popup anchored on the tapped view; choosing the item starts
        // deactivation, and any other id returns false so the click is not consumed.
        override fun showDeviceMenu(view: View, index: Int, device: DeviceUIModel) {
            view.createPopupMenu().apply {
                menu.addMenuItemRes(
                    DEACTIVATE_ITEM_ID,
                    R.string.deactivate_device
                )
                setOnMenuItemClickListener { item ->
                    if (item.itemId == DEACTIVATE_ITEM_ID) {
                        deactivateDevice(device)
                        true
                    } else {
                        false
                    }
                }
            }.show()
        }

        override fun onDeviceLongClick(index: Int, device: DeviceUIModel) {

        }
    }

    /**
     * The result is observed with the view lifecycle, so the handler stops being called once the
     * view is destroyed.
     */
    private fun deactivateDevice(device: DeviceUIModel) {
        viewModel.removeDevice(device.deviceID)
            .observe(viewLifecycleOwner) { onDeviceDeactivated(device, it) }
    }

    private fun onDeviceDeactivated(device: DeviceUIModel, resource: Resource<*>) {
        // Only a successful result carrying true counts as a deactivation; an error or a false
        // value leads to the error dialog instead.
        if (resource.isSuccess && (resource.data as Boolean?).isTrue()) {
            showLongToastResForFragment(
                this,
                R.string.device_deactivated
            )
            adapter.removeItem(device)
            // drop the section header once its last device is gone
            if (device.isCurrentDevice) {
                adapter.removeItem(DevicesAdapterHeaderModel(DevicesSection.CURRENT_DEVICE))
            } else {
                // Example: with rows [current header, current device, other header, tablet],
                // deactivating the tablet leaves no non-current device, so the other-devices
                // header is removed too.
                val hasOtherDevices =
                    adapter.allItems.any { it is DeviceUIModel && !it.isCurrentDevice }
                if (!hasOtherDevices) {
                    adapter.removeItem(DevicesAdapterHeaderModel(DevicesSection.OTHER_DEVICES))
                }
            }

            binding.model?.itemCount = adapter.itemCount
        } else if (resource.isError || (resource.data as Boolean?).isFalse()) {
            // If the fragment is no longer attached to an activity, no dialog is shown.
            resource.showErrorDialogWithFallback(activity ?: return)
        }
    }

    private fun loadDevices() {
        return viewModel.getActiveDevices().observe(viewLifecycleOwner) { this.onDevicesLoaded(it) }
    }

    private fun onDevicesLoaded(resource: Resource<*>) {
        if (!resource.isError) {
            // With no data the handler returns early and leaves the list and the count untouched.
            val list = resource.data as List<*>? ?: return
            // Entries that are not IActiveDevice are dropped before conversion, and the resulting
            // models replace the whole adapter contents.
            adapter.setData(DeviceUIModel.createAdapterModels(list.filterIsInstance<IActiveDevice>()))
            binding.swipeRefresh.isRefreshing = false
            binding.model?.itemCount = adapter.itemCount
        } else {
            // On failure the previous rows stay in place, and the count is recomputed from them so
            // the empty view matches what is shown.
            resource.apiError?.logApiError()
            binding.model?.itemCount = adapter.itemCount
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun onLoginScanResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK scan shows the success dialog, and only while a context is still
            // available.
            LoginDialogProvider.showQrScanSuccess(context ?: return)
        }
    }

    /**
     * The adapter receives these callbacks at construction; each callback gets the row's index
     * together with its device model.
     */
    interface OnDeviceClickListener {
        fun onDeviceClick(index: Int, device: DeviceUIModel)
        fun showDeviceMenu(view: View, index: Int, device: DeviceUIModel)
        fun onDeviceLongClick(index: Int, device: DeviceUIModel)
    }
}
