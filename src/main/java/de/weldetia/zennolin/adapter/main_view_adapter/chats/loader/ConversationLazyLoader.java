package de.weldetia.zennolin.adapter.main_view_adapter.chats.loader;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Queues pinned conversations for a server fetch and other conversations for an online status
 * request, and flushes both when scrolling stops or after a one second debounce.
 */
public class ConversationLazyLoader extends BaseChatLazyLoader {

	public static final String TAG = ConversationLazyLoader.class.getSimpleName();

	/**
	 * A List of conversations that require to be checked for their online status.
	 */
	protected final List<Conversation> pendingConversations = new ArrayList<>();

	/**
	 * A debounce timer that fires a fetchPendingIds() when it has finished.
	 */
	private final CountDownTimer debounceTimer = new CountDownTimer(1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Do nothing.
		}

		@Override
		public void onFinish() {
			// Reached while the list is not scrolling, either on the initial load or when
			// conversations are added or rebound while idle.
			LogUtils.debugTag(TAG, "Timer has finished, get first %d conversations from server.", pendingIds.size());
			fetchPendingIds();
		}
	};

	@Override
	public void onScrolled(int dY) {
		// Nothing to do.
	}

	/**
	 * This method flushes all conversations that have been accumulated for requesting their
	 * online status. This happens either after the timer has finished or when scrolling
	 * has stopped.
	 */
	private void flushConversations() {
		// Skips the repository call when nothing is queued.
		if (pendingConversations.isEmpty()) {
			return;
		}
		UserOnlineStatusRepository.requestConversationsOnlineStatus(pendingConversations);
		// Cleared after the request so each conversation is requested at most once per flush.
		pendingConversations.clear();
	}

	@Override
	public boolean isModelValid(BaseChat model) {
		// Pinned models count as incomplete and are fetched from the server by ID.
		return model.isPinned();
	}

	@Override
	String getEntityName() {
		return ChatType.CONVERSATION.getText();
	}

	@Override
	void fetchFromServer(@NonNull Set<Long> IDs) {
		ChatDataManager.INSTANCE.getConversationsFromServerByID(IDs, true);
	}

	@Override
	void handleModel(@NonNull BaseChat model) {
		if (isModelValid(model)) {
			LogUtils.debugTag(TAG,
							  "Add conversation ID %d lite object ? %b",
							  model.getId(),
							  model.isPinned()
			);
			pendingIds.add(model.getId());
		} else if (model instanceof Conversation) {
			pendingConversations.add((Conversation) model);
		}
		// While scrolling, flushing is left to onScrollStateChanged at idle; otherwise the
		// timer covers it, and only when something is pending.
		if (scrollState > 0 || (pendingIds.isEmpty() && pendingConversations.isEmpty())) {
			return;
		}
		// Debounce.
		debounceTimer.cancel();
		// Restarting on every model delays the fetch until one second after the last model
		// arrives, so a burst becomes one request.
		debounceTimer.start();
	}

	@Override
	void fetchPendingIds() {
		// Both queues flush together, whether triggered by the timer or by an idle scroll state.
		super.fetchPendingIds();
		flushConversations();
	}
}
