/*
 * Reads and writes APIUser objects as JSON with Moshi. fromJson scans the object once and keeps
 * each known key in a local. It also records in a bit mask which of the 17 constructor parameters
 * appeared. It then calls either the primary constructor or the default-filling constructor found
 * by reflection, and afterwards sets id and changeDate as properties. toJson writes every property
 * under its JSON key in a fixed order, using per-type adapters taken once from the Moshi instance
 * passed in.
 */
package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

import java.lang.reflect.Constructor

class APIUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APIUser>() {
  /**
   * Index i in this list selects branch i in fromJson. Indices 0 to 16 are constructor parameters
   * and 17 to 18 are properties set after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("socket_id", "first_name", "last_name", "image", "status", "user_status", "isUserStatusKnown", "manager", "online", "allows_voip_calls", "ldap_login", "time_joined", "active", "deleted", "registered_at", "federated", "mx_user_id", "id", "changeDate")

  /**
   * One adapter serves all five string keys; which of them may be null is decided in fromJson, not
   * here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "socketID")

  private val userStatusAdapter: JsonAdapter<IStatus?> = moshi.adapter(IStatus::class.java,
      emptySet(), "userStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUserStatusKnown")

  /**
   * Shared by the five byte flags manager, online, allows_voip_calls, ldap_login and federated.
   */
  private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(Byte::class.java, emptySet(), "manager")

  /**
   * Shared by time_joined, active, deleted, registered_at and changeDate.
   */
  private val dateAdapter: JsonAdapter<APIDate?> = moshi.adapter(APIDate::class.java, emptySet(),
      "timeJoined")

  private val mxUserIdAdapter: JsonAdapter<MxUserIdentifier?> =
      moshi.adapter(MxUserIdentifier::class.java, emptySet(), "mxUserId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<APIUser>? = null

  /**
   * The capacity 29 is exactly the length of the label built here, so the builder never grows.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("APIUser").append(')') }

  override fun fromJson(reader: JsonReader): APIUser {
    // The primitive starting values are placeholders; when their key is absent their mask bit
    // stays set and the constructor's own default is used instead.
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
    var federated: Byte = 0
    var mxUserId: MxUserIdentifier? = null
    // Nullable only to tell an absent id from a read one, since a JSON null for id throws.
    var id: Long? = null
    var changeDate: APIDate? = null
    // Separates an explicit null changeDate, which overwrites, from a missing key, which keeps the
    // constructor's value.
    var changeDateChanged = false
    // All bits start set. Each constructor parameter that is read clears its own bit 0 to 16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here, and likewise for first_name, last_name, image, isUserStatusKnown and
          // the byte flags, throws a JsonDataException naming property and key; status,
          // user_status, the dates and mx_user_id accept null.
          socketID = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("socketID", "socket_id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          firstName = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          image = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // Unlike the first four strings, a JSON null is kept and the key still counts as
          // present.
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          userStatus = userStatusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          isUserStatusKnown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUserStatusKnown", "isUserStatusKnown", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          manager = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manager", "manager", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          online = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online", "online", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          allowsVoipCalls = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowsVoipCalls", "allows_voip_calls", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          ldapLogin = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ldapLogin", "ldap_login", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          timeJoined = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          active = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          deleted = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          registeredAt = dateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          federated = byteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("federated", "federated", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          mxUserId = mxUserIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        // id and changeDate are not constructor parameters, so they leave the mask alone.
        17 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        18 -> {
          changeDate = dateAdapter.fromJson(reader)
          changeDateChanged = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: APIUser
    // 0xfffe0000 has exactly bits 0 to 16 cleared, so only a full set of parameters matches, which
    // also makes the non-null casts below sound. With only "manager" absent, mask0 ends as
    // 0xfffe0080, bit 7 still set, and the else branch runs.
    if (mask0 == 0xfffe0000.toInt()) {
      // Every constructor parameter was present, so the primary constructor is called directly
      result = APIUser(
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
          registeredAt,
          federated,
          mxUserId
      )
    } else {
      // Missing parameters get their defaults through the synthetic constructor
      val localConstructor: Constructor<APIUser> = this.constructorRef
          ?: APIUser::class.java.getDeclaredConstructor(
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
              Byte::class.javaPrimitiveType,
              MxUserIdentifier::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask goes in as the int parameter: each set bit among 0 to 16 makes the constructor
      // use that parameter's default and ignore the placeholder passed. The trailing null fills
      // the marker parameter.
      result = localConstructor.newInstance(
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
          federated,
          mxUserId,
          mask0,
          null
      )
    }
    // Keeps the id the constructor set when the key was absent.
    result.id = id ?: result.id
    if (changeDateChanged) {
      result.changeDate = changeDate
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: APIUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 19 keys in the same order as options; there is no mask here, so every value comes
    // from the object's current properties.
    writer.beginObject()
    writer.name("socket_id")
    nullableStringAdapter.toJson(writer, value_.socketID)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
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
    // This key is written from the property registered, while fromJson passes it as the
    // constructor parameter registeredAt.
    dateAdapter.toJson(writer, value_.registered)
    writer.name("federated")
    byteAdapter.toJson(writer, value_.federated)
    writer.name("mx_user_id")
    mxUserIdAdapter.toJson(writer, value_.mxUserId)
    writer.name("id")
    // Written from the property, so an id set after construction in fromJson round-trips.
    longAdapter.toJson(writer, value_.id)
    writer.name("changeDate")
    dateAdapter.toJson(writer, value_.changeDate)
    writer.endObject()
  }
}
