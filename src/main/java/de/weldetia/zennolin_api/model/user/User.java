/*
 * Models a user received from the server as JSON, built from seen entries, copied from any IUser,
 * or restored from an Android Parcel. Several byte flags use -1 for unknown, 0 for no and 1 for
 * yes, and the JSON constructor sets some of them only when their key is present, so a missing key
 * stays unknown rather than false. When a fresh user replaces a cached one, mergeMissingFromOld
 * fills the gaps from the old instance, and isChanged or differsFromLegacy decide whether any
 * compared value differs. Equality and hashing depend only on the id.
 */
package de.weldetia.zennolin_api.model.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.APIStatus;
import de.weldetia.zennolin_api.model.account.IStatus;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.encrypt.APIPublicKeyInfo;
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier;
import de.weldetia.zennolin_api.model.enums.KeyFormat;
import de.weldetia.zennolin_api.model.enums.KeyPairType;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.params.user.UsersListingFields;

import java.io.File;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Stellt einen User mit allen wichtigen Daten dar.
 */
@Deprecated
public class User extends ChangeableBaseModel<User> implements Parcelable, IUser {


    @Keep
    public User(@Nonnull ServerJsonObject json) {
        // Must run before the key parsing below, which stamps getId() into each APIPublicKeyInfo
        // it builds.
        super(json);

        manager = json.optByte("manager");
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        image = json.optString("image");
        timeJoined = json.optAPIDate("time_joined");
        activeDate = json.optAPIDate("active");
        online = json.optByte("online");

        // status stays null when the key is absent, which mergeMissingFromOld then treats as
        // missing.
        if (json.has("status")) {
            status = json.optString("status");
        }

        // hasUserStatus records that the key was sent, so even a user_status that parses to null
        // counts as known, and mergeMissingFromOld will not replace it.
        if (json.has("user_status")) {
            userStatus = json.optObject("user_status", APIStatus.class);
            hasUserStatus = true;
        }

        socketId = json.optString("socket_id");
        deletedDate = (json.optAPIDate("deleted"));
        registeredAt = (json.optAPIDate("registered_at"));

        // Left at -1 when the key is missing, so isAllowsVoipCallsKnown reports false; otherwise
        // true gives 1 and false gives 0.
        if (json.has("allows_voip_calls")) {
            allowsVoipCalls = json.optBoolean("allows_voip_calls") ? (byte) 1 : 0;
        }

        // Absent key keeps -1, an empty string gives 0, and any other string gives 1 plus a parsed
        // key info; e.g. public_key "" yields 0 and publicKeyInfo stays null. Only emptiness is
        // checked here, not PEM format.
        if (json.has(UsersListingFields.PUBLIC_KEY.getText())) {
            hasPublicKey = (byte) (!json.optString(UsersListingFields.PUBLIC_KEY.getText()).isEmpty() ? 1 : 0);
            if (hasPublicKey == 1) {
                publicKeyInfo = parsePublicKeyInfo(json);
            }
        }

        // Same presence rule for the signing key; its parsed info carries no signatures.
        if (json.has(UsersListingFields.SIGNING_PUBLIC_KEY.getText())) {
            hasSigningKey = (byte) (!json.optString(UsersListingFields.SIGNING_PUBLIC_KEY.getText()).isEmpty() ? 1 : 0);
            if (hasSigningKey == 1) {
                signingKeyInfo = parseSigningKeyInfo(json);
            }
        }

        federated = json.optByte("federated");
        mxUserId = MxUserIdentifier.fromString(json.optString("mx_user_id"));
        parseLdapLogin(json);
        // Only whether each key exists is stored here; the values themselves are read through
        // readNickname and readDisplayName.
        nicknameFlag = (byte) (json.has(NICKNAME_KEY) ? 1 : 0);
        displayNameFlag = (byte) (json.has(DISPLAY_NAME_KEY) ? 1 : 0);
    }

    /**
     * 1 when the server sent the user's nickname, 0 when not, -1 for users not built from a response.
     */
    public byte getNicknameFlag() {
        return nicknameFlag;
    }

    public byte getDisplayNameFlag() {
        return displayNameFlag;
    }

    /**
     * Static readers let callers take the raw values from the same JSON this constructor received;
     * the flags above tell whether the keys were present.
     */
    public static String readNickname(ServerJsonObject json) {
        return json.optString(NICKNAME_KEY);
    }

