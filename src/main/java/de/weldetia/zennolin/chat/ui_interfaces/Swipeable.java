package de.weldetia.zennolin.chat.ui_interfaces;

/**
 * Lets list handling ask per element whether a swipe gesture is allowed.
 */
public interface Swipeable {
    /**
     * @return true, wenn das Element geswipet werden kann
     */
    boolean canSwipe();
}
