/*
 * Converts VerifiedUser objects to and from JSON with Moshi, using one child adapter per property
 * type, all fetched from the Moshi instance passed to the constructor. Reading walks the object
 * once and matches each key against a fixed name table by index. It keeps the values in local
 * variables, then builds a VerifiedUser from the required verifiedPublicKey and copies over only
 * the other properties actually seen. Writing emits the same keys in the same order, so a written
 * object reads back under the same names. Both directions depend on the index order of the name
 * table matching the numbered branches in fromJson.
 */
package de.weldetia.zennolin_api.model.user.public_key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.Language
import de.weldetia.zennolin_api.model.user.UserSettings

class VerifiedUserJsonAdapter(moshi: Moshi) : JsonAdapter<VerifiedUser>() {
    /**
     * Key table for selectName: a name's position is its branch number in fromJson, so
     * verifiedPublicKey is 0 and id is 24. Inserting or reordering a name here shifts every later
     * branch, and fromJson must be changed to match. Only user_status is spelled differently from
     * its Kotlin property, userStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verifiedPublicKey",
            "email", "emailValidated", "language", "lastLogin", "notifications", "roles",
            "userSettings", "active", "allowsVoipCalls", "deleted", "firstName", "image",
            "isUserStatusKnown", "lastName", "ldapLogin", "manager", "online", "registered",
            "socketID", "status", "timeJoined", "user_status", "changeDate", "id")

    /**
     * Child adapters are fetched once, at construction, and shared by every later call; the third
     * argument is the property name Moshi reports in errors from that adapter. This one is for an
     * interface type, so the Moshi instance needs an adapter for IVerifiedPublicKey or
     * construction fails.
     */
    private val verifiedPublicKeyAdapter: JsonAdapter<IVerifiedPublicKey> =
            moshi.adapter(IVerifiedPublicKey::class.java, emptySet(), "verifiedPublicKey")

    /**
     * Typed nullable for email and status; firstName, image, lastName and socketID use the
     * non-null stringAdapter below, and fromJson rejects a null result for them itself.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    /**
     * One date adapter serves every APIDate property: emailValidated, lastLogin, active, deleted,
     * registered, timeJoined and changeDate.
     */
    private val apiDateAdapter: JsonAdapter<APIDate?> = moshi.adapter(APIDate::class.java,
            emptySet(), "emailValidated")

    private val languageAdapter: JsonAdapter<Language> = moshi.adapter(Language::class.java,
            emptySet(), "language")