    public static String readDisplayName(ServerJsonObject json) {
        return json.optString(DISPLAY_NAME_KEY);
    }

    /**
     * Builds a minimal user: only id, names and image are set, and every flag stays at its default
     * of -1, false or null.
     */
    @Keep
    public User(@Nonnull Seen user) {
        setId(user.getId());
        // Null names become empty strings so the @Nonnull fields stay non-null, which isChanged
        // and mergeMissingFromOld rely on when they call equals and isEmpty.
        firstName = (user.getFirstName() == null ? "" : user.getFirstName());
        lastName = (user.getLastName() != null ? user.getLastName() : "");
        image = user.getImageUrlForModel();
    }

    /**
     * Used by copy(); referenced values such as dates, status objects and key infos are shared
     * with the source, not duplicated.
     */
    protected User(@Nonnull IUser user) {
        // The change date is carried over only when the source is a ChangeableBaseModel; other
        // IUser implementations give null.
        super(user.getId(), user instanceof ChangeableBaseModel ? ((ChangeableBaseModel<?>) user).getChangeDate() : null);
        setId(user.getId());
        firstName = user.getFirstName();
        lastName = user.getLastName();
        image = user.getImage();
        manager = user.getManager();
        timeJoined = user.getTimeJoined();
        online = user.getOnline();
        activeDate = user.getActive();
        socketId = user.getSocketID();
        status = user.getStatus();
        userStatus = user.getUserStatus();
        hasUserStatus = user.isUserStatusKnown();
        deletedDate = user.getDeleted();
        registeredAt = user.getRegistered();
        allowsVoipCalls = user.getAllowsVoipCalls();
        ldapLogin = user.getLdapLogin();
        federated = user.getFederated();
        mxUserId = user.getMxUserId();
        // Key flags and key infos are not part of IUser, so they are copied only from a User;
        // other sources leave them at -1 and null.
        if (user instanceof User) {
            User u = (User) user;
            hasPublicKey = u.hasPublicKey;
            publicKeyInfo = u.publicKeyInfo;
            hasSigningKey = u.hasSigningKey;
            signingKeyInfo = u.signingKeyInfo;
        }
    }

    @Override
    public User copy() {
        return new User(this);
    }

    @Override
    @Nonnull
    public String getFirstName() {
        return firstName;
    }

    @Override
    public boolean isAllowsVoipCalls() {
        return allowsVoipCalls > 0;
    }

    @Deprecated
    public @Nonnull
    String getSocketIdLegacy() {
        return socketId;
    }

