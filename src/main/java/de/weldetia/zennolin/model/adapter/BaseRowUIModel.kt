package de.weldetia.zennolin.model.adapter

import android.os.Parcel
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.BR

/**
 * A list row with a title and a subtitle, identified by [modelId]. Rows sort by title; the
 * subtitle is shown as the row's description.
 */
open class BaseRowUIModel(
    private val modelId: Long,
    title: String,
    subTitle: String
) : BaseObservable(), SortedListBaseElement<BaseRowUIModel, Long> {

    @get:Bindable
    var title: String = title
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    @get:Bindable
    var subTitle: String = subTitle
        set(value) {
            field = value
            notifyPropertyChanged(BR.subTitle)
        }

    @get:Bindable("subTitle")
    val description: String
        get() = subTitle

    val primaryText: String
        get() = title

    val secondaryText: String
        get() = subTitle

    override fun getId(): Long = modelId

    override fun compareTo(other: BaseRowUIModel): Int = title.compareTo(other.title, ignoreCase = true)

    override fun hasContentChanged(other: BaseRowUIModel): Boolean =
        title != other.title || subTitle != other.subTitle

    override fun copy(): BaseRowUIModel = BaseRowUIModel(modelId, title, subTitle)

    /**
     * Writes nothing: subclasses write their own fields and rebuild the id from them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0
}
