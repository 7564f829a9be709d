/*
 * Wraps the callback-based poll connection in suspend functions. Each call suspends the coroutine
 * and hands the connection a listener that resumes it with the received data, plus an error
 * listener built from the same continuation. Callers therefore get an ApiResponse back instead of
 * handling callbacks. The connection is read from ConnectionUtils once, when the object is first
 * initialised.
 */
package de.zennolin.messenger.polls.data

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.PollConn
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.poll.PollDetailsData
import de.weldetia.zennolin_api.params.poll.QuestionData
import de.weldetia.zennolin_api.params.poll.StoreUserAnswerData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

object PollService : BaseService<PollConn>(ConnectionUtils.getConnection().pollConn) {

    /**
     * Resumes the suspended fetchPollDetails call with the poll the connection delivers.
     */
    private class PollResponseListener(private val continuation: Continuation<ApiResponse<Poll>>) :
        PollConn.PollListener {
        override fun onPoll(poll: Poll) {
            continuation.resumeWithData(poll)
        }
    }

    /**
     * Packs the answers and the user set into one Pair so a single continuation can carry both;
     * the ArrayList is handed on typed as a read-only List.
     */
    private class AnswersResponseListener(private val continuation: Continuation<ApiResponse<Pair<List<Answer>, Set<IUser>>>>) :
        PollConn.AnswersListener {
        override fun onAnswers(
            answers: ArrayList<Answer>,
            users: Set<IUser>
        ) {
            continuation.resumeWithData(Pair(answers, users))
        }
    }

    suspend fun fetchPollDetails(
        data: PollDetailsData
    ): ApiResponse<Poll> =
        suspendCoroutine { continuation ->
            connection.getPollDetails(
                data,
                PollResponseListener(continuation),
                continuation.continuationErrorListener()
            )
        }

    suspend fun fetchAnswers(
        data: QuestionData
    ): ApiResponse<Pair<List<Answer>, Set<IUser>>> =
        suspendCoroutine { continuation ->
            connection.listPollAnswers(
                data,
                AnswersResponseListener(continuation),
                continuation.continuationErrorListener()
            )
        }

    /**
     * Needs no listener class of its own: the success listener comes straight from the
     * continuation and yields a Boolean result.
     */
    suspend fun storeUserAnswer(
        data: StoreUserAnswerData
    ): ApiResponse<Boolean> =
        suspendCoroutine { continuation ->
            connection.storeUserAnswers(
                data,
                continuation.continuationSuccessListener(),
                continuation.continuationErrorListener()
            )
        }
}
