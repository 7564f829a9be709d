/*
 * Row model for a chat image that can be passed through a Parcel; its row id is taken from the
 * image's longId, and the creator rebuilds it from the parcelled image, title and subtitle.
 */
package de.weldetia.zennolin.model.adapter

import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin_api.interfaces.ChatImageModel

class BaseRowChatImageUIModel(
    val imageModel: ChatImageModel,
    title: String,
    subTitle: String
) : BaseRowUIModel(imageModel.longId, title, subTitle) {
    /**
     * Rebuilds the row from a parcel: a missing image makes the !! throw, while a missing title or
     * subtitle becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ChatImageModel::class.java.classLoader)!!,
        title = parcel.readString() ?: "",
        subTitle = parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(imageModel, flags)
        parcel.writeString(title)
        parcel.writeString(subTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseRowChatImageUIModel> {
        override fun createFromParcel(parcel: Parcel): BaseRowChatImageUIModel {
            return BaseRowChatImageUIModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseRowChatImageUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
