/*
 * Shows a request from another device to log in: a text about the requesting device, an optional
 * map snapshot of viewModel.location, and buttons. setupView builds and binds an
 * AuthRequestedUIModel and only then starts the map load, whose callbacks write bitmap or clear
 * hasLocation on that same model. Back press opens a confirm dialog, and confirming it runs
 * verifyAuthRequest. That method calls viewModel.verifyDeniedRequest in a coroutine, shows a toast
 * on VERIFY_FAIL and then posts the "AUTH_REQUEST_PROCESSED" fragment result whatever the outcome.
 * The view model is shared at activity scope, and its factory can be passed in through the
 * constructor.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device.map

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentAuthRequestedMapBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedActivity
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedViewModel
import de.weldetia.zennolin.start.login.another_device.authed_device.UnknownDeviceFragment
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.DeviceTypeUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.media_handling.locations.MapSnapshotProviderLoader
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.Date

/**
 * When viewModelFactoryProducer is null, activityViewModels falls back to the activity's default
 * factory.
 */
class AuthRequestedFragment(viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null) : TopBarBaseFragment() {
    companion object {
        private const val ZOOM_LEVEL = 10.0
        /**
         * Computed once when the companion is initialized, so the size stays the same for every
         * later load.
         */
        private val MAP_WIDTH = 300.dpToPxInt()
        private val MAP_HEIGHT = 225.dpToPxInt()

        @JvmStatic
        fun createCreationBundle(): FragmentCreationBundle {
            // Names this fragment with AuthRequestedActivity as its host and declares
            // ActionBarInterface as a dependency.
            return FragmentCreationBundle.Builder(
                AuthRequestedFragment::class.java,
                AuthRequestedActivity::class.java
            )
                .addDependency(ActionBarInterface::class.java)
                .build()
        }
    }

    /**
     * Assigned in setupView; loadMapSnapshot and its fetcher callbacks write to it, so they must
     * not run before setupView.
     */
    private lateinit var model: AuthRequestedUIModel

    @VisibleForTesting
    lateinit var binding: FragmentAuthRequestedMapBinding

    private val viewModel: AuthRequestedViewModel by activityViewModels(factoryProducer = viewModelFactoryProducer)

    private fun openUnknownDeviceInfo(view: View) {
        (activity as? FragmentActivity)?.showFragmentFromBundle(UnknownDeviceFragment.createCreationBundle(), true)
    }

    private fun loadMapSnapshot() {
        // Returns before the idling resource is marked busy; with no location, hasLocation was
        // already set to false in setupView.
        val location = viewModel.location ?: return
        val context = context ?: return
        val mapProvider = MapSnapshotProviderLoader(context)
        val options = Options().apply {
            this.set(
                MapSnapshotProviderLoader.customWidthHeightOption,
                MapSnapshotProviderLoader.Companion.CustomWidthHeightParams(MAP_WIDTH, MAP_HEIGHT, ZOOM_LEVEL)
            )
        }
        // Busy is cleared on each of the three exits below: data ready, load failed, or no
        // fetcher.
        UIWaitingIdlingResource.setBusy(true)
        // A null fetcher means no snapshot can be loaded, and the else branch hides the map.
        val fetcher = mapProvider.buildLoadData(location, MAP_WIDTH, MAP_HEIGHT, options).fetcher
        if (fetcher != null) {
            fetcher.loadData(Priority.HIGH,
                object : DataFetcher.DataCallback<Bitmap> {
                    override fun onDataReady(data: Bitmap?) {
                        // A null bitmap leaves hasLocation true, so the placeholder stays visible.
                        model.bitmap = data
                        UIWaitingIdlingResource.setBusy(false)
                    }

                    override fun onLoadFailed(e: Exception) {
                        logErrorWithException("Couldn't load map", e)
                        // Clearing hasLocation hides both the map and its placeholder through the
                        // bound visibility getters.
                        model.hasLocation = false
                        UIWaitingIdlingResource.setBusy(false)
                    }
                })
        } else {
            model.hasLocation = false
            UIWaitingIdlingResource.setBusy(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAuthRequestedMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    // BACK PRESS
    private fun onLeaveConfirmed(di: DialogInterface, i: Int) {
        verifyAuthRequest()
    }

    private fun verifyAuthRequest() {
        launchInViewLifecycleDefault {
            // A VERIFY_FAIL result only adds a toast. The toast is launched through
            // launchMainShortcut, and it is skipped if the fragment has lost its context by then.
            val result = viewModel.verifyDeniedRequest()
            if (result == DeviceAuthRequestRepository.VerifyResult.VERIFY_FAIL) {
                launchMainShortcut {
                    context?.let { ctx ->
                        ctx.showLongToastRes(R.string.auth_request_reject_error)
                    }
                }
            }
            // Set after the check in both cases, so the listener hears about a processed request
            // even after VERIFY_FAIL.
            setFragmentResult("AUTH_REQUEST_PROCESSED", Bundle())
        }
    }

    override fun onBackPressHandled(): Boolean {
        // With no context it returns true at once and shows no dialog. Otherwise it returns false,
        // and verification happens only if the positive button reaches onLeaveConfirmed.
        val context = context ?: return true
        context.createMaterialAlertDialog()
            .setTitle(R.string.login_another_device_close_title)
            .setMessage(R.string.login_another_device_close_description)
            .setPositiveButton(R.string.login_another_device_close_positive, ::onLeaveConfirmed)
            .setNegativeButton(R.string.login_another_device_close_negative, null)
            .show()
        return false
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.login_another_device_dialog_title)
    }

    private fun onRejectClicked(view: View) {
        activity?.let { viewModel.openEmojiFragment(it) }
    }

    private fun onConfirmClicked(view: View) {
        verifyAuthRequest()
    }

    override fun setupView(view: View, context: Context) {
        // Falls back to the current time when the device has no lastLogin, so the date and time
        // strings are still filled in.
        val date = viewModel.requestingDevice.lastLogin ?: Date()
        val desc = context.getString(R.string.login_another_device_dialog_description,
            DeviceTypeUtils.formatAppName(viewModel.requestingDevice.appName),
            DeviceTypeUtils.getClientNameByName(context, viewModel.requestingDevice.appName),
            DateUtils.SCDateFormats.DATE.format(date),
            DateUtils.SCDateFormats.TIME_SHORT.format(date)
        )

        // hasLocation starts from whether a location exists; loadMapSnapshot may later set it to
        // false.
        model = AuthRequestedUIModel(desc, _hasLocation = viewModel.location != null)
        binding.model = model

        loadMapSnapshot()
        binding.btnVerify.setOnClickListener(::onRejectClicked)
        binding.btnReject.setOnClickListener(::onConfirmClicked)
        binding.btnUnknownLogin.setOnClickListener(::openUnknownDeviceInfo)
    }
}
