/*
 * Holds one stored login for a credentials service: display name, API and push URLs, flavour,
 * username, password, crypto password and image URL. The values live in private constructor
 * fields, which Parcelize writes into a Parcel, and are exposed through bindable properties that
 * each delegate to their matching field. A login can be built from a JSON object, copied, checked
 * field by field for changes, and ordered against header entries and other logins. Identity,
 * equality and hashing use only apiUrl and username, so two logins that differ only in password or
 * name count as equal.
 */
package de.weldetia.zennolin.start.login.login_storer.model

import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class CredentialsServiceLoginData(
    private var _name: String? = null,
    private var _apiUrl: String? = null,
    private var _pushUrl: String? = null,
    private var _flavour: String? = null,
    private var _username: String? = null,
    private var _password: String? = null,
    private var _cryptoPassword: String? = null,
    private var _imageUrl: String? = null,
) : CredentialsServiceLoginBaseData() {
    /**
     * optString yields an empty string rather than null for a missing key, so every field built
     * through this constructor is non-null.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.optString("name"),
        jsonObject.optString("apiUrl"),
        jsonObject.optString("pushUrl"),
        jsonObject.optString("flavour"),
        jsonObject.optString("username"),
        jsonObject.optString("password"),
        jsonObject.optString("cryptoPassword"),
        jsonObject.optString("imageUtl"),
    )

    // Binding ////////////////////////////////////////////////////////////////////////////////////////// //
    @get:Bindable
    var name by bindDelegate(this::_name)

    @get:Bindable
    var apiUrl by bindDelegate(this::_apiUrl)

    @get:Bindable
    var pushUrl by bindDelegate(this::_pushUrl)

    @get:Bindable
    var flavour by bindDelegate(this::_flavour)

    @get:Bindable
    var username by bindDelegate(this::_username)

    @get:Bindable
    var password by bindDelegate(this::_password)

    @get:Bindable
    var cryptoPassword by bindDelegate(this::_cryptoPassword)

    @get:Bindable
    var imageUrl by bindDelegate(this::_imageUrl)

    // Kopieren ////////////////////////////////////////////////////////////////////////////////////////// //
    override fun copy(): CredentialsServiceLoginData {
        // The named argument selects the data-class copy instead of recursing into this override,
        // giving a new instance with all eight fields carried over.
        return copy(_name = name)
    }

    // Vergleichen ////////////////////////////////////////////////////////////////////////////////////////// //
    override fun areContentsDifferent(model: CredentialsServiceLoginBaseData?): Boolean {
        // A null argument or any other subtype is reported as different.
        val clModel = model as? CredentialsServiceLoginData ?: return true
        if (name != clModel.name) return true
        if (apiUrl != clModel.apiUrl) return true
        if (pushUrl != clModel.pushUrl) return true
        if (flavour != clModel.flavour) return true
        if (username != clModel.username) return true
        if (password != clModel.password) return true
        if (cryptoPassword != clModel.cryptoPassword) return true
        if (imageUrl != clModel.imageUrl) return true

        return false
    }

    /**
     * Plain concatenation, so apiUrl "a" and username "b" give "ab", and a null part appears as
     * the text null.
     */
    override fun getId() = apiUrl + username

    override fun equals(other: Any?): Boolean {
        if (other !is CredentialsServiceLoginData) return false
        // Kept in step with hashCode, which hashes the same two fields.
        return ((username == other.username) && (apiUrl == other.apiUrl))
    }

    override fun compareTo(other: CredentialsServiceLoginBaseData?): Int {
        if (other is CredentialsServiceLoginHeaderData) {
            var result = apiUrl?.compareTo(other.apiUrl) ?: 0
            // A tie is turned into 1, so a login sorts after a header with the same apiUrl; a null
            // apiUrl also ends up as 1.
            if (result == 0) result = 1
            return result
        }
        // Any other subtype compares as equal.
        if (other !is CredentialsServiceLoginData) return 0
        var result = apiUrl?.compareTo(other.apiUrl ?: "") ?: 0
        if (result != 0) return result
        // Logins with the same apiUrl are ordered by name; a null name on this side yields 0.
        result = name?.compareTo(other.name ?: "") ?: 0
        return result
    }

    override fun hashCode(): Int {
        var result = apiUrl?.hashCode() ?: 0
        result = 31 * result + (username?.hashCode() ?: 0)
        return result
    }
}
