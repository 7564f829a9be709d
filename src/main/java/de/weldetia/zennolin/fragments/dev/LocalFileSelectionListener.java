/*
 * Receives checkbox changes from the local file type dialog and ignores them; deletion reads the
 * checked array passed to the dialog instead.
 */
package de.weldetia.zennolin.fragments.dev;

import android.content.DialogInterface;

class LocalFileSelectionListener  implements DialogInterface.OnMultiChoiceClickListener {
    final DevAreaLiteFragment.ActionHandler actionHandler;

    LocalFileSelectionListener(final DevAreaLiteFragment.ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {}
}
