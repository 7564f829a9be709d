/*
 * Shows one pager tab per storage type passed in the fragment arguments, backed by parallel lists
 * of adapters, lazy loaders and pager items that share the same index. setupView builds these
 * lists and observes only the current page. Other pages are observed the first time they are
 * selected, and loadedPages makes sure each page is observed only once. Each observed page sends
 * view-model results to onFilesLoaded, which drives placeholders, adapter updates and a per-page
 * local-file-status observer. The fragment registers on the CloudRepository bus in onCreateView
 * and on the ProgressManager bus in onResume, and unregisters in onDestroyView and onPause
 * respectively.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.common.eventbus.Subscribe
import com.google.errorprone.annotations.ForOverride
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.TopBarFABActivity
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment
import de.weldetia.zennolin.cloud.model.FileSorting
import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.ui.adapters.FileListAdapterRoom
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.databinding.FragmentCloudOverviewBinding
import de.weldetia.zennolin.extensions.isValidIndex
import de.weldetia.zennolin.extensions.showSnackbarWithDuration
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.activity.BottomBarInterface
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.other.extensions.uiSettings
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.loading.lazy.FileLazyLoader
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.utils.GUIUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.OneLineChoiceItem
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.ui_models.AppBarModel
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface as ActivityFabInterface

/**
 * Subclasses supply itemLayoutRes and isReadOnly; the fragment itself is the click listener of
 * every adapter it creates, so folder navigation arrives through onFolderChanged.
 */
