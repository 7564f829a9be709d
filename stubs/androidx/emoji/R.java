/*
 * Stand-in for the R class of androidx.emoji (emoji-appcompat), which is not served here: the one
 * resource id that the app reads from it. As in any Android build, a library's R holds the ids of
 * the app's one resource table, so it names the app table's id of the same name.
 */
package androidx.emoji;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int text = de.weldetia.konapp.R.id.text;
    }
}
