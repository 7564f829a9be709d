/*
 * Shows a dialog that lets the user create a share link for a file or folder, with an optional
 * password. onCreateDialog inflates the binding and builds an alert dialog. onShow then takes that
 * dialog's positive button, wires the click handler and hands the button to UIModel, which decides
 * when the button is enabled. A click asks the view model for the link and observes the returned
 * resource. On success it opens the link info fragment and dismisses the dialog; on failure it
 * shows an error dialog. UIWaitingIdlingResource is marked busy when the dialog is shown and when
 * a request starts, and cleared in onShow and when a final result arrives.
 */
package de.weldetia.zennolin.cloud.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.cloud.ui.fragments.ShareLinkInfoFragment
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModelInterface
import de.weldetia.zennolin.databinding.DialogFragmentShareLinkGenerationBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.observeWithObserver
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.test.UIWaitingIdlingResource

class ShareLinkGenerationDialog(
    private val fileID: Long,
    private val scFileID: Long,
    private val isFolder: Boolean
) : DialogFragment(), DialogInterface.OnShowListener {

    /**
     * When set, this replaces the viewModels() instance, because resolveViewModel checks it first.
     */
    @VisibleForTesting
    var viewModelInterface: CloudFileViewModelInterface? = null
    private val viewModel: CloudFileViewModel by viewModels()
    private val resolveViewModel get() = viewModelInterface ?: viewModel

    /**
     * Created lazily and shared, so the binding and onShow both work on the same instance.
     */
    @VisibleForTesting
    val uiModel: UIModel by lazy { UIModel() }
    private var positiveButton: Button? = null

    @VisibleForTesting
    lateinit var binding: DialogFragmentShareLinkGenerationBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity the binding is null and a plain dialog is returned, so binding stays
        // uninitialised and no show listener is attached.
        val binding = activity?.inflateBinding<DialogFragmentShareLinkGenerationBinding>(R.layout.dialog_fragment_share_link_generation)
        if (binding != null) {
            this.binding = binding
            val layout = this.binding.root
            // The positive button gets a null listener so it does not auto-dismiss; the real
            // handler is set in onShow, letting the dialog stay open while the link is created.
            val alertDialog = layout.context.createMaterialAlertDialog()
                .setView(layout)
                .setTitle(R.string.frm_create_link)
                .setPositiveButton(R.string.frm_create_link, null)
                .setNegativeButton(R.string.cancel, null)
                .create()

            this.binding.uiModel = uiModel
            alertDialog.setOnShowListener(this)
            return alertDialog
        } else {
            return super.onCreateDialog(savedInstanceState)
        }
    }

    /**
     * Override for testing to synchronize before test executes
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        UIWaitingIdlingResource.setBusy(true)
        return super.show(transaction, tag)
    }

    /**
     * Override for testing to synchronize before test executes
     */
    override fun show(manager: FragmentManager, tag: String?) {
        UIWaitingIdlingResource.setBusy(true)
        super.show(manager, tag)
    }

    override fun onShow(dialog: DialogInterface?) {
        val alertDialog = dialog as? AlertDialog ?: return
        // getButton only returns the button once the dialog is shown, which is why this is done
        // here and not in onCreateDialog.
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setOnClickListener { onCreateLinkClicked(it) }
        uiModel.attachPositiveButton(positiveButton)
        UIWaitingIdlingResource.setBusy(false)
    }

    private fun onCreateLinkClicked(view: View) {
        // The password is sent only when protection is on and text was entered; with protection
        // off and "abc" typed, null is passed.
        val password: String? = if (uiModel.isShareProtected && uiModel.password.isNotEmpty()) uiModel.password else null
        view.hideKeyboard()

        // Setting this runs updateEnabledState, which disables the positive button until a result
        // arrives.
        uiModel.isLoading = true
        // A non-BaseActivity host is accepted only under App.testFlag; there the later cast yields
        // null, so no fragment is launched.
        var activity: FragmentActivity? = activity as? BaseActivity
        if (activity == null) {
            if (App.testFlag) {
                activity = requireActivity()
            } else {
                logWarning("Couldn't create link. Activity is null or no BaseActivity.")
                return
            }
        }

        UIWaitingIdlingResource.setBusy(true)
        resolveViewModel.createShareLink(fileID, scFileID, isFolder, password)
            .observeWithObserver(this@ShareLinkGenerationDialog) { _, resource ->
                if (resource.isLoading) return@observeWithObserver

                UIWaitingIdlingResource.setBusy(false)
                view.isEnabled = true
                // This runs after the enable above, so updateEnabledState can disable the button
                // again, for example when protection is on and the password is empty.
                uiModel.isLoading = false

                val linkRoom = resource.data
                // Success needs both no error and non-null data; anything else shows the error
                // dialog.
                if (!resource.isError && linkRoom != null) {
                    (activity as? BaseActivity)?.launchFragmentFromBundle(ShareLinkInfoFragment.createBundle(linkRoom, scFileID, isFolder))
                    this@ShareLinkGenerationDialog.dismiss()
                } else {
                    resource.showErrorDialog(view.context)
                }
            }
    }

    inner class UIModel(
        private var _isShareProtected: Boolean = false,
        private var _password: String = "",
        private var _isLoading: Boolean = false,
        positiveButton: View? = null,
    ) : BaseObservable() {

        @get:VisibleForTesting
        var positiveButton = positiveButton

        @get:Bindable
        var isLoading by bindDelegate(::_isLoading) { _, _ ->
            updateEnabledState()
        }

        // 771 is the data binding field id notified on changes
        @get:Bindable
        var isShareProtected by bindDelegateToField(771, ::_isShareProtected) { _, isShareProtected ->
            if (!isShareProtected) binding.root.hideKeyboard()
            updateEnabledState()
        }

        @get:Bindable
        var password by bindDelegate(::_password) { _, _ ->
            updateEnabledState()
        }

        /**
         * Declared dependent on shareProtected, so the visibility is rebound whenever
         * isShareProtected notifies.
         */
        @get:Bindable("shareProtected")
        val shareProtectedVisibility get() = isShareProtected.toVisibleVisibility()

        fun attachPositiveButton(positiveButton: View?) {
            this.positiveButton = positiveButton
            updateEnabledState()
        }

        private fun updateEnabledState() {
            // Until onShow attaches the button, state changes only update the fields.
            val positiveButton = positiveButton ?: return
            // Example: not loading, protected, password "" gives false; unprotected gives true
            // whatever the password.
            positiveButton.isEnabled = !isLoading && (password.isNotEmpty() || !isShareProtected)
        }

    }
}
