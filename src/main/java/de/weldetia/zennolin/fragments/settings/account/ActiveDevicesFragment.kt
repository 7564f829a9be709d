/*
 * Shows the account's active devices in a pull-to-refresh list and lets the user deactivate one
 * from a per-device bottom sheet. Each reload goes through loadDevices: the view model's LiveData
 * result fills the adapter, and the adapter's item count is copied into UIModel.deviceCount, which
 * drives the empty-state and related bindings. Reloads come from the swipe gesture, from
 * setupView, and from socket device connect or disconnect events; the event-bus registration lasts
 * from onCreate to onDestroy, outliving the view. bottomSheetBinding is the one piece of state
 * shared between the open sheet and the reload path.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.ActiveDevicesAdapter
import de.weldetia.zennolin.databinding.BottomSheetActiveDevicesBinding
import de.weldetia.zennolin.databinding.FragmentActiveDevicesBinding
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.extensions.unregisterSafely
import de.weldetia.zennolin.model.ui_models.UIActiveDevice
import de.weldetia.zennolin.other.DividerItemDecoration
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeNonNull
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.weldetia.zennolin.start.qrcode.MegolmLoginQRScanActivity
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class ActiveDevicesFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentActiveDevicesBinding

    /**
     * Non-null only while a device sheet is showing; loadDevices uses it to refresh the sheet's
     * device after a reload.
     */
    private var bottomSheetBinding: BottomSheetActiveDevicesBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes but not the fragment itself.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this)[AccountSettingsViewModel::class.java] }
    val viewModel by viewModelLazy

    /**
     * Lazy because deviceClickListener is declared further down; an eager initializer here would
     * run first and pass a listener that is still null.
     */
    private val adapterLazy = lazy { ActiveDevicesAdapter(deviceClickListener) }
    private val adapter by adapterLazy

    /**
     * Registered during property initialization, which meets the Activity Result rule that
     * launchers be registered before the fragment is created.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoginResult(result)
        }

    /**
     * Removes the device locally only when the call succeeds and returns true. With three listed
     * devices, a successful deactivation leaves deviceCount at 2.
     */
    private fun deactivateDevice(uiDevice: UIActiveDevice) {
        viewModel.deactivateActiveDevice(uiDevice.deviceId).observe(viewLifecycleOwner) {
            if (it.isSuccess() && it.data.isTrue()) {
                showToast(this, R.string.device_deactivated)
                adapter.removeItem(uiDevice)
                binding.uiModel?.deviceCount = adapter.itemCount
            } else if (it.isError() || it.data.isFalse()) {
                // When there is no error object, return@let skips showing anything, so a plain
                // false result shows nothing.
                activity?.let { fragmentActivity -> GUIUtils.showError(fragmentActivity, it.error ?: return@let) }
            }
        }
    }

    /**
     * Socket events can arrive while no view exists, and viewLifecycleOwner throws in that state,
     * so both handlers reload only while a view is present.
     */
    private fun refreshOnConnect() { if (view != null) loadDevices() }
    private fun refreshOnDisconnect() { if (view != null) loadDevices() }

    /**
     * The event bus may call this off the main thread, so the reload is posted to the UI thread.
     */
    @Subscribe
    fun onDeviceConnected(event: SocketEvents.DeviceConnectedEvent?) {
        GUIUtils.runOnUiThread { refreshOnConnect() }
    }

    @Subscribe
    fun onDeviceDisconnected(event: SocketEvents.DeviceDisconnectedEvent?) {
        GUIUtils.runOnUiThread { refreshOnDisconnect() }
    }

    /**
     * Only a successful scan result shows the success dialog; a missing context skips it.
     */
    private fun handleLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            MegolmLoginDialogProvider.showQrScanSuccess(context ?: return)
        }
    }

    /**
     * Each path stops the refresh spinner. An error keeps the current rows and re-syncs
     * deviceCount with them.
     */
    private fun loadDevices() {
        viewModel.loadActiveDevices().observeNonNull(viewLifecycleOwner) {
            if (it.isError()) {
                it.error?.let { error -> error.logApiError() }
                binding.uiModel?.deviceCount = adapter.itemCount
                binding.swipeRefresh.isRefreshing = false
                return@observeNonNull
            }
            // A success without data leaves the list as it was and returns after the spinner is
            // cleared.
            val list = it.data?.let { list -> UIActiveDevice.wrapCollection(list) } ?: run {
                binding.swipeRefresh.isRefreshing = false
                return@observeNonNull
            }
            adapter.updateDevices(list)
            // If a sheet is open, its device is swapped for the reloaded item with the same id so
            // it shows fresh data. A null id or an id no longer in the list leaves the sheet's old
            // device in place.
            bottomSheetBinding?.let { bottomSheet ->
                val id = bottomSheet.device?.id
                val index = adapter.toList().indexOfFirst { uiActiveDevice -> id != null && uiActiveDevice.id == id }
                if (index >= 0) {
                    bottomSheet.device = adapter.getItem(index)
                }
            }
            binding.swipeRefresh.isRefreshing = false
            // Scrolls to the first row half a second later, after the adapter has taken the new
            // list.
            Handler().postDelayed({ scrollToTop() }, 500)
            binding.uiModel?.deviceCount = adapter.itemCount
        }
    }

    private fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * The deactivation result is observed on viewLifecycleOwner, not on the sheet, so dismissing
     * right away does not drop the result.
     */
    private fun onDeactivateClicked(uiDevice: UIActiveDevice, bottomSheet: BottomSheetDialog, view: View) {
        deactivateDevice(uiDevice)
        bottomSheet.dismiss()
    }

    /**
     * Tap and menu tap both open the device sheet; a long press does nothing.
     */
    private val deviceClickListener = object : OnDeviceClickListener {
        override fun onDeviceClick(index: Int, uiDevice: UIActiveDevice) {
            showDeviceSheet(uiDevice)
        }

        override fun onDeviceLongClick(index: Int, uiDevice: UIActiveDevice) {
        }

        override fun onDeviceMenuClick(index: Int, uiDevice: UIActiveDevice) {
            showDeviceSheet(uiDevice)
        }
    }

    /**
     * Returns without showing anything if the view is gone. Each call replaces bottomSheetBinding
     * with the new sheet's binding.
     */
    private fun showDeviceSheet(uiDevice: UIActiveDevice) {
        val ctx = (view ?: return).context
        val dialog = BottomSheetDialog(ctx)
        bottomSheetBinding = BottomSheetActiveDevicesBinding.inflate(layoutInflater).apply {
            actionButton.setOnClickListener { onDeactivateClicked(uiDevice, dialog, it) }
            device = uiDevice
            dialog.setContentView(root)
            // Clearing the binding on dismiss stops loadDevices from updating a sheet that is no
            // longer shown.
            dialog.setOnDismissListener {
                bottomSheetBinding = null
            }
            dialog.show()
        }
    }

    override fun showsBackButton() = true

    override fun getSwipeRefreshViewId() = R.id.swipe_refresh

    override fun onRefresh() {
        loadDevices()
    }

    override fun setupView(view: View, context: Context) {
        binding.lifecycleOwner = this
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(binding.recyclerView.context, true))
            // Disabling change animations makes rebound rows update in place instead of
            // cross-fading.
            adapter = this@ActiveDevicesFragment.adapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.swipeRefresh.apply {
            setOnRefreshListener(this@ActiveDevicesFragment)
            setColorSchemeColors(context.resolveColor(R.attr.progressbarTint))
            // Shows the spinner at once for the initial load started just below, since a
            // programmatic refresh does not trigger onRefresh by itself.
            isRefreshing = true

        }
        onRefresh()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.active_devices)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes the @Subscribe handlers; paired with unregisterSafely in onDestroy.
        Socket.eventBus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentActiveDevicesBinding.inflate(inflater).apply {
            uiModel = UIModel()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Socket.eventBus.unregisterSafely(this)
    }

    /**
     * Implemented by deviceClickListener and passed to ActiveDevicesAdapter; each callback gets
     * the row index and its device.
     */
    interface OnDeviceClickListener {
        fun onDeviceClick(index: Int, uiDevice: UIActiveDevice)

        fun onDeviceLongClick(index: Int, uiDevice: UIActiveDevice)
        fun onDeviceMenuClick(index: Int, uiDevice: UIActiveDevice)
    }

    /**
     * Inner so the login click listener can reach the fragment's loginLauncher.
     */
    @Suppress("unused")
    inner class UIModel : BaseObservable() {

        /**
         * Starts at 1, so the deviceCount < 1 check for the empty state is false until a load or
         * deactivation sets the real count.
         */
        @get:Bindable
        var deviceCount = 1
            set(value) {
                field = value
                // generated binding ids of the dependent properties
                notifyPropertyChanged(418)
                notifyPropertyChanged(539)
            }

        @get:Bindable
        val noDevicesVisibility: Int get() = toVisibleVisibility(deviceCount < 1)

        @get:Bindable
        val loginButtonVisibility: Int get() = toVisibleVisibility(FeatureUtils.isEnabled("MEGOLM_LOGIN"))

        private fun onLoginClicked(fragment: ActiveDevicesFragment, view: View) {
            MegolmLoginQRScanActivity.launch(view.context, fragment.loginLauncher)
        }

        /**
         * Launches the QR scan activity through loginLauncher, so its result comes back to
         * handleLoginResult.
         */
        val loginClickListener = View.OnClickListener { onLoginClicked(this@ActiveDevicesFragment, it) }
    }
}
