/*
 * Lets the user choose who is invited to a poll, as step 2 of a 4-step progress flow. The invitees
 * are either a set of user ids or a set of channel ids. Preselection extras, picker results and
 * remove/undo actions all go through setSelectedUsers or setSelectedChannels. Each of these clears
 * the other kind, mirrors the set into the "key_users" or "key_channels" extra and refreshes the
 * list rows. User rows come from PollUsersViewModel observing the id set, while channel rows are
 * fetched through ChatDataManager and applied on the UI thread. For an active poll, the originally
 * invited ids are excluded from the pickers, merged back after picking, and dropped from the
 * selection when it is saved on continue.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.TopbarProgressActivity;
import de.weldetia.zennolin.adapter.polls.PollsEditInvitesAdapter;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;
import de.weldetia.zennolin.interfaces.progress.fragment.BaseProgressInterface;
import de.weldetia.zennolin.interfaces.progress.fragment.ProgressContinueWithBundleInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesAddModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesHeaderModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesUserModel;
import de.weldetia.zennolin.picker.SCPickerFragment;
import de.weldetia.zennolin.picker.UserSelectionType;
import de.weldetia.zennolin.picker.model.SelectionItem;
import de.weldetia.zennolin.polls.data.PollUsersViewModel;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader;
import de.weldetia.zennolin.repository_room.ChangeableCollection;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.enums.PollInviteType;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.other.MaterialItemDecoration;
import de.zennolin.messenger.settings.AccountSettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UISettings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class PollsEditInvitesFragment extends PollsEditBaseFragment implements ProgressContinueWithBundleInterface {

	/**
	 * Holds the header, the add buttons and the user or channel rows. It is created in setupView,
	 * so every method that touches it needs the view to be set up first.
	 */
	private PollsEditInvitesAdapter adapter;

	private PollUsersViewModel pollUsersViewModel;
	private UserOnlineStatusViewModel onlineStatusViewModel;

	/**
	 * Receives the list's scroll deltas and scroll-state changes from the listener registered in
	 * setupView.
	 */
	private UserLazyLoader userLazyLoader;

	/**
	 * Ids from a "key_users" extra present when the view was created, or null without one. An
	 * active poll uses them to exclude, merge back and restore the original invitees.
	 */
	private Set<Long> originalUserIds = null;
	/**
	 * Current user selection. setSelectedUsers stores null for empty input, and it is set to null
	 * whenever channels are selected.
	 */
	private Set<Long> selectedUserIds = null;

	/**
	 * Set only when the fragment is created with a non-empty "key_channels" list; otherwise null.
	 */
	private Set<Long> originalChannelIds = null;
	/**
	 * Current channel selection. It is null when empty or when users were selected instead.
	 */
	private Set<Long> selectedChannelIds = null;


	@Override
	public int getProgress() {
		// Step 2 of the 4 reported by getProgressMax.
		return 2;
	}

	@Override
	public int getProgressMax() {
		return 4;
	}

	@Override
	public int getBackTextRes() {
		// An active poll is edited in place, so back becomes cancel instead of the interface
		// default.
		return isPollActive() ? R.string.cancel : ProgressContinueWithBundleInterface.super.getBackTextRes();
	}

	@Override
	public int getContinueTextRes() {
		// An active poll saves directly from this step; a new poll continues to the overview.
		return isPollActive() ? R.string.save_changes : R.string.overview;
	}

	@Override
	public boolean hasProgress() {
		return isPollActive() || ProgressContinueWithBundleInterface.super.hasProgress();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Both view models are scoped to this fragment and created before the view, because
		// setupView and onPostViewCreated rely on them.
		onlineStatusViewModel = new ViewModelProvider(this).get(UserOnlineStatusViewModel.class);
		pollUsersViewModel = new ViewModelProvider(this).get(PollUsersViewModel.class);

		return inflater.inflate(R.layout.fragment_edit_recycler, container, false);
	}


	/**
	 * If the working poll is active and originally contained invited users or channels, those will be
	 * removed from the selection, so that
	 * they won't get saved in the backend again if the poll is updated.
	 */
	public void saveSelection() {
		// With nothing selected there is nothing to store, and the working poll keeps whatever
		// invites it already had.
		if ((selectedUserIds == null || selectedUserIds.isEmpty())
			&& (selectedChannelIds == null || selectedChannelIds.isEmpty())) {
			return;
		}

		PollInviteType inviteType;
		Set<Long> invites;

		// A user selection is checked first. Reaching the else branch means selectedUserIds is
		// null, so the guard above guarantees selectedChannelIds is non-empty there.
		if (selectedUserIds != null) {

			if (isPollActive() && originalUserIds != null) {
				// Example: originals {1,2} and selection {1,2,3} leave both the field and the
				// extra at {3}. This mutates the field itself, so the fragment's selection stays
				// reduced afterwards.
				selectedUserIds.removeAll(originalUserIds);
				putParcelable("key_users", new FragmentCreationBundle.ListWrapper(new ArrayList<>(selectedUserIds), Long.class));
			}

			inviteType = PollInviteType.USERS;
			invites = selectedUserIds;
		} else {

			if (isPollActive() && originalChannelIds != null) {
				selectedChannelIds.removeAll(originalChannelIds);
				putParcelable("key_channels", new FragmentCreationBundle.ListWrapper(new ArrayList<>(selectedChannelIds), Long.class));
			}

			inviteType = PollInviteType.CHANNELS;
			invites = selectedChannelIds;
		}


		WorkingPoll poll = getWorkingPoll();
		poll.setInviteType(inviteType);
		// Channel ids are also stored through setInvitedUserIds; the invite type set just above
		// tells which kind the ids are.
		poll.setInvitedUserIds(invites);
		poll.invitesChanged = true;


		storePoll(poll);
	}


	@Override
	protected void setupView(@NonNull View view, @NonNull Context context) {
		RecyclerView inviteList = view.findViewById(R.id.recycler_view);
		userLazyLoader = new UserLazyLoader();
		// The adapter routes add clicks to the pickers and remove clicks to the confirmation
		// dialogs. The last flag is true only for a poll that isn't active.
		adapter = new PollsEditInvitesAdapter(
			userLazyLoader,
			getViewLifecycleOwner(),
			this::onAddUsersClicked,
			this::onAddChannelsClicked,
			this::confirmRemoveUser,
			this::confirmRemoveChannel,
			!isPollActive());

		inviteList.setAdapter(adapter);
		// Forwards every scroll delta and state change to the lazy loader.
		inviteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				userLazyLoader.onScrolled(dy);
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				userLazyLoader.onScrollStateChanged(newState);
			}
		});

		inviteList.addItemDecoration(new MaterialItemDecoration(context));
	}


	@Override
	protected void onViewLifecycleReady(@NotNull LifecycleOwner lifecycleOwner) {
		// Online-status changes are observed on the view lifecycle, so updates stop when the view
		// is destroyed.
		onlineStatusViewModel.observeOnlineStatusChanges().observe(getViewLifecycleOwner(), this::onUserOnlineStatusChanged);
	}

	@Override
	protected void onPostViewCreated(Bundle savedInstanceState) {
		super.onPostViewCreated(savedInstanceState);

		// A non-empty channel preselection wins, and the users extra is not read in that case.
		// Example: with channels [5] and any users extra present, channels are used and
		// setSelectedChannels removes "key_users".
		@SuppressWarnings("unchecked")
		FragmentCreationBundle.ListWrapper preselectedChannels =
			(FragmentCreationBundle.ListWrapper) getParcelableExtra("key_channels");

		if (preselectedChannels != null && !preselectedChannels.getList().isEmpty()) {
			setSelectedChannels((List<Long>) preselectedChannels.getList());
			// Copied after the setter has run, so originals and current selection are separate
			// sets.
			originalChannelIds = new HashSet<>(selectedChannelIds);
		} else {
			@SuppressWarnings("unchecked")
			FragmentCreationBundle.ListWrapper preselectedUsers =
				(FragmentCreationBundle.ListWrapper) getParcelableExtra("key_users");

			// A present but empty users list still goes through setSelectedUsers, which clears the
			// selection. In that case originalUserIds becomes an empty set rather than null.
			if (preselectedUsers != null) {
				setSelectedUsers((List<Long>) preselectedUsers.getList());
				originalUserIds = new HashSet<>((List<Long>) preselectedUsers.getList());
			} else {
				// Without any preselection, only the two add buttons are shown.
				updateAddButtons();
			}
		}
		// Registered after the selection is set, so the first user list reflects the preselected
		// ids.
		observeUsers();
	}

	/**
	 * Returns Unit because the adapter takes these as Kotlin function callbacks.
	 */
	private Unit confirmRemoveUser(IUser user) {
		showDeleteUserDialog(user);
		return Unit.INSTANCE;
	}

	private Unit confirmRemoveChannel(Channel channel) {
		showDeleteChannelDialog(channel);
		return Unit.INSTANCE;
	}

	private void onAddChannelsClicked(View addChannelsView) {
		openChannelPicker();
	}

	private void onAddUsersClicked(View addUsersView) {
		openUserPicker();
	}


	/**
	 * Both buttons show while nothing is selected. Once one kind has entries, only that kind's
	 * button stays, relabelled as "add more" with a plus icon. Example: users {4} and no channels
	 * remove the channels button and show "add more contacts".
	 */
	private void updateAddButtons() {
		boolean hasUsers = selectedUserIds != null && !selectedUserIds.isEmpty();
		boolean hasChannels = selectedChannelIds != null && !selectedChannelIds.isEmpty();

		List<PollEditInvitesBaseModel> toAdd = new ArrayList<>();
		List<PollEditInvitesBaseModel> toRemove = new ArrayList<>();

		if (hasChannels || !hasUsers) {
			toAdd.add(new PollEditInvitesAddModel(PollEditBaseModel.Identifier.INVITE_ADD_CHANNELS, hasChannels ? R.string.add_more_channels : R.string.add_channels, hasChannels ? R.drawable.ic_add : R.drawable.ic_hash));
		} else {
			// Looked up by identifier, so the removal happens only if that button row is present.
			PollEditInvitesBaseModel model = this.adapter.findItemById((long) PollEditBaseModel.Identifier.INVITE_ADD_CHANNELS.getValue());
			if (model != null) {
				toRemove.add(model);
			}
		}
		if (hasUsers || !hasChannels) {
			toAdd.add(new PollEditInvitesAddModel(PollEditBaseModel.Identifier.INVITE_ADD_CONTACTS, hasUsers ? R.string.add_more_contacts : R.string.add_contacts, hasUsers ? R.drawable.ic_add : R.drawable.ic_person));
		} else {
			PollEditInvitesBaseModel model = this.adapter.findItemById((long) PollEditBaseModel.Identifier.INVITE_ADD_CONTACTS.getValue());
			if (model != null) {
				toRemove.add(model);
			}
		}

		if (!toAdd.isEmpty()) {
			this.adapter.updateItems(toAdd);
		}
		if (!toRemove.isEmpty()) {
			this.adapter.removeItems(toRemove);
		}
	}

	/**
	 * Users are checked first. The count is the size of the selected set, and the header row is
	 * removed when nothing is selected.
	 */
	private void updateHeader() {
		if (selectedUserIds != null && !selectedUserIds.isEmpty()) {
			this.adapter.updateItem(new PollEditInvitesHeaderModel(R.string.invited_contacts_count, selectedUserIds.size()));
		} else if (selectedChannelIds != null && !selectedChannelIds.isEmpty()) {
			this.adapter.updateItem(new PollEditInvitesHeaderModel(R.string.invited_channels_count, selectedChannelIds.size()));
		} else {
			PollEditInvitesBaseModel model = this.adapter.findItemById((long) PollEditBaseModel.Identifier.INVITE_HEADER.getValue());
			if (model != null) {
				this.adapter.removeItem(model);
			}
		}
	}

	/**
	 * Sets the selected users. If there are channels that have been invited, those will be removed.
	 *
	 * @param userIDs The ids of the users that have been selected.
	 */
	private void setSelectedUsers(@Nullable Collection<Long> userIDs) {
		// Channels are cleared before users are set, which keeps the two invite kinds exclusive.
		removeExtra("key_channels");
		selectedChannelIds = null;

		if (userIDs == null || userIDs.isEmpty()) {
			selectedUserIds = null;
			removeExtra("key_users");
			// An empty set is passed so the observed user list empties as well.
			pollUsersViewModel.setUserIds(new HashSet<>());
			adapter.clearAll();
		} else {
			// Copied into a new set, so duplicates in the input collapse and later changes to the
			// caller's collection don't reach the field.
			selectedUserIds = new HashSet<>(userIDs);
			putParcelable("key_users", new FragmentCreationBundle.ListWrapper(new ArrayList<>(selectedUserIds), Long.class));
			// A separate copy goes to the view model, so later mutation of selectedUserIds, as in
			// saveSelection, does not alter what it holds.
			pollUsersViewModel.setUserIds(new HashSet<>(selectedUserIds));
			updateHeader();
		}
		// The add buttons are refreshed in both branches.
		updateAddButtons();
	}

	/**
	 * Sets the selected channels. If there are users that have been invited, those will be removed.
	 *
	 * @param channelIDs The ids of the channels that have been selected.
	 */
	private void setSelectedChannels(@Nullable Collection<Long> channelIDs) {
		removeExtra("key_users");
		selectedUserIds = null;

		if (channelIDs == null || channelIDs.isEmpty()) {
			selectedChannelIds = null;
			removeExtra("key_channels");
			adapter.clearAll();
			// In the non-empty branch, buttons and header are refreshed only after the channels
			// load, in updateAdapterItems.
			updateAddButtons();
		} else {
			selectedChannelIds = new HashSet<>(channelIDs);
			putParcelable("key_channels", new FragmentCreationBundle.ListWrapper(new ArrayList<>(selectedChannelIds), Long.class));

			loadChannelsIfNeeded();
		}
	}

	private void observeUsers() {
		pollUsersViewModel.observeUsers(true).observe(getViewLifecycleOwner(), this::onUsersLoaded);
	}

	private void onUsersLoaded(Resource<ChangeableCollection<UserLite>> resource) {
		// The rows are updated with whatever data came back, even on error; the error is only
		// logged.
		ChangeableCollection<UserLite> users = resource.getData();
		adapter.updateFromCollection(users);

		if (resource.isError()) {
			LogExtensionsKt.logApiError(resource.getApiError());
		}
	}

	private void onUserOnlineStatusChanged(Pair<Long, Boolean> updatedUser) {
		// The user id doubles as the adapter item id. Only user rows are updated, and any other
		// row found under that id is ignored.
		PollEditInvitesBaseModel model = adapter.findItemById(updatedUser.getFirst());
		if (model instanceof PollEditInvitesUserModel) {
			((PollEditInvitesUserModel) model).getUser().setOnlineFlag(updatedUser.getSecond());

			adapter.refreshItem(model);
		}
	}

	private void showDeleteChannelDialog(final Channel channel) {
		final String name = StringUtils.getChatNameOf(channel);
		// The name is formatted into a message that is rendered as HTML. The negative button has
		// no listener, so declining leaves the invite in place.
		final String msg = getString(R.string.intro_delete_channel_invitation, name);

		UIExtensionsKt.createMaterialAlertDialogForFragment(this).setTitle(R.string.title_delete_channel_invitation)
			.setMessage(UIExtensionsKt.toSpannedFromHtml(msg)).setPositiveButton(R.string.bn_do_delete_channel_invitation, (dialog, which) -> removeChannelInvite(channel, name, dialog, which))
			.setNegativeButton(R.string.bn_not_delete_channel_invitation, null)
			.show();
	}

	private void showDeleteUserDialog(final IUser user) {
		final String name = StringUtils.getUserName(user);
		final String msg = getString(R.string.intro_delete_contact_invitation, name);

		UIExtensionsKt.createMaterialAlertDialogForFragment(this).setTitle(R.string.title_delete_contact_invitation)
			.setMessage(UIExtensionsKt.toSpannedFromHtml(msg)).setPositiveButton(R.string.bn_do_delete_contact_invitation, (dialog, which) -> removeUserInvite(user, name, dialog, which))
			.setNegativeButton(R.string.bn_not_delete_contact_invitation, null)
			.show();
	}


	/**
	 * Used as the OK listener of the hint dialog in handleContinueWithBundle.
	 */
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}


	///region User line clicks

	/**
	 * Removes the given channel from the invites and offers to undo it.
	 *
	 * @param channel The channel that has been removed.
	 */
	private void removeChannelInvite(final Channel channel, String name, DialogInterface dialog, int which) {
		// Works on a copy and passes it back through the setter. Removing the last channel hands
		// in an empty set, which clears the selection and the extra.
		final Set<Long> selected = new HashSet<>(selectedChannelIds);
		selected.remove(channel.getId());
		setSelectedChannels(selected);

		// The removal is already applied, so without a view only the undo snackbar is skipped.
		if (getView() == null) return;
		View v = getView().findViewById(R.id.recycler_view);
		if (v == null) return;

		UIExtensionsKt.createSnackbar(v, getString(R.string.delete_channel_invitation_success, name),
			Snackbar.LENGTH_LONG)
			.setAction(R.string.undo, (view) -> PollsEditInvitesFragment.this.restoreChannelInvite(channel, view))
			.show();
	}

	private void restoreChannelInvite(Channel channel, View oldView) {
		final Set<Long> selected;
		// The selection may be null after the last channel was removed or after users were picked.
		// Undo then starts from an empty set and, through setSelectedChannels, drops any user
		// selection.
		if (selectedChannelIds != null) {
			selected = new HashSet<>(selectedChannelIds);
		} else {
			selected = new HashSet<>();
		}
		selected.add(channel.getId());
		setSelectedChannels(selected);
	}

	/**
	 * Removes the given user from the invites and offers to undo it.
	 *
	 * @param user The user that has been removed.
	 */
	private void removeUserInvite(final IUser user, String name, DialogInterface dialog, int which) {
		// Works on a copy; removing the last user passes an empty set, which clears the list and
		// the "key_users" extra.
		final Set<Long> selected = new HashSet<>(selectedUserIds);
		selected.remove(user.getId());
		setSelectedUsers(selected);

		if (getView() == null) return;
		View v = getView().findViewById(R.id.recycler_view);
		if (v == null) return;

		UIExtensionsKt.createSnackbar(v, getString(R.string.delete_contact_invitation_success, name),
			Snackbar.LENGTH_LONG)
			.setAction(R.string.undo, (view) -> PollsEditInvitesFragment.this.restoreUserInvite(user, view))
			.show();
	}

	private void restoreUserInvite(IUser user, View oldView) {
		final Set<Long> selected;
		// A null selection, left after the last removal or after channels were picked, starts the
		// undo from an empty set, and setSelectedUsers then drops the channels.
		if (selectedUserIds != null) {
			selected = new HashSet<>(selectedUserIds);
		} else {
			selected = new HashSet<>();
		}
		selected.add(user.getId());
		setSelectedUsers(selected);
	}

	///endregion

	///region Picker

	private static void onUsersPickerCancelled(Object target, Intent data, Bundle extras) {
		// The static listeners cast their target argument to this fragment. Cancelling resets an
		// active poll to its original invitees and otherwise clears the user selection completely.
		PollsEditInvitesFragment fragment = (PollsEditInvitesFragment) target;
		LogUtils.debugTag(PollsEditInvitesFragment.TAG, "users - negative");

		fragment.setSelectedUsers(fragment.isPollActive() ? fragment.originalUserIds : null);
	}

	private static void onUsersPicked(Object target, Intent data, Bundle extras) {
		PollsEditInvitesFragment fragment = (PollsEditInvitesFragment) target;
		if (data != null) {
			long[] ids = data.getLongArrayExtra("key_user_ids");
			// Snapshot of the current selection, used as the fallback for an active poll.
			List<Long> users = fragment.selectedUserIds != null ? new ArrayList<>(fragment.selectedUserIds) : new ArrayList<>();

			List<Long> idList = null;
			if (ids != null) {
				// Without an active poll the picker ids are used as-is; a missing id array passes
				// null and clears the selection. Example: an active poll with originals {1,2},
				// selection {1,2,3} and picker result [3,4] becomes [3,4,1,2]. An active poll with
				// an empty current selection takes the picker ids without merging.
				idList = Arrays.stream(ids).boxed().collect(Collectors.toList());
			}

			// For an active poll, the original invitees are added to the picker result, because
			// openUserPicker excluded the original users from the picker. If the
			// picker returned no ids, the previous selection is kept as it is.
			if (fragment.isPollActive() && !users.isEmpty() && idList != null) {
				if (fragment.originalUserIds != null) {
					idList.addAll(fragment.originalUserIds);
				}
			} else if (fragment.isPollActive() && !users.isEmpty()) {
				idList = users;
			}

			fragment.setSelectedUsers(idList);
			if (idList != null) {
				LogUtils.infoTag(PollsEditInvitesFragment.TAG, "user - got %d users", idList.size());
			}
		}
	}

	private static void onUsersPickerNeutral(Object target, Intent data, Bundle extras) {
		LogUtils.debugTag(PollsEditInvitesFragment.TAG, "users - neutral");
	}


	private static void onChannelsPickerCancelled(Object target, Intent data, Bundle extras) {
		PollsEditInvitesFragment fragment = (PollsEditInvitesFragment) target;
		LogUtils.debugTag(PollsEditInvitesFragment.TAG, "channels - negative");

		fragment.setSelectedChannels(fragment.isPollActive() ? fragment.originalChannelIds : null);
	}

	private static void onChannelsPicked(Object target, Intent data, Bundle extras) {
		PollsEditInvitesFragment fragment = (PollsEditInvitesFragment) target;
		LogUtils.debugTag(PollsEditInvitesFragment.TAG, "channels - positive");

		if (data != null) {
			// Example: originals {10} and picker result [11] give [11,10]; a missing array gives
			// [10]. Without an active poll or originals, a missing array clears the channel
			// selection.
			long[] ids = data.getLongArrayExtra(SelectionItem.CHANNEL.getKey());
			List<Long> idList = null;

			if (ids != null) {
				idList = Arrays.stream(ids).boxed().collect(Collectors.toList());
			}

			// originalChannelIds is only set when the active poll was opened with preselected
			// channels. The picker
			// excluded the original channels, so they are merged back in to keep them in the
			// selection.
			if (fragment.isPollActive() && fragment.originalChannelIds != null && !fragment.originalChannelIds.isEmpty()) {
				if (idList != null) {
					idList.addAll(fragment.originalChannelIds);
				} else {
					idList = new ArrayList<>(fragment.originalChannelIds);
				}
			}

			fragment.setSelectedChannels(idList);

			// The logged count is the picker's own result, before originals are merged in.
			if (ids != null)
				LogUtils.infoTag(PollsEditInvitesFragment.TAG, "channels - got %d channels", ids.length);
		}
	}

	private static void onChannelsPickerNeutral(Object target, Intent data, Bundle extras) {
		LogUtils.debugTag(PollsEditInvitesFragment.TAG, "channels - neutral");
	}


	/**
	 * Opens the ChannelPicker
	 */
	private void openChannelPicker() {
		// Without a host activity no picker opens and the selection is unchanged.
		if (getHostActivity() == null) {
			return;
		}

		WorkingPoll poll = getWorkingPoll();
		SCPickerFragment.Builder pickerBuilder = new SCPickerFragment.Builder()
			.withChannels()
			.withId(poll.getCompanyId())
			.withShowButton();

		if (poll.isActive()) {
			// For an active poll, channels already invited cannot be picked again, and the
			// preselection passed to the picker leaves them out. originalChannelIds is only set
			// when the poll was opened with preselected channels.
			if (originalChannelIds != null) {
				pickerBuilder.withExcludedChannelIds(originalChannelIds);
			}

			if (selectedChannelIds != null) {
				// Example: originals {10} and selection {10,11} exclude 10 and preselect only
				// {11}.
				Set<Long> filteredSelectedChannels = new HashSet<>(selectedChannelIds);
				if (originalChannelIds != null) {
					filteredSelectedChannels.removeAll(originalChannelIds);
				}

				pickerBuilder.withSelection(SelectionItem.CHANNEL, filteredSelectedChannels);
			}
		} else {
			// A new poll passes the full selection, which may be null.
			pickerBuilder.withSelection(SelectionItem.CHANNEL, selectedChannelIds);
		}

		// The result listeners are static, and each receives its target argument and casts it to
		// this fragment.
		new FullscreenTopbarDialog.Builder((BaseActivity) getHostActivity(), 50_000)
			.setFragmentBundle(pickerBuilder.build())
			.setPositiveResultListener(PollsEditInvitesFragment::onChannelsPicked)
			.setNegativeResultListener(PollsEditInvitesFragment::onChannelsPickerCancelled)
			.setNeutralResultListener(PollsEditInvitesFragment::onChannelsPickerNeutral)
			.showWithTag(PollsEditInvitesFragment.class, getSimpleClassName());
	}

	/**
	 * Opens the UserPicker
	 */
	void openUserPicker() {
		if (getHostActivity() == null) {
			return;
		}

		WorkingPoll poll = getWorkingPoll();
		SCPickerFragment.Builder pickerBuilder = new SCPickerFragment.Builder()
			.withUserSelectionType(UserSelectionType.POLLS)
			.withId(poll.getCompanyId())
			.withShowButton();

		// Unlike the channel picker, an active poll always passes a selection, which is empty when
		// nothing is selected. Example: originals {1,2} and selection {1,2,3} exclude 1 and 2 and
		// preselect {3}.
		List<Long> selection = selectedUserIds != null ? new ArrayList<>(selectedUserIds)
			: new ArrayList<>();
		if (isPollActive()) {
			Set<Long> filteredSelectedUsers = new HashSet<>(selection);
			if (originalUserIds != null) {
				pickerBuilder.withExcludedUserIds(new ArrayList<>(originalUserIds));
				filteredSelectedUsers.removeAll(originalUserIds);
			}
			pickerBuilder.withSelection(SelectionItem.USER, filteredSelectedUsers);

		} else {
			pickerBuilder.withSelection(SelectionItem.USER, selection);
		}

		new FullscreenTopbarDialog.Builder((BaseActivity) getHostActivity(), 50_000)
			.setFragmentBundle(pickerBuilder.build())
			.setPositiveResultListener(PollsEditInvitesFragment::onUsersPicked)
			.setNegativeResultListener(PollsEditInvitesFragment::onUsersPickerCancelled)
			.setNeutralResultListener(PollsEditInvitesFragment::onUsersPickerNeutral)
			.showWithTag(PollsEditInvitesFragment.class, getSimpleClassName());
	}

	///endregion

	///region Utils

	private void updateAdapterItems(List<Channel> chats) {
		// The add buttons and header are applied after setData so they reflect the newly set
		// channel rows.
		adapter.setData(PollsEditInvitesAdapter.buildChannelModels(chats));

		updateAddButtons();
		updateHeader();
	}

	private void updateAdapterItemsOnUi(List<Channel> chats) {
		// The channel result is handed to the adapter only on the UI thread.
		GUIUtils.runOnUiThread(getHostActivity(), () -> {
			updateAdapterItems(chats);
		});
	}

	private void loadChannelsIfNeeded() {
		// A user selection takes precedence, and no channels are loaded. setSelectedChannels nulls
		// the users first, so from there this guard does not return.
		if ((selectedUserIds != null && !selectedUserIds.isEmpty())) {
			return;
		}
		if (selectedChannelIds != null && !selectedChannelIds.isEmpty()) {
			ChatDataManager.INSTANCE.getChannels(selectedChannelIds, this::updateAdapterItemsOnUi);
		} else {
			adapter.clearAll();
		}
	}

	public static FragmentCreationBundle createCreationBundle(Poll originalPoll) {
		// The original poll travels under "key_poll", in a TopbarProgressActivity that also
		// requires ProgressActivity.
		return new FragmentCreationBundle.Builder(PollsEditInvitesFragment.class, TopbarProgressActivity.class)
			.addDependency(ProgressActivity.class)
			.withParcelable("key_poll", originalPoll)
			.build();
	}
	///endregion

	@Override
	public void handleContinueWithBundle(ProgressActivity.OnContinueWithBundleHandled callback) {
		// With nothing selected, a hint is shown if the fragment is attached, and the flow is
		// cancelled so it stays on this step.
		if ((selectedUserIds == null || selectedUserIds.isEmpty())
			&& (selectedChannelIds == null || selectedChannelIds.isEmpty())) {
			Context context = getContext();
			if (context != null) {
				UIExtensionsKt.createMaterialAlertDialog(context)
					.setTitle(R.string.hint)
					.setMessage(R.string.poll_no_users_or_channels_selected_error)
					.setPositiveButton(R.string.ok, PollsEditInvitesFragment::dismissDialog)
					.show();
			}
			callback.onCancel();
			return;
		}

		// Must run before the working poll is read, because it writes the invite type and ids. For
		// an active poll, those ids are then only the newly added ones.
		saveSelection();

		WorkingPoll workingPoll = getWorkingPoll();
		FragmentCreationBundle bundle = PollsEditOverviewFragment.createBundle(this.workingPoll, workingPoll.getInviteType(), new HashSet<>(workingPoll.getInvitedUserIds()));

		callback.onContinue(bundle);
	}

	@Override
	public void handleClose(ProgressActivity.OnCloseHandled callback) {
		// Users are checked first, then channels; with neither, the type stays UNSET and invites
		// stays null.
		PollInviteType inviteType = PollInviteType.UNSET;
		Set<Long> invites = selectedUserIds;
		Set<Long> originalInvites = null;

		if (invites != null) {
			inviteType = PollInviteType.USERS;
		} else {
			invites = selectedChannelIds;
			if (invites != null) {
				inviteType = PollInviteType.CHANNELS;
			} else {
				invites = null;
			}
		}

		// Compared against the invites on the workingPoll field, copied into a new set.
		Poll originalPoll = this.workingPoll;
		if (originalPoll != null && originalPoll.getInvitedUserIds() != null) {
			originalInvites = new HashSet<>(this.workingPoll.getInvitedUserIds());
		}

		// This is a reference comparison, and originalInvites is always a fresh set when non-null,
		// so it returns early only when both are null.
		if (invites == originalInvites) {
			callback.onClose();
			return;
		}

		// store the selection only if it differs from the original invites
		if (invites == null || originalInvites == null || invites.size() != originalInvites.size() || !invites.containsAll(originalInvites)) {
			// Example: originals {1,2} and selection {2,1} have equal size and containment, so
			// nothing is stored; {1,2,3} is stored. The poll stored here is read from the
			// "key_poll" extra and cast to WorkingPoll.
			WorkingPoll poll = (WorkingPoll) getParcelableExtra("key_poll");
			poll.setInviteType(inviteType);
			poll.setInvitedUserIds(invites);
			poll.invitesChanged = true;

			storePoll(poll);
		}
		callback.onClose();
	}

	///region App Bar

	@Override
	public void initAppBar(@NonNull AppBarModel appBar, @NonNull Context context) {
		super.initAppBar(appBar, context);
		// An active poll is titled as an edit; otherwise the title is the invite title.
		getAppBarModel().setTitleRes(context, isPollActive() ? R.string.poll_edit : R.string.invite);
	}

	///endregion

	///region Activity Events

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so the @Subscribe handlers below receive events between
		// onResume and onPause.
		Settings.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Settings.unregister(this);
	}

	/**
	 * Detects when the user changes the way entries are sorted and reloads the
	 * adapter to trigger correct sorting procedure.
	 */
	@Subscribe
	public void onDisplayOrderChanged(AccountSettings.DisplayOrderChangedEvent event) {
		// Resets the adapter data on the main thread whenever the display order setting changes.
		GUIUtils.runOnMainThread(adapter::resetData);
	}

	/**
	 * Detects when the user changes the way entries are sorted and reloads the
	 * adapter to trigger correct sorting procedure.
	 */
	@Subscribe
	public void onSortByChanged(AccountSettings.SortByChangedEvent event) {
		GUIUtils.runOnMainThread(adapter::resetData);
	}

	/**
	 * Detects when the user changes the way entries are sorted and reloads the
	 * adapter to trigger correct sorting procedure.
	 */
	@Subscribe
	public void onSortOrderChanged(UISettings.SortOrderChangedEvent event) {
		GUIUtils.runOnMainThread(adapter::resetData);
	}
	///endregion

}
