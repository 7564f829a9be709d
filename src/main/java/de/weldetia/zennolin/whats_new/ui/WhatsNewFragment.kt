/*
 * Displays the new features and bug fixes passed in as fragment arguments, inside a fullscreen
 * top-bar dialog. handleArguments stores the two string lists, and setupView attaches an empty
 * adapter. Each time the fragment starts, onStart turns the lists into header and entry models and
 * hands them to that adapter.
 */
package de.weldetia.zennolin.whats_new.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentWhatsNewBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.whats_new.model.ChangelogItemModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class WhatsNewFragment : TopBarBaseFragment() {

    private lateinit var binding: FragmentWhatsNewBinding
    private var adapter: WhatsNewAdapter? = null

    private var newFeatures = listOf<String>()
    private var bugFixes = listOf<String>()

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // Each wrapper's list is cast to List<String> without checking its elements; when the
        // argument is absent the field falls back to an empty list.
        newFeatures = arguments.getParcelable<FragmentCreationBundle.ListWrapper>(ARG_NEW_FEATURES)?.let { it.list as List<String> } ?: listOf()
        bugFixes = arguments.getParcelable<FragmentCreationBundle.ListWrapper>(ARG_BUG_FIXES)?.let { it.list as List<String> } ?: listOf()
    }

    /**
     * binding is lateinit, so this needs onCreateView to have run first.
     */
    override fun setupView(view: View, context: Context) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = WhatsNewAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.whats_new_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWhatsNewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Example: with newFeatures ["a","b"] and no bug fixes, the list holds a NEW_FEATURE
        // header, "a" at position 0, "b" at position 1 and a BUG_FIX header. The order on screen
        // is then set by the adapter's sorted list, not by the order of insertion here.
        val changelogItems = arrayListOf<ChangelogItemModel>()

        // The new-features header is skipped when there are no features, so that section does not
        // appear at all.
        if (newFeatures.isNotEmpty()) {
            changelogItems.add(ChangelogItemModel(
                    ChangelogItemModel.Type.NEW_FEATURE,
                    getString(R.string.new_features),
                    isHeader = true
            ))

            newFeatures.forEachIndexed { index, s ->
                changelogItems.add(ChangelogItemModel(
                        ChangelogItemModel.Type.NEW_FEATURE,
                        s,
                        position = index
                ))
            }
        }

        // Unlike the features header, the bug-fixes header is always added, even when bugFixes is
        // empty.
        changelogItems.add(ChangelogItemModel(
                ChangelogItemModel.Type.BUG_FIX,
                getString(R.string.bug_fixes),
                isHeader = true
        ))

        bugFixes.forEachIndexed { index, s ->
            changelogItems.add(ChangelogItemModel(
                    ChangelogItemModel.Type.BUG_FIX,
                    s,
                    position = index
            ))
        }

        // If setupView has not run, adapter is null and nothing is set; otherwise the list is
        // rebuilt and passed in again on every start.
        adapter?.setItems(changelogItems)
    }

    override fun canNavigateBack(): Boolean
        = false

    companion object {
        const val ARG_NEW_FEATURES = "new_features"
        const val ARG_BUG_FIXES = "bug_fixes"

        /**
         * Both lists travel as parcelable list wrappers under ARG_NEW_FEATURES and ARG_BUG_FIXES,
         * which handleArguments reads back; the fragment is shown inside a fullscreen top-bar
         * dialog.
         */
        fun newInstance(newFeatures: List<String>, bugFixes: List<String>): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(WhatsNewFragment::class.java, FullscreenTopbarDialog::class.java)
                    .addDependency(FullScreenDialogInterface::class.java)
                    .withList(ARG_NEW_FEATURES, newFeatures, String::class.java)
                    .withList(ARG_BUG_FIXES, bugFixes, String::class.java)
                    .build()
        }
    }
}
