/*
 * Stand-in for androidx.emoji's EmojiCompat, which is not served here: sets up emoji support by
 * handing on to the served androidx.emoji2 EmojiCompat, which the AppCompat text views use.
 */
package androidx.emoji.text;

public class EmojiCompat {

    private EmojiCompat() {
    }

    /** Starts loading the emoji font of the config (androidx.emoji2 does the work). */
    public static void init(Config config) {
        androidx.emoji2.text.EmojiCompat.init(config.config);
    }

    /** Told when loading the emoji font has finished or failed. */
    public abstract static class InitCallback {

        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    /** How EmojiCompat loads its font and replaces emoji: an androidx.emoji2 config beneath. */
    public abstract static class Config {

        final androidx.emoji2.text.EmojiCompat.Config config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config config) {
            this.config = config;
        }

        /** Whether all emoji are drawn with the font, not only those the system lacks. */
        public Config setReplaceAll(boolean replaceAll) {
            config.setReplaceAll(replaceAll);
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            config.registerInitCallback(new androidx.emoji2.text.EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    initCallback.onInitialized();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    initCallback.onFailed(throwable);
                }
            });
            return this;
        }
    }
}
