/*
 * Event types that carry a progress snapshot and an opaque tag to listeners. Every event clones
 * the Progress it is given, so receivers see the values from posting time even if the sender keeps
 * updating its own instance. The four subclasses add nothing, so a receiver tells started,
 * changed, finished and canceled apart by event class alone.
 */
package de.weldetia.zennolin.model.file_transfer;

import androidx.annotation.NonNull;

public class ProgressManagerEvents {

    public static class ProgressEvent {

        @NonNull
        private Progress progress;

        @NonNull
        private Object tag;

        /**
         * Package-private, so code outside this package creates events only through the four
         * public subclasses; the tag reference is stored as given.
         */
        ProgressEvent(@NonNull Progress progress, @NonNull Object tag) {
            this.progress = progress.clone();
            this.tag = tag;
        }

        @NonNull
        public Progress getProgress() {
            return progress;
        }

        @NonNull
        public Object getTag() {
            return tag;
        }
    }

    public static class ProgressStartedEvent extends ProgressEvent {
        public ProgressStartedEvent(@NonNull Progress progress, @NonNull Object tag) {
            super(progress, tag);
        }
    }

    public static class ProgressChangedEvent extends ProgressEvent {
        public ProgressChangedEvent(@NonNull Progress progress, @NonNull Object tag) {
            super(progress, tag);
        }
    }

    public static class ProgressFinishedEvent extends ProgressEvent {
        public ProgressFinishedEvent(@NonNull Progress progress, @NonNull Object tag) {
            super(progress, tag);
        }
    }

    public static class ProgressCanceledEvent extends ProgressEvent {
        public ProgressCanceledEvent(@NonNull Progress progress, @NonNull Object tag) {
            super(progress, tag);
        }
    }
}
