/*
 * Models a poll question (name, type, answer limit, timestamps and its answers) built from server
 * JSON, from a copy, or from a Parcel. The JSON constructor stamps this question's id onto each
 * parsed answer through assignQuestionId. mergeMissingFromOld and isChanged let a freshly fetched
 * instance be reconciled against a cached one. In both, null, or -1 for the answer limit, means
 * the server did not send the field. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package de.weldetia.zennolin_api.model.poll;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Question extends ChangeableBaseModel<Question> {
    @Nullable
    private String name;
    @Nullable
    private String type;
    /**
     * -1 marks the limit as not sent; the JSON constructor stores that default and
     * mergeMissingFromOld uses it to pick the cached value instead.
     */
    @CanBeUnset
    private int answerLimit;
    @Nullable
    private APIDate created;
    @Nullable
    private APIDate modified;

    @Nullable
    private ArrayList<Answer> answers;

    public Question() {
    }

    /**
     * Callback given to optArrayList for each parsed answer; it ignores the JSON and sets the
     * answer's question id to this question's id.
     */
    private void assignQuestionId(ServerJsonObject jsonObject, Answer answer) {
        answer.setQuestionId(getId());
    }

    /**
     * Only fields the new payload left unset are taken from the cached entity, and present values
     * always win; the old answers list is taken by reference, not copied.
     */
    @Override
    public void mergeMissingFromOld(Question oldEntity) {
        if (name == null)
            name = oldEntity.name;
        if (type == null)
            type = oldEntity.type;
        if (answerLimit == -1)
            answerLimit = oldEntity.answerLimit;
        if (created == null)
            created = oldEntity.created;
        if (modified == null)
            modified = oldEntity.modified;
        if (answers == null)
            answers = oldEntity.answers;
    }

    @Keep
    public Question(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);
        name = jsonObject.optString("name");
        type = jsonObject.optString("type");
        // A missing "answer_limit" becomes -1, the unset marker that mergeMissingFromOld checks.
        answerLimit = jsonObject.optInt("answer_limit", -1);
        created = jsonObject.optAPIDate("created");
        modified = jsonObject.optAPIDate("modified");
        // This runs after super(jsonObject), so getId() inside assignQuestionId already returns
        // this question's id when the answers are parsed.
        answers = jsonObject.optArrayList("answers", Answer.class, this::assignQuestionId);
    }

    public Question(@Nonnull Question other) {
        super(other);
        name = other.name;
        type = other.type;
        answerLimit = other.answerLimit;
        created = other.created;
        modified = other.modified;
        // The list is new but the Answer objects are shared, so adding to one question's list
        // leaves the other alone while editing an answer shows in both.
        answers = other.answers != null ? new ArrayList<>(other.answers) : null;
    }

    public void setAnswerLimit(int value) {
        answerLimit = value;
    }

    public void setAnswers(@Nullable ArrayList<Answer> answers) {
        this.answers = answers;
    }

    @Deprecated
    public void setAnswersFromList(@Nullable List<Answer> answers) {
        // An ArrayList is stored as is and any other List is copied; null becomes an empty list,
        // unlike setAnswers, which keeps null.
        this.answers = answers instanceof ArrayList ? (ArrayList) answers : answers != null ? new ArrayList<>(answers) : new ArrayList<>(0);
    }

    /**
     * The list is created on the first add; the lock keeps two concurrent addAnswer calls from
     * each creating a list and losing an answer.
     */
    public synchronized void addAnswer(@Nonnull Answer answer) {
        if (answers == null)
            answers = new ArrayList<>();
        answers.add(answer);
    }

    public void setCreated(@Nullable Date time) {
        created = APIDate.fromDateOrNull(time);
    }

    @Override
    public Question copy() {
        return new Question(this);
    }

    public void setModified(@Nullable APIDate time) {
        modified = time;
    }

    public void setModified(@Nullable Date time) {
        modified = APIDate.fromDateOrNull(time);
    }

    public void setCreated(@Nullable APIDate time) {
        created = time;
    }

    public void setName(@Nullable String title) {
        name = title;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    /**
     * <p>
     * The count of how many answers can be selected at maximum
     * if no answerLimit was setup, -1 will be returned
     * </p>
     *
     * @return Answer Limit
     */
    public int getAnswerLimit() {
        return answerLimit;
    }

    @Nullable
    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    /**
     * The stored APIDate is handed out as its Date supertype.
     */
    @Nullable
    public Date getCreated() {
        return created;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Date getModified() {
        return modified;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * True once any answer is selected by that user, false for a null or empty list.
     */
    public boolean isAnsweredBy(long userId) {
        if (answers == null || answers.isEmpty())
            return false;
        for (Answer answer : answers) {
            if (answer.isSelectedBy(userId))
                return true;
        }
        return false;
    }

    /**
     * True when any non-null field here differs from b, when answerLimit differs, or whenever b
     * carries an answers list at all. Null fields here never count: name null against b.name "A"
     * adds nothing, while name "A" against "B" returns true.
     */
    @Override
    public boolean isChanged(Question b) {
        return name != null && !name.equals(b.name) ||
                type != null && !type.equals(b.type) ||
                answerLimit != b.answerLimit ||
                created != null && !created.equals(b.created) ||
                modified != null && !modified.equals(b.modified) ||
                b.answers != null;
    }

    /**
     * Identity is the id alone, so two questions with the same id are equal whatever their text;
     * hashCode uses the same id to stay consistent.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Question))
            return false;
        return ((Question) obj).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // For example, id 10 gives 1991 + 10 = 2001.
        return 1991 + getId().intValue();
    }

    /**
     * Order is base fields, then name, type, answerLimit, created, modified and answers; the
     * Parcel constructor reads them back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.answerLimit);
        dest.writeParcelable(this.created, flags);
        dest.writeParcelable(this.modified, flags);
        ParcelUtils.writeList(this.answers, dest);
    }

    public Question(Parcel in) {
        super(in);
        this.name = in.readString();
        this.type = in.readString();
        this.answerLimit = in.readInt();
        this.created = in.readParcelable(APIDate.class.getClassLoader());
        this.modified = in.readParcelable(APIDate.class.getClassLoader());
        this.answers = ParcelUtils.readArrayList(Answer.class.getClassLoader(), in);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
