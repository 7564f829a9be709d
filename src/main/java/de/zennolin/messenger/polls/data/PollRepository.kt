package de.zennolin.messenger.polls.data

import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.weldetia.zennolin_api.params.poll.QuestionData
import de.weldetia.zennolin_api.params.poll.StoreUserAnswerData
import de.weldetia.zennolin.dataholder.PollDataManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * Process-wide singleton, so both caches are shared by every caller and live as long as the
 * process.
 */
object PollRepository : BaseRepository() {

    /**
     * Keyed by company and poll, because poll IDs alone are looked up per company.
     */
    private val pollCache: LRUCache<String, Poll> = LRUCache()
    /**
     * Keyed by question ID only; the company plays no part in this key.
     */
    private val answersCache: LRUCache<Long, List<Answer>> = LRUCache()

    /**
     * Deterministic name-based UUID of the two IDs joined by a colon, e.g. companyID 5 and
     * pollID 42 hash the bytes of "5:42", so the same pair always maps to the same key.
     */
    private fun createCacheKey(companyID: Long, pollID: Long): String {
        return UUID.nameUUIDFromBytes(("$companyID:$pollID").toByteArray()).toString()
    }

    private fun getCachedPoll(
        companyID: Long,
        pollID: Long
    ): Poll? = pollCache[createCacheKey(companyID, pollID)]

    private fun putPollInCache(poll: Poll) {
        pollCache.put(createCacheKey(poll.companyId, poll.getIDPrimitive()), poll)
    }

    /**
     * ## Get a [Poll] by the given voting ID.
     *
     * Fetches from cache if data is already cached.
     *
     * @param pollID The id of the voting which includes a question
     * @param companyID An optional company ID, defaults to the current user's company ID
     */
    fun getPoll(pollID: Long, companyID: Long = companyId): Flow<Resource<Poll>> {

        // return from cache if possible
        getCachedPoll(companyID, pollID)?.let {
            // A cache hit returns a single success and skips the network entirely, so a cached
            // poll is not refreshed here.
            return flowOf(Resource.success(it))
        }

        // fetch from network instead
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse =
            { resource ->
                val poll = resource.data ?: return@confirmationNetBoundOf
                putPollInCache(poll)
                PollDataManager.INSTANCE.insert(poll)
            },
            onCreateCall =
            { PollService.fetchPollDetails(PollDetailsData(pollID, companyID)) })
    }


    /**
     * ## List a users given answers for a poll.
     *
     * Fetches from cache if data is already cached. Returns the list of answers.
     *
     * @param questionID The id of the question
     */
    fun listAnswers(questionID: Long): Flow<Resource<List<Answer>>> {

        // return from cache if possible
        answersCache[questionID]?.let {
            // A cache hit emits one success without fetching, so callers see no loading state.
            return flowOf(Resource.success(it))
        }

        // fetch from network instead
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse =
            { resource ->
                answersCache.put(questionID, resource.data?.first ?: return@confirmationNetBoundOf)
                UserRepository.saveUsers(resource.data!!.second)
            },
            onCreateCall = { PollService.fetchAnswers(QuestionData(questionID)) }).map {
            // Callers only get the answer list; the user part goes to UserRepository, and missing
            // data becomes an empty list.
            it.withData(it.data?.first ?: listOf())
        }
    }

    /**
     * ## Save the users given answers for a poll.
     *
     * @param questionID The id of the question
     * @param answerIDs The new set of answers the user selected
     */
    fun storeUserAnswers(
        questionID: Long,
        answerIDs: Set<Long>
    ): Flow<Resource<Boolean>> {
        // The cache changes only when the server confirms with true and a list for this question
        // is already cached.
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { resource ->
                if (resource.data.isTrue()) {
                    // mark the stored answers as selected in a copy of the cached list
                    val answers = ArrayList(answersCache[questionID] ?: return@confirmationNetBoundOf)
                    // Answers whose ID is in answerIDs are marked selected; all others are
                    // cleared.
                    answers.forEach { answer ->
                        answer.isSelected = answer.getIDPrimitive() in answerIDs
                    }
                    // Writing the list back stores it under the same question key for later
                    // listAnswers calls.
                    answersCache.put(questionID, answers)
                }
            },
            onCreateCall = {
                PollService.storeUserAnswer(
                    StoreUserAnswerData(
                        questionID,
                        answerIDs.toLongArray()
                    )
                )
            }
        )
    }

}
