/*
 * Turns the callback-based channel requests of the connection layer into suspend functions, each
 * returning an ApiResponse. Every public method suspends with suspendCoroutine and passes the
 * connection a success listener and an error listener. Both listeners hold the same continuation.
 * The success side hands its payload to resumeWithData, and the error side goes through
 * continuationErrorListener(), so whichever fires first resumes the caller. The private callback
 * classes at the bottom adapt the connection's listener interfaces to that continuation, often
 * reducing a richer callback to the single value the suspend function returns.
 */
package de.weldetia.zennolin.chats.common.service

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.BaseConn
import de.weldetia.zennolin_api.connection.ChannelConn
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.channel.ChannelMembershipRequestData
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData
import de.weldetia.zennolin_api.params.channel.ConfirmChannelMembershipData
import de.weldetia.zennolin_api.params.channel.CreateChannelData
import de.weldetia.zennolin_api.params.channel.CreateChannelInviteData
import de.weldetia.zennolin_api.params.channel.EditData
import de.weldetia.zennolin_api.params.channel.InfoData
import de.weldetia.zennolin_api.params.channel.InfosData
import de.weldetia.zennolin_api.params.channel.JoinData
import de.weldetia.zennolin_api.params.channel.LeaveData
import de.weldetia.zennolin_api.params.channel.SubscriptData
import de.weldetia.zennolin_api.params.channel.UserManageData
import de.weldetia.zennolin_api.params.channel.VisibleData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.params.notification.InviteDecisionData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.weldetia.zennolin_api.tasks.network_listeners.OnStatusListener

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * A single shared instance whose connection is taken from ConnectionUtils once, when the object is
 * first initialised, and then used by every method here.
 */
object ChannelService : BaseService<ChannelConn>(ConnectionUtils.getConnection().channelConn) {

    /**
     * Suspends until the connection reports the edited channel or an error; if neither listener is
     * ever called, the coroutine stays suspended, because suspendCoroutine has no timeout and
     * cannot be cancelled.
     */
    suspend fun editChannel(data: EditData): ApiResponse<Channel> = suspendCoroutine {
        connection.editChannel(data, EditResultCallback(it), it.continuationErrorListener())
    }

    /**
     * The suppression silences deprecation warnings raised inside this function, while the
     * annotation below marks the function itself as deprecated for its callers.
     */
    @Suppress("Deprecation")
    @Deprecated("Use infos endpoint")
    suspend fun getChannelInfo(data: InfoData): ApiResponse<Channel> = suspendCoroutine {
        connection.loadChannelInfo(data, InfoResultCallback(it), it.continuationErrorListener())
    }

    /**
     * Resolves with the list of channels that the connection returns for the given request data.
     */
    suspend fun getChannelInfos(data: InfosData): ApiResponse<List<Channel>> = suspendCoroutine {
        connection.loadChannelInfos(data, InfosResultCallback(it), it.continuationErrorListener())
    }

    /**
     * The Boolean the server reports is passed through unchanged, so false is still a successful
     * ApiResponse rather than an error.
     */
    suspend fun leaveChannel(data: LeaveData): ApiResponse<Boolean> = suspendCoroutine {
        connection.leaveChannel(data, LeaveSuccessCallback(it), it.continuationErrorListener())
    }

    /**
     * Uses dedicated error callback classes; they end up at the same continuationErrorListener()
     * that other methods pass directly.
     */
    suspend fun getChannelMembers(data: ChatMembersData): ApiResponse<List<IUser>> = suspendCoroutine {
        connection.loadMembers(data, MembersSuccessCallback(it), MembersErrorCallback(it))
    }

    /**
     * Sends the request through the connection's removeUser call, and resolves with the channel
     * the server returns afterwards.
     */
    suspend fun manageChannelUser(data: UserManageData): ApiResponse<Channel> = suspendCoroutine {
        connection.removeUser(data, UserManageResultCallback(it), it.continuationErrorListener())
    }

    /**
     * Progress codes reach statusListener through StatusListener while the upload runs; when
     * statusListener is null, null is passed instead and no progress is reported.
     */
    suspend fun uploadChatImage(data: ChatImageUploadData, statusListener: ((Int) -> Unit)?): ApiResponse<Channel> = suspendCoroutine {
        connection.setImage(data, UploadResultCallback(it), it.continuationErrorListener(), statusListener?.let { block -> StatusListener(block) })
    }

