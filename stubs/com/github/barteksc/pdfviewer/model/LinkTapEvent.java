/*
 * Stand-in for AndroidPdfViewer's LinkTapEvent (com.github.barteksc.pdfviewer), which is not served
 * here: a tap on a link of a page.
 */
package com.github.barteksc.pdfviewer.model;

import org.benjinus.pdfium.PdfDocument;

public class LinkTapEvent {

    private final PdfDocument.Link link;

    public LinkTapEvent(PdfDocument.Link link) {
        this.link = link;
    }

    public PdfDocument.Link getLink() {
        return link;
    }
}
