/*
 * Lists the saved do-not-disturb windows and lets the user add, edit, toggle and delete them.
 * Settings, adapter and action-mode handler are created lazily from static helpers in the
 * companion, and setupView fills the adapter from the settings singleton. A long click opens the
 * editor dialog for that item unless a selection is active, in which case it toggles selection;
 * the FAB opens the editor for a new item. An editor result is written to the settings first and
 * then to the adapter. Deletion goes through the action mode and a confirmation dialog, and every
 * change refreshes the empty-state placeholder.
 */
package de.weldetia.zennolin.settings.ui.notification

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.TopBarFABActivity
import de.weldetia.zennolin.base.fragments.interfaces.PlaceholderInterface
import de.weldetia.zennolin.databinding.FragmentRecyclerBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.DNDSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class DoNotDisturbPreferenceFragment : TopBarBaseFragment(), FloatingActionButtonInterface, PlaceholderInterface, DoNotDisturbAdapter.DnDListener {

    companion object {
        /**
         * Identifies this screen's editor dialog when the result is routed back.
         */
        const val REQUEST_CODE: Int = 48965

        @JvmStatic
        fun createArguments(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(DoNotDisturbPreferenceFragment::class.java, TopBarFABActivity::class.java)
                .build()
        }

        /**
         * Opens only when the host is a BaseActivity; otherwise the click is silently ignored. A
         * null dnd opens the editor for a new entry.
         */
        private fun showDndEditor(fragment: DoNotDisturbPreferenceFragment, dnd: DoNotDisturbAdapter.DoNotDisturbUIModel?) {
            val act = fragment.activity
            if (act is BaseActivity) {
                val bundle = DoNotDisturbCreationFragment.createCreationBundle(dnd)
                FullscreenTopbarDialog.Builder(act, REQUEST_CODE)
                    .setFragmentBundle(bundle)
                    .setPositiveResultListener { callerObject: Any?, data: Intent?, extras: Bundle? ->
                        onEditorResult(
                            callerObject!!, data, extras
                        )
                    }
                    .showWithTag(DoNotDisturbPreferenceFragment::class.java, fragment.getSimpleClassName())
            }
        }

        /**
         * New and edited entries take the same path: settings.add, then adapter.updateItem, then
         * the placeholder refresh. A missing Intent or extra leaves everything unchanged.
         */
        private fun onEditorResult(callerObject: Any, data: Intent?, extras: Bundle?) {
            val fragment = callerObject as DoNotDisturbPreferenceFragment
            data?.let {
                val model = data.getParcelableExtra<DoNotDisturbAdapter.DoNotDisturbUIModel>(DoNotDisturbCreationFragment.KEY_DND)
                model?.let {
                    fragment.settings.add(model.dnd)
                    fragment.adapter.updateItem(model)
                    fragment.updateEmptyState()
                }
            }
        }

        /**
         * Returns null when the host is not an AppCompatActivity, which is why every use goes
         * through a safe call.
         */
        private fun createActionModeHandler(fragment: DoNotDisturbPreferenceFragment): MultiSelectActionModeHandler? {
            val caller = fragment.getActivity()
            val act = if (caller is AppCompatActivity) caller else null

            return if (act != null) {
                MultiSelectActionModeHandler(act, R.menu.menu_delete, fragment.adapter) { item ->
                    onActionItemSelected(fragment, item)
                }
            } else null
        }

        /**
         * Each builder step is chained with safe calls. If any step yields null, or show() returns
         * null, control falls through to the direct deletion below.
         */
        private fun onActionItemSelected(fragment: DoNotDisturbPreferenceFragment, item: Int) {
            if (item == R.id.action_delete_item) {
                val context = fragment.context
                // Without a dialog the selection is deleted directly
                context?.let { it.createMaterialAlertDialog() }?.let { builder ->
                    builder.setTitle(R.string.delete_dnd_title)?.let { b1 ->
                        b1.setMessage(R.string.delete_dnd_intro)?.let { b2 ->
                            b2.setPositiveButton(R.string.delete_dnd_positive) { dialog, which ->
                                onDeleteConfirmed(fragment, dialog, which)
                            }?.let { b3 ->
                                b3.setNegativeButton(R.string.delete_dnd_negative) { dialog, which ->
                                    onDeleteCancelled(dialog, which)
                                }?.let {
                                    // Returning here skips the immediate deletion, so removal then
                                    // waits for the positive button.
                                    if (it.show() != null) return
                                }
                            }
                        }
                    }
                }
                fragment.deleteSelectedItems()
            }
        }

        private fun onDeleteConfirmed(fragment: DoNotDisturbPreferenceFragment, dialog: DialogInterface?, which: Int) {
            fragment.deleteSelectedItems()
        }

        /**
         * Only cancels the dialog; the selection and action mode stay as they were.
         */
        private fun onDeleteCancelled(dialog: DialogInterface, i: Int) {
            dialog.cancel()
        }

        private fun createAdapter(fragment: DoNotDisturbPreferenceFragment): DoNotDisturbAdapter {
            return DoNotDisturbAdapter(fragment)
        }

        private fun loadSettings(): DNDSettings {
            return Settings.getInstance().dndSettings
        }
    }


    /**
     * Loaded on first access, so the Settings singleton must already be available when the view is
     * set up.
     */
    private val settings by lazy { loadSettings() }
    private val adapter by lazy { createAdapter(this) }
    /**
     * The lazy value caches a null too, so a non-AppCompat host never gets an action-mode handler
     * later.
     */
    private val actionModeHandler by lazy { createActionModeHandler(this) }
    private val placeholderIcon: Int = R.drawable.ic_placeholder_dnd
    lateinit var binding: FragmentRecyclerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecyclerBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, theme.defaultStyle)),
            container,
            false
        )
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setOverwriteDefaultIcon(true)
        appBarModel.setNavIconRes(R.drawable.ic_arrow_back)
        appBarModel.setTitleRes(context, R.string.do_not_disturb)
    }

    override fun isSlidrEnabled(): Boolean {
        return false
    }

    override fun setupView(view: View, context: Context) {
        binding.swipeRefresh.setEnabled(false)
        actionModeHandler // Create the lazy handler right away.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(MaterialItemDecoration(context))
        binding.recyclerView.adapter = adapter
        // Settings are wrapped into UI models once here; later changes update the adapter
        // incrementally rather than reloading.
        adapter.setItems(DoNotDisturbAdapter.DoNotDisturbUIModel.createList(settings.getSettings()))
        updateEmptyState()
    }

    /**
     * A double click always toggles selection by the stable item id, even when nothing is selected
     * yet.
     */
    override fun onItemDoubleClickAt(caller: View, viewId: Int, position: Int) {
        adapter.toggleId(adapter.getItemId(position))
    }

    override fun onItemLongClickAt(caller: View, viewId: Int, position: Int) {
        if (adapter.hasSelection()) {
            adapter.toggleId(adapter.getItemId(position))
        } else {
            showDndEditor(this, adapter.getItem(position))
        }
    }

    /**
     * Only the active flag is persisted on a toggle, keyed by the model's id.
     */
    override fun onDnDChanged(model: DoNotDisturbAdapter.DoNotDisturbUIModel) {
        settings.setActive(model.id, model.isActive())
    }

    /**
     * selectedIds and selectedItems are both read before the adapter removal runs. Settings are
     * updated first, then the list, then the action mode is closed and the placeholder refreshed.
     */
    private fun deleteSelectedItems() {
        settings.removeIds(adapter.selectedIds)
        adapter.removeItems(adapter.selectedItems)
        val handler = actionModeHandler
        handler?.finishActionMode()
        updateEmptyState()
    }

    /**
     * Shows the "no items" text when the adapter holds no data and hides the placeholder
     * otherwise.
     */
    private fun updateEmptyState() {
        if (adapter.isDataEmpty()) {
            setPlaceholderText(R.string.dnd_no_items)
        } else {
            hidePlaceholder()
        }
    }

    override fun getPlaceholderTextView(): TextView {
        return binding.placeholder.noResultsText
    }


    override fun getPlaceholderIconRes(): Int {
        return placeholderIcon
    }

    override fun getPlaceholderImageView(): ImageView {
        return binding.placeholder.noResultsImage
    }

    override fun getFabTitleRes(): Int {
        return R.string.add
    }

    /**
     * Tapping the FAB opens the editor for a new entry and ends any running multi-select mode.
     */
    override fun configureFab(v: View?) {
        showDndEditor(this, null)
        actionModeHandler?.finishActionMode()
    }

    override fun getFabPosition(): Int {
        return 0
    }

    override fun getFabIconRes(): Int {
        return R.drawable.ic_add
    }
}
