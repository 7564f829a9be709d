package de.weldetia.zennolin.api_manager;

import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks;
import de.weldetia.zennolin.interfaces.api_calls.ChannelsCallbacks;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.params.channel.AvailableInvitesData;
import de.weldetia.zennolin_api.params.channel.ChannelData;
import de.weldetia.zennolin_api.params.channel.EditPasswordData;
import de.weldetia.zennolin_api.params.channel.InfoData;
import de.weldetia.zennolin_api.params.channel.LeaveData;
import de.weldetia.zennolin_api.params.channel.RenameData;
import de.weldetia.zennolin_api.params.channel.SubscriptData;
import de.weldetia.zennolin_api.params.channel.UserManageData;
import de.weldetia.zennolin_api.params.chat.ChatMembersData;

/**
 * Static entry points for channel API calls. Each one quietly returns when its data or listener is
 * null, logs API errors, and then reports them to the listener.
 */
public class ChannelManager extends ApiManagerBase {

    /**
     * The server can answer without an error yet still report no success; that case also ends in
     * onFinished.
     */
    private static void onEditPasswordResult(final BaseCallbacks.SimpleListener listener, boolean isSuccess) {
        if (isSuccess) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    private static void onEditPasswordError(final BaseCallbacks.SimpleListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onFinished();
    }

    private static void onAvailableInvitesError(ChannelsCallbacks.AvailableInvitesListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    private static void onChannelInfoError(ChannelsCallbacks.ChannelInfoListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    private static void onSubscriptedChannelsError(ChannelsCallbacks.SubscriptedChannelsListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    private static void onChannelMembersError(ChannelsCallbacks.GetChannelMembersListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    /**
     * A false result from the server is reported as an error, the same as a failed request.
     */
    private static void onSubscribeResult(BaseCallbacks.SimpleListener listener, boolean isSuccess) {
        if (isSuccess) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    private static void onSubscribeError(BaseCallbacks.SimpleListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onFinished();
    }

    private static void onAddModeratorError(ChannelsCallbacks.AddModeratorStatusListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    /**
     * A false result from the server is reported as an error, the same as a failed request.
     */
    private static void onLeaveResult(final BaseCallbacks.SimpleListener listener, boolean isSuccess) {
        if (isSuccess) {
            listener.onSuccess();
        } else {
            listener.onFinished();
        }
    }

    private static void onLeaveError(final BaseCallbacks.SimpleListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onFinished();
    }

    private static void onRemoveModeratorError(ChannelsCallbacks.RemoveModeratorStatusListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    private static void onRemoveUserError(ChannelsCallbacks.RemoveUserListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError();
    }

    /**
     * This is the only error handler that passes the Error on to its listener; the others call
     * onError without arguments.
     */
    private static void onRenameChannelError(ChannelsCallbacks.RenameChannelListener listener, Error error) {
        LogExtensionsKt.logApiError(error);
        listener.onError(error);
    }

    /**
     * @param aData             Kanal welcher verlassen werden soll
     * @param aLeaveListener    Listener um Aktion abzuschließen
     */
    public static void leaveChannel(LeaveData aData, final BaseCallbacks.SimpleListener aLeaveListener) {
        // With null data or a null listener nothing is sent and no callback ever fires, so callers
        // get no signal at all.
        if (aData == null || aLeaveListener == null) return;

        getConnection().getChannelConn().leaveChannel(aData,
                isSuccess -> onLeaveResult(aLeaveListener, isSuccess),
                error -> onLeaveError(aLeaveListener, error));
    }

    /**
     * Entfernt Moderator rechte von einem Benutzer in beliebiger Gruppe / Kanal.
     *
     * @param aData           Daten welche benötigt werden, um einem Benutzer Nutzerrechte zu nehmen
     * @param aListener Listener um Aktion abzuschließen
     */
    public static void removeModeratorStatus(UserManageData aData, final ChannelsCallbacks.RemoveModeratorStatusListener aListener) {
        if (aData == null || aListener == null) return;
        // The success value goes to the listener unchanged; only errors are logged here.
        getConnection().getChannelConn().removeModeratorStatus(aData,
                success -> aListener.onModeratorStatusRemoved(success),
                error -> onRemoveModeratorError(aListener, error));

    }

    /**
     * Entfernt einen Benutzer von beliebiger Gruppe / Kanal.
     *
     * @param aData           Daten
     * @param aListener Listener
     */
    public static void removeUser(UserManageData aData, final ChannelsCallbacks.RemoveUserListener aListener) {
        if (aData == null || aListener == null) return;
        // On success the listener receives the channel returned by the server.
        getConnection().getChannelConn().removeUser(aData,
                channel -> aListener.onUserRemoved(channel),
                error -> onRemoveUserError(aListener, error));

    }

    /**
     * Ändert den Kanalnamen von einem spezifischen Kanal.
     *
     * @param aData           Daten welche benötigt werden
     * @param aListener Listener
     */
    public static void renameChannel(RenameData aData, final ChannelsCallbacks.RenameChannelListener aListener) {
        if (aData == null || aListener == null) return;
        // Failures hand the Error object to the listener so the caller can look at the cause.
        getConnection().getChannelConn().renameChannel(aData,
                channel -> aListener.onChannelRenamed(channel),
                error -> onRenameChannelError(aListener, error));

    }

    /**
     * Gibt einem Benutzer Moderator rechte in einen beliebigen Gruppe / Kanal.
     *
     * @param aData           Betreffende Daten
     * @param aListener Listener um Aktion abzuschließen
     */
    public static void addModeratorStatus(UserManageData aData, final ChannelsCallbacks.AddModeratorStatusListener aListener) {
        if (aData == null || aListener == null) return;
        getConnection().getChannelConn().addModeratorStatus(aData,
                output -> aListener.onModeratorStatusAdded(output),
                error -> onAddModeratorError(aListener, error));
    }

    /**
     * Löscht einen Kanal.
     *
     * @param aData           Betreffende daten
     * @param aListener Listener um Aktion abzuschließen
     */
    public static void deleteChannel(ChannelData aData, final BaseCallbacks.SimpleListener aListener) {
        if (aData == null || aListener == null) return;
        getConnection().getChannelConn().deleteChannel(aData,
                success -> onSubscribeResult(aListener, success),
                error -> onSubscribeError(aListener, error));

    }

    /**
     * Verändert bzw. setzt das Passwort.
     *
     * @param aData           Daten welche benötigt werden.
     * @param aListener Listener um Aktion abzuschließen.
     */
    public static void editPassword(EditPasswordData aData, final BaseCallbacks.SimpleListener aListener) {
        if (aData == null || aListener == null) return;
        // Both a false result and a request error end in onFinished, so the caller cannot tell the
        // two apart.
        getConnection().getChannelConn().editPassword(aData,
                success -> onEditPasswordResult(aListener, success),
                error -> onEditPasswordError(aListener, error));

    }

    /**
     * @param aData           Daten welche benötigt werden um die Invites zu erhalten.
     * @param aListener Listener um die Invites zu behandeln
     */
    public static void getAvailableInvites(AvailableInvitesData aData, final ChannelsCallbacks.AvailableInvitesListener aListener) {
        if (aData == null || aListener == null) return;
        // On success the listener gets the server output unchanged; a failed request is logged
        // first.
        getConnection().getChannelConn().loadAvailableInvites(aData,
                output -> aListener.onInvitesAvailable(output),
                error -> onAvailableInvitesError(aListener, error));

    }

    /**
     * Gets basic information of channel.
     *
     * @param aData           channel data
     * @param aListener listener
     */
    public static void getChannelInfo(InfoData aData, final ChannelsCallbacks.ChannelInfoListener aListener) {
        if (aData == null || aListener == null) return;
        // Channel info and the channel users arrive together in one callback.
        getConnection().getChannelConn().loadChannelInfo(aData,
                (channelInfo, channelUsers) -> aListener.onChannelInfoLoaded(channelInfo, channelUsers),
                error -> onChannelInfoError(aListener, error));
    }

    /**
     * @param aData           Daten um alle Channelmitglieder eines spezifischen Kanals anzuzeigen.
     * @param aListener Listener
     */
    public static void getChannelMembers(ChatMembersData aData, final ChannelsCallbacks.GetChannelMembersListener aListener) {
        if (aData == null || aListener == null) return;
        getConnection().getChannelConn().loadMembers(aData,
                output -> aListener.onMembersLoaded(output),
                error -> onChannelMembersError(aListener, error));
    }

    /**
     * Gets subscripted channels.
     *
     * @param aData           data
     * @param aListener listener
     */
    public static void getSubscriptedChannels(SubscriptData aData, final ChannelsCallbacks.SubscriptedChannelsListener aListener) {
        if (aData == null || aListener == null) return;
        // Both lists from the connection, channels and stored channels, are passed on together.
        getConnection().getChannelConn().loadSubscribedChannels(aData,
                (channels, storedChannels) -> aListener.onSubscribedChannelsLoaded(channels, storedChannels),
                error -> onSubscriptedChannelsError(aListener, error));
    }

}
