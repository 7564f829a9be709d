/*
 * Lets the user edit or delete an existing poll inside a progress-style host activity. The poll
 * arrives wrapped in a WorkingPoll under "key_poll", and handleArguments stores it in the
 * inherited workingPoll field. setupView then wraps it in a PollBaseDataViewModel bound to the
 * layout. The activity's continue button goes to submitEdit, which sends an EditPollData built
 * from the view model. The back button is labelled delete and opens a confirmation dialog before
 * sending a delete request. Server callbacks switch to the UI thread before showing toasts and
 * resolve the activity's handled callback with continue or back on success and cancel otherwise.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.dataholder.PollDataManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithManualHandling;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.PollBaseDataViewModel;
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ServerErrorUtils;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.params.poll.EditPollData;
import de.weldetia.zennolin_api.params.poll.PollData;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.Arrays;
import java.util.Date;

/**
 * Implements ProgressContinueWithManualHandling so the host hands continue, back and close to this
 * fragment and then waits until the fragment invokes the matching handled callback.
 */
public class PollEditActiveFragment extends PollsEditBaseFragment implements ProgressContinueWithManualHandling {
    /**
     * Created in setupView from workingPoll. Until then it is null, and submitEdit reads it for
     * every edited field.
     */
    private PollBaseDataViewModel viewModel;
    /**
     * Wraps the same view model, so actions triggered from the layout change the state that
     * submitEdit later reads.
     */
    private PollBaseDataViewModel.ActionHandler actionHandler;

    /**
     * Set in onCreateView and needed by setupView, which binds the view model and action handler
     * into it.
     */
    private ViewDataBinding binding;

