/*
 * Shows the final step of a poll editor: the working poll's questions, followed by its invited
 * users or channels, and it completes the poll when the user continues. setupView builds the
 * adapter and calls loadOverview, which adds the question items and then branches on the poll's
 * invite type to load users through UserViewModel or channels through ChatDataManager.
 * handleArguments stores the invite type and invite id set, and shouldSetupView requires both
 * before the view is built. Server callbacks move to the UI thread through GUIUtils.runOnUiThread
 * before they touch the adapter or the activity, and settings events received between onStart and
 * onStop reload the whole list.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.eventbus.Subscribe;
import com.google.common.primitives.Longs;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.adapter.polls.PollsEditOverviewAdapter;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.PollDataManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithManualHandling;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesUserModel;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.users.data.UserViewModel;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.PollInviteType;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.params.poll.InvitePollData;
import de.weldetia.zennolin_api.params.poll.PollData;
import de.weldetia.zennolin_api.params.poll.PollDetailsData;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.other.MaterialItemDecoration;
import de.zennolin.messenger.settings.AccountSettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UISettings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * The hosting progress activity hands its continue action to handleContinueManually, which reports
 * failure back through the callback's onCancel.
 */
public class PollsEditOverviewFragment extends PollsEditBaseFragment implements ProgressContinueWithManualHandling {
    /**
     * Created in setupView, so every loader that touches it must run after setupView.
     */
    private PollsEditOverviewAdapter adapter;
    private UserViewModel userViewModel;
    private UserOnlineStatusViewModel onlineStatusViewModel;
    /**
     * Read from the fragment arguments in handleArguments; it chooses between storing invites
     * locally and publishing in finishInviteSave.
     */
    private PollInviteType inviteType;
    /**
     * Stays null when the argument is absent, and shouldSetupView then blocks view setup;
     * otherwise these ids are sent in the invite request.
     */
    private Set<Long> inviteIds;

    /**
     * Converts the raw channel list into adapter models and hands them to the adapter.
     */
    private void applyItems(List channels) {
        adapter.updateItems(PollsEditOverviewAdapter.createChannelInviteModels(channels));
    }

    /**
     * A null or empty result is ignored, so only the question items remain; otherwise the adapter
     * update is posted to the UI thread.
     */
    private void onChannelsLoaded(List channels) {
        if (channels == null || channels.isEmpty()){
            return;
        }
        GUIUtils.runOnUiThread(getActivity(), ()-> applyItems(channels));
    }

    /**
     * An error result is logged but not treated as fatal: if the resource still carries data,
     * those users are shown, and only null data stops here.
     */
    private void onUsersLoaded(Resource usersResource){
        if (usersResource.isError()) LogExtensionsKt.logApiError(usersResource.getApiError());
        List users = (List) usersResource.getData();
        if (users == null) return;
        List<PollEditBaseModel> models = PollsEditOverviewAdapter.createUserInviteModels(users);
        adapter.updateItems(models);
    }

    /**
     * The pair holds the user id first and the online flag second; ids with no item, or items that
     * are not user models (such as channels), are ignored.
     */
    private void onInviteStateChanged(Pair<Long, Boolean> onlineStatusByUserId){
        PollEditBaseModel model = adapter.findItemById(onlineStatusByUserId.getFirst());
        if (model instanceof PollEditInvitesUserModel){
            ((PollEditInvitesUserModel) model).getUser().setOnlineFlag(onlineStatusByUserId.getSecond());
            adapter.refreshItem(model);
        }
    }

    /**
     * On success with USERS, the local poll records the invite ids and their count (ids {7, 9}
     * give a count of 2), becomes active, recomputes its status, is stored and the activity
     * closes. Any other invite type goes on to publishPoll, and a failure hands control back
     * through onCancel.
     */
    private void finishInviteSave(boolean isSuccess, WorkingPoll poll, Activity activity, ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled){
        if (isSuccess) {
            if (inviteType == PollInviteType.USERS) {
                poll.setInvitedUserIds(inviteIds);
                poll.setInvitedUsersCount(inviteIds.size());
                poll.setActive(true);
                poll.setStatus(poll.computeStatus());
                PollDataManager.INSTANCE.update(poll);
                activity.finish();
            } else {
                publishPoll(activity);
            }
        } else {
            onContinueManuallyHandled.onCancel();
        }
    }

