/*
 * Runs a step-by-step flow inside R.id.container, with a continue button, a back button and a
 * linear progress indicator below a data-bound toolbar. Button clicks are forwarded to
 * requestContinue and requestBack, while the nav icon and a back press on an empty back stack go
 * to requestClose instead of finishing. Every view setter is a no-op while its view is still null,
 * so calls made before onCreate has looked up the views are dropped. Parcelables passed between
 * steps are kept in an in-memory map keyed by string.
 */
package de.weldetia.zennolin.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.databinding.ActivityTopbarProgressBinding;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.zennolin.messenger.activities.TopBarActivityBase;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Eine Activity mit einem Custom-Layout für einen Button unten (zum Fortfahren), einem
 * Zurück-Button/Text und einer Fortschrittsanzeige
 */
public class TopbarProgressActivity extends TopBarActivityBase<ActivityTopbarProgressBinding> implements ProgressActivity {

    /**
     * Lives only as long as this activity instance; nothing here writes it to saved state, so its
     * entries are gone after recreation.
     */
    private final Map<String, Parcelable> parcelables = new HashMap<>();
    private Button continueButton;
    private Button backButton;
    private LinearProgressIndicator progressIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topbar_progress;
    }

    @Override
    public void setAppBarModel(@NonNull AppBarModel appBarModel) {
        binding.setAppBarModel(appBarModel);
    }

    @NonNull
    @Override
    public Toolbar getToolbar() {
        return binding.toolBar;
    }

    @Override
    public int getThemeResId() {
        return getDefaultTheme().getNoActionBarStyleSecondary();
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        continueButton = findViewById(R.id.btn_progress_continue);
        backButton = findViewById(R.id.btn_progress_back);
        progressIndicator = findViewById(R.id.progress_indicator);

        continueButton.setOnClickListener(this::onContinueClicked);
        backButton.setOnClickListener(this::onBackClicked);

        observeFragments(getSupportFragmentManager());
    }

    private void onContinueClicked(View v) {
        requestContinue();
    }

    private void onBackClicked(View v) {
        requestBack();
    }

    /**
     * Enables or disables both buttons together, whereas setBackEnabled touches only the back
     * button.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        setContinueEnabled(enabled);

        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
    }

    @Override
    public void setContinueText(@StringRes int textResId) {
        if (continueButton != null) {
            continueButton.setText(textResId);
        }
    }

    @Override
    public void setBackText(@StringRes int textResId) {
        if (backButton != null) {
            backButton.setText(textResId);
        }
    }

    public void setContinueVisibility(int visibility) {
        if (continueButton != null) {
            continueButton.setVisibility(visibility);
        }
    }

    @Override
    public void setProgressMax(int max) {
        if (progressIndicator != null) {
            progressIndicator.setMax(max);
        }
    }

    @Override
    public void setProgressStep(int progress) {
        if (progressIndicator != null) {
            // Steps are zero-based, so one is added: with a max of 4, step 0 shows 1 of 4 and step
            // 3 fills the bar, animated.
            progressIndicator.setProgressCompat(progress + 1, true);
        }
    }

    @Override
    public void setProgressVisibility(int visibility) {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(visibility);
        }
    }

    @Override
    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
    }

    public void setBackVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    @Override
    public void onNavIconClicked(@NonNull View view) {
        requestClose();
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        if (continueButton != null) {
            continueButton.setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the fragment back stack while it has entries; only at the root does a back press
        // become a close request.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            requestClose();
        }
    }

    /**
     * Reports Slidr as disabled for this activity.
     */
    @Override
    public boolean isSlidrEnabled() {
        return false;
    }

    /**
     * An existing key is overwritten; getParcelableExtra returns null for a key that was never
     * stored or has already been removed.
     */
    @Override
    public void putParcelable(String key, Parcelable parcelable) {
        parcelables.put(key, parcelable);
    }

    @Override
    public Parcelable getParcelableExtra(String key) {
        return parcelables.get(key);
    }

    @Override
    public void removeExtra(String key) {
        parcelables.remove(key);
    }
}
