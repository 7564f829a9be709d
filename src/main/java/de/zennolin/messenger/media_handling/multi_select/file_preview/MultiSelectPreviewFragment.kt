/*
 * Shows the files picked for sending in a swipeable pager with tabs, a message input and a menu
 * for renaming the current file or editing the current image. The activity-scoped view model holds
 * the selected files and selectedIndex. Its live list feeds the pager adapter, and each page
 * change updates the title, the menu, the input text and that index. One ExoPlayer is built in
 * setupView and handed, after a short delay, to the playable holder of the page last settled on.
 * That holder is tracked by playingIndex and a weak playingHolder, and the player listener
 * forwards state only to it while it still has the player.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.content.Context
import de.weldetia.zennolin.utils.ComponentUtils
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.weldetia.konapp.R
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentMultiSelectPreviewBinding
import de.weldetia.zennolin.extensions.createPopupMenu
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.enableEdgeToEdgeHideBars
import de.weldetia.zennolin.extensions.setEdgeToEdge
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isFragmentLandscape
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.utils.FileTypeUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectImageEditFragment
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectViewModel
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.ui_models.AppBarModel
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class MultiSelectPreviewFragment : TopBarBaseFragment(), MenuProvider {

    companion object {
        /**
         * Carries no arguments, so everything the screen shows comes from the activity-scoped view
         * model; TopBarActivityBase is given as the host activity type.
         */
        fun createBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(MultiSelectPreviewFragment::class.java, TopBarActivityBase::class.java).build()
        }
    }

    private lateinit var binding: FragmentMultiSelectPreviewBinding
    private lateinit var adapter: MultiSelectPreviewAdapter
    /**
     * Built in onCreate before any view exists, so the adapter and the data binding share this
     * instance; its flags drive menu visibility and the input and keyboard layout.
     */
    private lateinit var model: MultiSelectPreviewModel
    private lateinit var inputModel: MessageInputUIModel
    private lateinit var player: ExoPlayer

    /**
     * Stays false until the first list from the live data has been submitted; page callbacks are
     * ignored until then, so the pager's initial selection of page 0 cannot overwrite
     * viewModel.selectedIndex.
     */
    private val initialLoadDone: AtomicBoolean = AtomicBoolean(false)
    /**
     * Position whose holder last received the player; it starts at unsetInt(), so the first
     * scheduled playback always counts as a change of position.
     */
    private var playingIndex: AtomicInteger = AtomicInteger(unsetInt())
    /**
     * Weak so a recycled holder is not kept alive; every listener callback reads it and does
     * nothing once it is cleared.
     */
    private var playingHolder: WeakReference<PlayableViewHolder> = WeakReference(null)

    private val viewModel by activityViewModels<MultiSelectViewModel>()

    /**
     * May be null, for example before the first list reaches the adapter; callers either stop or
     * fall back to an empty name.
     */
    private val currentFile
        get() = adapter.getFileAt(selectedIndex)

    private val selectedIndex
        get() = viewModel.selectedIndex ?: 0

    /**
     * ViewPager2 hosts its pages in a RecyclerView as its first child; the safe cast yields null
     * if that child is anything else.
     */
    private val pagerRecyclerView
        get() = binding.fileViewPager.getChildAt(0) as? RecyclerView

    /**
     * In autoSelect mode the tab layout is left as it is. It needs real widths, so every caller
     * runs it from a posted block after layout.
     */
    private fun updateTabLayout() {
        if (viewModel.autoSelect) return
        if (canFitTabs(
                viewModel.selectedFiles.size,
                resources.getDimension(R.dimen.file_preview_tab_min_width),
                resources.getDimension(R.dimen.file_preview_tab_margin)
            )
        ) {
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_START
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

            // In portrait the tab layout's end margin is dropped so the scrollable strip can use
            // the full width.
            if (isFragmentLandscape().isFalse()) {
                binding.tabLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = 0
                }
            }

            // The TabLayout's first child is its strip of tab views, so the first and last
            // children are the end tabs.
            val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
            val firstTab = tabStrip.getChildAt(0)
            val lastTab = tabStrip.getChildAt(tabStrip.childCount - 1)
            // Example: a 1000 px layout with a 200 px first tab gives a start margin of 400, so
            // the first tab starts centred; a 200 px last tab gives an end margin of 400.
            val firstTabMargin = (binding.tabLayout.width - firstTab.width) / 2
            val lastTabMargin = (binding.tabLayout.width - lastTab.width) / 2
            firstTab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = firstTabMargin
            }
            lastTab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = lastTabMargin
            }
            // Posted so the new margins are laid out before the strip scrolls to the selected tab.
            binding.tabLayout.post {
                binding.tabLayout.requestLayout()
                binding.tabLayout.setScrollPosition(selectedIndex, 0f, true)
            }
        }
    }

    /**
     * Returns null when the page at that position is not currently bound or its holder is not
     * playable, for example an image page.
     */
    private fun getPlayableHolder(position: Int = selectedIndex): PlayableViewHolder? {
        return pagerRecyclerView?.findViewHolderForAdapterPosition(position) as? PlayableViewHolder
    }

    private fun showRenameDialog() {
        val title = getString(R.string.rename_file)
        val hint = getString(R.string.file_edit_new_name)
        val fileName = currentFile?.name ?: ""
        // The dialog offers only the base name, so the user cannot change the extension.
        val name2edit = FileTypeUtils.stripExtension(fileName)
        val negative = getString(R.string.cancel)
        val positive = getString(R.string.ok)

        val dialog = SCTextInputDialog.Builder(title, null, true, true, positiveText = positive, negativeText = negative, inputHint = hint, inputText = name2edit).build()
        dialog.positiveListener = SCTextInputDialog.ClickListener { confirmDialog: SCTextInputDialog, _: Int ->
            val file = currentFile ?: return@ClickListener
            // Blank input shows an error and leaves the dialog open without renaming; otherwise
            // the text is trimmed.
            val name: String = confirmDialog.getText().takeIf { it.isNotBlank() }?.trim()?.toString() ?: run {
                confirmDialog.setError(confirmDialog.getString(R.string.name_empty))
                return@ClickListener
            }
            val ending = FileTypeUtils.getExtension(file.name ?: "")
            val endingLowerCase = ending.lowercase()
            // The old extension is kept but lowercased: renaming "Photo.JPG" to "Holiday" gives
            // "Holiday.jpg".
            val newFileName = "$name.$endingLowerCase"
            file.name = newFileName
            // The title is set here because no page change will happen to refresh it.
            appBarModel.setTitle(newFileName)
        }

        dialog.show(getParentFragmentManager(), MultiSelectPreviewFragment::class.java.simpleName)
    }

    private fun editImage() {
        // Does nothing when no file is selected or the file has no provider.
        viewModel.getSelectedFile()?.fileProvider?.let { provider ->
            openImageEditor(provider)
        }
    }

    private fun openImageEditor(fileProvider: FileProvider<*>) {
        // The keyboard is hidden first so it does not stay open over the image editor.
        hideKeyboard(this)
        showFragment(MultiSelectImageEditFragment.createBundle(fileProvider), true)
    }

    /**
     * Returns true when an even share of the width is below the minimum tab width. Example: 1000
     * px, 5 tabs and 10 px margins give (1000 - 40) / 5 = 192, so with a 200 px minimum the strip
     * turns scrollable. With 0 items the float division gives infinity, so the result is false.
     */
    private fun canFitTabs(numberOfItems: Int, minWidth: Float, marginBetweenTabs: Float): Boolean {
        val tabWidth: Float = (binding.tabLayout.width
                - ((numberOfItems - 1) * marginBetweenTabs)) / numberOfItems
        return tabWidth < minWidth
    }

    private fun onPageSelected(selectedFileIndex: Int) {
        // Playback is paused before anything else, so the old page stops even if the new index has
        // no file.
        player.setPlayWhenReady(false)
        val currentFile = adapter.getFileAt(selectedFileIndex) ?: return
        // Posted so the new page's holder is bound before playback is scheduled.
        binding.fileViewPager.post { scheduleDelayedPlayback(selectedFileIndex) }

        val context = context ?: return
        appBarModel.setTitle(currentFile.resolveName(context))
        // The input shows this file's fileName; the TextWatcher writes edits back into the same
        // field, so each file keeps its own message.
        inputModel.messageText = currentFile.fileName ?: ""
        // Rebuilds the menu so the edit-image item matches the newly selected file.
        activity?.invalidateMenu()
        binding.messageInput.messageInput.clearFocus()
        binding.messageInput.messageInput.hideKeyboard()
    }

    private fun scheduleDelayedPlayback(position: Int) = launchMainShortcut {
        // The 200 ms wait lets the pager settle. If the page is not playable, the method returns
        // without touching playingIndex or playingHolder.
        delay(200)

        val holder = getPlayableHolder(position) ?: return@launchMainShortcut

        val oldIndex = playingIndex.get()
        playingIndex.set(position)

        val previousPlayingHolder = playingHolder.get()
        playingHolder.clear()

        // The old holder is released only when switching to another position; selecting the same
        // page again keeps its connection.
        if (previousPlayingHolder != null && oldIndex != position) {
            this@MultiSelectPreviewFragment.logDebug("Disconnecting previous playable ViewHolder and the ExoPlayer")
            previousPlayingHolder.releasePlayer()
        }

        playingHolder = WeakReference(holder)
        // connect the player unless the holder is already connected
        if (holder.hasPlayer()) return@launchMainShortcut

        holder.attachPlayer(player)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMultiSelectPreviewBinding.inflate(inflater, null, false)
        return binding.root
    }

    /**
     * The player is released only if setupView created it. The insets callback is removed from the
     * decor view because that callback captures this fragment's model.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (::player.isInitialized) {
            player.release()
        }
        playingHolder.clear()

        activity?.window?.decorView?.let { ViewCompat.setWindowInsetsAnimationCallback(it, null) }

        enableEdgeToEdgeHideBars()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        val title = currentFile?.resolveName(context) ?: ""
        appBarModel.setTitle(title)
        // In autoSelect mode the navigation icon becomes a close icon.
        if (viewModel.autoSelect) {
            appBarModel.setOverwriteDefaultIcon(true)
            appBarModel.setNavIconRes(R.drawable.ic_close)
        }
        // Landscape hides the action bar; the menu is then reached through the popup built in
        // setupView.
        appBarModel.isActionBarVisible = isFragmentLandscape().isFalse()
    }

    override fun onPause() {
        super.onPause()
        // Only stops playback; the player keeps its media so the page can resume.
        player.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentLandscape().isTrue()) {
            setEdgeToEdge()
        }
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)

        // The adapter is attached before the live data is observed, so the first emission has a
        // pager to fill.
        binding.fileViewPager.adapter = adapter
        viewModel.selectedFilesLiveData.observe(viewLifecycleOwner) { selectedFiles ->
            binding.fileViewPager.post {
                adapter.submitList(selectedFiles.toList())
                // Only on the first emission the tab layout is adjusted, one more frame later,
                // once tabs for the new list exist.
                if (initialLoadDone.get().not()) {
                    binding.fileViewPager.post { updateTabLayout() }
                }
                // The flag is set before setCurrentItem, so the page callback from this jump runs
                // onPageSelected and stores the index.
                initialLoadDone.set(true)
                binding.fileViewPager.setCurrentItem(selectedIndex, false)
            }
            activity?.invalidateMenu()
        }
    }

    fun hasFiles(): Boolean {
        // False before onCreate has created the adapter, whatever the view model holds.
        return this::adapter.isInitialized && viewModel.selectedFiles.isNotEmpty()
    }

    override fun setupView(view: View, context: Context) {

        player = ExoPlayer.Builder(context).build()
        player.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    this@MultiSelectPreviewFragment.logDebug("onPlaybackStateChanged() called $playbackState")
                    when (playbackState) {
                        // Waits 300 ms and shows loading only if the player is still buffering, so
                        // short stalls show no indicator.
                        Player.STATE_BUFFERING -> launchMainShortcut {
                            delay(300L)

                            // only if the player is still in STATE_BUFFERING
                            if (player.playbackState == Player.STATE_BUFFERING) {
                                val holder = playingHolder.get() ?: return@launchMainShortcut
                                if (holder.hasPlayer()) {
                                    holder.onLoadingStarted()
                                }
                            }
                        }

                        // The holder gets the player itself once it is ready.
                        Player.STATE_READY -> playingHolder.get()?.apply { if (hasPlayer()) onPlayerReady(player) }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    this@MultiSelectPreviewFragment.logDebug("onIsPlayingChanged() called")
                    // skip while buffering
                    if (player.playbackState == Player.STATE_BUFFERING) return

                    playingHolder.get()?.apply {
                        if (hasPlayer()) onPlayingChanged(isPlaying)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    this@MultiSelectPreviewFragment.logErrorWithException("File cannot be played (error code: ${error.errorCode}):", error)
                    playingHolder.get()?.apply {
                        if (hasPlayer()) onPlayerError(error)
                    }
                }
            }
        )

        // Swiping is disabled when there is just one file; the tab layout is hidden further down
        // for the same case.
        binding.fileViewPager.isUserInputEnabled = viewModel.hasSingleFile().not()

        // The empty configuration lambda leaves each tab without text or icon; the mediator only
        // keeps tab count and selection in step with the pager.
        TabLayoutMediator(
            binding.tabLayout, binding.fileViewPager
        ) { _, _ -> }.attach()

        // The input allows 3 lines in landscape and 6 in portrait.
        inputModel = MessageInputUIModel(_maxLines = if (isFragmentLandscape().isTrue()) 3 else 6, _imeActionLabel = R.string.file_preview_ime_action_label)

        binding.messageInput.setUiModel(inputModel)
        binding.setModel(model)
        // The handler gets three actions: send, a popup menu that reuses this fragment's
        // onCreateMenu and onMenuItemSelected, and back, which pops the parent fragment manager.
        binding.setActionHandler(

            MultiSelectPreviewActionHandler(::sendFiles, { anchor ->
                anchor.createPopupMenu().apply {
                    setOnMenuItemClickListener { onMenuItemSelected(it) }
                    onCreateMenu(menu, menuInflater)
                    show()
                }
            }, getParentFragmentManager().let { manager -> { manager.popBackStack() } })
        )
        binding.setAppBarModel(appBarModel)
        if (viewModel.hasSingleFile()) {
            binding.tabLayout.isVisible = false
        }
        binding.fileViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Selections before the first list arrives are ignored; selectedIndex is stored
                // only after the page has been handled.
                if (!initialLoadDone.get()) return
                this@MultiSelectPreviewFragment.onPageSelected(position)
                viewModel.selectedIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.messageInput.messageInput.hideKeyboard()
            }
        })

        // Each edit is written to currentFile, looked up at that moment, so text always goes to
        // the file selected at the time.
        binding.messageInput.messageInput.post {
            binding.messageInput.messageInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    currentFile?.fileName = s?.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // not needed
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // not needed
                }
            })
        }

        binding.messageInput.root.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)

            // Check if the size of the input view has changed
            if (newRect.width() != oldRect.width() || newRect.height() != oldRect.height()) {
                model.messageInputHeight = newRect.height()
            }
        }

        activity?.window?.decorView?.let { decorView ->
            ViewCompat.setWindowInsetsAnimationCallback(decorView, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                    model.keyboardOpened = insets.isVisible(WindowInsetsCompat.Type.ime())
                    return insets
                }
            })
        }
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        // In landscape no provider is added to the host; the menu then exists only as the popup.
        if (isFragmentLandscape().isTrue()) return
        // Tied to the view lifecycle, so the provider is removed when the view drops below
        // RESUMED.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Serves both the host menu and the popup; unknown ids return false so other handlers can take
     * them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_edit_name -> {
                showRenameDialog()
                true
            }

            R.id.action_edit_image -> {
                editImage()
                true
            }

            else -> false
        }
    }

    override fun onActivityAttached(activity: FragmentActivityInterface) {
        super.onActivityAttached(activity)
        // Posted because the tab widths are not known until layout.
        binding.fileViewPager.post { updateTabLayout() }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_file_preview, menu)
        val renameItem = menu.findItem(R.id.action_edit_name)
        // Rename visibility is set before the early returns, so it applies even when there is no
        // current file.
        renameItem.isVisible = model.renamingEnabled

        val currentFile = currentFile ?: return
        val context = context ?: return
        val fileType = currentFile.resolveFileType(context)
        val fileName = currentFile.resolveName(context)

        // Editing is offered only for a non-animated image whose extension is supported; the
        // result is also kept on the model for the binding.
        model.canEdit = fileType == FileTypeUtils.FileTypes.IMAGE && ComponentUtils.isSupportedFileType(fileType, FileTypeUtils.getExtension(fileName)) && currentFile.hasAnimatedImage.isTrue().not()
        val editItem = menu.findItem(R.id.action_edit_image)
        editItem.isVisible = model.canEdit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Renaming is disabled in landscape.
        // The activity keeps the message-text flag in imagesAllowed and the renaming flag in
        // videosAllowed.
        model = MultiSelectPreviewModel(
            _renamingEnabled = isFragmentLandscape().isFalse() && viewModel.videosAllowed,
            _messageInputVisible = viewModel.imagesAllowed
        )
        // Uses the application context; the callback lets pages hide the message input's keyboard.
        adapter = MultiSelectPreviewAdapter(App.context, model, { binding.messageInput.messageInput.hideKeyboard() })
    }

    private fun sendFiles() {
        launchInViewLifecycleDefault {
            (activity as? MultiSelectActivity)?.returnResult(viewModel.getSelectedFileResults())
        }
    }
}
