/*
 * View holder for chat messages using the input row layout. bindMessage stores the day and sender
 * grouping flags on the model, bind records selection and pushes the model into the data binding,
 * and canSwipe allows a swipe only when the MESSAGE_ANSWER feature is on and the message is
 * neither deleted nor encrypted.
 */
package de.weldetia.zennolin.chat.view_holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerInputBinding;
import de.weldetia.zennolin.utils.FeatureUtils;

public class ChatMessageViewHolderInput extends BaseChatMessageViewHolder<ChatMessageModel, ChatViewHolderMessageRecyclerInputBinding> {
    public ChatMessageViewHolderInput(@NonNull ChatViewHolderMessageRecyclerInputBinding binding, @Nullable final ChatAdapter.OnItemClickListener listener) {
        super(binding, listener);
        binding.setActionModel(actionModel);
    }

    @Override
    public void unbind() {
        super.unbind();
        binding.setModel(null);
    }

    @Override
    public boolean canSwipe() {
        // Reads the currently bound model, so it is meant to be called while the holder is bound.
        return FeatureUtils.isFeatureEnabled("MESSAGE_ANSWER") && !currentModel.isDeleted() && !currentModel.isEncrypted();
    }


    @Override
    public void bind(ChatMessageModel model, boolean isSelected) {
        super.bind(model, isSelected);
        // Selection is stored on the model itself so the layout's binding expressions can read it.
        model.setSelected(isSelected);
        if (binding.getModel() != model) {
            binding.setModel(model);
        }
        binding.executePendingBindings();
    }

    @Override
    public void bindMessage(@NonNull ChatMessageModel model, boolean isSelected, boolean isNewDay, boolean isNewSender) {
        // The flags are set before bind because bind runs executePendingBindings, which reads them
        // straight away.
        model.setNewDay(isNewDay);
        model.setNewSender(isNewSender);
        bind(model, isSelected);
    }
}
