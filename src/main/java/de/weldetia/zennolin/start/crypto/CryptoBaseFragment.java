/*
 * Base for the screens hosted by CryptoActivity. onCreateView inflates the subclass's data-binding
 * layout into binding. Each onResume pushes the subclass's title and its optional description to
 * the host activity. Subclasses supply the resource ids and may override the description arguments
 * and visibility. The helpers for the negative button and for invalid input assume the host is a
 * CryptoActivity.
 */
package de.weldetia.zennolin.start.crypto;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.CryptoActivity;
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment;

import javax.annotation.Nonnull;

public abstract class CryptoBaseFragment<T extends ViewDataBinding> extends ManagedBaseFragment {

    /**
     * Null until onCreateView has run, so subclasses may touch it only from view setup onward.
     */
    protected T binding;

    private void onNegativeButtonClick(View view) {
        navigateBack();
    }

    /**
     * Loads the shake animation through the field's own context and starts it at once as visual
     * feedback.
     */
    private void shakeEditText(EditText editText) {
        Animation shake = AnimationUtils.loadAnimation(editText.getContext(), R.anim.shake);
        editText.setAnimation(shake);
        editText.startAnimation(shake);
    }

    /**
     * Does nothing here; subclasses override it to wire listeners on their bound views.
     */
    @Override
    protected void setupViews(@NonNull View view, @NonNull Context context) {

    }

    @StringRes
    protected abstract int getTitleRes();

    @StringRes
    protected abstract int getDescriptionRes();

    /**
     * Format arguments for the description string; null means the string is used without
     * arguments.
     */
    @Nullable
    protected Object[] getDescriptionArgs(Context context) {
        return null;
    }

    protected boolean shouldShowDescription() {
        return false;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Routes the activity's negative button to navigateBack; if the fragment is not attached there
     * is no activity, so nothing is wired.
     */
    protected void setupNegativeButton() {
        CryptoActivity activity = (CryptoActivity) getActivity();

        if (activity == null)
            return;

        activity.setButtonListener(CryptoActivity.ButtonType.NEGATIVE, this::onNegativeButtonClick);
    }

    protected void onCryptoActivityAttached(@Nonnull CryptoActivity act) {
    }

    /**
     * Has no effect unless the host is a CryptoActivity. It is called on every resume, so the
     * shared header always reflects the fragment that is currently on top.
     */
    protected void applyActivityState() {
        FragmentActivity fAct = getActivity();
        if (fAct instanceof CryptoActivity) {
            CryptoActivity act = (CryptoActivity) fAct;
            act.setTitleRes(getTitleRes());
            // The description is set up and shown only when the subclass asks for it through
            // shouldShowDescription.
            act.setDescriptionFormatted(getDescriptionRes(), shouldShowDescription(), getDescriptionArgs(act));
            // Visibility is set on every call, so a description left by an earlier fragment is
            // hidden when this one returns false.
            act.setDescriptionVisible(shouldShowDescription());
        }
    }

    /**
     * Shakes the offending field and re-enables the activity buttons so the user can correct the
     * input and submit again.
     */
    protected void onInputInvalid(EditText editText) {
        shakeEditText(editText);
        ((CryptoActivity) getActivity()).setButtonsDisabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);

        return binding.getRoot();
    }

    /**
     * Reapplying here restores the header after returning from a fragment that had changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyActivityState();
    }
}
