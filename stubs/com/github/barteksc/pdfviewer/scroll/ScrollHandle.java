/*
 * Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc.pdfviewer), which is not served
 * here: a handle beside the document that the PDFView sets up when a document is loaded and shows
 * the current page on.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);
}
