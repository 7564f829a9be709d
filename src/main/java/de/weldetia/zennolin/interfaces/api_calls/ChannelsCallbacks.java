/*
 * Nests one listener interface per channel operation; each pairs a success method that receives
 * the loaded or changed data with an onError method. By extending BaseCallbacks, this class also
 * exposes SimpleListener as a member.
 */
package de.weldetia.zennolin.interfaces.api_calls;

import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.user.IUser;

import java.util.List;

public class ChannelsCallbacks extends BaseCallbacks {
    public interface GetChannelsListener {
        void onChannelsLoaded(List<Channel> loadedChannels);

        void onError();
    }

    public interface ChannelCreateListener {
        void onChannelCreated(Channel createdChannel);

        void onError();
    }

    public interface SubscriptedChannelsListener {
        void onSubscribedChannelsLoaded(List<Channel> channels, List<IUser> users);

        void onError();
    }

    public interface ChannelInfoListener {
        void onChannelInfoLoaded(Channel channel, List<IUser> members);

        void onError();
    }

    /**
     * The wildcard list type lets callers pass lists of any IUser subtype.
     */
    public interface AvailableInvitesListener {
        void onInvitesAvailable(List<? extends IUser> users);
        void onError();
    }

    public interface RemoveUserListener {
        void onUserRemoved(Channel channel);

        void onError();
    }

    /**
     * The outcome arrives as a boolean argument next to a separate onError, so implementations
     * handle false as well as errors.
     */
    public interface RemoveModeratorStatusListener {
        void onModeratorStatusRemoved(boolean success);

        void onError();
    }

    public interface AddModeratorStatusListener {
        void onModeratorStatusAdded(boolean success);

        void onError();
    }

    public interface GetChannelMembersListener {
        void onMembersLoaded(List<? extends IUser> users);

        void onError();
    }

    /**
     * Unlike the other listeners here, onError receives a connection Error object.
     */
    public interface RenameChannelListener {
        void onChannelRenamed(Channel channel);

        void onError(de.weldetia.zennolin_api.model.connection.Error error);
    }
}