abstract class BaseCloudOverviewFragment : SearchableTopBarFragment(), FloatingActionButtonInterface,
    FileListAdapterRoom.FilesClickListener {

    protected lateinit var binding: FragmentCloudOverviewBinding

    /**
     * Stays null until setupView runs, so every safe call on it before then does nothing.
     */
    private var pagerAdapter: RecyclerViewPagerAdapter? = null
    /**
     * Read from the arguments in onCreate; it selects the title and makes a back press always
     * return true.
     */
    protected var sharedFilesMode: Boolean = false

    private val cloudMenuRes: Int = R.menu.menu_cloud

    // region View Models
    val fileViewModel: CloudFileViewModel by viewModels()

    /**
     * Model to fetch and notify about the storage files.
     */
    protected open var filesViewModel: CloudFilesViewModel? = null
        get() {
            // Returns null while the fragment is not added; the first access after it is added
            // creates the view model and stores it, and later accesses reuse that instance.
            if (field == null && isAdded) {
                field = ViewModelProvider(this)[CloudFilesViewModel::class.java]
            }
            return field
        }

    // endregion

    // region RecyclerViews and related

    protected val roomAdapters: MutableList<FileListAdapterRoom> = ArrayList()

    /**
     * Applied to every adapter in setupView.
     */
    abstract val itemLayoutRes: Int

    /**
     * Kept index-aligned with roomAdapters, lazyLoaders and storageTypes: entry i belongs to
     * storageTypes[i].
     */
    protected val pagerItems: MutableList<RecyclerViewPagerAdapter.PagerAdapterItem> =
        ArrayList()

    // endregion

    // region File lazy loader
    protected val lazyLoaders: MutableList<FileLazyLoader> = ArrayList()
    // endregion

    private var liveDataByPage:
            MutableMap<Int, LiveData<Pair<FileSource, Boolean>>?> =
        mutableMapOf()

    /**
     * Its size decides how many tabs are built and whether the tab layout is shown at all.
     */
    private var storageTypes: List<StorageType> = emptyList()

    /**
     * Bundle.getBoolean yields false for a missing key, so arguments without this key turn the
     * default of true into false.
     */
    protected var canUploadData = true

    /**
     * Passed to each adapter when it is created.
     */
    abstract val isReadOnly: Boolean

    private val titleResId: Int
        get() = if (sharedFilesMode) R.string.shared_files else R.string.file_storage

    override fun getFabTitleRes(): Int = R.string.add
    override fun getFabIconRes(): Int = R.drawable.ic_add

    // region lifecycle calls
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so a recreated view does not register the
        // same subscriber twice.
        this.unregisterFromBusesSafely(CloudRepository.eventBus)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so progress events are only received while
        // resumed.
        this.unregisterFromBusesSafely(ProgressManager.getEventBus())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            it.getParcelable<FragmentCreationBundle.ListWrapper>(cloudTypesKey)
                ?.let { typesWrapper -> storageTypes = typesWrapper.list as List<StorageType> }
            canUploadData = it.getBoolean(canUploadDataKey)
            this.sharedFilesMode = it.getBoolean(isSharedFilesKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered before inflation so the deletion subscribers are active for the whole view
        // lifetime.
        CloudRepository.eventBus.register(this)
        binding = FragmentCloudOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Call what should happen, if the back button is pressed.
     * @return true if [FragmentActivity] should be also closed, otherwise false
     */
    override fun onBackPressHandled(): Boolean {
        // In shared-files mode, folder and move-mode handling are skipped and the activity may
        // close.
        if (sharedFilesMode) return true
        // Inside a subfolder of the current tab, one level is left and false keeps the activity
        // open.
        if (getCurrentRoomAdapter()?.isRootFolder.isFalse()) {
            getCurrentRoomAdapter()?.let {
                it.navigateUp()
                return false
            }
            return true
        }
        // In move mode, the move is cancelled and the quota view reopened; an activity without
        // BottomBarInterface makes this return true instead.
        if (filesViewModel?.isMoveMode().isTrue()) {
            filesViewModel?.let { viewModel ->
                val bbi = activity as? BottomBarInterface ?: return true
                viewModel.cancelMoveAndOpenQuota(bbi)
            }
            return false
        }
        // At the root folder outside move mode, the back press is passed on.
        return true
    }

    override fun canNavigateBack(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, titleResId)
    }

    override val menuRes: Int get() = cloudMenuRes

    override fun onMenuHostAttached(menuHost: MenuHost) {
        super.onMenuHostAttached(menuHost)

        // Bound to the view lifecycle at RESUMED, so the provider is active only while the view is
        // resumed and is dropped with the view; returning false lets other providers handle every
        // item except sort.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_sort -> {
                        showSortOptions()
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
    // endregion

    // region public functions
    override fun onResume() {
        super.onResume()
        // Unregistered again in onPause.
        ProgressManager.getEventBus().register(this)
    }

    override fun applyFilter(filter: String) {
        // Every tab is filtered, not only the visible one; the stored filter is reapplied in
        // onFilesLoaded whenever a page receives new data.
        roomAdapters.forEach {
            it.filterBy(filter)
        }
        searchFilter = filter
    }

    private var searchFilter = ""

    @SuppressLint("RestrictedApi")
    protected fun collapseActionBar() {
        (activity as? ActionBarInterface)?.actionBar?.collapseActionView()
        // Later reloads then reapply an empty filter; the adapters' current filter is not reset
        // here.
        searchFilter = ""
    }

    override fun onFolderChanged(model: FileUIListModel) {
        (activity as? BaseActivityInterface)?.setTransactionInProgress(true)
        collapseActionBar()
        model.fileRoom.let {
            filesViewModel?.setCurrentFolder(it)
            // Restarts the current tab's loader timer after the folder changes.
            getCurrentLazyLoader()?.restartTimer()
            (activity as? ActivityFabInterface)?.updateFabVisibilityForCurrent()
        }
    }

    override fun setupView(view: View, context: Context) {
        // All per-page state is cleared so that a recreated view starts over; clearing loadedPages
        // lets observePage subscribe again with the new viewLifecycleOwner.
        lazyLoaders.clear()
        roomAdapters.clear()
        pagerItems.clear()
        loadedPages.clear()
        liveDataByPage.clear()
        // Types are walked in order, which keeps index i of every list aligned with
        // storageTypes[i].
        storageTypes.forEach { type ->
            val lazyLoader = FileLazyLoader()
            lazyLoaders.add(lazyLoader)
            val roomFileAdapter = FileListAdapterRoom(
                viewLifecycleOwner,
                isReadOnly,
                lazyLoader,
                sharedFiles = sharedFilesMode
            )
            roomFileAdapter.setItemLayoutRes(itemLayoutRes)
            roomFileAdapter.clickListener = this
            roomAdapters.add(roomFileAdapter)
            pagerItems.add(
                RecyclerViewPagerAdapter.PagerAdapterItem(
                    roomFileAdapter,
                    getString(type.folderType.titleRes),
                    true,
                    R.drawable.ic_placeholder_files,
                    type.folderType.placeholderRes
                )
            )
        }

        val viewPagerActionInterface = object : RecyclerViewPagerAdapter.ViewPagerActionInterface {
            override fun prepareRecyclerView(
                recyclerView: RecyclerView,
                position: Int
            ): RecyclerView {
                // Scroll events go to the lazy loader at the same pager position as the list.
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        getLazyLoader(position)?.onScrollStateChanged(newState)
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        getLazyLoader(position)?.onScrolled(dy)
                    }
                })
                return recyclerView
            }

            override fun getLayoutRes(addPaddingForFab: Boolean): Int = R.layout.cloud_list

            // Pull-to-refresh on a tab reloads that tab's storage type and the quota.
            override fun onRefreshRequested(pos: Int, listBaseAdapter: LongIdentifierBaseAdapter<*, *>) {
                bindRefreshIndicator(pos)
            }
        }

        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit

            // Selecting a tab updates the FAB and observes the page; observePage returns at once
            // if the page was already observed.
            override fun onPageSelected(position: Int) {
                (activity as? ActivityFabInterface)?.updateFabForFragment(this@BaseCloudOverviewFragment)
                observePage(position)
            }
        }

        pagerAdapter = RecyclerViewPagerAdapter(
            pagerItems,
            MaterialItemDecoration(context),
            true,
            viewPagerActionInterface
        )
        with(binding.viewPager) {
            adapter = pagerAdapter
            addOnPageChangeListener(onPageChangeListener)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        updateTabVisibility()
        // Only the initially shown page is observed here; other tabs wait until they are selected.
        loadPage(binding.viewPager.currentItem)

        // The quota fragment is shown only when the host activity offers a bottom bar.
        if (activity is BottomBarInterface)
            (activity as? BottomBarInterface)?.showBottomBarFragment(QuotaFragment(), false)
    }
    // endregion

    // region utility

    protected open fun loadPage(pagerPos: Int) {
        // Subclasses can override this to change what happens when a page is first loaded.
        observePage(pagerPos)
    }

    protected fun isPageNotLoaded(pagerPosition: Int) = loadedPages.contains(pagerPosition).not()

    private val loadedPages = mutableSetOf<Int>()

    private fun observePage(pagerPosition: Int) {
        // A page is marked as loaded before the type and adapter lookups, so a position without
        // either is recorded anyway and never retried.
        if (isPageNotLoaded(pagerPosition).not()) return
        loadedPages.add(pagerPosition)

        val type = getStorageType(pagerPosition) ?: return
        val room = getRoomAdapter(pagerPosition) ?: return

        // The LiveData is observed with viewLifecycleOwner, so the observation ends with the view,
        // and a later setupView can observe it again.
        filesViewModel?.loadStorageData(type, FileUIListModel.Companion::isContentChanged)?.let {
            it.observe(viewLifecycleOwner) { filesRes ->
                onFilesLoaded(pagerPosition, room, filesRes)

                (activity as? BaseActivityInterface)?.setTransactionInProgress(false)
            }
        }
    }

    protected open fun onFilesLoaded(
        pagerPosition: Int,
        adapter: FileListAdapterRoom,
        files: Resource<ChangeableCollection<File_Room>>
    ) {
        // The progress indicator shows only while loading with no data; with cached data it stays
        // hidden even during a load.
        val collection = files.data
        pagerAdapter?.let { pagerAdapter ->
            pagerAdapter.setProgressVisible(
                pagerPosition,
                (collection?.allData.isNullOrEmpty()) && files.isLoading
            )

            // no data
            if (!files.isLoading && (collection?.allData.isNullOrEmpty())) {
                // error message as placeholder text
                if (files.isError) {
                    // When there is no context, the whole method returns and the adapter is left
                    // unchanged.
                    context?.let { ctx ->
                        pagerAdapter.showPlaceholderMessage(
                            pagerPosition, files.resolveMessage(ctx)
                        )
                    } ?: return
                } else updateEmptyState(pagerPosition)
            }
        }

        // no collection?
        collection ?: return

        // no data?
        if (collection.hasData().not()) return

        // New, changed and old entries are passed as copies taken from the collection.
        adapter.updateFiles(
            collection.copyNewData(),
            collection.copyChangedData(),
            collection.copyOldData()
        )

        // When the adapter holds files the search filter is reapplied and the per-file local
        // status watched; otherwise the empty state is shown
        // instead.
        if (adapter.getAllItems().any()) {
            // Hiding the placeholder here undoes any empty or error placeholder shown earlier for
            // this page.
            pagerAdapter?.hidePlaceholder(pagerPosition)

            adapter.filterBy(searchFilter)

            // The previous status observer of this page is removed first, so each page observes at
            // most one status LiveData.
            liveDataByPage[pagerPosition]?.removeObservers(viewLifecycleOwner)
            // Status is requested for every item currently in the adapter; each emission pairs a
            // FileSource with its local availability flag.
            liveDataByPage[pagerPosition] =
                filesViewModel?.getLocalFileStatus(
                    *adapter.getAllItems().map { FileSource(it.fileRoom) }.toTypedArray()
                )?.also { liveData ->
                    liveData.observe(viewLifecycleOwner) { change ->
                        logDebug(
                            "LOCAL FILES FRAGMENT // ---> Change received: ${change?.first?.properties?.name} is ${change?.second}"
                        )
                        // Null emissions are ignored.
                        change ?: return@observe
                        logDebug("LOCAL FILES FRAGMENT // Search for model...")
                        // Changes for IDs that are no longer in the adapter are skipped.
                        adapter.findItemById(change.first.fileID)?.let { model ->
                            this@BaseCloudOverviewFragment.logDebug(
                                "LOCAL FILES FRAGMENT // ---> Model found, change local availability"
                            )
                            model.setDownloadable(change.second)
                            // Notifies subclasses after the model has been updated.
                            onLocalAvailabilityUpdated(
                                model.fileRoom.id,
                                change.second
                            )
                        }
                    }
                }

        } else {
            updateEmptyState(pagerPosition)
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    @ForOverride
    protected open fun onLocalAvailabilityUpdated(fileID: Long, isOfflineAvailable: Boolean) {

    }

    /**
     * At the root, -1 selects the general description from the folder resource; inside a folder,
     * the "no files in folder" text is shown.
     */
    private fun updateEmptyState(pagerPosition: Int) {
        pagerAdapter?.let {
            it.showPlaceholder(
                pagerPosition,
                if (filesViewModel?.isRootFolder().isTrue())
                    -1 // general description from folder resource
                else
                    R.string.no_files_in_folder
            )
        }
    }

    // endregion

    // region getter

    /**
     * Returns the currently used pager position.
     */
    protected val currentPagerPosition: Int
        get() = if (::binding.isInitialized) binding.viewPager.currentItem else 0

    /**
     * Binds the pull-to-refresh layout of a tab to the reload of its files and the quota.
     *
     * @param pos Index to determine the tab for which "pull-to-refresh" should run.
     */
    private fun bindRefreshIndicator(pos: Int) {
        // Without a view model, no refresh is bound and the layout is left as it is.
        val viewModel = filesViewModel ?: return
        pagerAdapter?.getSwipeRefreshLayout(pos)?.let { layout ->
            val type = getStorageType(pos) ?: return
            // The storage fetch for this tab's type and the quota refresh are both passed to
            // stopRefreshingWhenLoaded, scoped to the view lifecycle.
            layout.stopRefreshingWhenLoaded(
                viewLifecycleOwner,
                viewModel.fetchStorageFiles(type, FileUIListModel.Companion::isContentChanged),
                viewModel.refreshQuota()
            )
        }
    }

    // endregion

    // region directly calls
    private fun showSortOptions() {
        // Collapses the search and clears the stored filter before the sort sheet opens.
        collapseActionBar()

        val settings = uiSettings


        SCSelectionBottomSheet.Builder()
            .singleSelection()
            .withTitle(getString(R.string.sort_by))
            .withChoiceItems(
                FileSorting.entries.map {
                    // Uses each sorting's typeID as the item ID and passes the stored sorting's
                    // typeID as the third argument.
                    OneLineChoiceItem(
                        it.typeID,
                        getString(it.stringRes),
                        settings.fileSorting.typeID
                    )
                })
            .withOnSelectedItemsAppliedListener { items ->
                val sorting = items?.firstOrNull()

                if (sorting != null) {
                    // The selected item ID is converted back to an Int and resolved to a
                    // FileSorting before it is stored in the settings.
                    settings.fileSorting = FileSorting.getByName(sorting.id.toInt())
                    // Every adapter is reset, but only the current tab's loader is asked for a new
                    // batch.
                    refreshRooms()
                    getCurrentLazyLoader()?.loadBatch()
                }
            }
            .show(parentFragmentManager)
    }

    /**
     * Clears the data of each adapter so it can be reloaded under the new sorting.
     */
    private fun refreshRooms() {
        roomAdapters.forEach {
            it.resetData()
        }
    }

    /**
     * Bus events can arrive off the main thread; the method synchronizes on the fragment and posts
     * its UI work to the UI thread.
     */
    @Synchronized
    @Subscribe
    fun filesDeleted(event: CloudRepository.FilesDeletedEvent) {
        // Only the current tab's adapter is checked.
        val room = getCurrentRoomAdapter() ?: return
        val deletedFiles = event.files
        GUIUtils.runOnUiThread(activity) {
            // Only deleted folders are passed on; a snackbar appears when the adapter reports that
            // the folder being shown was removed.
            val folders = deletedFiles.filter(File_Room::isFolder)
            if (room.removeDeletedFolders(folders)) {
                showSnackbarWithDuration(
                    getBottomContainer(),
                    R.string.cloud_current_folder_removed,
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    @Synchronized
    @Subscribe
    fun filesDeletedLocal(event: CloudRepository.FilesDeletedLocalEvent) {
        val room = getCurrentRoomAdapter() ?: return
        // An empty event returns early without posting any UI work.
        val deletedFiles = event.files.takeIf { it.isNotEmpty() } ?: return
        GUIUtils.runOnUiThread(activity) {
            val filesIDs = deletedFiles.map { it.id }
            // Clears the progress shown on each affected item still in the current adapter.
            room.findItemsById(filesIDs)
                ?.forEach { model -> model.progress = null }
        }
    }

    protected fun getCurrentRoomAdapter(): FileListAdapterRoom? =
        getRoomAdapter(currentPagerPosition)

    /**
     * Out-of-range positions give null; for example, position 2 with two storage types returns
     * null.
     */
    protected fun getRoomAdapter(pagerPosition: Int): FileListAdapterRoom? =
        if (roomAdapters.isValidIndex(pagerPosition)) roomAdapters[pagerPosition] else null


    protected fun getStorageType(pagerPosition: Int): StorageType? =
        if (storageTypes.isValidIndex(pagerPosition)) storageTypes[pagerPosition] else null

    protected fun getCurrentStorageType(): StorageType? = getStorageType(currentPagerPosition)

    protected fun getCurrentLazyLoader(): FileLazyLoader? {
        return getLazyLoader(currentPagerPosition)
    }

    protected fun getLazyLoader(pagerPosition: Int): FileLazyLoader? =
        if (lazyLoaders.isValidIndex(pagerPosition)) lazyLoaders[pagerPosition] else null
    // endregion

    protected fun getBottomContainer(): ViewGroup {
        // Falls back to the fragment's own parent layout when the activity has no bottom bar.
        return (activity as? BottomBarInterface)?.getCoordinatorLayout() ?: binding.parentLayout
    }

    protected fun updateTabVisibility() {
        // With one storage type this calls enablePaging(false, true) and hides the whole tab
        // layout; with two or more, paging and all tabs are shown.
        enablePaging(storageTypes.size > 1, true)

    }

    /**
     * For enabled=false and hidingTabs=false, the tab layout keeps its visibility and only the
     * current tab stays visible; for enabled=true, the layout and every tab become visible; for
     * enabled=false and hidingTabs=true, the layout is hidden and the loop is skipped.
     */
    protected fun enablePaging(enabled: Boolean, hidingTabs: Boolean = false) {
        binding.pagingEnabled = enabled
        if (enabled || hidingTabs) {
            binding.tabLayout.visibility = enabled.toVisibleVisibility()
        }
        if (!enabled && hidingTabs) return
        val tabLayout = binding.tabLayout
        for (tabPos in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(tabPos)
            if (tab == null) {
                continue
            }
            // The current tab's visibility is never changed, so it stays reachable while paging is
            // disabled.
            val isCurrentTab = currentPagerPosition == tabPos
            if (!isCurrentTab) {
                tab.view.visibility = enabled.toVisibleVisibility()
            }
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        const val cloudTypesKey = "key_cloud_types"
        const val canUploadDataKey = "can_upload_data"
        const val isSharedFilesKey = "is_shared_files"
        protected val logTag = BaseCloudOverviewFragment::class.java.simpleName
        private const val defaultCapacity = 10

        @JvmOverloads
        @JvmStatic
        fun createBundle(
            fallback: Class<out Activity> = TopBarFABActivity::class.java,
            storageTypes: Array<StorageType>,
            canUpload: Boolean,
            isSharedFiles: Boolean
        ): FragmentCreationBundle {
            // Always targets CloudOverviewFragment, with the given activity class as fallback.
            return FragmentCreationBundle.Builder(CloudOverviewFragment::class.java, fallback)
                .withList(cloudTypesKey, storageTypes.toList(), StorageType::class.java)
                .withBoolean(canUploadDataKey, canUpload)
                .withBoolean(isSharedFilesKey, isSharedFiles)
                .build()
        }

        @JvmOverloads
        @JvmStatic
        fun createBundleForDefaultActivity(
            storageTypes: Array<StorageType>,
            canUploadData: Boolean,
            isShareFiles: Boolean
        ): FragmentCreationBundle {
            // Uses the default fallback, TopBarFABActivity.
            return createBundle(
                storageTypes = storageTypes,
                canUpload = canUploadData,
                isSharedFiles = isShareFiles
            )
        }
    }
}
