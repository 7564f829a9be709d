/*
 * Stand-in for the PDFium binding's PdfPasswordException (org.benjinus.pdfium), which is not served
 * here: the document is password protected and no or a wrong password was given.
 */
package org.benjinus.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {

    public PdfPasswordException(String message) {
        super(message);
    }
}
