/*
 * Models a section header in the list of stored sign-in profiles, holding a title and an API URL
 * that layouts observe through bindable properties. When sorted against profile rows, each header
 * lands just before the profiles that share its API URL. It can be copied, compared by value and
 * written to and read from a Parcel.
 */
package de.weldetia.zennolin.start.login.login_storer.model

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.Bindable

import de.weldetia.zennolin.globals.bindDelegate

class CredentialsServiceLoginHeaderData(private var _title: String, private var _apiUrl: String) :
        CredentialsServiceLoginBaseData() {

    /**
     * The title is also the id, so two headers with equal titles report the same id even when
     * their API URLs differ.
     */
    override fun getId(): String = title
    @get:Bindable
    var title: String by bindDelegate(::_title)
    @get:Bindable
    var apiUrl: String by bindDelegate(::_apiUrl)

    /**
     * Against a profile, the API URLs are compared, and a null profile URL counts as empty; a
     * header with URL "x" against a profile with URL "x" gives 0, which becomes -1, so the header
     * sorts first. Two headers order by title, and any other type compares as equal.
     */
    override fun compareTo(other: CredentialsServiceLoginBaseData?): Int {
        return when (other) {
            is CredentialsServiceLoginData -> {
                when (val result = apiUrl.compareTo(other.apiUrl ?: "")) {
                    0 -> -1 // header data should be at the top of the list
                    else -> result
                }
            }
            is CredentialsServiceLoginHeaderData -> {
                title.compareTo(other.title)
            }
            else -> 0
        }
    }

    override fun areContentsDifferent(model: CredentialsServiceLoginBaseData?): Boolean {
        return this != model
    }

    /**
     * The copy gets the same title and URL but is a new instance with its own bindable state.
     */
    override fun copy(): CredentialsServiceLoginHeaderData = copyWith(title, _apiUrl)

    fun copyWith(_title: String, _apiUrl: String): CredentialsServiceLoginHeaderData {
        return CredentialsServiceLoginHeaderData(_title = _title, _apiUrl = _apiUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CredentialsServiceLoginHeaderData) return false

        if (_title != other._title) return false
        if (_apiUrl != other._apiUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _title.hashCode()
        result = 31 * result + _apiUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "CredentialsServiceLoginHeaderData(_title=$_title, _apiUrl=$_apiUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The title is written before the URL, and createFromParcel reads them back in that same
     * order. Its !! throws if either string comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_title)
        dest.writeString(_apiUrl)
    }

    companion object CREATOR : Parcelable.Creator<CredentialsServiceLoginHeaderData> {
        override fun createFromParcel(parcel: Parcel): CredentialsServiceLoginHeaderData {
            return CredentialsServiceLoginHeaderData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CredentialsServiceLoginHeaderData?> {
            return arrayOfNulls(size)
        }
    }
}
