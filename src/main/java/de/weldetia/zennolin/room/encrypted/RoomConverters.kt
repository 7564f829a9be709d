/*
 * Converts between the values stored in Room columns and the app's list, enum, date, key and model
 * types. Simple lists are stored as separator-joined text, enums as keys or names, and richer
 * objects as JSON, either through the shared lenient serializer helpers or through
 * ServerJsonArray/ServerJsonObject. Converters come in write/read pairs, and each reader expects
 * exactly the text format its partner writes, so a format change must be made to both sides. The
 * class keeps no mutable state; the separators are fixed strings.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.TypeConverter

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.toBooleanOrNull
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.CompanyMapStyle_Room
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.account.APIStatus
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKeySerializer
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatPermission
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.CompanyFeature
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.FileStatus
import de.weldetia.zennolin_api.model.enums.MarketplaceModule
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logWarning

import java.util.Date

import kotlinx.serialization.KSerializer

internal class RoomConverters {


    /**
     * Null data returns null without calling the encoder. An encoding exception is logged with the
     * serializer's serial name and also turns into null, so the column is stored as null instead
     * of the write failing.
     */
    private fun <T> serializeToJson(serializer: KSerializer<T>, data: T?): String? {
        return try {
            data?.let { Serializers.lenientJson.encodeToString(serializer, it) }
        } catch (ex: Exception) {
            logError("Failed to encode serializable to json for %s", serializer.descriptor.serialName, ex)
            null
        }
    }

    /**
     * Null or empty text returns null before decoding. Malformed JSON is logged and yields null
     * rather than throwing, so a corrupt column loads as a missing value.
     */
    private fun <T> deserializeFromJson(serializer: KSerializer<T>, data: String?): T? {
        return try {
            data?.takeIf { it.isNotEmpty() }?.let { Serializers.lenientJson.decodeFromString(serializer, it) }
        } catch (ex: Exception) {
            logError("Failed to decode serializable from json for %s", serializer.descriptor.serialName, ex)
            null
        }

    }

    // region List converters
    private val listSeparator = ","
    /**
     * Used by the nested-list and pair-list formats. The readers split on "," and ";" with no
     * escaping, so stored elements must not contain either character.
     */
    private val rowSeparator = ";"

    /**
     * A null list is written as the literal text "null" instead of an empty string, so the reader
     * can tell null apart from empty: [1,2,3] gives "1,2,3", [] gives "" and null gives "null".
     */
    @TypeConverter
    fun integerListToString(values: List<Int>?) = values?.joinToString(listSeparator) ?: "null"

    /**
     * "null" reads back as null and blank text as an empty list; otherwise "4,5" splits to [4,5].
     * An element that is not a number throws NumberFormatException.
     */
    @TypeConverter
    fun stringToIntegerList(value: String?): List<Int>? = value?.takeIf { it != "null" }?.let {
        if (it.isBlank()) emptyList() else it.split(listSeparator).map { num -> num.toInt() }
    }

    /**
     * Delegates so that List and ArrayList columns share one format.
     */
    @TypeConverter
    fun stringToLongList(value: String): List<Long>? = stringToLongArrayList(value)

    /**
     * Only exactly empty text counts as an empty list here, so whitespace-only text reaches toLong
     * and throws. "null" gives null and "3,9" gives [3,9].
     */
    @TypeConverter
    fun stringToLongArrayList(value: String): ArrayList<Long>? = when {
        value.isEmpty() -> ArrayList()
        value == "null" -> null
        else -> ArrayList(value.split(listSeparator).map { it.toLong() })
    }

    /**
     * Shares longListToString so both long list types write identical text.
     */
    @TypeConverter
    fun longArrayListToString(values: ArrayList<Long>?) = longListToString(values)

    @TypeConverter
    fun longListToString(values: List<Long>?) = values?.joinToString(listSeparator) ?: "null"

    /**
     * Writes a JSON array, so unlike the comma formats its elements may contain commas. A null
     * list becomes "", which stringToStringList reads back as null.
     */
    @TypeConverter
    fun stringListToString(values: List<String>?): String {
        if (values == null) {
            return ""
        }
        val jsonArray = ServerJsonArray()
        for (value in values) {
            jsonArray.put(value)
        }
        return jsonArray.toString()
    }

    /**
     * Null or empty text gives null, while "[]" gives an empty list. Bracketed text is parsed as
     * JSON. Any other text is read as comma-terminated items, so "a,b," gives ["a","b"].
     */
    @TypeConverter
    fun stringToStringList(value: String?) = if (value == null || value.isEmpty()) null else if (value.startsWith('[')
        && value.endsWith(']')
    ) ServerJsonArray(value).run {
        val result = mutableListOf<String>()
        for (i in 0 until length()) {
            // Entries for which optString returns null are skipped rather than added.
            val next = optString(i, null) ?: continue
            result.add(next)
        }
        result
    } else {
        // Splitting "a,b," yields ["a","b",""], and dropLast removes the empty piece after the
        // trailing comma. Text without a trailing comma therefore loses its last real item.
        value.split(listSeparator).dropLast(1)
    }

    /**
     * Each element is followed by "," and each row by ";". For example, "a,b,;c,;" splits into
     * ["a,b,","c,",""], the last piece is dropped, and each row is split and trimmed the same way
     * to give [["a","b"],["c"]].
     */
    @TypeConverter
    fun stringToNestedList(value: String?) = value?.split(rowSeparator)?.dropLast(1)?.flatMap { listOf(it.split(listSeparator).dropLast(1)) }

    /**
     * Writes the format stringToNestedList reads: [["a","b"],["c"]] becomes "a,b,;c,;". An empty
     * row becomes a bare ";" and reads back as an empty row, and a null list gives null.
     */
    @TypeConverter
    fun nestedListToString(values: List<List<String>>?) = values?.map { it.map { mem -> "$mem$listSeparator" }.fold("") { a, b -> "$a$b" } + rowSeparator }?.fold("") { a, b -> "$a$b" }

    // endregion

    // region TYPE CONVERTERS ----------------------------------------------------------------------------------------------------------------------------------------

    @TypeConverter
    fun stringToCompanyMapStyles(stylesJson: String?): List<CompanyMapStyle_Room>? {
        // Null or empty text gives null. Entries that are not JSON objects are skipped, and each
        // object's "path" and "name" are read with optString, matching the keys
        // companyMapStylesToString writes.
        if (stylesJson.isNullOrEmpty()) return null
        val result = mutableListOf<CompanyMapStyle_Room>()
        val jsonArray = ServerJsonArray(stylesJson)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.optJSONObject(i) ?: continue
            val path = jsonObject.optString("path")
            val name = jsonObject.optString("name")
            result.add(
                CompanyMapStyle_Room(
                    path = path,
                    name = name
                )
            )
        }

        return result
    }


    /**
     * Booleans occupy a byte column. How null maps in each direction is decided by the toByteValue
     * and toBooleanOrNull extensions.
     */
    @TypeConverter
    fun booleanToByte(value: Boolean?) = value.toByteValue()

    @TypeConverter
    fun byteToBoolean(b: Byte) = b.toBooleanOrNull()



    /**
     * Never returns null: null or empty text gives an empty mutable list. Each array entry is read
     * as APIStatus, and entries for which getObject returns null are dropped.
     */
    @TypeConverter
    fun stringToIStatusList(statusListJson: String?): List<IStatus> =
        statusListJson?.takeIf { it.isNotEmpty() }?.let {
        val result = mutableListOf<IStatus>()
        val jsonArray = ServerJsonArray(it)
        for (i in 0 until jsonArray.length()) {
            jsonArray.getObject(i, APIStatus::class.java)?.let {
                result.add(it)
            }
        }

        result
    } ?: mutableListOf()

    /**
     * Statuses whose toJson returns null are left out, so the stored array can be shorter than the
     * list.
     */
    @TypeConverter
    fun statusListToJson(statuses: List<IStatus>): String {
        val jsonArray = ServerJsonArray()
        for (item in statuses) {
            val json = item.toJson() ?: continue
            jsonArray.put(json)
        }

        return jsonArray.toString() ?: ""
    }

    /**
     * A null list is stored as "", which stringToCompanyMapStyles maps back to null, while an
     * empty list is stored as an empty JSON array and reads back as an empty list.
     */
    @TypeConverter
    fun companyMapStylesToString(styles: List<CompanyMapStyle_Room>?): String {
        return styles?.let {
            val jsonArray = ServerJsonArray()
            for (item in styles.orEmpty()) {
                jsonArray.put(ServerJsonObject().apply {
                    put("path", item.path)
                    put("name", item.name)
                })
            }

            jsonArray.toString()
        } ?: ""
    }

    /**
     * Null or empty text falls back to UNKNOWN without a lookup; any other text goes through
     * findByKey.
     */
    @TypeConverter
    fun stringToBoolSettingsValue(typeID: String?) = typeID?.takeIf { it.isNotEmpty() }?.let { BoolSettingsValue.findByKey(it) } ?: BoolSettingsValue.UNKNOWN

    /**
     * These enum readers pass null straight to findByKey, so null handling is decided by each
     * enum's lookup.
     */
    @TypeConverter
    fun stringToChannelType(value: String?) = ChannelType.findByKey(value)

    @TypeConverter
    fun stringToChatPermission(value: String?) = ChatPermission.findByKey(value)

    @TypeConverter
    fun stringToChatType(key: String?) = ChatType.findByKey(key)

    /**
     * Reads the comma-terminated names written by companyFeaturesToString. "" splits to [""], and
     * dropLast turns that into an empty list. Names that no longer match a constant are logged and
     * skipped, so the row still loads.
     */
    @TypeConverter
    fun stringToCompanyFeatures(value: String?): List<CompanyFeature>? {
        if (value == null) {
            return null
        }
        val result = mutableListOf<CompanyFeature>()
        value.split(listSeparator).dropLast(1).forEach {
            try {
                // enumValueOf throws for an unknown name; the catch below turns that into a
                // warning.
                val enum = enumValueOf<CompanyFeature>(it)
                result.add(enum)
            } catch (e: Exception) {
                logWarning("No enum found for company feature: $it. Has it been removed?")
            }
        }
        return result
    }

    @TypeConverter
    fun stringToCryptoProperties(cryptoPropertiesString: String?): CryptoProperties? {
        return deserializeFromJson(CryptoProperties.serializer(), cryptoPropertiesString)
    }

    /**
     * Only the hex from getEncryptedKeyHex is stored, so the key is rebuilt with ChatType.NONE and
     * -1L as its other two arguments. Empty text gives null.
     */
    @TypeConverter
    fun stringToChatEncryptionKey(hex: String?) =
        hex?.takeIf { it.isNotEmpty() }?.let { ChatEncryptionKey(it, ChatType.NONE, -1L) }

    /**
     * Empty text gives null, which matches fileEncryptionKeysToJson writing "" for a null list.
     */
    @TypeConverter
    fun stringToFileEncryptionKeys(json: String?) = json?.takeIf { it.isNotEmpty() }?.let {
        val jsonArray = ServerJsonArray(it)
        jsonArray.toArrayList(FileEncryptionKey::class.java)
    }

    /**
     * Unlike the feature and module list readers, an unknown name here throws instead of being
     * skipped; null stays null.
     */
    @TypeConverter
    fun stringToEventFilterType(value: String?) = value?.let {
        enumValueOf<EventFilter_Room.EventFilterType>(
            it
        )
    }

    @TypeConverter
    fun stringToEventRepeat(value: String?) = value?.let { enumValueOf<EventRepeat>(it) }

    /**
     * Yields the value as a Date when it is one, and null otherwise.
     */
    @TypeConverter
    fun apiDateToDate(value: APIDate?): Date? = value as? Date

    /**
     * Wraps stored epoch milliseconds, the value dateToLong produces from Date.time.
     */
    @TypeConverter
    fun longToApiDate(value: Long?) = value?.let { APIDate(it) }

    @TypeConverter
    fun stringToEventType(value: String?) = value?.let { EventType.findByKey(it) }

    @TypeConverter
    fun dateToLong(date: Date?) = date?.time

    /**
     * Uses the AESEncryptionKeySerializer object instead of a generated serializer; invalid JSON
     * gives null through the helper.
     */
    @TypeConverter
    fun stringToAesKey(fileEncryptionKeyString: String?): AESEncryptionKey? {
        return deserializeFromJson(AESEncryptionKeySerializer, fileEncryptionKeyString)
    }

    @TypeConverter
    fun stringToFileMetadata(fileMetaDataString: String?): File_Room.FileMetadataRoom? {
        return deserializeFromJson(File_Room.FileMetadataRoom.serializer(), fileMetaDataString)
    }

    @TypeConverter
    fun stringToFileStatus(key: String?) = FileStatus.findByKey(key)

    @TypeConverter
    fun boolSettingsValueToString(settingsValue: BoolSettingsValue) = settingsValue.typeID

    @TypeConverter
    fun stringToType(key: String?) = Type.findByKey(key)

    /**
     * Blank text gives null, which matches statusToString writing "" for a null status.
     */
    @TypeConverter
    fun stringToApiStatus(statusJSON: String?) = statusJSON?.takeIf { it.isNotBlank() }?.let { APIStatus(it) }

    @TypeConverter
    fun channelTypeToString(value: ChannelType) = value.typeString

    @TypeConverter
    fun chatPermissionToString(value: ChatPermission) = value.type

    @TypeConverter
    fun chatTypeToString(type: ChatType) = type.text

    /**
     * Appends "," after every name, so [A,B] becomes "A,B,", an empty list becomes "" and null
     * stays null.
     */
    @TypeConverter
    fun companyFeaturesToString(values: List<CompanyFeature>?): String? =
        values?.map { "${it.name}$listSeparator" }?.fold("") { a, b -> a + b }

    @TypeConverter
    fun cryptoPropertiesToString(cryptoProperties: CryptoProperties?): String? {
        return serializeToJson(CryptoProperties.serializer(), cryptoProperties)
    }

    /**
     * A null key is written as "", which stringToChatEncryptionKey reads back as null.
     */
    @TypeConverter
    fun chatEncryptionKeyToString(key: ChatEncryptionKey?) = key?.getEncryptedKeyHex() ?: ""

    @TypeConverter
    fun fileEncryptionKeysToJson(keys: List<FileEncryptionKey>?): String {
        return keys?.let {
            val jsonArray = ServerJsonArray()
            for (fileEncryptionKey in keys) {
                jsonArray.put(fileEncryptionKey.toServerJson())
            }

            jsonArray.toString()
        } ?: ""
    }
    @TypeConverter
    fun eventFilterTypeToString(value: EventFilter_Room.EventFilterType?) = value?.name

    @TypeConverter
    fun eventRepeatToString(value: EventRepeat?) = value?.name

    @TypeConverter
    fun eventTypeToString(value: EventType?) = value?.text

    @TypeConverter
    fun aesKeyToString(fileEncryptionKey: AESEncryptionKey): String? {
        return serializeToJson(AESEncryptionKeySerializer, fileEncryptionKey)
    }

    @TypeConverter
    fun fileMetadataToString(fileMetaData: File_Room.FileMetadataRoom?): String? {
        return serializeToJson(File_Room.FileMetadataRoom.serializer(), fileMetaData)
    }

    @TypeConverter
    fun fileStatusToString(status: FileStatus) = status.text

    @TypeConverter
    fun fileTypeToString(type: FileType?) = type?.name

    /**
     * The key must be non-null and must match a FileType name exactly, or enumValueOf throws.
     */
    @TypeConverter
    fun stringToFileType(key: String) = enumValueOf<FileType>(key)

    @TypeConverter
    fun statusToString(status: IStatus?) = status?.toJson()?.toString() ?: ""

    @TypeConverter
    fun typeToString(type: Type) = type.text

    /**
     * Same comma-terminated format and skip-and-warn handling as stringToCompanyFeatures, paired
     * with marketplaceModulesToString.
     */
    @TypeConverter
    fun stringToMarketplaceModules(value: String?): List<MarketplaceModule>? {
        if (value == null) {
            return null
        }
        val result = mutableListOf<MarketplaceModule>()
        value.split(listSeparator).dropLast(1).forEach {
            try {
                val enum = enumValueOf<MarketplaceModule>(it)
                result.add(enum)
            } catch (e: Exception) {
                logWarning("No enum found for marketplace module: $it. Has it been removed?")
            }
        }
        return result
    }

    @TypeConverter
    fun marketplaceModulesToString(values: List<MarketplaceModule>?): String? =
        values?.map { "${it.name}$listSeparator" }?.fold("") { a, b -> a + b }

    /**
     * Rows look like "5,abc;7,x;" and read as [(5,"abc"),(7,"x")]. Null text gives an empty
     * mutable list. A row's text value ends at its first comma, and a non-numeric id throws.
     */
    @TypeConverter
    fun stringToPairList(value: String?): List<Pair<Long, String>>? = value?.let { str ->
        val result = mutableListOf<Pair<Long, String>>()
        str.split(rowSeparator).dropLast(1).forEach {
            val elements = it.split(listSeparator)
            val first = elements[0].toLong()
            val second = elements[1]

            result.add(Pair(first, second))
        }
        result
    } ?: mutableListOf()

    /**
     * Null and empty lists both produce "", and each pair is written as "id,text;".
     */
    @TypeConverter
    fun pairListToString(values: List<Pair<Long, String>>?): String {
        var result = ""
        values?.forEach { result += "${it.first}$listSeparator${it.second}${rowSeparator}" }
        return result
    }

    /**
     * Missing or undecodable JSON falls back to a default PasswordPolicy(), so the result is never
     * null.
     */
    @TypeConverter
    fun stringToPasswordPolicy(policyJson: String?): PasswordPolicy {
        return deserializeFromJson(PasswordPolicy.serializer(), policyJson) ?: PasswordPolicy()
    }

    @TypeConverter
    fun passwordPolicyToString(passwordPolicy: PasswordPolicy?): String {
        // A null policy or an encoding failure is stored as "", which the reader turns into the
        // default policy.
        return serializeToJson(PasswordPolicy.serializer(), passwordPolicy).orEmpty()
    }

    @TypeConverter
    fun stringToTimeStorageType(key: String): TimeStorageType {
        return TimeStorageType.fromKey(key)
    }

    @TypeConverter
    fun timeStorageTypeToString(type: TimeStorageType): String {
        return type.key
    }

    @TypeConverter
    fun stringToAccessSignatureStatus(statusKey: String?): ChatAccessSignatureStatus {
        return ChatAccessSignatureStatus.fromKey(statusKey)
    }

    /**
     * A null status is stored as the key of UNSET, so a null is never written for this column.
     */
    @TypeConverter
    fun accessSignatureStatusToString(status: ChatAccessSignatureStatus?): String {
        return status?.key ?: ChatAccessSignatureStatus.UNSET.key
    }

    @TypeConverter
    fun stringToRespondStatus(type: String) = RespondStatus.findByKey(type)

    @TypeConverter
    fun respondStatusToString(respondStatus: RespondStatus) = respondStatus.text

    @TypeConverter
    fun matrixPropertiesToString(matrixProperties: BaseChat_Room.MatrixProperties?): String? {
        // The let and the helper both pass null through, so a null value is stored as null.
        return matrixProperties?.let { serializeToJson(BaseChat_Room.MatrixProperties.serializer(), it) }
    }

    @TypeConverter
    fun stringToMatrixProperties(matrixPropertiesString: String?): BaseChat_Room.MatrixProperties? {
        return deserializeFromJson(BaseChat_Room.MatrixProperties.serializer(), matrixPropertiesString)
    }

    @TypeConverter
    fun stringToMxUserIdentifier(identifierString: String?): MxUserIdentifier? {
        return deserializeFromJson(MxUserIdentifier.serializer(), identifierString)
    }

    @TypeConverter
    fun mxUserIdentifierToString(identifier: MxUserIdentifier?): String? {
        return identifier?.let { serializeToJson(MxUserIdentifier.serializer(), it) }
    }

    /**
     * How a missing or unmatched string is resolved is left to findByUniqueString;
     * stickerCategoryToString writes the same uniqueString back.
     */
    @TypeConverter
    fun stringToStickerCategory(uniqueString: String?): StickerCategory {
        return StickerCategory.findByUniqueString(uniqueString)
    }

    @TypeConverter
    fun stickerCategoryToString(cat: StickerCategory): String {
        return cat.uniqueString
    }

    @TypeConverter
    fun stringToStickerGroup(groupName: String?): StickerGroup {
        // Resolution of null or unknown names is left to getStickerGroup, and stickerGroupToString
        // stores groupName for it to read.
        return StickerGroup.getStickerGroup(groupName)
    }

    @TypeConverter
    fun stickerGroupToString(group: StickerGroup): String {
        return group.groupName
    }

    // endregion
}
