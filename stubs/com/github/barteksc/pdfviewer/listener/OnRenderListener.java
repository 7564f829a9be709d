/*
 * Stand-in for AndroidPdfViewer's OnRenderListener (com.github.barteksc.pdfviewer), which is not served
 * here: told when the first pages are shown.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {

    void onInitiallyRendered(int nbPages);
}