    /**
     * Returns true at the first differing field. For nullable fields a difference counts when both
     * are set and unequal or when only newUser has a value, and dates are compared with compareTo.
     */
    @Override
    public boolean isChanged(User newUser) {
        if (!firstName.equals(newUser.firstName)) return true;
        if (!lastName.equals(newUser.lastName)) return true;
        if (!image.equals(newUser.image)) return true;
        if (online != newUser.online) return true;
        if (this.status != null && newUser.status != null && !this.status.equals(newUser.status))
            return true;
        else if (this.status == null && newUser.status != null) return true;
        if (!this.socketId.equals(newUser.socketId)) return true;
        if (this.userStatus != null && newUser.userStatus != null && !this.userStatus.equals(newUser.userStatus))
            return true;
        else if (this.userStatus == null && newUser.userStatus != null) return true;
        if (hasUserStatus != newUser.hasUserStatus) return true;
        if (activeDate != null && newUser.activeDate != null && activeDate.compareTo(newUser.activeDate) != 0)
            return true;
        else if (activeDate == null && newUser.activeDate != null) return true;

        if (this.deletedDate != null && newUser.deletedDate != null && this.deletedDate.compareTo(newUser.deletedDate) != 0)
            return true;
        else if (this.deletedDate == null && newUser.deletedDate != null) return true;
        if (allowsVoipCalls != newUser.allowsVoipCalls) return true;
        if (this.hasPublicKey != newUser.hasPublicKey) return true;
        if (this.publicKeyInfo != newUser.publicKeyInfo) return true;
        if (this.hasSigningKey != newUser.hasSigningKey) return true;
        if (this.signingKeyInfo != newUser.signingKeyInfo) return true;
        if (this.ldapLogin != newUser.ldapLogin) return true;

        if (this.registeredAt != null && newUser.registeredAt != null && this.registeredAt.compareTo(newUser.registeredAt) != 0)
            return true;
        else return this.registeredAt == null && newUser.registeredAt != null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts and misreads every later field.
     */
    protected User(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        image = in.readString();
        manager = in.readByte();
        timeJoined = in.readParcelable(APIDate.class.getClassLoader());
        online = in.readByte();
        activeDate = in.readParcelable(APIDate.class.getClassLoader());
        socketId = in.readString();
        status = in.readString();
        // The status travels as a Serializable and is cast back to APIStatus, so only an APIStatus
        // can come back from a parcel.
        userStatus = (APIStatus) in.readSerializable();
        hasUserStatus = ParcelUtils.readBoolean(in);
        deletedDate = (in.readParcelable(APIDate.class.getClassLoader()));
        registeredAt = (in.readParcelable(APIDate.class.getClassLoader()));
        allowsVoipCalls = (in.readByte());
        ldapLogin = (in.readByte());
        federated = in.readByte();
        mxUserId = ParcelUtils.readKotlinSerializable(MxUserIdentifier.MxUserIdentifierAsStringSerializer.INSTANCE, in);
    }

    public byte getAllowsVoipCallsByte() {
        return allowsVoipCalls;
    }


    /**
     * Any IUser with the same id is equal, whatever its class or other fields; getId() on this
     * side must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!IUser.class.isAssignableFrom(o.getClass())) {
            return false;
        }
        final IUser other = (IUser) o;

        return this.getId().equals(other.getId());
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Variant of isChanged: it also compares manager but skips online, socketId and the key infos,
     * and flags activeDate only when exactly one side is null, so two different non-null dates
     * count as equal.
     */
    public boolean differsFromLegacy(User newUser) {
        if (this.manager != newUser.manager) return true;
        if (!this.firstName.equals(newUser.firstName)) return true;
        if (!this.lastName.equals(newUser.lastName)) return true;
        if (!this.image.equals(newUser.image)) return true;
        if (this.status != null && newUser.status != null && !this.status.equals(newUser.status))
            return true;
        else if (this.status == null && newUser.status != null) return true;
        // Unlike isChanged, this also flags a set status object being cleared to null.
        if (this.userStatus != null ? !this.userStatus.equals(newUser.userStatus) : newUser.userStatus != null)
            return true;
        if (this.hasUserStatus != newUser.hasUserStatus) return true;
        if (this.activeDate != newUser.activeDate && (this.activeDate == null || newUser.activeDate == null))
            return true;

        if (this.deletedDate != null && newUser.deletedDate != null && this.deletedDate.compareTo(newUser.deletedDate) != 0)
            return true;
        else if (this.deletedDate == null && newUser.deletedDate != null) return true;
        if (allowsVoipCalls != newUser.allowsVoipCalls) return true;
        if (this.hasPublicKey != newUser.hasPublicKey) return true;
        if (this.hasSigningKey != newUser.hasSigningKey) return true;
        if (this.ldapLogin != newUser.ldapLogin) return true;

        if (this.registeredAt != null && newUser.registeredAt != null && this.registeredAt.compareTo(newUser.registeredAt) != 0)
            return true;
        else return this.registeredAt == null && newUser.registeredAt != null;
    }

    /**
     * Returns the signing key only when CryptoUtils.isPemKey accepts it, otherwise an empty
     * string, so it filters by format where the constructor's presence check does not.
     */
    public static String getSigningPublicKey(ServerJsonObject json) {
        String signingKey = json.optString(UsersListingFields.SIGNING_PUBLIC_KEY.getText());
        return CryptoUtils.isPemKey(signingKey) ? signingKey : "";
    }

    /**
     * Copies the value only when the other user's flag is known and differs, so an unknown -1
     * never overwrites a set value.
     */
    private void mergeAllowsVoipCalls(@Nonnull User user) {
        if (user.isAllowsVoipCallsKnown() && allowsVoipCalls != user.allowsVoipCalls) {
            allowsVoipCalls = user.allowsVoipCalls;
        }
    }

    private void mergeLdapLogin(@Nonnull User user) {
        if (user.isLdapLoginKnown() && ldapLogin != user.ldapLogin) {
            ldapLogin = user.ldapLogin;
        }
    }

    private void setLdapLoginFlag(boolean ldapLogin) {
        this.ldapLogin = (byte) (ldapLogin ? 1 : 0);
    }

    /**
     * Leaves ldapLogin at -1 when the key is missing; a present key maps true to 1 and anything
     * else to 0.
     */
    private void parseLdapLogin(@Nonnull ServerJsonObject json) {
        if (!json.has("ldap_login")) return;
        ldapLogin = (byte) (json.optBoolean("ldap_login", false) ? 1 : 0);
    }


    public static String getPublicKey(ServerJsonObject json) {
        String publicKey = json.optString(UsersListingFields.PUBLIC_KEY.getText());
        return CryptoUtils.isPemKey(publicKey) ? publicKey : "";
    }

    /**
     * Derived only from the id, which keeps it consistent with equals; e.g. id 10 gives 64 + 268 +
     * 10 = 342.
     */
    @Override
    public int hashCode() {
        return 64 + 268 + this.getId().intValue();
    }

    /**
     * Any non-null deleted date marks the user as deleted.
     */
    @Override
    public boolean isDeleted() {
        return getDeleted() != null;
    }

    @Override
    public void setAllowsVoipCalls(byte allowsVoipCalls) {
        this.allowsVoipCalls = allowsVoipCalls;
    }

    /**
     * Returns the same tri-state value as getLdapLogin.
     */
    public byte getLdapLoginValue() {
        return ldapLogin;
    }

    public byte getLdapLogin() {
        return ldapLogin;
    }

    @Override
    public void setLdapLogin(byte ldapLogin) {
        this.ldapLogin = ldapLogin;
    }

    /**
     * Write order must match the Parcel constructor. Key flags, key infos and the nickname and
     * display-name flags are not written, so a user read back from a parcel has them at -1 or
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(image);
        dest.writeByte(manager);
        dest.writeParcelable(timeJoined, flags);
        dest.writeByte(online);
        dest.writeParcelable(activeDate, flags);
        dest.writeString(socketId);
        dest.writeString(status);
        dest.writeSerializable(userStatus);
        ParcelUtils.writeBoolean(hasUserStatus, dest);
        dest.writeParcelable(deletedDate, flags);
        dest.writeParcelable(registeredAt, flags);
        dest.writeByte(allowsVoipCalls);
        dest.writeByte(ldapLogin);
        dest.writeByte(federated);
        ParcelUtils.writeKotlinSerializable(mxUserId, MxUserIdentifier.MxUserIdentifierAsStringSerializer.INSTANCE, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Maps the image path to a file named after its last path segment inside a previews folder of
     * the app's files directory; whether that file exists is not checked.
     */
    @Nullable
    public File getPreviewFile(Context context) {
        // An empty image or the DUMMY value has no preview, so null is returned.
        if (image.isEmpty() || image.equals("DUMMY"))
            return null;
        // For image "users/42/avatar.png" this yields "avatar.png"; with no slash, lastIndexOf
        // gives -1 and the whole string is used.
        String fileName = image.substring(image.lastIndexOf("/") + 1);
        File cached = new File(context.getFilesDir(), "previews");
        return new File(cached, fileName);
    }

    /**
     * Fills gaps from an older copy of the same user: empty strings, null references and -1 bytes
     * count as missing, and values this user already has are kept.
     */
    @Override
    public void mergeMissingFromOld(User oldUser) {
        if (oldUser == null) return;
        // Users with different ids are never merged.
        if (!oldUser.getId().equals(this.getId())) return;
        if (firstName.isEmpty())
            firstName = oldUser.firstName;
        if (lastName.isEmpty())
            lastName = oldUser.lastName;
        if (image.isEmpty())
            image = oldUser.image;
        if (socketId.isEmpty())
            socketId = oldUser.socketId;
        if (status == null)
            status = oldUser.status;
        // The status object comes from the old user only when this one never received user_status;
        // the hasUserStatus flag itself is not copied.
        if (!this.isUserStatusKnown())
            userStatus = oldUser.userStatus;
        if (timeJoined == null)
            timeJoined = oldUser.timeJoined;
        if (activeDate == null)
            activeDate = oldUser.activeDate;
        if (deletedDate == null)
            deletedDate = oldUser.deletedDate;
        if (online == -1)
            online = oldUser.online;
        if (manager == -1)
            manager = oldUser.manager;
        if (registeredAt == null)
            registeredAt = oldUser.registeredAt;

        if (this.hasPublicKey == -1) hasPublicKey = oldUser.hasPublicKey;
        if (this.publicKeyInfo == null) publicKeyInfo = oldUser.publicKeyInfo;
        if (this.hasSigningKey == -1) hasSigningKey = oldUser.hasSigningKey;
        if (this.signingKeyInfo == null) signingKeyInfo = oldUser.signingKeyInfo;
        // Only an unknown voip flag is filled, and mergeAllowsVoipCalls takes the old value only
        // if that one is known.
        if (!this.isAllowsVoipCallsKnown()) {
            mergeAllowsVoipCalls(oldUser);
        }
        // Not guarded like the voip merge: whenever the old user's ldapLogin is known and differs,
        // it replaces this user's value even if this one is already set.
        mergeLdapLogin(oldUser);
    }

    /**
     * Builds encryption key info from the raw public_key string with its detected format, plus an
     * optional signature and CA signature that default to null.
     */
    public APIPublicKeyInfo parsePublicKeyInfo(ServerJsonObject userJson) {
        String key = userJson.optString(UsersListingFields.PUBLIC_KEY.getText());
        KeyFormat format = CryptoUtils.detectKeyFormat(key);
        return new APIPublicKeyInfo(getId(), KeyPairType.ENCRYPTION, key, format,
                userJson.optString(UsersListingFields.PUBLIC_KEY_SIGNATURE.getText(), null),
                userJson.optString(UsersListingFields.PUBLIC_KEY_CA_SIGNATURE.getText(), null));
    }

    /**
     * Signing key info carries only id, type, key and format, with no signatures.
     */
    public APIPublicKeyInfo parseSigningKeyInfo(ServerJsonObject userJson) {
        String key = userJson.optString(UsersListingFields.SIGNING_PUBLIC_KEY.getText());
        KeyFormat format = CryptoUtils.detectKeyFormat(key);
        return new APIPublicKeyInfo(getId(), KeyPairType.SIGNING, key, format);
    }

    @Override
    @Nonnull
    public String getImage() {
        return image;
    }

    @Override
    @Nullable
    public String getStatus() {
        return status;
    }

    @Override
    public void setOnline(byte online) {
        this.online = online;
    }

    @Nullable
    public APIPublicKeyInfo getPublicKeyInfo() {
        return publicKeyInfo;
    }

    @Nullable
    public APIPublicKeyInfo getSigningKeyInfo() {
        return signingKeyInfo;
    }

    public void setHasPublicKey(byte hasPublicKey) {
        this.hasPublicKey = hasPublicKey;
    }

    public void setHasSigningKey(byte hasSigningKey) {
        this.hasSigningKey = hasSigningKey;
    }

    public byte getHasPublicKey() {
        return hasPublicKey;
    }

    public byte getHasSigningKey() {
        return hasSigningKey;
    }

    @Override
    @SuppressWarnings("unused")
    public void setLastName(@Nonnull String lastName) {
        this.lastName = lastName;
    }

    @Override
    @SuppressWarnings("unused")
    public void setManager(byte manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("unused")
    public void setFirstName(@Nonnull String firstName) {
        this.firstName = firstName;
    }

    @SuppressWarnings("unused")
    public void setManagerFlag(boolean manager) {
        setManager((byte) (manager ? 1 : 0));
    }

    @Override
    public void setFederated(byte value) {
        this.federated = value;
    }

    @Override
    public byte getFederated() {
        return federated;
    }

    @Override
    public void setOnlineFlag(boolean online) {
        this.online = (byte) (online ? 1 : 0);
    }

    /**
     * A non-null status also copies its name into the plain status string; null clears only
     * userStatus and leaves status unchanged.
     */
    @Override
    public void setUserStatus(@Nullable IStatus userStatus) {
        this.userStatus = userStatus;
        if (userStatus != null) status = userStatus.getName();
    }

    @Override
    @SuppressWarnings("unused")
    public boolean isOnline() {
        // Only 1 means online; 0 and the unknown -1 both read as offline.
        return online == 1;
    }

    @Override
    public void setDeleted(@Nullable APIDate deletedDate) {
        this.deletedDate = deletedDate;
    }

    @Deprecated
    public void setDeletedDateFromDate(@Nullable Date deletedDate) {
        this.deletedDate = APIDate.fromDateOrNull(deletedDate);
    }

    @Override
    public void setActive(@Nullable APIDate activeDate) {
        this.activeDate = activeDate;
    }

    @Deprecated
    public void setActiveDateFromDate(@Nullable Date activeDate) {
        this.activeDate = APIDate.fromDateOrNull(activeDate);
    }

    @Override
    public void setSocketID(@Nonnull String socketId) {
        this.socketId = socketId;
    }

    @Override
    public void setImage(@Nonnull String image) {
        this.image = image;
    }

    @Override
    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    @Override
    public @Nonnull
    String getLastName() {
        return lastName;
    }

    @Override
    public byte getManager() {
        return manager;
    }

    @Override
    @Nullable
    public APIDate getTimeJoined() {
        return timeJoined;
    }

    @Override
    public void setTimeJoined(@Nullable APIDate timeJoined) {
        this.timeJoined = timeJoined;
    }

    @Deprecated
    public void setTimeJoinedFromDate(@Nullable Date timeJoined) {
        this.timeJoined = APIDate.fromDateOrNull(timeJoined);
    }

    @Override
    @Nullable
    public APIDate getActive() {
        return activeDate;
    }

    @Override
    public byte getOnline() {
        return online;
    }

    @Override
    @Nullable
    public APIDate getDeleted() {
        return deletedDate;
    }

    @Override
    public byte getAllowsVoipCalls() {
        return getAllowsVoipCallsByte();
    }

    @Override
    @Nullable
    public MxUserIdentifier getMxUserId() {
        return mxUserId;
    }

    @Override
    @SuppressWarnings("unused")
    public void setMxUserId(@Nullable final MxUserIdentifier mxUserId) {
        this.mxUserId = mxUserId;
    }

    @Override
    public void setUserStatusKnown(boolean hasUserStatus) {
        this.hasUserStatus = hasUserStatus;
    }

    /**
     * -1 means no value was received; isAllowsVoipCalls is true only for values above 0.
     */
    @Override
    public boolean isAllowsVoipCallsKnown() {
        return allowsVoipCalls >= 0;
    }

    @Override
    @Nullable
    public APIDate getRegistered() {
        return registeredAt;
    }

    @Override
    public void setRegistered(@Nullable APIDate registeredAt) {
        this.registeredAt = registeredAt;
    }

    @Deprecated
    public void setRegisteredAtFromDate(@Nullable Date registeredAt) {
        this.registeredAt = APIDate.fromDateOrNull(registeredAt);
    }

    /**
     * Only 1 counts; the unknown -1 reads as not a manager.
     */
    @Override
    public boolean isManager() {
        return manager == 1;
    }

    @Override
    public boolean isUserStatusKnown() {
        return hasUserStatus;
    }

    @Override
    public @Nullable
    IStatus getUserStatus() {
        return userStatus;
    }

    @Override
    public @Nonnull
    String getSocketID() {
        return socketId;
    }

    /**
     * The byte fields below use -1 for unknown, 0 for no and 1 for yes, and mergeMissingFromOld
     * relies on -1 to detect gaps.
     */
    private byte manager = -1;
    private @Nonnull
    String firstName = "";
    private @Nonnull
    String lastName = "";
    private @Nonnull
    String image = "";
    private byte online = -1;
    private @Nullable
    APIDate activeDate;
    private @Nonnull
    String socketId = "";
    private @Nullable
    String status;
    private @Nullable
    IStatus userStatus;
    private @Nullable
    APIDate timeJoined;
    /**
     * True once user_status was received or set, which separates a never-sent status from one that
     * is null.
     */
    private boolean hasUserStatus = false;
    private @Nullable
    APIDate deletedDate;
    private @Nullable
    APIDate registeredAt;
    @CanBeUnset
    private byte allowsVoipCalls = -1;
    private byte hasPublicKey = -1;
    private @Nullable
    APIPublicKeyInfo publicKeyInfo;
    private byte hasSigningKey = -1;
    private @Nullable
    APIPublicKeyInfo signingKeyInfo;

    private byte ldapLogin = -1;

    private byte federated = -1;

    /**
     * May be null; it is parceled and copied but not filled by mergeMissingFromOld.
     */
    private MxUserIdentifier mxUserId;

    /**
     * JSON keys whose presence the JSON constructor records in nicknameFlag and displayNameFlag.
     */
    private static final String NICKNAME_KEY = "nickname";
    private static final String DISPLAY_NAME_KEY = "display_name";
    private byte nicknameFlag = -1;
    private byte displayNameFlag = -1;

}