    /**
     * Shared by notifications, allowsVoipCalls, ldapLogin, manager and online; fromJson rejects a
     * null result for each of them.
     */
    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(),
        "notifications")

    /**
     * Builds the List<IRole> type at runtime, because a Kotlin class literal cannot carry the
     * element type.
     */
    private val roleListAdapter: JsonAdapter<List<IRole>> = moshi.adapter(Types.newParameterizedType(List::class.java, IRole::class.java), emptySet(), "roles")

    private val userSettingsAdapter: JsonAdapter<UserSettings?> =
            moshi.adapter(UserSettings::class.java, emptySet(), "userSettings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "firstName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isUserStatusKnown")

    private val statusAdapter: JsonAdapter<IStatus> = moshi.adapter(IStatus::class.java, emptySet(), "userStatus")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Every local starts as null. Properties that may legitimately be null get a companion Set
     * flag recording that the key appeared, because null alone cannot tell an absent key from an
     * explicit JSON null. Non-null properties need no flag, since reading a null for them throws
     * at once.
     */
    override fun fromJson(reader: JsonReader): VerifiedUser {
        var verifiedPublicKey: IVerifiedPublicKey? = null
        var email: String? = null
        var emailSet = false
        var emailValidated: APIDate? = null
        var emailValidatedSet = false
        var language: Language? = null
        var lastLogin: APIDate? = null
        var lastLoginSet = false
        var notifications: Byte? = null
        var roles: List<IRole>? = null
        var rolesSet = false
        var userSettings: UserSettings? = null
        var userSettingsSet = false
        var active: APIDate? = null
        var activeSet = false
        var allowsVoipCalls: Byte? = null
        var deleted: APIDate? = null
        var deletedSet = false
        var firstName: String? = null
        var image: String? = null
        var isUserStatusKnown: Boolean? = null
        var lastName: String? = null
        var ldapLogin: Byte? = null
        var manager: Byte? = null
        var online: Byte? = null
        var registered: APIDate? = null
        var registeredSet = false
        var socketId: String? = null
        var status: String? = null
        var statusSet = false
        var timeJoined: APIDate? = null
        var timeJoinedSet = false
        var userStatus: IStatus? = null
        var userStatusSet = false
        var changeDate: APIDate? = null
        var changeDateSet = false
        var id: Long? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value;
        // selectName gives the table index, or -1 for a name not in the table.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here throws at once; an absent key is caught after the loop
                    // instead, when the object is built.
                    verifiedPublicKey = verifiedPublicKeyAdapter.fromJson(reader)
                    if (verifiedPublicKey == null) {
                        throw Util.unexpectedNull("verifiedPublicKey", "verifiedPublicKey", reader)
                    }
                }
                // Example: "email": null sets emailSet, so the built object ends with email =
                // null. With no email key at all, emailSet stays false and the instance keeps its
                // default.
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                2 -> {
                    emailValidated = apiDateAdapter.fromJson(reader)
                    emailValidatedSet = true
                }
                3 -> {
                    language = languageAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                }
                4 -> {
                    lastLogin = apiDateAdapter.fromJson(reader)
                    lastLoginSet = true
                }
                5 -> {
                    notifications = byteAdapter.fromJson(reader)
                    if (notifications == null) {
                        throw Util.unexpectedNull("notifications", "notifications", reader)
                    }
                }
                6 -> {
                    roles = roleListAdapter.fromJson(reader)
                    rolesSet = true
                }
                7 -> {
                    userSettings = userSettingsAdapter.fromJson(reader)
                    userSettingsSet = true
                }
                8 -> {
                    active = apiDateAdapter.fromJson(reader)
                    activeSet = true
                }
                9 -> {
                    allowsVoipCalls = byteAdapter.fromJson(reader)
                    if (allowsVoipCalls == null) {
                        throw Util.unexpectedNull("allowsVoipCalls", "allowsVoipCalls", reader)
                    }
                }
                10 -> {
                    deleted = apiDateAdapter.fromJson(reader)
                    deletedSet = true
                }
                11 -> {
                    // firstName, image, lastName, socketID and id use this elvis form of the same
                    // check: a JSON null throws unexpectedNull naming the property and the
                    // reader's path.
                    firstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                12 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                }
                13 -> {
                    isUserStatusKnown = booleanAdapter.fromJson(reader)
                    if (isUserStatusKnown == null) {
                        throw Util.unexpectedNull("isUserStatusKnown",
                            "isUserStatusKnown",
                            reader)
                    }
                }
                14 -> {
                    lastName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }
                15 -> {
                    ldapLogin = byteAdapter.fromJson(reader)
                    if (ldapLogin == null) {
                        throw Util.unexpectedNull("ldapLogin", "ldapLogin", reader)
                    }
                }
                16 -> {
                    manager = byteAdapter.fromJson(reader)
                    if (manager == null) {
                        throw Util.unexpectedNull("manager", "manager", reader)
                    }
                }
                17 -> {
                    online = byteAdapter.fromJson(reader)
                    if (online == null) {
                        throw Util.unexpectedNull("online", "online", reader)
                    }
                }
                18 -> {
                    registered = apiDateAdapter.fromJson(reader)
                    registeredSet = true
                }
                19 -> {
                    socketId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("socketID", "socketID", reader)
                }
                20 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                21 -> {
                    timeJoined = apiDateAdapter.fromJson(reader)
                    timeJoinedSet = true
                }
                22 -> {
                    // Read from the key user_status; userStatus is nullable, so it uses the
                    // Set-flag pattern.
                    userStatus = statusAdapter.fromJson(reader)
                    userStatusSet = true
                }
                23 -> {
                    changeDate = apiDateAdapter.fromJson(reader)
                    changeDateSet = true
                }
                24 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone drops only the key; skipValue is also needed so the reader
                    // moves past the value before the next hasNext, including a nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // The object is built only after the whole JSON object has been read, since
        // verifiedPublicKey may arrive after any other key.
        reader.endObject()
        // verifiedPublicKey is the only constructor argument; if its key never appeared,
        // missingProperty throws instead of returning a partly filled object.
        val result = VerifiedUser(
            verifiedPublicKey = verifiedPublicKey ?: throw Util.missingProperty("verifiedPublicKey", "verifiedPublicKey", reader)
        )
        // Properties absent from the JSON keep the defaults of the new instance.
        if (emailSet) result.email = email
        if (emailValidatedSet) result.emailValidated = emailValidated
        // Non-null properties use the elvis fallback. A local that is still null means the key was
        // absent, because a null value would already have thrown, so the constructed default
        // stays. For example, JSON without language keeps result.language as built.
        result.language = language ?: result.language
        if (lastLoginSet) result.lastLogin = lastLogin
        result.notifications = notifications ?: result.notifications
        // If "roles": null was present, rolesSet is true and roles is overwritten with null rather
        // than kept at its default.
        if (rolesSet) result.roles = roles
        if (userSettingsSet) result.userSettings = userSettings
        if (activeSet) result.active = active
        result.allowsVoipCalls = allowsVoipCalls ?: result.allowsVoipCalls
        if (deletedSet) result.deleted = deleted
        result.firstName = firstName ?: result.firstName
        result.image = image ?: result.image
        result.isUserStatusKnown = isUserStatusKnown ?: result.isUserStatusKnown
        result.lastName = lastName ?: result.lastName
        result.ldapLogin = ldapLogin ?: result.ldapLogin
        result.manager = manager ?: result.manager
        result.online = online ?: result.online
        if (registeredSet) result.registered = registered
        result.socketID = socketId ?: result.socketID
        if (statusSet) result.status = status
        if (timeJoinedSet) result.timeJoined = timeJoined
        if (userStatusSet) result.userStatus = userStatus
        if (changeDateSet) result.changeDate = changeDate
        // An absent id keeps whatever id the new instance was constructed with.
        result.id = id ?: result.id
        return result
    }

    /**
     * Writes all 25 keys in table order, each through the same child adapter used for reading, so
     * keys and value formats match on a round trip. A null VerifiedUser is refused rather than
     * written as JSON null; callers that need JSON null wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: VerifiedUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verifiedPublicKey")
        verifiedPublicKeyAdapter.toJson(writer, value.verifiedPublicKey)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("emailValidated")
        apiDateAdapter.toJson(writer, value.emailValidated)
        writer.name("language")
        languageAdapter.toJson(writer, value.language)
        writer.name("lastLogin")
        apiDateAdapter.toJson(writer, value.lastLogin)
        writer.name("notifications")
        byteAdapter.toJson(writer, value.notifications)
        writer.name("roles")
        roleListAdapter.toJson(writer, value.roles)
        writer.name("userSettings")
        userSettingsAdapter.toJson(writer, value.userSettings)
        writer.name("active")
        apiDateAdapter.toJson(writer, value.active)
        writer.name("allowsVoipCalls")
        byteAdapter.toJson(writer, value.allowsVoipCalls)
        writer.name("deleted")
        apiDateAdapter.toJson(writer, value.deleted)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("isUserStatusKnown")
        booleanAdapter.toJson(writer, value.isUserStatusKnown)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("ldapLogin")
        byteAdapter.toJson(writer, value.ldapLogin)
        writer.name("manager")
        byteAdapter.toJson(writer, value.manager)
        writer.name("online")
        byteAdapter.toJson(writer, value.online)
        writer.name("registered")
        apiDateAdapter.toJson(writer, value.registered)
        writer.name("socketID")
        stringAdapter.toJson(writer, value.socketID)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("timeJoined")
        apiDateAdapter.toJson(writer, value.timeJoined)
        // Written under user_status so it matches option 22 when read back, not under the property
        // name.
        writer.name("user_status")
        statusAdapter.toJson(writer, value.userStatus)
        writer.name("changeDate")
        apiDateAdapter.toJson(writer, value.changeDate)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Fixed label naming the type this adapter handles, for example when the adapter is printed in
     * logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(VerifiedUser)"
    }
}
