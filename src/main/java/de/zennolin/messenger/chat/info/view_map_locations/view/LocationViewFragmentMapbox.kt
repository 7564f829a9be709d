/*
 * Shows user locations on a Mapbox map in one of two modes: a single coordinate pair, optionally
 * tied to one sender, or every location of a chat plus its incoming live shares. handleArguments
 * reads the arguments and builds a UserLocationsViewModel. setupView then creates the
 * LocationsViewUIModel on the map view. onPostViewCreated waits for the map to be ready before
 * observeLocations picks the mode through hasCoordinates. The UI model's state is saved and
 * restored in a nested bundle, and the menu offers a map style picker and a location filter
 * dialog.
 */
package de.zennolin.messenger.chat.info.view_map_locations.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentMapViewMapboxBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.StaticLocation
import de.weldetia.zennolin_api.model.user.location.toAndroidLocation
import de.zennolin.messenger.activities.MapActivity
import de.zennolin.messenger.chat.common.maps.model.UICustomMapStyle
import de.zennolin.messenger.chat.common.maps.view.BaseMapFragmentMapbox
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel.UserLocationsViewModel
import de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel.factory.UserLocationsViewModelFactory
import de.zennolin.messenger.chat.info.view_map_locations.view.filter.LocationFilter
import de.zennolin.messenger.chat.info.view_map_locations.view.listener.OpenLocationExternalListener
import de.zennolin.messenger.chat.info.view_map_locations.view.model.LocationsViewUIModel
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationShare
import de.zennolin.messenger.core.extensions.openInExternalMap
import de.zennolin.messenger.ui_models.AppBarModel
import de.zennolin.messenger.utils.MapboxUtils

class LocationViewFragmentMapbox : BaseMapFragmentMapbox(), MenuProvider {

    companion object {

        /**
         * Selects single-location mode: handleArguments switches on the presence of
         * "key_latitude". The default unsetLong() senderID means no user is highlighted.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            latitude: Double,
            longitude: Double,
            senderID: Long = unsetLong()
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                LocationViewFragmentMapbox::class.java, MapActivity::class.java
            )
                .withDouble("key_latitude", latitude)
                .withDouble("key_longitude", longitude)
                .withLong("key_highlight_user_location", senderID)
                .build()
        }

        @JvmStatic
        fun newInstanceForChat(
            chatID: Long,
            chatType: ChatType,
            senderID: Long = unsetLong()
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                LocationViewFragmentMapbox::class.java, MapActivity::class.java
            )
                .withLong("key_chat_id", chatID)
                .withEnum("key_chat_type", chatType)
                .withLong("key_highlight_user_location", senderID)
                .build()
        }

        @JvmStatic
        @JvmOverloads
        fun newInstanceForLocation(
            location: Location,
            senderID: Long = unsetLong()
        ): FragmentCreationBundle {
            return newInstance(location.latitude, location.longitude, senderID)
        }
    }

    private lateinit var dataBinding: FragmentMapViewMapboxBinding
    private lateinit var viewModel: UserLocationsViewModel
    private lateinit var locationsViewUIModel: LocationsViewUIModel
    /**
     * Set only by the coordinate setters and never turned back to false by them. Once either
     * coordinate has been non-NaN, this flag stays true.
     */
    private var hasLocation: Boolean = false
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Example: latitude = 52.5 makes hasLocation true, and a later NaN leaves it true.
     * hasCoordinates also checks both values for NaN, so it still reports false then.
     */
    private var latitude: Double = Double.NaN
        set(value) {
            field = value
            hasLocation = hasLocation || !value.isNaN()
        }

    private var longitude: Double = Double.NaN
        set(value) {
            field = value
            hasLocation = hasLocation || !value.isNaN()
        }

    private val externalListener =
        OpenLocationExternalListener { location, label ->
            onOpenLocationExternal(location, label)
        }

    /**
     * Does nothing when the fragment is detached, because launching an external map needs an
     * activity.
     */
    private fun onOpenLocationExternal(location: Location, label: String) {
        val activity: FragmentActivity = activity ?: return
        location.toAndroidLocation().openInExternalMap(activity, label)
    }

    /**
     * In coordinate mode a user is loaded only when a selected user id is set. With an unset id,
     * this method registers no observer at all.
     */
    private fun observeLocations() {
        if (hasCoordinates()) {
            if (!viewModel.selectedUserId.isUnsetLong()) {
                userViewModel.getUser(viewModel.selectedUserId)
                    .observe(viewLifecycleOwner, ::onSingleUserLoaded)
            }
        } else {
            // The chat list and the live shares are observed with viewLifecycleOwner, so they
            // are removed when the view is destroyed and bound again when it is recreated.
            viewModel.mapLocations.observe(viewLifecycleOwner, ::onLocationsLoaded)
            LiveLocationRepository.shareFlow
                .asLiveData()
                .observe(viewLifecycleOwner, ::onLiveLocationShared)
        }
    }

    /**
     * Pairs the fragment's own coordinates with the loaded user as a one-element list. A null
     * value, for example while loading, is ignored.
     */
    private fun onSingleUserLoaded(user: Resource<IUser?>) {
        user.value?.let {
            locationsViewUIModel.setUserLocations(listOf(UserMapLocation(StaticLocation(latitude, longitude), it)))
        }
    }

    /**
     * A null list value is skipped, so the locations already shown on the map stay in place.
     */
    private fun onLocationsLoaded(list: Resource<List<UserMapLocation>>) {
        list.value?.let {
            locationsViewUIModel.setUserLocations(it)
        }
    }

    private fun onLiveLocationShared(liveLocationShare: LiveLocationShare) {
        // Only shares of the chat shown here are applied
        if (liveLocationShare.chatID == viewModel.chatId &&
            liveLocationShare.chatType == viewModel.chatType
        ) {
            locationsViewUIModel.updateLiveLocation(liveLocationShare.model)
        }
    }

    /**
     * The binding created here is used later by setupView and onPostViewCreated, so it must exist
     * before either runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = FragmentMapViewMapboxBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.map)
    }

    /**
     * If latitude is present but longitude is absent, longitude falls back to NaN and
     * hasCoordinates is false. Example: newInstanceForChat(7, type) leaves both coordinates at NaN
     * and gives chatID 7. A missing chat type becomes ChatType.NONE.
     */
    override fun handleArguments(arguments: Bundle) {
        if (arguments.containsKey("key_latitude")) {
            latitude = arguments.getDouble("key_latitude", Double.NaN)
            longitude = arguments.getDouble("key_longitude", Double.NaN)
        }

        val chatID: Long = arguments.getLong("key_chat_id", unsetLong())

        val chatType: ChatType = FragmentCreationBundle.getEnumExtra(arguments, "key_chat_type", ChatType.values())
            ?: ChatType.NONE

        val senderID: Long = arguments.getLong("key_highlight_user_location", unsetLong())

        val factory = UserLocationsViewModelFactory(chatID, chatType, senderID)
        // The ViewModel is scoped to this fragment, so it survives configuration changes. The
        // factory's arguments take effect only when the instance is first created.
        viewModel = ViewModelProvider(this, factory)[UserLocationsViewModel::class.java]
    }

    /**
     * The UI model writes into its own bundle, stored under "model", so its keys cannot clash with
     * the fragment's saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()
        locationsViewUIModel.onSaveInstanceState(bundle)
        outState.putBundle("model", bundle)
    }

    /**
     * On first creation the bundle is null and null is passed on. locationsViewUIModel must
     * already be initialized here, or the lateinit access throws.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val bundle = savedInstanceState?.getBundle("model")

        locationsViewUIModel.onRestoreInstanceState(bundle)
    }

    /**
     * Observing starts only in the map-ready callback, so no locations are pushed to the UI model
     * before the map can show them.
     */
    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        locationsViewUIModel.onMapReady(dataBinding.mapboxMap.mapView.mapboxMap) {
            observeLocations()
        }
    }

