package de.weldetia.zennolin.interfaces.activity;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.manager.SupportRequestManagerFragment;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.interfaces.fragments.AppBarFragment;
import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Interface for activities that transition to fragments via FragmentTransactions.
 * Provides a default implementation for FragmentTransactions and the Handling of the result,
 * as well as some helper methods to identify the Containerview,
 * determine the current Fragment, the currently associated AppBarModel and
 * access to the {@link #PARAMS_KEY} and {@link #TARGET_FRAGMENT_KEY}.
 */
public interface FragmentActivityInterface extends BaseActivityInterface {
    /**
     * Key for the target fragment class passed to the activity.
     */
    String TARGET_FRAGMENT_KEY = "targetFragment";
    /**
     * Key for the target fragment params in the form of a {@link Bundle} passed to the activity.
     */
    String PARAMS_KEY = "params";

    /**
     * Key for the target {@link FragmentCreationBundle} passed to the activity.
     */
    String TARGET_BUNDLE_KEY = "targetBundle";

    /**
     * Gives a callback when the fragmenttransaction is done
     */
    private void onTransactionDone() {
        setTransactionInProgress(false);
    }

    /**
     * Register Listener for Transactions that are done by {@link androidx.fragment.app.FragmentManager}
     */
    default void registerBackStackListener() {
        FragmentManager fm = getSupportFragmentManager();
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);

                // A fragment reaching this lifecycle callback also ends the in-progress state,
                // covering transactions that never touch the back stack.
                setTransactionInProgress(false);
            }
        }, false);

        fm.addOnBackStackChangedListener(this::onTransactionDone);
    }

    @Nullable
    default AppBarModel getAppBarModel() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AppBarFragment) {
            return ((AppBarFragment) fragment).getAppBarModel();
        }
        return null;
    }

    default boolean isFragmentCompatible(FragmentCreationBundle fragmentBundle) {
        // With forceFallback only the bundle's own activity class (or a superclass of this
        // activity) counts; dependencies are ignored.
        if (fragmentBundle.isForceFallback()) {
            return fragmentBundle.getActivityClass().isAssignableFrom(getClass());
        }
        // Every dependency must be a supertype of this activity; an empty dependency list always
        // passes.
        for (Class<?> activityClass : fragmentBundle.getDependencies()) {
            if (!activityClass.isAssignableFrom(getClass())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Commits a Transaction containing the given {@link Fragment}
     *
     * @param fragment           The fragment to display.
     * @param addToBackstack     States if the Transaction should get added to the
     *                           {@link androidx.fragment.app.FragmentManager}.
     * @param withAnimation      States if the Transaction should be animated.
     * @param fragmentIdentifier The identifier for the fragment used in a FragmentTransaction.
     */
    @UiThread
    default void commitFragment(final Fragment fragment, final boolean addToBackstack, boolean withAnimation, String fragmentIdentifier) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            setTransactionInProgress(true);

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Animations are skipped under the test flag.
            if (withAnimation && !App.getTestFlag()) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }

            if (addToBackstack) {
                // The back stack entry is named after the activity class, so every entry from one
                // activity shares the same name.
                fragmentTransaction.addToBackStack(getClass().getSimpleName());
            }
            // Turns off reordering so this transaction's operations run exactly in the order they
            // were added.
            fragmentTransaction.setReorderingAllowed(false);
            fragmentTransaction.add(getContainerId(), fragment, fragmentIdentifier);
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the given fragment with an animation.
     *
     * @param fragment       The fragment to display.
     * @param addToBackstack States if the Transaction should get added to the
     *                       {@link androidx.fragment.app.FragmentManager}.
     */
    @UiThread
    default void showFragment(final BaseFragment fragment, final boolean addToBackstack) {
        showFragmentWithTag(fragment, addToBackstack, true);
    }

    /**
     * Shows a {@link BaseFragment} in the container of {@link #getContainerId()}.
     *
     * @param fragment       The fragment to display.
     * @param addToBackStack States if the Transaction should get added to the
     *                       {@link androidx.fragment.app.FragmentManager}.
     * @param withAnimation  States if the Transaction should be animated.
     */
    @UiThread
    default void showFragmentInContainer(BaseFragment fragment, boolean addToBackStack, boolean withAnimation) {

        addFragmentToContainer(getContainerId(), fragment, addToBackStack, withAnimation);
    }

    /**
     * Shows a {@link BaseFragment} in the given container.
     *
     * @param containerID    The id of the container in which the fragment should be displayed.
     * @param fragment       The fragment to display.
     * @param addToBackStack States if the Transaction should get added to the
     *                       {@link androidx.fragment.app.FragmentManager}.
     * @param withAnimation  States if the Transaction should be animated.
     */
    @UiThread
    default void addFragmentToContainer(@IdRes int containerID, BaseFragment fragment, boolean addToBackStack, boolean withAnimation) {

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            setTransactionInProgress(true);

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (withAnimation) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }

            if (addToBackStack) {
                fragmentTransaction.addToBackStack(getClass().getSimpleName());
            }
            // Replaces whatever is in the container, tagged with the fragment's class name.
            fragmentTransaction.replace(containerID, fragment, fragment.getSimpleClassName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Removes the given fragment from the {@link FragmentManager}
     *
     * @param fragment      the fragment to remove.
     * @param withAnimation States if the transaction should be animated.
     */
    @UiThread
    default void removeFragment(Fragment fragment, boolean withAnimation) {

        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        setTransactionInProgress(true);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (withAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        }

        fragmentTransaction.remove(fragment);
        fragmentTransaction.runOnCommit(this::onTransactionDone);
        fragmentTransaction.commit();
    }

    /**
     * Creates a Fragment based on the given {@link FragmentCreationBundle} instance and launches it.
     *
     * @param additionalBundle          The {@link FragmentCreationBundle} instance storing the Data for the fragment and the class to create.
     * @param addToBackStack            If the Transaction should be added to the backStack or not.
     * @param transactionResultListener Optional listener that is told whether the fragment transaction was done.
     */
    @UiThread
    default void createAndShowFragment(FragmentCreationBundle additionalBundle, boolean addToBackStack,
            @Nullable OnFragmentTransactionListener transactionResultListener) {
        Class<? extends BaseFragment> fragmentClazz = (Class<? extends BaseFragment>) additionalBundle.getFragmentClass();

        boolean transactionDone = false;

        if (fragmentClazz != null) {
            if (isFragmentCompatible(additionalBundle)) {
                try {
                    setTransactionInProgress(true);
                    BaseFragment fragment = fragmentClazz.getConstructor().newInstance();
                    // Arguments are set only when the bundle converts to a non-empty Bundle;
                    // toBundle is called twice.
                    if (additionalBundle.toBundle().size() > 0) {
                        fragment.setArguments(additionalBundle.toBundle());
                    }
                    showFragmentWithTag(fragment, addToBackStack, true);

                    transactionDone = true;
                } catch (Exception e) {
                    setTransactionInProgress(false);
                    LogUtils.errorWithThrowable(getClass(), "failed to create Fragment with exception: ", e);
                }
            } else {
                // If this activity cannot host the fragment, open it in its own activity; when it
                // would not go on the back stack, close this screen with Back.
                launchFragmentFromBundle(additionalBundle);
                if (!addToBackStack) {
                    onBackPressed();
                }
            }
        }

        // The listener is told false when the class is null, creation threw, or the fragment was
        // handed to another activity.
        if (transactionResultListener != null) {
            transactionResultListener.onTransactionResult(transactionDone);
        }
    }

    /**
     * Shows the given {@link BaseFragment} in the {@link #getContainerId()} with an animation.
     *
     * @param fragment       The fragment to display.
     * @param addToBackStack States if the Transaction should get added to the
     *                       {@link androidx.fragment.app.FragmentManager}.
     */
    @UiThread
    default void showFragmentAnimated(BaseFragment fragment, boolean addToBackStack) {
        showFragmentInContainer(fragment, addToBackStack, true);
    }

    @UiThread
    default void showFragmentFromBundle(FragmentCreationBundle fragmentBundle, boolean addToBackStack) {
        showBundleFragment(fragmentBundle, addToBackStack, null);
    }

    /**
     * Handles the target fragment passed to the Activity and shows a fragment for it.
     *
     * @param transactionResultListener Optional listener that is told whether the fragment transaction was done.
     */
    default void handleTargetFragment(@Nullable OnFragmentTransactionListener transactionResultListener) {

        Bundle startArgs = getIntent().getExtras();
        // TARGET_FRAGMENT_KEY is checked before TARGET_BUNDLE_KEY, so an intent carrying both uses
        // the class-based path.
        if (startArgs != null && startArgs.containsKey(TARGET_FRAGMENT_KEY)) {
            showFragmentFromArgs(startArgs, false, transactionResultListener);

        } else if (startArgs != null && startArgs.containsKey(TARGET_BUNDLE_KEY)) {
            FragmentCreationBundle bundle = startArgs.getParcelable(TARGET_BUNDLE_KEY);
            createAndShowFragment(bundle, false, transactionResultListener);

        } else if (transactionResultListener != null) {
            // The listener hears false when neither key is present, so callers can show their own
            // default content.
            transactionResultListener.onTransactionResult(false);
        }
    }

    /**
     * Activites have to provide the id of the container view their fragments should get displayed in.
     *
     * @return Returns the containerid which should be used as parent to show fragments in.
     */
    @IdRes
    int getContainerId();

    default boolean isRequestManagerFragment(Fragment fragment) {
        if (fragment instanceof SupportRequestManagerFragment) {
            return true;
        }
        return false;
    }

    default @Nullable Fragment getCurrentFragment() {
        // Null when the container is empty.
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    /**
     * Shows a Fragment based on the data passed via extras.
     *
     * @param args           The Details stored in a {@link Bundle}.
     * @param addToBackStack If the Transaction should be added to the backStack or not.
     */
    @UiThread
    default void showFragmentFromExtras(Bundle args, boolean addToBackStack) {
        showFragmentFromArgs(args, addToBackStack, null);
    }

    /**
     * Commits a Transaction containing the given {@link Fragment}, tagged with its class name.
     *
     * @param fragment         The fragment to display.
     * @param addToBackstack   States if the Transaction should get added to the
     *                         {@link androidx.fragment.app.FragmentManager}.
     * @param withAnimation    States if the Transaction should be animated.
     */
    @UiThread
    default void showFragmentWithTag(final BaseFragment fragment, final boolean addToBackstack, boolean withAnimation) {
        commitFragment(fragment, addToBackstack, withAnimation, fragment.getSimpleClassName());
    }

    /**
     * Creates a Fragment based on the given {@link FragmentCreationBundle} instance and launches it.
     *
     * @param fragmentBundle            The {@link FragmentCreationBundle} instance storing the Data for the fragment and the class to create.
     * @param addToBackStack            If the Transaction should be added to the backStack or not.
     * @param transactionResultListener Optional listener that is told whether the fragment transaction was done.
     */
    @UiThread
    default void showBundleFragment(FragmentCreationBundle fragmentBundle, boolean addToBackStack,
            @Nullable OnFragmentTransactionListener transactionResultListener) {
        Class<? extends BaseFragment> fragmentClazz = (Class<? extends BaseFragment>) fragmentBundle.getFragmentClass();

        boolean transactionDone = false;

        if (fragmentClazz != null) {
            if (isFragmentCompatible(fragmentBundle)) {
                try {
                    setTransactionInProgress(true);
                    BaseFragment fragment = fragmentClazz.getConstructor().newInstance();
                    if (fragmentBundle.hasExtras()) {
                        fragment.setArguments(fragmentBundle.toBundle());
                    }
                    showFragmentInContainer(fragment, addToBackStack, true);

                    transactionDone = true;

                } catch (Exception e) {
                    setTransactionInProgress(false);
                    LogUtils.errorWithThrowable(getClass(), "failed to create Fragment with exception: ", e);
                }
            } else {
                launchFragmentFromBundle(fragmentBundle);
                if (!addToBackStack) {
                    onBackPressed();
                }
            }
        }

        if (transactionResultListener != null) {
            transactionResultListener.onTransactionResult(transactionDone);
        }
    }


    /**
     * Shows a Fragment based on the data passed via extras.
     *
     * @param args                      The Details stored in a {@link Bundle}.
     * @param addToBackStack            If the Transaction should be added to the backStack or not.
     * @param transactionResultListener Optional listener that is told whether the fragment transaction was done.
     */
    @UiThread
    default void showFragmentFromArgs(Bundle args, boolean addToBackStack,
            @Nullable OnFragmentTransactionListener transactionResultListener) {

        // The unchecked cast only fails later, at newInstance or showFragmentWithTag, and that
        // failure is caught and logged as a failed transaction.
        Class<? extends BaseFragment> fragmentClazz = (Class<? extends BaseFragment>) args.getSerializable(TARGET_FRAGMENT_KEY);

        boolean transactionDone = false;

        if (fragmentClazz != null) {
            try {
                setTransactionInProgress(true);
                // Fragment classes must have a public no-arg constructor; otherwise the exception
                // is logged and transactionDone stays false.
                BaseFragment fragment = fragmentClazz.getConstructor().newInstance();
                if (args.containsKey(PARAMS_KEY)) {
                    fragment.setArguments(args.getBundle(PARAMS_KEY));
                }
                showFragmentWithTag(fragment, addToBackStack, true);

                transactionDone = true;

            } catch (Exception e) {
                setTransactionInProgress(false);
                LogUtils.errorWithThrowable(getClass(), "failed to create Fragment with exception: ", e);
            }
        }

        if (transactionResultListener != null) {
            transactionResultListener.onTransactionResult(transactionDone);
        }
    }

    /**
     * Creates a Fragment based on the given {@link FragmentCreationBundle} instance and launches it.
     *
     * @param additionalBundle The {@link FragmentCreationBundle} instance storing the Data for the fragment and the class to create.
     * @param addToBackStack   If the Transaction should be added to the backStack or not.
     */
    @UiThread
    default void showBundle(FragmentCreationBundle additionalBundle, boolean addToBackStack) {
        createAndShowFragment(additionalBundle, addToBackStack, null);
    }

    /**
     * Gibt FragmentManager der Activity zurück
     *
     * @return Gibt SupportFragmentManager zurück
     */
    FragmentManager getSupportFragmentManager();

    interface OnFragmentTransactionListener {
        void onTransactionResult(boolean transactionResult);
    }
}
