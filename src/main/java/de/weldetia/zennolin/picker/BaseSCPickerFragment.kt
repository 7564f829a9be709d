/*
 * Base fragment for a picker screen that lists users and/or conversations in a RecyclerView, lets
 * the user select them, and shows each selection as a chip in an SCChipSearch. Subclasses supply
 * the data binding, the views and loadInitialData. setupView debounces search typing into
 * applyFilter, which either selects the first free row or passes the query to loadData. loadData
 * either filters the adapter locally or clears it and sends the query and user filter ids to
 * SCPickerViewModel, whose items LiveData is observed back into the adapter. Adapter selection
 * changes go through onSelectionChanged to the chips, the count title, the enabled state and the
 * limit callbacks, while user filter events arrive between Settings.register and
 * Settings.unregister.
 */
package de.weldetia.zennolin.picker

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.eventbus.Subscribe
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.databinding.ActionItemBadgeBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.filter.interfaces.fragment.UserGroupFiltering
import de.weldetia.zennolin.filter.ui.FilterSelectionFragment
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.constants.RequestCodes
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.isUnsetLongOrNull
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.picker.model.PickerUIModel
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.loading.lazy.ConversationRoomLazyLoader
import de.weldetia.zennolin.repository.loading.page.BaseUserPagedListLoader
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.core.ui.components.SCChipSearch
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserFilterSettings
import de.zennolin.messenger.ui_models.AppBarModel
import kotlin.time.Duration.Companion.milliseconds

abstract class BaseSCPickerFragment<Binding : ViewDataBinding> : TopBarBaseFragment(), UserGroupFiltering, MenuProvider {

    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    protected lateinit var binding: Binding

    /**
     * Backing cache for the adapter property. It stays null until adapter is first read.
     */
    private var adapterField: SelectionAdapter? = null
    /**
     * A null value means initial data has not been loaded. onViewLifecycleReady and
     * onPostViewCreated call loadInitialData only while it is null, and the view model factory
     * reads it once.
     */
    protected var pagedLoader: BaseUserPagedListLoader<*, SelectionUIModel>? = null
    /**
     * Only read when pickerModel is first created, so it must be set before that.
     */
    protected var showUserList: Boolean = false

    protected var limitReached: Boolean = false
    private var actionItemBinding: ActionItemBadgeBinding? = null
    private var currentMenu: Menu? = null

    override fun bindBadge(badge: ActionItemBadgeBinding?) {
        actionItemBinding = badge
    }

    override fun getActionItemBinding(): ActionItemBadgeBinding? = actionItemBinding

    override fun getMenu(): Menu? = currentMenu

    /**
     * Holds the LiveData last observed by observeSelection, so that its observers can be removed
     * before another observer is attached.
     */
    var selectionLiveData: LiveData<Collection<SelectionUIModel>>? = null

    /**
     * These views are read from setupView onward, so subclasses must provide them once
     * createBinding has run.
     */
    protected abstract val listContainer: ViewGroup
    abstract val progressBar: ProgressBar
    protected abstract val swipeRefresh: SwipeRefreshLayout
    protected abstract val searchEditText: EditText
    abstract val clickListener: View.OnClickListener
    protected abstract val recyclerView: RecyclerView
    abstract val fab: FloatingActionButton
    protected abstract val chipSearch: SCChipSearch

    /**
     * Used by updateTitle and by the selection count title. An unset or zero value skips the plain
     * title.
     */
    @StringRes
    protected abstract fun getTitleRes(): Int

    /**
     * selectionType and showUserList are read once, on first access. Later changes do not reach
     * the model.
     */
    open val pickerModel: PickerUIModel by lazy {
        PickerUIModel(userSelectionType = selectionType, showApplyFAB = showUserList)
    }

    // Data binding variable ids for the picker model, the message input model and the click listener
    open val pickerModelVariableId: Int = 539
    open val messageInputVariableId: Int = 524
    open val clickListenerVariableId: Int = 591

