package de.weldetia.zennolin.chats.common.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder

import de.weldetia.zennolin.R
import de.weldetia.zennolin.compat.CompatSortedLongBaseModel
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel

/**
 * A main list chat whose subtitle shows its member count.
 */
class MainListMembersChat : BaseMainListChat<MainListMembersChat> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainListMembersChat> = object : Parcelable.Creator<MainListMembersChat> {
            override fun createFromParcel(parcel: Parcel): MainListMembersChat {
                return MainListMembersChat(parcel)
            }

            override fun newArray(size: Int): Array<MainListMembersChat?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The subtitle is built once per instance; later member count changes don't update it.
     */
    private var cachedText: SpannableStringBuilder? = null


    constructor(parcel: Parcel) : super(parcel)
    constructor(chat: BaseChat) : super(chat)


    override fun getSpannableSubtitle(context: Context): SpannableStringBuilder? {
        // Channels that hide their member count get no subtitle, and nothing is cached for them.
        return if (chat is Channel && (chat as Channel).isMemberCountHidden()) null
        else cachedText ?: SpannableStringBuilder(
            context.resources.getQuantityString(
                R.plurals.receiver,
                chat.memberCount.toInt(),
                chat.memberCount.toInt()
            )
        ).also {
            cachedText = it
        }
    }

    /**
     * Copies the chat, so the new item starts without a cached subtitle and builds it again.
     */
    override fun copy(): MainListMembersChat {
        val c = chat.copy()
        return MainListMembersChat(c)
    }

    override fun toModel(): ChatBaseUIModel {
        return copy()
    }


}
