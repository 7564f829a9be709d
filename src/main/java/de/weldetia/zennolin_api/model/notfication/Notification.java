/*
 * Models a notification received from the server as JSON. The ServerJsonObject constructor picks a
 * child class for the "content" object according to the notification type. The typed getters for
 * device, content and user each return a value only when the child is of the one class that
 * carries it, and null otherwise. copy, isChanged and mergeMissingFromOld follow the
 * ChangeableBaseModel contract: copy builds an instance with its own child, isChanged compares
 * type, child, time and seen, and mergeMissingFromOld fills null fields from an older instance.
 * The object also travels through an Android Parcel, written and read field by field in one fixed
 * order.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.IActiveDevice;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.NotiType;
import de.weldetia.zennolin_api.model.user.User;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Notification extends ChangeableBaseModel<Notification> {
    /**
     * Typed payload built from the "content" JSON object; it stays null when the JSON has no such
     * object.
     */
    @Nullable
    private  NotificationBaseChild<?> child;

    @Nullable
    private  APIDate time;
    @Nullable
    private APIDate seen;

    /**
     * Parsed from the "type" key through NotiType.findByKey, and it decides which child class the
     * JSON constructor builds.
     */
    @CanBeUnset
    private NotiType type;

    public Notification() {}

    public void setSeen(@Nullable APIDate seen) {
        this.seen = seen;
    }

    @Override
    public Notification copy() {
        return new Notification(this);
    }

    public void setTime(@Nullable APIDate time) {
        this.time = time;
    }

    /**
     * Wraps the Date with APIDate.fromDateOrNull, so a null argument clears the seen time.
     */
    public void setSeen(@Nullable Date seen) {
        this.seen = APIDate.fromDateOrNull(seen);
    }

    public void setTime(@Nullable Date time) {
        this.time = APIDate.fromDateOrNull(time);
    }

    public void setType(NotiType type) {
        this.type = type;
    }

    /**
     * Gives a device only for a NewDeviceNotificationChild; any other child class, or no child at
     * all, gives null.
     */
    @Nullable
    public IActiveDevice getActiveDevice() {
        if (child == null) {
            return null;
        }
        if (child instanceof NewDeviceNotificationChild) {
            return ((NewDeviceNotificationChild) child).getDevice();
        }
        return null;
    }

    @Nullable
    public NotificationBaseChild<?> getChild() {
        return child;
    }

    /**
     * Content exists only on an InviteNotificationChild; for any other child, or none, the result
     * is null.
     */
    @Nullable
    public Content getContent() {
        if (child == null) {
            return null;
        }
        if (child instanceof InviteNotificationChild) {
            return ((InviteNotificationChild) child).getContent();
        }
        return null;
    }

    public Date getSeen() {
        return seen;
    }

    @Nullable
    public Date getTime() {
        return time;
    }

    public NotiType getType() {
        return type;
    }

    /**
     * Only a KeyRequestNotificationChild carries a user; every other case gives null.
     */
    @Nullable
    public User getUser() {
        if (child == null) {
            return null;
        }
        if (child instanceof KeyRequestNotificationChild) {
            return ((KeyRequestNotificationChild) child).getUser();
        }
        return null;
    }

    /**
     * Returns true at the first difference: type by identity, child through its own isChanged,
     * then time and seen by compareTo. Two null dates count as equal, while a null date against a
     * set date counts as a change.
     */
    @Override
    public boolean isChanged(Notification other) {
        if (type != other.type) {
            return true;
        }
        // When both children exist they are compared. When this child is null, a change is
        // reported only if the other has a child. When only this child exists, the children are
        // not compared.
        if (child != null && other.child != null) {
            // The raw cast lets the generic child accept the other child, whose exact type
            // argument is not known here.
            if (((NotificationBaseChild) child).isChanged(other.child)) {
                return true;
            }
        } else {
            if (other.child != null) {
                return true;
            }
        }
        if (time != null && other.time != null) {
            if (time.compareTo(other.time) != 0) {
                return true;
            }
        } else {
            if (time != other.time) {
                return true;
            }
        }
        if (seen != null && other.seen != null) {
            if (seen.compareTo(other.seen) != 0) {
                return true;
            }
        } else {
            if (seen != other.seen) {
                return true;
            }
        }
        return false;
    }

    /**
     * A notification counts as seen as soon as any seen date is set.
     */
    public boolean hasSeen() {
        return seen != null;
    }

    /**
     * Keeps every field already set here and takes only the null ones from the older notification.
     * The child is taken as the same object, not copied.
     */
    @Override
    public void mergeMissingFromOld(Notification other) {
        if (type == null) {
            type = other.type;
        }
        if (child == null) {
            child = other.child;
        }

        if (time == null) {
            time = other.time;
        }
        if (seen == null) {
            seen = other.seen;
        }

    }

    /**
     * Reads the common fields through the superclass, then the type, the optional content, and the
     * time and seen dates.
     */
    @Keep
    public Notification(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);

        type = NotiType.findByKey(jsonObject.optString("type"));

        ServerJsonObject contentJson = jsonObject.optJSONObject("content");
        if (contentJson != null) {
            // Several types share one child class; for example, MEMBERSHIP_REQUEST and
            // MEMBERSHIP_GRANTED both build a MembershipRequestChild. Any type not listed falls to
            // UnknownNotificationChild, which keeps the raw JSON.
            switch (type) {
                case KEY_REQUEST: {
                    child = new KeyRequestNotificationChild(contentJson);
                    break;
                }
                case NEW_DEVICE: {
                    child = new NewDeviceNotificationChild(contentJson);
                    break;
                }
                case INVITE: {
                    child = new InviteNotificationChild(contentJson);
                    break;
                }
                case MEMBERSHIP_REQUEST:
                case MEMBERSHIP_GRANTED: {
                    child = new MembershipRequestChild(contentJson);
                    break;
                }
                case MEMBERSHIP_EXPIRES: {
                    child = new MembershipExpiresChild(contentJson);
                    break;
                }
                case EVENT_INVITE:
                case EVENT_INVITE_RESPONSE:
                case EVENT_CREATED: {
                    child = new EventNotificationChild(contentJson);
                    break;
                }
                case POLL_INVITED:
                case POLL_EDITED:
                case POLL_ANSWERED: {
                    child = new PollNotificationChild(contentJson);
                    break;
                }
                default: {
                    child = new UnknownNotificationChild(contentJson);
                    break;
                }
            }
        }
        time = jsonObject.optAPIDate("time");
        seen = jsonObject.optAPIDate("seen");
    }

    /**
     * Copies the child through its own copy, so edits to the copy's child leave the source
     * untouched. The APIDate references for time and seen are shared.
     */
    protected Notification(Notification other) {
        super(other);
        this.type = other.type;
        this.child = other.child != null ? (NotificationBaseChild<?>) other.child.copy() : null;
        this.time = other.time;
        this.seen = other.seen;
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes: superclass data, type, child, time, seen.
     * Changing either side alone shifts every later read.
     */
    private Notification(Parcel in) {
        super(in);
        this.type = ParcelUtils.readEnum(NotiType.values(), in);
        this.child = (NotificationBaseChild<?>) ParcelUtils.readParcelable(in);
        this.time = in.readParcelable(APIDate.class.getClassLoader());
        this.seen = in.readParcelable(APIDate.class.getClassLoader());
    }

    /**
     * Two notifications are equal when their ids are equal and their types are the same constant.
     * Child and dates are ignored, and subclasses of Notification pass the class check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!Notification.class.isAssignableFrom(o.getClass())) {
            return false;
        }

        final Notification other = (Notification) o;

        if (!this.getId().equals(other.getId())) {
            return false;
        }
        return this.type == other.type;
    }

    /**
     * Mixes the id with the length of type.getType(), so equal notifications hash alike. Example:
     * id 5 and a type key of 6 characters give 3*79+5 = 242, then 242*79+6 = 19124.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 79 * hash + this.getId().intValue();
        hash = 79 * hash + (type != null && type.getType() != null ? type.getType().length() : 0);
        return hash;
    }

    /**
     * Type and child go through the ParcelUtils helpers, and the dates through the standard
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnum(type, dest);
        ParcelUtils.writeParcelable(child, flags, dest);
        dest.writeParcelable(time, flags);
        dest.writeParcelable(seen, flags);
    }
}
