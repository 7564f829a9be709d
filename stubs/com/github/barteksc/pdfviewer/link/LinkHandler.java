/*
 * Stand-in for AndroidPdfViewer's LinkHandler (com.github.barteksc.pdfviewer), which is not served
 * here: told when a link of a page is tapped.
 */
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {

    void handleLinkEvent(LinkTapEvent event);
}
