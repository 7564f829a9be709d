package de.weldetia.zennolin.fragments.polls.results.adapter.model

import android.os.Parcel
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.fragments.polls.results.adapter.PollResultsAdapter
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import de.zennolin.messenger.other.MaterialItemDecorationListItem

/**
 * Base for every row in the poll results list; subclasses supply the identifier that tells the
 * adapter which row kind to build.
 */
abstract class PollsResultsBaseModel :
    ChangeableBaseModel<PollsResultsBaseModel>,
    SortedListBaseElement<PollsResultsBaseModel, Long>,
    MaterialItemDecorationListItem {
    var targetPosition = 0  // the position of the object in the full collection
    var parentPosition = 0  // the position of the parent in the full collection

    constructor()
    constructor(model: PollsResultsBaseModel) : super(model) {
        parentPosition = model.parentPosition
        targetPosition = model.targetPosition
    }

    /**
     * Returns the same instance, so subclasses that keep state of their own must override this to
     * get a real copy.
     */
    override fun copy(): PollsResultsBaseModel {
        return this
    }

    override fun hasContentChanged(pollsResultsBaseModel: PollsResultsBaseModel): Boolean {
        return isChanged(pollsResultsBaseModel)
    }

    /**
     * Only the two positions count here; subclasses extend this with their own fields.
     */
    override fun isChanged(other: PollsResultsBaseModel): Boolean {
        return parentPosition != other.parentPosition ||
                targetPosition != other.targetPosition
    }

    override fun mergeMissingFromOld(other: PollsResultsBaseModel) {
    }

    /**
     * Every element compares equal, so sorting keeps no order of its own and rows stay in the
     * order they were added.
     */
    override fun compareTo(other: PollsResultsBaseModel): Int {
        return 0
    }

    abstract val identifier: PollResultsAdapter.PollQuestionIdentifier

    /** The model id, as the identifier the sorted list keys rows by. */
    override fun getId(): Long = id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the Parcel constructor: parent position, then target position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(parentPosition)
        dest.writeInt(targetPosition)
    }

    /**
     * Reads back in the same order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : super() {
        parentPosition = parcel.readInt()
        targetPosition = parcel.readInt()
    }
}
