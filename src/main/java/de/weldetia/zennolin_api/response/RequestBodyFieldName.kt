package de.weldetia.zennolin_api.response

import kotlinx.serialization.SerialInfo

/**
 * Serial info holding the request body field names of an element
 */
@SerialInfo
annotation class RequestBodyFieldName(
    val names: Array<String>
)
