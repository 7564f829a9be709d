/*
 * Builds the type dialog's labels by reading each type's string resource through the context,
 * keeping the array's order and length so label i names types[i].
 */
package de.weldetia.calendar.ui.appointment.create.type;

import android.content.Context;

import de.weldetia.calendar.entity.SCEventType;

/**
 * The rows of the event type dialog.
 */
public class TypeDialogHelper {

    public static CharSequence[] getLabels(Context context, SCEventType[] types) {
        CharSequence[] labels = new CharSequence[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = context.getString(types[i].getTextResource());
        }
        return labels;
    }
}
