/*
 * Collects the fields for creating a poll and turns them into a request parameter map. The name,
 * company id and privacy type are fixed at construction. Description, location and the start and
 * end times are optional and are set afterwards through chainable setters. buildParams then
 * appends everything to the map produced by ConnectionData.
 */
package de.weldetia.zennolin_api.params.poll

import de.weldetia.zennolin_api.model.poll.PollPrivacyType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData
import java.util.Date

class CreatePollData(
    private val name: String,
    private val companyId: Long,
    private val privacyType: PollPrivacyType
) : ConnectionData() {

    /**
     * The optional fields start as null, and buildParams leaves them out until a setter gives them
     * a value.
     */
    private var description: String? = null
    private var location: String? = null
    private var startTime: Date? = null
    private var endTime: Date? = null

    /**
     * Every setter returns this, so calls can be chained before buildParams; passing null clears a
     * value that was set earlier.
     */
    fun setEndTime(endTime: Date?): CreatePollData {
        this.endTime = endTime
        return this
    }

    fun setLocation(location: String?): CreatePollData {
        this.location = location
        return this
    }

    fun setStartTime(startTime: Date?): CreatePollData {
        this.startTime = startTime
        return this
    }

    fun setDescription(description: String?): CreatePollData {
        this.description = description
        return this
    }

    /**
     * hidden_results is derived rather than stored: it is false only for PollPrivacyType.OPEN and
     * true for every other privacy type, so it always agrees with privacy_type.
     */
    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putString(NAME_KEY, name)
        .putLong(COMPANY_ID_KEY, companyId)
        .putString(PRIVACY_TYPE_KEY, privacyType.keyName)
        .putBoolean(HIDDEN_RESULTS_KEY, privacyType != PollPrivacyType.OPEN)
        .putStringIfNotEmpty(DESCRIPTION_KEY, description)
        .putStringIfNotEmpty(LOCATION_KEY, location)
        .putDateIfNotNull(START_TIME_KEY, startTime)
        .putDateIfNotNull(END_TIME_KEY, endTime)

    companion object {
        const val NAME_KEY = "name"
        const val COMPANY_ID_KEY = "company_id"
        const val DESCRIPTION_KEY = "description"
        const val LOCATION_KEY = "location"
        const val PRIVACY_TYPE_KEY = "privacy_type"
        const val HIDDEN_RESULTS_KEY = "hidden_results"
        const val START_TIME_KEY = "start_time"
        const val END_TIME_KEY = "end_time"
    }
}
