/*
 * Shows the crypto main menu, where the user activates the device with the encryption password,
 * resets it, syncs the key from another device, or logs out. The click listeners live in a lazily
 * built action handler, which setupView binds to the layout together with the header and status
 * text. The other-device option loads the active devices from AccountSettingsViewModel once. After
 * that, connectedDeviceIds is kept current by connect and disconnect events on Socket.eventBus,
 * which the fragment registers to in onResume. With at least one eligible device the key sync
 * input is pushed; otherwise a snackbar warns.
 */
package de.weldetia.zennolin.start.crypto.decrypt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.common.collect.Sets
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginCryptoMainBinding
import de.weldetia.zennolin.extensions.createShortSnackbarRes
import de.weldetia.zennolin.extensions.registerSafely
import de.weldetia.zennolin.extensions.registerToBuses
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.loginInfo
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity
import de.weldetia.zennolin.start.crypto.generate.new_design.GenerateEncryptionKeyFragment
import de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.DateUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * A fragment which shows the crypto main menu.
 */
class CryptoMainMenuFragment : TopBarBaseFragment() {
    private val accountSettingsViewModel: AccountSettingsViewModel by viewModels()

    private lateinit var binding: FragmentLoginCryptoMainBinding
    /**
     * Lazy because getString needs the fragment attached; it is first read in setupView.
     */
    private val headerModel by lazy {
        LoginHeaderUIModel(
            R.string.activate_device,
            getString(R.string.crypto_main_description, getString(R.string.app_name))
        )
    }
    /**
     * False until the first successful active-device response; after that it stays true for this
     * instance, and later clicks reuse connectedDeviceIds without reloading.
     */
    private var devicesLoaded = false
    /**
     * Guava's concurrent set lets the bus subscribers and the device-list observer change it
     * without extra locking.
     */
    private val connectedDeviceIds: MutableSet<String> = Sets.newConcurrentHashSet()

    private val actionHandler by lazy {
        object : ICryptoMainActionHandler {
            override val logoutClickListener: View.OnClickListener = View.OnClickListener {
                // When the fragment is not attached, App.getCurrentActivity() is used
                // instead. If that is also null, the click does nothing.
                val activity =
                    activity ?: (App.getCurrentActivity() ?: return@OnClickListener)
                LogoutResetActivity.start(activity)
            }
            override val resetPasswordClickListener: View.OnClickListener = View.OnClickListener {
                pushFragmentFromBundle(
                    GenerateEncryptionKeyFragment.createBundle(false),
                    true
                )
            }
            override val passwordClickListener: View.OnClickListener = View.OnClickListener {
                pushFragmentFromBundle(
                    CryptoDecryptFragment.createBundle(),
                    true
                )
            }
            override val otherDeviceClickListener: View.OnClickListener = View.OnClickListener {
                if (devicesLoaded) { // use the cached value
                    showKeySyncOrWarning()
                } else {
                    // Until the device list has loaded, connect and disconnect events no longer
                    // change connectedDeviceIds.
                    Socket.eventBus.unregister(this@CryptoMainMenuFragment)
                    // load now connected devices
                    accountSettingsViewModel.getActiveDevices().observe(
                        viewLifecycleOwner
                    ) { devices ->
                        if (devices.isSuccess) {
                            // A failed result leaves this false and shows nothing, so the next
                            // click asks for the list again.
                            devicesLoaded = true
                            // If the fragment is paused at this point, it is not registered here;
                            // onResume registers it again instead.
                            if (isResumed) Socket.eventBus.registerSafely(this@CryptoMainMenuFragment)
                            // Only devices that support key transfer count, and this device's own
                            // id is left out. Ids are added to the set, not replacing it, so an id
                            // seen twice is stored once.
                            connectedDeviceIds += devices.data?.filter {
                                // Example: if A has keyTransferSupportEnabled 1, B has 0, and C is
                                // this device with 1, only A's id is added.
                                it.keyTransferSupportEnabled > 0 && it.deviceID != loginInfo.deviceID
                            }?.map {
                                it.deviceID
                            }.orEmpty()
                            showKeySyncOrWarning()
                        }
                    }
                }
            }

            private fun showKeySyncOrWarning() {
                // Checks the set as it is now, so an id that arrived through onDeviceConnected
                // also counts, even with no eligible device in the loaded list.
                if (connectedDeviceIds.isNotEmpty()) {
                    pushFragmentFromBundle(
                        KeySyncCodeInputFragment.createBundle(),
                        true
                    )
                } else {
                    binding.container.createShortSnackbarRes(
                        R.string.crypto_no_active_devices_dialog_message
                    ).apply {
                        // Allows the warning to wrap to five lines instead of being cut off.
                        setTextMaxLines(5)
                    }.show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginCryptoMainBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Back navigation is not offered from this screen.
     */
    override fun canNavigateBack(): Boolean = false

    /**
     * Leaves the app bar untouched, since LoginHeaderUIModel supplies the screen's title.
     */
    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // do nothing
    }

    override fun onPause() {
        super.onPause()
        // The fragment leaves the bus here only after the first successful load; onResume
        // registers it again.
        if (devicesLoaded) {
            Socket.eventBus.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        registerToBuses(Socket.eventBus)
        Socket.eventBus.registerSafely(this)
    }

    override fun setupView(view: View, context: Context) {
        with(binding) {
            headerModel = this@CryptoMainMenuFragment.headerModel
            // Shows when the current key was created, formatted as FULL_DATE from
            // userInformation.keyCreationDate.
            statusText = getString(
                R.string.crypto_main_option_encryption_password_short_description,
                DateUtils.SCDateFormats.FULL_DATE.format(userInformation.keyCreationDate)
            )
            actionHandler = this@CryptoMainMenuFragment.actionHandler
            //Only allow this if the company has no restricted key ownership
            if (!CompanyPermissionUtils.isNeverRestricted()) {
                binding.resetPasswordButton.visibility = View.GONE
            }
        }
    }

    /**
     * Used to add new connected device ids
     */
    @Subscribe
    fun onDeviceConnected(event: SocketEvents.DeviceConnectedEvent) {
        // Ids are added whether or not the device list has loaded, and no key-transfer filter is
        // applied; the set stores a repeated id once.
        connectedDeviceIds += event.deviceID
    }

    /**
     * Used to remove no longer connected device ids
     */
    @Subscribe
    fun onDeviceDisconnected(event: SocketEvents.DeviceDisconnectedEvent) {
        // Removing an id that is not in the set leaves it unchanged.
        connectedDeviceIds -= event.deviceID
    }

    companion object {
        /**
         * Creates a FragmentCreationBundle to push on a [LoginCryptoActivity]-instance
         */
        fun createBundle(): FragmentCreationBundle {
            // The builder pairs this fragment class with LoginCryptoActivity as its host.
            return FragmentCreationBundle.Builder(
                CryptoMainMenuFragment::class.java,
                LoginCryptoActivity::class.java
            ).build()
        }
    }
}
