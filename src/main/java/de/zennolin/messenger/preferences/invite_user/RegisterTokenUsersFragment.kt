/*
 * Shows the users who registered with one register token and keeps that list current. The token
 * arrives in the arguments bundle, and setupView runs only once it is present. Loading happens in
 * onResume, on swipe refresh, after setup and on sort or display events from the socket event bus.
 * Each load asks AccountSettingsViewModel for the users by token id and key, then either fills the
 * adapter and starts online-status updates, or stops the spinner and shows an error toast.
 */
package de.zennolin.messenger.preferences.invite_user

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.databinding.RegistertokensFragmentUsersBinding
import de.weldetia.zennolin.extensions.registerSafely
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Ein Fragment, welches alle Nutzer, die sich mit einem RegisterToken registriert haben,
 * anzeigt.
 *
 * @property token [TokenUIModel] Das Token.
 */
class RegisterTokenUsersFragment : SearchableTopBarFragment(), SwipeRefreshLayout.OnRefreshListener, UserActionHandler {

    /**
     * createBundle stores the token under "key_token", the same key handleArguments reads back,
     * and targets TopBarActivity as the host.
     */
    companion object {
        /**
         * Erstellt ein neues [FragmentCreationBundle] mit der angegebenen [TokenUIModel].
         *
         * @param token [TokenUIModel] Die TokenUIModel.
         * @return [FragmentCreationBundle] Das FragmentCreationBundle.
         */
        fun createBundle(token: TokenUIModel) = FragmentCreationBundle.Builder(
            RegisterTokenUsersFragment::class.java, TopBarActivity::class.java
        ).withParcelable("key_token", token).build()
    }

    /**
     * Holds the online-status source currently observed, so the next observeOnlineStatus call can
     * detach it before attaching a new one.
     */
    private var onlineStatusData: LiveData<Pair<Long, Boolean>>? = null
    private lateinit var userAdapter: UserAdapter
    private lateinit var token: TokenUIModel

