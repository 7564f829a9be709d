/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which is not served here
 * (and would draw pages with the native PDFium). A plain stand-in: it loads a document, tells its
 * pages and their sizes (read from the file's page objects and media boxes), checks the password of
 * an encrypted document (the standard security handler's user password, revisions 2 to 4, as the
 * PDF reference gives it), keeps the current page and zoom, and reports them to the listeners, but
 * draws no page.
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
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PDFView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]");
    private static final SizeF LETTER = new SizeF(612, 792);
    private static final Pattern ENCRYPT = Pattern.compile("/Encrypt\\s+(\\d+)\\s+\\d+\\s+R");
    private static final byte[] PASSWORD_PAD = hex("28B68B40497FF31EA754434D7C8DD0D024C0C9895AFE9AE2864868F12B3E33BC");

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

    /**
     * Sizes here are the media boxes in PDF points and do not change with the view's width,
     * whereas the library gives each page's size as fitted to the view.
     */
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

    /**
     * Only the number is kept here: the pivot is ignored, the zoom is not bounded, and nothing
     * moves or redraws. The library zooms around the pivot and redraws the pages.
     */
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
        Matcher encrypt = ENCRYPT.matcher(text);
        // Only the user password is checked here, so giving the owner password fails. PDFium,
        // which the library uses, also opens a document with its owner password.
        if (encrypt.find() && !isUserPassword(text, encrypt.group(1), password == null ? "" : password)) {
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
        // Pages are found by matching page objects in the raw file text, and media boxes are
        // paired with them by order of appearance, so a box inherited from a parent node goes to
        // whichever page comes first. Objects inside compressed object streams are missed. PDFium,
        // which the library uses, reads the page tree instead.
        while (page.find()) {
            pages.add(pages.size() < boxes.size() ? boxes.get(pages.size())
                              : boxes.isEmpty() ? LETTER : boxes.get(0));
        }
        return pages;
    }

    /**
     * Whether the password opens the document: the file key made from it (MD5 over the padded
     * password, /O, /P and the first /ID, rehashed 50 times from revision 3 on) must give the
     * encryption dictionary's /U.
     */
    private static boolean isUserPassword(String text, String object, String password) throws IOException {
        Matcher dictionary = Pattern.compile("(?s)(?<![0-9])" + object + "\\s+0\\s+obj(.*?)endobj").matcher(text);
        if (!dictionary.find()) {
            throw new IOException("Encryption dictionary not found");
        }
        String encryption = dictionary.group(1);
        int revision = Integer.parseInt(value(encryption, "/R\\s+(\\d+)"));
        String length = revision >= 3 ? value(encryption, "/Length\\s+(\\d+)") : null;
        int keyLength = length == null ? 5 : Integer.parseInt(length) / 8;
        byte[] owner = hex(value(encryption, "/O\\s*<([0-9A-Fa-f]+)>"));
        byte[] user = hex(value(encryption, "/U\\s*<([0-9A-Fa-f]+)>"));
        int permissions = Integer.parseInt(value(encryption, "/P\\s+(-?\\d+)"));
        byte[] id = hex(value(text, "/ID\\s*\\[\\s*<([0-9A-Fa-f]+)>"));
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] padded = new byte[32];
            byte[] typed = password.getBytes(StandardCharsets.ISO_8859_1);
            int n = Math.min(32, typed.length);
            System.arraycopy(typed, 0, padded, 0, n);
            System.arraycopy(PASSWORD_PAD, 0, padded, n, 32 - n);
            md5.update(padded);
            md5.update(owner);
            md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)});
            md5.update(id);
            byte[] key = Arrays.copyOf(md5.digest(), keyLength);
            if (revision >= 3) {
                for (int i = 0; i < 50; i++) {
                    key = Arrays.copyOf(md5.digest(key), keyLength);
                }
                md5.update(PASSWORD_PAD);
                md5.update(id);
                byte[] check = rc4(key, md5.digest());
                for (int i = 1; i <= 19; i++) {
                    byte[] round = new byte[key.length];
                    for (int j = 0; j < key.length; j++) {
                        round[j] = (byte) (key[j] ^ i);
                    }
                    check = rc4(round, check);
                }
                return Arrays.equals(check, Arrays.copyOf(user, 16));
            }
            return Arrays.equals(rc4(key, PASSWORD_PAD), user);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String value(String text, String pattern) throws IOException {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        if (!matcher.find()) {
            throw new IOException("Encryption entry missing: " + pattern);
        }
        return matcher.group(1);
    }

    private static byte[] rc4(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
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

        /**
         * These options, like spacing and linkHandler below, are accepted and ignored here. The
         * library applies them to swiping, double-tap zoom, annotation rendering, page spacing and
         * link taps.
         */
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
            // This listener is called straight after loading although no page is drawn, whereas
            // the library calls it after it first renders the pages.
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pages.size());
            }
        }
    }
}
