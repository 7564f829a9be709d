/*
 * Shows an incoming key sync request on a map and lets the user allow or deny it. The arguments
 * supply an ip and a location, and setupView builds the UI model from them. After the view is
 * created, the current user is loaded. Only when that user arrives is it passed to the model, the
 * map initialised and the hosting activity's buttons wired. Allow pushes the code generation
 * screen; deny resets the sync and closes the activity.
 */
package de.zennolin.messenger.security.device.key_sync.request.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentKeySyncRequestedBinding
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.start.crypto.key_sync.KeySyncRequestedActivity
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.chat.common.maps.view.BaseMapFragmentMapbox
import de.zennolin.messenger.security.device.key_sync.generate.view.KeySyncGenerateCodeFragment
import de.zennolin.messenger.security.device.key_sync.request.data.viewmodel.KeySyncRequestViewModel
import de.zennolin.messenger.security.device.key_sync.request.view.model.KeySyncRequestUIModel
import de.zennolin.messenger.ui_models.AppBarModel

class KeySyncRequestFragment : BaseMapFragmentMapbox() {

    private val userViewModelLazy = viewModels<UserViewModel>()
    private val userViewModel by userViewModelLazy

    private val keySyncRequestViewModelLazy = viewModels<KeySyncRequestViewModel>()
    private val keySyncRequestViewModel by keySyncRequestViewModelLazy

    private lateinit var binding: FragmentKeySyncRequestedBinding

    private lateinit var uiModel: KeySyncRequestUIModel

    /**
     * Both stay null when the arguments lack them, and the UI model receives them as they are.
     */
    private var ip: String? = null
    private var location: KeySyncRequestLocation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKeySyncRequestedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun canNavigateBack(): Boolean {
        return false
    }

    override fun handleArguments(arguments: Bundle) {
        ip = arguments.getString("ip")
        // The as? cast yields null instead of throwing when the stored parcelable has another
        // type.
        location = arguments.getParcelable<Parcelable>("location") as? KeySyncRequestLocation
    }

    override fun setupView(view: View, context: Context) {
        // uiModel is lateinit, so this must have run before onUserResource or initUi read it.
        uiModel = KeySyncRequestUIModel(context, binding.map.mapView, location, ip)
        binding.uiModel = uiModel
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        userViewModel.getUserLite(currentUserId).observeUntilFinished(viewLifecycleOwner) {
            onUserResource(it)
        }
    }

    private fun onUserResource(resource: Resource<UserLite>) {
        val user = resource.value
        // Without a user value the map and buttons are never set up; only an error is logged.
        if (user != null) {
            uiModel.setUser(user)
            initUi()
        } else {
            logError("Couldn't init KeySyncRequestUIModel: context == null: ${context == null}; user == null: ${resource.value == null}")
        }
    }

    private fun initUi() {
        uiModel.onMapReady(binding.map.mapView.getMapboxMap(), null)

        // When hosted by another activity the cast gives null and no buttons are set, so the
        // request cannot be answered from here.
        val activity = activity as? KeySyncRequestedActivity
        if (activity != null) {
            activity.setButton(KeySyncRequestedActivity.ButtonType.POSITIVE, this::openGenerateCode, R.string.allow)
            activity.setButton(KeySyncRequestedActivity.ButtonType.NEGATIVE, { denyRequest(activity, it) }, R.string.do_not_allow)
        }
    }

    private fun openGenerateCode(view: View) {
        pushFragment(KeySyncGenerateCodeFragment(), true)
    }

    /**
     * The sync is reset before finish closes the activity, so a denied request leaves no pending
     * state in the view model.
     */
    private fun denyRequest(activity: KeySyncRequestedActivity, view: View) {
        keySyncRequestViewModel.resetSync()
        activity.finish()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // The app bar is left unchanged
    }
}
