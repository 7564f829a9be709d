/*
 * Models a chat channel as received from the server: the JSON constructor fills the fields,
 * derives the channel type and takes a mute from the nested Membership, and the Parcel constructor
 * and writeToParcel carry the same fields between Android components in one fixed order. The
 * permission methods combine the channel-wide write and invite settings with the caller's own
 * Membership flags, using a negative id to mean that the membership is asked first. Most fields
 * use a sentinel for "unknown" (-1, null or UNSET), and mergeMissingFromOld fills exactly those
 * sentinels from an older copy of the same channel. isChanged and equals then serve different
 * purposes: isChanged compares content, while equals and hashCode look at the ID only.
 */
package de.weldetia.zennolin_api.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChannelType;
import de.weldetia.zennolin_api.model.enums.ChatPermission;
import de.weldetia.zennolin_api.model.enums.ChatType;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Channel extends BaseChat implements Parcelable {


    /**
     * ID der Firma, der dieser Channel zugeordnet ist
     */
    private long companyId;

    /**
     * Beschreibung des Channels
     */
    private @Nullable
    String description;

    /**
     * Mitgliedsstatus, falls vorhanden
     */
    private @Nullable
    Membership membership;

    /**
     * Typ des Channels
     */
    private ChannelType type = ChannelType.UNSET;

    /**
     * Berechtigung um den Channel zu beschreiben
     */
    private ChatPermission writePermission = ChatPermission.UNSET;

    /**
     * Berechtigung um andere zum Channel einzuladen
     */
    private ChatPermission invitePermission = ChatPermission.UNSET;

    /**
     * Wert von pending_count, -1 wenn unbekannt
     */
    private long pendingCount = -1L;

    /**
     * Wert von request_count, -1 wenn unbekannt
     */
    private long requestCount = -1L;

    /**
     * Sichtbarkeit dieses Channels
     */
    private byte visible = -1;

    /**
     * ID der Kontaktgruppe, -1 wenn der Channel keiner Gruppe zugeordnet ist
     */
    private long groupId = -1L;

    /**
     * Ob Aktivitäten im Channel angezeigt werden sollen
     */
    private byte showActivities = -1;

    /**
     * Ob Mitgliedschaftsaktivitäten im Channel angezeigt werden sollen
     */
    private byte showMembershipActivities = -1;

    /**
     * Die ID des [verschlüsselten] MxRooms oder null
     */
    private @Nullable
    String mxRoomId;

    /**
     * Der Alias des [verschlüsselten] MxRooms oder null
     */
    private @Nullable
    String mxRoomAlias;

    /**
     * markiert, ob das Feld mx_room_alias vom Server geliefert wurde
     */
    private boolean mxRoomAliasSet = false;

    /**
     * Status des MxRoom-Servers, -1 wenn unbekannt
     */
    private int mxRoomServerStatus = -1;

    /**
     * Beschreibt, ob der MxRoom föderiert läuft oder nicht
     */
    private byte federated = -1;

    public Channel() {
    }

    /**
     * Kopierkonstruktor
     * @param source ein Channel
     */
    private Channel(Channel source){
        // The base fields are copied first; when source is null, every channel field keeps its
        // declared default.
        super(source);
        if(source != null){
            this.companyId = source.companyId;
            this.type = source.type;
            this.description = source.description;
            // The membership reference is shared with the source, not duplicated, so changing it
            // through one copy is seen by the other.
            this.membership = source.membership;
            this.showActivities = source.showActivities;
            this.showMembershipActivities = source.showMembershipActivities;
            this.writePermission = source.writePermission;
            this.invitePermission = source.invitePermission;
            this.pendingCount = source.pendingCount;
            this.requestCount = source.requestCount;
            this.groupId = source.groupId;
            this.visible = source.visible;
            this.mxRoomId = source.mxRoomId;
            this.mxRoomAlias = source.mxRoomAlias;
            this.mxRoomAliasSet = source.mxRoomAliasSet;
            this.mxRoomServerStatus = source.mxRoomServerStatus;
            this.federated = source.federated;
        }
    }

    @Keep
    public Channel(ServerJsonObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            // Channels Felder
            this.unreadCount = jsonObject.optInt("unread", -1);
            // -1 marks an unknown company, which mergeMissingFromOld later treats as missing.
            this.companyId = jsonObject.optLong("company", -1L);
            this.type = ChannelType.findByKey(jsonObject.optString("type"));

            // Example: with no "type" key and request_required true the result is CLOSED; with
            // request_required false but protected true it is PASSWORD; with both false it is
            // PUBLIC.
            if (this.type == ChannelType.UNSET) { // Typ aus request_required/protected ableiten
                if (jsonObject.optBoolean("request_required", false))
                    this.type = ChannelType.CLOSED;
                else if (jsonObject.optBoolean("protected", false))
                    this.type = ChannelType.PASSWORD;
                else
                    this.type = ChannelType.PUBLIC;
            }

            this.groupId = jsonObject.optLong("group_id", -1L);
            // A group id overrides any type set above, including one sent explicitly; for example,
            // "type" PUBLIC together with group_id 12 gives CONTACT_GROUP.
            if (this.groupId != -1L) {
                this.type = ChannelType.CONTACT_GROUP;
            }

            this.description = jsonObject.optString("description", null);
            this.visible = jsonObject.optByte("visible");

            // Membership Objekt
            this.membership = jsonObject.optObject("membership", Membership.class);

            this.showActivities = jsonObject.optByte("show_activities");
            this.showMembershipActivities = jsonObject.optByte("show_membership_activities");

            // The membership mute is applied only when the base constructor has not already marked
            // the chat as muted. muted becomes true even if getMuted() returns null: the membership
            // then tells that the channel is not muted, so a merge must not bring back an old mute.
            if (this.membership != null && !muted) {
                mutedUntil = this.membership.getMuted();
                muted = true;
            }

            this.writePermission = ChatPermission.findByKey(jsonObject.optString("writable"));
            this.invitePermission = ChatPermission.findByKey(jsonObject.optString("inviteable"));

            this.pendingCount = jsonObject.optLong("pending_count", -1L);
            this.requestCount = jsonObject.optLong("request_count", -1L);

            // Records whether the key is present, separately from the value read below;
            // mergeMissingFromOld and isLocallyModified use this to tell an alias the server sent
            // apart from one set locally.
            mxRoomAliasSet = jsonObject.has("mx_room_alias");
            this.mxRoomId = jsonObject.optString("mx_room_id", null);
            this.mxRoomAlias = jsonObject.optString("mx_room_alias", null);

            this.federated = jsonObject.optByte("federated");

            this.mxRoomServerStatus = jsonObject.optInt("mx_room_server_status", -1);
        } else {
            // With no JSON, id and company are set to -1, the same values used for "unknown"
            // elsewhere, so a later merge can fill them in.
            setId(-1L);
            this.companyId = -1L;
        }
    }

    @Override
    public @Nonnull
    ChatType getChatType() {
        return ChatType.CHANNEL;
    }

    /**
     * UNSET, UNKNOWN and ALL allow the action for everyone, SELECTED and MANAGER need the manage
     * right via canManageChannel, and any other permission value denies.
     */
    private boolean checkPermission(ChatPermission permission, long id) {
        switch (permission) {
            case UNSET:
            case UNKNOWN:
            case ALL:
                return true;
            case SELECTED:
            case MANAGER:
                return canManageChannel(id);
            default:
                return false;
        }
    }

    @Override
    public boolean isVisibleInList() {
        // A CLOSED channel with a membership stays out of the list until the membership has a
        // confirmation date; without a membership every channel is listed.
        if (membership != null) {
            return type != ChannelType.CLOSED || membership.getConfirmation() != null;
        }
        return true;
    }

    @Override
    public boolean isAvailableAt(long id) {
        // A negative id means the caller's own membership decides: if one exists, its write flag
        // is the answer. Otherwise the sign is dropped and the channel-wide write permission
        // applies. Example: id -5, no membership, writePermission ALL gives true, while MANAGER
        // calls canManageChannel(5), which returns false because the id is no longer negative.
        if (id < 0) {
            if (membership != null)
                return membership.canWrite();
            id *= -1;
        }
        return checkPermission(writePermission, id);
    }

    public boolean canManageChannel(long id) {
        // Only a negative id combined with a membership can return true, and then only if the
        // membership's mayManage flag is 1; every other case returns false.
        if (id < 0) {
            if (membership != null)
                return membership.canManage();
        }

        return false;
    }

    public boolean canInvite(long id) {
        // COMPANY channels refuse invites whatever invitePermission holds; for other types the id
        // is passed on unchanged, without the sign handling that isAvailableAt does.
        if (type == ChannelType.COMPANY) {
            return false;
        }

        return checkPermission(invitePermission, id);
    }


    protected Channel(Parcel in) {
        super(in);
        type = ChannelType.UNSET;
        writePermission = invitePermission = ChatPermission.UNSET;

        // These reads must follow exactly the order of the writes in writeToParcel; if a field is
        // added or moved in only one of the two, every later value is read into the wrong field.
        companyId = in.readLong();
        description = in.readString();
        Membership tempMembership = (Membership) in.readParcelable(Membership.class.getClassLoader());
        membership = tempMembership;
        // Enums go through ParcelUtils, and both readEnum and writeEnum must be used in pairs so
        // that the encoded form matches.
        type = ParcelUtils.readEnum(ChannelType.values(), in);
        writePermission = ParcelUtils.readEnum(ChatPermission.values(), in);
        invitePermission = ParcelUtils.readEnum(ChatPermission.values(), in);

        pendingCount = in.readLong();
        requestCount = in.readLong();
        visible = in.readByte();
        groupId = in.readLong();

        showActivities = in.readByte();
        showMembershipActivities = in.readByte();

        mxRoomId = in.readString();
        mxRoomAlias = in.readString();
        mxRoomServerStatus = in.readInt();

        federated = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching the super(in) call that reads first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(companyId);
        dest.writeString(description);
        dest.writeParcelable(membership, 0);
        ParcelUtils.writeEnum(type, dest);
        ParcelUtils.writeEnum(writePermission, dest);
        ParcelUtils.writeEnum(invitePermission, dest);
        dest.writeLong(pendingCount);
        dest.writeLong(requestCount);
        dest.writeByte(visible);
        dest.writeLong(groupId);
        dest.writeByte(showActivities);
        dest.writeByte(showMembershipActivities);
        dest.writeString(mxRoomId);
        dest.writeString(mxRoomAlias);
        dest.writeInt(mxRoomServerStatus);
        dest.writeByte(federated);
    }

    /**
     * Android needs this static CREATOR to rebuild a Channel from a parcel; it calls the protected
     * Parcel constructor.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Returns the raw three-state byte (-1 unknown, 0 off, anything else on); hasActivities turns
     * it into a boolean.
     */
    public byte getShowActivities() {
        return showActivities;
    }

    public byte getShowMembershipActivitiesValue() {
        return showMembershipActivities;
    }

    public byte getVisible() {
        return visible;
    }

    public long getCompanyId() {
        return companyId;
    }

    public @Nullable
    String getDescription() {
        return description;
    }

    /**
     * Gives callers a non-null string: a missing description comes back as "".
     */
    public String getDescriptionOrEmpty() {
        if (description == null)
            return "";
        return description;
    }

    public @Nullable
    Membership getMembership() {
        return membership;
    }

    public ChannelType getType() {
        return type;
    }

    public ChatPermission getWritePermission() {
        return writePermission;
    }

    public ChatPermission getInvitePermission() {
        return invitePermission;
    }

    public boolean isVisible() {
        // Any value other than 0 counts as visible, so the unknown value -1 is treated as visible.
        return visible != 0;
    }

    public boolean isPasswordProtected() {
        return type == ChannelType.PASSWORD;
    }

    /**
     * A channel holds no preview setting, so its message preview is never hidden.
     */
    public boolean isMessagePreviewHidden() {
        return false;
    }


    public byte getFederated() {
        return federated;
    }

    public long getRequestCount() {
        return requestCount;
    }

    public long getPendingCount() {
        return pendingCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public @Nullable
    String getMxRoomId() {
        return mxRoomId;
    }

    public @Nullable
    String getMxRoomAlias() {
        return mxRoomAlias;
    }

    public int getMxRoomServerStatus() {
        return mxRoomServerStatus;
    }

    /**
     * An alias that is known here although the server did not send mx_room_alias was set locally.
     */
    public boolean isLocallyModified() {
        return !mxRoomAliasSet && mxRoomAlias != null;
    }

    /**
     * Gibt an, ob der Server das Feld mx_room_alias geliefert hat
     */
    public boolean hasMxRoomAlias() {
        return mxRoomAliasSet;
    }

    @Override
    public boolean isGroupChat() {
        return true;
    }

    /**
     * The server sends no user_count for a channel whose members it does not show, so the
     * count stays unset (-1).
     */
    public boolean isMemberCountHidden() {
        return getMemberCount() < 0;
    }

    public boolean isClosed() {
        return type == ChannelType.CLOSED;
    }

    /**
     * Messages stay hidden while the membership of a CLOSED channel waits for confirmation.
     */
    public boolean hasViewPermission() {
        return !isPendingConfirmation();
    }

    public boolean isPendingConfirmation() {
        // All four conditions must hold. Example: a CLOSED channel whose membership has joined set
        // and confirmation null is pending; once confirmation is set, or if joined is null, it no
        // longer is.
        return type == ChannelType.CLOSED && membership != null && membership.getJoined() != null && membership.getConfirmation() == null;
    }

    public boolean hasActivities() {
        // Like isVisible, the unknown value -1 counts as enabled here; only an explicit 0
        // disables.
        return showActivities != 0;
    }

    public boolean hasMembershipActivities() {
        return showMembershipActivities != 0;
    }

    @Override
    public @Nullable
    APIDate getLastAction() {
        // A channel hidden from the list has its join date used as its last action, so it sorts by
        // when the user joined rather than by the chat's own activity.
        if (!isVisibleInList() && membership != null) {
            return membership.getJoined();
        }
        return super.getLastAction();
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyIdInt(int companyId) {
        // The int is widened to long, so negative values, including -1 for unknown, keep their
        // meaning.
        this.companyId = companyId;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setMembership(@Nullable Membership membership) {
        this.membership = membership;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public void setWritePermission(ChatPermission writePermission) {
        this.writePermission = writePermission;
    }

    public void setInvitePermission(ChatPermission invitePermission) {
        this.invitePermission = invitePermission;
    }

    public void setPendingCount(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRequestCount(long requestCount) {
        this.requestCount = requestCount;
    }

    public void setVisible(byte visible) {
        this.visible = visible;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setShowMembershipActivities(byte showMembershipActivities) {
        this.showMembershipActivities = showMembershipActivities;
    }

    public void setShowActivities(byte showActivities) {
        this.showActivities = showActivities;
    }

    public void setMxRoomId(@Nullable String mxRoomId) {
        this.mxRoomId = mxRoomId;
    }

    public void setMxRoomAlias(@Nullable String mxRoomAlias) {
        this.mxRoomAlias = mxRoomAlias;
    }

    public void setMxRoomServerStatus(int mxRoomServerStatus) {
        this.mxRoomServerStatus = mxRoomServerStatus;
    }

    public void setFederated(byte federated) {
        this.federated = federated;
    }

    /**
     * Gleicht den Channel mit einer älteren Version des Channel ab
     * @param other der Channel, dessen Daten mit den aktuellen zusammenführen
     */
    @Override
    public void mergeMissingFromOld(BaseChat other){
        // Returns early unless Channel can be assigned to the runtime class of other; for a plain
        // Channel this check passes. A null other throws here.
        if(!other.getClass().isAssignableFrom(Channel.class))
            return;

        Channel _other = (Channel) other;

        // Copies of different channels are never merged; because this check comes before the super
        // call, even the base fields stay untouched in that case.
        if(!this.getId().equals(_other.getId()))
            return;

        // Felder von BaseChat
        super.mergeMissingFromOld(other);

        // Current values always win: a field takes the old value only while it still holds its
        // unknown sentinel (-1, null or UNSET).
        if(this.companyId == -1L)
            this.companyId = _other.companyId;
        if(this.description == null)
            this.description = _other.description;
        if(this.membership == null)
            this.membership = _other.membership;
        if(this.type == ChannelType.UNSET)
            this.type = _other.type;
        if(this.writePermission == ChatPermission.UNSET)
            this.writePermission = _other.writePermission;
        if(this.invitePermission == ChatPermission.UNSET)
            this.invitePermission = _other.invitePermission;
        if(this.pendingCount == -1L)
            this.pendingCount = _other.pendingCount;
        if(this.requestCount == -1L)
            this.requestCount = _other.requestCount;
        if(this.showActivities == -1)
            this.showActivities = _other.showActivities;
        if(this.showMembershipActivities == -1)
            this.showMembershipActivities = _other.showMembershipActivities;
        if(this.mxRoomId == null)
            this.mxRoomId = _other.mxRoomId;
        // Alias and its flag are taken over together, and only when the server sent no alias field
        // and none was set locally, so isLocallyModified keeps the same meaning after a merge.
        if(!this.mxRoomAliasSet && this.mxRoomAlias == null){
            this.mxRoomAlias = _other.mxRoomAlias;
            this.mxRoomAliasSet = _other.mxRoomAliasSet;
        }
        if(this.mxRoomServerStatus == -1)
            this.mxRoomServerStatus = _other.mxRoomServerStatus;
        if(this.federated == -1)
            this.federated = _other.getFederated();
    }

    @Override
    public boolean isChanged(BaseChat new_chat) {
        // The base comparison runs before the null check; for anything that is not a Channel, its
        // result is the final answer.
        boolean is_changed = super.isChanged(new_chat);
        if (new_chat == null)
            return false;

        if (new_chat instanceof Channel) {
            Channel new_channel = (Channel) new_chat;

            // Neu gesetzte Parameter abfragen!
            if (is_changed) return is_changed;

            // Nullable strings and the membership are compared with Objects.equals, so two nulls
            // count as unchanged; primitive fields use plain inequality.
            if (!Objects.equals(description, new_channel.description))
                return true;

            if (!writePermission.equals(new_channel.writePermission))
                return true;

            if (!invitePermission.equals(new_channel.invitePermission))
                return true;

            if (pendingCount != new_channel.pendingCount)
                return true;

            if (requestCount != new_channel.requestCount)
                return true;

            if (visible != new_channel.visible)
                return true;

            if (showActivities != new_channel.showActivities)
                return true;

            if (showMembershipActivities != new_channel.showMembershipActivities)
                return true;

            if (!Objects.equals(mxRoomId, new_channel.mxRoomId))
                return true;

            if (!Objects.equals(mxRoomAlias, new_channel.mxRoomAlias))
                return true;

            if (mxRoomServerStatus != new_channel.mxRoomServerStatus)
                return true;

            if (getFederated() != new_channel.getFederated())
                return true;

            // Membership.equals compares dates by value, so a newly parsed membership with the
            // same content does not count as a change.
            if (!Objects.equals(membership, new_channel.membership))
                return true;
        }
        return is_changed;
    }

    /**
     * Wenn man {@link #equals(Object)} überschreibt, sollte man diese Methode auch überschreiben.
     *
     * @return Hash des Objektes aus der ID
     */
    @Override
    public int hashCode() {
        int hash = 201;
        // The hash is built from the ID only, which matches equals. The ID is added through
        // auto-unboxing, so a null ID throws.
        hash += getId();
        // Example: ID 5 gives (201+5)*67 = 13802.
        hash = 67 * hash;
        return hash;
    }

    /**
     * Überprüft, ob ein Objekt einem {@link de.weldetia.zennolin_api.model.channel.Channel} entspricht oder nicht.
     * Hier muss die ID entsprechen, damit sie als gleich angesehen werden können
     *
     * @param obj das zu vergleichde Objekt
     * @return {@code true}, wenn gleich(!), sonst {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Subclasses of Channel are accepted, too. Equality depends only on the ID, so two copies
        // of one channel with different content are equal, and a null ID on this side throws.
        if (!Channel.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Channel other = (Channel) obj;
        return getId().equals(other.getId());
    }

    @Override
    public Channel copy() {
        // Goes through the private copy constructor; see it for which references are shared.
        return new Channel(this);
    }
}
