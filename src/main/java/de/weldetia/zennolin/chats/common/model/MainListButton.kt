/*
 * A chat-list entry that shows a button: it holds a string resource for its title and an optional
 * bundle for the fragment the button opens. It can be rebuilt from a Parcel, and the read order in
 * the Parcel constructor mirrors the write order in writeToParcel. The list-diff hooks (equals,
 * isChanged, mergeMissingFromOld) look only at the title resource, so two buttons with the same
 * title count as equal.
 */
package de.weldetia.zennolin.chats.common.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import de.weldetia.zennolin.compat.CompatSortedLongBaseModel
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.generateId

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class MainListButton : ChatBaseUIModel {

    /**
     * Required by Parcelable so the platform can recreate buttons through the Parcel constructor.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainListButton> = object : Parcelable.Creator<MainListButton> {
            override fun createFromParcel(parcel: Parcel): MainListButton {
                return MainListButton(parcel)
            }

            override fun newArray(size: Int): Array<MainListButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    @StringRes
    private var titleRes: Int
    private val fragmentBundle: FragmentCreationBundle?

    constructor(@StringRes title: Int, fragmentCreationBundle: FragmentCreationBundle?) : super(
        ItemType.BUTTON,
        generateId()
    ) {
        this.titleRes = title
        this.fragmentBundle = fragmentCreationBundle
    }

    /**
     * The base class reads its fields first; the title and then the bundle must follow in exactly
     * the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        titleRes = parcel.readInt()
        fragmentBundle = parcel.readParcelable(FragmentCreationBundle::class.java.classLoader)
    }

    /**
     * Goes through the primary constructor, so the copy gets its ID from generateId rather than
     * reusing this button's ID; the bundle reference is shared.
     */
    override fun copy(): MainListButton {
        return MainListButton(titleRes, fragmentBundle)
    }

    fun getFragmentBundle(): FragmentCreationBundle? {
        return fragmentBundle
    }

    fun getTitleRes(): Int {
        return titleRes
    }

    /**
     * Equality ignores the ID and the fragment bundle, so buttons with different targets but the
     * same title are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass !== other?.javaClass) return false
        val that = other as MainListButton
        return that.titleRes == titleRes
    }

    /**
     * Any other model type counts as changed; between buttons, only a different title resource
     * counts.
     */
    override fun isChanged(other: ChatBaseUIModel): Boolean {
        if (!MainListButton::class.java.isAssignableFrom(other.javaClass)) {
            return true
        }
        val button = other as MainListButton
        return when {
            titleRes != button.titleRes -> true
            else -> false
        }
    }

    /**
     * A title of 0 is treated as unset and is filled from the old item; other values are kept.
     */
    override fun mergeMissingFromOld(other: ChatBaseUIModel) {
        if (!MainListButton::class.java.isAssignableFrom(other.javaClass)) {
            return
        }
        val old = other as MainListButton
        if (titleRes == 0) {
            titleRes = old.titleRes
        }
    }

    /**
     * Matches equals, which also compares only titleRes.
     */
    override fun hashCode(): Int {
        return titleRes
    }

    fun setTitleRes(titleRes: Int) {
        this.titleRes = titleRes
    }

    /**
     * The super fields must be written first, because the Parcel constructor reads them through
     * super(parcel) before the title and bundle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(titleRes)
        dest.writeParcelable(fragmentBundle, flags)
    }

    override fun toModel(): ChatBaseUIModel {
        return copy()
    }
}
