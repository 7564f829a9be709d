package de.weldetia.zennolin_api.retrofit.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import de.weldetia.zennolin_api.model.account.APIStatus
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.retrofit.RetrofitClient

/**
 * A user without a status comes with null, false or "" in place of the status object: all of
 * these read as no status.
 */
class UnsetUserStatusAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): IStatus? =
        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            RetrofitClient.moshi.adapter(APIStatus::class.java).fromJson(reader)
        } else {
            reader.skipValue()
            null
        }

    @ToJson
    fun toJson(writer: JsonWriter, value: IStatus?) {
        if (value == null) writer.nullValue() else RetrofitClient.moshi.adapter(APIStatus::class.java).toJson(writer, value as APIStatus)
    }
}
