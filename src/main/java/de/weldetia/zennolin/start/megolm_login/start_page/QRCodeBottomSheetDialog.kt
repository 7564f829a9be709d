package de.weldetia.zennolin.start.megolm_login.start_page

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogQrCodeBinding
import de.weldetia.zennolin.extensions.createQrCode
import de.weldetia.zennolin.extensions.dp
import de.weldetia.zennolin.extensions.getDrawableCompat
import de.weldetia.zennolin.extensions.drawOverlay
import de.weldetia.zennolin.extensions.toSizedBitmap
import de.weldetia.zennolin.extensions.withBorder
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.test.UIWaitingIdlingResource

/**
 * A [BottomSheetDialogFragment] that renders a QR code.
 *
 * This class creates a modal [BottomSheetDialog] to display a QR code. The QR code is generated
 * from a string provided by the [AuthViewModelInterface].
 *
 * The QR code is rendered by [renderQrCode], which overlays three drawables on the generated code:
 * 1.  `ic_launcher_background_white`.
 * 2.  A smaller `ic_launcher_background` on top.
 * 3.  Finally `ic_launcher_big`.
 */
class QRCodeBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogQrCodeBinding

    private var viewModel: AuthViewModelInterface? = null

    private fun resolveViewModel(): AuthViewModelInterface {
        // An injected view model takes precedence; otherwise the fragment-scoped AuthViewModel is
        // used, so the QR code is not shared with the host screen's instance.
        return viewModel ?: ViewModelProvider(this).get(AuthViewModel::class.java)
    }

    /**
     * Configures the bottom sheet's behavior when it is shown.
     *
     * It sets the sheet to its expanded state and applies the behavior flag.
     * Also notifies the UI waiting idling resource that the dialog is no longer pending.
     *
     * @param di The dialog interface, which is expected to be a [BottomSheetDialog].
     */
    private fun configureBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog).behavior.apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            setSkipCollapsed(true)
        }
        // Cleared only once the sheet is shown, so tests waiting on the idling resource do not
        // proceed while the dialog is still opening.
        UIWaitingIdlingResource.setBusy(false)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Every show variant marks the UI as waiting; configureBottomSheet clears it when the show
        // listener fires.
        UIWaitingIdlingResource.setBusy(true)
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        UIWaitingIdlingResource.setBusy(true)
        return super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        UIWaitingIdlingResource.setBusy(true)
        return super.showNow(manager, tag)
    }

    /**
     * Must be called before the view is created, since onViewCreated resolves the view model only
     * then.
     */
    @VisibleForTesting
    fun withViewModel(viewModel: AuthViewModelInterface): QRCodeBottomSheetDialog {
        this.viewModel = viewModel

        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogQrCodeBinding.inflate(inflater, container, false)
        // The listener is set here because the dialog already exists when the view is created and
        // has not been shown yet.
        dialog?.setOnShowListener { configureBottomSheet(it) }
        return binding.root
    }

    /**
     * Observes the QR code data from the [AuthViewModelInterface] and updates the UI accordingly.
     *
     * If the resource represents an error, the dialog is closed and the error is shown.
     * If the resource contains a string, it renders the QR code and sets it to the image view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resolveViewModel().qrCode.observe(viewLifecycleOwner) { resource ->
            when {
                // On error the sheet is closed first and the error is shown with the view's
                // context, which is kept past the dismissal.
                resource.isError() -> dismiss().also {
                    resource.showError(view.context)
                }

                else -> resource.data?.let {
                    binding.qrCodeImageView.setImageBitmap(renderQrCode(it, view.context))
                }
            }
        }
    }

    override fun getTheme(): Int = ThemeUtils.getBottomSheetDialogTheme()

    companion object {
        // Exposes the private renderer so tests can check the layered bitmap without showing the
        // dialog.
        @VisibleForTesting
        fun buildQrCode(code: String, context: Context): Bitmap? = renderQrCode(code, context)

        /**
         * Renders the QR code bitmap by layering multiple drawables.
         *
         * @param code The string to be encoded in the QR code.
         * @param context The context used to access resources.
         * @return A bitmap of the final QR code with logos, or `null` if any step fails.
         */
        private fun renderQrCode(code: String, context: Context): Bitmap? {
            var result: Bitmap? = null
            // The order matters: the 42dp white layer frames the 36dp background, and the 40dp
            // logo goes on top. A null code bitmap or overlay result leaves result null.
            code.createQrCode()
                ?.drawOverlay(context.getDrawableCompat(R.drawable.ic_launcher_background_white)?.toSizedBitmap(42.dp, 42.dp))
                ?.drawOverlay(context.getDrawableCompat(R.drawable.ic_launcher_background)?.toSizedBitmap(36.dp, 36.dp))
                ?.drawOverlay(context.getDrawableCompat(R.drawable.ic_launcher_big)?.toSizedBitmap(40.dp, 40.dp))
                ?.let{
                    // The 4dp border is added last, so it surrounds the code and not the logo.
                    result = it.withBorder(4.dp)
                }
            return result
        }

        fun newInstance() = QRCodeBottomSheetDialog()
    }
}
