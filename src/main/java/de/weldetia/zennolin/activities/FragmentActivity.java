/*
 * Base for activities that host fragments: onCreate applies the layout from getLayoutId, registers
 * the back-stack listener and opens the target fragment through handleTargetFragment unless saved
 * state says one was already started. The flag is saved and restored under "startedFragment", and
 * handleTargetFragment reports through setStartedFragment, so a recreated activity does not open
 * its target again.
 */
package de.weldetia.zennolin.activities;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;

/**
 * Oberklasse für Activities, die Fragmente anzeigen.
 */
public abstract class FragmentActivity extends BaseActivity implements FragmentActivityInterface {

    public static final String TAG = "FragmentActivity";
    protected boolean startedFragment = false;
    protected boolean transitionDisabled = false;

    private void setStartedFragment(boolean startedFragment) {
        this.startedFragment = startedFragment;
    }

    /**
     * Subclasses can override this to apply the layout differently; onCreate calls it with
     * getLayoutId().
     */
    protected void setContentLayout(@LayoutRes int layoutResID) {
        setContentView(layoutResID);
    }

    public void setTransitionDisabled(boolean transitionDisabled) {
        this.transitionDisabled = transitionDisabled;
    }

    @Override
    public void onBackPressed() {
        // With no current fragment, the activity finishes. A BaseFragment that cannot navigate
        // back swallows the press, and one whose onBackPressHandled returns false stops before the
        // default back handling. Any other fragment gets the default behavior.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            boolean isBaseFragment = currentFragment instanceof BaseFragment;
            if (!isBaseFragment || ((BaseFragment) currentFragment).canNavigateBack()) {
                if (isBaseFragment) {
                    if (!((BaseFragment) currentFragment).onBackPressHandled()) {
                        return;
                    }
                    super.onBackPressed();
                } else {
                    super.onBackPressed();
                }
                // A disabled transition only suppresses the animation of this one back navigation,
                // then is reset.
                if (transitionDisabled) {
                    overridePendingTransition(0, 0);
                    transitionDisabled = false;
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(getLayoutId());

        registerBackStackListener();

        if (savedInstanceState != null) {
            startedFragment = savedInstanceState.getBoolean("startedFragment", false);
        }

        if (!startedFragment) {
            handleTargetFragment(this::setStartedFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("startedFragment", startedFragment);
    }

    @LayoutRes
    public abstract int getLayoutId();
}
