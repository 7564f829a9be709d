/*
 * Supplies Retrofit with an ScConverter for each response type that the shared Json's serializers
 * module can resolve.
 */
package de.weldetia.zennolin_api.retrofit.converter

import de.jalvirio.zennolin.stashlog.logDebug
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A converter factory which uses kotlinx-serialization to deserialize API responses.
 */
class ScConverterFactory(val serializerFormat: Json) : Converter.Factory() {

    /**
     * If no serializer can be found for the type, the failure is logged and null is returned,
     * which tells Retrofit to try its next converter factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = try {
        ScConverter(type, serializerFormat.serializersModule.serializer(type), annotations, serializerFormat)
    } catch (e: Exception) {
        this.logDebug("Could not create converter for type $type ${e.message}")
        null
    }
}
