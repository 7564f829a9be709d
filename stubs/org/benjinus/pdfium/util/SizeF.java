/*
 * Stand-in for the PDFium binding's SizeF (org.benjinus.pdfium), which is not served here: the
 * size of a PDF page, in points.
 */
package org.benjinus.pdfium.util;

public class SizeF {

    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
