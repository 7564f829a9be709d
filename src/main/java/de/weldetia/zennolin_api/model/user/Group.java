/*
 * Models a user group with name, description, member count, a manage flag and a list of member
 * ids. It is built from server JSON, a copy or a Parcel. The JSON constructor derives a missing
 * count from the member list and stamps date with the time the members arrived. isChanged compares
 * the group against a cached one, and mergeMissingFromOld fills what the new payload lacked, with
 * -1 and empty values meaning not sent.
 */
package de.weldetia.zennolin_api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Group extends ChangeableBaseModel<Group> {


    private String name = "";
    private String description = "";
    /**
     * -1 means the count is unknown; the JSON constructor may derive it from members, and
     * mergeMissingFromOld may take it from the old entity.
     */
    private int count = -1;
    /**
     * -1 means unset, 1 means the user may manage the group and 0 means they may not; isMayManage
     * is true only for 1.
     */
    private byte mayManage = -1;
    @Nonnull
    private ArrayList<Long> members = new ArrayList<>();
    @Nullable
    private Date date;


    public Group(){}

    public Group(long id,String name, @Nonnull ArrayList<Long> members) {
        super(id);
        this.name = name;
        this.members = members;
    }

    public void setMayManageValue(byte mayManage){
        this.mayManage = mayManage;
    };


    public void setCount(int count){
        this.count =  count;
    };

    public void setMembers(@Nonnull ArrayList<Long> members){
        this.members = members;
    };

    public byte getMayManageValue(){
        return mayManage;
    }

    public int getCount(){
        return count;
    }

    @Nonnull
    public ArrayList<Long> getMembers() {
        return members;
    }

    /**
     * A null old entity always counts as changed; after that the scalar fields are compared one by
     * one, and then the member lists.
     */
    @Override
    public boolean isChanged(Group oldEntity)
    {
        if(oldEntity == null)
            return true;
        if(mayManage != oldEntity.mayManage)
            return true;
        if(!name.equals(oldEntity.name))
            return true;
        if(!description.equals(oldEntity.description))
            return true;
        if(count != oldEntity.count)
            return true;

        // When sizes match, the members both lists share are kept in a copy. For example, [1,2,3]
        // against an old [1,2,4] keeps [1,2], and since size 2 differs from 3 the group counts as
        // changed. Two empty lists count as unchanged.
        if (members.size() != oldEntity.members.size()) {
            return true;
        } else if (oldEntity.members.size() > 0) {
            ArrayList<Long> members = new ArrayList<>(this.members);
            members.retainAll(oldEntity.members);

            if (members.size() != oldEntity.members.size()) {
                return true;
            }
        }
        return false;
    }

    @Keep
    public Group(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);

        name = jsonObject.optString("name");
        description = jsonObject.optString("description");
        count = jsonObject.optInt("count", -1);
        mayManage = jsonObject.optByte("may_manage");
        ArrayList<Long> membersTmp = jsonObject.optArrayList("members", Long.class);
        // Members and date change only when the payload has a members array, so otherwise the
        // empty default list stays and date stays null.
        if (membersTmp != null) {
            members = membersTmp;
            date  = new Date();
        }
        // An absent count is derived from the member list, so three member ids give a count of 3;
        // an empty list leaves it at -1.
        if (count == -1 && members.size() > 0) {
            count = members.size();
        }
    }

    protected Group(Group other) {
        super(other);
        name = other.name;
        description = other.description;
        count = other.count;
        date = other.date;
        mayManage = other.mayManage;
        // The member list is shared, not copied, so changes made to it through either group show
        // in both.
        members = other.members;
    }

    @Override
    @Nonnull
    public Group copy() {
        return new Group(this);
    }

    public boolean isMayManage() {
        return mayManage == 1;
    }

    public void setMayManage(boolean mayManage) {
        this.mayManage = (byte) (mayManage ? 1 : 0);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Nullable
    public Date getDate() {
        return date;
    }

    public void setDate(@Nullable Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(Group.class.isAssignableFrom(o.getClass()))) {
            return false;
        }
        final Group other = (Group) o;

        return getId().equals(other.getId());
    }

    @Override
    public void mergeMissingFromOld(Group oldEntity) {
        // Empty strings, not just null, count as missing here, and so does an empty member list.
        if (name == null || name.isEmpty())
            name = oldEntity.name;
        if (description == null || description.isEmpty())
            description = oldEntity.description;
        if (mayManage == -1)
            mayManage = oldEntity.mayManage;
        if (members.isEmpty())
            members = oldEntity.members;
        if (count == -1)
            count = oldEntity.count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {

        // For example, id 5 gives 305 + 5 = 310.
        return 305 + getId().intValue();
    }

    @Override
    public void writeToParcel(@Nonnull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.count);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null; it
        // reads the same four values in this order.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
    }

    protected Group(Parcel in) {
        super(in);
        this.name = in.readString();
        this.description = in.readString();
        this.count = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
