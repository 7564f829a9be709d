/*
 * Shows a changelog screen made of one optional header row followed by one row per note.
 * createBundle packs the title and notes under the same keys that handleArguments reads back.
 * setupView creates the adapter, and loadData turns the title and notes into rows and passes them
 * to it. loadData uses the binding, title, notes and adapter lateinit fields, so it depends on
 * onCreateView, handleArguments and setupView having already run.
 */
package de.weldetia.zennolin.changelog.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.changelog.model.ChangelogItemModel
import de.weldetia.zennolin.databinding.FragmentChangelogBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.zennolin.messenger.activities.SelfManagedRotationTopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class ChangelogFragment : TopBarBaseFragment() {
    companion object {
        private const val titleKey = "changelog_title"
        private const val notesKey = "changelog_notes"

        /**
         * The title may be null; Bundle.getString with a default then yields an empty string in
         * handleArguments.
         */
        fun createBundle(title: String?, notes: List<String>): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(ChangelogFragment::class.java, SelfManagedRotationTopBarActivity::class.java)
                .withString(titleKey, title)
                .withList(notesKey, notes, String::class.java)
                .setForceFallback(true)
                .build()
        }
    }

    private lateinit var title: String
    private lateinit var notes: List<String>
    private lateinit var binding: FragmentChangelogBinding
    private lateinit var adapter: ChangelogAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangelogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.changelog_appbar_title)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        arguments.run {
            // A missing or null title becomes an empty string.
            title = getString(titleKey, "")
            // Notes arrive wrapped in a ListWrapper parcelable; if the wrapper is absent or its
            // list is not a List, the fragment shows no notes.
            notes = (BundleCompat.getParcelable(this, notesKey, FragmentCreationBundle.ListWrapper::class.java)?.list as? List<String>) ?: emptyList()
        }
    }

    /**
     * Builds the header and note rows and hands them to the adapter.
     */
    override fun loadData() {
        super.loadData()

        val list = ArrayList<ChangelogItemModel>()
        binding.run {
            // headerImage is nullable in the binding, so layouts without it take the else branch,
            // where a header row is added even for an empty title.
            if (headerImage != null) {
                headerImageVisibility = toVisibleVisibility(true)
                // When the image ends up hidden, the guideline moves to the start edge and the
                // list gets a start margin in place of the image column.
                if (headerImageVisibility == View.GONE) {
                    verticalGuideline?.setGuidelinePercent(0.0f)
                    recyclerView.apply {
                        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                        this@ChangelogFragment.context?.resources?.let {
                            val margin = it.getDimensionPixelSize(R.dimen.changelog_margin_item_margin_start)
                            layoutParams.marginStart = margin
                        }
                        // Assigning the params back makes the view request a new layout so the
                        // changed margin takes effect.
                        this.layoutParams = layoutParams
                    }
                }
                // With a header image present, a blank title adds no header row.
                if (title.isNotBlank()) {
                    list.add(ChangelogItemModel(title, isHeader = true))
                }
            } else {
                list.add(ChangelogItemModel(title, isHeader = true))
            }

            if (notes.isNotEmpty()) {
                // Each note's position is its index in the argument list, e.g. three notes get
                // positions 0, 1 and 2.
                val items = notes.mapIndexed { index, note ->
                    ChangelogItemModel(note, position = index)
                }
                list.addAll(items)
            }
        }

        // Called on the adapter created in setupView.
        adapter.setData(list)
    }

    override fun isSlidrEnabled(): Boolean {
        return false
    }

    /**
     * Called when the UI setup should be done.
     */
    override fun setupView(view: View, context: Context) {
        binding.run {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Inside apply, plain adapter means the RecyclerView's adapter, so the qualified
                // name stores the same instance in the fragment field that loadData uses.
                this@ChangelogFragment.adapter = ChangelogAdapter()
                adapter = this@ChangelogFragment.adapter
            }
        }
    }
}
