/*
 * Shows a list of ChoiceItem entries in a selection recycler and returns the chosen one to the
 * hosting activity as its result. createBundle packs the items and the selection type ordinal into
 * a FragmentCreationBundle, handleArguments unpacks them under the same keys, and setupView hands
 * them to the recycler. Both the back path and the confirm button go through submitSelection.
 */
package de.zennolin.messenger.core.ui.components.selection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentSelectionBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetInt
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.SelectionRecyclerView.SelectionType
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class SelectionFragment : TopBarBaseFragment() {

    private lateinit var binding: FragmentSelectionBinding

    private var choiceItems = listOf<ChoiceItem>()

    private var selectionType = SelectionType.SINGLE

    /**
     * Sets no result when no item is selected; this runs on back as well as
     * on confirm.
     */
    private fun submitSelection() {
        activity?.let { activity ->
            val selectedItem = binding.rvSelection.getSelectedItems().firstOrNull { it.isSelected }
                ?: return@let
            val resultIntent = Intent().putExtra(
                "key_selection_item",
                selectedItem
            )
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPrepareBack() {
        submitSelection()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.poll_restriction_title)
        appBarModel.setNavIconRes(R.drawable.ic_arrow_back)
        appBarModel.setOverwriteDefaultIcon(true)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        if (arguments.containsKey("key_selection_item")) {
            // If the wrapper cannot be read, the early return also skips reading the selection
            // type, leaving it SINGLE.
            choiceItems = (BundleCompat.getParcelable(
                arguments,
                "key_selection_item",
                FragmentCreationBundle.ListWrapper::class.java
            ) ?: return).list as List<ChoiceItem>
        }

        // The int stored by createBundle is the enum ordinal, so reordering SelectionType changes
        // what stored bundles mean.
        selectionType = SelectionType.fromOrdinal(
            arguments.getInt("key_selection_type", unsetInt())
        )
    }

    /**
     * Reports false when no items arrived, as when the argument key was absent or unreadable.
     */
    override fun shouldSetupView() = choiceItems.isNotEmpty()

    override fun setupView(view: View, context: Context) {
        binding.rvSelection.setType(selectionType)
        binding.rvSelection.setItems(choiceItems)
        binding.fabDone.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // The result has to be set before finish so the activity delivers it to its caller.
        submitSelection()
        activity?.finish()
    }

    companion object {

        fun createBundle(
            choiceItems: List<ChoiceItem>,
            selectionType: SelectionType
        ): FragmentCreationBundle {
            val builder = FragmentCreationBundle.Builder(
                SelectionFragment::class.java,
                FullscreenTopbarDialog::class.java
            )
            // This list key doubles as the result extra key in submitSelection.
            builder.withList("key_selection_item", choiceItems, ChoiceItem::class.java)
            builder.withInt("key_selection_type", selectionType.ordinal)
            return builder.build()
        }
    }

}
