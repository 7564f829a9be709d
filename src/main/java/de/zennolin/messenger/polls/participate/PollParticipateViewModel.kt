/*
 * Drives a step-by-step poll participation screen: a question index selects the current question
 * from the held poll, and the poll is loaded from the repository when that question is not
 * available locally. Selections are kept per question ID in a map until storeAllAnswers sends each
 * entry to the repository in parallel and reports one combined result. Callers move through
 * questions with the index setters, record selections with setSelectedAnswers or
 * submitSelectedAnswers, and observe state through LiveData wrappers. Selections are ignored once
 * the poll has participatedAt set or has no questions loaded.
 */
package de.zennolin.messenger.polls.participate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.stateFlowOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.Question
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.polls.data.PollRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update

class PollParticipateViewModel(poll: Poll) : BaseViewModel() {

    private val pollID = poll.getIDPrimitive()
    private val companyID = poll.companyId

    /**
     * Latest known poll; replaced whenever a repository load returns data, and read by
     * setSelectedAnswers to decide whether selections are still allowed.
     */
    private val pollState: MutableStateFlow<Poll> = stateFlowOf(poll)

    private val questionIndex: MutableStateFlow<Int> = stateFlowOf(0)
    /**
     * Maps question ID to chosen answer IDs; a question without a selection has no key at all, so
     * hasSelectedAnswers and storeAllAnswers only see questions with at least one answer.
     */
    private val selectedAnswers: MutableStateFlow<Map<Long, Set<Long>>> = stateFlowOf(emptyMap())

    /**
     * Re-runs on every index change but reads pollState.value only once per run, so a poll update
     * by itself does not re-emit a question.
     */
    private val currentQuestion: Flow<Resource<Question>> = questionIndex.transform { index ->
        val questions = pollState.value.questions
        if (!questions.isNullOrEmpty()) {
            // A null entry here skips the early return and falls through to the repository load
            // below, without a loading emission first.
            val question = questions[index]
            if (question != null) {
                emit(Resource.success(question))
                return@transform
            }
        } else {
            // With no local questions a loading state goes out first, then the same repository
            // load follows.
            emit(Resource.loadingWithData(null))
        }

        // Question not available locally, load the poll from the repository
        emitAll(
            PollRepository.getPoll(pollID, companyID)
                .map { pollResource ->
                    val pollData = pollResource.value
                    if (pollData != null) {
                        // Caching the loaded poll lets later index changes find their question
                        // locally instead of loading again.
                        pollState.value = pollData
                        val pollQuestions = pollData.questions
                        if (!pollQuestions.isNullOrEmpty()) {
                            // The entry at the index may still be null, giving a success with no
                            // data; currentQuestionWithAnswersLiveData turns that into an error.
                            return@map Resource.success(pollQuestions[index])
                        }
                    }
                    if (pollResource.isError) {
                        pollResource.apiError.logApiError()
                    }
                    // Keeps the repository status, such as loading or error, but drops the poll
                    // data, since this flow carries a question.
                    pollResource.withData(null)
                }
        )
    }

    private fun answersFlow(questionID: Long): Flow<Resource<List<Answer>>> = PollRepository.listAnswers(questionID)
    private fun storeAnswers(questionID: Long, answerIDs: Set<Long>): Flow<Resource<Boolean>> = PollRepository.storeUserAnswers(questionID, answerIDs)

    fun pollLiveData() = pollState.asLiveData()
    fun questionIndexLiveData() = questionIndex.asLiveData()

    fun currentQuestionLiveData() = currentQuestion.asLiveData()

    fun currentQuestionWithAnswersLiveData(): LiveData<Resource<Question>> {
        return currentQuestion.transform<Resource<Question>, Resource<Question>> { question ->
            when {
                // Loading and error pass through without data, so no answers request starts until
                // a question is present.
                question.isLoading -> emit(question.withData(null))
                question.isError -> emit(question.withData(null))
                else -> {
                    val questionData = question.value
                    if (questionData == null) {
                        emit(Resource.errorWithDataAndMessage(null, "No fitting question found for that index"))
                    } else {
                        emitAll(
                            answersFlow(questionData.getIDPrimitive()).map { answersResource ->
                                if (answersResource.isLoading) {
                                    // While answers load, a bare loading resource is emitted and
                                    // the question is withheld.
                                    return@map Resource<Question>(Resource.Status.LOADING)
                                }

                                // Writes the answers into the question object itself; an answers
                                // result without data leaves an empty list.
                                questionData.answers = ArrayList(answersResource.value ?: emptyList())
                                // The answers resource's status is carried over, so an answers
                                // error still delivers the question with an empty answer list.
                                answersResource.withData(questionData)
                            }
                        )
                    }
                }
            }
        }.asLiveData()
    }

