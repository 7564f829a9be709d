package de.weldetia.zennolin.chats.channels.create

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.viewModelFactoryOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData
import de.weldetia.zennolin_api.params.channel.CreateChannelData
import de.weldetia.zennolin_api.params.channel.EditData
import de.zennolin.messenger.core.ui.adapter.BoldArrayAdapter
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * View model of the create/edit channel screens ([CreateChannelFragment] and
 * [CreateChannelAdvancedFragment]); it holds the [ChannelModifierUIModel] they bind and sends the
 * create, edit and image calls through [ChannelRepository].
 *
 * @param channelRoom the channel being edited, or null when a new channel is created
 */
class CreateChannelViewModel(
    context: Context,
    private var channelRoom: Channel_Room?
) : BaseViewModel() {

    /** The channel types the user may choose; editing keeps the type of the channel. */
    val channelTypes: List<ChannelType> = channelRoom?.let { room ->
        listOfNotNull(ChannelType.findByKey(room.channelType))
    } ?: CompanyPermissionUtils.getAvailableChannelTypes()

    val channelModifierUIModel: ChannelModifierUIModel = channelRoom?.let { ChannelModifierUIModel(it) }
        ?: ChannelModifierUIModel(channelTypeNames = channelTypes.map { BoldArrayAdapter.StringResWrapper(context, it) })

    fun isCreateMode() = channelModifierUIModel.isCreating

    fun getSelectedChannelType(context: Context) =
        BoldArrayAdapter.StringResWrapper(context, channelModifierUIModel.currentChannelType)

    fun startLoading() {
        channelModifierUIModel.isInProgress = true
    }

    fun stopLoading() {
        channelModifierUIModel.isInProgress = false
    }

    /** Keeps the saved channel, so a later [updateChannel] edits the stored state. */
    fun onChannelSaved(room: Channel_Room?) {
        if (room != null) {
            channelRoom = room
        }
    }

    /**
     * Creates the channel from the model. A channel that the company encrypts gets a new channel
     * key, encrypted for the current user; when that fails, the result is an error with the message
     * "key_generation_failed".
     */
    fun createChannel(): LiveData<Resource<Channel_Room>> {
        val model = channelModifierUIModel
        val type = model.currentChannelType
        val data = CreateChannelData(
            companyID = companyId,
            channelName = model.channelName,
            description = model.description,
            password = model.password.takeIf { type.needsPassword },
            channelType = type.channelType,
            writablePermission = model.writePermission,
            inviteablePermission = model.invitePermission,
            showActivities = if (model.showActivities) 1 else 0,
            showMembershipActivities = if (model.showMembershipActivities) 1 else 0,
            cryptoProperties = model.cryptoProperties.takeIf { type == ChannelType.ENCRYPTED },
            mxRoomIdentifier = model.mxRoomIdentifier
        ).hideChannel(model.hidden)

        if (type != ChannelType.INVITATION || !companySettings.encryptionEnabled) {
            return ChannelRepository.createChannel(data).asLiveData()
        }
        val uniqueIdentifier = UUID.randomUUID().toString()
        return EncryptRepository.generateUserKeyPairs(setOf(currentUserId), uniqueIdentifier)
            .transform { resource ->
                if (resource.isLoading) {
                    return@transform
                }
                val keyPair = resource.value?.firstOrNull()
                if (keyPair == null || keyPair.encryptedKey.isEmpty()) {
                    emit(Resource.errorWithMessage<Channel_Room>("key_generation_failed"))
                    return@transform
                }
                data.uniqueIdentifier = uniqueIdentifier
                data.encryptionKey = keyPair.encryptedKey
                data.encryptionKeySignature = keyPair.signature
                emitAll(ChannelRepository.createChannel(data))
            }.asLiveData()
    }

    /** Sends the changes of the model for the edited channel. */
    fun updateChannel(): LiveData<Resource<Channel_Room>> {
        val model = channelModifierUIModel
        val room = checkNotNull(channelRoom) { "no channel to edit" }
        val data = EditData(room.companyID, room.id)
            .setChannelName(model.channelName)
            .setDescription(model.description)
            .setVisible(!model.hidden)
            .setWritable(model.writePermission)
            .setInviteable(model.invitePermission)
            .setShowActivities(model.showActivities)
            .setShowMembershipActivities(model.showMembershipActivities)
            .setMxRoomIdentifier(model.mxRoomIdentifier)
        if (model.password.isNotEmpty()) {
            data.setPassword(model.password)
        }
        return ChannelRepository.editChannel(data).asLiveData()
    }

    /** Uploads the bitmap (as JPEG) as the image of the channel. */
    fun setChannelImage(channelId: Long, bitmap: Bitmap): LiveData<Resource<Channel_Room>> {
        val bytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }
        return ChannelRepository.setImage(ChatImageUploadData(channelId, bytes)).asLiveData()
    }

    companion object {
        @JvmStatic
        fun createFactory(context: Context, channelRoom: Channel_Room?): ViewModelProvider.Factory =
            viewModelFactoryOf { CreateChannelViewModel(context.applicationContext, channelRoom) }
    }
}
