/*
 * Holds a link's id, title, description, URL and time. It is filled from a server JSON object,
 * from a Parcel, or field by field through setters. The Parcel constructor and writeToParcel
 * handle the five fields in one fixed order, and copy duplicates all five into a new instance.
 * Equality looks at id, title, description and URL but ignores time.
 */
package de.weldetia.zennolin_api.model.messages;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import javax.annotation.Nonnull;

public class Link implements Parcelable {


    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
    private long linkId;
    private String title;
    private String description;
    private String url;
    private long time;

    public Link() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Strings are immutable, so copying the references gives a Link whose later setter changes do
     * not affect the original.
     */
    public Link copy() {
        Link link = new Link();
        link.linkId = this.linkId;
        link.title = this.title;
        link.description = this.description;
        link.url = this.url;
        link.time = this.time;
        return link;
    }

    public String getDescription() {
        return description;
    }

    public long getLinkId() {
        return linkId;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, description, url, time. Changing
     * one side alone would shift every later field.
     */
    protected Link(Parcel in) {
        this.linkId = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.time = in.readLong();
    }

    @Keep
    public Link(@Nonnull ServerJsonObject json) {
        // A missing "id" is stored as -1, while the no-argument constructor leaves linkId at 0.
        this.linkId = json.optLong("id", -1);
        this.title = json.optString("title");
        this.description = json.optString("description");
        this.url = json.optString("url");
        this.time = json.optLong("time");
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
        if (!Link.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        // Time is never compared, so links differing only in time are equal.
        final Link other = (Link) obj;
        if (linkId != other.linkId) {
            return false;
        }
        // A null field on either side is equal only when both are null. For example, a null title
        // against "a" returns false, while null against null moves on to the next field.
        if ((this.title == null) || (other.title == null) ? (this.title != null) || (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        if ((this.description == null) || (other.description == null) ? (this.description != null) || (other.description != null) : !this.description.equals(other.description)) {
            return false;
        }
        // The URL follows the same null rule as the title and description, and its result is the
        // final answer.
        return (this.url == null) || (other.url == null) ? (this.url == null) && (other.url == null) : this.url.equals(other.url);

    }

    /**
     * Links that are equal under equals share linkId, so they also share this hash.
     */
    @Override
    public int hashCode() {
        // Uses only id. The long value is truncated by the int cast.
        return (159 + (int) linkId) * 53;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor.
        dest.writeLong(this.linkId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeLong(this.time);
    }
}
