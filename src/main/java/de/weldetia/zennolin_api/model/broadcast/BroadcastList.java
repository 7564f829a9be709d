package de.weldetia.zennolin_api.model.broadcast;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Eine Broadcast-Liste, mit der Nachrichten an mehrere Nutzer gleichzeitig verschickt werden.
 */
public class BroadcastList extends BaseChat {

    public static final Creator<BroadcastList> CREATOR = new Creator<BroadcastList>() {
        @Override
        public BroadcastList createFromParcel(Parcel in) {
            return new BroadcastList(in);
        }

        @Override
        public BroadcastList[] newArray(int size) {
            return new BroadcastList[size];
        }
    };

    /**
     * ID des Nutzers, dem diese Liste gehört
     */
    private long userId;

    /**
     * Das Erstellungsdatum dieser Liste
     */
    private @Nullable
    APIDate created;

    @Override
    public @Nonnull
    ChatType getChatType() {
        return ChatType.BROADCAST;
    }

    /**
     * Leerer Konstruktor
     */
    public BroadcastList() {

    }

    /**
     * {@link BroadcastList}-Kopie-Konstruktor
     *
     * @param source Quelle der Kopiervorlage
     */
    public BroadcastList(@Nonnull BroadcastList source) {
        super(source);
        this.userId = source.userId;
        this.created = source.created;
    }


    @Keep
    public BroadcastList(ServerJsonObject jsonObject) {
        super(jsonObject);
        // -1 marks the owner as unknown; mergeMissingFromOld only takes the old owner when this
        // value is still -1.
        userId = jsonObject.optLong("user_id", -1L);
        created = jsonObject.optAPIDate("created", null);
        // The member count is read here, after super(jsonObject), so the value from member_count
        // replaces whatever the base constructor set.
        userCount = jsonObject.optLong("member_count", -1L);
    }

    @Override
    public @Nonnull
    BroadcastList copy() {
        return new BroadcastList(this);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isGroupChat() {
        return true;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Nullable
    public APIDate getCreated() {
        return created;
    }

    public void setCreated(@Nullable APIDate created) {
        this.created = created;
    }

    /**
     * Gleicht die BroadcastList mit einer älteren Version der Liste ab
     *
     * @param other die Liste, dessen Daten mit den aktuellen zusammenführen
     */
    @Override
    public void mergeMissingFromOld(BaseChat other) {
        super.mergeMissingFromOld(other);
        // The check passes only when the other object's class is BroadcastList or a superclass of
        // it, so a subclass of BroadcastList is skipped here even though the cast below would
        // work.
        if (!other.getClass().isAssignableFrom(BroadcastList.class))
            return;

        BroadcastList _other = (BroadcastList) other;

        // Only gaps are filled: a known owner or a known creation date from the newer data is
        // never overwritten by the old list.
        if (this.userId == -1L)
            this.userId = _other.userId;
        if (this.created == null)
            this.created = _other.created;
    }

    @Override
    public boolean isChanged(BaseChat new_chat) {
        if (new_chat == null)
            return false;
        if (super.isChanged(new_chat))
            return true;
        // Base fields are compared first. A non-BroadcastList passed here counts as unchanged,
        // unless a base field already differed.
        if (!new_chat.getClass().isAssignableFrom(BroadcastList.class))
            return false;

        BroadcastList _new_bcList = (BroadcastList) new_chat;

        if (userId != _new_bcList.userId)
            return true;


        // Erstellungsdatum
        Date dLastAction = this.created;
        Date dLastAction_new = _new_bcList.created;

        // This is a null-safe date comparison. Two null dates count as equal, and one null date
        // against a set date counts as a change.
        if (dLastAction != null ? dLastAction.compareTo(dLastAction_new) != 0 : dLastAction_new != null)
            return true;
        return false;
    }

    /**
     * Wenn man {@link #equals(Object)} überschreibt, sollte man diese Methode auch überschreiben.
     *
     * @return hash des Objektes
     */
    @Override
    public int hashCode() {
        int hash = 3;
        // The hash uses only the ID, which matches equals; if getId() is null, intValue throws a
        // NullPointerException.
        hash = 107 * hash + getId().intValue();
        return hash;
    }

    @Override
    public int compareTo(@NotNull BaseChat o) {
        if (!BroadcastList.class.isAssignableFrom(o.getClass())) {
            return super.compareTo(o);
        }
        final BroadcastList _other = (BroadcastList) o;

        // The last action falls back to the creation date. A list with neither date sorts after
        // one that has a date, so undated lists end up at the end.
        Date thisLastAction = lastAction != null ? lastAction : created;
        if (thisLastAction == null) {
            return (_other.lastAction != null ? _other.lastAction : _other.created) == null ? 0 : 1;
        }
        Date otherLastAction = _other.lastAction != null ? _other.lastAction : _other.created;
        if (otherLastAction == null) {
            return -1;
        }

        // Both lists are dated here, so their dates decide the order.
        return thisLastAction.compareTo(otherLastAction);
    }

    /**
     * Überprüft, ob ein Objekt einem {@link BroadcastList} entspricht oder nicht.
     * Hier muss die ID entsprechen, damit sie als gleich angesehen werden können
     *
     * @param obj das zu vergleichde Objekt
     * @return {@code true}, wenn gleich(!), sonst {@code false}.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality depends only on the ID, so two lists with different owners or dates but the
        // same ID are equal.
        if (!BroadcastList.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final BroadcastList other = (BroadcastList) obj;
        return getId().equals(other.getId());
    }


    /**
     * *********************************************************************
     * PARCELABLE
     * *********************************************************************
     */
    protected BroadcastList(Parcel in) {
        super(in);
        userId = in.readLong();
        // This must read in the same order writeToParcel writes: base fields first, then userId,
        // then created.
        created = in.readParcelable(APIDate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(userId);
        dest.writeParcelable(created, flags);
    }
}
