/*
 * Carries the full set of editable poll fields, all fixed at construction, and appends them to the
 * map that PollData builds, which already holds the poll id. The output matches CreatePollData key
 * for key, plus poll_id, and the optional description, location and times go through the same
 * IfNotEmpty and IfNotNull puts.
 */
package de.weldetia.zennolin_api.params.poll

import de.weldetia.zennolin_api.model.poll.PollPrivacyType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import java.util.Date

class EditPollData(
    pollId: Long,
    private val name: String,
    private val companyId: Long,
    private val privacyType: PollPrivacyType,
    private val description: String?,
    private val location: String?,
    private val startTime: Date?,
    private val endTime: Date?
) : PollData(pollId) {

    /**
     * As in CreatePollData, hidden_results is true for every privacy type except OPEN.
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
        const val START_TIME_KEY = "start_time"
        const val END_TIME_KEY = "end_time"
        const val HIDDEN_RESULTS_KEY = "hidden_results"
        const val PRIVACY_TYPE_KEY = "privacy_type"
    }
}
