/*
 * Shows a searchable, multi-select picker of users, conversations and channels and hands the
 * chosen IDs back to the hosting full-screen dialog activity. Callers configure it through the
 * nested Builder, whose bundle keys handleArguments reads back into selection items, preselected
 * and excluded IDs, limits and the filter config. setupView then marks preselected entries in the
 * adapter and loads chips for those the adapter does not list, while loadInitialData creates the
 * paged user loader when users are selectable. A FAB click turns the adapter's selection map into
 * Intent extras, passes them through the confirmResult hook and finishes the activity with a
 * positive or negative result; back gives a neutral one.
 */
package de.weldetia.zennolin.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.primitives.Longs
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.PickerMainBinding
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.uiSettings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.AvailableChannelInvitesLoaderBuilder
import de.weldetia.zennolin.repository.loading.page.builder.BaseUserPagedListLoaderBuilder
import de.weldetia.zennolin.repository.loading.page.builder.UsersListingLoaderBuilder
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.core.ui.components.SCChipSearch
import de.zennolin.messenger.settings.Settings

open class SCPickerFragment :
    BaseSCPickerFragment<PickerMainBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment; used only to resolve preselected user IDs into chips when those
     * users are not in the adapter.
     */
    private val userViewModel by viewModels<UserViewModel>()

    /**
     * Read from "key_id"; becomes unsetLong() when the key is missing, and is passed to either
     * user loader builder.
     */
    private var targetId: Long = 0L
    /**
     * Stays unsetInt() unless "key_title" was supplied, which makes getTitleRes fall through to
     * its derived choices.
     */
    private var titleRes: Int = unsetInt()
    /**
     * Preselected IDs in their transformed form, as written by Builder.withSelection; setupView
     * maps leftovers back with reTransformID.
     */
    private var selectedIds: List<Long> = listOf()
    /**
     * Mutable because loadInitialData appends the current user to it for every selection type
     * except polls.
     */
    private var excludedUserIds: MutableList<Long> = mutableListOf()
    /**
     * Captured in setupView before the click listener clears the FAB image, so subclasses can
     * restore it through getFabDrawable.
     */
    private var fabDrawable: Drawable? = null

    /**
     * Progress indicator shown on the FAB
     */
    override val progressBar: ProgressBar get() {
        return binding.inputWithoutAttachment.fabProgress
    }

    /**
     * With a message input the FAB inside the input row confirms; otherwise the standalone apply
     * button does, so click handling and progress always target the visible control.
     */
    override val fab: FloatingActionButton get() {
        return if (pickerModel.isMessageAvailable) {
            binding.inputWithoutAttachment.fab
        } else binding.applyButton
    }

    /**
     * Picks a title and message pair for an item that cannot be chosen and shows it in a dialog
     * with a single OK button.
     */
    override fun onUnsupportedClicked(model: SelectionUIModel) {
        super.onUnsupportedClicked(model)
        // Returns silently when the fragment is detached, after the base handling has already run.
        val ctx = context ?: return
        val isConversation = model is SelectionUIModel.ChatSelection
        val isEncrypted = if (isConversation)
            (model as SelectionUIModel.ChatSelection).isEncrypted
        else if (model is SelectionUIModel.UserSelection)
            (model as SelectionUIModel.UserSelection).isEncrypted
        else false
        // Checks run in order and the first match wins: missing write permission, then a chat that
        // does not allow unencrypted use, then the encryption flag. For example a UserSelection
        // with isEncrypted true gets the encrypted-not-supported pair, while a writable,
        // unencrypted-allowed chat with isEncrypted false gets the unencrypted-not-supported pair.
        val result =
            if (isConversation && !(model as SelectionUIModel.ChatSelection).hasWritePermission()) {
                R.string.permission_not_allowed_title to R.string.permission_not_allowed
            } else if (isConversation && !(model as SelectionUIModel.ChatSelection).isUnencryptedAllowed()) {
                R.string.error_federal_channel_selected_title to R.string.error_federal_channel_selected_message
            } else if (isEncrypted) {
                R.string.error_encrypted_chat_not_supported_title to R.string.error_encrypted_chat_not_supported_body
            } else
                R.string.error_unencrypted_chat_not_supported_title to R.string.error_unencrypted_chat_not_supported_body
        ctx.createDialogBuilder()
            .setTitle(result.first)
            .setMessage(result.second)
            .setPositiveButton(R.string.ok, null)
            .show()
    }


    override val listContainer: ViewGroup get() = binding.inputArea

    override val swipeRefresh: SwipeRefreshLayout get() = binding.recyclerBinding.swipeRefresh

    override val searchEditText: EditText get() {
        return binding.inputWithoutAttachment.messageInput
    }

    override val recyclerView: RecyclerView
        get() = binding.recyclerBinding.recyclerView

    override val chipSearch: SCChipSearch
        get() = binding.searchView

    override fun getFilterType(): UserFilterType {
            // Without a selection type the list falls back to the contacts filter.
            return selectionType?.filterType ?: UserFilterType.CONTACTS
        }

    override fun onRefresh() {
        // Pull-to-refresh resets the selection. The spinner is cleared in onLoadingFinished.
        resetSelection()
    }

    override fun onLoadingFinished() {
        super.onLoadingFinished()
        swipeRefresh.isRefreshing = false
    }

    /**
     * Confirming normally needs at least one item; when the picker opened with a preselection the
     * minimum is 0, so the user may deselect everything.
     */
    override val minSelection: Int get() {
        return if (selectedIds.isEmpty()) 1 else 0
    }

    override val clickListener: View.OnClickListener get() {
        return onFabClickedListener
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PickerMainBinding {
        return PickerMainBinding.inflate(inflater, container, false)
    }

    /**
     * Calls super first so the binding and adapter exist before fab, swipeRefresh and adapter are
     * used here.
     */
    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        fabDrawable = fab.drawable
        progressIndicator = binding.recyclerBinding.progressBar

        swipeRefresh.setProgressBackgroundColorSchemeColor(
            context.resolveColor(R.attr.swipeRefreshProgressbarBackground)
        )
        swipeRefresh.setColorSchemeColors(context.resolveColor(R.attr.swipeRefreshProgressbarTint))
        swipeRefresh.setOnRefreshListener(this)

        // Without preselected IDs only the view setup above is needed.
        if (selectedIds.isEmpty()) return

        adapter.selectIds(selectedIds)
        // If every preselected ID is present in the adapter, selectIds already produced their
        // chips and nothing more is fetched.
        val foundUIModels = adapter.findItemsById(selectedIds) ?: listOf()
        if (foundUIModels.size == selectedIds.size) return
        // The remaining IDs are those preselected but not loaded in the adapter, e.g. selected 1,
        // 2, 3 with 1 and 3 found leaves 2.
        val additionalSelectedIdsForChip = selectedIds.toHashSet().apply {
            removeAll(foundUIModels.map { it.id }.toHashSet())
        }
        // The transformed IDs cannot be told apart by item type, so missing chips are only
        // resolved when exactly one selection item is active.
        if (selectionItems.size != 1) {
            logWarning("Chips can't be added for different selection items if they aren't showing in adapter.")
            return
        }
        val selectionItem = selectionItems.first()
        // Turns each transformed ID back into the raw ID the data managers and view model expect.
        val modifiedSelectedIds: List<Long> = additionalSelectedIdsForChip
            .map(selectionItem::reTransformID)
        if (modifiedSelectedIds.isEmpty()) return
        when (selectionItem) {
            SelectionItem.CONVERSATION -> {
                ChatDataManager.INSTANCE.getConversations(modifiedSelectedIds) { conversations ->
                    chipSearch.addItems(
                        SelectionUIModel.fromChats(conversations.toTypedArray(), selectionUIConfig = selectionConfig)
                    )
                }
            }
            SelectionItem.CHANNEL -> {
                ChatDataManager.INSTANCE.getChannels(modifiedSelectedIds) { channels ->
                    chipSearch.addItems(
                        SelectionUIModel.fromChats(channels.toTypedArray(), selectionUIConfig = selectionConfig)
                    )
                }
            }
            SelectionItem.USER -> {
                // The view model result is observed only while the view lifecycle lives, so chips
                // are not added to a destroyed view.
                modifiedSelectedIds.toSet().let { modifiedSelectedIds ->
                    userViewModel.getUsersByIds(modifiedSelectedIds).observeUntilFinished(viewLifecycleOwner) { result ->
                        if (result.isError) {
                            // An error is logged but any partial data is still shown as chips.
                            result.apiError?.logApiError()
                        }
                        val users = result.data
                        if (!users.isNullOrEmpty()) {
                            chipSearch.addItems(
                                SelectionUIModel.fromUsers(*users.toTypedArray(), selectionUIConfig = selectionConfig)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only conversation lists page through roomLoader, so other pickers get no scroll listener.
     */
    override fun getScrollListener(): RecyclerView.OnScrollListener? {
        if (!selectionItems.contains(SelectionItem.CONVERSATION)) {
            return null
        }
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                roomLoader.onScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                roomLoader.onScrolled(dy)
            }
        }
    }

    /**
     * An explicit title from the arguments wins; otherwise a single selection item with a type
     * uses that type's title, and everything else shows the invite title.
     */
    override fun getTitleRes(): Int {
        return when {
            !titleRes.isUnsetInt() -> titleRes
            selectionItems.size == 1 && selectionType != null -> selectionType?.titleRes ?: zeroInt()
            else -> R.string.invite
        }
    }

    override fun loadInitialData() {
        // Without a user item no user loader exists, and pagedLoader is cleared to null.
        if (!isItemSelected(SelectionItem.USER)) {
            pagedLoader = null
            return
        }
        val builder: BaseUserPagedListLoaderBuilder<*, *, SelectionUIModel>
        // Channel invites list users available for the channel identified by targetId; all other
        // types use the general user listing with exclusions.
        if (selectionType == UserSelectionType.CHANNEL_INVITE) {
            builder = AvailableChannelInvitesLoaderBuilder(targetId).withAdapter(adapter)
        } else {
            // The mapper turns each loaded page of users into UI models that carry the current
            // selection config.
            builder = UsersListingLoaderBuilder<SelectionUIModel>(targetId) { data ->
                SelectionUIModel.fromUsers(*data.toTypedArray(), selectionUIConfig = selectionConfig)
            }.withAdapter(adapter)
            // the own user is only selectable for polls
            if (selectionType != UserSelectionType.POLLS) {
                excludedUserIds.add(currentUserId)
            }
            // The cast holds because this branch just assigned a UsersListingLoaderBuilder.
            if (excludedUserIds.isNotEmpty()) {
                (builder as UsersListingLoaderBuilder<SelectionUIModel>).withUserIds(excludedUserIds)
            }
        }
        // Sort field comes from the account settings and direction from the UI settings, so the
        // list follows the user's chosen order.
        builder.withSortBy(Settings.getInstance().accountSettings.sortBy, uiSettings.sortOrder)
            .withStatusListener(object : PagedLoadingStatusListener<IUser> {
                override fun onLoadingStarted() {
                    showLoading(true)
                }

                override fun onLoaded(models: Collection<IUser>?) {
                    showLoading(false)
                    // Calling onLoadingFinished here also stops the pull-to-refresh spinner
                    // through this class's override.
                    onLoadingFinished()
                }

                override fun onError(error: Error) {
                    // Errors are dropped when the fragment is no longer attached to an activity.
                    val activity = activity ?: return
                    GUIUtils.showError(activity, error, 1)
                }
            })
        pagedLoader = builder.build()
    }

    /**
     * Reads the keys written by Builder.build; a missing key leaves the field's default, e.g. no
     * "key_max" gives unsetInt() as the limit.
     */
    override fun handleArguments(arguments: Bundle) {
        selectionType = UserSelectionType.byTypeOrEmpty(arguments.getString("key_user_selection_type", ""))
        targetId = arguments.getLong("key_id", unsetLong())
        titleRes = arguments.getInt("key_title", unsetInt())

        maxSelection = arguments.getInt("key_max", unsetInt())
        showUserList = arguments.getBoolean("key_show_button", showUserList)

        // Entries that are not strings or that byKey cannot map are dropped; each remaining item
        // goes to the chip items or, when shouldAddChip refuses it, to extraSelectionItems.
        if (arguments.containsKey("key_selection_item")) {
            val selectionItems = BundleCompat.getParcelable(
                arguments, "key_selection_item", FragmentCreationBundle.ListWrapper::class.java
            )?.let { listWrapper ->
                listWrapper.list?.mapNotNull { item ->
                    if (item !is String) return@mapNotNull null
                    SelectionItem.byKey(item)
                }
            }
            selectionItems?.forEach {
                if (shouldAddChip(it)) {
                    this.selectionItems.add(it)
                } else this.extraSelectionItems.add(it)
            }
        }

        if (arguments.containsKey("key_selection")) {
            selectedIds = (BundleCompat.getParcelable(
                arguments, "key_selection", FragmentCreationBundle.ListWrapper::class.java
            )?.list as? List<Long>) ?: listOf()
        }
        if (arguments.containsKey("key_excluded_user_ids")) {
            excludedUserIds = (BundleCompat.getParcelable(
                arguments, "key_excluded_user_ids", FragmentCreationBundle.ListWrapper::class.java
            )?.list as? List<Long>)?.toMutableList() ?: mutableListOf()
        }
        if (arguments.containsKey("key_excluded_channel_ids")) {
            excludedChannelIds = (BundleCompat.getParcelable(
                arguments, "key_excluded_channel_ids", FragmentCreationBundle.ListWrapper::class.java
            )?.list as? List<Long>)?.toSet() ?: setOf()
        }

        // Missing flags read as false, so by default no target is filtered out.
        val encryptedOnly = arguments.getBoolean("key_only_encrypted_targets")
        val unencryptedOnly = arguments.getBoolean("key_only_unencrypted_targets")
        val writableOnly = arguments.getBoolean("key_only_writable_targets")
        val excludeFederal = arguments.getBoolean("key_only_non_federal_targets")

        selectionConfig = SelectionUIModel.SelectionUIConfig(encryptedOnly, unencryptedOnly, writableOnly, excludeFederal)

        // Runs after all arguments are read, then onPostArguments lets subclasses adjust the
        // parsed state.
        adapter.setMaxSelection(maxSelection)
        onPostArguments()
    }

    @ForOverride
    protected open fun onPostArguments() {
        // Hook for subclasses, called after the arguments were handled
    }

    /**
     * Subclasses return false to keep an item out of the chip items; it then lands in
     * extraSelectionItems.
     */
    protected open fun shouldAddChip(item: SelectionItem): Boolean {
        return true
    }

    /**
     * Hosts implementing FullScreenDialogInterface receive a neutral result before the base back
     * handling runs.
     */
    override fun onPrepareBack() {
        if (activity is FullScreenDialogInterface<*>) {
            (activity as FullScreenDialogInterface<*>).finishWithNeutralResult(null)
        }
        super.onPrepareBack()
    }

    /**
     * The FAB image is swapped for an indeterminate spinner and input is disabled before the
     * result is built.
     */
    private val onFabClickedListener = View.OnClickListener {
        fab.setImageDrawable(null)
        progressBar.isIndeterminate = true
        progressBar.visibility = View.VISIBLE
        updateEnabledState(false)

        val fabActivity = activity as? FullScreenDialogInterface<*> ?: return@OnClickListener
        // Maps each selection item to the chosen IDs in their transformed form.
        val selection: Map<SelectionItem, Set<Long>> = adapter.selectionMap

        activity?.hideKeyboard()

        // An empty selection finishes with a negative result instead of returning empty extras.
        if (selection.isEmpty()) {
            fabActivity.finishWithNegativeResult(null)
            return@OnClickListener
        }

        // The result carries the message text plus one long array per selection item under that
        // item's key; items with no IDs are left out.
        val resultData = Intent().putExtra("key_picker_message", messageText)
        selection.keys.forEach { item ->
            val list = selection[item]
            if (!list.isNullOrEmpty()) {
                resultData.putExtra(item.key, Longs.toArray(list))
            }
        }
        // The activity is finished only when the hook reports success.
        confirmResult(resultData) { success ->
            if (success) {
                fabActivity.finishWithPositiveResult(resultData)
            }
        }
    }

    /**
     * Default confirms immediately; subclasses can check or change the result and call the
     * listener later, e.g. after a dialog.
     */
    @ForOverride
    protected open fun confirmResult(
        resultData: Intent, listener: PreResultListener
    ) {
        listener.onResult(true)
    }

    protected fun setFabDrawable(fabDrawable: Drawable?) {
        this.fabDrawable = fabDrawable
    }

    protected fun getFabDrawable(): Drawable? {
        return fabDrawable
    }

    /**
     * Callback for confirmResult; true lets the picker finish with the prepared Intent.
     */
    fun interface PreResultListener {
        fun onResult(success: Boolean)
    }

    /**
     * Collects picker options and writes them under the keys handleArguments reads; the defaults
     * host SCPickerFragment in FullscreenTopbarDialog.
     */
    open class Builder @JvmOverloads constructor(
        fallbackActivity: Class<out Activity> = FullscreenTopbarDialog::class.java,
        fragmentClass: Class<out Fragment> = SCPickerFragment::class.java
    ) : FragmentCreationBundle.Builder(fragmentClass, fallbackActivity) {

        private var showButton: Boolean = false

        private var excludedUserIds: List<Long>? = null
        private var excludedChannelIds: Set<Long>? = null
        private val fallbackActivity: Class<out Activity> = fallbackActivity

        /**
         * Insertion-ordered set of item keys, so calling a with-method twice adds an item once and
         * items keep the order they were added in.
         */
        private val selectionItems: MutableSet<String> = LinkedHashSet()

        /**
         * [SelectionItem.transformIDs]
         */
        private val selectedIds: MutableList<Long> = mutableListOf()
        /**
         * Stored under "key_show_button", which the fragment reads into showUserList.
         */
        fun withShowButton(): Builder {
            showButton = true
            return this
        }

        /**
         * The fallback activity is registered as a dependency; excluded lists are written only
         * when set, while the selection items, preselected IDs and button flag are always written,
         * possibly empty.
         */
        override fun build(): FragmentCreationBundle {
            addDependency(fallbackActivity)
            excludedUserIds?.let { withList("key_excluded_user_ids", it, Long::class.java) }
            excludedChannelIds?.let { withList("key_excluded_channel_ids", it.toList(), Long::class.java) }
            withList("key_selection_item", ArrayList(selectionItems), String::class.java)
            withList("key_selection", selectedIds, Long::class.java)
            withBoolean("key_show_button", showButton)
            return super.build()
        }

        fun withChannels(): Builder {
            selectionItems.add(SelectionItem.CHANNEL.key)
            return this
        }

        fun withConversations(): Builder {
            selectionItems.add(SelectionItem.CONVERSATION.key)
            return this
        }

        /**
         * IDs are transformed per item before storing, so several calls can hold IDs of different
         * items in one list; a null collection adds nothing.
         */
        fun withSelection(item: SelectionItem, notTransformedIDs: Collection<Long>?): Builder {
            notTransformedIDs?.let { nonNullIDs ->
                selectedIds.addAll(item.transformIDs(nonNullIDs.toList()))
            }
            return this
        }

        /**
         * Also enables user selection, since the type only matters when users are listed.
         */
        fun withUserSelectionType(type: UserSelectionType): Builder {
            selectionItems.add(SelectionItem.USER.key)
            withString("key_user_selection_type", type.key)
            return this
        }

        fun withOnlyEncryptedTargets(): Builder {
            withBoolean("key_only_encrypted_targets", true)
            return this
        }

        fun withOnlyNonFederalTargets(): Builder {
            withBoolean("key_only_non_federal_targets", true)
            return this
        }

        fun withOnlyUnencryptedTargets(): Builder {
            withBoolean("key_only_unencrypted_targets", true)
            return this
        }

        fun withOnlyWritableTargets(): Builder {
            withBoolean("key_only_writable_targets", true)
            return this
        }

        /**
         * Replaces any earlier set instead of merging with it.
         */
        fun withExcludedChannelIds(excludedChannelIDs: Set<Long>): Builder {
            excludedChannelIds = excludedChannelIDs
            return this
        }

        /**
         * Replaces any earlier list; the fragment may still add the current user to it when
         * loading.
         */
        fun withExcludedUserIds(excludedUserIDs: List<Long>): Builder {
            excludedUserIds = excludedUserIDs
            return this
        }

        fun withId(id: Long): Builder {
            withLong("key_id", id)
            return this
        }

        /**
         * Stored under "key_max", passed to the adapter by handleArguments.
         */
        fun withMaxSelection(maxSelection: Int): Builder {
            withInt("key_max", maxSelection)
            return this
        }


        fun withTitleRes(@StringRes titleRes: Int): Builder {
            withInt("key_title", titleRes)
            return this
        }
    }

}
