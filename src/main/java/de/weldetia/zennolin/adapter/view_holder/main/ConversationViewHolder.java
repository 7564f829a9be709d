/*
 * A chat row holder that runs the shared chat binding and then hands the underlying chat to an
 * optional lazy loader on every bind. The loader is given once, in the constructor, and read back
 * through getLazyLoader.
 */
package de.weldetia.zennolin.adapter.view_holder.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.adapter.MainListAdapter;
import de.weldetia.zennolin.adapter.main_view_adapter.chats.loader.ConversationLazyLoader;
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel;
import de.weldetia.zennolin.model.BaseMainListChat;
import de.weldetia.zennolin_api.model.base.BaseChat;

public class ConversationViewHolder extends ChatViewHolder<BaseChat> {

    public ConversationViewHolder(ViewDataBinding binding, MainListAdapter.ViewHolderClicks clickListener,
                                  @Nullable ConversationLazyLoader lazyLoader) {
        super(binding, clickListener, lazyLoader);
    }

    @Override
    public void bind(@NonNull ChatBaseUIModel model, boolean isSelected) {
        super.bind(model, isSelected);

        // Both checks matter: the loader may be null, and only BaseMainListChat models carry a
        // BaseChat to pass on. Other models are still bound but never reach the loader.
        if (getLazyLoader() != null && model instanceof BaseMainListChat) {
            BaseChat chat = ((BaseMainListChat) model).getChat();
            getLazyLoader().addModel(chat);
        }

    }

}
