/*
 * View holder for action-style chat messages that binds a ChatMessageActionModel through data
 * binding; it ignores the day and sender flags and keeps the base default of not allowing swipes.
 */
package de.weldetia.zennolin.chat.view_holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.ui_models.ChatMessageActionModel;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageActionBinding;

public class ChatMessageActionViewHolder extends BaseChatMessageViewHolder<ChatMessageActionModel, ChatViewHolderMessageActionBinding> {
    public ChatMessageActionViewHolder(@NonNull ChatViewHolderMessageActionBinding binding, @Nullable final ChatAdapter.OnItemClickListener listener) {
        super(binding, listener);
        binding.setActionModel(actionModel);
    }
    @Override
    public void unbind() {
        super.unbind();
        binding.setModel(null);
    }

    @Override
    public void bindMessage(@NonNull ChatMessageActionModel model, boolean isSelected, boolean isNewDay, boolean isNewSender) {
        super.bind(model, isSelected);
        // The model is reassigned only when a different instance arrives, and pending bindings run
        // at once so a recycled row shows its new content before it is drawn.
        if (binding.getModel() != model) {
            binding.setModel(model);
        }
        binding.executePendingBindings();
    }
}
