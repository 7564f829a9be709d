/*
 * Lets the user pick channels, conversations and users and forwards one share object to all of
 * them. The Builder stores the share object and source as arguments and narrows the picker's
 * targets; handleArguments reads them back, and the lazy shareAction is built from them.
 * confirmResult turns the selected ids into chats, drops users already reached through a
 * two-person conversation, loads any remaining users and then calls submitShare. submitShare runs
 * the action once, shows toasts on the UI lifecycle and returns the result. Permission events on
 * the bus add or remove the user section at runtime.
 */
package de.weldetia.zennolin.picker.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.registerToBuses
import de.weldetia.zennolin.extensions.showShortFormattedToastForFragment
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.UserSelectionType
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import java.util.concurrent.atomic.AtomicBoolean

class ShareFragment : SCPickerFragment() {

    companion object {

        /**
         * Each builder starts as a forwarding picker over channels and conversations that lists
         * only writable targets; withShareObject can narrow the targets further.
         */
        class Builder : SCPickerFragment.Builder(fragmentClass = ShareFragment::class.java) {

            init {
                withTitleRes(R.string.title_forward_content)
                withChannels()
                withConversations()
                withUserSelectionType(UserSelectionType.SHARE)
                withOnlyWritableTargets()
            }

            /**
             * The two checks are independent, so an object that both forces and requires
             * encryption limits targets to ones that are encrypted and non-federal.
             */
            fun withShareObject(shareObject: ShareObject): Builder {
                withParcelable("key_share_object", shareObject)
                if (shareObject.isEncryptionForced()) {
                    withOnlyEncryptedTargets()
                }
                if (shareObject.isEncryptionRequired()) {
                    withOnlyNonFederalTargets()
                }
                return this
            }

            fun withShareSource(shareSource: ShareSource): Builder {
                withParcelable("key_share_source", shareSource)
                return this
            }
        }
    }


    private var shareObject: ShareObject? = null
    private var shareSource: ShareSource? = null


    private var preResultListener: SCPickerFragment.PreResultListener? = null

    /**
     * Lazy caches its first result, null included, so this must not be read before handleArguments
     * has set both fields; otherwise it stays null for the fragment's life.
     */
    private val shareAction: ShareAction? by lazy { createShareAction() }

    /**
     * Makes sure only one submitShare call goes through; resetUi clears it so the user can try
     * again after a failure or cancel.
     */
    private var sharing = AtomicBoolean(false)
    private val companyViewModel: CompanyViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()


    /**
     * Users may only be picked when conversation creation is not forbidden and the contact book is
     * enabled; this is read again on every call, so permission changes take effect.
     */
    private val canAddUserSection: Boolean
        get() = CompanyPermissionUtils.getConversationCreationResult() != CompanyPermissionUtils.Result.FORBIDDEN &&
                CompanyPermissionUtils.isContactBookEnabled()

    override fun onStart() {
        registerToBuses(PermissionManager.getEventBus())
        super.onStart()
    }

    override fun handleArguments(args: Bundle) {
        super.handleArguments(args)
        shareObject = BundleCompat.getParcelable(args, "key_share_object", ShareObject::class.java)
        shareSource = BundleCompat.getParcelable(args, "key_share_source", ShareSource::class.java)
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        PermissionManager.getEventBus().register(this)

        // The search field doubles as the optional comment, which submitShare later copies into
        // the action as messageText.
        searchEditText.setHint(R.string.message_optional)
    }

    override fun shouldAddChip(item: SelectionItem): Boolean = when (item) {
        SelectionItem.USER -> canAddUserSection
        else -> super.shouldAddChip(item)
    }

    /**
     * Returns the picker to an editable state after an error, a cancel or an impossible share,
     * including re-enabling selection and clearing the sharing flag.
     */
    private fun resetUi() {
        updateEnabledState(true)
        fab.setImageDrawable(getFabDrawable())
        selectionEnabled = true
        setLoading(false)
        progressBar.visibility = View.GONE

        sharing.set(false)
    }

    /**
     * The listener is kept in preResultListener and also passed on to submitShare, which may run
     * later once the users have loaded.
     */
    override fun confirmResult(resultData: Intent, listener: SCPickerFragment.PreResultListener) {
        preResultListener = listener

        // Progress from the share object flows through postProgress to the picker's progress
        // display.
        shareObject?.setProgressListener { value -> postProgress(value) }
        val selectionMap = adapter.selectionMap

        val conversations: List<BaseChat> = selectionMap[SelectionItem.CONVERSATION]?.let { ids ->
            ChatDataManager.INSTANCE.getChats(ids, ChatType.CONVERSATION)
        } ?: ArrayList()
        val chats: MutableList<BaseChat> = selectionMap[SelectionItem.CHANNEL]?.let { ids ->
            ChatDataManager.INSTANCE.getChats(ids, ChatType.CHANNEL)
        } ?: ArrayList()
        val users: MutableSet<Long> = selectionMap[SelectionItem.USER] ?: LinkedHashSet()

        // a selected user who already shares a two-person conversation with us is served by that conversation
        chatLoop@ for (chat in conversations) {
            chats.add(chat)
            // Two members marks a one-to-one conversation. For example, if user 42 is selected and
            // the conversation's user ids include 42, then 42 is removed from users and the
            // content goes only through that conversation. Jumping to the next chat right after
            // the removal keeps the loop from advancing an iterator over a set that was just
            // changed.
            if (chat.memberCount == 2L) {
                for (userId in users) {
                    for (conversationUserId in (chat as? Conversation)?.getUserIds().orEmpty()) {
                        if (userId == conversationUserId) {
                            users -= userId
                            continue@chatLoop
                        }
                    }
                }
            }
        }

        shareAction?.addChats(chats)

        // With no users left, sharing starts at once; otherwise it waits until the user records
        // have loaded.
        if (users.isEmpty()) {
            submitShare(resultData, listener)
        } else {
            // Loading emissions are skipped. An error logs the cause and resets the UI without
            // sharing. A success shares even when no users came back, so the selected chats are
            // still served.
            userViewModel.getUsersByIds(users).observeUntilFinished(viewLifecycleOwner) { res ->
                if (res.isError) {
                    res.apiError?.logApiError()
                    resetUi()
                } else if (res.isLoading) return@observeUntilFinished
                else {
                    val loadedUsers = res.value
                    if (!loadedUsers.isNullOrEmpty()) {
                        logDebug("Adding contacts (${loadedUsers.size}) to share action")
                        shareAction?.addUsers(loadedUsers)
                    } else logDebug("No contacts added")
                    submitShare(resultData, listener)
                }
            }
        }
    }

