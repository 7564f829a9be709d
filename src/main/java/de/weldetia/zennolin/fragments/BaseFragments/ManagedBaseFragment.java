package de.weldetia.zennolin.fragments.BaseFragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.errorprone.annotations.ForOverride;
import com.r0adkll.slidr.SlidrKt;
import com.r0adkll.slidr.model.SlidrInterface;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.FragmentActivity;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.interfaces.fragment.SlidrFragmentInterface;

import javax.annotation.Nonnull;

public abstract class ManagedBaseFragment extends BaseFragment implements SlidrFragmentInterface {

    /**
     * Back navigation through navigateBack stays blocked until onResume posts a task that sets
     * this flag.
     */
    protected boolean swipeAllowed = false;
    protected boolean isViewReady = false;
    protected SlidrInterface slidrInterface;
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::syncSlidrState;

    private void syncSlidrState() {
        // Only FragmentActivity tracks a current fragment; other hosts leave the slide state
        // unchanged.
        if(!(getActivity() instanceof FragmentActivity))
            return;
        FragmentActivityInterface fai = ((FragmentActivity) getActivity());
        if(fai != null) {
            // The slide gesture is enabled only while this fragment is the current one, so stacked
            // fragments do not respond to it together.
            if(fai.getCurrentFragment()==this) {
                unlockSlidr();
            } else {
                lockSlidr();
            }
        }
    }

    /***
     * Allows back navigation and navigates back
     */
    private void allowBackNavigation() {
        swipeAllowed = true;
        navigateBack();
    }

    private void enableSwipeOnly() {
        swipeAllowed = true;
    }

    /**
     * Navigates back to the previous fragment if activated via {@link #allowBackNavigation()}.
     */
    @Override
    public void navigateBack() {
        if (swipeAllowed) {
            super.navigateBack();
        }
    }

    @IdRes
    @ForOverride
    public int getContainerViewId() {
        return R.id.content_container;
    }

    /**
     * This function is called inside of {@link #onViewCreated(View, Bundle)} if arguments are present.
     * <p>
     * Use that function to parse the bundle into your local fields
     *
     * @param bundle the initial bundle
     */
    protected void handleArguments(@NonNull Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the slide interface once per view, and only when the container view exists.
        if(isAdded() && slidrInterface == null && getView() != null) {
            View container = getView().findViewById(getContainerViewId());
            if (container != null) {
                slidrInterface = SlidrKt.replaceSlidr(container, getSlidrConfig());
                // The state is synced again whenever the back stack changes.
                getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
            }
        }

        // If the view was never set up, the posted task also navigates back, so a fragment that
        // did not finish setting up closes itself. Otherwise it only allows swiping.
        if (!isViewReady) {
            // Posted so the flag changes after the current resume pass has finished.
            new Handler().post(this::allowBackNavigation);
        } else {
            new Handler().post(this::enableSwipeOnly);
        }
    }

    /**
     * Implement the view setup code here. {@link #onViewCreated(View, Bundle)} guarantees the existence of a view by an activity reference.
     * This means you can use the activity directly.
     *
     * @param root     the root view of the controller
     * @param activity the parent activity, if you need access to it
     */
    protected abstract void setupView(@NonNull View root, @NonNull Context activity);

    protected void onViewLifecycleReady(@Nonnull LifecycleOwner owner) {
    }

    public void onActivityAttached(de.weldetia.zennolin.activities.FragmentActivity fragmentActivity) { }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedViewState) {
        // The superclass call runs first so arguments and the view lifecycle are ready before
        // handleArguments and setupView.
        onViewCreatedInternal(view, savedViewState);
        final Bundle bundle = getArguments();

        if (bundle != null)
            handleArguments(bundle);

        // If setup is skipped here, or the activity is null below, isViewReady stays false, and
        // onResume then closes the fragment.
        if (!shouldSetupView())
            return;

        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null)
            return;

        onViewLifecycleReady(this.getViewLifecycleOwner());
        setupView(view, activity);
        loadData();
        onPostViewCreated(savedViewState);
        // Set last, so it is true only after setupView and onPostViewCreated have both run.
        isViewReady = true;
    }

    protected void onViewCreatedInternal(@NonNull View view, @Nullable Bundle savedViewState) {
        super.onViewCreated(view, savedViewState);
    }

    protected void onPostViewCreated(@Nullable Bundle savedViewState) {

    }

    /**
     * Called right after {@link #setupView(View, Context)}; fill the set-up views with their data
     * here.
     */
    protected void loadData() {
    }

    protected boolean shouldSetupView() {
        return true;
    }

    @Override
    public SlidrInterface getSlidrInterface() {
        return slidrInterface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (slidrInterface != null) {
            getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
            slidrInterface = null;
        }
    }

}
