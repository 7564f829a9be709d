/*
 * Lets the keyboard commit images, video, audio and text into this edit text, and routes each
 * committed item to a handler that can be swapped out. onCreateInputConnection advertises the
 * accepted MIME types and wraps the connection so that commits reach receiveInputContent. That
 * method obtains read permission, checks the company file-import setting, and passes the content
 * to an executor. handleInputContent picks a handler method from the top-level MIME type and
 * releases the read permission when nothing took the content. The handler set through
 * setImeContentHandler is the state shared between setup and these later callbacks.
 */
package de.weldetia.zennolin.customs.gifview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import de.weldetia.zennolin.cloud.upload.UploadManager;
import de.weldetia.zennolin.customs.CustomEmojiAppCompatEditText;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

public class EditTextFileSupport extends CustomEmojiAppCompatEditText {

    public EditTextFileSupport(Context context) {
        super(context);
    }

    public EditTextFileSupport(@NonNull final Context context, @NonNull final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextFileSupport(@NonNull final Context context, @NonNull final AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean receiveInputContent(@NonNull final InputContentInfoCompat inputContentInfo, final int flags, @Nullable final Bundle opts) {
        // The read grant on the content URI is requested only on API 25 and later, and only when
        // the keyboard sets the grant flag; if the request throws, false tells the keyboard the
        // content was not accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0)) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        // When the company setting reports false, the user is told import is not allowed and the
        // grant is dropped; true is still returned, so the keyboard treats the commit as consumed.
        if (!Settings.getInstance().getCompanySettings().isFileImportEnforced()) {
            UploadManager.showFileImportNotAllowed(getContext(), false);
            inputContentInfo.releasePermission();
            return true;
        }
        // True is returned at once while the handler runs later on the executor, so the keyboard
        // does not wait for the file to be processed.
        ThreadPoolManager.getForegroundExecutor().execute(() -> handleInputContent(inputContentInfo));
        return true;
    }

    @Nullable
    @Override
    public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // Advertises which MIME types the keyboard may commit as rich content to this field.
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/jpeg", "image/gif", "image/png",
                "video/avi", "video/mpeg", "video/quicktime", "video/mp4", "video/m4v",
                "audio/mpeg3", "audio/mpeg", "audio/m4a", "audio/wav", "audio/x-wav",
                "text/html", "text/plain"});
        // The wrapper sends each commitContent call from the keyboard to receiveInputContent,
        // whose result becomes the answer to the keyboard.
        return InputConnectionCompat.createWrapper(ic, editorInfo, (inputContentInfo, flags, opts) -> receiveInputContent(inputContentInfo, flags, opts));
    }

    private onReceiveImeContent contentHandler;

    public void setImeContentHandler(final onReceiveImeContent contentHandler) {
        this.contentHandler = contentHandler;
    }

    private void handleInputContent(@NonNull InputContentInfoCompat inputContentInfo) {
        boolean handled = false;
        if (contentHandler != null) {
            // Takes the part before the slash of the first MIME type: "video/mp4" gives "video".
            // Anything other than audio, image, video or text goes to handleOther.
            String fileType = inputContentInfo.getDescription().getMimeType(0).split("/")[0];
            switch (fileType) {
                case "audio":
                    handled = contentHandler.handleAudio(inputContentInfo);
                    break;
                case "image":
                    handled = contentHandler.handleImage(inputContentInfo);
                    break;
                case "video":
                    handled = contentHandler.handleVideo(inputContentInfo);
                    break;
                case "text":
                    handled = contentHandler.handleText(inputContentInfo);
                    break;
                default:
                    handled = contentHandler.handleOther(inputContentInfo);
                    break;
            }

            LogUtils.debugTag(EditTextFileSupport.class.getSimpleName(), "fileType=" + fileType);
        }

        // The read grant is released here when there is no handler or the handler returned false;
        // on true, the grant is left open for the handler.
        if (!handled) {
            inputContentInfo.releasePermission();
        }
    }

    /**
     * Each method receives the committed content and returns true if it took it, which keeps its
     * read grant from being released.
     */
    public interface onReceiveImeContent {
        boolean handleAudio(InputContentInfoCompat inputContent);

        boolean handleImage(InputContentInfoCompat inputContent);

        boolean handleText(InputContentInfoCompat inputContent);

        boolean handleVideo(InputContentInfoCompat inputContent);

        boolean handleOther(InputContentInfoCompat inputContent);
    }
}
