/*
 * Runs the first of two steps in a progress flow hosted by TopbarProgressActivity. It shows a
 * layout and, when the host asks it to continue, waits two seconds on the main looper. It then
 * hands the host the creation bundle of ProgressTwoOfTwoFragment as the next step.
 */
package de.weldetia.zennolin.dev_test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;

public class ProgressOneOfTwoFragment extends BaseFragment implements ProgressContinueWithBundleInterface {

    /**
     * Describes this fragment with its host activity class, a declared ProgressActivity dependency
     * and a string extra under the key "value".
     */
    public static FragmentCreationBundle createCreationBundle() {
        return new FragmentCreationBundle.Builder(ProgressOneOfTwoFragment.class, TopbarProgressActivity.class)
                .addDependency(ProgressActivity.class)
                .withString("value", "test")
                .build();
    }

    @Override
    public int getProgressMax() {
        return 1;
    }

    @Override
    public int getProgress() {
        return 4;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.polls_base_data_fragment, container, false);

        return v;
    }

    @Override
    public void handleContinueWithBundle(ProgressActivity.OnContinueWithBundleHandled resultCallback) {
        // use the handler to simulate that this will take a bit of time
        new Handler(Looper.getMainLooper()).postDelayed(() -> deliverBundle(resultCallback), 2000);
    }

    /**
     * Being static, the posted lambda captures only the callback and not the fragment instance.
     */
    private static void deliverBundle(ProgressActivity.OnContinueWithBundleHandled handled) {
        FragmentCreationBundle bundle = ProgressTwoOfTwoFragment.createCreationBundle();
        // The callback receives the next step's bundle, so the flow moves on only after the delay
        // has elapsed.
        handled.onContinue(bundle);
    }
}
