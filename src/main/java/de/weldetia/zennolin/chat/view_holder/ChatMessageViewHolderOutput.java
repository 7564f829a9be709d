/*
 * View holder for chat messages using the output row layout, with the same flow as the input
 * holder. The grouping flags go onto the model in bindMessage, bind records selection and
 * refreshes the data binding at once, and swiping requires the MESSAGE_ANSWER feature and a
 * message that is not deleted or encrypted.
 */
package de.weldetia.zennolin.chat.view_holder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.databinding.ChatViewHolderMessageRecyclerOutputBinding;
import de.weldetia.zennolin.utils.FeatureUtils;

public class ChatMessageViewHolderOutput extends BaseChatMessageViewHolder<ChatMessageModel, ChatViewHolderMessageRecyclerOutputBinding> {
    public ChatMessageViewHolderOutput(@NonNull ChatViewHolderMessageRecyclerOutputBinding binding, @Nullable final ChatAdapter.OnItemClickListener listener) {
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
        // Dereferences currentModel, so it applies only while a model is bound.
        return FeatureUtils.isFeatureEnabled("MESSAGE_ANSWER") && !currentModel.isDeleted() && !currentModel.isEncrypted();
    }

    @Override
    public void bind(ChatMessageModel model, boolean isSelected) {
        super.bind(model, isSelected);
        model.setSelected(isSelected);
        if (binding.getModel() != model) {
            // Setting the model only for a new instance avoids rebinding the same object, while
            // executePendingBindings still refreshes the view for changed flags.
            binding.setModel(model);
        }
        binding.executePendingBindings();
    }

    @Override
    public void bindMessage(@NonNull ChatMessageModel model, boolean isSelected, boolean isNewDay, boolean isNewSender) {
        // Grouping flags must reach the model before bind flushes the binding, or the row would
        // render with the previous values.
        model.setNewDay(isNewDay);
        model.setNewSender(isNewSender);
        bind(model, isSelected);
    }
}
