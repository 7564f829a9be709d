/*
 * Sends the channel-related requests of the client API and turns each server reply into typed
 * callbacks. Each public method pairs an endpoint path with its request data and hands both to the
 * base connection. Simple yes/no operations go through connectForSuccessListeners. The others wrap
 * a lambda in a ConnectionTaskManaged.ListenerModel, so the reply reaches a private deliver or
 * on...Response helper that pulls the channel, channel list or member list out of the
 * ServerJsonObject. The helpers that check for a missing channel report it through notifyJsonError
 * or createJsonError with the path of the failed call, so the error names the endpoint.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.interfaces.chat_wrapper.ChatMembersListener;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.params.channel.AvailableInvitesData;
import de.weldetia.zennolin_api.params.channel.ChangePermissionData;
import de.weldetia.zennolin_api.params.channel.ChannelData;
import de.weldetia.zennolin_api.params.channel.ChannelMembershipRequestData;
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData;
import de.weldetia.zennolin_api.params.channel.ConfirmChannelMembershipData;
import de.weldetia.zennolin_api.params.channel.CreateChannelData;
import de.weldetia.zennolin_api.params.channel.CreateChannelInviteData;
import de.weldetia.zennolin_api.params.channel.EditData;
import de.weldetia.zennolin_api.params.channel.EditDescriptionData;
import de.weldetia.zennolin_api.params.channel.EditPasswordData;
import de.weldetia.zennolin_api.params.channel.InfoData;
import de.weldetia.zennolin_api.params.channel.InfosData;
import de.weldetia.zennolin_api.params.channel.JoinData;
import de.weldetia.zennolin_api.params.channel.LeaveData;
import de.weldetia.zennolin_api.params.channel.RenameData;
import de.weldetia.zennolin_api.params.channel.SubscriptData;
import de.weldetia.zennolin_api.params.channel.UserManageData;
import de.weldetia.zennolin_api.params.channel.VisibleData;
import de.weldetia.zennolin_api.params.chat.ChatMembersData;
import de.weldetia.zennolin_api.params.notification.InviteDecisionData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.ProfileUploadTaskOkHttp;
import de.weldetia.zennolin_api.tasks.network_listeners.OnCompletionListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnStatusListener;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ChannelConn extends BaseConn {

    /**
     * Endpoint paths relative to the API base URL; setImage shows this by appending SET_IMAGE_PATH
     * to APIConfig.getApiUrl() for its upload.
     */
    private static final String CONFIRM_MEMBERSHIP_REQUEST_PATH = "/channels/confirmMembershipRequest";
    private static final String DECLINE_MEMBERSHIP_REQUEST_PATH = "/channels/declineMembershipRequest";
    private static final String SET_IMAGE_PATH = "/channels/setImage";
    private static final String SUBSCRIPTED_PATH = "/channels/subscripted";
    private static final String RECOMMENDATIONS_PATH = "/channels/recommendations";
    private static final String VISIBLE_PATH = "/channels/visible";
    /**
     * Still used by loadChannelInfo and by deliverChannelInfo's error report, so it cannot be
     * removed while those deprecated methods remain.
     */
    @Deprecated
    private static final String INFO_PATH = "/channels/info";
    private static final String INFOS_PATH = "/channels/infos";
    private static final String JOIN_PATH = "/channels/join";
    private static final String LEAVE_PATH = "/channels/leave";
    private static final String QUIT_PATH = "/channels/quit";
    private static final String CREATE_PATH = "/channels/create";
    private static final String DELETE_PATH = "/channels/delete";
    private static final String CREATE_INVITE_PATH = "/channels/createInvite";
    private static final String AVAILABLE_INVITES_PATH = "/channels/availableInvites";
    private static final String ACCEPT_INVITE_PATH = "/channels/acceptInvite";
    private static final String DECLINE_INVITE_PATH = "/channels/declineInvite";
    private static final String EDIT_PATH = "/channels/edit";
    private static final String EDIT_PASSWORD_PATH = "/channels/editPassword";
    private static final String ADD_MODERATOR_STATUS_PATH = "/channels/addModeratorStatus";
    private static final String REMOVE_MODERATOR_STATUS_PATH = "/channels/removeModeratorStatus";
    private static final String REMOVE_USER_PATH = "/channels/removeUser";
    private static final String MEMBERS_PATH = "/channels/members";
    private static final String RENAME_PATH = "/channels/rename";
    private static final String EDIT_DESCRIPTION_PATH = "/channels/editDescription";
    private static final String TOGGLE_INVITE_ONLY_PATH = "/channels/toggleInviteOnly";
    private static final String CHANGE_PERMISSIONS_PATH = "/channels/changePermissions";
    private static final String SET_USER_WRITE_PERMISSIONS_PATH = "/channels/setUserWritePermissions";

    /**
     * The connection manager is only passed on to BaseConn; this class keeps no state of its own
     * beyond the path constants.
     */
    protected ChannelConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }


    /**
     * Receives the members parsed from a channel reply.
     */
    public interface MembersListener {
        void onMembers(ArrayList<IUser> members);
    }

    /**
     * Gets every subscribed channel plus one combined member list across all of them, built in
     * deliverSubscribedChannels.
     */
    public interface SubscriptedListener {
        void onSubscribedChannels(ArrayList<Channel> channels, ArrayList<IUser> members);
    }

    /**
     * The parameter is named members but carries channels, as filled by the infos, recommendations
     * and visible lookups.
     */
    public interface ChannelsResult {
        void onChannels(ArrayList<Channel> members);
    }

    /**
     * Receives a single flag read from the reply; what the flag means depends on the calling
     * method (a success key for adding moderators and creating invites, the presence of a channel
     * for removing moderators).
     */
    public interface ChannelRequestSuccessListener {
        void onResult(boolean success);
    }

    /**
     * Some callers pass a channel only after a null check, while createChannel and removeUser pass
     * whatever optObject returned.
     */
    public interface ChannelRequestResultListener {
        void onChannel(Channel channel);
    }

    /**
     * The channel is Nullable because deliverJoinedChannel forwards the parsed channel without
     * checking it.
     */
    public interface ChannelJoinSuccessListener {
        void onJoined(@Nullable Channel channel);
    }

    /**
     * Used only by the deprecated loadChannelInfo, which delivers a channel together with its
     * members.
     */
    @Deprecated
    public interface InfoListener {
        void onChannelInfo(Channel channel, ArrayList<IUser> members);
    }

    /**
     * Forwards whatever optBoolean yields for the success key, so a missing key is not reported as
     * an error.
     */
    private static void deliverSuccess(ChannelRequestSuccessListener listener, ServerJsonObject response) {
        listener.onResult(response.optBoolean("success"));
    }

    /**
     * Like the other yes/no operations, accepting an invite is handed entirely to
     * connectForSuccessListeners.
     */
    public void acceptInvite(InviteDecisionData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(ACCEPT_INVITE_PATH, data, listener, errorListener);
    }

    /**
     * The lambda adapts the base completion callback to the boolean listener; transport errors
     * still go straight to errorListener.
     */
    public void addModeratorStatus(UserManageData data, final ChannelRequestSuccessListener listener, final OnErrorListener errorListener) {
        sendRequest(ADD_MODERATOR_STATUS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverSuccess(listener, response), errorListener));
    }

    /**
     * A reply without a parseable channel is not passed on as null but turned into an error tagged
     * with the changePermissions path.
     */
    private void onChangePermissionsResponse(ChannelRequestResultListener listener, OnErrorListener onError, ServerJsonObject response) {
        Channel channel = response.optObject("channel", Channel.class);
        if (channel != null)
            listener.onChannel(channel);
        else
            notifyJsonError(onError, CHANGE_PERMISSIONS_PATH);
    }

    /**
     * On success the listener gets the updated channel rather than a flag.
     */
    public void changePermissions(ChangePermissionData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(CHANGE_PERMISSIONS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> onChangePermissionsResponse(listener, errorListener, response), errorListener));
    }

    public void confirmMembershipRequest(ConfirmChannelMembershipData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(CONFIRM_MEMBERSHIP_REQUEST_PATH, data, listener, errorListener);
    }

    /**
     * Unlike the edit and rename helpers, this one does not check for null, so a reply without a
     * channel reaches the listener as null.
     */
    private static void deliverCreatedChannel(ChannelRequestResultListener listener, ServerJsonObject response) {
        listener.onChannel(response.optObject("channel", Channel.class));
    }

    public void createChannel(CreateChannelData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(CREATE_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverCreatedChannel(listener, response), errorListener));
    }

    /**
     * Same logic as deliverSuccess, reading the success key of the createInvite reply.
     */
    private static void deliverInviteCreated(ChannelRequestSuccessListener listener, ServerJsonObject response) {
        listener.onResult(response.optBoolean("success"));
    }

    public void createInvite(CreateChannelInviteData data, final ChannelRequestSuccessListener listener, final OnErrorListener errorListener) {
        sendRequest(CREATE_INVITE_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverInviteCreated(listener, response), errorListener));
    }

    public void declineInvite(InviteDecisionData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(DECLINE_INVITE_PATH, data, listener, errorListener);
    }

    public void declineMembershipRequest(ChannelMembershipRequestData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(DECLINE_MEMBERSHIP_REQUEST_PATH, data, listener, errorListener);
    }

    public void deleteChannel(ChannelData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(DELETE_PATH, data, listener, errorListener);
    }

    /**
     * Same null check as the other channel-returning edits: a missing channel becomes a JSON error
     * for EDIT_PATH.
     */
    private void onEditResponse(ChannelRequestResultListener listener, OnErrorListener onError, ServerJsonObject response) {
        Channel channel = response.optObject("channel", Channel.class);
        if (channel != null)
            listener.onChannel(channel);
        else
            notifyJsonError(onError, EDIT_PATH);
    }

    public void editChannel(EditData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(EDIT_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> onEditResponse(listener, errorListener, response), errorListener));
    }

    /**
     * A missing channel in the reply is reported with EDIT_DESCRIPTION_PATH, so the error points
     * at the description call.
     */
    private void onEditDescriptionResponse(ChannelRequestResultListener listener, OnErrorListener onError, ServerJsonObject response) {
        Channel channel = response.optObject("channel", Channel.class);
        if (channel != null)
            listener.onChannel(channel);
        else
            notifyJsonError(onError, EDIT_DESCRIPTION_PATH);
    }

    public void editDescription(EditDescriptionData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(EDIT_DESCRIPTION_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> onEditDescriptionResponse(listener, errorListener, response), errorListener));
    }

    /**
     * The password change only reports success or failure, with no updated channel.
     */
    public void editPassword(EditPasswordData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(EDIT_PASSWORD_PATH, data, listener, errorListener);
    }

    /**
     * The invitable users are read from the key named success, not from a members key; if that key
     * is missing the listener gets the given empty list.
     */
    private static void deliverAvailableInvites(UserConn.ListingListener listener, ServerJsonObject response) {
        listener.onListing(response.optArrayList("success", new ArrayList<>(0), User.class));
    }

    /**
     * The reply goes to a UserConn.ListingListener, the same listener type that loadMembers uses.
     */
    public void loadAvailableInvites(AvailableInvitesData data, final UserConn.ListingListener listener, final OnErrorListener errorListener) {
        sendRequest(AVAILABLE_INVITES_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverAvailableInvites(listener, response), errorListener));
    }


    /**
     * Expects a single channel object under the key channels and builds its member list before
     * creating the Channel.
     */
    private void deliverChannelInfo(OnErrorListener errorListener, InfoListener channelReturnListener, ServerJsonObject response) {
        ServerJsonObject channelJson = response.optJSONObject("channels");
        ArrayList<IUser> members = new ArrayList<>();
        // Without the channel object there is nothing to build, so the error listener is called
        // directly and the info listener is never called.
        if (channelJson == null) {
            errorListener.onError(createJsonError(INFO_PATH));
            return;
        }
        // A channel without a members array is still delivered, with an empty member list.
        ServerJsonArray usersJson = channelJson.optJSONArray("members");
        if (usersJson != null) {
            // Capacity is reserved for the full array even though some entries may be skipped
            // below.
            members.ensureCapacity(usersJson.length());
            for (int i = 0; i < usersJson.length(); ++i) {
                ServerJsonObject userJson = usersJson.optJSONObject(i);
                // Only objects with more than one key become users; an entry such as {"id":5} with
                // a single key is skipped, as are entries that are not objects.
                if (userJson != null && userJson.length() > 1)
                    members.add(new User(userJson));
            }
        }
        // The Channel is built from the same JSON object that held the members.
        Channel channel = new Channel(channelJson);
        channelReturnListener.onChannelInfo(channel, members);
    }

    public void loadChannelInfo(InfoData data, final InfoListener listener, final OnErrorListener errorListener) {
        sendRequest(INFO_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverChannelInfo(errorListener, listener, response), errorListener));
    }


    /**
     * Missing channels give an empty list, not an error.
     */
    private static void deliverChannelInfos(ChannelsResult listener, ServerJsonObject response) {
        listener.onChannels(response.optArrayList("channels", new ArrayList<>(0), Channel.class));
    }

    public void loadChannelInfos(InfosData data, final ChannelsResult listener, final OnErrorListener errorListener) {
        sendRequest(INFOS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverChannelInfos(listener, response), errorListener));
    }

    /**
     * Passes the result of optObject through unchecked, which is why the join listener takes a
     * Nullable channel.
     */
    private static void deliverJoinedChannel(ChannelJoinSuccessListener listener, ServerJsonObject response) {
        listener.onJoined(response.optObject("channel", Channel.class));
    }

    public void joinChannel(JoinData data, final ChannelJoinSuccessListener listener, final OnErrorListener errorListener) {
        sendRequest(JOIN_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverJoinedChannel(listener, response), errorListener));
    }

    public void leaveChannel(LeaveData data, final SuccessListener listener, final OnErrorListener errorListener) {
        connectForSuccessListeners(LEAVE_PATH, data, listener, errorListener);
    }

    /**
     * Member lists are delivered as users parsed from the members key, with an empty list when it
     * is absent.
     */
    public void loadMembers(ChatMembersData data, final UserConn.ListingListener listener, final OnErrorListener errorListener) {
        sendRequest(MEMBERS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverMembers(listener, response), errorListener));
    }

    private static void deliverMembers(UserConn.ListingListener listener, ServerJsonObject response) {
        listener.onListing(response.optArrayList("members", new ArrayList<>(0), User.class));
    }

    /**
     * Kept for older callers: the method reference makes ChatMembersListener's onMembersChanged
     * serve as the ListingListener, so both receive the same list.
     */
    @Deprecated
    public void loadChatMembers(ChatMembersData membersData, final ChatMembersListener membersListener, final OnErrorListener errorListener) {
        loadMembers(membersData, membersListener::onMembersChanged, errorListener);
    }

    /**
     * Recommendations take the same VisibleData as loadVisibleChannels and deliver the channel
     * list in the same way.
     */
    public void loadRecommendations(VisibleData data, final ChannelsResult listener, final OnErrorListener errorListener) {
        sendRequest(RECOMMENDATIONS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverRecommendations(listener, response), errorListener));
    }

    private static void deliverRecommendations(ChannelsResult listener, ServerJsonObject response) {
        listener.onChannels(response.optArrayList("channels", new ArrayList<>(0), Channel.class));
    }

    /**
     * Success here means the reply contains a channel key; its content is not parsed.
     */
    private static void deliverModeratorRemoved(ChannelRequestSuccessListener listener, ServerJsonObject response) {
        listener.onResult(response.has("channel"));
    }

    public void removeModeratorStatus(UserManageData data, final ChannelRequestSuccessListener listener, final OnErrorListener errorListener) {
        sendRequest(REMOVE_MODERATOR_STATUS_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverModeratorRemoved(listener, response), errorListener));
    }

    /**
     * No null check: a reply without a channel reaches the listener as null instead of triggering
     * the error listener.
     */
    private static void deliverRemovedUser(ChannelRequestResultListener listener, ServerJsonObject response) {
        listener.onChannel(response.optObject("channel", Channel.class));
    }

    public void removeUser(UserManageData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(REMOVE_USER_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverRemovedUser(listener, response), errorListener));
    }

    /**
     * A missing channel is reported through notifyJsonError with RENAME_PATH.
     */
    private void onRenameResponse(ChannelRequestResultListener listener, OnErrorListener onError, ServerJsonObject response) {
        Channel channel = response.optObject("channel", Channel.class);
        if (channel != null)
            listener.onChannel(channel);
        else
            notifyJsonError(onError, RENAME_PATH);
    }

    public void renameChannel(RenameData data, final ChannelRequestResultListener listener, final OnErrorListener errorListener) {
        sendRequest(RENAME_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> onRenameResponse(listener, errorListener, response), errorListener));
    }


    /**
     * Shared by both branches of setImage, so a plain request and a file upload end in the same
     * check for a returned channel.
     */
    private void onSetImageResponse(ChannelRequestResultListener listener, OnErrorListener onError, ServerJsonObject response) {
        Channel channel = response.optObject("channel", Channel.class);
        if (channel != null)
            listener.onChannel(channel);
        else
            notifyJsonError(onError, SET_IMAGE_PATH);
    }

    /**
     * The status listener is only handed to the upload task; a request without a file never
     * reports progress.
     */
    public void setImage(@Nonnull ChatImageUploadData data, @Nonnull ChannelRequestResultListener listener, @Nullable OnErrorListener errorListener, @Nullable OnStatusListener statusListener) {
        // The completion callback is built once so both transports hand their reply to the same
        // handler.
        OnCompletionListener completionListener = response -> onSetImageResponse(listener, errorListener, response);
        // Without a file a plain request is sent, otherwise the image is uploaded
        if (data.getFile() == null) {
            // No file to send: a normal managed request carries the data, like the other calls in
            // this class.
            sendRequest(SET_IMAGE_PATH, data, new ConnectionTaskManaged.ListenerModel(completionListener, errorListener));
        } else {
            // With a file the managed request path is bypassed; the upload task is given the full
            // URL, the base URL plus the path, and receives the data through execute.
            new ProfileUploadTaskOkHttp(APIConfig.getApiUrl() + SET_IMAGE_PATH, completionListener, errorListener, statusListener).execute(data);
        }
    }


    /**
     * Collects every channel of the reply and merges the members of all channels into one list in
     * which each user id appears once.
     */
    private void deliverSubscribedChannels(OnErrorListener errorListener, SubscriptData subscriptData, SubscriptedListener listener, ServerJsonObject response) {
        // A reply without a channels array is treated as an error and the listener is not called.
        ServerJsonArray channelsJson = response.optJSONArray("channels");
        if (channelsJson == null) {
            errorListener.onError(createJsonError(SUBSCRIPTED_PATH));
            return;
        }
        // Sized for the full array; entries that are not objects are skipped, so the list may end
        // up shorter.
        ArrayList<Channel> channels = new ArrayList<>(channelsJson.length());
        // Keyed by user id so a user who belongs to several channels is counted once; if channel A
        // lists users 1 and 2 and channel B lists 2 and 3, three users are delivered, and user 2
        // is the object parsed last.
        HashMap<Long, IUser> members = new HashMap<>();
        for (int i = 0; i < channelsJson.length(); ++i) {
            ServerJsonObject channelJson = channelsJson.optJSONObject(i);
            if (channelJson == null)
                continue;
            // Generate members
            ServerJsonArray usersJson = channelJson.optJSONArray("members");
            if (usersJson != null) {
                for (int j = 0; j < usersJson.length(); ++j) {
                    ServerJsonObject userJson = usersJson.optJSONObject(j);
                    // As in deliverChannelInfo, objects with at most one key are not turned into
                    // users.
                    if (userJson != null && userJson.length() > 1) {
                        User user = new User(userJson);
                        members.put(user.getId(), user);
                    }
                }
            }
            // Create channel
            Channel channel = new Channel(channelJson);
            // Each channel's pinned flag is set from the request's isLite value, so all channels
            // of one reply share it.
            channel.setPinned(subscriptData.isLite());
            channels.add(channel);
        }
        // The member list follows the HashMap's order, not the order of the reply.
        listener.onSubscribedChannels(channels, new ArrayList<>(members.values()));
    }

    /**
     * The request data is captured by the lambda because the reply handler needs its lite flag.
     */
    public void loadSubscribedChannels(SubscriptData data, final SubscriptedListener listener, final OnErrorListener errorListener) {
        sendRequest(SUBSCRIPTED_PATH, data, new ConnectionTaskManaged.ListenerModel(response -> deliverSubscribedChannels(errorListener, data, listener, response), errorListener));
    }

    /**
     * Missing channels give an empty list, as for recommendations.
     */
    private static void deliverVisibleChannels(ChannelsResult listener, ServerJsonObject response) {
        listener.onChannels(response.optArrayList("channels", new ArrayList<>(0), Channel.class));
    }

    /**
     * The parameter name subscriptData holds VisibleData, the same type loadRecommendations sends.
     */
    public void loadVisibleChannels(VisibleData subscriptData, final ChannelsResult listener, final OnErrorListener errorListener) {
        sendRequest(VISIBLE_PATH, subscriptData, new ConnectionTaskManaged.ListenerModel(response -> deliverVisibleChannels(listener, response), errorListener));
    }
}
