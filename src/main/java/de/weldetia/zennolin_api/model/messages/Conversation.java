package de.weldetia.zennolin_api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.collect.Lists;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.user.IUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Conversation extends BaseChat implements Parcelable {

    /**
     * Name for Deleted Users
     */
    public static final String DELETED_USER_NAME = "[deleted_user]";
    /**
     * Regex form of DELETED_USER_NAME with the brackets escaped. Keep both in sync.
     */
    public static final String DELETED_USER_PATTERN = "\\[deleted_user\\]";
    public static final int MAX_DISPLAY_NAMES = 5;
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
    /**
     * The Date the Conversation was created.
     */
    @Nullable
    private APIDate createdDate;
    /**
     * Flag, if the users are all online.
     */
    protected boolean online = false;
    /**
     * A List of User IDs, which are included in the Conversation.
     */
    @Nullable
    protected List<Long> userIds;

    public Conversation() {
    }

    /**
     * Builds a combined User Name string for also Automatic [deleted_user]
     *
     * @param names A list of full names
     * @return the joined and compressed names
     */
    public static String joinNames(List<String> names) {
        if (names.isEmpty()) {
            return "";
        }
        int max = names.size();
        StringBuilder name = new StringBuilder();

        if (max == 1) {
            return names.get(0);
        }

        max = Math.min(max, MAX_DISPLAY_NAMES);

        for (int i = 0; i < max; i++) {
            String tmpName = names.get(i);
            if (tmpName == null || tmpName.isEmpty()) {
                // Extra names exist beyond the window, so the window grows by one to keep the
                // display count.
                if (max < names.size()) {
                    max++;
                    continue;
                }
                else if (i > 0
                    && (i + 1) == max) {
                    name.delete(name.length() - 2, name.length());
                }

            }
            else {
                final String[] nameParts = tmpName.split(" ");
                if (nameParts.length >= 1) {
                    name.append(nameParts[0]);
                }
            }
            if (i < max - 1) {
                name.append(", ");
            }
        }

        return name.toString();
    }

    public static String joinUserNames(List<? extends IUser> users) {
        // Lists.transform returns a lazy view, so formatUserName runs on each access inside
        // joinNames.
        return joinNames(Lists.transform(users, Conversation::formatUserName));
    }

    private static String formatUserName(IUser user) {
        if (user.isDeleted()) {
            return DELETED_USER_NAME;
        }
        return user.getFirstName() + " " + user.getLastName();
    }

    @Nonnull
    @Override
    public ChatType getChatType() {
        return ChatType.CONVERSATION;
    }

    @Override
    public long getUnknownId() {
        // Returns the first user id, or -1 when there are none.
        return userIds == null || userIds.isEmpty() ? -1 : userIds.get(0);
    }

    @Override
    protected ArrayList<Long> parseMembers(ServerJsonObject json) {
        // A null member list marks the conversation offline. A non-empty list sets userCount to
        // members plus one (the own user) if it is unknown. An empty list gets the placeholder id
        // -1.
        ArrayList<Long> cMembers = super.parseMembers(json);
        if (cMembers == null) {
            setOnline(false);
        }
        else if (!cMembers.isEmpty()) {
            if (userCount == -1) {
                // userCount + Matching User
                userCount = cMembers.size() + 1;
            }
        }
        else {
            cMembers.add(-1L);
        }
        return cMembers;
    }

    /**
     * Flag, if all Users in the Conversation are online.
     *
     * @return true if all users are online, else false
     */
    public boolean isOnline() {
        return this.online;
    }

    @Override
    public int compareTo(@NonNull BaseChat other) {
        if (!Conversation.class.isAssignableFrom(other.getClass())) {
            return super.compareTo(other);
        }
        Conversation otherConv = (Conversation) other;
        Date local = lastAction != null ? lastAction : createdDate;
        if (local == null) {
            return 1;
        }
        Date otherDate = otherConv.lastAction != null ? otherConv.lastAction : otherConv.createdDate;
        if (otherDate == null) {
            return -1;
        }

        return local.compareTo(otherDate);
    }

    /**
     * Creates a copy of the current Conversation
     *
     * @return a copy
     */
    @Nonnull
    @Override
    public Conversation copy() {
        return new Conversation(this);
    }

    @Override
    public boolean isChanged(BaseChat old) {
        boolean localChanged = super.isChanged(old);
        if (old instanceof Conversation) {
            Conversation oldConv = (Conversation) old;
            if (!localChanged) {
                if (userIds != null
                    && oldConv.userIds != null) {
                    if (!oldConv.userIds.isEmpty()) {
                        if (userIds.size() != oldConv.userIds.size()) {
                            return true;
                        }

                        ArrayList<Long> mixed = new ArrayList<>(userIds);
                        mixed.retainAll(oldConv.userIds);

                        localChanged = mixed.size() != oldConv.userIds.size();
                    }
                }
                else {
                    localChanged = userIds != oldConv.userIds;
                }
            }
        }
        return localChanged;
    }

    /**
     * A List of User IDs, which are included in the Conversation.
     */
    @Nullable
    public List<Long> getUserIds() {
        return userIds;
    }

    public long getPreviewUnreadCount() {
        // -1 means the deleted count is unknown and passes through.
        if (getDeletedMemberCount() == -1) {
            return -1;
        }
        // Among five preview slots, counts the deleted users that fit, capped at the deleted
        // count. E.g. 7 users, 3 deleted: max(0, 5-7+3)=1, min(1,3)=1.
        return Math.min(Math.max(0, 5 - getMemberCount() + getDeletedMemberCount()), getDeletedMemberCount());
    }

    /**
     * @return the Date the Conversation was created.
     */
    @Nullable
    public APIDate getCreatedDate() {
        return createdDate;
    }

    @Deprecated
    public void setCreatedAt(@Nullable Date createdAt) {
        setCreatedDate(APIDate.fromDateOrNull(createdAt));
    }

    public void setUserIds(List<Long> userIds) {
        // Sorts the caller's list in place, so it must be mutable and non-null. Sorting first lets
        // equals detect the same set given in a different order.
        Collections.sort(userIds);
        if (userIds.equals(this.userIds)) {
            return;
        }
        this.userIds = userIds;
        // Counts the own user in addition to the given ids and resets the deleted count to unknown
        // (-1).
        setMemberCount(userIds.size() + 1);
        setDeletedMemberCount(-1);
    }

    /**
     * Sets the Users, which are involved in the Conversation and constructs the name of the Conversation from them
     * * This is a local Operation.
     *
     * @param users the users
     */
    public void setUsers(List<IUser> users) {
        setMembers(users);
        setNamesFromUsers(users);
    }

    /**
     * Sets the ids and counts of the Users involved in the Conversation, leaving its name as it is.
     * * This is a local Operation.
     *
     * @param users the users
     */
    public void setMembers(List<? extends IUser> users) {
        // Unlike setUserIds, userCount here is the list size with no +1, and deleted users are
        // counted exactly. A null list still reaches setNamesFromUsers, where joinNames would fail
        // on it.
        if (users != null) {
            deletedUserCount = 0;
            userIds = new ArrayList<>(users.size());

            for (IUser user : users) {
                userIds.add(user.getId());
                if (user.isDeleted()) {
                    deletedUserCount++;
                }
            }
            Collections.sort(userIds);
            setMemberCount(userIds.size());
        }
        else {
            userIds = null;
        }
    }

    /**
     * Constructs the name of the Conversation from the Users
     * * This is a local Operation.
     *
     * @param users the users
     */
    public void setNamesFromUsers(List<? extends IUser> users) {
        name = joinUserNames(users);
    }

    /**
     * Constructs the name of the Conversation from the given Strings
     * * This is a local Operation.
     *
     * @param names The list of names
     */
    public void setNamesFromStrings(List<String> names) {
        name = joinNames(names);
    }

    /**
     * Sets the Date when the Conversation was created.
     * * This is a local Operation.
     *
     * @param createdDate the createdDate of the conversation
     */
    public void setCreatedDate(@Nullable APIDate createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Sets the online status of the Conversation
     * * This is a local Operation.
     *
     * @param online the Online Status (true means online)
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void mergeMissingFromOld(BaseChat old) {
        // Returns early unless old's class is Conversation or one of its superclasses, so subclass
        // instances are not merged here.
        if (old == null
            || !old.getClass().isAssignableFrom(Conversation.class)) {
            return;
        }
        super.mergeMissingFromOld(old);

        if (old instanceof Conversation) {
            Conversation oldConv = (Conversation) old;

            if (this.createdDate == null) {
                this.createdDate = oldConv.createdDate;
            }
            // Copies the old ids into a new list, so later edits do not affect the old instance.
            if (this.userIds == null || this.userIds.isEmpty()) {
                if (oldConv.userIds != null) {
                    this.userIds = new ArrayList<>(oldConv.userIds);
                }
            }
        }
    }

    @Keep
    protected Conversation(Parcel in) {
        super(in);

        // -1 stands for a null creation date, the same sentinel writeToParcel writes.
        long createdDate = in.readLong();
        this.createdDate = createdDate != -1 ? new APIDate(createdDate) : null;
        this.online = in.readByte() == 1;
        this.userIds = ParcelUtils.readList(new ArrayList<>(), Long.class.getClassLoader(), in);
    }

    @Keep
    public Conversation(ServerJsonObject conversation) {
        super(conversation);

        if (conversation != null) {
            long createdDate = conversation.optLong("created", -1);
            // The server sends seconds; APIDate takes milliseconds, hence the multiplication by
            // 1000.
            this.createdDate = createdDate != -1 ? new APIDate(createdDate * 1000L) : null;
            this.unreadCount = conversation.optInt("unread_messages", -1);
            this.online = conversation.optBoolean("online");

            userIds = parseMembers(conversation);

            // Falls back to the list size only when parseMembers left userCount unknown.
            if (userCount == -1 && userIds != null) {
                userCount = userIds.size();
            }
            if (userIds != null) {
                // When members are present, lastMessage is set to a new APIDate.
                this.lastMessage = new APIDate();
                Collections.sort(userIds);
            }
            else {
                // Absent members become an empty list rather than null.
                userIds = new ArrayList<>(0);
            }
        }
    }

    private Conversation(Conversation other) {
        super(other);
        // Dates are shared; the id list is copied and sorted so the copy can be edited on its own.
        this.createdDate = other.getCreatedDate();
        this.online = other.online;
        if (other.userIds != null) {
            this.userIds = new ArrayList<>(other.userIds);
            Collections.sort(this.userIds);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Write order must match the Parcel constructor: date (or -1), online byte, id list.
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
        dest.writeByte((byte) (this.online ? 1 : 0));
        ParcelUtils.writeNullableList(userIds, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!Conversation.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Conversation other = (Conversation) obj;

        return getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        return 141 + getId().intValue();
    }

}
