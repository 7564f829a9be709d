/*
 * Shows two confirmation dialogs for a channel: one to leave a joined channel and one to revoke a
 * pending membership request. Leaving goes through ChannelViewModel's observable result, watched
 * on the fragment's view lifecycle. Revoking calls ChannelManager directly with a listener. On
 * success both remove the chat from ChatDataManager and report true through LeaveCallback.
 * Cancelling or declining reports false. When the fragment has no context, no dialog appears and
 * the callback is never invoked.
 */
package de.weldetia.zennolin.dialogs

import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.api_manager.ChannelManager
import de.weldetia.zennolin.chat.ChannelViewModel
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.channel.LeaveData

class LeaveChannelDialog(private val fragment: BaseFragment) {
    fun interface LeaveCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Scoped to the fragment and created lazily, so it is only looked up once the user confirms
     * leaving.
     */
    private val viewModel: ChannelViewModel by lazy { ViewModelProvider(fragment)[ChannelViewModel::class.java] }

    fun showLeaveDialog(id: Long, callback: LeaveCallback) {
        // Returns without calling the callback, so callers must not wait on a result in this case.
        val context = fragment.context ?: return

        // Dismissing by back press or an outside touch counts as declining and reports false.
        context.createMaterialAlertDialog()
            .setOnCancelListener { callback.onResult(false) }
            .setTitle(R.string.title_leave_channel)
            .setMessage(R.string.intro_leave_channel)
            .setPositiveButton(R.string.bn_do_leave_channel) { _, _ ->
                viewModel.leaveChannel(id).observe(fragment.viewLifecycleOwner) { resource ->
                    when {
                        (resource.isSuccess && resource.data == true) -> {
                            // Reached only when the resource succeeded and carries true. States
                            // matching neither branch, such as an in-progress result, fall through
                            // and wait for a later emission.
                            fragment.showLongToastResForFragment(R.string.info_leave_channel_success)
                            ChatDataManager.INSTANCE.removeChat(id, ChatType.CHANNEL)

                            // Clears stored time entries of the CHAT_FILES type. The call takes no
                            // channel id.
                            TimeStorageRepository.deleteType(
                                TimeStorageType.CHAT_FILES
                            )
                            callback.onResult(true)
                        }

                        (resource.isError || resource.data == false) -> {
                            // An error, or a result whose data is false, is reported as a failed
                            // leave.
                            fragment.showLongToastResForFragment(R.string.info_leave_channel_failure)
                            callback.onResult(false)
                        }

                        else -> Unit
                    }
                }
            }
            .setNegativeButton(R.string.bn_not_leave_channel) { _, _ -> callback.onResult(false) }
            .show()
    }

    /**
     * The confirming action sits on the negative button and the decline on the neutral one, and no
     * positive button is set.
     */
    fun showRevokePressed(id: Long, callback: LeaveCallback) {
        val context = fragment.context ?: return

        context.createMaterialAlertDialog()
            .setOnCancelListener { callback.onResult(false) }
            .setTitle(R.string.title_revoke_membership_request)
            .setMessage(R.string.intro_revoke_membership_request)
            .setNegativeButton(R.string.bn_do_revoke_membership_request) { _, _ ->
                val model = LeaveData(id)
                // Sends the same LeaveData request as leaving, but through the manager rather than
                // the view model.
                ChannelManager.leaveChannel(model, object : BaseCallbacks.SimpleListener {
                    override fun onSuccess() {
                        ChatDataManager.INSTANCE.removeChat(id, ChatType.CHANNEL)
                        fragment.showLongToastResForFragment(R.string.info_revoke_membership_request_success)
                        callback.onResult(true)
                    }

                    // onFinished is handled as the failure path; its toast and false result are
                    // posted to the UI thread.
                    override fun onFinished() {
                        GUIUtils.runOnUiThread(null) {
                            fragment.showLongToastResForFragment(
                                R.string.info_revoke_membership_request_failure
                            )
                            callback.onResult(false)
                        }
                    }
                })
            }
            .setNeutralButton(R.string.bn_not_revoke_membership_request) { _, _ -> callback.onResult(false) }
            .show()
    }
}
