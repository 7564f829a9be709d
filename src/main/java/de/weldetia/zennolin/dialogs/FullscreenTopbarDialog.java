/*
 * Shows a full-screen dialog as a TopBarActivity with slide-back disabled and a tertiary
 * no-action-bar theme. In onCreate it reads the dialog title from getDialogTitle, and once set, a
 * non-empty title replaces the app bar title whenever setAppBarModel is called. The nested Builder
 * tells the generic FullScreenDialogInterface builder which activity class it works with.
 */
package de.weldetia.zennolin.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;
import de.weldetia.zennolin.interfaces.fragment.BaseActivityResultListenerInterface;
import de.zennolin.messenger.activities.TopBarActivity;
import de.zennolin.messenger.interfaces.activities.ActionBarInterface;
import de.zennolin.messenger.ui_models.AppBarModel;

import org.jetbrains.annotations.TestOnly;

public class FullscreenTopbarDialog extends TopBarActivity implements FullScreenDialogInterface<FullscreenTopbarDialog>, ActionBarInterface {
    /**
     * Null until onCreate has called getDialogTitle.
     */
    private String title;

    @Override
    public boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return getDefaultTheme().getNoActionBarStyleTertiary();
    }

    @Override
    public void setAppBarModel(@NonNull AppBarModel appBarModel) {
        // A null or empty title keeps whatever title the given model already has.
        if (title != null && !title.isEmpty()) {
            appBarModel.setTitle(title);
        }
        super.setAppBarModel(appBarModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so any setAppBarModel call made during super.onCreate still
        // sees a null title.
        title = getDialogTitle();
    }

    public static class Builder extends FullScreenDialogInterface.Builder<FullscreenTopbarDialog, Builder> {
        /**
         * Takes a separate result listener, for cases where the context is not itself the
         * listener.
         */
        @TestOnly
        public Builder(@NonNull Context context, @NonNull BaseActivityResultListenerInterface resultListenerInterface, int requestCode) {
            super(context, resultListenerInterface, requestCode);
        }

        /**
         * The intersection type requires at compile time that the caller be both an Activity and
         * its own result listener.
         */
        public <T extends Activity & BaseActivityResultListenerInterface> Builder(@NonNull T activity, int requestCode) {
            super(activity, requestCode);
        }

        @Override
        protected Class<FullscreenTopbarDialog> getActivityClass() {
            return FullscreenTopbarDialog.class;
        }
    }
}
