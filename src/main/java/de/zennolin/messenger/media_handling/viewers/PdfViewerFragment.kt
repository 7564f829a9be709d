/*
 * Displays a PDF obtained from the fragment's file provider in a PDFView, reloading it on every
 * resume and releasing it on pause. loadPdf opens the stream in a coroutine and stores it in
 * pdfStream. setupPdfViewer then configures the view with the stored password and current page. If
 * loading fails with a password exception, a text input dialog asks for the password. Entering one
 * reloads the document with a handler that dismisses the dialog on success or shows an error on
 * failure. The page and password are kept in the saved instance state, so a recreated view reopens
 * where it was.
 */
package de.zennolin.messenger.media_handling.viewers

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.LinkHandler
import com.google.android.material.progressindicator.BaseProgressIndicator

import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.customs.ScrollHandle
import de.weldetia.zennolin.databinding.FragmentPdfBinding
import de.weldetia.zennolin.dialogs.PasswordDialog
import de.weldetia.zennolin.extensions.isWebUrl
import de.weldetia.zennolin.other.extensions.isTrue
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.test.UIWaitingIdlingResource

import java.io.InputStream

import org.benjinus.pdfium.PdfPasswordException
import org.jetbrains.annotations.TestOnly

class PdfViewerFragment : BaseViewerFragment<FragmentPdfBinding>() {

    private lateinit var pdfView: PDFView

    /**
     * Updated by the page-change callback; used as the default page on every reload and as the
     * page that fitToWidth measures.
     */
    private var currentPage = 0

    private var isLoaded: Boolean = false

    private var pdfStream: InputStream? = null

    /**
     * Empty until the user enters a password; passed to every load and restored from the saved
     * state.
     */
    private var password: String = ""

    /**
     * Makes a page narrower than the widest page fill that width. For example, a 300-wide current
     * page with a 600-wide maximum gives targetZoom 2, pivoted at x 300. Pages already at maximum
     * width are only jumped to.
     */
    private fun fitToWidth() {
        val currentWidth = pdfView.getPageSize(currentPage).getWidth()
        val maxWidth = pdfView.getMaxPageSize().getWidth()
        if (currentWidth < maxWidth) {
            // The zoom is reset and the view repositioned on the page first, so targetZoom is
            // computed against the unzoomed page width.
            pdfView.resetZoom()
            pdfView.setPositionOffset(pdfView.jumpTo(currentPage, false))
            val targetZoom = maxWidth / currentWidth

            // Zoom the narrower page so that it fills the width of the widest page
            pdfView.zoomCenteredTo(targetZoom, PointF(maxWidth / 2f, 0f))
        } else {
            pdfView.jumpTo(currentPage)
        }
    }

    private suspend fun loadInputStream(context: Context) : InputStream? = fileProvider.getInputStreamSuspend(context, 1)

