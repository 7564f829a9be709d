/*
 * Edits an existing calendar event, reusing the create-event screen it extends. handleArguments
 * reads the event id and an optional parcelable model from the bundle built by the companion
 * functions, passes the id to a fragment-scoped EventsViewModel, and then lets the superclass read
 * the same bundle. Cancelling becomes a delete confirmation and saving asks for confirmation too.
 * On yes, both finish the host activity through FullScreenDialogInterface with an Intent keyed
 * "event": a negative result holding the id on delete, and a positive result holding the whole
 * model on save.
 */
package de.weldetia.zennolin.calendar.ui.fragments.create

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.calendar.viewmodel.EventsViewModel
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.utils.ResourceUtils
import de.zennolin.messenger.ui_models.AppBarModel

class EventEditFragment : CreateEventFragment() {
    override fun handleArguments(arguments: Bundle) {
        // A bundle without "key_id" yields -1, which makes shouldSetupView false, so setupView's
        // edit-only changes are skipped.
        eventId = arguments.getLong("key_id", -1L)
        val bundleModelCandidate: EventUIModel? = arguments.getParcelable("event")
        // createModel is replaced only when the bundle carried a model; createEditBundle adds
        // none, so createModel then keeps its existing value.
        bundleModelCandidate?.let {
            createModel = it
        }

        // Reading eventsViewModel here is its first access, so the lazy delegate creates it at
        // this point.
        eventsViewModel.setEventID(
            eventID = eventId
        )
        super.handleArguments(arguments)
    }

    /**
     * Any id of 0 or below, including the -1 default, counts as no existing event.
     */
    override fun shouldSetupView() = eventId > 0

    override fun setupView(view: View, context: Context) {
        // Type dropdown label text color
        binding?.typeLabel?.setTextColor(
            ResourceUtils.getThemeColor(context, R.attr.textColorHint)
        )
        // Type dropdown is inactivated
        binding?.typeLayout?.isEnabled = false
        binding?.viewModel?.context = context
    }

    override fun cancelCreation() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.onDeleteEvent))
            .setPositiveButton(android.R.string.yes) { di, i ->
                this.onDeleteConfirmed(di, i)
            }
            .setNegativeButton(android.R.string.no) { di, i -> this.onDeleteCancelled(di, i) }
            .show()
    }

    private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
        (activity as? FullScreenDialogInterface<*>)?.also { fsdi ->
            Intent().also {
                fsdi.finishWithNegativeResult(it.apply {
                    // Only the id goes under "event" here, while onSaveConfirmed puts the full
                    // model under the same key, so a receiver tells them apart by which finish
                    // method was called.
                    putExtra("event", createModel.eventID)
                })
            }
        }
    }

    private fun onDeleteCancelled(di: DialogInterface, i: Int) {

    }

    override fun confirmSave() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.onSaveEventChanges))
            .setPositiveButton(android.R.string.yes) { di, i ->
                this.onSaveConfirmed(di, i)
            }
            .setNegativeButton(android.R.string.no) { di, i -> this.onSaveCancelled(di, i) }
            .show()
    }

    private fun onSaveConfirmed(di: DialogInterface, i: Int) {
        (activity as? FullScreenDialogInterface<*>)?.also { fsdi ->
            Intent().also {
                fsdi.finishWithPositiveResult(it.apply {
                    putExtra("event", createModel)
                })
            }
        }
    }

    private fun onSaveCancelled(di: DialogInterface, i: Int) {

    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.calendar_title_event_edit)
    }

    private var eventId: Long = -1
    /**
     * The view model is scoped to this fragment and created on first use rather than at
     * construction.
     */
    val eventsViewModel by lazy { createEventsViewModel() }

    private fun createEventsViewModel(): EventsViewModel {
        return ViewModelProvider(this).get(EventsViewModel::class.java)
    }


    companion object {
        /**
         * Bundles only the id, so the opened fragment keeps its current createModel.
         */
        fun createEditBundle(eventID: Long, selectedTime: Long): FragmentCreationBundle {
            return newBundleBuilder(EventEditFragment::class.java, selectedTime)
                .withLong("key_id", eventID)
                .build()
        }

        /**
         * Also packs the model under "event", so handleArguments replaces createModel with it.
         */
        fun createEditBundleForModel(
            eventUIModel: EventUIModel,
            selectedTime: Long
        ): FragmentCreationBundle {
            return newBundleBuilder(EventEditFragment::class.java, selectedTime)
                .withLong("key_id", eventUIModel.eventID)
                .withParcelable("event", eventUIModel)
                .build()
        }
    }
}
