/*
 * Applies each checkbox change in the dev feature dialog straight to DevSettings, looking up the
 * feature name from the index the dialog reports.
 */
package de.weldetia.zennolin.fragments.dev;

import android.content.DialogInterface;

import de.zennolin.messenger.settings.DevSettings;

class DevFeatureToggleListener implements DialogInterface.OnMultiChoiceClickListener {
    final DevAreaLiteFragment.ActionHandler actionHandler;
    final DevSettings devSettings;
    final String[] toggleableFeatures;

    DevFeatureToggleListener(final DevAreaLiteFragment.ActionHandler actionHandler,
                             final DevSettings devSettings,
                             final String[] toggleableFeatures) {
        this.actionHandler = actionHandler;
        this.devSettings = devSettings;
        this.toggleableFeatures = toggleableFeatures;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes the array shown as dialog items, so that order must match
        // toggleableFeatures.
        devSettings.setFeatureEnabled(toggleableFeatures[which], isChecked);
    }
}
