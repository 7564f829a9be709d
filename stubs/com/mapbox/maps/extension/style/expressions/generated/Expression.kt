/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Expression: a style expression; the stand-in evaluates eq, get, has, literal and to-string on a feature's properties.
 */
package com.mapbox.maps.extension.style.expressions.generated

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature

class Expression private constructor(val operator: String, val arguments: List<Any?>) {

    /** The value of this expression for the feature. */
    fun evaluate(feature: Feature): Any? = when (operator) {
        "literal" -> arguments[0]
        "get" -> feature.getProperty(arguments[0] as String)?.toValue()
        "has" -> feature.hasProperty(arguments[0] as String)
        "==" -> (arguments[0] as Expression).evaluate(feature) == (arguments[1] as Expression).evaluate(feature)
        "to-string" -> (arguments[0] as Expression).evaluate(feature)?.toString() ?: ""
        else -> throw IllegalArgumentException("Unknown expression operator $operator")
    }

    private fun JsonElement.toValue(): Any? = when {
        isJsonNull -> null
        isJsonPrimitive && (this as JsonPrimitive).isBoolean -> asBoolean
        isJsonPrimitive && (this as JsonPrimitive).isNumber -> asDouble
        isJsonPrimitive -> asString
        else -> this
    }

    override fun toString(): String = "[\"$operator\", ${arguments.joinToString()}]"

    companion object {
        @JvmStatic
        fun literal(value: Boolean): Expression = Expression("literal", listOf(value))

        @JvmStatic
        fun get(key: String): Expression = Expression("get", listOf(key))

        @JvmStatic
        fun has(key: String): Expression = Expression("has", listOf(key))

        @JvmStatic
        fun eq(left: Expression, right: Expression): Expression = Expression("==", listOf(left, right))

        @JvmStatic
        fun toString(input: Expression): Expression = Expression("to-string", listOf(input))
    }
}