    /**
     * Built and cached on first read. It needs an attached context or it throws. maxSelection is
     * passed as an Int value, so raising the limit later does not reach an existing adapter. Its
     * selection callback drives onSelectionChanged.
     */
    val adapter: SelectionAdapter
        get() = adapterField ?: run {
            SelectionAdapter(
                context ?: throw NullPointerException("Context is null."),
                maxSelection,
                selectionItems,
                roomLoader,
                ::onUnsupportedClicked
            ).apply {
                setItemSelectionChangedListener { id, position, isSelected ->
                    onSelectionChanged(id, position, isSelected)
                }
            }.also { adapterField = it }
        }

    /**
     * The hint is chosen once. CHANNEL_INVITE gets the invite hint, and any other type, including
     * null, gets the generic message hint.
     */
    open val messageInputModel: MessageInputUIModel by lazy {
        MessageInputUIModel(
            _hintText = if (selectionType == UserSelectionType.CHANNEL_INVITE) {
                R.string.frm_invite_text_optional
            } else {
                R.string.message_optional
            }
        )
    }

    protected var selectionType: UserSelectionType? = null

    /**
     * Read only by the view model factory, so it must be set before pickerViewModel is first used.
     */
    protected var excludedChannelIds: Set<Long> = emptySet()
    protected val roomLoader by lazy { ConversationRoomLazyLoader() }

