/*
 * Holds the observable data-binding state that chat list entries share, and defines how they are
 * identified, ordered, copied and parceled for a sorted list adapter. An entry is filled from a
 * UIMessage in the constructor and later refreshed through updateFrom. Most of its setters notify
 * bindings only when the value really changes. computeSortKey produces the stable adapter id that
 * getId returns, while compareTo orders entries by pending send state, then score, then date. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package de.weldetia.zennolin.chat.ui_models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;

import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses provide isSameContent and getBackgroundColorAttr; the base class supplies identity,
 * ordering, change notification and parceling.
 */
public abstract class BaseChatMessageModel extends BaseObservable implements SortedListBaseElement<BaseChatMessageModel, Long> {
    // <editor-fold desc="Member Variables">
    /** ID der Nachricht des Elements */
    long messageId;
    /** ID des Elements für den ListAdapter */
    long elementId;
    /** Wert für das Sortierkriterium */
    protected double score;
    /** Zeitstempel der Nachricht */
    @NonNull
    APIDate messageDate;
    /** Der Text des Elements für die Darstellung im TextView. */
    @Nullable
    CharSequence messageText;
    /** Die ID des Senders */
    protected long senderId;
    /** Name des Senders */
    @NonNull
    String username = "";
    /** Art der UIMessage */
    @NonNull
    MessageKind messageKind;
    /** Identifikationszeichen der Nachricht, um sie auseinanderhalten zu können. */
    private final String messageKey;
    /** Aktuelle Zustellart */
    SendState sendState;
    /** Das anzuzeigende Drawable */
    Drawable icon;
    /** Formatiertes Datum für die Anzeige */
    @NonNull
    String dateLabel;
    /** Flag, ob die Nachricht gelesen wurde oder nicht */
    private boolean unread;
    /** Wenn gesetzt, ist die Section für dieses Element ein neuer Tag */
    private boolean newDay = false;
    /** Flag, ob das Element ausgewählt ist */
    private boolean selected = false;
    // </editor-fold>

    public BaseChatMessageModel(UIMessage message, @NonNull Context context) {
        // The element id is computed from the message itself before any field is set, so it
        // depends only on the message's verification, id, time and sender (see computeSortKey).
        elementId = computeSortKey(message);

        messageKind = message.getKind();
        messageDate = message.getTime();
        // The micro time becomes the sort score; compareTo uses it only when both entries have a
        // positive score, and otherwise falls back to messageDate.
        score = message.getMicroTime();
        // dateLabel has to be set here because setDateLabel later calls equals on the current
        // label.
        dateLabel = DateUtils.formatDateLabel(context, messageDate);
        senderId = message.getSenderId();
        messageId = message.getId();
        sendState = message.getSendState();
        unread = message.isUnread();
        // The key is taken from the message text, so two entries with the same text share the same
        // key.
        messageKey = message.getText();
    }

    /**
     * Kopierkonstruktor
     * @param source Quellmodell, die kopiert werden soll
     */
    BaseChatMessageModel(@NonNull BaseChatMessageModel source) {
        // Every field is copied by assignment, so the copy shares the same text, icon and date
        // instances with the source.
        messageId = source.messageId;
        elementId = source.elementId;
        messageText = source.messageText;
        icon = source.icon;
        messageKind = source.messageKind;
        messageDate = source.messageDate;
        score = source.score;
        dateLabel = source.dateLabel;
        senderId = source.senderId;
        username = source.username;
        sendState = source.sendState;
        selected = source.selected;
        newDay = source.newDay;
        unread = source.unread;
        messageKey = source.messageKey;
    }

    /**
     * Berechnet die ID des Elements aus einer Nachricht.
     */
    public static long computeSortKey(@NonNull Message message) {
        // The last decimal digit records which source produced the key: 0 for a verification hash,
        // 1 for a server id, 2 for the message time and 3 for the current clock.
        long elemID;
        if (message.getVerification() != null && !message.getVerification().isEmpty()) {
            // Example: a verification whose hashCode is 12345 gives 123450; a negative hash stays
            // negative but still ends in 0.
            elemID = message.getVerification().hashCode();
            elemID *= 10L;
        } else if (message.getId() > 0) {
            // Example: server id 42 gives 42 × 10 + 1 = 421.
            elemID = message.getId();
            elemID *= 10L;
            ++elemID;
        } else {
            // Time and sender are mixed: time 1000 ms and sender 7 give ((1000 × 1000) + 7) × 10 +
            // 2 = 10000072. Without a message time the current clock is used and the suffix
            // becomes 3, so such a key can differ between calls.
            elemID = message.getTime() != null ? message.getTime().getTime() : new Date().getTime();
            elemID *= 1000L;
            elemID += message.getSenderId();
            elemID *= 10L;
            elemID += (message.getTime() != null ? 2L : 3L);
        }
        return elemID;
    }

