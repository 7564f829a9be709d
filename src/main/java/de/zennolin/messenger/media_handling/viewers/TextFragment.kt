/*
 * Shows a file's contents as syntax-highlighted text. The file provider opens the stream
 * asynchronously, and the callback reads every line into one string. Prism4J highlights that
 * string using the language found for the file's extension, and the plain contents are used if
 * highlighting fails. The result is posted to the TextView, with its layout precomputed off the
 * view's thread on API 28 and later. A missing or unreadable stream shows the not-readable message
 * instead, and the progress indicator is hidden on each of these paths.
 */
package de.zennolin.messenger.media_handling.viewers

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.PrecomputedText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.progressindicator.BaseProgressIndicator
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentTextViewerBinding
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStreamAsync
import de.zennolin.messenger.media_handling.text.Prism4J
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference

class TextFragment : BaseViewerFragment<FragmentTextViewerBinding>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, and setupView, the stream callback and
        // createProgressIndicator all read it, so onCreateView must run before any of them.
        binding = FragmentTextViewerBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
        // The base set-up runs before loading starts.
        super.setupView(view, context)

        // The callback may arrive off the main thread, so every change to the TextView below is
        // made through post.
        fileProvider.getInputStreamAsync(
            context,
            object : FileProvider.GetInputStreamAsyncCallbackBackground {
                // The view is held only weakly, so a view collected before the posted task runs
                // simply gets no text.
                private fun setTextIfAttached(
                    textViewRef: WeakReference<TextView>,
                    text: PrecomputedText
                ) {
                    val textView = textViewRef.get() ?: return
                    // The view's set-up on the main thread (its bindings, attach and layout) may
                    // have changed its metrics since the text was precomputed; then it is measured
                    // again with the view's current ones, which setText requires.
                    val params = textView.textMetricsParams
                    textView.setText(if (text.params == params) text else PrecomputedText.create(text, params))
                }

                override fun onInputStreamLoaded(inputStream: InputStream?) {
                    if (inputStream != null) {
                        // use closes the stream when the block ends, including when it ends with
                        // an exception.
                        inputStream.use { input ->
                            val prism4j = Prism4J.createSyntaxHighlight(context)

                            try {
                                BufferedReader(InputStreamReader(input)).use { reader ->
                                    val contentBuilder = StringBuilder()
                                    var line: String?
                                    while ((reader.readLine().also { line = it }) != null) {
                                        contentBuilder.append(line).append("\n")
                                    }

                                    // Any exception from the language lookup or from highlighting
                                    // falls back to the unhighlighted contents, so the user still
                                    // sees the text.
                                    val highlighted = try {
                                        prism4j.highlight(
                                            Prism4J.findLanguageForExtension(fileProvider.getFileExtension(context)),
                                            contentBuilder.toString()
                                        )
                                    } catch (e: Exception) {
                                        logErrorWithException(
                                            "Failed to create highlighted " +
                                                    "version, falling back to plaintext", e
                                        )
                                        contentBuilder.toString()
                                    }
                                    val textView = binding.tvFileView

                                    // PrecomputedText exists only from API 28, which is
                                    // Build.VERSION_CODES.P.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        // Precompute the text layout off the main thread, then apply it on the view's thread
                                        val textViewRef = WeakReference<TextView>(textView)
                                        // Built with the view's metrics as they are now; they are
                                        // checked again when the text is set.
                                        val text = PrecomputedText.create(
                                            highlighted,
                                            textView.textMetricsParams
                                        )
                                        textView.post { setTextIfAttached(textViewRef, text) }
                                    } else {
                                        // Before API 28 the text is posted to the view's thread,
                                        // with no precomputation step.
                                        textView.post { textView.text = highlighted }
                                    }
                                }
                            } catch (e: IOException) {
                                // Only IOException is caught here; it covers failures while
                                // reading or closing the reader.
                                logWarning(BaseFragment.TAG, "Exception while reading File: ", e)
                                // The error text is posted for the same threading reason as the
                                // file text.
                                binding.tvFileView.apply { post { setText(R.string.error_file_not_readable) } }
                            }
                        }
                        // This runs after the stream is closed, whether reading succeeded or
                        // failed.
                        hideProgress()
                    } else {
                        // With no stream the error text is shown and the progress indicator is
                        // hidden.
                        logWarning("Failed to get the inputStream")
                        // This uses the same error message as a read failure, so the user sees no
                        // difference between a missing stream and an unreadable one.
                        binding.tvFileView.apply { post { setText(R.string.error_file_not_readable) } }
                        hideProgress()
                    }
                }
            })
    }

    override fun createProgressIndicator(): BaseProgressIndicator<*> {
        // The indicator comes from the binding, so this is only valid after onCreateView.
        return binding.progressBar
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createBundle(fileProvider: FileProvider<*>, title: String = ""): Bundle {
            // TextFragment::class.java is passed along with the provider and title, so the
            // arguments name this fragment type.
            return BaseViewerFragment.Companion.createArguments(
                fileProvider,
                TextFragment::class.java,
                title
            )
        }
    }
}