    private fun submitShare(resultData: Intent, listener: SCPickerFragment.PreResultListener?) {
        // getAndSet returns the previous value, so a second call made while a share is running
        // returns here without doing anything.
        if (sharing.getAndSet(true)) return

        val shareAction = shareAction ?: return
        selectionEnabled = false
        // The comment is read at submit time rather than when the action was built, so text typed
        // after the action was created is still sent.
        shareAction.comment = messageText
        // Toasts and UI resets are posted to the view lifecycle, while the result extras and
        // listener call below run directly in the callback.
        shareAction.share { actionResult ->
            launchInViewLifecycleUi {
                if (!actionResult.userCancelled) {
                    if (!actionResult.noSharingPossible) {
                        // A partial failure shows the failed count but keeps the UI as it is,
                        // because the result is still reported as successful below.
                        if (actionResult.failedSendCount > 0) {
                            if (activity != null) {
                                this@ShareFragment.showShortFormattedToastForFragment(
                                    R.string.shared_content_failed_some,
                                    actionResult.failedSendCount
                                )
                            }
                        } else {
                            this@ShareFragment.logInfo("shared content successfully")
                        }
                    } else {
                        // The toast is shown only while attached to an activity; resetUi runs
                        // either way.
                        if (activity != null) {
                            this@ShareFragment.showShortToastResForFragment(R.string.shared_content_failed)
                        }
                        resetUi()
                    }
                } else {
                    resetUi()
                }
            }
            if (!actionResult.noSharingPossible && !actionResult.userCancelled) {
                // Extras are added only for exactly one target chat, and the first selected model
                // decides the keys: chat id and type for a chat pick, user id for a user pick.
                if (actionResult.totalTargetChatsCount == 1) {
                    when (val model = selectedModels.firstOrNull()) {
                        is SelectionUIModel.ChatSelection -> {
                            resultData.putExtra("KEY_SHARE_CHAT_ID", model.chat.getIDPrimitive())
                            resultData.putExtra("KEY_SHARE_CHAT_TYPE", model.chat.chatType.text)
                        }
                        is SelectionUIModel.UserSelection -> {
                            resultData.putExtra("KEY_SHARE_USER_ID", model.user.id)
                        }
                        else -> {

                        }
                    }
                }
                // This is reached on full success and on partial failure, but never on cancel or
                // when no sharing was possible.
                listener?.onResult(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up the company matching companyId in each successful, non-empty result and passes
        // it to PermissionManager; a missing match is only logged.
        companyViewModel.getCompaniesLiveData().observe(this) { res ->
            val companies = res.value
            if (res.isSuccess && !companies.isNullOrEmpty()) {
                val company = companies.firstOrNull { it.id == companyId }
                if (company != null) {
                    PermissionManager.getInstance().updateCompanyPermissions(company)
                } else {
                    logError(
                        "No company with the ID %d was found in cache. Permissions and features may not be available, so sharing of E2EE files may not work!",
                        companyId
                    )
                }
            }
        }
    }

    /**
     * Routes each progress value onto the UI thread, so updateProgress changes views there
     * whatever thread the callback arrives on.
     */
    private fun postProgress(value: Int) {
        GUIUtils.runOnUiThread(activity) {
            updateProgress(value)
        }
    }


    /**
     * Both the share object and the source must be present, otherwise no action exists and
     * submitShare returns early.
     */
    private fun createShareAction(): ShareAction? {
        val shareObject = shareObject
        val shareSource = shareSource

        return if (shareObject != null && shareSource != null) {
            ShareAction(shareObject, shareSource, messageText)
        } else null
    }

    /**
     * Moves the USER section between the parked extraSelectionItems and the live selectionItems to
     * follow the permission state. The change to the live list is posted to the main thread, while
     * the parked list is changed at once.
     */
    @Subscribe
    fun onCompanyPermissionsChanged(event: PermissionManager.CompanyPermissionsChangedEvent) {
        logDebug("Company permissions changed...")
        val item = SelectionItem.USER
        when {
            // Permission granted while the section is parked, so it is restored to the picker.
            canAddUserSection && item in extraSelectionItems -> {
                logDebug("PERMISSIONS CHANGED // add user section to picker")
                extraSelectionItems.remove(item)
                launchMainShortcut {
                    selectionItems.add(item)
                }
            }
            // Permission lost while the section is active, so it is parked and removed from the
            // picker.
            !canAddUserSection && isItemSelected(item) -> {
                logDebug("PERMISSIONS CHANGED // remove user section to picker")
                extraSelectionItems.add(item)
                launchMainShortcut {
                    selectionItems.remove(item)
                }
            }
            else -> {
                logDebug("PERMISSIONS CHANGED // changed nothing in picker")
            }
        }
    }
}
