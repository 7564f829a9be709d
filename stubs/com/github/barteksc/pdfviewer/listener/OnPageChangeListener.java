/*
 * Stand-in for AndroidPdfViewer's OnPageChangeListener (com.github.barteksc.pdfviewer), which is not served
 * here: told when another page is the current one.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
