/*
 * Stand-in for AndroidPdfViewer's OnLoadCompleteListener (com.github.barteksc.pdfviewer), which is not served
 * here: told when the document is loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
