/*
 * Stand-in for the R class of the PDFium binding (org.benjinus.pdfium), which is not served here:
 * the one resource that the app reads from it. As in any Android build, a library's R holds the
 * ids of the app's one resource table, so it names the app table's resource of the same name.
 */
package org.benjinus.pdfium;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = de.weldetia.konapp.R.string.app_name;
    }
}
