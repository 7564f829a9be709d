/*
 * Converts APIUserInfo to and from JSON objects for Moshi, using one delegate adapter per value
 * type built once from the given Moshi instance. Reading matches each key to its index in the
 * options table and stores the value in a local. For the 24 constructor parameters it also clears
 * that parameter's bit in a mask. The mask then decides between the plain constructor and Kotlin's
 * default-argument constructor, which is looked up by reflection and cached. federated,
 * mx_user_id, id and changeDate are not constructor parameters and are assigned to the built
 * object afterwards, while writing emits all 28 keys in the same order as the options table.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.Language
import de.weldetia.zennolin_api.model.user.UserSettings

import java.lang.reflect.Constructor

class APIUserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APIUserInfo>() {
  /**
   * selectName returns a key's position in this list, and fromJson's when-branches rely on those
   * positions, so entries must not be reordered without renumbering the branches; a key that is
   * not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "email_validated",
      "language", "last_login", "notifications", "roles", "settings", "push_service", "push_id",
      "socket_id", "first_name", "last_name", "image", "status", "user_status", "isUserStatusKnown",
      "manager", "online", "allows_voip_calls", "ldap_login", "time_joined", "active", "deleted",
      "registered_at", "federated", "mx_user_id", "id", "changeDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * One APIDate adapter serves every date-valued key, both when reading and when writing.
   */
  private val dateAdapter: JsonAdapter<APIDate> = moshi.adapter(APIDate::class.java, emptySet(),
      "emailValidated")

  private val languageAdapter: JsonAdapter<Language> = moshi.adapter(Language::class.java,
      emptySet(), "language")

  /**
   * The flag-like keys notifications, manager, online, allows_voip_calls, ldap_login and federated
   * are all carried as Byte values through this adapter.
   */
  private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(),
      "notifications")

  /**
   * The parameterized List type tells Moshi the element type, so each role is decoded through the
   * IRole adapter.
   */
  private val rolesAdapter: JsonAdapter<List<IRole>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, IRole::class.java), emptySet(), "roles")

  private val settingsAdapter: JsonAdapter<UserSettings?> = moshi.adapter(UserSettings::class.java,
      emptySet(), "userSettings")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "socketID")

  private val userStatusAdapter: JsonAdapter<IStatus?> = moshi.adapter(IStatus::class.java,
      emptySet(), "userStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUserStatusKnown")

  private val mxUserIdAdapter: JsonAdapter<MxUserIdentifier?> =
      moshi.adapter(MxUserIdentifier::class.java, emptySet(), "mxUserId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<APIUserInfo>? = null

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(APIUserInfo)": 21 characters of
   * prefix, 11 of name and the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("APIUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): APIUserInfo {
    // These starting values of null, zero or false only fill the argument slots; for parameters,
    // what tells the constructor a value was actually read is the cleared mask bit, not the value.
    var email: String? = null
    var emailValidated: APIDate? = null
    var language: Language? = null
    var lastLogin: APIDate? = null
    var notifications: Byte = 0
    var roles: List<IRole>? = null
    var userSettings: UserSettings? = null
    var pushService: String? = null
    var fcmToken: String? = null
    var socketID: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var image: String? = null
    var status: String? = null
    var userStatus: IStatus? = null
    var isUserStatusKnown: Boolean = false
    var manager: Byte = 0
    var online: Byte = 0
    var allowsVoipCalls: Byte = 0
    var ldapLogin: Byte = 0
    var timeJoined: APIDate? = null
    var active: APIDate? = null
    var deleted: APIDate? = null
    var registeredAt: APIDate? = null
    var federated: Byte? = null
    var mxUserId: MxUserIdentifier? = null
    // The flag separates an explicit null for mx_user_id from an absent key, so that only a key
    // that is present overwrites the object's value, even when that value is null.
    var mxUserIdChanged = false
    var id: Long? = null
    var changeDate: APIDate? = null
    var changeDateChanged = false
    // mask0 starts with all 32 bits set, and bit i stands for constructor parameter i. Each branch
    // clears its bit once the key is read, so a bit that is still set later means that parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          emailValidated = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // A JSON null for language is rejected at once, so a cleared bit 2 guarantees a non-null
          // language.
          language = languageAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("language", "language", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          lastLogin = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // Byte-valued keys cannot hold null, so an explicit null throws instead of falling back
          // to zero.
          notifications = byteAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("notifications", "notifications", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          roles = rolesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          userSettings = settingsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          pushService = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          fcmToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          // An explicit JSON null for socket_id is rejected, whereas an absent key leaves the
          // parameter to its constructor default; first_name, last_name and image below follow the
          // same pattern.
          socketID = nullableStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("socketID", "socket_id", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          firstName = nullableStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("firstName", "first_name", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          lastName = nullableStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastName", "last_name", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          image = nullableStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("image", "image", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          userStatus = userStatusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          isUserStatusKnown = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isUserStatusKnown", "isUserStatusKnown", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          manager = byteAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("manager", "manager", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          online = byteAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("online", "online", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          allowsVoipCalls = byteAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("allowsVoipCalls", "allows_voip_calls", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          ldapLogin = byteAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ldapLogin", "ldap_login", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          timeJoined = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          active = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          deleted = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          registeredAt = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          // federated gets no mask bit because it is not a constructor parameter. A null value
          // throws, and an absent key leaves the local null, so the built object keeps its own
          // value.
          federated = byteAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("federated", "federated", reader)
        }
        25 -> {
          mxUserId = mxUserIdAdapter.fromJson(reader)
          mxUserIdChanged = true
        }
        26 -> {
          // Like federated, id is outside the mask; an absent key leaves the local null so the
          // object's own id is kept below.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        27 -> {
          changeDate = dateAdapter.fromJson(reader)
          changeDateChanged = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unknown key and skipValue consumes its
          // whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: APIUserInfo
    // Only bits 0 to 23 belong to parameters, so after all 24 are read the mask equals 0xff000000,
    // and in that case the casts in the direct call cannot fail. If, for example, only roles (bit
    // 5) is missing, the mask is 0xff000020 and the else branch runs instead.
    if (mask0 == 0xff000000.toInt()) {
      // Every constructor parameter was present, so the primary constructor is called directly
      result = APIUserInfo(
          email,
          emailValidated,
          language as Language,
          lastLogin,
          notifications,
          roles,
          userSettings,
          pushService,
          fcmToken,
          socketID as String,
          firstName as String,
          lastName as String,
          image as String,
          status,
          userStatus,
          isUserStatusKnown,
          manager,
          online,
          allowsVoipCalls,
          ldapLogin,
          timeJoined,
          active,
          deleted,
          registeredAt
      )
    } else {
      // Missing parameters get their defaults through the synthetic constructor
      val localConstructor: Constructor<APIUserInfo> = this.constructorRef
          ?: APIUserInfo::class.java.getDeclaredConstructor(
              String::class.java,
              APIDate::class.java,
              Language::class.java,
              APIDate::class.java,
              Byte::class.javaPrimitiveType,
              List::class.java,
              UserSettings::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              IStatus::class.java,
              Boolean::class.javaPrimitiveType,
              Byte::class.javaPrimitiveType,
              Byte::class.javaPrimitiveType,
              Byte::class.javaPrimitiveType,
              Byte::class.javaPrimitiveType,
              APIDate::class.java,
              APIDate::class.java,
              APIDate::class.java,
              APIDate::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The synthetic constructor takes the 24 values, then mask0 and a null marker. It
      // substitutes the declared default for every parameter whose bit is still set, so the
      // placeholder locals in those slots are ignored. Above, it was found by its exact parameter
      // list, primitives for Byte and Boolean plus Int and the marker class, and stored in
      // constructorRef on first use.
      result = localConstructor.newInstance(
          email,
          emailValidated,
          language,
          lastLogin,
          notifications,
          roles,
          userSettings,
          pushService,
          fcmToken,
          socketID,
          firstName,
          lastName,
          image,
          status,
          userStatus,
          isUserStatusKnown,
          manager,
          online,
          allowsVoipCalls,
          ldapLogin,
          timeJoined,
          active,
          deleted,
          registeredAt,
          mask0,
          null
      )
    }

    // These assignments run after construction because the four properties are not constructor
    // parameters. A null local means the key was absent, so federated keeps the value the object
    // was built with.
    result.federated = federated ?: result.federated
    if (mxUserIdChanged) {
      result.mxUserId = mxUserId
    }
    // If id was absent, the object's current value from getIDPrimitive() is written back
    // unchanged.
    result.id = id ?: result.getIDPrimitive()
    // changeDate goes through its setter only when the key was present, which includes an explicit
    // null.
    if (changeDateChanged) {
      result.setChangeDate(changeDate)
    }
    return result
  }

  /**
   * A null value is rejected instead of being written as JSON null, and callers must wrap the
   * adapter with nullSafe() to allow it. Each value is written through the same adapter that reads
   * it, in the options order.
   */
  override fun toJson(writer: JsonWriter, value_: APIUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("email_validated")
    dateAdapter.toJson(writer, value_.emailValidated)
    writer.name("language")
    languageAdapter.toJson(writer, value_.language)
    writer.name("last_login")
    dateAdapter.toJson(writer, value_.lastLogin)
    writer.name("notifications")
    byteAdapter.toJson(writer, value_.notifications)
    writer.name("roles")
    rolesAdapter.toJson(writer, value_.roles)
    writer.name("settings")
    settingsAdapter.toJson(writer, value_.userSettings)
    writer.name("push_service")
    stringAdapter.toJson(writer, value_.pushService)
    writer.name("push_id")
    stringAdapter.toJson(writer, value_.fcmToken)
    writer.name("socket_id")
    nullableStringAdapter.toJson(writer, value_.socketID)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("user_status")
    userStatusAdapter.toJson(writer, value_.userStatus)
    writer.name("isUserStatusKnown")
    booleanAdapter.toJson(writer, value_.isUserStatusKnown)
    writer.name("manager")
    byteAdapter.toJson(writer, value_.manager)
    writer.name("online")
    byteAdapter.toJson(writer, value_.online)
    writer.name("allows_voip_calls")
    byteAdapter.toJson(writer, value_.allowsVoipCalls)
    writer.name("ldap_login")
    byteAdapter.toJson(writer, value_.ldapLogin)
    writer.name("time_joined")
    dateAdapter.toJson(writer, value_.timeJoined)
    writer.name("active")
    dateAdapter.toJson(writer, value_.active)
    writer.name("deleted")
    dateAdapter.toJson(writer, value_.deleted)
    writer.name("registered_at")
    // The registered_at key is read into the constructor parameter registeredAt but written from
    // the property registered.
    dateAdapter.toJson(writer, value_.registered)
    writer.name("federated")
    byteAdapter.toJson(writer, value_.federated)
    writer.name("mx_user_id")
    mxUserIdAdapter.toJson(writer, value_.mxUserId)
    writer.name("id")
    // id is written from getIDPrimitive(), the same value that fromJson keeps when the key is
    // absent.
    longAdapter.toJson(writer, value_.getIDPrimitive())
    writer.name("changeDate")
    dateAdapter.toJson(writer, value_.changeDate)
    writer.endObject()
  }
}
