package de.weldetia.zennolin_api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Mark a payload as `payload.`[parentName] field to be parsed as [ApiResponse]
 *
 * @param endpoint Endpoint of the response, in case an error occurred to be stored in the error case
 * @param parentName Name of the json field of the payload
 * @param failOnNotFound Whether the response should have a non null payload
 *
 */
@JsonQualifier
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE_PARAMETER
)
/**
 * Runtime retention is required so Moshi can see the qualifier through reflection when it builds
 * adapters.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AsApiResponse(val endpoint: String = "", val failOnNotFound: Boolean = false, val parentName: String) {
    class AdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Returns null when this qualifier is absent, so Moshi asks the next factory; the
            // remaining annotations are passed on to the payload adapter.
            val nextAnnotations = Types.nextAnnotations(annotations, AsApiResponse::class.java) ?: return null
            // Assumes this qualifier is the first entry in the set, since its values are read from
            // that entry.
            val responseAnnotation = annotations.firstOrNull() as? AsApiResponse ?: return null

            // For ApiResponse<X> the payload adapter is built for X; any other type is used as the
            // payload type unchanged.
            val actualType = type.let { t ->
                if (t is ParameterizedType && t.rawType == ApiResponse::class.java)
                    t.actualTypeArguments.first()
                else t
            }

            val adapter = moshi.adapter<Any>(
                actualType,
                nextAnnotations
            )
            return ApiResponseAdapter(
                moshi,
                adapter,
                responseAnnotation.parentName,
                responseAnnotation.endpoint,
                responseAnnotation.failOnNotFound
            )
        }
    }
}
