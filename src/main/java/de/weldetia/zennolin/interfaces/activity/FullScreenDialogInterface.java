package de.weldetia.zennolin.interfaces.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import de.weldetia.zennolin.interfaces.fragment.BaseActivityResultListenerInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.zennolin.messenger.settings.Settings;

import java.io.Serializable;

import org.jetbrains.annotations.TestOnly;

/**
 * Interface to control Activities opened in fullscreen mode
 */
public interface FullScreenDialogInterface<activityType extends Activity & FullScreenDialogInterface<activityType>> extends FragmentActivityInterface {
    /**
     * Key for title in Intent
     */
    String TITLE_KEY = "title";

    /**
     * Triggers return call
     *
     * @param result the result to return, can be {@code null} and if return bundle is set, it will be added
     */
    default void finishWithPositiveResult(@Nullable Intent result) {
        // The return bundle set by the builder is copied back into the result so the caller's
        // listener receives it as args.
        Bundle returnBundle = getReturnBundle();
        if (returnBundle != null) {
            // A null result is replaced only when there is a bundle to carry, so without one the
            // result may stay null.
            if (result == null) {
                result = new Intent();
            }
            result.putExtra("key_return_bundle", returnBundle);
        }
        // 100 is the code dispatchResult maps to the positive listener; both must change together.
        setResult(100, result);
        finish();
    }

    /**
     * Triggers return call
     *
     * @param result the result to return, can be {@code null} and if return bundle is set, it will be added
     */
    default void finishWithNegativeResult(Intent result) {
        Bundle returnBundle = getReturnBundle();
        if (returnBundle != null) {
            if (result == null) {
                result = new Intent();
            }
            result.putExtra("key_return_bundle", returnBundle);
        }
        // 101 is the code dispatchResult maps to the negative listener.
        setResult(101, result);
        finish();
    }

    /**
     * Triggers return call
     *
     * @param result the result to return, can be {@code null} and if return bundle is set, it will be added
     */
    default void finishWithNeutralResult(Intent result) {
        Bundle returnBundle = getReturnBundle();
        if (returnBundle != null) {
            if (result == null) {
                result = new Intent();
            }
            result.putExtra("key_return_bundle", returnBundle);
        }
        // 102 is the code dispatchResult maps to the neutral listener.
        setResult(102, result);
        finish();
    }

