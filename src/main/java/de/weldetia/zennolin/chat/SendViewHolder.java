/*
 * Holds the views of a message input area (a send button, its container, a file-capable text field
 * and a timer button) as plain fields filled through setters and read through getters. Nothing is
 * created or checked here, so each getter returns null until the matching setter has run.
 */
package de.weldetia.zennolin.chat;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.weldetia.zennolin.customs.gifview.EditTextFileSupport;
import de.weldetia.zennolin.customs.views.TimerButton;

public class SendViewHolder {
    protected ImageButton sendButton;
    protected LinearLayout container;
    protected EditTextFileSupport editText;
    protected TimerButton timerButton;

    public ImageButton getSendButton() {
        return sendButton;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public EditTextFileSupport getEditText() {
        return editText;
    }

    public TimerButton getTimerButton() {
        return timerButton;
    }

    public void setSendButton(ImageButton sendButton) {
        this.sendButton = sendButton;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public void setEditText(EditTextFileSupport editText) {
        this.editText = editText;
    }

    public void setTimerButton(TimerButton timerButton) {
        this.timerButton = timerButton;
    }
}
