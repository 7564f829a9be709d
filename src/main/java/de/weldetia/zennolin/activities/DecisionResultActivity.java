/*
 * Shows an accept/decline decision screen whose buttons end the activity with a result code for
 * the caller: a click stores the code with an empty Intent via setResult and then finishes.
 * PENDING_RESULT is declared but never set in this class.
 */
package de.weldetia.zennolin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.activities.TopBarActivityBase;
import de.zennolin.messenger.ui_models.AppBarModel;

public class DecisionResultActivity extends TopBarActivityBase<ViewDataBinding> {

    public static final int ACCEPT_RESULT = 1070;
    public static final int PENDING_RESULT = 1064;
    public static final int DECLINE_RESULT = 1080;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_decision_result;
    }

    @Override
    public void setAppBarModel(@NonNull AppBarModel appBarModel) {
        binding.setVariable(51, appBarModel);
    }

    @NonNull
    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.toolBar);
    }


    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button buttonAccept = findViewById(R.id.button_accept);
        Button buttonDecline = findViewById(R.id.button_decline);

        buttonAccept.setOnClickListener(this::onAcceptClicked);
        buttonDecline.setOnClickListener(this::onDeclineClicked);
    }

    private void onAcceptClicked(View v) {
        finishWithResult(ACCEPT_RESULT);
    }

    private void onDeclineClicked(View v) {
        finishWithResult(DECLINE_RESULT);
    }

    /**
     * setResult must come before finish so that the caller receives the code; the Intent carries
     * no extras.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode, new Intent());
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // After the default finish, a pending disabled-transition request suppresses the exit
        // animation once and is then cleared, so later finishes animate normally.
        if (transitionDisabled) {
            overridePendingTransition(0, 0);
            transitionDisabled = false;
        }
    }
}
