package de.weldetia.zennolin.interfaces;

/**
 * Called when the done action of the soft keyboard is pressed in a text field.
 */
public interface OnSoftKeyboardActionDoneListener {

    void onActionDone();
}
