/*
 * Turns a collection of poll questions into one flat, sorted list of question rows and answer
 * rows. The constructor builds the models and loads them with setData. compareModels sorts by
 * parentPosition, which is the question's index, and then by targetPosition, so each question's
 * rows stay together. getItemViewType passes each model's identifier value to onCreateViewHolder,
 * which picks a question holder or an answer holder. All answer rows share the one click listener,
 * and each answer model is told whether that listener exists.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter

import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerDateUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerTextUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionAnswerUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollQuestionUIModel
import de.weldetia.zennolin.fragments.polls.results.adapter.model.PollsResultsBaseModel
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin_api.model.poll.Answer
import de.weldetia.zennolin_api.model.poll.AnswerType
import de.weldetia.zennolin_api.model.poll.Question
import de.jalvirio.zennolin.stashlog.logError

class PollResultsAdapter(
    questions: Collection<Question>,
    private val answerClickListener: AnswerClickListener?
) :
    LongIdentifierBaseAdapter<PollsResultsBaseModel, BaseViewHolder<PollsResultsBaseModel>>(

    ) {
    /**
     * fromValue maps any unknown value, such as 5, to QUESTION_IDENTIFIER.
     */
    enum class PollQuestionIdentifier(val value: Int) {

        QUESTION_IDENTIFIER(0),
        ANSWER_TEXT_IDENTIFIER(10),
        ANSWER_DATE_IDENTIFIER(11);

        companion object {
            private val map = PollQuestionIdentifier.values().associateBy(PollQuestionIdentifier::value)
            fun fromValue(value: Int): PollQuestionIdentifier {
                return map[value] ?: QUESTION_IDENTIFIER
            }
        }
    }

    /**
     * Computed once at construction and passed to every answer model that is created.
     */
    private val hasClickListener = answerClickListener != null

    init {
        // The sorted list is configured before setData loads the models into it.
        setupBatchedSortedList(
            PollsResultsBaseModel::class.java,
            Companion::compareModels
        )
        setMaxSelection(1)
        setData(createModelsFromQuestions(questions))
    }

    companion object {
        private fun compareModels(model1: PollsResultsBaseModel, model2: PollsResultsBaseModel): Int {
            // Models with parentPosition 0 come before those with 1, whatever their
            // targetPosition. With equal parentPosition 2, targetPosition 0 comes before 3.
            var res = model1.parentPosition.compareTo(model2.parentPosition)
            if (res == 0) {
                res = model1.targetPosition.compareTo(model2.targetPosition)
            }
            return res
        }
    }


    private fun createAnswerModel(answer: Answer, parent: Question, pos: Int, parentPos: Int): PollQuestionAnswerUIModel {
        // Every answer type other than DATE gets a text model, the same as TEXT.
        return when (answer.answerType) {
            AnswerType.DATE -> PollQuestionAnswerDateUIModel(parent, answer, parentPos, pos, hasClickListener)
            AnswerType.TEXT -> PollQuestionAnswerTextUIModel(parent, answer, parentPos, pos, hasClickListener)
            else -> PollQuestionAnswerTextUIModel(parent, answer, parentPos, pos, hasClickListener)
        }
    }

    private fun createAnswerModels(answers: Collection<Answer>, parent: Question, parentPos: Int): ArrayList<PollQuestionAnswerUIModel> {
        val answerModels = ArrayList<PollQuestionAnswerUIModel>(answers.size)
        // i is the answer's index within its question and becomes pos. For example, the second
        // answer of the third question gets pos 1 and parentPos 2.
        answers.forEachIndexed { i, answer -> answerModels.add(createAnswerModel(answer, parent, i, parentPos)) }
        return answerModels
    }

    override fun toSearchableString(model: PollsResultsBaseModel): String = ""

    /**
     * Returns the matching stored item's parentPosition, which is a question index and not an
     * adapter position, or unsetInt() when nothing matches.
     */
    fun findPosition(model: PollsResultsBaseModel): Int {
        return findExisting(model)?.parentPosition ?: unsetInt()
    }

    /**
     * The answer models come first and the question model is appended last; the capacity of
     * answers.size + 1 leaves room for it. When answers is null, the list holds only the question
     * model. Display order comes from compareModels, not from this list order.
     */
    fun createQuestionModels(question: Question, pos: Int): List<PollsResultsBaseModel> {
        val answers = question.answers
        val models =
            if (answers != null) ArrayList<PollsResultsBaseModel>(answers.size + 1).apply { addAll(createAnswerModels(answers, question, pos)) }
            else ArrayList<PollsResultsBaseModel>(1)
        models.add(PollQuestionUIModel(question, pos))
        return models
    }

    fun createModelsFromQuestions(questions: Collection<Question>): ArrayList<PollsResultsBaseModel> {
        // questions.size is only a starting capacity; the list grows once answers are added. The
        // index from withIndex becomes each question's parentPos.
        val models = ArrayList<PollsResultsBaseModel>(questions.size)
        for ((pos, question) in questions.withIndex()) {
            models.addAll(createQuestionModels(question, pos))
        }
        return models
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PollsResultsBaseModel> {
        // The when covers every enum value, so each view type gets a holder; both answer
        // identifiers share AnswerViewHolder.
        return when (PollQuestionIdentifier.fromValue(viewType)) {
            PollQuestionIdentifier.QUESTION_IDENTIFIER -> QuestionViewHolder(parent.context, parent)
            PollQuestionIdentifier.ANSWER_TEXT_IDENTIFIER,
            PollQuestionIdentifier.ANSWER_DATE_IDENTIFIER -> AnswerViewHolder(parent.context, parent, answerClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        // A missing item is logged and returns unsetInt(). fromValue turns this into
        // QUESTION_IDENTIFIER unless it equals one of the enum values.
        if (model == null) {
            logError("it fucked up")
            return unsetInt()
        }
        return model.identifier.value
    }


}
