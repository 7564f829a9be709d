/*
 * Stand-in for AndroidPdfViewer's OnErrorListener (com.github.barteksc.pdfviewer), which is not served
 * here: told when the document could not be loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
