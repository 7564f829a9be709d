/*
 * Stand-in for the PDFium binding's PdfDocument (org.benjinus.pdfium), which is not served here:
 * only its Link, the target of a link on a page (a web address or a page of the document).
 */
package org.benjinus.pdfium;

public class PdfDocument {

    private PdfDocument() {
    }

    public static class Link {

        private final Integer destPageIdx;
        private final String uri;

        public Link(Integer destPageIdx, String uri) {
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
