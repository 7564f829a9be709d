/*
 * Summary step of broadcast creation: it binds the in-progress creation to the layout, lists its
 * members with live online status, and on continue turns the creation into a broadcast. The
 * creation lives in the activity-scoped broadcastsViewModel, so members chosen in earlier steps
 * are visible here. One UserAdapter per setupView is fed by two observers: member-ID changes
 * replace its items, and online-status events patch existing rows. dataBinding is lateinit and
 * assigned in onCreateView, so setupView and handleContinueManually need that to have run first.
 */
package de.weldetia.zennolin.broadcasts.ui.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.databinding.BroadcastCreateSummaryBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.showLongToastForFragment
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithManualHandling
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.weldetia.zennolin.utils.StringUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel

class BroadcastCreateSummaryFragment : TopBarBaseFragment(), ProgressContinueWithManualHandling {

    private lateinit var dataBinding: BroadcastCreateSummaryBinding

    // Scoped to the host activity when attached, otherwise to this fragment.
    private val broadcastsViewModel: BroadcastsViewModel by viewModels({ activity ?: this })

    private val userViewModel: UserViewModel by viewModels()
    private val userOnlineStatusViewModel: UserOnlineStatusViewModel by viewModels()


    override fun getProgress(): Int = 2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = BroadcastCreateSummaryBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            // The same creation object is observed for members in setupView and consumed by
            // createBroadcastFromCreation, so edits made through the layout reach the created
            // broadcast.
            it.creation = broadcastsViewModel.getOrCreateCreation()
        }

        return dataBinding.root
    }

    override fun handleClose(callback: ProgressActivity.OnCloseHandled?) {
        // Besides the two buttons, the dismiss listener reports onDismiss when the dialog closes
        // without a button, for example through back or an outside tap.
        createMaterialAlertDialogForFragment()
            .setTitle(R.string.warning)
            .setMessage(R.string.dialog_abort_creation)
            .setPositiveButton(R.string.yes) { _, _ -> callback?.onClose() }
            .setNegativeButton(R.string.no) { _, _ -> callback?.onDismiss() }
            .setOnDismissListener { callback?.onDismiss() }
            .show()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.broadcast_create)
        appBarModel.setOverwriteDefaultIcon(true)
        appBarModel.setNavIconRes(R.drawable.ic_close)
    }

    override fun getProgressMax(): Int = 1

    override fun setupView(view: View, context: Context) {
        // Created fresh on each setupView call; both observers below write into this same
        // instance.
        val userAdapter = UserAdapter(UserAdapter.UserRowType.DEFAULT, null)
        dataBinding.recyclerView
            .apply {
                addItemDecoration(
                    MaterialItemDecoration(
                        context = context,
                    )
                )
                adapter = userAdapter
            }
        // Each emission of member IDs starts a new lookup and replaces all items. Duplicates
        // collapse first, so IDs [7, 9, 7] request only {7, 9}. If the lookup yields null users,
        // setItems receives null.
        broadcastsViewModel.getOrCreateCreation()?.members?.observe(viewLifecycleOwner) { userIds ->
            userViewModel.getUsersByIds(userIds.toSet()).observeUntilFinished(viewLifecycleOwner) { (_, users) ->
                val userModels = users?.map { user ->
                    UserAdapterModel(user, StringUtils.getFormattedUserName(user))
                }
                userAdapter.setItems(userModels)
            }
        }
        // Each event is a pair of user ID and online flag. Only rows already in the adapter
        // change, so events for users outside the member list are ignored.
        userOnlineStatusViewModel.observeOnlineStatusChanges().observe(viewLifecycleOwner) {
            userAdapter.findItemById(it.first)?.let { userAdapterModel ->
                userAdapterModel.isOnline = it.second
            }
        }
    }

    override fun handleContinueManually(resultCallback: ProgressActivity.OnContinueManuallyHandled?) {
        broadcastsViewModel.createBroadcastFromCreation()
            .observe(viewLifecycleOwner) { result ->
                if (result.isError) {
                    // Errors are told apart only by comparing the message text with the empty-name
                    // string resource. A match marks the title field and focuses the name input;
                    // any other error goes to a toast.
                    if (result.message == context?.getString(R.string.rename_broadcast_name_empty_error)) {
                        dataBinding.tilTitle.error = result.message
                        dataBinding.nameInput.requestFocus()
                    } else {
                        // With a null message text no toast is shown, but resultCallback is still
                        // cancelled.
                        result.message?.let { messageText -> showLongToastForFragment(messageText) }
                    }
                    resultCallback?.onCancel()
                } else {
                    // On success the host activity is finished before onContinue is reported.
                    activity?.finish()
                    resultCallback?.onContinue()
                }
            }
    }


}
