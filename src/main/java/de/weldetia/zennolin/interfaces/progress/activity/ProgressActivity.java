package de.weldetia.zennolin.interfaces.progress.activity;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.interfaces.progress.fragment.BaseProgressInterface;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithManualHandling;
import de.weldetia.zennolin.model.FragmentCreationBundle;

/**
 * Hosts a step-by-step flow of fragments and mirrors the current fragment's progress, button texts
 * and back state into its own controls.
 */
public interface ProgressActivity extends FragmentActivityInterface {

    default void observeFragments(FragmentManager fragmentManager) {
        // The callback is registered without recursion, so only fragments of this manager update
        // the progress state.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // This override is where each observed fragment is pushed into
                // updateProgressState.
                super.onFragmentResumed(fm, f);
                updateProgressState(f);
            }
        }, false);
        // Back stack changes replace the current fragment, so the controls are refreshed from it.
        fragmentManager.addOnBackStackChangedListener(this::updateFromCurrentFragment);
        // Applies the state of a fragment already shown before observation started.
        updateFromCurrentFragment();
    }


    default void updateFromCurrentFragment() {
        updateProgressState(getCurrentFragment());
    }

    default void updateProgressState(Fragment f) {
        // Fragments that don't implement BaseProgressInterface leave the controls unchanged.
        if (f instanceof BaseProgressInterface) {
            BaseProgressInterface bpi = (BaseProgressInterface) f;
            setProgressStep(bpi.getProgress());
            setProgressMax(bpi.getProgressMax());
            // A fragment with progress 0 of 0 disables back; any other fragment enables it again.
            if (bpi.getProgressMax() == 0 && bpi.getProgress() == 0) {
                setBackEnabled(false);
            } else {
                setBackEnabled(true);
            }
            setBackText(bpi.getBackTextRes());
            setContinueText(bpi.getContinueTextRes());
            // hasProgress defaults to a non-zero maximum, so a max of 0 hides the bar.
            if (bpi.hasProgress()) {
                setProgressVisibility(View.VISIBLE);
            } else {
                setProgressVisibility(View.GONE);
            }
        }
    }

    void setProgressVisibility(int visibility);

    void setProgressStep(int progress);

    void setProgressMax(int max);

    void setTitleRes(int titleRes);

    void setBackEnabled(boolean enabled);

    void setBackText(@StringRes int textRes);

    void setContinueText(@StringRes int textRes);

    /**
     * Is called by the fragment and should give further instructions to close this activity.
     */
    default void requestClose() {
        // Inputs are locked here; each callback passes true to release the lock after the fragment
        // decides.
        setInputEnabled(false);
        Fragment f = getCurrentFragment();
        if (f instanceof BaseProgressInterface) {
            BaseProgressInterface bpi = (BaseProgressInterface) f;
            bpi.handleClose(new OnCloseHandled() {
                @Override
                public void onReset() {
                    setInputEnabled(true);
                }

                @Override
                public void onClose() {
                    // Finish is requested before input is unlocked again.
                    finish();
                    setInputEnabled(true);
                }

                @Override
                public void onDismiss() {
                    setInputEnabled(true);
                }
            });
        } else {
            // Close, back and continue all require the current fragment to implement the matching
            // progress interface; anything else throws.
            throw new IllegalStateException("unsupported fragment used in an progress activity");
        }
    }

    @Override
    void finish();

    /**
     * Is called by the fragment and should give further instructions to back an activity.
     */
    default void requestBack() {
        setInputEnabled(false);
        Fragment f = getCurrentFragment();
        if (f instanceof BaseProgressInterface) {
            BaseProgressInterface bpi = (BaseProgressInterface) f;
            bpi.handleBack(new OnBackHandled() {
                @Override
                public void onCancel() {
                    setInputEnabled(true);
                }

                @Override
                public void onBack() {
                    // Performs the real back navigation only after the fragment agreed.
                    onBackPressed();
                    setInputEnabled(true);
                }
            });
        } else {
            throw new IllegalStateException("unsupported fragment used in an progress activity");
        }
    }

    @Override
    void onBackPressed();

    /**
     * Is called by the fragment and should give further instructions to continue to the next logical step.
     */
    default void requestContinue() {
        setInputEnabled(false);
        Fragment f = getCurrentFragment();
        // A bundle fragment names the next step; a manual fragment moves on by itself, so its
        // onContinue only releases the lock.
        if (f instanceof ProgressContinueWithBundleInterface) {
            ProgressContinueWithBundleInterface bpi = (ProgressContinueWithBundleInterface) f;
            bpi.handleContinueWithBundle(new OnContinueWithBundleHandled() {
                @Override
                public void onCancel() {
                    setInputEnabled(true);

                }

                @Override
                public void onContinue(@NonNull FragmentCreationBundle bundle) {
                    // The next fragment is shown from the bundle before input is unlocked.
                    showFragmentFromBundle(bundle, true);
                    setInputEnabled(true);
                }
            });
        } else if (f instanceof ProgressContinueWithManualHandling) {
            ProgressContinueWithManualHandling bpi = (ProgressContinueWithManualHandling) f;
            bpi.handleContinueManually(new OnContinueManuallyHandled() {
                @Override
                public void onCancel() {
                    setInputEnabled(true);
                }

                @Override
                public void onContinue() {
                    setInputEnabled(true);
                }
            });
        } else {
            throw new IllegalStateException("unsupported fragment used in an progress activity");
        }
    }

    void setContinueEnabled(boolean enabled);

    /**
     * Is called by the fragment and should give further instructions to the activity, that no inputs should get handled until further notice.
     *
     * @param enabled false while inputs should be temporarily locked, true when they should be enabled again.
     */
    void setInputEnabled(boolean enabled);

    /**
     * Gets an extra of this activities fireIntent.
     *
     * @param key The key of the parcelable.
     * @return The parcelable or null if no such item exists under the given key.
     */
    <T extends Parcelable> T getParcelableExtra(String key);

    void removeExtra(String key);

    /**
     * Puts an extra in this activities fireIntent. If the activity was created with new fireIntent, then this should also get carried over.
     *
     * @param key       The key of the parcelable.
     * @param parcelable The parcelable object to put.
     */
    void putParcelable(String key, Parcelable parcelable);

    interface OnCloseHandled {

        /**
         * This method should be called when a {@link ProgressActivity#requestClose()} was called from a fragment implementing {@link BaseProgressInterface} and a popup prompted a user to cancel
         * the action, which results in a prompt whether to go further in the process or to exit.
         * Should reset the input lock state to true
         */
        void onReset();

        /**
         * This method should be called when a {@link ProgressActivity#requestClose()} was called from a fragment implementing {@link BaseProgressInterface} and a popup prompted a user to exit
         * the process completely and thus close the current activity.
         * Should reset the input lock state to true
         */
        void onClose();


        /**
         * This method should be called when a {@link ProgressActivity#requestClose()} was called from a fragment implementing {@link BaseProgressInterface} and further actions from a user is still
         * needed.
         * Should reset the input lock state to true
         */
        void onDismiss();
    }

    interface OnBackManuallyHandled {
        /**
         * This method should be called when a {@link ProgressActivity#requestBack()} was called from a fragment implementing {@link BaseProgressInterface} and a popup prompted a user to cancel
         * the action, which results in a prompt whether to go back to an previous fragment or to exit completely.
         * Should reset the input lock state to true
         */
        void onCancel();

        /**
         * This method should be called when a {@link ProgressActivity#requestBack()} was called from a fragment implementing {@link BaseProgressInterface} and a popup prompted a user to exit
         * to continue exiting to the last step and thus going back to the last available fragment
         * Should reset the input lock state to true
         */
        void onBack();
    }

    interface OnBackHandled {

        void onCancel();

        void onBack();
    }

    interface OnContinueWithBundleHandled {

        @UiThread
        void onCancel();

        @UiThread
        void onContinue(@NonNull FragmentCreationBundle bundle);
    }

    interface OnContinueManuallyHandled {
        /**
         * Both callbacks only release the input lock; moving to the next step is up to the
         * fragment.
         */
        void onCancel();
        void onContinue();
    }
}