    /**
     * Reads viewModel.selectedUserId, so handleArguments must have initialized viewModel before
     * this runs.
     */
    override fun setupView(view: View, context: Context) {
        locationsViewUIModel = LocationsViewUIModel(context, dataBinding.mapboxMap.mapView)
            .apply {
                this.externalListener = this@LocationViewFragmentMapbox.externalListener
                selectedUserId = viewModel.selectedUserId
            }

        dataBinding.uiModel = locationsViewUIModel
    }

    /**
     * Tied to the view lifecycle, the menu appears only while the view is RESUMED and is removed
     * when the view is destroyed.
     */
    override fun onMenuHostAttached(menuHost: MenuHost) {
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_change_map_style -> {
                val context = context ?: return false
                MapboxUtils.showCustomMapStylePicker(context) { onMapStyleSelected(it) }
                true
            }
            R.id.action_filter_locations -> {
                showFilterDialog()
                true
            }
            else -> false
        }
    }

    /**
     * The current index is found by comparing localized strings, so with duplicate strings the
     * first match wins. When nothing matches, indexOf gives -1 and the dialog checks no item.
     */
    private fun showFilterDialog() {
        val context = context ?: return

        val filters = LocationFilter.values()
        val filterStrings = filters.map { context.getString(it.stringRes) }.toTypedArray()
        val currentFilter = locationsViewUIModel.locationFilter
        val selected = filterStrings.indexOf(context.getString(currentFilter.stringRes))
        context.createMaterialAlertDialog()
            .setTitle(R.string.menu_item_title_filter_locations)
            .setSingleChoiceItems(
                filterStrings,
                selected
            ) { dialog, which -> onFilterSelected(filters, dialog, which) }
            .show()
    }

    /**
     * which indexes the same array the dialog's strings were built from, so the positions line up.
     * The dialog is dismissed once the filter has been applied.
     */
    private fun onFilterSelected(filters: Array<LocationFilter>, dialog: DialogInterface, which: Int) {
        val filter = filters[which]
        locationsViewUIModel.locationFilter = filter
        dialog.dismiss()
    }

    /**
     * The filter item shows only when the live location feature flag is on. The style item shows
     * only when more than one style exists, and its lookup tolerates a missing item.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_last_locations_view, menu)
        menu.findItem(R.id.action_filter_locations).isVisible = FeatureUtils.isFeatureEnabled("LIVE_LOCATION")
        menu.findItem(R.id.action_change_map_style)?.isVisible = MapboxUtils.hasMultipleMapStyles()
    }

    /**
     * All three conditions must hold. A single valid coordinate, or coordinates that were never
     * set, keeps the fragment in chat mode.
     */
    private fun hasCoordinates(): Boolean {
        return !latitude.isNaN() && !longitude.isNaN() && hasLocation
    }

    /**
     * Called from the style picker's callback. Features are refreshed first, then the chosen style
     * is applied with a null second argument.
     */
    private fun onMapStyleSelected(mapStyle: UICustomMapStyle) {
        locationsViewUIModel.refreshFeatures()
        locationsViewUIModel.setMapStyle(mapStyle, null)
    }
}
