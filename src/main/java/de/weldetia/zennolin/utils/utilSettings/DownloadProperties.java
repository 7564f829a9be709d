/*
 * Holds the options of one file load as a snapshot taken from a DownloadPropertiesBuilder. The
 * builder collects values through chained setters, build() copies each one into a new
 * DownloadProperties, and the download code then reads them through the getters. All fields are
 * final except retryOnFailure, which its setter can still change on a built object. The builder
 * can be reused, since later changes to it do not reach objects already built.
 */
package de.weldetia.zennolin.utils.utilSettings;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.utils.FileUtils;

/**
 * How a file is to be loaded: who is told of the result and which of the download's options apply.
 * Made with {@link DownloadPropertiesBuilder}.
 */
public class DownloadProperties {

    /**
     * Null when no one is to be told of the result, which is also the builder's default, so users
     * of getListener must check for null.
     */
    @Nullable
    private final FileUtils.GetFileBaseListener listener;
    /**
     * The only field left non-final, so setRetryOnFailure can switch it after build; every other
     * option stays as the builder set it.
     */
    private boolean retryOnFailure;
    private final boolean preferPreview;
    private final boolean useDeprecatedFile;
    private final boolean manualDownloadOnly;
    private final boolean forceDownload;
    private final boolean showProgress;
    private final boolean askMetered;
    private final boolean showNotification;
    private final boolean openFile;
    private final boolean useCache;
    private final boolean showErrors;
    private final boolean exportFile;
    private final boolean cancelable;
    private final boolean returnInputStream;

    /**
     * Private, so a builder's build() is the only way to make an instance; each field is copied
     * from the builder's current value.
     */
    private DownloadProperties(DownloadPropertiesBuilder builder) {
        listener = builder.listener;
        retryOnFailure = builder.retryOnFailure;
        preferPreview = builder.preferPreview;
        useDeprecatedFile = builder.useDeprecatedFile;
        manualDownloadOnly = builder.manualDownloadOnly;
        forceDownload = builder.forceDownload;
        showProgress = builder.showProgress;
        askMetered = builder.askMetered;
        showNotification = builder.showNotification;
        openFile = builder.openFile;
        useCache = builder.useCache;
        showErrors = builder.showErrors;
        exportFile = builder.exportFile;
        cancelable = builder.cancelable;
        returnInputStream = builder.returnInputStream;
    }

    /**
     * Returns null when the builder got no listener or was given null.
     */
    @Nullable
    public FileUtils.GetFileBaseListener getListener() {
        return listener;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    /**
     * Changes only this object; the builder it came from and other objects built from that builder
     * keep their values.
     */
    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public boolean isPreferPreview() {
        return preferPreview;
    }

    public boolean isUseDeprecatedFile() {
        return useDeprecatedFile;
    }

    public boolean isManualDownloadOnly() {
        return manualDownloadOnly;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isAskMetered() {
        return askMetered;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isOpenFile() {
        return openFile;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isShowErrors() {
        return showErrors;
    }

    public boolean isExportFile() {
        return exportFile;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isReturnInputStream() {
        return returnInputStream;
    }

    /**
     * Defaults: no listener, the full file is loaded when needed, with progress, notification,
     * errors shown and cache used; nothing is opened or exported.
     */
    public static class DownloadPropertiesBuilder {
        /**
         * Stays null unless listener(...) is called.
         */
        @Nullable
        private FileUtils.GetFileBaseListener listener;
        /**
         * Flags set to false here stay off unless their setter is called; only showProgress,
         * showNotification, useCache, showErrors and cancelable start true.
         */
        private boolean retryOnFailure = false;
        private boolean preferPreview = false;
        private boolean useDeprecatedFile = false;
        private boolean manualDownloadOnly = false;
        private boolean forceDownload = false;
        private boolean showProgress = true;
        private boolean askMetered = false;
        private boolean showNotification = true;
        private boolean openFile = false;
        private boolean useCache = true;
        private boolean showErrors = true;
        private boolean exportFile = false;
        /**
         * Starts true, so a load is cancelable unless the caller passes false.
         */
        private boolean cancelable = true;
        private boolean returnInputStream = false;

        /**
         * Each setter stores its value and returns this builder so calls can be chained; calling
         * one twice keeps the last value.
         */
        public DownloadPropertiesBuilder listener(@Nullable FileUtils.GetFileBaseListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadPropertiesBuilder retryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public DownloadPropertiesBuilder preferPreview(boolean preferPreview) {
            this.preferPreview = preferPreview;
            return this;
        }

        public DownloadPropertiesBuilder useDeprecatedFile(boolean useDeprecatedFile) {
            this.useDeprecatedFile = useDeprecatedFile;
            return this;
        }

        public DownloadPropertiesBuilder manualDownloadOnly(boolean manualDownloadOnly) {
            this.manualDownloadOnly = manualDownloadOnly;
            return this;
        }

        public DownloadPropertiesBuilder forceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public DownloadPropertiesBuilder showProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public DownloadPropertiesBuilder askMetered(boolean askMetered) {
            this.askMetered = askMetered;
            return this;
        }

        public DownloadPropertiesBuilder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public DownloadPropertiesBuilder openFile(boolean openFile) {
            this.openFile = openFile;
            return this;
        }

        public DownloadPropertiesBuilder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public DownloadPropertiesBuilder showErrors(boolean showErrors) {
            this.showErrors = showErrors;
            return this;
        }

        public DownloadPropertiesBuilder exportFile(boolean exportFile) {
            this.exportFile = exportFile;
            return this;
        }

        public DownloadPropertiesBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DownloadPropertiesBuilder returnInputStream(boolean returnInputStream) {
            this.returnInputStream = returnInputStream;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate object with the builder's
         * values at that moment.
         */
        public DownloadProperties build() {
            return new DownloadProperties(this);
        }
    }
}
