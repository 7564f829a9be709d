/*
 * Wraps an Event as a notification child, built from the same server JSON object as the child
 * itself, read from a Parcel through CREATOR, or deep-copied. The Event is the only state this
 * class adds to NotificationBaseChild.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.events.Event;

import javax.annotation.Nullable;

public class EventNotificationChild extends NotificationBaseChild<EventNotificationChild> {
    private Event event;

    private EventNotificationChild(Parcel in) {
        super(in);
        // Unpacks the Event using this class's class loader, after the superclass has read its
        // part.
        this.event = in.readParcelable(EventNotificationChild.class.getClassLoader());
    }

    public static final Parcelable.Creator<EventNotificationChild> CREATOR = new Parcelable.Creator<EventNotificationChild>() {
        @Override
        public EventNotificationChild createFromParcel(Parcel in) {
            return new EventNotificationChild(in);
        }

        @Override
        public EventNotificationChild[] newArray(int size) {
            return new EventNotificationChild[size];
        }
    };

    @Override
    public EventNotificationChild copy() {
        // Delegates to the private copy constructor, which copies the Event with its own copy()
        // instead of sharing it.
        return new EventNotificationChild(this);
    }

    @Nullable
    public Event getEvent() {
        return event;
    }

    @Override
    public boolean isChanged(EventNotificationChild eventNotificationChild) {
        return false;
    }

    @Override
    public void mergeMissingFromOld(EventNotificationChild oldObject) {

    }

    public void setEvent(Event event) {
        this.event = event;
    }

    @Keep
    public EventNotificationChild(ServerJsonObject object) {
        super(object);

        // The whole notification JSON is handed to Event, not a nested object, so the event reads
        // its fields from the same level as the child.
        this.event = new Event(object);
    }

    private EventNotificationChild(EventNotificationChild oldEventNotificationChild) {
        super(oldEventNotificationChild);

        // A null event stays null. Otherwise the new child gets its own Event copy.
        this.event = oldEventNotificationChild.event != null ? oldEventNotificationChild.event.copy() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.event, flags);
    }
}
