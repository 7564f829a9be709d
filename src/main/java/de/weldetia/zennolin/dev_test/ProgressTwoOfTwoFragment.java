/*
 * Runs the last step of the two-step progress flow. It shows a settings layout and, when asked to
 * continue, produces no further bundle. Instead it closes the whole flow by finishing its host
 * activity.
 */
package de.weldetia.zennolin.dev_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithManualHandling;
import de.weldetia.zennolin.model.FragmentCreationBundle;

public class ProgressTwoOfTwoFragment extends BaseFragment implements ProgressContinueWithManualHandling {

    public static FragmentCreationBundle createCreationBundle() {
        // Unlike the first step's bundle, this one declares no ProgressActivity dependency and
        // carries only the "value" string extra.
        return new FragmentCreationBundle.Builder(ProgressTwoOfTwoFragment.class, TopbarProgressActivity.class)
                .withString("value", "test")
                .build();
    }

    @Override
    public int getProgressMax() {
        return 2;
    }

    @Override
    public int getProgress() {
        return 4;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_server_settings, container, false);

        return v;
    }

    @Override
    public void handleContinueManually(ProgressActivity.OnContinueManuallyHandled resultCallback) {
        // Finishing the host activity ends the flow here rather than passing a next step to the
        // callback.
        getActivity().finish();
    }
}
