/*
 * Represents the header row of a question in the poll results list, wrapping a Question as model.
 * It is always a section header, draws decoration only when selected and a divider only when
 * highlighted, and takes its id from the question's id. Copies, parcels and change checks all go
 * through model, so model must be set before any of them, and every constructor sets it.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import de.weldetia.zennolin.fragments.polls.results.adapter.PollResultsAdapter
import de.weldetia.zennolin_api.model.poll.Question

@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollQuestionUIModel :
    PollsResultsBaseModel {

    lateinit var model: Question
    private var selected = false
    private var highlighted = false
    private val isHeader = true

    override val identifier: PollResultsAdapter.PollQuestionIdentifier
        get() = PollResultsAdapter.PollQuestionIdentifier.QUESTION_IDENTIFIER

    override fun compareTo(other: PollsResultsBaseModel): Int {
        return 0
    }

    /**
     * The question's own position goes into parentPosition and targetPosition is set to -1, so
     * targetPos 3 gives parentPosition 3 and targetPosition -1.
     */
    constructor(question: Question, targetPos: Int) {
        parentPosition = targetPos
        targetPosition = -1
        this.model = question
    }

    constructor(parcel: Parcel) : super(parcel) {
        val question = ParcelCompat.readParcelable<Question>(
            parcel,
            Question::class.java.classLoader,
            Question::class.java
        )
        // A question missing from the parcel becomes an empty Question(), so model is never left
        // uninitialised.
        this.model = question ?: Question()
    }

    constructor(model: PollQuestionUIModel) : super(model) {
        this.model = model.model.copy()
    }

    public override fun copy(): PollQuestionUIModel {
        return PollQuestionUIModel(this)
    }

    fun getQuestionName(): String? {
        return model.name
    }

    override fun isDecorationEnabled(): Boolean {
        return selected
    }

    /**
     * Negates the question id, so 7 becomes -7, which keeps a header apart from an answer row with
     * the same non-zero id.
     */
    override var id: Long
        get() = model.id * -1L
        set(_) {}

    override fun hasDivider(): Boolean {
        return highlighted
    }

    override fun hasSectionHeader(): Boolean {
        return isHeader
    }

    /**
     * The cast is unchecked, so other must be a PollQuestionUIModel or a ClassCastException is
     * thrown.
     */
    override fun isChanged(other: PollsResultsBaseModel): Boolean {
        return (super.isChanged(other)
                || model.isChanged((other as PollQuestionUIModel).model))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(model, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollQuestionUIModel> =
            object : Parcelable.Creator<PollQuestionUIModel> {
                override fun createFromParcel(`in`: Parcel): PollQuestionUIModel {
                    return PollQuestionUIModel(`in`)
                }

                override fun newArray(size: Int): Array<PollQuestionUIModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
