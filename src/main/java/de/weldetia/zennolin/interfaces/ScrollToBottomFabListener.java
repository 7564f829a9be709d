package de.weldetia.zennolin.interfaces;

/**
 * Listener for showing and hiding the scroll-to-bottom floating action button.
 */
public interface ScrollToBottomFabListener {

    /**
     * Will be called if the fragment wants to show the floating action button.
     */
    void onFabShown();

    /**
     * Will be called if the fragment wants to hide the floating action button.
     */
    void onFabHidden();
}
