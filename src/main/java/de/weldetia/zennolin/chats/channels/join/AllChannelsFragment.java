/*
 * Lists the channels a user can join and runs the join flow for them. setupView builds the
 * RecyclerView and a ChannelsAdapter whose three click callbacks lead into the join dialogs, and
 * observeChannels fills the adapter from the view model's pair of load results. Every join path
 * ends in joinChannel. On success it stores the channel and opens its chat, or navigates back
 * while the join still awaits confirmation. On failure handleJoinResult shows an error, either
 * inside the password dialog or in a new alert. viewModel is assigned in onCreate and read by
 * observeChannels, so setupView depends on onCreate having run first.
 */
package de.weldetia.zennolin.chats.channels.join;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.wynneplaga.materialScrollBar2.MaterialScrollBar;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.base.fragments.SearchableTopBarFragment;
import de.weldetia.zennolin.base.fragments.interfaces.DraggableScrollBarFragment;
import de.weldetia.zennolin.chat.fragments.ChatFragment;
import de.weldetia.zennolin.chats.channels.ChannelsViewModel;
import de.weldetia.zennolin.coroutines.CoroutinesExtensionsKt;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface;
import de.weldetia.zennolin.other.DividerItemDecoration;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.params.channel.JoinData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.core.ui.components.SCTextInputDialog;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public class AllChannelsFragment extends SearchableTopBarFragment implements DraggableScrollBarFragment {

    private RecyclerView recyclerView;
    private ChannelsViewModel viewModel;
    private ChannelsAdapter adapter;
    @Nullable
    private MaterialScrollBar scrollBar;
    @Nullable
    private SearchView searchView;

    /**
     * A password-protected channel asks for the password first. Any other channel gets a yes/no
     * confirmation whose yes joins with an empty-string password.
     */
    private void handleChannelClick(final Channel channel) {
        if (channel.isPasswordProtected()) {
            showPasswordDialog(channel);
        } else {
            confirmJoinChannel(channel);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_channels, container, false);
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBar, @NonNull Context context) {
        getAppBarModel().setTitleRes(context, R.string.title_channels);
    }

    @Override
    protected void handleArguments(@NonNull Bundle args) {
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        recyclerView = view.findViewById(R.id.recycler);
        progressIndicator = view.findViewById(R.id.progressBar);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), false, true));
        adapter = new ChannelsAdapter(new OnItemClickListener() {

            @Override
            public void onChannelClick(Channel channel) {
                handleChannelClick(channel);
            }

            @Override
            public void onChannelActionClick(Channel channel) {
                // If a membership request is already pending, only a note is shown. Otherwise the
                // request/invite dialog offers a join that sends a null password.
                if (channel.isPendingConfirmation()) {
                    showRequestAlreadySentDialog(context);
                } else {
                    showRequestOrInviteDialog(context, channel);
                }
            }

            @Override
            public void onChannelOpenClick(Channel channel) {
                openChat(channel);
            }
        });
        recyclerView.setAdapter(adapter);
        // After the adapter updates an item, only the scroll bar's visibility is recomputed.
        adapter.setItemUpdatedListener(this::refreshList);
        ConstraintLayout clConstraintLayout = view.findViewById(R.id.container);
        attachScrollBar(clConstraintLayout, recyclerView, adapter);
        // Runs after the adapter is built, because every load result is pushed into this adapter
        // instance.
        observeChannels(adapter);
    }

    @Override
    public void applyFilter(@NonNull String filter) {
        // Goes through filterChannels, which does nothing while adapter is still null.
        filterChannels(filter);
    }

    @Override
    public void setScrollBar(@Nullable MaterialScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scoped to this fragment returns the same ChannelsViewModel across
        // configuration changes, so loaded data is not requested again on rotation.
        viewModel = new ViewModelProvider(this).get(ChannelsViewModel.class);
    }

    @Nullable
    @Override
    public MaterialScrollBar getScrollBar() {
        return scrollBar;
    }

    private void showRequestAlreadySentDialog(Context context) {
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.note)
                .setMessage(R.string.channel_membership_request_already_send)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    private void showRequestOrInviteDialog(Context context, Channel channel) {
        // The channel's display name is put into an HTML string resource, and HtmlCompat with flag
        // 0 (legacy mode) turns the markup into styled text for the message.
        Spanned spannedText = HtmlCompat.fromHtml(getString(R.string.note_request_or_invite_reguire, StringUtils.getChatDisplayNameOf(channel)), 0);

        UIExtensionsKt.createDialogBuilder(context).setTitle(R.string.note)
                .setMessage(spannedText)
                .setNeutralButton(R.string.ok, null)
                .setPositiveButton(getString(R.string.bn_ok_chat_reset_contentkey), (di, i) -> joinWithoutPassword(channel, di, i))
                .show();
    }

    /**
     * Progress is switched on before the request, and the dialog itself is passed along. The
     * dialog stays open (dismissOnButtonClicked is false), so the result handlers can stop the
     * progress, show an error inline or dismiss it.
     */
    private void joinWithPasswordInput(Channel channel, SCTextInputDialog dialog, int id) {
        dialog.setProgress(true);
        joinChannel(dialog, channel, dialog.getText());
    }

    /**
     * The three join helpers differ only in the password handed to JoinData: the typed text, an
     * empty string here, or null in joinWithoutPassword.
     */
    private void joinWithEmptyPassword(Channel channel, DialogInterface dialogInterface, int i) {
        joinChannel(null, channel, "");
    }

    private void joinWithoutPassword(Channel channel, DialogInterface dialogInterface, int i) {
        joinChannel(null, channel, null);
    }

    /**
     * When the fragment has no activity, no request is sent and no callback runs. The activity is
     * captured so the success path can open the chat.
     */
    private void joinChannel(@Nullable SCTextInputDialog dialog, Channel channel, String password) {
        JoinData joinData = new JoinData(channel.getId(), password);
        BaseActivity activity = (BaseActivity) getActivity();

        if (activity != null) {
            // Neither callback touches views directly. Success posts its UI work through
            // GUIUtils.runOnUiThread, and errors go through launchMainShortcut.
            BaseFragment.getConnection().getChannelConn().joinChannel(joinData,
                    (joinedChannel) -> onJoinSuccess(dialog, activity, joinedChannel),
                    (e) -> onJoinError(dialog, e));
        }
    }

    private void onJoinError(SCTextInputDialog dialog, de.weldetia.zennolin_api.model.connection.Error e) {
        launchJoinResultHandler(dialog, e);
    }

    /**
     * A null channel counts as a failure with no error object, so handleJoinResult shows the
     * generic join-failed message. The channel goes into DataHolder only when it is not awaiting
     * confirmation.
     */
    private void onJoinSuccess(SCTextInputDialog dialog, BaseActivity activity, Channel channel) {
        if (channel == null) {
            launchJoinResultHandler(dialog, null);
        } else {
            if (!channel.isPendingConfirmation()) {
                DataHolder.INSTANCE.insertChannel(channel);
            }
            GUIUtils.runOnUiThread(activity, () -> {
                if (dialog != null) {
                    dialog.setProgress(false);
                    dialog.dismiss();
                }
                openChannelChat(channel, activity);
            });
            LogUtils.debugTag(BaseFragment.TAG, "Channel joined - channel id = %d", channel.getId());
        }
    }

    /**
     * A join still awaiting confirmation has no chat to open yet, so the user is sent back
     * instead.
     */
    private void openChannelChat(Channel channel, BaseActivity activity) {
        if (channel.isPendingConfirmation()) {
            navigateBack();
        } else {
            ((FragmentActivityInterface) activity).showFragmentFromBundle(ChatFragment.createFragmentBundle(channel), false);
        }
    }

    private void refreshList() {
        updateScrollBarVisibility(recyclerView);
    }

    private void observeChannels(final ChannelsAdapter adapter) {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not end up with duplicate observers.
        viewModel.loadAll()
                .observe(getViewLifecycleOwner(), pair -> onChannelsLoaded(adapter, pair));
    }

    /**
     * The adapter is replaced only when both resources succeed. Their lists are joined
     * first-then-second, and a null value is skipped. The spinner stops once neither resource is
     * loading, even if one failed. Example: first succeeds with 3 rows while second is loading, so
     * nothing changes. When second then succeeds with 2 rows, the adapter receives 5 rows and the
     * spinner stops.
     */
    private void onChannelsLoaded(final ChannelsAdapter adapter, final Pair<Resource<List<BaseChannelRowViewModel>>, Resource<List<BaseChannelRowViewModel>>> pair) {
        if (pair.first != null && pair.second != null) {
            Resource<List<BaseChannelRowViewModel>> firstList = pair.first;
            Resource<List<BaseChannelRowViewModel>> secondList = pair.second;
            if (firstList.isSuccess() && secondList.isSuccess()) {
                List<BaseChannelRowViewModel> channels = new ArrayList<>();

                if (firstList.getValue() != null) {
                    channels.addAll(firstList.getValue());
                }
                if (secondList.getValue() != null) {
                    channels.addAll(secondList.getValue());
                }

                adapter.setData(channels);
            }

            if (!firstList.isLoading() && !secondList.isLoading()) {
                setLoading(false);
            }
        }
    }

    private void setupSearchView(@NonNull Menu menu) {
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterChannels(newText);
                    return false;
                }
            });
        }
    }

    private void filterChannels(String filter) {
        if (adapter != null) {
            adapter.filterBy(filter);
        }
    }

    /**
     * Has the shape of a coroutine block body (scope, continuation) and returns Unit.INSTANCE, so
     * it can be passed from Java to launchMainShortcut. Only the short message
     * "membership_request_exists" gets its own text. Every other case, including a null error,
     * shows join-failed and is logged.
     */
    private Object handleJoinResult(
            SCTextInputDialog dialog,
            de.weldetia.zennolin_api.model.connection.Error e,
            CoroutineScope scope,
            Continuation continuation) {
        if (dialog != null) {
            dialog.setProgress(false);
        }
        if (e != null && e.getShortMessage().equals("membership_request_exists")) {
            showRequestExists(dialog);
        } else {
            showJoinFailed(dialog);
            LogExtensionsKt.logApiError(e);
        }
        return Unit.INSTANCE;
    }

    private void launchJoinResultHandler(@Nullable final SCTextInputDialog dialog, @Nullable final de.weldetia.zennolin_api.model.connection.Error error) {
        CoroutinesExtensionsKt.launchMainShortcut((scope, continuation) -> handleJoinResult(dialog, error, scope, continuation));
    }

    /**
     * dismissOnButtonClicked(false) keeps the dialog up while the request runs. It is dismissed
     * only in onJoinSuccess, and errors are written into it.
     */
    private void showPasswordDialog(final Channel channel) {
        SCTextInputDialog.Builder builder = new SCTextInputDialog.Builder();
        builder.setTitle(getString(R.string.frm_password_required));
        builder.setInputHint(getString(R.string.password));
        builder.setInputMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        builder.setFocusOnShow(true);
        builder.setDismissOnButtonClicked(false);
        builder.setPositiveText(getString(R.string.ok));
        builder.setNegativeText(getString(R.string.cancel));
        SCTextInputDialog dialog = builder.build();

        dialog.setPositiveListener((inputDialog, id) -> joinWithPasswordInput(channel, inputDialog, id));
        dialog.show(getParentFragmentManager(), "password-input-dialog");
    }

    /**
     * With a dialog, the error appears in its input field. Without one, a standalone alert is
     * built against this fragment.
     */
    private void showJoinFailed(@Nullable SCTextInputDialog dialog) {
        if (dialog != null) {
            dialog.setError(getString(R.string.error_channel_join_failed));
        } else {
            UIExtensionsKt.createFragmentDialogBuilder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_channel_join_failed)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Same routing as showJoinFailed, but with the request-exists message.
     */
    private void showRequestExists(@Nullable SCTextInputDialog dialog) {
        if (dialog != null) {
            dialog.setError(getString(R.string.error_channel_requests_exists));
        } else {
            UIExtensionsKt.createFragmentDialogBuilder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_channel_requests_exists)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    private void confirmJoinChannel(final Channel channel) {
        // Yes joins with an empty-string password. No just closes the dialog.
        UIExtensionsKt.createFragmentDialogBuilder(this)
                .setTitle(R.string.note)
                .setMessage(R.string.note_channel_join)
                .setPositiveButton(R.string.yes, (di, i) -> joinWithEmptyPassword(channel, di, i))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Opens the channel's chat directly without any join request, and does nothing when the
     * fragment has no activity.
     */
    private void openChat(Channel channel) {
        BaseActivityInterface activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.launchFragmentFromBundle(ChatFragment.createFragmentBundle(channel));
        }
    }

    /**
     * Row callbacks that setupView implements: tapping the row, tapping its action button, and
     * opening the chat.
     */
    public interface OnItemClickListener {
        void onChannelClick(Channel channel);

        void onChannelActionClick(Channel channel);

        void onChannelOpenClick(Channel channel);
    }
}