    public BaseChatMessageModel(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Changing the order on
        // one side only shifts every later field.
        messageId = in.readLong();
        elementId = in.readLong();
        messageText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        messageKind = ParcelUtils.readEnumWithDefault(MessageKind.values(), in, MessageKind.UNKNOWN);
        messageDate = in.readParcelable(APIDate.class.getClassLoader());
        score = in.readDouble();
        dateLabel = ParcelUtils.readNonNullString(in);
        senderId = in.readLong();
        username = ParcelUtils.readNonNullString(in);
        sendState = ParcelUtils.readEnumWithDefault(SendState.values(), in, SendState.NONE);
        selected = ParcelUtils.readBoolean(in);
        newDay = ParcelUtils.readBoolean(in);
        unread = ParcelUtils.readBoolean(in);
        messageKey = in.readString();
    }

    /**
     * Bestimmt, ob beide {@link BaseChatMessageModel} den gleichen Inhalt haben.
     *
     * @param that Vergleichsobjekt
     * @return true, wenn der Inhalt gleich ist, sonst false
     */
    public abstract boolean isSameContent(BaseChatMessageModel that);

    @Override
    public int compareTo(final BaseChatMessageModel o) {
        // Pending send states take precedence. When the two states differ and at least one is in
        // PENDING_STATES, each entry is ranked by its index in that list, and a non-pending state
        // counts as -1. With compare = other − this, the higher index sorts first. Example: this
        // entry pending at index 0 against a non-pending one gives -1 − 0 = -1, so this entry
        // comes first.
        if ((sendState != o.sendState &&
                (UIMessage.PENDING_STATES.contains(sendState) || UIMessage.PENDING_STATES.contains(o.sendState)))) {
            int oneCompare = UIMessage.PENDING_STATES.indexOf(sendState);
            int otherCompare = UIMessage.PENDING_STATES.indexOf(o.sendState);

            int compare = otherCompare - oneCompare;
            if (compare != 0) {
                return compare;
            }
        }
        // The arguments are swapped, so the larger score sorts first. Equal scores fall back to
        // ascending sender id, and only the same sender yields 0.
        if (o.score > 0 && score > 0) {
            int compareResult = Double.compare(o.score, score);
            if (compareResult == 0) {
                return senderId == o.senderId ? 0 : Long.compare(senderId, o.senderId);
            }
            return compareResult;
        } else {
            // If either score is zero or negative, the message dates decide instead, newest first
            // through the negation, with the same sender tie-break.
            int compareResult = getMessageDate().compareTo(o.getMessageDate()) * -1;
            if (compareResult == 0) {
                return senderId == o.senderId ? 0 : Long.compare(senderId, o.senderId);
            }
            return compareResult;
        }
    }

    /**
     * Aktualisiert das Modell mit den Werten der UIMessage.
     * @param message die UIMessage, aus welcher das Modell aktualisiert werden soll
     */
    public void updateFrom(@NonNull UIMessage message, @NonNull Context context) {
        if (this.messageId != message.getId()) {
            this.messageId = message.getId();
        }
        // Date and score are replaced only for a positive micro time, so an update without one
        // keeps the previous ordering values.
        if (message.getMicroTime() > 0) {
            setMessageDate(message.getTime());
            score = message.getMicroTime();
        }
        // The label is always recomputed from the current messageDate, whether or not the date was
        // replaced above.
        setDateLabel(DateUtils.formatDateLabel(context, messageDate));
        setSenderId(message.getSenderId());
        setSendState(message.getSendState());
        setUnread(message.isUnread());
    }

    /**
     * Vergleicht den Inhalt mit einem anderen Element.
     *
     * @param sortedListBaseElement das Model zum Vergleich
     */
    @Override
    public boolean hasContentChanged(BaseChatMessageModel sortedListBaseElement) {
        return false;
    }

    // <editor-fold desc="Getter & Setter">

    public long getMessageId() {
        return messageId;
    }