    /**
     * Resolves only with the subscribed channels; the user list that arrives with them is
     * discarded by SubscriptSuccessCallback.
     */
    suspend fun getSubscribedChannels(data: SubscriptData): ApiResponse<List<Channel>> = suspendCoroutine {
        connection.loadSubscribedChannels(data, SubscriptSuccessCallback(it), SubscriptErrorCallback(it))
    }

    /**
     * Channels visible to the caller come back through ChannelsResult, the same listener type that
     * getChannelInfos uses.
     */
    suspend fun getVisibleChannels(data: VisibleData): ApiResponse<List<Channel>> = suspendCoroutine {
        connection.loadVisibleChannels(data, VisibleSuccessCallback(it), VisibleErrorCallback(it))
    }

    /**
     * acceptInvite and declineInvite take the same InviteDecisionData but use separate callback
     * classes that behave the same way.
     */
    suspend fun acceptInvite(data: InviteDecisionData): ApiResponse<Boolean> = suspendCoroutine {
        connection.acceptInvite(data, InviteDecisionSuccessCallback(it), InviteDecisionErrorCallback(it))
    }

    /**
     * Resolves with the server's Boolean for the confirmation; errors take the shared continuation
     * error path.
     */
    suspend fun confirmMembership(data: ConfirmChannelMembershipData): ApiResponse<Boolean> = suspendCoroutine {
        connection.confirmMembershipRequest(data, ConfirmMembershipSuccessCallback(it), it.continuationErrorListener())
    }

    /**
     * Joins the channel; true once the server hands back the joined channel.
     */
    suspend fun joinChannel(data: JoinData): ApiResponse<Boolean> = suspendCoroutine {
        // The joined channel is not returned to the caller; only whether one arrived survives the
        // mapping in JoinChannelCallback.
        connection.joinChannel(data, JoinChannelCallback(it), it.continuationErrorListener())
    }

    /**
     * Resolves with the channel created on the server, which the server returns through
     * ChannelRequestResultListener.
     */
    suspend fun createChannel(data: CreateChannelData): ApiResponse<Channel> = suspendCoroutine {
        connection.createChannel(data, CreateChannelResultCallback(it), it.continuationErrorListener())
    }

    /**
     * Uses the connection's createInvite call, whose success listener is
     * ChannelConn.ChannelRequestSuccessListener rather than BaseConn.SuccessListener.
     */
    suspend fun createChannelInvite(data: CreateChannelInviteData): ApiResponse<Boolean> = suspendCoroutine {
        connection.createInvite(data, CreateChannelInviteSuccessCallback(it), CreateChannelInviteErrorCallback(it))
    }

    /**
     * Resolves with the Boolean from the connection's declineInvite call; failures go through
     * InviteErrorCallback.
     */
    suspend fun declineInvite(data: InviteDecisionData): ApiResponse<Boolean> = suspendCoroutine {
        connection.declineInvite(data, InviteSuccessCallback(it), InviteErrorCallback(it))
    }

    /**
     * Rejects a pending membership request; the Boolean result and the error path work the same
     * way as in confirmMembership.
     */
    suspend fun declineMembershipRequest(data: ChannelMembershipRequestData): ApiResponse<Boolean> = suspendCoroutine {
        connection.declineMembershipRequest(data, MembershipRequestSuccessCallback(it), it.continuationErrorListener())
    }

    // region Callbacks

    private class EditResultCallback(private val c: Continuation<ApiResponse<Channel>>) : ChannelConn.ChannelRequestResultListener {
        /**
         * Each success callback must be called at most once, since resuming the same continuation
         * a second time throws IllegalStateException.
         */
        override fun onChannel(channel: Channel) = c.resumeWithData(channel)
    }

    private class InfoResultCallback(private val c: Continuation<ApiResponse<Channel>>) : ChannelConn.InfoListener {
        /**
         * The member list delivered together with the channel is ignored; only the channel reaches
         * the caller.
         */
        override fun onChannelInfo(channel: Channel, users: ArrayList<IUser>) = c.resumeWithData(channel)
    }

