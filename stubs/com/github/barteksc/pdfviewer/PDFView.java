/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which is not served here
 * (and would draw pages with the native PDFium). A plain stand-in: it loads a document, tells its
 * pages and their sizes (read from the file's page objects and media boxes), asks for the password
 * of an encrypted document, keeps the current page and zoom, and reports them to the listeners,
 * but draws no page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.benjinus.pdfium.PdfPasswordException;
import org.benjinus.pdfium.util.SizeF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]");
    private static final SizeF LETTER = new SizeF(612, 792);

    private final List<SizeF> pageSizes = new ArrayList<>();
    private int currentPage;
    private float zoom = 1f;
    private float positionOffset;
    private Configurator configurator;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public SizeF getPageSize(int pageIndex) {
        return pageIndex >= 0 && pageIndex < pageSizes.size() ? pageSizes.get(pageIndex) : new SizeF(0, 0);
    }

    public SizeF getMaxPageSize() {
        float width = 0, height = 0;
        for (SizeF size : pageSizes) {
            width = Math.max(width, size.getWidth());
            height = Math.max(height, size.getHeight());
        }
        return new SizeF(width, height);
    }

    public float getZoom() {
        return zoom;
    }

    public void resetZoom() {
        zoom = 1f;
    }

    public void zoomCenteredTo(float zoom, PointF pivot) {
        this.zoom = zoom;
    }

    /** @param progress the scrolled part of the document, 0 to 1 */
    public void setPositionOffset(float progress) {
        positionOffset = Math.max(0, Math.min(1, progress));
        if (!pageSizes.isEmpty()) {
            showPage(Math.min(pageSizes.size() - 1, (int) (positionOffset * pageSizes.size())));
        }
    }

    public float getPositionOffset() {
        return positionOffset;
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /**
     * Shows the page (no animation is drawn here) and returns the position offset, 0 to 1, that
     * the document now stands at.
     */
    public float jumpTo(int page, boolean withAnimation) {
        if (pageSizes.isEmpty()) {
            return positionOffset;
        }
        showPage(Math.max(0, Math.min(pageSizes.size() - 1, page)));
        positionOffset = pageSizes.size() > 1 ? currentPage / (float) (pageSizes.size() - 1) : 0;
        return positionOffset;
    }

    /** Drops the loaded document. */
    public void recycle() {
        pageSizes.clear();
        currentPage = 0;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
    }

    private void showPage(int page) {
        boolean changed = page != currentPage;
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (changed && configurator != null && configurator.onPageChangeListener != null) {
            configurator.onPageChangeListener.onPageChanged(page, pageSizes.size());
        }
    }

    /** Reads the page objects and their media boxes of a PDF file. */
    private static List<SizeF> readPages(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File is not a PDF document");
        }
        if (text.contains("/Encrypt") && (password == null || password.isEmpty())) {
            throw new PdfPasswordException("Document is password protected");
        }
        List<SizeF> boxes = new ArrayList<>();
        Matcher box = MEDIA_BOX.matcher(text);
        while (box.find()) {
            boxes.add(new SizeF(Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                                Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))));
        }
        List<SizeF> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages.add(pages.size() < boxes.size() ? boxes.get(pages.size())
                              : boxes.isEmpty() ? LETTER : boxes.get(0));
        }
        return pages;
    }

    /** The options of one document to load; load() starts it. */
    public class Configurator {

        private final InputStream stream;
        private String password;
        private int defaultPage;
        private ScrollHandle scrollHandle;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnRenderListener onRenderListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator linkHandler(LinkHandler linkHandler) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Reads the document in the background and reports on the main thread. */
        public void load() {
            recycle();
            configurator = this;
            new Thread(() -> {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    List<SizeF> pages = readPages(out.toByteArray(), password);
                    mainHandler.post(() -> loaded(pages));
                } catch (IOException e) {
                    mainHandler.post(() -> {
                        if (onErrorListener != null) {
                            onErrorListener.onError(e);
                        }
                    });
                }
            }, "PDFView-load").start();
        }

        private void loaded(List<SizeF> pages) {
            if (configurator != this) {
                return;
            }
            pageSizes.addAll(pages);
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages.size());
            }
            currentPage = -1;
            jumpTo(defaultPage);
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pages.size());
            }
        }
    }
}
