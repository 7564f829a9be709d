/*
 * A screen where the user picks a location and sends it from the map. onCreateView inflates the
 * binding, and setupView builds a LocationSendUIModel from the map view, the callbacks object and
 * this fragment as its PermissionProxy. Once the own user is loaded, the map is handed to the
 * model. Permission grants and requests for the device position feed back into the model. Sending
 * reads the model's location and the typed message, returns both to the activity and closes it.
 * The model's state is saved and restored as a nested bundle under "model".
 */
package de.zennolin.messenger.chat.main.attachment.send_location.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import de.weldetia.konapp.R
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel
import de.weldetia.zennolin.databinding.FragmentSendLocationMapboxBinding
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.SCLocationManager
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.zennolin.messenger.activities.MapActivity
import de.zennolin.messenger.chat.common.maps.listener.PermissionProxy
import de.zennolin.messenger.chat.common.maps.view.BaseMapFragmentMapbox
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationSendUIModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Lets the user pick a point on the map (or the own position) and send it once or share it live.
 * The result goes back to the caller of [MapActivity] under "bundle_key_location" and
 * "bundle_key_location_message".
 */
class LocationSendFragmentMapbox : BaseMapFragmentMapbox(), PermissionProxy {

    /**
     * What the UI model asks of its screen.
     */
    interface UiModelCallbacks {
        /**
         * The model reports a switch between a live share and a one-time send; the implementation
         * below acts only on the switch to live.
         */
        fun onLiveLocationModeChanged(isLive: Boolean)

        fun onSingleLocationRequested()
    }

    companion object {
        /**
         * Names this fragment and MapActivity in a FragmentCreationBundle stored under
         * FragmentActivityInterface.TARGET_BUNDLE_KEY, for the code that reads that key.
         */
        @JvmStatic
        fun createArguments(): Bundle = Bundle().apply {
            putParcelable(
                FragmentActivityInterface.TARGET_BUNDLE_KEY,
                FragmentCreationBundle.Builder(
                    LocationSendFragmentMapbox::class.java, MapActivity::class.java
                ).build()
            )
        }
    }

    /**
     * Set in onCreateView. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var dataBinding: FragmentSendLocationMapboxBinding
    /**
     * Set in setupView, not at construction, so the state callbacks check isInitialized before
     * they use it.
     */
    private lateinit var uiModel: LocationSendUIModel
    /**
     * Created with the fragment, so the typed message lives as long as this fragment instance.
     */
    private val messageInputModel = MessageInputUIModel()

    private val callbacks = object : UiModelCallbacks {
        override fun onLiveLocationModeChanged(isLive: Boolean) {
            // A live share always starts from the device position, not from a tapped point.
            if (isLive) requestSingleLocation()
        }

        override fun onSingleLocationRequested() = requestSingleLocation()
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered while
     * the fragment is being created. Locating starts if either permission is granted, so a
     * coarse-only grant is enough; if both are denied, nothing happens.
     */
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted.values.any { it }) uiModel.startLocating()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = FragmentSendLocationMapboxBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.location)
    }

    /**
     * The layout's button calls sendLocation through this listener.
     */
    override fun setupView(view: View, context: Context) {
        uiModel = LocationSendUIModel(context, dataBinding.map.mapView, callbacks, this)
        dataBinding.locationSendModel = uiModel
        dataBinding.messageInputModel = messageInputModel
        dataBinding.onClickListener = View.OnClickListener { sendLocation() }
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // The own avatar is the marker of a live share, so the map is set up once the user is
        // loaded.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() suspends until the user flow emits once, so the map is not handed over
            // before the avatar for a live share is available. If the flow never emits, onMapReady
            // is never called.
            uiModel.myUser =
                UserRepository.getUserLiteFlow(Settings.getInstance().userInformation.userID).first()
            uiModel.onMapReady(dataBinding.map.mapView.mapboxMap, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State may be saved before setupView has run; in that case there is no model state to
        // keep.
        if (!::uiModel.isInitialized) return
        val bundle = Bundle()
        uiModel.onSaveInstanceState(bundle)
        outState.putBundle("model", bundle)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (!::uiModel.isInitialized) return
        // Without saved state, the model receives null.
        uiModel.onRestoreInstanceState(savedInstanceState?.getBundle("model"))
    }

    /**
     * Asks for both fine and coarse location; the result goes to permissionRequest above.
     */
    override fun onPermissionResult() {
        permissionRequest.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    private fun requestSingleLocation() {
        // A detached fragment has no context, so the request is dropped.
        val context = context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A null position, for example when no fix is available, leaves the model unchanged.
            SCLocationManager.getLocation(context, SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND)
                ?.let { uiModel.onCurrentLocationReady(it) }
        }
    }

    private fun sendLocation() {
        // If there is no activity, or the model has no location yet, the tap does nothing and the
        // screen stays open.
        val activity = activity ?: return
        val location = uiModel.toZennolinLocation() ?: return
        val data = Intent()
            .putExtra("bundle_key_location", location)
            .putExtra("bundle_key_location_message", messageInputModel.trimmedMessageText.toString())
        // The caller receives RESULT_OK with both extras; finish closes the map screen.
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
