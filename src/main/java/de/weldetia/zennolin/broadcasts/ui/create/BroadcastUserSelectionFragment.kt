/*
 * Provides a broadcast-creation wizard step: a user picker that stores the selected user ids in
 * the shared view model's draft and then moves on to the summary screen. handleClose asks the user
 * to confirm aborting and reports the answer to the progress activity's callback.
 * handleContinueWithBundle writes the selection and hands the activity a bundle for
 * BroadcastCreateSummaryFragment. The view model is scoped to the hosting activity, so other
 * fragments in that activity can read the draft set here.
 */
package de.weldetia.zennolin.broadcasts.ui.create

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.TopbarProgressActivity
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.UserSelectionType
import de.weldetia.zennolin.picker.model.SelectionItem
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Wizard-Fragment: Enthält Benutzerauswahl für neuen Broadcast
 */
class BroadcastUserSelectionFragment : SCPickerFragment(),
    ProgressContinueWithBundleInterface {

    // region VM
    // shared with the hosting activity if there is one
    private val viewModel: BroadcastsViewModel by viewModels(ownerProducer = { activity ?: this })
    // endregion

    override fun getProgress() = 2
    override fun getProgressMax(): Int {
        return 0
    }

    // region OVERRIDDEN - SCPickerFragment
    /**
     * Asks the user to confirm aborting the broadcast creation.
     */
    override fun handleClose(callback: ProgressActivity.OnCloseHandled?) {
        // Tapping Yes reports onClose, and tapping No or any other dismissal reports onDismiss.
        // The dismiss listener fires whenever the dialog closes, including after either button, so
        // the callback can receive onDismiss after onClose.
        createMaterialAlertDialogForFragment()
            .setTitle(R.string.warning)
            .setMessage(R.string.dialog_abort_creation)
            .setPositiveButton(R.string.yes) { dialog, which ->
                onAbortConfirmed(
                    callback,
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.no) { dialog, which ->
                onAbortCancelled(
                    callback,
                    dialog,
                    which
                )
            }
            .setOnDismissListener { dialog ->
                onAbortDismissed(
                    callback,
                    dialog
                )
            }
            .show()
    }

    private fun onAbortConfirmed(
        callback: ProgressActivity.OnCloseHandled?,
        dialog: DialogInterface,
        which: Int
    ) {
        // With a null callback, confirming only closes the dialog.
        callback?.onClose()
    }

    private fun onAbortCancelled(
        callback: ProgressActivity.OnCloseHandled?,
        dialog: DialogInterface,
        which: Int
    ) = callback?.onDismiss()

    private fun onAbortDismissed(
        callback: ProgressActivity.OnCloseHandled?,
        dialog: DialogInterface
    ) =
        callback?.onDismiss()

    /**
     * Tells the picker which user filter to apply for broadcast creation.
     */
    override fun getFilterType() = UserFilterType.NEW_BROADCAST

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        super.initAppBar(appBarModel, context)
        appBarModel.setTitleRes(context, R.string.broadcast_create)
    }
    // endregion

    override fun handleContinueWithBundle(callback: ProgressActivity.OnContinueWithBundleHandled?) {
        // The keyboard and the search chips are cleared before the screen is left.
        hideKeyboard()
        chipSearch.clearChips()

        // Picker selections are grouped by item type. Only the USER entry is used here, and it may
        // be absent.
        val selectedUserIDs: Set<Long>? = adapter.selectionMap[SelectionItem.USER]
        // A null or empty selection still overwrites the draft with an empty list, so members from
        // an earlier pass are not kept. The list order follows the set's iteration order.
        if (!selectedUserIDs.isNullOrEmpty()) {
            viewModel.getOrCreateCreation()?.setMembers(selectedUserIDs.toList())
        } else {
            viewModel.getOrCreateCreation()?.setMembers(emptyList())
        }

        // The next step is the summary fragment inside TopbarProgressActivity, which requires a
        // ProgressActivity host.
        val nextFragmentBundle = FragmentCreationBundle.Builder(
            BroadcastCreateSummaryFragment::class.java,
            de.weldetia.zennolin.activities.TopbarProgressActivity::class.java
        )
            .addDependency(ProgressActivity::class.java).build()
        // Without a callback the members are still stored, but no navigation happens.
        callback?.onContinue(nextFragmentBundle)
    }

    companion object {
        /**
         * Builds the entry bundle that opens this picker in TopbarProgressActivity in
         * broadcast-create selection mode, with a ProgressActivity dependency.
         */
        fun createBundle(): FragmentCreationBundle {
            return SCPickerFragment.Builder(
                de.weldetia.zennolin.activities.TopbarProgressActivity::class.java,
                BroadcastUserSelectionFragment::class.java
            )
                .withUserSelectionType(UserSelectionType.BROADCAST_CREATE)
                .addDependency(
                    ProgressActivity::class.java
                )
                .build()
        }
    }
}