    /**
     * The factory reads selectionItems, selectionConfig, pagedLoader and excludedChannelIds only when the
     * view model is first created. Subclasses must fill these in before the first access to
     * pickerViewModel, and later changes to them are not passed on.
     */
    protected val pickerViewModel: SCPickerViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SCPickerViewModel(selectionItems.toTypedArray(), selectionConfig, pagedLoader, excludedChannelIds) as T
        }
    }

    private val onlineStatusViewModel by viewModels<UserOnlineStatusViewModel>()

    /**
     * LinkedHashSet keeps insertion order and drops duplicates. The view model receives that order
     * through toTypedArray.
     */
    protected val selectionItems: MutableSet<SelectionItem> = LinkedHashSet()
    protected val extraSelectionItems: MutableSet<SelectionItem> = LinkedHashSet()

    /**
     * Mirrors the adapter selection. Models are added and removed in onSelectionChanged.
     */
    protected val selectedModels = mutableListOf<SelectionUIModel>()

    var selectionConfig = SelectionUIModel.SelectionUIConfig(false, false, false, false)
    open val minSelection = 1
    /**
     * Starts unset. While it is unset, the count title and the limit-left check are skipped.
     */
    open var maxSelection: Int = unsetInt()

    /**
     * Setting this also forces the adapter to be created, and it pushes the same flag to the
     * adapter and the chip search.
     */
    protected var selectionEnabled: Boolean = true
        set(value) {
            field = value
            adapter.setSelectionEnabled(value)
            chipSearch.isEnabled = value
            chipSearch.setSelectingEnabled(value)
        }

    /**
     * The no-argument Handler binds to the looper of the thread that first reads it, here the main
     * thread running the text watcher.
     */
    private val searchHandler by lazy { Handler() }

    /**
     * The send button always follows value. The chip search and the message field change only
     * while the progress bar is visible, and the field only when a message is available.
     */
    protected fun updateEnabledState(value: Boolean) {
        messageInputModel.sendEnabled = value
        if (progressBar.visibility == View.VISIBLE) {
            chipSearch.isEnabled = value
            if (pickerModel.isMessageAvailable) {
                searchEditText.isEnabled = value
            }
        }
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // The provider is active only while the view lifecycle is at least RESUMED, and it is
        // dropped with the view.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        this.currentMenu = menu
        // The filter item appears only when users are listed. The action bar's themed context is
        // preferred so the item matches the toolbar, with the fragment context as fallback.
        if (isItemSelected(SelectionItem.USER)) {
            addFilterMenuItem((activity as? AppCompatActivity)?.supportActionBar?.themedContext ?: context)
        }
        // Recreating the menu re-syncs the enabled state with the current selection count.
        updateEnabledState(isSelectionFull)
    }

    // true once at least the minimum number of items is selected
    protected val isSelectionFull: Boolean
        get() = adapter.selectedIds.size >= minSelection

    /**
     * Returning false leaves every item unhandled here, so other providers or handlers may act on
     * it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    @ForOverride
    protected open fun getScrollListener(): RecyclerView.OnScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        // Lets LiveData used in binding expressions follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This pairs with Settings.register in onPostViewCreated. Without it, @Subscribe events
        // would keep reaching the fragment after its view is gone.
        Settings.unregister(this)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    /**
     * Called from the status observer after each finished load. By default it re-attaches the
     * items observer.
     */
    @ForOverride
    protected open fun onLoadingFinished() {
        observeSelection()
    }

    protected fun resetSelection() {
        // Clears the adapter first, then re-sends the current search text and drops any pending
        // status.
        adapter.clearAll()
        pickerViewModel.run {
            setQuery(filterQuery)
            clearStatus()
        }
    }

    override fun setupView(view: View, context: Context) {
        // These ids must match the variables of each subclass layout. setVariable returns false,
        // with no error, when the layout has no such variable.
        binding.setVariable(pickerModelVariableId, pickerModel)
        binding.setVariable(messageInputVariableId, messageInputModel)
        binding.setVariable(clickListenerVariableId, clickListener)

        // Copied once here, so later changes to maxSelection do not reach the chip search.
        chipSearch.minSelection = minSelection
        chipSearch.maxSelection = maxSelection

        // Search is debounced. Each text change cancels the pending runnable, and afterTextChanged
        // reschedules it, so the filter runs only once typing has paused for debounceMillis (500
        // ms). applyFilter then runs on the main thread.
        val applySearch = Runnable {
            applyFilter(pickerModel.searchText)
        }

        chipSearch.addSearchTextWatcher(
            createTextWatcher(
                onTextChanged = { _, _, _, _ ->
                    searchHandler.removeCallbacks(applySearch)
                },
                afterTextChanged = {
                    searchHandler.postDelayed(applySearch, debounceMillis.inWholeMilliseconds)
                })
        )

        // Closing a chip only deselects in the adapter. The chip itself is removed when the
        // adapter reports the change back through onSelectionChanged.
        chipSearch.setOnChipClosedClickedListener {
            adapter.deselectId(it)
        }

        chipSearch.addSelectionListener {
            adapter.deselectId(it)
        }

        // Vertical list, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        recyclerView.addItemDecoration(MaterialItemDecoration(view.context))

        setupRecycler()
    }

    private fun setupRecycler() {
        recyclerView.adapter = adapter
        getScrollListener()?.let { recyclerView.addOnScrollListener(it) }
        // Every item update rebuilds all chips from the adapter's selected items.
        adapter.setItemUpdatedListener {
            chipSearch.setChips(adapter.selectedItems)
        }
    }

    override fun showFilterDialog() {
        (activity as? BaseActivity)?.let {
            FullscreenTopbarDialog.Builder(it, RequestCodes.GENERIC_REQUEST_CODE)
                .setFragmentBundle(FilterSelectionFragment.createArguments(filterType))
                .setPositiveResultListener { _, _, _ -> }
                .setNegativeResultListener(
                    FullScreenDialogInterface.OnDialogResultListener<BaseSCPickerFragment<*>> { caller, _, _ ->
                        caller.applyUserFilter()
                    }
                )
                .showWithTag(javaClass, javaClass.simpleName)
        }
    }

    /**
     * Delivered by the Settings event bus between register and unregister.
     */
    @Subscribe
    fun onUserFilterChanged(event: UserFilterSettings.UserFilterChangedEvent) {
        // The work runs on the IO dispatcher, and only resetSelection, which touches the adapter,
        // is sent back to the UI thread. If pagedLoader is null, only applyUserFilter runs, and if
        // the activity is gone the reset is skipped.
        launchIo {
            applyUserFilter()

            pagedLoader?.let { loader ->
                loader.filterIds = filteredIds
                activity?.runOnUiThread { resetSelection() }
            }
        }
    }

    protected open fun isItemSelected(item: SelectionItem): Boolean = item in selectionItems

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        updateTitle()
    }

    protected open fun onUnsupportedClicked(model: SelectionUIModel) {
        logDebug("clicked on unsupported element $model")
    }

    /**
     * updateEnabledState reads this visibility, so showing or hiding the bar changes which views
     * it toggles.
     */
    protected fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Zero is ignored. The first positive value switches the bar to determinate, so 40 shows an
     * animated 40 from then on. Negative values leave it indeterminate.
     */
    protected fun updateProgress(progress: Int) {
        if (progress == 0) return
        if (progress > 0 && progressBar.isIndeterminate) progressBar.isIndeterminate = false
        progressBar.setProgress(progress, true)
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        // Users need their loader before the items observer is set up. Other kinds load in
        // onPostViewCreated.
        if (SelectionItem.USER in selectionItems && pagedLoader == null) {
            loadInitialData()
        }
        observeSelection()
        // Each finished status, whether success or error, is handled only once, because
        // clearStatus is called right after it.
        pickerViewModel.getStatusLiveData().observe(viewLifecycleOwner) { status: Resource.Status? ->
            if (status != null && status != Resource.Status.LOADING) {
                onLoadingFinished()
                pickerViewModel.clearStatus()
            }
        }
        // A conversation-only picker has no online status to show, so no observer is added. With
        // neither users nor conversations selected, the observer is still added but does nothing.
        if (!isItemSelected(SelectionItem.USER) && isItemSelected(SelectionItem.CONVERSATION)) {
            return
        }
        // pair.first is used as the user id and pair.second as the online flag. Each matching row
        // is updated in place through the adapter.
        onlineStatusViewModel.observeOnlineStatusChanges().observe(viewLifecycleOwner) { pair ->
            if (isItemSelected(SelectionItem.USER)) {
                adapter.findItemById(SelectionItem.USER.transformID(pair.first))?.let { model ->
                    model.setOnline(pair.second)
                    adapter.updateItem(model)
                }
            }
            if (isItemSelected(SelectionItem.CONVERSATION)) {
                // The user id is mapped to its conversation. An unset or null room id means there
                // is no row to update.
                val roomId = pickerViewModel.getUserConversationID(pair.first)
                if (!roomId.isUnsetLongOrNull()) {
                    adapter.findItemById(SelectionItem.CONVERSATION.transformID(roomId))?.let { model ->
                        model.setOnline(pair.second)
                        adapter.updateItem(model)
                    }
                }
            }
        }
    }

    override fun onPostViewCreated(savedViewState: Bundle?) {
        super.onPostViewCreated(savedViewState)
        // loadInitialData may already have run from onViewLifecycleReady when users are listed. The
        // pagedLoader == null guard keeps it from running twice.
        if (pagedLoader == null) {
            loadInitialData()
        }
        Settings.register(this)
        // Loads with the current search text once the view is ready.
        loadData(filterQuery)
    }

    override fun getFilterQuery(): String = pickerModel.searchText.toString()

    protected val messageText: String
        get() = messageInputModel.messageText.toString()

    override fun refreshFilterViews() {}

    override fun getFilterAdapter(): SelectionAdapter = adapter

    /**
     * Reloads the picker's content with the user filter ids now stored in the settings.
     */
    fun applyUserFilter() {
        // Passes a new HashSet, so the view model gets a snapshot of the ids at this moment.
        pickerViewModel.applyFilters(HashSet(filteredIds))
    }

    fun updateTitle() {
        // Returns without doing anything when the fragment is detached.
        val context = context ?: return
        if (getTitleRes().isNotUnsetOrZero()) {
            appBarModel.setTitleRes(context, getTitleRes())
        }
    }

    private fun updateSelectionCountTitle() {
        // With maxSelection 5 and 2 selected, the title reads the title text followed by 2/5. With
        // nothing selected, only a trailing space follows the title. The title is skipped while
        // maxSelection is unset.
        if (context != null && !maxSelection.isUnsetInt()) {
            val size = adapter.selectedIds.size
            val count = if (size > 0) "$size/$maxSelection" else ""
            appBarModel.setTitle(BaseFragment.getAppContext().getString(getTitleRes()) + " " + count)
        }
    }

    open fun onSelectionLimitReached() {
        // Once the limit is reached, the keyboard and search input are hidden so no further items
        // can be typed in. onSelectionLimitLeft undoes the model flags.
        hideKeyboard()
        pickerModel.maxSelectionReached = true
        pickerModel.searchInputVisible = false
    }

    open fun onSelectionLimitLeft() {
        pickerModel.maxSelectionReached = false
        pickerModel.searchInputVisible = true
    }

    //region selection methods

    private fun onSelectionChanged(id: Long?, position: Int, isSelected: Boolean) {
        // The title is always refreshed first, even when the checks below return early.
        updateSelectionCountTitle()
        val size = adapter.selectedIds.size
        // Returns once the count exceeds a positive limit. With max 3 and size 4, 3 is in 1 until
        // 4, so chips and limit state stay as they were. With size 3, it continues.
        if (maxSelection in 1 until size) return

        // The callback only fires from an existing adapter, so the cache is read directly. A row
        // that is not found stops here.
        val model = adapterField?.findItemById(id) ?: return
        if (isSelected) {
            chipSearch.addItem(model.id, model)
            chipSearch.clearSearchText()
            selectedModels.add(model)
        } else {
            chipSearch.removeChip(id!!)
            selectedModels.remove(model)
        }

        updateEnabledState(isSelectionFull)
        // With max 3, the third selection reaches the limit. A deselection that drops the size
        // from 3 to 2 equals max minus 1, which leaves the limit. A selection that reaches 2 does
        // not count, because isSelected is true.
        if (size == maxSelection) {
            onSelectionLimitReached()
        } else if (!isSelected && !maxSelection.isUnsetInt() && size == maxSelection - 1) {
            onSelectionLimitLeft()
        }
    }

    private fun applyFilter(s: Editable) {
        logInfo("Apply filter $s")
        val text = s.toString()
        // Strips all characters up to space, including newlines and tabs, from both ends.
        // endsWithNewLine is still checked on the untrimmed text.
        val trimmed = text.trim { it <= ' ' }
        // Removes every comma, not just a trailing one.
        val withoutCommas = Regex(",").replace(trimmed, "")
        val endsWithNewLine = text.endsWith("\n")
        var search = ""
        // A trailing comma or newline acts as confirm. Typing "ann," with rows listed selects the
        // first free selectable row, clears the text and loads with an empty query. With no rows,
        // it searches "ann".
        if (trimmed.isNotEmpty() && (trimmed.endsWith(",") || endsWithNewLine)) {
            if (adapter.itemCount != 0) {
                // select the first selectable entry that is not selected yet
                for (i in 0 until adapter.itemCount) {
                    val id = adapter.getItemId(i)
                    if (adapter.isSelectableItem(id) && !adapter.isIdSelected(id)) {
                        adapter.selectId(id)
                        break
                    }
                }
                s.clear()
            } else {
                if (endsWithNewLine) {
                    // Only the trailing newline is removed, and a toast reports that nothing
                    // matched.
                    s.delete(s.length - 1, s.length)
                    context?.showToast(R.string.no_results)
                }
                search = withoutCommas
            }
        } else {
            search = withoutCommas
        }
        loadData(search)
        // Posted so the focus request runs after the current text and event handling.
        chipSearch.post {
            if (!chipSearch.hasSearchFocus()) {
                chipSearch.requestSearchFocus()
            }
        }
    }

    private fun observeSelection() {
        // Without removal, each call from onViewLifecycleReady and onLoadingFinished would add
        // another observer, and the adapter would get duplicate updates.
        selectionLiveData?.removeObservers(viewLifecycleOwner)
        val data = pickerViewModel.getItemsLiveData()
        data.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
        }
        selectionLiveData = data
    }

    protected abstract fun loadInitialData()

    protected fun loadData(search: String? = filterQuery, itemsList: Collection<SelectionItem> = selectionItems) {
        // When the picker lists neither conversations nor users, the adapter filters its own rows,
        // with null treated as an empty query.
        if (SelectionItem.CONVERSATION !in itemsList && SelectionItem.USER !in itemsList) {
            adapter.filterBy(search ?: "")
            return
        }
        // Otherwise the list is cleared and reloaded through the view model with the query and the
        // current user filter ids.
        adapter.clearAll()
        pickerViewModel.setQuery(search)
        pickerViewModel.applyFilters(HashSet(filteredIds))
    }

    //endregion

    companion object {
        /**
         * The pause after the last keystroke before applyFilter runs.
         */
        private val debounceMillis = 500.milliseconds
    }
}
