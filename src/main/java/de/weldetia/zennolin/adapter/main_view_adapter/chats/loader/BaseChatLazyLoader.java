/*
 * Collects the IDs of chats that still need loading and requests them from the server in one batch
 * when the list stops scrolling. addModel drops negative IDs and hands the rest to the subclass's
 * handleModel, which fills pendingIds. onScrollStateChanged records the state and, on idle, calls
 * fetchPendingIds, which passes a copy of the set to fetchFromServer and then clears it.
 */
package de.weldetia.zennolin.adapter.main_view_adapter.chats.loader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.repository.loading.lazy.LazyLoader;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseChatLazyLoader implements LazyLoader<BaseChat> {

	public static final String TAG = BaseChatLazyLoader.class.getSimpleName();

	/**
	 * Current scroll state of the recyclerview, -1 until the first state change was reported.
	 */
	protected int scrollState = -1;

	/**
	 * A set of all chat IDs that are not completely loaded.
	 */
	protected final Set<Long> pendingIds = new HashSet<>();

	@Override
	public void onScrollStateChanged(int scrollState) {
		this.scrollState = scrollState;
		if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
			LogUtils.debugTag(TAG, "Scrolling has stopped, get %d %ss from server.",
							  pendingIds.size(),
							  getEntityName()
			);
			fetchPendingIds();
		}
	}

	void clearPendingIds() {
		pendingIds.clear();
	}

	abstract String getEntityName();

	@Override
	public void addModel(@NonNull BaseChat model) {
		Long id = model.getId();
		// For example, a chat with ID -3 is only logged and never reaches handleModel, so it is
		// never fetched.
		if (id < 0) {
			LogUtils.debugTag(TAG,
							  "Cannot add negative %s with ID %d",
							  getEntityName(),
							  id
			);
			return;
		}

		handleModel(model);
	}

	abstract void handleModel(@NonNull BaseChat model);

	void fetchPendingIds() {
		if (pendingIds.isEmpty()) {
			LogUtils.debugTag(TAG, "No IDs available.");
			return;
		}
		// A copy is passed because pendingIds is cleared right after, so the request keeps its IDs
		// while new ones can be collected.
		fetchFromServer(new HashSet(pendingIds));
		clearPendingIds();
	}

	abstract void fetchFromServer(@NonNull Set<Long> ids);
}
