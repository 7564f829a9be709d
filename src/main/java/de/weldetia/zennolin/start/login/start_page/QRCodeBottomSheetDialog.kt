/*
 * Shows a bottom sheet holding a QR code made from the device secret that the auth view model
 * supplies, and dismisses itself with a toast if that fails. The three show overrides mark
 * UIWaitingIdlingResource busy, and the dialog's show listener set in onCreateView marks it idle
 * again, so tests wait until the sheet is visible. onViewCreated expands the sheet and then
 * observes the secret; each emitted Resource goes through handleQrResource. setViewModel must be
 * called before the view is created for the injected model to be used.
 */
package de.weldetia.zennolin.start.login.start_page

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogQrCodeBinding
import de.weldetia.zennolin.extensions.createQrCode
import de.weldetia.zennolin.extensions.drawOverlay
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.extensions.getDrawableRes
import de.weldetia.zennolin.extensions.roundCorners
import androidx.core.graphics.drawable.toBitmap
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.zennolin.messenger.test.UIWaitingIdlingResource

class QRCodeBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogQrCodeBinding

    /**
     * Stays null unless setViewModel injects a model; authViewModel then falls back to the
     * fragment-scoped provider.
     */
    private var viewModel: AuthViewModelInterface? = null

    /**
     * The getter runs on each access, but ViewModelProvider returns the same AuthViewModel
     * instance for this fragment each time.
     */
    private val authViewModel: AuthViewModelInterface
        get() = viewModel ?: ViewModelProvider(this).get(AuthViewModel::class.java)

    /**
     * Clears the busy flag set by the show overrides once the dialog is actually on screen.
     */
    private fun updateIdlingResourceOnShowListener(dialogInterface: DialogInterface) {
        UIWaitingIdlingResource.setBusy(false)
    }

    /**
     * On error, the sheet closes and a toast appears only if resolveMessage yields text. Any other
     * state with null data, such as loading, leaves the image as it is. Non-null data is cast to
     * String, so a non-String payload throws ClassCastException.
     */
    private fun handleQrResource(view: View, resource: Resource<*>) = when {
        resource.isError       -> {
            dismiss()
            resource.resolveMessage(view.context)?.let {
                Toast.makeText(view.context, it, Toast.LENGTH_LONG).show()
            }
        }
        else -> {
            (resource.data as String?)?.let { secret ->
                binding.qrCodeImage.setImageBitmap(createQrCodeBitmap(secret, view.context))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogQrCodeBinding.inflate(inflater, container, false)
        // Registered here, after the dialog exists, so the listener fires on the first show.
        dialog?.setOnShowListener { this.updateIdlingResourceOnShowListener(it) }
        return binding.root
    }

    override fun getTheme(): Int = ThemeUtils.getBaseStyleRes(ThemeUtils.getTheme(requireContext()))

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        UIWaitingIdlingResource.setBusy(true)
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        UIWaitingIdlingResource.setBusy(true)
        super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        UIWaitingIdlingResource.setBusy(true)
        super.showNow(manager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the sheet draggable and show it fully expanded
        (view.parent as View).also {
            // Throws IllegalArgumentException if the parent's layout params carry no
            // BottomSheetBehavior.
            BottomSheetBehavior.from(it).run {
                isDraggable = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Tied to viewLifecycleOwner so emissions stop once the view is destroyed.
        authViewModel.getDeviceSecret().observe(viewLifecycleOwner) { handleQrResource(view, it) }
    }

    @VisibleForTesting
    fun setViewModel(viewModel: AuthViewModelInterface): QRCodeBottomSheetDialog {
        this.viewModel = viewModel
        return this
    }

    companion object {

        /**
         * The default withLogo false returns the bare code. The logo chain stacks three drawables,
         * 42, 36 and 40 dp, onto the centre and then rounds the corners by 4 dp.
         */
        private fun createQrCodeBitmap(code: String, context: Context, withLogo: Boolean = false): Bitmap? {
            val qrCodeBitmap = code.createQrCode()

            // Also returns null straight through when QR generation failed, so callers get no
            // image rather than a crash.
            if (!withLogo || qrCodeBitmap == null) return qrCodeBitmap

            return context.getDrawableRes(R.drawable.ic_launcher_background_white)
                ?.toBitmap(42.dpToPxInt(), 42.dpToPxInt())
                .let { qrCodeBitmap.drawOverlay(it) }
                ?.let {
                    context.getDrawableRes(R.drawable.ic_launcher_background)
                        ?.toBitmap(36.dpToPxInt(), 36.dpToPxInt())
                        .let { highlightBg ->
                            it.drawOverlay(highlightBg)
                        }
                }
                ?.let {
                    context.getDrawableRes(R.drawable.ic_launcher_foreground)
                        ?.toBitmap(40.dpToPxInt(), 40.dpToPxInt())
                        .let { highlightBg ->
                            it.drawOverlay(highlightBg)
                        }
                }
                ?.roundCorners(4.dpToPxInt())
        }

        @VisibleForTesting
        fun createQrCode(code: String, context: Context): Bitmap?
                = createQrCodeBitmap(code, context)

        fun newInstance() = QRCodeBottomSheetDialog()
    }
}