    /**
     * Returns the title for the dialog, if set in {@link Builder#setTitle(String)}
     *
     * @return the title or {@code null}
     */
    @Nullable
    default String getDialogTitle() {
        // Reads the title that createIntent stores under TITLE_KEY; it is absent when the
        // builder's title was null or empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(TITLE_KEY)) {
            return extras.getString(TITLE_KEY);
        }
        return null;
    }

    @Override
    @StyleRes
    default int getThemeResId() {
        // Defaults to the user's chosen theme; a theme set through the builder travels separately
        // under the "theme" extra.
        return Settings.getInstance().getThemeSettings().getCurrentThemeObject().getNoActionBarStyle();
    }

    /**
     * get an optional bundle set in {@link Builder#setReturnBundle(Bundle)}, which should be added
     * to the return Intent, if some extra arguments should be added, which are not included in the result model class
     *
     * @return the return bundle or {@code null}
     */
    @Nullable
    default Bundle getReturnBundle() {
        // Same key that createIntent writes and the finish methods copy back, so the bundle makes
        // the full round trip.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("key_return_bundle")) {
            return extras.getBundle("key_return_bundle");
        }
        return null;
    }

    /**
     * Interface to be used as dialog return interface
     *
     * @param <T> type of context which will be returned
     */
    interface OnDialogResultListener<T> extends Serializable {
        /**
         * Will be called if a dialog set the result
         *
         * @param context the context which opened the dialog and is needed for the listener result trigger
         * @param data    the result-data returned by the dialog, can be {@code null}
         * @param args    the arguments which might wanted to be returned by the caller
         */
        void onDialogResult(@NonNull T context, @Nullable Intent data, @Nullable Bundle args);
    }

    /**
     * Base Builder to create fullscreen activities
     *
     * @param <activityType> the type of activity to be created
     */
    abstract class Builder<activityType extends Activity & FullScreenDialogInterface<activityType>, BuilderClass extends Builder<activityType, BuilderClass>> {

        /**
         * Receives the listeners in createIntent and later calls dispatchResult with the activity
         * result.
         */
        BaseActivityResultListenerInterface resultListenerInterface;

        int requestCode;
        protected Intent intent;
        FragmentCreationBundle fragmentBundle;
        OnDialogResultListener positiveResultListener;
        OnDialogResultListener negativeResultListener;
        OnDialogResultListener neutralResultListener;
        OnDialogResultListener anyResultListener;
        Bundle returnBundle;
        @StyleRes
        int themeResId = -1;
        String title;
        /**
         * Null only when the test-only constructor was used; showWithTag refuses to start then.
         */
        @Nullable
        Activity activity;
        @NonNull
        Context context;

        /**
         * create a new simple builder
         *
         * @param activity    the initiating activity
         * @param requestCode the requestcode to identify the activity
         * @param <T>         the underlying context needs to implement {@link BaseActivityResultListenerInterface}
         */
        public <T extends Activity & BaseActivityResultListenerInterface> Builder(@NonNull T activity, int requestCode) {
            this.activity = activity;
            this.context = activity;
            this.resultListenerInterface = activity;
            this.requestCode = requestCode;
            // getActivityClass is abstract and is called here from the constructor, so a subclass
            // must not depend on its own fields being initialised there.
            intent = new Intent(activity, getActivityClass());
        }

        /**
         * Testing only constructor, so the build can be tested without an activity.
         *
         * @param context                 a random context
         * @param resultListenerInterface a random BaseActivityResultInterface impl.
         * @param requestCode             the requestcode to identify the activity
         */
        @TestOnly
        public Builder(@NonNull Context context, @NonNull BaseActivityResultListenerInterface resultListenerInterface, int requestCode) {
            this.context = context;
            this.resultListenerInterface = resultListenerInterface;
            this.requestCode = requestCode;
            intent = new Intent(context, getActivityClass());
        }

        /**
         * Static and given every value as an argument, so the registered reference holds no
         * builder instance; it always returns true.
         */
        private static boolean dispatchResult(Object context,
                                              OnDialogResultListener positiveResultListener,
                                              OnDialogResultListener negativeResultListener,
                                              OnDialogResultListener neutralResultListener,
                                              OnDialogResultListener anyResultListener,
                                              int requestCode, int resultCode, Intent intent) {
            // args stays null when the result Intent is null or carries no return bundle.
            Bundle returnBundle = null;
            if (intent != null) {
                returnBundle = intent.getBundleExtra("key_return_bundle");
            }

            // Unknown result codes, such as a plain cancel, reach no specific listener, only the
            // any-listener.
            switch (resultCode) {
                case 100:
                    if (positiveResultListener != null) {
                        positiveResultListener.onDialogResult(context, intent, returnBundle);
                    }
                    break;
                case 101:
                    if (negativeResultListener != null) {
                        negativeResultListener.onDialogResult(context, intent, returnBundle);
                    }
                    break;
                case 102:
                    if (neutralResultListener != null) {
                        neutralResultListener.onDialogResult(context, intent, returnBundle);
                    }
                    break;
            }
            // The any-listener runs after the specific one, for every result code.
            if (anyResultListener != null) {
                anyResultListener.onDialogResult(context, intent, returnBundle);
            }
            return true;
        }

        /**
         * @return the activity class supposted to create the intent for
         */
        protected abstract Class<activityType> getActivityClass();

        /**
         * create the intent of the configured builder
         *
         * @param callerClass the class which opened the dialog and is needed for the listener result trigger
         * @param tag         the tag identifying the current frame
         * @return the built and configured Intent
         */
        public Intent createIntent(@NonNull Class<?> callerClass, @Nullable final String tag) {
            // Listeners are registered under caller class, tag and request code before the intent
            // is returned, so calling createIntent twice registers them twice.
            this.resultListenerInterface.addResultListener(callerClass, tag,
                    this.positiveResultListener, this.negativeResultListener,
                    this.neutralResultListener, this.anyResultListener, requestCode, Builder::dispatchResult);
            // The opened activity reads "targetFragment" and "params" to build its content
            // fragment.
            if (this.fragmentBundle != null) {
                this.intent.putExtra("targetFragment", fragmentBundle.getFragmentClass());
                this.intent.putExtra("params", fragmentBundle.toBundle());
            }
            if (this.themeResId != -1) {
                this.intent.putExtra("theme", themeResId);
            }
            // An empty title is treated like no title, so getDialogTitle returns null for it.
            if (this.title != null && !this.title.isEmpty()) {
                this.intent.putExtra(TITLE_KEY, this.title);
            }
            if (this.returnBundle != null) {
                intent.putExtra("key_return_bundle", returnBundle);
            }
            return this.intent;
        }

        /**
         * Set fragment to be initiated in the activity to be opened
         *
         * @param fragmentBundle bundle with the frament class and arguments
         * @return builder
         */
        public BuilderClass setFragmentBundle(FragmentCreationBundle fragmentBundle) {
            this.fragmentBundle = fragmentBundle;
            // Unchecked cast; it only holds if BuilderClass is the concrete subclass itself, as
            // the generic bound intends.
            return (BuilderClass) this;
        }

        /**
         * Set Listener supposed to trigger if any result is received
         *
         * @param onAnyResultListener the listener to trigger
         * @return the Builder
         */
        public BuilderClass setAnyResultListener(OnDialogResultListener<?> onAnyResultListener) {
            this.anyResultListener = onAnyResultListener;
            return (BuilderClass) this;
        }

        /**
         * Set Listener supposed to trigger if the result is negative
         *
         * @param onNegativeResultListener the listener to trigger
         * @return the Builder
         */
        public BuilderClass setNegativeResultListener(OnDialogResultListener onNegativeResultListener) {
            this.negativeResultListener = onNegativeResultListener;
            return (BuilderClass) this;
        }

        /**
         * Set Listener to trigger if the result is neutral
         *
         * @param onNeutralResultListener the listener to trigger
         * @return the Builder
         */
        public BuilderClass setNeutralResultListener(OnDialogResultListener onNeutralResultListener) {
            this.neutralResultListener = onNeutralResultListener;
            return (BuilderClass) this;
        }

        /**
         * Set Listener to trigger if the result is positive
         *
         * @param onPositiveResultListener the listener to trigger
         * @return the BuilderClass
         */
        public BuilderClass setPositiveResultListener(OnDialogResultListener onPositiveResultListener) {
            this.positiveResultListener = onPositiveResultListener;
            return (BuilderClass) this;
        }

        /**
         * Extra Bundle which should be delivered to the {@link android.content.Intent} if a result is returned
         * Useful for additional arguments which are not included in the intent
         *
         * @param returnArgs the extra arguments represented as Bundle
         * @return the Builder of the class extending this
         */
        public BuilderClass setReturnBundle(Bundle returnArgs) {
            this.returnBundle = returnArgs;
            return (BuilderClass) this;
        }

        /**
         * Set custom themeresource for the created activity
         *
         * @param theme the theme Id
         * @return the Builder of the class extending this
         */
        public BuilderClass setThemeResId(@StyleRes int theme) {
            this.themeResId = theme;
            return (BuilderClass) this;
        }

        /**
         * Set title for the activity to be created
         *
         * @param titleRes the title-resource
         * @return the Builder of the class extending this
         */
        public BuilderClass setTitleRes(@StringRes int titleRes) {
            // Resolved at once with the builder's context, so the string follows that context's
            // locale.
            this.title = context.getString(titleRes);
            return (BuilderClass) this;
        }

        /**
         * Set title for the activity to be created
         *
         * @param title the title
         * @return the Builder of the class extending this
         */
        public BuilderClass setTitle(String title) {
            this.title = title;
            return (BuilderClass) this;
        }

        /**
         * show the builded activity
         *
         * @param callerClass the class which opened the dialog, needed for {@link FullScreenDialogInterface.OnDialogResultListener}
         */
        public void show(@NonNull Class<?> callerClass) {
            this.showWithTag(callerClass, null);
        }

        /**
         * show the builded activity
         *
         * @param callerClass the class which opened the dialog, needed for {@link FullScreenDialogInterface.OnDialogResultListener}
         * @param tag         the tag identifying the current Frame
         */
        public void showWithTag(@NonNull Class<?> callerClass, @Nullable String tag) {
            if (activity == null) {
                // Thrown when built with the test-only constructor, which leaves activity null.
                throw new RuntimeException("DON'T!!! USE this if you use the non activity test only call");
            }
            // The request code must match the one registered in createIntent for the result to be
            // dispatched.
            activity.startActivityForResult(createIntent(callerClass, tag), requestCode);
        }
    }
}
