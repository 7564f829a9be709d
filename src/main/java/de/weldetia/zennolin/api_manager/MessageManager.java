/*
 * Sends conversation archiving and message delete, like and unlike requests through the message
 * connection and reports each outcome to a SimpleListener. Every operation returns without calling
 * anything when its data or listener is null. A true result calls onSuccess, while a false result
 * or an API error calls onFinished, and errors are logged first.
 */
package de.weldetia.zennolin.api_manager;

import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks;
import de.weldetia.zennolin_api.params.messages.ArchiveConversationData;
import de.weldetia.zennolin_api.params.messages.MessageData;

/**
 * Manages the interaction with {@link Message}s. <br>
 */
public class MessageManager extends ApiManagerBase {

    /**
     * Archives a conversation and reports to the listener with onSuccess or onFinished.
     */
    public static void archiveConversation(ArchiveConversationData messageData, final BaseCallbacks.SimpleListener listener) {
        // Null input is dropped silently, so the listener is never called for it.
        if (messageData == null || listener == null) return;
        // Both callbacks are routed through private helpers that map the outcome to onSuccess or
        // onFinished.
        getConnection().getMessageConn().archiveConversation(messageData,
                    result -> notifyArchiveResult(listener, result),
                    error -> notifyArchiveError(listener, error)
        );
    }

    public static void deleteMessage(MessageData messageData, final BaseCallbacks.SimpleListener listener) {
        if (messageData == null || listener == null) return;
        getConnection().getMessageConn().deleteMessage(messageData,
                    result -> notifyDeleteResult(listener, result),
                    error -> notifyDeleteError(listener, error)
        );
    }

    /**
     * A false result from the server ends with onFinished and no error, so listeners cannot tell
     * it apart from a failed request.
     */
    private static void notifyArchiveResult(BaseCallbacks.SimpleListener listener, boolean result) {
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    /**
     * Logs the API error before ending the call with onFinished; the error itself is not passed to
     * the listener.
     */
    private static void notifyArchiveError(BaseCallbacks.SimpleListener listener, de.weldetia.zennolin_api.model.connection.Error err) {
        LogExtensionsKt.logApiError(err);
        listener.onFinished();
    }

    private static void notifyDeleteResult(BaseCallbacks.SimpleListener listener, boolean result) {
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    private static void notifyDeleteError(BaseCallbacks.SimpleListener listener, de.weldetia.zennolin_api.model.connection.Error err) {
        LogExtensionsKt.logApiError(err);
        listener.onFinished();
    }

    /**
     * Same mapping as for archive and delete: true calls onSuccess, false calls onFinished.
     */
    private static void notifyLikeResult(BaseCallbacks.SimpleListener listener, boolean result) {
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    /**
     * Like errors are logged and end with onFinished, the same as the other operations.
     */
    private static void notifyLikeError(BaseCallbacks.SimpleListener listener, de.weldetia.zennolin_api.model.connection.Error err) {
        LogExtensionsKt.logApiError(err);
        listener.onFinished();
    }

    private static void notifyUnlikeResult(BaseCallbacks.SimpleListener listener, boolean result) {
        if (result) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    private static void notifyUnlikeError(BaseCallbacks.SimpleListener listener, de.weldetia.zennolin_api.model.connection.Error err) {
        LogExtensionsKt.logApiError(err);
        listener.onFinished();
    }

    /**
     * Like and unlike follow the same null check and callback routing as archiveConversation.
     */
    public static void likeMessage(MessageData messageData, final BaseCallbacks.SimpleListener listener) {
        if (messageData == null || listener == null) return;
        getConnection().getMessageConn().likeMessage(messageData,
                    result -> notifyLikeResult(listener, result),
                    error -> notifyLikeError(listener, error)
        );
    }

    public static void unlikeMessage(MessageData messageData, final BaseCallbacks.SimpleListener listener) {
        if (messageData == null || listener == null) return;
        getConnection().getMessageConn().unlikeMessage(messageData,
                    result -> notifyUnlikeResult(listener, result),
                    error -> notifyUnlikeError(listener, error)
        );
    }
}