    private class InfosResultCallback(private val c: Continuation<ApiResponse<List<Channel>>>) : ChannelConn.ChannelsResult {
        override fun onChannels(channels: ArrayList<Channel>) = c.resumeWithData(channels)
    }

    private class LeaveSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : BaseConn.SuccessListener {
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    private class MembersSuccessCallback(private val c: Continuation<ApiResponse<List<IUser>>>) : UserConn.ListingListener {
        override fun onListing(users: List<IUser>) = c.resumeWithData(users)
    }

    private class MembersErrorCallback(private val c: Continuation<ApiResponse<List<IUser>>>) : OnErrorListener {
        /**
         * Every error callback of this shape builds a fresh listener from the continuation and
         * forwards the possibly null Error, so a null error is passed on unchanged.
         */
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class UserManageResultCallback(private val c: Continuation<ApiResponse<Channel>>) : ChannelConn.ChannelRequestResultListener {
        override fun onChannel(channel: Channel) = c.resumeWithData(channel)
    }

    private class UploadResultCallback(private val c: Continuation<ApiResponse<Channel>>) : ChannelConn.ChannelRequestResultListener {
        override fun onChannel(channel: Channel) = c.resumeWithData(channel)
    }

    /**
     * Forwards each status code to the caller's lambda on whatever thread the connection reports
     * it.
     */
    private class StatusListener(val block: ((Int) -> Unit)) : OnStatusListener {
        override fun onStatusChanged(statusCode: Int) {
            block(statusCode)
        }
    }

    private class SubscriptSuccessCallback(private val c: Continuation<ApiResponse<List<Channel>>>) : ChannelConn.SubscriptedListener {
        /**
         * Only the channels are used here; the user list supplied with them is discarded.
         */
        override fun onSubscribedChannels(channels: ArrayList<Channel>, users: ArrayList<IUser>) = c.resumeWithData(channels)
    }

    private class SubscriptErrorCallback(private val c: Continuation<ApiResponse<List<Channel>>>) : OnErrorListener {
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class VisibleSuccessCallback(private val c: Continuation<ApiResponse<List<Channel>>>) : ChannelConn.ChannelsResult {
        override fun onChannels(channels: ArrayList<Channel>) = c.resumeWithData(channels)
    }

    private class VisibleErrorCallback(private val c: Continuation<ApiResponse<List<Channel>>>) : OnErrorListener {
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class InviteDecisionSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : BaseConn.SuccessListener {
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    private class InviteDecisionErrorCallback(private val c: Continuation<ApiResponse<Boolean>>) : OnErrorListener {
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class ConfirmMembershipSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : BaseConn.SuccessListener {
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    private class JoinChannelCallback(private val c: Continuation<ApiResponse<Boolean>>) : ChannelConn.ChannelJoinSuccessListener {
        /**
         * The nullable channel is turned into a flag: a channel gives true, and null gives false,
         * which still resolves as data rather than as an error.
         */
        override fun onJoined(channel: Channel?) = c.resumeWithData(channel != null)
    }

    private class CreateChannelResultCallback(private val c: Continuation<ApiResponse<Channel>>) : ChannelConn.ChannelRequestResultListener {
        override fun onChannel(channel: Channel) = c.resumeWithData(channel)
    }

    private class CreateChannelInviteSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : ChannelConn.ChannelRequestSuccessListener {
        /**
         * This listener's callback is also named onResult, but it comes from the ChannelConn
         * interface rather than the BaseConn one.
         */
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    private class CreateChannelInviteErrorCallback(private val c: Continuation<ApiResponse<Boolean>>) : OnErrorListener {
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class InviteSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : BaseConn.SuccessListener {
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    private class InviteErrorCallback(private val c: Continuation<ApiResponse<Boolean>>) : OnErrorListener {
        override fun onError(error: Error?) = c.continuationErrorListener().onError(error)
    }

    private class MembershipRequestSuccessCallback(private val c: Continuation<ApiResponse<Boolean>>) : BaseConn.SuccessListener {
        /**
         * Closes the suspended declineMembershipRequest call with the Boolean the server reports.
         */
        override fun onResult(result: Boolean) = c.resumeWithData(result)
    }

    // endregion
}
