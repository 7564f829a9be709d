/*
 * Animates a ProgressBar between two percentages of its maximum over a set duration. A Builder
 * collects the bar and an Options object. The constructor copies the maximum onto the bar and the
 * duration onto the animation. On each frame, applyTransformation maps the interpolated time to a
 * progress value and writes it to the bar.
 */
package de.weldetia.zennolin.customs.progress_animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public class ProgressBarAnimation extends Animation {
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final Options options;

    /**
     * Both the options and the progress bar must be set on the Builder before build(), since they
     * are used here without a null check.
     */
    ProgressBarAnimation(final Builder builder) {
        super();

        this.options = Builder.getOptions(builder);
        this.progressBar = Builder.getProgressBar(builder);

        // The bar's maximum is overwritten with progressMax, so values written in
        // applyTransformation are on the same scale.
        this.progressBar.setMax(Options.getProgressMax(options));

        setDuration(Options.getDuration(options));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);


        // from and to are percentages of progressMax. For example, max 1000, range 20 to 80 and
        // interpolated time 0.5 give start 200, target 800 and progress 500; the cast truncates
        // any fraction.
        float start = (Options.getFrom(options) * (float) Options.getProgressMax(options)) / 100f;
        float target = (Options.getTo(options) * (float) Options.getProgressMax(options)) / 100f;

        int progress = (int) (start + (target - start) * interpolatedTime);

        progressBar.setProgress(progress);
    }

    public static class Builder {

        private Options options;
        private ProgressBar progressBar;

        public Builder setOptions(@NonNull Options options) {
            this.options = options;
            return this;
        }

        public Builder setProgressBar(@NonNull ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public ProgressBarAnimation build() {
            return new ProgressBarAnimation(this);
        }

        static Options getOptions(Builder builder) {
            return builder.options;
        }

        static ProgressBar getProgressBar(Builder builder) {
            return builder.progressBar;
        }

    }

    public static class Options {
        /**
         * The defaults are one second, a maximum of 100 and a range of 0 to 0, so without setRange
         * the bar stays at 0.
         */
        private long duration = 1000L;
        private int progressMax = 100;
        private float from = 0.0f;
        private float to = 0.0f;

        public Options setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Options setProgressMax(int progressMax) {
            this.progressMax = progressMax;
            return this;
        }

        public Options setRange(float from, float to) {
            this.from = from;
            this.to = to;
            return this;
        }

        static long getDuration(Options options) {
            return options.duration;
        }

        static int getProgressMax(Options options) {
            return options.progressMax;
        }

        static float getFrom(Options options) {
            return options.from;
        }

        static float getTo(Options options) {
            return options.to;
        }
    }
}
