/*
 * Lets Gson read and write FileEncryptionData by passing the work to FileEncryptionData's own
 * serializer and the shared encodingJson configuration, with JSON text as the bridge between the
 * two.
 */
package de.weldetia.zennolin.api_manager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.weldetia.zennolin.file_management.FileEncryptionData
import de.weldetia.zennolin_api.customs.Serializers
import java.lang.reflect.Type

class FileEncryptionDataAdapter : JsonSerializer<FileEncryptionData>,
                                  JsonDeserializer<FileEncryptionData> {

    override fun deserialize(
                                 json: JsonElement?,
                                 typeOfT: Type?,
                                 context: JsonDeserializationContext?,
            ): FileEncryptionData? {
        // A missing element yields null, so nothing is decoded.
        if (json == null) return null

        // The Gson tree is turned back into JSON text, so the rules of encodingJson, not Gson's
        // own, decide how fields are matched.
        return Serializers.encodingJson.decodeFromString(FileEncryptionData.serializer(), json.toString())
    }

    override fun serialize(
                               src: FileEncryptionData?,
                               typeOfSrc: Type?,
                               context: JsonSerializationContext?,
            ): JsonElement? {
        if (src == null) return null

        // The encoded text is parsed into a Gson element so Gson can place it inside the
        // surrounding output.
        return JsonParser.parseString(
                Serializers.encodingJson.encodeToString(FileEncryptionData.serializer(), src)
        )
    }
}
