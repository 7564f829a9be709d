/*
 * Models one answer of a poll question, read from server JSON, built locally from an id and type,
 * or restored from a Parcel. Several int and byte fields use -1 as an unset marker: the JSON
 * constructor defaults answerLimit, position and answerCount to -1. mergeMissingFromOld replaces
 * -1 values, null references and an UNSET type with the older answer's values. isChanged compares
 * the fields the server reports, while equals and hashCode rest only on the id. The Parcel
 * constructor and writeToParcel must keep one shared field order.
 */
package de.weldetia.zennolin_api.model.poll;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Answer extends ChangeableBaseModel<Answer> {

    /**
     * Set by findByKey from the "type" key; mergeMissingFromOld treats AnswerType.UNSET as
     * missing.
     */
    @Nonnull
    @CanBeUnset
    private AnswerType answerType;

    /**
     * Stored as a byte. isAllDay reads only 1 as true, and mergeMissingFromOld treats -1 as unset.
     */
    @CanBeUnset
    private byte allDay;

    /**
     * Absent from the JSON constructor, isChanged and mergeMissingFromOld. It is set by the first
     * constructor or setQuestionId, and kept through copy and Parcel.
     */
    private long questionId = 0;
    /**
     * Both start-time flags come from whether the JSON has a "start_time" key, and neither takes
     * part in isChanged or mergeMissingFromOld.
     */
    private boolean startTimeSet = false;
    private boolean startTimeKnown = false;
    @Nullable
    private APIDate startTime;
    @Nullable
    private APIDate endTime;
    @Nullable
    private String answerText;

    /**
     * A value of zero or below means no limit, as hasAnswerLimit shows. -1 is the JSON default
     * when the key is absent, while the id constructors leave it at 0.
     */
    @CanBeUnset
    private int answerLimit;
    /**
     * -1 marks an unknown position, which mergeMissingFromOld replaces with the older value.
     */
    @CanBeUnset
    private int position = -1;
    /**
     * -1 marks an unknown count. hasReachedLimit never reports the limit reached while the count
     * is -1.
     */
    private int answerCount = -1;
    /**
     * Read from "is_selected"; when it is set, isSelectedBy returns true for any id.
     */
    private boolean selected = false;

    @Nullable
    private APIDate created;
    @Nullable
    private APIDate modified;

    /**
     * User ids listed under "users". isSelectedBy searches this list, and isChanged compares only
     * its size.
     */
    @Nullable
    private ArrayList<Long> users;

    /**
     * Leaves answerLimit and allDay at 0 rather than the -1 unset marker, while position and
     * answerCount keep their -1 defaults.
     */
    public Answer(long id, long questionId, @Nonnull AnswerType answerType) {
        super(id, null);
        this.answerType = answerType;
        this.questionId = questionId;
    }

    @Nonnull
    public AnswerType getAnswerType() {
        return answerType;
    }

    public void setStartTimeSet(boolean startTimeSet) {
        this.startTimeSet = startTimeSet;
    }

    public void setModified(@Nullable APIDate modified) {
        this.modified = modified;
    }

    public void setModified(@Nullable Date modified) {
        this.modified = APIDate.fromDateOrNull(modified);
    }

    public void setCreated(@Nullable APIDate created) {
        this.created = created;
    }

    @Override
    public Answer copy() {
        return new Answer(this);
    }

    @Nullable
    public ArrayList<Long> getUsers() {
        return users;
    }

    /**
     * Both 0 and the -1 unset marker mean no limit.
     */
    public boolean hasAnswerLimit() {
        return answerLimit > 0;
    }

    public boolean isStartTimeKnown() {
        return startTimeKnown;
    }

    public void setCreated(@Nullable Date created) {
        this.created = APIDate.fromDateOrNull(created);
    }

    @CanBeUnset
    public byte getAllDay() {
        return allDay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isStartTimeSet() {
        return startTimeSet;
    }

    public int getAnswerCount() {
        return answerCount;
    }
    /**
     * Only the byte value 1 means all day; 0 and -1 both give false.
     */
    public boolean isAllDay() {
        return allDay == 1;
    }

    /**
     * Returns true at the first difference in type, allDay, limit, text, the four dates by
     * compareTo, user list size, count, selection or position. For the dates, null against set is
     * a change and null against null is not. questionId and the start-time flags are not compared.
     */
    @Override
    public boolean isChanged(Answer other) {
        if (this.answerType != other.answerType) {
            return true;
        }
        if (getAllDay() != other.getAllDay()) {
            return true;
        }

        if (getAnswerLimit() != other.getAnswerLimit()) {
            return true;
        }
        if (getAnswerText() != null && other.getAnswerText() != null) {
            if (!getAnswerText().equals(other.getAnswerText())) {
                return true;
            }
        } else {
            if (getAnswerText() != other.getAnswerText()) {
                return true;
            }
        }
        if (getCreated() != null && other.getCreated() != null) {
            if (getCreated().compareTo(other.getCreated()) != 0) {
                return true;
            }
        } else {
            if (getCreated() != other.getCreated()) {
                return true;
            }
        }
        if (getStartTime() != null && other.getStartTime() != null) {
            if (getStartTime().compareTo(other.getStartTime()) != 0) {
                return true;
            }
        } else {
            if (getStartTime() != other.getStartTime()) {
                return true;
            }
        }
        if (getEndTime() != null && other.getEndTime() != null) {
            if (getEndTime().compareTo(other.getEndTime()) != 0) {
                return true;
            }
        } else {
            if (getEndTime() != other.getEndTime()) {
                return true;
            }
        }
        if (getModified() != null && other.getModified() != null) {
            if (getModified().compareTo(other.getModified()) != 0) {
                return true;
            }
        } else {
            if (getModified() != other.getModified()) {
                return true;
            }
        }

        // Only sizes are compared, so [1, 2] against [3, 4] is not a change.
        if (getUsers() != null && other.getUsers() != null) {
            if (getUsers().size() != other.getUsers().size()) {
                return true;
            }
        } else {
            if (getUsers() != other.getUsers()) {
                return true;
            }
        }

        if (answerCount != other.answerCount) {
            return true;
        }
        if (selected != other.selected) {
            return true;
        }
        return position != other.position;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public boolean isSelected() {
        return selected;
    }

    @CanBeUnset
    public int getAnswerLimit() {
        return answerLimit;
    }

    /**
     * True when the selected flag is set or the id appears in users; with no users list, only the
     * flag decides. Example: selected false, users [4, 7] and id 7 give true.
     */
    public boolean isSelectedBy(long id) {
        if (this.users == null) {
            return selected;
        }
        return selected || users.contains(id);
    }

    /**
     * Example: limit 3 with count 3 gives true, and count 2 gives false. A limit of 0 or -1 always
     * gives false.
     */
    public boolean hasReachedLimit() {
        return answerLimit > 0 && answerCount >= answerLimit;
    }

    public void setStartTime(@Nullable APIDate startTime) {
        this.startTime = startTime;
    }

    /**
     * Fills only fields still holding their unset marker, taking the older answer's values.
     * questionId, selected and the start-time flags stay as they are, and the users list is taken
     * as the same object.
     */
    @Override
    public void mergeMissingFromOld(Answer other) {

        if (answerType == AnswerType.UNSET) {
            answerType = other.answerType;
        }
        if (allDay == -1) {
            allDay = other.allDay;
        }
        if (startTime == null) {
            startTime = other.startTime;
        }
        if (endTime == null) {
            endTime = other.endTime;
        }
        if (answerText == null) {
            answerText = other.answerText;
        }
        if (answerLimit == -1) {
            answerLimit = other.answerLimit;
        }
        if (created == null) {
            created = other.created;
        }
        if (modified == null) {
            modified = other.modified;
        }
        if (users == null) {
            users = other.users;
        }
        if (position == -1) {
            position = other.position;
        }
        if (answerCount == -1) {
            answerCount = other.answerCount;
        }
    }

    public void setStartTime(@Nullable Date startTime) {
        this.startTime = APIDate.fromDateOrNull(startTime);
    }

    public void setAllDay(@CanBeUnset byte allDay) {
        this.allDay = allDay;
    }

    public void setAnswerType(@Nonnull AnswerType answerType) {
        this.answerType = answerType;
    }

    @Nullable
    public String getAnswerText() {
        return answerText;
    }

    public void setUsers(@Nullable ArrayList<Long> users) {
        this.users = users;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    @Nullable
    public Date getCreated() {
        return created;
    }

    public void setAnswerLimit(@CanBeUnset int answerLimit) {
        this.answerLimit = answerLimit;
    }

    @Nullable
    public Date getEndTime() {
        return endTime;
    }

    public void setAnswerText(@Nullable String meta) {
        this.answerText = meta;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Nullable
    public Date getModified() {
        return modified;
    }

    public int getPosition() {
        return position;
    }

    public long getQuestionId() {
        return questionId;
    }

    @Nullable
    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(@Nullable APIDate endTime) {
        this.endTime = endTime;
    }

    public void setEndTime(@Nullable Date endTime) {
        this.endTime = APIDate.fromDateOrNull(endTime);
    }

    public void setStartTimeKnown(boolean startTimeLoaded) {
        this.startTimeKnown = startTimeLoaded;
    }

    /**
     * questionId stays 0 here, and answerLimit and allDay stay 0 rather than -1.
     */
    public Answer(long id, @Nonnull AnswerType answerType, @Nullable String meta) {
        super(id, null);
        this.answerType = answerType;
        this.answerText = meta;
    }

    @Keep
    public Answer(ServerJsonObject jsonObject) {
        super(jsonObject);

        answerType = AnswerType.findByKey(jsonObject.optString("type"));
        allDay = jsonObject.optByte("allday");
        startTimeSet = jsonObject.has("start_time");
        startTime = jsonObject.optAPIDate("start_time");
        startTimeKnown = jsonObject.has("start_time");
        endTime = jsonObject.optAPIDate("end_time");
        answerText = jsonObject.optString("answer_text");
        // The -1 default for a missing key lets mergeMissingFromOld later take the older value;
        // the same holds for position and answerCount.
        answerLimit = jsonObject.optInt("answer_limit", -1);
        created = jsonObject.optAPIDate("created");
        modified = jsonObject.optAPIDate("modified");
        users = jsonObject.optArrayList("users", Long.class);
        position = jsonObject.optInt("position", -1);
        answerCount = jsonObject.optInt("answer_count", -1);
        selected = jsonObject.optBoolean("is_selected", false);
    }

    /**
     * Gives the copy its own users list, so adding ids to one answer does not affect the other.
     * The APIDate fields are shared references.
     */
    private Answer(Answer other) {
        super(other);
        this.answerType = other.answerType;
        this.allDay = other.allDay;
        this.startTimeSet = other.startTimeSet;
        this.startTime = other.startTime;
        this.startTimeKnown = other.startTimeKnown;
        this.endTime = other.endTime;
        this.answerText = other.answerText;
        this.answerLimit = other.answerLimit;
        this.created = other.created;
        this.modified = other.modified;
        this.users = other.users != null ? new ArrayList<>(other.users) : null;
        this.questionId = other.questionId;
        this.position = other.position;
        this.answerCount = other.answerCount;
        this.selected = other.selected;
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes, so both sides must change together.
     */
    public Answer(Parcel in) {
        super(in);
        this.allDay = in.readByte();
        this.questionId = in.readLong();
        this.answerLimit = in.readInt();
        this.position = in.readInt();

        this.startTimeSet = ParcelUtils.readBoolean(in);
        this.startTimeKnown = ParcelUtils.readBoolean(in);

        this.answerText = in.readString();
        // Read with AnswerType.UNSET as the default, the same marker mergeMissingFromOld treats as
        // missing.
        this.answerType = ParcelUtils.readEnumWithDefault(AnswerType.values(), in, AnswerType.UNSET);

        this.startTime = in.readParcelable(APIDate.class.getClassLoader());
        this.endTime = in.readParcelable(APIDate.class.getClassLoader());
        this.created = in.readParcelable(APIDate.class.getClassLoader());
        this.modified = in.readParcelable(APIDate.class.getClassLoader());

        this.users = ParcelUtils.readArrayList(Long.class.getClassLoader(), in);

        this.answerCount = in.readInt();
        this.selected = ParcelUtils.readBoolean(in);
    }

    /**
     * Equality and hash depend on the id alone, so two answers with different text but the same id
     * are equal.
     */
    @Override
    public boolean equals(@Nullable Object in) {
        if (!(in instanceof Answer)) {
            return false;
        }
        return ((Answer) in).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        return 1043 + getId().intValue();
    }

    /**
     * Writes in this order: superclass data, allDay, questionId, limit, position, the two
     * start-time flags, text, type, the four dates, users, count, selected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.allDay);
        dest.writeLong(this.questionId);
        dest.writeInt(this.answerLimit);
        dest.writeInt(this.position);


        ParcelUtils.writeBoolean(this.startTimeSet, dest);
        ParcelUtils.writeBoolean(this.startTimeKnown, dest);
        dest.writeString(this.answerText);
        ParcelUtils.writeEnum(this.answerType, dest);

        dest.writeParcelable(startTime, flags);
        dest.writeParcelable(endTime, flags);
        dest.writeParcelable(created, flags);
        dest.writeParcelable(modified, flags);

        ParcelUtils.writeList(users, dest);

        dest.writeInt(answerCount);
        ParcelUtils.writeBoolean(selected, dest);
    }
}
