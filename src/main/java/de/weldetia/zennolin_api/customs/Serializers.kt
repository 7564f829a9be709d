/*
 * Keeps five kotlinx Json configurations, each built on first access through its lazy delegate and
 * then shared, and adds helpers that encode with nullableJson into compact or key-sorted text. All
 * configurations ignore unknown keys when decoding. They differ in lenient parsing, pretty
 * printing, writing default values and omitting nulls.
 */
package de.weldetia.zennolin_api.customs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Provides shared, lazily created Json instances
 */
@OptIn(ExperimentalSerializationApi::class)
object Serializers {
    @JvmStatic
    val lenientJson by lazy { buildLenientJson() }

    val strictJson by lazy { buildStrictJson() }

    val nullableJson by lazy {
        buildNullableJson()
    }

    @JvmStatic
    val encodingJson by lazy {
        buildEncodingJson()
    }

    val prettyJson by lazy {
        buildPrettyJson()
    }

    private fun buildLenientJson(): Json = Json {
        configureLenientJson(this)
    }

    private fun configureLenientJson(builder: JsonBuilder) {
        // isLenient accepts non-standard input such as unquoted strings.
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    private fun buildNullableJson(): Json = Json {
        configureNullableJson(this)
    }

    private fun configureNullableJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.prettyPrint = false
    }

    private fun buildEncodingJson(): Json = Json {
        configureEncodingJson(this)
    }

    private fun configureEncodingJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.encodeDefaults = true
    }

    private fun buildPrettyJson(): Json = Json {
        configurePrettyJson(this)
    }

    private fun configurePrettyJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.prettyPrint = true
        builder.isLenient = false
    }

    private fun buildStrictJson(): Json = Json {
        configureStrictJson(this)
    }

    private fun configureStrictJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        // With explicitNulls off, null properties are left out when encoding and absent nullable
        // fields decode as null, while encodeDefaults writes values that equal their defaults.
        builder.explicitNulls = false
        builder.encodeDefaults = true
    }

    /**
     * Serializes [obj] with [nullableJson] as canonical JSON: object keys sorted, no whitespace, as
     * signatures over JSON need it.
     */
    fun <T> encodeToCanonicalJson(serializer: SerializationStrategy<T>, obj: T): String =
        canonical(nullableJson.encodeToJsonElement(serializer, obj)).toString()

    /**
     * Sorts object keys in natural String order at every depth but keeps array order, e.g.
     * {"b":1,"a":[{"d":2,"c":3}]} becomes {"a":[{"c":3,"d":2}],"b":1}.
     */
    private fun canonical(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.toSortedMap().mapValues { canonical(it.value) })
        is JsonArray -> JsonArray(element.map { canonical(it) })
        else -> element
    }

    /** Serializes [obj] with [nullableJson] and removes all whitespace from the result */
    fun <T> serializeCompact(serializer: SerializationStrategy<T>, obj: T): String {
        // The regex also strips whitespace inside string values, so "a b" is written as "ab".
        return nullableJson.encodeToString(serializer, obj).replace("\\s".toRegex(), "")
    }
}
