/*
 * Parses a membership-expiry payload into a company name and an optional expiry date, using the
 * company id as its identity.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import org.json.JSONException

class MembershipExpiry(jsonObject: ServerJsonObject) : Identifiable {

    private val companyId: Long = jsonObject.optLong("company_id", unsetLong())
    val companyName: String = jsonObject.optString("company_name")
    /**
     * The default passed here is null, so callers must handle a missing expiry date.
     */
    val membershipExpiry: APIDate? = jsonObject.optAPIDate("membership_expiry", null)

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    override val id: Long get() {
        return companyId
    }
}
