package de.weldetia.zennolin.adapter.main_view_adapter.chats.loader;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.model.base.BaseChat;

/**
 * Receives scroll state changes and chat models from a list so loading can be deferred while the
 * user scrolls.
 */
public interface ChatListLazyLoader<Model> {
	/**
	 * This method will call back if the scrolling state of the recyclerview changes.
	 *
	 * @param scrollState current scrollstate
	 */
	void onScrollStateChanged(int scrollState);

	void addModel(@NonNull BaseChat chat);
}