    private void saveInvitesOnUi(WorkingPoll poll, Activity activity, ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled, boolean isSuccess) {
        // Runs finishInviteSave on the UI thread, because it finishes the activity or calls the
        // progress callback.
        GUIUtils.runOnUiThread(getActivity(), () -> finishInviteSave(isSuccess, poll, activity, onContinueManuallyHandled));
    }

    private void onInviteSaveFailed(ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled, Error err) {
        LogExtensionsKt.logApiError(err);
        // The error is only logged; the cancel callback runs on the UI thread so the progress UI
        // can be restored there.
        GUIUtils.runOnUiThread(getActivity(), onContinueManuallyHandled::onCancel);
    }

    private void refreshOverview() {
        // Empties the adapter first so the reload starts from an empty list.
        adapter.clearAll();
        loadOverview(getWorkingPoll());
    }

    /**
     * Stores the server's copy of the poll, marked active and owned, before closing the editor.
     */
    private static void finishWithPublishedPoll(Activity activity, Poll publishedPoll) {
        publishedPoll.setActive(true);
        publishedPoll.setOwned(true);
        PollDataManager.INSTANCE.update(publishedPoll);
        activity.finish();
    }

    /**
     * If the details fetch fails, the local working poll is stored instead, with an invited count
     * of 1 and marked active; the activity still closes and the error is only logged.
     */
    private static void onPublishFailed(WorkingPoll poll, Activity activity, Error err) {
        LogExtensionsKt.logApiError(err);
        poll.setInvitedUsersCount(1);
        poll.setActive(true);
        PollDataManager.INSTANCE.update(poll);
        activity.finish();
    }



    @MainThread
    private void loadChannels() {
        // Stays empty when the "key_channels" extra is missing, which leads to the error toast
        // below.
        List channels = new ArrayList<>();
        FragmentCreationBundle.ListWrapper channelWrapper = (FragmentCreationBundle.ListWrapper) getParcelableExtra("key_channels");
        if (channelWrapper != null) {
            channels = channelWrapper.getList();
        }
        if (channels.isEmpty()){
            StashlogExtensionsKt.logError(this, "Poll has no channels, abort loading overview fragment.");
            UIExtensionsKt.showLongToastResForFragment(this, R.string.error_occurred);
            return;
        }
        ChatDataManager.INSTANCE.getChannels(channels, (lnChannels) -> onChannelsLoaded(lnChannels));
    }

    @MainThread
    private void loadOverview(Poll poll){
        List<PollEditBaseModel> pollQuestions;
        if (poll.getQuestions() == null || poll.getQuestions().isEmpty()){
            StashlogExtensionsKt.logError(this, "Poll has no questions, abort loading overview fragment.");
            UIExtensionsKt.showLongToastResForFragment(this, R.string.error_occurred);
            return;
        }
        pollQuestions = PollsEditOverviewAdapter.createAllQuestionModels(poll.getQuestions());
        adapter.setData(pollQuestions);
        switch (poll.getInviteType()){
            case USERS:{
                loadUsers(poll);
                break;
            }
            case CHANNELS:{
                loadChannels();
                break;
            }
        }
    }

    @MainThread
    private void loadUsers(Poll poll){
        // Reads the ids stored on the poll, not the inviteIds argument; with none, only the
        // questions are shown.
        List<Long> userIds = poll.getInvitedUserIds();
        if (userIds == null || userIds.isEmpty()) return;
        // The set removes duplicate ids, and observing with the view lifecycle owner stops
        // delivery once the view is destroyed.
        userViewModel.getUsersByIds(new HashSet<>(userIds)).observe(getViewLifecycleOwner(), (usersResource) -> onUsersLoaded(usersResource));
    }

