/*
 * Models a poll on the client: it is filled from a server JSON object or an Android parcel,
 * copied, merged with an older cached instance and compared against it to detect edits. Many
 * fields carry an explicit "unset" value. The archived, active and owned flags and the two counts
 * use -1, dates, lists and texts use null, and the enums use UNSET or UNKNOWN; mergeMissingFromOld
 * fills exactly these gaps from the old instance. The JSON constructor also sets the static
 * apiVersion from whether published_at is present, which isDraft and isOpenFor read on every
 * instance. It ends by deriving status through computeStatus. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package de.weldetia.zennolin_api.model.poll;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.common.primitives.Longs;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.PollInviteType;
import de.weldetia.zennolin_api.model.enums.PollStatus;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Poll extends ChangeableBaseModel<Poll> implements Comparable<Poll> {
    /**
     * Android rebuilds polls from a parcel through this creator, which only delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
    /**
     * Static, so one value is shared by every Poll and the most recent JSON-built poll decides it
     * for all. The value 2 makes isDraft test publishedAt and makes isOpenFor require publishedAt;
     * any other value makes isDraft test invitedUsersCount instead.
     */
    private static int apiVersion = 2;
    @CanBeUnset
    private byte watched;
    private PollPrivacyType privacyType;
    @Nullable
    private String name;
    @Nullable
    private String description;
    @Nullable
    private String location;
    @CanBeUnset
    private byte archived = -1;
    @CanBeUnset
    private byte active = -1;
    @CanBeUnset
    private byte owned = -1;
    // set on the client from the listing or creation call, never sent by the server
    private boolean editable;
    @Nullable
    private APIDate startTime;
    @Nullable
    private APIDate endTime;
    @Nullable
    private APIDate createdAt;
    @Nullable
    private APIDate modifiedAt;
    @Nullable
    private APIDate publishedAt;
    @Nullable
    private APIDate participatedAt;
    /**
     * Becomes -1 when the JSON has no count, and getRemainingVotes and mergeMissingFromOld read -1
     * as unknown.
     */
    @CanBeUnset
    private int invitedUsersCount;
    @CanBeUnset
    private int participantsCount;
    @CanBeUnset
    private long creatorId;
    @CanBeUnset
    private long companyId;
    @Nullable
    private User creator;
    @CanBeUnset
    private PollInviteType inviteType = PollInviteType.UNSET;
    @CanBeUnset
    private PollStatus status = PollStatus.UNSET;
    @Nullable
    private List<Question> questions;
    @Nullable
    private List<Long> invitedUserIds;
    @Nullable
    private List<Long> participantIds;

    /**
     * Creates a new Poll instance with the given ID attribute.
     *
     * @param pollId the ID of this poll
     */
    public Poll(long pollId) {
        super(pollId);
    }

    /**
     * Copy constructor. The creator is deep-copied through copy(), but the three lists are new
     * ArrayLists holding the same elements. The Question objects are therefore shared, so
     * putQuestion on the copy, which edits an existing Question in place, is also seen by the
     * original. APIDate and String references are shared as well.
     */
    protected Poll(Poll old) {
        super(old);
        this.creatorId = old.creatorId;
        this.creator = old.creator != null ? old.creator.copy() : null;
        this.companyId = old.companyId;
        this.name = old.name;
        this.description = old.description;
        this.location = old.location;
        this.privacyType = old.privacyType;
        this.startTime = old.startTime;
        this.endTime = old.endTime;
        this.createdAt = old.createdAt;
        this.modifiedAt = old.modifiedAt;
        this.invitedUsersCount = old.invitedUsersCount;
        this.participantsCount = old.participantsCount;
        this.watched = old.watched;
        this.archived = old.archived;
        this.active = old.active;
        this.owned = old.owned;
        this.publishedAt = old.publishedAt;
        this.inviteType = old.inviteType;
        this.participatedAt = old.participatedAt;
        this.status = old.status;

        this.questions = old.questions != null ? new ArrayList<>(old.questions) : null;
        this.invitedUserIds = old.invitedUserIds != null ? new ArrayList<>(old.invitedUserIds) : null;
        this.participantIds = old.participantIds != null ? new ArrayList<>(old.participantIds) : null;
    }

    /**
     * Creates a new Poll instance from the given parcel
     *
     * @param in the parcel from which to read
     */
    public Poll(Parcel in) {
        // Reads must follow the exact order in which writeToParcel writes, starting with the base
        // class; reordering one side without the other shifts every later field.
        super(in);
        creatorId = in.readLong();
        companyId = in.readLong();
        name = in.readString();
        description = in.readString();
        location = in.readString();
        // The privacy type travels as its key name; writeToParcel writes UNKNOWN's key name when
        // the field is null.
        privacyType = PollPrivacyType.getByKeyName(in.readString());
        watched = in.readByte();
        archived = in.readByte();
        active = in.readByte();
        owned = in.readByte();
        invitedUsersCount = in.readInt();
        participantsCount = in.readInt();
        creator = in.readParcelable(User.class.getClassLoader());
        startTime = in.readParcelable(APIDate.class.getClassLoader());
        endTime = in.readParcelable(APIDate.class.getClassLoader());
        createdAt = in.readParcelable(APIDate.class.getClassLoader());
        modifiedAt = in.readParcelable(APIDate.class.getClassLoader());
        publishedAt = in.readParcelable(APIDate.class.getClassLoader());
        participatedAt = in.readParcelable(APIDate.class.getClassLoader());
        status = ParcelUtils.readEnum(PollStatus.values(), in);
        inviteType = ParcelUtils.readEnum(PollInviteType.values(), in);
        questions = ParcelUtils.readArrayList(Question.class.getClassLoader(), in);
        invitedUserIds = ParcelUtils.readArrayList(Long.class.getClassLoader(), in);
        participantIds = ParcelUtils.readArrayList(Long.class.getClassLoader(), in);
    }

    /**
     * Creates a new Poll with the given {@link ServerJsonObject}
     *
     * @param data the {@link ServerJsonObject}
     * @see ServerJsonObject
     */
    @Keep
    public Poll(ServerJsonObject data) {
        // Builds a poll from a server response; fields missing from the JSON end up at their unset
        // values so that a later mergeMissingFromOld can fill them.
        super(data);
        // Set before the "type" lookup below, so a response without "type" resolves to the type
        // whose string is UNSET's own.
        inviteType = PollInviteType.UNSET;
        // The presence of published_at selects version 2, otherwise 1. Because the field is
        // static, this switches the draft and open rules for all existing polls.
        apiVersion = data.has("published_at") ? 2 : 1;
        APIConfig.setRetryLimit(apiVersion);
        creatorId = data.optLong("creator_id");
        creator = data.optObject("creator", User.class);
        companyId = data.optLong("company_id");
        name = data.optString("name");
        description = data.optString("description");
        location = data.optString("location");
        privacyType = PollPrivacyType.getByKeyName(data.optString("privacy_type"));
        // Older responses carry hidden_results instead of privacy_type. A value of 1 maps to
        // HIDDEN and 0 to OPEN, and any other value leaves UNKNOWN.
        if (privacyType == PollPrivacyType.UNKNOWN) {
            byte hiddenResults = data.optByte("hidden_results");
            if (hiddenResults == 1) {
                privacyType = PollPrivacyType.HIDDEN;
            } else if (hiddenResults == 0) {
                privacyType = PollPrivacyType.OPEN;
            }
        }

        startTime = data.optAPIDate("start_time");
        endTime = data.optAPIDate("end_time");
        createdAt = data.optAPIDate("created");
        modifiedAt = data.optAPIDate("modified");
        publishedAt = data.optAPIDate("published_at");
        participatedAt = data.optAPIDate("participated_at");
        questions = data.optArrayList("questions", Question.class);
        // Defaults to -1 so that a missing count reads as unknown and not as zero invitees.
        invitedUsersCount = data.optInt("invited_users_count", -1);
        participantsCount = data.optInt("participants_count", -1);
        invitedUserIds = data.optArrayList("invited_users", Long.class);
        participantIds = data.optArrayList("participants", Long.class);
        watched = data.optByte("is_watched");
        inviteType = PollInviteType.findByKey(data.optString("type", inviteType.getTypeString()));

        // Must run last because it reads publishedAt, the counts and both times set above. The
        // status reflects the clock at construction and is not refreshed later unless
        // computeStatus is called again and stored through setStatus.
        status = computeStatus();
    }

    @Override
    public int hashCode() {
        // Mixes the id and the company id with the multiplier 89, and both are cut to int.
        // Example: id 5 and companyId 3 give 89*11+5 = 984, then 89*984+3 = 87579.
        int hash = 11;
        hash = 89 * hash + getId().intValue();
        hash = 89 * hash + (int) this.companyId;
        return hash;
    }

    @Override
    public Poll copy() {
        return new Poll(this);
    }

    @Override
    public void mergeMissingFromOld(Poll old) {
        if (creatorId == -1L) {
            creatorId = old.creatorId;
        }
        if (creator == null) {
            creator = old.creator;
        }
        if (companyId == -1L) {
            companyId = old.companyId;
        }
        if (name == null) {
            name = old.name;
        }
        if (description == null) {
            description = old.description;
        }
        if (location == null) {
            location = old.location;
        }
        if (privacyType == PollPrivacyType.UNKNOWN) {
            privacyType = old.privacyType;
        }
        if (createdAt == null) {
            createdAt = old.createdAt;
        }
        if (modifiedAt == null) {
            modifiedAt = old.modifiedAt;
        }
        if (watched == -1) {
            watched = old.watched;
        }
        if (invitedUsersCount == -1) {
            invitedUsersCount = old.invitedUsersCount;
        }
        if (participantsCount == -1) {
            participantsCount = old.participantsCount;
        }
        if (questions == null) {
            questions = old.questions;
        }
        if (invitedUserIds == null) {
            invitedUserIds = old.invitedUserIds;
        }
        if (participantIds == null) {
            participantIds = old.participantIds;
        }
        if (status == PollStatus.UNSET) {
            status = old.status;
        }
        if (archived == -1) {
            archived = old.archived;
        }
        if (active == -1) {
            active = old.active;
        }
        if (owned == -1) {
            owned = old.owned;
        }
        if (publishedAt == null) {
            publishedAt = old.publishedAt;
        }
    }

    @Nullable
    public IUser getCreator() {
        return creator;
    }

    public void setCreator(@Nullable User creator) {
        this.creator = creator;
    }

    @CanBeUnset
    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    @CanBeUnset
    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * True only for 1; unset (-1) and 0 both read as inactive, and getActive returns the raw value
     * to tell them apart.
     */
    public boolean isActive() {
        return active == 1;
    }

    public byte getActive() {
        return active;
    }

    /**
     * Marks this poll with whether the poll is active
     *
     * @param isActive boolean
     */
    public void setActive(boolean isActive) {
        // The boolean overload can only store 0 or 1; only the byte overload can put the flag back
        // to -1.
        this.active = (byte) (isActive ? 1 : 0);
    }

    public void setActive(byte isActive) {
        this.active = isActive;
    }

    public boolean isArchived() {
        return archived == 1;
    }

    public byte getArchived() {
        return archived;
    }

    /**
     * Marks this poll with whether the poll is archived
     *
     * @param isArchived boolean
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setArchived(boolean isArchived) {
        this.archived = (byte) (isArchived ? 1 : 0);
    }

    public void setArchived(byte isArchived) {
        this.archived = isArchived;
    }

    public boolean isOwned() {
        return owned == 1;
    }

    public byte getOwned() {
        return owned;
    }

    public void setOwned(boolean isOwned) {
        this.owned = (byte) (isOwned ? 1 : 0);
    }

    public void setOwned(byte isOwned) {
        this.owned = isOwned;
    }


    @CanBeUnset
    public int getRemainingVotes() {
        // Either count unknown gives -1. Example: 10 invited and 4 participants give 6; with
        // participantsCount -1 the result is -1.
        if (invitedUsersCount == -1 || participantsCount == -1) return -1;
        return invitedUsersCount - participantsCount;
    }

    @CanBeUnset
    public int getParticipantsCount() {
        return participantsCount;
    }

    @CanBeUnset
    public int getInvitedUsersCount() {
        return invitedUsersCount;
    }

    public void setInvitedUsersCount(int count) {
        invitedUsersCount = count;
    }

    public boolean isWatched() {
        return watched == 1;
    }

    public byte getWatched() {
        return watched;
    }

    /**
     * Marks this {@link Poll} as watched
     *
     * @param watched <code>true</code> if the current user has seen the {@link Poll}, otherwise
     *                <code>false</code>
     */
    public void setWatched(boolean watched) {
        // Routes through the byte overload so that the field is written in one place.
        this.setWatched((byte) (watched ? 1 : 0));
    }

    public void setWatched(byte watched) {
        this.watched = watched;
    }

    @Nullable
    public APIDate getStartTime() {
        return startTime;
    }

    public void setStartTime(@Nullable Date startTime) {
        this.startTime = APIDate.fromDateOrNull(startTime);
    }

    public void setStartTime(@Nullable APIDate startTime) {
        this.startTime = startTime;
    }

    @Nullable
    public APIDate getEndTime() {
        return endTime;
    }

    public void setEndTime(@Nullable Date endTime) {
        this.endTime = APIDate.fromDateOrNull(endTime);
    }

    public void setEndTime(@Nullable APIDate endTime) {
        this.endTime = endTime;
    }

    /**
     * The stored APIDate is returned as a Date, so APIDate can stand wherever a Date is expected,
     * as computeStatus does with before and after.
     */
    @Nullable
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(@Nullable Date createdAt) {
        this.createdAt = APIDate.fromDateOrNull(createdAt);
    }

    public void setCreatedAt(@Nullable APIDate createdAt) {
        this.createdAt = createdAt;
    }

    @Nullable
    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(@Nullable Date modifiedAt) {
        this.modifiedAt = APIDate.fromDateOrNull(modifiedAt);
    }

    public void setModifiedAt(@Nullable APIDate modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    @Nullable
    public Date getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(@Nullable Date publishedAt) {
        this.publishedAt = APIDate.fromDateOrNull(publishedAt);
    }

    public void setPublishedAt(@Nullable APIDate publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * With version 2 a poll is a draft while publishedAt is null. Otherwise it is a draft while
     * invitedUsersCount is at most 0, so an unknown count of -1 also counts as a draft.
     */
    public boolean isDraft() {
        return apiVersion != 2 ?
                invitedUsersCount <= 0 : publishedAt == null;
    }

    @Nullable
    public Date getParticipatedAt() {
        return participatedAt;
    }

    public void setParticipatedAt(@Nullable Date participatedAt) {
        this.participatedAt = APIDate.fromDateOrNull(participatedAt);
    }

    public void setParticipatedAt(@Nullable APIDate participatedAt) {
        this.participatedAt = participatedAt;
    }

    public PollInviteType getInviteType() {
        return inviteType;
    }

    public void setInviteType(PollInviteType inviteType) {
        this.inviteType = inviteType;
    }

    public PollStatus getStatus() {
        return status;
    }

    public void setStatus(PollStatus status) {
        this.status = status;
    }

    /**
     * Checks run in a fixed order and the first hit wins: draft, not yet started, past the end, no
     * remaining votes, then start after end. Example: start 10:00, end 12:00, now 11:00, 5
     * invited: with 5 participants the result is ENDED, with 2 it is ACTIVE.
     */
    public PollStatus computeStatus() {
        Date now = new Date(System.currentTimeMillis());
        boolean started = true;
        boolean ended = false;
        if (isDraft())
            return PollStatus.DRAFT;
        // A missing start counts as started, and the exact start instant already counts as started
        // because only "before" is excluded.
        if (startTime != null)
            started = !now.before(startTime);
        // The exact end instant still counts as running; only instants after it end the poll.
        if (endTime != null)
            ended = now.after(endTime);
        if (!started)
            return PollStatus.NOT_YET_STARTED;
        if (ended)
            return PollStatus.ENDED;
        // getRemainingVotes returns -1 when a count is unknown, so unknown counts also give ENDED
        // here.
        if (getRemainingVotes() <= 0)
            return PollStatus.ENDED;
        if (startTime != null && endTime != null)
            if (startTime.after(endTime))
                return PollStatus.UNKNOWN;
        return PollStatus.ACTIVE;
    }

    @Nullable
    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(@Nullable List<Question> questions) {
        this.questions = questions;
    }

    /**
     * Null is ignored, and the list is created on first use. No duplicate check is made, so the
     * same question can be added twice.
     */
    public void addQuestion(@Nullable Question question) {
        if (question == null)
            return;
        if (questions == null)
            questions = new ArrayList<>();
        questions.add(question);
    }

    /**
     * Removal goes through Question.equals. A null list is replaced by an empty one even though
     * nothing can be removed from it.
     */
    public void removeQuestion(@Nullable Question question) {
        if (question == null)
            return;
        if (questions == null)
            questions = new ArrayList<>();
        questions.remove(question);
    }

    /**
     * Looks up the first question with this id and then removes it by equality; returns false when
     * no question has the id.
     */
    public boolean removeQuestionById(long questionId) {
        Question question = findQuestion(questionId);
        if (question != null && questions != null) {
            return questions.remove(question);
        }
        return false;
    }

    @Nullable
    public Question findQuestion(long questionId) {
        // Linear scan that returns the first question whose id matches, or null for a missing or
        // empty list.
        if (questions == null || questions.isEmpty()) return null;
        for (Question question : questions) {
            if (question.getId() == questionId) {
                return question;
            }
        }

        return null;
    }

    /**
     * When no question has questionId, the given object is added as is, and its own id is not
     * checked against questionId. Otherwise six fields are copied into the existing instance, so
     * holders of that instance see the new values while its id and anything not copied stay
     * unchanged.
     */
    public void putQuestion(long questionId, Question question) {
        if (questions == null)
            questions = new ArrayList<>();
        Question old = findQuestion(questionId);
        if (old == null) {
            questions.add(question);
        } else {
            // Question gibt es schon in der Liste
            // Somit müssen wir nur den veränderten Kram reinmergen
            old.setName(question.getName());
            old.setType(question.getType());
            old.setCreated(question.getCreated());
            old.setAnswerLimit(question.getAnswerLimit());
            old.setModified(question.getModified());
            old.setAnswers(question.getAnswers());
        }
    }

    /**
     * Adds or removes one user id in the voter list of one answer. The call does nothing when the
     * question, its answers, the answer or the answer's voter list is missing; a missing voter
     * list is never created here.
     */
    public void updateAnswerVote(long questionId, long answerId, long userId, boolean hasVoted) {
        if (questions == null)
            questions = new ArrayList<>();

        Question question = null;
        // Without a break, the last question with this id is chosen, whereas findQuestion returns
        // the first.
        for (Question q : questions) {
            if (q.getId() == questionId) {
                question = q;
            }
        }

        if (question == null)
            return;

        if (question.getAnswers() == null)
            return;

        Answer changedAnswer = null;
        for (Answer a : question.getAnswers()) {
            if (a.getId() == answerId) {
                changedAnswer = a;
                break;
            }
        }

        if (changedAnswer == null || changedAnswer.getUsers() == null)
            return;

        ArrayList<Long> cachedList = changedAnswer.getUsers();

        if (hasVoted) {
            // The contains check keeps each user id at most once in the voter list.
            if (!cachedList.contains(userId))
                changedAnswer.getUsers().add(userId);
        } else {
            // The long argument boxes to Long, so remove(Object) is chosen and the id is removed
            // by value, not by index.
            cachedList.remove(userId);
        }
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    public void setLocation(@Nullable String location) {
        this.location = location;
    }

    public PollPrivacyType getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(PollPrivacyType type) {
        privacyType = type;
    }

    /**
     * Passing -1 skips the invitation check, leaving only the vote count, end time and publication
     * tests.
     */
    public boolean isVotable() {
        return isOpenFor(-1);
    }

    /**
     * All conditions are combined with AND, and the start time is not tested. Example: 3 remaining
     * votes, end tomorrow, version 2, published, invited ids [7, 9]: user 8 gets false, user 7
     * gets true. If the invited list is null, no invitation check is made at all.
     */
    public boolean isOpenFor(long userId) {
        boolean open = true;
        // Unknown counts give -1 here, so a poll with unknown counts is never open.
        open &= getRemainingVotes() > 0;
        if (endTime != null)
            open &= endTime.after(new Date());
        if (invitedUserIds != null && userId != -1)
            open &= isInvited(userId);
        // Reads the static apiVersion, so the last parsed response decides whether publication is
        // required.
        if (apiVersion == 2) {
            open &= publishedAt != null;
        }
        return open;
    }

    public boolean isInvited(long id) {
        if (invitedUserIds == null)
            return false;
        return invitedUserIds.contains(id);
    }

    public boolean isParticipant(long id) {
        if (participantIds == null)
            return false;
        return participantIds.contains(id);
    }

    /**
     * A set participatedAt makes this true for any id; only without it is the participant list
     * checked.
     */
    public boolean hasParticipated(long id) {
        return participatedAt != null || (participantIds != null && participantIds.contains(id));
    }

    /**
     * Returns all {@link PollType}s in which this poll appears: {@link PollType#YOURS} if the poll
     * is owned, and either {@link PollType#ARCHIVED} or {@link PollType#ACTIVE}.
     *
     * @return a {@link List} of all {@link PollType}s in which this Poll appears
     */
    public List<PollType> getPollTypes() {
        // Owned adds YOURS independently of the rest. Archived takes precedence over active, so at
        // most one of ARCHIVED and ACTIVE appears. Example: owned 1, archived 1, active 1 gives
        // [YOURS, ARCHIVED]. Unset flags (-1) add nothing.
        List<PollType> pollTypes = new ArrayList<>();

        if (isOwned()) {
            pollTypes.add(PollType.YOURS);
        }

        if (isArchived()) { // Eine archivierte Umfrage kann nicht aktiv sein
            pollTypes.add(PollType.ARCHIVED);
        } else if (isActive()) {
            pollTypes.add(PollType.ACTIVE);
        }

        return pollTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first because the Parcel constructor calls super(in) before
        // reading these fields; the order below must match that constructor line for line.
        super.writeToParcel(dest, flags);
        dest.writeLong(creatorId);
        dest.writeLong(companyId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(location);
        // A privacyType that was never set is written as UNKNOWN.
        dest.writeString((privacyType != null ? privacyType : PollPrivacyType.UNKNOWN).getKeyName());
        dest.writeByte(watched);
        dest.writeByte(archived);
        dest.writeByte(active);
        dest.writeByte(owned);
        dest.writeInt(invitedUsersCount);
        dest.writeInt(participantsCount);
        dest.writeParcelable(creator, flags);
        dest.writeParcelable(startTime, flags);
        dest.writeParcelable(endTime, flags);
        dest.writeParcelable(createdAt, flags);
        dest.writeParcelable(modifiedAt, flags);
        dest.writeParcelable(publishedAt, flags);
        dest.writeParcelable(participatedAt, flags);
        ParcelUtils.writeEnum(status, dest);
        ParcelUtils.writeEnum(inviteType, dest);
        ParcelUtils.writeList(questions, dest);
        ParcelUtils.writeList(invitedUserIds, dest);
        ParcelUtils.writeList(participantIds, dest);
    }

    @Override
    public int compareTo(@Nonnull Poll poll) {
        if (this.createdAt != null && poll.createdAt != null)
            return this.createdAt.compareTo(poll.createdAt);
        else if (this.createdAt != null || poll.createdAt != null)
            return this.createdAt != null ? 1 : -1;
        else
            return Longs.compare(this.getId(), poll.getId());
    }

    /**
     * The count is taken from the list size only while it is -1. Example: count -1 and list [3, 4,
     * 5] give 3, but an already known count of 4 stays 4.
     */
    public void setInvitedUserIds(@Nullable List<Long> invitedUserIds) {
        this.invitedUserIds = invitedUserIds;
        if (this.invitedUsersCount == -1 && this.invitedUserIds != null) {
            this.invitedUsersCount = this.invitedUserIds.size();
        }
    }

    /**
     * The set is copied into an ArrayList in the set's iteration order, and null passes through as
     * null.
     */
    public void setInvitedUserIds(@Nullable Set<Long> voteeIds) {
        setInvitedUserIds(voteeIds == null ? null : new ArrayList<>(voteeIds));
    }

    @Nullable
    public List<Long> getInvitedUserIds() {
        return invitedUserIds;
    }

    @Nullable
    public List<Long> getParticipantIds() {
        return participantIds;
    }

    public void setParticipantIds(@Nullable List<Long> participantIds) {
        this.participantIds = participantIds;
    }

    @Override
    public boolean isChanged(Poll old) {
        // Text fields use equals when both sides are set. Otherwise reference comparison decides:
        // both null means equal, and exactly one null means changed.
        if (this.name != null && old.name != null) {
            if (!this.name.equals(old.name)) return true;
        } else {
            if (this.name != old.name) return true;
        }
        if (this.description != null && old.description != null) {
            if (!this.description.equals(old.description)) return true;
        } else {
            if (this.description != old.description) return true;
        }
        if (this.location != null && old.location != null) {
            if (!this.location.equals(old.location)) return true;
        } else {
            if (this.location != old.location) return true;
        }
        if (this.privacyType != old.privacyType) return true;
        if (this.startTime != null && old.startTime != null) {
            if (this.startTime.compareTo(old.startTime) != 0) return true;
        } else {
            if (this.startTime != old.startTime) return true;
        }
        if (this.endTime != null && old.endTime != null) {
            if (this.endTime.compareTo(old.endTime) != 0) return true;
        } else {
            if (this.endTime != old.endTime) return true;
        }
        if (this.createdAt != null && old.createdAt != null) {
            if (this.createdAt.compareTo(old.createdAt) != 0) return true;
        } else {
            if (this.createdAt != old.createdAt) return true;
        }
        if (this.modifiedAt != null && old.modifiedAt != null) {
            if (this.modifiedAt.compareTo(old.modifiedAt) != 0) return true;
        } else {
            if (this.modifiedAt != old.modifiedAt) return true;
        }
        if (this.watched != old.watched) return true;
        if (this.archived != old.archived) return true;
        if (this.active != old.active) return true;
        if (this.owned != old.owned) return true;
        if (this.invitedUsersCount != old.invitedUsersCount) return true;
        if (this.participantsCount != old.participantsCount) return true;
        if (this.status != old.status) return true;
        if (this.publishedAt != null && old.publishedAt != null) {
            if (this.publishedAt.compareTo(old.publishedAt) != 0) return true;
        } else {
            if (this.publishedAt != old.publishedAt) return true;
        }
        // The guard passes when both lists exist or both are null; exactly one null counts as a
        // change.
        if ((this.questions != null && old.questions != null) || this.questions == old.questions) {
            if (this.questions != null) {
                if (this.questions.size() != old.questions.size()) return true;
                // Jetzt vergleichen wir die einzelnen Fragen
                for (Question oldQuestion : old.questions) {
                    // Questions are matched through Question.equals, not by position, so a
                    // reordered list with the same questions counts as unchanged unless a matched
                    // question reports its own change.
                    int index = this.questions.indexOf(oldQuestion);
                    if (index == -1) return true;

                    Question question = this.questions.get(index);

                    if (question.isChanged(oldQuestion)) return true;
                }
            }
        } else return true;

        // Same size plus membership of every old id; the order of the ids is ignored.
        if ((this.invitedUserIds != null && old.invitedUserIds != null) || this.invitedUserIds == old.invitedUserIds) {
            if (this.invitedUserIds != null) {
                if (this.invitedUserIds.size() != old.invitedUserIds.size()) return true;
                for (Long i : old.invitedUserIds) {
                    if (!this.invitedUserIds.contains(i)) return true;
                }
            }
        } else return true;
        if ((this.participantIds != null && old.participantIds != null) || this.participantIds == old.participantIds) {
            if (this.participantIds != null) {
                if (this.participantIds.size() != old.participantIds.size()) return true;
                for (Long i : old.participantIds) {
                    if (!this.participantIds.contains(i)) return true;
                }
            }
        } else return true;

        return false;
    }
}
