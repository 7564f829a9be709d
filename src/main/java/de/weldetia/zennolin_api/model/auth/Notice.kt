package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

import kotlinx.parcelize.Parcelize

/**
 * Eine Notice besteht aus einer Nachricht und ggf. einem [valid]-Datum.
 *
 * @property product Das Produkt an welchem die Notice angefügt ist
 * @property message Die Nachricht die angezeigt werden soll
 * @property valid bis wann ist diese Notice gültig
 * @property added wann wurde diese Notice hinzugefügt
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Notice(
    var product: String?,
    var message: String,
    var valid: APIDate?,
    var added: APIDate?,
) : ChangeableBaseModel<Notice>() {

    /**
     * Builds a notice from a server object; a missing product stays null so isProductForServer
     * treats the notice as applying to every app.
     */
    @Keep
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optString("product", null),
        jsonObject.optString("message"),
        jsonObject.optAPIDate("valid"),
        jsonObject.optAPIDate("added")
    ) {
        // The id is not a constructor parameter, so it is set afterwards; -1 marks a notice
        // without a server id.
        id = jsonObject.optLong("id", -1)
    }

    /**
     * Copies only the four fields; the id is not carried over to the new instance.
     */
    constructor(notice: Notice) : this(notice.product, notice.message, notice.valid, notice.added)

    /**
     * Gibt zurück, ob sich Inhalte der Notices geändert haben. Die Ids werden ignoriert.
     */
    override fun isChanged(other: Notice) = this != other


    /**
     * Gibt zurück, ob [APIConfig.appName] mit [product] endet. Ohne [product] immer true.
     */
    val isProductForServer: Boolean
        get() = product?.let { APIConfig.appName.endsWith(it) } ?: true

    /**
     * Gibt zurück, ob das [valid]-Datum noch nicht erreicht ist.
     * Ohne [valid]-Datum ist die Notice immer gültig.
     */
    val isValid: Boolean
        get() = System.currentTimeMillis() < (valid?.time ?: Long.MAX_VALUE)

    /**
     * Fills only empty fields from the older notice, so values already present here always win
     * over the old ones.
     */
    override fun mergeMissingFromOld(other: Notice) {
        if (product.isNullOrEmpty()) product = other.product
        if (message.isEmpty()) message = other.message
        if (valid == null) valid = other.valid
        if (added == null) added = other.added
    }

    /**
     * Uses the secondary constructor, so the returned copy has no id set from this notice.
     */
    override fun copy() = Notice(this)
}