    /**
     * The name is resolved through StringUtils; an empty result is rejected by setUsername and
     * leaves the previous name in place.
     */
    public void setSender(@Nullable IUser user) {
        setUsername(StringUtils.getUserName(user));
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    @Bindable
    @NonNull
    public SendState getSendState() {
        return sendState;
    }

    @Bindable
    @NonNull
    public String getDateLabel() {
        return dateLabel;
    }

    @Bindable
    @NonNull
    public APIDate getMessageDate() {
        return messageDate;
    }

    @Bindable
    @NonNull
    public MessageKind getMessageKind() {
        return messageKind;
    }

    @Bindable
    public abstract int getBackgroundColorAttr();

    @Nullable
    public String getMessageKey() {
        return messageKey;
    }

    @Bindable
    @Nullable
    public CharSequence getMessageText() {
        return messageText;
    }

    @Bindable
    public @NotNull String getUsername() {
        return username;
    }

    @Override
    public Long getId() { return elementId; }

    public void setUsername(@NonNull String username) {
        // Empty names are logged and ignored, so username keeps its last non-empty value, starting
        // from the empty string.
        if (TextUtils.isEmpty(username)) {
            StashlogExtensionsKt.logWarning(this, "setUsername(): cannot set NULL or EMPTY user name!");
            return;
        }
        if (!Objects.equals(this.username, username)) {
            this.username = username;
            notifyPropertyChanged(BR.username);
        }
    }

    /**
     * Like most setters here, this notifies bindings only when the value actually changes.
     */
    public void setSelected(boolean selected) {
        if (selected != this.selected) {
            this.selected = selected;
            this.notifyPropertyChanged(BR.selected);
        }
    }

    public void setNewDay(boolean newDay) {
        if (newDay != this.newDay) {
            this.newDay = newDay;
            this.notifyPropertyChanged(BR.newDay);
        }
    }

    public void setMessageDate(@NonNull APIDate messageDate) {
        if (!Objects.equals(this.messageDate, messageDate)) {
            this.messageDate = messageDate;
            notifyPropertyChanged(BR.messageDate);
        }
    }

    public void setSenderId(long senderId) {
        if (this.senderId != senderId) {
            this.senderId = senderId;
            notifyPropertyChanged(768);
        }
    }

    /**
     * Unlike the other setters, this notifies on every call, even when the text is unchanged.
     */
    public void setMessageText(@Nullable CharSequence messageText) {
        this.messageText = messageText;
        notifyPropertyChanged(BR.text);
    }

    @Bindable
    public boolean isNewDay() {
        return newDay;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    @Bindable
    public long getSenderId() {
        return senderId;
    }

    public void setSendState(SendState sendState) {
        if (this.sendState != sendState) {
            this.sendState = sendState;
            this.notifyPropertyChanged(BR.sendState);
        }
    }

    public void setDateLabel(@NonNull String dateLabel) {
        // Calls equals on the current label, which therefore must never be null.
        if (!this.dateLabel.equals(dateLabel)) {
            this.dateLabel = dateLabel;
            this.notifyPropertyChanged(150);
        }
    }

    public void setUnread(boolean unread) {
        if (this.unread != unread) {
            this.unread = unread;
            this.notifyPropertyChanged(BR.unread);
        }
    }

    @Bindable
    public boolean isUnread() {
        return unread;
    }
    //</editor-fold>

    /**
     * Setzt bei Bedarf einen internen Zustand zurück.
     */
    public void reset() {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        BaseChatMessageModel that = (BaseChatMessageModel) o;
        // Equality covers ids, score, sender, text, kind, date, icon, date label, send state and
        // unread flag, but not username, selection, newDay or messageKey.
        return messageId == that.messageId &&
                elementId == that.elementId &&
                Double.compare(that.score, score) == 0 &&
                senderId == that.senderId &&
                Objects.equals(messageText, that.messageText) &&
                messageKind == that.messageKind &&
                messageDate.equals(that.messageDate) &&
                Objects.equals(icon, that.icon) &&
                dateLabel.equals(that.dateLabel) &&
                sendState == that.sendState &&
                unread == that.unread;
    }

    @Override
    public int hashCode() {
        // Only the two ids are hashed; equal objects always have equal ids, so this stays
        // consistent with equals.
        return Objects.hash(
                messageId,
                elementId);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(messageId);
        dest.writeLong(elementId);
        TextUtils.writeToParcel(messageText, dest, flags);
        ParcelUtils.writeEnum(messageKind, dest);
        dest.writeParcelable(messageDate, flags);
        dest.writeDouble(score);
        dest.writeString(dateLabel);
        dest.writeLong(senderId);
        dest.writeString(username);
        ParcelUtils.writeEnum(sendState, dest);
        ParcelUtils.writeBoolean(selected, dest);
        ParcelUtils.writeBoolean(newDay, dest);
        ParcelUtils.writeBoolean(unread, dest);
        // messageKey is written last and read last; a new field has to be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(messageKey);
    }


}