    private lateinit var binding: RegistertokensFragmentUsersBinding
    /**
     * Both view models are created lazily on first access, scoped to this fragment through
     * ViewModelProvider(this).
     */
    val accountSettingsViewModel: AccountSettingsViewModel by lazy { createAccountSettingsViewModel() }
    private val userOnlineStatusViewModel: UserOnlineStatusViewModel by lazy { createUserOnlineStatusViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a ContextThemeWrapper so the layout inflates with
        // theme.defaultStyle rather than the container's theme.
        binding = RegistertokensFragmentUsersBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    requireContext(),
                    theme.defaultStyle
                )
            ), container, false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) =
        appBarModel.setTitleRes(context, R.string.registered_users)

    override fun onStart() {
        super.onStart()
        Socket.eventBus.registerSafely(this)
    }

    override fun onStop() {
        Socket.eventBus.unregister(this)
        super.onStop()
    }

    override fun handleArguments(arguments: Bundle) {
        // If the bundle holds no token, the field stays uninitialized, and shouldSetupView then
        // returns false.
        BundleCompat.getParcelable(arguments, "key_token", TokenUIModel::class.java)?.let { token = it } ?: return
    }

    override fun onResume() {
        super.onResume()
        loadUsers()
        Socket.eventBus.register(this)
    }

    /**
     * Führt das erneute laden der Nutzer durch.
     */
    override fun onRefresh() = loadUsers()

    override fun shouldSetupView(): Boolean = ::token.isInitialized

    override fun setupView(view: View, context: Context) {
        binding.tokenModel = token
        userAdapter = UserAdapter(
            UserAdapter.UserRowType.DEFAULT,
            this
        )
        binding.recycler.adapter = userAdapter
        binding.recycler.addItemDecoration(MaterialItemDecoration(context))
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            resolveColor(
                context,
                R.attr.swipeRefreshProgressbarBackground
            )
        )
        binding.swipeRefresh.setColorSchemeColors(
            ResourceUtils.getThemeColor(
                context, R.attr.swipeRefreshProgressbarTint
            )
        )
        // Posting puts the first refresh on the view's message queue, so the spinner and load
        // start after setupView has returned.
        binding.swipeRefresh.post { startRefreshing() }
    }

    override fun onItemClick(view: View, userAdapterModel: UserAdapterModel) {
        super.onItemClick(view, userAdapterModel)
        pushFragmentFromBundle(ContactDetailsFragment.newBundleForUser(userAdapterModel.user), true)
    }

    override fun applyFilter(filter: String) {
        // Filtering is done by the adapter, so setupView must already have created userAdapter.
        userAdapter.filterBy(filter)
    }

    private fun createAccountSettingsViewModel(): AccountSettingsViewModel =
        ViewModelProvider(this).get(AccountSettingsViewModel::class.java)

    private fun createUserOnlineStatusViewModel(): UserOnlineStatusViewModel =
        ViewModelProvider(this).get(UserOnlineStatusViewModel::class.java)

    private fun loadUsers() {
        val keyBinding = token.key
        // Without a key, no request is made; the spinner stops and the error toast appears.
        if (keyBinding == null) {
            showLoadError()
            return
        }
        val data = accountSettingsViewModel.getUsersByToken(token.id, keyBinding)
        // The callback is tied to the view lifecycle, so results arriving after the view is
        // destroyed are not delivered.
        data.observeUntilLoadingResult(
            viewLifecycleOwner
        ) { handleUsersResult(it) }
    }

    private fun handleUsersResult(resource: Resource<List<IUser>?>) {
        // A non-error result may still carry a null value, which showUsers handles by leaving the
        // rows unchanged.
        if (!resource.isError) {
            showUsers(resource.value)
        } else {
            showLoadError()
        }
    }

    private fun startRefreshing() {
        binding.swipeRefresh.isRefreshing = true
        loadUsers()
    }

    private fun showUsers(users: List<IUser>?) {
        if (users != null) {
            // Usages are set from the returned list size, for example three users give usages 3.
            token.usages = users.size
        }
        // On a null value the adapter keeps its previous rows; on an empty or null list no
        // online-status observation is started.
        if (users != null) {
            userAdapter.setData(users.map {
                UserAdapterModel(
                    it,
                    _description = it.registered?.let { date ->
                        getString(
                            R.string.registered_at,
                            DateUtils.SCDateFormats.LOCALE_DATE.format(date)
                        )
                    } ?: ""
                )
            })

            if (users.isNotEmpty() && FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE")) {
                // Ids go into a HashSet, so duplicates collapse; users with ids 5, 7 and 5 give
                // {5, 7}.
                val userIds = users.mapTo(HashSet()) { it.id }
                observeOnlineStatus(userOnlineStatusViewModel.observeOnlineStatuses(userIds))
            }
        }
        // The spinner is stopped whether or not a list arrived.
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showLoadError() {
        binding.swipeRefresh.isRefreshing = false
        showLongToastResForFragment(this, R.string.error_occurred_reload_data)
    }

    private fun applyOnlineStatus(online: Pair<Long, Boolean>) {
        // The pair is (user id, online flag); for (42, true) the row for user 42 is marked online,
        // and ids not in the adapter are ignored.
        userAdapter.findItemById(online.first)?.isOnline = online.second
    }

    private fun observeOnlineStatus(data: LiveData<Pair<Long, Boolean>>) {
        // Each successful load builds a new status source, so detaching the previous one keeps
        // only the latest user set updating rows.
        onlineStatusData?.removeObservers(viewLifecycleOwner)
        onlineStatusData = data
        data.observe(viewLifecycleOwner, ::applyOnlineStatus)
    }

    /**
     * These subscribers reload the list when the display order, sort field or sort order setting
     * changes; they fire only while the fragment is registered on the event bus.
     */
    @Subscribe
    fun onDisplayOrderChanged(event: AccountSettings.DisplayOrderChangedEvent?) =
        loadUsers()

    @Subscribe
    fun onSortByChanged(event: AccountSettings.SortByChangedEvent?) = loadUsers()

    @Subscribe
    fun onSortOrderChanged(event: UISettings.SortOrderChangedEvent?) = loadUsers()
}