    fun selectedAnswersLiveData() = selectedAnswers.asLiveData()

    /**
     * Null when nothing is stored for that question.
     */
    fun selectedAnswersOf(questionID: Long) = selectedAnswers.value[questionID]

    fun hasSelectedAnswers() = selectedAnswers.value.isNotEmpty()

    /**
     * Each index change re-triggers currentQuestion and any answer loading built on it.
     */
    fun nextQuestion() {
        questionIndex.value++
    }

    fun previousQuestion() {
        questionIndex.value--
    }

    fun setQuestionIndex(index: Int) {
        questionIndex.value = index
    }

    /**
     * An empty selection removes the question's key instead of storing an empty set, e.g.
     * setSelectedAnswers(7, emptyList()) deletes entry 7.
     */
    fun setSelectedAnswers(questionID: Long, selectedAnswerIDs: Collection<Long>) {
        val poll = pollState.value
        val questions = poll.questions
        if (questions == null || questions.isEmpty() || poll.participatedAt != null) {
            return
        }
        selectedAnswers.update { currentMap ->
            val newMap = currentMap.toMutableMap()
            if (selectedAnswerIDs.isEmpty()) {
                newMap.remove(questionID)
            } else {
                newMap[questionID] = selectedAnswerIDs.toSet()
            }
            newMap
        }
    }

    /**
     * Stores the [selectedAnswerIDs] for the currently selected question via [setSelectedAnswers]
     */
    fun submitSelectedAnswers(selectedAnswerIDs: Collection<Long>) {
        launchInViewModel {
            // Without a current question ID the selection is dropped silently.
            val currentQuestionId = currentQuestion.awaitData()?.getIDPrimitive()
            if (currentQuestionId != null) {
                setSelectedAnswers(currentQuestionId, selectedAnswerIDs)
            }
        }
    }

    /**
     * Emits loading, then one final result; the flow is cold, so the requests run when the
     * LiveData becomes active.
     */
    fun storeAllAnswers() = flow<Resource<Boolean>> {
        emit(Resource(Resource.Status.LOADING))

        try {
            coroutineScope {
                // Run all API calls in parallel and wait for all of them
                selectedAnswers.value.map { (questionID, answerIDs) ->
                    async {
                        val result = storeAnswers(questionID, answerIDs).awaitResource()
                        // A request fails both on an error status and on any value that is not
                        // true.
                        if (result.isError || !result.value.isTrue()) {
                            // The error's URL is used as the exception message. Without an error,
                            // a generic IllegalStateException is thrown instead.
                            val errorMessage = result.apiError?.url
                            if (errorMessage != null) {
                                throw ServerErrorException(errorMessage, result.apiError)
                            } else {
                                throw IllegalStateException(this@PollParticipateViewModel::class.simpleName)
                            }
                        }
                    }
                }.awaitAll()
            }
            // Reached only after every request succeeded; with no selections the map is empty and
            // success is emitted at once.
            emit(Resource.success(true))
        } catch (eX: Exception) {
            this@PollParticipateViewModel.logWarningWithException("Interrupted storePollAnswers with Exception: ", eX)
            // Server errors keep their API error in the result; any other exception gets a generic
            // message, and both carry false as data.
            when (eX) {
                is ServerErrorException -> emit(Resource.errorWithData(false, eX.error))
                else -> emit(Resource.errorWithDataAndMessage(false, "Couldn't store all poll user answers."))
            }
        }
    }.asLiveData()

    companion object {

        // The factory captures the poll so each created view model starts from it.
        @JvmStatic
        fun factory(poll: Poll) = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any other class requested from this factory throws instead of returning an
                // unrelated view model.
                if (modelClass.isAssignableFrom(PollParticipateViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return PollParticipateViewModel(poll) as T
                }
                throw IllegalArgumentException("Unable to construct viewmodel")
            }
        }
    }
}