    /**
     * Builds the launch bundle for this fragment inside TopbarProgressActivity; the invite type
     * and id keys must match those read in handleArguments.
     */
    public static FragmentCreationBundle createBundle(Poll poll, PollInviteType inviteType, HashSet<Long> inviteIds) {
        return new FragmentCreationBundle.Builder(PollsEditOverviewFragment.class, TopbarProgressActivity.class)
                .addDependency(ProgressActivity.class)
                .withParcelable("key_poll", poll)
                .withEnum("poll_invite_type_key", inviteType)
                .withSerializable("poll_invite_ids_key", inviteIds)
                .build();
    }

    @AnyThread
    private void scheduleRefresh() {
        // Safe to call from any thread because the reload itself is posted to the UI thread.
        GUIUtils.runOnUiThread(getActivity(), this::refreshOverview);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// FragmentProgressBar
    //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getProgress() {
        // Step position this fragment reports to the progress bar.
        return 4;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// SETUP
    //////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both view models are scoped to this fragment and created here, before
        // onViewLifecycleReady observes the online status one.
        onlineStatusViewModel = new ViewModelProvider(this).get(UserOnlineStatusViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        return inflater.inflate(R.layout.fragment_edit_recycler, container, false);
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        super.initAppBar(appBarModel, context);
        // Replaces the title set by the base app bar setup with the overview label.
        getAppBarModel().setTitleRes(context, R.string.overview);
    }

    public void publishPoll(Activity activity) {
        WorkingPoll poll = getWorkingPoll();
        // The details request needs the poll id together with the company id from the current
        // settings.
        PollDetailsData pollDetailsData = new PollDetailsData(poll.getId(), Settings.getInstance().getCompanySettings().getCompanyID());
        ConnectionUtils.getConnection().getPollConn().getPollDetails(pollDetailsData,
                (publishedPoll) -> finishWithPublishedPoll(activity, publishedPoll),
                (err) -> onPublishFailed(poll, activity, err));
    }

    @Override
    protected boolean shouldSetupView() {
        // Without a working poll or invite id set the view is not set up, so the adapter is never
        // created.
        return getWorkingPoll() != null && inviteIds != null;
    }

    @Override
    protected void handleArguments(@NonNull Bundle bundle) {
        super.handleArguments(bundle);
        inviteType = FragmentCreationBundle.getEnumExtra(bundle, "poll_invite_type_key", PollInviteType.values());
        // If the key is absent this leaves inviteIds null.
        inviteIds = (Set<Long>) bundle.getSerializable("poll_invite_ids_key");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means settings events only reload the
        // list while the fragment is started.
        Settings.register(this);
    }

    @Override
    protected void onViewLifecycleReady(@NotNull LifecycleOwner viewLifecycleOwner) {
        // Status updates are delivered only while the view exists and are applied to matching user
        // items.
        onlineStatusViewModel.observeOnlineStatusChanges().observe(getViewLifecycleOwner(), (pr) -> onInviteStateChanged(pr));
    }

    @Override
    public void onStop() {
        super.onStop();
        Settings.unregister(this);
    }

    @Override
    protected void setupView(@NonNull View rootView, @NonNull Context context) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        WorkingPoll poll = getWorkingPoll();
        // The adapter is built from the working poll before loadOverview fills it.
        adapter = new PollsEditOverviewAdapter(poll);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MaterialItemDecoration(context, context.getResources().getDimensionPixelSize(R.dimen.fragment_padding),
                true, true, context.getResources().getDimensionPixelSize(R.dimen.m_spacing)));
        loadOverview(poll);
    }

    @Override
    public int getProgressMax() {
        return 3;
    }

    @Override
    public int getContinueTextRes() {
        return R.string.poll_create;
    }

    @Override
    public void handleContinueManually(ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled) {
        Activity activity = getActivity();
        // With no activity attached it returns without calling the callback.
        if (activity == null) return;
        WorkingPoll poll = getWorkingPoll();
        // A retry limit of exactly 2 selects the staged apply-then-publish path; any other value
        // sends the invites directly.
        if (APIConfig.getRetryLimit() == 2) {
            applyChanges(new OnAppliedCallback() {

                // Logs the publish error and cancels the continue action on the UI thread.
                private void onSaveFailed(ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled, Error err) {
                    LogExtensionsKt.logApiError(err);
                    GUIUtils.runOnUiThread(getActivity(), onContinueManuallyHandled::onCancel);
                }

                // Closes the editor on success, otherwise returns control to the progress
                // activity.
                private static void finishOrCancel(boolean isSuccess, Activity activity,
                                                   ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled) {
                    if (isSuccess) {
                        activity.finish();
                    } else {
                        onContinueManuallyHandled.onCancel();
                    }
                }

                private void saveCopyAndNotify(WorkingPoll poll,
                                               Activity activity,
                                               ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled,
                                               boolean isSuccess) {
                    // On success a copy of the poll, stamped with the current time as its publish
                    // date and with a recomputed status, is stored; the working poll itself is
                    // left unchanged.
                    if (isSuccess) {
                        Poll saveCopy = poll.copy();
                        saveCopy.setPublishedAt(new Date());
                        saveCopy.setStatus(saveCopy.computeStatus());
                        PollDataManager.INSTANCE.update(saveCopy);
                    }
                    GUIUtils.runOnUiThread(getActivity(), () -> finishOrCancel(isSuccess, activity, onContinueManuallyHandled));
                }

                private static void showStageError(Activity activity, STAGE errorStage,
                                                   ProgressActivity.OnContinueManuallyHandled onContinueManuallyHandled) {
                    // The toast names the stage at which applying changes failed, then the
                    // continue action is cancelled.
                    Toast.makeText(activity, "error occurred at " +
                            errorStage.name(), Toast.LENGTH_SHORT).show();
                    onContinueManuallyHandled.onCancel();
                }

                @Override
                public void onApplied(WorkingPoll poll, STAGE stageLanded) {
                    if (stageLanded == STAGE.NO_CHANGES) {
                        // nothing left to apply, publish the poll
                        PollData pollData = new PollData(poll.getId());
                        ConnectionUtils.getConnection().getPollConn().publishPoll(pollData,
                                (isSuccess) -> saveCopyAndNotify(poll, activity,
                                        onContinueManuallyHandled, isSuccess),
                                (err) -> onSaveFailed(onContinueManuallyHandled, err));
                    } else {
                        //otherwise apply changes
                        applyChanges(this);
                    }
                }

                @Override
                public void onFailed(STAGE errorStage) {
                    // Failures are shown on the UI thread because they create a toast.
                    GUIUtils.runOnUiThread(getActivity(), () -> showStageError(activity, errorStage, onContinueManuallyHandled));
                }
            });
        } else {
            // Guava's Longs.toArray copies the set into a primitive array in the set's iteration
            // order; an empty set gives an empty array.
            long[] idsArray = Longs.toArray(inviteIds);
            InvitePollData inviteData = new InvitePollData(poll.getId(), poll.getCompanyId(), inviteType, idsArray);
            ConnectionUtils.getConnection().getPollConn().invitePoll(inviteData,
                    (success) -> saveInvitesOnUi(poll, activity, onContinueManuallyHandled, success),
                    (err) -> onInviteSaveFailed(onContinueManuallyHandled, err));
        }
    }

    ///////////////////////////////////////////////////////////////////////
    /// Listener for Settings changes
    ///////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onSortByChanged(AccountSettings.SortByChangedEvent unused) {
        // Sort criteria changes reload the whole overview.
        scheduleRefresh();
    }

    @Subscribe
    public void onDisplayOrderChanged(AccountSettings.DisplayOrderChangedEvent unused) {
        // Display order changes reload the whole overview.
        scheduleRefresh();
    }

    @Subscribe
    public void onSortOrderChanged(UISettings.SortOrderChangedEvent unused) {
        // Sort direction changes reload the whole overview.
        scheduleRefresh();
    }
}
