/*
 * Common base for the rows of the poll-edit question list. It keeps a group and an item position,
 * treats rows with equal ids as equal, and orders rows. Ordering puts add-question rows last, then
 * sorts by group position and, within a group, by item position. Subclasses set the positions in
 * their constructors and append their own fields to the Parcel after the two ints written here.
 */
package de.weldetia.zennolin.model.polls.edit.questions;

import android.os.Parcel;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesBaseModel;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

public abstract class PollEditQuestionsBaseModel extends PollEditBaseModel {

    /**
     * Question rows store their target position here and answer rows store their parent question's
     * position, so both land in one group.
     */
    protected int groupPosition;
    protected int itemPosition;

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    protected PollEditQuestionsBaseModel() {
    }

    protected PollEditQuestionsBaseModel(long id) {
        this();
        setId(id);
    }

    protected PollEditQuestionsBaseModel(Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes them, right after the parent's fields; if
        // either side changes alone, restoring misreads every later field.
        groupPosition = in.readInt();
        itemPosition = in.readInt();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !ChangeableBaseModel.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        ChangeableBaseModel other = (ChangeableBaseModel) obj;

        return other.getId().equals(getId());
    }

    @Override
    public boolean isChanged(PollEditBaseModel other) {
        return false;
    }

    @Override
    public void mergeMissingFromOld(PollEditBaseModel other) {

    }

    @Override
    public PollEditQuestionsBaseModel copy() {
        return null;
    }

    @Override
    public boolean hasContentChanged(PollEditBaseModel other) {
        return true;
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel model) {
        if (model instanceof PollEditQuestionsBaseModel) {
            PollEditQuestionsBaseModel otherModel = (PollEditQuestionsBaseModel) model;

            Identifier thisIdentifier = getIdentifier();
            Identifier otherIdentifier = otherModel.getIdentifier();

            // A comparison involving an add-question row is settled by identifier alone: two add
            // rows are equal, and otherwise the add row is the greater one.
            if (thisIdentifier == Identifier.ADD_QUESTION_IDENTIFIER || otherIdentifier == Identifier.ADD_QUESTION_IDENTIFIER) {
                if (thisIdentifier == otherIdentifier) {
                    return 0;
                } else if (thisIdentifier == Identifier.ADD_QUESTION_IDENTIFIER) {
                    return 1;
                }
                return -1;
            }

            // Example: a question at group 3 has item -1 and its answers have items 0, 1, ..., so
            // the question comes first, followed by its answers in order.
            int groupDiff = Integer.compare(getGroupPosition(), otherModel.getGroupPosition());
            if (groupDiff == 0) {
                groupDiff = Integer.compare(getItemPosition(), otherModel.getItemPosition());
            }
            return groupDiff;
        } else if (model instanceof PollEditInvitesBaseModel) {
            // Lets the invites model decide and negates its result, so comparing in either
            // direction gives matching signs.
            return model.compareTo(this) * -1;
        }
        return super.compareTo(model);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(groupPosition);
        parcel.writeInt(itemPosition);
    }
}
