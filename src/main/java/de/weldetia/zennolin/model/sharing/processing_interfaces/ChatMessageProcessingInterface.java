package de.weldetia.zennolin.model.sharing.processing_interfaces;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ChatMessageProcessingInterface {
    /**
     * Sends the source to every chat of the target. userMessage may be null; the text can be built
     * with buildMessageText.
     */
    void shareToChat(@Nonnull ChatMessageTarget target, @Nullable String userMessage, @NonNull ShareSource source);

    /**
     * Put the UserMessage and ShareObject description into a StringBuilder.
     * This always uses the UserMessage if present, followed by a blank line and
     * the shareObject text if present. This method assumes, that the text was validated,
     * if it is empty. This could mean that the concatenated message is empty.
     *
     * @param source      The Object sharing is about. shouldn't be null
     * @param userMessage The message a user has given, can be null
     * @return A StringBuilder with the concatenated text.
     */
    default StringBuilder buildMessageText(@NonNull ShareSource source, @Nullable String userMessage) {
        StringBuilder shareMessage = new StringBuilder();
        // A null or empty user message adds nothing, so the result may begin with the description.
        if (userMessage != null && !userMessage.isEmpty()) {
            shareMessage.append(userMessage);
        }
        String shareText = source.getDescription();
        // The blank-line separator is added only when there is a user message and a description. With no user
        // message the text is just the description, e.g. user "" and description "Hi" give "Hi".
        if (!shareText.isEmpty()) {
            shareMessage.append(shareMessage.length() > 0 ? "\n\n" : "");
            shareMessage.append(shareText);
        }
        return shareMessage;
    }
}