    /**
     * The host is TopbarProgressActivity, which must provide ProgressActivity. The poll is stored
     * under "key_poll", the same key handleArguments reads back.
     */
    public static FragmentCreationBundle newInstance(@NonNull Poll poll) {
        return new FragmentCreationBundle.Builder(PollEditActiveFragment.class, TopbarProgressActivity.class)
                .addDependency(ProgressActivity.class)
                .withParcelable("key_poll", new WorkingPoll(poll))
                .build();
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBar, @NonNull Context context) {
        super.initAppBar(appBar, context);

        // Runs after the super call, so this title replaces any title the base class set.
        getAppBarModel().setTitleRes(context, R.string.poll_edit);
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {
        super.handleArguments(arguments);
        // This must stay equal to the key used in newInstance. If it is absent, workingPoll keeps
        // whatever value the base class left.
        String WorkingPoll_KEY = "key_poll";
        if(arguments.containsKey(WorkingPoll_KEY)){
            this.workingPoll = arguments.getParcelable(WorkingPoll_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exposes the viewModel and actionHandler variables that setupView fills.
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.polls_base_data_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setupView(@NonNull View preCreatedView, @NonNull Context context) {
        // Needs workingPoll from readArguments and the binding from onCreateView, so this must run
        // after both.
        // The time limits start switched on only when the poll already has a start or end date.
        viewModel = new PollBaseDataViewModel(this.workingPoll, Arrays.asList(PollPrivacyTypeUI.values()));
        actionHandler = new PollBaseDataViewModel.ActionHandler(viewModel);

        // binding variable ids of the view model and the action handler
        binding.setVariable(BR.viewModel, viewModel);
        binding.setVariable(BR.actionHandler, actionHandler);
    }

    @Override
    public int getProgress() {
        // This single-screen flow reports zero for both the progress and its maximum.
        return 0;
    }

    @Override
    public int getProgressMax() {
        return 0;
    }

    public boolean isCloseConfirmationEnabled() {
        return false;
    }

    @Override
    public int getBackTextRes() {
        // The back slot is relabelled as delete, matching handleBack, which opens the delete
        // dialog instead of navigating back.
        return R.string.delete;
    }

    @Override
    public int getContinueTextRes() {
        return R.string.done;
    }

    public int getContinueActionIcon() {
        return 0;
    }

    public int getBackActionIcon() {
        return 0;
    }

    @Override
    public void handleContinueManually(ProgressActivity.OnContinueManuallyHandled handled) {
        submitEdit(handled);
    }

    @Override
    public void handleBack(ProgressActivity.OnBackHandled handled) {
        showDeleteDialog(handled);
    }

    @Override
    public void handleClose(ProgressActivity.OnCloseHandled handled) {
        // Close is passed through at once, with no dialog and no server call.
        handled.onClose();
    }

    /**
     * Back is settled by a dialog button or by the delete result, or cancelled at once when no
     * context is attached, so the activity waits until one of them settles it (back or cancel).
     */
    private void showDeleteDialog(ProgressActivity.OnBackHandled handled) {
        if(getContext() == null){
            handled.onCancel();
            return;
        }
        // Only the poll id is needed for deletion. It is captured before the dialog opens.
        PollData data = new PollData(workingPoll.getId());
        UIExtensionsKt.createDialogBuilder(getContext())
                .setMessage(R.string.poll_delete_survey_dialog_message)
                .setPositiveButton(R.string.delete,
                        (dialog, id) -> this.confirmDelete(data, handled, dialog, id))
                .setNegativeButton(R.string.cancel,
                        (dialog, id) -> this.cancelDelete(handled, dialog, id))
                .show();
    }

    /**
     * The dialog and id parameters are unused. Both server callbacks go through post methods
     * because they may arrive off the UI thread.
     */
    private void confirmDelete(PollData data, ProgressActivity.OnBackHandled handled, DialogInterface dialog, int id) {
        BaseFragment.getConnection().getPollConn().deletePoll(data,
                suc -> postDeleteResult(handled, suc),
                error -> postDeleteError(handled, error));
    }

    /**
     * Dismisses the dialog and cancels the back action, so the user stays on the edit screen.
     */
    private static void cancelDelete(ProgressActivity.OnBackHandled handled, DialogInterface dialog, int id) {
        dialog.dismiss();
        handled.onCancel();
    }

    /**
     * Moves to the UI thread because handleDeleteResult shows toasts and resolves the activity
     * callback.
     */
    private void postDeleteResult(ProgressActivity.OnBackHandled handled, boolean success) {
        GUIUtils.runOnUiThread(getActivity(), () -> handleDeleteResult(success, handled));
    }

    private void handleDeleteResult(boolean success, ProgressActivity.OnBackHandled handled) {
        if (success) {
            // The poll is removed from the shared PollDataManager only after the server reports
            // success, right before the activity is told to go back.
            PollDataManager.INSTANCE.remove(workingPoll);
            Toast.makeText(getContext(), R.string.poll_poll_delete_success, Toast.LENGTH_SHORT).show();
            handled.onBack();
        } else {
            Toast.makeText(getContext(), R.string.poll_poll_delete_failed, Toast.LENGTH_SHORT).show();
            handled.onCancel();
        }
    }

    private void postDeleteError(ProgressActivity.OnBackHandled handled, Error error) {
        GUIUtils.runOnUiThread(getActivity(), () -> onDeleteError(error, handled));
    }

    /**
     * Logs the API error, shows the server's message and cancels, so the screen stays open for
     * another try.
     */
    private void onDeleteError(Error error, ProgressActivity.OnBackHandled handled) {
        LogExtensionsKt.logApiError(error);
        Toast.makeText(getContext(), ServerErrorUtils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        handled.onCancel();
    }

    /**
     * A disabled start or end date is sent as null, not as the value still held by the view model.
     * The location is taken unchanged from the working poll, and the company id from the current
     * settings.
     */
    private void submitEdit(ProgressActivity.OnContinueManuallyHandled handled) {
        // Arguments are the poll id, subject, company id, restriction, description, location,
        // start and end, matching EditPollData's constructor order.
        EditPollData data = new EditPollData(
                workingPoll.getId(),
                viewModel.getSubject(),
                Settings.getInstance().getCompanySettings().getCompanyID(),
                viewModel.getRestriction().asAPIEnum(),
                viewModel.getDescription(),
                workingPoll.getLocation(),
                viewModel.isStartSet() ? Date.from(viewModel.getStartInstant()) : null,
                viewModel.isEndSet() ? Date.from(viewModel.getEndInstant()) : null
        );
        BaseFragment.getConnection().getPollConn().editPoll(data,
                poll -> onEditResult(handled, poll),
                error -> postEditError(handled, error));
    }

    /**
     * Runs on the connection's callback thread. The server-returned poll is written to
     * PollDataManager before switching to the UI thread for the toast.
     */
    private void onEditResult(ProgressActivity.OnContinueManuallyHandled handled, @NonNull Poll poll) {
        PollDataManager.INSTANCE.update(poll);

        GUIUtils.runOnUiThread(getActivity(), () -> onEditSuccess(handled));
    }

    private void onEditSuccess(ProgressActivity.OnContinueManuallyHandled handled) {
        Toast.makeText(getContext(), R.string.poll_poll_edit_success, Toast.LENGTH_SHORT).show();
        // finishEditing runs before handled.onContinue, so the fragment finishes its editing state
        // before the activity moves on.
        finishEditing();
        handled.onContinue();
    }

    private void postEditError(ProgressActivity.OnContinueManuallyHandled handled, Error error) {
        GUIUtils.runOnUiThread(getActivity(), () -> onEditError(error, handled));
    }

    /**
     * Logs the error, shows the server's message and cancels, leaving the user's edits on screen.
     */
    private void onEditError(Error error, ProgressActivity.OnContinueManuallyHandled handled) {
        LogExtensionsKt.logApiError(error);
        Toast.makeText(getContext(), ServerErrorUtils.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        handled.onCancel();
    }

}
