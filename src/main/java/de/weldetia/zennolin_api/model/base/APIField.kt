/*
 * Typed readers for keys of server JSON objects: each APIField pairs a key with a fallback value
 * and a readValue that extracts and converts that key from a ServerJsonObject. Most definitions
 * reuse the generic base types further down, which delegate to the object's opt-style getters; the
 * companion holds the shared key strings.
 */
package de.weldetia.zennolin_api.model.base

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.Permission
import de.weldetia.zennolin_api.model.enums.FileStatus
import de.jalvirio.zennolin.stashlog.LogUtils
import org.bouncycastle.util.encoders.Hex
import java.util.Locale

/**
 * Type is what readValue produces; each subclass decides when its fallback is returned instead of
 * a parsed value.
 */
sealed class APIField<Type>(val name: String, val fallback: Type) {
    abstract fun readValue(obj: ServerJsonObject): Type

    // Definitions
    object IDField : LongApiField(ID_KEY)
    object Deleted : DateApiField(DELETED_KEY)
    object Name : StringApiField(NAME_KEY)
    /**
     * Unlike the other definitions this is a class, since the key depends on isFolder:
     * TypeField(true) reads "type", TypeField(false) reads "folder_type".
     */
    class TypeField(
        isFolder: Boolean,
        fallback: de.weldetia.zennolin_api.model.enums.Type = de.weldetia.zennolin_api.model.enums.Type.NONE
    ) : APIField<de.weldetia.zennolin_api.model.enums.Type>(if (isFolder) TYPE_KEY else FOLDER_TYPE_KEY, fallback) {
        override fun readValue(obj: ServerJsonObject): de.weldetia.zennolin_api.model.enums.Type {
            val typeString = obj.optString(name)
            // An empty string counts as absent and yields fallback, Type.NONE by default; any
            // other text is resolved by Type.findByKey.
            return if (typeString.isEmpty()) {
                fallback
            } else {
                de.weldetia.zennolin_api.model.enums.Type.findByKey(
                    typeString
                )
            }
        }
    }

    object FileStatusField : APIField<FileStatus>(STATUS_KEY, FileStatus.UNSET) {
        override fun readValue(obj: ServerJsonObject): FileStatus {
            // The status text is lowercased with the default locale before lookup and is passed
            // even when empty, so the result always comes from FileStatus.findByKey.
            return FileStatus.findByKey(obj.optString(name).lowercase(Locale.getDefault()))
        }
    }

    object PermissionField : APIField<Permission?>(PERMISSION_KEY, null) {
        override fun readValue(obj: ServerJsonObject): Permission? {
            // Presence decides: a present key, even with an empty value, builds a Permission from
            // its string, while a missing key yields null.
            return if (obj.has(name)) Permission(obj.optString(name)) else fallback
        }
    }

    object Creator : LongApiField(CREATOR_KEY)

    object IVField : APIField<ByteArray?>(E2E_IV_KEY, null) {
        override fun readValue(obj: ServerJsonObject): ByteArray? {
            return try {
                // The IV is kept as hex text; an empty value yields null, otherwise Hex.decode
                // turns "0a1b" into the two bytes 0x0a, 0x1b.
                obj.optString(name).let { if (it.isEmpty()) fallback else Hex.decode(it) }
            } catch (e: Exception) {
                // Malformed hex makes Hex.decode throw; the failure is logged and null returned,
                // so one bad IV does not abort reading the object.
                LogUtils.warningTagWithThrowable(File::class.java.simpleName, "failed to get IV", e)
                fallback
            }
        }
    }

    object Encrypted : BooleanApiField(ENCRYPTED_KEY, false)
    object Base64 : StringApiField(BASE_64_KEY)

    // Types
    abstract class DateApiField(name: String, fallback: APIDate? = null) : APIField<APIDate?>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): APIDate? {
            return obj.optAPIDate(name, fallback)
        }
    }

    abstract class BooleanApiField(name: String, fallback: Boolean = false) : APIField<Boolean>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): Boolean {
            return obj.optBoolean(name, fallback)
        }
    }

    abstract class IntApiField(name: String, fallback: Int = 0) : APIField<Int>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): Int {
            return obj.optInt(name, fallback)
        }
    }

    /**
     * -1 is the fallback IDField and Creator inherit, the same no-id marker ChangeableBaseModel
     * uses.
     */
    abstract class LongApiField(name: String, fallback: Long = -1) : APIField<Long>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): Long {
            return obj.optLong(name, fallback)
        }
    }

    abstract class StringApiField(name: String, fallback: String = "") : APIField<String>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): String {
            return obj.optString(name, fallback)!!
        }
    }

    abstract class NullStringApiField(name: String, fallback: String? = null) : APIField<String?>(name, fallback) {
        override fun readValue(obj: ServerJsonObject): String? {
            return obj.optString(name, fallback)
        }
    }

    /**
     * The Class token lets optObject, and optArrayList below, build values of the requested type
     * at runtime despite generic erasure.
     */
    abstract class ObjectApiField<Type>(name: String, private val typeClass: Class<Type>) : APIField<Type?>(name, null) {
        override fun readValue(obj: ServerJsonObject): Type? {
            return obj.optObject(name, typeClass)
        }
    }

    abstract class ListApiField<Type>(name: String, private val typeClass: Class<Type>) : APIField<List<Type>?>(name, null) {
        override fun readValue(obj: ServerJsonObject): ArrayList<Type>? {
            return obj.optArrayList(name, typeClass)
        }
    }

    companion object {
        const val ID_KEY = "id"
        const val DELETED_KEY = "deleted"
        const val NAME_KEY = "name"
        const val TYPE_KEY = "type"
        const val STATUS_KEY = "status"
        const val FOLDER_TYPE_KEY = "folder_type"
        const val CREATOR_KEY = "creator"
        const val PERMISSION_KEY = "permission"
        const val E2E_IV_KEY = "e2e_iv"
        const val ENCRYPTED_KEY = "encrypted"
        const val BASE_64_KEY = "base_64"
    }
}
