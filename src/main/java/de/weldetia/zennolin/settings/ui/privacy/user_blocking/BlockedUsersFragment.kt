/*
 * Shows a paged list of blocked users and unblocks a user when their row is tapped or
 * long-pressed. The paged loader turns each loaded IUser into a UserAdapterModel and feeds the
 * lazily built adapter, while its status listener drives the loading and refreshing indicators.
 * Each unblock request is observed on the view lifecycle. On success the row is removed and a
 * snackbar offers an undo action; an "invalid_request" error also removes the row and offers a
 * block action. Both snackbar actions re-add the row only after their request reports success.
 */
package de.weldetia.zennolin.settings.ui.privacy.user_blocking

import android.content.Context
import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.base.fragments.PagedRecyclerFragment
import de.weldetia.zennolin.extensions.createShortSnackbarRes
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.lifecycleOwnerOrNull
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.ui_models.AppBarModel

class BlockedUsersFragment :
    PagedRecyclerFragment<UserAdapter, BlockedUsersPagedListLoader, UserAdapterModel>() {

    /**
     * This is lazy and built with the adapter, so the first read of the loader also creates the
     * adapter if it does not exist yet.
     */
    override val pagedLoader: BlockedUsersPagedListLoader by lazy { createPagedLoader() }
    override val adapter: UserAdapter by lazy { createAdapter() }

    override val isSearchEnabled = false

    // shared with the activity if attached, otherwise scoped to this fragment
    private val viewModel: UserViewModel by viewModels(ownerProducer = { activity ?: this })

    companion object {
        // The bundle names this fragment and TopBarActivity as its host, with nothing added beyond
        // those two classes.
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            BlockedUsersFragment::class.java,
            TopBarActivity::class.java
        ).build()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.settings_privacy_blocked_contacts_text)
    }

    // - Adapter

    private fun createAdapter(): UserAdapter {
        return UserAdapter(UserAdapter.UserRowType.WITH_ICON_ACTION, object : UserActionHandler {
            override fun onActionLongClick(v: View, adapterModel: UserAdapterModel) {
                // The result is observed on the view lifecycle, so updates stop arriving once the
                // fragment's view is destroyed.
                viewModel.unblockUser(adapterModel.id)
                    .observe(viewLifecycleOwner, FunctionObserver { handleAdapterResult(adapterModel, it) })
            }

            // This delegates to the long-click handler, so a single tap already unblocks the user
            // without any confirmation.
            override fun onItemClick(v: View, adapterModel: UserAdapterModel) {
                onActionLongClick(v, adapterModel)
            }
        }, { reloadData() })
    }

    private fun reloadData() {
        attachScrollBar()
    }

    /**
     * The description is the user's status text and the secondary button shows a bin icon;
     * requireContext() throws if the fragment is detached while the loader maps users.
     */
    private fun createAdapterModel(user: IUser) = UserAdapterModel(
        user,
        _description = StringUtils.getUserStatusText(user, requireContext(), true),
        _secondaryButtonDrawableRes = R.drawable.ic_bin
    )

    private fun showUnblockSnackbar(adapterModel: UserAdapterModel) {
        // The row is removed before the snackbar appears, so it stays gone even if the action is
        // never tapped.
        adapter.removeItem(adapterModel)

        createShortSnackbarRes(
            binding.root,
            R.string.snackbar_unblock_success,
            StringUtils.getUserName(adapterModel.user)
        ).setAction(R.string.undo) {
            // The undo action blocks the user again; the row is re-added when that call succeeds.
            val data = viewModel.getUserBlockedState(adapterModel.id)
            // If no lifecycle owner is available when the action is tapped, it returns without
            // observing, and the row stays removed.
            val owner = lifecycleOwnerOrNull() ?: return@setAction
            data.observe(owner, FunctionObserver { handleUndoUnblockResult(adapterModel, it) })
        }.show()
    }

    private fun handleUndoUnblockResult(adapterModel: UserAdapterModel, result: Resource<*>) {
        // Only a success re-adds the row; any other result leaves the list unchanged.
        if (result.isSuccess) {
            adapter.addItem(adapterModel)
        }
    }

    private fun showNotBlockedSnackbar(adapterModel: UserAdapterModel) {
        adapter.removeItem(adapterModel)

        createShortSnackbarRes(
            binding.root,
            R.string.snackbar_not_blocked,
            StringUtils.getUserName(adapterModel.user)
        ).setAction(R.string.block_user) {
            // Same flow as the unblock undo: the user is blocked and the row comes back when that
            // call succeeds.
            val data = viewModel.getUserBlockedState(adapterModel.id)
            val owner = lifecycleOwnerOrNull() ?: return@setAction
            data.observe(owner, FunctionObserver { handleUndoBlockResult(adapterModel, it) })
        }.show()
    }

    private fun handleUndoBlockResult(adapterModel: UserAdapterModel, result: Resource<*>) {
        if (result.isSuccess) {
            adapter.addItem(adapterModel)
        }
    }

    private fun onUnblockSuccess(adapterModel: UserAdapterModel) {
        showUnblockSnackbar(adapterModel)
    }

    private fun onNotBlocked(adapterModel: UserAdapterModel) {
        showNotBlockedSnackbar(adapterModel)
    }

    private fun handleAdapterResult(adapterModel: UserAdapterModel, result: Resource<*>) {
        // A result that is neither a success nor an error is ignored here.
        if(result.isSuccess){
            onUnblockSuccess(adapterModel)
        } else if (result.isError){
            // The "invalid_request" short message means the user is no longer blocked; every
            // other error is shown to the user.
            when(result.apiError?.shortMessage){
                "invalid_request" -> {
                    logDebug("User ${adapterModel.id} is not blocked (anymore). Delete it from adapater.")
                    onNotBlocked(adapterModel)
                }
                else -> {
                    // An error result without an apiError shows nothing.
                    val error = result.apiError
                    if (error != null) {
                        activity?.let { GUIUtils.showError(it, error, 1) }
                    }
                }
            }
        }
    }

    // - Paged Loader

    private fun createPagedLoader(): BlockedUsersPagedListLoader {
        // The lambda receives each loaded collection of users and returns their adapter models
        // through mapUsersToModels.
        return BlockedUsersPagedLoaderBuilder {
            mapUsersToModels(it)
        }.withAdapter(adapter)
            .withStatusListener(object : PagedLoadingStatusListener<IUser> {
                override fun onLoadingStarted() = setLoading(true)
                override fun onLoaded(models: Collection<IUser>?) {
                    setLoading(false)
                    setRefreshing(false)
                }

                // Both indicators are cleared before the error is shown, so the spinner does not
                // stay on after a failed page.
                override fun onError(error: Error) {
                    setLoading(false)
                    setRefreshing(false)
                    activity?.let { GUIUtils.showError(it, error, 1) }
                }
            })
            .build()
    }

    private fun mapUsersToModels(users: Collection<IUser>): Collection<UserAdapterModel> {
        // This keeps the input order and returns an empty list for empty input.
        return users.map { createAdapterModel(it) }
    }
}
