/*
 * Models a deprecated company role with a name, company id, global and editable flags stored as
 * bytes, a time and a list of permission strings. It is built from server JSON, from a copy or
 * from a Parcel, and toJson writes it back using the same JSON keys. Equality and the hash use the
 * id plus companyId. isChanged always reports a change and mergeMissingFromOld keeps nothing, so a
 * fresh role always wins over a cached one.
 */
package de.weldetia.zennolin_api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;

@Deprecated
public class Role extends ChangeableBaseModel<Role> implements IRole {

    /**
     * Tag for the log entry written when permission parsing fails.
     */
    private static final String TAG = Role.class.getSimpleName();
    private String name = "unknown";
    private long companyId = -1L;
    /**
     * -1 means unset for global and editable; only 1 makes isGlobal or isEditable true.
     */
    private byte global = -1;
    private byte editable = -1;

    @Nullable
    private APIDate time = null;

    /**
     * Starts as an empty list, and the Parcel constructor fills this same instance.
     */
    @Nullable
    private List<String> permissions = new ArrayList<>();

    public Role() {
    }

    /**
     * Uses the keys the JSON constructor reads, plus "id"; if a put throws JSONException, the
     * initial empty result is returned.
     */
    public String toJson() {
        String result = "";
        ServerJsonObject jsonObject = new ServerJsonObject();

        try {
            jsonObject.put("id", getId());
            jsonObject.put("name", name);
            jsonObject.put("company_id", companyId);
            jsonObject.put("global", global);
            jsonObject.put("editable", editable);
            jsonObject.putAPIDate("time", this.time);
            jsonObject.put("permissions", new ServerJsonArray(permissions));
            result = jsonObject.toString();
        } catch (JSONException e) {

        }
        return result;
    }

    @Override
    public boolean isChanged(Role oldEntity) {
        // Always true, so any comparison with a cached role treats it as changed.
        return true;
    }

    @Override
    public void mergeMissingFromOld(Role oldEntity) {
        // Entfallen

    }

    /**
     * Null input gives an empty list. Each element is turned into a string with toString, so
     * non-string entries become their text form.
     */
    private List<String> parsePermissions(@Nullable ServerJsonArray perms) {
        if (perms == null) {
            return new ArrayList<>(0);
        }
        int count = perms.length();
        List<String> permissions = new ArrayList<>(count);
        try {
            for (int i = 0; i < count; i++) {
                permissions.add(perms.get(i).toString());
            }
        } catch (JSONException e) {
            // Errors are logged, not thrown; a failure at index i returns the entries 0 through
            // i-1 already added.
            LogUtils.errorTagWithThrowable(TAG, "exception", e);
        }

        return permissions;
    }

    @Keep
    public Role(ServerJsonObject jsonObject) {
        super(jsonObject);

        // With a null object, the field initializers stay, for example name "unknown" and
        // companyId -1.
        if (jsonObject != null) {
            this.name = jsonObject.optString("name", "unknown");
            this.companyId = jsonObject.optLong("company_id", -1L);
            this.time = jsonObject.optAPIDate("time");
            this.global = jsonObject.optByte("global");
            this.editable = jsonObject.optByte("editable");
            this.permissions = parsePermissions(jsonObject.optJSONArray("permissions"));
        }
    }

    protected Role(Role other) {
        super(other);
        name = other.name;
        companyId = other.companyId;
        global = other.global;

        time = other.time;
        editable = other.editable;
        // The permissions list is shared, not copied, so editing it through one role changes the
        // other.
        permissions = other.permissions;
    }

    @Override
    @Nullable
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(Role.class.isAssignableFrom(o.getClass()))) {
            return false;
        }
        final Role other = (Role) o;
        if (!getId().equals(other.getId())) {
            return false;
        }

        // Subclasses are accepted; roles are equal only when both the id and companyId match.
        return companyId == other.companyId;
    }

    @Override
    public long getCompanyID() {
        return companyId;
    }

    /**
     * Returns a copy of this object.
     */
    @Override
    public Role copy() {
        return new Role(this);
    }

    @Override
    public byte getEditable() {
        return editable;
    }

    @Override
    public byte getGlobal() {
        return global;
    }

    @Override
    @Nullable
    public APIDate getTime() {
        return time;
    }

    @Override
    public boolean isEditable() {
        return editable == 1;
    }

    @Override
    public boolean isGlobal() {
        return global == 1;
    }

    @Override
    public void setCompanyID(long companyId) {
        this.companyId = companyId;
    }

    @Override
    public void setEditable(byte editable) {
        this.editable = editable;
    }

    @Override
    public void setGlobal(byte global) {
        this.global = global;
    }

    @Override
    public void setPermissions(@Nullable List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void setTime(@Nullable APIDate time) {
        this.time = time;
    }

    @Deprecated
    public long getCompanyIdValue() {
        return companyId;
    }

    @Deprecated
    public void setCompanyIdValue(long companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Worked example: id 2 and companyId 3 give (5 * 91 + 2) * 91 + 3 = 41590.
        int hash = 91;
        hash = 5 * hash + getId().intValue();
        hash = hash * 91 + (int) this.companyId;
        return hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeLong(this.companyId);
        // time goes through the ParcelUtils helpers, and the Parcel constructor reads it back with
        // ParcelUtils.readParcelable in the same position.
        ParcelUtils.writeParcelable(this.time, flags, dest);
        dest.writeByte(this.global);
        dest.writeByte(this.editable);
        dest.writeList(this.permissions);
    }

    private Role(Parcel in) {
        super(in);
        this.name = in.readString();
        this.companyId = in.readLong();
        this.time = ParcelUtils.readParcelable(in);
        this.global = in.readByte();
        this.editable = in.readByte();
        // readList appends into the list made by the field initializer, which runs after super(in)
        // and before this body.
        in.readList(this.permissions, String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