    /**
     * A non-empty URI is opened externally only when it is a web URL; other URIs are logged and
     * ignored. A link without a URI jumps to its destination page, if it has one.
     */
    private val linkHandler = LinkHandler { event ->
        val uri = event.getLink().getUri()
        if (!uri.isNullOrEmpty()) {
            if (uri.isWebUrl().not()) {
                logDebug("Clicked PDF URI is no URL: $uri")
                return@LinkHandler
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } else {
            val page = event.getLink().getDestPageIdx()
            if (page != null) {
                pdfView.jumpTo(page)
            } else {
                logDebug("Clicked PDF link has no valid URL: ${event.getLink().getUri()} or page destination: ${event.getLink().getDestPageIdx()}")
            }
        }
    }

    /**
     * Shows progress, then opens the stream off the caller's path and hands it to setupPdfViewer.
     * The optional handler is forwarded so a password dialog learns whether its password worked.
     */
    private fun loadPdf(context: Context, passwordHandler: PasswordDialog.PasswordHandler?) {
        showProgress()
        launchInViewLifecycleDefault {
            val inputStream = loadInputStream(context)
            if (inputStream == null) {
                logError("Couldn't get input stream of pdf file")
                return@launchInViewLifecycleDefault
            }
            pdfStream = inputStream
            setupPdfViewer(passwordHandler)
        }
    }

    private fun setupPdfViewer(passwordHandler: PasswordDialog.PasswordHandler?) {
        // Nothing is configured until a stream has been obtained.
        pdfStream ?: return
        pdfView.fromStream(pdfStream)
            .password(password)
            .defaultPage(currentPage)
            .enableAnnotationRendering(true)
            .spacing(8)
            .scrollHandle(if (pdfView.pageCount > 1) ScrollHandle(requireContext()) else null)
            .linkHandler(linkHandler)
            .enableSwipe(true)
            .enableDoubletap(true)
            .onRender(::onPageChanged)
            .onPageChange(::onPageSelected)
            .onLoad { onLoadComplete(passwordHandler, it) }
            .onError { throwable -> onLoadError(passwordHandler, throwable) }
            .load()
    }

    // Asks for the password if the document is password protected
    private fun onLoadError(passwordHandler: PasswordDialog.PasswordHandler?, e: Throwable) {
        if (e is PdfPasswordException) {
            // Clears the busy flag of the UI idling resource while the fragment waits for user
            // input.
            UIWaitingIdlingResource.setBusy(false)
            val dialog =
                parentFragmentManager.findFragmentByTag(PASSWORD_DIALOG_TAG) as? SCTextInputDialog
            // A new dialog is shown only if the fragment is attached and no dialog with this tag
            // is already showing. When a retry from the existing dialog fails again, the handler's
            // onFailure shows the incorrect-password error instead.
            if (context != null && dialog?.isDialogShowing.isTrue().not()) {
                SCTextInputDialog.Builder(
                    getString(R.string.password_protected),
                    getString(R.string.document_is_password_protected),
                    false,
                    true,
                    inputMode = 1,
                    inputHint = getString(R.string.password),
                    positiveText = getString(R.string.ok),
                    negativeText = getString(R.string.cancel),
                ).build().apply {
                    // Cancelling and pressing the negative button both leave the viewer, so a
                    // protected document is never left open without a password.
                    cancelListener = object : SCTextInputDialog.CancelListener {
                        override fun onCancel(dialog: SCTextInputDialog) = onPasswordDialogDismissed(dialog)
                    }
                    negativeListener = SCTextInputDialog.ClickListener { dialog, which -> onPasswordDialogCancelled(dialog, which) }
                    positiveListener = SCTextInputDialog.ClickListener { dialog, which -> onPasswordEntered(dialog, which) }
                }.show(parentFragmentManager, PASSWORD_DIALOG_TAG)
            } else {
                passwordHandler?.onFailure()
            }
        }
    }

    private fun onPasswordDialogDismissed(dialog: SCTextInputDialog) {
        navigateBack()
    }

    private fun onPasswordDialogCancelled(
        dialog: SCTextInputDialog,
        which: Int
    ) {
        navigateBack()
    }

    private fun onPasswordEntered(
        dialog: SCTextInputDialog,
        which: Int
    ) {
        // Keeps the dialog open with progress while the document reloads with the typed password.
        // The handler closes the dialog on success, or shows an error and stops the progress on
        // failure.
        dialog.setProgress(true)
        password = dialog.getText()
        val handler = object : PasswordDialog.PasswordHandler {
            override fun onSuccess() {
                dialog.dismiss()
            }

            override fun onFailure() {
                dialog.setError(getString(R.string.password_incorrect))
                dialog.setProgress(false)
            }
        }
        loadPdf(binding.root.context, handler)
    }

    private fun onPageChanged(page: Int) {
        fitToWidth()
    }

    private fun onPageSelected(page: Int, pageCount: Int) {
        currentPage = page
    }

    /**
     * Completes a pending password attempt and hides the progress shown by loadPdf.
     */
    private fun onLoadComplete(passwordHandler: PasswordDialog.PasswordHandler?, page: Int) {
        passwordHandler?.onSuccess()
        hideProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPdfBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Frees the view's rendering resources and closes the stream. onResume opens a new stream, so
     * each resume reloads the document.
     */
    override fun onPause() {
        super.onPause()
        logDebug("onPause()")
        // Skipped when the view is not ready, because pdfView and the binding may not be set.
        if (isViewReady.not()) {
            return
        }
        pdfView.recycle()
        pdfStream?.close()
    }

    @TestOnly
    fun getLinkHandler() : LinkHandler = linkHandler

    @TestOnly
    fun getPdfView() : PDFView = pdfView

    override fun onResume() {
        super.onResume()
        logDebug("onResume()")
        if (isViewReady.not()) {
            return
        }
        loadPdf(binding.root.context, null)
    }

    /**
     * Saves the page and password so a recreated fragment reopens the same page without asking for
     * the password again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_PAGE_KEY, currentPage)
        outState.putString(PASSWORD_KEY, password)
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // Without saved state, the document opens at the first page.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY, 0)
            password = savedInstanceState.getString(PASSWORD_KEY, "")
        } else {
            currentPage = 0
        }
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        // Every other use of pdfView relies on this assignment having happened first.
        pdfView = binding.pdfViewer
    }

    override fun createProgressIndicator(): BaseProgressIndicator<*> = binding.progressBar

    companion object {

        private const val PASSWORD_KEY = "password"
        private const val CURRENT_PAGE_KEY = "current_page"
        private const val PASSWORD_DIALOG_TAG = "PasswordDialog"

        /**
         * Same as createArgumentsWithTitle with its default empty title.
         */
        @JvmStatic
        fun createArguments(fileProvider: FileProvider<*>) = createArgumentsWithTitle(fileProvider)

        @JvmStatic
        fun createArgumentsWithTitle(fileProvider: FileProvider<*>, title: String = "") =
            BaseViewerFragment.createArguments(fileProvider, PdfViewerFragment::class.java, title)
    }
}
