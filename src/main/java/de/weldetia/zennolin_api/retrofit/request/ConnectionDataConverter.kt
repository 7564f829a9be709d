/*
 * Retrofit converter that turns a ConnectionData into a UTF-8 form-encoded request body, adding
 * one field per entry of its parameter map in iteration order.
 */
package de.weldetia.zennolin_api.retrofit.request

import de.weldetia.zennolin_api.params.base.ConnectionData
import okhttp3.FormBody
import okhttp3.RequestBody
import retrofit2.Converter
import kotlin.text.Charsets

class ConnectionDataConverter : Converter<ConnectionData, RequestBody> {
    override fun convert(data: ConnectionData): RequestBody {
        val builder = FormBody.Builder(Charsets.UTF_8)
        data.toParamsMap().forEach { (key, value) ->
            builder.add(key, value)
        }
        return builder.build()
    }
}
